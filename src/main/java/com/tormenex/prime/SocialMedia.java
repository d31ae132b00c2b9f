/*
 * Shows buttons that open the Facebook, Twitter and Google+ pages in a browser. While the Model
 * application object's socialmediaflag is false, the Socialmedia AsyncTask fetches info details
 * with WebServices.infoDetails and parses them with Parser.infoResponse. On success it stores the
 * three links in static fields here and in Model, and it sets socialmediaflag so later launches
 * copy from Model instead of fetching. Each click handler checks its link with URLUtil.isValidUrl
 * and shows a "No Link available" dialog when the check fails.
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
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class SocialMedia extends Activity {
	ProgressDialog pDialog;
	/**
	 * Static and set to "" only once, so parserResp keeps the last parsed result across runs and
	 * instances.
	 */
	static String response, parserResp = "";
	private View footer;
	Socialmedia linksTask;
	private ImageButton dash;
	public String facebook = "", twitter = "", googleplus = "";
	boolean mediaflag;
	/**
	 * The links the click handlers open; they stay null until a fetch succeeds in this process,
	 * and a null link fails isValidUrl.
	 */
	static String facebooklink, twitterlink, googlelink;
	Model appClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialmedia);
		mediaflag = false;
		linksTask = new Socialmedia();
		appClass = (Model) getApplicationContext();
		// Fetches only if Model holds no cached links; otherwise the cached values are copied and
		// no request is made.
		if (appClass.socialmediaflag == false) {
			if (linksTask.getStatus() != AsyncTask.Status.RUNNING) {
				System.out.println("reached inside follower ");
				linksTask.execute("");
			}
		} else {
			facebook = appClass.facebook;
			twitter = appClass.twitter;
			googleplus = appClass.googleplus;
			mediaflag = true;
		}
		View head = findViewById(R.id.hp2);
		TextView htext = (TextView) head.findViewById(R.id.htext);
		htext.setText("Social Media");
		footer = findViewById(R.id.fp2);
		dash = (ImageButton) footer.findViewById(R.id.dashboard);
		dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);

	}

	public void facebookClick(View view) {
		boolean fbflag = URLUtil.isValidUrl(facebooklink);
		if (!fbflag) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					SocialMedia.this);

			// set dialog message
			alertDialogBuilder.setMessage("No Link available")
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

		} else {
			Uri uri = Uri.parse(facebooklink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	public void twitterClick(View view) {
		boolean twitterflag = URLUtil.isValidUrl(twitterlink);
		if (!twitterflag) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					SocialMedia.this);

			// set dialog message
			alertDialogBuilder.setMessage("No Link available")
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

		} else {
			Uri uri = Uri.parse(twitterlink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	public void googleClick(View view) {
		boolean googleflag = URLUtil.isValidUrl(googlelink);
		if (!googleflag) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					SocialMedia.this);

			// set dialog message
			alertDialogBuilder.setMessage("No Link available")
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

		} else {
			Uri uri = Uri.parse(googlelink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Settings opens EditProfile when a login id is stored, or Signin when the stored id is empty;
	 * an id not listed here throws.
	 */
	public void footerClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.website:
			Model state = ((Model) getApplicationContext());
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
			startActivity(i);
			break;
		case R.id.settings:
			AppUtils utilsNew = new AppUtils(this);
			System.out.println("check sign about us ="
					+ utilsNew.getLoginuserid());
			if (!utilsNew.getLoginuserid().equals("")) {
				System.out.println("check sign2");
				Intent n = new Intent(SocialMedia.this, EditProfile.class);
				startActivity(n);

			} else {
				i = new Intent(SocialMedia.this, Signin.class);
				startActivity(i);
			}

			break;
		case R.id.dashboard:
			i = new Intent(SocialMedia.this, Dashboard.class);
			startActivity(i);
			break;
		case R.id.info:
			i = new Intent(SocialMedia.this, Info.class);
			startActivity(i);
			break;
		case R.id.callemergency:
			i = new Intent(SocialMedia.this, EmergencyCall.class);
			startActivity(i);
			break;
		default:
			throw new RuntimeException("Unknow button ID");
		}

	}

	public void settings(View view) {
		Intent i = new Intent(SocialMedia.this, Signin.class);
		startActivity(i);
	}

	/**
	 * Async task that fetches the social media links
	 * */
	private class Socialmedia extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			// The dialog is shown on the UI thread before doInBackground starts; every
			// onPostExecute branch dismisses it.
			pDialog = new ProgressDialog(SocialMedia.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			try {
				// When offline, the toast and dismissal are posted to the UI thread, because
				// doInBackground runs on a worker thread.
				if (NetworkInformation.isNetworkAvailable(SocialMedia.this)) {
					response = WebServices.infoDetails();
					System.out.println("responsee about us===" + response);

					if (response != null && response.length() > 0) {
						parserResp = Parser.infoResponse(response);
					}

				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SocialMedia.this, "No Internet Connectivity",
									Toast.LENGTH_LONG).show();
							pDialog.dismiss();
						}
					});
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
			pDialog.dismiss();
			// "1" means the parse succeeded; "" means no reply was parsed; any other value is
			// treated as a server error.
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				facebooklink = Parser.getFacebookLink();
				twitterlink = Parser.getTwitterLink();
				googlelink = Parser.getGoogleLink();
				// Caching the links in Model with the flag set lets the next onCreate skip the
				// fetch.
				appClass.facebook = facebooklink;
				appClass.twitter = twitterlink;
				appClass.googleplus = googlelink;
				appClass.socialmediaflag = true;
				mediaflag = true;
				System.out.println("facebook link" + facebooklink);
			}

			else if (parserResp.equals("")) {
				pDialog.dismiss();
				Toast.makeText(SocialMedia.this, "Network Error",
						Toast.LENGTH_LONG).show();
			} else {
				pDialog.dismiss();
				Parser.getAbtError();
			}
			// Fresh instance, since an AsyncTask can be executed only once.
			linksTask = new Socialmedia();

		}

	}

	@Override
	public void onBackPressed() {
		finish();
	};
}
