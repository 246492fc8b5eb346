// Stand-in for the ad service's binding: no ad network is reached; it only logs what the app asks.
package com.gi.adslibrary;

import android.app.Activity;
import android.util.Log;

public class AdsLibBinding {

	public static void loadAdsConfig(Activity activity) {
		Log.d("AdsLibBinding", "loadAdsConfig");
	}

	public static void showCachedInterstitial(Activity activity) {
		Log.d("AdsLibBinding", "showCachedInterstitial");
	}

	public static void cacheInterstitial(Activity activity) {
		Log.d("AdsLibBinding", "cacheInterstitial");
	}
}
