/*
 * Robolectric test of the e-card screen opened from the main screen's send button. It checks the
 * starting background and hint, and cycling backgrounds with next and prev. Sending must write a
 * PNG and start a share chooser carrying that file. Leaving must finish the activity and block ads
 * for a minute, and reopening must reset the background and padding. The main activity is paused
 * after the test.
 */
package com.gi.talkingpinocchio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.manager.InterstitialFlagManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EcardTest {

	@After
	public void pause() {
		// Pausing stops the character listening and its sound before the next test runs.
		Launch.playing.pause();
	}

	private static int background(EditText text) {
		// The resource id that Robolectric recorded as the drawable's source.
		return shadowOf(text.getBackground()).getCreatedFromResId();
	}

	@Test
	public void writeChangeBackgroundSendAndBack() throws Exception {
		Playing playing = Launch.startPlaying();
		playing.findViewById(R.id.imageButtonSend).performClick();
		Ecard ecard = Launch.follow(playing, Ecard.class).get();
		EditText text = ecard.findViewById(R.id.editTextECard);
		assertEquals(R.drawable.ecard1, background(text));
		// Kept to show that reopening restores the first background's padding.
		int firstPadding = text.getPaddingTop();
		assertFalse(text.getHint().toString().isEmpty());
		ecard.findViewById(R.id.textButton).performClick();
		text.setText("Hola Pinocchio");

		// Backgrounds cycle with wrap-around. Next from 1 gives 2, and prev twice gives 1 then 3,
		// so prev from the first background wraps to the third.
		ecard.findViewById(R.id.buttonNext).performClick();
		assertEquals(R.drawable.ecard2, background(text));
		ecard.findViewById(R.id.buttonPrev).performClick();
		ecard.findViewById(R.id.buttonPrev).performClick();
		assertEquals(R.drawable.ecard3, background(text));
		assertEquals(Color.BLACK, text.getCurrentTextColor());

		ecard.findViewById(R.id.sendButton).performClick();
		File saved = new File(PlayingConstants.PATH_ECARD);
		byte[] header = new byte[4];
		try (FileInputStream in = new FileInputStream(saved)) {
			// A PNG signature carries the letters PNG in bytes 1 to 3, which the next line checks.
			in.read(header);
		}
		assertEquals("PNG", new String(header, 1, 3, "US-ASCII"));
		// The started activity is a chooser; the real share intent is nested in its EXTRA_INTENT.
		Intent share = shadowOf(ecard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(ecard.getString(R.string.text_share_with_friends), share.getStringExtra(Intent.EXTRA_TEXT));

		ecard.findViewById(R.id.backButton).performClick();
		assertTrue(ecard.isFinishing());
		// The interstitial shown on the way out closes them for a while.
		assertFalse(InterstitialFlagManager.canshowAds);
		// Advances the main looper's clock by one minute, enough for the ad block to lift.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(InterstitialFlagManager.canshowAds);

		// Reopened, the card starts again on the first background with that background's padding.
		playing.findViewById(R.id.imageButtonSend).performClick();
		text = (EditText) Launch.follow(playing, Ecard.class).get().findViewById(R.id.editTextECard);
		assertEquals(R.drawable.ecard1, background(text));
		assertEquals(firstPadding, text.getPaddingTop());
	}
}
