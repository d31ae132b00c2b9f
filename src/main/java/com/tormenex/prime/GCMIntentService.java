/*
 * Handles Google Cloud Messaging callbacks. It saves the registration id, and for each push it
 * reads the text, a target id and a redirection id, records the id with the receipt time, and
 * shows a status-bar notification whose tap opens a screen chosen by the redirection id. onMessage
 * fills shared static fields. generateNotification builds a base Notification and hands a copy of
 * the push values to a NotificationThread, which it starts on the main thread. That task fetches
 * and parses detail data before posting. Ids 8 and 9 post from doInBackground, ids 1 to 7 post
 * from onPostExecute, and any other id posts nothing.
 */
package com.tormenex.prime;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * GCMBaseIntentService delivers these callbacks on its worker thread, not the main thread, which
 * is why generateNotification posts the task start to the main looper.
 */
public class GCMIntentService extends GCMBaseIntentService { 

	private static final String TAG = "GCMIntentService";
	/**
	 * These statics are shared between onMessage, generateNotification and the background task; the
	 * task takes its own copy of the id, redirection id and text when it is started, so a later push
	 * does not change what an earlier, still-running task reads.
	 */
	static String response,newsparserresponse,insresponse,hospresponse,offresponse,facresponse,docprofresponse,title,message1,hospid="",redirectionid="";
	/**
	 * message holds the text of the latest push, read from the "price" extra; info receives the
	 * decoded doctor text in the id 2 branch of onPostExecute.
	 */
	String message,info;
	Model model;
	static NotificationManager notificationManager;
	static Notification notification;
	static Context context1;
	/**
	 * Reassigned in onMessage, onDeletedMessages and onPostExecute, so it normally refers to a
	 * task that has not yet run.
	 */
	static NotificationThread notificationTask;
	AppUtils utils;
	// The sender id
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {

		// The id is stored locally before the server call, so it is saved whatever
		// ServerUtilities.register does afterwards.
		new AppUtils(this).setGCMID(registrationId);
		Log.i(TAG, "Device registered: regId = " + registrationId);
		CommonUtilities.displayMessage(context, "Your device registred with GCM");
		// The name and email sent with the registration come from static fields on Splash,
		// so they need to be set before registration finishes.
		ServerUtilities.register(context, Splash.name, Splash.email1, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
		// The server is told to drop this registration id; the id stored through AppUtils in
		// onRegistered is not cleared here.
		ServerUtilities.unregister(context, registrationId);
		
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		
		// The cast requires the application object to be a Model. pushFlag is set before the
		// extras are read, so it is raised even when reading them fails.
		model = (Model) getApplicationContext();
		model.pushFlag = true;
		
		// If the intent has no extras, getExtras() returns null and the first read throws. The
		// empty catch then leaves message, hospid and redirectionid at whatever they held before.
		// A missing key instead yields null for that one field.
		try {
			message = intent.getExtras().getString("price");
			hospid = intent.getExtras().getString("id");
			redirectionid = intent.getExtras().getString("redirection_id");
			System.out.println("hosp id===="+hospid);
			System.out.println("redirectionp id===="+redirectionid);
			
		} catch (Exception e) {
		}
		// Each push gets a new task, so execute() is always called on a task that has never run;
		// an AsyncTask can be executed only once.
		notificationTask = new NotificationThread();
		System.out.println("echomessage======="+message);
		CommonUtilities.displayMessage(context, message);
		Calendar c = Calendar.getInstance();  
		System.out.println("Current time => "+c.getTime());
		// The receipt time is formatted as year-month-day, then 24-hour hours, minutes and
		// seconds, in the device's default time zone, and stored together with the target id
		// through AppUtils.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		System.out.println("dateeeeeee=="+formattedDate);
		utils = new AppUtils(this);
		utils.setCurrentDateTime(formattedDate);
		utils.setHospitalId(hospid);
		// This call must come after the statics above are set, because generateNotification copies
		// hospid and redirectionid into the task's arguments.
		generateNotification(context, message);
	}
										  

	@Override
	protected void onDeletedMessages(Context context, int total) {
		
		// The text is the gcm_deleted string formatted with the count of messages the server
		// dropped.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// A fresh task, as in onMessage. generateNotification then passes whatever hospid and
		// redirectionid the statics hold from the last push, together with this text.
		notificationTask = new NotificationThread();
		// notifies user
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error,errorId));
		// Returning the base result keeps the library's own decision on whether to retry.
		return super.onRecoverableError(context, errorId);
	}

	
	private static void generateNotification(Context context, String message) {
		
		int icon = R.drawable.ic_launcher1;
		long when = System.currentTimeMillis();
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// This Notification only carries the icon, ticker text and time. setLatestEventInfo reads
		// those three fields when it builds the notification that is actually posted, so this
		// object must exist before the task runs.
		notification = new Notification(icon, message, when);
		title = context.getString(R.string.app_name);
		// context1 keeps the service context for the task, which builds its PendingIntents from it
		// after this method has returned.
		context1 = context;
		message1 = message;
		// With a null redirection id no task starts and nothing is posted for this push, although
		// the base notification above is still built.
		if (redirectionid != null) {
			// The check only skips a task that is mid-run. The task is started on the main thread
			// and given this push's id, redirection id and text.
			if(notificationTask.getStatus() != AsyncTask.Status.RUNNING){
				System.out.println("reached inside following ");
				final NotificationThread task = notificationTask;
				// Element order is fixed: doInBackground reads index 0 as the target id, index 1
				// as the redirection id and index 2 as the text.
				final String[] push = { hospid, redirectionid, message1 };
				// execute() has to be called from the main thread, while this method runs on the
				// service's worker thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						task.execute(push);
					}
				});
            }
			
		}
	
	}
	/**
	 * Rebuilds the shared notification with its icon, ticker and time, the given title and text,
	 * and the intent its tap opens.
	 */
	private static void setLatestEventInfo(Context context, String title, String text, PendingIntent intent) {
		// The icon, tickerText and when values come from the current shared notification, so
		// generateNotification must have set it first. The result replaces the shared field, and
		// callers then OR flags and defaults into this new object before calling notify.
		notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(notification.tickerText)
				.setWhen(notification.when).setContentTitle(title).setContentText(text).setContentIntent(intent).build();
	}

	/**
	 * Each instance runs once. doInBackground fetches detail text for redirection ids 1 to 7, or
	 * posts at once for ids 8 and 9. onPostExecute runs on the main thread and parses the fetched
	 * text, then posts the notification for ids 1 to 7.
	 */
	private class NotificationThread extends AsyncTask<String, Void, String> {
		// This push's own values; they hide the shared statics of the same names.
		String response, hospid, redirectionid, message1;
        @Override
        protected void onPreExecute() {
                super.onPreExecute();
            
        } 
        @Override
        protected String doInBackground(String... params) {
                // The array comes from generateNotification as target id, redirection id and text,
                // in that order.
                hospid = params[0];
                redirectionid = params[1];
                message1 = params[2];
                try {
                	
                	// redirectionid is non-null here, because generateNotification starts no task
                	// when it is null. Ids are compared as strings, so a value such as "01"
                	// matches no branch.
                	if (redirectionid.equals("1")) {
                		response = WebServices.NotificationNews(hospid);
					} else if (redirectionid.equals("2")) {
						response = WebServices.NotificationDocDetail(hospid);
						System.out.println("doc profile detail==="+response);
					}  else if (redirectionid.equals("3")) {
						response = WebServices.NotificationInsDetail(hospid);
						System.out.println("ins detail"+response);
					}  else if (redirectionid.equals("4")) {
						response = WebServices.NotificationHosDetail(hospid,"","");
						System.out.println("hos detail==="+response);
					} else if (redirectionid.equals("5")) {
						// Ids 4 and 5 both pass the target id plus two empty strings. Their
						// responses are later read by the same hospital parser.
						response = WebServices.NotificationPharmacy(hospid,"","");
						System.out.println("pharmacy"+response);
						
					}  else if (redirectionid.equals("6")) {
						response = WebServices.NotificationOffer(hospid);
						System.out.println("offer"+response);
					}  else if (redirectionid.equals("7")) {
						response = WebServices.NotificationFacility(hospid);
					}  else if (redirectionid.equals("8")) {
						
						// Id 8 needs no fetch: the notification is posted here and its tap opens
						// the Dashboard. PendingIntent flags of 0 reuse an existing matching
						// PendingIntent unchanged, which is enough because this intent carries no
						// extras.
						Intent notificationIntent = new Intent(context1, Dashboard.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						PendingIntent intent = PendingIntent.getActivity(context1, 0, 
								notificationIntent, 0);
						setLatestEventInfo(context1, title, message1, intent);
						// AUTO_CANCEL removes the notification when it is tapped, and the defaults
						// add the system sound and vibration.
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notification.defaults |= Notification.DEFAULT_SOUND;
						notification.defaults |= Notification.DEFAULT_VIBRATE;
						// Every branch in this class posts with id 0, so each push replaces the
						// previous notification instead of adding another.
						notificationManager.notify(0, notification);
					}
					else if (redirectionid.equals("9")) {
						 	
						// Id 9 shows only the push text, handed to GeneralNotification under the
						// "NotifText" key.
						Intent GenIntent = new Intent(context1, GeneralNotification.class);
						Bundle b = new Bundle();
						System.out.println("message===="+message1);
						b.putString("NotifText", message1);
						GenIntent.putExtras(b);
						GenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						// All PendingIntents here use request code 0. Without FLAG_UPDATE_CURRENT,
						// an earlier PendingIntent for the same screen would keep its old extras
						// instead of this push's text.
						PendingIntent intent = PendingIntent.getActivity(context1, 0, 
								GenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						  
						setLatestEventInfo(context1, title, message1,intent);
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notification.defaults |= Notification.DEFAULT_SOUND;
						notification.defaults |= Notification.DEFAULT_VIBRATE;
						notificationManager.notify(0, notification);
					}
			    	
				} catch (Exception e) {
					// The exception is printed and swallowed, so response keeps the value it had,
					// which is null for a new task.
					e.printStackTrace();
				}
                // The returned value is ignored by onPostExecute, which reads this task's fields
                // instead.
                return hospid;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
                // For ids "1" to "7", a parser result of "1" opens the matching detail screen; any
                // other result, including a failed fetch or parse, falls back to the Dashboard.
                if (redirectionid.equals("1")) {
                	try {
    					 // Parser signals success with "1" and exposes the parsed values through
    					 // static members of the class, which are read just below.
    					 newsparserresponse = Parser.parseNotfNewsResponse(response);
					}catch (Exception e) {
						e.printStackTrace();
					}
                	// Only the literal "1" counts as success. On success the tap opens
                	// NewsDescription with the headline, text and image.
                	if(newsparserresponse.equals("1")){
                		Intent NewsIntent = new Intent(context1, NewsDescription.class);
            			Bundle b = new Bundle();
            			b.putString("NewsHead", Parser.getNotifNewsHead());
            			b.putString("NewsDes", Parser.getNotifNews());
            			b.putString("NewsImage", Parser.getNotifNewsImage());
            			NewsIntent.putExtras(b);
            			NewsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            			// FLAG_UPDATE_CURRENT makes the stored intent carry this news item rather
            			// than one from an earlier push.
            			PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						NewsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            	 
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}else{
                		// The Dashboard fallback has no extras, so it uses PendingIntent flags of
                		// 0.
                		Intent notificationIntent = new Intent(context1, Dashboard.class);
                		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						notificationIntent, 0);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}
                    
                    
				}else if (redirectionid.equals("2")) {
					try {
      					 // Id 2 parses a doctor profile. On success, the doctor's fields are read
      					 // from Parser's static fields.
      					 docprofresponse = Parser.parseNotfDoctorProfResponse(response);
  					}catch (Exception e) {
  						e.printStackTrace();
  					}
                	if(docprofresponse.equals("1")){
                		
                	Intent DoctorIntent = new Intent(context1, DoctorProfile.class);
        			Bundle b = new Bundle();
        			
        			// doctor info arrives Base64 encoded
        			byte[] data = null;
        			try {
        				// The doctor info is turned into a string, encoded as UTF-8 bytes,
        				// Base64-decoded, and read back as UTF-8 text for the "DrInfo" extra.
        				data = Parser.docinfo.toString().getBytes("UTF-8");
        				data = Base64.decode(data);
        				info = new String(data, "UTF-8");
        			} catch (UnsupportedEncodingException e) {
        				e.printStackTrace();
        			} catch (IOException e) {
        				e.printStackTrace();
        			}
        			// Every value in this bundle except DrInfo is taken straight from Parser's
        			// static fields, as set by the parse above.
        			b.putString("DrId", Parser.docid);
        			b.putString("DrName", Parser.docname);
        			b.putString("DrSpec", Parser.docspec);
        			b.putString("DrAddress", Parser.docadd);
        			b.putString("DrImage", Parser.docimage);
        			b.putString("DrInfo", info);
        			b.putString("DrEmail", Parser.docemail);
        			b.putString("DrContact", Parser.doccont);
        			b.putString("DrDept", Parser.docdep);
        			b.putString("DrEdu", Parser.docedu);
        			b.putString("DrCId", Parser.doccid);
        			b.putString("DrEduflag", Parser.doceduflag);
        			b.putString("DrEdutext", Parser.docedutext);
        			b.putString("DrClinic", Parser.docclinic);
        			DoctorIntent.putExtras(b);
        			DoctorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        			PendingIntent intent = PendingIntent.getActivity(context1, 0, 
    						DoctorIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        			setLatestEventInfo(context1, title, message1, intent);
    				notification.flags |= Notification.FLAG_AUTO_CANCEL;
    				notification.defaults |= Notification.DEFAULT_SOUND;
    				notification.defaults |= Notification.DEFAULT_VIBRATE;
    				notificationManager.notify(0, notification);
                	}else{
                		// Same Dashboard fallback as the id 1 branch.
                		Intent notificationIntent = new Intent(context1, Dashboard.class);
                		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						notificationIntent, 0);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}
				}else if (redirectionid.equals("3")) {
					try {
      					 // Id 3 parses insurance detail; on success, its id, name, description and
      					 // contact go to InsuranceDetail.
      					 insresponse = Parser.parseInsResponse(response);
  					}catch (Exception e) {
  						e.printStackTrace();
  					}
                	if(insresponse.equals("1")){
                		Intent InsIntent = new Intent(context1, InsuranceDetail.class);
        				Bundle b = new Bundle();
        				b.putString("insId", Parser.inssid);
        				b.putString("insName", Parser.insname);
        				b.putString("insDes", Parser.insdes);
        				b.putString("insContact", Parser.inscont);
        				
        				InsIntent.putExtras(b);
        				InsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        				PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						InsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}else{
                		Intent notificationIntent = new Intent(context1, Dashboard.class);
                		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						notificationIntent, 0);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}
				}else if (redirectionid.equals("4")) {
					try {
						 // Id 4 parses hospital detail; on success, FindHospital receives the
						 // address, contact, map coordinates, social links and image.
						 hospresponse = Parser.parseHospDetailResponse(response);
					}catch (Exception e) {
						e.printStackTrace();
					}
                	if(hospresponse.equals("1")){
                		Intent HospitalIntent = new Intent(context1, FindHospital.class);
        				Bundle b = new Bundle();
        			 	// The bundle keys, including "cityy", "countryy" and "emaill", are used
        			 	// exactly as written here.
        			 	b.putString("area", Parser.narea);
         			 	b.putString("cityy", Parser.ncity);
         			 	b.putString("countryy", Parser.ncountry);
         			 	b.putString("contact", Parser.ncontact);
         			 	b.putString("emaill", Parser.nemail);
         			 	b.putString("url", Parser.nurl);
         			 	b.putString("latitude", Parser.nlat);
         			 	b.putString("longitude", Parser.nlog);
         			 	b.putString("clincname", Parser.nclinic);
         			 	b.putString("address1", Parser.nadd1);
         			 	b.putString("address2", Parser.nadd2);
         			 	b.putString("state", Parser.nstate);
         			 	b.putString("facebooklink", Parser.nfb);
         			 	b.putString("twitterlink", Parser.ntwit);
         			 	b.putString("googlelink", Parser.ngoogle);
         			 	b.putString("ImageShow", Parser.nimageshow);
         			 	b.putString("Image", Parser.nimage);
         			 	
        				HospitalIntent.putExtras(b);
        				HospitalIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        				PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						HospitalIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}else{
                		Intent notificationIntent = new Intent(context1, Dashboard.class);
                		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						notificationIntent, 0);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}
				}else if (redirectionid.equals("5")) {
					try {
						 // Id 5 reuses the hospital parser and reads the same Parser fields, but
						 // opens FindPharmacy.
						 hospresponse = Parser.parseHospDetailResponse(response);
					}catch (Exception e) {
						e.printStackTrace();
					}
                	if(hospresponse.equals("1")){
                		Intent PharmacyIntent = new Intent(context1, FindPharmacy.class);
        				Bundle b = new Bundle();
        			 	b.putString("area", Parser.narea);
         			 	b.putString("cityy", Parser.ncity);
         			 	b.putString("countryy", Parser.ncountry);
         			 	b.putString("contact", Parser.ncontact);
         			 	b.putString("emaill", Parser.nemail);
         			 	b.putString("url", Parser.nurl);
         			 	b.putString("latitude", Parser.nlat);
         			 	b.putString("longitude", Parser.nlog);
         			 	b.putString("clincname", Parser.nclinic);
         			 	// Unlike the id 4 branch, the address keys here begin with a capital
         			 	// letter.
         			 	b.putString("Address1", Parser.nadd1);
         			 	b.putString("Address2", Parser.nadd2);
         			 	b.putString("state", Parser.nstate);
         			 	b.putString("facebooklink", Parser.nfb);
         			 	b.putString("twitterlink", Parser.ntwit);
         			 	b.putString("googlelink", Parser.ngoogle);
         			 	b.putString("ImageShow", Parser.nimageshow);
         			 	b.putString("Image", Parser.nimage);
         			 	
         			 	
        				PharmacyIntent.putExtras(b);
        				PharmacyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        				PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						PharmacyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}else{
                		// Dashboard fallback for a pharmacy parse result other than "1".
                		Intent notificationIntent = new Intent(context1, Dashboard.class);
                		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						notificationIntent, 0);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}
				}
				else if (redirectionid.equals("6")) {
					try {
						 // Id 6 parses offer detail; on success, OfferDetails receives the offer's
						 // id, title, description and image.
						 offresponse = Parser.parseOfferResponse(response);
					}catch (Exception e) {
						e.printStackTrace();
					}
                	if(offresponse.equals("1")){
                		Intent OfferIntent = new Intent(context1, OfferDetails.class);
        				Bundle b = new Bundle();
        			    b.putString("OfferId", Parser.offid);
        			    b.putString("OfferTitle", Parser.offtitle);
        			    b.putString("OfferDes", Parser.offdes);
        			    b.putString("OfferImg", Parser.offimage);
         			 	
        				OfferIntent.putExtras(b);
        				OfferIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        				PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						OfferIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}else{
                		// Dashboard fallback for an offer parse result other than "1".
                		Intent notificationIntent = new Intent(context1, Dashboard.class);
                		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						notificationIntent, 0);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}
				}
				else if (redirectionid.equals("7")) {
					
					try {
						 // Id 7 parses facility detail; on success, FacilityDetail receives the
						 // facility's id, name, description, image and fee.
						 facresponse = Parser.parseFacResponse(response);
					}catch (Exception e) {
						e.printStackTrace();
					}
                	if(facresponse.equals("1")){
                		Intent FacilityIntent = new Intent(context1, FacilityDetail.class);
						Bundle b = new Bundle();
						b.putString("FacId", Parser.nfacid);
						b.putString("FacName", Parser.nfacname);
						b.putString("FacDes", Parser.nfacdes);
						b.putString("FacImage", Parser.nfacimage);
						b.putString("FacFee", Parser.nfacfee);        			 	
        				FacilityIntent.putExtras(b);
        				FacilityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        				PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						FacilityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}else{
                		// Dashboard fallback for a facility parse result other than "1".
                		Intent notificationIntent = new Intent(context1, Dashboard.class);
                		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		PendingIntent intent = PendingIntent.getActivity(context1, 0, 
        						notificationIntent, 0);
        				setLatestEventInfo(context1, title, message1, intent);
        				notification.flags |= Notification.FLAG_AUTO_CANCEL;
        				notification.defaults |= Notification.DEFAULT_SOUND;
        				notification.defaults |= Notification.DEFAULT_VIBRATE;
        				notificationManager.notify(0, notification);
                	}
				}
                // A finished AsyncTask cannot be executed again, so a fresh instance is stored
                // here; without it the next push would find notificationTask in FINISHED state and execute()
                // would throw.
                notificationTask = new NotificationThread();
                 
        }
	}
}
