/*
 * Base activity for the game, with the Google Play license check and back-key routing. Loading the
 * class loads the native library. Creation sets up the UI kit, the extras helper and the gamepad
 * that the subclass supplies. RwApplication.checkLicense calls checkLicense on the UI thread. That
 * call builds the policy, the checker and the handler that every later step uses, so doCheck and
 * displayAlert only work after it. An allowed result goes to RwApplication.onLicenseSucceeded. A
 * refused result shows a dialog that cannot be dismissed, and its button starts another check.
 * Back presses go to native code first and return through completeBackPressed.
 */
package com.dradavex.redweed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.dradavex.game2d_kit.g2Activity;
import com.dradavex.game2d_kit.g2Application;
import com.dradavex.game2d_kit.g2Cocos2dxExtrasHelper;
import com.dradavex.game2d_kit.g2UIKit;

public abstract class RwActivity extends g2Activity {

	private static final String TAG = RwActivity.class.getName();

	/**
	 * Created in checkLicense on the thread that calls it, so dialogs posted through it run there;
	 * it stays null until checkLicense has run.
	 */
	private Handler m_handler;
	/**
	 * Null until checkLicense runs, which is why onDestroy tests it first.
	 */
	private LicenseChecker m_licenseChecker;
	private RwLicenseCheckerCallback m_licenseCheckerCallback;

	static {
		// Runs once, when the class is first initialized, before any activity instance exists.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}

	/**
	 * The gamepad comes from the subclass's getGamepad(), which must already return its object
	 * during onCreate.
	 */
	private void initActivity() {

		// Initialize UI kit instance
		new g2UIKit();

		// Initialize extras helper instance
		g2Cocos2dxExtrasHelper.getInstance();

		// Initialize gamepad
		// The gamepad may be null; RwGamepad.isAvailable() then reports false.
		RwGamepad.getInstance().setup(getGamepad());
	}

	/**
	 * Returns null when the current activity is missing or is not an RwActivity, because
	 * instanceof is false for null.
	 */
	public static RwActivity getCurrentActivity() {
		Activity activity = g2Application.getInstance().getCurrentActivity();
		return ((activity instanceof RwActivity) ? (RwActivity) activity : null);
	}

	/**
	 * Each call replaces the handler, callback and checker with new ones. The policy's stored
	 * state is tied to the subclass salt, the package name and this device's ANDROID_ID.
	 */
	public void checkLicense() {

			// Calculate compatible device fingerprint
			String deviceId = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);

			// Create license checker
			Policy policy = new ServerManagedPolicy(this, new AESObfuscator(getLicenseSalt(), getPackageName(), deviceId));
			m_licenseCheckerCallback = new RwLicenseCheckerCallback();
			m_handler = new Handler();
			m_licenseChecker = new LicenseChecker(this, policy, getLicensePublicKey());

			// Make check
			doCheck();
	}

	/**
	 * Only RwApplication.checkLicense reads this; checkLicense below starts a check without
	 * testing it.
	 */
	public abstract boolean isLicenseCheckEnabled();
	public abstract byte[] getLicenseSalt();
	public abstract String getLicensePublicKey();
	public abstract RwGamepadProtocol getGamepad();

	@Override
	public int getIcon() {
		return R.drawable.icon;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Native code decides first on the GL thread, and then completeBackPressed receives its
		// answer.
		RwApplication.onBackPressed(this);
	}
	
	/**
	 * True means native code consumed the key; only false falls through to the default Activity
	 * behaviour.
	 */
	public void completeBackPressed(boolean result) {
		if (result == false) {
			super.onBackPressed();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (m_licenseChecker != null) {
			m_licenseChecker.onDestroy();
		}
	}

	private void doCheck() {
		// Reuses the current checker and callback, so the retry buttons in the dialogs repeat the
		// same check.
		m_licenseChecker.checkAccess(m_licenseCheckerCallback);
	}

	private void displayAlert(int title, int message, int button, DialogInterface.OnClickListener listener) {
		// Posting through m_handler builds the dialog on the handler's thread, whatever thread the
		// license callback arrives on.
		m_handler.post(new RwRunnable(title, message, button, listener) {

			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RwActivity.this);
				alertDialogBuilder.setTitle(getTitle());
				alertDialogBuilder.setMessage(getMessage());
				// The button is the only way out, and each button starts another check, so the
				// dialog repeats until a check is allowed.
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setPositiveButton(getButton(), getListener());
				AlertDialog alert = alertDialogBuilder.create();
				alert.show();
			}
		});
	}


	/**
	 * Keeps the resource ids and listener given at post time so that run() can read them back
	 * later.
	 */
	private abstract class RwRunnable implements Runnable {

		private int m_title;
		private int m_message;
		private int m_button;
		private DialogInterface.OnClickListener m_listener;

		public int getTitle() {
			return m_title;
		}

		public int getMessage() {
			return m_message;
		}

		public int getButton() {
			return m_button;
		}

		public DialogInterface.OnClickListener getListener() {
			return m_listener;
		}
		
		RwRunnable(int title, int message, int button, DialogInterface.OnClickListener listener) {
			m_title = title;
			m_message = message;
			m_button = button;
			m_listener = listener;
		}
	}

	private class RwLicenseCheckerCallback implements LicenseCheckerCallback {

		/* (non-Javadoc)
		 * @see com.google.android.vending.licensing.LicenseCheckerCallback#allow(int)
		 */
		@Override
		public void allow(int reason) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			RwApplication.onLicenseSucceeded(RwActivity.this);
		}

		/* (non-Javadoc)
		 * @see com.google.android.vending.licensing.LicenseCheckerCallback#dontAllow(int)
		 */
		@Override
		public void dontAllow(int reason) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// Only Policy.RETRY gives the try-again dialog; every other reason gives the store
			// dialog.
			if (reason == Policy.RETRY) {

				// Should retry the license check; prompt the user to "try again"
				displayAlert(R.string.license_retry_title, R.string.license_retry_message, R.string.license_retry_button, new DialogInterface.OnClickListener() {

					// Retry button clicked
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry license checking
						doCheck();
					}
				});
			} else {

				// License invalid, try to open google play for request it
				displayAlert(R.string.license_market_title, R.string.license_market_message, R.string.license_market_button, new DialogInterface.OnClickListener() {

					// Market button clicked
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Open google play... and retry
						String url = String.format("market://details?id=%s", getPackageName());
						RwUrl.openUrl(url);
						doCheck();
					}
				});
			}
		}

		/* (non-Javadoc)
		 * @see com.google.android.vending.licensing.LicenseCheckerCallback#applicationError(int)
		 */
		@Override
		public void applicationError(int errorCode) {
			Log.d(TAG, "RwLicenseCheckerCallback.applicationError(errorCode) - error code = " + errorCode);
			// The error code is passed as the reason, so unless it equals Policy.RETRY this ends
			// in the store dialog.
			dontAllow(errorCode);
		}
	}
}
