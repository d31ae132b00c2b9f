/*
 * Tests the forgot-password screen. It covers the server's replies for known, unknown and
 * malformed addresses, the offline toast, a retry after the server stops, and how
 * Parser.forgotResponse reads a non-JSON reply. The reset helper types an address, presses reset,
 * settles, and returns the message that SigninTest.message reports.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.garlania.Parser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends Screens {

	/**
	 * The same screen can be reset several times because each call overwrites the email field
	 * before clicking.
	 */
	private String reset(Activity screen, String mail) {
		((EditText) screen.findViewById(R.id.email)).setText(mail);
		screen.findViewById(R.id.resetpassword).performClick();
		settle();
		return SigninTest.message();
	}

	@Test
	public void aRegisteredEmailGetsTheServersMessage() throws Exception {
		Signin signin = open(Signin.class, new Intent());
		signin.findViewById(R.id.forgotpass).performClick();
		Activity screen = follow(signin);
		assertEquals("A new password has been mailed to you", reset(screen, "asha.rao@mail.example"));
		// The first stored user's password must differ from "secret1" after the reset.
		assertNotEquals("secret1", server.users.get(0).getString("password"));
	}

	@Test
	public void unknownAndInvalidEmailsGetTheirMessages() {
		Activity screen = open(ForgotPassword.class, new Intent());
		assertEquals("E-mail not registered", reset(screen, "nobody@mail.example"));
		// The second address has no dot after the @, so it is rejected with the validation
		// message.
		assertEquals("Please enter a valid E-mail address!", reset(screen, "nobody@mail"));
	}

	@Test
	public void withoutANetworkTheUserIsToldSo() {
		Activity screen = open(ForgotPassword.class, new Intent());
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((EditText) screen.findViewById(R.id.email)).setText("asha.rao@mail.example");
		screen.findViewById(R.id.resetpassword).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("No Internet Connectivity"));
	}

	@Test
	public void aFailedResetAfterASuccessfulOneIsNotShownAsDone() {
		Activity screen = open(ForgotPassword.class, new Intent());
		assertEquals("A new password has been mailed to you", reset(screen, "asha.rao@mail.example"));
		SigninTest.ok(this);
		// The server is stopped after a successful reset, so the second attempt fails. The earlier
		// success dialog must not be showing, and a Network Error toast must appear.
		server.stop();
		((EditText) screen.findViewById(R.id.email)).setText("asha.rao@mail.example");
		screen.findViewById(R.id.resetpassword).performClick();
		settle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(ShadowToast.showedToast("Network Error"));
	}

	@Test
	public void aResetReplyThatIsNotJsonIsNotASuccess() {
		assertEquals("1", Parser.forgotResponse("{\"status\":\"1\",\"message\":\"A new password has been mailed to you\"}"));
		// A status-1 JSON reply yields "1", and an HTML page yields "" rather than a status.
		assertEquals("", Parser.forgotResponse("<html>Service unavailable</html>"));
	}
}
