/*
 * Stand-in for the AdStir ad SDK's banner view. The ad service is not rebuilt here: this view only
 * shows a plain placeholder where the banner would be.
 */
package com.ad_stir;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdstirView extends TextView {
	/**
	 * This stub ignores mediaId and spotNo and shows a fixed AD label, unlike the AdStir view,
	 * which loads an ad for them.
	 */
	public AdstirView(Context context, String mediaId, int spotNo) {
		super(context);
		setText("AD");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void stop() {
	}
}
