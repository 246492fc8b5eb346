package com.gi.talkingpinocchio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gi.playinglibrary.core.views.BasicView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as a user would and follows it from screen to screen. */
class Launch {

	/** The last Playing started; tests pause it when they end, so that it stops listening. */
	static ActivityController<Playing> playing;

	/** Runs the app's threads and clock until condition holds. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The activity that from opened, started as Android would. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static Activity launchSplash() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.gi.talkingpinocchio");
		return Robolectric.buildActivity(Splash.class, launcher).setup().get();
	}

	/** The Playing that splash opens once it has unpacked the character's files. */
	static Playing playingFrom(Activity splash) throws InterruptedException {
		waitUntil(splash::isFinishing);
		// View animations stay on their real clock instead of being run through at once.
		ShadowView.setUseRealViewAnimations(true);
		playing = follow(splash, Playing.class);
		return playing.get();
	}

	/** From the launcher to Playing with its character loaded and its buttons shown. */
	static Playing startPlaying() throws InterruptedException {
		final Playing activity = playingFrom(launchSplash());
		waitUntil(() -> activity.findViewById(R.id.layoutButtons).getVisibility() == View.VISIBLE);
		return activity;
	}

	static BasicView character(Playing activity) {
		return (BasicView) ((ViewGroup) activity.findViewById(R.id.layoutCharacter)).getChildAt(0);
	}

	static Object field(Class<?> type, String name, Object object) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static String animation(Playing activity) {
		return (String) field(BasicView.class, "currentAnimation", character(activity));
	}

	static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
