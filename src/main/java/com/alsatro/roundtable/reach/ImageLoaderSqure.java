package com.alsatro.roundtable.reach;

import android.content.Context;

/**
 * The image loader under the name that the project adapter uses for the poster's picture.
 */
public class ImageLoaderSqure extends ImageLoader {

	public ImageLoaderSqure(Context context) {
		super(context);
	}
}
