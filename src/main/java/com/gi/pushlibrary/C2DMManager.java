/*
 * Single shared store for push settings. register writes the notification settings into the "c2dm"
 * preferences and asks the Google services package for a C2DM registration. The receiver later
 * stores the returned id through setRegistrationId, and getC2dmData rebuilds everything from the
 * same preferences.
 */
package com.gi.pushlibrary;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gi.pushlibrary.data.C2DMData;
import com.gi.pushlibrary.data.NotificationData;

/** Keeps the push settings and registration id in the application's preferences. */
public class C2DMManager {
	private static final C2DMManager INSTANCE = new C2DMManager();

	public static C2DMManager shareC2DMManager() {
		return INSTANCE;
	}

	private static SharedPreferences prefs(Context context) {
		// Application context, so every caller, activity or service, reads the same private file.
		return context.getApplicationContext().getSharedPreferences("c2dm", Context.MODE_PRIVATE);
	}

	public void register(Context context, C2DMData data, String sender) {
		NotificationData n = data.getNotificationData();
		// apply writes in the background; these keys are the ones getC2dmData reads back.
		prefs(context).edit().putString("type", n.getTypeNotification().name())
				.putString("intent_type", n.getTypeIntentNotification().name()).putString("icon", n.getIcon())
				.putString("main", n.getMainClassQualifiedName()).putString("service", n.getServiceClassQualifiedName())
				.putString("title", n.getTitle()).putString("text", n.getText()).putString("link", n.getLink())
				.putBoolean("check_alive", n.getCheckAlive()).apply();
		// The PendingIntent tells the registration service which app is asking; the id comes back
		// later in a REGISTRATION broadcast.
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf")
				.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0)).putExtra("sender", sender));
	}

	/** A fresh copy of the kept data on every call, or null if none was kept. */
	public C2DMData getC2dmData(Context context) {
		SharedPreferences p = prefs(context);
		// Every register writes the type key, so its absence means no settings were kept.
		if (!p.contains("type")) return null;
		NotificationData n = new NotificationData(context);
		n.setTypeNotification(NotificationData.TypeNotification.valueOf(p.getString("type", null)));
		n.setTypeIntentNotification(NotificationData.TypeIntentNotification.valueOf(p.getString("intent_type", null)));
		n.setIcon(p.getString("icon", null));
		n.setMainClassQualifiedName(p.getString("main", null));
		n.setServiceClassQualifiedName(p.getString("service", null));
		n.setTitle(p.getString("title", null));
		n.setText(p.getString("text", null));
		n.setLink(p.getString("link", null));
		n.setCheckAlive(p.getBoolean("check_alive", false));
		C2DMData data = new C2DMData(n);
		// Null until a REGISTRATION broadcast has been handled.
		data.setRegistrationId(p.getString("registration_id", null));
		return data;
	}

	public void setRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString("registration_id", registrationId).apply();
	}
}
