/*
 * Turns JSON replies from a clinic-directory server into static string arrays and single strings,
 * which other classes then read through getters. Each parse method builds a JSONObject from the
 * reply text and reads "status". Only when that equals "1" does it read a named array, resize a
 * family of parallel arrays to that array's length and fill index i of each from item i; otherwise
 * it sets the status to "0" and keeps the "error" text. The status is both returned and stored,
 * and every result stays in a static field until the next call that writes it, so a caller must
 * parse first and read the getters before another parse of the same kind. Several parsers share
 * fields: the three hospital parsers write the same arrays, and some failure branches write
 * another parser's error field.
 */
package com.garlania;

import com.tormenex.prime.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field and method is static, so the class holds one shared copy of each result for the
 * whole program. The array getters return the stored array itself, so a change a caller makes to
 * an element is seen by every later getter call until the next parse replaces the array.
 */
public class Parser {

	/**
	 * A status field holds "1" after a reply whose status was "1" and "0" after a reply with any
	 * other status. In the parsers whose catch block is empty, it keeps its previous value when
	 * the reply text is not valid JSON, because the exception is thrown before the assignment.
	 */
	static String regstatus;
	static String regerror;
	static String hpstatus;
	public static String docstatus;
	static String hperror;
	/**
	 * The hospital arrays start as empty arrays, so their getters return length zero rather than
	 * null before any hospital parse succeeds. Fields declared without an initializer, such as
	 * userid or drid, return null until their parser reaches the line that allocates them.
	 */
	static String[] hpid = new String[0];
	static String[] cusid = new String[0];
	static String[] uid  = new String[0];
	static String[] clincflag = new String[0];
	static String[] clincname = new String[0];
	static String[] countryy = new String[0];
	static String[] state = new String[0];
	static String[] cityy = new String[0];
	static String[] area = new String[0];
	static String[] gmap = new String[0];
	static String[] fid = new String[0];
	static String[] dep= new String[0];
	static String[] photo = new String[0];
	static String[] aboutclinic = new String[0];
	static String[] contact = new String[0];
	static String[] emergncyno = new String[0];
	static String[] emaill = new String[0];
	static String[] url = new String[0];
	/**
	 * Latitude and longitude start as one-element arrays holding a zero coordinate string, so
	 * index 0 can be read before any hospital reply arrives. A hospital parse that gets past its
	 * array lookup replaces both with arrays of hplen entries.
	 */
	static String[] latitude = new String[]{"0.000000"};
	static String[] longitude = new String[]{"0.000000"};
	static String[] udate = new String[0];
	/**
	 * distance is written only by hospitalResponse2. The other two hospital parsers leave it with
	 * whatever length and contents it last had, so its length need not match hplen.
	 */
	static String[] distance = new String[0];
	static String[] distance1;
	 static String[] userid;
	static String[] username;
	static String[] gender;
	static String[] email;
	static String[] phno;
	static String[] pwd;
	static String[] address;
	static String[] city;
	static String[] country;
	static String[] address1,address2;
	static String[] facebooklink,twitterlink,googlelink,hpimageshow;

	static String depstatus;
	static String deperror;
	static String abtusstatus;
	static String abterror;
	static String hspid;
	static String hspidd;
	static String hspno;
	static String abtdes;
	static String abtphoto;
	static String imageshow;
	public static String abtname;
	static String cntrystatus;
	static String cntryerror;
	static String countrystatus;
	static String countryerror;
	static String statestatus;
	static String stateerror;
	static String citystatus;
	static String cityerror;
	static String[] depid;
	static String[] depname;
	public static String depnamestatus;
	static String[] departname;
	static String[] depdes;
	static String[] cntryname;
	static String[] statename;
	static String[] cityname;
	static String[] facid;
	static String[] facname;
	static String[] facdescription;
	static String[] facimage;
	static String[] facfee;
	static String[] offrid;
	static String[] offrhsid;
	static String[] offrtitle;
	static String[] offrdes;
	static String[] insid,insuid,inscusid,inscid,inscompany,inscontact,insremarks;
	static String[] nwsid,nwcusid,nwuid,news,nwsimage,nwsdate,nwsupadaterid,nwsupadaterdate,nwshead;
	static String facstatus;
	static String facerror;
	static String offrstatus;
	static String offrerror;
	static String nostatus;
	static String noerror;
	static String insstatus;
	static String inserror;
	static String nwsstatus;
	static String nwserror;
	static String tourstatus;
	static String tourerror;
	static String fixstatus;
	static String fixerror;
    static String[] alldepid;
   static String[] alldepartname;
  
   static String infostatus;
   /**
    * Each infoResponse that finds a nested "listing" object replaces this reference with that
    * object. Because it is public, other code can read keys from it that infoResponse does not
    * copy into the string fields below.
    */
   public static JSONObject listing = new JSONObject();
   static String cliniclist;
   static String pharmacylist;
   static String image;
   static String facebook;
   static String twitter;
   static String google;
   static String docaddress;
   static String docdepflag;
   static String clinicstatus;
   static String [] clinicid;
   static String [] clinicname;
	/**
	 * hplen is the item count of the list last read by any of the three hospital parsers, and it
	 * is the length of the arrays that parser reallocated. Arrays that parser did not reallocate
	 * can have a different length.
	 */
	static int cliniclistlen,hplen;
	public static int doclistlen;
	public static String[] doctrname,doctrclinicid;
	static String[] drname,drimage,draddress,drcontactnum,dremail,drid,drdept,dreducation,specilization,drclinicid,dreducationtext,dreducationflag,drinformation,drclinicname;
	/**
	 * Public, so it can be read directly as a field. parseDoctorList fills it from each item's
	 * "telephone" key, in step with the other doctor arrays.
	 */
	public static String[] drclinicphno;
    static String pwdstatus;
    static String passError,passMsg;
    static String[] videoimage,videoname;
    /**
     * These lists stay the same objects for the life of the program. TourResponse clears and
     * refills them instead of replacing them, so a reference a caller took earlier sees the new
     * contents after the next successful tour parse.
     */
    public static ArrayList<String> videos2 =new ArrayList<String>();
   public static ArrayList<String> tourimage2 =new ArrayList<String>();
   private static int videoNum = 0;
    public static ArrayList<String> videoimage2 = new ArrayList<String>();
 	public static ArrayList<String> videoname2 = new ArrayList<String>();
 	static String newstatus;
 	static String newshead;
 	static String newsdes;
 	static String newsimage;
 	static int drlistlen;
    static String drliststatus;
    static String drlisterror;
 	 public static String docname;
 	 public static String docid;
 	 public static String docspec;
 	 public static String docadd;
 	 public static String docimage;
 	 public static String docinfo;
 	 public static String docemail;
 	 public static String doccont;
 	 public static String docclinic;
 	 public static String docdep;
 	 public static String docedu;
 	 public static String docedutext;
 	 public static String doceduflag;
 	 public static String doccid;
    static String []  videos,tourimage;
    public static String docprofstatus;
    public static String inssid,insname,insdes,inscont;
    /**
     * Each length field records the item count of the array its parser last read. It is set before
     * the matching arrays are allocated with that size, so an exception later in the parse still
     * leaves the count equal to the new arrays' length.
     */
    static int nwslen,reglen,inslen,tourlistlen,faclistlen,offrlstlen,len,cntrylistlen,statelistlen,citylistlen,abtlen,deplistlen;
    public static String notfacstatus,notinsstatus;
    public static String offstatus,offid,offtitle,offdes,offimage;
    public static String narea,ncity,ncountry,ncontact,nemail,nurl,nclinic,nlat,nlog,nadd1,nadd2,nfb,ntwit,ngoogle,nstate,nimage,nimageshow;
    public static String hospstatus;
    public static String nfacid,nfacname,nfacdes,nfacimage,nfacfee;
    static String lststatus;
    static String listerror;
    static String[] list;
    
	//property used for server register responce..
	public static String parseRegisterResponse(String str)
	{	
		 // A reply whose status is "1" must carry a "User_details" array. Each item fills index i
		 // of the user arrays from its "pid", "name", "gender", "email", "mobile" and "password"
		 // keys, and optString gives "" for any key that item lacks.
		 try {
			 JSONObject rdata = new JSONObject(str);
			 // optString also turns a numeric status 1 into "1". It returns "" when "status" is
			 // absent, and that case falls to the else branch and becomes "0".
			 regstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+regstatus);
				regerror = rdata.optString("error");
				System.out.println("error at parser=="+regstatus);	
			 if(regstatus.equals("1"))
			 {
				 // getJSONArray throws when "User_details" is missing or is not an array. In this
				 // method the catch then sets regstatus to "0". In most of the list parsers below,
				 // the same failure instead returns the "1" already stored.
				 JSONArray array = rdata.getJSONArray("User_details");
				 System.out.println("reachedddddispensary1");
				 reglen = array.length();
				 userid = new String[reglen];
				 username = new String[reglen];
				 gender = new String[reglen];
				 email = new String[reglen];
				 phno = new String[reglen];
				 pwd = new String[reglen];
				 address = new String[reglen];
				 city = new String[reglen];
				 country = new String[reglen];
				 // Reading item 0 throws when the array is empty. An empty "User_details"
				 // therefore sends control to the catch, and the method returns "0" after the user
				 // arrays have already been resized to length zero.
				 System.out.println("S_id"+array.getJSONObject(0).optString("name").toString());
				 for(int i=0;i<reglen;i++)
					{
						userid[i] =  array.getJSONObject(i).optString("pid").toString(); 
						username[i] =  array.getJSONObject(i).optString("name").toString();
						gender[i] =  array.getJSONObject(i).optString("gender").toString();
						email[i] =  array.getJSONObject(i).optString("email").toString();
						phno[i] =  array.getJSONObject(i).optString("mobile").toString();
						pwd[i] =  array.getJSONObject(i).optString("password").toString();

					}

					System.out.println("  name==="+username[0]);
					System.out.println(" mail ==="+email[0]);
	
			 }
			 else
			 {
				 // Any status other than "1", for example "2" or "", is normalised to "0". Callers
				 // therefore only need to compare the result against "1".
				 regstatus = "0";
				 regerror = rdata.optString("error");
				 System.out.println("strstatus"+regstatus);
			 }
		} catch (Exception e) {
			// Any exception, whether from malformed text or an empty user array, ends in status
			// "0". Fields written before the exception keep their new values, so the getters may
			// return zero-length arrays afterwards.
			regstatus = "0";
		}
		return regstatus;
	}
	/**
	 * The user getters return whatever parseRegisterResponse last allocated. They return null
	 * until a reply with status "1" has got past its "User_details" lookup.
	 */
	public static String [] getUserId()
	{
		return userid;
	}
	public static String [] getUserName()
	{
		return username;
	}
	public static String [] getUserEmail()
	{
		return email;
	}
	
	public static String [] getUserPhno()
	{
		return phno;
	}
	public static String [] getUserPassword()
	{
		return pwd;
	}
	public static String [] getUserCity()
	{
		return city;
	}
	public static String [] getUserCountry()
	{
		return country;
	}
	public static String [] getUserAddress()
	{
		return address;
	}
	public static String [] getUserGender()
	{
		return gender;
	}
	
	/**
	 * This also returns the text of a failed country reply, because countryResponse writes its
	 * failure text into the same field.
	 */
	public static String getRegError()
	{
		return regerror;
	}
	public static String getRegStatus()
	{
		return regstatus;
	}
	
	
	/**
	 * Reads a clinic list from "clinic_details" into the shared hospital arrays, including
	 * address1, address2 and the three social-link arrays. distance and hpimageshow are not
	 * reallocated here, so after this call they may differ in length from hplen and still hold
	 * another parser's data.
	 */
	public static String hospitalResponse(String str)
	{
		try {
			 JSONObject rdata = new JSONObject(str);
			 // hpstatus is assigned before any array is read. When getJSONArray throws, or the
			 // item-0 read after the loop throws, the empty catch leaves "1" in place and the
			 // method returns "1".
			 hpstatus = rdata.optString("status").toString();
				System.out.println("ivide"+hpstatus);
				hperror = rdata.optString("error");
				System.out.println("ippo ivide"+regstatus);	
			 if(hpstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("clinic_details");
				 System.out.println("reacheddddd");
				 // Every array reallocated here is sized hplen before the loop runs. Index i in
				 // each of them therefore describes the same clinic, and a caller should read them
				 // together after the same call.
				 hplen = array.length();
				 hpid = new String[hplen];
				 cusid = new String[hplen];
				 uid = new String[hplen];
				 clincflag = new String[hplen];
				 clincname = new String[hplen];
				 countryy = new String[hplen]; 
				 state = new String[hplen];
				 cityy = new String[hplen];
				 area = new String[hplen];
				 gmap = new String[hplen];
				 fid = new String[hplen];
				 dep = new String[hplen];
				 photo = new String[hplen];
				 aboutclinic = new String[hplen];
				 contact = new String[hplen];
				 emergncyno = new String[hplen];
				 emaill = new String[hplen];
				 url = new String[hplen];
				 latitude = new String[hplen];
				 longitude = new String[hplen];
				 udate = new String[hplen];
				 address1 = new String[hplen];
				 address2 = new String[hplen];
				 facebooklink = new String[hplen];
				 twitterlink = new String[hplen];
				 googlelink = new String[hplen];
				 // Each value is looked up by key with optString, so a missing key yields ""
				 // rather than null. For example, an item without "fb" stores "" in
				 // facebooklink[i] while the other fields of that item are still filled.
				 for(int i=0;i<hplen;i++)
					{
							hpid[i] =  array.getJSONObject(i).optString("cid").toString();
							cusid[i] =  array.getJSONObject(i).optString("cusid").toString();
							uid[i] =  array.getJSONObject(i).optString("uid").toString();
							clincflag[i] =  array.getJSONObject(i).optString("clinic_flag").toString();
							clincname[i] =  array.getJSONObject(i).optString("clinicname").toString();
							countryy[i] =  array.getJSONObject(i).optString("country").toString();
							state[i] =  array.getJSONObject(i).optString("state").toString();
							cityy[i] =  array.getJSONObject(i).optString("city").toString();
							area[i] =  array.getJSONObject(i).optString("area").toString();
							fid[i] =  array.getJSONObject(i).optString("fid").toString();
							dep[i] =  array.getJSONObject(i).optString("departments").toString();
							photo[i] =  array.getJSONObject(i).optString("photo").toString();
							aboutclinic[i] =  array.getJSONObject(i).optString("aboutclinic").toString();
							contact[i] =  array.getJSONObject(i).optString("contact").toString();
							emergncyno[i] =  array.getJSONObject(i).optString("emergency_number").toString();
							emaill[i] =  array.getJSONObject(i).optString("email").toString();
							url[i] =  array.getJSONObject(i).optString("url").toString();
							latitude[i] =  array.getJSONObject(i).optString("latitude").toString();
							longitude[i] =  array.getJSONObject(i).optString("longitude").toString();
							udate[i] =  array.getJSONObject(i).optString("udate").toString();
							address1[i] =  array.getJSONObject(i).optString("address1").toString();
							address2[i] =  array.getJSONObject(i).optString("address2").toString();
							facebooklink[i] =  array.getJSONObject(i).optString("fb").toString();
							twitterlink[i] =  array.getJSONObject(i).optString("twitter").toString();
							googlelink[i] =  array.getJSONObject(i).optString("google").toString();
						
					}
					 
					// With an empty "clinic_details" array this read throws, and the catch
					// swallows it. The arrays stay at length zero and the method still returns
					// "1", so a caller has to check hplen or an array length as well as the
					// status.
					System.out.println("  address1==="+hpid[0]);
					System.out.println(" cusid ==="+cusid[0]);
	
			 }
			 else
			 {
				 // The server's error text is kept in hperror, and every hospital array keeps the
				 // contents of the last successful hospital parse.
				 hpstatus = "0";
				 hperror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		// A reply that is not valid JSON throws before hpstatus is assigned, so the value from the
		// previous hospital parse of any of the three kinds is returned unchanged.
		return hpstatus;
	}
	
		/**
		 * Reads "hospital_detail" into the same hospital arrays as hospitalResponse, and this
		 * parser also fills gmap from each item's "gmap" key. It does not reallocate address1,
		 * address2, the social-link arrays, distance or hpimageshow, which keep the previous
		 * call's length and contents.
		 */
		public static String pharmacyResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 hpstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+hpstatus);
				hperror = rdata.optString("error");
				System.out.println("error at parser=="+regstatus);	
			 if(hpstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_detail");
				 System.out.println("reacheddddd");
				 // Which of the three hospital parsers ran last decides what every hospital getter
				 // returns, since all three write hplen and the same array fields.
				 hplen = array.length();
				 hpid = new String[hplen];
				 cusid = new String[hplen];
				 uid = new String[hplen];
				 clincflag = new String[hplen];
				 clincname = new String[hplen];
				 countryy = new String[hplen]; 
				 state = new String[hplen];
				 cityy = new String[hplen];
				 area = new String[hplen];
				 gmap = new String[hplen];
				 fid = new String[hplen];
				 dep = new String[hplen];
				 photo = new String[hplen];
				 aboutclinic = new String[hplen];
				 contact = new String[hplen];
				 emergncyno = new String[hplen];
				 emaill = new String[hplen];
				 url = new String[hplen];
				 latitude = new String[hplen];
				 longitude = new String[hplen];
				 udate = new String[hplen];
				 for(int i=0;i<hplen;i++)
					{
							hpid[i] =  array.getJSONObject(i).optString("cid").toString();
							cusid[i] =  array.getJSONObject(i).optString("cusid").toString();
							uid[i] =  array.getJSONObject(i).optString("uid").toString();
							clincflag[i] =  array.getJSONObject(i).optString("clinic_flag").toString();
							clincname[i] =  array.getJSONObject(i).optString("clinicname").toString();
							countryy[i] =  array.getJSONObject(i).optString("country").toString();
							state[i] =  array.getJSONObject(i).optString("state").toString();
							cityy[i] =  array.getJSONObject(i).optString("city").toString();
							area[i] =  array.getJSONObject(i).optString("area").toString();
							gmap[i] =  array.getJSONObject(i).optString("gmap").toString();
							fid[i] =  array.getJSONObject(i).optString("fid").toString();
							dep[i] =  array.getJSONObject(i).optString("departments").toString();
							photo[i] =  array.getJSONObject(i).optString("photo").toString();
							aboutclinic[i] =  array.getJSONObject(i).optString("aboutclinic").toString();
							contact[i] =  array.getJSONObject(i).optString("contact").toString();
							emergncyno[i] =  array.getJSONObject(i).optString("emergency_number").toString();
							emaill[i] =  array.getJSONObject(i).optString("email").toString();
							url[i] =  array.getJSONObject(i).optString("url").toString();
							latitude[i] =  array.getJSONObject(i).optString("latitude").toString();
							longitude[i] =  array.getJSONObject(i).optString("longitude").toString();
							udate[i] =  array.getJSONObject(i).optString("udate").toString();
						
					}
					// An empty list makes this read throw. The status then stays "1" with
					// zero-length arrays, as in hospitalResponse.
					System.out.println("  hpid==="+hpid[0]);
					System.out.println(" cusid ==="+cusid[0]);
	
			 }
			 else
			 {
				 hpstatus = "0";
				 hperror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return hpstatus;
	}
	/**
	 * Each hospital getter returns the array stored by whichever of hospitalResponse,
	 * pharmacyResponse or hospitalResponse2 last reallocated it. Only the arrays all three
	 * reallocate are guaranteed to line up by index.
	 */
	public static String [] getHospId()
	{
		return hpid;
	}
	
	public static String [] getHospCusId()
	{
		return cusid;
	}
	
	public static String [] getHospUid()
	{
		return uid;
	}
	
	public static String [] getHospClincFlag()
	{
		return clincflag;
	}
	public static String [] getHospClincName()
	{
		return clincname;
	}
	
	public static String [] getHospCountry()
	{
		return countryy;
	}
	public static String [] getHospCity()
	{
		return cityy;
	}
	public static String [] getHospState()
	{
		return state;
	}
	public static String [] getHospArea()
	{
		return area;
	}
	
	public static String [] getHospGmap()
	{
		return gmap;
	}
	public static String [] getHospFid()
	{
		return fid;
	}
	public static String [] getHospDep()
	{
		return dep;
	}
	
	public static String [] getHospPhoto()
	{
		return photo;
	}
	
	public static String [] getHospAboutClinic()
	{
		return aboutclinic;
	}
	
	public static String [] getHospContact()
	{
		return contact;
	}
	
	public static String [] getHospENo()
	{
		return emergncyno;
	}
	
	public static String [] getHospEmail()
	{
		return emaill;
	}
	public static String [] getHospUrl()
	{
		return url;
	}
	/**
	 * Coordinates stay as the text the server sent. Before any hospital parse, this getter returns
	 * the single zero entry set at declaration.
	 */
	public static String [] getHospLatitude()
	{
		return latitude;
	}
	public static String [] getHospLongitude()
	{
		return longitude;
	}
	public static String [] getHospUdate()
	{
		return udate;
	}
	
	/**
	 * Only hospitalResponse2 writes distance, and before that call this returns an empty array.
	 */
	public static String [] getDistance()
	{
		return distance;
	}
	
	
	/**
	 * address1 and address2 are filled by hospitalResponse and hospitalResponse2 but left alone by
	 * pharmacyResponse, so after a pharmacy parse they can describe a different list.
	 */
	public static String [] getAddress1()
	{
		return address1;
	}
	
	
	public static String [] getAddress2()
	{
		return address2;
	}
	
	
	public static String [] getFacebook()
	{
		return facebooklink;
	}
	
	
	public static String [] getTwitter()
	{
		return twitterlink;
	}
	
	
	public static String [] getGoogle()
	{
		return googlelink;
	}
	
	/**
	 * hpimageshow is allocated and filled only by hospitalResponse2, and this returns null until
	 * that method has reached its allocation.
	 */
	public static String [] getImageShow(){
		return hpimageshow;
	}

	
	/**
	 * Reads a department list from "hospital_detail", taking "depid", "department" and
	 * "description" from each item into three parallel arrays sized len.
	 */
	public static String depResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 depstatus = rdata.optString("status").toString();
			 // The error is read before the status check, so deperror holds the reply's "error"
			 // value whatever the status is, or "" when the key is absent.
			 deperror = rdata.optString("error");
			 if(depstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_detail");
				 len = array.length();
				
				 depid = new String[len];
				 departname = new String[len];
				 depdes = new String[len];
				
				 for(int i=0;i<len;i++)
					{
						depid[i] =  array.getJSONObject(i).optString("depid").toString();
						departname[i] =  array.getJSONObject(i).optString("department").toString();
						depdes[i] =  array.getJSONObject(i).optString("description").toString();
						
					}
			 }
			 else
			 {
				 // Only the status is changed here; deperror already holds this reply's error from
				 // the read above, and the department arrays keep the previous list.
				 depstatus = "0";
				 System.out.println("cstatus"+depstatus);
			 }
		} catch (Exception e) {
		
		}
		// Malformed JSON throws before depstatus is assigned, so the previous department status is
		// returned and the arrays are left untouched.
		return depstatus;
	}
	public static String [] getDepId()
	{
		return depid;
	}
	
	public static String [] getDepName()
	{
		return departname;
	}
	/**
	 * AllDepResponse writes the same deperror field on failure, so this returns whichever of the
	 * two department parsers failed last.
	 */
	public static String getDepError()
	{
		return deperror;
	}
	public static String [] getDepDescription()
	{
		return depdes;
	}
	
	
	
	/**
	 * Reads the doctor list from "clinic_details" into 15 parallel arrays sized drlistlen. Every
	 * field except "information" is kept as the reply text, apart from the image path, which has
	 * its spaces escaped.
	 */
	public static String parseDoctorList(String str)
	{
		
		try {
			 JSONObject rdata = new JSONObject(str);
			 // drliststatus is stored before the array lookup, so a missing "clinic_details" array
			 // or an exception in the loop leaves "1" as the returned status.
			 drliststatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+drliststatus);
				drlisterror = rdata.optString("error");
				System.out.println("error at parser=="+drlisterror);	
			 if(drliststatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("clinic_details");
				 System.out.println("reachedddddispensary1");
				 drlistlen = array.length();
				 drid = new String[drlistlen];
				 drname = new String[drlistlen];
				 specilization = new String[drlistlen];
				 draddress = new String[drlistlen];
				 drimage = new String[drlistlen];
				 drinformation = new String[drlistlen];
				 dremail = new String[drlistlen];
				 drcontactnum = new String[drlistlen];
				 drdept = new String[drlistlen];
				 dreducation = new String[drlistlen];
				 drclinicid = new String[drlistlen];
				 dreducationtext = new String[drlistlen];
				 dreducationflag = new String[drlistlen];
				 drclinicname = new String[drlistlen];
				 drclinicphno = new String[drlistlen];
				 System.out.println("reachedddddispensary2");
				 for(int i=0;i<drlistlen;i++)
					{
						drid[i] =  array.getJSONObject(i).optString("did").toString();
						drname[i] =  array.getJSONObject(i).optString("name").toString();
						specilization[i] =  array.getJSONObject(i).optString("specialisation").toString();
						draddress[i] =  array.getJSONObject(i).optString("address").toString();
						// Each space in the image path becomes %20, so the path can be used in a
						// URL; for example "img/dr one.jpg" becomes "img/dr%20one.jpg". No other
						// character is escaped.
						drimage[i] =  array.getJSONObject(i).optString("image").toString().replaceAll(" ", "%20");
						
					
						// "information" arrives Base64-encoded
						byte[] data = array.getJSONObject(i).optString("information").toString().getBytes("UTF-8");
						// The field's text is taken as UTF-8 bytes, passed through Base64.decode,
						// and the result is read back as UTF-8 text ("UTF8" is a Java alias of the
						// same charset). Any exception in this loop leaves the remaining fields of
						// this item and all later items null, while drliststatus stays "1".
						byte[] data1 =  Base64.decode(data); 
						
						drinformation[i] =  new String(data1, "UTF8");
						dremail[i] =  array.getJSONObject(i).optString("email").toString();
						drcontactnum[i] =  array.getJSONObject(i).optString("contactno").toString();
						drdept[i] =  array.getJSONObject(i).optString("department").toString();
						dreducation[i] =  array.getJSONObject(i).optString("education").toString();
						drclinicid[i] =  array.getJSONObject(i).optString("cid").toString();
						dreducationflag[i] =  array.getJSONObject(i).optString("education_flag").toString();
						dreducationtext[i] =  array.getJSONObject(i).optString("education_text").toString();
						drclinicname[i] =  array.getJSONObject(i).optString("clinicname").toString();
						drclinicphno[i] =  array.getJSONObject(i).optString("telephone").toString();
					}

					// An empty doctor list makes this read throw. The method then returns "1" with
					// zero-length arrays.
					System.out.println("  drid==="+drid[0]);
			 }
			 else
			 {
				 drliststatus = "0";
				 drlisterror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return drliststatus;
	
	}
	
	/**
	 * The doctor getters return the arrays from the last parseDoctorList that got past its array
	 * lookup, or null before that.
	 */
	public static String [] getDoctorId()
	{
		return drid;
	}
	
	
	public static String [] getDoctorName()
	{
		return drname;
	}
	
	public static String [] getDoctorSpecialization()
	{
		return specilization;
	}
	
	
	public static String [] getDoctorAddress()
	{
		return draddress;
	}
	
	
	public static String [] getDoctorImage()
	{
		return drimage;
	}
	
	public static String [] getDoctorClinicId()
	{
		return drclinicid;
	}
	
	public static String [] getDoctorEduFlag()
	{
		return dreducationflag;
	}
	
	public static String [] getDoctorEduText()
	{
		return dreducationtext;
	}
	
	public static String [] getDoctorInformation()
	{
		return drinformation;
	}
	
	public static String [] getDoctorEmail()
	{
		return dremail;
	}
	
	public static String [] getDoctorCoontactNum()
	{
		return drcontactnum;
	}
	
	public static String [] getDoctorDept()
	{
		return drdept;
	}
	
	public static String [] getDoctorEducation()
	{
		return dreducation;
	}
	
	public static String [] getDoctorClinicName()
	{
		return drclinicname;
	}
	
	/**
	 * drlisterror holds the reply's "error" value from the most recent doctor-list parse, whether
	 * that reply succeeded or failed.
	 */
	public static String getDoctorError()
	{
		return drlisterror;
	}
	
	
	/**
	 * Reads only the first item of "hospital_detail" into single fields, for one clinic's about
	 * page. abtlen records how many items arrived, but only item 0 is read, so any further items
	 * are ignored.
	 */
	public static String aboutusResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 abtusstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+abtusstatus);
				abterror = rdata.optString("error");
				System.out.println("error at parser=="+abterror);	
			 if(abtusstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_detail");
				 System.out.println("reacheddispensary1");
				 abtlen = array.length();
					// With an empty array, getJSONObject(0) throws and the catch swallows it. The
					// status stays "1" and the about fields keep the values from the previous
					// reply.
					hspid =  array.getJSONObject(0).optString("cid").toString();
					abtdes =  array.getJSONObject(0).optString("aboutclinic").toString();
					// Spaces in the photo path are turned into %20 here in the same way as the
					// doctor images, while "image_show" is stored as sent.
					abtphoto =  array.getJSONObject(0).optString("photo").toString().replaceAll(" ", "%20");
					imageshow =  array.getJSONObject(0).optString("image_show").toString();
					// abtname is public, so it can be read directly as well as through its field.
					abtname =  array.getJSONObject(0).optString("clinicname").toString();
					
					System.out.println("hspid==="+hspid);
			 }
			 else
			 {
				 abtusstatus = "0";
				 abterror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return abtusstatus;
	}
	
	
	public static String getAbtHspId()
	{
		return hspid;
	}
	
	public static String getAbtDescription()
	{
		return abtdes;
	}
	
	public static String getAbtPhoto()
	{
		return abtphoto;
	}
	
	public static String getAbtError()
	{
		return abterror;
	}
	
	public static String getAbtImageShow()
	{
		return imageshow;
	}
	
	
	/**
	 * Reads country names from a "country" array into cntryname, one entry per item, taken from
	 * each item's "country" key.
	 */
	public static String countryResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 cntrystatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+cntrystatus);
				cntryerror = rdata.optString("error");
				System.out.println("error at parser=="+cntryerror);	
			 if(cntrystatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("country");
				 System.out.println("reachedddddhereee");
				 cntrylistlen = array.length();
				 cntryname = new String[cntrylistlen];
				 for(int i=0;i<cntrylistlen;i++)
					{
						cntryname[i] =  array.getJSONObject(i).optString("country").toString();
					}

					// An empty country list makes this read throw after cntryname has already been
					// resized to zero. The method then returns "1" with no names.
					System.out.println("  cntryname==="+cntryname[0]);
			 }
			 else
			 {
				 cntrystatus = "0";
				 // The failure text is written to regerror, the field behind getRegError, so after
				 // a failed country reply getRegError returns this text. cntryerror already holds
				 // the same value from the read above.
				 regerror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		// Malformed JSON throws before cntrystatus is set, so the previous country status is
		// returned and cntryname is unchanged.
		return cntrystatus;
	}
	
	public static String[] getCountryList()
	{
		return cntryname;
	}
	
	/**
	 * Reads state names from a "state" array in the same way that countryResponse reads countries.
	 * An empty list likewise returns "1" with a zero-length statename.
	 */
	public static String stateResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 statestatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+statestatus);
				stateerror = rdata.optString("error");
				System.out.println("error at parser=="+stateerror);	
			 if(statestatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("state");
				 System.out.println("reachedddddhereee");
				 statelistlen = array.length();
				 statename = new String[statelistlen];
				 for(int i=0;i<statelistlen;i++)
					{
						statename[i] =  array.getJSONObject(i).optString("state").toString();
					}

					System.out.println("  cntryname==="+statename[0]);
			 }
			 else
			 {
				 statestatus = "0";
				 stateerror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return statestatus;
	}
	
	public static String[] getStateList()
	{
		return statename;
	}
	
	/**
	 * Reads city names from a "city" array. This parser reads no item after its loop, so an empty
	 * list returns "1" with a zero-length cityname and no exception.
	 */
	public static String cityResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 citystatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+citystatus);
				cityerror = rdata.optString("error");
				System.out.println("error at parser=="+cityerror);	
			 if(citystatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("city");
				
				 citylistlen = array.length();
				
				 cityname = new String[citylistlen];
				 for(int i=0;i<citylistlen;i++)
					{
					 cityname[i] =  array.getJSONObject(i).optString("city").toString();
					}

				
			 }
			 else
			 {
				 citystatus = "0";
				 cityerror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return citystatus;
	}
	
	public static String[] getCityList()
	{
		return cityname;
	}
	
	/**
	 * Reads the facility list from "hospital_facilities" into five parallel arrays. The keys,
	 * including "discription", are looked up exactly as written, and an item lacking one of them
	 * gets "" in that slot.
	 */
	public static String facilityResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 facstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+facstatus);
				facerror = rdata.optString("error");
				System.out.println("error at parser=="+facerror);	
			 if(facstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_facilities");
				 System.out.println("reacheddddd");
				 faclistlen = array.length();
				 facid = new String[faclistlen];
				 facname = new String[faclistlen];
				 facdescription = new String[faclistlen];
				 facimage = new String[faclistlen];
				 facfee = new String[faclistlen];
				 for(int i=0;i<faclistlen;i++)
					{
						facid[i] =  array.getJSONObject(i).optString("fid").toString(); 
						facname[i] =  array.getJSONObject(i).optString("facilityname").toString();
						facdescription[i] =  array.getJSONObject(i).optString("discription").toString();
						// Spaces in the image path become %20, while the fee is kept as text, so a
						// value such as "250.00" reaches the caller unconverted.
						facimage[i] =  array.getJSONObject(i).optString("image").toString().replaceAll(" ", "%20"); 
						facfee[i] =  array.getJSONObject(i).optString("fee").toString();
					}
			 }
			 else
			 {
				 facstatus = "0";
				 facerror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return facstatus;
	}
	
	public static String [] getFacId()
	{
		return facid;
	}
	
	public static String [] getFacName()
	{
		return facname;
	}
	public static String [] getFacDes() 
	{
		return facdescription;
	}
	public static String [] getFacImage()
	{
		return facimage;
	}
	
	public static String [] getFacFee()
	{
		return facfee;
	}
	
	public static String getFacError()
	{
		return facerror;
	}
	
	/**
	 * Reads the offer list from "hospital_detail" into five parallel arrays. Unlike the facility
	 * images, "offer_image" is stored without replacing spaces.
	 */
	public static String offerResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 offrstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+offrstatus);
				offrerror = rdata.optString("error");
				System.out.println("error at parser=="+offrerror);	
			 if(offrstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_detail");
				 System.out.println("reacheddddd");
				 offrlstlen = array.length();
				 offrid = new String[offrlstlen];
				 offrhsid = new String[offrlstlen];
				 offrtitle = new String[offrlstlen];
				 offrdes = new String[offrlstlen];
				 // offrImg is declared further down the class. Field position does not matter for
				 // static fields used inside methods.
				 offrImg = new String[offrlstlen];
				 for(int i=0;i<offrlstlen;i++)
					{
						offrid[i] =  array.getJSONObject(i).optString("oid").toString(); 
						offrhsid[i] =  array.getJSONObject(i).optString("cid").toString();
						offrtitle[i] =  array.getJSONObject(i).optString("title").toString();
						offrdes[i] =  array.getJSONObject(i).optString("offer_details").toString();
						offrImg[i] =  array.getJSONObject(i).optString("offer_image").toString();
					}
			 }
			 else
			 {
				 offrstatus = "0";
				 offrerror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return offrstatus;
	}
	
	public static String [] getOffrId()
	{
		return offrid;
	}
	
	public static String [] getOffrHospId()
	{
		return offrhsid;
	}
	
	public static String [] getOffrTitle()
	{
		return offrtitle;
	}
	public static String [] getOffrDes() 
	{
		return offrdes;
	}
	
	public static String getOffrError()
	{
		return offrerror;
	}
	
	/**
	 * Written only by offerResponse, and null before its first successful array lookup.
	 */
	static String [] offrImg;
	public static String [] getOffrImage() 
	{
		return offrImg;
	}
	/**
	 * Reads the first item of "hospital_detail" for its id and "emergency_number". These go into
	 * hspidd and hspno, so the id that aboutusResponse stores in hspid is not overwritten.
	 */
	public static String numberResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 nostatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+abtusstatus);
				noerror = rdata.optString("error");
				System.out.println("error at parser=="+abterror);	
			 if(nostatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_detail");
				 System.out.println("reachedddddispensary1");
				 
					// With an empty array, getJSONObject(0) throws. The catch leaves nostatus at
					// "1" and the emergency fields at their previous values.
					hspidd =  array.getJSONObject(0).optString("cid").toString();
					hspno =  array.getJSONObject(0).optString("emergency_number").toString();
					
					
					System.out.println("  hspid==="+hspid);
			 }
			 else
			 {
				 nostatus = "0";
				 noerror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return nostatus;
	}
	
	
	public static String getEmHspId()
	{
		return hspidd;
	}
	
	public static String getEmHspNo()
	{
		return hspno;
	}
	
	public static String getEmHspError()
	{
		return noerror;
	}
	
	/**
	 * Reads the insurance list from "insurance" into seven parallel arrays sized inslen, with one
	 * slot per item for each of the listed keys.
	 */
	public static String insuranceResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 insstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+insstatus);
				inserror = rdata.optString("error");
				System.out.println("error at parser=="+inserror);	
			 if(insstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("insurance");
				 System.out.println("reacheddddd");
				 // A missing "insurance" array throws here after insstatus is already "1". The
				 // method then returns "1" with the arrays of the previous insurance reply.
				 inslen = array.length();
				 insid = new String[inslen];
				 insuid = new String[inslen];
				 inscusid = new String[inslen];
				 inscid = new String[inslen];
				 inscompany = new String[inslen];
				 inscontact = new String[inslen];
				 insremarks = new String[inslen];
				 for(int i=0;i<inslen;i++)
					{
						insid[i] =  array.getJSONObject(i).optString("insurance_id").toString(); 
						insuid[i] =  array.getJSONObject(i).optString("uid").toString();
						inscusid[i] =  array.getJSONObject(i).optString("cusid").toString();
						inscid[i] =  array.getJSONObject(i).optString("cid").toString();
						inscompany[i] =  array.getJSONObject(i).optString("in_company").toString();
						inscontact[i] =  array.getJSONObject(i).optString("contact").toString();
						insremarks[i] =  array.getJSONObject(i).optString("remarks").toString();
					}
			 }
			 else
			 {
				 insstatus = "0";
				 inserror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return insstatus;
	}
	
	public static String [] getInsId()
	{
		return insid;
	}
	
	public static String [] getInsUid()
	{
		return insuid;
	}
	
	public static String [] getInsCusid()
	{
		return inscusid;
	}
	
	public static String [] getInsCid()
	{
		return inscid;
	}
	public static String [] getInsCompany()
	{
		return inscompany;
	}
	
	public static String [] getInsContact()
	{
		return inscontact;
	}
	
	public static String [] getInsRemarks()
	{
		return insremarks;
	}
	
	public static String getInsError()
	{
		return inserror;
	}
	
	
	/**
	 * Reads news items from a "Latest news" array (the key contains a space) into nine parallel
	 * arrays. Only the image path has its spaces turned into %20.
	 */
	public static String newsResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 nwsstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+nwsstatus);
				nwserror = rdata.optString("error");
				System.out.println("error at parser=="+nwserror);	
			 if(nwsstatus.equals("1"))
			 {
				 // This lookup throws when the key is absent, and the catch leaves the status at
				 // "1" with the previous news arrays.
				 JSONArray array = rdata.getJSONArray("Latest news");
				 System.out.println("reacheddddd");
				 nwslen = array.length();
				 nwsid = new String[nwslen];
				 nwcusid = new String[nwslen];
				 nwuid = new String[nwslen];
				 news = new String[nwslen];
				 nwsimage = new String[nwslen];
				 nwsdate = new String[nwslen];
				 nwsupadaterid = new String[nwslen];
				 nwsupadaterdate = new String[nwslen];
				 nwshead = new String[nwslen];
				 for(int i=0;i<nwslen;i++)
					{
						nwsid[i] =  array.getJSONObject(i).optString("news_id").toString(); 
						nwcusid[i] =  array.getJSONObject(i).optString("cusid").toString();
						nwuid[i] =  array.getJSONObject(i).optString("uid").toString();
						news[i] =  array.getJSONObject(i).optString("news").toString();
						nwsimage[i] =  array.getJSONObject(i).optString("news_image").toString().replaceAll(" ", "%20");
						nwsdate[i] =  array.getJSONObject(i).optString("date").toString();
						nwsupadaterid[i] =  array.getJSONObject(i).optString("updater_id").toString();
						nwsupadaterdate[i] =  array.getJSONObject(i).optString("update_date").toString();
						nwshead[i] =  array.getJSONObject(i).optString("newshead").toString();
					}
			 }
			 else
			 {
				 nwsstatus = "0";
				 nwserror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return nwsstatus;
	}
	
	public static String [] getNwsId()
	{
		return nwsid;
	}
	
	public static  String [] getNwsCusId()
	{
		return nwcusid;
	}
	
	public  static String [] getNwsUid()
	{
		return nwuid;
	}
	
	public static String [] getNews()
	{
		return news;
	}
	
	public static String [] getNwsImage()
	{
		return nwsimage;
	}
	
	public static String [] getNwsDate()
	{
		return nwsdate;
	}
	
	public static String [] getNwsUpdaterId()
	{
		return nwsupadaterid;
	}
	
	public static String [] getNwsUpdaterDate()
	{
		return nwsupadaterdate;
	}
	
	public static String getNwsError()
	{
		return nwserror;
	}
	
	public static String [] getNwsHead()
	{
		return nwshead;
	}
	
	/**
	 * Reads tour media from "hospital_detail". It fills the per-item arrays, with one slot for
	 * every item, and rebuilds the shared lists, which hold only items that actually carry a video
	 * or an image.
	 */
	public static String TourResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 tourstatus = rdata.optString("status").toString();
				System.out.println("cstatus at parser=="+statestatus);
				tourerror = rdata.optString("error");
				System.out.println("error at parser=="+stateerror);	
			 if(tourstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_detail");
				 System.out.println("reachedddddhereee");
				 // The arrays are sized to the item count, so tourimage, videoimage and videoname
				 // line up with the reply's items by index.
				 tourlistlen = array.length();
				 tourimage = new String[tourlistlen];
				 videos = new String[tourlistlen];
				 videoimage = new String[tourlistlen];
				 videoname = new String[tourlistlen];
				 videoNum = 0;
				 // The lists are cleared only on a reply with status "1" that got past its array
				 // lookup. A failed reply leaves the previous tour's entries in the lists.
				 videos2.clear();
				 videoimage2.clear();
				 videoname2.clear();
				 tourimage2.clear();
				
				 for(int i=0;i<tourlistlen;i++)
					{
					 // Only items with a non-empty "video" add entries to the three video lists,
					 // one entry each. The three lists stay aligned with each other but not with
					 // tourimage; for example, three items with a video only on the second give
					 // videos2 a size of 1 while tourimage has length 3.
					 if(!array.getJSONObject(i).optString("video").toString().equals("")){
						 System.out.println("videos :"+array.getJSONObject(i).optString("video").toString());
						 videos2.add(array.getJSONObject(i).optString("video").toString()); 
						 videoimage2.add(array.getJSONObject(i).optString("video_image").toString());
						 videoname2.add(array.getJSONObject(i).optString("video_title").toString());
					 }		
					 // Replacing spaces cannot make a non-empty string empty, so this keeps
					 // exactly the items whose "images" value is non-empty, already escaped.
					 if(!array.getJSONObject(i).optString("images").toString().replaceAll(" ", "%20").equals("")){
						 tourimage2.add(array.getJSONObject(i).optString("images").toString().replaceAll(" ", "%20"));
					 }
					 
						// The arrays keep a slot for every item, holding "" where an item has no
						// image, video image or title.
						tourimage[i] =  array.getJSONObject(i).optString("images").toString().replaceAll(" ", "%20");
						videoimage[i] =  array.getJSONObject(i).optString("video_image").toString(); 
						videoname[i] =  array.getJSONObject(i).optString("video_title").toString();
					}
					System.out.println("  videos==="+videos[0]);
			 }
			 else
			 {
				 tourstatus = "0";
				 tourerror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return tourstatus;
	}
	public static String [] getTourImage()
	{
		return tourimage;
	}
	public static String []  getTourVideos()
	{
		return videos;
	}
	
	/**
	 * Returns the list object itself, not a snapshot. The next successful TourResponse clears and
	 * refills it in place.
	 */
	public static ArrayList<String> getTourVideos2()
	{
		return videos2;
	}
	
	public static String getTourError()
	{
		return tourerror; 
	}
	
	public static String [] getTourVideoImage()
	{
		return videoimage;
	}
	
	public static String [] getTourVideoName()
	{
		return videoname;
	}
	
	/**
	 * Reads only "status" and "error". There is no branch on "1" here, so a value such as "2" is
	 * returned as sent; malformed text leaves both fields at their previous values.
	 */
	public static String fixResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 fixstatus = rdata.optString("status").toString();
				fixerror = rdata.optString("error");
		} catch (Exception e) {
		}
		return fixstatus;
	}
	
	public static String getFixerror()
	{
		return fixerror;
	}
	
	
	/**
	 * Reads "hospital_detail" into the shared hospital arrays and, unlike the other two hospital
	 * parsers, also fills distance and hpimageshow. gmap is not reallocated here, so it keeps the
	 * previous parser's array and length.
	 */
	public static String hospitalResponse2(String str)
	{
		try {
			 JSONObject rdata = new JSONObject(str);
			 hpstatus = rdata.optString("status").toString();
				System.out.println("ivide"+hpstatus);
				hperror = rdata.optString("error");
				System.out.println("ippo ivide"+regstatus);	
			 if(hpstatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("hospital_detail");
				 System.out.println("reacheddddd");
				 hplen = array.length();
				 hpid = new String[hplen];
				 cusid = new String[hplen];
				 uid = new String[hplen];
				 clincflag = new String[hplen];
				 clincname = new String[hplen];
				 countryy = new String[hplen]; 
				 state = new String[hplen];
				 cityy = new String[hplen];
				 area = new String[hplen];
				 fid = new String[hplen];
				 dep = new String[hplen];
				 photo = new String[hplen];
				 aboutclinic = new String[hplen];
				 contact = new String[hplen];
				 emergncyno = new String[hplen];
				 emaill = new String[hplen];
				 url = new String[hplen];
				 latitude = new String[hplen];
				 longitude = new String[hplen];
				 udate = new String[hplen];
				 // Distance is kept as the text sent for each item; this parser is the only place
				 // the distance array is resized.
				 distance = new String[hplen];
				 address1 = new String[hplen];
				 address2 = new String[hplen];
				 facebooklink = new String[hplen];
				 twitterlink = new String[hplen];
				 googlelink = new String[hplen];
				 hpimageshow = new String[hplen];
				System.out.println("reachedddddispensary2");
				 for(int i=0;i<hplen;i++)
					{
							hpid[i] =  array.getJSONObject(i).optString("cid").toString();
							cusid[i] =  array.getJSONObject(i).optString("cusid").toString();
							uid[i] =  array.getJSONObject(i).optString("uid").toString();
							clincflag[i] =  array.getJSONObject(i).optString("clinic_flag").toString();
							clincname[i] =  array.getJSONObject(i).optString("clinicname").toString();
							countryy[i] =  array.getJSONObject(i).optString("country").toString();
							state[i] =  array.getJSONObject(i).optString("state").toString();
							cityy[i] =  array.getJSONObject(i).optString("city").toString();
							area[i] =  array.getJSONObject(i).optString("area").toString();
							fid[i] =  array.getJSONObject(i).optString("fid").toString();
							dep[i] =  array.getJSONObject(i).optString("departments").toString();
							photo[i] =  array.getJSONObject(i).optString("photo").toString();
							aboutclinic[i] =  array.getJSONObject(i).optString("aboutclinic").toString();
							contact[i] =  array.getJSONObject(i).optString("contact").toString();
							emergncyno[i] =  array.getJSONObject(i).optString("emergency_number").toString();
							emaill[i] =  array.getJSONObject(i).optString("email").toString();
							url[i] =  array.getJSONObject(i).optString("url").toString();
							latitude[i] =  array.getJSONObject(i).optString("latitude").toString();
							longitude[i] =  array.getJSONObject(i).optString("longitude").toString();
							udate[i] =  array.getJSONObject(i).optString("udate").toString();
							distance[i] =  array.getJSONObject(i).optString("distance").toString();
							address1[i] =  array.getJSONObject(i).optString("address1").toString();
							address2[i] =  array.getJSONObject(i).optString("address2").toString();
							facebooklink[i] =  array.getJSONObject(i).optString("fb").toString();
							twitterlink[i] =  array.getJSONObject(i).optString("twitter").toString();
							googlelink[i] =  array.getJSONObject(i).optString("google").toString();
							hpimageshow[i] =  array.getJSONObject(i).optString("image_show").toString();
					}

					// An empty list makes this read throw, and the method returns "1" with every
					// reallocated hospital array at length zero.
					System.out.println("  address1 in parser==="+address1[0]);
					System.out.println(" cusid ==="+cusid[0]);
	
			 }
			 else
			 {
				 hpstatus = "0";
				 hperror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return hpstatus;
	}
	/**
	 * Reads every department from "list_departments" into alldepid and alldepartname, which are
	 * separate from the arrays that depResponse fills. Neither list disturbs the other's data.
	 */
	public static String AllDepResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 lststatus = rdata.optString("status").toString();
			 System.out.println("cstatus at parser=="+statestatus);
			 if(lststatus.equals("1"))
			 {
				 JSONArray array = rdata.getJSONArray("list_departments");
				 deplistlen = array.length();
				 alldepid = new String[deplistlen];
		         alldepartname = new String[deplistlen];
				 for(int i=0;i<deplistlen;i++)
					{
					 alldepid[i] =  array.getJSONObject(i).optString("depid").toString();
					 alldepartname[i] =  array.getJSONObject(i).optString("department").toString();
					}

				
			 }
			 else
			 {
				 lststatus = "0";
				 // The failure text goes into deperror, the same field depResponse uses, so
				 // getDepError reports whichever department parse failed last.
				 deperror = rdata.optString("error");
			 }
		} catch (Exception e) {
			
		}
		return lststatus;
	}
	public static String[] getAllDepId()
	{
		return alldepid;
	}
	public static String[] getAllDepName()
	{
		return alldepartname;
	}
	
	/**
	 * Reads a nested "listing" object and copies eight of its string values into static fields.
	 * When "listing" is absent, getJSONObject throws, and the method returns "1" with the previous
	 * values kept.
	 */
	public static String infoResponse(String str)
	{
	
		try {
			 JSONObject rdata = new JSONObject(str);
			 infostatus = rdata.optString("status").toString();
			 if(infostatus.equals("1"))
			 {
					System.out.println(".......");
					// Stored in the public listing field before the values are copied, so the
					// whole object stays reachable even for keys not copied here.
					listing = rdata.getJSONObject("listing");
					cliniclist = listing.optString("clinic_listing").toString();
					pharmacylist = listing.optString("pharmacy_listing").toString();
					image = listing.optString("logo").toString();
					facebook = listing.optString("fb").toString();
					twitter = listing.optString("twitter").toString();
					google = listing.optString("google").toString();
					docaddress = listing.optString("finddoctor_address").toString();
					docdepflag = listing.optString("department_flag").toString();					
					System.out.println("image at parser====="+image);
			 }
			 else
			 {
				 infostatus = "0";
			 }
		} catch (Exception e) {
			
		}
		return infostatus;
	}
	
	
	public static String getInfoImage()
	{
		return image;
	}
	
	public static String getClinicListing()
	{
		return cliniclist;
	}
	
	public static String getPharmacyListing()
	{
		return pharmacylist;
	}
	
	
	public static String getFacebookLink()
	{
		return facebook;
	}
	
	public static String getTwitterLink()
	{
		return twitter;
	}
	
	public static String getGoogleLink()
	{
		return google;
	}
	
	public static String getDocAddress()
	{
		return docaddress;
	}
	
	public static String getDocDepFlag()
	{
		return docdepflag;
	}
	
	
	/**
	 * Reads clinic ids and names from "hospital_detail" into two parallel arrays. No item is read
	 * after the loop, so an empty list gives zero-length arrays and status "1".
	 */
	public static String clinicResponse(String str)
	{
		try {
			 JSONObject rdata = new JSONObject(str);
			 clinicstatus = rdata.optString("status").toString();
			 if(clinicstatus.equals("1"))
			 {
					JSONArray array = rdata.getJSONArray("hospital_detail");
					cliniclistlen = array.length();
					clinicid = new String[cliniclistlen];
					clinicname = new String[cliniclistlen];
					for(int i=0;i<cliniclistlen;i++)
					{
						clinicid[i] =  array.getJSONObject(i).optString("cid").toString();
						clinicname[i] =  array.getJSONObject(i).optString("clinicname").toString();
					}
					
			 }
			 else
			 {
				 clinicstatus = "0";
			 }
		} catch (Exception e) {
			
		}
		return clinicstatus;
	}
	
	public static String [] getClinicId()
	{
		return clinicid;
	}
	
	public static String [] getClinicName()
	{
		return clinicname;
	}
	
	
	/**
	 * Password-reset reply. The status is returned as sent ("" when the reply cannot be read), and
	 * the message and error are kept for their getters whatever the status is.
	 */
	public static String forgotResponse(String str)
	{
		try {
			 JSONObject rdata = new JSONObject(str);
			 pwdstatus = rdata.optString("status").toString();
			 passMsg = rdata.optString("message");
			 passError = rdata.optString("error");
		} catch (Exception e) {
			// Only a parse failure reaches this line, and only then is the stored status cleared.
			pwdstatus = "";
		}
		return pwdstatus;
	}
	
	public static String getPasswordMessage()
	{
		return passMsg;
	}
	
	public static String getPasswordError()
	{
		return passError;
	}

	/**
	 * Reads only the first news item, for a notification. The catch sets "0", so malformed text, a
	 * missing array and an empty array all return "0". The image path is stored without replacing
	 * spaces, unlike in newsResponse.
	 */
	public static String parseNotfNewsResponse(String str)
	{
		try {
			 JSONObject rdata = new JSONObject(str);
			 newstatus = rdata.optString("status").toString();
			 if(newstatus.equals("1"))
			 {
					JSONArray array = rdata.getJSONArray("Latest news");
					
					// The three notification fields are separate from the news arrays, so this
					// call leaves the list read by newsResponse untouched.
					newshead = array.getJSONObject(0).optString("newshead").toString();
				    newsdes = array.getJSONObject(0).optString("news").toString();
				    newsimage = array.getJSONObject(0).optString("news_image").toString();
					
			 }
			 else
			 {
				 newstatus = "0";
			 }
		} catch (Exception e) {
			newstatus = "0";
		}
		return newstatus;
	}
	
	
	public static String getNotifNewsHead()
	{
		return newshead;
	}
	
	public static String getNotifNews()
	{
		return newsdes;
	}
	
	public static String getNotifNewsImage()
	{
		return newsimage;
	}
	
	
	
	
/**
 * Reads the first doctor of "clinic_details" into public single fields. "information" is stored as
 * sent, without the Base64 step that parseDoctorList applies, and the image path keeps its spaces.
 */
public static String parseNotfDoctorProfResponse(String str)
{
	try {
		 JSONObject rdata = new JSONObject(str);
		 docprofstatus = rdata.optString("status").toString();
		 if(docprofstatus.equals("1"))
		 {
			 JSONArray array = rdata.getJSONArray("clinic_details");
				
				 // An empty array makes getJSONObject(0) throw, and the catch turns that into
				 // status "0". Fields already written by an earlier profile reply keep their old
				 // values.
				 docid = array.getJSONObject(0).optString("did").toString();
				 docname = array.getJSONObject(0).optString("name").toString();
				 docspec = array.getJSONObject(0).optString("specialisation").toString();
				 docadd = array.getJSONObject(0).optString("address").toString();
				 docimage = array.getJSONObject(0).optString("image").toString();
				 docinfo = array.getJSONObject(0).optString("information").toString();
				 docemail = array.getJSONObject(0).optString("email").toString();
				 doccont = array.getJSONObject(0).optString("contactno").toString();
				 docdep = array.getJSONObject(0).optString("department").toString();
				 docedu = array.getJSONObject(0).optString("education").toString();
				 doccid = array.getJSONObject(0).optString("cid").toString();
				 doceduflag = array.getJSONObject(0).optString("education_flag").toString();
				 docedutext = array.getJSONObject(0).optString("education_text").toString();
				 docclinic = array.getJSONObject(0).optString("clinicname").toString();
				
				
		 }
		 else
		 {
			 docprofstatus = "0";
		 }
	} catch (Exception e) {
		docprofstatus = "0";
	}
	return docprofstatus;
}


/**
 * Reads the first "insurance" item into four public fields, separate from the insurance arrays.
 * Any exception, including an empty array, returns "0".
 */
public static String parseInsResponse(String str)
{
	try {
		 JSONObject rdata = new JSONObject(str);
		 notinsstatus = rdata.optString("status").toString();
		 System.out.println("not status===" +notinsstatus);
		 if(notinsstatus.equals("1"))
		 {
			System.out.println("hgdhjas"); 
				JSONArray array = rdata.getJSONArray("insurance");
				
				 inssid = array.getJSONObject(0).optString("insurance_id").toString();
				 insname = array.getJSONObject(0).optString("in_company").toString();
				 insdes = array.getJSONObject(0).optString("remarks").toString();
				 inscont = array.getJSONObject(0).optString("contact").toString();
				 System.out.println("insurance des==" +insdes);
				 System.out.println("insurance name==" +insname);
			 
				
		 }
		 else
		 {
			 notinsstatus = "0";
		 }
	} catch (Exception e) {
		notinsstatus = "0";
	}
	return notinsstatus;
}


/**
 * Reads the first offer of "hospital_detail" into public fields for "oid", "title",
 * "offer_details" and "offer_image". An empty or malformed reply returns "0" and leaves the
 * previous values in place.
 */
public static String parseOfferResponse(String str)
{
	try {
		 JSONObject rdata = new JSONObject(str);
		 offstatus = rdata.optString("status").toString();
		 if(offstatus.equals("1"))
		 {
					JSONArray array = rdata.getJSONArray("hospital_detail");
				 
					offid = array.getJSONObject(0).optString("oid").toString();
					offtitle = array.getJSONObject(0).optString("title").toString();
					offdes = array.getJSONObject(0).optString("offer_details").toString();
					offimage = array.getJSONObject(0).optString("offer_image").toString();
				
		 }
		 else
		 {
			 offstatus = "0";
		 }
	} catch (Exception e) {
		offstatus = "0";
	}
	return offstatus;
}

/**
 * Reads the first facility of "hospital_facilities" into the public n-prefixed fields, using the
 * same keys as facilityResponse. The image path is stored without replacing spaces.
 */
public static String parseFacResponse(String str)
{
	try {
		 JSONObject rdata = new JSONObject(str);
		 notfacstatus = rdata.optString("status").toString();
		 System.out.println("facility status==="+notfacstatus);
		 if(notfacstatus.equals("1"))
		 {
			System.out.println("hjdfkjhjdfks");  
				JSONArray array = rdata.getJSONArray("hospital_facilities");
				
				 nfacid = array.getJSONObject(0).optString("fid").toString();
				 nfacname = array.getJSONObject(0).optString("facilityname").toString();
				 nfacdes = array.getJSONObject(0).optString("discription").toString();
				 nfacimage = array.getJSONObject(0).optString("image").toString();
				 nfacfee = array.getJSONObject(0).optString("fee").toString();
				
		 }
		 else
		 {
			 notfacstatus = "0";
		 }
	} catch (Exception e) {
		notfacstatus = "0";
	}
	return notfacstatus;
}




/**
 * Reads the first clinic of "hospital_detail" into public single fields, one per key. It does not
 * write the hospital arrays, so hplen and the array getters are unaffected.
 */
public static String parseHospDetailResponse(String str)
{
	try {
		 JSONObject rdata = new JSONObject(str);
		 hospstatus = rdata.optString("status").toString();
		 if(hospstatus.equals("1"))
		 {
				System.out.println("reachedddgsdadhju");
				JSONArray array = rdata.getJSONArray("hospital_detail");
				
				// Each value is read with optString, so a field the clinic lacks becomes "" rather
				// than keeping the value from a previous reply.
				narea = array.getJSONObject(0).optString("area").toString();
				ncity = array.getJSONObject(0).optString("city").toString();
				System.out.println("ncity"+array.getJSONObject(0).optString("city").toString());
				ncountry = array.getJSONObject(0).optString("country").toString();
				ncontact = array.getJSONObject(0).optString("contact").toString();
				nemail = array.getJSONObject(0).optString("email").toString();
				nurl = array.getJSONObject(0).optString("url").toString();
				nlat = array.getJSONObject(0).optString("latitude").toString();
				nlog = array.getJSONObject(0).optString("longitude").toString();
				nclinic = array.getJSONObject(0).optString("clinicname").toString();
				nadd1 = array.getJSONObject(0).optString("address1").toString();
				nadd2 = array.getJSONObject(0).optString("address2").toString();
				nfb = array.getJSONObject(0).optString("fb").toString();
				ntwit = array.getJSONObject(0).optString("twitter").toString();
				ngoogle = array.getJSONObject(0).optString("google").toString();
				nstate = array.getJSONObject(0).optString("state").toString();
				nimage = array.getJSONObject(0).optString("photo").toString();
				nimageshow = array.getJSONObject(0).optString("image_show").toString();
				System.out.println("cityyy===="+ncity);
		 }
		 else
		 {
			hospstatus = "0"; 
		 }
	} catch (Exception e) {
		hospstatus = "0";
	}
	return hospstatus;
}




/**
 * Reads only the "name" of each item in "doctor_list" into doctrname, sized doclistlen. The empty
 * catch means malformed text returns the previous docstatus.
 */
public static String docresponse(String str)
{
	try {
		 JSONObject rdata = new JSONObject(str);
		 docstatus = rdata.optString("status").toString();
		 if(docstatus.equals("1"))
		 {
				JSONArray array = rdata.getJSONArray("doctor_list");
				// doclistlen and doctrname are public and are replaced together, so their values
				// agree after any call that gets past the array lookup.
				doclistlen = array.length();
				doctrname = new String[doclistlen];
				for(int i=0;i<doclistlen;i++)
				{
					doctrname[i] =  array.getJSONObject(i).optString("name").toString();
				}
		 }
		 else
		 {
			 docstatus = "0";
		 }
	} catch (Exception e) {
		
	}
	return docstatus;
}

}
