/*
 * Shows the departments of a chosen medical centre and opens the detail of a tapped one. onCreate
 * starts a Hospital task that loads centre ids and names into static parallel arrays, and touching
 * the hospital field shows those names in a dialog. Picking a centre stores its id and runs a
 * FacilitiesList task. That task fetches the centre's departments into the static depid, depname
 * and depdes arrays and binds ids and names to the list through FacilitiesAdapter. A tapped row
 * passes the three values at its position to FacilityDetail, and each task is replaced by a fresh
 * instance at the end of onPostExecute.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.FacilitiesAdapter;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class Facilities extends Activity implements AdapterView.OnItemClickListener{
	
	static Hospital hospitalTask;
	/**
	 * Static, so shared across instances of this screen; it is replaced after each run because an
	 * AsyncTask can execute only once.
	 */
	static FacilitiesList facilitiesListTask;
	ProgressDialog pDialog;
	/**
	 * Starts true; each task's network check sets it before onPostExecute reads it.
	 */
	private Boolean neterror = true;
	static String response;
	private final int HOSP=1;
	/**
	 * Parser status text shared by both tasks, where "1" means success.
	 */
	static String parserResp = "";
	EditText hospital;
	private View head,foo;
	static String[] hpid, clincname;
	/**
	 * depid, depname and depdes are filled together from one parse, so the same index gives one
	 * department's id, name and description.
	 */
	static String[] depid,depname,depdes,facimage,facfee;
	static String selectedHospid,selectedhosp;
	private ImageButton dash;
	ListView facilitieslist;
	FacilitiesAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facilities);
		
		head = findViewById(R.id.hp2);
		TextView header = (TextView) head.findViewById(R.id.htext);
		header.setText("Departments");			
		
		foo = findViewById(R.id.fp2);
		dash = (ImageButton) foo.findViewById(R.id.dashboard);
		dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		
		
		hospital = (EditText) findViewById(R.id.hosplist);
		hospitalTask = new Hospital();
		facilitiesListTask = new FacilitiesList();
		facilitieslist = (ListView)findViewById(R.id.facList);
		facilitieslist.setOnItemClickListener(this);
		
		// The task was just created, so it is pending and this check passes.
		if (hospitalTask.getStatus() != AsyncTask.Status.RUNNING) {
			System.out.println("reached inside follower ");
			hospitalTask.execute("");
		}
		
		hospital.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				// Any touch event on the field opens the centre list.
				showDialog(HOSP);
				
				return false;
			}
		});
		Model model = (Model) getApplicationContext();
		// Clears the Model flag that FacilityDetail checks on back; while it is false, back from a
		// detail screen just closes that detail.
		model.pushFlag = false;
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
	
		switch (id) {

		case HOSP:
						
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Select Medical Centre");
				builder.setItems(
						clincname,
						new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int item) {
								hospital.setText(clincname[item]);
								selectedhosp = clincname[item];
								// The tapped index picks the id from the parallel hpid array; that
								// id is what the department lookup sends.
								selectedHospid=hpid[item];
								System.out.println("selectedstateid="+selectedHospid);
								// A department load that is already running is left alone, and
								// this choice starts none.
								if (facilitiesListTask.getStatus() != AsyncTask.Status.RUNNING) {
									System.out.println("reached inside follower ");
									facilitiesListTask.execute("");
									
								}	
							}
							
						});
				
				dialog = builder.create();
		
		
		break;
		
		}
		
		
		

		return dialog;
	}


	
	/**
	 * Routes footer buttons by view id. The emergency button opens EmergencyCall, and an unknown
	 * id throws.
	 */
	public void footerClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.website: 	Model state = (Model) getApplicationContext();
		
							Intent i=new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(state.getURL()));
							startActivity(i);
							break;
							
		case R.id.settings: AppUtils utilsNew = new AppUtils(Facilities.this);
		
							System.out.println("check sign about us ="	+ utilsNew.getLoginuserid());
		
							// An empty login id leads to Signin, and any other id to EditProfile;
							// each branch breaks, so the case never falls into dashboard.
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
	
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Fetches the centre list for the selection dialog.
	 */
	private class Hospital
	extends
	android.os.AsyncTask<String, Void, String> {

	@Override
	protected void onPreExecute() {
		pDialog = new ProgressDialog(Facilities.this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		try {

			if (NetworkInformation
					.isNetworkAvailable(Facilities.this)) {
				neterror = false;
				response = WebServices.clinicList();
				System.out.println("responsee ofe register===" + response);
				// A null or empty response leaves parserResp as it was before this run.
				if (response != null && response.length() > 0) {
					parserResp = Parser.clinicResponse(response);
				}
			} else {
				neterror = true;
				

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return parserResp;

	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {

		// On success the ids and names are replaced together, so their indexes stay aligned.
		if (parserResp.equals("1")) {
			pDialog.dismiss();
			hpid = Parser.getClinicId();
			clincname = Parser.getClinicName();
		} else if(neterror){
			Toast.makeText(Facilities.this, "No Internet Connectivity", Toast.LENGTH_LONG)
			.show();
			pDialog.dismiss();
		}
		else {
			pDialog.dismiss();
			Parser.getRegError();
		}
		hospitalTask = new Hospital();
	}

}
	
	/**
	 * Loads the departments of selectedHospid and shows them in the list.
	 */
	private class FacilitiesList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(Facilities.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(Facilities.this)) {
					neterror = false;
					response = WebServices.findDepartment(selectedHospid);
					System.out.println("responsee dep===" + response);
					if (response != null && response.length() > 0) {
						parserResp = Parser.depResponse(response);
					}
				} else {
					neterror = true;
	
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return parserResp;

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			// The branch depends on the static parserResp, which is shared with the Hospital task,
			// not on result; doInBackground cleared it, so only this load's success counts.
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				depname = Parser.getDepName();
				depid = Parser.getDepId();
				depdes = Parser.getDepDescription();
				
				System.out.println("clinic name=" + clincname.length);
				facilitieslist.setVisibility(View.VISIBLE);
				// The adapter gets only ids and names; the descriptions stay in depdes for
				// onItemClick.
				adapter = new FacilitiesAdapter(Facilities.this,depid,depname);	
				facilitieslist.setAdapter(adapter);
				
				
			} else if(neterror) {
				
				Toast.makeText(Facilities.this, "No Internet Connectivity",
						Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
			
			else {
				pDialog.dismiss();
				// On failure the centre field is cleared and the list hidden, so no rows from an
				// earlier centre stay visible.
				hospital.setText("");
				Parser.getDepError();
				facilitieslist.setVisibility(ListView.GONE);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(Facilities.this);
				builder1.setMessage(
						"No Facilities Found")
						.setCancelable(false)
						.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
										
					dialog.cancel();
					return;
					}
					});
	
			AlertDialog alert11 = builder1.create();
			alert11.show();
			}
			
			// Replaces the finished task so that another centre choice can start a load.
			facilitiesListTask = new FacilitiesList();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		Intent n = new Intent(getApplicationContext(), FacilityDetail.class);
		Bundle bundle = new Bundle();
		// The keys FacId, FacName and FacDes are the ones FacilityDetail reads from its extras.
		bundle.putString("FacId", depid[position]); // PASSING THE VALUES
		bundle.putString("FacName", depname[position]);
		bundle.putString("FacDes", depdes[position]);
		
		
		n.putExtras(bundle);
		startActivity(n);
	}

}
