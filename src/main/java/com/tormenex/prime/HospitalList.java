/*
 * Lists medical centres whose details arrive as parallel string arrays in the launching intent's
 * extras, one array per field, with position i in every array describing the same centre. The list
 * adapter gets the names, countries, states and the "dis" array. Tapping a row copies that row's
 * entry from each array into a new bundle and opens FindHospital with it. The header is titled
 * "Find Medical Centre", the footer routes to other screens, and back simply closes the screen.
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

public class HospitalList extends Activity implements AdapterView.OnItemClickListener {
	private View head, foo;
	private ImageButton dash;
	ListView hoslist;

	/**
	 * Each instance of this screen keeps the arrays of its own list.
	 */
	String clincflag[];
	/**
	 * Starts as a one-entry array holding an empty string and is replaced by the intent's
	 * "clincname" array in onCreate.
	 */
	String clincname[] = { "" };
	String fid[];
	String area[];
	String cusid[];
	String cityy[];
	String countryy[];
	String udate[];
	String uid[];
	String contact[];
	String address1[];
	String address2[];
	String latitude[];
	String longitude[];
	String dis[];
	String state[];
	String emaill[];
	String hpid[];
	String url[];
	String aboutclinic[];
	String gmap[];
	String photo[];
	String dep[];
	String emergncyno[];
	String facebooklink[], twitterlink[],
	googlelink[], hpimageshow[], image[];

	Bundle bun;

	ListView hospitallist;

	
	
	static String selectedhosp;
	static String selectedHospid;
	HospitalListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospitallist);

		bun = getIntent().getExtras();

		// Each array is read by its extras key, which is case-sensitive: "Address1", "Facebook"
		// and "Image" differ from the keys used when forwarding. onItemClick indexes every array
		// below by the tapped position, so each must be at least as long as the rows the adapter
		// shows.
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
		
		facebooklink = bun.getStringArray("Facebook");
		twitterlink = bun.getStringArray("Twitter");
		googlelink = bun.getStringArray("Google");
		hpimageshow = bun.getStringArray("ImageShow");
		image = bun.getStringArray("Image");
		
		hospitallist = (ListView) findViewById(R.id.hosList);
		hospitallist.setOnItemClickListener(this);

		// Only four of the arrays feed the list rows; the rest are kept for the detail screen
		// opened on tap.
		adapter = new HospitalListAdapter(this, clincname, countryy, state,
				dis);

		hospitallist.setAdapter(adapter);
		
		// header footer code 
		
				head = findViewById(R.id.hp2);
				TextView htext = (TextView) head.findViewById(R.id.htext);
				htext.setText("Find Medical Centre");

				foo = findViewById(R.id.fp2);
				dash = (ImageButton) foo.findViewById(R.id.dashboard);
				dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		System.out.println("pos clicked====" + arg2);

		System.out.println("address1 in bb====" + address1[arg2]);

		Intent intent = new Intent(HospitalList.this, FindHospital.class);
		Bundle bundle = new Bundle();

		System.out.println("latitude in click===" + latitude[arg2]);

		bundle.putString("area", area[arg2]);
		bundle.putString("cityy", cityy[arg2]);
		bundle.putString("countryy", countryy[arg2]);
		bundle.putString("contact", contact[arg2]);
		bundle.putString("emaill", emaill[arg2]);
		bundle.putString("url", url[arg2]);
		bundle.putString("latitude", latitude[arg2]);
		bundle.putString("longitude", longitude[arg2]);
		bundle.putString("clincname", clincname[arg2]);
		bundle.putString("address1", address1[arg2]);
		bundle.putString("address2", address2[arg2]);
		bundle.putString("state", state[arg2]);

		bundle.putString("facebooklink", facebooklink[arg2]);
		bundle.putString("twitterlink", twitterlink[arg2]);
		bundle.putString("googlelink", googlelink[arg2]);
		bundle.putString("ImageShow", hpimageshow[arg2]);
		bundle.putString("Image", image[arg2]);
		
		
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	
	public void footerClick(View v) {
		// Only these five ids are handled and any other throws. Settings leads to EditProfile when
		// a login user id is stored and to Signin when it is empty.
		switch (v.getId()) {
		case R.id.website: {
			Model state = (Model) getApplicationContext();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state
					.getURL()));
			startActivity(i);
			break;
		}
		case R.id.settings: {
			AppUtils utilsNew = new AppUtils(HospitalList.this);
			System.out.println("check sign about us ="
					+ utilsNew.getLoginuserid());
			if (!utilsNew.getLoginuserid().equals("")) {
				System.out.println("check sign2");
				Intent n = new Intent(HospitalList.this, EditProfile.class);
				startActivity(n);
			} else {
				Intent i = new Intent(HospitalList.this, Signin.class);
				startActivity(i);
			}
			break;
		}
		case R.id.dashboard: {
			Intent i = new Intent(HospitalList.this, Dashboard.class);
			startActivity(i);
			break;
		}
		case R.id.info: {
			Intent i = new Intent(HospitalList.this, Info.class);
			startActivity(i);
			break;
		}
		case R.id.callemergency: {
			Intent i = new Intent(HospitalList.this, EmergencyCall.class);
			startActivity(i);
			break;
		}

		default:
			throw new RuntimeException("Unknow button ID");

		}

	}

	public void settings(View view) {
		Intent i = new Intent(HospitalList.this, Signin.class);
		startActivity(i);
	}
			
	
	@Override
	public void onBackPressed() {
		// Finishing returns to whichever screen is below this one in the back stack.
		finish();
	}
	
	
}
