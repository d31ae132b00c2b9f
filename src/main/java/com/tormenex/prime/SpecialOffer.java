/*
 * Lets the user pick a medical centre and then lists that centre's special offers. On create, a
 * background task fetches and parses the clinic list and keeps ids and names in static parallel
 * arrays. Touching the text field opens a dialog built from those names. Picking one stores the
 * matching id and starts a second task, which fetches that centre's offers and binds them to the
 * list view. Both tasks share the static response and parserResp strings and the one pDialog
 * field. Each task installs a fresh instance of itself when it finishes, so later runs are
 * possible.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.SpecialOfferAdapter;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class SpecialOffer extends Activity{
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private final int HOSP= 1;
	private ImageButton dash;
	private View head,foo;
	/**
	 * Set by the clinic task's background step and read in its onPostExecute to choose the
	 * connectivity toast over the parser-error path.
	 */
	private Boolean neterror=false;
	ProgressDialog pDialog;
	/**
	 * Shared by both tasks; parserResp equal to "1" is what each onPostExecute treats as success.
	 */
	static String response,parserResp="",selectedhosp;
	SpecialOfferAdapter adapter;
	/**
	 * Parallel arrays: dialog row i shows clincname[i] and selects hpid[i]; both stay null until a
	 * clinic fetch succeeds.
	 */
	static String []hpid,clincname;
	/**
	 * Parallel per-offer arrays, replaced after each successful offer fetch.
	 */
	static String []offrid,offrhsid,offrtitle,offrdes,offrImg;
	static String selectedHospid;
	EditText hospital;
	static Hospital hospitalTask;
	static SpecialOfferList offerListTask;
	ListView offerlist;
	static String []offristlen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.specialoffers);
		 head= findViewById(R.id.hp2);
		 TextView header = (TextView)head.findViewById(R.id.htext);
		 header.setText("Special Offers");
		 foo = findViewById(R.id.fp2);
		 dash = (ImageButton)foo.findViewById(R.id.dashboard);
		 dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		 hospital = (EditText)findViewById(R.id.hosplist);
		 hospitalTask = new Hospital();
		 offerListTask = new SpecialOfferList();
		 offerlist = (ListView)findViewById(R.id.speoffList);
		 // A newly built task is PENDING, not RUNNING, so this check lets the first clinic fetch
		 // start.
		 if (hospitalTask.getStatus() != AsyncTask.Status.RUNNING) {
		    	System.out.println("reached inside follower ");
		    	hospitalTask.execute("");
		}
		 // onTouch runs for every motion event on the field; returning false leaves the event to
		 // the EditText's own handling.
		 hospital.setOnTouchListener(new View.OnTouchListener(){

		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		        	System.out.println("reached state");
		        	showDialog(HOSP);
		            return false;
		        }
		    });
		 // The application context is cast to Model so its pushFlag can be cleared when this
		 // screen opens.
		 Model model = (Model)getApplicationContext();
	        model.pushFlag = false;
}
	/**
	 * With managed dialogs, Android calls this the first time showDialog is called for an id and
	 * reuses the result afterwards, so the item list comes from clincname as it was at that
	 * moment.
	 */
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    case HOSP :
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Select Medical Centre");
	        builder.setItems(clincname, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
	            // The clicked index selects from both arrays; for example, the third row gives
	            // item 2, so selectedHospid becomes hpid[2].
	            hospital.setText (clincname[item]);
	            selectedhosp = clincname[item];
	            selectedHospid = hpid[item];
				System.out.println("selectedstateid="+selectedHospid);
				// A pick made while an offer fetch is running starts no new fetch; once it ends,
				// onPostExecute installs a new task so later picks fetch again.
				if (offerListTask.getStatus() != AsyncTask.Status.RUNNING) {
			    	System.out.println("reached inside follower ");
			    	offerListTask.execute("");
			}
	        }
 
	        });
	      	dialog = builder.create();
	      	break;
    default:
        dialog = null;

    }
    return dialog;
	}
	public void footerClick(View v)
	{
		// Dispatches on the id of the footer view that was clicked; any id not listed reaches the
		// default and throws.
		switch(v.getId())
		{
		case R.id.website:
			Model state = (Model)getApplicationContext();
			Uri uri=Uri.parse(state.getURL());
        	Intent i= new Intent(Intent.ACTION_VIEW, uri);
        	startActivity(i);
			break;
		case R.id.settings:
			AppUtils utilsNew= new AppUtils(this);
			System.out.println("check sign about us ="+utilsNew.getLoginuserid());
			 // An empty stored login user id means nobody is signed in, so the user goes to
			 // Signin; otherwise the user goes to EditProfile.
			 if(!utilsNew.getLoginuserid().equals(""))
			 {
				 System.out.println("check sign2");
				 Intent n = new Intent(this,EditProfile.class);
				 startActivity(n);
			 }
			 else
			 {
				 Intent i1 = new Intent(this,Signin.class);
				 startActivity(i1);
			 }
			
			break;
		case R.id.dashboard:
			Intent i2= new Intent(this,Dashboard.class);
			startActivity(i2);
			break;
		case R.id.info:
			Intent i4= new Intent(this,Info.class);
			startActivity(i4);
			break;
		case R.id.callemergency:
			Intent i5= new Intent(this,EmergencyCall.class);
			startActivity(i5);
			break;
		default: throw new RuntimeException("Unknow button ID");
		}
	}
	public void settings(View view)
	{
		Intent i = new Intent(this,Signin.class);
		startActivity(i);
	}
	@Override
	public void onBackPressed() {
  		finish();
  	}
	private class Hospital extends AsyncTask<String, Void, String> 
	{
	    		    		
	        
	        protected void onPreExecute() 
	        {
	        	
	            // Both tasks assign this single field, so dismiss acts on whichever progress
	            // dialog was created last.
	            pDialog = new ProgressDialog(SpecialOffer.this);
	            pDialog.setMessage("Loading...");
	            pDialog.setCancelable(false);
	            pDialog.show();
	            
	            super.onPreExecute();
	        }

	        /**
	         * Fetches only when the network check passes and parses only a non-null, non-empty
	         * response; an exception is printed and the current parserResp is returned.
	         */
	        protected String doInBackground(String... params) {
	            try {
	            	//Checking simple internet is available or not
					if (NetworkInformation.isNetworkAvailable(SpecialOffer.this)) 
					{	    					
						neterror=false;
						response=WebServices.clinicList();
						System.out.println("responsee ofe register==="+response);
						if(response!=null && response.length()>0)
						{
							parserResp=Parser.clinicResponse(response);
						}
						
					
					} 
					else 
					{					
						neterror=true;
					}
	            } 
	            catch (Exception e) 
	            {
	                e.printStackTrace();
	            }
	            return parserResp;
	        }

	        protected void onProgressUpdate(Void... values) {
	            super.onProgressUpdate(values);
	        }

	        @Override
	        protected void onPostExecute(String result) 
	        {
	        	// onPostExecute reads the static parserResp directly rather than the result
	        	// parameter; on "1" the ids and names come from Parser.
	        	if(parserResp.equals("1"))
	        	{
	        		pDialog.dismiss();
	   
	        		hpid = Parser.getClinicId();
	        		clincname = Parser.getClinicName();
	        			        		
			    }
	        	else
	        	{
	        		if(neterror)
	        		{
	        			Toast.makeText(SpecialOffer.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
	        			pDialog.dismiss();
	        		}
	        		else
	        		{
	        			pDialog.dismiss();
	        			Parser.getRegError();
		        		
	        		}
	        	}
	        	// An AsyncTask instance can run only once, so a new one replaces it for any later
	        	// fetch.
	        	hospitalTask = new Hospital();
	        	
	}}
	private class SpecialOfferList extends AsyncTask<String, Void, String> 
	{
	    		    		
	        
	        protected void onPreExecute() 
	        {
	        	 pDialog = new ProgressDialog(SpecialOffer.this);
		            pDialog.setMessage("Loading...");
		            pDialog.setCancelable(false);
		            pDialog.show();
	            super.onPreExecute();
	        }

	        protected String doInBackground(String... params) {
	            // Cleared first, so a failed or offline fetch cannot pass for the earlier success.
	            parserResp="";
	            try {
	            	//Checking simple internet is available or not
					if (NetworkInformation.isNetworkAvailable(SpecialOffer.this)) 
					{	    					
						
						// Uses the id stored by the dialog click, so the dialog must set it before
						// this task runs.
						response=WebServices.findSpecialOffer(selectedHospid);
						System.out.println("responsee dep==="+response);
						if(response!=null && response.length()>0)
						{
							parserResp=Parser.offerResponse(response);
						}
						
					} 
					else 
					{					
						// Toasts must be shown from the UI thread
						runOnUiThread(new Runnable() {
							// When offline, parserResp stays empty, so onPostExecute also takes
							// its failure branch after this runnable.
							public void run() {
								Toast.makeText(SpecialOffer.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
								pDialog.dismiss();
							}
						});
					}
	            } 
	            catch (Exception e) 
	            {
	                e.printStackTrace();
	            }
	            return parserResp;
	        }

	        protected void onProgressUpdate(Void... values) {
	            super.onProgressUpdate(values);
	        }

	        @Override
	        protected void onPostExecute(String result) 
	        {
	        	// Checks the static parserResp, which doInBackground cleared, so only this fetch's
	        	// success counts.
	        	if(parserResp.equals("1"))
	        	{
	        		pDialog.dismiss();
	        		// Shows the list again after an earlier failure hid it.
	        		offerlist.setVisibility(View.VISIBLE);
	        		offrid = Parser.getOffrId();
	        		offrhsid = Parser.getOffrHospId();
	        		offrtitle = Parser.getOffrTitle();
	        		offrdes = Parser.getOffrDes();
	        		offrImg = Parser.getOffrImage();
	        		System.out.println("offrdes name="+offrdes[0]);
	        		System.out.println("offer name="+offrtitle[0]);
	        		System.out.println("clinic name="+clincname.length);
	        		offerlist.setVisibility(View.VISIBLE);
	        		// The adapter receives the parallel offer arrays, which stay aligned by index.
	        		adapter = new SpecialOfferAdapter(SpecialOffer.this,SpecialOffer.this, offrid, offrtitle, offrdes,offrImg);
		        	offerlist.setAdapter(adapter);
	        		
	        		
			    }
	        	else
	        	{
	        		
	        			pDialog.dismiss();
	        			// Hides the list so offers from a previously chosen centre are not left on
	        			// screen beside the error toast.
	        			offerlist.setVisibility(View.INVISIBLE);
	        			String offerError = Parser.getOffrError();
	        			Toast.makeText(SpecialOffer.this, offerError, Toast.LENGTH_LONG).show();
		        		
	        	
	        	}
	        	// Fresh instance so the next dialog selection can execute again.
	        	offerListTask = new SpecialOfferList();
	        	
	}}
	
}
