/*
 * Checks the virtual tour screen. The photo grid opens a full-size picture, the video tab lists
 * links that open with ACTION_VIEW, and picking a centre from the touch-opened dialog loads that
 * centre's tour. The button drawables are compared by resource id to see which tab is active.
 */
package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TourTest extends Screens {

	@Test
	public void photoGridOpensTheFullSizePhotoAndAVideoOpensItsUrl() throws Exception {
		Activity dash = open(Dashboard.class, new Intent());
		dash.findViewById(R.id.virtualtour).performClick();
		VirtualTour tour = (VirtualTour) follow(dash);
		GridView photos = tour.findViewById(R.id.tourgridView);
		// Centre 130's tour has three photos; the photo tab is shown first.
		assertEquals(3, photos.getAdapter().getCount());
		assertEquals(View.VISIBLE, photos.getVisibility());
		assertEquals(R.drawable.images2, shadowOf(((ImageView) tour.findViewById(R.id.imageButton)).getDrawable()).getCreatedFromResId());

		// The second photo (position 1) is clicked. FullSizeImage gets the whole image list and
		// the position, and the entry at that position must be the ward picture.
		photos.performItemClick(photos.getChildAt(1), 1, 1);
		FullSizeImage photo = (FullSizeImage) follow(tour);
		Intent shown = photo.getIntent();
		assertTrue(shown.getStringArrayListExtra("imageArray").get(shown.getIntExtra("position", -1)).endsWith("/img/tour130-ward.png"));
		ImageView enlarged = photo.findViewById(R.id.enlargedImage);
		// The picture loads off the main thread, so the test waits up to 100 rounds of 20 ms real
		// time, each advancing the looper by 200 ms, until a drawable appears.
		for (int i = 0; i < 100 && enlarged.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		assertNotNull(enlarged.getDrawable());

		tour.findViewById(R.id.videoButton).performClick();
		assertEquals(R.drawable.videos2, shadowOf(((ImageView) tour.findViewById(R.id.videoButton)).getDrawable()).getCreatedFromResId());
		GridView videos = tour.findViewById(R.id.videogridView);
		// Idling lets the tab switch hide the photo grid.
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, photos.getVisibility());
		View cell = videos.getChildAt(0);
		assertEquals("A walk through Prime Hospital", ((TextView) cell.findViewById(R.id.videoname)).getText().toString());
		// Tapping the cell's layout starts a view intent for the video's URL.
		cell.findViewById(R.id.layout01).performClick();
		Intent play = shadowOf(tour).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://video.prime.example/tour130.mp4", play.getDataString());
	}

	@Test
	public void aPickedCentreShowsItsOwnTourAndOneWithoutATourFreesTheScreen() {
		VirtualTour tour = open(VirtualTour.class, new Intent());
		// Nothing that was shown is still showing once the screen has settled.
		assertNoDialogShows();
		tour.findViewById(R.id.hosplist2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ShadowAlertDialog centres = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Prime Medical Centre", centres.getItems()[1].toString());
		centres.clickOnItem(1);
		settle();
		GridView photos = tour.findViewById(R.id.tourgridView);
		assertEquals(1, photos.getAdapter().getCount());
		// No view is needed to click a grid item, so null is passed.
		photos.performItemClick(null, 0, 0);
		assertTrue(shadowOf(tour).getNextStartedActivity().getStringArrayListExtra("imageArray").get(0).endsWith("/img/tour125-front.png"));

		// Centre 2 has no tour; after its fetch settles, no dialog may be left showing.
		centres.clickOnItem(2);
		settle();
		assertNoDialogShows();
	}

	private static void assertNoDialogShows() {
		// getShownDialogs lists every dialog shown in the test; each must now be hidden.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void videoLinksAreListed() {
		VirtualTour tour = open(VirtualTour.class, new Intent());
		// setlayout is called directly to fill the video list, which gets two links.
		tour.setlayout();
		assertEquals(2, ((ViewGroup) tour.findViewById(R.id.videolay)).getChildCount());
	}
}
