package com.tormenex.prime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.Adapter.ImageLoader;

import java.util.ArrayList;

/**
 * Shows one tour image large: the extras carry the whole list ("imageArray") and the tapped
 * "position".
 */
public class FullSizeImage extends Activity {
	ImageView image;
	ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullsizeimage);
		// Missing extras make getIntent().getExtras() null and throw; a missing "position" reads
		// as 0, the first image.
		Bundle bun = getIntent().getExtras();
		ArrayList<String> imageArray = bun.getStringArrayList("imageArray");
		int position = bun.getInt("position");

		image = (ImageView) findViewById(R.id.enlargedImage);
		imageLoader = new ImageLoader(getApplicationContext());
		// A position outside the list throws IndexOutOfBoundsException.
		imageLoader.DisplayImage(imageArray.get(position), this, image);
	}
}
