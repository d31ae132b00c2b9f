/*
 * Lists doctors that the previous screen passes in as parallel string arrays in the intent extras.
 * The list is shown through `DoctorListAdapter`, with the doctor count in the header. Each array
 * holds one entry per doctor at the same index, so a tap at a position gathers that index from
 * every array into single-value extras and opens `DoctorProfile`. The application-wide `Model`
 * supplies the address and department flags for the adapter. This screen clears the `Model`'s
 * `pushFlag`, which `DoctorProfile` reads when going back.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.Adapter.DoctorListAdapter;
import com.garlania.Parser;
import com.priletec.AppUtils;

/*************
 * Doctor list - Using simple ListView 
*************/
public class DoctorList extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Static parallel arrays, one entry per doctor. The click handler reads index `pos` from each
	 * of them, so all must be at least as long as the list.
	 */
	static String[] dname,specilization,draddress,drimage,drinformation,dremail,drcontactnum,drdept,dreducation,drclinicid,drid,dreduflag,dredutext,drclinicname;
	static String departmentflag,addressfield;
	/**
	 * Set from the length of `drid` and shown as the header count.
	 */
	static int dtrcount;
	DoctorListAdapter adapter;// Adapter class
	ListView doctorlist;
	Model model;

	
	/** 
	 * ListView - Adapter View 
	 */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_doctorlist);
	    
	    //Getting the bundle for creating doctor details
	    Bundle bun=getIntent().getExtras();
	    
	    doctorlist=(ListView)findViewById(R.id.docList);
	    doctorlist.setOnItemClickListener(this);
	    // Each extra is read under the key the caller stored it with. A missing key leaves that
	    // array null.
	    drid=bun.getStringArray("DrId");
	    dname=bun.getStringArray("DrName");
	    specilization=bun.getStringArray("DrSpec");
	    draddress=bun.getStringArray("DrAddress");
	    drimage=bun.getStringArray("DrImage");
	    drinformation=bun.getStringArray("DrInfo"); 
	    dremail=bun.getStringArray("DrEmail");
	    drcontactnum=bun.getStringArray("DrContact");
	    drdept=bun.getStringArray("DrDept");
	    dreducation=bun.getStringArray("DrEdu");
	    drclinicid=bun.getStringArray("DrCId");
	    // This key is read as "Dreduflag" here, but the profile screen receives it under
	    // "DrEduflag".
	    dreduflag=bun.getStringArray("Dreduflag");
	    dredutext=bun.getStringArray("Dredutext");
	    drclinicname=bun.getStringArray("DrClinicName");
	    
	    //related to address and department flag
	    model = (Model) getApplicationContext();
	    // Read from the application object, so every screen sees the same address and department
	    // settings.
	    addressfield=model.address;
	    departmentflag=model.depflag;
	    
	    System.out.println("addressfield"+addressfield);
	    //Display the doctor details in adapter view
	    adapter=new DoctorListAdapter(this,drid,dname,specilization,draddress,drimage,drclinicname,addressfield,drdept,departmentflag);
		doctorlist.setAdapter(adapter);
	    
		//Set the status bar for the current activity
		Activity activity = this;
		View headerView = activity.findViewById(R.id.hp2);
		TextView header = (TextView) headerView.findViewById(R.id.htext);
		header.setText("Find Doctor");
		EditText doctorcount = (EditText) headerView.findViewById(R.id.countIcon);
		doctorcount.setVisibility(View.VISIBLE);
		// For example, 12 doctor ids give a header count of "12".
		dtrcount = drid.length;
		doctorcount.setText(Integer.toString(dtrcount));
		View dashboardicon = activity.findViewById(R.id.fp2);
		ImageButton dashicon = (ImageButton) dashboardicon.findViewById(R.id.dashboard);
		dashicon.setBackgroundResource(R.drawable.dashbuttonselecterselected);	
		
		/* Flag while navigating back  */
		model = (Model) getApplicationContext();
		// Cleared so that pressing back on a profile opened from this list just closes that
		// profile instead of opening the dashboard.
		model.pushFlag = false;
		
	}
	
	
	/** 
	 * Opens the profile of the clicked doctor
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		System.out.println("pos clicked===="+ pos);
	
		System.out.println("docto r education in click==="+dreduflag[pos]);
		// Stores the clinic phone for the tapped doctor, read from `Parser`'s static array at the
		// same position as the list row.
		model.appoinmentno = Parser.drclinicphno[pos];
		Intent intent = new Intent(DoctorList.this,DoctorProfile.class);
		Bundle bundle=new Bundle();
		
		// Each value is put under the single-value key that `DoctorProfile.onCreate` reads.
		bundle.putString("DrId",drid[pos]);
		bundle.putString("DrName",dname[pos]);
		bundle.putString("DrSpec",specilization[pos]);
		bundle.putString("DrAddress",draddress[pos]);
		bundle.putString("DrImage",drimage[pos]);
		bundle.putString("DrInfo",drinformation[pos]);
		bundle.putString("DrEmail",dremail[pos]);
		bundle.putString("DrContact",drcontactnum[pos]);
		bundle.putString("DrDept",drdept[pos]);
		bundle.putString("DrEdu",dreducation[pos]);
		bundle.putString("DrCId",drclinicid[pos]);
		
		// Uses "DrEduflag", the key the profile screen reads, which differs from the "Dreduflag"
		// key read in `onCreate`.
		bundle.putString("DrEduflag",dreduflag[pos]);
		bundle.putString("DrEdutext",dredutext[pos]);
		bundle.putString("DrClinic",drclinicname[pos]);
		
		intent.putExtras(bundle);
		
		startActivity(intent);
		
	}
	
	
	/** Footer button clicks*/
	public void footerClick(View v) {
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
			// Any view id not handled above throws.
			throw new RuntimeException("Unknow button ID");
		}
	}
	
	/**
	 * Always opens `Signin`, unlike the settings case of `footerClick`, which checks for a stored
	 * login id first.
	 */
	public void settings(View view) {
		Intent i4 = new Intent(this, Signin.class);
		startActivity(i4);
	}
	@Override
	public void onBackPressed() {
       finish();
	}
	
}
