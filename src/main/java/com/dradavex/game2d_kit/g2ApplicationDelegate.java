package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Receives the lifecycle and input events that g2Application forwards from the game activities.
 * onBackPressed and dispatchKeyEvent return true when the delegate claims the event.
 */
public interface g2ApplicationDelegate
{
	void onActivityCreated(Activity activity, Bundle savedInstanceState);
	void onActivityDestroyed(Activity activity);
	void onActivityRestarted(Activity activity);
	void onActivityStarted(Activity activity);
	void onActivityStopped(Activity activity);
	void onActivityPaused(Activity activity);
	void onActivityResumed(Activity activity);
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	void onActivitySaveInstanceState(Activity activity, Bundle outState);
	boolean onBackPressed(Activity activity);
	boolean dispatchKeyEvent(KeyEvent event);
}
