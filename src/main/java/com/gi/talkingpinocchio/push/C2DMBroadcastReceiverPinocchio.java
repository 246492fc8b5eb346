/*
 * A subclass that only calls the C2DMBroadcastReceiver constructor and adds no behaviour.
 */
package com.gi.talkingpinocchio.push;

import com.gi.pushlibrary.c2dm.C2DMBroadcastReceiver;

public class C2DMBroadcastReceiverPinocchio extends C2DMBroadcastReceiver{
	
	public C2DMBroadcastReceiverPinocchio(){
		
		super();
		
	}
}
