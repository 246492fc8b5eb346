/*
 * Holds a push message's notification settings, fixed at construction, with a registration id that
 * stays null until setRegistrationId runs.
 */
package com.gi.pushlibrary.data;

public class C2DMData {
	private final NotificationData notificationData;
	private String registrationId;

	public C2DMData(NotificationData notificationData) {
		this.notificationData = notificationData;
	}

	public NotificationData getNotificationData() {
		return notificationData;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}
}
