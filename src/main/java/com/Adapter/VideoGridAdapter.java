/*
 * Binds a grid of video cells from three parallel lists. Each bind sets the cell's caption, hands
 * the thumbnail URL to ImageLoader and records the position in the cell layout's content
 * description. The click handler parses that position back, checks the matching video entry with
 * URLUtil.isValidUrl, and only then sends a view intent for it.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormenex.prime.R;

import java.util.ArrayList;

/**
 * Grid of video thumbnails. A tap opens the video URL in any app that handles ACTION_VIEW. data
 * sets the cell count, and videos and name must match it.
 */
public class VideoGridAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * These initial empty lists are replaced by the constructor's lists. Those are kept by
	 * reference, so later changes to them are seen by later binds.
	 */
	private ArrayList<String> data=new ArrayList<String>();
	private ArrayList<String> videos=new ArrayList<String>();
	private ArrayList<String> name=new ArrayList<String>();
	
	
	
	Context context;
	/**
	 * Static and shared by every instance; each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader; 
	private Activity activity;
	
	public VideoGridAdapter(Activity a,Context context,ArrayList<String> imageArray,ArrayList<String> video,ArrayList<String> videoname){
		
		activity = a;
		this.data=imageArray;
		this.videos=video;
		this.name=videoname;
		this.context=context;
		System.out.println("Reachedddd grid adapter");
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());

	}
	

	@Override
	public int getCount() {
		// Example: six thumbnail URLs give six cells, so videos and name are then read at 0 to 5.
		return data.size ();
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

   
    public ImageView grid;
    public RelativeLayout item;
    public TextView text;
    
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    View vi=convertView;
    
    
    ViewHolder holder;
    
  
    if(convertView==null){
    	
        // Inflated with a null root, so the cell does not take layout params from the grid at
        // inflation.
        vi = inflater.inflate(R.layout.videoadapter, null);
        holder=new ViewHolder();
        
        holder.grid=(ImageView)vi.findViewById(R.id.image);
       
        holder.item=(RelativeLayout)vi.findViewById(R.id.layout01);
        holder.text=(TextView)vi.findViewById(R.id.videoname);
        vi.setTag(holder);
        
    }
   
    else 
        holder=(ViewHolder)vi.getTag();
    

	holder.item.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View source) {
			
			ImageView view=(ImageView)source.findViewById(R.id.image);
			RelativeLayout item = (RelativeLayout) source;
			// the row index is stored in the content description
	        int pos=Integer.parseInt(item.getContentDescription().toString());
	        // When the URL is invalid, the tap does nothing and no message is shown.
	        boolean validUrl=URLUtil.isValidUrl(videos.get(pos).toString());
	        if(validUrl)
	         {
	          Uri uri=Uri.parse(videos.get(pos).toString());
	          Intent intent=new Intent(Intent.ACTION_VIEW,uri);
	          context.startActivity(intent);   
	         }
	  }
	});
	holder.item.setContentDescription(""+position);
	  holder.text.setText((name.get(position).toString()));
	  // The tag holds the thumbnail URL this view is now meant to display.
	  holder.grid.setTag(data.get(position).toString());
      imageLoader.DisplayImage(data.get(position).toString(), activity, holder.grid);
      // The image view's id becomes the cell position, for example 5 for the sixth cell, replacing
      // its layout id.
      holder.grid.setId(position);
     
	   return vi;
	}

@Override
public void onClick(View v) {
	
}



	
}
