package com.tormenex.prime;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.netconnect.WebServices;

import java.io.IOException;

/**
 * Tells the clinic's server about this device's GCM registration id (actions gcmRegister and
 * gcmUnregister, sent through WebServices).
 */
public final class ServerUtilities {

	/**
	 * Total tries, counting the first. With 2, register pauses only once, for
	 * BACKOFF_MILLI_SECONDS.
	 */
	private static final int MAX_ATTEMPTS = 2;
	/**
	 * First pause in milliseconds. It doubles after each failed try, so more attempts would wait
	 * 1000, 2000, 4000 ms and so on.
	 */
	private static final long BACKOFF_MILLI_SECONDS = 1000;

	/**
	 * Registers the device on the server, trying once more after a short pause when the first
	 * attempt fails.
	 */
	static boolean register(final Context context, String name, String email, final String regId) {
		Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
		long backoff = BACKOFF_MILLI_SECONDS;
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			try {
				CommonUtilities.displayMessage(context, context.getString(R.string.server_registering, i, MAX_ATTEMPTS));
				WebServices.gcmRegister(regId, name, email);
				// The device is marked registered only after the server call returned without an
				// IOException.
				GCMRegistrar.setRegisteredOnServer(context, true);
				CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
				return true;
			} catch (IOException e) {
				Log.e(CommonUtilities.TAG, "Failed to register on attempt " + i + ":" + e);
				// There is no pause after the last failed try. The loop ends and the error message
				// is shown.
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					// Restores the interrupt flag for the caller and gives up without showing the
					// error message.
					Thread.currentThread().interrupt();
					return false;
				}
				backoff *= 2;
			}
		}
		CommonUtilities.displayMessage(context, context.getString(R.string.server_register_error, MAX_ATTEMPTS));
		return false;
	}

	/**
	 * Unregisters the device from the server.
	 */
	static void unregister(final Context context, final String regId) {
		Log.i(CommonUtilities.TAG, "unregistering device (regId = " + regId + ")");
		try {
			WebServices.gcmUnregister(regId);
			GCMRegistrar.setRegisteredOnServer(context, false);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
		} catch (IOException e) {
			// The device is then unregistered from GCM but still registered on the server.
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error, e.getMessage()));
		}
	}
}
