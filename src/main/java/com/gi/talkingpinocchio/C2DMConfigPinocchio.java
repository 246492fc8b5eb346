/*
 * Supplies this app's push settings to the C2DMConfig base: the launch activity and push service
 * class names, the sender identifiers and the app-name resource. createNotificationData packs
 * these values into a fresh NotificationData, reading the class names through the overridable
 * getters rather than the constants.
 */
package com.gi.talkingpinocchio;

import android.content.Context;

import com.gi.playinglibrary.core.push.C2DMConfig;
import com.gi.pushlibrary.data.NotificationData;

public class C2DMConfigPinocchio extends C2DMConfig {
    public static final NotificationData.TypeNotification TYPE_NOTIFICACION = NotificationData.TypeNotification.Notification;
    public static final NotificationData.TypeIntentNotification TYPE_INTENT_NOTIFICACION = NotificationData.TypeIntentNotification.Start_class;
    public static final String PUSH_NOTIFICATION_ICON = "app_icon_neutral";
    /**
     * Fully qualified names held as plain strings, so they must match the real classes after any
     * rename or package move.
     */
    public static final String PUSH_ACTIVITY_CLASS_NAME = "com.gi.talkingpinocchio.Splash";
    public static final String PUSH_SERVICE_CLASS_NAME = "com.gi.talkingpinocchio.C2DMReceiverPinocchio";
    public static final String VERSION_ID = "98";

    @Override
    protected String getPushActivityClassName() {
        return PUSH_ACTIVITY_CLASS_NAME;
    }

    @Override
    protected String getPushServiceClassName() {
        return PUSH_SERVICE_CLASS_NAME;
    }

    /**
     * Each call builds a new instance; the title is resolved through the context from the resource
     * id that getAppName returns.
     */
    public NotificationData createNotificationData(Context context) {
        NotificationData notificationData = new NotificationData(context);
        notificationData.setTypeNotification(TYPE_NOTIFICACION);
        notificationData.setTypeIntentNotification(TYPE_INTENT_NOTIFICACION);
        notificationData.setIcon(PUSH_NOTIFICATION_ICON);
        notificationData.setMainClassQualifiedName(getPushActivityClassName());
        notificationData.setServiceClassQualifiedName(getPushServiceClassName());
        notificationData.setTitle(context.getString(getAppName()));
        return notificationData;
    }

    @Override
    public String getC2DMSenderEmail() {
        return "push-sender@mail.example";
    }

    @Override
    public String getGCMSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }

    @Override
    protected int getAppName() {
        return R.string.app_name;
    }
}
