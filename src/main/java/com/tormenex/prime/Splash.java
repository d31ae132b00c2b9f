/*
 * Shows a splash screen for four seconds, then opens Dashboard and finishes itself. Meanwhile,
 * when online, it checks and registers GCM, sends the device id with the stored registration id to
 * the server, and loads the hospital list through the Hospital task. A handler runs nearbyCheck
 * every ten minutes: when the listing flag gps_notification is "Y", getLocation refreshes the
 * device position in latitudeorginal, longitudeorginal and the shared Model. comparisonTest then
 * measures the distance to each parsed hospital and, subject to the stored hospital id and
 * gps_interval, sends a push through pushFunction. Static fields such as response and parserResp
 * are shared by every background task here.
 */
package com.tormenex.prime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gcm.GCMRegistrar;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class Splash extends Activity
{
	/**
	 * Delay in milliseconds before Dashboard opens; 4000 is four seconds.
	 */
	private static final int SPLASH_DISPLAY_TIME = 4000;
	/**
	 * Static so onPostExecute can swap in a fresh instance, because an AsyncTask instance can
	 * execute only once.
	 */
	static Hospital hospitalTask;
	static InfoDetails infoTask;
	/**
	 * Set on the Hospital background thread when no network is found; onPostExecute reads it to
	 * skip Parser.getRegError in that case.
	 */
	private Boolean neterror = false;
	/**
	 * Written by every web call in this class, so it holds whichever response arrived last.
	 */
	static String response = null;
	/**
	 * Starts non-null so the equals check in Hospital.onPostExecute works before any parse has
	 * happened.
	 */
	static String parserResp = "";
	public static String email1;
	public static String UDID;
	public static String name;
	AsyncTask<Void, Void, Void> mRegisterTask;
	AsyncTask<Void, Void, Void> pushTask;
	Model model;
	String regId, regIdsaved, userid, password, secretans, secretqn, path;
	String installcode;

	/**
	 * Filled from Parser's getters after a hospital load whose parse result is "1".
	 */
	static String hpid[], cusid[], uid[], clincflag[], clincname[],
			countryy[], cityy[], state[], area[], fid[], dep[],
			aboutclinic[], contact[], emergncyno[], emaill[], url[],
			latitude[], longitude[], udate[],photo[];
	/**
	 * Parsed from the listing's gps_interval in comparisonTest; only values above zero allow a
	 * timed push.
	 */
	private long listingHours = 0;
	/**
	 * Device position used by comparisonTest; stays 0.0 until a location fix arrives.
	 */
	private double latitudeorginal = 0.0, longitudeorginal = 0.0;
	private String currentLatitude = "", currentLongitude = "";

	ProgressDialog pDialog2;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	private static LocationManager locManager;
	Location locationN, location;
	Location loc1, loc2;
	private double lat = 0.0, lng = 0.0;

	/**
	 * Last result of compare; if distanceTo throws, compare returns this earlier value again.
	 */
	float distanceInMeters = 0.0f;

	/**
	 * 10 * 60 * 1000 = 600000 ms, the period of nearbyCheck.
	 */
	int NEARBY_CHECK_DELAY = 10 * 60 * 1000;
	private Handler handler = new Handler();
	AppUtils utils;
	/**
	 * Id of the latest hospital found within range; pushFunction sends whatever this holds when
	 * its background step runs.
	 */
	String nearByHospital = "";

	/**
	 * Sends UDID and nearByHospital to the notification endpoint off the main thread; errors are
	 * printed, not rethrown, and the reply lands in the shared response field.
	 */
	private void pushFunction() {
		pushTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					response = WebServices.NotificationPush(UDID,
							nearByHospital);
				} catch (IllegalStateException e) {

					e.printStackTrace();
				} catch (ClientProtocolException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				pushTask = null;
			}

		};
		// Each call builds a new task, since a finished AsyncTask cannot be executed again.
		pushTask.execute(null, null, null);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// compare reuses these two objects for every hospital, so they must exist before
		// nearbyCheck first runs.
		loc1 = new Location("");
		loc2 = new Location("");
		utils = new AppUtils(Splash.this);
		model = (Model) getApplicationContext();
		// Fires on the main thread after SPLASH_DISPLAY_TIME whether or not the network tasks have
		// finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run()
			{
				/* Create an intent that will start the main activity. */
				Intent mainIntent = new Intent(Splash.this, Dashboard.class);
				Splash.this.startActivity(mainIntent);

				/* Finish splash activity so user cant go back to it. */
				Splash.this.finish();
				overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

			}
		}, SPLASH_DISPLAY_TIME);

		utils.setSplashBool("true");

		// The device's ANDROID_ID becomes UDID, and it is also stored in AppUtils, where the
		// registration call reads it back.
		UDID = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		utils.setDeviceID(UDID);

		cd = new ConnectionDetector(Splash.this);
		hospitalTask = new Hospital();
		infoTask = new InfoDetails();
		// Starts the ten-minute chain. A successful hospital load posts it again in place of the
		// pending post, so one chain runs.
		handler.postDelayed(nearbyCheck, NEARBY_CHECK_DELAY);
		// When offline only the dialog is shown; the splash timer and nearbyCheck are already
		// posted and still run.
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(Splash.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);// no
																			// internet
																			// connectivity,
																			// alert
																			// dialog
		} else {
			name = "demo";
			email1 = "demo@mail.example";

			// Failures from the device and manifest checks are swallowed so startup goes on;
			// FactoryConfigurationError is an Error, hence its own catch.
			try {
				GCMRegistrar.checkDevice(Splash.this);
				GCMRegistrar.checkManifest(Splash.this);
			} catch (Exception e) {
			}catch (FactoryConfigurationError e) {
			}


			// The receiver is registered only on this online path; onDestroy wraps the unregister
			// in a try for the case where this never ran.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.tormenex.prime.DISPLAY_MESSAGE"));
			AppUtils utils = new AppUtils(
					Splash.this);
			 regIdsaved = utils.getGCMId();
			System.out.println("regIdsaved="+regIdsaved);
			regId = GCMRegistrar.getRegistrationId(Splash.this);
			System.out.println("regId  getting first==="+regId);
			// An empty id means this device has no GCM registration yet, so registration is
			// started; no id is available at this point.
			if (regId == null || regId.equals("")) {
				GCMRegistrar.register(Splash.this,
						"YOUR_GCM_SENDER_ID");
			} else {// Check if account is already registered
				// The id exists but is not marked as sent, so name, email1 and regId go to the
				// server on a background thread.
				if (!GCMRegistrar.isRegisteredOnServer(Splash.this)) {

					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							System.out.println("regId in async============="+regId);
							ServerUtilities.register(
									Splash.this, name, email1,
									regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}
					};
					// execute AsyncTask
					mRegisterTask.execute(null, null, null);
				}
			}

			
			// Sends the id stored in AppUtils, not regId read just above, so a fresh registration
			// is not reflected here. The request runs off the main thread.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						response = WebServices.NotificationRegister2(utils
								.getDeviceID(), regIdsaved);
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
			// Starts the hospital load only when the task is not already running.
			if (hospitalTask.getStatus() != AsyncTask.Status.RUNNING) {
				System.out.println("reached inside follower ");
				hospitalTask.execute("");}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back finishes the splash at once and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Walks the parsed hospitals by index, reading id, latitude and longitude from parallel Parser
	 * arrays. For a hospital within 2000 m, a different id from the stored one pushes at once,
	 * while the same id pushes only after gps_interval hours. Example: stored time 10:00, now
	 * 13:30, gps_interval 3 gives diffHours 3, so no push; at 14:00 diffHours is 4 and the push is
	 * sent.
	 */
	public void comparisonTest() {
		String datetime;
		String hospitalid;
		for (int i = 0; i < Parser.getHospLatitude().length; i++) {
			lat = Double.parseDouble(Parser.getHospLatitude()[i]);
			lng = Double.parseDouble(Parser.getHospLongitude()[i]);
			float[] result = new float[1];
			System.out.println("ABCD " + latitudeorginal + "EFGH "
					+ longitudeorginal + "IJKL " + lat + "MNOP " + lng);
			float res = compare(latitudeorginal, longitudeorginal, lat, lng,
					result);

			System.out.println("distance valueeeee = " + res);
			// compare returns meters, so 2000 is two kilometres.
			if (res < 2000) {
				datetime = utils.getCurrentDateTime();
				hospitalid = utils.getHospitalId();

				System.out.println("datetime = " + datetime + "hos id = "
						+ hospitalid);
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());
				System.out.println("Current loop hid => " + Parser.getHospId()[i]+ "res=" + res);
				// The current time is formatted and parsed with the same pattern as the stored
				// time, so both dates drop milliseconds before they are subtracted.
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(c.getTime());
				System.out.println("dateeeeeee==" + formattedDate);
				// Set before the id check so either push branch below sends this hospital.
				nearByHospital = Parser.getHospId()[i];
				if (Parser.getHospId()[i].equals(hospitalid)) {

					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date d1 = null;
					Date d2 = null;

					try {
						d1 = format.parse(formattedDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						d2 = format.parse(datetime);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// in milliseconds
					long diff = d1.getTime() - d2.getTime();

					System.out.println("time stored = " + d2.getTime()
							+ "current time = " + d1.getTime() + "diff =" + diff);

					// Splits the gap into clock parts, e.g. diff = 9000000 ms gives 0 s, 30 min
					// and 2 h; diffHours counts every whole hour, so a 25-hour gap gives 25.
					long diffSeconds = diff / 1000 % 60;
					long diffMinutes = diff / (60 * 1000) % 60;
					long diffHours = diff / (60 * 60 * 1000);

					System.out.println("time differencee====" + diffHours);

					try {
						// getString throws JSONException when the key is missing, caught below; an
						// empty gps_interval means no push for the stored hospital.
						if (Parser.listing.getString("gps_interval") != null
								&& !Parser.listing.getString("gps_interval").equals("")) {
							System.out.println("here");
							listingHours = Long.parseLong(Parser.listing
									.getString("gps_interval"));
							
							 
							if (listingHours > 0) {
								
								// Pushes only when more whole hours than gps_interval
								// have passed since the stored time.
								if ((diffHours <= listingHours )
										) 
								{
									System.out.println("ayoooooo");
								} else {
									// push goes here
									System.out
											.println("Psuh Triggered for ="
													+ Parser.getHospId()[i]
													+ " & " + hospitalid+ "Current loop hid => " + Parser.getHospId()[i]+ "res=" + res);
									pushFunction();
								}
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// The nearby hospital is not the stored one, so a push goes out with no time
					// check.
					System.out.println("he he");
					pushFunction();
				}
			}
		}

	}

	/**
	 * Returns the meters from loc1.distanceTo(loc2) and also fills value[0] through
	 * distanceBetween; comparisonTest ignores the array.
	 */
	public float compare(double currentlat, double currentlng, double hosplat,
			double hosplng, float[] value) {
		System.out.println("compareeeeeeeeeee");
		try {
			loc1.setLatitude(currentlat);
			loc1.setLongitude(currentlng);
			loc2.setLatitude(hosplat);
			loc2.setLongitude(hosplng);
			distanceInMeters = loc1.distanceTo(loc2);
		} catch (Exception e) {

		}
		Location.distanceBetween(currentlat, currentlng, hosplat, hosplng,
				value);
		return distanceInMeters;
	}

	/**
	 * Reposts itself at the end, so the ten-minute cycle continues whether or not the flag is "Y"
	 * and after a caught JSONException.
	 */
	private Runnable nearbyCheck = new Runnable() {
		@Override
		public void run()
		{
			System.out.println("runnable called");
			try {
				// getLocation runs before comparisonTest so its last-known-location reads update
				// the coordinates that comparisonTest uses.
				if (Parser.listing.getString("gps_notification") != null
						&& Parser.listing.getString("gps_notification")
								.equals("Y")) {
					System.out.println("listing shown"
							+ Parser.listing.getString("gps_notification"));
					getLocation();
					comparisonTest();
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			handler.postDelayed(nearbyCheck, NEARBY_CHECK_DELAY);
		}
	};

	/**
	 * onProviderDisabled passes null, which updateWithNewLocation ignores, so the last coordinates
	 * are kept.
	 */
	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
			System.out.println("Location Listener");
		}

		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
	};

	/**
	 * Behaves the same as locationListener.
	 */
	private final LocationListener locationListener2 = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
			System.out.println("Location Listener");
		}

		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
	};

	/**
	 * A null location leaves the previous values in place; otherwise it updates both the fields
	 * read by comparisonTest and the Model strings.
	 */
	private void updateWithNewLocation(Location location) {
		if (location != null) {
			latitudeorginal = location.getLatitude();
			longitudeorginal = location.getLongitude();
			model.m_currentLatitude = String.valueOf(latitudeorginal);
			model.m_currentLongitude = String.valueOf(longitudeorginal);
			
			

		}

	}

	
	/**
	 * The first block runs only until Model.locationFetched is set and uses the network provider.
	 * The second block runs on every call and prefers GPS when it is enabled. Each block registers
	 * locationListener for updates and reads the last known fix. Exceptions, for example from a
	 * missing permission, are swallowed and leave the old coordinates.
	 */
	public void getLocation() {
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		try {
			if (!model.locationFetched)
			{
				locManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
				
				locationN = locManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (locationN != null) {
					latitudeorginal = locationN.getLatitude();
					longitudeorginal = locationN.getLongitude();
					model.m_currentLatitude = String.valueOf(latitudeorginal);
					model.m_currentLongitude = String.valueOf(longitudeorginal);
					
					// String.valueOf of a double is never empty, so any network fix sets
					// locationFetched and later calls skip this block.
					if(!model.m_currentLatitude.equals(""))
						model.locationFetched = true;

					System.out.println("current latitudenet==="
							+ model.m_currentLatitude);

				}
			}
		} catch (Exception ex1) {

		}

		try {
			System.out.println("here 1"+model.m_currentLatitude);
			// A GPS fix updates the coordinates but, unlike the network path, does not set
			// locationFetched.
			if (locManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				// gps on we will provide the gps
				locManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, locationListener);
				location = locManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				System.out.println("here 2"+model.m_currentLatitude);

				if (location != null) {
					latitudeorginal = location.getLatitude();
					longitudeorginal = location.getLongitude();
					model.m_currentLatitude = String.valueOf(latitudeorginal);
					model.m_currentLongitude = String.valueOf(longitudeorginal);
					
					System.out.println("current latitudegps==="
							+ model.m_currentLatitude);
					System.out.println("current longitudegps==="
							+ model.m_currentLongitude);

				}
			} else {
				// gps not on
				locManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
				locationN = locManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (locationN != null) {
					latitudeorginal = locationN.getLatitude();
					longitudeorginal = locationN.getLongitude();
					model.m_currentLatitude = String.valueOf(latitudeorginal);
					model.m_currentLongitude = String.valueOf(longitudeorginal);
					
					if(!model.m_currentLatitude.equals(""))
					model.locationFetched = true;

					System.out.println("current latitudenet==="
							+ model.m_currentLatitude);

				}
			}

		} catch (Exception ex2) {

		}
	}

	/**
	 * Fetches and parses the hospital list in the background; onPostExecute tests the static
	 * parserResp, which holds the same value as result.
	 */
	private class Hospital extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				if (NetworkInformation.isNetworkAvailable(Splash.this)) {
					neterror = false;
					response = WebServices.findHospital();
					// A null or empty response leaves parserResp at its earlier value, so a
					// previous "1" would be seen again.
					if (response != null && response.length() > 0) {
						parserResp = Parser.hospitalResponse(response);
					}

				} else {
					neterror = true;
				}
			}

			catch (Exception e) {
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

			if (parserResp.equals("1")) {
				hpid = Parser.getHospId();
				cusid = Parser.getHospCusId();
				uid = Parser.getHospUid();
				clincflag = Parser.getHospClincFlag();
				clincname = Parser.getHospClincName();
				countryy = Parser.getHospCountry();
				cityy = Parser.getHospCity();
				state = Parser.getHospState();
				area = Parser.getHospArea();
				fid = Parser.getHospFid();
				dep = Parser.getHospDep();
				photo =Parser.getHospPhoto();
				aboutclinic = Parser.getHospAboutClinic();
				contact = Parser.getHospContact();
				emergncyno = Parser.getHospENo();
				emaill = Parser.getHospEmail();
				url = Parser.getHospUrl();
				latitude = Parser.getHospLatitude();
				longitude = Parser.getHospLongitude();
				udate = Parser.getHospUdate();
				// Posts the runnable again after the hospital lists are filled, replacing the chain
				// started in onCreate.
				handler.removeCallbacks(nearbyCheck);
				handler.postDelayed(nearbyCheck, NEARBY_CHECK_DELAY);

			} else {

				if (!neterror) {
					Parser.getRegError();
				}

			}

			// A fresh instance so the next execute call has a task that has not run.
			hospitalTask = new Hospital();

		}
	}

	/**
	 * Same pattern as Hospital with the info endpoint; it shares response and parserResp with
	 * Hospital, and its result is not used.
	 */
	private class InfoDetails extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				if (NetworkInformation.isNetworkAvailable(Splash.this)) {
					response = WebServices.infoDetails();
					if (response != null && response.length() > 0) {
						parserResp = Parser.infoResponse(response);
					}

				}
			}

			catch (Exception e) {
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

			infoTask = new InfoDetails();
		}
	}

	/**
	 * ALLOW opens the location settings with request code 1, which onActivityResult handles; DENY
	 * only closes the dialog.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				Splash.this);
		builder
				.setMessage(
						"Allow Prime Healthcare Group To Access Your Location")
				.setCancelable(false)
				.setPositiveButton("ALLOW",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {
								System.out
										.println("Reached inside allow click");
								final Intent in = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(in, 1);
							}
						})
				.setNegativeButton("DENY",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when both resultCode and requestCode are 1, then reads the last GPS fix into
		// the same fields that getLocation sets.
		if (resultCode == 1) {

			switch (requestCode) {

			case 1:
				locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				locManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, locationListener);

				final Location location = locManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);

				if (location != null) {
					latitudeorginal = location.getLatitude();
					longitudeorginal = location.getLongitude();
					model.m_currentLatitude = String.valueOf(latitudeorginal);
					model.m_currentLongitude = String.valueOf(longitudeorginal);
					System.out.println("current latitude==="
							+ model.m_currentLatitude);
					System.out.println("current longitude==="
							+ model.m_currentLongitude);

				}
				break;
			}

		}

	}

	@Override
	protected void onDestroy() {
		// Cancel AsyncTask
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered (offline start), so it sits in a try with GCMRegistrar.onDestroy.
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(Splash.this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * Reads the "message" extra from the DISPLAY_MESSAGE broadcast and holds a wake lock around
	 * the handling, releasing it before returning.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(
					"message");
			System.out.println("newMessage================="+newMessage);
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

System.out.println("inside if");
		

			// Releasing wake lock
			WakeLocker.release();
		}
	};
}
