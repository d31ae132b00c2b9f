package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormenex.stub.ClinicServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as the phone: starts the stand-in clinic server, points the app
 * at it, launches the manifest's launcher activity (Splash), lets Splash open Dashboard after its
 * four seconds, and prints what Dashboard shows. Run: mvn -q test -Dtest=Phone
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

	@Test
	public void start() throws Exception {
		ClinicServer server = ClinicServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// Starts from the manifest's launcher intent rather than a named class.
		Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		System.out.println("Started " + screen.getClass().getSimpleName());
		// Moves the looper clock four seconds so Splash's delayed start runs.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		screen = launch(shadowOf(screen).getNextStartedActivity());
		// Real time for replies from the server to arrive, then idle() delivers them on the main
		// thread.
		Thread.sleep(1000);
		shadowOf(getMainLooper()).idle();
		System.out.println(screen.getClass().getSimpleName() + " shows:");
		print(screen.getWindow().getDecorView());
		server.stop();
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the component is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void print(View view) {
		// Views that are invisible or gone are skipped along with all of their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
