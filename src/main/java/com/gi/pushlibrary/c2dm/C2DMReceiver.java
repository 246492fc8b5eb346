/*
 * IntentService that handles the two C2DM broadcast actions on its worker thread. A registration
 * intent stores its registration_id through the shared C2DMManager, and a received message goes to
 * onMessage. The protected helpers support subclasses building on onMessage. loadExtraDatas fills
 * a NotificationData from string extras, and notifyByNotificationStatusBar posts a notification
 * that opens a link or the app's main class. notifyCRMIsAlive reports to a server URL read from
 * string resources.
 */
package com.gi.pushlibrary.c2dm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.gi.pushlibrary.C2DMManager;
import com.gi.pushlibrary.data.C2DMData;
import com.gi.pushlibrary.data.NotificationData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Keeps the registration id and hands messages to onMessage, which does nothing unless overridden. */
public class C2DMReceiver extends IntentService {
	public C2DMReceiver() {
		super("C2DMReceiver");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// Any other action is ignored.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action))
			C2DMManager.shareC2DMManager().setRegistrationId(this, intent.getStringExtra("registration_id"));
		else if ("com.google.android.c2dm.intent.RECEIVE".equals(action))
			onMessage(this, intent);
	}

	protected void onMessage(Context context, Intent intent) {
	}

	/** Copies the message's extras into data; returns whether it had any. */
	protected boolean loadExtraDatas(Context context, Intent intent, NotificationData data) {
		// All six values are read as string extras; an absent one is null and leaves its field in
		// data unchanged.
		String type = intent.getStringExtra("type"), intentType = intent.getStringExtra("intent_type"),
				title = intent.getStringExtra("title"), text = intent.getStringExtra("text"),
				link = intent.getStringExtra("link"), alive = intent.getStringExtra("check_alive");
		// valueOf needs the exact constant name; an unknown or differently cased value throws
		// IllegalArgumentException out of this method.
		if (type != null) data.setTypeNotification(NotificationData.TypeNotification.valueOf(type));
		if (intentType != null) data.setTypeIntentNotification(NotificationData.TypeIntentNotification.valueOf(intentType));
		if (title != null) data.setTitle(title);
		if (text != null) data.setText(text);
		if (link != null) data.setLink(link);
		// parseBoolean yields true only for "true" in any case; any other text sets false.
		if (alive != null) data.setCheckAlive(Boolean.parseBoolean(alive));
		// True when at least one of the six extras is present, even if its value is empty.
		return type != null || intentType != null || title != null || text != null || link != null || alive != null;
	}

	protected void notifyByNotificationStatusBar(Context context, NotificationData data) {
		// Only View_link opens the link. Every other intent type, including null, opens the
		// activity named by getMainClassQualifiedName.
		Intent open = data.getTypeIntentNotification() == NotificationData.TypeIntentNotification.View_link
				? new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink()))
				: new Intent().setClassName(context, data.getMainClassQualifiedName());
		// NEW_TASK is needed because the start comes from a service context. The notification
		// always uses id 1, so a new one replaces the last, and auto-cancel removes it when
		// tapped.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, new Notification.Builder(context)
				.setSmallIcon(context.getResources().getIdentifier(data.getIcon(), "drawable", context.getPackageName()))
				.setContentTitle(data.getTitle()).setContentText(data.getText()).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT)).build());
	}

	/** Posts the registration id, package and title to the app's push_crm_url; failures are only logged. */
	protected void notifyCRMIsAlive(Context context, NotificationData data, C2DMData c2dmData) {
		try {
			Resources res = context.getResources();
			String pkg = context.getPackageName();
			// Both the URL and the small icon above are found by resource name at runtime. A
			// missing name yields id 0 and fails the lookup.
			HttpURLConnection c = (HttpURLConnection) new URL(res.getString(res.getIdentifier("push_crm_url", "string", pkg))).openConnection();
			// Enabling output makes HttpURLConnection send a POST.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			// Form body with each value URL-encoded as UTF-8. A null registration id or title
			// makes encode throw, and the catch below handles it.
			out.write(("registration_id=" + URLEncoder.encode(c2dmData.getRegistrationId(), "UTF-8") + "&package="
					+ URLEncoder.encode(pkg, "UTF-8") + "&title=" + URLEncoder.encode(data.getTitle(), "UTF-8")).getBytes("UTF-8"));
			out.close();
			// Reading the response code makes the request complete; the code itself is not
			// checked.
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
			// Any failure, whether a lookup, network or encoding error, is only logged and never
			// reaches the caller.
			Log.e("C2DMReceiver", "alive report failed", e);
		}
	}
}
