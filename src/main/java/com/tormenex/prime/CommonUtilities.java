package com.tormenex.prime;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	// give your server registration url here
	public static final String SERVER_URL = "http://clinic-app.example/cms/api_ver3/index.php?"; 

	// Google project id
	static final String SENDER_ID = "YOUR_SENDER_ID"; 

	/**  Tag used on log messages.     */
	static final String TAG = "prime";   


	/**   Intent used to display a message in the screen.*/
	 
	static final String DISPLAY_MESSAGE_ACTION =
			"com.tormenex.prime.DISPLAY_MESSAGE";


	/**
	 * Key under which displayMessage puts the text; receivers of DISPLAY_MESSAGE_ACTION must read
	 * this key.
	 */
	static final String EXTRA_MESSAGE = "message";


	/**
	 *      Notifies UI to display a message.
	 * @param context
	 * @param message
	 */
	static void displayMessage(Context context, String message) 
	{
		System.out.println("messagemessage================" +message);
		System.out.println("messageEXTRA_MESSAGE==============message");
		// Reaches only receivers registered for DISPLAY_MESSAGE_ACTION.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
