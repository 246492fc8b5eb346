/*
 * Robolectric tests of the main Playing screen, driven by touches, clicks, a key event, a fake
 * microphone and shadowed audio. They cover startup animations and record mode, the chest gift,
 * and pause and resume. They also cover voice playback, flute mode with piano keys and songs, and
 * the buttons that open other screens. Launch helpers start and follow activities and poll with
 * waitUntil, and each test pauses the main activity afterwards. Unpacked assets are checked in the
 * hidden app folder on external storage.
 */
package com.gi.talkingpinocchio;

import static com.gi.talkingpinocchio.Launch.animation;
import static com.gi.talkingpinocchio.Launch.character;
import static com.gi.talkingpinocchio.Launch.imageOf;
import static com.gi.talkingpinocchio.Launch.startPlaying;
import static com.gi.talkingpinocchio.Launch.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

	private static File file(String name) {
		// Location of an unpacked asset, such as a frame image or a key sound.
		return new File(Environment.getExternalStorageDirectory(), ".TalkingPinocchio/" + name);
	}

	@After
	public void pause() {
		Launch.playing.pause();
	}

	@Test
	public void startPlaysStartingThenIdleInRecordMode() throws Exception {
		final Playing playing = Launch.playingFrom(Launch.launchSplash());
		final List<String> seen = new ArrayList<String>();
		// Records each animation name once per run, skipping repeats of the last, until the mode
		// buttons show. Starting, Starting, Idle is kept as [Starting, Idle].
		waitUntil(() -> {
			String name = animation(playing);
			if (name != null && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(name))) seen.add(name);
			return playing.findViewById(R.id.layoutButtons).getVisibility() == View.VISIBLE;
		});
		assertEquals(Arrays.asList("Starting", "Idle"), seen);
		assertTrue(character(playing).getDrawable() instanceof BitmapDrawable);
		assertEquals(R.drawable.btn_grabar_on, imageOf(playing.findViewById(R.id.imageButtonGrabar)));
		// A later start finds the files unpacked and leaves them as they are.
		File frame = file("st_0.png");
		// One unpacked frame is deleted, then the splash is launched again. Because the frame
		// stays missing, the second start did not unpack the files again.
		assertTrue(frame.delete());
		waitUntil(Launch.launchSplash()::isFinishing);
		assertFalse(frame.exists());
	}

	private static void touch(View view, float x, float y) {
		// x and y are fractions of the view's size: 0.5, 0.1 on a 400×600 view touches (200, 60).
		// Only ACTION_DOWN is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
				x * view.getWidth(), y * view.getHeight(), 0));
	}

	@Test
	public void chestShowsGiftAndTappingItShowsAnother() throws Exception {
		Playing playing = startPlaying();
		BasicView character = character(playing);
		ImageView gift = playing.findViewById(R.id.imgJuguete);
		// A touch near the top leaves the character idle, while the lower touch on the chest
		// starts saca_juguete.
		touch(character, 0.5f, 0.1f);
		assertEquals("Idle", animation(playing));
		touch(character, 0.5f, 0.7f);
		assertEquals("saca_juguete", animation(playing));
		waitUntil(() -> gift.getVisibility() == View.VISIBLE);
		int first = imageOf(gift);
		// Tapping the gift swaps its image, then enseña_juguete plays with the gift shown until it
		// hides again.
		gift.performClick();
		waitUntil(() -> imageOf(gift) != first);
		waitUntil(() -> animation(playing).equals("enseña_juguete"));
		assertEquals(View.VISIBLE, gift.getVisibility());
		waitUntil(() -> gift.getVisibility() == View.GONE);
	}

	@Test
	public void pauseAndResumeComesBackInRecordMode() throws Exception {
		Playing playing = startPlaying();
		playing.findViewById(R.id.imageButtonFlauta).performClick();
		// Pausing while in flute mode must bring the screen back in record mode with the piano
		// hidden.
		Launch.playing.pause().resume();
		assertEquals(R.drawable.btn_grabar_on, imageOf(playing.findViewById(R.id.imageButtonGrabar)));
		assertEquals(R.drawable.btn_music_off, imageOf(playing.findViewById(R.id.imageButtonFlauta)));
		waitUntil(() -> playing.findViewById(R.id.layoutPiano).getVisibility() == View.GONE);
	}

	/**
	 * Shared with the fake microphone, which is called off the test thread. loudReads counts the
	 * reads still at level and keeps going negative during silence.
	 */
	private final AtomicInteger loudReads = new AtomicInteger();
	private volatile short level;

	@Test
	public void loudSoundIsPlayedBackHigherWhileTalkingAndNothingElseIsRecorded() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Each read takes one count. The first three return level, and later reads return
				// silence while the count falls below zero.
				short sample = loudReads.getAndDecrement() > 0 ? level : 0;
				// Writes 16-bit little-endian samples: 30000 is 0x7530, stored as 0x30 then 0x75.
				// The i + 1 bound keeps an odd trailing byte unwritten.
				for (int i = offset; i + 1 < offset + size; i += 2) {
					data[i] = (byte) sample;
					data[i + 1] = (byte) (sample >> 8);
				}
				return size;
			}
		});
		final Playing playing = startPlaying();
		final List<String> playedBack = new CopyOnWriteArrayList<String>();
		// Logs each played-back buffer as its sample rate plus the animation running at that
		// moment.
		ShadowAudioTrack.addAudioDataListener((track, data, format) ->
				playedBack.add(format.getSampleRate() + " " + animation(playing)));
		speak(30000);
		waitUntil(() -> !playedBack.isEmpty());
		// The first playback must use the higher rate and happen during the talking animation.
		assertEquals("33075 habla", playedBack.get(0));
		// The quieter sound and then flute mode must trigger no playback, so the count stays at
		// the one from the first sound.
		speak(10000);
		playing.findViewById(R.id.imageButtonFlauta).performClick();
		speak(30000);
		assertEquals(1, playedBack.size());
	}

	/** Three buffers at level, then quiet, read to the end. */
	private void speak(int level) throws InterruptedException {
		// Three buffers at level, then waits until more than fifty silent reads have followed, so
		// the recorder sees the sound end.
		this.level = (short) level;
		loudReads.set(3);
		waitUntil(() -> loudReads.get() < -50);
		waitUntil(() -> true);
	}

	private static int keysPlayed(SoundPool pool, int key) {
		// Counts SoundPool plays of one key's wav file, keyed by its path.
		return shadowOf(pool).getPathPlaybacks(file("key" + key + ".wav").getPath()).size();
	}

	private static int keysPlayed(SoundPool pool) {
		int played = 0;
		// Keys 1 through 13 summed, for checking that nothing plays at all.
		for (int key = 1; key <= 13; key++) played += keysPlayed(pool, key);
		return played;
	}

	@Test
	public void fluteModePlaysKeysAndSongsEvenOffline() throws Exception {
		Playing playing = startPlaying();
		// With no active network, thereIsConnection returns false, yet flute mode must still work.
		shadowOf((ConnectivityManager) playing.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		playing.findViewById(R.id.imageButtonFlauta).performClick();
		assertEquals("saca_flauta", animation(playing));
		waitUntil(() -> animation(playing).equals("Idle"));
		assertEquals(R.drawable.btn_music_on, imageOf(playing.findViewById(R.id.imageButtonFlauta)));
		assertEquals(View.VISIBLE, playing.findViewById(R.id.layoutPiano).getVisibility());
		assertEquals(View.VISIBLE, playing.findViewById(R.id.linearNumeros).getVisibility());
		// Reads the private piano pool by reflection to inspect its playbacks.
		SoundPool pool = (SoundPool) Launch.field(SoundManagerBase.class, "pianoPool", character(playing).getSoundManager());
		ImageView key = playing.findViewById(R.id.ibtTecla3);
		// One click on key 3 plays key3.wav once, tints the key and starts toca_flauta.
		key.performClick();
		assertEquals(1, keysPlayed(pool, 3));
		assertNotNull(key.getColorFilter());
		assertEquals("toca_flauta", animation(playing));

		View one = playing.findViewById(R.id.btUno);
		View two = playing.findViewById(R.id.btDos);
		shadowOf(pool).clearPlayed();
		// Song 1 starts with key 1. Switching to song 2 plays key 5, plays no more key 1 and turns
		// button 1 off.
		one.performClick();
		waitUntil(() -> keysPlayed(pool, 1) > 0);
		assertEquals(R.drawable.btn_1_on, shadowOf(one.getBackground()).getCreatedFromResId());
		shadowOf(pool).clearPlayed();
		two.performClick();
		waitUntil(() -> keysPlayed(pool, 5) > 0);
		assertEquals(0, keysPlayed(pool, 1));
		assertEquals(R.drawable.btn_1_off, shadowOf(one.getBackground()).getCreatedFromResId());
		// Clicking the playing song's button again stops it.
		two.performClick();
		assertEquals(R.drawable.btn_2_off, shadowOf(two.getBackground()).getCreatedFromResId());
		assertSilent(pool);

		// Starting song 1 and then choosing record mode must stop the song and put the flute away.
		one.performClick();
		playing.findViewById(R.id.imageButtonGrabar).performClick();
		assertEquals("guarda_flauta", animation(playing));
		assertSilent(pool);
		waitUntil(() -> playing.findViewById(R.id.layoutPiano).getVisibility() == View.GONE);
	}

	private static void assertSilent(SoundPool pool) throws InterruptedException {
		waitUntil(() -> true);
		// Clears what already played, waits 900 ms of real time, then requires no key to have
		// sounded in that gap.
		shadowOf(pool).clearPlayed();
		Thread.sleep(900);
		waitUntil(() -> true);
		assertEquals(0, keysPlayed(pool));
	}

	@Test
	public void buttonsOpenStoryShareCardStoreAndBackFinishes() throws Exception {
		Playing playing = startPlaying();
		ShadowActivity shadow = shadowOf(playing);
		// The premium link is this store URL with "premium" appended.
		String store = "https://play.google.com/store/apps/details?id=com.gi.talkingpinocchio";
		playing.findViewById(R.id.imageButtonCuento).performClick();
		assertEquals("http://www.youtube.com/watch?v=ldbNRNCDbvM", shadow.getNextStartedActivity().getDataString());

		playing.findViewById(R.id.imageViewTellAFriend).performClick();
		Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Talking Pinocchio", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(playing.getString(R.string.tell_a_friend) + "\n" + store, share.getStringExtra(Intent.EXTRA_TEXT));

		playing.findViewById(R.id.imageButtonSend).performClick();
		Intent card = shadow.getNextStartedActivity();
		assertEquals(Ecard.class.getName(), card.getComponent().getClassName());
		// Bundle built by getPlayingExtras: ads on, market references off.
		Bundle extras = card.getBundleExtra("playing_extras");
		assertTrue(extras.getBoolean("Ads_enabled"));
		assertFalse(extras.getBoolean("Market_reference_enabled"));

		ImageView purchase = playing.findViewById(R.id.imageButtonCompra);
		assertEquals(R.drawable.billing_img_pinochio, imageOf(purchase));
		purchase.performClick();
		assertEquals(store + "premium", shadow.getNextStartedActivity().getDataString());
		playing.findViewById(R.id.friendCollectionButton).performClick();
		assertEquals(store, shadow.getNextStartedActivity().getDataString());

		// Only the key-down of back is sent, which must end in finish.
		playing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(playing.isFinishing());
	}
}
