/*
 * Lists pharmacies handed over as parallel string arrays in the launching intent's extras, one
 * array per field, all indexed by list position. HospitalListAdapter shows the names with country,
 * state and dis for each row. Tapping row i copies element i of each carried array into a new
 * Bundle under the same key and opens FindPharmacy. Footer taps go through footerClick, and Back
 * simply finishes.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.Adapter.HospitalListAdapter;
import com.priletec.AppUtils;

public class PharmacyList extends Activity implements AdapterView.OnItemClickListener  {
	 
	HospitalListAdapter adapter;
	ListView hospitallist,hoslist;
	Bundle bun;
	private View head;
	private View foo;
	private ImageButton dash;

	/**
	 * Holds one empty name until onCreate replaces it with the array from the extras.
	 */
	static String[] clincname = {""};
	/**
	 * Static arrays read by onItemClick at the tapped position, so each one passed on must be at
	 * least as long as clincname.
	 */
	static String[] hpid, cusid, emaill, contact, address1, address2, countryy,
			state, cityy, area, dis, aboutclinic, url, image, udate, fid,
			emergncyno, clincflag, photo, dep,googlelink,facebooklink,twitterlink;
	static String[] latitude, longitude, gmap, uid,hpimageshow;
	static String selectedhosp, selectedHospid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospitallist);
		// Each key read below must be present; a missing one leaves its array null, and the
		// facebooklink[0] print right after needs that array to have at least one element.
		bun = getIntent().getExtras();
		clincname = bun.getStringArray("clincname");
		countryy = bun.getStringArray("countryy");
		state = bun.getStringArray("state");
		dis = bun.getStringArray("dis");
		area = bun.getStringArray("area");
		cityy = bun.getStringArray("cityy");
		countryy = bun.getStringArray("countryy");
		contact = bun.getStringArray("contact");
		emaill = bun.getStringArray("emaill");
		url = bun.getStringArray("url");
		latitude = bun.getStringArray("latitude");
		longitude = bun.getStringArray("longitude");
		address1 = bun.getStringArray("Address1");
		address2 = bun.getStringArray("Address2");
		facebooklink = bun.getStringArray("facebooklink");
		twitterlink = bun.getStringArray("twitterlink");
		googlelink = bun.getStringArray("googlelink");
		hpimageshow = bun.getStringArray("ImageShow");
		image = bun.getStringArray("Image");
		
		System.out.println("facebook lin==="+facebooklink[0]);
		
		hospitallist = (ListView) findViewById(R.id.hosList);
		// The activity is its own listener, so taps arrive in onItemClick with the row position.
		hospitallist.setOnItemClickListener(this);
		 // The adapter gets only the name, country, state and dis arrays; the others are used just
		 // when a row is tapped.
		 adapter = new HospitalListAdapter(this, clincname,
						countryy, state, dis);
		 hospitallist.setAdapter(adapter);
		 
		   head = findViewById(R.id.hp2);
			TextView heading = (TextView)head.findViewById(R.id.htext);
			heading.setText("Find Pharmacies");
			foo = findViewById(R.id.fp2);
			dash = (ImageButton)foo.findViewById(R.id.dashboard);
			dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		System.out.println("pos clicked===="+position);	
		Intent intent = new Intent(PharmacyList.this, FindPharmacy.class);
		Bundle bundle = new Bundle();
		bundle.putString("area", area[position]);
		bundle.putString("cityy", cityy[position]);
		bundle.putString("countryy", countryy[position]);
		bundle.putString("contact", contact[position]);
		bundle.putString("emaill", emaill[position]);
		bundle.putString("url", url[position]);
		bundle.putString("latitude", latitude[position]);
		bundle.putString("longitude", longitude[position]);
		bundle.putString("clincname", clincname[position]);
		bundle.putString("Address1", address1[position]);
		bundle.putString("Address2", address2[position]);
		bundle.putString("facebooklink", facebooklink[position]);
		bundle.putString("twitterlink", twitterlink[position]);
		bundle.putString("googlelink", googlelink[position]);
		bundle.putString("state",state[position]);
		bundle.putString("ImageShow",hpimageshow[position]);
		bundle.putString("Image", image[position]);
		
		System.out.println("address1====="+address1[position]);
		System.out.println("address2====="+address2[position]);
		// The bundle carries seventeen keys, one value per field of the tapped row.
		intent.putExtras(bundle);
		startActivity(intent);
		
		
		
	}
	/**
	 * Unknown view ids throw a RuntimeException, so each footer button in this layout needs a
	 * case.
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
	        	// An empty stored login id is treated as signed out and opens Signin; any other
	        	// value opens EditProfile.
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

	 /**
	  * Opens Signin directly, without the login check that footerClick makes.
	  */
	 public void settings(View view){
	       Intent i=new Intent(this,Signin.class);
	       startActivity(i);
	   } 
	 /**
	  * Unlike the detail screens, Back ignores pushFlag and just closes the list.
	  */
	 @Override
		public void onBackPressed() {
		   finish();
		}

}
