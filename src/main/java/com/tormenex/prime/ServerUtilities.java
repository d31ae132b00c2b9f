package com.tormenex.prime;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.netconnect.WebServices;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the clinic's server about this device's GCM registration id (actions gcmRegister and
 * gcmUnregister, sent as a form POST).
 */
public final class ServerUtilities {

	private static final int MAX_ATTEMPTS = 2;
	private static final long BACKOFF_MILLI_SECONDS = 1000;

	/**
	 * Registers the device on the server, trying once more after a short pause when the first
	 * attempt fails.
	 */
	static boolean register(final Context context, String name, String email, final String regId) {
		Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
		String serverUrl = WebServices.serverUrl() + "action=gcmRegister";
		long backoff = BACKOFF_MILLI_SECONDS;
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			try {
				CommonUtilities.displayMessage(context, context.getString(R.string.server_registering, i, MAX_ATTEMPTS));
				post(serverUrl, "regid", regId, "name", name, "email", email);
				GCMRegistrar.setRegisteredOnServer(context, true);
				CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
				return true;
			} catch (IOException e) {
				Log.e(CommonUtilities.TAG, "Failed to register on attempt " + i + ":" + e);
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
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
			post(WebServices.serverUrl() + "action=gcmUnregister", "regid", regId);
			GCMRegistrar.setRegisteredOnServer(context, false);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
		} catch (IOException e) {
			// The device is then unregistered from GCM but still registered on the server.
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error, e.getMessage()));
		}
	}

	/**
	 * Issues a form POST of the given name/value pairs; anything but HTTP 200 is an IOException.
	 */
	private static void post(String endpoint, String... params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			if (i > 0) body.append('&');
			body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			conn.disconnect();
		}
	}
}
