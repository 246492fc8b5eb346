package com.gi.pushlibrary.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gi.pushlibrary.C2DMManager;
import com.gi.pushlibrary.data.C2DMData;

/** Passes C2DM broadcasts on to the push service named in the kept settings. */
public class C2DMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		C2DMData data = C2DMManager.shareC2DMManager().getC2dmData(context);
		if (data != null)
			context.startService(new Intent(intent).setClassName(context, data.getNotificationData().getServiceClassQualifiedName()));
	}
}
