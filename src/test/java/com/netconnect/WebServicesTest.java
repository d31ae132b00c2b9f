/*
 * Calls WebServices directly, as the screens would, and reads each answer back through Parser's
 * static getters. Each check pairs a call with its Parser method. That method returns the response
 * status, "1" for a match and "0" otherwise. The getters belonging to that parse are then read
 * right after it.
 */
package com.netconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garlania.Parser;
import com.tormenex.prime.Base64;
import com.tormenex.stub.ClinicServer;

/** The server calls as the screens make them, read back through Parser, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

	private ClinicServer server;

	/**
	 * A ClinicServer is started before each test and stopped after it, so every test talks to its
	 * own server instance.
	 */
	@Before
	public void startServer() {
		server = ClinicServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void hospitalSearchFiltersByPlaceAndListsNearestFirst() throws Exception {
		// From Mysuru: Mysuru, then Bengaluru, then Kochi; the pharmacies and the Dubai clinic are left out.
		assertEquals("1", Parser.hospitalResponse2(WebServices.searchHospital("India", "", "", "12.30", "76.64")));
		// The ids come in distance order, not id order. The Karnataka search below returns 130
		// before 125, so no fixed sort by id fits both results.
		assertArrayEquals(new String[] {"125", "130", "135"}, Parser.getHospId());
		// Distances arrive as strings and are parsed as doubles to check that they strictly
		// increase.
		String[] km = Parser.getDistance();
		assertTrue(Double.parseDouble(km[0]) < Double.parseDouble(km[1]));
		assertTrue(Double.parseDouble(km[1]) < Double.parseDouble(km[2]));

		// The country matches in any case ("india"). With no coordinates no distance is worked
		// out, so each distance is an empty string.
		assertEquals("1", Parser.hospitalResponse2(WebServices.searchHospital("india", "Karnataka", "", "", "")));
		assertArrayEquals(new String[] {"130", "125"}, Parser.getHospId());
		assertArrayEquals(new String[] {"", ""}, Parser.getDistance());

		// Pharmacy results share the hospital response format, so hospitalResponse2 and getHospId
		// read them too.
		assertEquals("1", Parser.hospitalResponse2(WebServices.searchPharmacy("India", "Karnataka", "Bengaluru", "", "")));
		assertArrayEquals(new String[] {"210"}, Parser.getHospId());
	}

	@Test
	public void loginNeedsTheRightPassword() throws Exception {
		// Login takes the password already Base64-encoded from its UTF-8 bytes, and the stored
		// password read back equals that encoded form.
		String right = Base64.encodeBytes("secret1".getBytes("UTF-8"));
		assertEquals("1", Parser.parseRegisterResponse(WebServices.Login("asha.rao@mail.example", right)));
		assertEquals("17", Parser.getUserId()[0]);
		assertEquals(right, Parser.getUserPassword()[0]);

		String wrong = Base64.encodeBytes("secret2".getBytes("UTF-8"));
		assertEquals("0", Parser.parseRegisterResponse(WebServices.Login("asha.rao@mail.example", wrong)));
		// A refused login still parses, giving status "0" and a non-empty error text.
		assertFalse(Parser.getRegError().isEmpty());
	}

	@Test
	public void doctorSearchByDepartmentDecodesTheInformation() throws Exception {
		assertEquals("1", Parser.parseDoctorList(WebServices.findDoctor("", "1", "")));
		assertArrayEquals(new String[] {"Dr.Meera Iyer", "Dr.Thomas Kurian"}, Parser.getDoctorName());
		assertEquals("Cardiology", Parser.getDoctorDept()[0]);
		assertTrue(Parser.getDoctorInformation()[0].contains("Consultant cardiologist — angioplasty"));

		// The name match ignores case ("Dr.meera"), and adding the clinic name narrows the result
		// to one doctor with id 11 at clinic 130.
		assertEquals("1", Parser.parseDoctorList(WebServices.findDoctor("Dr.meera", "1", "Prime Hospital")));
		assertArrayEquals(new String[] {"11"}, Parser.getDoctorId());
		assertEquals("130", Parser.getDoctorClinicId()[0]);
	}

	@Test
	public void noMatchAnswersStatusZeroWithAnError() throws Exception {
		// A city that lies outside the given state yields no match even though coordinates are
		// given.
		String response = WebServices.searchHospital("India", "Kerala", "Mysuru", "12.30", "76.64");
		assertEquals("0", Parser.hospitalResponse2(response));
		// The raw response carries its message under "error", read here straight from the JSON.
		assertFalse(new JSONObject(response).getString("error").isEmpty());

		assertEquals("0", Parser.parseDoctorList(WebServices.findDoctor("Dr.Nobody", "", "")));
		assertFalse(Parser.getDoctorError().isEmpty());
	}
}
