/*
 * Opens the emergency call screen from the home screen and picks centres from its picker. It then
 * checks which number is shown and whether the call button or a touch on the number starts an
 * ACTION_CALL intent. A registered Toast shadow lets the screen make text toasts with a view.
 * Dialling is read from the shadow's started-activity queue, so a null there means nothing was
 * dialled since the last read.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = EmergencyCallTest.TextToast.class)
public class EmergencyCallTest extends Screens {

	/**
	 * A text toast of an app that targets API 19 has its view on the phone (EmergencyCall reads it), and a null
	 * text is shown empty there; Robolectric's has no view and fails on null.
	 */
	@Implements(Toast.class)
	public static class TextToast extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			// A null text becomes "" before ShadowToast.makeText runs, and the TextView gives the
			// toast a view to read.
			Toast toast = ShadowToast.makeText(context, text == null ? "" : text, duration);
			toast.setView(new TextView(context));
			return toast;
		}
	}

	@Test
	public void callIsRefusedUntilACentreIsChosenThenButtonAndNumberDialIt() throws Exception {
		EmergencyCall call = emergencyCall();
		call.findViewById(R.id.callbutton).performClick();
		assertEquals("Please select a Hospital", ShadowToast.getTextOfLatestToast());
		// With no centre chosen, the button shows its toast and dials nothing.
		assertNull(shadowOf(call).getNextStartedActivity());

		choose(call, "Prime Hospital");
		// Choosing a centre puts its number in the field. Both the call button and a touch on the
		// field then dial it.
		assertEquals("+91 80 4123 4000", ((EditText) call.findViewById(R.id.callnum)).getText().toString());
		call.findViewById(R.id.callbutton).performClick();
		assertDialled(call, "tel:+91 80 4123 4000");
		touch(call, R.id.callnum);
		// Each dial is a separate intent, so this second check sees the touch's own call.
		assertDialled(call, "tel:+91 80 4123 4000");
	}

	@Test
	public void aCentreWithoutANumberShowsNotAvailableAndIsNotDialled() throws Exception {
		EmergencyCall call = emergencyCall();
		choose(call, "Prime Specialist Clinic");
		// A centre without a number shows "Not Available!", and neither the button nor a touch
		// dials that text.
		assertEquals("Not Available!", ((EditText) call.findViewById(R.id.callnum)).getText().toString());
		call.findViewById(R.id.callbutton).performClick();
		touch(call, R.id.callnum);
		assertNull(shadowOf(call).getNextStartedActivity());
	}

	@Test
	public void oneTapOnTheNumberDialsOnce() throws Exception {
		EmergencyCall call = emergencyCall();
		choose(call, "Prime Hospital");
		touch(call, R.id.callnum);
		// Only the touch-down dials. The ACTION_UP that follows must not start a second call, so
		// the queue is empty after the first dial.
		call.findViewById(R.id.callnum).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertDialled(call, "tel:+91 80 4123 4000");
		assertNull(shadowOf(call).getNextStartedActivity());
	}

	@Test
	public void aFailedLookupLeavesNoNumberToDial() throws Exception {
		EmergencyCall call = emergencyCall();
		// Stopping the server before choosing makes the number lookup fail, and nothing can be
		// dialled afterwards.
		server.stop();
		choose(call, "Prime Hospital");
		call.findViewById(R.id.callbutton).performClick();
		touch(call, R.id.callnum);
		assertNull(shadowOf(call).getNextStartedActivity());
	}

	@Test
	public void offlineLookupForASecondCentreKeepsNotTheFirstCentresNumber() throws Exception {
		EmergencyCall call = emergencyCall();
		choose(call, "Prime Hospital");
		// The device goes offline after a successful lookup. The second lookup must then clear the
		// field rather than keep the first centre's number.
		NewsTest.offline(call);
		choose(call, "Prime Medical Centre");
		assertTrue(ShadowToast.showedToast("No Internet Connectivity"));
		assertEquals("", ((EditText) call.findViewById(R.id.callnum)).getText().toString());
		call.findViewById(R.id.callbutton).performClick();
		touch(call, R.id.callnum);
		assertNull(shadowOf(call).getNextStartedActivity());
	}

	private EmergencyCall emergencyCall() throws Exception {
		Activity dash = open(Dashboard.class, new Intent());
		dash.findViewById(R.id.emergencycall).performClick();
		return (EmergencyCall) follow(dash);
	}

	private void choose(EmergencyCall call, String centre) {
		touch(call, R.id.hosplist);
		ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The centre is found by its label among the picker's items.
		picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf(centre));
		settle();
	}

	private void touch(Activity screen, int id) {
		// The fields on this screen react to touch-down events rather than clicks.
		screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private void assertDialled(Activity screen, String number) {
		// Reading the next started activity removes it from the queue, so each assertion checks a
		// single dial.
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals(number, dial.getDataString());
	}
}
