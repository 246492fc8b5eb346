/*
 * Handles an incoming push message: it takes the shared push data, passes its notification data
 * and the intent to loadExtraDatas, then acts by notification type, showing a status bar
 * notification for view-link messages and reporting liveness back for Check messages or when a
 * shown notification asks for it.
 */
package com.gi.talkingpinocchio;

import android.content.Context;
import android.content.Intent;

import com.gi.pushlibrary.C2DMManager;
import com.gi.pushlibrary.c2dm.C2DMReceiver;
import com.gi.pushlibrary.data.C2DMData;
import com.gi.pushlibrary.data.NotificationData;

public class C2DMReceiverPinocchio extends C2DMReceiver {
    @Override
    protected void onMessage(Context context, Intent intent) {
        C2DMManager c2dmManager = C2DMManager.shareC2DMManager();
        C2DMData c2dmData = c2dmManager.getC2dmData(context.getApplicationContext());
        NotificationData notificationData = c2dmData.getNotificationData();
        boolean isData = loadExtraDatas(context, intent, notificationData);
        // The type is read after loadExtraDatas has been given notificationData; Check messages go
        // on even when it returns false, while other types need true.
        if (isData || notificationData.getTypeNotification() == NotificationData.TypeNotification.Check) {
            Context applicationContext = context.getApplicationContext();
            NotificationData.TypeNotification type = notificationData.getTypeNotification();
            // Switching on a null enum would throw a NullPointerException, so an unset type does
            // nothing.
            if (type != null) {
                switch (type) {
                    case Notification:
                        NotificationData.TypeIntentNotification intentType = notificationData.getTypeIntentNotification();
                        // Intent types other than View_link show nothing and send no liveness
                        // report.
                        if (intentType.equals(NotificationData.TypeIntentNotification.View_link)) {
                            notifyByNotificationStatusBar(applicationContext, notificationData);
                            if (notificationData.getCheckAlive()) {
                                notifyCRMIsAlive(applicationContext, notificationData, c2dmData);
                            }
                        }
                        break;
                    case Check:
                        // Check messages only report liveness and put nothing in the status bar.
                        notifyCRMIsAlive(applicationContext, notificationData, c2dmData);
                        break;
                }
            }
        }
    }
}
