/*
 * Configures the base splash screen. Before the base onCreate it loads the ad settings and, when
 * push is enabled, registers C2DMConfigPinocchio. The other overrides give the config address,
 * compressed asset and plist resources, the data directory, and Playing as the activity opened
 * next.
 */
package com.gi.talkingpinocchio;

import android.os.Bundle;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.playinglibrary.PlayingBaseSplash;

public class Splash extends PlayingBaseSplash {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the ad settings and push registration are in place before
		// the base splash starts its own work.
		AdsLibBinding.loadAdsConfig(this);
		if (getPushEnabled()) new C2DMConfigPinocchio().register(this);
		super.onCreate(savedInstanceState);
	}

    @Override
    protected String getUrlConfigTalking() {
        return "http://config.example/Playing/Config/Pinocchio/4.0/config_pinocchio.json";
    }

    @Override
    protected String getMarketUrl() {
        return "https://play.google.com/store/apps/details?id=com.gi.talkingpinocchio";
    }

    @Override
    protected boolean isVideoSplashEnabled() {
        return true;
    }

    @Override
    protected boolean getPushEnabled() {
        return true;
    }

    @Override
    protected boolean hasCompressedFiles() {
        return true;
    }

    @Override
    protected boolean hasExpansionApk() {
        return false;
    }

    @Override
    protected String getDirectoryName() {
        // Matches the directory name in Playing.getDirectoryName, so both screens use the same
        // data folder.
        return ".TalkingPinocchio";
    }

	@Override
	protected Integer getExtensionApkVersionCode() {
		return BuildConfig.EXPANSION_FILE_VERSION;
	}

    @Override
    protected int getSplashImageResId() {
        return R.drawable.splash;
    }

    @Override
    protected int get7ZipFileRawResId() {
        return R.raw.maincomgitalkingpinocchio;
    }

    @Override
    protected Integer getPlistResId() {
        return R.raw.plist;
    }

    @Override
    protected Class<?> getTalkingMainActivity() {
        return Playing.class;
    }
}
