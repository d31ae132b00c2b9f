/*
 * Shows insurance company names with their contact numbers as plain rows with no tap handling.
 * iname sets the row count, and icno must be at least as long.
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

public class _InsuranceAdapter extends BaseAdapter {

	  private String iname[]=null;
	  private String iid[]=null;
	  private String icno[]=null;
	private String data[]=null;
	Context context;
	/**
	 * Static and shared by all instances; each constructor overwrites it.
	 */
	private static LayoutInflater inflater = null;
	Typeface font1;
	private Activity activity;
	
	public _InsuranceAdapter(Activity a,String[]iid,String[] iname,String[] icno){
		
		activity = a;
		
		this.iname=iname;
		this.iid=iid;
		this.icno=icno;
		
		
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount() {
		// Example: three names give rows 0 to 2, so icno is read at those same three indexes.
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
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    View vi=convertView;
    System.out.println("Reached at conertview of disp adapter==");
    ViewHolder holder;
    if(convertView==null){
    	System.out.println("Reached at conertview==null");
        // Uses the same insuranceadapter layout as InsuranceAdapter but looks up only the two text
        // views, leaving the row's other children unbound.
        vi = inflater.inflate(R.layout.insuranceadapter, parent,false);
        holder=new ViewHolder();
        System.out.println("Reached listview");
        holder.cmpname=(TextView)vi.findViewById(R.id.tvinscompany);
        holder.cmpno=(TextView)vi.findViewById(R.id.tvContactno);
       
        vi.setTag(holder);
        
    }
    else 
        holder=(ViewHolder)vi.getTag();
    
    
     // The "" prefix shows a null name or number as the text "null" instead of throwing.
     holder.cmpname.setText((""+(iname[position])));
     holder.cmpno.setText((""+(icno[position])));
    return vi;
  }


	
}
