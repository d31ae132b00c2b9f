/*
 * Asks the server to reset a password for an e-mail address. resetPassword trims the address and
 * checks it against a pattern, then starts the ChangePassword task unless it is already running.
 * The task shows a blocking progress dialog, sends the address to the web service when a network
 * is available, and returns the parsed status. On "1" the server's message is shown in a dialog,
 * on an empty status a network error toast appears, and otherwise the parser's error is shown; the
 * task is then replaced. Footer buttons open other screens.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPassword extends Activity {

	String mail;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate and each onPostExecute
	 * replace it with a new task.
	 */
	static ChangePassword resetTask;
	String response;
	String parserResp;
	/**
	 * Holds the success message from the last successful reset.
	 */
	static String passMsg;
	ProgressDialog pDialog;
	EditText email;
	private View foo, head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword);
		email = (EditText)findViewById(R.id.email);
		resetTask = new ChangePassword();
		head = findViewById(R.id.hp3);
		TextView htext = (TextView) head.findViewById(R.id.htext);
		
		ImageView sett = ( ImageView)head.findViewById(R.id.settingsIcon);
		 sett.setVisibility(View.INVISIBLE);
		 htext.setText("Forgot Password");
		 
		 ImageButton ib=(ImageButton)findViewById(R.id.fp3).findViewById(R.id.settings);
		 ib.setBackgroundResource(R.drawable.settingselecterselected);
	}

	/**
	 * onClick function of ResetPassword
	 * 
	 * @param view
	 */
	public void resetPassword(View view) {
		mail = email.getText().toString().trim();
		boolean flagelen = true;
		boolean flagemail = true;

		Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

		Matcher matcher = pattern.matcher(mail);

		if (mail.trim().equals("")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage("Please enter your E-mail address!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					// Pressing OK also clears the field so the address is typed again.
					email.setText("");
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else if (!(matcher.matches())) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage("Please enter a valid E-mail address!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					email.setText("");
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else {
			// Both flags are always true here, so only the emptiness and pattern checks gate the
			// request.
			if (flagelen) {
				if (flagemail) {
					if (resetTask.getStatus() == AsyncTask.Status.RUNNING) {
					} else {
						// The string argument is not read by doInBackground.
						resetTask.execute("");
					}
				}
			}
		}

	}
	public void footerClick(View v) {
		switch (v.getId()) {
		case R.id.website:
			 Model state = (Model)getApplicationContext();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
			startActivity(i);
			break;

		// A stored login id leads to the profile editor; without one the sign-in screen opens.
		case R.id.settings:
			AppUtils utilsNew = new AppUtils(ForgotPassword.this);
			System.out.println("check sign about us ="+utilsNew.getLoginuserid());
			if(!utilsNew.getLoginuserid().equals("")){
				System.out.println("check sign2");
			Intent i1 = new Intent(this, EditProfile.class);
			startActivity(i1);
			}
			else{
				Intent i1 = new Intent(this, Signin.class);
				startActivity(i1);
			}
			break;

		case R.id.dashboard:
			Intent i2 = new Intent(this, Dashboard.class);
			startActivity(i2);
			break;

		case R.id.info:
			Intent i3 = new Intent(this, Info.class);
			startActivity(i3);
			break;

		case R.id.callemergency:
			Intent i4 = new Intent(this, EmergencyCall.class);
			startActivity(i4);
			break;

		default:
			throw new RuntimeException("Unknow button ID");
		}
	}

	private class ChangePassword extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			pDialog = new ProgressDialog(ForgotPassword.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			parserResp = "";
			try {

				if (NetworkInformation.isNetworkAvailable(ForgotPassword.this)) {

					// mail is set on the UI thread before execute, so the task sends the address
					// as it was when the button was pressed.
					response = WebServices.forgotPassword(mail);
					System.out.println("response====" + response);
					if (response != null && response.length() > 0) {

						parserResp = Parser.forgotResponse(response);
					}

				} else {
					// This branch runs on the background thread, so the toast and dismiss are
					// posted to the UI thread.
					ForgotPassword.this.runOnUiThread(new Runnable() {
						public void run() {
					Toast.makeText(ForgotPassword.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
					pDialog.dismiss();
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// parserResp is reset above, so a failed call after a successful one returns "".
			return parserResp;

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			// Dismissing first closes the dialog in every branch, including the empty-status one.
			pDialog.dismiss();
			if ("1".equals(parserResp)) {
				pDialog.dismiss();

				// The text shown is taken from the parser, not from result.
				passMsg = Parser.getPasswordMessage();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgotPassword.this);
				alertDialogBuilder.setMessage(passMsg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			} else if (parserResp == null || parserResp.equals("")) {
				Toast.makeText(ForgotPassword.this, "Network Error", Toast.LENGTH_LONG).show();

			} else {
				pDialog.dismiss();
				// On a server-side error the address is cleared before the parser's message is
				// shown.
				email.setText("");
				String error = Parser.getPasswordError();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgotPassword.this);
				alertDialogBuilder.setMessage(error).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			// A finished AsyncTask cannot be run again, so a new one is stored for the next tap.
			resetTask = new ChangePassword();

		}
	}
}
