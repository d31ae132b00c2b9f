/*
 * Maps each server call to one HTTP GET. Every public method passes an action name plus
 * alternating field names and values to get, which builds the query, sends it and returns the
 * whole body as UTF-8 text. The methods are static and keep no state, and the base URL is looked
 * up on each call. No reply is parsed here; callers pass the string to their own parser. Non-200
 * replies, timeouts and connection failures all reach the caller as IOException.
 */
package com.netconnect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;

import com.tormenex.prime.CommonUtilities;

/**
 * Calls of the clinic's server: each sends GET SERVER_URL + "action=<method>" with its parameters
 * and returns the response body. The system property "prime.server.url", read at call time,
 * replaces CommonUtilities.SERVER_URL (it points the app at the stand-in server).
 */
public class WebServices {

	public static String Login(String email, String password) throws ClientProtocolException, IOException {
		// Both values are sent as given; any encoding of the password is up to the caller.
		return get("Login", "email", email, "password", password);
	}

	public static String forgotPassword(String email) throws ClientProtocolException, IOException {
		return get("forgotPassword", "email", email);
	}

	public static String register(String name, String email, String mobile, String password)
			throws ClientProtocolException, IOException {
		// Registration passes the password already Base64-encoded, so the server receives that
		// text.
		return get("register", "name", name, "email", email, "mobile", mobile, "password", password);
	}

	public static String editProfile(String uid, String name, String mobile) throws ClientProtocolException, IOException {
		return get("editProfile", "uid", uid, "name", name, "mobile", mobile);
	}

	public static String changePassword(String uid, String oldpassword, String newpassword)
			throws ClientProtocolException, IOException {
		// EditProfile Base64-encodes both passwords before calling.
		return get("changePassword", "uid", uid, "oldpassword", oldpassword, "newpassword", newpassword);
	}

	public static String findHospital() throws ClientProtocolException, IOException {
		// With no fields, the query is only action=findHospital.
		return get("findHospital");
	}

	public static String clinicList() throws ClientProtocolException, IOException {
		return get("clinicList");
	}

	public static String searchHospital(String country, String state, String city, String latitude,
			String longitude) throws ClientProtocolException, IOException {
		// Null fields, for example when no location is known, are sent as empty values such as
		// "&latitude=".
		return get("searchHospital", "country", country, "state", state, "city", city, "latitude", latitude,
				"longitude", longitude);
	}

	public static String searchPharmacy(String country, String state, String city, String latitude,
			String longitude) throws ClientProtocolException, IOException {
		return get("searchPharmacy", "country", country, "state", state, "city", city, "latitude", latitude,
				"longitude", longitude);
	}

	public static String findPharmacy() throws ClientProtocolException, IOException {
		return get("findPharmacy");
	}

	public static String selectCountry() throws ClientProtocolException, IOException {
		return get("selectCountry");
	}

	public static String selectState(String country) throws ClientProtocolException, IOException {
		return get("selectState", "country", country);
	}

	public static String selectCity(String country, String state) throws ClientProtocolException, IOException {
		// Country and state are both sent so the server can narrow the cities to that pair.
		return get("selectCity", "country", country, "state", state);
	}

	public static String docnameList() throws ClientProtocolException, IOException {
		return get("docnameList");
	}

	public static String findDoctor(String name, String depid, String clinicname)
			throws ClientProtocolException, IOException {
		return get("findDoctor", "name", name, "depid", depid, "clinicname", clinicname);
	}

	public static String findDepartment(String cid) throws ClientProtocolException, IOException {
		return get("findDepartment", "cid", cid);
	}

	public static String getAllDepartments() throws ClientProtocolException, IOException {
		return get("getAllDepartments");
	}

	public static String fixAppointment(String uid, String cid, String did, String datetime, String requestdate)
			throws ClientProtocolException, IOException {
		// Values with spaces or colons are URL-encoded by get, so they can be passed as formatted
		// text.
		return get("fixAppointment", "uid", uid, "cid", cid, "did", did, "datetime", datetime, "requestdate",
				requestdate);
	}

	public static String infoDetails() throws ClientProtocolException, IOException {
		return get("infoDetails");
	}

	public static String aboutHospital(String cid) throws ClientProtocolException, IOException {
		return get("aboutHospital", "cid", cid);
	}

	public static String findNews(String cid) throws ClientProtocolException, IOException {
		return get("findNews", "cid", cid);
	}

	public static String findInsurance(String cid) throws ClientProtocolException, IOException {
		return get("findInsurance", "cid", cid);
	}

	public static String findSpecialOffer(String cid) throws ClientProtocolException, IOException {
		return get("findSpecialOffer", "cid", cid);
	}

	public static String findEmergencyNo(String cid) throws ClientProtocolException, IOException {
		return get("findEmergencyNo", "cid", cid);
	}

	public static String findTour(String cid) throws ClientProtocolException, IOException {
		return get("findTour", "cid", cid);
	}

	public static String NotificationRegister(String uid, String regid) throws ClientProtocolException, IOException {
		// NotificationRegister keys the registration id to a user id, while NotificationRegister2
		// keys it to a device id.
		return get("NotificationRegister", "uid", uid, "regid", regid);
	}

	public static String NotificationRegister2(String deviceid, String regid)
			throws ClientProtocolException, IOException {
		return get("NotificationRegister2", "deviceid", deviceid, "regid", regid);
	}

	public static String NotificationPush(String deviceid, String cid) throws ClientProtocolException, IOException {
		return get("NotificationPush", "deviceid", deviceid, "cid", cid);
	}

	public static String NotificationNews(String id) throws ClientProtocolException, IOException {
		return get("NotificationNews", "id", id);
	}

	public static String NotificationDocDetail(String id) throws ClientProtocolException, IOException {
		return get("NotificationDocDetail", "id", id);
	}

	public static String NotificationInsDetail(String id) throws ClientProtocolException, IOException {
		return get("NotificationInsDetail", "id", id);
	}

	public static String NotificationHosDetail(String id, String latitude, String longitude)
			throws ClientProtocolException, IOException {
		// The coordinates go with the id, presumably so the reply can include a distance; null
		// coordinates are sent empty.
		return get("NotificationHosDetail", "id", id, "latitude", latitude, "longitude", longitude);
	}

	public static String NotificationPharmacy(String id, String latitude, String longitude)
			throws ClientProtocolException, IOException {
		return get("NotificationPharmacy", "id", id, "latitude", latitude, "longitude", longitude);
	}

	public static String NotificationOffer(String id) throws ClientProtocolException, IOException {
		return get("NotificationOffer", "id", id);
	}

	public static String NotificationFacility(String id) throws ClientProtocolException, IOException {
		return get("NotificationFacility", "id", id);
	}

	public static String gcmRegister(String regid, String name, String email) throws ClientProtocolException, IOException {
		return get("gcmRegister", "regid", regid, "name", name, "email", email);
	}

	public static String gcmUnregister(String regid) throws ClientProtocolException, IOException {
		return get("gcmUnregister", "regid", regid);
	}

	/** GET of the server's base URL (the setting when given, else CommonUtilities.SERVER_URL) with the action and its fields. */
	private static String get(String action, String... keysAndValues) throws IOException {
		StringBuilder url = new StringBuilder(System.getProperty("prime.server.url", CommonUtilities.SERVER_URL))
				.append("action=").append(action);
		// Arguments come as key, value pairs; an odd count would index past the end when reading
		// the last value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			// A null value becomes an empty string, so the key is still sent.
			String value = keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1];
			// Only values are encoded, as UTF-8 form encoding. For example, "a b&c" becomes
			// "a+b%26c", and Base64 "+" and "=" become %2B and %3D. Keys are appended raw.
			url.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		// Both the connect and read limits are 15 seconds; exceeding either raises
		// SocketTimeoutException, which is an IOException.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			// Reading the code sends the request. Any status but 200, including other 2xx codes,
			// is turned into an IOException naming the action.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + action);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read reports the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} finally {
			// Runs on both the return and the throw paths.
			connection.disconnect();
		}
	}
}
