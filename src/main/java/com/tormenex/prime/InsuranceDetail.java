/*
 * Shows one insurance plan whose id, name, description and contact arrive as intent extras under
 * the keys insId, insName, insDes and insContact. The name, contact and description go into text
 * views, and the header and footer are set up as on the other insurance screen. The back key
 * consults Model.pushFlag: when it is set, back opens Dashboard and clears the flag; otherwise it
 * just finishes. footerClick follows the same routing as the other screens.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Adapter.ImageLoader;
import com.priletec.AppUtils;

public class InsuranceDetail extends Activity{

	static String insdes;
	static String insname;
	static String insuid;
	
	static String insContact;
	
	
	TextView insContactTV;
	
	TextView insNameTV;
	TextView insDesTV;
	ImageLoader imageLoader;
	
	Model model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancedetail);
		
		// The launching intent must carry extras. getExtras returns null otherwise, and reading
		// the first key would then throw.
		Bundle bun = getIntent().getExtras();
		insuid = bun.getString("insId");
		insname = bun.getString("insName");
		insdes = bun.getString("insDes");
		insContact = bun.getString("insContact");
		
		model = (Model) getApplicationContext();
		
		insNameTV = (TextView) findViewById(R.id.offername);
		insDesTV = (TextView) findViewById(R.id.offerdesc);
		
		insNameTV.setText(insname);
		
		insContactTV = (TextView) findViewById(R.id.contactNumber);
		insContactTV.setText(insContact);
		String pageHead = "<?xml version='1.0' encoding='utf-8'?><html>\n" +
                " <style type=\"text/css\"> \n" +
                " @font-face { \n" +
                " font-family: MyFont; \n" +
                " src: url(\"file:///android_asset/bariol-regular.ttf\") \n" +
                " } \n" +
                " body { \n" +
                " font-family: MyFont; \n" +
                " text-align: justify; \n" +
                " } \n" +
                " </style> \n <body>\n";
        String pageTail = " </body>\n</html>";
        
        String data = pageHead + insdes + pageTail;
		insDesTV.setText(insdes);
		// A transparent background lets the layout behind the description show through.
		insDesTV.setBackgroundColor(Color.TRANSPARENT);
		
		View head=findViewById(R.id.hp2);
		TextView headtext = (TextView) head.findViewById(R.id.htext);
		headtext.setText("Insurance");
		
		View foot=findViewById(R.id.fp2);
		ImageButton dash = (ImageButton) foot.findViewById(R.id.dashboard);
		dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);

	}
	
	/**
	 * Routes footer taps by view id. An unlisted id throws a RuntimeException.
	 */
	public void footerClick(View v){
			
			switch	(v.getId()){
			
			case R.id.dashboard:
				Intent i = new Intent(this, Dashboard.class);
				startActivity(i);
				break;
			case R.id.info:
					Intent j = new Intent(this, Info.class);
					startActivity(j);
				break;
			case R.id.callemergency:
				Intent k = new Intent(this, EmergencyCall.class);
				startActivity(k);
				break;
				
			case R.id.settings:
				
				 AppUtils utilsNew = new AppUtils(InsuranceDetail.this);
				
				 System.out.println("check sign about us ="+utilsNew.getLoginuserid());
				 // Any non-empty stored login id counts as signed in and leads to profile editing.
				 if(!utilsNew.getLoginuserid().equals(""))
					{
						System.out.println("check sign2");
						Intent n = new Intent(InsuranceDetail.this, EditProfile.class);
						startActivity(n);
					}
				else
				{
				Intent l = new Intent(InsuranceDetail.this, Signin.class);
				startActivity(l);
				}
				
				
				break;
			case R.id.website:
				Model state = (Model)getApplicationContext();
				Intent jk = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(state.getURL()));
				startActivity(jk);
				break;
			default:
				throw new RuntimeException("Unknow button ID");
			}
	}
		public void settings(View view){
			Intent i = new Intent(this, Signin.class);
			startActivity(i);
	    }
		@Override
		  public void onBackPressed() {
			// The flag is cleared before finishing, so one set flag causes only one detour to
			// Dashboard.
			if(model.pushFlag){
			Intent i = new Intent(this, Dashboard.class);
			startActivity(i);
			model.pushFlag = false;
			finish();
			}
			else 
			finish();
		    
		  }
	
}
