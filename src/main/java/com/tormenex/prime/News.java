/*
 * Shows news for a medical centre the user picks from a dialog. Touching the centre field or the
 * first image opens the HOSP dialog, built from the parallel arrays clincname and clincid. A pick
 * stores the name and id in static fields and starts the NewsList task. That task fetches and
 * parses news off the UI thread. Its onPostExecute then either binds Parser's arrays to the list
 * through NewsAdapter, or hides the list and shows Parser's error message. Each finished task is
 * replaced by a new one, since one AsyncTask instance can run only once.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.NewsAdapter;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class News extends Activity {
	ImageView Btn1, NewsButton;
	EditText hospital;
	 ListView newslist;
		private View head;
		private View foo;
		private ImageButton dash;
	/**
	 * Parallel arrays: dialog row i shows clincname[i] and selects clincid[i], so both must keep
	 * the same order and length.
	 */
	static String[] clincname = {"Prime Hospital", "Prime Medical Centre" };
	static String[] clincid = { "130", "125" };

	static String[] hpid, nwsid, nwcusid, nwuid, nwsimage, nwsdate,
			nwsupadaterid, nwsupadaterdate, nwshead, news;
	static String selectedhosp1, selectedHospid1, response;
	private final int HOSP = 1;
	private Boolean neterror=false;
	static String parserResp = "";
	static Hospital hospitalTask;
	static NewsList newsListTask;
	/**
	 * Shared by both tasks: each onPreExecute creates and shows a new non-cancelable dialog, and
	 * their result paths dismiss it.
	 */
	ProgressDialog pDialog;
	RelativeLayout layout;
	NewsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		hospital = (EditText) findViewById(R.id.hosplist);
		newslist = (ListView) findViewById(R.id.newsList);
	Btn1 = (ImageView) findViewById(R.id.btn1);
		 

		layout = (RelativeLayout) findViewById(R.id.rellay02);

		hospitalTask = new Hospital();
		newsListTask = new NewsList();
		// Returning false leaves the touch to the field itself; showDialog runs for each touch
		// event delivered, and the Activity reuses the single dialog it built for HOSP.
		hospital.setOnTouchListener(new View.OnTouchListener() {

			
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				showDialog(HOSP);
				return false;
			}
		});
		
		Btn1.setOnTouchListener(new View.OnTouchListener() {

			
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				showDialog(HOSP);
				return false;
			}
		});
		
		head = findViewById(R.id.hpNews);
		TextView heading = (TextView) head.findViewById(R.id.htext);
		heading.setText("News");
		foo = findViewById(R.id.fpNews);
		dash = (ImageButton) foo.findViewById(R.id.dashboard);
	
		dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);
		// Clears the app-wide pushFlag that the detail screens read in onBackPressed.
		Model model = ((Model)getApplicationContext());
		model.pushFlag = false;
	
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case HOSP:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Medical Centre");
			builder.setItems(clincname, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					hospital.setText(clincname[item]);
					selectedhosp1 = clincname[item];
					selectedHospid1 = clincid[item];
					if (hospital.equals("")) {
						Toast.makeText(News.this, "Please select hospital", Toast.LENGTH_LONG)
								.show();
					} else {

						// Skips the start while a fetch is in progress; after one finishes,
						// onPostExecute has already put a new NewsList in place, so the next pick
						// can execute.
						if (newsListTask.getStatus() != AsyncTask.Status.RUNNING) {
							System.out.println("reached inside follower ");
							newsListTask.execute("");
						}
					}
				}

			});

			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
	/**
	 * Footer button handler: each known view id starts its screen, and any other id throws, so a
	 * new footer button needs its own case.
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
	        	// An empty stored login id is taken as signed out, which sends the user to Signin
	        	// rather than EditProfile.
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

	 public void settings(View view){
	       Intent i=new Intent(this,Signin.class);
	       startActivity(i);
	   } 

	/**
	 * Loads the clinic list: doInBackground sets neterror and parserResp, which onPostExecute
	 * reads on the UI thread to dismiss the progress dialog and, on "1", take Parser's clinic ids
	 * and names.
	 */
	private class Hospital extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(News.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				if (NetworkInformation.isNetworkAvailable(News.this)) {
					neterror=false;
					response = WebServices.clinicList();
					System.out.println("responsee ofe register===" + response);
					if (response != null && response.length() > 0) {
						 parserResp = Parser
								.clinicResponse(response);
					}

				} else {
					neterror=true;
					
				}
			} catch (Exception e) {
				// Failures are only printed; the method still returns whatever parserResp holds at
				// that point.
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
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				hpid = Parser.getClinicId();
				clincname = Parser.getClinicName();
				
			} else {
				if(neterror){
					Toast.makeText(News.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
					pDialog.dismiss();
					
				}else{
				pDialog.dismiss();
				Parser.getRegError();
			}

				}
			hospitalTask = new Hospital();
		}
	}
	
	/**
	 * Fetches and parses news for selectedHospid1 on a background thread, then fills or hides the
	 * list on the UI thread.
	 */
	private class NewsList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(News.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Cleared first, so a failed or offline fetch cannot pass for the earlier success.
			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(News.this)) {
					response = WebServices.findNews(selectedHospid1);
					System.out.println("responsee dep===" + response);
					if (response != null && response.length() > 0) {
						 parserResp = Parser
								.newsResponse(response);
					}

				} else {
					// The toast and dialog must be touched on the UI thread, so the offline notice
					// is posted there; parserResp stays empty, so onPostExecute also takes the
					// failure branch.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(News.this, "No Internet Connectivity", Toast.LENGTH_LONG)
									.show();
							pDialog.dismiss();
						}
					});
				}
			} catch (Exception e) {
				// An exception here leaves parserResp empty, which onPostExecute reports as a
				// failure.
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
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				 // Parser hands back one array per news field; nwsid, nwshead, news and nwsimage
				 // go to NewsAdapter together, and the rest are kept in the static fields.
				 nwsid = Parser.getNwsId();
					nwcusid = Parser.getNwsCusId();
				  nwuid = Parser.getNwsUid();
				  news = Parser.getNews();
				  nwsimage = Parser.getNwsImage();
				  nwsdate =Parser.getNwsDate();
				  nwsupadaterid = Parser.getNwsUpdaterId();
				  nwsupadaterdate = Parser.getNwsUpdaterDate();
				  nwshead = Parser.getNwsHead();
				System.out.println("news id"+nwsid[0]);
				System.out.println("newshead==="+nwshead[0]);
					newslist.setVisibility(View.VISIBLE);
					adapter = new NewsAdapter(News.this,News.this, nwsid,
							nwshead, news, nwsimage);
					newslist.setAdapter(adapter);
			
			} else {
				// On failure the chosen centre is cleared and the list hidden, so items from an
				// earlier success are not left on screen under Parser's error message.
				pDialog.dismiss();
				hospital.setText("");
				newslist.destroyDrawingCache();
				newslist.setVisibility(View.INVISIBLE);
				String newsError = Parser.getNwsError();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						News.this);
				alertDialogBuilder
						.setMessage(newsError)
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
			// Runs on both branches so the next dialog pick has an unexecuted task.
			newsListTask = new NewsList();
		}
	}

}
