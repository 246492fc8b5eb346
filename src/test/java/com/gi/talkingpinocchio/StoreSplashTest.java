/*
 * Builds each store splash through its full lifecycle and checks its icon, its icon padding, and
 * that the store URL's p parameter is the package name. It then waits for the splash to finish and
 * follows it into the app's Splash and on to Playing until the mode buttons show.
 */
package com.gi.talkingpinocchio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.gi.playinglibrary.markets.ci.DefaultSplash;
import com.gi.talkingpinocchio.ci.SplashNook;
import com.gi.talkingpinocchio.ci.SplashSamsung;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreSplashTest {

	@After
	public void pause() {
		Launch.playing.pause();
	}

	private static void showsIconThenOpensSplash(Class<? extends Activity> type) throws InterruptedException {
		Activity store = Robolectric.buildActivity(type).setup().get();
		ImageView icon = store.findViewById(R.id.splashIcon);
		assertEquals(R.drawable.app_icon_neutral, Launch.imageOf(icon));
		// 75 dp converted and truncated, the same way DefaultSplash computes the padding.
		assertEquals((int) (75 * store.getResources().getDisplayMetrics().density), icon.getPaddingTop());
		assertEquals(store.getPackageName(), Uri.parse(((DefaultSplash) store).getStoreUrl()).getQueryParameter("p"));
		// The store splash finishes after its delay and opens Splash as its next activity.
		Launch.waitUntil(store::isFinishing);
		final Playing playing = Launch.playingFrom(Launch.follow(store, Splash.class).get());
		Launch.waitUntil(() -> playing.findViewById(R.id.layoutButtons).getVisibility() == View.VISIBLE);
	}

	@Test
	public void nookSplashLeadsToPlaying() throws InterruptedException {
		showsIconThenOpensSplash(SplashNook.class);
	}

	@Test
	public void samsungSplashLeadsToPlaying() throws InterruptedException {
		showsIconThenOpensSplash(SplashSamsung.class);
	}
}
