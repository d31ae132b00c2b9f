/*
 * Handles user sign-in. signinClicked checks the e-mail and password fields, then runs the Login
 * AsyncTask, which sends the credentials through WebServices.Login off the UI thread and parses
 * the reply with Parser. When the parsed result is "1", the parsed user arrays go into static
 * fields and AppUtils. Once the success dialog is confirmed, the activity registers for GCM push
 * messages, sends the stored GCM id to the notification service, saves the login id and name, and
 * opens DoctorProfile or EditProfile. A Login instance runs only once, so onPostExecute replaces
 * it after every run.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.http.client.ClientProtocolException;

public class Signin extends Activity {
	ProgressDialog pDialog;
	/**
	 * Static, so the Login task reads the values typed at the last signinClicked call; each tap
	 * overwrites mail and pass before the task starts.
	 */
	static String pass, response, mail, parserResp;
	/**
	 * Filled from Parser after a successful login; only index 0 is read, so a success reply must
	 * yield at least one element in each array used below.
	 */
	static String[] userid, username, ugend, umail, uphno, pwd, city, country, address;
	EditText email, password;
	private View foo, head;

	Bundle bun;
	TextView forgotPass;
	RelativeLayout signInView;
	ImageView signout;
	private ImageButton dash;
	/**
	 * Written on every doInBackground run and read in onPostExecute to choose the connectivity
	 * toast over the server error dialog.
	 */
	private Boolean neterror = false;
	ConnectionDetector cd;
	/**
	 * Replaced at the end of every onPostExecute, because an AsyncTask instance can be executed
	 * only once.
	 */
	static Login loginTask;
	public static String name, email1;
	AsyncTask<Void, Void, Void> mRegisterTask;
	String regId, regIdsaved;
	private double lat, log;
	private Handler h = new Handler();
	AppUtils utils;
	static Signin activityMain;
	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityMain = this;
		utils = new AppUtils(this);

		// Runs before setContentView, so a stored login id starts EditProfile while this activity
		// still goes on to build its own layout.
		checkSignInStatus();
		setContentView(R.layout.sigin);
		loginTask = new Login();
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		signout = (ImageView) findViewById(R.id.signout);
		signInView = (RelativeLayout) findViewById(R.id.signInView);
		forgotPass = (TextView) findViewById(R.id.forgotpass);
		// OR-ing the underline flag into the current paint flags keeps the flags already set on
		// the view.
		forgotPass.setPaintFlags(forgotPass.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		forgotPass.setTextColor(Color.BLUE);
		cd = new ConnectionDetector(this);
		// A null bundle later selects EditProfile after login; a non-null one is forwarded to
		// Registration or DoctorProfile.
		bun = this.getIntent().getExtras();

		head = findViewById(R.id.hp2);
		TextView htext = (TextView) head.findViewById(R.id.htext);
		ImageView settings = (ImageView) head.findViewById(R.id.settingsIcon);
		settings.setVisibility(View.INVISIBLE);
		htext.setText("Login");
		View footer = findViewById(R.id.fp2);
		ImageButton settingbut = (ImageButton) footer.findViewById(R.id.settings);
		settingbut
				.setBackgroundResource(R.drawable.settingselecterselected);

		// Only logs the current time, raw and in the yyyy-MM-dd HH:mm:ss pattern.
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		System.out.println("dateeeeeee==" + formattedDate);

	}

	/**
	 * Passes on any extras this activity received, so Registration gets the same context.
	 */
	public void createAccount(View view) {
		Intent i = new Intent(Signin.this, Registration.class);
		if (bun != null)
			i.putExtras(bun);
		startActivity(i);
	}

	/**
	 * Checks run in a fixed order: empty e-mail, e-mail pattern, empty password, then password
	 * length. The first failing check shows its dialog and nothing is sent.
	 */
	public void signinClicked(View view) {
		mail = email.getText().toString().trim();
		pass = password.getText().toString().trim();
		boolean flagelen = true, flagemail = true, flagtlen = true, flagplen = true;

		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(mail);

		if (mail.trim().equals("")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Signin.this);

			// set dialog message
			alertDialogBuilder.setMessage("Please enter your E-mail address!")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		} else if (!matcher.matches()) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Signin.this);

			// set dialog message
			alertDialogBuilder
					.setMessage("Please enter a valid E-mail address!")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		} else if (pass.trim().equals("")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Signin.this);

			// set dialog message
			alertDialogBuilder.setMessage("Please enter a password!")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		} else if (pass.length() < 6) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Signin.this);

			// set dialog message
			alertDialogBuilder.setMessage("Please enter at least 6 characters!")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		} else if (flagelen && flagemail && flagtlen && flagplen) {
			// execute AsyncTask
			if (loginTask.getStatus() != AsyncTask.Status.RUNNING) {
				System.out.println("reached inside follower ");
				loginTask.execute("");
			}

		}
	}

	/**
	 * The stored id and name are cleared only when the user presses Ok; the activity then opens
	 * Dashboard and finishes.
	 */
	public void signOutClick(View v) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Signin.this);

		// set dialog message
		alertDialogBuilder
				.setMessage("You have successfully  logged out!")
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// An empty login id is the value checkSignInStatus and
						// SocialMedia.footerClick treat as signed out.
						utils.setLoginuserid("");
						utils.setLoginusername("");
						Intent n = new Intent(Signin.this, Dashboard.class);
						startActivity(n);
						finish();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * Async task that sends the login request
	 * */
	private class Login extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			// A new dialog is made on each run, and every onPostExecute branch dismisses it.
			pDialog = new ProgressDialog(Signin.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... s) {
			// Reset first, so an exception or an empty reply returns "" and onPostExecute falls to
			// the server-error branch.
			parserResp = "";
			try {
				// neterror is an instance field that lives between runs, so it is set on both
				// paths here.
				if (NetworkInformation.isNetworkAvailable(Signin.this)) {
					neterror = false;
					byte[] data =null;
					String enpwd = null;
					// The password is sent as its UTF-8 bytes passed through Base64.encodeBytes,
					// not as plain text.
					data = pass.getBytes("UTF-8");
					enpwd = Base64.encodeBytes(data);
					response = WebServices.Login(mail, enpwd);
					System.out.println("responsee ofe login received");

					// A null or empty reply leaves parserResp as "", with no parsing.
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
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {

			// Compares the static parserResp, which holds the same value as result; writing the
			// literal first keeps a null from throwing.
			if ("1".equals(parserResp)) {
				pDialog.dismiss();
				// Parser's getters return data filled by parseRegisterResponse, so they must be
				// read only after it ran for this reply.
				userid = Parser.getUserId();
				username = Parser.getUserName();
				ugend = Parser.getUserGender();
				umail = Parser.getUserEmail();
				uphno = Parser.getUserPhno();
				pwd = Parser.getUserPassword();
				city = Parser.getUserCity();
				country = Parser.getUserCountry();
				address = Parser.getUserAddress();
				// Saves the first element of each array as the stored profile values.
				utils.setName(username[0]);
				utils.setTelephone(uphno[0]);
				utils.setEmail(umail[0]);
				utils.setPassword(pwd[0]);
				System.out.println("userid==" + userid);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Signin.this);
				alertDialogBuilder
						.setMessage("You have successfully  signed in!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										// Connectivity is checked again when Ok is pressed; when
										// offline, only an alert is shown, and no login id is
										// stored.
										if (!cd.isConnectingToInternet()) {
											// Internet Connection is not
											// present
											alert.showAlertDialog(
													Signin.this,
													"Internet Connection Error",
													"Please connect to working Internet connection",
													false);
										} else {
											// These fixed values are the name and e-mail that
											// ServerUtilities.register receives.
											name = "testuser";
											email1 = "testuser@mail.example";
											// Failures from checkDevice or checkManifest are
											// caught and ignored, so the flow goes on to register
											// the receiver and the id.
											try {
												// Make sure the device has the
												// proper
												// dependencies.
												GCMRegistrar.checkDevice(Signin.this);
												// Make sure the manifest was
												// properly set
												GCMRegistrar
														.checkManifest(Signin.this);
											} catch (Exception e) {

											} catch (FactoryConfigurationError e) {
											}
											// Only registered on this path; onDestroy wraps
											// unregisterReceiver in a try because no login may
											// have reached this point.
											registerReceiver(
													mHandleMessageReceiver,
													new IntentFilter(
															"com.tormenex.prime.DISPLAY_MESSAGE"));
											AppUtils utils = new AppUtils(
													Signin.this);
											// The id stored in AppUtils, not the one read from
											// GCMRegistrar, is what NotificationRegister sends
											// below.
											regIdsaved = utils.getGCMId();
											System.out.println("regIdsaved="
													+ regIdsaved);
											regId = GCMRegistrar
													.getRegistrationId(Signin.this);
											System.out
													.println("regId  getting first==="
															+ regId);
											// With an id already held, the app server is called
											// only if GCMRegistrar does not report it as
											// registered there; with none, GCM registration is
											// requested and its result arrives later, outside this
											// method.
											if (regId != null && !regId.equals("")) {
												if (!GCMRegistrar
														.isRegisteredOnServer(Signin.this)) {
													// Register on the server
													// off the UI thread;
													// onDestroy() cancels the
													// task.
													final Context context = Signin.this;
													// Held in mRegisterTask so onDestroy can cancel it;
													// the task's onPostExecute clears the reference.
													mRegisterTask = new AsyncTask<Void, Void, Void>() {

														@Override
														protected Void doInBackground(
																Void... params) {

															System.out
																	.println("regId in async============="
																			+ regId);
															AppUtils utils1 = new AppUtils(
																	Signin.this);
															// Sets the splash flag to "false" before the server
															// registration call.
															utils1.setSplashBool("false");
															ServerUtilities
																	.register(
																			context,
																			name,
																			email1,
																			regId);
															return null;
														}

														@Override
														protected void onPostExecute(
																Void result) {
															mRegisterTask = null;
														}

													};
													mRegisterTask.execute(null,
															null, null);
												}
											} else {
												// Register with GCM
												GCMRegistrar
														.register(
																Signin.this,
																"YOUR_GCM_SENDER_ID");
											}
											// Sends userid[0] and the stored GCM id to the
											// notification service without waiting; failures are
											// only printed, and the reply overwrites the static
											// response.
											new AsyncTask<Void, Void, Void>() {

												@Override
												protected Void doInBackground(
														Void... params) {
											try {
												response = WebServices
														.NotificationRegister(
																userid[0],
																regIdsaved);
												System.out
														.println("userid ="
																+ userid[0]
																+ "push entered sign in "
																+ response);

											} catch (IllegalStateException e) {
												e.printStackTrace();
											} catch (ClientProtocolException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}
													return null;
												}
											}.execute();

											System.out.println("userID"
													+ userid[0]);

											System.out.println("user Name"
													+ username[0]);
											// These stored values are what checkSignInStatus and
											// SocialMedia read to decide whether a user is signed
											// in.
											utils.setLoginuserid(userid[0]);
											utils.setLoginusername(username[0]);
											System.out
													.println("user id in register class"
															+ userid);
											// Extras that came with the launch send the user to
											// DoctorProfile with the same bundle; otherwise
											// EditProfile opens.
											if (bun != null) {
												Intent n = new Intent(
														Signin.this,
														DoctorProfile.class);
												n.putExtras(bun);
												startActivity(n);
											} else {
												Intent n = new Intent(
														Signin.this,
														EditProfile.class);
												startActivity(n);
											}
											// Finishing removes the login screen, so Back from the
											// next screen does not return here.
											finish();
										}
									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			}

			else if (neterror) {
				Toast.makeText(Signin.this, "No Internet Connectivity",
						Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			} else {
				pDialog.dismiss();
				// Any reply other than "1", including "" from a failed request, shows Parser's
				// registration error and clears both fields.
				String error = Parser.getRegError();

				email.setText("");
				password.setText("");

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Signin.this);

				// set dialog message
				alertDialogBuilder.setMessage(error).setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();

									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			}
			// Fresh instance for the next tap, since this one cannot be executed again.
			loginTask = new Login();

		}

	}

	/**
	 * Needs utils, which onCreate sets just before calling this; a non-empty stored id starts
	 * EditProfile but does not finish this activity.
	 */
	public void checkSignInStatus() {
		System.out.println("check sign ="
				+ utils.getLoginuserid());
		if (!utils.getLoginuserid().equals("")) {
			System.out.println("check sign2");
			Intent n = new Intent(Signin.this, EditProfile.class);
			startActivity(n);

		}

	}

	/**
	 * Settings does nothing because it is the tab for this screen; an id not listed here throws.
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
			i = new Intent(Signin.this, Dashboard.class);
			startActivity(i);
			break;
		case R.id.info:
			i = new Intent(Signin.this, Info.class);
			startActivity(i);
			break;
		case R.id.callemergency:
			i = new Intent(Signin.this, EmergencyCall.class);
			startActivity(i);
			break;
		default:
			throw new RuntimeException("Unknow button ID");
		}
	}

	@Override
	protected void onDestroy() {
		// Stops a pending server registration so it does not outlive the activity.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * Receives the message broadcast registered after login; it takes a wake lock, prints the
	 * message and releases the lock straight away.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			System.out.println("newMessage=================" + newMessage);

			WakeLocker.acquire(getApplicationContext());

			System.out.println("inside if");

			// Releasing wake lock
			WakeLocker.release();

		}
	};

	public void forgotPassword(View view) {
		Intent n = new Intent(Signin.this, ForgotPassword.class);
		startActivity(n);

	}

	public void settings(View view) {

	}

	@Override
	public void onBackPressed() {
		finish();
	};
}
