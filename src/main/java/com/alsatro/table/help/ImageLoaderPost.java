package com.alsatro.table.help;

import android.content.Context;

import com.alsatro.roundtable.reach.ImageLoader;

/**
 * The image loader under the name that the shout and project adapters use.
 */
public class ImageLoaderPost extends ImageLoader {

	public ImageLoaderPost(Context context) {
		super(context);
	}
}
