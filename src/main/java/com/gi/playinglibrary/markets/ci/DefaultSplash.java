/*
 * Base for a store splash. It reads the intent extras, applies the subclass theme, and then either
 * forwards at once or shows its layout. When the splash is visible it also shows a padded icon,
 * and it opens getNextActivityClass after getDelayMillis. Both paths end in finish, so back never
 * returns to the splash.
 */
package com.gi.playinglibrary.markets.ci;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.gi.playinglibrary.R;

/**
 * A store's splash: shows its icon on its layout for a while, then opens the next activity.
 */
public abstract class DefaultSplash extends Activity {

	/** The intent's extras, from which the style is chosen. */
	protected Bundle splashParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		splashParams = getIntent().getExtras();
		// The extras are read before this line so getStyleId can use them. setTheme must precede
		// super.onCreate for the theme to reach the window.
		setTheme(getStyleId());
		super.onCreate(savedInstanceState);
		if (!isSplashEnabled()) {
			// With the splash disabled, no layout is set and the next activity opens immediately.
			openNext();
			return;
		}
		setContentView(getLayoutId());
		if (isSplashVisible()) {
			ImageView icon = findViewById(R.id.splashIcon);
			// Converts dp to pixels and truncates: 75 dp at density 1.5 gives 112 px.
			int padding = (int) (getPaddingDp() * getResources().getDisplayMetrics().density);
			icon.setPadding(padding, padding, padding, padding);
			icon.setImageResource(getIconResourceId());
		}
		// Posted on the decor view, so the delayed openNext runs on the main thread.
		getWindow().getDecorView().postDelayed(new Runnable() {
			public void run() {
				openNext();
			}
		}, getDelayMillis());
	}

	private void openNext() {
		startActivity(new Intent(this, getNextActivityClass()));
		finish();
	}

	public abstract String getStoreUrl();

	public abstract String getActivityName();

	public abstract boolean isSplashEnabled();

	public abstract boolean isSplashVisible();

	public abstract int getLayoutId();

	public abstract int getDelayMillis();

	public abstract String getConfigUrl();

	public abstract int getPaddingDp();

	public abstract Class<?> getNextActivityClass();

	public abstract Integer getIconResourceId();

	public abstract int getStyleId();
}
