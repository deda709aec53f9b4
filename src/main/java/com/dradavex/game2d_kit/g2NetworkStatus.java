package com.dradavex.game2d_kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Network state as seen from the running game activity.
 */
public class g2NetworkStatus
{
	/**
	 * True when the active network is connected.
	 */
	public static boolean getInternetConnected()
	{
		ConnectivityManager manager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
