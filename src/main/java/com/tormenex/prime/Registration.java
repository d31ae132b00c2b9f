/*
 * Sign-up screen. submitClicked validates the form on the UI thread and copies the values into
 * static fields. Register then sends them through WebServices.register with the password
 * Base64-encoded. On a "1" result, the parsed name, phone, e-mail and password are saved into
 * AppUtils at once. The user id and login name are stored only when the success dialog's Ok is
 * pressed, which also opens the next screen and closes this one and Signin.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

import java.util.regex.Pattern;

/**
 * Creates an account (name, e-mail, phone, password) and signs the new user in, then opens the
 * doctor profile it came from, else the profile screen.
 */
public class Registration extends Activity {
	ProgressDialog pDialog;
	/**
	 * Static, so the values are shared across instances. They are written before execute and read
	 * by Register on the background thread.
	 */
	static String name, mail, phone, pass, response;
	EditText fstname, lstname, email, phno, password;
	/**
	 * Null when the screen was started without extras, which selects EditProfile as the next
	 * screen.
	 */
	Bundle bun;
	private Boolean neterror = false;
	AppUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		utils = new AppUtils(this);
		// Signin hands on the doctor's extras when it was opened from DoctorProfile.
		bun = this.getIntent().getExtras();
		fstname = (EditText) findViewById(R.id.fstname);
		lstname = (EditText) findViewById(R.id.lstname);
		email = (EditText) findViewById(R.id.email);
		phno = (EditText) findViewById(R.id.phno);
		password = (EditText) findViewById(R.id.password);
	}

	public void submitClicked(View view) {
		// First and last name are joined with one space and trimmed, e.g. "Jo" and "" gives "Jo".
		name = (fstname.getText().toString().trim() + " " + lstname.getText().toString().trim()).trim();
		mail = email.getText().toString().trim();
		phone = phno.getText().toString().trim();
		pass = password.getText().toString().trim();

		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

		// Checks run in order and only the first failure is shown. The first name is checked
		// alone, so a last name without one is refused.
		if (fstname.getText().toString().trim().equals("")) {
			showMessage("Please enter your name!");
		} else if (mail.equals("")) {
			showMessage("Please enter your E-mail address!");
		} else if (!pattern.matcher(mail).matches()) {
			showMessage("Please enter a valid E-mail address!");
		} else if (phone.equals("")) {
			showMessage("Please enter your phone number!");
		} else if (pass.equals("")) {
			showMessage("Please enter a password!");
		} else if (pass.length() < 6) {
			showMessage("Please enter at least 6 characters!");
		} else {
			new Register().execute("");
		}
	}

	public void cancelClicked(View view) {
		finish();
	}

	private void showMessage(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Registration.this);
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}

	/**
	 * Async task that sends the registration request
	 * */
	private class Register extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(Registration.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			String parserResp = null;
			try {
				if (NetworkInformation.isNetworkAvailable(Registration.this)) {
					neterror = false;
					// The server receives the Base64 text, not the typed password.
					String enpwd = Base64.encodeBytes(pass.getBytes("UTF-8"));
					response = WebServices.register(name, mail, phone, enpwd);
					// An empty body leaves parserResp null, reported as "Network Error".
					if (response != null && response.length() > 0) {
						parserResp = Parser.parseRegisterResponse(response);
					}
				} else {
					neterror = true;
				}
			} catch (Exception e) {
				// Any failure, including a non-200 reply or a timeout, leaves parserResp null.
				e.printStackTrace();
			}
			return parserResp;
		}

		@Override
		protected void onPostExecute(String parserResp) {
			pDialog.dismiss();
			// "1" is success. The constant comes first so a null result does not throw. Each value
			// is read from index 0 of what Parser stored while parsing.
			if ("1".equals(parserResp)) {
				final String[] userid = Parser.getUserId();
				final String[] username = Parser.getUserName();
				utils.setName(username[0]);
				utils.setTelephone(Parser.getUserPhno()[0]);
				utils.setEmail(Parser.getUserEmail()[0]);
				// The password is saved as Parser returned it, not as typed.
				utils.setPassword(Parser.getUserPassword()[0]);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Registration.this);
				alertDialogBuilder.setMessage("You have successfully registered!").setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// The dialog is not cancelable, so Ok is the only path that
								// completes sign-in.
								utils.setLoginuserid(userid[0]);
								utils.setLoginusername(username[0]);
								// When extras are present, they are passed on unchanged so
								// DoctorProfile reopens the same doctor.
								if (bun != null) {
									Intent n = new Intent(Registration.this, DoctorProfile.class);
									n.putExtras(bun);
									startActivity(n);
								} else {
									Intent n = new Intent(Registration.this, EditProfile.class);
									startActivity(n);
								}
								// The sign-in screen that opened this one is done as well.
								if (Signin.activityMain != null)
									Signin.activityMain.finish();
								finish();
							}
						});
				alertDialogBuilder.create().show();
			} else if (neterror) {
				Toast.makeText(Registration.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
			} else if (parserResp == null) {
				Toast.makeText(Registration.this, "Network Error", Toast.LENGTH_LONG).show();
			} else {
				// Any other non-null result is a server refusal, and Parser supplies its message.
				showMessage(Parser.getRegError());
			}
		}
	}
}
