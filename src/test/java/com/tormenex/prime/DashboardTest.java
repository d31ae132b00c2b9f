/*
 * Drives the home screen's tiles and its header and footer buttons under Robolectric, and checks
 * which screen or intent each one starts. Data comes from the server object held by the Screens
 * base class. After a click the test calls settle() and then takes the next started activity from
 * the shadow. follow() is used where the test needs the new screen itself rather than its intent.
 * Several tests change server.listing before they open the home screen.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.priletec.AppUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends Screens {

	private Dashboard home() {
		return open(Dashboard.class, new Intent());
	}

	/** Clicks the view (a tile, a footer or header button) and returns what the screen started. */
	private Intent click(Activity screen, int id) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each click's
		// intent is read exactly once. A null means the click started nothing.
		screen.findViewById(id).performClick();
		settle();
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String screenOf(Intent started) {
		// Only component intents have a class name. Action intents, such as the website's, have no
		// component and are checked by their action instead.
		return started.getComponent().getClassName();
	}

	@Test
	public void plainTileOpensItsScreen() {
		assertEquals(News.class.getName(), screenOf(click(home(), R.id.news)));
	}

	@Test
	public void findMedicalCentreSearchesWhenTheServerListsNoCentres() {
		// With the listing left as the server gives it, this tile opens the search screen rather
		// than a list.
		assertEquals(SearchHospital.class.getName(), screenOf(click(home(), R.id.findclinic)));
	}

	@Test
	public void findMedicalCentreListsTheCentresNearestTheDevice() throws Exception {
		// Setting clinic_listing to "Y" makes the tile list centres instead of opening the search
		// screen.
		server.listing.put("clinic_listing", "Y");
		Location mysuru = new Location(LocationManager.GPS_PROVIDER);
		mysuru.setLatitude(12.30);
		mysuru.setLongitude(76.64);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The last known GPS fix is the device position the distances start from. The names then
		// arrive in the "clincname" array extra, nearest first.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, mysuru);

		Intent list = click(home(), R.id.findclinic);
		assertEquals(HospitalList.class.getName(), screenOf(list));
		assertEquals("Prime Medical Centre", list.getStringArrayExtra("clincname")[0]);
		assertEquals("Prime Hospital", list.getStringArrayExtra("clincname")[1]);
	}

	@Test
	public void footerAndHeaderOpenTheirScreens() throws Exception {
		// One home screen serves every click, and each intent is read off right after its click,
		// so every assertion sees the intent its own click started.
		Dashboard home = home();
		Intent web = click(home, R.id.website);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://northwind.example/", web.getDataString());
		assertEquals(EmergencyCall.class.getName(), screenOf(click(home, R.id.callemergency)));
		// With no user id stored, settings opens sign-in. Once AppUtils holds an id, both the
		// settings button and its icon open profile editing.
		assertEquals(Signin.class.getName(), screenOf(click(home, R.id.settings)));
		new AppUtils(home).setLoginuserid("17");
		assertEquals(EditProfile.class.getName(), screenOf(click(home, R.id.settings)));
		assertEquals(EditProfile.class.getName(), screenOf(click(home, R.id.settingsIcon)));

		// follow() returns the info screen itself, so its own buttons can be clicked next.
		home.findViewById(R.id.info).performClick();
		Activity info = follow(home);
		assertEquals(Info.class, info.getClass());
		assertEquals(Dashboard.class.getName(), screenOf(click(info, R.id.dashboard)));
	}

	@Test
	public void infoShowsTheServersLogoAndSharesTheAppsText() throws Exception {
		Dashboard home = home();
		home.findViewById(R.id.info).performClick();
		Activity info = follow(home);
		// The image view carries the server's logo value as its tag, which shows which logo the
		// screen asked for.
		assertEquals(server.listing.getString("logo"), info.findViewById(R.id.image).getTag());

		Intent chooser = click(info, R.id.shareButton);
		// Sharing goes through a chooser. The real share intent sits in its EXTRA_INTENT extra,
		// and that intent's text ends with the app's store address.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.tormenex.prime"));
	}

	@Test
	public void aboutUsShowsTheDefaultCentre() throws Exception {
		Dashboard home = home();
		home.findViewById(R.id.aboutus).performClick();
		Activity about = follow(home);
		assertEquals("Prime Hospital", ((TextView) about.findViewById(R.id.Abtname)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.AbtText1)).getText().toString().startsWith("Prime Hospital is the group's 200-bed"));
		assertEquals(View.VISIBLE, about.findViewById(R.id.hspimage).getVisibility());
	}

	@Test
	public void aboutUsShowsTheCentreChosenInItsPicker() throws Exception {
		Dashboard home = home();
		home.findViewById(R.id.aboutus).performClick();
		Activity about = follow(home);
		// Any dialog shown so far, such as a loading dialog, must be closed before the picker is
		// used.
		for (Dialog loading : ShadowDialog.getShownDialogs()) {
			assertFalse(loading.isShowing());
		}
		// The picker opens on a touch-down, not a click, so a raw ACTION_DOWN event is dispatched.
		about.findViewById(R.id.hospitallist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The item is found by its label, so the test does not depend on the order of the picker's
		// items.
		picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf("Prime Medical Centre"));
		settle();
		assertEquals("Prime Medical Centre", ((TextView) about.findViewById(R.id.Abtname)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.AbtText1)).getText().toString().startsWith("Prime Medical Centre offers"));
	}

	@Test
	public void offlineLookupsSayNoInternetAndOpenNothing() throws Exception {
		server.listing.put("clinic_listing", "Y");
		Dashboard home = home();
		// A null active network makes both lookup tiles show the no-internet toast and start
		// nothing, even with centre listing switched on.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int tile : new int[] { R.id.fixapp, R.id.findclinic }) {
			assertEquals(null, click(home, tile));
			assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void socialMediaOpensTheServersLinksAndRejectsAnInvalidOne() throws Exception {
		// A twitter value that is not a link leads to the "No Link available" dialog instead of a
		// view intent.
		server.listing.put("twitter", "not a link");
		Dashboard home = home();
		home.findViewById(R.id.socialmedia).performClick();
		Activity social = follow(home);

		Intent facebook = click(social, R.id.facebook);
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals(server.listing.getString("fb"), facebook.getDataString());
		assertEquals(null, click(social, R.id.twitter));
		assertEquals("No Link available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void exitDialogsNoKeepsTheApp() {
		Dashboard home = home();
		home.findViewById(R.id.exit).performClick();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
		// The negative button closes the dialog and leaves the home screen running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());
	}
}
