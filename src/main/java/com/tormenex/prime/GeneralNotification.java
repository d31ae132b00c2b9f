/*
 * Shows one notification message handed over in the launching intent, titles the shared header
 * "Notification" and highlights the dashboard button in the footer. Footer taps open other
 * screens. The settings button picks profile editing or sign-in depending on whether a login user
 * id is stored. On back, the shared Model's pushFlag decides whether the user lands on the
 * dashboard or simply leaves this screen.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priletec.AppUtils;

public class GeneralNotification extends Activity{
	
	TextView notifText;
	Model model;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generalnotif);
		
		notifText = (TextView) findViewById(R.id.notifdesc);
		// The launching intent must carry extras; the text shown is their "NotifText" string.
		Bundle bun = getIntent().getExtras();
		notifText.setText("");
		notifText.setText(bun.getString("NotifText"));
		System.out.println("texttttt====="+bun.getString("NotifText"));
		
		model = (Model) getApplicationContext();
		
		//header footer view
		
		 View head =findViewById(R.id.hp2);
		  TextView htext= (TextView)head.findViewById(R.id.htext);
		  htext.setText("Notification");

		  View footer=findViewById(R.id.fp2);
		  ImageButton dash= (ImageButton)footer.findViewById(R.id.dashboard);
		  dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		  
		
		
	}

	public void footerClick(View v)
	{
		
		// Only the five listed view ids are handled; any other id reaching here throws a
		// RuntimeException.
		switch(v.getId())
		{
			case R.id.website:
			{
				Model state = (Model)getApplicationContext();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
				startActivity(i);
				break;
			}
			case R.id.settings:
			{
				AppUtils utilsNew=new AppUtils(GeneralNotification.this);
				System.out.println("check sign about us ="+utilsNew.getLoginuserid());
				// A non-empty stored login user id counts as signed in and leads to EditProfile;
				// an empty one leads to Signin.
				if(!utilsNew.getLoginuserid().equals("")){
					System.out.println("check sign2");
					Intent n = new Intent(GeneralNotification.this,EditProfile.class);
					startActivity(n);
				}
				else{
				Intent i = new Intent(GeneralNotification.this, Signin.class);
				startActivity(i);
				}
				break;
			}

			case R.id.dashboard:
			{
			Intent i = new Intent(GeneralNotification.this, Dashboard.class);
			startActivity(i);
			break;
			}
			case R.id.info:
			{
			Intent i = new Intent(GeneralNotification.this, Info.class);
			startActivity(i);
			break;
			}
			case R.id.callemergency:
			{
			Intent i = new Intent(GeneralNotification.this, EmergencyCall.class);
			startActivity(i);
			break;
			}	

			default:
			throw new RuntimeException("Unknow button ID");
				

		}

	}

	public void settings(View view)
	{

		Intent i = new Intent(GeneralNotification.this, Signin.class);
		startActivity(i);

	}
	
	 @Override
	 public void onBackPressed()
	 {
		// When pushFlag is set, the Dashboard is started and the flag cleared before finishing, so
		// later back presses on this screen only finish it.
		if(model.pushFlag)
		{
		Intent i = new Intent(GeneralNotification.this, Dashboard.class);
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
