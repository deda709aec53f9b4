package com.dradavex.redweed;

import android.view.InputDevice;

/**
 * State kept by RwGamepadImpl for one input device that sent a game key.
 */
public class InputDeviceState {

	private final InputDevice m_device;

	public InputDeviceState(InputDevice device) {
		m_device = device;
	}
}
