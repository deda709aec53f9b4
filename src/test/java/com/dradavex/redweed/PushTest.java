/*
 * Checks how push messages are stored and shown. A message with a title is saved in a private
 * preferences file under a numeric key as "title^page". The messages screen lists saved messages
 * newest first and opens the page of a tapped row. At registration, RwPooshWooshController.init
 * reads any message from the game's launch intent. It saves it only when the device has the Google
 * services framework package and the message has a title.
 */
package com.dradavex.redweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.arellomobile.android.push.PushWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The application context, so the preferences written and read here are the same ones the code
	 * under test uses.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private SharedPreferences unchecked() {
		return context.getSharedPreferences(RwPooshWooshController.UNCHECKED_MESSAGES, Context.MODE_PRIVATE);
	}

	private static Intent push(String title) {
		// Every test message carries the same push event extra and the page "page1"; the title
		// extra is left out when the title is null.
		Intent intent = new Intent().putExtra("PUSH_RECEIVE_EVENT", "{}").putExtra("h", "page1");
		return title == null ? intent : intent.putExtra("title", title);
	}

	private void registerWithGcm(boolean gcmSupported, Intent launch) {
		// Installing a package with the Google services framework name is what lets
		// GCMRegistrar.checkDevice pass.
		if (gcmSupported) {
			PackageInfo gsf = new PackageInfo();
			gsf.packageName = "com.google.android.gsf";
			shadowOf(context.getPackageManager()).installPackage(gsf);
		}
		// The push message rides in the game's launch intent, and init then registers and reads it
		// from there.
		Robolectric.buildActivity(RwGameActivity.class, launch).setup();
		RwPooshWooshController.init("APP-ID", "SENDER-ID");
	}

	@Test
	public void registrationSavesTheLaunchMessage() {
		registerWithGcm(true, push("Sale"));
		// The saved value is the title and the page joined by "^".
		assertEquals("[Sale^page1]", unchecked().getAll().values().toString());
	}

	@Test
	public void registrationSavesNothingWithoutGcmOrTitle() {
		// One call lacks the framework package and the other lacks a title. Both use the same
		// preferences file, so one empty check covers both.
		registerWithGcm(false, push("Sale"));
		registerWithGcm(true, push(null));
		assertTrue(unchecked().getAll().isEmpty());
	}

	@Test
	public void receivedMessageWithTitleIsSavedUnderItsTime() {
		// A received message without a title is dropped.
		new RwGCMReceiver().onReceive(context, push(null));
		assertTrue(unchecked().getAll().isEmpty());

		new RwGCMReceiver().onReceive(context, push("Hello"));
		Map<String, ?> saved = unchecked().getAll();
		assertEquals("Hello^page1", saved.values().iterator().next());
		// Fails the test if the key is not a number.
		Long.parseLong(saved.keySet().iterator().next());
	}

	/** Opens the messages screen from the game as native code does, and returns its shown list. */
	private ListView openMessages() {
		RwGameActivity game = Robolectric.buildActivity(RwGameActivity.class).setup().get();
		// open starts the messages activity from the game. Its recorded intent is then built by
		// hand, since Robolectric only records started intents.
		RwPooshWooshController.open();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(RwPushWooshActivity.class.getName(), started.getComponent().getClassName());
		RwPushWooshActivity messages = Robolectric.buildActivity(RwPushWooshActivity.class, started).setup().get();
		ViewGroup content = messages.findViewById(android.R.id.content);
		// The list is the first child of the screen's first content view.
		return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private static String row(ListView list, int position) {
		return ((TextView) list.getChildAt(position)).getText().toString();
	}

	@Test
	public void messagesScreenListsNewestFirstAndOpensTappedUrl() {
		// The keys act as times: "2000" is newer, so it is listed first. "Old^" has an empty page
		// part.
		unchecked().edit().putString("1000", "Old^").putString("2000", "New^page1").commit();
		ListView list = openMessages();
		assertEquals(2, list.getChildCount());
		assertEquals("New", row(list, 0));
		assertEquals("Old", row(list, 1));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent page = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(PushWebview.class.getName(), page.getComponent().getClassName());
		// The tapped row's page name is appended to the content address and passed to PushWebview
		// as its "url" extra.
		assertEquals("https://cp.pushwoosh.com/content/page1", page.getStringExtra("url"));
	}

	@Test
	public void emptyMessagesScreenShowsPlaceholderThatOpensNothing() {
		ListView list = openMessages();
		// An empty store shows one placeholder row, and tapping it starts nothing.
		assertEquals(1, list.getChildCount());
		assertEquals("No messages", row(list, 0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
	}
}
