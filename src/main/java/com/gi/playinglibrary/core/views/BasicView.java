/*
 * Image view that runs the character. The constructor parses the plist from the character's
 * folder, builds its sound manager, decodes all frames on a worker thread, then starts the first
 * animation on the handler. playAnimation and the nextFrame runnable step through an animation's
 * frames on the handler and chain to its "next" animation, and touches pick an animation by the
 * plist's touch areas. startListening runs a microphone thread that, in UI mode 1, records speech
 * until it goes quiet and plays it back faster while the talk animation runs.
 */
package com.gi.playinglibrary.core.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.gi.playinglibrary.PlayingActivity;
import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.utils.SoundManagerBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The character: plays the animations that its plist describes from the frames in its folder,
 * reacts to touch, and in record mode repeats what it hears.
 */
public class BasicView extends ImageView {

	/**
	 * Microphone rate; playback runs at 3/2 of it, 33075 Hz.
	 */
	private static final int SAMPLE_RATE = 22050;
	/** How many buffers below the minimum amplitude end a recording. */
	private static final int QUIET_BUFFERS = 5;

	protected Handler handler;
	protected Activity activity;
	private File directory;
	private NSDictionary animations;
	private NSDictionary plist;
	private Map<String, Bitmap> frames;
	private SoundManagerBase soundManager;
	/**
	 * Delay between frames, 1000 / maxFps; maxFps 15 gives 66 ms, and maxFps must be above zero.
	 */
	private int frameMillis;
	private String currentAnimation;
	private int frameIndex;
	private int minAutoRecordAmplitude;
	/**
	 * The running listener thread; volatile so the thread sees stopListening's null or its own
	 * replacement, either of which ends its loop.
	 */
	private volatile Thread listener;

	/**
	 * Shows one frame per run and reposts itself every frameMillis; after the last frame it starts
	 * the animation the plist names as next.
	 */
	private final Runnable nextFrame = new Runnable() {
		public void run() {
			NSObject[] names = frameNames(currentAnimation);
			if (frameIndex < names.length) {
				setImageBitmap(frames.get(names[frameIndex++].toString()));
				handler.postDelayed(this, frameMillis);
			} else {
				playAnimation(getNextAnimation(currentAnimation));
			}
		}
	};

	public BasicView(Activity activity, Handler handler, String directoryName, final String firstAnimationName,
			int placeholderResId, int maxFps, final boolean optimizeImages) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		frameMillis = 1000 / maxFps;
		directory = new File(Environment.getExternalStorageDirectory(), directoryName);
		try {
			plist = (NSDictionary) PropertyListParser.parse(new File(directory, PlayingConstants.PLIST_FILE_NAME));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		animations = (NSDictionary) plist.get("animations");
		soundManager = new SoundManagerBase(this, directory, plist);
		setImageResource(placeholderResId);
		// Frames are decoded off the UI thread; until they are handed over, frames stays null and
		// playAnimation does nothing.
		new Thread(new Runnable() {
			public void run() {
				final Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 2 decodes each frame at half width and half height, a quarter of
				// the pixels.
				options.inSampleSize = optimizeImages ? 2 : 1;
				for (String name : animations.keySet()) {
					for (NSObject frame : frameNames(name)) {
						loaded.put(frame.toString(), BitmapFactory.decodeFile(new File(directory, frame.toString()).getPath(), options));
					}
				}
				// The map is assigned on the handler's thread, so frames is set only where
				// playAnimation reads it.
				BasicView.this.handler.post(new Runnable() {
					public void run() {
						frames = loaded;
						playAnimation(firstAnimationName);
					}
				});
			}
		}).start();
	}

	private NSObject[] frameNames(String animationName) {
		return ((NSArray) ((NSDictionary) animations.get(animationName)).get("frames")).getArray();
	}

	/** Plays name's frames and sound; the animation that the plist gives as its next one follows. */
	public void playAnimation(String name) {
		// Calls made before loading ends, from touches or the listener, are dropped.
		if (frames == null) {
			return;
		}
		currentAnimation = name;
		frameIndex = 0;
		specialAnimationActions(name);
		NSObject sound = ((NSDictionary) animations.get(name)).get("sound");
		if (sound != null) {
			soundManager.playSound(sound.toString());
		}
		// Removing the pending step first keeps a single frame loop running when one animation
		// interrupts another.
		handler.removeCallbacks(nextFrame);
		handler.post(nextFrame);
	}

	protected String getNextAnimation(String currentAnimation) {
		return ((NSDictionary) animations.get(currentAnimation)).get("next").toString();
	}

	/** Called as each animation starts. */
	protected void specialAnimationActions(String animationName) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return super.onTouchEvent(event);
		}
		// Touch point as a fraction of the view: a tap at 120,300 on a 240 by 600 view gives
		// 0.5,0.5.
		float x = event.getX() / getWidth();
		float y = event.getY() / getHeight();
		for (NSObject touchArea : ((NSArray) plist.get("touchAreas")).getArray()) {
			NSObject[] area = ((NSArray) ((NSDictionary) touchArea).get("area")).getArray();
			// Each area is left, top, right, bottom in those fractions, edges included; the first
			// match in plist order wins.
			if (x >= num(area[0]) && y >= num(area[1]) && x <= num(area[2]) && y <= num(area[3])) {
				playAnimation(((NSDictionary) touchArea).get("animation").toString());
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private static double num(NSObject number) {
		return ((NSNumber) number).doubleValue();
	}

	public SoundManagerBase getSoundManager() {
		return soundManager;
	}

	public void setMinAutoRecordAmplitude(int minAutoRecordAmplitude) {
		this.minAutoRecordAmplitude = minAutoRecordAmplitude;
	}

	/** Listens on the microphone until stopListening(); records only in record mode (1). */
	public void startListening() {
		listener = new Thread(new Runnable() {
			public void run() {
				listen();
			}
		});
		listener.start();
	}

	public void stopListening() {
		listener = null;
	}

	private void listen() {
		// Buffer of at least 2048 bytes, 1024 samples of 16-bit mono.
		int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 2048);
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		recorder.startRecording();
		byte[] buffer = new byte[size];
		ByteArrayOutputStream voice = null;
		int quietBuffers = 0;
		// Runs until stopListening or a later startListening replaces this thread as listener.
		while (listener == Thread.currentThread()) {
			int read = recorder.read(buffer, 0, size);
			boolean loud = peak(buffer, read) >= minAutoRecordAmplitude;
			// A recording starts only on a loud buffer in UI mode 1; once started, it goes on
			// whatever the mode.
			if (voice == null && loud && ((PlayingActivity) activity).getUIMode() == 1) {
				voice = new ByteArrayOutputStream();
				playAnimationLater(plist.get("listenAnimation").toString());
			}
			if (voice == null || read <= 0) {
				continue;
			}
			voice.write(buffer, 0, read);
			// Counts consecutive quiet buffers after recording starts; a loud one resets it, and
			// the fifth in a row ends the recording.
			quietBuffers = loud ? 0 : quietBuffers + 1;
			if (quietBuffers == QUIET_BUFFERS) {
				final byte[] recording = voice.toByteArray();
				handler.post(new Runnable() {
					public void run() {
						playAnimation(plist.get("talkAnimation").toString());
						soundManager.playRecording(recording, SAMPLE_RATE);
					}
				});
				// Waits out the playback, during which the microphone is not read: bytes / 2
				// samples at 33075 Hz, so 66150 bytes sleep 1000 ms.
				SystemClock.sleep(recording.length * 1000L / (SAMPLE_RATE * 3));
				playAnimationLater("Idle");
				voice = null;
				quietBuffers = 0;
			}
		}
		recorder.stop();
		recorder.release();
	}

	private void playAnimationLater(final String name) {
		handler.post(new Runnable() {
			public void run() {
				playAnimation(name);
			}
		});
	}

	/** The loudest 16-bit little-endian sample among the first length bytes. */
	private static int peak(byte[] pcm, int length) {
		int peak = 0;
		for (int i = 0; i + 1 < length; i += 2) {
			// Joins low and high byte and casts to short for the sign: bytes 0x10, 0xFF give -240,
			// a peak of 240.
			peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
		}
		return peak;
	}
}
