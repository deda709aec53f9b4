/*
 * Starts a view intent for the parsed URL from g2Application's current activity, so Android picks
 * the app that handles it.
 */
package com.dradavex.redweed;

import android.content.Intent;
import android.net.Uri;

import com.dradavex.game2d_kit.g2Application;

/**
 * Opens URLs from the current activity.
 */
public class RwUrl {

	public static void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		g2Application.getInstance().getCurrentActivity().startActivity(intent);
	}
}
