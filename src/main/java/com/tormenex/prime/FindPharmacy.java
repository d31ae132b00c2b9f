/*
 * Shows one pharmacy's details from the launching intent's extras: address, contact, social links
 * and a map marker at its coordinates. It also lets the user switch to another pharmacy from a
 * list loaded in the background. onCreate fills the views and parses the coordinates into lat/log,
 * and initilizeMap redraws the marker from those fields on every create and resume.
 * selectHospitalClick starts the Hospital task. Its onPostExecute copies the parser's arrays into
 * static fields and opens the chooser if the user is already waiting. Picking an entry rewrites
 * the views and lat/log, which directionClick then uses together with the device position from
 * Model.
 */
package com.tormenex.prime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.ImageLoader;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.squareup.picasso.Picasso;
import com.priletec.AppUtils;

public class FindPharmacy extends FragmentActivity{

	EditText pharmacy;
	TextView addresstext1,addresstext2,addresstext3,phone1,emailid,website1,facilities1;
	private final int HOSP = 1;
	/**
	 * Parallel arrays filled in onPostExecute: index i of each describes the same pharmacy. Being
	 * static, they are shared by every instance of this activity.
	 */
	static String[] latitude,longitude,countryy,area,clincname,cusid,contact,emergncyno,gmap,emaill,dep,photo,aboutclinic,url,hpid,cityy,state,clincflag,uid,fid,udate;
	ProgressDialog pDialog; 
	/**
	 * parserResp holds the parser's status string, and onPostExecute treats only "1" as success.
	 * The three link fields are read from extras and checked by the click handlers before use.
	 */
	static String response,parserResp ="",hpimageshow,image,selectedhosp,selectedHospid,facebooklink="",twitterlink="",googlelink="";
	/**
	 * An AsyncTask instance can execute only once, so onPostExecute replaces this with a fresh
	 * Hospital after every run.
	 */
	Hospital pharmacyTask;
	/**
	 * allSet becomes true once any load finishes, whether it succeeded or failed. waiting records
	 * that the user tapped before data arrived. noData marks a completed load that returned no
	 * pharmacies.
	 */
	private boolean allSet = false,waiting = false,noData = false;
	private Boolean neterror = false;
	RelativeLayout HospitalDetailContainer;
	Bundle bun;
	TextView Location1,Location2,Location3;
	ImageView Location,clinicImage;
	ImageLoader imageLoader;
	private ImageButton dash;
	private View foo,head;
	/**
	 * Coordinates of the pharmacy currently shown: taken from the extras, then replaced when an
	 * entry is picked from the list.
	 */
	private double lat,log;
	Model model;
	/**
	 * Device position used as the start point for directions; it stays 0.0 when Model's strings
	 * cannot be parsed.
	 */
	private double latitudeorginal=0.0,longitudeorginal=0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpharmacy);
		
		head = findViewById(R.id.hpha);
		TextView htext=(TextView)head.findViewById(R.id.htext);
		
		foo = findViewById(R.id.fpha);
		dash = (ImageButton)foo.findViewById(R.id.dashboard);
		dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		

		pharmacyTask = new Hospital();
		HospitalDetailContainer = (RelativeLayout) findViewById(R.id.HospitalDetailContainer);			
		model=(Model)getApplicationContext();
		addresstext1 =(TextView)findViewById(R.id.addresstext1);
		addresstext2 =(TextView)findViewById(R.id.addresstext2);
		addresstext3 =(TextView)findViewById(R.id.addresstext3);
		phone1 =(TextView)findViewById(R.id.phone1);
		emailid =(TextView)findViewById(R.id.emailid);
		website1 =(TextView)findViewById(R.id.website1);
		facilities1 =(TextView)findViewById(R.id.facilities1);
		Location1 =(TextView)findViewById(R.id.location1);
		Location2 =(TextView)findViewById(R.id.location2);
		Location3 =(TextView)findViewById(R.id.location3);
		clinicImage =(ImageView)findViewById(R.id.hspimage);
		pharmacy =(EditText)findViewById(R.id.hospitallist);
		
		
		bun = getIntent().getExtras();
		
		addresstext1.setText(bun.getString("Address1"));
		addresstext2.setText(bun.getString("Address2"));
		facebooklink =bun.getString("facebooklink");
		twitterlink = bun.getString("twitterlink");
		googlelink =bun.getString("googlelink");
		phone1.setText(bun.getString("contact"));
		emailid.setText(bun.getString("emaill"));
		website1.setText(bun.getString("url"));
		System.out.println("cityyyyyy"+bun.getString("cityy"));
		// When city and state are the same string, only one location line is shown, so the value
		// is not printed twice.
		if(bun.getString("cityy").equals(bun.getString("state"))){
			Location2.setVisibility(View.GONE);
			Location1.setText(bun.getString("cityy"));
		}else
		{
			Location1.setVisibility(View.VISIBLE);
			Location2.setVisibility(View.VISIBLE);
			Location1.setText(bun.getString("cityy"));
			Location2.setText(bun.getString("state"));
		}
		Location3.setText(bun.getString("countryy"));
		
		hpimageshow = bun.getString("ImageShow");
		image = bun.getString("Image");
		
		cname = bun.getString("clincname");
		System.out.println("clinic name"+cname);
		htext.setText(bun.getString("clincname"));
		
		
		
	
		
		// Parse failures are swallowed. If latitude parses and longitude does not, only latitude
		// is updated.
		try{
			latitudeorginal=Double.parseDouble(model.m_currentLatitude);
			longitudeorginal = Double.parseDouble(model.m_currentLongitude);
			}
		catch(Exception e){}
		// A missing or non-numeric extra leaves lat/log at 0.0, so the marker and directions would
		// point at 0,0.
		try{
			lat=Double.parseDouble(bun.getString("latitude"));
			log=Double.parseDouble(bun.getString("longitude"));
			}
		catch(Exception e){}
		// Only the exact value "Y" loads the image through Picasso; any other value hides the
		// image view.
		if(hpimageshow.equals("Y")){
			Picasso.with(FindPharmacy.this).load(image).into(clinicImage);
		}else
		{
			clinicImage.setVisibility(View.GONE);
		}
		// One ProgressDialog is created here and reused by every load started from
		// selectHospitalClick.
		pDialog = new ProgressDialog(FindPharmacy.this); 

		// Map setup errors are printed and swallowed, so the rest of the screen still works
		// without a map.
		try {

			// Loading map
			initilizeMap();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private GoogleMap mMap;

	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	private void initilizeMap() {
		// This runs from onCreate and again from every onResume. When the map exists, it is
		// cleared and centred on lat/log, with one marker there.
		mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map)).getMap();

		// check if map is created successfully or not
		if (mMap == null) {
				// The fragment is queried a second time. If the Maps app is missing, the user is
				// sent to its store page. No marker is drawn in this branch, and the next onResume
				// tries again.
				mMap = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map)).getMap();
			if (isGoogleMapsInstalled()) {
				if (mMap != null) {
					mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				}
			} else {
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ "com.google.android.apps.maps"));
				startActivity(intent);
			}

		}
		else{
        		// Clearing first keeps the map at a single marker, even though this runs on every
        		// resume.
        		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        		mMap.clear();
      			LatLng pharmacyPosition = new LatLng(lat, log);

				mMap.moveCamera(CameraUpdateFactory.newLatLng(pharmacyPosition));
				// The camera jumps to the position, then animates to zoom level 15.
				mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
				mMap.addMarker(new MarkerOptions()
						.position(pharmacyPosition)
						.title(bun.getString("clincname")));
		}

	
	}

	@Override
	protected void onResume() {
		super.onResume();
		initilizeMap();
		
	}

	/**
	 * Asks the package manager for the Maps app. NameNotFoundException means it is absent, which
	 * leaves the result false.
	 */
	public boolean isGoogleMapsInstalled() {
		boolean isinstalled = false;
		try {
			getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
			isinstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isinstalled = false;
		}

		return isinstalled;
	}
	


	/**
	 * Before the list has loaded, this shows a non-cancelable spinner, sets waiting and starts the
	 * load. onPostExecute then opens the chooser itself once data arrives. After loading, it shows
	 * the list, or a toast when the result was empty.
	 */
	public void selectHospitalClick(View v) {
		if(!allSet) {
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			waiting = true;
			// A tap while the task is already running does not execute it again. The spinner stays
			// up until onPostExecute dismisses it.
			if(pharmacyTask.getStatus() != AsyncTask.Status.RUNNING) {
				pharmacyTask.execute("");
			}
		}
		else {
			if(!noData){
				showDialog(HOSP);	
			}
			else{
				Toast.makeText(FindPharmacy.this, "No Pharmacies Found", Toast.LENGTH_LONG).show();
			}

		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only HOSP builds a dialog; any other id returns null. showDialog creates a managed
		// dialog once per id and reuses it, so the list items come from clincname as it was on the
		// first show.
		Dialog dialog = null;

		switch (id) {
		case HOSP:
			AlertDialog.Builder builder = new AlertDialog.Builder(FindPharmacy.this);
			builder.setTitle("Select Pharmacy");
			builder.setItems(clincname, new DialogInterface.OnClickListener() {
				// item indexes every parallel array. Choosing entry 2 reads clincname[2], hpid[2],
				// latitude[2] and so on.
				public void onClick(DialogInterface dialog, int item) {
					
						HospitalDetailContainer.setVisibility(View.VISIBLE);
						pharmacy.setText(clincname[item]);
						selectedhosp = clincname[item];
						selectedHospid = hpid[item];
						System.out.println("selectedstateid=" + selectedHospid);
						System.out.println("reached state dialog");
						addresstext1.setText(area[item]);
						// City and state are joined with a bare comma, for example "CityA,StateB".
						addresstext2.setText(cityy[item]+","+state[item]);
						addresstext3.setText(countryy[item]);
						phone1.setText(contact[item]);
						emailid.setText(emaill[item]);
						website1.setText(url[item]);
						
						mMap.clear();
						// If either coordinate fails to parse, the map is left empty. lat keeps
						// any value parsed before the failure, and log keeps its previous value.
						try{
						lat=Double.parseDouble(latitude[item]);
						log=Double.parseDouble(longitude[item]);
						LatLng pharmacyPosition = new LatLng(lat, log);

						mMap.moveCamera(CameraUpdateFactory.newLatLng(pharmacyPosition));
						mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
						mMap.addMarker(new MarkerOptions()
								.position(pharmacyPosition)
								.title(clincname[item]));
					}
					catch(Exception e)
					{
						mMap.clear();

					}
				}
			});
			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
	
	
	
	public void facebookClick(View view){
		
		// Each link handler follows this pattern: a string that URLUtil rejects shows a
		// non-cancelable "No Link available" alert, and a valid one is opened with ACTION_VIEW.
		boolean fbflag = URLUtil.isValidUrl(facebooklink);
		if(fbflag==false){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FindPharmacy.this);
			alertDialogBuilder.setMessage("No Link available")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});  
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show alert
			alertDialog.show();
		}else{
			Uri uri = Uri.parse(facebooklink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	public void twitterClick(View view){
		// Same check-then-open flow as facebookClick, applied to twitterlink.
		boolean twitterflag = URLUtil.isValidUrl(twitterlink);
		if(twitterflag==false){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FindPharmacy.this);
			alertDialogBuilder.setMessage("No Link available")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});  
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show alert
			alertDialog.show();
		}else{
			Uri uri = Uri.parse(twitterlink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
		
	}
	
	public void googleClick(View view){
		// Same check-then-open flow as facebookClick, applied to googlelink.
		boolean googleflag = URLUtil.isValidUrl(googlelink);
		System.out.println("google flag==="+googleflag);
		if(googleflag==false){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FindPharmacy.this);
			alertDialogBuilder.setMessage("No Link available")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});  

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show alert
			alertDialog.show();
		}else{
			Uri uri = Uri.parse(googlelink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	
	public void footerClick(View v) {

		// Footer buttons are dispatched by view id. An unmatched id throws RuntimeException, so
		// every footer button routed here needs a case.
		switch (v.getId()) {
		case R.id.website:
			Model state=(Model) getApplicationContext();
		
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
						startActivity(i);

			break;
		case R.id.settings:
			AppUtils utilsNew = new AppUtils(FindPharmacy.this);
			System.out.println("check sign about us ="+utilsNew.getLoginuserid());
			// An empty login id sends the user to Signin; any other value opens EditProfile.
			if(utilsNew.getLoginuserid().equals("")){
				i = new Intent(FindPharmacy.this, Signin.class);
				startActivity(i);
			}else
			{
				System.out.println("check sign2");
				Intent n = new Intent(FindPharmacy.this,EditProfile.class);
				startActivity(n);
			}
			break;
		case R.id.dashboard:
			i = new Intent(FindPharmacy.this, Dashboard.class);
			startActivity(i);
			break;
		case R.id.info:
			 i = new Intent(FindPharmacy.this, Info.class);
			startActivity(i);
			break;
		case R.id.callemergency:
			 i = new Intent(FindPharmacy.this, EmergencyCall.class);
			startActivity(i);
			break;
		default:
			throw new RuntimeException("Unknow button ID");			
		}
	}
		public void settings(View view){
			Intent i = new Intent(FindPharmacy.this,Signin.class);
			startActivity(i);
		}
		@Override
	public void onBackPressed() {
		// When pushFlag is set, Dashboard is started and the flag is reset before finishing.
		// Otherwise the activity just finishes.
		if(model.pushFlag)
		{
			Intent i = new Intent(FindPharmacy.this,Dashboard.class);
			startActivity(i);
			model.pushFlag=false;	
			finish();
		}else{
			finish();
		}
	}
	/**
	 * Set once in onCreate from the extras. mapClicked sends it along with the extras'
	 * coordinates, so picking a list entry does not change what mapClicked passes on.
	 */
	static String cname;
	public void mapClicked(View view)
	{
		Intent i = new Intent(FindPharmacy.this, HospitalLocation.class);
		Bundle bundle = new Bundle();
		bundle.putString("latitude",bun.getString("latitude"));
		bundle.putString("longitude",bun.getString("longitude"));
		bundle.putString("clinicname",cname);
		i.putExtras(bundle);
		startActivity(i);
	}
	
	
	private class Hospital extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {
			// Offline, only neterror is set. Online, a non-empty response is parsed and its status
			// stored in parserResp. Exceptions are printed, and the static field is returned
			// either way.
			try {
				if(NetworkInformation.isNetworkAvailable(FindPharmacy.this)) {
					neterror = false;
					response =	WebServices.findPharmacy();
							System.out.println("response Pharmacy==="+response);
					if(response != null && response.length()> 0){
						parserResp=  Parser.pharmacyResponse(response);
					}
				  }
				else{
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

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			// Status "1" means the parser succeeded. The data is then read from Parser's getters
			// into this class's static arrays, keeping their indexes aligned.
			if (parserResp.equals("1")) {
				allSet = true;
				if(pDialog.isShowing()) {
					pDialog.dismiss();
				}
				hpid = Parser.getHospId();
				cusid = Parser.getHospCusId();
				uid =Parser.getHospUid();
				clincflag =Parser.getHospClincFlag();
				clincname =Parser.getHospClincName();
				countryy =Parser.getHospCountry();
				cityy =Parser.getHospCity();
				state=Parser.getHospState();
				area=Parser.getHospArea();
				fid=Parser.getHospFid();
				dep=Parser.getHospDep();
				photo=Parser.getHospPhoto();
				aboutclinic=Parser.getHospAboutClinic();
				contact=Parser.getHospContact();
				emergncyno=Parser.getHospENo();
				emaill=Parser.getHospEmail();
				url=Parser.getHospUrl();
				latitude=Parser.getHospLatitude();
				longitude=Parser.getHospLongitude();
				udate=Parser.getHospUdate();
			
				System.out.println("clinic name="+clincname.length);
						
				// The user tapped before data arrived, so the chooser opens now instead of waiting
				// for another tap.
				if(waiting) {
					showDialog(HOSP);	
				}
				
				
			 }
			 else
			 {
					// Both failure branches set allSet, so later taps no longer start a load. Only
					// the no-data branch sets noData, which makes later taps show the toast.
					if(neterror){
						if(pDialog.isShowing()) {
							pDialog.dismiss();
						}
						Toast.makeText(FindPharmacy.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
						allSet = true;
					}else{
						allSet = true;
						if(pDialog.isShowing()) {
							pDialog.dismiss();
						}
						noData = true;	
						Parser.getRegError();
						Toast.makeText(FindPharmacy.this, "No Pharmacies Found", Toast.LENGTH_LONG).show();
					}

				}
				
				// Replaced after every run, because a finished AsyncTask instance cannot be
				// executed again.
				pharmacyTask = new Hospital();
			
		}

	}
	public void directionClick(View view){
		// Builds a driving-directions query from the device position to the shown pharmacy. For
		// example, device 12.5,77.1 and pharmacy 12.9,77.6 give
		// saddr=12.5,77.1&daddr=12.9,77.6&mode=driving.
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+latitudeorginal+","+longitudeorginal+"&daddr="+lat+","+log+"&mode=driving"));
		startActivity(intent);
	}
}
