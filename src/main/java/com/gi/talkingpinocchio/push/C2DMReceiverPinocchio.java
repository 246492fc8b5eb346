/*
 * A subclass that only calls the C2DMReceiver constructor and adds nothing else.
 */
package com.gi.talkingpinocchio.push;

import com.gi.pushlibrary.c2dm.C2DMReceiver;

public class C2DMReceiverPinocchio extends C2DMReceiver{

	public C2DMReceiverPinocchio() {
		super();
	}

}
