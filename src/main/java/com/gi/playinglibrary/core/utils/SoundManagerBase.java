package com.gi.playinglibrary.core.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.gi.playinglibrary.core.views.BasicView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the character's sounds, its piano and songs, and its recorded voice. */
public class SoundManagerBase {

	private static final int KEY_PRESSED_MILLIS = 300;
	private static final int NOTE_MILLIS = 400;

	private BasicView character;
	private File directory;
	private NSDictionary pianos;
	private SoundPool effects = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private Map<String, Integer> effectIds = new HashMap<String, Integer>();
	private SoundPool pianoPool;
	private List<ImageView> keys;
	private Thread songThread;
	private AudioTrack voice;

	/** Loads every animation sound that plist names, so that each is ready when its animation starts. */
	public SoundManagerBase(BasicView character, File directory, NSDictionary plist) {
		this.character = character;
		this.directory = directory;
		pianos = (NSDictionary) plist.get("pianos");
		for (NSObject animation : ((NSDictionary) plist.get("animations")).values()) {
			NSObject sound = ((NSDictionary) animation).get("sound");
			if (sound != null && !effectIds.containsKey(sound.toString())) {
				effectIds.put(sound.toString(), effects.load(path(sound), 1));
			}
		}
	}

	private String path(NSObject fileName) {
		return new File(directory, fileName.toString()).getPath();
	}

	public void playSound(String fileName) {
		effects.play(effectIds.get(fileName), 1, 1, 1, 0, 1);
	}

	/**
	 * Makes keys play mode's sounds of pianoName, at most maxStreams at once; a tapped key shows
	 * pressed while it sounds and the character plays the piano's keyAnimation.
	 */
	public void createPiano(String pianoName, ViewGroup layout, List<ImageView> keys,
			List<Integer> pressedResIds, int maxStreams, String mode) {
		final NSDictionary piano = (NSDictionary) pianos.get(pianoName);
		NSObject[] sounds = ((NSArray) piano.get(mode)).getArray();
		pianoPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		this.keys = keys;
		for (int i = 0; i < sounds.length; i++) {
			final ImageView key = keys.get(i);
			final int keySoundId = pianoPool.load(path(sounds[i]), 1);
			key.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pianoPool.play(keySoundId, 1, 1, 1, 0, 1);
					key.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
					key.postDelayed(new Runnable() {
						public void run() {
							key.clearColorFilter();
						}
					}, KEY_PRESSED_MILLIS);
					character.playAnimation(piano.get("keyAnimation").toString());
				}
			});
		}
	}

	/** Plays song songNum of collection on a song thread: its keyIdentifierType keys, each as a tap; repeat loops it. */
	public void playSong(String collection, int songNum, String keyIdentifierType,
			List<Integer> pressedResIds, final boolean repeat) {
		stopSongThread();
		NSDictionary song = (NSDictionary) ((NSArray) ((NSDictionary) pianos.get(collection)).get("songs"))
				.objectAtIndex(songNum);
		final NSObject[] notes = ((NSArray) song.get(keyIdentifierType)).getArray();
		songThread = new Thread(new Runnable() {
			public void run() {
				try {
					do {
						for (NSObject note : notes) {
							final ImageView key = keys.get(((NSNumber) note).intValue());
							key.post(new Runnable() {
								public void run() {
									key.performClick();
								}
							});
							Thread.sleep(NOTE_MILLIS);
						}
					} while (repeat);
				} catch (InterruptedException e) {
					// stopped
				}
			}
		});
		songThread.start();
	}

	public void stopSongThread() {
		if (songThread != null) {
			songThread.interrupt();
			songThread = null;
		}
	}

	public void stop() {
		stopSongThread();
		effects.autoPause();
		pianoPool.autoPause();
	}

	/** Plays a 16-bit mono recording made at sampleRate half again as fast, so higher too. */
	public void playRecording(byte[] pcm, int sampleRate) {
		if (voice != null) {
			voice.release();
		}
		voice = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate * 3 / 2, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
		voice.write(pcm, 0, pcm.length);
		voice.play();
	}
}
