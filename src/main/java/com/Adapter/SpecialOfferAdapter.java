/*
 * Lists special offers by title and opens OfferDetails with the id, title, description and image
 * of a tapped row. Each bind resets the row icon to plus1, replaces the click listener and writes
 * the position into the row layout's content description. At tap time the listener parses that
 * text, switches the icon to plus2 and sends the four strings for that index. offname sets the row
 * count, and the other arrays must be at least as long.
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

import com.tormenex.prime.OfferDetails;
import com.tormenex.prime.R;

public class SpecialOfferAdapter extends BaseAdapter implements OnClickListener  {
	 
	private String data[]=null;
	private String offname[]=null;
	private String offid[]=null;
	private String offdes[]=null;
	private String offimage[]=null;
	
	private static LayoutInflater inflater = null;
	Typeface font1;
	Context context;
	private Activity activity;
	static String posClicked;
	
	/**
	 * The fname, des and image arguments become offname, offdes and offimage.
	 */
	public SpecialOfferAdapter(Activity a,Context context,String[] offid,String[] fname,String[] des,String[] image){
		
		activity = a;
		this.offname=fname;
		this.offid=offid;
		this.offdes=des;
		this.offimage=image;
		
		this.context = context;
		
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	

@Override
	public int getCount() {
		// Example: three titles give rows 0 to 2, so offid, offdes and offimage must each hold at
		// least three entries.
		return offname.length;
	}



	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View vi=convertView;
	    System.out.println("Reached at conertview of disp adapter==");
	    ViewHolder holder;
	    if(convertView==null){
	    	System.out.println("Reached at conertview==null");
	    	
	        vi = inflater.inflate(R.layout.specialofferadapter, parent,false);
	        holder=new ViewHolder();
	        System.out.println("Reached listview");
	        
	       
	        
	        holder.offrname=(TextView)vi.findViewById(R.id.offername);
	        holder.item=(RelativeLayout)vi.findViewById(R.id.settings);
	        holder.btn=(ImageView)vi.findViewById(R.id.button1);
	        vi.setTag(holder);
	    }
	    else 
	        holder=(ViewHolder)vi.getTag();
	    // A recycled row may carry the tapped look of another offer.
	    holder.btn.setBackgroundResource(R.drawable.plus1);
	    
	    
	    
	       
	    // The position is not captured in the listener. It comes from the content description set
	    // below, so the last bind of a recycled row decides which offer opens.
	    holder.item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View source) {
		    		RelativeLayout item = (RelativeLayout) source;
		    		ImageView iv=(ImageView)(source.findViewById(R.id.button1));
			        iv.setBackgroundResource(R.drawable.plus2);
			        // the row index is stored in the content description
			        int pos=Integer.parseInt(item.getContentDescription().toString());
			       
			        
			        Intent n = new Intent(context, OfferDetails.class);
			        Bundle b1 = new Bundle();
			        // Example: for the row bound at 3, a tap sends offid[3], offname[3], offdes[3]
			        // and offimage[3] under these keys.
			        b1.putString("OfferId", offid[pos]);
			        System.out.println("offername=="+offname[pos]);
			        b1.putString("OfferTitle", offname[pos]);
			        b1.putString("OfferDes", offdes[pos]);
			        b1.putString("OfferImg", offimage[pos]);
			        
			        n.putExtras(b1);
			        context.startActivity(n);
		    }
		});
		
		
	   	// Written as decimal text so that parseInt in the listener can read it back.
	   	holder.item.setContentDescription(""+position);
	     holder.offrname.setText((""+(offname[position])));
	     
	
	    return vi;
	}
	
	 public  static class ViewHolder{

	       
	        public TextView  offrname;
	        public RelativeLayout item;
	        public ImageView btn;
	}
	 /**
	  * Returns the class-wide posClicked, which this class never assigns.
	  */
	 public static String getPosition() {
	          return posClicked;
	    }



	/**
	 * Rows use anonymous listeners; this interface method is empty.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	
	

}
