/*
 * Checks that Dashboard's insurance button opens the insurer page with its header and logos. It
 * also checks that the insurer detail screen shows the name, contact and description taken from
 * its intent extras.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class InsuranceTest extends Screens {

	@Test
	public void insurancePageShowsEachInsurersLogo() throws Exception {
		Activity dash = open(Dashboard.class, new Intent());
		dash.findViewById(R.id.insurance).performClick();
		Insurance page = (Insurance) follow(dash);
		assertEquals("Insurance", ((TextView) page.findViewById(R.id.hp2).findViewById(R.id.htext)).getText().toString());
		// getCreatedFromResId tells which drawable resource each ImageView was given, checked here
		// for the first and the last logo.
		assertEquals(R.drawable.image1, shadowOf(((ImageView) page.findViewById(R.id.image1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.image23, shadowOf(((ImageView) page.findViewById(R.id.image23)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void insuranceDetailShowsTheInsurerItIsOpenedWith() {
		// The detail screen reads all its text from these string extras, so no network call is
		// involved.
		Intent insurer = new Intent().putExtra("insId", "501").putExtra("insName", "Sunrise Health Insurance")
				.putExtra("insContact", "+91 44 2000 0501").putExtra("insDes", "Cashless treatment for in-patients; bring your policy card.");
		InsuranceDetail detail = open(InsuranceDetail.class, insurer);
		assertEquals("Sunrise Health Insurance", ((TextView) detail.findViewById(R.id.offername)).getText().toString());
		assertEquals("+91 44 2000 0501", ((TextView) detail.findViewById(R.id.contactNumber)).getText().toString());
		assertEquals("Cashless treatment for in-patients; bring your policy card.", ((TextView) detail.findViewById(R.id.offerdesc)).getText().toString());
	}
}
