/*
 * Backs a grid with one cell per URL in the given list. Each cell inflates image_gallery_items and
 * hands its ImageView to ImageLoader. getView reuses recycled cells through a ViewHolder kept as
 * the view's tag, so findViewById runs only when a cell is first inflated.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormenex.prime.R;

import java.util.ArrayList;

/**
 * Grid of tour images; data sets the cell count. Taps are handled by the GridView's item click.
 */
public class GridAdapter extends BaseAdapter {

	private ArrayList<String> data = new ArrayList<String>();
	/**
	 * Static, so every constructor call overwrites it and all instances share the latest inflater.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private Activity activity;

	public GridAdapter(Activity a, ArrayList<String> imageArray) {

		activity = a;
		// The caller's list is kept by reference, so getCount and getView see later changes to it.
		this.data = imageArray;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public static class ViewHolder {

		public ImageView image;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position boxed as an Integer, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.image_gallery_items, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) vi.findViewById(R.id.image);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Runs for new and recycled cells alike. With a null or blank URL, ImageLoader returns
		// early, so a recycled cell keeps the image it showed before.
		imageLoader.DisplayImage(data.get(position), activity, holder.image);

		return vi;
	}
}
