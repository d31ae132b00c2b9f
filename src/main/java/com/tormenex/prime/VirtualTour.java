/*
 * Shows a virtual tour of medical centres as a grid of tour images or a grid of videos, with a
 * footer for moving to other screens. On creation a TourList task fetches the tours for every
 * centre. When it succeeds it copies the parsed image, video and name lists from Parser into
 * static fields. Once it finishes, if the centre names are still null, a Hospital task loads the
 * names and ids that feed both pick dialogs, and picking a centre runs a fresh TourList for that
 * centre's id. Both tasks report through the static parserResp, which the background step writes
 * and onPostExecute reads, and both share the single pDialog field.
 */
package com.tormenex.prime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.GridAdapter;
import com.Adapter.VideoGridAdapter;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

import java.util.ArrayList;

/**
 * Acts as its own item listener for the image grid, so a tapped tour image opens in FullSizeImage.
 */
public class VirtualTour extends Activity  implements AdapterView.OnItemClickListener{
	
	/**
	 * Dialog ids for showDialog: HOSP fills the image-side centre field, HOSPVIDEO the video-side
	 * one.
	 */
	private final int HOSP=1;
	private final int HOSPVIDEO=2;
	
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
	 * onPostExecute dismisses whichever one the field holds at that time.
	 */
	ProgressDialog pDialog;
	
	
	/**
	 * Static, so these picks and the lists below belong to the class and are seen by any later
	 * instance of the screen as well.
	 */
	static String selectedhosp,selectedhosp1;
	static String selectedHospid,selectedHospid1;
	/**
	 * Replaced in each task's onPostExecute, because an AsyncTask instance can be executed only
	 * once.
	 */
	static Hospital hospitalTask;
	static TourList tourListTask;
	
	EditText hospital, hospitalvideo;
	ImageView Btn1,Btn2,imageButton,videoButton;
	LinearLayout videolay;
	RelativeLayout imageLay,videoLayout;
	
	GridView tourlist,videolist;

	GridAdapter gadapter;
	VideoGridAdapter vadapter;
	
	/**
	 * Set by Hospital's background step from the network check and read in its onPostExecute to
	 * choose the offline message.
	 */
	private Boolean neterror=false;
	
	/**
	 * Both tasks clear parserResp before fetching and treat the value "1" as a successful parse.
	 */
	static String response,parserResp="";
	
	Boolean imageFlag = false,imageResult=false,videoFlag=false,videoResult=false;
	
	/**
	 * Parallel arrays: the name at index i goes with the id at the same index, which both pick
	 * dialogs rely on. They stay null until Hospital succeeds, and TourList uses that null to
	 * decide whether to start Hospital.
	 */
	static String[] clincname,hpid;
	static String[] finRecArray ;
	static String[] tourimage={""};
	static String[] tourvideo={""};
	static String[] videoimage={""};
	static String[] videoname={""};
	/**
	 * TourList's onPostExecute replaces these with the parser's lists rather than filling them, so
	 * the initial empty lists last only until the first successful fetch.
	 */
	static ArrayList<String> tourimage2= new ArrayList<String>();
	static ArrayList<String> tourvideos2= new ArrayList<String>();
	static ArrayList<String> videoimage2= new ArrayList<String>();
	static ArrayList<String> videoname2= new ArrayList<String>();
	
	TextView videotext,tvVideo[];
	
	private ImageButton dash;
	private View foo;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.virtualtournew);
	
		hospital=(EditText)findViewById(R.id.hosplist2);
		Btn1=(ImageView)findViewById(R.id.btn2);
		videolay=(LinearLayout)findViewById(R.id.videolay);
		
	
		hospitalTask=new Hospital();
		tourListTask = new TourList();
		
		tourlist=(GridView)findViewById(R.id.tourgridView);
		videolist=(GridView)findViewById(R.id.videogridView);
		tourlist.setOnItemClickListener(this);
		videotext=(TextView)findViewById(R.id.video);
		
		hospitalvideo=(EditText)findViewById(R.id.hosplist1);
		Btn2=(ImageView)findViewById(R.id.btn1);
		
		imageButton = (ImageView)findViewById(R.id.imageButton);
		videoButton = (ImageView)findViewById(R.id.videoButton);
		
		
		imageLay = (RelativeLayout) findViewById(R.id.rellay02);
		videoLayout = (RelativeLayout) findViewById(R.id.rellay01);
		
		
	
		
		
		// The status check keeps execute from being called on a task that is still loading, which
		// would throw. Only TourList is started here; Hospital, which fills clincname and hpid,
		// follows it from TourList's onPostExecute.
		if(tourListTask.getStatus()!= AsyncTask.Status.RUNNING){
			System.out.println("reached inside follower ");
			tourListTask.execute("");
			}
		
		hospital.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch runs for every motion event of a touch, down and up alike, so showDialog
				// is called more than once per tap; returning false leaves the event to the view's
				// own handling.
				showDialog(HOSP);	
				return false;
			}
			
		});
		Btn1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(HOSP);	
				return false;
			}
			
		});
		hospitalvideo.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(HOSPVIDEO);	
				return false;
			}
			
		});
Btn2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				showDialog(HOSPVIDEO);	
				return false;
			}
			
		});
		// Header and footer views are looked up under their own included roots.
		TextView hd = (TextView)findViewById(R.id.hpNews).findViewById(R.id.htext);
		hd.setText("Virtual Tour");
		
		
		
		
		this.foo = findViewById(R.id.fpNews);
		dash = (ImageButton)foo.findViewById(R.id.dashboard);
	    // Marks the dashboard button as the selected entry in the footer.
	    dash.setBackgroundResource(R.drawable.dashbuttonselecterselected);	
	}

	
	/**
	 * The activity builds each managed dialog once per id and reuses it, so the centre list is
	 * read from clincname only on the first showDialog for that id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		
		case HOSP:
			AlertDialog.Builder clinicBuilder = new AlertDialog.Builder(this);
			clinicBuilder.setTitle("Select Medical Centre");
			// item indexes clincname, so hpid[item] is the id of the chosen name.
			clinicBuilder.setItems(clincname, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface alert, int item) {
					hospital.setText(clincname[item]);
					selectedhosp = clincname[item];
					selectedHospid = hpid[item];
			                 
					System.out.println("selectedstateid="+selectedHospid);
					
					// Skipped while a fetch is running, so a pick made during loading starts no
					// new request.
					if(tourListTask.getStatus()!= AsyncTask.Status.RUNNING){
						System.out.println("reached inside follower ");
						tourListTask.execute(selectedHospid);
						}
					
					// The adapter is built on tourimage2 as it stands now; the lists for the new
					// centre arrive when TourList finishes and replaces the fields.
					gadapter = new GridAdapter(VirtualTour.this, tourimage2);
					tourlist.setAdapter(gadapter);
					
				}
			});
			dialog = clinicBuilder.create();
		
			break;
		case HOSPVIDEO:
			
			AlertDialog.Builder videoBuilder = new AlertDialog.Builder(this);
			videoBuilder.setTitle("Select Medical Centre");
			videoBuilder.setItems(clincname, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface alert, int item) {
					hospitalvideo.setText(clincname[item]);
					selectedhosp = clincname[item];
					selectedHospid = hpid[item];
		            if(hospitalvideo.equals("")){
		            	Toast.makeText(VirtualTour.this, "Please select hospital", Toast.LENGTH_LONG).show();
		            }
		                 
					
		            if(tourListTask.getStatus()!= AsyncTask.Status.RUNNING){
						System.out.println("reached inside follower ");
						tourListTask.execute(selectedHospid);
						}
				
		           vadapter=new VideoGridAdapter(VirtualTour.this, VirtualTour.this, videoimage2, tourvideos2, videoname2);
					videolist.setAdapter(vadapter);
					
				}
			});
			dialog = videoBuilder.create();
			break;
		
		}
		return dialog;
		}
	
		/**
		 * Rebuilds the video link list. All old rows are removed, then each URL in tourvideos2
		 * gets a TextView holding an HTML anchor, and LinkMovementMethod lets the link be followed
		 * on tap. With no videos, the heading and the container are hidden instead.
		 */
		@SuppressLint("NewApi")
		public void setlayout(){
			videolay.removeAllViews();
			if(!tourvideos2.isEmpty()){
			tvVideo = new TextView[tourvideos2.size()];
			for(int i=0;i<tourvideos2.size();i++){
				System.out.println("print i"+i);
				
				videotext.setVisibility(View.VISIBLE);
				videolay.setVisibility(View.VISIBLE);
			 
			tvVideo[i] = new TextView(this);
			tvVideo[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tvVideo[i].setId(1);
			tvVideo[i].setTag(i);         
			tvVideo[i].setText(tourvideos2.get(i));
			tvVideo[i].setTextColor(Color.BLACK);
			
			// The URL goes into href through %s and, by concatenation, into the link text as well.
			String linkedText = String.format("<a href=\"%s\">"+tourvideos2.get(i)+"</a> ", tourvideos2.get(i));
			tvVideo[i].setText(Html.fromHtml(linkedText));
            tvVideo[i].setMovementMethod(LinkMovementMethod.getInstance());

			videolay.addView(tvVideo[i]);
			
			}
			}else{
			videotext.setVisibility(View.GONE);
				videolay.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Switches to the image tab. It swaps both tab icons and hides the video grid. It then
		 * either shows the image grid with a new GridAdapter or, when tourimage2 is empty, hides
		 * the grid and shows a non-cancelable No results found dialog that only its Ok button
		 * closes.
		 */
		public void imageClick(View v)
	    {
			imageButton.setImageResource(R.drawable.images2);
			
			videoButton.setImageResource(R.drawable.videos1);
			
			tourlist.destroyDrawingCache();
			videolist.destroyDrawingCache();
			
			
			videolist.setVisibility(View.GONE);
		
			if(tourimage2.size()==0){	
				tourlist.setVisibility(View.GONE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					
					// set dialog message
					alertDialogBuilder
						.setMessage("No results found")
						.setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						  });
							
						
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					
					// show it
					alertDialog.show();
					
		}
			else{
				tourlist.setVisibility(View.VISIBLE);
				
				gadapter = new GridAdapter(VirtualTour.this, tourimage2);
				tourlist.setAdapter(gadapter);
			
			}
		
		
	
	}
		
		/**
		 * Counterpart of imageClick for videos. It also hides imageLay, tests tourvideos2 for
		 * emptiness, and gives the grid adapter the lists videoimage2, tourvideos2 and videoname2.
		 */
		public void videoClick(View v)
	    {
		
			imageButton.setImageResource(R.drawable.images1);
			videoButton.setImageResource(R.drawable.videos2);
		
			tourlist.destroyDrawingCache();
			videolist.destroyDrawingCache();
		
			imageLay.setVisibility(View.GONE);
			tourlist.setVisibility(View.GONE);
		
			if(tourvideos2.size()==0){	
				videolist.setVisibility(View.GONE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					
					// set dialog message
					alertDialogBuilder
						.setMessage("No results found")
						.setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						  });
							
						
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					
					// show it
					alertDialog.show();
					
		}
			else{
				videolist.setVisibility(View.VISIBLE);
				vadapter=new VideoGridAdapter(VirtualTour.this, VirtualTour.this, videoimage2, tourvideos2, videoname2);
				videolist.setAdapter(vadapter);
			}
		
	}

	
		/**
		 * Hands the whole image list and the tapped index to FullSizeImage under the keys
		 * imageArray and position.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle imageContent = new Bundle();
			imageContent.putStringArrayList("imageArray", tourimage2);
			imageContent.putInt("position", position);
			Intent fullsize = new Intent(VirtualTour.this,FullSizeImage.class);
			fullsize.putExtras(imageContent);
			startActivity(fullsize);
		}
		
		/**
		 * Returns a new array without the empty strings and keeps their order: {"a", "", "b"}
		 * gives {"a", "b"}. The input array is left unchanged, and a null element makes s.equals
		 * throw.
		 */
		public static String[] nullDel(String[] myStringArray)
		{
		    ArrayList<String> stringList = new ArrayList<String>();
		    for(String s : myStringArray)
		    {
		        if(!s.equals(""))
		            stringList.add(s);
		    }
		    return stringList.toArray(new String[stringList.size()]);
		}
		public void settingsClick(View v){

		}
		/**
		 * Dispatches on the tapped footer view's id. Any id not listed throws, so each view wired
		 * to this method must carry one of the five ids below.
		 */
		public void footerClick(View v) {
	    	 
		     switch (v.getId()) {
		    case R.id.website:
	            // The site address comes from the Application object cast to Model; the cast
	            // throws unless the application class is Model.
	            Model app=(Model)getApplicationContext();
	            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getURL()));
	            startActivity(i);
	             break;
		    case R.id.settings:
		    	
		    	AppUtils utilsNew= new AppUtils(VirtualTour.this);
				
				System.out.println("check sign about us ="+utilsNew.getLoginuserid());
				// An empty login id counts as signed out and leads to Signin; any other value
				// opens EditProfile.
				if(utilsNew.getLoginuserid().equals(""))
				{
					i = new Intent(VirtualTour.this, Signin.class);
					startActivity(i);	
				} else {
					System.out.println("check sign2");
					Intent in=new Intent(VirtualTour.this, EditProfile.class);
					startActivity(in);
				}
				 
	             break;
		    case R.id.dashboard:
		         i = new Intent(VirtualTour.this, Dashboard.class);
		         startActivity(i);
		         break;
		     
		     case R.id.info:
		    	 i = new Intent(VirtualTour.this, Info.class);
		         startActivity(i);
		         break;
		     case R.id.callemergency:
		    	 i = new Intent(VirtualTour.this, EmergencyCall.class);
		         startActivity(i);
		         break;
		     default:
		         throw new RuntimeException("Unknow button ID");
		     }
	    }
		public	void settings(View v)
		{
			Intent i = new Intent(this, Signin.class);
			startActivity(i);
		}

		
		/**
		 * Loads centre names and ids behind a non-cancelable progress dialog; the shown code
		 * starts it only from TourList's onPostExecute while clincname is null.
		 */
		private class Hospital extends AsyncTask<String, Void, String> {
			

			protected void onPreExecute() {				
				pDialog = new ProgressDialog(VirtualTour.this);
				pDialog.setMessage("Loading...");
				pDialog.setCancelable(false);
				pDialog.show();
				super.onPreExecute();
			}
		
			/**
			 * Returns the shared parserResp, cleared first so that it holds no earlier value when
			 * the network is down or the response is empty.
			 */
			protected String doInBackground(String... args) {
				parserResp="";
				try {
					
					if(NetworkInformation.isNetworkAvailable(VirtualTour.this)) {
						// Reset on success so an earlier offline run does not leave the flag set.
						neterror=false;
					
					response=WebServices.clinicList();

					System.out.println("responsee ofe hospital==="+response);
					if(response!=null && response.length()>0){
						parserResp=Parser.clinicResponse(response);
					    }
					
					} else {
						neterror=true;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
                return parserResp;
			}

			protected void onProgressUpdate(Void... values) {				
				super.onProgressUpdate(values);
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(String result) {
				// parserResp is a static field, not the result argument; doInBackground cleared it,
				// so only this request's success passes this check.
				if (parserResp.equals("1")) {

					pDialog.dismiss();
					
					hpid = Parser.getClinicId();
					clincname = Parser.getClinicName();
					// Runs the image button's click handling as if it were tapped.
					imageButton.performClick();
					System.out.println("clinic name="+clincname.length);
					
				} else if (neterror) {
					Toast.makeText(VirtualTour.this,
							"No Internet Connectivity",
							Toast.LENGTH_LONG).show();
					pDialog.dismiss();		
				} else {
					pDialog.dismiss();
					Parser.getRegError();
				}
				
				
				
				// A finished task cannot run again, so a fresh one is kept ready.
				hospitalTask = new Hospital();
			}
		}
		
		/**
		 * Fetches tour media for one centre id, or for all centres when given "", and publishes
		 * the parsed lists to the static fields.
		 */
		private class TourList extends AsyncTask<String, Void, String> {

			protected void onPreExecute() {
				pDialog = new ProgressDialog(VirtualTour.this);
				pDialog.setMessage("Loading...");
				pDialog.setCancelable(false);
				pDialog.show();
				super.onPreExecute();
			}
		
			protected String doInBackground(String... args) {
				// Cleared first, so a failed or offline fetch cannot pass for an earlier success.
				parserResp="";
				try {
					
					if(NetworkInformation.isNetworkAvailable(VirtualTour.this)) {

					// args[0] is the picked centre's id, or "" for every centre's tour.
					response=WebServices.findTour(args[0]);
					
					System.out.println("responsee dep==="+response);
					
					if(response!=null && response.length()>0){
						parserResp=Parser.TourResponse(response);
					}
				
					} else {
						// doInBackground runs off the UI thread, so the toast and the dialog
						// dismissal are posted to it with runOnUiThread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(VirtualTour.this, "No Internet Connectivity",
										Toast.LENGTH_LONG).show();
								pDialog.dismiss();
							}
						});
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
                return parserResp;
			}

			protected void onProgressUpdate(Void... values) {
				
				super.onProgressUpdate(values);
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(String result) {
				
				
				if (parserResp.equals("1")) {
					
					pDialog.dismiss();
					
					// Plain field assignments, so tourimage2, videoimage2 and videoname2 now refer
					// to the parser's own list objects.
					tourimage2 = Parser.tourimage2;
					tourvideo = Parser.getTourVideos();
					tourvideos2=Parser.getTourVideos2();
					
					videoimage2=Parser.videoimage2;
					videoname2=Parser.videoname2;
				
					System.out.println("tourvideo="+tourvideos2.size());
					// Clicks the image tab so the grid is rebuilt on the new lists. After a failed
					// fetch the earlier lists stay in place.
					imageButton.performClick();
					
				} else {
					pDialog.dismiss();
				}
				
				// A fresh task replaces this one, so the status checks see PENDING and a later
				// pick can start it.
				tourListTask = new TourList();
				// The centre list is loaded once the tours are in, so the two progress dialogs
				// never stand over each other.
				if (clincname == null) {
					hospitalTask.execute("");
				}
			}
		}
			

		
		}
