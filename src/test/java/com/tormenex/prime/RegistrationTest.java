/*
 * Tests account creation reached from Signin's create-account button. register() fills the five
 * form fields, submits and settles. The tests then check the dialog, the server's stored user, the
 * signed-in id and the next screen. The dialog helpers come from SigninTest.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.priletec.AppUtils;

import org.json.JSONObject;
import org.junit.Test;

public class RegistrationTest extends Screens {

	/**
	 * Extras on toSignin reach Signin; with DrId set, the test below expects DoctorProfile to open
	 * after registering.
	 */
	private Activity register(Intent toSignin, String mail) throws Exception {
		Signin signin = open(Signin.class, toSignin);
		signin.findViewById(R.id.createacc).performClick();
		Activity registration = follow(signin);
		((EditText) registration.findViewById(R.id.fstname)).setText("Ravi");
		((EditText) registration.findViewById(R.id.lstname)).setText("Kumar");
		((EditText) registration.findViewById(R.id.email)).setText(mail);
		((EditText) registration.findViewById(R.id.phno)).setText("9811111111");
		((EditText) registration.findViewById(R.id.password)).setText("ravi123");
		// settle() runs the registration request and shows its result dialog.
		registration.findViewById(R.id.submit).performClick();
		settle();
		return registration;
	}

	@Test
	public void aNewUserIsStoredSignedInAndHandedBackToTheDoctor() throws Exception {
		Activity registration = register(new Intent().putExtra("DrId", "12"), "ravi.kumar@mail.example");
		assertEquals("You have successfully registered!", SigninTest.message());
		// The success dialog must be confirmed before the next screen is started.
		SigninTest.ok(this);
		// The newest user is last in server.users. The name is stored as first name, a space, then
		// last name, and the password as typed.
		JSONObject stored = server.users.get(server.users.size() - 1);
		assertEquals("ravi.kumar@mail.example", stored.getString("email"));
		assertEquals("Ravi Kumar", stored.getString("name"));
		assertEquals("ravi123", stored.getString("password"));
		// The signed-in id must be the pid the server gave the new user.
		assertEquals(stored.getString("pid"), new AppUtils(registration).getLoginuserid());
		Intent next = shadowOf(registration).getNextStartedActivity();
		assertEquals(DoctorProfile.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("DrId"));
	}

	@Test
	public void anAlreadyRegisteredEmailShowsTheServersError() throws Exception {
		Activity registration = register(new Intent(), "asha.rao@mail.example");
		assertEquals("This e-mail is already registered", SigninTest.message());
		// The count stays at one, the user who already holds this e-mail.
		assertEquals(1, server.users.size());
		// Null means the screen started nothing after the error.
		assertNull(shadowOf(registration).getNextStartedActivity());
	}
}
