package com.dradavex.redweed;

/**
 * The Google Play build's launcher activity, with licence checking on.
 */
public class RwGameActivity extends RwActivity_GooglePlay {

	@Override
	public boolean isLicenseCheckEnabled() {
		return true;
	}
}
