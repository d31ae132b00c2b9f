/*
 * Collects a line's points in call order; each setter returns this for chaining.
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' PolylineOptions (com.google.android.gms.maps.model): a line's points, width and colour. */
public final class PolylineOptions {

	private final List<LatLng> points = new ArrayList<LatLng>();
	private float width = 10;
	private int color = Color.BLACK;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}
}
