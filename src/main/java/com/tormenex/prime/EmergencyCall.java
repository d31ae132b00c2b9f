/*
 * Lets the user pick a medical centre and phone its emergency number. On creation a Hospital task
 * loads the centre list into the static parallel arrays hpid and clincname, and touching the
 * hospital field shows those names in a dialog. Choosing a centre stores its id and starts an
 * EmergencyNoList task, which looks up the number and puts it in the number field. Touching that
 * field, or callButtonClicked, dials only while selectHosValid is true. An AsyncTask instance runs
 * only once, so each onPostExecute replaces its task with a fresh one for the next run.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.FacilitiesAdapter;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class EmergencyCall extends Activity {
	EditText hospital,emno;
	/**
	 * Static, so every instance of this screen shares the current task; onPostExecute swaps in a
	 * new instance after each run.
	 */
	static EmergencyNoList emergencyNoTask;
	ImageView Call;
	static Hospital hospitalTask;
	 FacilitiesAdapter adapter;
	ProgressDialog pDialog;
	private boolean neterror = false;
	static String response;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private final int HOSP=1;
	/**
	 * Status text from the Parser, where "1" means the last parse succeeded; both tasks write it
	 * and read it in their onPostExecute.
	 */
	static String parserResp = "";
	Toast t;
	private View head,foo;
	/**
	 * Parallel arrays from the clinic list: index i of hpid is the id of the centre named at index
	 * i of clincname.
	 */
	static String[] hpid, clincname;
	/**
	 * hspno holds the number from the last successful lookup; the text "Not Available!" is treated
	 * as no number and blocks dialling.
	 */
	static String hspidd, hspno;
	static String selectedHospid,selectedhosp;
	private ImageButton dash;
	/**
	 * True from the moment a centre is picked until its number lookup fails; dialling is refused
	 * while it is false.
	 */
	private Boolean selectHosValid=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergencycall);
		
		
		hospital = (EditText) findViewById(R.id.hosplist);
		emno = (EditText) findViewById(R.id.callnum);
		Call = (ImageView) findViewById(R.id.callbutton);
		
		t = new Toast(this);
		head = findViewById(R.id.hp2);
		TextView header = (TextView) head.findViewById(R.id.htext);
		header.setText("Emergency Call/Home Visit");			
		
		foo = findViewById(R.id.fp2);
		dash = (ImageButton) foo.findViewById(R.id.callemergency);
		dash.setBackgroundResource(R.drawable.callbuttonselecterselected);
		
		// An AsyncTask can execute only once, so fresh instances are made here and again at the
		// end of each run.
		hospitalTask = new Hospital();
		emergencyNoTask = new EmergencyNoList();
		
		// The task was just created, so it is still pending and this check passes; executing a
		// running task would throw IllegalStateException.
		if (hospitalTask.getStatus() != AsyncTask.Status.RUNNING) {
			System.out.println("reached inside follower ");
			hospitalTask.execute("");
		}
		
		hospital.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				// Returning false still lets the EditText handle the touch; any touch event on the
				// field opens the centre list.
				showDialog(HOSP);
				
				return false;
			}
		});
		
		emno.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				// One tap delivers a down and an up event; only the down starts the call.
				if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
				// The number field only dials after a centre has been picked and its number found;
				// a failed lookup clears selectHosValid again.
				if(!selectHosValid)
				{
					 t = Toast.makeText(EmergencyCall.this, "Please select a Hospital",Toast.LENGTH_SHORT);
					if (!t.getView().isShown()) {
						t.show();
					}

				}
					else
					{
						// When hspno equals "Not Available!" a toast is shown instead of a call.
						if (!hspno.equals("Not Available!")) {

							Call.setBackgroundResource(R.drawable.call1);
							System.out.println("phone=" + hspno);
							try {
								String telNo = hspno;
								System.out.println("telNo======" + telNo);
								// ACTION_CALL places the call directly rather than opening the
								// dialer; if no activity handles it, the failure is only logged.
								Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:" + telNo));
								startActivity(callIntent);
							} catch (ActivityNotFoundException activityException) {
								Log.e("dialing-example", "Call failed", activityException);
							}
						}
						else {
							Toast.makeText(EmergencyCall.this, "No phone number found...",Toast.LENGTH_SHORT).show();
						}

					}

				return false;
			}
		});
		

	}

	

	/**
	 * Opens the same centre list as touching the hospital field.
	 */
	public void CallButtonClicked(View v){
		showDialog(HOSP);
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
								// The tapped index selects both the name and, from the parallel
								// hpid array, the id that the number lookup sends.
								hospital.setText(clincname[item]);
								selectedhosp = clincname[item];
								selectedHospid=hpid[item];
								System.out.println("selectedstateid="+selectedHospid);
								selectHosValid=true;
								// If a lookup is already in progress, it is left to finish and
								// this choice starts no second one.
								if (emergencyNoTask.getStatus() != AsyncTask.Status.RUNNING) {
									System.out.println("reached inside follower ");
									emergencyNoTask.execute("");
									
								}	
							}
							
						});
				
				dialog = builder.create();
		
		
		break;
		
		}
		
		
		

		return dialog;
	}

	/**
	 * Runs the same checks and call as the number field's touch listener, but shows no toast when
	 * the number is "Not Available!". Its single View parameter matches the shape of a layout
	 * onClick handler.
	 */
	public void callButtonClicked(View vi) {
		
		if(!selectHosValid)
		{
			 t = Toast.makeText(EmergencyCall.this, "Please select a Hospital",Toast.LENGTH_SHORT);
			if (!t.getView().isShown()) {
				t.show();
			}

		}
			else
			{
				if (!hspno.equals("Not Available!")) {

					Call.setBackgroundResource(R.drawable.call1);
					System.out.println("phone=" + hspno);
					try {
						String telNo = hspno;
						System.out.println("telNo======" + telNo);
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + telNo));
						startActivity(callIntent);
					} catch (ActivityNotFoundException activityException) {
						Log.e("dialing-example", "Call failed", activityException);
					}
				}

			}
		
	}
	
	/**
	 * Routes footer buttons by view id. The emergency button does nothing because this screen is
	 * already shown, and any other unknown id throws.
	 */
	public void footerClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.website: 	Model state = (Model) getApplicationContext();
		
							Intent i=new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(state.getURL()));
							startActivity(i);
							break;
							
		case R.id.settings: AppUtils utilsNew = new AppUtils(EmergencyCall.this);
		
							System.out.println("check sign about us ="	+ utilsNew.getLoginuserid());
		
							// An empty login id means no one is signed in, so settings opens
							// Signin instead of EditProfile; both branches break, so neither falls
							// into the dashboard case.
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
		case R.id.dashboard: Intent i1=new Intent(getApplicationContext(),Dashboard.class);
							startActivity(i1);
							break;
							
		case R.id.info: Intent i2=new Intent(getApplicationContext(),Info.class);
						startActivity(i2);
						break;
						
		case R.id.callemergency : break;
		default :throw new RuntimeException("Unknow button ID");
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
	 * Looks up the emergency number of selectedHospid and fills the number field with it.
	 */
	private class EmergencyNoList
	extends
	android.os.AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute or
			// the offline branch dismisses it.
			pDialog = new ProgressDialog(EmergencyCall.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// doInBackground runs off the UI thread, so the toast and dismiss in the offline
			// branch are posted to the UI thread. parserResp is cleared first, so a failed or
			// offline lookup cannot pass for the earlier success.
			parserResp = "";
			try {
				
				if (NetworkInformation
				.isNetworkAvailable(EmergencyCall.this)) {
					response = WebServices.findEmergencyNo(selectedHospid);
					System.out.println("responsee dep===" + response);
					// A null or empty response leaves parserResp empty, which onPostExecute
					// handles as a failure.
					if (response != null && response.length() > 0) {
						parserResp = Parser.numberResponse(response);
					}
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(EmergencyCall.this,
									"No Internet Connectivity", Toast.LENGTH_LONG).show();
							pDialog.dismiss();
						}
					});
	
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
			// parserResp was cleared when this run started, so only this lookup's success counts.
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				// Both values come from the Parser's state after numberResponse parsed this
				// response.
				hspidd = Parser.getEmHspId();
				hspno = Parser.getEmHspNo();
				emno.setText(hspno);
				System.out.println("clinic name=" + hspno);
			} else {
				pDialog.dismiss();
				// No number for the chosen centre: nothing may be dialled until a lookup succeeds.
				selectHosValid = false;
				emno.setText("");
				String error = Parser.getEmHspError();
				Toast.makeText(EmergencyCall.this, error, Toast.LENGTH_LONG).show();
			}
			// Replaces the finished task so that the next centre choice can run a lookup.
			emergencyNoTask = new EmergencyNoList();
	}
	}

	/**
	 * Loads the list of medical centres for the selection dialog.
	 */
	private class Hospital
			extends
				android.os.AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(EmergencyCall.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				if (NetworkInformation
						.isNetworkAvailable(EmergencyCall.this)) {
					// neterror records whether the device was offline, so onPostExecute can tell
					// that case apart from a failed parse.
					neterror = false;
					response = WebServices.clinicList();
					System.out.println("responsee ofe register===" + response);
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

			// On success the id and name arrays are replaced together, which keeps their indexes
			// aligned.
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				hpid = Parser.getClinicId();
				clincname = Parser.getClinicName();
			} else if(neterror){
				Toast.makeText(EmergencyCall.this, "No Internet Connectivity", Toast.LENGTH_LONG)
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
	

}
