/*
 * Robolectric tests of push messages: before each one, a local HTTP server on port 8765 starts
 * taking alive reports, creating Splash must request registration, and a registration result with
 * an id is delivered. deliver broadcasts an intent in the app's category, runs the main looper,
 * expects C2DMReceiverPinocchio to be the service started, then builds it and calls handleIntent
 * on the test thread.
 */
package com.gi.talkingpinocchio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import crm.CrmStandIn;
import java.io.IOException;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private CrmStandIn crm;

	@Before
	public void startAndRegister() throws IOException {
		crm = CrmStandIn.start(8765);
		Robolectric.buildActivity(Splash.class).create();
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("push-sender@mail.example", request.getStringExtra("sender"));
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-42");
	}

	@After
	public void stop() {
		crm.stop();
	}

	private void deliver(String action, String... extras) {
		Intent intent = new Intent(action).addCategory("com.gi.talkingpinocchio");
		// Extras come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
		// the last name.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(C2DMReceiverPinocchio.class.getName(), started.getComponent().getClassName());
		// handleIntent runs the service's work directly, so tests can check notifications and
		// reports as soon as deliver returns.
		Robolectric.buildIntentService(C2DMReceiverPinocchio.class, started).create().handleIntent();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void linkMessageNotifiesAndReportsAlive() {
		deliver("com.google.android.c2dm.intent.RECEIVE", "type", "Notification", "intent_type", "View_link",
				"link", "http://news.example/p", "check_alive", "true");
		// The notification's content intent must carry the message's link as its data.
		assertEquals("http://news.example/p", shadowOf(notifications().get(0).contentIntent).getSavedIntent().getDataString());
		assertEquals(1, crm.reports.size());
		// The id delivered in setup appears in the report body, so it was kept for later messages.
		assertTrue(crm.reports.get(0).contains("registration_id=reg-42"));
	}

	@Test
	public void checkMessageOnlyReportsAndEmptyMessageDoesNothing() {
		deliver("com.google.android.c2dm.intent.RECEIVE", "type", "Check");
		assertEquals(0, notifications().size());
		assertEquals(1, crm.reports.size());
		// A message without extras neither notifies nor reports; the count stays at the 1 from
		// Check.
		deliver("com.google.android.c2dm.intent.RECEIVE");
		assertEquals(0, notifications().size());
		assertEquals(1, crm.reports.size());
	}
}
