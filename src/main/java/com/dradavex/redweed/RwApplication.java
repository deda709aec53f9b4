/*
 * Static bridge between the game's native code and the current RwActivity. It starts the license
 * check on the UI thread and finishes the activity on exit. Back presses and license success are
 * passed to native code on the GL thread. The back-press answer then returns to the activity.
 */
package com.dradavex.redweed;

import android.app.Activity;

import com.dradavex.game2d_kit.g2Application;
import com.dradavex.game2d_kit.g2NetworkStatus;

public class RwApplication {

	public static boolean checkLicense() {
		
		RwActivity activity = RwActivity.getCurrentActivity();
		boolean started = false;
		// Returns false and starts nothing when there is no RwActivity, checking is disabled, or
		// there is no internet connection.
		if (activity != null && activity.isLicenseCheckEnabled() == true && g2NetworkStatus.getInternetConnected() == true) {
			
			activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// The activity is looked up again when the task runs instead of reusing the
					// one tested above.
					RwActivity.getCurrentActivity().checkLicense();
				}

			});
			
			// True only means the check was queued; the result arrives later through the callback.
			started = true;
		}
		
		return started;
	}
	
	public static void exit() {
		Activity activity = g2Application.getInstance().getCurrentActivity();
		activity.finish();
	}
	
	/**
	 * Called from Android thread, dispatch event to GL thread
	 */
	public static void onBackPressed(RwActivity activity) {
		if (activity != null) {
			activity.runOnGLThread(new Runnable() {
			    @Override
			    public void run() {
			    	boolean result = native_onBackPressed();
			    	// Let the current activity complete back handling
			    	RwActivity activity = RwActivity.getCurrentActivity();
			    	if (activity != null) {
			    		activity.completeBackPressed(result);
			    	}
			    }
			});
		}
	}
	
	/**
	 * Called from Android thread, dispatch event to GL thread
	 */
	public static void onLicenseSucceeded(RwActivity activity) {
		if (activity != null) {
			activity.runOnGLThread(new Runnable() {
			    @Override
			    public void run() {
			        native_onLicenseSucceeded();
			    }
			});
		}
	}
	
	private static native void native_onLicenseSucceeded();
	private static native boolean native_onBackPressed();
}
