package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

public class ForgotPasswordTest extends Screens {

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
		assertNotEquals("secret1", server.users.get(0).getString("password"));
	}

	@Test
	public void unknownAndInvalidEmailsGetTheirMessages() {
		Activity screen = open(ForgotPassword.class, new Intent());
		assertEquals("E-mail not registered", reset(screen, "nobody@mail.example"));
		assertEquals("Please enter a valid E-mail address!", reset(screen, "nobody@mail"));
	}
}
