/*
 * Wraps one private SharedPreferences file, named "settings", in pairs of string setters and
 * getters, one pair per key constant. The constructor opens the file once. Each setter then takes
 * a fresh Editor into the shared edit field, puts one value and commits it before returning, and
 * its getter reads that key back. Getters return an empty string for a key never written, so
 * callers cannot tell an unset key from a stored empty value. setPassword is the one setter that
 * transforms its input, storing a Base64 SHA-256 digest instead of the text.
 */
package com.priletec;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

/*
  AppUtils is a class that maintains all values saved in preferences for various usages
 */
public class AppUtils {
    /**
     * Name of the preferences file; instances built on any Context of the same app read and write
     * the same file through it.
     */
    private static final String SHARED_PREFS = "settings";
    private static final String HOSPID = "hospid";
    private static final String PhoneNum = "number";
    private static final String Name = "name";
    private static final String Email = "email";
    private static final String Password = "password";
    private static final String Hospital = "position";
    private static final String CityPosition = "cposition";
    private static final String Loginstatus = "Loginstatus";
    private static final String Loginuserid = "Loginid";
    private static final String Loginusername = "username";
    private static final String Searchuserid = "searchid";
    private static final String Searchprofpic = "searchpic";
    private static final String Searchname = "searchname";
    private static final String ImageId = "imageid";
    private static final String Likeflag = "likeflag";
    private static final String GCMID = "gcmid";
    private static final String FROMSPLASH = "FROMSPLASH";
    private static final String FLAG = "flag";
    private static final String Latitude = "Latitude";
    private static final String Longitude = "Longitude";
    private static final String DATETIME = "datetime";
    private static final String DEVICEID = "DEVICEID";
    private static final String Fbaccesstoken = "accesstoken";
    /**
     * Set once in the constructor and read by every getter and setter.
     */
    private SharedPreferences prefs;
    /**
     * Reassigned by every setter before use, so it holds only the editor of the latest write;
     * threads calling setters on one instance share this field.
     */
    private SharedPreferences.Editor edit;

    //opens the shared preferences used by all getters and setters
    public AppUtils(Context ctx) {
        this.prefs = ctx.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Like the other setters, takes a new editor, puts one string and commits; commit() writes
     * synchronously before returning, and its boolean result is ignored here.
     */
    public void setSplashBool(String auth) {
        System.out.println("Loginstatus setted is==" + auth);
        edit = prefs.edit();
        edit.putString(FROMSPLASH, auth);
        edit.commit();
    }

    //Method that returns the value
    public String getSplashBool() {
        System.out.println("Loginstatus getting");
        // Returns "" when the key was never set, as every getter here does.
        return prefs.getString(FROMSPLASH, "");
    }

    public void setDeviceID(String auth) {
        System.out.println("Loginstatus setted is==" + auth);
        edit = prefs.edit();
        edit.putString(DEVICEID, auth);
        edit.commit();
    }

    //Method that returns the value
    public String getDeviceID() {
        System.out.println("Loginstatus getting");
        return prefs.getString(DEVICEID, "");
    }

    public void setFlag(String auth) {
        System.out.println("flag setted is==" + auth);
        edit = prefs.edit();
        edit.putString(FLAG, auth);
        edit.commit();
    }

    //Method that returns the value
    public String getFlag() {
        System.out.println("flag getting");
        return prefs.getString(FLAG, "");
    }

    public void setLoginstatus(String auth) {
        System.out.println("Loginstatus setted is==" + auth);
        edit = prefs.edit();
        edit.putString(Loginstatus, auth);
        edit.commit();
    }

    //Method that returns the value
    public String getLoginstatus() {
        System.out.println("Loginstatus getting");
        return prefs.getString(Loginstatus, "");
    }

    public void setLoginuserid(String auth) {
        System.out.println("Loginuserid setted is==" + auth);
        edit = prefs.edit();
        edit.putString(Loginuserid, auth);
        edit.commit();
    }

    //Method that returns the value
    public String getLoginuserid() {
        // Prints the key constant Loginuserid, not the value that is returned.
        System.out.println("Loginuserid getting===" + Loginuserid);
        return prefs.getString(Loginuserid, "");
    }

    public void setLoginusername(String auth) {
        System.out.println("Loginuserid setted is==" + auth);
        edit = prefs.edit();
        edit.putString(Loginusername, auth);
        edit.commit();
    }

    //Method that returns the value
    public String getLoginusername() {
        System.out.println("Loginuserid getting===" + Loginuserid);
        return prefs.getString(Loginusername, "");
    }

    /**
     * Writes to the key "position", a separate entry from the "hospid" key used by setHospitalId,
     * so a value set through one pair is not seen by the other.
     */
    public void setHospId(String pos) {
        edit = prefs.edit();
        edit.putString(Hospital, pos);
        edit.commit();
    }

    public String getHospId() {
        return prefs.getString(Hospital, "");
    }

    /**
     * Stored under "cposition", a key no other method touches.
     */
    public void setCityId(String pos) {
        System.out.println("review position setted is==" + pos);
        edit = prefs.edit();
        edit.putString(CityPosition, pos);
        edit.commit();
    }

    public String getCityId() {
        System.out.println("Loginuserid getting===" + Loginuserid);
        return prefs.getString(CityPosition, "");
    }

    public void setGCMID(String auth) {
        edit = prefs.edit();
        edit.putString(GCMID, auth);
        edit.commit();
    }

    public String getGCMId() {
        return prefs.getString(GCMID, "");
    }

    public void setCurrentDateTime(String auth) {
        edit = prefs.edit();
        edit.putString(DATETIME, auth);
        edit.commit();
    }

    public String getCurrentDateTime() {
        return prefs.getString(DATETIME, "");
    }

    public void setHospitalId(String auth) {
        edit = prefs.edit();
        edit.putString(HOSPID, auth);
        edit.commit();
    }

    public String getHospitalId() {
        return prefs.getString(HOSPID, "");
    }

    public void setName(String auth) {
        edit = prefs.edit();
        edit.putString(Name, auth);
        edit.commit();
    }

    public String getName() {
        return prefs.getString(Name, "");
    }

    public void setTelephone(String auth) {
        edit = prefs.edit();
        edit.putString(PhoneNum, auth);
        edit.commit();
    }

    public String getTelephone() {
        return prefs.getString(PhoneNum, "");
    }

    public void setEmail(String auth) {
        edit = prefs.edit();
        edit.putString(Email, auth);
        edit.commit();
    }

    public String getEmail() {
        return prefs.getString(Email, "");
    }

    /**
     * The input is encoded as UTF-8 bytes and hashed to a 32-byte SHA-256 digest. That digest is
     * Base64-encoded without line breaks, giving a 44-character string that ends in one '=' (32
     * bytes fill ten full 3-byte groups plus a 2-byte remainder).
     */
    public void setPassword(String auth) {
        edit = prefs.edit();
        try {
            // Only a SHA-256 digest is kept, so the file does not hold the password itself.
            edit.putString(Password, Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(auth.getBytes("UTF-8")), Base64.NO_WRAP));
        } catch (Exception e) {
            // If hashing or encoding throws, including a NullPointerException from a null input,
            // nothing is put, so the commit below leaves any earlier stored digest in place.
            e.printStackTrace();
        }
        edit.commit();
    }

    /**
     * Returns the stored Base64 digest, not the password; a candidate password can be checked by
     * hashing it the same way and comparing the two strings.
     */
    public String getPassword() {
        return prefs.getString(Password, "");
    }
}
