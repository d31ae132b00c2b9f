/*
 * Lists insurance companies from four parallel arrays, showing each name and contact number, and
 * opens InsuranceDetail for a tapped row. Each bind stores the row's position as text in the row
 * layout's content description. The click handler parses it back at tap time to index the arrays,
 * so it follows whatever position the recycled row was last bound to. iname sets the row count,
 * and the other three arrays must be at least as long.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormenex.prime.InsuranceDetail;
import com.tormenex.prime.R;

public class InsuranceAdapter extends BaseAdapter implements OnClickListener {

	  private String iname[]=null;
	  private String iid[]=null;
	  private String icno[]=null;
	  private String icremarks[]=null;
	private String data[]=null;
	Context context;
	private static LayoutInflater inflater = null;
	
	private Activity activity;
	
	public InsuranceAdapter(Activity a,Context context,String[]iid,String[] iname,String[] icno,String icremarks[]){
		
		activity = a;
		this.context = context;
		this.iname=iname;
		this.iid=iid;
		this.icno=icno;
		this.icremarks=icremarks;
		
		
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount() {
		return iname.length ;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

  public  static class ViewHolder{

   
    public TextView  cmpname;
    public TextView  cmpno;
    public RelativeLayout item;
    public ImageView btn;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    View vi=convertView;
    System.out.println("Reached at conertview of disp adapter==");
    ViewHolder holder;
    if(convertView==null){
    	System.out.println("Reached at conertview==null");
        vi = inflater.inflate(R.layout.insuranceadapter, parent,false);
        holder=new ViewHolder();
        System.out.println("Reached listview");
        holder.cmpname=(TextView)vi.findViewById(R.id.tvinscompany);
        holder.cmpno=(TextView)vi.findViewById(R.id.tvContactno);
        holder.item=(RelativeLayout)vi.findViewById(R.id.settings);
        holder.btn=(ImageView)vi.findViewById(R.id.button1);
        vi.setTag(holder);
        
    }
    else 
        holder=(ViewHolder)vi.getTag();
    
    // A new listener replaces the previous one on each bind. It reads the position from the
    // content description at tap time, so setting it before the description below still works.
    holder.item.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View source) {
	    		RelativeLayout item = (RelativeLayout) source;
	    		ImageView iv=(ImageView)(source.findViewById(R.id.button1));
		        // A tap swaps the row's icon to plus2 before the detail screen is launched.
		        iv.setBackgroundResource(R.drawable.plus2);
		        // the row index is stored in the content description
		        int pos=Integer.parseInt(item.getContentDescription().toString());
		        Intent n = new Intent(context, InsuranceDetail.class);
		        Bundle b1 = new Bundle();
		        // Example: a tap on the row bound at position 2 sends iid[2], iname[2],
		        // icremarks[2] and icno[2] under these four keys.
		        b1.putString("insId", iid[pos]);
		        b1.putString("insName", iname[pos]);
		        b1.putString("insDes", icremarks[pos]);
		        b1.putString("insContact", icno[pos]);
		        n.putExtras(b1);
		        context.startActivity(n);
	    }
	});
    
   	// Stored as decimal text, for example "7", so that parseInt in the listener can read it back.
   	holder.item.setContentDescription(""+position);
    
     holder.cmpname.setText(""+(iname[position]));
     holder.cmpno.setText(""+(icno[position]));
    return vi;
  }

/**
 * Rows use their own anonymous listeners; this method from the implemented interface does nothing.
 */
@Override
public void onClick(View v) {
	
}



	
}
