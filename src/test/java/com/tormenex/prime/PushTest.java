/*
 * Drives the app's push handling through GCMIntentService against the clinic server set up in
 * Screens. Each test builds a GCM REGISTRATION or RECEIVE intent and runs the service
 * synchronously with handleIntent. It then drains the paused AsyncTask executor and the main
 * looper so the app's fetches finish, and reads the single posted notification's PendingIntent to
 * see which screen the push opens. The nearby tests set a last-known location, start Splash and
 * then Dashboard, and advance the looper clock in ten-minute steps. The push requests those
 * periodic checks make are collected in server.pushes.
 */
package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.priletec.AppUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class PushTest extends Screens {

	/**
	 * JUnit builds a new instance for each test, so this is the application of the test now
	 * running.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void registrationIdReachesServerAndIsSentOnNextStart() throws Exception {
		// The device id has to be set before Splash starts, because Splash sends it to the server
		// with the registration id, which the second Splash start checks.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
		open(Splash.class, null);
		// Opening Splash has started the REGISTRATION service; the GCMRegistrar stub puts a random
		// registration_id extra on that intent.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMBaseIntentService.ACTION_REGISTRATION, registration.getAction());
		// handleIntent runs onHandleIntent on the test thread. The assertions below come without
		// settle(), so onRegistered must reach server.gcm before this call returns.
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		// The id is random, so it is read back from the intent rather than written into the test.
		String regId = registration.getStringExtra("registration_id");
		// server.gcm is keyed by registration id and holds the name and e-mail sent with it.
		assertEquals("demo", server.gcm.get(regId).getString("name"));
		assertEquals("demo@mail.example", server.gcm.get(regId).getString("email"));

		// The second start finds the stored registration id and reports it for device-9.
		open(Splash.class, null);
		assertEquals(regId, server.devices.get("device-9"));
	}

	@Test
	public void eachPushOpensItsScreenWithTheServersData() throws Exception {
		// Each row holds the redirection id, item id, expected screen's simple class name, the
		// extra to check and its value; a null extra checks only the screen. The last two rows are
		// an unknown item (999) and redirection 8 with an empty id, and both fall back to
		// Dashboard.
		String[][] cases = {
				{ "1", "301", "NewsDescription", "NewsHead", "New cardiac care unit" },
				{ "2", "11", "DoctorProfile", "DrInfo",
						"<h3>Dr. Meera Iyer</h3><p>Consultant cardiologist \u2014 angioplasty and heart failure clinics.</p>" },
				{ "3", "501", "InsuranceDetail", "insName", "Sunrise Health Insurance" },
				{ "4", "130", "FindHospital", "clincname", "Prime Hospital" },
				{ "5", "210", "FindPharmacy", "clincname", "Prime Pharmacy Indiranagar" },
				{ "6", "401", "OfferDetails", "OfferTitle", "Master health check" },
				{ "7", "601", "FacilityDetail", "FacName", "MRI scanning" },
				{ "1", "999", "Dashboard", null, null },
				{ "8", "", "Dashboard", null, null } };
		for (String[] c : cases) {
			// The push text travels in the "price" extra, as deliver() builds it.
			Intent opens = push(c[0], c[1], "Clinic closed on Friday");
			// The "redirection/id" message names the failing row.
			assertEquals(c[0] + "/" + c[1], "com.tormenex.prime." + c[2], opens.getComponent().getClassName());
			if (c[3] != null) {
				assertEquals(c[0] + "/" + c[1], c[4], opens.getStringExtra(c[3]));
			}
		}

		// GeneralNotification is opened with the intent the redirection-9 push produced, so its
		// text comes from that intent. Back then leads to Dashboard.
		Activity general = open(GeneralNotification.class, push("9", "", "Flu shots this week"));
		assertEquals("Flu shots this week", ((TextView) general.findViewById(R.id.notifdesc)).getText().toString());
		general.onBackPressed();
		assertEquals(Dashboard.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nearbyPushIsRequestedForACloseCentreAndNotForAFarOne() throws Exception {
		at(13.0827, 80.2707); // Chennai, no centre within 2 km
		// The checks start only once; the second tenMinutes() below relies on the check repeating
		// by itself.
		startNearbyChecks();
		tenMinutes();
		assertTrue(server.pushes.isEmpty());

		// The same location is used for centre 130 in every nearby test.
		at(12.9760, 77.6060); // about 100 m from Prime Hospital (130)
		tenMinutes();
		assertEquals(1, server.pushes.size());
		// The request carries this device's id and the close centre's id.
		assertEquals("device-3", server.pushes.get(0).getString("deviceid"));
		assertEquals("130", server.pushes.get(0).getString("cid"));
	}

	@Test
	public void nearbyCheckRunsOnceEveryTenMinutes() throws Exception {
		// With the interval at zero no request is dropped as a repeat, so the number of pushes
		// equals the number of checks in the ten minutes: exactly one.
		server.listing.put("gps_interval", "0"); // the server then records every push asked for
		at(12.9760, 77.6060);
		startNearbyChecks();
		tenMinutes();
		assertEquals(1, server.pushes.size());
	}

	@Test
	public void theCentreLastPushedIsAskedForAgainOnlyAfterGpsIntervalHours() throws Exception {
		// A push for centre 130 (redirection 4) makes 130 the centre last pushed, so the check
		// beside it asks for nothing.
		push("4", "130", "Welcome to Prime Hospital");
		at(12.9760, 77.6060);
		startNearbyChecks();
		tenMinutes();
		assertTrue(server.pushes.isEmpty());

		// Setting the stored time 25 hours back puts it past the 6-hour gps_interval, so the next
		// check asks for centre 130 again.
		new AppUtils(app).setCurrentDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 25 * 3600000L))); // gps_interval is 6
		tenMinutes();
		assertEquals("130", server.pushes.get(0).getString("cid"));
	}

	@Test
	public void aSecondPushForTheSameScreenOpensTheSecondItem() {
		// A second item under the same redirection must bring its own headline, not the first
		// item's.
		assertEquals("New cardiac care unit", push("1", "301", "Cardiac care").getStringExtra("NewsHead"));
		assertEquals("Free heart check-up camp", push("1", "302", "Heart camp").getStringExtra("NewsHead"));
	}

	@Test
	public void twoPushesInQuickSuccessionEachOpenTheirOwnScreen() {
		// This replaces the executor installed by Screens, so settle() would drain the wrong
		// queue; the steps below idle and run tasks by hand.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		deliver("1", "301", "Cardiac care");
		deliver("3", "501", "Sunrise cover");
		// Idling lets both deliveries queue their fetches. runNext runs only the first, so the
		// notification checked next is the 301 item's.
		shadowOf(getMainLooper()).idle();
		tasks.runNext();
		shadowOf(getMainLooper()).idle();
		// shown() requires exactly one notification, so the later push has to replace this one
		// rather than add a second.
		assertEquals("New cardiac care unit", shown().getStringExtra("NewsHead"));
		tasks.runAll();
		shadowOf(getMainLooper()).idle();
		assertEquals("Sunrise Health Insurance", shown().getStringExtra("insName"));
	}

	@Test
	public void aPushWhoseDetailsCannotBeFetchedOpensTheDashboard() {
		push("1", "301", "Cardiac care");
		push("3", "501", "Sunrise cover");
		// Both items were fetched while the server was up. After it stops, a new item (302) and a
		// repeat (501) must each open Dashboard instead of reusing earlier data.
		server.stop();
		assertEquals(Dashboard.class.getName(), push("1", "302", "Heart camp").getComponent().getClassName());
		assertEquals(Dashboard.class.getName(), push("3", "501", "Sunrise cover").getComponent().getClassName());
	}

	@Test
	public void deletedMessagesBeforeAnyPushAreReported() {
		// These static fields keep their values between tests, so they are cleared to act like a
		// process that has not had a push yet.
		GCMIntentService.notificationTask = null; // no push yet in this process
		GCMIntentService.redirectionid = "";
		Intent deleted = new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("message_type", "deleted_messages")
				.putExtra("total_deleted", "3");
		// The stub turns total_deleted "3" into onDeletedMessages(context, 3).
		Robolectric.buildIntentService(GCMIntentService.class, deleted).create().handleIntent();
		settle();
		// The broadcasts are listed in the order they were sent, so the last one is the report.
		Intent reported = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("Server deleted 3 pending messages", reported.getStringExtra("message"));
	}

	/** Starts as the user does: Splash, then Dashboard (which loads the listing) after four seconds. */
	private void startNearbyChecks() throws Exception {
		// gps_notification "Y" in the listing and the granted location permissions are set before
		// Splash, so Dashboard finds them when it loads.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-3");
		server.listing.put("gps_notification", "Y");
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity splash = open(Splash.class, null);
		// Splash starts Dashboard only after four seconds of looper time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		follow(splash);
	}

	private void tenMinutes() {
		// The looper clock moves ten minutes so the periodic check fires; settle() then runs the
		// request it queued.
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
		settle();
	}

	/** Delivers a push as the GCM host would and returns the intent its notification opens. */
	private Intent push(String redirection, String id, String text) {
		// settle() lets the fetch of the item's details finish and post the notification.
		deliver(redirection, id, text);
		settle();
		return shown();
	}

	private void deliver(String redirection, String id, String text) {
		Intent receive = new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("price", text)
				.putExtra("id", id).putExtra("redirection_id", redirection);
		// deliver() does not settle, so callers can choose when queued work runs.
		Robolectric.buildIntentService(GCMIntentService.class, receive).create().handleIntent();
	}

	/** The intent that the notification shown now opens. */
	private Intent shown() {
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// More or fewer than one notification fails the test here.
		assertEquals(1, shown.size());
		// getSavedIntent gives the intent the notification's PendingIntent was made from.
		return shadowOf(shown.get(0).contentIntent).getSavedIntent();
	}

	private void at(double latitude, double longitude) {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both providers get the same fix, so the app sees it whichever one it asks.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			shadowOf(manager).setLastKnownLocation(provider, location);
		}
	}
}
