/*
 * Walks the doctor search, doctor profile and appointment screens, each reached as a user would
 * from the home screen, and checks their lists and the appointments stored on the server. Helpers
 * open pickers with a touch-down, choose items on the shadowed dialog and read text fields. rows()
 * checks the list screen's count badge before filling the list view. Several tests stop the
 * server, go offline or recreate a screen mid-request, to check that a failure leaves no earlier
 * result behind and that late results act on the current screen.
 */
package com.tormenex.prime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlania.Parser;
import com.priletec.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class FindDoctorTest extends Screens {

	@Test
	public void searchByCentreAndDepartmentListsItsDoctors() throws Exception {
		FindDoctor find = findDoctor();
		// The centre is chosen first, and the department picker then offers that centre's
		// departments.
		touch(find.findViewById(R.id.selecthospital));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		touch(find.findViewById(R.id.selectdepartment));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Prime Hospital / Paediatrics", text(find, R.id.selecthospital) + " / " + text(find, R.id.selectdepartment));
		find.findViewById(R.id.submitt).performClick();
		settle();

		// The list screen's badge must read 1. Its first row holds name, centre, title, room and
		// department, in that order.
		View row = rows(follow(find), 1).getChildAt(0);
		assertEquals("Dr.Arjun Rao|Prime Hospital|Paediatrician|Room 105, Prime Hospital|Paediatrics", text(row, R.id.textView1)
				+ "|" + text(row, R.id.textView2) + "|" + text(row, R.id.tvclinic) + "|" + text(row, R.id.textView3) + "|" + text(row, R.id.tvdepartment));
	}

	@Test
	public void searchThatFailsAfterAFoundOneOpensNoList() throws Exception {
		FindDoctor find = findDoctor();
		((TextView) find.findViewById(R.id.selectdoc)).setText("Dr. Meera Iyer");
		find.findViewById(R.id.submitt).performClick();
		settle();
		// This takes the first search's intent off the queue, so the null check below sees only
		// the second search.
		shadowOf(find).getNextStartedActivity();
		server.stop();
		find.findViewById(R.id.submitt).performClick();
		settle();

		// After the server stops, the second search opens no list, shows the no-internet toast and
		// keeps the typed name.
		assertNull(shadowOf(find).getNextStartedActivity());
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
		assertEquals("Dr. Meera Iyer", text(find, R.id.selectdoc));
	}

	@Test
	public void namesThatFailToLoadAfterTheCentresSaySo() throws Exception {
		// Parser keeps the names in a static field, so clearing it makes the screen load them
		// itself.
		Parser.doctrname = null; // as on a fresh start: no names loaded yet
		// A paused executor lets the two background loads run one at a time, so the server can be
		// stopped between them.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		FindDoctor find = Robolectric.buildActivity(FindDoctor.class).setup().get();
		tasks.runNext(); // the centre list
		server.stop();
		tasks.runNext(); // the doctor names
		// Idling the main looper delivers the tasks' results to the screen.
		shadowOf(getMainLooper()).idle();

		// The failed name load shows its toast, yet the centres loaded before it can still be
		// chosen.
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
		shadowOf(dialogOf(find, R.id.selecthospital)).clickOnItem(0);
		assertEquals("Prime Hospital", text(find, R.id.selecthospital));
	}

	@Test
	public void searchAfterTheScreenIsRecreatedWorksOnTheNewScreen() throws Exception {
		ActivityController<FindDoctor> screen = Robolectric.buildActivity(FindDoctor.class).setup();
		settle();
		((TextView) screen.get().findViewById(R.id.selectdoc)).setText("Dr. Meera Iyer");
		screen.get().findViewById(R.id.submitt).performClick();
		// Recreating the screen during the first search checks that later results act on the new
		// screen, not the destroyed one.
		screen.recreate(); // while the search is still under way
		settle();
		((TextView) screen.get().findViewById(R.id.selectdoc)).setText("Dr. Nobody");
		screen.get().findViewById(R.id.submitt).performClick();
		settle();

		assertEquals("", text(screen.get(), R.id.selectdoc)); // the failed search clears this screen's form
	}

	@Test
	public void departmentsOfACentreThatFailToLoadAreNotOffered() throws Exception {
		FindDoctor find = findDoctor();
		shadowOf(dialogOf(find, R.id.selecthospital)).clickOnItem(0);
		settle();
		// Going offline between two centre choices makes the second department load fail. The
		// department field must then offer no list, rather than the first centre's departments.
		shadowOf((ConnectivityManager) find.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(dialogOf(find, R.id.selecthospital)).clickOnItem(1);
		settle();

		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
		assertNull(dialogOf(find, R.id.selectdepartment).getListView()); // no departments listed
	}

	@Test
	public void afterAFailedSearchTheDepartmentsAreAllOfThemAgain() throws Exception {
		FindDoctor find = findDoctor();
		shadowOf(dialogOf(find, R.id.selecthospital)).clickOnItem(0);
		settle();
		shadowOf(dialogOf(find, R.id.selectdepartment)).clickOnItem(1);
		((TextView) find.findViewById(R.id.selectdoc)).setText("Dr. Nobody");
		find.findViewById(R.id.submitt).performClick();
		settle();
		// A failed search clears the centre field. The department picker then lists all five
		// departments again, not just those of the centre chosen earlier.
		assertEquals("", text(find, R.id.selecthospital));

		touch(find.findViewById(R.id.selectdepartment));
		settle();
		assertEquals(5, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
	}

	@Test
	public void nameSearchOffersTheNamesAndListsThatDoctor() throws Exception {
		FindDoctor find = findDoctor();
		AutoCompleteTextView name = find.findViewById(R.id.selectdoc);
		// The name field's suggestions come from the loaded names, and the first one is checked.
		assertEquals("Dr. Meera Iyer", name.getAdapter().getItem(0));
		name.setText("Dr. Meera Iyer");
		find.findViewById(R.id.submitt).performClick();
		settle();

		// The listed name has no space after "Dr.", unlike the suggestion that was typed in.
		assertEquals("Dr.Meera Iyer", text(rows(follow(find), 1).getChildAt(0), R.id.textView1));
	}

	@Test
	public void profileShowsTheDecodedInformation() throws Exception {
		DoctorProfile profile = meeraIyer();
		assertEquals("Dr.Meera Iyer", text(profile, R.id.txtName));
		assertEquals("MBBS, MD (Medicine), DM (Cardiology), 15 years' experience", text(profile, R.id.txtqlfcn));
		WebView info = profile.findViewById(R.id.txtInfo);
		// The information is shown in a WebView, so it is read from the shadow's last loadData
		// call.
		assertTrue(shadowOf(info).getLastLoadData().data.contains("Consultant cardiologist — angioplasty and heart failure clinics."));
	}

	@Test
	public void requestWhileSignedOutSignsInAndComesBackToTheDoctor() throws Exception {
		DoctorProfile profile = meeraIyer();
		// Without a stored user id, the booking button shows a toast and opens sign-in.
		profile.findViewById(R.id.imgVbook).performClick();
		assertEquals("You must login to perform this action.", ShadowToast.getTextOfLatestToast());
		Activity signin = follow(profile);
		((TextView) signin.findViewById(R.id.email)).setText("asha.rao@mail.example");
		((TextView) signin.findViewById(R.id.password)).setText("secret1");
		signin.findViewById(R.id.signin).performClick();
		settle();
		// Confirming the sign-in dialog returns to the same doctor's profile and stores the user
		// id.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals("Dr.Meera Iyer", text(follow(signin), R.id.txtName));
		assertEquals("17", new AppUtils(signin).getLoginuserid());
	}

	@Test
	public void bookingReachesTheClinicAndSaysSo() throws Exception {
		FixAnAppoitment fix = fixAppointment();
		assertEquals("Asha Rao / Dr.Meera Iyer", text(fix, R.id.selectdoc) + " / " + text(fix, R.id.selecthospital));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Tomorrow is used so the date passes the future-date check at any time of day.
		pickDate(fix, tomorrow);
		pickTime(fix, 10, 30);
		fix.findViewById(R.id.submit).performClick();
		settle();

		assertEquals("Your request has been placed", ShadowToast.getTextOfLatestToast());
		assertEquals(Dashboard.class.getName(), shadowOf(fix).getNextStartedActivity().getComponent().getClassName());
		JSONObject booked = server.appointments.get(0);
		// The server stores the user id, the doctor id and a "yyyy-MM-dd HH:mm" slot. The doctor
		// used here has id 11.
		assertEquals("17 11 " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + " 10:30",
				booked.get("uid") + " " + booked.get("did") + " " + booked.get("slot"));
	}

	@Test
	public void bookingAfterTheScreenIsRecreatedSendsItsOwnSlot() throws Exception {
		// A second screen is built from the first screen's intent so that it can be recreated.
		ActivityController<FixAnAppoitment> screen = Robolectric.buildActivity(FixAnAppoitment.class, fixAppointment().getIntent()).setup();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(screen.get(), tomorrow);
		pickTime(screen.get(), 10, 30);
		screen.get().findViewById(R.id.submit).performClick();
		// The screen is recreated while the first booking is running. Each booking must send the
		// slot chosen on its own screen, giving 10:30 and then 11:00.
		screen.recreate(); // while the booking is still under way
		pickDate(screen.get(), tomorrow);
		pickTime(screen.get(), 11, 0);
		screen.get().findViewById(R.id.submit).performClick();
		settle();

		// substring(11) drops the 10-character date and the space after it, leaving HH:mm.
		assertEquals("10:30 11:00", server.appointments.get(0).getString("slot").substring(11) + " "
				+ server.appointments.get(1).getString("slot").substring(11));
	}

	@Test
	public void bookingAgainWithTheServerGoneIsNotPlaced() throws Exception {
		FixAnAppoitment fix = fixAppointment();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(fix, tomorrow);
		pickTime(fix, 10, 30);
		fix.findViewById(R.id.submit).performClick();
		settle();
		assertEquals("Your request has been placed", ShadowToast.getTextOfLatestToast());
		// A second booking made with the server gone must not report success.
		server.stop();
		pickTime(fix, 11, 0);
		fix.findViewById(R.id.submit).performClick();
		settle();

		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pastDateOrTimeIsRefused() throws Exception {
		FixAnAppoitment fix = fixAppointment();
		Calendar now = Calendar.getInstance();
		// Yesterday's date is refused, and the date field stays empty.
		now.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(fix, now);
		assertEquals("Please choose future date", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(fix, R.id.selectdepartment));

		while ((now = Calendar.getInstance()).get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) == 0) {
			Thread.sleep(1000); // at 00:00 no earlier time of today exists
		}
		pickDate(fix, now);
		// One minute before now is a past time today, for example 14:05 becomes 14:04.
		now.add(Calendar.MINUTE, -1);
		pickTime(fix, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		assertEquals("Please select a future time", ShadowToast.getTextOfLatestToast());
		// The refused time leaves the time field empty, and no booking reaches the server.
		assertEquals("", text(fix, R.id.selectdepartment1));
		assertTrue(server.appointments.isEmpty());
	}

	@Test
	public void timeChosenForALaterDayIsAskedAgainForToday() throws Exception {
		FixAnAppoitment fix = fixAppointment();
		Calendar now;
		while ((now = Calendar.getInstance()).get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) == 0) {
			Thread.sleep(1000); // at 00:00 no earlier time of today exists
		}
		// The clone lets tomorrow and now change separately.
		Calendar tomorrow = (Calendar) now.clone();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(fix, tomorrow);
		now.add(Calendar.MINUTE, -1);
		// A time one minute ago is accepted for tomorrow. Switching the date back to today must
		// then clear that time, so submitting sends nothing.
		pickTime(fix, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		pickDate(fix, Calendar.getInstance());
		fix.findViewById(R.id.submit).performClick();
		settle();

		assertEquals("", text(fix, R.id.selectdepartment1));
		assertTrue(server.appointments.isEmpty());
	}

	private FindDoctor findDoctor() throws Exception {
		Dashboard home = open(Dashboard.class, null);
		home.findViewById(R.id.finddocs).performClick();
		return (FindDoctor) follow(home);
	}

	/** Through Dashboard's Fix Appointment tile, which lists every doctor, to the fifth by name. */
	private DoctorProfile meeraIyer() throws Exception {
		Dashboard home = open(Dashboard.class, null);
		home.findViewById(R.id.fixapp).performClick();
		settle();
		Activity list = follow(home);
		// rows() first checks that the badge reads 7. performItemClick(4) then picks the row at
		// zero-based index 4.
		shadowOf(rows(list, 7)).performItemClick(4);
		return (DoctorProfile) follow(list);
	}

	private FixAnAppoitment fixAppointment() throws Exception {
		// With a user id and name stored in AppUtils first, the booking button opens the booking
		// screen rather than sign-in.
		AppUtils login = new AppUtils(RuntimeEnvironment.getApplication());
		login.setLoginuserid("17");
		login.setLoginusername("Asha Rao");
		DoctorProfile profile = meeraIyer();
		profile.findViewById(R.id.imgVbook).performClick();
		return (FixAnAppoitment) follow(profile);
	}

	private ListView rows(Activity list, int count) {
		// The count badge inside the header view must match before any rows are read.
		assertEquals(String.valueOf(count), text(list.findViewById(R.id.hp2), R.id.countIcon));
		ListView rows = list.findViewById(R.id.docList);
		// populateItems creates the ListView's child views, so getChildAt returns rows.
		shadowOf(rows).populateItems();
		return rows;
	}

	private void pickDate(FixAnAppoitment fix, Calendar day) {
		// The date field opens its picker on a touch-down, while the time field below opens its
		// picker on a click.
		touch(fix.findViewById(R.id.selectdepartment));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button applies the picked date, as a user's OK would.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private void pickTime(FixAnAppoitment fix, int hour, int minute) {
		fix.findViewById(R.id.selectdepartment1).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static AlertDialog dialogOf(Activity screen, int field) {
		// Touching the field opens its picker, and the latest alert dialog is taken to be that
		// picker.
		touch(screen.findViewById(field));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void touch(View field) {
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
