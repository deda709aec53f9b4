/*
 * Broadcast receiver that logs every extra of an incoming intent. When a "title" extra is present,
 * it stores "title^h" in the UNCHECKED_MESSAGES preferences under the current time in
 * milliseconds. RwPooshWooshController writes to the same preferences file.
 */
package com.dradavex.redweed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.Set;

public class RwGCMReceiver extends BroadcastReceiver {

	private static final String TAG = "GCMBroadcastReceiver";

	/**
	 * Set at the start of each onReceive; saveToUnchecked depends on it being set first.
	 */
	private Context mContext = null;

	@Override
	public final void onReceive(Context context, Intent intent) {

		Log.v(TAG, "onReceive: " + intent.getAction());

		// keep the context for saving messages
		mContext = context;

		String className = getGCMIntentServiceClassName(context);
		Log.v(TAG, " I'm here GCM IntentService class: " + className);

		Bundle b = intent.getExtras();
		Set<String> keys = b.keySet();

		for (Iterator<String> itr = keys.iterator(); itr.hasNext();) {
			String key = itr.next();
			// getStringExtra gives null for extras that are not strings, so these are logged as
			// "null".
			String content = intent.getStringExtra(key);
			Log.i(TAG, "key " + key + " content " + content);
		}

		if (intent.hasExtra("title")) {
			try {
				// Title "Hi" with no "h" extra is stored as "Hi^null". Two messages in the same
				// millisecond share a key, and the later one overwrites the first.
				saveToUnchecked(Long.toString(System.currentTimeMillis()),
						intent.getStringExtra("title") + "^"
								+ intent.getStringExtra("h"));

			} catch (UnsatisfiedLinkError ex) {
				ex.printStackTrace();
			}
		} else {
			Log.i(TAG, "No extra b.size() == " + b.size());
		}
	}

	/**
	 * Gets the class name of the intent service that will handle GCM messages.
	 */
	protected String getGCMIntentServiceClassName(Context context) {
		// Fixed name; onReceive only logs it.
		return "com.arellomobile.android.push.PushGCMIntentService";
	}

	private void saveToUnchecked(String key, String value) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				RwPooshWooshController.UNCHECKED_MESSAGES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
