/*
 * Shows a map with two markers, one for the device position and one for a medical centre whose
 * coordinates and name arrive in the launching intent, and draws the driving route between them in
 * red. onCreate parses the destination and calls getLocation to pick up a last known network or
 * GPS fix. initilizeMap then places the markers and starts a background Route task that fetches
 * the route with GMapV2Direction and adds the line on the UI thread. Device coordinates are kept
 * in this screen's fields and also copied as strings into the shared Model, whose locationFetched
 * flag lets later screens skip the first network lookup.
 */
package com.tormenex.prime;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.priletec.AppUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class HospitalLocation extends FragmentActivity {
	
	/**
	 * Created in initilizeMap before the Route task starts, which then uses it from the background
	 * thread.
	 */
	GMapV2Direction md;
	private double lat;
	private double log;
	String latitudee, longitudee, hospname;
	GoogleMap mMap;
	/**
	 * Static, so every instance of this screen shares it; onDestroy removes this screen's listener
	 * from it.
	 */
	private static LocationManager locManager;
	Location location;
	Bundle bun;
	Model model;
	private View head, foo;
	private ImageButton dash;

	/**
	 * Device position used for the first marker and the route start; it stays 0.0 until the model
	 * or a location fix supplies a value.
	 */
	private double latitudeorginal = 0.0;
	private double longitudeorginal = 0.0;

	private String currentLatitude = "";
	private String currentLongitude = "";
	Location locationN;

	/**
	 * A fix copies its coordinates into the fields and the model; a disabled provider passes null,
	 * which leaves the last known values in place.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);

			System.out.println("Location Listener");

		}

		@Override
		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	private final LocationListener locationListener2 = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {

			updateWithNewLocation(location);

			System.out.println("Location Listener");
		}

		@Override
		public void onProviderDisabled(String provider) {

			updateWithNewLocation(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cliniclocation);

		model = (Model) getApplicationContext();

		// Lifts StrictMode's limits on this thread; the route request in initilizeMap runs in the
		// background.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// If the model holds no numeric coordinates, the device position stays 0,0 until
		// getLocation below finds a fix.
		try {
			latitudeorginal = Double.parseDouble(model.m_currentLatitude);
			longitudeorginal = Double.parseDouble(model.m_currentLongitude);
		} catch (Exception e) {
		}

		bun = getIntent().getExtras();
		// The extras must hold "latitude" and "longitude" as numeric strings, because the
		// parseDouble calls below throw on null or non-numeric text and onCreate would fail;
		// "12.97" becomes 12.97.
		latitudee = bun.getString("latitude");
		longitudee = bun.getString("longitude");
		hospname = bun.getString("clinicname");

		System.out.println("latitude===" + latitudee);
		System.out.println("clinic name" + hospname);

		lat = Double.parseDouble(latitudee);
		log = Double.parseDouble(longitudee);

		System.out.println("latt" + lat);
		System.out.println("log" + log);

		// header footer code
		head = findViewById(R.id.hp2);
		TextView htext = (TextView) head.findViewById(R.id.htext);
		htext.setText(hospname);

		foo = findViewById(R.id.fp2);
		dash = (ImageButton) foo.findViewById(R.id.dashboard);
		dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);

		// getLocation runs before initilizeMap so the device marker and route start use the newest
		// last known fix; fixes that arrive later update the fields but not markers already
		// placed.
		getLocation();

		try {
			// Any exception while setting up the map is printed and ignored, leaving the screen
			// without markers or route.
			initilizeMap();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On the first call mMap is null, so the else branch runs. It looks the map up from the
	 * fragment, and if the Maps app is installed and a map is available, it centres the camera on
	 * the destination, adds both markers and starts the route task. If the Maps app is absent, its
	 * store page opens instead and no map content is added. The first branch repeats the drawing
	 * without the installation check.
	 */
	private void initilizeMap() {

		if (mMap != null) {

			md = new GMapV2Direction();

			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			LatLng fromPosition = new LatLng(latitudeorginal, longitudeorginal);
			LatLng toPosition = new LatLng(lat, log);

			// Zoom level 10 is centred on the destination, not the device, so the centre stays in
			// view even while the device position is still 0,0.
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toPosition, 10));

			mMap.addMarker(new MarkerOptions().position(fromPosition).title(
					"Current Location"));

			mMap.addMarker(new MarkerOptions().position(toPosition)
					.title(hospname));

			// The route is fetched in the background with this screen's device and centre points;
			// every point it returns is added to the red line.
			new Route().execute(fromPosition, toPosition);

		} else {

		mMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		if (isGoogleMapsInstalled()) {
			if (mMap != null) {

				md = new GMapV2Direction();

				mMap = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map)).getMap();

				LatLng fromPosition = new LatLng(latitudeorginal, longitudeorginal);
				LatLng toPosition = new LatLng(lat, log);

				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toPosition, 10));

				mMap.addMarker(new MarkerOptions().position(fromPosition).title(
						"Current Location"));

				mMap.addMarker(new MarkerOptions().position(toPosition).title(hospname));

				new Route().execute(fromPosition, toPosition);

			}
		
		} else {
			
			final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse("market://details?id=com.google.android.apps.maps"));
			startActivity(intent);
		}

	}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is not installed, which
	 * becomes false here.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
			return true;
		} catch(PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * The model keeps the coordinates as text, so 51.5 becomes "51.5", which onCreate parses back
	 * the next time this screen opens.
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
	 * Works in two stages. The first runs only while model.locationFetched is false: it subscribes
	 * to network updates and takes the last known network fix. The second uses GPS when that
	 * provider is enabled and the network otherwise, again taking the last known fix. Updates are
	 * requested with 0 ms and 0 m minimums, so every change is delivered. Any exception, such as
	 * the one thrown when location permission is missing, ends its stage silently.
	 */
	public void getLocation() {
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		

		try {

			// Purpose: To get current location via NETWORK 

			if (!model.locationFetched) {

				locManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						locationListener);

				locationN = locManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (locationN != null) {

					latitudeorginal = locationN.getLatitude();
					longitudeorginal = locationN.getLongitude();

					model.m_currentLatitude = String.valueOf(latitudeorginal);

					model.m_currentLongitude = String.valueOf(longitudeorginal);

					// String.valueOf of a double never yields an empty string, so any network fix
					// marks the location as fetched, and later calls skip the first stage.
					if (!model.m_currentLatitude.equals("")) {
						model.locationFetched = true;
					}

					System.out.println("current latitudenet==="
							+ model.m_currentLatitude);
				}

			}

		} catch (Exception e) {
		}

		try {
			System.out.println("here 1" + model.m_currentLatitude);

			
			// Purpose: To Fetch location details via GPS

			boolean gpsBoolean = locManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			if (gpsBoolean) {

				// The same locationListener is registered again; LocationManager replaces the
				// earlier request for a listener already registered, so a single registration
				// remains for onDestroy to remove.
				locManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0,
						locationListener);

				// A GPS fix updates the fields and the model but, unlike the network path, does
				// not set locationFetched.
				location = locManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);

				System.out.println("here 2" + model.m_currentLatitude);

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
				// through network

				locManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						locationListener);

				locationN = locManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (locationN != null) {

					latitudeorginal = locationN.getLatitude();
					longitudeorginal = locationN.getLongitude();

					model.m_currentLatitude = String.valueOf(latitudeorginal);
					model.m_currentLongitude = String.valueOf(longitudeorginal);

					if (!model.m_currentLatitude.equals("")) {
						model.locationFetched = true;
					}

					System.out.println("current latitudenet==="
							+ model.m_currentLatitude);
				}
			}

		} catch (Exception e) {
		}

	}

	private void buildAlertMessageNoGps() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Allow Dr Marlow MC To Access Your Location")
				.setCancelable(false)
				.setPositiveButton("ALLOW",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {
								System.out
										.println("Reached inside allow click");
								final Intent in = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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

	public void footerClick(View v) {
		switch (v.getId()) {
		case R.id.website: {
			Model state = (Model) getApplicationContext();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state
					.getURL()));
			startActivity(i);
			break;
		}
		case R.id.settings: {
			AppUtils utilsNew = new AppUtils(HospitalLocation.this);
			System.out.println("check sign about us ="
					+ utilsNew.getLoginuserid());
			if (!utilsNew.getLoginuserid().equals("")) {
				System.out.println("check sign2");
				Intent n = new Intent(HospitalLocation.this, EditProfile.class);
				startActivity(n);
			} else {
				Intent i = new Intent(HospitalLocation.this, Signin.class);
				startActivity(i);
			}
			break;
		}
		case R.id.dashboard: {
			Intent i = new Intent(HospitalLocation.this, Dashboard.class);
			startActivity(i);
			break;
		}
		case R.id.info: {
			Intent i = new Intent(HospitalLocation.this, Info.class);
			startActivity(i);
			break;
		}
		case R.id.callemergency: {
			Intent i = new Intent(HospitalLocation.this, EmergencyCall.class);
			startActivity(i);
			break;
		}

		default:
			throw new RuntimeException("Unknow button ID");

		}

	}

	/**
	 * Opens a Google Maps driving-directions link from the device position to the centre. With no
	 * fix and a centre at 12.5, 77.6, the query reads saddr=0.0,0.0&daddr=12.5,77.6&mode=driving.
	 */
	public void directionClick(View view) {
		final Intent intent = new Intent(Intent.ACTION_VIEW)
				.setData(Uri
						.parse("http://maps.google.com/maps?saddr="
								+ latitudeorginal + "," + longitudeorginal
								+ "&daddr=" + lat + "," + log + "&mode=driving"));
		startActivity(intent);

	}

	public void settings(View view) {
		Intent i = new Intent(HospitalLocation.this, Signin.class);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/** Fetches the driving route between two points in the background and draws it in red. */
	private class Route extends AsyncTask<LatLng, Void, ArrayList<LatLng>> {
		@Override
		protected ArrayList<LatLng> doInBackground(LatLng... points) {
			// points[0] is the start and points[1] the destination, in the order initilizeMap
			// passes them to execute.
			Document doc = md.getDocument(points[0], points[1], "driving");

			System.out.println("docccccccccc===" + doc);

			return md.getDirection(doc);
		}

		@Override
		protected void onPostExecute(ArrayList<LatLng> directionPoint) {
			// onPostExecute runs on the UI thread, where adding to mMap is allowed. Each returned
			// point is joined in order into a 3-pixel red line, and an empty list yields a line
			// with no points.
			PolylineOptions rectLine = new PolylineOptions().width(3).color(
					Color.RED);

			for (int i = 0; i < directionPoint.size(); i++) {
				rectLine.add(directionPoint.get(i));

			}

			// Adding route on the map
			mMap.addPolyline(rectLine);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops updates to locationListener so location callbacks no longer reach a destroyed
		// screen.
		locManager.removeUpdates(locationListener);
	}

}
