/*
 * Lets a signed-in user request an appointment with the doctor named in the launching intent by
 * picking a date and a 24-hour time, then submitting. The date listener stores the date in strdt
 * and sets the today flag; the time listener reads that flag to refuse past times on the current
 * day, so the date has to be chosen before the time. submitClicked checks both fields and then
 * starts the Fix task. The task sends the user id, clinic id, doctor id, the chosen date-time and
 * the device's current time to a web service. Its result leads to a success toast and the
 * dashboard, a connectivity message, or the parser's error text.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FixAnAppoitment extends Activity {
	/**
	 * Written by the task's background step and read in onPostExecute: true when no network is
	 * reported or the request throws.
	 */
	private Boolean neterror = false;
	String response, parserResp;
	EditText time, Dt, drName, name;
	/**
	 * One per activity, so a task still running for a destroyed (recreated) activity can't leave
	 * the new one a task bound to the old window and fields. An AsyncTask runs only once, so
	 * onPostExecute swaps in a fresh instance after each run.
	 */
	Fix fixTask;
	ProgressDialog pDialog;
	AppUtils utils;
	/**
	 * strdt holds the chosen day in the form sent to the server, for example "5/03/2024" for 5
	 * March 2024, with the day left unpadded. It stays "" until a present or future day is picked,
	 * which is how submitClicked knows no date was chosen.
	 */
	String strname, strdrname, strdt = "", strtime = "";
	/**
	 * datetime is assembled in submitClicked from strdt and the time field, and the task reads it
	 * along with drid and clinicid.
	 */
	String drname, drid, datetime, clinicid;
	String month;
	/**
	 * myYear, myMonth and myDay hold today's date, captured once in onCreate, and the date picker
	 * opens on it.
	 */
	private int myYear;
	private int myMonth;
	private int myDay;
	static final int DATE_DIALOG_ID_F = 0;
	/**
	 * hour and minute hold the clock at the moment the time picker was opened, and the same-day
	 * check compares against them rather than the time of confirmation.
	 */
	int hour;
	int minute;
	/**
	 * Set once the chosen date equals the current day; while true, the time listener rejects times
	 * earlier than the clock.
	 */
	private boolean today = false;
	private DatePickerDialog.OnDateSetListener fDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, so 5 March 2024 gives "5-3-2024", which the dd-MM-yyyy
			// pattern still parses without zero padding.
			String selected_date = dayOfMonth + "-" +  (monthOfYear+1) + "-" + year;
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			
			Date strDate = null;
			try {
				strDate = sdf.parse(selected_date);
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			Calendar c = Calendar.getInstance();
			 System.out.println("Current time => "+c.getTime());

			// Formatting and then parsing through the same day-only pattern drops the time of day,
			// so current_date is midnight today and equals strDate for a same-day pick.
			String formattedDate = sdf.format(c.getTime());
			Date current_date = null;
			try {
				current_date = sdf.parse(formattedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			
			
			
			System.out.println("selecteed = "+strDate.toString() + "today ="+current_date.toString());
			if(strDate.equals(current_date)){
				// A time chosen for another day was not checked against the clock, so it must be
				// chosen again.
				if (!today) {
					time.setText("");
				}
				today =true;
				System.out.println("Yes , it's today");
			} else if (strDate.after(current_date)) {
				// A later day drops the same-day time check left over from an earlier pick.
				today = false;
			}
			
			// A past day shows a toast and leaves the field, strdt and the same-day check as they
			// were. Any earlier valid selection stays in place.
			if(strDate.before(current_date)){
				Toast.makeText(getApplicationContext(), "Please choose future date", Toast.LENGTH_LONG).show();
			}else{
			// Turns the month number into a short name for the visible field only, so 5 March 2024
			// is shown as "5-Mar-2024".
			if ((String.valueOf(monthOfYear + 1)).equals("1")) {
				month = "Jan";
			} else if ((String.valueOf(monthOfYear + 1)).equals("2")) {
				month = "Feb";
			} else if ((String.valueOf(monthOfYear + 1)).equals("3")) {
				month = "Mar";
			} else if ((String.valueOf(monthOfYear + 1)).equals("4")) {
				month = "Apr";
			} else if ((String.valueOf(monthOfYear + 1)).equals("5")) {
				month = "May";
			} else if ((String.valueOf(monthOfYear + 1)).equals("6")) {
				month = "Jun";
			} else if ((String.valueOf(monthOfYear + 1)).equals("7")) {
				month = "Jul";
			} else if ((String.valueOf(monthOfYear + 1)).equals("8")) {
				month = "Aug";
			} else if ((String.valueOf(monthOfYear + 1)).equals("9")) {
				month = "Sep";
			} else if ((String.valueOf(monthOfYear + 1)).equals("10")) {
				month = "Oct";
			} else if ((String.valueOf(monthOfYear + 1)).equals("11")) {
				month = "Nov";
			} else if ((String.valueOf(monthOfYear + 1)).equals("12")) {
				month = "Dec";
			}

			Dt.setText(new StringBuilder().append(String.valueOf(dayOfMonth)).append("-").append(month).append("-").append(String.valueOf(year)).toString());

			// month is reused here for the zero-padded number that goes into strdt.
			if ((String.valueOf(monthOfYear + 1)).equals("1")) {
				month = "01";
			} else if ((String.valueOf(monthOfYear + 1)).equals("2")) {
				month = "02";
			} else if ((String.valueOf(monthOfYear + 1)).equals("3")) {
				month = "03";
			} else if ((String.valueOf(monthOfYear + 1)).equals("4")) {
				month = "04";
			} else if ((String.valueOf(monthOfYear + 1)).equals("5")) {
				month = "05";
			} else if ((String.valueOf(monthOfYear + 1)).equals("6")) {
				month = "06";
			} else if ((String.valueOf(monthOfYear + 1)).equals("7")) {
				month = "07";
			} else if ((String.valueOf(monthOfYear + 1)).equals("8")) {
				month = "08";
			} else if ((String.valueOf(monthOfYear + 1)).equals("9")) {
				month = "09";
			} else if ((String.valueOf(monthOfYear + 1)).equals("10")) {
				month = "10";
			} else if ((String.valueOf(monthOfYear + 1)).equals("11")) {
				month = "11";
			} else if ((String.valueOf(monthOfYear + 1)).equals("12")) {
				month = "12";
			}

			strdt = new StringBuilder().append(String.valueOf(dayOfMonth)).append("/").append(month).append("/").append(String.valueOf(year)).toString();

			System.out.println("birrthdate="+strdt);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixanappointment);
		utils = new AppUtils(FixAnAppoitment.this);

		Bundle bun = getIntent().getExtras();
		// The launching intent must carry extras with these three keys; the doctor id and clinic
		// id are kept for the request, and the name is shown in the form.
		drid = bun.getString("DrId");
		drname = bun.getString("DrName");
		clinicid = bun.getString("DrCId");
		name = (EditText) findViewById(R.id.selectdoc);
		drName = (EditText) findViewById(R.id.selecthospital);
		Dt = (EditText) findViewById(R.id.selectdepartment);
		time = (EditText) findViewById(R.id.selectdepartment1);
		name.setText(utils.getLoginusername());
		drName.setText(drname);
		fixTask = new Fix();
		Dt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The date dialog is built by onCreateDialog for this id. Returning false leaves
				// the touch to the EditText's own handling as well.
				showDialog(DATE_DIALOG_ID_F);
				return false;
			}
		});
		
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Getting Current Time
				Calendar mcurrentTime = Calendar.getInstance();
				// This captures the clock when the picker opens, which becomes both the picker's
				// starting time and the limit for a same-day pick.
				hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				minute = mcurrentTime.get(Calendar.MINUTE);

				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(FixAnAppoitment.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(android.widget.TimePicker timePicker, int selectedHour, int selectedMinute) {
						// The field is cleared first, so any rejected choice leaves it empty and
						// submitClicked then asks for a time.
						time.setText("");
						if (Dt.getText().toString().equals("")) {
							Toast.makeText(FixAnAppoitment.this, "Please Select a date first", Toast.LENGTH_SHORT).show();

						}
						else if (today) {
							System.out.println("today ethi hr " + selectedHour + " hr2 " + selectedMinute + hour + " min " + minute);
							// Worked example with the picker opened at 14:30 on the current day:
							// 13:50 and 14:20 are rejected, while 14:30 and 15:05 are accepted.
							if (selectedHour < hour) {

								Toast.makeText(FixAnAppoitment.this, "Please select a future time", Toast.LENGTH_SHORT).show();

							} else if (selectedHour == hour) {
								if (selectedMinute < minute) {
									Toast.makeText(FixAnAppoitment.this, "Please select a future time", Toast.LENGTH_SHORT).show();

								} else {
									// The text is unpadded, so 9 hours and 5 minutes is written as
									// "9:5".
									time.setText(""+selectedHour+":"+selectedMinute);
								}
							}
							else {
								time.setText(""+selectedHour+":"+selectedMinute);
							}
						} else {
							time.setText(""+selectedHour+":"+selectedMinute);
						}

					}
				}, hour, minute, true);// Yes 24 hour time
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();

			}
		});

	 	Calendar c = Calendar.getInstance();
		myYear = c.get(Calendar.YEAR);
		myMonth = c.get(Calendar.MONTH);
		myDay = c.get(Calendar.DAY_OF_MONTH);

		
		Calendar ca = Calendar.getInstance();
		 System.out.println("Current time => "+ca.getTime());

		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
	

		TextView text = (TextView) findViewById(R.id.hp2).findViewById(R.id.htext);
		text.setText("Fix An Appoitment");

		ImageButton ib = (ImageButton) findViewById(R.id.fp2).findViewById(R.id.dashboard);
		ib.setBackgroundResource(R.drawable.dashbuttonselecterselected);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datepicker;
		switch (id) {
		case DATE_DIALOG_ID_F:
			// Any other dialog id falls through to null.
			datepicker = new DatePickerDialog(FixAnAppoitment.this, fDateSetListener, myYear, myMonth, myDay);
			return datepicker;

		}

		return null;
	}

	public void submitClicked(View v) {
		strname = name.getText().toString().trim();
		strdrname = drName.getText().toString().trim();
		strtime = time.getText().toString().trim();
		// Built before validation; with strdt "5/03/2024" and time "14:30" this gives "5/03/2024
		// 14:30:00". It is only used when both parts are present.
		datetime = new StringBuilder().append(strdt).append(" ").append(strtime).append(":00").toString();
		// flagtime is always true here, so only the date and time checks decide whether the task
		// starts.
		boolean flagtime = true;

		if (strdt.trim().equals("")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage("Please select Date").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else if (strtime.trim().equals("")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage("Please select Time").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else {
			if (flagtime) {
				// Taps while a submission is running do nothing.
				if (fixTask.getStatus() == AsyncTask.Status.RUNNING) {
				} else {
					System.out.println("reached inside follower ");
					// The string argument is not read by doInBackground.
					fixTask.execute("");
				}
			}
		}

	}

	/**
	 * onclick function of the footer buttons
	 * 
	 * @param v
	 */
	public void footerClick(View v) {
		// Each footer id opens its own screen, and the settings button depends on whether a login
		// id is stored. Any id not listed here throws.
		switch (v.getId()) {
		case R.id.website:
		 // The application object is cast to Model to read the website address, which is then
		 // opened with a view intent.
		 Model state = (Model)getApplicationContext();
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
		startActivity(i);
			break;
		case R.id.settings:
			AppUtils utilsNew = new AppUtils(FixAnAppoitment.this);
			System.out.println("check sign about us =" + utilsNew.getLoginuserid());
			if (!utilsNew.getLoginuserid().equals("")) {
				System.out.println("check sign2");
				Intent n = new Intent(FixAnAppoitment.this, EditProfile.class);
				startActivity(n);
			} else {
				Intent i1 = new Intent(this, Signin.class);
				startActivity(i1);
			}
			break;

		case R.id.dashboard:
			Intent i2 = new Intent(this, Dashboard.class);
			startActivity(i2);
			break;
		case R.id.info:
			Intent i3 = new Intent(this, Info.class);
			startActivity(i3);
			break;
		case R.id.callemergency:
			Intent i4 = new Intent(this, EmergencyCall.class);
			startActivity(i4);
			break;

		default:
			throw new RuntimeException("Unknow button ID");
		}
	}

	public void settings(View view) {
		Intent i = new Intent(this, Signin.class);
		startActivity(i);
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Submits the request with a blocking progress dialog on the UI thread and the network call on
	 * a background thread. Results are passed back through the activity fields parserResp and
	 * neterror rather than only through the return value.
	 */
	private class Fix extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			// The dialog is not cancelable, which keeps the form out of reach until onPostExecute
			// dismisses it in each of its branches.
			pDialog = new ProgressDialog(FixAnAppoitment.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// Reset on each run so that a reply that is empty, or a call that throws, can't pass as
			// an earlier run's success.
			parserResp = "";
			try {
				if (NetworkInformation.isNetworkAvailable(FixAnAppoitment.this)) {
					AppUtils utils = new AppUtils(FixAnAppoitment.this);
					String userid = utils.getLoginuserid();
					neterror = false;
					// hh is the 12-hour field, so 14:05:09 on 5 March 2024 is formatted as
					// "05-03-2024 02-05-09"; this string is sent as the request's current time.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh-mm-ss");
					Calendar c = Calendar.getInstance();
					 System.out.println("Current time nn => "+c.getTime());

					String formattedDate = sdf.format(c.getTime());
					Date current_date = null;
					System.out.println("date sent "+formattedDate);
					try {
						current_date = sdf.parse(formattedDate);
					} catch (Exception e) {
					}

					response = WebServices.fixAppointment(userid,clinicid, drid, datetime,formattedDate);
					System.out.println("responsee ofe register===" + response);
					// A null or empty reply leaves parserResp "" and neterror false, so
					// onPostExecute takes the parser-error branch.
					if (response != null && response.length() > 0) {
						parserResp = Parser.fixResponse(response);
					}
				} else {
					neterror = true;
				}
			} catch (Exception e) {
				// The request did not get through (for example a timeout), so it is reported as
				// a connection failure rather than with a stale parser message.
				neterror = true;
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

			// The success check comes before neterror, so a "1" status wins.
			if ("1".equals(parserResp)) {
				pDialog.dismiss();
				Toast.makeText(FixAnAppoitment.this, "Your request has been placed", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(FixAnAppoitment.this, Dashboard.class);
				startActivity(intent);
			} else if (neterror) {
				Toast.makeText(FixAnAppoitment.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			} else {
				pDialog.dismiss();
				// The message is read from the parser's own state rather than from result.
				String error = Parser.getFixerror();
				Toast.makeText(FixAnAppoitment.this, error, Toast.LENGTH_LONG).show();
			}

			// A fresh instance is needed because a finished AsyncTask cannot be executed again.
			fixTask = new Fix();

		}
	}

}
