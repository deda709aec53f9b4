/*
 * Lets RwGamepad ask whether a gamepad is attached.
 */
package com.dradavex.redweed;

public interface RwGamepadProtocol {
	boolean isAvailable();
}
