/*
 * Shows one doctor's profile from the single-value extras that `DoctorList` puts in the intent. It
 * fills text views, an HTML web view for the free-text information, a Picasso-loaded photo and a
 * clickable mail link. Two flags decide what is shown: the doctor's education flag picks between
 * two qualification texts, and the `Model`'s department flag shows or hides the department.
 * `requestAppointment` opens the booking screen when a login id is stored, and otherwise sends the
 * user to sign in with this profile's extras. Back opens the dashboard when the `Model`'s
 * `pushFlag` is set.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.ImageLoader;
import com.squareup.picasso.Picasso;
import com.priletec.AppUtils;

/***
 * Doctor Profile
 */
public class DoctorProfile extends Activity{
	
	TextView txtName,txtSpec,txtContact,txthsptl,txtEmail,txtdept,txtqlfcn;
	WebView txtInfo;
	TextView txtAddress;
	ImageView facImg;
	TextView txtProfile;
	TextView ClinicName;
	ImageLoader imageLoader; 
	String seldrno;
	/**
	 * Static, so the last profile opened stays in these fields across instances.
	 */
	static String drid,dname,specilization,draddress,drimage,drinformation,dremail,
	drcontactnum,drdept,drclinic,dreducation,drclinicid,dredutext;
	static String departmentflag;
	/**
	 * Replaced in `onCreate` by the "DrEduflag" extra. A missing extra would leave it null before
	 * the "Y" check.
	 */
	static String dreduflag ="";
	Bundle bun;
	Model model;
	
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctorprofile);
		
		// Kept as a field so `requestAppointment` can pass the same extras on to `Signin`.
		bun=getIntent().getExtras();
		drid=bun.getString("DrId");
		dname=bun.getString("DrName");
		specilization=bun.getString("DrSpec");
		draddress=bun.getString("DrAddress");
		drimage=bun.getString("DrImage");
		drinformation=bun.getString("DrInfo");
		dremail=bun.getString("DrEmail");
		drcontactnum=bun.getString("DrContact");
		drdept=bun.getString("DrDept");
		dreducation=bun.getString("DrEdu");
		drclinicid=bun.getString("DrCId");
		dreduflag=bun.getString("DrEduflag");
		dredutext=bun.getString("DrEdutext");
		drclinic=bun.getString("DrClinic");
		
		System.out.println("dr clinic name==="+drclinic);
		txtName=(TextView)findViewById(R.id.txtName);
		txtqlfcn=(TextView)findViewById(R.id.txtqlfcn);
		txtdept=(TextView)findViewById(R.id.txtdept);
		txthsptl=(TextView)findViewById(R.id.txthsptl);
		txtAddress=(TextView)findViewById(R.id.txtAddress);
		txtContact=(TextView)findViewById(R.id.txtContact);
		txtEmail=(TextView)findViewById(R.id.txtEmail);
		txtInfo=(WebView)findViewById(R.id.txtInfo);
		ClinicName=(TextView)findViewById(R.id.txtClinicname);
		
		facImg=(ImageView)findViewById(R.id.facImg);	

		txtSpec=(TextView)findViewById(R.id.txtspecilization);
		
		model = (Model) getApplicationContext();
		departmentflag=model.depflag;
		
		/*** Fill in the profile fields ***/
		
		txtName.setText(dname);
		ClinicName.setText(drclinic);
		
		// With "Y" the free-text qualification is shown; any other value falls back to the
		// education field.
		if(dreduflag.equals("Y"))
			txtqlfcn.setText(dredutext);
		else
			txtqlfcn.setText(dreducation);
				
		
		txtSpec.setText(specilization);
		
		// With any value other than "Y" the department view is made `INVISIBLE`, which keeps its
		// space in the layout, unlike `GONE`.
		if(departmentflag.equals("Y"))
			txtdept.setText(drdept);
		else
			txtdept.setVisibility(View.INVISIBLE);
			
		txtAddress.setText(draddress);
		txtContact.setText(drcontactnum);
		// The doctor information is placed unescaped in the page body, so any HTML markup in it is
		// rendered by the web view.
		String style = "<html><head>" +
			    "<style  type='text/css'>" +
			    "span {" +
			    	"\ttext-align: left;" +
			    	"line-height: auto;" +
			    	"width: 260px;" +
			    	"height:580px auto;" +
			    	"float: left;" +
			    	"font-size:12px;" +
			    	"font-family: Verdana;" +
			    "}" +
			    "</style></head>"+
			 	  "<body>" +"<p align=\"left\">"
			 	  +	drinformation+"</p></font></p>" +
				 " </body></html>";
		txtInfo.loadData(style, "text/html", "utf-8");

        // Picasso fetches the image asynchronously and sets it on the view when it arrives.
        Picasso.with(this).load(drimage).into(facImg);
       
        // Builds a `mailto` link around the address. `LinkMovementMethod` is what makes a tap on
        // that link open a mail app.
        txtEmail.setText(Html.fromHtml("<a href=\"mailto:"+dremail+"\">Email: "+dremail+"</a>"));
        txtEmail.setMovementMethod(LinkMovementMethod.getInstance());
        
        //Set the status bar for the current activity
		Activity activity = this;
		View headerView = activity.findViewById(R.id.hp2);
		TextView header = (TextView) headerView.findViewById(R.id.htext);
		header.setText("Doctor Profile");
		View dashboardicon = activity.findViewById(R.id.fp2);
		ImageButton dashicon = (ImageButton) dashboardicon.findViewById(R.id.dashboard);
		dashicon.setBackgroundResource(R.drawable.dashbuttonselecterselected);	
	}
	
	
	/**
	 * 
	 * Fix an Appointment - sign-in is required first
	 */
	public void requestAppointment(View view){
		AppUtils utils = new AppUtils(this);
		String userid = utils.getLoginuserid();
		// A null or empty login id means no user is signed in.
		if(userid != null && userid.length() > 0){
		Intent reqAppoint=new Intent(this, FixAnAppoitment.class);
		Bundle bundle = new Bundle();
		// The booking screen receives only the doctor id, the clinic id and the name.
		bundle.putString("DrId",drid);
		bundle.putString("DrCId",drclinicid);
		bundle.putString("DrName",dname);
		reqAppoint.putExtras(bundle);
		startActivity(reqAppoint);
		} else {
			Toast.makeText(this, "You must login to perform this action.", Toast.LENGTH_LONG).show();
			Intent settings = new Intent(this, Signin.class);
			// Passes on this profile's extras, so the sign-in screen has the doctor's details.
			settings.putExtras(bun);
			startActivity(settings);
		}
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
			throw new RuntimeException("Unknow button ID");
		}
	}

	/**
	 * Always opens `Signin`, without the login check used by the settings case of `footerClick`.
	 */
	public void settings(View view) {
		Intent i4 = new Intent(this, Signin.class);
		startActivity(i4);
	}
	
	@Override
	public void onBackPressed() {
		// When `pushFlag` is set, back opens the dashboard and clears the flag so the next back
		// only closes the screen. `DoctorList` clears it, so a profile reached from the list just
		// finishes.
		if (model.pushFlag) {
			Intent i = new Intent(this, Dashboard.class);
			startActivity(i);
			model.pushFlag = false;
			this.finish();
		} else
			this.finish();
	}
	
}
