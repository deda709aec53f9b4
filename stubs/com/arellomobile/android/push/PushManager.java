package com.arellomobile.android.push;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pushwoosh client. There is no push server here: startup is only logged, and no
 * message brings custom data.
 */
public class PushManager {

	private static final String TAG = "PushManager";
	private final String m_appId;
	private final String m_senderId;

	public PushManager(Context context, String appId, String senderId) {
		m_appId = appId;
		m_senderId = senderId;
	}

	public void onStartup(Context context) {
		Log.i(TAG, "startup of app " + m_appId + " with sender " + m_senderId);
	}

	public String getCustomData() {
		return null;
	}
}
