package com.gi.playinglibrary.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawableManager {

	/** Saves bitmap as a PNG at path, then, with share, opens a chooser that sends it with subject and text. */
	public static void saveAndShareBitmap(String title, String subject, String text, String path,
			Bitmap bitmap, Activity activity, boolean share) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		if (share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			activity.startActivity(Intent.createChooser(intent, title));
		}
	}
}
