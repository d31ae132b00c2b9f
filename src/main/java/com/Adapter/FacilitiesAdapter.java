/*
 * Shows a list of facility names, one row per entry of the fname array passed in, with each row
 * view inflated once and reused through a ViewHolder tag.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormenex.prime.R;

public class FacilitiesAdapter extends BaseAdapter {
	 
	private String data[]=null;
	private String fname[]=null;
	private String fid[]=null;
	/**
	 * Static and shared by all instances; each constructor overwrites it.
	 */
	private static LayoutInflater inflater = null;
	Typeface font1;
	Context context;
	private Activity activity;
	
	public FacilitiesAdapter(Activity a,String[] fid,String[] fname){
		
		activity = a;
		
		this.fname=fname;
		this.fid=fid;
		
		
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public static class ViewHolder{

		public TextView facilityname;
	}

	@Override
	public int getCount() {
		// The row count comes from fname alone. fid is stored, but getView reads only fname.
		return fname.length ;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View vi=convertView;
	    System.out.println("Reached at conertview of disp adapter==");
	    ViewHolder holder;
	    if(convertView==null){
	    	System.out.println("Reached at conertview==null");
	        // Passing the parent with false gives the row the list's layout params without
	        // attaching it, because the ListView adds the row itself.
	        vi = inflater.inflate(R.layout.facilitiesadapter, parent,false);
	        holder=new ViewHolder();
	        System.out.println("Reached listview");
			
	        holder.facilityname=(TextView)vi.findViewById(R.id.textView1);
	        vi.setTag(holder);
	        
	    }
	    else 
	        holder=(ViewHolder)vi.getTag();
	    
	    
	     // Concatenating with "" turns a null entry into the text "null" instead of throwing.
	     holder.facilityname.setText((""+(fname[position])));
	  
	    return vi;
	}
	}
