// Stand-in for the ad service's banner manager: shows no ad, only keeps the banner's place when ads are on.
package com.gi.adslibrary;

import android.app.Activity;
import android.view.View;

public class AdsManager {

	private static final AdsManager instance = new AdsManager();

	public static AdsManager shareAdsManager() {
		return instance;
	}

	public void configAds(Activity activity, View container, boolean enabled) {
		container.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
}
