package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView through Picasso. A null or empty URL leaves the view's
 * placeholder as it is.
 */
public class ImageLoader {

	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		if (url == null || url.trim().length() == 0)
			return;
		// Picasso loads off the main thread, and a new request for the same view replaces a
		// pending one.
		Picasso.with(context).load(url).into(imageView);
	}
}
