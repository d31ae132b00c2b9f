/*
 * Opens the departments screen and picks a centre from its picker. It checks the department list
 * and the detail page a row leads to, and also a reload that fails after a successful one. The
 * detail page's HTML is read from the WebView shadow's last loadDataWithBaseURL call.
 */
package com.tormenex.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class FacilitiesTest extends Screens {

	@Test
	public void centreListsItsDepartmentsAndOneShowsItsHtmlInTheAssetFont() throws Exception {
		Facilities departments = open(Facilities.class, new Intent());
		departments.findViewById(R.id.hosplist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The second item in the picker is chosen, and its list has three departments.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();

		ListView list = (ListView) departments.findViewById(R.id.facList);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Dermatology", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		// Clicking the row at position 1 opens the detail screen for that department.
		list.performItemClick(row, 1, 1);
		Activity detail = follow(departments);
		assertEquals("Dermatology", ((TextView) detail.findViewById(R.id.offername)).getText().toString());
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.findViewById(R.id.offerdesc)).getLastLoadDataWithBaseURL();
		// The asset base address lets the page's font address resolve to a file in the app's
		// assets. The last line opens that file to show it exists.
		assertEquals("file:///android_asset/", page.baseUrl);
		assertTrue(page.data.contains("<body>\n<h3>Dermatology</h3><p>Skin, hair and nail conditions; laser treatment.</p> </body>"));
		assertTrue(page.data.contains("url(\"file:///android_asset/bariol-regular.ttf\")"));
		detail.getAssets().open("bariol-regular.ttf").close();
	}

	@Test
	public void aFailedLoadAfterAnotherCentreShowsNotItsDepartments() {
		Facilities departments = open(Facilities.class, new Intent());
		pick(departments, 1);
		// The server is stopped after a good load, so the next pick fails. The list must then be
		// hidden and the centre field empty, rather than still showing the earlier centre's
		// departments.
		server.stop();
		pick(departments, 0);
		assertEquals(View.GONE, departments.findViewById(R.id.facList).getVisibility());
		assertEquals("", ((TextView) departments.findViewById(R.id.hosplist)).getText().toString());
		assertEquals("No Facilities Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private void pick(Facilities departments, int centre) {
		// The picker opens on a touch-down event.
		departments.findViewById(R.id.hosplist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(centre);
		settle();
	}
}
