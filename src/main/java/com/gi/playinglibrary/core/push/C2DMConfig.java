package com.gi.playinglibrary.core.push;

import android.content.Context;

import com.gi.pushlibrary.C2DMManager;
import com.gi.pushlibrary.data.C2DMData;
import com.gi.pushlibrary.data.NotificationData;

/** An app's push settings; register keeps them and asks C2DM for a registration id. */
public abstract class C2DMConfig {
	protected abstract String getPushActivityClassName();

	protected abstract String getPushServiceClassName();

	public abstract String getC2DMSenderEmail();

	public abstract String getGCMSenderId();

	/** A string resource id. */
	protected abstract int getAppName();

	public abstract NotificationData createNotificationData(Context context);

	public void register(Context context) {
		C2DMManager.shareC2DMManager().register(context, new C2DMData(createNotificationData(context)), getC2DMSenderEmail());
	}
}
