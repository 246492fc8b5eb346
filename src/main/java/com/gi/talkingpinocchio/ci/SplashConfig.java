package com.gi.talkingpinocchio.ci;

import android.os.Bundle;

import com.gi.talkingpinocchio.R;
import com.gi.talkingpinocchio.Splash;

/** What the store splashes share: layout, icon, style and the activity that follows them. */
public class SplashConfig {

	public static final int layoutId = R.layout.store_splash;
	public static final Integer iconResourceId = R.drawable.app_icon_neutral;
	public static final Class<?> nextActivityClass = Splash.class;

	private static final SplashConfig instance = new SplashConfig();

	public static SplashConfig getInstance() {
		return instance;
	}

	public int getStyleId(Bundle splashParams) {
		return android.R.style.Theme_NoTitleBar_Fullscreen;
	}
}
