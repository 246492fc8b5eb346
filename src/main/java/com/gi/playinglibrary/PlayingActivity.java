/*
 * Base activity for the main screen. onCreate sets the main layout and has the subclass prepare
 * splash parameters and wire the buttons. It then asks the subclass for the character view,
 * starting on the "Starting" animation, and adds it to the character frame. The character listens
 * only between onResume and onPause, and its sound is stopped on each pause. Store URLs, the
 * premium image and the extras passed to child activities all come from abstract getters that a
 * concrete app supplies. Back is routed through showExitCollectionBanner, whose callback finishes
 * the activity.
 */
package com.gi.playinglibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gi.playinglibrary.core.views.BasicView;
import com.gi.playinglibrary.extras.promo.PromoBannerDialog;

/** The main screen: the character, the mode buttons, the piano and the number buttons. */
public abstract class PlayingActivity extends Activity {

	/**
	 * Frame rate cap passed to initCharacter.
	 */
	private static final int MAX_FPS = 15;
	/**
	 * Length of the curtain fade. The same value delays the hiding of the curtain, so it vanishes
	 * when the fade ends.
	 */
	private static final int CURTAIN_MILLIS = 500;

	protected BasicView character;
	/** UI mode, 0 while loading. */
	protected int lastUIMode;
	protected View friendCollectionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUIElements, because its findViewById calls would
		// return null on an empty activity.
		setContentView(R.layout.main);
		initSplashParams();
		initUIElements();
		// The character is built last, after the subclass hooks. The true argument is passed as
		// the optimizeImages flag.
		character = initCharacter("Starting", MAX_FPS, true, getDirectoryName());
		((FrameLayout) findViewById(R.id.layoutCharacter)).addView(character);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with stopListening in onPause, so the character only listens while the activity
		// is in the foreground.
		character.startListening();
	}

	@Override
	protected void onPause() {
		super.onPause();
		character.stopListening();
		// Sound is stopped as well as listening, so nothing keeps playing while the screen is
		// hidden.
		character.getSoundManager().stop();
	}

	protected void initUIElements() {
		friendCollectionButton = findViewById(R.id.friendCollectionButton);
		friendCollectionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openUrl(getMarketUrl());
			}
		});
		ImageView purchase = findViewById(R.id.imageButtonCompra);
		// The Integer is unboxed here, so a null resource id throws NullPointerException.
		purchase.setImageResource(getResIdImagePremium());
		purchase.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openUrl(getMarketUrlPremium());
			}
		});
	}

	private void openUrl(String url) {
		// Opens the URL in whatever app handles ACTION_VIEW for it. If no app can handle it,
		// startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Shows the mode buttons, hidden while the character loads. */
	public void showButtonsLoading() {
		findViewById(R.id.layoutButtons).setVisibility(View.VISIBLE);
	}

	/** After a pause the screen comes back in record mode, with nothing playing. */
	protected void initializeParams() {
		// Mode 0 means the character is still loading, so resetUI only runs once a mode has been
		// set.
		if (lastUIMode != 0) {
			resetUI();
		}
	}

	/** The short curtain over a change of mode. */
	public void mostrarCortinilla() {
		final View curtain = findViewById(R.id.cortinilla);
		curtain.setVisibility(View.VISIBLE);
		// Fades from fully opaque to transparent over CURTAIN_MILLIS.
		AlphaAnimation fade = new AlphaAnimation(1, 0);
		fade.setDuration(CURTAIN_MILLIS);
		curtain.startAnimation(fade);
		// Without fillAfter the view would draw opaque again after the fade, so it is cleared and
		// set to GONE once the same 500 ms have passed.
		curtain.postDelayed(new Runnable() {
			public void run() {
				curtain.clearAnimation();
				curtain.setVisibility(View.GONE);
			}
		}, CURTAIN_MILLIS);
	}

	/**
	 * Returns true only when there is an active network and it reports itself connected. With no
	 * active network the info is null and the result is false.
	 */
	public static boolean thereIsConnection(Activity activity) {
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public int getUIMode() {
		return lastUIMode;
	}

	/** The "playing_extras" handed to the activities that this one opens. */
	public Bundle getPlayingExtras() {
		Bundle extras = new Bundle();
		// Child activities read these two keys from the bundle they receive under
		// "playing_extras".
		extras.putBoolean("Ads_enabled", getAdsEnabled());
		extras.putBoolean("Market_reference_enabled", getMarketReferencesEnabled());
		return extras;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		showExitCollectionBanner(new PromoBannerDialog.AfterBanner() {
			public void afterBanner() {
				finish();
			}
		});
		// Returning true consumes back, so the activity closes only through the banner callback.
		return true;
	}

	public void showExitCollectionBanner(PromoBannerDialog.AfterBanner after) {
		// By default no banner is shown and the callback runs at once. A subclass can override
		// this to show one first.
		after.afterBanner();
	}

	public abstract void changeUI(int UIMode);

	protected abstract void resetUI();

	protected abstract void initSplashParams();

	/**
	 * Gets the first animation's name, the frame rate cap, whether to optimize images and the
	 * asset directory from getDirectoryName.
	 */
	protected abstract BasicView initCharacter(String firstAnimationName, int maxFps, boolean optimizeImages,
			String directoryName);

	protected abstract String getDirectoryName();

	protected abstract boolean showPurchaseButton();

	protected abstract String getMarketUrl();

	protected abstract String getMarketUrlPremium();

	protected abstract boolean getPushEnabled();

	protected abstract boolean hasCompressedFiles();

	protected abstract boolean hasExpansionApk();

	protected abstract boolean hasWakeLockEnabled();

	protected abstract Integer getMinAutoRecordAmplitude();

	protected abstract String getWebTabUrl();

	protected abstract Integer getDefaultDataFcID();

	protected abstract boolean hasTapTapKidTab();

	protected abstract boolean hasTalkingToysTab();

	protected abstract boolean getMarketReferencesEnabled();

	protected abstract boolean getAdsEnabled();

	protected abstract Integer getResIdImagePremium();

	protected abstract PlayingBaseSplash.Store getStore();
}
