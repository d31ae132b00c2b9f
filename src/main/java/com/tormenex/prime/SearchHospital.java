/*
 * Lets the user pick a country, state and city for a medical-centre search and sends that, with
 * the device location, to a web service, opening HospitalList with the results. The pickers are
 * filled by a chain of AsyncTasks: CountryAsync loads the country list or reuses the one cached on
 * the application object, picking a country or touching the state field runs StateAsync, and
 * picking a state runs CityAsync. Each of these stores its list in a static array and sets a ready
 * flag that the touch handlers check before opening a picker dialog. getLocation, called from
 * onCreate and from the submit button, reads the last known network or GPS fix into the shared
 * Model and then starts the Hospital task. A background Geocoder lookup prefills the country when
 * the current location's country is in the loaded list, and the tasks share the static response
 * strings, the neterror flag and, except Hospital, one progress dialog.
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
 * Implements TextWatcher only so setStrain can register it on the country field.
 */
public class SearchHospital extends Activity implements TextWatcher {
	/**
	 * Shared by all four tasks: each doInBackground clears parserResp and then sets it to the
	 * parser's status, where "1" is the only value treated as success; response holds the raw
	 * reply last received.
	 */
	static String response,parserResp = "";

	/**
	 * Dialog ids passed to showDialog and turned into pickers by onCreateDialog.
	 */
	private final int CON = 1, STA = 2, CIT = 3;
	ProgressDialog pDialog;
	/**
	 * Static, so they outlive the activity and are shared by every instance; the one-empty-string
	 * arrays stand until a task replaces them with a parsed list.
	 */
	static String[] countryArray = { "" }, stateArray = { "" },
			cityArray = { "" };

	AlertDialog alertDialog;
	/**
	 * Set by whichever task last ran doInBackground: true when no network was available, so its
	 * onPostExecute shows the network message instead of the parse failure handling.
	 */
	private Boolean neterror=false;

	/**
	 * Each field holds one single-use task; StateAsync, CityAsync and Hospital put a fresh
	 * instance back at the end of onPostExecute, so the status checks before each execute only see
	 * PENDING or RUNNING.
	 */
	CountryAsync countryTask;
	StateAsync stateTask;
	CityAsync cityTask;
	Hospital hospitalTask;

	/* Hospital data arrays */
	static String[] hpid, cusid, uid, clincflag, clincname, countryy, cityy,
			state, area, dep, photo, aboutclinic, contact, emergncyno,
			emaill, url, latitude, longitude, udate, distance, address1,
			address2, facebooklink, twitterlink, googlelink, hpimageshow;

	AutoCompleteTextView country;
	EditText stateNew, city;
	/**
	 * Ready flags: each turns true once the matching array holds a parsed list; afterTextChanged
	 * on the country field resets the state and city ones so those lists are fetched again for the
	 * new country.
	 */
	boolean countryOK = false, statesOK = false, cityOK = false;
	/**
	 * fromStateClick marks a state fetch started by touching the state field, so StateAsync opens
	 * the picker, or a "No States Found" message, when it finishes; fetches started by a country
	 * pick leave it false and load silently.
	 */
	boolean fromStateClick = false, fromOnCreate = true;

	/**
	 * Both hold the same application object cast to Model, which keeps the location strings, the
	 * cached country list and the locationFetched flag beyond this activity.
	 */
	Model model,appClass;

	/* Location Data */
	private static LocationManager locManager;
	/**
	 * Last coordinates read by getLocation or the listeners; they stay 0 until a fix arrives, and
	 * the Geocoder lookup in onCreate uses whatever they hold when it runs.
	 */
	private double latitudeorginal=0;
	private double longitudeorginal=0;

	static String selectedHospid, selectedhosp;
	private String currentLatitude = "",currentLongitude = "";
	Location location,locationN;
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchhospital);

		/* Getting Global variables */
		model = (Model) getApplicationContext();

		/* Initialise the Boolean Vari */
		countryOK = false;
		// The flags are reset here but the static arrays are not, so lists from an earlier
		// instance stay in place until a task replaces them; with statesOK and cityOK false they
		// are fetched again before use.
		statesOK = false;
		cityOK = false;
		fromStateClick = false;
		fromOnCreate = true;
		/* End of Initialisation */
		
		appClass = (Model) getApplicationContext();
	

		// The country field offers the loaded names as autocomplete suggestions once setStrain has
		// attached the adapter.
		country = (AutoCompleteTextView) findViewById(R.id.country);
		stateNew = (EditText) findViewById(R.id.state);
		city = (EditText) findViewById(R.id.city);
		
		country.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
		    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3){
      	    	 // Picking a suggestion loads that country's states in the background with
      	    	 // fromStateClick left false, so no picker opens by itself; a pick made while a
      	    	 // state fetch is running starts nothing new.
      	    	 if( stateTask.getStatus()!= AsyncTask.Status.RUNNING ) {
						stateTask.execute("");
					    }
				// Any exception from changing the soft input mode is swallowed so the pick still
				// completes.
				try {
					// hide the soft keyboard
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				} catch (Exception e) {
				}
		    }
		});
		
			    

		// A local name for the same application object as the model field.
		Model model = (Model) getApplicationContext();
		model.pushFlag = false;

		View header2 = findViewById(R.id.hp2);
		TextView txt = (TextView) header2.findViewById(R.id.htext);
		txt.setText("Find Medical Centre");

		View footer2 = findViewById(R.id.fp2);
		ImageButton myImageButton = (ImageButton) footer2
				.findViewById(R.id.dashboard);
		myImageButton.setBackgroundResource(R.drawable.dashbuttonselecterselected);

		countryTask = new CountryAsync();
		stateTask = new StateAsync();
		cityTask = new CityAsync();
		hospitalTask = new Hospital();

		country.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The dropdown is forced open only after the country list has loaded; returning
				// false lets the view handle the touch as usual.
				if (countryOK) {
					country.showDropDown();
				}

				return false;
			}
		});

		stateNew.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				// Only ACTION_DOWN is acted on, so one tap starts at most one fetch or opens one
				// picker. Before states are loaded the tap sets fromStateClick and starts
				// StateAsync; if a fetch is already running only the flag is set, and that running
				// fetch opens the picker when it ends.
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

		city.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Cities are fetched only after a state is picked in the STA dialog, so until
					// that fetch succeeds a tap shows "No cities found" instead of a picker.
					if (!cityOK) {
						System.out.println("city ethi");
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( SearchHospital.this);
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
						if (!alertDialog.isShowing()) {
							alertDialog.show();
						}
					} else {
						showDialog(CIT);
					}

					break;
				}

				return false;
			}
		});
		
		

		// The country list is requested until one fetch succeeds; CountryAsync then stores it with
		// countryFlag on the application object, and later instances reuse that list without a
		// request.
		if (!appClass.countryFlag){
			if( countryTask.getStatus()!= AsyncTask.Status.RUNNING ) {
				System.out.println("reached inside follower ");
				countryTask.execute("");
			}
	    }
		else
		{
			countryArray = appClass.countryArrayGlobal;
			countryOK = true;
			setStrain();
			
		}
		// getLocation also starts the Hospital task, so opening the screen runs a search at once
		// with whatever the three fields hold at that point and the location strings then in the
		// Model.
		getLocation();
		
		System.out.println("current latotude===="+latitudeorginal);
		
		// The Geocoder may go to the network, so the country is looked up off the main thread
		// and filled in on it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
	    Geocoder gcd = new Geocoder(SearchHospital.this, Locale.getDefault());
	       	try {
	       		System.out.println("Reachedddddd");

	       		// Asks for at most one address for the coordinates getLocation just read; if no
	       		// fix was found they are still 0.
	       		List<Address> addresses=gcd.getFromLocation(latitudeorginal,longitudeorginal,1);
	       		if (addresses != null)  
	    	    {  
	    	          if (!addresses.isEmpty())  
	    	          {  

	    	        	 
	    	        	  // gpscountry is static and is not cleared before the lookup, so when no
	    	        	  // address comes back or an IOException is thrown it keeps its earlier
	    	        	  // value, null on the first run.
	    	        	  gpscountry=addresses.get(0).getCountryName();
	    	        	  System.out.println("country name===="+gpscountry);
	    	        
	    	          }  
	    	    }  
	    	    boolean t = isPresent();
	    	    System.out.println("t===="+t);
	       		 

			} catch (IOException e1) {
				System.out.println("inside catch");
				
			} 
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
	       	// Tasks run in turn, so a CountryAsync started above has finished; if it failed,
	       	// countryArray is still the one-empty-string placeholder and the field is left empty.
	       	if (Arrays.asList(countryArray).contains(gpscountry)) {
	       		System.out.println("eeeeeeee");
	       		// The field is made non-focusable around the clear and refilled after; with the
	       		// watcher registered by setStrain, each setText fires afterTextChanged, resetting
	       		// statesOK and cityOK so the next tap on the state field fetches states for this
	       		// country. The dropdown the new text may open is closed afterwards.
	       		country.setFocusable(false);
			    country.setFocusableInTouchMode(false);
        		country.setText("");
        		country.setFocusable(true);
			    country.setFocusableInTouchMode(true);
        		country.setText(gpscountry);
	       		country.dismissDropDown();
	       		
	    	  }
			}
		}.execute();

	}
	
	
	/**
	 * Returns false in every case.
	 */
	public static boolean isPresent() {
		  boolean test = false;
		
     System.out.println("test===="+test);
		return test;
		
		}
	
	/**
	 * Copies a fix into the fields and into the Model as strings; a null location, as passed when
	 * a provider is disabled, leaves the last values in place.
	 */
	private void updateWithNewLocation(Location location) {
		if (location != null) {
			latitudeorginal = location.getLatitude();
			longitudeorginal  = location.getLongitude();
			model.m_currentLatitude=String.valueOf(latitudeorginal);
			model.m_currentLongitude=String.valueOf(longitudeorginal);
			
		}
		
	}
	
	

	/**
	 * Registered for both the network and GPS providers in getLocation and removed in onDestroy;
	 * every fix replaces the stored coordinates.
	 */
	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
			
		}

		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * Same handling as locationListener, plus a log line for each fix.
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

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	
	

	/**
	 * The first block runs only while Model.locationFetched is false and uses the network
	 * provider's last fix. The second block runs every time: with GPS enabled its last fix, if
	 * any, overrides the network one, otherwise the network provider is read again. Both blocks
	 * swallow any exception, such as a missing provider or permission, so the search below still
	 * starts with whatever coordinates the Model holds.
	 */
	public void getLocation() {
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try{
		if(!model.locationFetched)
		{
		// A 0 ms and 0 m minimum asks for every update the provider offers; the same listener
		// object is used for every registration.
		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0, 0,  locationListener);
     
		locationN = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (locationN != null) {
			latitudeorginal = locationN.getLatitude();
			longitudeorginal  = locationN.getLongitude();
			model.m_currentLatitude=String.valueOf(latitudeorginal);
			model.m_currentLongitude=String.valueOf(longitudeorginal);
			// String.valueOf of a double is never empty, so this sets locationFetched whenever a
			// network fix exists.
			if (!(model.m_currentLatitude).equals(""))
				model.locationFetched =true;
			System.out.println("current latitudenet===" + model.m_currentLatitude);
			
		}
	
		
		}
		}catch(Exception e)
		{
		
		}
		

		 try
		 {
			System.out.println("here 1" + model.m_currentLatitude);
		if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,0, 0,  locationListener);
			
			 location = locManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			 System.out.println("here 2" + model.m_currentLatitude);
			if (location != null) {
				latitudeorginal = location.getLatitude();
				longitudeorginal  = location.getLongitude();
				model.m_currentLatitude=String.valueOf(latitudeorginal);
				model.m_currentLongitude=String.valueOf(longitudeorginal);
				
				System.out.println("current latitudegps===" + model.m_currentLatitude);
				System.out.println("current longitudegps===" + model.m_currentLongitude);
				
				
			}
		} else {
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0, 0,  locationListener);
			locationN = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (locationN != null) {
				latitudeorginal = locationN.getLatitude();
				longitudeorginal  = locationN.getLongitude();
				model.m_currentLatitude=String.valueOf(latitudeorginal);
				model.m_currentLongitude=String.valueOf(longitudeorginal);
				if (!(model.m_currentLatitude).equals(""))
					model.locationFetched =true;
				
				System.out.println("current latitudenet===" + model.m_currentLatitude);
				
			}
		}
		} catch(Exception e)
		{
			
		}
		
		
		// execute() sets the status to RUNNING at once, so a second submit during a search is
		// skipped instead of throwing.
		if (hospitalTask.getStatus() != AsyncTask.Status.RUNNING) {
			hospitalTask.execute("");
		}

	}

	/**
	 * Offers to open the system location settings; ALLOW starts them with request code 1, which
	 * onActivityResult checks.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Allow Demo Medical Network To Access Your Location")
				.setCancelable(false)
				.setPositiveButton("ALLOW",
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								
								System.out.println("Reached inside allow click"); 
								Intent in = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(in, 1);

							}
						})
				.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	super.onActivityResult(requestCode, resultCode, data);
    	// Both the result code and the request code must equal 1 before GPS is registered and its
    	// last fix read; any other result leaves the location as it was.
    	if (resultCode == 1) { 
    		switch (requestCode) { 
    		case 1: 
    			
    			locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0, 0,  locationListener);
    			Location location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    			if (location != null) {
    				latitudeorginal = location.getLatitude();
    				longitudeorginal  = location.getLongitude();
    				model.m_currentLatitude=String.valueOf(latitudeorginal);
    				model.m_currentLongitude=String.valueOf(longitudeorginal);
    				System.out.println("current latitude===" + model.m_currentLatitude);
    				System.out.println("current longitude===" + model.m_currentLongitude);
    				 
    			}
    		break;
    		} 
    	} 
    }
	


	/* Onclick Methods */
	public void CountryClick(View v) {
	}

	public void footerClick(View v) {
		Intent i;
		// Dispatches the footer buttons by view id; an id without a case throws, so a new button
		// wired to this handler needs its own case.
		switch (v.getId()) {
		case R.id.website:
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(appClass.getURL()));
			startActivity(i);
			break;

		case R.id.settings:
			AppUtils utilsNew = new AppUtils(this);
			System.out.println("check sign about us =" + utilsNew.getLoginuserid());
			// A non-empty login user id from AppUtils counts as signed in and opens EditProfile;
			// otherwise the Signin screen opens.
			if (!utilsNew.getLoginuserid().equals("")) {
				System.out.println("check sign2");
				Intent n = new Intent(this, EditProfile.class);
				startActivity(n);
			} else {
				i = new Intent(this, Signin.class);
				startActivity(i);
			}
			break;
		case R.id.dashboard:

				i = new Intent(this, Dashboard.class);
				startActivity(i);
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
		Intent i;
		i = new Intent(SearchHospital.this, Signin.class);

		startActivity(i);
	}
	/* End of onClick Methods */

	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity caches a dialog per id after its first showDialog, so each list is read
		// into it once; removeDialog after a pick or a fresh load drops the cached dialog so the
		// next showDialog rebuilds it from the current array. An id with no case returns null.
		AlertDialog alert = null;
		AlertDialog.Builder countryBuilder;
		switch (id) {
		case CON:
			countryBuilder = new AlertDialog.Builder(this);
			countryBuilder.setTitle("Select Country");

			countryBuilder.setItems(countryArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					country.setText(countryArray[item]);
					removeDialog(CON);
				}

			});
			alert = countryBuilder.create();
			break;
		case STA:
			AlertDialog.Builder stateBuilder = new AlertDialog.Builder(this);
			stateBuilder.setTitle("Select State");

			stateBuilder.setItems(stateArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					
					// Picking a state fills the field and fetches that state's cities, which the
					// city field needs before it opens its picker.
					fromStateClick = false;
					stateNew.setText(stateArray[item]);
					if (cityTask.getStatus() != AsyncTask.Status.RUNNING) {
						
						cityTask.execute("");
					}
					removeDialog(STA);
				}
			});
			alert = stateBuilder.create();
			break;
		case CIT:
			AlertDialog.Builder cityBuilder = new AlertDialog.Builder(this);
			cityBuilder.setTitle("Select City");

			cityBuilder.setItems(cityArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					city.setText(cityArray[item]);
					removeDialog(CIT);
				}
			});
			alert = cityBuilder.create();
			break;
		}
		return alert;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit to the country field invalidates the loaded states and cities: the state field
		// fetches again on its next tap, and the city field refuses until a state is picked again.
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
	 * Called at most once per instance, after countryArray holds a real list, either from the
	 * cache in onCreate or from a successful CountryAsync.
	 */
	public void setStrain()
	{
		country.addTextChangedListener(this);
		country.setAdapter(new ArrayAdapter<String>
		  (this,android.R.layout.simple_dropdown_item_1line,countryArray));
	}
	
	public void submitClicked(View v)
	{
		 // Starts a new search with the current field values; getLocation re-reads the location
		 // first and then runs the Hospital task.
		 System.out.println("lanLon"+model.m_currentLatitude+" n "+model.m_currentLongitude);
		 
		getLocation();
		
	}
	static String gpscountry;
	/**
	 * Blocking form of the lookup run in onCreate: it waits on the Geocoder on the calling thread
	 * and stores the first address's country in gpscountry, leaving it unchanged on IOException or
	 * when no address is found.
	 */
	public static void getCountryName(Context context, double latitude, double longitude) {
		Geocoder gcd = new Geocoder(context, Locale.getDefault());  
       	try {
       		  System.out.println("reachedddd");
       		List<Address> addresses=gcd.getFromLocation(latitude,longitude,1);
       		if (addresses != null)  
    	    {  
    	          if (!addresses.isEmpty())  
    	          {	  
    	        	  System.out.println("reachedddd11");
    	        	  gpscountry=addresses.get(0).getCountryName();
    	        	  System.out.println("countryyy nameeeeeeee"+gpscountry);
    	          }  
    	    }  
		} catch (IOException e) {
			
		}  
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeUpdates drops every registration of this listener, covering both the network and
		// GPS requests made in getLocation.
		locManager.removeUpdates(locationListener);
	}
	
	//Async task
	private class CityAsync extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// The dialog goes into the activity's shared pDialog field, as in CountryAsync and
			// StateAsync, and is dismissed through that field in onPostExecute.
			pDialog = new ProgressDialog(SearchHospital.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {

			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchHospital.this)) {
					
					neterror = false;
					// Cities are requested for the country and state texts as they are when the
					// task runs.
					response = WebServices.selectCity(country.getText()
							.toString(), stateNew.getText().toString());

					System.out.println("responsee ofe register==="
							+ response);
					if (null != response && response.length() > 0) {
						parserResp = Parser.cityResponse(response);
					}
				}
				else {
					
					neterror=true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// parserResp is cleared above, so after a network error, an empty response or an
			// exception this returns "".
			return parserResp;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {
			// On success the cached CIT dialog is dropped so the next tap builds a picker from the
			// new list; on failure the city field is cleared and cityOK stays false, so the field
			// shows "No cities found".
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				cityArray = Parser.getCityList();
				removeDialog(CIT);
				cityOK = true;
			} else if(neterror)
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SearchHospital.this);
				alertDialogBuilder
						.setMessage("No Network!")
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
				alertDialog.show();
				pDialog.dismiss();
			}
			else {
				pDialog.dismiss();
				cityOK = false;
				city.setText("");
				Parser.getRegError();

			}
			// Replaces the spent task so the next state pick can start a city fetch.
			cityTask = new CityAsync();
		}
	}

	/**
	 * Loads the country list; on success it is cached on the application object so later instances
	 * skip the request.
	 */
	private class CountryAsync extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(SearchHospital.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {

			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchHospital.this)) {
					
					neterror = false;
					response = WebServices.selectCountry();

					System.out.println("responsee ofe register==="
							+ response);
					if (null != response && response.length() > 0) {
						parserResp = Parser.countryResponse(response);
					}
				} else {
					
					neterror=true;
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
			// This checks the task's own result; the Hospital task may have replaced parserResp.
			if (result.equals("1")) {
				pDialog.dismiss();
				countryArray = Parser.getCountryList();
				appClass.countryArrayGlobal=countryArray;
				appClass.countryFlag=true;
				countryOK = true;
				setStrain();
			} else if(neterror)
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( SearchHospital.this);
				alertDialogBuilder.setMessage("No Network!")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											
											}
										});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				pDialog.dismiss();
			}
			else {
				pDialog.dismiss();
				// On a parse failure the parser's error text is shown; the list stays the
				// placeholder and countryOK stays false, so taps on the country field do not force
				// the dropdown.
				String error = Parser.getRegError();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( SearchHospital.this);
				alertDialogBuilder.setMessage(error)
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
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
	 * Runs the search with the three field texts and the Model's location strings and, on success,
	 * opens HospitalList with the results.
	 */
	private class Hospital extends AsyncTask<String, Void, String> {
		// Its own dialog, as CountryAsync may show one at the same time.
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(SearchHospital.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {

			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchHospital.this)) {
					
					neterror = false;
					// The texts are read when the task runs; when started from onCreate they are
					// those the fields held before any prefill.
					response = WebServices.searchHospital(
							country.getText().toString(), stateNew.getText()
									.toString(), city.getText().toString(),model.m_currentLatitude,model.m_currentLongitude);

					if (null != response && response.length() > 0) {
						parserResp = Parser.hospitalResponse2(response);
					}
				} else {
					
					neterror=true;
					Toast.makeText(SearchHospital.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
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
			if (parserResp.equals("1")) 
			{
				if (pDialog.isShowing())
					pDialog.dismiss();
				// On success each Parser getter supplies one array per hospital attribute, kept in
				// the static fields and passed on in the bundle below.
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
				facebooklink = Parser.getFacebook();
				twitterlink = Parser.getTwitter();
				googlelink = Parser.getGoogle();
				hpimageshow = Parser.getImageShow();
				
				System.out.println("addressssss11111===" + address1[0]);

				Intent i = new Intent(SearchHospital.this,
						HospitalList.class);

				// Some keys differ from the field names: distance goes under "dis" and photo under
				// "Image"; dep, aboutclinic, emergncyno and udate are kept only in the static
				// fields and not put in the bundle.
				Bundle bundle = new Bundle();
				bundle.putStringArray("hpid", hpid);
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
				bundle.putStringArray("Facebook", facebooklink);
				bundle.putStringArray("Twitter", twitterlink);
				bundle.putStringArray("Google", googlelink);
				bundle.putStringArray("ImageShow", hpimageshow);
				bundle.putStringArray("Image", photo);

				i.putExtras(bundle);
				startActivity(i);

			}
			else if(neterror)
			{
				
				// The progress dialog is left for the dismiss after this if-chain.
				Toast.makeText(SearchHospital.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				
			}
			else {
				if (pDialog.isShowing())
					pDialog.dismiss();
				Parser.getRegError();

				Toast.makeText(SearchHospital.this, "No Hospitals Found", Toast.LENGTH_LONG).show();
				// Clearing the country text also fires afterTextChanged once setStrain has run,
				// resetting statesOK along with the cityOK cleared here.
				country.setText("");
				stateNew.setText("");
				city.setText("");
				cityOK = false;
			}
			// Dismissing a dialog that is no longer showing does nothing, so this closes it on
			// every branch, the network-error one included.
			pDialog.dismiss();
			hospitalTask = new Hospital();

		}
	}

	/**
	 * Loads the states for the typed or picked country and, when the fetch came from a tap on the
	 * state field, opens the picker or reports that none were found.
	 */
	private class StateAsync extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(SearchHospital.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {

			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(SearchHospital.this)) {
					
					neterror = false;
					// States are requested for the country text as it is when the task runs,
					// whether it came from a suggestion or was typed.
					response = WebServices.selectState(country.getText()
							.toString());
					System.out.println("responsee ofe register==="
							+ response);
					if (null != response && response.length() > 0) {
						parserResp = Parser.stateResponse(response);
					}
				} else {
					
					neterror=true;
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
			// Dropping the cached STA dialog before any showDialog makes the picker list the new
			// states.
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				stateArray = Parser.getStateList();
				removeDialog(STA);
				System.out.println("Statearry" + stateArray[0].toString());
				statesOK = true;
				if (fromStateClick) {
					fromStateClick = false;
					showDialog(STA);
				}

			} else if(neterror)
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SearchHospital.this);
				alertDialogBuilder
						.setMessage("No Network!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.cancel();
									
										statesOK = false;
									}
								});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				pDialog.dismiss();
				
			}
			else {
				// Without fromStateClick, as after a country pick, a failed fetch shows nothing
				// and statesOK stays false, so the next tap on the state field retries.
				pDialog.dismiss();
				Parser.getRegError();

				if (fromStateClick) {
					System.out.println("ivideyanu ippo 2");
					fromStateClick = false;
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( SearchHospital.this);
					alertDialogBuilder
									.setMessage("No States Found")
									.setCancelable(false)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
													stateNew.setText("");
													statesOK = false;
												}
											});

					alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

			}
			// AsyncTask instances run only once, so a fresh StateAsync is stored after each run;
			// without this the next execute() on stateTask would throw IllegalStateException.
			stateTask = new StateAsync();
		}
	}

}
