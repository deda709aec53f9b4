package com.dradavex.redweed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android would, with Robolectric as the host: the manifest's launcher activity
 * (the Google Play build), then the Ouya build's activity. Not part of the test run; start it with
 * mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		start(Intent.CATEGORY_LAUNCHER);
		start("tv.ouya.intent.category.GAME");
	}

	private void start(String category) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(context.getPackageName());
		String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.create().start().resume().visible().windowFocusChanged(true).get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println(category + ": " + name + " runs, titled \"" + activity.getTitle() + "\", showing "
				+ content.getChildAt(0).getClass().getName());
	}
}
