/*
 * Shows one department's name and description, which arrive as intent extras from Facilities. The
 * description is wrapped in an HTML page that applies a font from the app's assets and justified
 * text, and the page is rendered in a WebView. Back either goes to the dashboard or simply closes,
 * depending on the Model's pushFlag.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Adapter.ImageLoader;
import com.priletec.AppUtils;

public class FacilityDetail extends Activity {
	TextView facName;
	WebView facDes;
	static String facname,facdes,facid,facfee;
	static String facimage = "";
	ImageView facimg;
	ImageLoader imageLoader;
	Model model;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facilitydetail);
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the FacId, FacName and FacDes extras.
		Bundle bun = getIntent().getExtras();
		facid = bun.getString("FacId");
		facname = bun.getString("FacName");
		facdes = bun.getString("FacDes");
		
		facName = (TextView)findViewById(R.id.offername);
		facDes = (WebView)findViewById(R.id.offerdesc);
		facimg = (ImageView)findViewById(R.id.facImage);
		
		facName.setText(facname);
		model = (Model)getApplicationContext();
		// facdes is inserted as raw HTML inside the body, so its markup is rendered rather than
		// escaped.
		String PAGE_HTML1 =
			    "<?xml version='1.0' encoding='utf-8'?><html>\n"
			        + " <style type=\"text/css\"> \n"
			        + " @font-face { \n"
			        + " font-family: MyFont; \n"
			          + " src: url(\"file:///android_asset/bariol-regular.ttf\") \n"
			          + " } \n"
			          + " body { \n"
			          + " font-family: MyFont; \n"
			          + " text-align: justify; \n"
			          + " } \n"
			          + " </style> \n"
			          + " <body>\n" + facdes + " </body>\n"
			          + "</html>";

			  facDes.loadDataWithBaseURL("file:///android_asset/", PAGE_HTML1, "text/html","UTF-8", "null");
			  // Fully transparent, so the layout's background shows through the WebView.
			  facDes.setBackgroundColor(Color.TRANSPARENT);
			  
			  //header
			  View head = findViewById(R.id.hp2);
				TextView hText = (TextView)head.findViewById(R.id.htext); 
				hText.setText("Departments");	
				
				//footer
				View  foo = findViewById(R.id.fp2);
				// Highlights the dashboard button in the shared footer.
				ImageButton dash = (ImageButton)foo.findViewById(R.id.dashboard);
				dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		
	}
	
	/**
	 * Unlike EmergencyCall, no footer button is inert here: dashboard, info and emergency each
	 * open their screen, and an unknown id throws.
	 */
	public void footerClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.website: 	Model state = (Model) getApplicationContext();
		
							Intent i=new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(state.getURL()));
							startActivity(i);
							break;
							
		case R.id.settings: AppUtils utilsNew = new AppUtils(FacilityDetail.this);
		
							System.out.println("check sign about us ="	+ utilsNew.getLoginuserid());
		
							if (!utilsNew.getLoginuserid().equals("")) {
		
								System.out.println("check sign2");
		
								Intent n = new Intent(getApplicationContext(),EditProfile.class);
								startActivity(n);
								break;
							} else {
								Intent i1 = new Intent(getApplicationContext(),Signin.class);
								startActivity(i1);
								break;
							}
		case R.id.dashboard:Intent i2=new Intent(getApplicationContext(),Dashboard.class);
							startActivity(i2);
							break;
							
		case R.id.info: 	Intent i3=new Intent(getApplicationContext(),Info.class);
							startActivity(i3);
							break;
							
		case R.id.callemergency : Intent i4 = new Intent(getApplicationContext(),EmergencyCall.class);
							startActivity(i4);
							break;
		default :throw new RuntimeException("Unknow button ID");
		}
	}
	
	public void settings(View view){
		Intent i = new Intent(this, Signin.class);
		startActivity(i);
	}
	
	@Override
	public void onBackPressed() {
		// With pushFlag set, back opens Dashboard and clears the flag before closing; otherwise
		// back just closes and returns to the previous screen.
		if(model.pushFlag)
		{
			Intent i = new Intent(FacilityDetail.this,Dashboard.class);
			startActivity(i);
			model.pushFlag = false;
			finish();
		}
		else
		{	
		finish();
		}
	}

}
