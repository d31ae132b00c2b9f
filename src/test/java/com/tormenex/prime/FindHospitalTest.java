/*
 * Robolectric tests drive the centre and pharmacy searches, their result lists, the detail screens
 * and the map screen. Before each test, the device is given a last known GPS position of
 * 12.3,76.64 and a maps package is installed. Each test reaches a screen through the same helpers
 * at the bottom. These helpers touch a field to open its list dialog, pick an item, submit,
 * settle, and read list rows, texts and map markers. The connected field carries the saved network
 * between network(false) and network(true), so those calls must come in that order.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find Medical Centre and Find Pharmacy, from a device in Mysuru with the Maps app installed. */
public class FindHospitalTest extends Screens {

	/**
	 * Every expected distance and every saddr=12.3,76.64 in the directions links comes from this
	 * fixed last known position.
	 */
	@Before
	public void deviceInMysuruWithMaps() {
		Context app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(12.3);
		here.setLongitude(76.64);
		// The fix goes on the GPS provider, so code that asks LocationManager for that provider's
		// last known location gets 12.3,76.64 without any updates arriving.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(app.getPackageManager()).installPackage(maps);
	}

	@Test
	public void searchByCountryStateAndCityListsTheCentresNearestFirst() throws Exception {
		// The search screen opens a list of all four centres on its own, before any field is
		// filled or submit is pressed.
		Activity search = open(SearchHospital.class, null);
		assertEquals(Arrays.asList("Prime Medical Centre", "Prime Hospital", "Prime Care Clinic", "Prime Specialist Clinic"),
				column(follow(search), R.id.textView1));
		chooseCountry(search, "India");
		pick(search, R.id.state, "Karnataka");
		search.findViewById(R.id.submit).performClick();
		settle();
		Activity list = follow(search);
		assertEquals(Arrays.asList("Prime Medical Centre", "Prime Hospital"), column(list, R.id.textView1));
		// Distances are measured from the device. The Mysuru centre at 12.2958,76.6394 differs by
		// about 0.47 km in latitude and 0.07 km in longitude, which shows as 0.5 km. Bengaluru at
		// 12.9756,77.605 is about 75.1 km north and 104.8 km east, which gives 128.9 km, so the
		// list is nearest first.
		assertEquals(Arrays.asList("0.5 km", "128.9 km"), column(list, R.id.textView4));
		// Adding the city to the same country and state narrows the list to one row. The extra
		// columns confirm which state and country each row carries.
		pick(search, R.id.city, "Bengaluru");
		search.findViewById(R.id.submit).performClick();
		settle();
		list = follow(search);
		assertEquals(Arrays.asList("Prime Hospital"), column(list, R.id.textView1));
		assertEquals(Arrays.asList("Karnataka"), column(list, R.id.textView3));
		assertEquals(Arrays.asList("India"), column(list, R.id.textView2));
	}

	@Test
	public void aRowOpensTheCentreWithItsDetailsAndMarker() throws Exception {
		Activity centre = primeHospital();
		assertEquals(FindHospital.class, centre.getClass());
		// The title sits in the included header hp2, so the htext lookup goes through that view
		// rather than the whole screen.
		assertEquals("Prime Hospital", text(centre.findViewById(R.id.hp2), R.id.htext));
		assertEquals(Arrays.asList("12 MG Road", "Bengaluru 560001", "Bengaluru", "Karnataka", "India", "+91 80 4123 4567",
				"info@hospital.prime.example", "http://hospital.prime.example"),
				Arrays.asList(text(centre, R.id.addresstext1), text(centre, R.id.addresstext2), text(centre, R.id.location1),
						text(centre, R.id.location2), text(centre, R.id.location3), text(centre, R.id.phone1),
						text(centre, R.id.emailid), text(centre, R.id.website1)));
		// This image is visible for a centre; the pharmacy screen hides it (GONE).
		assertEquals(View.VISIBLE, centre.findViewById(R.id.hspimage).getVisibility());
		MarkerOptions marker = map(centre).getMarkers().get(0);
		// Title and position are joined into one string so a single assert checks both. The camera
		// target must equal the marker.
		assertEquals("Prime Hospital 12.9756,77.605", marker.getTitle() + " " + point(marker.getPosition()));
		assertEquals("12.9756,77.605", point(map(centre).getCameraTarget()));
	}

	@Test
	public void socialButtonOpensItsLinkAndDirectionsRunFromTheDevice() throws Exception {
		Activity centre = primeHospital();
		centre.findViewById(R.id.twitter).performClick();
		// getNextStartedActivity removes the intent it returns, so the later call for the
		// directions sees only the intent the directions button started.
		assertEquals("https://twitter.com/primehospital_example", shadowOf(centre).getNextStartedActivity().getDataString());
		centre.findViewById(R.id.directions).performClick();
		// saddr is the device position from the @Before method and daddr is the centre's own
		// coordinates, always in driving mode.
		assertEquals("http://maps.google.com/maps?saddr=12.3,76.64&daddr=12.9756,77.605&mode=driving",
				shadowOf(centre).getNextStartedActivity().getDataString());
	}

	@Test
	public void mapScreenDrawsBothMarkersAndTheRouteInRed() throws Exception {
		Activity centre = primeHospital();
		// tap clicks the first view whose text contains "Map".
		tap(centre, "Map");
		Activity location = follow(centre);
		assertEquals(HospitalLocation.class, location.getClass());
		List<String> markers = new ArrayList<String>();
		for (MarkerOptions marker : map(location).getMarkers()) {
			markers.add(marker.getTitle() + " " + point(marker.getPosition()));
		}
		// The device marker always comes first and the centre second, which is why other tests
		// read index 1 for the destination.
		assertEquals(Arrays.asList("Current Location 12.3,76.64", "Prime Hospital 12.9756,77.605"), markers);
		PolylineOptions route = map(location).getPolylines().get(0);
		assertEquals(Color.RED, route.getColor());
		List<LatLng> points = route.getPoints();
		// The route has 14 points. The first is the device and the last is the centre. Point 6 has
		// the device's latitude with the centre's longitude.
		assertEquals(14, points.size());
		assertEquals("12.3,76.64 12.3,77.605 12.9756,77.605",
				point(points.get(0)) + " " + point(points.get(6)) + " " + point(points.get(13)));
	}

	@Test
	public void pharmacySearchOpensThePharmacyWithItsMarkerDirectionsAndMap() throws Exception {
		Activity search = open(SearchPharmacy.class, null);
		chooseCountry(search, "United Arab Emirates");
		pick(search, R.id.state, "Dubai");
		pick(search, R.id.city, "Dubai");
		search.findViewById(R.id.submit).performClick();
		settle();
		Activity list = follow(search);
		assertEquals(Arrays.asList("Prime Pharmacy Deira"), column(list, R.id.textView1));
		ListView rows = (ListView) list.findViewById(R.id.hosList);
		// With state and city both Dubai there is one row, so position 0 is the pharmacy.
		rows.performItemClick(rows, 0, 0);
		Activity pharmacy = follow(list);
		assertEquals(FindPharmacy.class, pharmacy.getClass());
		assertEquals("Prime Pharmacy Deira", text(pharmacy.findViewById(R.id.hpha), R.id.htext));
		assertEquals("Salahuddin Road", text(pharmacy, R.id.addresstext1));
		// The pharmacy screen hides the image that a centre shows.
		assertEquals(View.GONE, pharmacy.findViewById(R.id.hspimage).getVisibility());
		assertEquals("25.2631,55.3246", point(map(pharmacy).getMarkers().get(0).getPosition()));
		pharmacy.findViewById(R.id.directions).performClick();
		// Directions still start from the device position even though the pharmacy is in another
		// country.
		assertEquals("http://maps.google.com/maps?saddr=12.3,76.64&daddr=25.2631,55.3246&mode=driving",
				shadowOf(pharmacy).getNextStartedActivity().getDataString());
		tap(pharmacy, "Map");
		Activity location = follow(pharmacy);
		assertEquals("Prime Pharmacy Deira", text(location.findViewById(R.id.hp2), R.id.htext));
		// Index 1 is the pharmacy, because index 0 on the map screen is the device marker.
		assertEquals("Prime Pharmacy Deira", map(location).getMarkers().get(1).getTitle());
	}

	@Test
	public void noMatchShowsTheMessageAndClearsTheFields() throws Exception {
		// The same no-match flow is checked on both search screens, one per pass.
		for (Class<? extends Activity> screen : Arrays.asList(SearchHospital.class, SearchPharmacy.class)) {
			Activity search = open(screen, null);
			((TextView) search.findViewById(R.id.country)).setText("India");
			((TextView) search.findViewById(R.id.state)).setText("Kerala");
			((TextView) search.findViewById(R.id.city)).setText("Mysuru");
			// The fields are typed directly rather than picked. This sends a Kerala and Mysuru
			// pair that matches no row.
			search.findViewById(R.id.submit).performClick();
			settle();
			// The two screens use differently worded messages, so the expected text depends on the
			// screen class.
			assertEquals(screen == SearchHospital.class ? "No Hospitals Found" : "No pharmacies found", ShadowToast.getTextOfLatestToast());
			// Concatenating the three fields lets one assert prove that all of them were emptied.
			assertEquals("", text(search, R.id.country) + text(search, R.id.state) + text(search, R.id.city));
		}
	}

	@Test
	public void theChooserLoadsTheListAndShowsTheCentreOrPharmacyChosen() throws Exception {
		Activity centre = primeHospital();
		// The name field on a detail screen opens a chooser of centres. The settle lets the list
		// load before choose reads the latest dialog.
		centre.findViewById(R.id.hospitallist).performClick();
		settle();
		choose("Prime Medical Centre");
		// Choosing another centre replaces the name, address and phone on the same screen.
		assertEquals(Arrays.asList("Prime Medical Centre", "4 Kalidasa Road", "Mysuru 570009", "+91 821 254 1200"),
				Arrays.asList(text(centre, R.id.hospitallist), text(centre, R.id.addresstext1), text(centre, R.id.addresstext2),
						text(centre, R.id.phone1)));
		// The marker moves to the chosen centre, here the Mysuru centre.
		assertEquals("12.2958,76.6394", point(map(centre).getMarkers().get(0).getPosition()));
		Activity pharmacy = pharmacyDeira();
		pharmacy.findViewById(R.id.hospitallist).performClick();
		settle();
		choose("Prime Pharmacy Indiranagar");
		// For a pharmacy, the second address line shows city and state joined by a bare comma.
		assertEquals(Arrays.asList("Prime Pharmacy Indiranagar", "Indiranagar", "Bengaluru,Karnataka", "+91 80 4123 9210"),
				Arrays.asList(text(pharmacy, R.id.hospitallist), text(pharmacy, R.id.addresstext1), text(pharmacy, R.id.addresstext2),
						text(pharmacy, R.id.phone1)));
	}

	@Test
	public void theChooserWithNoNetworkSaysSoAndLetsGoOfTheScreen() throws Exception {
		// The cast gives the test the pDialog field so it can check that the progress dialog was
		// closed.
		FindPharmacy pharmacy = (FindPharmacy) pharmacyDeira();
		// The network goes off only after the screen is reached, so the failure is the chooser's
		// own request.
		network(false);
		pharmacy.findViewById(R.id.hospitallist).performClick();
		settle();
		assertFalse(pharmacy.pDialog.isShowing());
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEarlierListStillOpensItsOwnCentresAfterANewerOne() throws Exception {
		Activity search = open(SearchHospital.class, null);
		// The list that opens at start is kept, and a newer list is then produced from a city-only
		// search.
		Activity all = follow(search);
		((TextView) search.findViewById(R.id.city)).setText("Bengaluru");
		search.findViewById(R.id.submit).performClick();
		settle();
		assertEquals(Arrays.asList("Prime Hospital"), column(follow(search), R.id.textView1));
		ListView rows = (ListView) all.findViewById(R.id.hosList);
		// The row is found by name in the older list because rows are ordered by distance.
		// Clicking it must open that list's centre, not a row from the newer result.
		rows.performItemClick(rows, column(all, R.id.textView1).indexOf("Prime Care Clinic"), 0);
		Activity centre = follow(all);
		assertEquals("Prime Care Clinic", text(centre.findViewById(R.id.hp2), R.id.htext));
		assertEquals("Marine Drive", text(centre, R.id.addresstext1));
	}

	@Test
	public void openingTheSearchLeavesNoLoadingDialogBehind() throws Exception {
		open(SearchHospital.class, null);
		// A ProgressDialog may have been shown during the open, but none may still be showing
		// afterwards.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}

	@Test
	public void withNoNetworkAfterALoadStatesAndSearchSayNoNetworkInsteadOfOldResults() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(SearchHospital.class, SearchPharmacy.class)) {
			Activity search = open(screen, null);
			// This drains the list intent started on open, so the assertNull below sees only what
			// the submit starts.
			shadowOf(search).getNextStartedActivity();
			network(false);
			chooseCountry(search, "India");
			// Choosing a country while offline shows an alert instead of loading states.
			assertEquals("No Network!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			search.findViewById(R.id.submit).performClick();
			settle();
			assertNull(shadowOf(search).getNextStartedActivity());
			assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
			// The network is restored at the end of each pass, so the second screen starts online.
			network(true);
		}
	}

	@Test
	public void theStatePickerShowsTheStatesOfTheCountryNowChosen() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(SearchHospital.class, SearchPharmacy.class)) {
			Activity search = open(screen, null);
			chooseCountry(search, "India");
			AlertDialog states = picker(search, R.id.state);
			assertEquals(Arrays.asList("Karnataka", "Kerala"), Arrays.asList(shadowOf(states).getItems()));
			// The first picker is closed before the country changes, so the next picker read is a
			// fresh dialog.
			states.onBackPressed();
			chooseCountry(search, "United Arab Emirates");
			// The state list follows the country chosen last: India gives two states and United
			// Arab Emirates gives one.
			assertEquals(Arrays.asList("Dubai"), Arrays.asList(shadowOf(picker(search, R.id.state)).getItems()));
		}
	}

	@Test
	public void closingTheSearchAndMapScreensStopsTheirLocationUpdates() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// An ActivityController is used so each screen can be taken through pause, stop and
		// destroy in order.
		ActivityController<SearchHospital> hospitals = Robolectric.buildActivity(SearchHospital.class).setup();
		settle();
		hospitals.pause().stop().destroy();
		// After destroy, no location listener may stay registered with the LocationManager.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		ActivityController<SearchPharmacy> pharmacies = Robolectric.buildActivity(SearchPharmacy.class).setup();
		settle();
		// A submit is made before closing, so any listener a search registers is also covered by
		// the check.
		pharmacies.get().findViewById(R.id.submit).performClick();
		settle();
		pharmacies.pause().stop().destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		// The map screen is built from the same extras a centre passes to it.
		ActivityController<HospitalLocation> map = Robolectric.buildActivity(HospitalLocation.class, primeHospitalMap()).setup();
		settle();
		map.pause().stop().destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void theMapScreenAsksForTheRouteOffTheMainThread() throws Exception {
		((Model) RuntimeEnvironment.getApplication()).m_currentLatitude = "12.3";
		((Model) RuntimeEnvironment.getApplication()).m_currentLongitude = "76.64";
		// The current property value is kept so it can be put back both before settle and in the
		// finally block.
		String directions = System.getProperty("prime.directions.url");
		// Port 0 gives a free port on loopback. The socket accepts connections but never answers,
		// so any request made to it would hang.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			// The app reads the directions address from this property, so the route request now
			// goes to the silent socket.
			System.setProperty("prime.directions.url", "http://127.0.0.1:" + silent.getLocalPort() + "/xml?");
			HospitalLocation location = Robolectric.buildActivity(HospitalLocation.class, primeHospitalMap()).setup().get();
			// Once setup() has returned, the socket waits 500 ms. A connection within that time
			// means the route was requested while the screen was opening, and the test fails.
			silent.setSoTimeout(500);
			try {
				silent.accept().close();
				fail("the route was asked for while the screen opened");
			} catch (SocketTimeoutException expected) {
			}
			// The real address is restored before settle, so the queued route request succeeds and
			// draws its 14 points.
			System.setProperty("prime.directions.url", directions);
			settle();
			assertEquals(14, map(location).getPolylines().get(0).getPoints().size());
		} finally {
			// The property is restored and the socket closed even when an assert fails, so later
			// tests are not pointed at a dead port.
			System.setProperty("prime.directions.url", directions);
			silent.close();
		}
	}

	@Test
	public void theMapScreenOpensBeforeTheAppHoldsAPosition() throws Exception {
		// The map screen is opened straight from its extras, without the search screen running
		// first. The device marker must still show the last known position.
		Activity location = open(HospitalLocation.class, primeHospitalMap());
		assertEquals("Current Location 12.3,76.64", map(location).getMarkers().get(0).getTitle() + " "
				+ point(map(location).getMarkers().get(0).getPosition()));
	}

	/** Prime Pharmacy Deira's screen, reached through the pharmacy search. */
	private Activity pharmacyDeira() throws Exception {
		// With only state Dubai chosen, Prime Pharmacy Deira is in row 0.
		Activity search = open(SearchPharmacy.class, null);
		chooseCountry(search, "United Arab Emirates");
		pick(search, R.id.state, "Dubai");
		search.findViewById(R.id.submit).performClick();
		settle();
		Activity list = follow(search);
		ListView rows = (ListView) list.findViewById(R.id.hosList);
		rows.performItemClick(rows, 0, 0);
		return follow(list);
	}

	private static Intent primeHospitalMap() {
		// Coordinates are passed as strings under the same keys the centre screens are expected to
		// send.
		return new Intent().putExtra("latitude", "12.9756").putExtra("longitude", "77.605").putExtra("clinicname", "Prime Hospital");
	}

	/**
	 * Holds the network that was active when network(false) last ran. It is null until then, so
	 * calling network(true) first leaves the device offline.
	 */
	private NetworkInfo connected;

	/** Takes the device off the network, or puts it back on the network it had. */
	private void network(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on) {
			// The network is saved only when going offline. A second network(false) in a row would
			// save null and lose the real network.
			connected = manager.getActiveNetworkInfo();
		}
		shadowOf(manager).setActiveNetworkInfo(on ? connected : null);
	}

	/** Picks the item from the list dialog shown last. */
	private void choose(String item) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The item is found by its text among the dialog's items. A missing item gives index -1.
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
		settle();
	}

	/** Prime Hospital's screen, reached through the list that Find Medical Centre shows as it opens. */
	private Activity primeHospital() throws Exception {
		// The list shown at start is used, and the row is found by name because rows are sorted by
		// distance.
		Activity list = follow(open(SearchHospital.class, null));
		ListView rows = (ListView) list.findViewById(R.id.hosList);
		rows.performItemClick(rows, column(list, R.id.textView1).indexOf("Prime Hospital"), 0);
		return follow(list);
	}

	private void chooseCountry(Activity search, String country) {
		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.country);
		field.setText(country);
		// Setting the text does not fire the field's item listener, so the test calls it with a
		// null parent and position 0. The settle then lets the state list load.
		field.getOnItemClickListener().onItemClick(null, field, 0, 0);
		settle();
	}

	/** Touches the field and picks the item from the list it opens. */
	private void pick(Activity search, int field, String item) {
		picker(search, field);
		choose(item);
	}

	/** Touches the field and returns the list dialog it opens. */
	private AlertDialog picker(Activity search, int field) {
		// The fields open their dialogs on a touch down, not on a click, so a raw ACTION_DOWN
		// event at 0,0 is dispatched.
		search.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		settle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static List<String> column(Activity list, int id) {
		ListView rows = (ListView) list.findViewById(R.id.hosList);
		List<String> texts = new ArrayList<String>();
		// Passing a null convertView to getView builds a fresh row for each position, so no row is
		// reused while its text is read.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			texts.add(text(rows.getAdapter().getView(i, null, rows), id));
		}
		return texts;
	}

	private static void tap(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case. The
		// first match is clicked, and a missing label throws.
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static GoogleMap map(Activity screen) {
		// The screen must be a support FragmentActivity with a SupportMapFragment under R.id.map.
		return ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String point(LatLng p) {
		// Doubles are joined by string concatenation, so 77.605 prints as "77.605" and a whole
		// value such as 12 would print as "12.0".
		return p.latitude + "," + p.longitude;
	}
}
