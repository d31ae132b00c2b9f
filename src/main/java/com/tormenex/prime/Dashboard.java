/*
 * The home screen activity: it shows a grid of feature buttons, reads the device position, and
 * runs four background fetches. Each fetch parses its result into static arrays and hands them to
 * a list screen. On create it reads location and, unless the application model says the listing
 * flags are already loaded, starts the info fetch that sets the clinic and pharmacy listing flags.
 * Those flags decide whether the clinic and pharmacy buttons open a search screen or refresh
 * location and then fetch a list; the fromhospital and frompharmacy flags, read at the end of
 * getLocation, carry that choice. All four tasks share parserResp, response and the one pDialog
 * field, and each builds a fresh task object when it finishes because an AsyncTask instance can
 * run only once.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class Dashboard extends Activity  {
	/**
	 * Reassigned from getSystemService on every getLocation and onActivityResult call rather than
	 * fetched once.
	 */
	private static LocationManager locManager;
	
	/**
	 * This is shared by all four tasks. Each task clears it when it starts and sets it only when a
	 * non-empty response is parsed, so "1" means that task's own parse succeeded.
	 */
	static String parserResp = "";
	/**
	 * All four tasks are first built in onCreate, and each rebuilds itself at the end of its own
	 * onPostExecute, so a button always finds a task it can execute.
	 */
	static InfoDetails infoTask;
	static DoctorSubmit doctorTask;	
	Hospital hospitalTask;
	Pharmacy pharmacyTask;
	/**
	 * Hold what the info fetch parsed; only the exact value "Y" sends the clinic or pharmacy
	 * button to the location-then-list path. They start empty, so until the info fetch succeeds
	 * both buttons open the search screens.
	 */
	static String cliniclist = "";
	static String pharmacylist = "";
	static String image = "";
	/**
	 * response keeps the raw body of whichever task wrote last; docaddress and docdepflag come
	 * from the info fetch and are copied into the model.
	 */
	static String response,docaddress,docdepflag;
	ProgressDialog pDialog;
	
	//variables for hospital list
	static String selectedhosp, selectedHospid;
	/**
	 * Filled in Hospital.onPostExecute from the parser's getters, index by index one entry per
	 * hospital; clincname starts as a one-element array so it is not null before any fetch.
	 */
	static String[] hpid,cusid,uid,clincflag, clincname={""},countryy,cityy,state,area;
	static String[] address1,address2,fid,dep,photo,aboutclinic,contact,emergncyno,emaill,url,udate,latitude,longitude,distance;
	/**
	 * Nothing in this class changes these, so the hospital and pharmacy searches send empty
	 * country, state and city along with the current coordinates.
	 */
	static String countryname="",statename="",cityname="";
	static String drid[],dname[],drdep,drhosp,drname;
	/**
	 * Filled by DoctorSubmit from the parser after a successful doctor list parse and forwarded
	 * unchanged in the bundle to DoctorList.
	 */
	static String specilization[],drinformation[],drclinicid[],drdept[],drcontactnum[],dremail[],drimage[],dreducation[],drclinicname[];
	static String dreducationflag[],dreducationtext[];
	static String draddress[];
	static String facebooklink[],twitterlink[],googlelink[],hpimageshow[];
	
	//variables for pharmacy list
	static String[] phpid,pcusid,puid,pclincflag, pclincname={""},pcountryy,pcityy,pstate,parea;
	static String[] paddress1,paddress2,pfid,pdep,pphoto,paboutclinic,pcontact,pemergncyno,pemaill,purl,pudate,platitude,plongitude,pdistance;
	static String[] pfacebooklink,ptwitterlink,pgooglelink,phpimageshow;
	
	/**
	 * Set true by the doctor, hospital and pharmacy tasks when no network is available; the
	 * hospital and pharmacy tasks set it false when a network is present. onPostExecute uses it to
	 * choose the connectivity toast over the not-found toast.
	 */
	private boolean neterror = false;
	Model model;
	/**
	 * Last fix in degrees, 0 until a provider reports one; the tasks send the string copies kept
	 * in the model, not these.
	 */
	private double latitudeorginal = 0;
	private double longitudeorginal = 0;
	Location location,locationN;
	private String currentLatitude = "";
	private String currentLongitude = "";
	/**
	 * True only for the getLocation call made from onCreate, so that call just sets gpsFlag
	 * instead of starting a fetch.
	 */
	boolean fromOnCreate=true;
	/**
	 * Set by dashClick immediately before getLocation, which reads and clears them at its end to
	 * start the matching task.
	 */
	boolean fromhospital=false;
	boolean frompharmacy=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_neww);
		fromOnCreate=true;
		// getApplicationContext returns the Application object, so this cast only works when Model
		// is the application class; the model keeps location and listing state across screens.
		model = (Model) getApplicationContext();
		
		// The header include gets its title and a visible exit icon; the footer include marks the
		// dashboard button as selected.
		View v = findViewById(R.id.hDash);
		TextView cont = (TextView)v.findViewById(R.id.htext);
		cont.setText("Home");
		ImageView exit = (ImageView)v.findViewById(R.id.exit);
		exit.setVisibility(View.VISIBLE);
		
		View f = findViewById(R.id.fDash);
		ImageButton img = (ImageButton)f.findViewById(R.id.dashboard);
		img.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		
		// Runs before the tasks exist; because fromOnCreate is true, getLocation never reaches the
		// hospital or pharmacy branch, which would need hospitalTask or pharmacyTask.
		getLocation();
		
		 infoTask = new InfoDetails();
		 doctorTask = new DoctorSubmit();
		 hospitalTask = new Hospital();
		 pharmacyTask = new Pharmacy();
		 	 
		 // model.listing becomes true after one successful info fetch, so recreating this screen
		 // later skips the fetch and keeps the static listing flags already set.
		 if ((!model.listing)&&(infoTask.getStatus() != AsyncTask.Status.RUNNING)){
			 System.out.println("reached inside follower ");
			 infoTask.execute("");
			 
		 }
	}

	/**
	 * Public and taking a View, the signature Android requires for a click handler named in layout
	 * XML; it asks before leaving.
	 */
	public void ExitFromApp(View v)
	{

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage("Do you want to exit?")
		.setCancelable( false ) .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Finishes the screen, sends the task to the back, then kills this process, so
				// static fields and the model start fresh on the next launch.
				finish();
				moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();	
	}

	/**
	 * Routes each dashboard button by view id; most open a screen, the clinic and pharmacy buttons
	 * depend on the listing flags, and the appointment button runs the doctor fetch.
	 */
	public void dashClick (View v) {
		Intent i;
		switch (v.getId()){
		case R.id.news:
			i = new Intent(this, News.class);
			startActivity(i);
			
			break;
		case R.id.finddocs:
			i = new Intent (this, FindDoctor.class);
			startActivity(i);
			break;
			
		case R.id.facilities:
			i = new Intent (this,Facilities.class);
			startActivity(i);
			break;
				
		case R.id.findclinic:
			// With "Y" from the info fetch, location is refreshed and the hospital list is fetched
			// near it; any other value, including the empty start value, opens the search screen.
			if(cliniclist.equals("Y"))
			{
				// Must be set before getLocation, since getLocation checks it only after reading
				// the position.
				fromhospital=true;
			getLocation();
			}
			else
			{
				i = new Intent (this,SearchHospital.class);
				startActivity(i);
			}
			
			
			break;
		case R.id.findPharmacy:
			if(pharmacylist.equals("Y"))
			{
				System.out.println("pharmacy list mathi");
				frompharmacy = true;
				getLocation();
			}
			else
			{
				System.out.println("pharmacy search  mathi");
				i = new Intent (this,SearchPharmacy.class);
				startActivity(i);
			}
			
			
			break;
				
		case R.id.fixapp:
			// Executing a running AsyncTask throws IllegalStateException; the check makes a second
			// tap during a fetch do nothing, and onPostExecute supplies a fresh task for the next
			// tap.
			if (doctorTask.getStatus() != AsyncTask.Status.RUNNING){
				System.out.println("reached inside follower ");
				doctorTask.execute("");
			}
			break;
			
		case R.id.aboutus:
			i = new Intent(this, AboutUs.class);
			startActivity(i);
			break;

		case R.id.insurance:
			System.out.println("clicked news");
			i = new Intent(this, Insurance.class);
			startActivity(i);
			break;
		case R.id.virtualtour:
			System.out.println("clicked news");
			i = new Intent(this, VirtualTour.class);
			startActivity(i);
			break;	
		case R.id.emergencycall:
			i=new Intent(this, EmergencyCall.class);
			startActivity(i);
			break;
			
		case R.id.specialOffers:
			i=new Intent(this, SpecialOffer.class);
			startActivity(i);
			break;
			
		case R.id.socialmedia:
			i=new Intent(this, SocialMedia.class);
			startActivity(i);
			break;
				
		}
	}
	@Override
	public void onBackPressed() {
		finish();
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Same guarded doctor fetch as the appointment button in dashClick.
	 */
	public void submitClicked(View view) {
		if (doctorTask.getStatus() != AsyncTask.Status.RUNNING){
			System.out.println("reached inside follower ");
			doctorTask.execute("");
		}
	}

		
	/**
	 * A null location leaves the previous coordinates untouched; onProviderDisabled passes null,
	 * so turning a provider off keeps the last fix.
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
	 * Reads a position in two steps and then, depending on the flags, starts a fetch. Step one
	 * takes the network fix only while the model has none yet. Step two prefers GPS when enabled
	 * and falls back to network; a GPS fix overwrites the network values. Updates are requested
	 * with 0 ms and 0 m so the listener reports every change. Exceptions, such as a missing
	 * location permission, are dropped and the coordinates stay as they were.
	 */
	public void getLocation() {
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		  try{
			  // network position is only taken until one has been fetched
			  if(!model.locationFetched)
			  {
				  locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
				  locationN = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				  if(locationN != null)
				  {
					  latitudeorginal = locationN.getLatitude();
					  longitudeorginal = locationN.getLongitude();
					  model.m_currentLatitude = String.valueOf(latitudeorginal);
					  model.m_currentLongitude = String.valueOf(longitudeorginal);
					// String.valueOf on a double is never empty (12.5 gives "12.5"), so any
					// network fix marks the location as fetched and step one is skipped from then
					// on.
					if(!model.m_currentLatitude.equals(""))
			  		  {					  
						  model.locationFetched = true;
					  }
					  System.out.println("current latitudenet===" + model.m_currentLatitude);
			  }
			}
		  }
		catch(Exception e)
		  {

		  }
		  try{
			  System.out.println("here 1" +model.m_currentLatitude );
				  // The GPS branch updates the coordinates but does not set locationFetched, so
				  // only a network fix stops step one from running again.
				  if(locManager.isProviderEnabled( LocationManager.GPS_PROVIDER ))
				  {
				     locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
				     location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				     System.out.println("here 2" +model.m_currentLatitude );
				     if(location != null)
				  	  {
				  		  latitudeorginal = location.getLatitude();
						  longitudeorginal = location.getLongitude();
						  model.m_currentLatitude = String.valueOf(latitudeorginal);
						  model.m_currentLongitude = String.valueOf(longitudeorginal);
				  		  System.out.println("current latitudegps===" + model.m_currentLatitude);
				  		  System.out.println("current longitudegps===" + model.m_currentLongitude);
				  	  }
				  	}else
				{
					locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
					
					locationN = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if(locationN != null)
					  {
						  latitudeorginal = locationN.getLatitude();
						  longitudeorginal = locationN.getLongitude();
						  model.m_currentLatitude = String.valueOf(latitudeorginal);
						  model.m_currentLongitude = String.valueOf(longitudeorginal);
						  if(!model.m_currentLatitude.equals(""))
				  		  {					  
							  model.locationFetched = true;
						  }
						  System.out.println("current latitudenet===" + model.m_currentLatitude);
				  }
					
				  }
		}
		  
		  catch(Exception e)
		  {
		 		  }
		  // At most one branch runs per call, with fromOnCreate checked first; gpsFlag is only
		  // ever switched on here.
		  if(fromOnCreate)
		  {
		  Model state = (Model) getApplicationContext();
		  
		 
		  if (!state.gpsFlag){
			  state.gpsFlag = true;}
		  fromOnCreate = false;
		  }
		  else if(fromhospital)
		  {
		  // Started after the position is read, so doInBackground sends the model coordinates just
		  // set from the last known fix.
		  if(hospitalTask.getStatus() != AsyncTask.Status.RUNNING){
			  
				hospitalTask.execute("");
			  }
		  // Cleared so later getLocation calls, such as from the pharmacy button, do not rerun the
		  // hospital fetch.
		  fromhospital=false;
		  }
		  else if(frompharmacy)
		  {
			  if(pharmacyTask.getStatus() != AsyncTask.Status.RUNNING){
				  
					pharmacyTask.execute("");
				  }
			  frompharmacy=false;
		  }
	}
		/**
		 * Asks for location access; ALLOW opens the system location settings with request code 1,
		 * which onActivityResult matches, and DENY just closes the dialog.
		 */
		private void buildAlertMessageNoGps() {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("Allow Northwind Clinic To Access Your Location")
	               .setCancelable(false)
	               .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
	                   public void onClick(final DialogInterface dialog, final int id) {
	                	   System.out.println("Reached inside allow click");
	                	   
	                	   Intent in =new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                	   startActivityForResult(in, 1);
	                   }
	               })
	               .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
	                   public void onClick(final DialogInterface dialog, final int id) {
	                	   
	                	   dialog.cancel();
	                   }
	               });
	        final AlertDialog alert = builder.create();
	        alert.show();
	        
	 	}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			if(resultCode==1)
			{
				switch (requestCode) {
				
				case (1):
					
					locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		     		Location location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		     		if(location != null)
		     		{
		     			latitudeorginal = location.getLatitude();
		     			longitudeorginal = location.getLongitude();
		     			model.m_currentLatitude = String.valueOf(latitudeorginal);
		     			model.m_currentLongitude = String.valueOf(longitudeorginal);
		     			System.out.println("current latitude===" + model.m_currentLatitude);
		     			System.out.println("current longitude===" + model.m_currentLongitude);
		     		}
					
		     		
				
				     		
					break;
				default:
					break;
				}
			}
		}

	
	/**
	 * Handles the footer bar; any id not listed throws, so every footer view that uses this
	 * handler needs a case here.
	 */
	public void footerClick (View v) {
		Intent i;
		switch (v.getId()){
		case R.id.website:
			Model state = (Model) getApplicationContext();
			// Opens the model's site address in whatever app handles ACTION_VIEW for that URI.
			i = new Intent(Intent.ACTION_VIEW,  Uri.parse(state.getURL()));
			startActivity(i);
			break;
			
		case R.id.dashboard:
			// Already on the dashboard, so this button does nothing.
			break;
			
		case R.id.info:
			i = new Intent(this, Info.class);
			startActivity(i);
			break;
			
		case R.id.settings:
			AppUtils utilsNew = new AppUtils(this);
			System.out.println("check sign about us ="+utilsNew.getLoginuserid());
		 	// A non-empty stored user id counts as signed in and opens profile editing; otherwise
		 	// the sign-in screen opens.
		 	if(!utilsNew.getLoginuserid().equals(""))
		 	{
		 		System.out.println("check sign2");
			 	
		 		Intent n = new Intent(this, EditProfile.class);
				startActivity(n);
		 		
		 		
		 	}
		 	else
		 	{
		 	i = new Intent(this, Signin.class);
			startActivity(i);

		 	}
			break;
			
		case R.id.callemergency:
			i = new Intent(this, EmergencyCall.class);
			startActivity(i);
			break;
			
		default:
			throw new RuntimeException("Unknow button ID");
		}
	}
	
	/**
	 * Same signed-in check as the footer settings case, for views wired straight to this handler.
	 */
	public void settings(View view){
		
		
		AppUtils utilsNew = new AppUtils(this);
		System.out.println("check sign ="+utilsNew.getLoginuserid());
	 	if(!utilsNew.getLoginuserid().equals(""))
	 	{
	 		System.out.println("check sign2");
		 	
	 		Intent n = new Intent(this, EditProfile.class);
			startActivity(n);
	 		
	 		
	 	}
	 	else
	 	{
	 	Intent i = new Intent(this, Signin.class);
		startActivity(i);

	 	}
	}
	
	/**
	 * Fetches the full doctor list with three empty filters, parses it, copies the parser's arrays
	 * into the static fields and passes them to DoctorList in a bundle.
	 */
	private class DoctorSubmit extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses the
			// dialog.
			pDialog = new ProgressDialog(Dashboard.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Cleared first so a missing network, an empty body or an exception all return "".
			parserResp = "";
			try {

				if (NetworkInformation.isNetworkAvailable(Dashboard.this)) {
					 response = WebServices.findDoctor("", "", "");
					System.out.println("responsee find doctor=="+response);

					if (response != null && response.length() > 0) {
						parserResp = Parser.parseDoctorList(response);

				}
				}
				else
				{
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
			try {
				if (parserResp.equals("1")) {
					
					pDialog.dismiss();
					// The parser getters return what the last parse stored, so they are read here,
					// right after a successful parse.
					drid=Parser.getDoctorId();
					dname=Parser.getDoctorName();
					specilization = Parser.getDoctorSpecialization();
					draddress = Parser.getDoctorAddress();
					drimage = Parser.getDoctorImage();
					drinformation = Parser.getDoctorInformation();
					dremail = Parser.getDoctorEmail();
					drcontactnum = Parser.getDoctorCoontactNum();
					drdept = Parser.getDoctorDept();
					dreducation = Parser.getDoctorEducation();
					drclinicid = Parser.getDoctorClinicId();
					drclinicname = Parser.getDoctorClinicName();
					dreducationflag = Parser.getDoctorEduFlag();
					dreducationtext = Parser.getDoctorEduText();
					System.out.println("doctor id="+drid);
					
					Intent i = new Intent(Dashboard.this, DoctorList.class);
					Bundle bundle = new Bundle();
					// These keys must match the names the doctor list screen reads back.
					bundle.putStringArray("DrId", drid);
					bundle.putStringArray("DrName", dname);
					bundle.putStringArray("DrSpec", specilization);
					bundle.putStringArray("DrAddress", draddress);
					bundle.putStringArray("DrImage", drimage);
					bundle.putStringArray("DrInfo", drinformation);
					bundle.putStringArray("DrEmail", dremail);
					bundle.putStringArray("DrContact", drcontactnum);
					bundle.putStringArray("DrDept", drdept);
					bundle.putStringArray("DrEdu", dreducation);
					bundle.putStringArray("DrCId", drclinicid);
					bundle.putStringArray("DrClinicName", drclinicname);	
					bundle.putStringArray("Dreduflag", dreducationflag);
					bundle.putStringArray("Dredutext", dreducationtext);
					
					i.putExtras(bundle);
					startActivity(i);
				}

				else {
					// Without a network the connectivity toast shows; otherwise an empty list or a
					// parse failure gives the no-doctors toast.
					if (neterror) {
						Toast.makeText(Dashboard.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
						pDialog.dismiss();
					} 
					else {
						pDialog.dismiss();
						Parser.getDoctorError();
						Toast.makeText(Dashboard.this, "No Doctors Found", Toast.LENGTH_LONG).show();
					}
				}
			}
			catch(Exception e){
				
			}
			
			// The finished instance cannot run again, so the next tap needs this new one.
			doctorTask = new DoctorSubmit();
			
			
		}
		
	}
	
	/**
	 * Searches hospitals near the model coordinates, parses the reply, copies every array and
	 * opens HospitalList while the clinic flag is "Y".
	 */
	private class Hospital extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
		
			pDialog = new ProgressDialog(Dashboard.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			parserResp = "";
			try {

				if (NetworkInformation.isNetworkAvailable(Dashboard.this)) {
					neterror = false;
					// The coordinates are the model strings that getLocation set; they stay empty
					// if no fix was ever obtained.
					response = WebServices.searchHospital(countryname, statename, cityname, model.m_currentLatitude, model.m_currentLongitude);
					if (response != null && response.length() > 0) {
						parserResp = Parser.hospitalResponse2(response);

				}
				}
				else
				{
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
				
				// Dismissed only when showing, since this dialog field is shared with the other
				// tasks.
				if(pDialog.isShowing()){
					pDialog.dismiss();
					
					}
				hpid=Parser.getHospId();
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
				
				System.out.println("address2========="+address2[0]);

				// The flag is checked again here because the info fetch may have changed it after
				// the button was tapped.
				if(cliniclist.equals("Y"))
				{
					Intent i = new Intent(Dashboard.this, HospitalList.class);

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
				else if(cliniclist.equals("N"))
				{
					Toast.makeText(Dashboard.this, "Network Error", Toast.LENGTH_LONG).show();
				}
				
			}
			else {
				// In the no-network case the dialog is not dismissed here; the unconditional
				// dismiss below closes it.
				if (neterror) {

					Toast.makeText(Dashboard.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				} 
				else 
				{
					if(pDialog.isShowing()){
						pDialog.dismiss();}
					
					Parser.getRegError();
					Toast.makeText(Dashboard.this, "No Hospitals Found", Toast.LENGTH_LONG).show();
				}
			}
			
			// Runs on every path, so the dialog is closed whichever branch was taken.
			pDialog.dismiss();
			hospitalTask = new Hospital();
		}
		
	}

	
	/**
	 * Fetches the app info, parses it, and stores the clinic and pharmacy listing flags, address,
	 * department flag and image in static fields and in the model.
	 */
	private class InfoDetails extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			
			// Built but not shown here; both the no-network runnable and onPostExecute still
			// dismiss it.
			pDialog = new ProgressDialog(Dashboard.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			parserResp = "";
			try {

				if (NetworkInformation.isNetworkAvailable(Dashboard.this)) {
					 response = WebServices.infoDetails();
					System.out.println("responsee about us==="+response);
					if (response != null && response.length() > 0) {
						parserResp = Parser.infoResponse(response);

				}
				}
				else
				{
					// A toast needs the UI thread, so from doInBackground it is posted with
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Dashboard.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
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
			// result, not the shared parserResp: a lookup tapped meanwhile clears that one.
			if (result.equals("1")) {
				pDialog.dismiss();
				cliniclist = Parser.getClinicListing();
				pharmacylist = Parser.getPharmacyListing();
				docdepflag = Parser.getDocDepFlag();
				docaddress = Parser.getDocAddress();
				image = Parser.getInfoImage();
				model.address = docaddress;
				model.depflag = docdepflag;
				model.infoimage=image;
				// Marks the flags as loaded so onCreate does not start this fetch again.
				model.listing = true;
				System.out.println("doc address=="+docaddress);
			}
			else if(result.equals("")) 
			{
				Toast.makeText(Dashboard.this, "Network Error", Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
			
			else 
			{
				pDialog.dismiss();
				Parser.getAbtError();
			}
			
			infoTask = new InfoDetails();
		}
	}
	
	/**
	 * Pharmacy version of the hospital fetch: calls searchPharmacy, fills the p-prefixed arrays
	 * and opens PharmacyList while the pharmacy flag is "Y".
	 */
	private class Pharmacy extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			
			pDialog = new ProgressDialog(Dashboard.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			parserResp = "";
			try {

				if (NetworkInformation.isNetworkAvailable(Dashboard.this)) {
					neterror = false;
					response = WebServices.searchPharmacy(countryname, statename, cityname, model.m_currentLatitude, model.m_currentLongitude);
					if (response != null && response.length() > 0) {
						// Pharmacy replies use the hospital parser, so the same Parser getters
						// below read the pharmacy data.
						parserResp = Parser.hospitalResponse2(response);

				}
				}
				else
				{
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
				
				if(pDialog.isShowing()){
					pDialog.dismiss();
					
					}
				phpid=Parser.getHospId();
				pcusid = Parser.getHospCusId();
				puid = Parser.getHospUid();
				pclincflag = Parser.getHospClincFlag();
				pclincname = Parser.getHospClincName();
				pcountryy = Parser.getHospCountry();
				pcityy = Parser.getHospCity();
				pstate = Parser.getHospState();
				parea = Parser.getHospArea();
				pfid = Parser.getHospFid();
				pdep = Parser.getHospDep();
				pphoto = Parser.getHospPhoto();
				paboutclinic = Parser.getHospAboutClinic();
				pcontact = Parser.getHospContact();
				pemergncyno = Parser.getHospENo();
				pemaill = Parser.getHospEmail();
				purl = Parser.getHospUrl();
				platitude = Parser.getHospLatitude();
				plongitude = Parser.getHospLongitude();
				pudate = Parser.getHospUdate();
				pdistance = Parser.getDistance();
				paddress1 = Parser.getAddress1();
				paddress2 = Parser.getAddress2();
				pfacebooklink = Parser.getFacebook();
				ptwitterlink = Parser.getTwitter();
				pgooglelink = Parser.getGoogle();
				phpimageshow = Parser.getImageShow();
				

				if(pharmacylist.equals("Y"))
				{
					Intent i = new Intent(Dashboard.this, PharmacyList.class);

					Bundle bundle = new Bundle();
					// These keys must match the names the pharmacy list screen reads back.
					bundle.putStringArray("hpid", phpid);
					bundle.putStringArray("cusid", pcusid);
					bundle.putStringArray("uid", puid);
					bundle.putStringArray("clincflag", pclincflag);
					bundle.putStringArray("clincname", pclincname);
					bundle.putStringArray("countryy", pcountryy);
					bundle.putStringArray("cityy", pcityy);
					bundle.putStringArray("state", pstate);
					bundle.putStringArray("area", parea);				
					bundle.putStringArray("latitude", platitude);
					bundle.putStringArray("longitude", plongitude);
					bundle.putStringArray("contact", pcontact);
					bundle.putStringArray("emaill", pemaill);
					bundle.putStringArray("url", purl);
					bundle.putStringArray("dis", pdistance);
					bundle.putStringArray("Address1", paddress1);
					bundle.putStringArray("Address2", paddress2);
					bundle.putStringArray("facebooklink", pfacebooklink);
					bundle.putStringArray("twitterlink", ptwitterlink);
					bundle.putStringArray("googlelink", pgooglelink);
					bundle.putStringArray("ImageShow", phpimageshow);
					bundle.putStringArray("Image", pphoto);
					
				
					i.putExtras(bundle);
					startActivity(i);
				}
				else
				{
					Toast.makeText(Dashboard.this, "Network Error", Toast.LENGTH_LONG).show();
				}
				
			}
			else {
				if (neterror) {

					Toast.makeText(Dashboard.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				} 
				else 
				{
					if(pDialog.isShowing()){
						pDialog.dismiss();}
					
					Parser.getRegError();
					Toast.makeText(Dashboard.this, "No Hospitals Found", Toast.LENGTH_LONG).show();
				}
			}
			
			// Runs on every path, so the no-network branch above also leaves the dialog closed.
			pDialog.dismiss();
			pharmacyTask = new Pharmacy();
		}
		
	}	

	/**
	 * Registered for both the network and GPS providers; each new fix updates the model strings
	 * that the searches send.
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
		    * Handles fixes the same way as locationListener and also logs each one.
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
}
