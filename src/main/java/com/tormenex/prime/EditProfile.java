/*
 * Lets the signed-in user edit the name and phone number held by AppUtils and change the password.
 * onCreate fills the fields from AppUtils. submitClicked and savePassword validate on the UI
 * thread, copy the input into static fields, and start SaveProfile or ChangePassword; their
 * doInBackground reads those fields and calls WebServices. On success, onPostExecute writes the
 * server's returned values back into AppUtils. The password form is a dim layer plus a pop-up
 * view, shown and hidden by visibility.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

/**
 * The signed-in user's profile: edits the name and phone number, and changes the password in a
 * pop-up over the dimmed screen.
 */
public class EditProfile extends Activity {
	/**
	 * Replaced by each showProgress and dismissed in the matching onPostExecute.
	 */
	ProgressDialog pDialog;
	/**
	 * Static, so the values are shared across instances. They are set before execute and read on
	 * the background thread.
	 */
	static String name, phone, oldpass, newpass, response;
	EditText fstname, lstname, phno, oldpwd, newpwd, confirmpwd;
	TextView email;
	View rltvDim, pwdPopUp;
	/**
	 * Set in doInBackground and read in onPostExecute to tell "no connectivity" apart from a
	 * failed request.
	 */
	private Boolean neterror = false;
	AppUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile);
		utils = new AppUtils(this);
		fstname = (EditText) findViewById(R.id.fstname);
		lstname = (EditText) findViewById(R.id.lstname);
		email = (TextView) findViewById(R.id.email);
		phno = (EditText) findViewById(R.id.phno);
		rltvDim = findViewById(R.id.rltvDim);
		pwdPopUp = findViewById(R.id.pwdPopUp);
		oldpwd = (EditText) findViewById(R.id.oldpwd);
		newpwd = (EditText) findViewById(R.id.newpwd);
		confirmpwd = (EditText) findViewById(R.id.confirmpwd);

		// The stored name is one string: its first word fills the first name, the rest the last.
		String[] names = utils.getName().trim().split(" ", 2);
		fstname.setText(names[0]);
		// For example, "A B C" gives first "A" and last "B C". A one-word or empty name leaves the
		// last name blank.
		lstname.setText(names.length > 1 ? names[1].trim() : "");
		email.setText(utils.getEmail());
		phno.setText(utils.getTelephone());

		View head = findViewById(R.id.hp2);
		TextView htext = (TextView) head.findViewById(R.id.htext);
		ImageView settings = (ImageView) head.findViewById(R.id.settingsIcon);
		// This screen has no header settings action, and the footer's settings tab is drawn as
		// selected.
		settings.setVisibility(View.INVISIBLE);
		htext.setText("Profile");
		View footer = findViewById(R.id.fp2);
		ImageButton settingbut = (ImageButton) footer.findViewById(R.id.settings);
		settingbut.setBackgroundResource(R.drawable.settingselecterselected);
	}

	public void submitClicked(View view) {
		// Joined with one space and trimmed, so an empty last name sends just the first name, e.g.
		// "Jo".
		name = (fstname.getText().toString().trim() + " " + lstname.getText().toString().trim()).trim();
		phone = phno.getText().toString().trim();
		// The first name is checked, not the joined string, so a last name alone is refused.
		if (fstname.getText().toString().trim().equals("")) {
			showMessage("Please enter your name!");
		} else if (phone.equals("")) {
			showMessage("Please enter your phone number!");
		} else {
			new SaveProfile().execute("");
		}
	}

	public void cancelClicked(View view) {
		finish();
	}

	public void passwordClicked(View view) {
		// Clears all three fields each time the pop-up opens, so earlier input never carries over.
		oldpwd.setText("");
		newpwd.setText("");
		confirmpwd.setText("");
		rltvDim.setVisibility(View.VISIBLE);
		pwdPopUp.setVisibility(View.VISIBLE);
	}

	public void cancelPassword(View view) {
		rltvDim.setVisibility(View.GONE);
		pwdPopUp.setVisibility(View.GONE);
	}

	/**
	 * Checks run in order and only the first failure is shown. For example, "abc12" is 5
	 * characters and is refused before the confirmation is compared.
	 */
	public void savePassword(View view) {
		oldpass = oldpwd.getText().toString().trim();
		newpass = newpwd.getText().toString().trim();
		if (oldpass.equals("")) {
			showMessage("Please enter your current password!");
		} else if (newpass.equals("")) {
			showMessage("Please enter a new password!");
		} else if (newpass.length() < 6) {
			showMessage("Please enter at least 6 characters!");
		} else if (!newpass.equals(confirmpwd.getText().toString().trim())) {
			showMessage("The new passwords do not match!");
		} else {
			new ChangePassword().execute("");
		}
	}

	private void showMessage(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditProfile.this);
		// Not cancelable, so only Ok closes the alert.
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}

	private void showProgress() {
		pDialog = new ProgressDialog(EditProfile.this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	/**
	 * Async task that saves the edited name and phone number
	 * */
	private class SaveProfile extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			String parserResp = null;
			try {
				// Without a network, neterror is set and no request is made, so parserResp stays
				// null.
				if (NetworkInformation.isNetworkAvailable(EditProfile.this)) {
					neterror = false;
					response = WebServices.editProfile(utils.getLoginuserid(), name, phone);
					// An empty body also leaves parserResp null, which onPostExecute reports as
					// "Network Error".
					if (response != null && response.length() > 0) {
						parserResp = Parser.parseRegisterResponse(response);
					}
				} else {
					neterror = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parserResp;
		}

		@Override
		protected void onPostExecute(String parserResp) {
			pDialog.dismiss();
			// "1" is success. The constant comes first so a null result does not throw. The user
			// name and phone are then read from what Parser stored while parsing, taking index 0.
			if ("1".equals(parserResp)) {
				String[] username = Parser.getUserName();
				utils.setName(username[0]);
				utils.setTelephone(Parser.getUserPhno()[0]);
				utils.setLoginusername(username[0]);
				showMessage("Your profile has been updated!");
			} else if (neterror) {
				Toast.makeText(EditProfile.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
			} else if (parserResp == null) {
				Toast.makeText(EditProfile.this, "Network Error", Toast.LENGTH_LONG).show();
			} else {
				// Any other non-null result is a server refusal, and Parser supplies its message.
				showMessage(Parser.getRegError());
			}
		}
	}

	/**
	 * Async task that changes the password; both passwords are sent Base64-encoded
	 * */
	private class ChangePassword extends AsyncTask<String, Void, String> {

		String enNew;

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			String parserResp = null;
			try {
				if (NetworkInformation.isNetworkAvailable(EditProfile.this)) {
					neterror = false;
					// Kept in the task so onPostExecute can store it. For example, "secret"
					// becomes "c2VjcmV0".
					enNew = Base64.encodeBytes(newpass.getBytes("UTF-8"));
					response = WebServices.changePassword(utils.getLoginuserid(),
							Base64.encodeBytes(oldpass.getBytes("UTF-8")), enNew);
					if (response != null && response.length() > 0) {
						parserResp = Parser.forgotResponse(response);
					}
				} else {
					neterror = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parserResp;
		}

		@Override
		protected void onPostExecute(String parserResp) {
			pDialog.dismiss();
			if ("1".equals(parserResp)) {
				// The stored password is the encoded form, matching what was sent.
				utils.setPassword(enNew);
				// Hides the pop-up; the view argument is not used.
				cancelPassword(null);
				showMessage(Parser.getPasswordMessage());
			} else if (neterror) {
				Toast.makeText(EditProfile.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
			} else if (parserResp == null || parserResp.equals("")) {
				Toast.makeText(EditProfile.this, "Network Error", Toast.LENGTH_LONG).show();
			} else {
				showMessage(Parser.getPasswordError());
			}
		}
	}

	/**
	 * Footer tabs dispatch on view id. Website opens the URL held by the Model application object,
	 * and settings does nothing because this screen is already under settings. An unlisted id
	 * throws.
	 */
	public void footerClick(View v) {
		switch (v.getId()) {
		case R.id.website:
			Model state = ((Model) getApplicationContext());
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
			startActivity(i);
			break;
		case R.id.settings:

			break;
		case R.id.dashboard:
			i = new Intent(EditProfile.this, Dashboard.class);
			startActivity(i);
			break;
		case R.id.info:
			i = new Intent(EditProfile.this, Info.class);
			startActivity(i);
			break;
		case R.id.callemergency:
			i = new Intent(EditProfile.this, EmergencyCall.class);
			startActivity(i);
			break;
		default:
			throw new RuntimeException("Unknow button ID");
		}
	}

	public void settings(View view) {

	}
}
