/*
 * Shows one news item passed in the extras NewsHead, NewsDes and NewsImage. The heading and text
 * fill two TextViews, and Picasso loads the image URL into the ImageView in the background. The
 * shared header is labelled "News" and the footer's dashboard button is shown as selected.
 * footerClick routes footer taps, and Back depends on the app-wide pushFlag.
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

public class NewsDescription  extends Activity{
	TextView NewsHeading,NwsDes;
	ImageLoader imageLoader;
	ImageView image;
	/**
	 * Static copies of the extras, overwritten by each onCreate.
	 */
	static String newshead;
	static String newsdes;
	static String newsimage;
	
	Model model;
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.newsdescription);
	  // getExtras returns null when the intent carries none, so the launcher must put all three
	  // keys.
	  Bundle bun = getIntent().getExtras();
	  newshead = bun.getString("NewsHead");
	  newsdes = bun.getString("NewsDes");
	  newsimage = bun.getString("NewsImage");
	 
	  NewsHeading = (TextView) findViewById(R.id.newsnamee);
	  NwsDes = (TextView) findViewById(R.id.newsdesc);
	  image = (ImageView) findViewById(R.id.newsimage);
	  // Kept so onBackPressed can read and clear pushFlag.
	  model = ((Model)getApplicationContext());
	  NewsHeading.setText(newshead);
	  
	  Picasso.with(this).load(newsimage).into(image);
	  
	 
	  String value =  "<?xml version='1.0' encoding='utf-8'?>"
		        +"<html>\n <style type=\"text/css\"> \n @font-face { \n font-family: MyFont; \n src: url(\"file:///android_asset/bariol-regular.ttf\") \n } \n body { \n font-family: MyFont; \n text-align: justify; \n } \n </style> \n <body>\n"
		        + newsdes +" </body>\n</html>";
	  // A TextView given a plain String shows any markup in the text literally.
	  NwsDes.setText(newsdes);
		View view = findViewById(R.id.hp2);
		TextView heading = (TextView) view.findViewById(R.id.htext);
		heading.setText("News");
	  
		View footerView = findViewById(R.id.fp2);
		ImageButton dashboard = (ImageButton) footerView.findViewById(R.id.dashboard);
		dashboard.setBackgroundResource(R.drawable.dashbuttonselecterselected);
	 }
	 	 
	 	/**
	 	 * Unknown view ids throw, so every footer button in this layout needs a case.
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
				// With pushFlag set, Back opens Dashboard and clears the flag while this screen
				// stays on the stack; otherwise Back just closes it.
				if(model.pushFlag){
					Intent i=new Intent(this,Dashboard.class);
					startActivity(i);
					model.pushFlag = false;
				}else{
				   finish();
				}
			}

}
