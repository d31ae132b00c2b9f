/*
 * Signs in through SigninTest's helpers, follows on to the profile screen, and checks that edits
 * and password changes reach the server's user record and AppUtils. Each change is read back from
 * the message the screen shows and from server.users. Password changes are also checked by logging
 * in through WebServices.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlania.Parser;
import com.netconnect.WebServices;
import com.priletec.AppUtils;

import org.junit.Test;

public class EditProfileTest extends Screens {

	private Activity profile() throws Exception {
		Signin signin = open(Signin.class, new Intent());
		SigninTest.signIn(this, signin, "asha.rao@mail.example", "secret1");
		SigninTest.ok(this);
		// follow() returns the screen that sign-in opened after its OK was confirmed.
		return follow(signin);
	}

	private String changePassword(Activity profile, String old, String now, String confirm) {
		// The password button opens the pop-up, and its three fields are filled before saving.
		profile.findViewById(R.id.password).performClick();
		((EditText) profile.findViewById(R.id.oldpwd)).setText(old);
		((EditText) profile.findViewById(R.id.newpwd)).setText(now);
		((EditText) profile.findViewById(R.id.confirmpwd)).setText(confirm);
		profile.findViewById(R.id.savep).performClick();
		settle();
		// The message shown after saving is returned, so each case can compare its own text.
		return SigninTest.message();
	}

	private static String login(String mail, String pass) throws Exception {
		// Passwords are sent to Login Base64-encoded from their UTF-8 bytes, matching what the
		// screens send.
		return Parser.parseRegisterResponse(WebServices.Login(mail, Base64.encodeBytes(pass.getBytes("UTF-8"))));
	}

	@Test
	public void showsTheUserAndSavesNameAndPhone() throws Exception {
		Activity profile = profile();
		assertEquals(EditProfile.class, profile.getClass());
		assertEquals("Asha", ((EditText) profile.findViewById(R.id.fstname)).getText().toString());
		assertEquals("asha.rao@mail.example", ((TextView) profile.findViewById(R.id.email)).getText().toString());
		((EditText) profile.findViewById(R.id.lstname)).setText("Menon");
		((EditText) profile.findViewById(R.id.phno)).setText("9822222222");
		profile.findViewById(R.id.submit).performClick();
		settle();
		assertEquals("Your profile has been updated!", SigninTest.message());
		// The change has to reach both the server's first user and the details AppUtils keeps on
		// the device.
		assertEquals("Asha Menon", server.users.get(0).getString("name"));
		assertEquals("9822222222", server.users.get(0).getString("mobile"));
		AppUtils utils = new AppUtils(profile);
		assertEquals("Asha Menon", utils.getName());
		assertEquals("9822222222", utils.getTelephone());
	}

	@Test
	public void thePasswordPopUpChangesThePassword() throws Exception {
		Activity profile = profile();
		assertEquals("Your password has been changed", changePassword(profile, "secret1", "newpass1", "newpass1"));
		// A successful change hides the pop-up. After that the new password logs in and the old
		// one is refused.
		assertEquals(View.GONE, profile.findViewById(R.id.pwdPopUp).getVisibility());
		assertEquals("1", login("asha.rao@mail.example", "newpass1"));
		assertEquals("0", login("asha.rao@mail.example", "secret1"));
	}

	@Test
	public void aWrongOldPasswordOrAMismatchedConfirmationShowsItsMessage() throws Exception {
		Activity profile = profile();
		assertEquals("The old password is wrong", changePassword(profile, "secret9", "newpass1", "newpass1"));
		assertEquals("The new passwords do not match!", changePassword(profile, "secret1", "newpass1", "newpass2"));
		// Neither failed attempt changes the stored password.
		assertEquals("secret1", server.users.get(0).getString("password"));
	}
}
