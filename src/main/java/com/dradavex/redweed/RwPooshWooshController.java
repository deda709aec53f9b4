/*
 * Singleton that connects the app to the push service. Creating it registers it as a g2Application
 * delegate, and all its delegate callbacks are no-ops. init runs on the UI thread to check GCM
 * support, create and start a PushManager, and inspect the intent that launched the activity. A
 * received push with a "title" extra is stored as "title^h" under the current milliseconds, in the
 * preferences file RwGCMReceiver also writes. open launches RwPushWooshActivity.
 */
package com.dradavex.redweed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.android.push.PushManager;
import com.google.android.gcm.GCMRegistrar;
import com.dradavex.game2d_kit.g2Application;
import com.dradavex.game2d_kit.g2ApplicationDelegate;

public class RwPooshWooshController implements g2ApplicationDelegate {
	public final static String CHECKED_MESSAGES = "com.dradavex.redweed.checked_messages";
	/**
	 * Preferences file name shared with RwGCMReceiver; its values have the form "title^h".
	 */
	public final static String UNCHECKED_MESSAGES = "com.dradavex.redweed.unchecked_messages";

	private static RwPooshWooshController s_instance = null;

	static final String TAG = RwPooshWooshController.class.getName();

	/**
	 * Static and set only inside initImpl; checkMessage reads it, so it is created before
	 * checkMessage is called there.
	 */
	private static PushManager pushManager = null;

	/**
	 * Carries the app id and sender id into the UI-thread task.
	 */
	private abstract class RwRunnable implements Runnable {

		private String m_appId;
		private String m_senderId;

		public String getAppId() {
			return m_appId;
		}

		public String getSenderId() {
			return m_senderId;
		}

		RwRunnable(String appId, String senderId) {
			m_appId = appId;
			m_senderId = senderId;
		}
	}

	/**
	 * The first call also runs the constructor, which registers this object with g2Application.
	 */
	public static synchronized RwPooshWooshController getInstance() {
		if (s_instance == null) {
			s_instance = new RwPooshWooshController();
		}
		return s_instance;
	}

	private RwPooshWooshController() {
		g2Application.getInstance().addDelegate(this);
	}

	public static void init(String appId, String senderId) {
		RwPooshWooshController.getInstance().initImpl(appId, senderId);
	}

	/**
	 * Needs a current activity; the task then runs on its UI thread.
	 */
	private void initImpl(String appId, String senderId) {
		Activity activity = g2Application.getInstance().getCurrentActivity();
		activity.runOnUiThread(new RwRunnable(appId, senderId) {
			@Override
			public void run() {
				try {
					// GCMRegistrar.checkDevice throws on devices without GCM support; the catch
					// below then skips every later step and logs one line.
					GCMRegistrar
							.checkDevice(g2Application.getInstance()
									.getCurrentActivity());
					
					// Create pushManager to register on Pushwoosh server
					pushManager = new PushManager(g2Application.getInstance()
							.getCurrentActivity(), getAppId(), getSenderId());

					// Start push manager
					pushManager.onStartup(g2Application.getInstance()
							.getCurrentActivity());
					
					// Reads the intent that started the activity, so a push that launched the app
					// is saved here.
					checkMessage(g2Application.getInstance()
							.getCurrentActivity().getIntent());

				} catch (Exception e) {
					Log.d(TAG, "Device doesn't support gcm");
				}
			}
		});
	}
	
	public static void open() {
        Activity activity = g2Application.getInstance().getCurrentActivity();
        // The push screen is started from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RwPooshWooshController.getInstance().openPushView();
            }
        });
    }

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityRestarted(Activity activity) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public boolean onBackPressed(Activity activity) {
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	private void checkMessage(Intent intent) {
		if (intent != null) {
			Log.d(TAG, "push message arrived");

			// Only the PUSH_RECEIVE_EVENT branch saves; the other branches only log, and an intent
			// with none of these extras only gets the first log line.
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				Log.d(TAG,
						"push message custom data "
								+ pushManager.getCustomData());
				Log.d(TAG,
						"push message is "
								+ intent.getExtras().getString(
										"PUSH_RECEIVE_EVENT"));

				if (intent.hasExtra("title")) {
					try {
						Log.d(TAG, "push message - try to save");
						// Same key and value format as RwGCMReceiver; title "Hi" with h "x" is
						// stored as "Hi^x".
						saveMessage(Long.toString(System.currentTimeMillis()),
								intent.getStringExtra("title") + "^"
										+ intent.getStringExtra("h"));

					} catch (UnsatisfiedLinkError ex) {
						ex.printStackTrace();
					}
				} else {

					Log.d(TAG, "push message has no *title* extra");
				}

			} else if (intent.hasExtra("REGISTER_EVENT")) {
				Log.d(TAG, "registered");
			} else if (intent.hasExtra("UNREGISTER_EVENT")) {
				Log.d(TAG, "unregistered");
			} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				Log.d(TAG, "register error");
			} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				Log.d(TAG, "unregister error");
			}
		}
	}

	private void saveMessage(String key, String value) {
		// Opens the file through the current activity with MODE_PRIVATE, so the data is only
		// visible to this app.
		SharedPreferences preferences = g2Application.getInstance()
				.getCurrentActivity()
				.getSharedPreferences(UNCHECKED_MESSAGES, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit() writes synchronously and blocks the calling thread until the write finishes.
		editor.commit();
	}


	public void openPushView() {

		Log.i(TAG, "Launch push view");
		// Explicit intent started from whichever activity is current when this runs.
		Intent myIntent = new Intent(g2Application.getInstance().getCurrentActivity(), RwPushWooshActivity.class);
		g2Application.getInstance().getCurrentActivity().startActivity(myIntent);

	}
}
