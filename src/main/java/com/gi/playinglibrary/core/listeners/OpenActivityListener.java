/*
 * Click listener that starts activityClass from the given PlayingActivity; the extras bundle is
 * built anew on each click, so it carries the activity's answers at that moment.
 */
package com.gi.playinglibrary.core.listeners;

import android.content.Intent;
import android.view.View;

import com.gi.playinglibrary.PlayingActivity;

/** Opens activityClass, handing it the opener's "playing_extras". */
public class OpenActivityListener implements View.OnClickListener {

	private PlayingActivity activity;
	private Class<?> activityClass;

	public OpenActivityListener(PlayingActivity activity, Class<?> activityClass) {
		this.activity = activity;
		this.activityClass = activityClass;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, activityClass);
		intent.putExtra("playing_extras", activity.getPlayingExtras());
		activity.startActivity(intent);
	}
}
