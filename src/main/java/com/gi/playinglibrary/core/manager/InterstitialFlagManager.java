package com.gi.playinglibrary.core.manager;

import android.os.Handler;
import android.os.Looper;

public class InterstitialFlagManager {

	private static final long INTERVAL_MILLIS = 60000;

	public static boolean canshowAds = true;

	/** Closes canshowAds for INTERVAL_MILLIS after an interstitial has been shown. */
	public static void AdInterstitialShowed() {
		canshowAds = false;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				canshowAds = true;
			}
		}, INTERVAL_MILLIS);
	}
}
