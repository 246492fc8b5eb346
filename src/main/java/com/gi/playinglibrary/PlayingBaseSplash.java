/*
 * Splash activity that shows a single image, unpacks the character's archive on a worker thread,
 * then on the UI thread opens the subclass's main activity and finishes itself.
 * prepareCharacterFiles works only on the first run: it skips when the app has no compressed files
 * or the plist already sits in the folder on external storage.
 */
package com.gi.playinglibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.gi.playinglibrary.core.constants.PlayingConstants;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the splash image while the character files are unpacked into their folder on external
 * storage, then opens the main activity.
 */
public abstract class PlayingBaseSplash extends Activity {

	/**
	 * Which store the app is built for; PlayingActivity subclasses report theirs through getStore.
	 */
	public enum Store { Google, Nook, Samsung }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setImageResource(getSplashImageResId());
		setContentView(splash);
		// Unpacking runs off the UI thread so the splash stays drawn; an IOException is rethrown
		// unchecked, and the main activity is then never opened.
		new Thread(new Runnable() {
			public void run() {
				try {
					prepareCharacterFiles();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				// startActivity and finish are posted back to the UI thread once the files are in
				// place.
				runOnUiThread(new Runnable() {
					public void run() {
						startActivity(new Intent(PlayingBaseSplash.this, getTalkingMainActivity()));
						finish();
					}
				});
			}
		}).start();
	}

	/** Unpacks the 7z and writes the plist beside it; the plist, written last, marks the work done. */
	private void prepareCharacterFiles() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), getDirectoryName());
		File plist = new File(dir, PlayingConstants.PLIST_FILE_NAME);
		// The plist is the done marker: an unpack stopped part way leaves no plist and is redone
		// from the start next time.
		if (!hasCompressedFiles() || plist.exists()) {
			return;
		}
		dir.mkdirs();
		// The whole raw archive is read into memory because the 7z reader needs a seekable
		// channel, not a stream.
		ByteArrayOutputStream archive = new ByteArrayOutputStream();
		copy(getResources().openRawResource(get7ZipFileRawResId()), archive);
		SevenZFile sevenZ = SevenZFile.builder()
				.setSeekableByteChannel(new SeekableInMemoryByteChannel(archive.toByteArray())).get();
		try {
			for (SevenZArchiveEntry entry : sevenZ.getEntries()) {
				// Each entry is written straight under dir by its name, so the archive has to hold
				// a flat list of files.
				copy(sevenZ.getInputStream(entry), new FileOutputStream(new File(dir, entry.getName())));
			}
		} finally {
			sevenZ.close();
		}
		copy(getResources().openRawResource(getPlistResId()), new FileOutputStream(plist));
	}

	/**
	 * Reads until read returns 0 or -1, then closes both streams, so each caller hands ownership
	 * of both to it.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	protected abstract String getUrlConfigTalking();

	protected abstract String getMarketUrl();

	protected abstract boolean isVideoSplashEnabled();

	protected abstract boolean getPushEnabled();

	protected abstract boolean hasCompressedFiles();

	protected abstract boolean hasExpansionApk();

	protected abstract String getDirectoryName();

	protected abstract Integer getExtensionApkVersionCode();

	protected abstract int getSplashImageResId();

	protected abstract int get7ZipFileRawResId();

	protected abstract Integer getPlistResId();

	protected abstract Class<?> getTalkingMainActivity();
}
