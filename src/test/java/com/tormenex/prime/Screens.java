package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormenex.stub.ClinicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Base of the screen tests: the app's screens against the stand-in clinic server. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	protected ClinicServer server;
	/**
	 * AsyncTasks wait in this executor until settle() runs them, so each test decides when
	 * background work happens.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void startServer() {
		server = ClinicServer.start();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the queued AsyncTasks and the main looper until neither has work left. */
	protected void settle() {
		// A finished task may post to the main looper, which may start more tasks. The loop stops
		// once runAll() finds nothing to run.
		do {
			shadowOf(getMainLooper()).idle();
		} while (background.runAll() > 0);
		shadowOf(getMainLooper()).idle();
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the screen to resumed and visible, and settle() then runs the loads it
		// started.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Opens the screen that the given one started last, as the platform would. */
	protected Activity follow(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity() removes the intent it returns, so each started screen can be
		// followed once.
		Intent next = shadowOf(from).getNextStartedActivity();
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}
}
