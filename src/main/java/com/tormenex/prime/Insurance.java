/*
 * Lists the insurance plans offered by a chosen medical centre. A picker dialog built from
 * clincname lets the user choose a centre. The tap stores the matching name and id in statics and
 * starts InsuranceList unless a lookup is already running. InsuranceList fetches plans for
 * selectedHospid and, on a "1" parse result, copies the parser's parallel arrays into statics and
 * binds them to the list through InsuranceAdapter. On other results it shows a no-connection toast
 * or an alert with the parser's error. The Hospital task fetches the clinic list and replaces hpid
 * and clincname on success. Each task replaces itself with a fresh instance when it ends.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.InsuranceAdapter;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class Insurance extends Activity {

	 static String response;
	 static String parserResp = "";
	 private View head;
	 private View foo;
	 
     ProgressDialog pDialog;
     EditText hospital;
     
     ListView insurancelist;
     
     
     /**
      * Set during doInBackground and read in onPostExecute, which AsyncTask runs after the
      * background work. It separates "no connection" from a failed parse.
      */
     private Boolean neterror=false;
     
     static String selectedHospid;
     static String selectedhosp;
     /**
      * Dialog id handled by onCreateDialog. The activity builds a dialog once per id and reuses
      * it, so the picker keeps the items it had when first built.
      */
     private final int HOSP = 1;
     
     private ImageButton dash;
     
     static Hospital hospitalTask;
     static InsuranceList insuranceListTask;
     
     
     
     static String[] hpid;
     /**
      * clincname and clincid pair up by index. Picking item 1 gives the second name and id "125".
      */
     static String[] clincname={
    	 
    	"Northwind General",
    	"Northwind Clinic" };
     
     static String[] clincid={
    	 
    	 "130",
    	 "125"
    			
     
     };
     
     static String[] insid;
     static String[] insuid;
     static String[] inscusid;
     static String[] inscid;
     static String[] inscompany;
     static String[] inscontact;
     static String[] insremarks;
    	 
     InsuranceAdapter adapter;
   
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancenew);

		
		 head = findViewById(R.id.hp2);
	     TextView headertext = (TextView) head.findViewById(R.id.htext);
	     headertext.setText("Insurance");
	     
	     foo = findViewById(R.id.fp2);
         
         dash = (ImageButton) foo.findViewById(R.id.dashboard); 
         dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);	 
         
         // The task exists before any pick, so the dialog's click handler can check its status and
         // execute it.
         insuranceListTask = new InsuranceList();
         
         Model model = (Model)getApplicationContext();
         // Clearing pushFlag makes back on a detail screen opened from here just finish, instead
         // of jumping to Dashboard.
         model.pushFlag = false;
    }
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    AlertDialog dialog=null;
	    switch(id) {
	    
	    case HOSP:
	    	
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	          builder.setTitle("Select Medical Centre");
	          builder.setItems(clincname, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int item) {
					
					hospital.setText(clincname[item]);
					selectedhosp = clincname[item];
					selectedHospid = clincid[item];
					
					System.out.println("selectedstateid="+selectedHospid);
					
					// A pick made while a lookup is running updates the field and the selected id
					// but starts no new fetch.
					if(insuranceListTask.getStatus()!=AsyncTask.Status.RUNNING)
				     {
				    	 System.out.println("reached inside follower ");
				    	 // The argument is ignored; doInBackground reads the centre id from
				    	 // selectedHospid.
				    	 insuranceListTask.execute("");
				    	
						
					 }
					
					
					
				}
			});
	      

	        // creating the AlertDialog object and
	        // returning the same to calling method.
	        AlertDialog list = builder.create();
	    
	            dialog = list;
	            break;
	        
	    }
	    // Ids other than HOSP return null, so no dialog is shown for them.
	    return dialog;
	}
	  
	  
	      
	
	/**
	 * Routes footer taps by view id. An unlisted id throws, so every view wired here needs one of
	 * these five ids.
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
				
				 AppUtils utilsNew = new AppUtils(Insurance.this);
				
				 System.out.println("check sign about us ="+utilsNew.getLoginuserid());
				 // A non-empty stored login id opens profile editing; an empty one opens sign-in.
				 if(!utilsNew.getLoginuserid().equals(""))
					{
						System.out.println("check sign2");
				Intent n = new Intent(Insurance.this, EditProfile.class);
				startActivity(n);
					}
				else
				{
				Intent l = new Intent(Insurance.this, Signin.class);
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
	  
	finish();
	    
	  }
	
	

/**
 * Fetches the clinic list in the background behind a non-cancelable progress dialog.
 */
private class Hospital extends AsyncTask<String, Void, String> {

	@Override
	protected void onPreExecute() {  
		pDialog = new ProgressDialog(Insurance.this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
      
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(String... params) 
	{


		try
		{     

			if(NetworkInformation.isNetworkAvailable(Insurance.this))
			{
				neterror = false;
				response= WebServices.clinicList();

				System.out.println("responsee ofe register==="+response);

				// Only non-empty responses are parsed; otherwise parserResp keeps its previous
				// value.
				if((response!= null) && (response.length()>0)){
					parserResp= Parser.clinicResponse(response);
				}
			}
			else 
			{	
				neterror = true;
			}


		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  parserResp;

	}
	@Override
	protected void onProgressUpdate(Void... values) {
	  super.onProgressUpdate(values);

	}	
	@Override
	protected void onPostExecute(String result) { 

		if(parserResp.equals("1"))
		{
			
			pDialog.dismiss();
				// On success the parsed ids and names replace hpid and clincname.
				hpid= Parser.getClinicId();
				
				clincname = Parser.getClinicName();
			
		
			
		}
		else if(neterror ){
			
		
				
			Toast toast= Toast.makeText(Insurance.this, "No Internet Connectivity", Toast.LENGTH_LONG);
			toast.show();
			pDialog.dismiss();
			
		}
		else{
			
			
			pDialog.dismiss();
			Parser.getRegError();
			
			}
		// A finished AsyncTask cannot run again, so a fresh one is stored.
		hospitalTask = new Hospital();
	}
}



/**
 * Fetches the plans for selectedHospid in the background; onPostExecute then fills or hides the
 * list.
 */
private class InsuranceList extends AsyncTask<String, Void, String> {

	@Override
	protected void onPreExecute() {  
		pDialog = new ProgressDialog(Insurance.this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
      
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(String... params) 
	{

		// Cleared first, so a failed or offline lookup cannot pass for the earlier success.
		parserResp = "";
		try
		{     

			if(NetworkInformation.isNetworkAvailable(Insurance.this))
			{
				neterror = false;
				response= WebServices.findInsurance(selectedHospid);

				System.out.println("responsee dep==="+response);

				if((response!= null) && (response.length()>0)){
					parserResp= Parser.insuranceResponse(response);
				}
			}
			else 
			{	
				neterror = true;
			}


		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  parserResp;

	}
	@Override
	protected void onProgressUpdate(Void... values) {
	  super.onProgressUpdate(values);

	}	
	@Override
	protected void onPostExecute(String result) { 

		if(parserResp.equals("1"))
		{
			
			pDialog.dismiss();
			// These arrays are parallel: index i in each one describes the same plan. The adapter
			// receives the id, company, contact and remarks arrays.
			insid = Parser.getInsId();
			
			insuid = Parser.getInsUid();
			
			inscusid = Parser.getInsCusid();
			
			inscid =Parser.getInsCid();
			
			
			inscompany = Parser.getInsCompany();
			
			
			inscontact = Parser.getInsContact();
			
			
			insremarks = Parser.getInsRemarks();
			
			
				
			System.out.println("clinic name="+clincname.length);
				
			// A failed lookup hides the list, so a success has to make it visible again.
			insurancelist.setVisibility(View.VISIBLE);
			
             adapter = new InsuranceAdapter(Insurance.this, Insurance.this, insid, inscompany, inscontact, insremarks);

			
			insurancelist.setAdapter(adapter);
			

		
			
		}
		else if(neterror ){
			
		
				
			Toast toast= Toast.makeText(Insurance.this, "No Internet Connectivity", Toast.LENGTH_LONG);
			toast.show();
			pDialog.dismiss();
			
		}
		else{
			
			
			// This branch covers any code other than "1" while a connection existed, including an
			// empty response or an exception. It hides the list and shows the parser's error text
			// in a modal alert.
			pDialog.dismiss();
			String error  = Parser.getInsError();
			insurancelist.setVisibility(View.GONE);
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Insurance.this);

			// set dialog message
			 alertDialogBuilder
				.setMessage(error)
				.setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int id) {
						// Cancel simply closes the alert; no retry is made.
						dialog.cancel();

					}
				  });	

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			
		}
		// Stores a fresh task so the next centre pick can execute it.
		insuranceListTask = new InsuranceList();
	}

   }
}
