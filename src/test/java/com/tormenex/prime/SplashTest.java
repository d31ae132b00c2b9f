/*
 * Starts the app from the launcher intent that the manifest yields and checks that it is Splash.
 * The device is reported to the server from a background task, so nothing arrives until settle();
 * it then arrives with an empty registration id. Dashboard starts only after 4000 ms of looper
 * time: 3900 ms starts nothing, and the next 100 ms does.
 */
package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends Screens {

	@Test
	public void launcherOpensDashboardAfterFourSecondsAndRegistersTheDevice() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals(Splash.class, splash.getClass());
		// Null means no request was sent from the main thread during setup.
		assertNull(server.devices.get("device-7")); // no request from the main thread
		settle();
		// The device is now known to the server with an empty registration id.
		assertEquals("", server.devices.get("device-7"));

		// The 3900 ms step and the 100 ms step pin the Dashboard start at 4000 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
