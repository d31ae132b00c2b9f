package com.tormenex.prime;

import android.content.Context;

import com.netconnect.NetworkInformation;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	/**
	 * True only when the active network is connected; it says nothing of whether the server
	 * answers.
	 */
	public boolean isConnectingToInternet() {
		return NetworkInformation.isNetworkAvailable(_context);
	}
}
