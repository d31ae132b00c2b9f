/*
 * Stand-in for the clinic's CMS server (CommonUtilities.SERVER_URL, /cms/api_ver3/index.php) and for
 * the Google Directions request of GMapV2Direction, which can't be had here. It runs in-process on
 * 127.0.0.1 (free port), answers every action of the app from the seed file /clinic-seed.json
 * ("{base}" in it becomes this server's http://127.0.0.1:<port>) and keeps what the app sends in memory.
 *
 * ClinicServer.start() starts it and sets the system properties prime.server.url
 * (http://127.0.0.1:<port>/cms/api_ver3/index.php?) and prime.directions.url
 * (http://127.0.0.1:<port>/maps/api/directions/xml?); stop() ends it. /img/<name> answers a small
 * solid PNG (its colour from the name). State for tests, all values strings:
 * users (pid, name, gender, email, mobile, password in plain text), appointments (uid, cid, did,
 * datetime as sent, slot "yyyy-MM-dd HH:mm", requestdate by the server's clock), pushes (deviceid,
 * cid, regid, redirection_id, id, price, time), devices (deviceid -> regid), userRegIds (uid -> regid),
 * gcm (regid -> {regid, name, email}), listing (the seed's infoDetails settings, which a test may change).
 */
package com.tormenex.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Every public field is a concurrent collection because the HttpServer thread writes them while a
 * test reads them from its own thread.
 */
public class ClinicServer {

	/**
	 * Starts with the seed's own user rows, not copies, so register, editprofile, forgotpassword
	 * and changepassword change them in place.
	 */
	public final List<JSONObject> users = new CopyOnWriteArrayList<>();
	public final List<JSONObject> appointments = new CopyOnWriteArrayList<>();
	public final List<JSONObject> pushes = new CopyOnWriteArrayList<>();
	public final Map<String, String> devices = new ConcurrentHashMap<>();
	public final Map<String, String> userRegIds = new ConcurrentHashMap<>();
	public final Map<String, JSONObject> gcm = new ConcurrentHashMap<>();
	/**
	 * The seed's own listing object, so a test's change to it shows at once in infodetails and in
	 * the gps_interval that push reads.
	 */
	public final JSONObject listing;

	private final HttpServer http;
	private final JSONObject seed;

	public static ClinicServer start() {
		try {
			// Checked start-up failures are rethrown unchecked so callers need no try block.
			return new ClinicServer();
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("clinic stand-in did not start", e);
		}
	}

	private ClinicServer() throws IOException, JSONException {
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		// {base} is replaced before parsing, so seed values can name URLs on this instance's own
		// port.
		seed = new JSONObject(read(ClinicServer.class.getResourceAsStream("/clinic-seed.json")).replace("{base}", base));
		users.addAll(rows("users"));
		listing = seed.getJSONObject("listing");
		// One context for "/" sends every path through handle, which routes by path itself.
		http.createContext("/", this::handle);
		http.start();
		// The properties are set only after start(), so anything that reads them finds a server
		// already listening.
		System.setProperty("prime.server.url", base + "/cms/api_ver3/index.php?");
		System.setProperty("prime.directions.url", base + "/maps/api/directions/xml?");
	}

	public void stop() {
		// A delay of 0 does not wait for exchanges still in progress.
		http.stop(0);
	}


	/**
	 * Any exception while building the body becomes a 500 whose JSON carries status "0" and the
	 * exception text, so a reply is always sent and the exchange closed; Content-Type then stays
	 * JSON.
	 */
	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=UTF-8";
		int code = 200;
		byte[] body;
		try {
			if (path.startsWith("/img/")) {
				body = png(path);
				type = "image/png";
			} else if (path.equals("/maps/api/directions/xml")) {
				body = directions(params(ex)).getBytes(StandardCharsets.UTF_8);
				type = "application/xml; charset=UTF-8";
			} else if (path.equals("/cms/api_ver3/index.php")) {
				body = api(params(ex)).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				code = 404;
				body = fail("Not found").toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			body = ("{\"status\":\"0\",\"error\":" + JSONObject.quote(e.toString()) + "}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// Headers must go out before the body is written, with the exact byte length.
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Query and form-POST fields; keys lower-cased (so regId and regid are one), values trimmed. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		// Only a POST body is read; other methods get an empty form.
		String form = "POST".equals(ex.getRequestMethod()) ? read(ex.getRequestBody()) : "";
		// getRawQuery() is null for a URL with no query, and it joins as the text "null", which
		// has no '=' and is skipped; the empty pair an empty form leaves is skipped too.
		for (String pair : (ex.getRequestURI().getRawQuery() + "&" + form).split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 drops pairs with no name or no '='. A key given twice keeps its later value,
			// so a form field overrides the same query field.
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8").toLowerCase(Locale.US),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
			}
		}
		return q;
	}

	private JSONObject api(Map<String, String> p) throws JSONException {
		Q q = new Q(p);
		String cid = q.get("cid"), id = q.get("id");
		// A missing action reads as "" and falls through to Unknown action; Q gives "" for any
		// absent field, so the cases test for empty strings rather than null.
		switch (q.get("action").toLowerCase(Locale.US)) {
		case "login": {
			JSONObject u = user("email", q.get("email"));
			// The app sends the password Base64-encoded, and it is decoded to compare with the
			// plain stored one. Text that is not valid Base64 decodes to null and never matches,
			// and the reply echoes the Base64 form it was sent.
			return u != null && u.optString("password").equals(plain(q.get("password")))
					? userDetails(u, q.get("password")) : fail("Invalid e-mail or password");
		}
		case "forgotpassword": {
			JSONObject u = user("email", q.get("email"));
			if (u == null) {
				return fail("E-mail not registered");
			}
			// The new password is the first 8 characters of a random UUID, which are hex digits,
			// stored in plain text and readable only through users.
			u.put("password", UUID.randomUUID().toString().substring(0, 8));
			return message("A new password has been mailed to you");
		}
		case "register": {
			String password = plain(q.get("password"));
			// The name and e-mail must be non-empty, and the password must decode to non-empty
			// text.
			if (q.get("name").isEmpty() || q.get("email").isEmpty() || password == null || password.isEmpty()) {
				return fail("Name, e-mail and password are required");
			}
			if (user("email", q.get("email")) != null) {
				return fail("This e-mail is already registered");
			}
			// The new pid is one more than the highest existing pid, and at least 1: pids 1, 2 and
			// 7 give 8. A pid that is not an integer throws, and handle answers 500.
			int pid = 1;
			for (JSONObject u : users) {
				pid = Math.max(pid, Integer.parseInt(u.optString("pid")) + 1);
			}
			JSONObject u = new JSONObject().put("pid", String.valueOf(pid)).put("name", q.get("name")).put("gender", "")
					.put("email", q.get("email")).put("mobile", q.get("mobile")).put("password", password);
			users.add(u);
			return userDetails(u, q.get("password"));
		}
		case "editprofile": {
			JSONObject u = user("pid", q.get("uid"));
			if (u == null || q.get("name").isEmpty()) {
				return fail(u == null ? "Unknown user" : "Name is required");
			}
			u.put("name", q.get("name")).put("mobile", q.get("mobile"));
			// The stored plain password is encoded again so the reply has the same shape as
			// login's.
			return userDetails(u, base64(u.optString("password")));
		}
		case "changepassword": {
			JSONObject u = user("pid", q.get("uid"));
			String password = plain(q.get("newpassword"));
			// The old password is checked before the new one, so an unknown user or a wrong old
			// password fails even when the new one is also empty.
			if (u == null || !u.optString("password").equals(plain(q.get("oldpassword")))) {
				return fail("The old password is wrong");
			}
			if (password == null || password.isEmpty()) {
				return fail("Enter a new password");
			}
			u.put("password", password);
			return message("Your password has been changed");
		}
		case "findhospital":
			return items("clinic_details", places("C", "", "", ""), "No hospitals found");
		case "findpharmacy":
			return items("hospital_detail", places("P", "", "", ""), "No pharmacies found");
		case "cliniclist": {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject c : places("C", "", "", "")) {
				// Only the id and name of each clinic are kept.
				list.add(new JSONObject().put("cid", c.optString("cid")).put("clinicname", c.optString("clinicname")));
			}
			return items("hospital_detail", list, "No hospitals found");
		}
		case "searchhospital":
			return search(q, "C", "No hospitals found");
		case "searchpharmacy":
			return search(q, "P", "No pharmacies found");
		case "selectcountry":
			// The three select actions narrow step by step: countries of all places of either
			// flag, then states of one country, then cities of one state.
			return distinct("country", places("", "", "", ""));
		case "selectstate":
			return distinct("state", places("", q.get("country"), "", ""));
		case "selectcity":
			return distinct("city", places("", q.get("country"), q.get("state"), ""));
		case "docnamelist": {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject d : rows("doctors")) {
				list.add(new JSONObject().put("name", d.optString("name")));
			}
			return items("doctor_list", list, "No doctors found");
		}
		case "finddoctor": {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject d : rows("doctors")) {
				// doctorName lowercases and turns "dr. " into "dr.", so "Dr. Ann" and "dr.Ann"
				// match each other; contains makes the name a substring match, and an empty name
				// matches every doctor. An empty depid or clinicname turns that filter off.
				if (doctorName(d.optString("name")).contains(doctorName(q.get("name")))
						&& (q.get("depid").isEmpty() || q.get("depid").equals(d.optString("depid")))
						&& (q.get("clinicname").isEmpty()
								|| same(q.get("clinicname"), place(d.optString("cid"), "C").optString("clinicname")))) {
					list.add(doctor(d));
				}
			}
			// Sorted by name without regard to case.
			list.sort(Comparator.comparing(d -> d.optString("name").toLowerCase(Locale.US)));
			return items("clinic_details", list, "No doctors found");
		}
		case "finddepartment": {
			JSONObject c = place(cid, "C");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject d : rows("departments")) {
				// A clinic's departments field is a comma-separated depid list. Wrapping both
				// sides in commas matches whole ids: ",1,12," contains ",12," but not ",2,". An
				// unknown cid leaves c null, the list empty and the answer a failure.
				if (c != null && ("," + c.optString("departments") + ",").contains("," + d.optString("depid") + ",")) {
					list.add(d);
				}
			}
			return items("hospital_detail", list, "No departments found");
		}
		case "getalldepartments":
			return items("list_departments", rows("departments"), "No departments found");
		case "fixappointment":
			return fixAppointment(q);
		case "infodetails":
			return new JSONObject().put("status", "1").put("listing", listing);
		case "abouthospital":
			// An empty cid falls back to the first clinic in seed order; with no clinics at all,
			// get(0) throws and handle answers 500.
			return item("hospital_detail", place(cid.isEmpty() ? places("C", "", "", "").get(0).optString("cid") : cid, "C"),
					"Hospital not found");
		case "findnews": {
			List<JSONObject> list = byClinic("news", cid);
			// Dates are compared as text, newest first, which orders them by time only when they
			// are written in a sortable form such as yyyy-MM-dd.
			list.sort(Comparator.comparing((JSONObject n) -> n.optString("date")).reversed());
			return items("Latest news", list, "No news found");
		}
		case "findinsurance":
			return items("insurance", byClinic("insurance", cid), "No insurance companies found");
		case "findspecialoffer":
			return items("hospital_detail", byClinic("offers", cid), "No offers found");
		case "findemergencyno": {
			JSONObject c = place(cid, "C");
			return item("hospital_detail", c == null ? null : new JSONObject().put("cid", cid).put("emergency_number",
					c.optString("emergency_number").isEmpty() ? "Not Available!" : c.optString("emergency_number")),
					"No such medical centre");
		}
		case "findtour":
			// An empty cid returns every tour row instead of none.
			return items("hospital_detail", cid.isEmpty() ? rows("tour") : byClinic("tour", cid), "No tour found");
		case "notificationregister":
			if (user("pid", q.get("uid")) == null) {
				return fail("Unknown user");
			}
			// Keyed by uid, so registering again replaces the earlier regid.
			userRegIds.put(q.get("uid"), q.get("regid"));
			return message("Registered");
		case "notificationregister2":
			if (q.get("deviceid").isEmpty()) {
				return fail("No device id");
			}
			devices.put(q.get("deviceid"), q.get("regid"));
			return message("Registered");
		case "notificationpush":
			return push(q);
		case "notificationnews":
			// The id is taken first as a news_id and otherwise as a cid, which gives that clinic's
			// newest news by date.
			return item("Latest news", lookup("news", "news_id", id, "date"), "News not found");
		case "notificationdocdetail": {
			JSONObject d = lookup("doctors", "did", id, "did");
			return item("clinic_details", d == null ? null : doctor(d), "Doctor not found");
		}
		case "notificationinsdetail":
			return item("insurance", lookup("insurance", "insurance_id", id, "insurance_id"), "Insurance not found");
		case "notificationhosdetail":
			return item("hospital_detail", place(id, "C"), "Hospital not found");
		case "notificationpharmacy":
			return item("hospital_detail", place(id, "P"), "Pharmacy not found");
		case "notificationoffer":
			return item("hospital_detail", lookup("offers", "oid", id, "oid"), "Offer not found");
		case "notificationfacility": {
			JSONObject f = lookup("facilities", "fid", id, "fid");
			// The row is copied before description is repeated under the key "discription", so the
			// seed row is not changed.
			return item("hospital_facilities", f == null ? null : copy(f).put("discription", f.optString("description")),
					"Facility not found");
		}
		case "gcmregister":
			if (q.get("regid").isEmpty()) {
				return fail("No registration id");
			}
			gcm.put(q.get("regid"), new JSONObject().put("regid", q.get("regid")).put("name", q.get("name"))
					.put("email", q.get("email")));
			return message("Registered");
		case "gcmunregister":
			// remove returns null when the regid was never registered, and that null decides
			// between the two answers.
			return gcm.remove(q.get("regid")) == null ? fail("Not registered") : message("Unregistered");
		default:
			return fail("Unknown action");
		}
	}

	/**
	 * places gives copies, so adding distance leaves the seed alone. With a valid latitude and
	 * longitude, each place gets its distance in km to one decimal and the list is sorted nearest
	 * first; otherwise distance is "" and the order is by name, without regard to case.
	 */
	private JSONObject search(Q q, String flag, String error) throws JSONException {
		List<JSONObject> list = places(flag, q.get("country"), q.get("state"), q.get("city"));
		double[] from = point(q.get("latitude"), q.get("longitude"));
		for (JSONObject c : list) {
			c.put("distance", from == null ? "" : String.format(Locale.US, "%.1f", km(from, point(c))));
		}
		list.sort(from == null ? Comparator.comparing(c -> c.optString("clinicname").toLowerCase(Locale.US))
				: Comparator.comparingDouble(c -> km(from, point(c))));
		return items("hospital_detail", list, error);
	}

	/**
	 * The checks run in a fixed order: the user, then the doctor at that clinic, then the date,
	 * then a clash, and the first that fails decides the error.
	 */
	private JSONObject fixAppointment(Q q) throws JSONException {
		JSONObject d = lookup("doctors", "did", q.get("did"), null);
		if (user("pid", q.get("uid")) == null) {
			return fail("Please sign in again");
		}
		if (d == null || !d.optString("cid").equals(q.get("cid"))) {
			return fail("This doctor does not work at that centre");
		}
		SimpleDateFormat format = new SimpleDateFormat("d/MM/yyyy H:m:ss", Locale.US);
		// Strict parsing rejects a date such as day 31 of a 30-day month instead of rolling it
		// into the next month.
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date when = format.parse(q.get("datetime"), position);
		// parse(String, ParsePosition) stops at the end of the pattern, so the index check is what
		// rejects trailing text after the seconds.
		if (when == null || position.getIndex() != q.get("datetime").length()) {
			return fail("Invalid date or time");
		}
		// The slot keeps the time only to the minute, so "9:5:00" and "09:05:30" on the same day
		// give the same slot and clash.
		String slot = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(when);
		for (JSONObject a : appointments) {
			// A clash is the same doctor in the same slot, whoever booked it first.
			if (a.optString("did").equals(q.get("did")) && a.optString("slot").equals(slot)) {
				return fail("Doctor not available at that time");
			}
		}
		appointments.add(new JSONObject().put("uid", q.get("uid")).put("cid", q.get("cid")).put("did", q.get("did"))
				.put("datetime", q.get("datetime")).put("slot", slot)
				.put("requestdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
		return new JSONObject().put("status", "1");
	}

	/** Records a push to the device about a nearby clinic, at most one per device and clinic per gps_interval hours. */
	private JSONObject push(Q q) throws JSONException {
		JSONObject c = place(q.get("cid"), "");
		if (c == null || q.get("deviceid").isEmpty()) {
			return fail("Unknown device or clinic");
		}
		// gps_interval hours become milliseconds: "2" gives 7,200,000. A value that is not a whole
		// number throws, and handle answers 500.
		long now = System.currentTimeMillis(), gap = Long.parseLong(listing.optString("gps_interval")) * 3600000L;
		for (JSONObject p : pushes) {
			if (p.optString("deviceid").equals(q.get("deviceid")) && p.optString("cid").equals(q.get("cid"))
					&& now - Long.parseLong(p.optString("time")) < gap) {
				return fail("Already notified");
			}
		}
		pushes.add(new JSONObject().put("deviceid", q.get("deviceid")).put("cid", q.get("cid"))
				.put("regid", devices.containsKey(q.get("deviceid")) ? devices.get(q.get("deviceid")) : "")
				.put("redirection_id", "P".equals(c.optString("clinic_flag")) ? "5" : "4").put("id", q.get("cid"))
				.put("price", "Welcome to " + c.optString("clinicname")).put("time", String.valueOf(now)));
		return message("Notification sent");
	}

	// ---- data

	private List<JSONObject> rows(String table) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray array = seed.getJSONArray(table);
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** Copies of the clinics ("C") or pharmacies ("P"; "" for both) matching each non-empty name. */
	private List<JSONObject> places(String flag, String country, String state, String city) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject c : rows("clinics")) {
			if ((flag.isEmpty() || flag.equals(c.optString("clinic_flag"))) && matches(country, c.optString("country"))
					&& matches(state, c.optString("state")) && matches(city, c.optString("city"))) {
				// Copied so a caller can add fields such as distance without reaching the seed.
				list.add(copy(c));
			}
		}
		return list;
	}

	/**
	 * The first place with this cid among the flag's places, as a copy, or null if there is none;
	 * every call scans all clinics again.
	 */
	private JSONObject place(String cid, String flag) throws JSONException {
		for (JSONObject c : places(flag, "", "", "")) {
			if (c.optString("cid").equals(cid)) {
				return c;
			}
		}
		return null;
	}

	private List<JSONObject> byClinic(String table, String cid) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject r : rows(table)) {
			// An empty cid matches only rows with no cid or an empty one, since optString gives ""
			// for a missing key.
			if (r.optString("cid").equals(cid)) {
				list.add(r);
			}
		}
		return list;
	}

	/** The row whose idKey is id; else, taking id as a cid, that clinic's newest row by newestBy. */
	private JSONObject lookup(String table, String idKey, String id, String newestBy) throws JSONException {
		JSONObject newest = null;
		for (JSONObject r : rows(table)) {
			// An exact id match returns at once, even after a newer row of a clinic with that cid
			// was seen; a null newestBy, as fixAppointment passes, turns the fallback off.
			if (r.optString(idKey).equals(id)) {
				return r;
			}
			if (newestBy != null && r.optString("cid").equals(id)
					&& (newest == null || later(r.optString(newestBy), newest.optString(newestBy)))) {
				newest = r;
			}
		}
		return newest;
	}

	/**
	 * The first user whose field matches the value after trimming and without regard to case; an
	 * empty value never matches, so a missing uid or e-mail finds no one.
	 */
	private JSONObject user(String key, String value) {
		for (JSONObject u : users) {
			if (!value.isEmpty() && same(value, u.optString(key))) {
				return u;
			}
		}
		return null;
	}

	/** A doctor row as the app reads it: department name, Base64 information, the clinic's name and telephone. */
	private JSONObject doctor(JSONObject d) throws JSONException {
		JSONObject clinic = place(d.optString("cid"), "C"), out = copy(d);
		for (JSONObject dep : rows("departments")) {
			if (dep.optString("depid").equals(d.optString("depid"))) {
				out.put("department", dep.optString("department"));
			}
		}
		return out.put("information", base64(d.optString("information")))
				.put("clinicname", clinic.optString("clinicname")).put("telephone", clinic.optString("contact"));
	}

	// ---- answers

	private static JSONObject fail(String error) {
		try {
			return new JSONObject().put("status", "0").put("error", error);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject message(String message) throws JSONException {
		return new JSONObject().put("status", "1").put("message", message);
	}

	private static JSONObject items(String key, Collection<JSONObject> list, String error) throws JSONException {
		// An empty list becomes a failure with status "0" and the given error, so a successful
		// list answer always holds at least one row.
		return list.isEmpty() ? fail(error) : new JSONObject().put("status", "1").put(key, new JSONArray(list));
	}

	private static JSONObject item(String key, JSONObject row, String error) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		if (row != null) {
			list.add(row);
		}
		return items(key, list, error);
	}

	private static JSONObject userDetails(JSONObject u, String base64Password) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		// The reply carries a copy whose password is the Base64 form given, while the stored row
		// keeps plain text; the error "" is never sent, since the list always holds one row.
		list.add(copy(u).put("password", base64Password));
		return items("User_details", list, "");
	}

	private static JSONObject distinct(String key, List<JSONObject> places) throws JSONException {
		// The case-insensitive set keeps the first spelling it sees and sorts the names: "Goa",
		// "goa" and "Delhi" give Delhi, then Goa. A place without the key adds "".
		TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		for (JSONObject c : places) {
			names.add(c.optString(key));
		}
		List<JSONObject> list = new ArrayList<>();
		for (String name : names) {
			list.add(new JSONObject().put(key, name));
		}
		return items(key, list, "No " + key + " found");
	}

	// ---- helpers

	private static final class Q {
		final Map<String, String> map;

		Q(Map<String, String> map) {
			this.map = map;
		}

		String get(String key) {
			return map.containsKey(key) ? map.get(key) : "";
		}
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		// Serialising and parsing again gives a deep copy, so nested values are not shared either.
		return new JSONObject(o.toString());
	}

	private static boolean same(String a, String b) {
		return a.trim().equalsIgnoreCase(b.trim());
	}

	private static boolean matches(String filter, String value) {
		return filter.isEmpty() || same(filter, value);
	}

	private static String doctorName(String name) {
		// Only "dr. " followed by a space is joined, so "Dr Ann" still differs from "Dr. Ann".
		return name.toLowerCase(Locale.US).replace("dr. ", "dr.").trim();
	}

	/** Numeric ids and yyyy-MM-dd dates both compare by length, then text. */
	private static boolean later(String a, String b) {
		// "10" is later than "9" because it is longer; "2024-05" and "2024-04" have equal length
		// and compare as text.
		return a.length() != b.length() ? a.length() > b.length() : a.compareTo(b) > 0;
	}

	private static String plain(String base64) {
		try {
			// Malformed Base64 gives null, which the callers treat as a wrong or missing password.
			return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1, then closes the stream, which the resource stream and the
		// request body both need.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	// ---- geography

	private static double[] point(JSONObject c) {
		return point(c.optString("latitude"), c.optString("longitude"));
	}

	/** {lat, lng} in degrees, or null unless both parse and lie in range. */
	private static double[] point(String lat, String lng) {
		try {
			double[] p = {Double.parseDouble(lat), Double.parseDouble(lng)};
			// A value out of range gives null, just as one that does not parse, so callers test
			// only for null.
			return Math.abs(p[0]) <= 90 && Math.abs(p[1]) <= 180 ? p : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in km (haversine). */
	private static double km(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		// 6371 km is the mean Earth radius, so one degree of latitude comes to about 111.2 km.
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	/** A route of two steps, first along the origin's latitude to the destination's longitude, then to the destination. */
	private static String directions(Map<String, String> p) {
		Q q = new Q(p);
		String[] from = q.get("origin").split(","), to = q.get("destination").split(",");
		// Each end must be exactly "lat,lng" with both parts valid, or the answer is
		// INVALID_REQUEST with no route.
		double[] a = from.length == 2 ? point(from[0], from[1]) : null, b = to.length == 2 ? point(to[0], to[1]) : null;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>");
		if (a == null || b == null) {
			return xml.append("<status>INVALID_REQUEST</status></DirectionsResponse>").toString();
		}
		// The corner takes the origin's latitude and the destination's longitude, so the two steps
		// form an L: from (10, 20) to (11, 22) it turns at (10, 22).
		double[] corner = {a[0], b[1]};
		xml.append("<status>OK</status><route><leg>");
		step(xml, a, corner);
		step(xml, corner, b);
		return xml.append("</leg></route></DirectionsResponse>").toString();
	}

	private static void step(StringBuilder xml, double[] from, double[] to) {
		StringBuilder points = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		// Five points per step (the start, three evenly spaced ones and the end), each rounded to
		// 1e-5 degrees and written as a delta from the one before; the first delta is taken from
		// (0, 0), so it is the absolute value.
		for (int i = 0; i <= 4; i++) {
			long lat = Math.round((from[0] + (to[0] - from[0]) * i / 4) * 1e5);
			long lng = Math.round((from[1] + (to[1] - from[1]) * i / 4) * 1e5);
			polyline(points, lat - lastLat);
			polyline(points, lng - lastLng);
			lastLat = lat;
			lastLng = lng;
		}
		xml.append("<step><travel_mode>DRIVING</travel_mode>").append(location("start_location", from))
				.append("<polyline><points>").append(points).append("</points></polyline>")
				.append(location("end_location", to)).append("<distance><value>").append(Math.round(km(from, to) * 1000))
				.append("</value></distance></step>");
	}

	private static String location(String tag, double[] p) {
		return "<" + tag + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + tag + ">";
	}

	/** Google's encoded-polyline form of one delta: zig-zag sign, 5-bit chunks low first, +63. */
	private static void polyline(StringBuilder out, long delta) {
		// Zig-zag keeps the sign in the low bit: 1 becomes 2 and -1 becomes 1. Each 5-bit chunk
		// below the last carries 0x20 to show that more follow; delta 1 gives v = 2 and the single
		// character 'A'.
		long v = delta < 0 ? ~(delta << 1) : delta << 1;
		while (v >= 0x20) {
			out.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		out.append((char) (v + 63));
	}

	// ---- images

	/** A 48x48 PNG of one colour taken from the name. */
	private static byte[] png(String name) throws IOException {
		// Each channel of the hash is masked with 0x9f and then has 0x40 set, so it lies between
		// 0x40 and 0xDF. The name is the whole path, so one path always gets one colour.
		int size = 48, rgb = name.hashCode() & 0x9f9f9f | 0x404040;
		// Each row is a filter byte followed by 3 bytes per pixel: 48 × (1 + 144) = 6960 bytes.
		byte[] raw = new byte[size * (1 + 3 * size)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + 3 * size);
			// Byte 0 of each row is filter type 0 (none); the other bytes cycle through red, green
			// and blue by shifting rgb right by 16, 8 and 0 bits.
			raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
		}
		ByteArrayOutputStream deflated = new ByteArrayOutputStream();
		// DeflaterOutputStream writes the zlib stream that PNG's IDAT data must hold, and close()
		// finishes it before the bytes are read.
		DeflaterOutputStream z = new DeflaterOutputStream(deflated);
		z.write(raw);
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		// Width, height, bit depth 8 and colour type 2 (RGB); the last three bytes (compression,
		// filter and interlace) stay 0 from allocate.
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", deflated.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		// The CRC covers the type and the data but not the length, which is written before it, as
		// PNG requires.
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
