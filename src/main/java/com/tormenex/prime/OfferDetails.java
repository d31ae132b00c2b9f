/*
 * Shows one offer passed in the extras OfferId, OfferTitle, OfferDes and OfferImg. The title and
 * description fill two TextViews, and Picasso loads the image URL. The shared header reads
 * "Offers" and the footer's dashboard button is marked selected. footerClick routes footer taps,
 * and Back returns to Dashboard when the app-wide pushFlag is set.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Adapter.ImageLoader;
import com.squareup.picasso.Picasso;
import com.priletec.AppUtils;

public class OfferDetails extends Activity {
	
	ImageLoader imageLoader;
	TextView OffName,OffDes;
	ImageView offerImage;
	/**
	 * Static, so each onCreate overwrites the values left by the previous offer screen.
	 */
	static String offrid,offrtitle,offrdes,offrhsid,offrimg;
	Model model;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offerdescription);
		// getExtras returns null for an intent without extras, so this screen must be started with
		// the offer keys set.
		Bundle bun = getIntent().getExtras();
		offrid = bun.getString("OfferId");
		offrtitle = bun.getString("OfferTitle");
		offrdes = bun.getString("OfferDes");
		offrimg = bun.getString("OfferImg");
		OffName = (TextView) findViewById(R.id.offername);
		OffDes = (TextView) findViewById(R.id.offerdesc);
		offerImage = (ImageView) findViewById(R.id.facImage);
		System.out.println("offer image"+offrimg);
		// Picasso fetches the image in the background and fills offerImage when it arrives.
		Picasso.with(this).load(offrimg).into(offerImage);
		
		
		// Kept so onBackPressed can read and clear pushFlag.
		model = ((Model)getApplicationContext());
		OffName.setText(offrtitle);
		System.out.println("clinic name="+offrtitle);
		System.out.println("clinic des="+offrdes);
		String value =  "<?xml version='1.0' encoding='utf-8'?>"
		        +"<html>\n <style type=\"text/css\"> \n @font-face { \n font-family: MyFont; \n src: url(\"file:///android_asset/bariol-regular.ttf\") \n } \n body { \n font-family: MyFont; \n text-align: justify; \n } \n </style> \n <body>\n"
		        + offrdes +" </body>\n</html>";
		// The description goes in as a plain String, so any markup in it is shown as text.
		OffDes.setText(offrdes);
		View view = findViewById(R.id.hp2);
		TextView heading = (TextView) view.findViewById(R.id.htext);
		heading.setText("Offers");
		View footerView = findViewById(R.id.fp2);
		ImageButton dashboard = (ImageButton) footerView.findViewById(R.id.dashboard);
		dashboard.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		
		
		
	}
	
	/**
	 * Any view id without a case throws, so each footer button here needs one.
	 */
	public void footerClick(View v) {
	 
	    switch(v.getId()) {
	        case R.id.website:
	        	Model state = ((Model)getApplicationContext());
	        	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
	        	startActivity(i);
	        break;
	        
	        case R.id.settings:
	        	AppUtils utilsNew = new AppUtils(this);
	        	System.out.println("check sign about us ="+utilsNew.getLoginuserid());
	        	// An empty stored login id counts as signed out and leads to Signin; otherwise
	        	// EditProfile opens.
	        	if(!utilsNew.getLoginuserid().equals("") ){
	        		System.out.println("check sign2");
	        		Intent n = new Intent(this, EditProfile.class);
	        		startActivity(n);
	        	}
	        	else{
	        		Intent i1 = new Intent(this, Signin.class);
	        		startActivity(i1);
	        	}

	        	break;
	 
	        case R.id.dashboard:
	        	Intent ii = new Intent(this, Dashboard.class);
	        	startActivity(ii);
	        break;
	 
	        case R.id.info:
	        	Intent k = new Intent(this, Info.class);
	        	startActivity(k);
	        break;
	 
	        case R.id.callemergency:
	       
	            Intent j = new Intent(this, EmergencyCall.class);
	            startActivity(j);
	        break;
	 
	        default:
	            throw new RuntimeException("Unknow button ID");
	    }
	}

	 public void settings(View view){
	       Intent i=new Intent(this,Signin.class);
	       startActivity(i);
	   } 
	 @Override
		public void onBackPressed() {
			// Here finish follows the Dashboard start, so this screen leaves the stack in both
			// branches; clearing pushFlag makes a later Back on a detail screen just close it.
			if(model.pushFlag){
				Intent i=new Intent(this,Dashboard.class);
				startActivity(i);
				finish();
				model.pushFlag = false;
			}else{
			   finish();
			}
		}

}
