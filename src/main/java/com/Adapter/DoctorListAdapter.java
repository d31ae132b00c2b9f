/*
 * Binds doctor rows in a list from parallel string arrays given to the constructor, reading each
 * array at the same index for a row. doctornameArr sets the row count. Two flags chosen at
 * construction decide whether the department and address lines are filled or hidden, and an empty
 * image array gives every row a built-in icon instead of a loaded picture. getView inflates a row
 * once and caches its child views in a ViewHolder tag, so reuse only rebinds text, visibility and
 * image.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormenex.prime.Model;
import com.tormenex.prime.R;

public class DoctorListAdapter extends BaseAdapter {
	 /**
	  * Every array is indexed by list position and must be at least as long as doctornameArr,
	  * except that doctorImgArr may be empty.
	  */
	 private String[] doctoridArr=null;
	    private String[] doctornameArr=null;
	    private String[] doctorspecArr=null;
	    private String[] doctoraddrArr=null;
	    private String[] doctorImgArr=null;
	    private String[] doctorClinicArr=null;
	    private String[] doctorDepArr=null;
	    
	    /**
	     * Both flags are compared with "Y" on every getView call, so neither may be null. Any
	     * other value hides the matching line.
	     */
	    private String addressfield=null;
	    private String depfield=null;
	    /**
	     * Static, so all instances share one inflater, and each constructor replaces it with one
	     * from its own activity.
	     */
	    private static LayoutInflater inflater=null;
	    Model model;
	    public ImageLoader imageLoader;
	    public ImageLoader imageLoader2;
	    private Activity activity;
	    
	    public DoctorListAdapter(Activity a, String[] drid,String[] dn,String[] ds,String[] da,String[] dimg,String[] dclinc,String addressfield,String[] dep,String depflag) {
	        activity = a;
	        doctoridArr = drid;
	        doctornameArr = dn;
	        doctorspecArr = ds;
	        doctoraddrArr = da;
	        doctorImgArr = dimg;
	         doctorClinicArr = dclinc;
	         this.addressfield =addressfield;
	         doctorDepArr = dep;
	         depfield = depflag;
	        
	        
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        imageLoader=new ImageLoader(activity.getApplicationContext());
	    }

	    /**
	     * Example: five names give five rows, positions 0 to 4, so each array that is read must
	     * then hold at least five entries.
	     */
	    public int getCount() {
	        return doctornameArr.length;
	    }

	    @Override
	    public Object getItem(int position) {
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(final int position, View convertView, ViewGroup parent) {
	        View vi=convertView;
	        ViewHolder holder;
	        // A null convertView means no row can be reused, so one is inflated and its views are
	        // looked up once. The holder stored as the tag skips findViewById on later reuse.
	        if(convertView==null)
	        {
	        vi = inflater.inflate(R.layout.listview_item, null);
	        holder=new ViewHolder();
	        
	        holder.text=(TextView)vi.findViewById(R.id.textView1);
	        holder.image=(ImageView)vi.findViewById(R.id.docImg);
	        holder.text2=(TextView)vi.findViewById(R.id.textView2);
	        holder.text3=(TextView)vi.findViewById(R.id.textView3);
	        holder.text4=(TextView)vi.findViewById(R.id.tvclinic);
	        holder.text5=(TextView)vi.findViewById(R.id.tvdepartment);
	        vi.setTag(holder);
	        }
	        else 
	            holder=(ViewHolder)vi.getTag();
	        
	         holder.text.setText(doctornameArr[position]);
	         holder.text2.setText(doctorClinicArr[position]);
	         // The department is read only when depfield is "Y". Otherwise doctorDepArr is never
	         // indexed.
	         if(depfield.equals("Y"))
	         {
	        	 System.out.println("reached.. dep");
	         holder.text5.setText(doctorDepArr[position]);
	         }
	         else
	         {
	        	 System.out.println("reached.. dep else");
	        	 // View.INVISIBLE keeps the row height. Nothing here sets the view
	        	 // back to visible, so the flag is meant to stay the same for the adapter's whole
	        	 // life.
	        	 holder.text5.setVisibility(View.INVISIBLE);
	         }
	         
	         // With any value but "Y", the address line is set GONE, which frees its space, and
	         // doctoraddrArr is never read.
	         if(addressfield.equals("Y"))
	         {
	        	 System.out.println("reached..");
	         holder.text3.setText(doctoraddrArr[position]);
	         }
	         else
	        	 holder.text3.setVisibility(View.GONE);
	         
	         // doctorspecArr fills tvclinic, while doctorClinicArr fills textView2.
	         holder.text4.setText(doctorspecArr[position]);
	         // The check is on the array's length, not on each entry. A non-empty array must cover
	         // every position, and an empty one gives every row the ic_launcher1 icon.
	         if(doctorImgArr.length>0)
	         {
	        	 System.out.println("image values of array=="+doctorImgArr[position]);
	         // The tag holds the URL this view is now meant to show. It is set before DisplayImage
	         // is handed the URL, the activity and the view.
	         holder.image.setTag(doctorImgArr[position]);
	         imageLoader.DisplayImage(doctorImgArr[position], activity, holder.image);
	         }
	         else
	         {
	        	 holder.image.setImageResource(R.drawable.ic_launcher1);
	         }
	        
	         return vi;
	    }
	    public static class ViewHolder{

	    	 public TextView  text;
	    	 public TextView  text2,text3,text4,text5;
	    	 public ImageView image;
	   }
}
