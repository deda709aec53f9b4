/*
 * Google Play variant of RwActivity. It returns fixed license key and salt constants and supplies
 * a gamepad only on API level HONEYCOMB_MR1 and later. After base creation it registers that
 * gamepad as an application delegate, and on destroy it unregisters it.
 */
package com.dradavex.redweed;

import android.os.Build;
import android.os.Bundle;

public abstract class RwActivity_GooglePlay extends RwActivity {

	/**
	 * Public key from the Market developer console.
	 */
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	// Generate your own 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private RwGamepadImpl m_gamepad;

	public RwActivity_GooglePlay() {

		// Made in the constructor so it already exists when the base onCreate asks getGamepad();
		// below HONEYCOMB_MR1 it is null and RwGamepad.isAvailable() reports false.
		m_gamepad = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1 ? null : new RwGamepadImpl());
	}

	@Override
	public String getLicensePublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getLicenseSalt() {
		return SALT;
	}

	@Override
	public RwGamepadProtocol getGamepad() {
		return m_gamepad;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so RwGamepad already holds this gamepad before it begins
		// receiving key events.
		if (m_gamepad != null) {
			m_gamepad.init();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (m_gamepad != null) {
			m_gamepad.cleanup();
		}
	}
}
