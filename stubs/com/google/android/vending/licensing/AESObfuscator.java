package com.google.android.vending.licensing;

/**
 * Stand-in for the licensing library's obfuscator of cached licence answers. No answer is cached
 * here, so nothing is obfuscated.
 */
public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
