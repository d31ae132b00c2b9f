/*
 * Checks the special-offer screen. A touch-down on the centre field opens a list dialog of the
 * server's centres. Picking one fetches that centre's offers into the list. A row's button opens
 * the offer's detail screen.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SpecialOfferTest extends Screens {

	@Test
	public void centreFromTheServersListShowsItsOfferAndItsDetails() throws Exception {
		SpecialOffer offers = open(SpecialOffer.class, new Intent());
		// A single ACTION_DOWN event is enough to open the centre dialog; no click is performed.
		offers.findViewById(R.id.hosplist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ShadowAlertDialog centres = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The centres appear in the server's order; index 3 is the fourth.
		assertArrayEquals(new CharSequence[] {"Prime Hospital", "Prime Medical Centre", "Prime Care Clinic", "Prime Specialist Clinic"},
				centres.getItems());
		centres.clickOnItem(3);
		settle();

		ListView list = (ListView) offers.findViewById(R.id.speoffList);
		assertEquals(1, list.getAdapter().getCount());
		// A null convertView makes the adapter build a new row.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Physiotherapy sessions", ((TextView) row.findViewById(R.id.offername)).getText().toString());
		// The button inside the row starts the detail screen, which follow() opens.
		row.findViewById(R.id.settings).performClick();
		Activity details = follow(offers);
		assertEquals("Physiotherapy sessions", ((TextView) details.findViewById(R.id.offername)).getText().toString());
		assertEquals("Ten physiotherapy sessions at 20% off after orthopaedic surgery.",
				((TextView) details.findViewById(R.id.offerdesc)).getText().toString());
		// NewsTest.loaded checks that the offer's picture was placed in the image view.
		assertTrue(NewsTest.loaded((ImageView) details.findViewById(R.id.facImage)));
	}

	@Test
	public void offlinePickAfterAFetchShowsNotTheOldOffer() {
		SpecialOffer offers = open(SpecialOffer.class, new Intent());
		// The first pick succeeds, so an offer is already in the list when the connection drops.
		pick(offers, 3);
		NewsTest.offline(offers);
		pick(offers, 0);
		assertTrue(ShadowToast.showedToast("No Internet Connectivity"));
		// The list is hidden rather than left showing the offer from the earlier centre.
		assertEquals(View.INVISIBLE, offers.findViewById(R.id.speoffList).getVisibility());
	}

	private void pick(SpecialOffer offers, int centre) {
		offers.findViewById(R.id.hosplist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(centre);
		settle();
	}
}
