/*
 * Tests the News screen, which shows headlines for the centre picked in a dialog. It covers a
 * centre with two headlines and a description screen, a centre for which the server reports no
 * news, and an offline pick after a fetch. The pick helper opens the screen, touches the centre
 * field, clicks an item in the latest dialog and settles. The helpers offline and loaded are
 * static so other tests can use them.
 */
package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends Screens {

	@Test
	public void centreListsItsHeadlinesAndOneOpensWithImageAndText() throws Exception {
		News news = pick(0);
		ListView list = (ListView) news.findViewById(R.id.newsList);
		// The first centre has exactly two headlines.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The row text ends with a newline, while the description title shows the same headline
		// without one.
		assertEquals("Free heart check-up camp\n", ((TextView) row.findViewById(R.id.textView1)).getText().toString());

		// The row's settings button, not the row itself, opens the description screen.
		row.findViewById(R.id.settings).performClick();
		Activity description = follow(news);
		assertEquals("Free heart check-up camp", ((TextView) description.findViewById(R.id.newsnamee)).getText().toString());
		assertEquals("A free heart check-up camp runs every Sunday in May from 9 am to 1 pm.",
				((TextView) description.findViewById(R.id.newsdesc)).getText().toString());
		assertTrue(loaded((ImageView) description.findViewById(R.id.newsimage)));
	}

	@Test
	public void centreWithoutNewsShowsTheServersError() {
		News news = pick(1);
		// For a centre without news, the list is made invisible and the centre field is cleared
		// before the error alert shows.
		assertEquals(View.INVISIBLE, news.findViewById(R.id.newsList).getVisibility());
		assertEquals("", ((TextView) news.findViewById(R.id.hosplist)).getText().toString());
		assertEquals("No news found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void offlinePickAfterAFetchShowsNotTheOldNews() {
		News news = pick(0);
		offline(news);
		// Touching the field reopens the centre dialog. Index 1 is chosen so the result cannot
		// come from the earlier fetch.
		news.findViewById(R.id.hosplist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();
		assertTrue(ShadowToast.showedToast("No Internet Connectivity"));
		// Offline, the list from the earlier fetch must be hidden rather than left on screen.
		assertEquals(View.INVISIBLE, news.findViewById(R.id.newsList).getVisibility());
		assertEquals("", ((TextView) news.findViewById(R.id.hosplist)).getText().toString());
	}

	/** Takes the phone off the network. */
	static void offline(Context context) {
		// A null active network is the offline state that the screens check before fetching.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Opens News, taps the centre field and picks the centre at the given place in its dialog. */
	private News pick(int centre) {
		News news = open(News.class, new Intent());
		news.findViewById(R.id.hosplist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(centre);
		settle();
		return news;
	}

	/** Waits (up to 5 s) for Picasso to put the downloaded image into the view. */
	static boolean loaded(ImageView image) throws InterruptedException {
		// The loop stops as soon as a BitmapDrawable is set, after at most 100 rounds of 50 ms
		// real sleep, which is 5 s. Each round also advances the main looper by 250 ms so posted
		// image callbacks run.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		return image.getDrawable() instanceof BitmapDrawable;
	}
}
