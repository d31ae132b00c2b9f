package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps), which no registry
 * serves: a support Fragment whose view is a plain map-coloured placeholder, and whose GoogleMap
 * keeps what the app adds to it.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View placeholder = new View(getActivity());
		placeholder.setBackgroundColor(0xFFB5D69C);
		return placeholder;
	}

	/**
	 * Never null here; Google Maps' can be.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
