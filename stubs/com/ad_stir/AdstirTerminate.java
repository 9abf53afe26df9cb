/*
 * Stand-in for the AdStir ad SDK's shutdown call. The ad service is not rebuilt here, so there is
 * nothing to shut down.
 */
package com.ad_stir;

import android.content.Context;

public class AdstirTerminate {
	public AdstirTerminate(Context context) {
	}
}
