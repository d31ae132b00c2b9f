/*
 * Shows one medical centre's details taken from the intent extras (address, contacts, city, state
 * and country, an optional image) and marks its coordinates on a Google map. A background task
 * loads the full list of centres from a web service, and the arrays read from Parser are copied
 * into static fields. A picker dialog built from those arrays then replaces the shown details and
 * the map marker. The flags allSet and waiting, together with the progress dialog, tie a picker
 * click to a load that may still be running. Other buttons open social links, a larger map screen,
 * the footer destinations, and a driving-directions URL from the device's position to the centre.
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

public class FindHospital extends FragmentActivity{


	Model model;
	RelativeLayout HospitalDetailContainer;
	/**
	 * Static, so this value and the other static fields are shared by every instance of the
	 * activity and survive between launches.
	 */
	static String image;
	private ImageButton dash;
	static String response;
	TextView emailid, phone1, website1, addresstext1,addresstext2;
	TextView Location1,Location2,Location3;
	TextView addresstext3,facilities1;
	ImageView Location,clinicImage;
	private View head,foo;
	private GoogleMap mMap;
	/**
	 * Set in doInBackground when no network is available; onPostExecute checks it only when
	 * parserResp is not "1".
	 */
	private Boolean neterror=false;
	
	Bundle bun;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private final  int HOSP=1;
	 

	/*
	 * All grouped data
	 */

	static String[] hpid,cusid,uid,clincflag,clincname={""},countryy,
						  state={""},cityy={""},area,dep,photo,aboutclinic,
						  contact,emergncyno,emaill,url,latitude={""},
						  longitude={""},udate;
	
	/**
	 * Filled in onPostExecute with the other arrays; item i of every array describes the same
	 * centre as clincname[i].
	 */
	static String[] address1,address2;
	static String[] fid,gmap;
	/**
	 * Becomes true only after a load returns "1", and switches selectHospitalClick from loading
	 * the list to showing the picker.
	 */
	private boolean allSet=false;
	
	

	ImageLoader imageLoader;
	EditText hospital;
	/**
	 * Set when the user clicks before the list has loaded; onPostExecute opens the picker only
	 * when this is true, and nothing here resets it.
	 */
	private boolean waiting=false;
	
	/**
	 * Coordinates of the centre currently marked. They start at 0.0 and are also the destination
	 * used by directionClick.
	 */
	private double lat,log;
	
	
	/*
	 * Values passed in through the intent extras
	 */
	
	static String facebooklink="",twitterlink="",googlelink="";
	static String hpimageshow;
	static String selectedHospid;
	
	static String selectedhosp;
	/**
	 * Device position read from Model; both stay 0.0 when parsing fails, so directions would then
	 * start from 0.0,0.0.
	 */
	private double latitudeorginal=0.0,longitudeorginal=0.0;
	/**
	 * Static and starting as "", so it keeps the result of an earlier load when a later response
	 * is empty or a request fails.
	 */
	static String parserResp="";
	static String add1,add2;

	
	static String cname;
	
	ProgressDialog pDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_findhospital);

		head = findViewById(R.id.hp2);
		TextView htext = (TextView)head.findViewById(R.id.htext);
		
		foo = findViewById(R.id.fp2);

		dash = (ImageButton)foo.findViewById(R.id.dashboard);
		dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		// An AsyncTask instance can execute only once, so onPostExecute replaces this with a new
		// instance after each run.
		hospitalTask=new Hospital();
		
		/*
		 * Finding the Widgets
		 */
		
		HospitalDetailContainer = (RelativeLayout) findViewById(R.id.HospitalDetailContainer);
		// The cast works only if Model is the application's Application class; otherwise it throws
		// ClassCastException.
		model = (Model) getApplicationContext();
		addresstext1 = (TextView) findViewById(R.id.addresstext1);
		addresstext2 = (TextView) findViewById(R.id.addresstext2);
		addresstext3 = (TextView) findViewById(R.id.addresstext3);
		phone1=(TextView)findViewById(R.id.phone1);
		emailid=(TextView)findViewById(R.id.emailid);
		website1=(TextView)findViewById(R.id.website1);
		facilities1=(TextView)findViewById(R.id.facilities1);		
		Location1=(TextView)findViewById(R.id.location1);
		Location2=(TextView)findViewById(R.id.location2);
		Location3=(TextView)findViewById(R.id.location3);
		clinicImage=(ImageView)findViewById(R.id.hspimage);
		hospital=(EditText)findViewById(R.id.hospitallist);
		// The getString calls below assume these extras exist; a null bundle, or a null "cityy" or
		// "ImageShow", would throw.
		bun=getIntent().getExtras();
		
		/*
		 * Getting the data from the intent extras
		 */
	
		add2=bun.getString("address2");
		add1=bun.getString("address1");
		facebooklink=bun.getString("facebooklink");
		twitterlink=bun.getString("twitterlink");
		googlelink=bun.getString("googlelink");
		hpimageshow=bun.getString("ImageShow");
		image=bun.getString("Image");
		System.out.println("add fm bundleeee"+add2);
		System.out.println("state fm bundleeee"+bun.getString("state"));
		addresstext1.setText(add1);
		addresstext2.setText(add2);
		phone1.setText(bun.getString("contact"));
		emailid.setText(bun.getString("emaill"));
		website1.setText(bun.getString("url"));
						
		// When city and state are the same text, the state line is hidden so the name is not shown
		// twice.
		if (bun.getString("cityy").equals(bun.getString("state"))) {
			Location2.setVisibility(View.GONE);
			Location1.setText(bun.getString("cityy"));
		} else {
			Location1.setVisibility(View.VISIBLE);
			Location2.setVisibility(View.VISIBLE);
			Location1.setText(bun.getString("cityy"));
			Location2.setText(bun.getString("state"));
		}

		// Sets the same texts again; the visibility chosen by the branch above is kept.
		Location1.setText(bun.getString("cityy"));
		Location2.setText(bun.getString("state"));
		Location3.setText(bun.getString("countryy"));
		cname=bun.getString("clincname");
		System.out.println("nameeee"+cname);
		htext.setText(bun.getString("clincname"));
		
		/*
		 * Setting the Location of the Current Device
		 */
		
		try{
	
			// If the latitude parses but the longitude does not, the latitude keeps its parsed
			// value and the longitude stays 0.0.
			latitudeorginal=Double.parseDouble(model.m_currentLatitude);
			longitudeorginal=Double.parseDouble(model.m_currentLongitude);
		}catch (Exception e) {
		}
		// Only the exact value "Y" loads the image with Picasso; any other value removes the image
		// view from the layout.
		if(hpimageshow.equals("Y"))
		{
			Picasso.with(this).load(image).into(clinicImage);
		}else
		{
			clinicImage.setVisibility(View.GONE);
		}
		/*
		 * Getting the hospital location from the intent extras
		 */
		
		try{
			// If a value is missing or not numeric, lat and log keep their earlier values, which
			// are 0.0 on a first launch.
			lat=Double.parseDouble(bun.getString("latitude"));
			log=Double.parseDouble(bun.getString("longitude"));
			System.out.println("latitudeeeee====="+lat);
			System.out.println("longitudeee====="+log);

		}catch (Exception e) {
		}
		
		/*
		 * Progress dialog shown while the hospital list is loading
		 */
		pDialog = new ProgressDialog(this);
		// Map setup errors are only printed, so the details screen still opens without a working
		// map.
		try {
			
			 initilizeMap();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	




	/**
	 * Gets the map from the fragment and marks the hospital on it;
	 * opens the Play Store page of Google Maps if the app is missing.
	 * */
	private void initilizeMap() {
		// getMap can return null before the fragment's map is ready, so it is fetched again once
		// inside the null branch.
		mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();	
			// If Maps is installed but the map is still null, nothing is drawn; if Maps is not
			// installed, the Play Store page opens instead.
			if(isGoogleMapsInstalled()){
				if(mMap!=null)
				{
				mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				mMap.clear();
				try {

					lat = Double.parseDouble(bun.getString("latitude"));
					log = Double.parseDouble(bun.getString("longitude"));
					System.out.println("latitudeeeee=====" + lat);
					System.out.println("longitudeee=====" + log);

					LatLng myPosition = new LatLng(lat,log);
					mMap.moveCamera(CameraUpdateFactory.newLatLng(myPosition));
					mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
					mMap.addMarker(new MarkerOptions().position(
							myPosition).title(bun.getString("clincname")));
				} catch (Exception e) {
					// A coordinate that fails to parse leaves the map empty instead of placing a
					// marker at a stale position.
					mMap.clear();

				}
				}
				
			}else{
			 
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
	            startActivity(intent);
				
				
			}
			
		}else
		{
			
			
			// The map is cleared first, so each call leaves one marker, at lat/log.
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// This branch draws at the lat/log fields and does not parse the bundle again, so
			// after a picker choice a resume keeps the chosen centre.
			mMap.clear();
			
			LatLng myPosition = new LatLng(lat,log);
			mMap.moveCamera(CameraUpdateFactory.newLatLng(myPosition));
			mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
			mMap.addMarker(new MarkerOptions()
					.position(myPosition).title(bun.getString("clincname")));
			
		}
		
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // Runs after onCreate's own call as well, so the marker is redrawn on every resume.
	    initilizeMap();
	}
	
	
	
	  public boolean isGoogleMapsInstalled() {
	      try
	      {
	          // getApplicationInfo throws NameNotFoundException when the package is absent, and
	          // that is mapped to false.
	          getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
	          return true;
	      } 
	      catch(PackageManager.NameNotFoundException e)
	      {
	          return false;
	      }
	  }
	  

	public void selectHospitalClick(View v) {
		
		// Until the list has loaded, this shows a blocking progress dialog, sets waiting and starts
		// the load. onPostExecute then opens the picker when the data arrives.
		if(allSet==false){
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			waiting=true;
			// A task that has finished has already been replaced in onPostExecute, so a fresh,
			// pending task is executed here; a running one is left alone.
			if (hospitalTask.getStatus() != AsyncTask.Status.RUNNING) {
				hospitalTask.execute("");
			}
		}else{
			
			// Reached only after a successful load, so the dialog's item list comes from the
			// loaded names.
			showDialog(HOSP);
		}

			
	}			
	/**
	 * With managed dialogs the Activity calls this only the first time an id is shown and reuses
	 * the dialog afterwards, so the item list is fixed when the picker first opens.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		switch (id) {

		
		case HOSP:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Medical Centre");
			// The clicked index reads every parallel array, so all of them must be at least as
			// long as clincname.
			builder.setItems(clincname, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					
					HospitalDetailContainer.setVisibility(View.VISIBLE);

					hospital.setText(clincname[item]);
					selectedhosp = clincname[item];
					selectedHospid = hpid[item];
					
					System.out.println("selectedstateid="+selectedHospid);
					System.out.println("reached state dialog");

					addresstext1.setText(address1[item]);
					addresstext2.setText(address2[item]);
					phone1.setText(contact[item]);
					emailid.setText(emaill[item]);
					website1.setText(url[item]);
					
					System.out.println("adresssssssssssss"+ address2[item]);

					
					// Clearing first leaves exactly one marker, or none when the coordinates fail
					// to parse.
					mMap.clear();
					
					try {

						lat = Double.parseDouble(latitude[item]);
						log = Double.parseDouble(longitude[item]);

						LatLng myPosition = new LatLng(lat, log);
						mMap.moveCamera(CameraUpdateFactory.newLatLng(myPosition));

						mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
						mMap.addMarker(new MarkerOptions().position(
								myPosition).title(clincname[item]));

					} catch (Exception e) {
						mMap.clear();

					}

				}

			});
			
			AlertDialog alertDialog = builder.create();
			return alertDialog;
		
		
		

		default:
			dialog = null;

		}
		return dialog;
		
	
	}

	
	Hospital hospitalTask;
	/*
	 * WEBservice for Finding the Hospital details
	 */
	

	private class Hospital extends AsyncTask<String, Void, String> {
		
		 @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

		@Override
		protected String doInBackground(String... params) {

			try {
				

				// Without a network, neterror is set and allSet stays false so that a later click
				// tries again.
				if (NetworkInformation.isNetworkAvailable(FindHospital.this)) {
					neterror = false;

					response = WebServices.findHospital();
					
				
					 System.out.println("responsee ofe register==="+response);
					 
					// An empty or null response skips parsing, leaving parserResp as it was.
					if (response != null && response.length() > 0) {

						parserResp = Parser.hospitalResponse(response);

					}

				}else{
					
					neterror=true;
					Toast.makeText(FindHospital.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
					allSet=false;
									}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// onPostExecute reads the static parserResp, which holds the same value as this
			// result.
			return parserResp;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {

			// "1" from Parser.hospitalResponse marks success; only then are the Parser arrays
			// copied and allSet set.
			if (parserResp.equals("1"))
			{
				allSet=true;
				if (pDialog.isShowing())
					pDialog.dismiss();
				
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
				address1 = Parser.getAddress1();
				address2 = Parser.getAddress2();
				
				System.out.println("clinic name="+clincname.length);
				System.out.println("add1"+address1);
				System.out.println("add2="+address2);
				
				// The picker opens on its own only when a click was waiting for this load.
				if(waiting)
				showDialog(HOSP);
				

			}else if(neterror){
				
				// In this branch the dialog is dismissed without the isShowing check used in the
				// other branches.
				pDialog.dismiss();
				Toast.makeText(FindHospital.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				allSet=false;
				
			} else {
				allSet=false;
				if (pDialog.isShowing())
					pDialog.dismiss();
				Parser.getRegError();
			}
			// A fresh task lets the next selectHospitalClick call execute again, because a
			// finished AsyncTask cannot be rerun.
			hospitalTask = new Hospital();
		}

	}
	

	/*
	 * Social link click listeners
	 */
	public void facebookClick(View view)
	{
		// URLUtil.isValidUrl returns false for null or empty text and for unknown schemes; in that
		// case a "No Link available" dialog is shown instead of a browser.
		boolean fbflag=URLUtil.isValidUrl(facebooklink);
		
		if(fbflag==false)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
			// Setting Dialog Message
			alertDialogBuilder.setMessage("No Link available")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// Showing Alert Message
			alertDialog.show();
		}else
		{
		Uri uri = Uri.parse(facebooklink);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
		}
	}
	public void twitterClick(View view)
	{
		
		// Same check and fallback dialog as facebookClick, applied to the Twitter link.
		boolean twitterflag=URLUtil.isValidUrl(twitterlink);
		
		if(twitterflag==false)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
			// Setting Dialog Message
			alertDialogBuilder.setMessage("No Link available")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// Showing Alert Message
			alertDialog.show();
		}else
		{
		Uri uri = Uri.parse(twitterlink);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
		}
		
	}
	public void googleClick(View view)
	{
		
		// Same check and fallback dialog as facebookClick, applied to the Google link.
		boolean googleflag=URLUtil.isValidUrl(googlelink);
		System.out.println("google flag==="+googleflag);
		
		if(googleflag==false)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
			// Setting Dialog Message
			alertDialogBuilder.setMessage("No Link available")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// Showing Alert Message
			alertDialog.show();
		}else
		{
		Uri uri = Uri.parse(googlelink);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
		}
	}
	
	/*
	 * Footer Button click listener
	 */
	public void footerClick(View v) {
		Intent i;
        // Dispatches on the clicked footer view's id; any id without a case throws a
        // RuntimeException.
        switch (v.getId()) {
     
        case R.id.dashboard:
            i=new Intent(this,Dashboard.class);
        	startActivity(i);

                break;    
        case R.id.website:
        	// The website address comes from the shared Model application object.
        	Model state = (Model) getApplicationContext();

                 Intent i1 = new Intent(Intent.ACTION_VIEW,Uri.parse(state.getURL()));
                  

                  startActivity(i1);
                  break;

        case R.id.info:
        	
        	i=new Intent(this,Info.class);

        	startActivity(i);
        	break;

            case R.id.callemergency:	
            	i=new Intent(this,EmergencyCall.class);
            	startActivity(i);
                break;
            
        case R.id.settings:
        	AppUtils utilsNew=new AppUtils(this);
			System.out.println("check sign about us ="+utilsNew.getLoginuserid());
			
			// A non-empty stored login id opens EditProfile; an empty one sends the user to
			// Signin.
			if(!utilsNew.getLoginuserid().equals(""))
			{  
			System.out.println("check sign2");
			Intent n=new Intent(this,EditProfile.class);				
			startActivity(n);
			}
			else{
			i=new Intent(this,Signin.class);				
			startActivity(i);
			}
			break;
            
        default:
            throw new RuntimeException("Unknow button ID");
        }
	}
	
	public void settings(View view)
	{
		Intent i=new Intent(this,Signin.class);
		startActivity(i);
	}
	
	@Override
	public void onBackPressed()
    {  
		
		// When pushFlag is set, Back opens the Dashboard and clears the flag before closing this
		// screen, so the next Back just finishes.
		if(model.pushFlag)
		{
		Intent i=new Intent(this,Dashboard.class);
		startActivity(i);
		model.pushFlag=false;
		finish();
		}else
		{
			finish();
		}
		
	
		
 }
	
	public void mapClicked(View view)
	{
		Intent i=new Intent(this,HospitalLocation.class);
		Bundle bundle=new Bundle();
		// Passes the coordinates and name from the launching intent, not those of a centre picked
		// in the dialog.
		bundle.putString("latitude", bun.getString("latitude"));
		bundle.putString("longitude", bun.getString("longitude"));
		bundle.putString("clinicname", cname);

		i.putExtras(bundle);
		startActivity(i);
	}
	
	public void directionClick(View view)
    {
    
        // With device 12.5,77.25 and centre 13.0,77.5, the doubles concatenate into
        // "saddr=12.5,77.25&daddr=13.0,77.5&mode=driving".
        Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps?saddr="+latitudeorginal+","+longitudeorginal+"&daddr="+lat+","+log+"&mode=driving"));
        startActivity(intent);
   
        }

}
