/*
 * Feeds fixed values to an inherited splash screen. The store link is built from this app's
 * package name. The layout, icon, next activity and style come from the shared SplashConfig. The
 * splash is always enabled and visible, with no delay and 75 dp padding.
 */
package com.gi.talkingpinocchio.ci;

import com.gi.playinglibrary.markets.ci.NookDefaultSplash;

public class SplashNook extends NookDefaultSplash {
	
	@Override
	public String getStoreUrl() {
		return "http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName();
	}
	
	@Override
	public String getActivityName() {
		return ".TalkingPinocchio";
	}
	
	@Override
	public boolean isSplashEnabled() {
		return true;
	}
	
	@Override
	public boolean isSplashVisible() {
		return true;
	}
	
	@Override
	public int getLayoutId() {
		return SplashConfig.layoutId;
	}
	
	@Override
	public int getDelayMillis() {
		return 0;
	}
	
	@Override
	public String getConfigUrl() {
		return "http://static.example/Playing/Config/Pinocchio/4.0/config_pinocchio.json";
	}
	
	@Override
	public int getPaddingDp() {
		return 75;
	}

	@Override
	public Class<?> getNextActivityClass() {
		return SplashConfig.nextActivityClass;
	}

	@Override
	public Integer getIconResourceId() {
		return SplashConfig.iconResourceId;
	}

	@Override
	public int getStyleId() {
		// The style is looked up on the SplashConfig singleton using the inherited splashParams
		// field.
		return SplashConfig.getInstance().getStyleId(splashParams);
	}
}
