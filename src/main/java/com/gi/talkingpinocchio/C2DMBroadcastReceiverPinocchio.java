/*
 * Subclasses the push library's broadcast receiver unchanged, inheriting all its behavior.
 */
package com.gi.talkingpinocchio;

import com.gi.pushlibrary.c2dm.C2DMBroadcastReceiver;

public class C2DMBroadcastReceiverPinocchio extends C2DMBroadcastReceiver {
}
