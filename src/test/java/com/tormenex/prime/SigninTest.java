/*
 * Exercises the Signin screen against the clinic server. signIn types both fields, taps sign-in,
 * settles and returns the newest alert dialog's message; ok presses that dialog's positive button
 * and settles. RegistrationTest reuses both helpers. The tests cover input checks, storing the
 * user through AppUtils, sending the push registration, which screen follows, sign-out, the saved
 * password form, a failed request after a success, response parsing and reuse of a stored
 * registration id.
 */
package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.garlania.Parser;
import com.priletec.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SigninTest extends Screens {

	/** Types the e-mail and password, taps "Sign in" and returns the dialog it ends in. */
	static String signIn(Screens test, Activity signin, String mail, String pass) {
		((EditText) signin.findViewById(R.id.email)).setText(mail);
		((EditText) signin.findViewById(R.id.password)).setText(pass);
		signin.findViewById(R.id.signin).performClick();
		test.settle();
		return message();
	}

	static String message() {
		// This reads the dialog shown last, so a step that shows no dialog returns the earlier
		// message.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void ok(Screens test) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		test.settle();
	}

	@Test
	public void inputIsCheckedBeforeAnyRequest() {
		Signin signin = open(Signin.class, new Intent());
		// Each call reuses the same screen. A lone space counts as no e-mail, a text without a
		// dot-separated domain fails the format check, and "secre" has 5 characters, one short of
		// the 6 required.
		assertEquals("Please enter your E-mail address!", signIn(this, signin, " ", "secret1"));
		assertEquals("Please enter a valid E-mail address!", signIn(this, signin, "asha.rao@mail", "secret1"));
		assertEquals("Please enter a password!", signIn(this, signin, "asha.rao@mail.example", ""));
		assertEquals("Please enter at least 6 characters!", signIn(this, signin, "asha.rao@mail.example", "secre"));
	}

	@Test
	public void rightCredentialsSignInRegisterForPushAndOpenTheProfile() {
		Signin signin = open(Signin.class, new Intent());
		// The double space is part of the message the app shows.
		assertEquals("You have successfully  signed in!", signIn(this, signin, "asha.rao@mail.example", "secret1"));
		ok(this);
		AppUtils utils = new AppUtils(signin);
		assertEquals("17", utils.getLoginuserid());
		assertEquals("Asha Rao", utils.getLoginusername());
		assertEquals("9800000000", utils.getTelephone());
		// server.userRegIds is keyed by user id; a push registration has been sent for user 17.
		assertTrue(server.userRegIds.containsKey("17"));
		assertEquals(EditProfile.class.getName(), shadowOf(signin).getNextStartedActivity().getComponent().getClassName());
		// Signin closes itself after starting EditProfile.
		assertTrue(signin.isFinishing());
	}

	@Test
	public void signingInFromADoctorsRequestAppointmentGoesBackToTheDoctor() {
		// Only DrId is checked on the next screen, though DrCId and DrName are also passed.
		Intent fromDoctor = new Intent().putExtra("DrId", "11").putExtra("DrCId", "130").putExtra("DrName", "Dr.Mehta");
		Signin signin = open(Signin.class, fromDoctor);
		signIn(this, signin, "asha.rao@mail.example", "secret1");
		ok(this);
		Intent next = shadowOf(signin).getNextStartedActivity();
		assertEquals(DoctorProfile.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("DrId"));
	}

	@Test
	public void wrongCredentialsShowTheServersError() {
		Signin signin = open(Signin.class, new Intent());
		assertEquals("Invalid e-mail or password", signIn(this, signin, "asha.rao@mail.example", "secret2"));
		// An empty id means no user was stored.
		assertEquals("", new AppUtils(signin).getLoginuserid());
	}

	@Test
	public void signOutClearsTheUserAndSettingsThenOpensSignin() throws Exception {
		Signin first = open(Signin.class, new Intent());
		signIn(this, first, "asha.rao@mail.example", "secret1");
		ok(this);
		// With a user already signed in, opening Signin goes straight on to EditProfile.
		Signin signin = open(Signin.class, new Intent());
		assertEquals(EditProfile.class.getName(), shadowOf(signin).getNextStartedActivity().getComponent().getClassName());

		signin.findViewById(R.id.signout).performClick();
		assertEquals("You have successfully  logged out!", message());
		ok(this);
		// The stored user is cleared once the sign-out dialog is confirmed.
		assertEquals("", new AppUtils(signin).getLoginuserid());
		Activity dashboard = follow(signin);
		assertEquals(Dashboard.class, dashboard.getClass());
		// With no one signed in, the settings button on the dashboard leads back to Signin.
		dashboard.findViewById(R.id.fDash).findViewById(R.id.settings).performClick();
		assertEquals(Signin.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSavedPasswordIsNotTheOneTyped() {
		Signin signin = open(Signin.class, new Intent());
		signIn(this, signin, "asha.rao@mail.example", "secret1");
		// The "password" entry in the "settings" preferences must differ from the typed text and
		// from the fixed string checked next.
		String kept = signin.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("password", "");
		assertNotEquals("secret1", kept);
		assertNotEquals("c2VjcmV0MQ==", kept);
	}

	@Test
	public void aFailedRequestAfterASuccessfulLoginDoesNotSignIn() {
		Signin signin = open(Signin.class, new Intent());
		// This success dialog is never confirmed, so no user is stored from it.
		assertEquals("You have successfully  signed in!", signIn(this, signin, "asha.rao@mail.example", "secret1"));
		server.stop();
		// With the server stopped, the same credentials must not give a success message.
		assertNotEquals("You have successfully  signed in!", signIn(this, signin, "asha.rao@mail.example", "secret1"));
		ok(this);
		// After the error dialog is dismissed, no user id is stored.
		assertEquals("", new AppUtils(signin).getLoginuserid());
	}

	@Test
	public void aLoginResponseThatIsNotJsonIsNotASuccess() {
		// A JSON reply gives its status field; text that is not JSON gives "0".
		assertEquals("1", Parser.parseRegisterResponse("{\"status\":\"1\",\"User_details\":[{\"pid\":\"17\",\"name\":\"Asha Rao\"}]}"));
		assertEquals("0", Parser.parseRegisterResponse("<html>Service unavailable</html>"));
	}

	@Test
	public void thePushRegistrationAfterSignInIsSentFromABackgroundTask() {
		Signin signin = open(Signin.class, new Intent());
		signIn(this, signin, "asha.rao@mail.example", "secret1");
		// Only the main looper is idled after OK, so the queued background task has not run yet
		// and the server has no registration.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(server.userRegIds.containsKey("17"));
		// settle() runs the background task, which sends the registration.
		settle();
		assertTrue(server.userRegIds.containsKey("17"));
	}

	@Test
	public void aStoredRegistrationIdIsRegisteredOnTheServerWithoutAskingGcmAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// This writes the same preferences file and key that GCMRegistrar uses. A stored id is
		// then found, and no REGISTRATION service is started.
		app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", "APA91stored").commit();
		Signin signin = open(Signin.class, new Intent());
		signIn(this, signin, "asha.rao@mail.example", "secret1");
		ok(this);
		// The stored id is sent to the server with the signed-in user's name.
		assertEquals("testuser", server.gcm.get("APA91stored").getString("name"));
		assertNull(shadowOf(app).getNextStartedService());
	}
}
