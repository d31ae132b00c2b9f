/*
 * Holds application-wide state. Screens cast getApplicationContext to Model and read or write its
 * public fields directly, so the values are shared by every screen and last as long as the
 * process.
 */
package com.tormenex.prime;

import android.app.Application;

public class Model extends Application{
	
	public String urlselected = "http://northwind.example/";
	
	public String[] countryArrayGlobal = {};
	public String[] stateArrayGlobal = {};
	public String[] cityArrayGlobal = {};
	
	public String facebook = "";
	public String twitter = "";
	public String googleplus= "";
	public Boolean countryFlag= false;
	public Boolean stateFlag = false;
	public Boolean cityFlag = false;
	
	public Boolean socialmediaflag = false;
	
	
	public Boolean gpsFlag = false;
	public Boolean listing = false;
	public String address="";
	
	
	public String  depflag = "";
	public String  infoimage = "";
	
	public String m_currentLatitude = "";
	public String m_currentLongitude = "";
	
	
	public Boolean locationFetched=false;
	
	
	/**
	 * Checked by the back key on InsuranceDetail and cleared by Insurance when it is created.
	 */
	public Boolean pushFlag = false;

    
    public String getURL()
	{
		return urlselected ;


	}
    
    public String appoinmentno = "";

}
