/*
 * Shows the about-us details of a medical centre. Two background tasks fetch the clinic list and
 * the about details from web services, `Parser` turns each response into static values, and each
 * task's UI-thread callback copies those values into the views. `onCreate` starts both tasks at
 * once. Touching the hospital field opens a dialog built from the clinic list, and picking an
 * entry reruns the about task with that clinic's id. Footer handlers route to the website, the
 * profile or sign-in screen, and the dashboard, info and emergency screens.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.ImageLoader;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.squareup.picasso.Picasso;
import com.priletec.AppUtils;

/********* 
 * 
 * AboutUs View - With Response Parser
 *
********/
public class AboutUs extends Activity{
	
	TextView Name;
	TextView description;
	EditText hospital;
	ProgressDialog pDialog;
	ImageView hospImage;
	ImageLoader imageLoader; 
		
	/**
	 * Dialog id passed to `showDialog` by the touch listener and matched in `onCreateDialog`.
	 */
	private final int HOSP =1;
	private boolean neterror = false;
	
	/**
	 * Static, so these values outlive the activity instance and are shared by every instance of
	 * it.
	 */
	static Hospital hospitalTask;
	/**
	 * Parallel arrays filled by the clinic list task: the name at an index belongs to the id at
	 * the same index in `hpid`.
	 */
	static String[] clincname;
	static String[] hpid;
	static String selectedhosp;
	static String selectedHospid;
	/**
	 * Written by both background tasks, which run at the same time from `onCreate`.
	 */
	static String response;
	static String parserResp = "";
	
	static String hspid,abtdes,abtphoto,imageshow,abtusstatus,abterror;
	static AboutHospital aboutTask;
	
	
	/** 
	 * Sets up the screen and loads the about-us details
	 */
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_aboutus);
		    
			//Set the status bar for the current activity
			View reportsTextView = findViewById(R.id.hp3);
			TextView dept = (TextView) reportsTextView.findViewById(R.id.htext);
			dept.setText("About Us");
			View dashboardicon = findViewById(R.id.fp3);
			ImageButton dashicon = (ImageButton) dashboardicon.findViewById(R.id.dashboard);
			dashicon.setBackgroundResource(R.drawable.dashbuttonselecterselected);		
			
		    hospital=(EditText)findViewById(R.id.hospitallist);
		    
		    Name=(TextView)findViewById(R.id.Abtname);
		    description=(TextView)findViewById(R.id.AbtText1);
		    hospImage=(ImageView)findViewById(R.id.hspimage);
		    
		    hospitalTask =new Hospital();
		    aboutTask=new AboutHospital();
		    
		    
		    if(aboutTask.getStatus()!= AsyncTask.Status.RUNNING)
	    	{
	    		// An empty string is passed as the clinic id for the first load, before any clinic
	    		// has been picked.
	    		aboutTask.execute("");
	    	}
		    hospitalTask.execute("");
		    
		    //setting the selected hospital name
		    hospital.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View arg0, MotionEvent event) {
		        	
		        	System.out.println("reached state");
		            showDialog(HOSP);
		            return false;
		        }
		    });
		    
	 }
	
	/** 
	 * Dialog for clinic list 
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Android calls this once per id and reuses the dialog it returns for later `showDialog`
	    // calls with the same id.
	    Dialog dialog = null;
	    switch(id) {
	    
	    case HOSP:
	        // Here we have create the dialog for clinic names
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Select Medical Centre");
	        // So the list items are taken from `clincname` as it stands when the field is first
	        // touched.
	        builder.setItems(clincname, new DialogInterface.OnClickListener() {
	           // The selected clinic is shown in the text field
	
	            public void onClick(DialogInterface dialog, int item) {
	               hospital.setText(clincname[item]);
	               selectedhosp=clincname[item];
	               
	               //getting the clinic selected id
	               selectedHospid=hpid[item];
	               System.out.println("selectedstateid="+selectedHospid);
	               // While a load is still running, a pick updates the text but fetches nothing.
	               // An `AsyncTask` instance can be executed only once, so each task stores a
	               // fresh instance of itself at the end of its `onPostExecute`.
	               if(aboutTask.getStatus()!= AsyncTask.Status.RUNNING)
            	   {
            		   aboutTask.execute(selectedHospid);
            	   }
	            }
	        });
	        dialog = builder.create();
	        break;
	       
	    default:
		    dialog = null;
		    break;
	    }
	    return dialog;
	}
	
	/** Footer button clicks*/ 
	
	public void footerClick(View v) {
		// Any view id not listed here throws a `RuntimeException`.
		switch (v.getId()) {
		case R.id.website:
			Model state = (Model) getApplicationContext();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(state.getURL()));
			startActivity(i);
			break;
		case R.id.settings:
			AppUtils utilsNew = new AppUtils(this);
			System.out.println("check sign about us ="+utilsNew.getLoginuserid());
			// An empty stored login id means no user is signed in, so the user is sent to `Signin`
			// rather than `EditProfile`.
			if(!utilsNew.getLoginuserid().equals(""))
			{
				System.out.println("check sign2");
				Intent n=new Intent(this,EditProfile.class);
				startActivity(n);
			}
			else{
				
			Intent i4 = new Intent(this, Signin.class);
			startActivity(i4);
			}
			break;
		case R.id.dashboard:
			Intent i1 = new Intent(this, Dashboard.class);
			startActivity(i1);
			break;
		case R.id.info:
			Intent i2 = new Intent(this, Info.class);
			startActivity(i2);
			break;
		case R.id.callemergency:
			Intent i3 = new Intent(this, EmergencyCall.class);
			startActivity(i3);
			break;
		default:
			throw new RuntimeException("Unknow button ID");
		}
	}
	
	/**
	 * Same sign-in check as the settings case of `footerClick`.
	 */
	public void settings(View view) {
		
		AppUtils utilsNew = new AppUtils(this);
		System.out.println("check sign about us ="+utilsNew.getLoginuserid());
			if(!utilsNew.getLoginuserid().equals(""))
			{
				System.out.println("check sign2");
				Intent n=new Intent(this,EditProfile.class);
				startActivity(n);
			}
			else{
		Intent in = new Intent(this, Signin.class);
		startActivity(in);
	}
	}
	
	/**
	 * Opens the profile editor only when a user is signed in; otherwise it does nothing.
	 */
	public void checkSignInStatus(){
		AppUtils utilsNew = new AppUtils(this);
		System.out.println("check sign ="+utilsNew.getLoginuserid());
			if(!utilsNew.getLoginuserid().equals(""))
			{
				System.out.println("check sign2");
				Intent n=new Intent(this,EditProfile.class);
				startActivity(n);
			}
			
	}
	
	@Override
	public void onBackPressed() {
     finish();
	}
	/*
	 * Hospital list
	 */
	
	private class Hospital extends AsyncTask<String, Void, String>{
		// Its own dialog: the about-us load runs beside it and replaces the shared one.
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			   pDialog = new ProgressDialog(AboutUs.this);
			   pDialog.setMessage("Loading...");
			   pDialog.setCancelable(false);
			   pDialog.show();
			   super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... arg) {
			// Cleared first, so a missing network, an empty response or an exception leaves the
			// result as an empty string.
			parserResp = "";
			try {
			 //checking the network
			if(NetworkInformation.isNetworkAvailable(AboutUs.this)){			
				response = WebServices.clinicList();
				System.out.println("responsee of clinic list"+response);
				if(response != null && response.length() > 0){
				parserResp =Parser.clinicResponse(response);}
			}
			else {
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
						    
			//checking server side messages - condition wise
			if(parserResp.equals("1")){
				pDialog.dismiss();
				// These arrays feed the clinic dialog in `onCreateDialog`.
				hpid=Parser.getClinicId();
				clincname=Parser.getClinicName();
				}
			else if(neterror){
				Toast.makeText(AboutUs.this, "No Internet Connectivity",Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
			else if (!parserResp.equals("1")) {
				// show the validation error in toast message...
				pDialog.dismiss();
				String error=Parser.getRegError();
				Toast.makeText(AboutUs.this, error,Toast.LENGTH_LONG).show();
			}
			
				
			//reset variable
			hospitalTask=new Hospital();
			
		}
	}
	
	/*
	 * About hospital details
	 */
	
	private class AboutHospital extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			   // Assigns the activity's shared `pDialog`, which this task dismisses in both its
			   // background and post-execute paths.
			   pDialog = new ProgressDialog(AboutUs.this);
			   pDialog.setMessage("Loading...");
			   pDialog.setCancelable(false);
			   pDialog.show();
			   super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... arg) {
			parserResp = "";
			try {
			 //checking the network
			if(NetworkInformation.isNetworkAvailable(AboutUs.this)){			
				// `arg[0]` is the clinic id: empty on the first load, or the `hpid` entry chosen
				// in the dialog.
				response = WebServices.aboutHospital(arg[0]);
				System.out.println("responsee about us==="+response);
				if(response != null && response.length() > 0){
				parserResp =Parser.aboutusResponse(response);}
			}
			else {
				// Toasts and dialogs must be touched on the UI thread, so this is posted there.
				// `parserResp` stays empty, so `onPostExecute` then takes the empty-result branch.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(AboutUs.this, "No Internet Connectivity",Toast.LENGTH_LONG).show();
						pDialog.dismiss();
					}
				});}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parserResp;
		}
		
		@Override
		protected void onProgressUpdate(Void... values){
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(String result) {
						    
			//checking server side messages - condition wise; result is this task's own value, as the
			//clinic list task started beside it clears the shared parserResp
			if(result.equals("1")){
				pDialog.dismiss();
				hspid =Parser.getAbtHspId();
				abtdes=Parser.getAbtDescription();
				abtphoto=Parser.getAbtPhoto();
				imageshow=Parser.getAbtImageShow();
				
				description.setVisibility(View.VISIBLE);
				hospImage.setVisibility(View.VISIBLE);
				
				description.setText(abtdes);
				Name.setText(Parser.abtname);
				
				// "Y" loads the photo URL into the image view through Picasso. Any other value
				// hides the view with `GONE`, so it takes no layout space.
				if(imageshow.equals("Y"))
				{
					Picasso.with(AboutUs.this).load(abtphoto).into(hospImage);
					System.out.println("abtdes name="+abtdes);
				}else{
					
					hospImage.setVisibility(View.GONE);
				}
				
				}
			else if(result.equals("")){
				pDialog.dismiss();
				Toast.makeText(AboutUs.this, "Network Error",Toast.LENGTH_LONG).show();
				}
			else {
				pDialog.dismiss();
				Parser.getAbtError();
			}
						
			//reset variable
			aboutTask=new AboutHospital();
		}
	}

}
