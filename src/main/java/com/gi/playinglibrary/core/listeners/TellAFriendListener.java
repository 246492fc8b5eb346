/*
 * Click listener that builds a plain-text ACTION_SEND intent from its fixed fields and shows it in
 * a chooser titled chooserTitle.
 */
package com.gi.playinglibrary.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Opens a share chooser with a message about the app. */
public class TellAFriendListener implements View.OnClickListener {

	private Activity activity;
	private String chooserTitle;
	private String subject;
	private String text;
	private boolean withSubject;
	private boolean withStoreLink;
	private String storeLink;

	public TellAFriendListener(Activity activity, String chooserTitle, String subject, String text,
			boolean withSubject, boolean withStoreLink, String storeLink) {
		this.activity = activity;
		this.chooserTitle = chooserTitle;
		this.subject = subject;
		this.text = text;
		this.withSubject = withSubject;
		this.withStoreLink = withStoreLink;
		this.storeLink = storeLink;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The subject extra is left out entirely unless withSubject is set.
		if (withSubject) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		// With withStoreLink the link goes on its own line: text "Try it" and link L give "Try
		// it\nL".
		intent.putExtra(Intent.EXTRA_TEXT, withStoreLink ? text + "\n" + storeLink : text);
		activity.startActivity(Intent.createChooser(intent, chooserTitle));
	}
}
