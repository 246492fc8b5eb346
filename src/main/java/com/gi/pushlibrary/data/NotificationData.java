/*
 * Mutable holder of one push message's settings, filled only through setters: two enum choices,
 * six strings and a flag. Nothing is set at construction, so each getter gives null, or false for
 * getCheckAlive, until its setter runs.
 */
package com.gi.pushlibrary.data;

import android.content.Context;

/** What a push message shows and where it leads; icon is a drawable name. */
public class NotificationData {
	/**
	 * PushTest sends these constant names in the message's type extra; there a Check message posts
	 * no notification but still sends one alive report.
	 */
	public enum TypeNotification { Notification, Check }

	/**
	 * PushTest puts these names in the intent_type extra; with View_link it expects the
	 * notification to open the message's link.
	 */
	public enum TypeIntentNotification { Start_class, View_link }

	private TypeNotification typeNotification;
	private TypeIntentNotification typeIntentNotification;
	private String icon, mainClassQualifiedName, serviceClassQualifiedName, title, text, link;
	private boolean checkAlive;

	public NotificationData(Context context) {
	}

	public TypeNotification getTypeNotification() {
		return typeNotification;
	}

	public void setTypeNotification(TypeNotification typeNotification) {
		this.typeNotification = typeNotification;
	}

	public TypeIntentNotification getTypeIntentNotification() {
		return typeIntentNotification;
	}

	public void setTypeIntentNotification(TypeIntentNotification typeIntentNotification) {
		this.typeIntentNotification = typeIntentNotification;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMainClassQualifiedName() {
		return mainClassQualifiedName;
	}

	public void setMainClassQualifiedName(String mainClassQualifiedName) {
		this.mainClassQualifiedName = mainClassQualifiedName;
	}

	public String getServiceClassQualifiedName() {
		return serviceClassQualifiedName;
	}

	public void setServiceClassQualifiedName(String serviceClassQualifiedName) {
		this.serviceClassQualifiedName = serviceClassQualifiedName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean getCheckAlive() {
		return checkAlive;
	}

	public void setCheckAlive(boolean checkAlive) {
		this.checkAlive = checkAlive;
	}
}
