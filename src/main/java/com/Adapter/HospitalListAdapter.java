/*
 * Binds four parallel string arrays to hospitallistitem rows. The row count comes from name, and
 * the same position indexes country, state and distance, so each of those must be at least as long
 * as name. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormenex.prime.R;

/**
 * List of medical centres or pharmacies: name, state, country and distance; the row count comes
 * from name.
 */
public class HospitalListAdapter extends BaseAdapter {

	private String name[] = null;
	private String country[] = null;
	private String state[] = null;
	private String distance[] = null;
	private static LayoutInflater inflater = null;
	private Activity activity;

	public HospitalListAdapter(Activity a, String[] name, String[] country, String[] state, String[] distance) {

		activity = a;
		this.name = name;
		this.country = country;
		this.state = state;
		this.distance = distance;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static class ViewHolder {

		public TextView name, country, state, distance;
	}

	@Override
	public int getCount() {
		// A null name array throws here, since the field is read without a check.
		return name.length;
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
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.hospitallistitem, parent, false);
			holder = new ViewHolder();
			// Ids map to columns as textView1 name, textView2 country, textView3 state and
			// textView4 distance.
			holder.name = (TextView) vi.findViewById(R.id.textView1);
			holder.distance = (TextView) vi.findViewById(R.id.textView4);
			holder.state = (TextView) vi.findViewById(R.id.textView3);
			holder.country = (TextView) vi.findViewById(R.id.textView2);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// String concatenation turns a null entry into the text "null" rather than throwing.
		holder.name.setText("" + name[position]);
		holder.state.setText("" + state[position]);
		holder.country.setText("" + country[position]);
		// The distance is in km; it is empty when the search had no location.
		String dis = distance[position];
		// For example, "3.2" shows as "3.2 km", while null or "" leaves the field blank.
		holder.distance.setText(dis == null || dis.equals("") ? "" : dis + " km");

		return vi;
	}
}
