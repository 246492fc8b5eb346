/*
 * Each activity is built from the intent its predecessor started and gets up to 60 steps of 50 ms
 * looper time, each after a 20 ms real sleep, to finish on its own; one that stays is shot again
 * and paused. The walk stops at the first activity that starts nothing.
 */
package com.gi.talkingpinocchio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as a user would make it: launches the launcher activity, follows each activity
 * that it opens, and saves a screenshot of each screen under target/screens.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.gi.talkingpinocchio");
		// The file name joins screen and the class name, so the second shot of a screen overwrites
		// the first.
		for (int screen = 1; intent != null; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			Activity activity = controller.get();
			System.out.println("Started " + type.getSimpleName());
			screenshot(activity, screen);
			// At most 3 s of looper time (60 × 50 ms) and about 1.2 s of sleep per screen.
			for (int step = 0; step < 60 && !activity.isFinishing(); step++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
			if (!activity.isFinishing()) {
				screenshot(activity, screen);
				controller.pause();
			}
			// Read after the wait so activities opened by delayed tasks count too; null ends the
			// loop.
			intent = shadowOf(activity).getNextStartedActivity();
			System.out.println(type.getSimpleName() + (intent == null ? " stays on screen" : " opened " + intent.getComponent().getClassName()));
		}
	}

	private static void screenshot(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException for a zero width or height, so the window
		// must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot " + file);
	}
}
