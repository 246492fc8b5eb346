package com.gi.playinglibrary.core.constants;

import android.os.Environment;

public class PlayingConstants {

	/** Name of the character's property list inside its folder; the splash writes it last. */
	public static final String PLIST_FILE_NAME = "character.plist";

	public static final String PATH_ECARD = Environment.getExternalStorageDirectory().getPath() + "/ecard.png";
}
