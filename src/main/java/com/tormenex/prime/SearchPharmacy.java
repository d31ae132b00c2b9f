/*
 * Lets the user narrow a pharmacy search by country, state and city, then searches near the
 * device's location and opens PharmacyList with the results. Each pick starts the next network
 * lookup: the country list loads once and is cached in the application Model, choosing a country
 * loads its states, and choosing a state loads its cities. The readiness flags decide whether a
 * tap on a field opens a picker, starts a load or shows a message. The four AsyncTasks share the
 * static response, parserResp, neterror and pDialog fields. A Geocoder lookup pre-fills the
 * country field when its result matches the loaded list. Submitting refreshes the coordinates held
 * in Model and then runs the search.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own TextWatcher; setStrain attaches it to the country field, so any edit there
 * invalidates the loaded state and city lists.
 */
public class SearchPharmacy extends Activity implements TextWatcher {
	/**
	 * Set on the worker thread by whichever task ran last and read in its onPostExecute; true only
	 * when that run found no network, which picks the "No Network!" branch over the parser-error
	 * branch.
	 */
	private Boolean neterror = false;
	/**
	 * Dialog ids passed to showDialog, removeDialog and onCreateDialog: CON for the country
	 * picker, STA for states, CIT for cities.
	 */
	private final int CON = 1;
	private final int STA = 2;
	private final int CIT = 3;
	EditText city;
	EditText stateNew;
	AutoCompleteTextView country;
	/**
	 * Readiness flags, set true when the matching list has loaded; they decide whether a tap shows
	 * a picker or starts a load or a message, and afterTextChanged clears the state and city ones.
	 */
	boolean countryOK = false;
	boolean statesOK = false;
	boolean cityOK = false;

	/**
	 * True only while a state load started by tapping the state field is pending, so StateAsync
	 * opens the picker or "No States Found" only then and stays silent for a load started by
	 * choosing a country.
	 */
	boolean fromStateClick = false;
	/**
	 * Shared by all tasks; each onPreExecute replaces it, so an onPostExecute dismisses the most
	 * recently created progress dialog.
	 */
	ProgressDialog pDialog;
	AlertDialog alertDialog;
	static String response;
	/**
	 * Each list starts with one empty entry, so the adapter and pickers have a non-null array
	 * before any load.
	 */
	static String[] countryArray = new String[] { "" };
	static String[] stateArray = new String[] { "" };
	static String[] cityArray = new String[] { "" };
	static String[] clincname = new String[] { "" };
	/**
	 * Parse result of the latest task, where "1" means success; every task clears it to "" at the
	 * start of doInBackground and tests it in onPostExecute.
	 */
	static String parserResp = "";
	/**
	 * Parallel result arrays filled from Parser after a successful pharmacy search; the bundled
	 * ones go to PharmacyList under the keys set in Pharmacy.onPostExecute.
	 */
	static String[] aboutclinic;
	static String[] address1;
	static String[] address2;
	static String[] area;
	static String[] cityy;
	static String[] clincflag;
	static String[] contact;
	static String[] countryy;
	static String[] cusid;
	static String[] dep;
	static String[] distance;
	static String[] emaill;
	static String[] emergncyno;
	static String[] facebooklink;
	static String[] fid;
	static String[] gmap;
	static String[] googlelink;
	static String[] hpid;
	static String[] hpimageshow;
	static String[] latitude;
	static String[] longitude;
	static String[] photo;
	static String selectedHospid;
	static String selectedhosp;
	static String[] state;
	static String[] twitterlink;
	static String[] udate;
	static String[] uid;
	static String[] url;
	/**
	 * The country cache is read through appClass and the coordinates through model; both hold the
	 * application object cast to Model.
	 */
	Model appClass;
	boolean fromOnCreate = true;
	Model model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchhospital);
		model = (Model) getApplicationContext();
		model.pushFlag = false;

		countryOK = false;
		statesOK = false;
		cityOK = false;

		fromStateClick = false;
		fromOnCreate = true;

		appClass = (Model) getApplicationContext();

		country = (AutoCompleteTextView) findViewById(R.id.country);

		stateNew = (EditText) findViewById(R.id.state);

		city = (EditText) findViewById(R.id.city);

		// Picking a suggestion loads the states for the chosen country and hides the keyboard; any
		// failure while changing the input mode is ignored.
		country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An AsyncTask instance can run only once and execute throws while it runs, so a
				// non-running task is started here and StateAsync puts a fresh instance in
				// stateTask when it finishes.
				if (stateTask.getStatus() != AsyncTask.Status.RUNNING) {
					stateTask.execute("");
				}
				try {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				} catch (Exception e) {
				}

			}
		});
		TextView hp2 = (TextView) findViewById(R.id.hp2).findViewById(
				R.id.htext);
		hp2.setText("Find Pharmacy");

		ImageButton fp = (ImageButton) findViewById(R.id.fp2).findViewById(
				R.id.dashboard);
		fp.setBackgroundResource(R.drawable.dashbuttonselecterselected);

		// Fresh task instances; the state, city and pharmacy tasks replace themselves after each
		// run, while countryTask runs at most once per activity.
		countryTask = new CountryAsync();
		stateTask = new StateAsync();
		cityTask = new CityAsync();
		pharmacyTask = new Pharmacy();

		// Once the countries are loaded, any touch opens the full suggestion list; returning false
		// lets the field still take focus and place the cursor.
		country.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (countryOK) {
					country.showDropDown();
				}
				return false;
			}
		});
		// On press, with no states loaded, this starts a load and marks it as tap-driven so the
		// picker opens when it ends; otherwise it opens the picker. Returning false keeps the
		// EditText's own touch handling.
		stateNew.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					if (!statesOK) {
						fromStateClick = true;
						if (stateTask.getStatus() != AsyncTask.Status.RUNNING) {
							System.out.println("reached inside follower ");
							stateTask.execute("");
						}

					} else {
						showDialog(STA);
					}

					break;
				}
				return false;
			}

		});

		// Cities are only loaded after a state is picked, so a tap before then shows "No cities
		// found", and OK clears the field.
		city.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (cityOK) {
						showDialog(CIT);
					} else {

						System.out.println("city ethi");
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								SearchPharmacy.this);

						alertDialogBuilder
								.setMessage("No cities found")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												dialog.cancel();
												city.setText("");
												cityOK = false;
											}
										});

						alertDialog = alertDialogBuilder.create();
						if(!alertDialog.isShowing()){
							alertDialog.show();	
						}
					}

					break;
				}

				return false;
			}
		});

		// countryFlag marks that an earlier run already stored the country list in Model, so it is
		// reused without a network call.
		if (!appClass.countryFlag) {
			if (countryTask.getStatus() != AsyncTask.Status.RUNNING) {
				System.out.println("reached inside follower ");
				countryTask.execute("");
			}
		} else {
			countryArray = appClass.countryArrayGlobal;
			countryOK = true;
			setStrain();
		}

		/** Getting the current country from the stored coordinates **/

		// The country is looked up from the coordinates the Model holds. If it holds none, this
		// looks up 0, 0. The Geocoder may go to the network, so the lookup runs off the main
		// thread and the field is filled in on it.
		try {
			// A missing or unparsable value throws, is ignored and leaves the previous coordinate
			// in place.
			latitudeorginal = Double.parseDouble(model.m_currentLatitude);
			longitudeorginal = Double.parseDouble(model.m_currentLongitude);
		} catch (Exception e) {
		}
		System.out.println("current latotude====" + latitudeorginal);
		
		
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				Geocoder g = new Geocoder(SearchPharmacy.this, Locale.getDefault());
				
				try {
					
					 System.out.println("Reachedddddd");
					 List<Address> addresses = g.getFromLocation(latitudeorginal, longitudeorginal, 1);
					 // Only the first address is used; with none, gpscountry keeps its previous
					 // static value, which may come from an earlier instance of this activity.
					 if (addresses != null && !addresses.isEmpty()) {
						 Address address = addresses.get(0);
				    	 gpscountry=address.getCountryName();
				    	 System.out.println("country name===="+gpscountry); 
				    	}
					
				} catch (IOException err) {
					
					System.out.println("inside catch");
		
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Uses whatever countryArray holds when geocoding ends: if the list has not
				// arrived yet, it holds only "" and nothing is filled in. Only an exact match with
				// a listed name counts.
				if (Arrays.asList(countryArray).contains(gpscountry)) {
					 System.out.println("eeeeeeee");
					 country.setFocusable(false);
		             country.setFocusableInTouchMode(false);
		             // Each setText fires afterTextChanged, which clears statesOK and cityOK; no
		             // state load is started here, so the first state tap loads them.
		             country.setText("");
		             country.setFocusable(true);
		             country.setFocusableInTouchMode(true); 
		             country.setText(gpscountry);	
		             removeDialog(CON);
		            }
			}
		}.execute();
	}

	CountryAsync countryTask;

	StateAsync stateTask;

	CityAsync cityTask;
	Pharmacy pharmacyTask;

	/**
	 * Loads the country list; on success it caches the list in Model and binds it to the
	 * autocomplete field.
	 */
	private class CountryAsync extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user waits for the load to finish.
			pDialog = new ProgressDialog(SearchPharmacy.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchPharmacy.this)) {
					neterror = false;
					response = WebServices.selectCountry();
					System.out.println("responsee ofe register===" + response);
					// A null or empty reply leaves parserResp as "", so onPostExecute takes the
					// error branch with neterror false.
					if (response != null && response.length() > 0) {
						parserResp = Parser.countryResponse(response);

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

			// This checks the shared static parserResp, not the result argument. "1" from the
			// parser means success. doInBackground clears parserResp first, so an empty response,
			// no network or an exception reads as "".
			if (parserResp.equals("1")) {

				pDialog.dismiss();

				// The list is read from Parser only after countryResponse has reported success,
				// then stored in Model so later runs of the activity skip the request.
				countryArray = Parser.getCountryList();
				appClass.countryArrayGlobal = countryArray;
				appClass.countryFlag = true;
				countryOK = true;
				setStrain();

			} else if (neterror) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SearchPharmacy.this);

				alertDialogBuilder.setMessage("No Network!").setCancelable(
						false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();

				pDialog.dismiss();

			} else {
				pDialog.dismiss();
				String error = Parser.getRegError();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SearchPharmacy.this);

				alertDialogBuilder.setMessage(error).setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.cancel();
									}
								});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	/**
	 * Loads the states for the text in the country field; that text is sent as typed, whether or
	 * not it is a listed country.
	 */
	private class StateAsync extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(SearchPharmacy.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchPharmacy.this)) {
					neterror = false;
					response = WebServices.selectState(country
							.getText().toString());
					System.out.println("responsee ofe register===" + response);
					if (response != null && response.length() > 0) {
						parserResp = Parser.stateResponse(response);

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

			if (parserResp.equals("1")) {

				pDialog.dismiss();

				stateArray = Parser.getStateList();
				// Drops the cached state picker so the next showDialog(STA) builds it from the new
				// stateArray.
				removeDialog(STA);
				System.out.println("Statearry" + stateArray[0].toString());
				statesOK = true;
				// Opens the picker only for a tap-driven load; a load started by choosing a
				// country just marks the states as ready.
				if (fromStateClick) {
					fromStateClick = false;
					showDialog(STA);
				}

			} else if (neterror) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SearchPharmacy.this);

				alertDialogBuilder.setMessage("No Network!").setCancelable(
						false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
								statesOK = false;
							}
						});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();

				pDialog.dismiss();

			} else {
				pDialog.dismiss();
				Parser.getRegError();

				if (fromStateClick) {
					System.out.println("ivideyanu ippo 2");
					fromStateClick = false;
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SearchPharmacy.this);

					alertDialogBuilder.setMessage("No States Found")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
											stateNew.setText("");
											statesOK = false;
										}
									});

					alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}

			}

			// Runs after every outcome, so the next tap or country choice can start a new run.
			stateTask = new StateAsync();

		}
	}

	/**
	 * Loads the cities for the current country and state text; it is started only from the state
	 * picker.
	 */
	private class CityAsync extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(SearchPharmacy.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchPharmacy.this)) {
					neterror = false;
					response = WebServices.selectCity(country.getText()
							.toString(), stateNew.getText().toString());
					System.out.println("responsee ofe register===" + response);
					if (response != null && response.length() > 0) {
						parserResp = Parser.cityResponse(response);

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

			if (parserResp.equals("1")) {

				pDialog.dismiss();

				cityArray = Parser.getCityList();
				removeDialog(CIT);
				cityOK = true;

			} else if (neterror) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SearchPharmacy.this);

				alertDialogBuilder.setMessage("No Network!").setCancelable(
						false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
								city.setText("");
								cityOK = false;
							}
						});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();

				pDialog.dismiss();

			} else {
				pDialog.dismiss();
				cityOK = false;
				city.setText("");
				Parser.getRegError();
			}

			cityTask = new CityAsync();

		}
	}

	/**
	 * Runs the search with the three field texts, any of which may be empty, and the coordinates
	 * Model holds as strings.
	 */
	private class Pharmacy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(SearchPharmacy.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchPharmacy.this)) {
					neterror = false;
					response = WebServices.searchPharmacy(
							country.getText().toString(), stateNew.getText()
									.toString(), city.getText().toString(),
							model.m_currentLatitude,
							model.m_currentLongitude);

					if (response != null && response.length() > 0) {
						parserResp = Parser.hospitalResponse2(response);

					}
				} else {
					neterror = true;
					Toast.makeText(SearchPharmacy.this,
							"No Internet Connectivity", Toast.LENGTH_LONG)
							.show();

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

			// On success every result array is read from Parser, and the bundled ones start
			// PharmacyList; this activity stays open underneath.
			if (parserResp.equals("1")) {

				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				hpid = Parser.getHospId();
				cusid = Parser.getHospCusId();
				uid = Parser.getHospUid();
				clincflag = Parser.getHospClincFlag();
				clincname = Parser.getHospClincName();
				countryy = Parser.getHospCountry();
				cityy = Parser.getHospCity();
				state = Parser.getHospState();
				area = Parser.getHospArea();
				dep = Parser.getHospDep();
				photo = Parser.getHospPhoto();
				aboutclinic = Parser.getHospAboutClinic();
				contact = Parser.getHospContact();
				emergncyno = Parser.getHospENo();
				emaill = Parser.getHospEmail();
				url = Parser.getHospUrl();
				latitude = Parser.getHospLatitude();
				longitude = Parser.getHospLongitude();
				udate = Parser.getHospUdate();
				distance = Parser.getDistance();
				address1 = Parser.getAddress1();
				address2 = Parser.getAddress2();
				googlelink = Parser.getGoogle();
				facebooklink = Parser.getFacebook();
				twitterlink = Parser.getTwitter();
				hpimageshow = Parser.getImageShow();
				Intent i = new Intent(SearchPharmacy.this, PharmacyList.class);
				Bundle bundle = new Bundle();
				bundle.putStringArray("hpid", SearchPharmacy.hpid);
				bundle.putStringArray("cusid", cusid);
				bundle.putStringArray("uid", uid);
				bundle.putStringArray("clincflag", clincflag);
				bundle.putStringArray("clincname", clincname);
				bundle.putStringArray("countryy", countryy);
				bundle.putStringArray("cityy", cityy);
				bundle.putStringArray("state", state);
				bundle.putStringArray("area", area);
				bundle.putStringArray("latitude", latitude);
				bundle.putStringArray("longitude", longitude);
				bundle.putStringArray("contact", contact);
				bundle.putStringArray("emaill", emaill);
				bundle.putStringArray("url", url);
				bundle.putStringArray("dis", distance);
				bundle.putStringArray("Address1", address1);
				bundle.putStringArray("Address2", address2);
				bundle.putStringArray("facebooklink", facebooklink);
				bundle.putStringArray("twitterlink", twitterlink);
				bundle.putStringArray("googlelink", googlelink);
				bundle.putStringArray("ImageShow", hpimageshow);
				bundle.putStringArray("Image", photo);
				i.putExtras(bundle);
				startActivity(i);

			} else if (neterror) {
				Toast.makeText(SearchPharmacy.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();

			} else {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				Parser.getRegError();
				Toast.makeText(SearchPharmacy.this, "No pharmacies found",
						Toast.LENGTH_LONG).show();
				country.setText("");
				stateNew.setText("");
				city.setText("");
				cityOK = false;
			}
			// Called after every branch, so the progress dialog also closes in the no-network
			// case.
			pDialog.dismiss();

			// A fresh task replaces the finished one, so Submit can search again.
			pharmacyTask = new Pharmacy();

		}
	}

	private static LocationManager locManager;
	/**
	 * Writes each new fix into Model; a disabled provider passes null, which updateWithNewLocation
	 * ignores, so the last coordinates stay.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);

		}

		@Override
		public void onProviderDisabled(String s) {

			updateWithNewLocation(null);
		}

		@Override
		public void onProviderEnabled(String s) {

		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {

		}
	};
	/**
	 * Zero until a fix or Model's coordinates are read, so the Geocoder lookup in onCreate can run
	 * at 0, 0.
	 */
	private double latitudeorginal = 0, longitudeorginal = 0;
	private String currentLatitude = "", currentLongitude = "";
	Location location, locationN;
	static String gpscountry;

	/**
	 * Stores the fix both here and in Model as decimal strings, for example 12.5 becomes "12.5";
	 * the search later sends those strings.
	 */
	private void updateWithNewLocation(Location location) {
		if (location != null) {
			latitudeorginal = location.getLatitude();
			longitudeorginal = location.getLongitude();

			model.m_currentLatitude=String.valueOf(latitudeorginal);
			model.m_currentLongitude=String.valueOf(longitudeorginal);
		}

	}

	private final LocationListener locationListener2 = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
			System.out.println("Location Listener");

		}

		@Override
		public void onProviderDisabled(String s) {

			updateWithNewLocation(null);

		}

		@Override
		public void onProviderEnabled(String s) {

		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {

		}
	};

	/**
	 * Takes a network fix once per Model lifetime, then prefers GPS when it is enabled, and
	 * finally starts the search. An exception in either block is swallowed, so the search still
	 * runs with whatever coordinates Model holds.
	 */
	public void getLocation() {
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// locationFetched is set once a network fix is stored, so later calls skip this first
			// network request.
			if (!model.locationFetched) {
				locManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						locationListener);
				locationN = locManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (locationN != null) {
					latitudeorginal = locationN.getLatitude();
					longitudeorginal = locationN.getLongitude();
					model.m_currentLatitude=String.valueOf(latitudeorginal);
					model.m_currentLongitude=String.valueOf(longitudeorginal);
					if (!model.m_currentLatitude.equals(""))
						model.locationFetched = true;
					System.out.println("current latitudenet===" + model.m_currentLatitude);
				}
			}
		} catch (Exception e) {
		}
		try {
			System.out.println("here 1" + model.m_currentLatitude);
			// When GPS is on, its last known fix replaces any network values taken above.
			// Otherwise the network provider is asked again. Either way, the listener keeps
			// updating the Model afterwards, until onDestroy removes its updates.
			if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, locationListener);
				location = locManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				System.out.println("here 2" + model.m_currentLatitude);
				if (location != null) {
					latitudeorginal = location.getLatitude();
					longitudeorginal = location.getLongitude();
					model.m_currentLatitude=String.valueOf(latitudeorginal);
					model.m_currentLongitude=String.valueOf(longitudeorginal);
					System.out.println("current latitudegps===" + model.m_currentLatitude);
					System.out.println("current longitudegps===" + model.m_currentLongitude);
				}
			} else {
				locManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						locationListener);
				locationN = locManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (locationN != null) {
					latitudeorginal = locationN.getLatitude();
					longitudeorginal = locationN.getLongitude();
					model.m_currentLatitude=String.valueOf(latitudeorginal);
					model.m_currentLongitude=String.valueOf(longitudeorginal);
					if (!model.m_currentLatitude.equals(""))
						model.locationFetched = true;
					System.out.println("current latitudenet===" + model.m_currentLatitude);
				}

			}

		} catch (Exception e) {
		}
		// The search starts at once with the last known fixes; fixes that arrive later only update
		// Model for the next search.
		if (pharmacyTask.getStatus() != AsyncTask.Status.RUNNING) {
			pharmacyTask.execute("");
		}

	}

	/**
	 * ALLOW opens the system location settings with request code 1, which onActivityResult checks;
	 * DENY just closes the dialog.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Allow Prime Healthcare Group To Access Your Location")
				.setCancelable(false)
				.setPositiveButton("ALLOW",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {
								System.out
										.println("Reached inside allow click");
								Intent in = new Intent(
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

	/**
	 * Only when both the result code and the request code are 1 does it register the GPS listener
	 * and store the last GPS fix in Model.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case 1:
			switch (requestCode) {
			case 1:
				locManager = (LocationManager) this
						.getSystemService(Context.LOCATION_SERVICE);
				locManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, locationListener);
				Location location = locManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					latitudeorginal = location.getLatitude();
					longitudeorginal = location.getLongitude();
					model.m_currentLatitude=String.valueOf(latitudeorginal);
					model.m_currentLongitude=String.valueOf(longitudeorginal);
					System.out.println("current latitude===" + model.m_currentLatitude);
					System.out.println("current longitude===" + model.m_currentLongitude);
				}
				break;
			default:
				break;
			}
		}

	}

	public void CountryClick(View v) {
	}

	/**
	 * Click handler for the footer buttons. Settings opens EditProfile when a login id is stored
	 * and Signin when it is empty; any other view id throws.
	 */
	public void footerClick(View v) {
		switch (v.getId()) {
		case R.id.website:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appClass.getURL()));
	        startActivity(i);
			break;
		case R.id.dashboard:
			i = new Intent(this, Dashboard.class);
			startActivity(i);
			break;
		case R.id.settings:
			AppUtils utilsNew=new AppUtils(this);
			System.out.println("check sign about us ="+utilsNew.getLoginuserid());
			if(!utilsNew.getLoginuserid().equals("")){
				System.out.println("check sign2");
				Intent n = new Intent(this, EditProfile.class);
				startActivity(n);
			}else{
				i = new Intent(this, Signin.class);
				startActivity(i);
			}
			break;

		case R.id.info:
			i = new Intent(this, Info.class);
			startActivity(i);
			break;
			case R.id.callemergency:
			i = new Intent(this, EmergencyCall.class);
			startActivity(i);
			break;
		default:

			throw new RuntimeException("Unknow button ID");
		}

	}

	public void settings(View view) {
		Intent i = new Intent(this, Signin.class);
		startActivity(i);
	}

	/**
	 * Builds each picker from the array it holds at build time and returns null for an unknown id;
	 * callers remove the dialog after reloading an array so it is rebuilt.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert;
		AlertDialog cityAlert;
		switch (id) {
		case CON:
			final AlertDialog.Builder countryBuilder = new AlertDialog.Builder(this);
			countryBuilder.setTitle("Select Country");
			countryBuilder.setItems(countryArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							country.setText(countryArray[item]);
							// Managed dialogs are cached by id. Removing the dialog makes
							// onCreateDialog build it again from the current array the next time
							// it is shown. The state and city tasks do the same when they reload
							// stateArray or cityArray.
							removeDialog(CON);
						}
					});
			alert = countryBuilder.create();

			return alert;
		case STA:
			final AlertDialog.Builder stateBuilder = new AlertDialog.Builder(this);
			stateBuilder.setTitle("Select State");
			stateBuilder.setItems(stateArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							// Picking a state is the only place cities are loaded, using the
							// country and state texts as they stand after this setText.
							fromStateClick = false;
							stateNew.setText(stateArray[item]);

							if (cityTask.getStatus() != AsyncTask.Status.RUNNING) {
								cityTask.execute("");
							}

							removeDialog(STA);
						}
					});
			alert = stateBuilder.create();
			return alert;
		case CIT:
			final AlertDialog.Builder cityBuilder = new AlertDialog.Builder(this);
			cityBuilder.setTitle("Select City");
			cityBuilder.setItems(cityArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					city.setText(cityArray[item]);
					removeDialog(CIT);
				}
			});

			cityAlert = cityBuilder.create();
			return cityAlert;
		}
		return null;
	}

	/**
	 * Fires on any change to the country text, whether typed, picked or set in code; the state and
	 * city texts stay, but the next taps reload their lists.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		statesOK = false;
		cityOK = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Attaches the watcher and the country adapter; it is called from onCreate when the list is
	 * cached and from CountryAsync once it loads.
	 */
	public void setStrain() {
		country.addTextChangedListener(this);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, countryArray);

		country.setAdapter(adapter);
	}

	/**
	 * Refreshes the coordinates in Model first, because getLocation starts the pharmacy search
	 * itself at its end.
	 */
	public void submitClicked(View v) {
		System.out.println("lanLon"+model.m_currentLatitude+" n "+model.m_currentLongitude);
		getLocation();

	}
	
	@Override
	   public void onBackPressed() {
		   finish();
	   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}
}
