/*
 * Shows the info screen: it loads the image whose URL is in the shared Model into the logo view,
 * and it offers a share button that sends a fixed plain-text message. footerClick and settings
 * move the user to the other screens. The settings target depends on whether a login id is stored.
 * InfoDetails is a single-use background task that blocks the screen with a progress dialog while
 * it fetches and parses the info data. On a "1" result it reloads the logo from the parsed image
 * URL and keeps the clinic and pharmacy listings in static fields.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.ImageLoader;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class Info extends Activity{

	/**
	 * The application object, cast to Model, supplies the initial image URL.
	 */
	Model model;

	/**
	 * The static fields outlive any one Info instance and are shared by every instance of the
	 * screen.
	 */
	static String response;
	static String parserResp = "";
	static InfoDetails infoTask;
	static String image;
	ImageView logo;
	ImageLoader imageLoader;
    ProgressDialog pDialog;
    
    static String cliniclist;
    static String pharmacylist;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.info);
    	
    	View head = findViewById(R.id.hp3);
    	TextView headertext = (TextView) head.findViewById(R.id.htext);
    	headertext.setText("Info");
    	
    	View footer = findViewById(R.id.fp3);
    	ImageButton info = (ImageButton) footer.findViewById(R.id.info);
    	info.setBackgroundResource(R.drawable.infobuttonselecterselected);
    	
    	// The cast works only while Model is the application class; any other class throws
    	// ClassCastException here.
    	model = (Model)getApplicationContext();
    	image = model.infoimage;
    	    	
    	 logo = (ImageView) findViewById(R.id.image);
 		
    	 infoTask = new InfoDetails();
         	
    	logo.setTag(image);
		imageLoader = new ImageLoader(getApplicationContext());
		imageLoader.DisplayImage(image, this, logo);
         
         
		ImageView shareButton=(ImageView) head.findViewById(R.id.shareButton);
		shareButton.setVisibility(View.VISIBLE);
		// ACTION_SEND with type text/plain offers the message to any app that accepts plain text,
		// and createChooser makes the picker appear every time.
		shareButton.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT,"Northwind Medical Network is dedicated to providing high-quality, cost-effective healthcare. Download From : https://play.google.com/store/apps/details?id=com.tormenex.prime");

		startActivity(Intent.createChooser(share, "Share"));
		
		
			}
		});

    }
    /**
     * Dispatches on the id of the tapped view. Any id not listed falls to default and throws, so
     * every view routed here must carry one of these ids.
     */
    public void footerClick(View v){
    	
    			switch	(v.getId()){
    			
    			case R.id.dashboard:
    				Intent i = new Intent(this, Dashboard.class);
					startActivity(i);
    				break;
    			// The user is already on this screen, so nothing happens.
    			case R.id.info:
    					
    				break;
    			case R.id.callemergency:
    				Intent k = new Intent(this, EmergencyCall.class);
    				startActivity(k);
    				break;
    				
    			case R.id.settings:
    				
    				 AppUtils utilsNew = new AppUtils(Info.this);
    				
    				 System.out.println("check sign about us ="+utilsNew.getLoginuserid());
    				 // Any non-empty stored login id counts as signed in and opens profile
    				 // editing; an empty id sends the user to sign-in.
    				 if(!utilsNew.getLoginuserid().equals(""))
 					{
    					System.out.println("check sign2");
 				Intent n = new Intent(Info.this, EditProfile.class);
 				startActivity(n);
 					}
 				else
 				{
 				Intent l = new Intent(Info.this, Signin.class);
 				startActivity(l);
 				}
    				
    				break;
    			case R.id.website:
    				Model state = (Model)getApplicationContext();
    				Intent kj = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(state.getURL()));
    				startActivity(kj);
    				break;
    				default:
    					throw new RuntimeException("Unknow button ID");
    			}
    	}
    /**
     * Always opens sign-in, whatever the login state, unlike the settings case in footerClick.
     */
    public void settings(View view){
    	Intent i = new Intent(this, Signin.class);
		startActivity(i);
    }
    
    @Override
	  public void onBackPressed() {
	  
	    finish();
	    
	  }
    
    
    
    private class InfoDetails extends AsyncTask<String, Void, String> {

    	@Override
		protected void onPreExecute() {  
    		// The dialog is not cancelable, so the user cannot dismiss it before onPostExecute
    		// closes it.
    		pDialog = new ProgressDialog(Info.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
              
			super.onPreExecute();
			
		}
		
    	@Override
		protected String doInBackground(String... params) 
    	{
    	
    		
    		try{ 

    			if(NetworkInformation.isNetworkAvailable(Info.this)){

    				response = WebServices.infoDetails();

    				System.out.println("responsee about us==="+response);

    				// Only a non-empty response is parsed, so parserResp changes only when text
    				// actually arrived.
    				if((response!= null) && (response.length()>0))
    				{	
    					parserResp= Parser.infoResponse(response);
    				}
    			}
    			else 
    			{	
    				Toast toast= Toast.makeText(Info.this, "No Internet Connectivity",Toast.LENGTH_LONG);
    				toast.show();
    				pDialog.dismiss();
    			}
    			 			

    		} catch(Exception e){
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

			pDialog.dismiss();

			// onPostExecute reads the static parserResp, which holds the same value doInBackground
			// returned. "1" means the parse succeeded.
			if(parserResp.equals("1"))
			{
				pDialog.dismiss();
				image = Parser.getInfoImage();
				
				cliniclist=Parser.getClinicListing();
				pharmacylist=Parser.getPharmacyListing();
				
				System.out.println("image====="+image);
				
				logo.setTag(image);
				imageLoader = new ImageLoader(getApplicationContext());
				imageLoader.DisplayImage(image, Info.this, logo);
				
			}
			else if(parserResp.equals(""))
			{
				Toast toast=Toast.makeText(Info.this, "Network Error",Toast.LENGTH_LONG);
				toast.show();	
			}
			else
			{
				pDialog.dismiss();
				Parser.getAbtError();
			}
			// An AsyncTask can execute only once, so a fresh instance replaces the finished one
			// for the next run.
			infoTask = new InfoDetails();
		}
    }
}
