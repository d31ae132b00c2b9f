/*
 * Lets the user search for doctors by name, medical centre and department, and opens DoctorList
 * with the results. onCreate starts two loads: Hospital fills the centre arrays, and Doctors fills
 * the name suggestions. Picking a centre stores its id and runs Department for that centre's
 * departments. Touching the department field with no centre chosen runs AllDepartment instead.
 * Submitting copies the inputs into static fields and runs DoctorSubmit. All tasks share the
 * static result arrays, response, parserResp, neterror and pDialog, and each task builds a fresh
 * copy of itself when it finishes so it can be run again.
 */
package com.tormenex.prime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.garlania.Parser;
import com.priletec.AppUtils;

public class FindDoctor extends Activity implements TextWatcher {
    /**
     * Runs once per instance; Doctors.onPostExecute replaces it with a new instance.
     */
    Doctors doctorsTask;
    AutoCompleteTextView doctorname;
    EditText hospital, department;
    /**
     * Set by whichever task last checked connectivity in doInBackground, and read by that task's
     * onPostExecute to choose between the connectivity toast and the server-error path.
     */
    private Boolean neterror = false;
    /**
     * Dialog ids for showDialog/onCreateDialog. The activity caches a created dialog per id until
     * removeDialog, so HOSP keeps the centre list it was first built with.
     */
    private final int DEP = 3, HOSP = 1;
    /**
     * Progress dialog of the running task. Each task except Doctors creates a new one in
     * onPreExecute and dismisses it in onPostExecute, so a second overlapping task replaces the
     * reference.
     */
    ProgressDialog pDialog;

    /**
     * Trimmed centre text, read when the department field is touched to choose between all
     * departments and the centre's departments.
     */
    static String name;
    /**
     * Id of the chosen centre, taken from hpid at the same index as the picked name; Department
     * sends it with its request.
     */
    static String selectedHospid;
    static String selecteddep;
    static String selectedhosp;
    /**
     * drname, drhosp and drdep are filled by submitClicked before DoctorSubmit reads them on its
     * worker thread. selecteddepid is the id sent with the search, and "" means no department.
     */
    static String drname = "", drhosp = "", drdep = "", selecteddepid = "";
    // One set per activity, so a task finishing for a destroyed (recreated) screen can't leave
    // the new one a task bound to the old window and fields.
    Hospital hospitalTask;
    Department departmentTask;
    DoctorSubmit doctorSubmitTask;
    AllDepartment allDepartmentTask;
    /**
     * Raw text of the last web-service reply, overwritten by every task.
     */
    static String response;
    /**
     * Result code of the last parse, shared by every task. "1" means success. Each task resets it
     * at the start of doInBackground and reads its own returned code in onPostExecute, so an
     * earlier task's "1" can't pass as the success of a request that returned nothing.
     */
    static String parserResp = "";
    /**
     * Parallel arrays: index i of hpid, clincname and the other centre arrays describe the same
     * centre, as do matching indexes of depname/depid and alldep/alldepid. The dialogs rely on
     * this to map a picked row to its id.
     */
    static String[] countryy, cityy, clincname, state, aboutclinic, photo, contact, emaill, emergncyno, clincflag,
            area, dep, hpid, cusid, udate, uid, fid, url, latitude, longitude, depname, depid, alldepid, alldep;

    /**
     * Parallel doctor-result arrays filled after a successful search and handed to DoctorList in a
     * Bundle.
     */
    static String[] drid, dname, specilization, draddress, drimage, drinformation, dremail, drcontactnum,
            drdept, dreducation, drclinicid, dreducationflag, dreducationtext, drclinicname;

    /**
     * Builds the screen, starts the centre and doctor-name loads, and wires touch listeners on the
     * three inputs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finddoctor);
        // The field is static and would otherwise keep a department id chosen on an earlier visit,
        // which DoctorSubmit would then send.
        selecteddepid = "";
        // The header and footer are nested layouts, so the inner view is looked up inside its
        // container.
        TextView header = (TextView) findViewById(R.id.hfindDoc).findViewById(R.id.htext);
        header.setText("Find A Doctor");

        ImageButton dashboard = (ImageButton) findViewById(R.id.ffindDoc).findViewById(R.id.dashboard);
        dashboard.setBackgroundResource(R.drawable.dashbuttonselecterselected);

        hospital = (EditText) findViewById(R.id.selecthospital);

        department = (EditText) findViewById(R.id.selectdepartment);

        doctorname = (AutoCompleteTextView) findViewById(R.id.selectdoc);

        // AsyncTask instances can run only once, so one of each is prepared here and each task
        // replaces itself after finishing.
        hospitalTask = new Hospital();
        departmentTask = new Department();
        doctorSubmitTask = new DoctorSubmit();
        allDepartmentTask = new AllDepartment();
        doctorsTask = new Doctors();

        // The task was just created and is still pending, so this check passes and the centre list
        // starts loading with its progress dialog.
        if (hospitalTask.getStatus() != Status.RUNNING) {
            System.out.println("reached inside follower ");
            hospitalTask.execute("");
        }

        // Runs alongside Hospital without a progress dialog; on success it attaches the name
        // adapter through setvalues.
        doctorsTask.execute("");

        // onTouch runs for every touch event, not only taps. Returning false lets the view still
        // handle focus and typing after the suggestion list opens.
        doctorname.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("reached click doctorname");
                doctorname.showDropDown();
                return false;
            }
        });
        hospital.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is hidden first so the centre dialog is not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(doctorname.getWindowToken(), 0);
                System.out.println("reached state");
                // The first call builds the dialog from clincname as it is now; later calls reuse
                // that cached dialog.
                showDialog(HOSP);

                return false;
            }
        });
        department.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(doctorname.getWindowToken(), 0);
                System.out.println("hospital text=" + hospital.getText());
                // With no centre text, all departments are fetched and AllDepartment opens the
                // dialog when they arrive. Otherwise the cached or new DEP dialog lists the chosen
                // centre's departments.
                name = hospital.getText().toString().trim();
                if (name == null || name.length() <= 0) {

                    // A running task is not started again, so repeated touch events during the
                    // load do not throw.
                    if (allDepartmentTask.getStatus() != Status.RUNNING) {
                        System.out.println("reached inside follower ");
                        allDepartmentTask.execute("");
                    }
                } else if (name != null && name.length() > 0) {
                    showDialog(DEP);
                }
                return false;
            }
        });

    }

    /**
     * Called by showDialog only when no dialog is cached for the id. HOSP lists centres, and DEP
     * lists either all departments or one centre's departments, depending on the centre text when
     * it is built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alert;
        AlertDialog.Builder hospBuilder;
        switch (id) {
            case HOSP:
                ContextThemeWrapper cw = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
                hospBuilder = new AlertDialog.Builder(cw);
                hospBuilder.setTitle("Select Medical Centre");
                // Row item of clincname matches row item of hpid, so the picked name and its id
                // stay paired.
                hospBuilder.setItems(clincname, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        hospital.setText(clincname[item]);
                        hospital.getText().toString();
                        selectedhosp = clincname[item];

                        selectedHospid = hpid[item];
                        System.out.println("selectedstateid=" + selectedHospid);
                        AppUtils utils = new AppUtils(FindDoctor.this);
                        // The id is also saved through AppUtils, while Department reads the static
                        // selectedHospid.
                        utils.setHospId(selectedHospid);

                        System.out.println("reached state dialog");
                        // Drops the cached department dialog and the old centre's departments so
                        // the next open shows this centre's departments only once they have loaded.
                        // The old department text is cleared to match.
                        removeDialog(DEP);
                        depname = null;
                        department.setText("");
                        // Reattaches the watcher and rebuilds the name suggestions from
                        // Parser.doctrname.
                        setvalues();
                        // Loads the new centre's departments into depname/depid. Its progress
                        // dialog runs until they arrive, before DEP can be reopened.
                        if (departmentTask.getStatus() != Status.RUNNING) {
                            System.out.println("reached inside follower ");
                            departmentTask.execute("");
                        }

                    }
                });
                alert = hospBuilder.create();
                return alert;
            case DEP:
                // The branch is fixed when the dialog is built. Because the dialog is cached, it
                // stays the same until removeDialog(DEP) is called, which happens both after a
                // centre pick and after AllDepartment finishes.
                String hspname = hospital.getText().toString();
                if (hspname.equals("")) {

                    System.out.println("reachedd1");
                    ContextThemeWrapper cw1 = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
                    AlertDialog.Builder depBuilder = new AlertDialog.Builder(cw1);
                    depBuilder.setTitle("Select Deparment");

                    depBuilder.setItems(alldep, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int item) {
                            System.out.println("hospital====" + hospital.getText().toString());
                            hospital.getText().toString();
                            department.setText(alldep[item]);
                            selecteddep = alldep[item];
                            // The id comes from alldepid at the same index as the picked name, for
                            // the search request.
                            selecteddepid = alldepid[item];

                        }
                    });
                    alert = depBuilder.create();
                    return alert;
                } else if (!hspname.equals("")) {

                    System.out.println("reachedd2");
                    ContextThemeWrapper cw2 = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
                    AlertDialog.Builder depBuilder = new AlertDialog.Builder(cw2);
                    depBuilder.setTitle("Select Deparment");
                    System.out.println("reachedd2");

                    depBuilder.setItems(depname, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int item) {

                            department.setText(depname[item]);
                            selecteddep = depname[item];
                            // The centre-specific pair depname/depid is used here instead of
                            // alldep/alldepid.
                            selecteddepid = depid[item];
                            System.out.println("hospital====" + hospital.getText().toString());

                        }
                    });
                    alert = depBuilder.create();
                    return alert;
                }
            // Unknown dialog ids produce no dialog.
            default:
                return null;
        }
    }

    /**
     * Called from the layout's submit button. The inputs are copied into statics on the UI thread
     * before the worker thread uses them, and a press while a search is running is ignored.
     */
    public void submitClicked(View view) {
        drname = doctorname.getEditableText().toString().trim();
        drhosp = hospital.getText().toString().trim();
        drdep = department.getText().toString().trim();
        if (doctorSubmitTask.getStatus() != Status.RUNNING) {
            System.out.println("reached inside follower ");
            doctorSubmitTask.execute("");
        }
    }

    /**
     * Footer button handler: each known button opens its screen and then finish() closes this one.
     * An unknown id throws before finish, so the screen stays open only in that case.
     */
    public void footerClick(View v) {
        switch (v.getId()) {

            case R.id.website: {
                // The application object is cast to Model to get the site URL, which opens in a
                // browser.
                Model state = (Model) getApplicationContext();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(state.getURL()));
                startActivity(i);
                break;
            }

            case R.id.settings: {

                AppUtils utilsNew = new AppUtils(FindDoctor.this);
                System.out.println("check sign about us =" + utilsNew.getLoginuserid());
                // A non-empty stored login id means a signed-in user, who goes to EditProfile;
                // otherwise the user goes to Signin.
                if (!utilsNew.getLoginuserid().equals("")) {
                    System.out.println("check sign2");
                    Intent n = new Intent(FindDoctor.this, EditProfile.class);
                    startActivity(n);
                } else {
                    Intent i = new Intent(FindDoctor.this, Signin.class);
                    startActivity(i);
                }

                break;

            }
            case R.id.dashboard: {
                Intent i = new Intent(FindDoctor.this, Dashboard.class);
                startActivity(i);
                break;
            }
            case R.id.info: {
                Intent i = new Intent(FindDoctor.this, Info.class);
                startActivity(i);
                break;
            }
            case R.id.callemergency: {
                Intent i = new Intent(FindDoctor.this, EmergencyCall.class);
                startActivity(i);
                break;
            }
            default: {
                throw new RuntimeException("Unknow button ID");
            }

        }
        finish();
    }

    /**
     * Opens the sign-in screen without closing this one.
     */
    public void settings(View view) {
        Intent i = new Intent(FindDoctor.this, Signin.class);
        startActivity(i);

    }

    /**
     * Loads the medical centres. On success the centre arrays are copied from Parser for the HOSP
     * dialog; on failure the progress dialog is dismissed and, when there was no network, a toast
     * is shown.
     */
    private class Hospital extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user waits for the load to finish before picking a centre.
            pDialog = new ProgressDialog(FindDoctor.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... s) {
            parserResp = "";
            try {

                // Any exception is only printed, so onPostExecute then takes the failure path.
                if (NetworkInformation.isNetworkAvailable(FindDoctor.this)) {
                    neterror = false;
                    // A null or empty reply skips parsing, so parserResp stays "" and
                    // onPostExecute takes a failure branch.
                    response = WebServices.findHospital();
                    System.out.println("responsee ofe register===" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.hospitalResponse(response);
                    }

                } else {
                    neterror = true;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {

            // Only the code "1" counts as success; any other value, including "", goes to the
            // failure branches.
            if ("1".equals(result)) {
                pDialog.dismiss();
                hpid = Parser.getHospId();
                cusid = Parser.getHospCusId();
                uid = Parser.getHospUid();
                clincflag = Parser.getHospClincFlag();
                clincname = Parser.getHospClincName();
                countryy = Parser.getHospCountry();
                cityy = Parser.getHospCity();
                state = Parser.getHospState();
                area = Parser.getHospArea();
                fid = Parser.getHospFid();
                dep = Parser.getHospDep();
                photo = Parser.getHospPhoto();
                aboutclinic = Parser.getHospAboutClinic();
                contact = Parser.getHospContact();
                emergncyno = Parser.getHospENo();
                emaill = Parser.getHospEmail();
                url = Parser.getHospUrl();
                latitude = Parser.getHospLatitude();
                longitude = Parser.getHospLongitude();
                udate = Parser.getHospUdate();
                System.out.println("clinic name=" + clincname.length);
            } else if (neterror) {

                Toast.makeText(FindDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                Parser.getRegError();
            }
            // Replaces the finished instance, since executing an AsyncTask a second time throws
            // IllegalStateException.
            hospitalTask = new Hospital();

        }

    }

    /**
     * Loads the departments of the centre in selectedHospid, which the HOSP dialog sets before
     * starting this task.
     */
    private class Department extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(FindDoctor.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... s) {
            parserResp = "";
            try {
                if (NetworkInformation.isNetworkAvailable(FindDoctor.this)) {
                    neterror = false;
                    AppUtils utils = new AppUtils(FindDoctor.this);
                    utils.getHospId();
                    // selectedHospid was set on the UI thread before execute, so the request uses
                    // the centre just picked.
                    response = WebServices.findDepartment(selectedHospid);
                    System.out.println("responsee dep===" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.depResponse(response);
                    }

                } else {

                    neterror = true;

                }
            } catch (Exception e) {
                // Here an exception counts as a network error, so the user sees the connectivity
                // toast rather than a parser message.
                neterror = true;
                e.printStackTrace();
            }

            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {

            if ("1".equals(result)) {
                pDialog.dismiss();
                // The DEP dialog was removed when the centre was picked, so the next open builds
                // it from these arrays.
                depname = Parser.getDepName();
                depid = Parser.getDepId();
                System.out.println("clinic name=" + clincname.length);
            } else if (neterror) {

                Toast.makeText(FindDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                // The failure message comes from Parser.
                String error = Parser.getDepError();
                Toast.makeText(FindDoctor.this, error, Toast.LENGTH_LONG).show();
            }
            // A fresh instance lets the next centre pick start another load.
            departmentTask = new Department();

        }

    }

    /**
     * Fills the doctor-name suggestions. Names starting "Dr." get a space after the dot, so
     * "Dr.Xyz" is shown as "Dr. Xyz"; names starting "Ms." and all other names are copied as they
     * are.
     */
    public void setvalues() {
        doctorname.addTextChangedListener(this);
        // Parser.doctrname is filled by Doctors; when that request failed there are no names to
        // offer, and picking a centre must not fail on it.
        if (Parser.doctrname == null) {
            return;
        }
        // Same length and order as Parser.doctrname, so every source name has exactly one
        // displayed entry.
        String[] newArray = new String[Parser.doctrname.length];
        for (int i = 0; i < Parser.doctrname.length; i++) {
            if (Parser.doctrname[i].startsWith("Dr.")) {
                // replace changes every "Dr." in the name, not only the leading one.
                newArray[i] = Parser.doctrname[i].replace("Dr.", "Dr. ");
            } else if (Parser.doctrname[i].startsWith("Ms.")) {
                newArray[i] = Parser.doctrname[i].replace("Ms.", "Ms.");
            } else {
                newArray[i] = Parser.doctrname[i];
            }
        }

        // Suggestions use the items row layout and appear once the user types or touches the
        // field.
        doctorname.setAdapter(new ArrayAdapter<String>(this, R.layout.items, newArray));
    }

    /**
     * Loads all doctor names for the suggestion list, with no progress dialog so the centre load's
     * dialog is not replaced.
     */
    private class Doctors extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... s) {
            parserResp = "";

            try {

                if (NetworkInformation.isNetworkAvailable(FindDoctor.this)) {
                    neterror = false;
                    response = WebServices.docnameList();
                    System.out.println("responseegfhgfcvg of doc name===" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.docresponse(response);
                    }
                } else {

                    neterror = true;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            if ("1".equals(result)) {
                // Success attaches the adapter. On failure no suggestions are offered, and the
                // null check in setvalues keeps later centre picks working.
                setvalues();
            } else if (neterror) {

                Toast.makeText(FindDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();

            } else {
                // A reply that is empty or not "1" while the network is up is reported as a
                // network error.
                Toast.makeText(FindDoctor.this, "Network Error", Toast.LENGTH_LONG).show();

            }
            doctorsTask = new Doctors();
        }

    }

    /**
     * Watcher callbacks registered by setvalues; all three are empty, so typing has no extra
     * effect.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Loads every department when no centre is chosen. On success it opens the DEP dialog itself,
     * so one touch on the department field leads straight to the list.
     */
    private class AllDepartment extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(FindDoctor.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... s) {
            parserResp = "";
            try {
                if (NetworkInformation.isNetworkAvailable(FindDoctor.this)) {
                    neterror = false;
                    AppUtils utils = new AppUtils(FindDoctor.this);
                    utils.getHospId();

                    // No centre id is sent, because the request is for every department.
                    response = WebServices.getAllDepartments();
                    System.out.println("responsee dep===" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.AllDepResponse(response);
                    }

                } else {

                    neterror = true;

                }
            } catch (Exception e) {
                neterror = true;
                e.printStackTrace();
            }

            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {

            if ("1".equals(result)) {
                pDialog.dismiss();
                alldep = Parser.getAllDepName();
                alldepid = Parser.getAllDepId();
                System.out.println("dep len=" + alldep.length);
                System.out.println("allsep" + alldep[0]);
                // A DEP dialog cached for a centre (its text may since have been cleared) is dropped,
                // so the dialog is built from the fresh alldep.
                removeDialog(DEP);
                // With the hospital text empty, onCreateDialog takes the all-departments branch.
                showDialog(DEP);
            } else if (neterror) {

                Toast.makeText(FindDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                String error = Parser.getDepError();
                Toast.makeText(FindDoctor.this, error, Toast.LENGTH_LONG).show();
            }
            // A fresh instance lets the department field trigger another load later.
            allDepartmentTask = new AllDepartment();
        }

    }

    /**
     * Runs the doctor search with the copied inputs, then opens DoctorList with the result arrays
     * or shows the server's error in an alert.
     */
    private class DoctorSubmit extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(FindDoctor.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... s) {
            parserResp = "";
            try {
                if (NetworkInformation.isNetworkAvailable(FindDoctor.this)) {
                    neterror = false;

                    // An empty department field drops any earlier selected id, so the search is
                    // not narrowed by a department the user has cleared.
                    if (department.getText().toString().equals("")) {
                        selecteddepid = "";
                    }
                    String name;

                    // Undoes the display spacing from setvalues, so a suggestion "Dr. Xyz" is sent
                    // as "Dr.Xyz" to match the server's form.
                    if (drname.startsWith("Dr.")) {
                        name = drname.replace("Dr. ", "Dr.");
                    } else if (drname.startsWith("Ms.")) {
                        name = drname.replace("Ms.", "Ms.");
                    } else {
                        name = drname;
                    }

                    // The centre is sent as the typed or picked name, not its id; an empty
                    // department id means any department.
                    response = WebServices.findDoctor(name, selecteddepid, drhosp);
                    System.out.println("responsee find doctor===" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseDoctorList(response);
                    }

                } else {

                    neterror = true;

                }
            } catch (Exception e) {
                neterror = true;
                e.printStackTrace();
            }

            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception while handling the result is swallowed, and the task instance is still
            // renewed below.
            try {
                if ("1".equals(result)) {
                    pDialog.dismiss();

                    drid = Parser.getDoctorId();
                    dname = Parser.getDoctorName();
                    specilization = Parser.getDoctorSpecialization();
                    draddress = Parser.getDoctorAddress();
                    drimage = Parser.getDoctorImage();
                    drinformation = Parser.getDoctorInformation();
                    dremail = Parser.getDoctorEmail();
                    drcontactnum = Parser.getDoctorCoontactNum();
                    drdept = Parser.getDoctorDept();
                    dreducation = Parser.getDoctorEducation();
                    drclinicid = Parser.getDoctorClinicId();
                    dreducationtext = Parser.getDoctorEduText();
                    dreducationflag = Parser.getDoctorEduFlag();
                    drclinicname = Parser.getDoctorClinicName();
                    System.out.println("doctor id=" + drid);

                    // Each result array goes under its own key; DoctorList must read the same
                    // keys.
                    Intent i = new Intent(FindDoctor.this, DoctorList.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("DrId", drid);
                    bundle.putStringArray("DrName", dname);
                    bundle.putStringArray("DrSpec", specilization);
                    bundle.putStringArray("DrAddress", draddress);
                    bundle.putStringArray("DrImage", drimage);
                    bundle.putStringArray("DrInfo", drinformation);
                    bundle.putStringArray("DrEmail", dremail);
                    bundle.putStringArray("DrContact", drcontactnum);
                    bundle.putStringArray("DrDept", drdept);
                    bundle.putStringArray("DrEdu", dreducation);
                    bundle.putStringArray("DrCId", drclinicid);
                    bundle.putStringArray("Dreduflag", dreducationflag);
                    bundle.putStringArray("Dredutext", dreducationtext);
                    bundle.putStringArray("DrClinicName", drclinicname);

                    i.putExtras(bundle);
                    startActivity(i);

                } else if (neterror) {

                    Toast.makeText(FindDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    // On a search failure all inputs and the selected department id are cleared,
                    // and the server's message is shown in a non-cancelable alert closed with Ok.
                    pDialog.dismiss();
                    selecteddepid = "";
                    doctorname.setText("");
                    hospital.setText("");
                    department.setText("");
                    String error = Parser.getDoctorError();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FindDoctor.this);

                    alertDialogBuilder.setMessage(error).setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();

                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();

                }
            } catch (Exception e) {
            }
            // Allows another search after this one finishes.
            doctorSubmitTask = new DoctorSubmit();
        }

    }

    /**
     * Hides the keyboard when a background layout area is clicked.
     */
    public void layoutClick(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(doctorname.getWindowToken(), 0);

    }

    /**
     * Same keyboard hiding for a second layout area.
     */
    public void layoutClick1(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(doctorname.getWindowToken(), 0);

    }

    /**
     * Closes this screen without starting another.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
