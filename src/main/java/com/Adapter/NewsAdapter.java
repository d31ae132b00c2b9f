/*
 * Lists news headlines and opens NewsDescription with the headline, text and image value of a
 * tapped row. Rows are inflated once and reused through a ViewHolder tag. Each bind writes the
 * position into the row layout's content description, which the click handler parses to pick the
 * array entries. The row count comes from fid, but fname, nwsdes and nwsimage are the arrays read,
 * so each must be at least fid.length long.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormenex.prime.NewsDescription;
import com.tormenex.prime.R;

public class NewsAdapter extends BaseAdapter implements OnClickListener {
	 
	private String data[]=null;
	private String fname[]=null;
	private String fid[]=null;
	private String nwsdes[]=null;
	private String nwsimage[]=null;
	
	private static LayoutInflater inflater = null;
	Typeface font1;
	Context context;
	private Activity activity;
	/**
	 * Static and shared by every instance. Nothing in this class assigns it, so getPosition
	 * returns null unless other code sets it.
	 */
	static String posClicked;
	
	public NewsAdapter(Activity a,Context context,String[] fid,String[] fname,String[] nwsdes,String[] nwsimage){
		
		activity = a;
		this.fname=fname;
		this.fid=fid;
		this.nwsdes=nwsdes;
		this.nwsimage=nwsimage;
		
		this.context = context;
		
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	

@Override
	public int getCount() {
		// Example: four ids give four rows, so fname, nwsdes and nwsimage are then indexed at 0 to
		// 3.
		return fid.length;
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
	    	
	        vi = inflater.inflate(R.layout.newsadapter, parent,false);
	        holder=new ViewHolder();
	        System.out.println("Reached listview");
	       
	        
	        holder.newsname=(TextView)vi.findViewById(R.id.textView1);
	        holder.btn=(ImageView)vi.findViewById(R.id.button1);
	        holder.item=(RelativeLayout)vi.findViewById(R.id.settings);
	        vi.setTag(holder);
	    }
	    else 
	        holder=(ViewHolder)vi.getTag();
	    
	    
	    
	       
	    // Set again on every call, so a recycled row gets a fresh listener. The position is read
	    // at tap time, not captured here.
	    holder.item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View source) {
		    		RelativeLayout item = (RelativeLayout) source;
		    		ImageView iv=(ImageView)(source.findViewById(R.id.button1));
			        iv.setBackgroundResource(R.drawable.plus2);
			        // the row index is stored in the content description
			        int pos=Integer.parseInt(item.getContentDescription().toString());
			        Intent n = new Intent(context, NewsDescription.class);
			        Bundle b1 = new Bundle();
			        // fid is not sent; only the three display strings go to NewsDescription.
			        b1.putString("NewsHead", fname[pos]);
			        b1.putString("NewsDes", nwsdes[pos]);
			        b1.putString("NewsImage", nwsimage[pos]);
			        n.putExtras(b1);
			        context.startActivity(n);
		    }
		});
	   	holder.item.setContentDescription(""+position);
	     // The appended line break adds an empty line below each headline, and the "" prefix turns
	     // a null headline into "null".
	     holder.newsname.setText((""+fname[position])+"\n");
	     
	  
	    return vi;
	}



	@Override
	public void onClick(View v) {
		
		
	}
	
	 public  static class ViewHolder{

	       
	        public TextView  newsname;
	        public RelativeLayout item;
	        public ImageView btn;
	}
	 public static String getPosition() {
	          return posClicked;
	    }



	
	
	

}
