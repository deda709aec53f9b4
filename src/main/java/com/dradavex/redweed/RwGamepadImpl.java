/*
 * Gamepad input handler that registers with g2Application as a delegate. It filters key events
 * down to d-pad, face and start keys and passes each one to RwGamepad. A device seen for the first
 * time is recorded in a per-id cache. Its lifecycle callbacks do nothing.
 */
package com.dradavex.redweed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;

import com.dradavex.game2d_kit.g2Application;
import com.dradavex.game2d_kit.g2ApplicationDelegate;

public class RwGamepadImpl implements RwGamepadProtocol, g2ApplicationDelegate {

	private static String TAG = RwGamepad.class.getName();

	/**
	 * Keyed by input device id; this class only adds entries.
	 */
	private SparseArray<InputDeviceState> m_inputDeviceStates;

	public RwGamepadImpl() {
		
		
		m_inputDeviceStates = 	new SparseArray<InputDeviceState>();
	}
		
	public void init() {
		g2Application.getInstance().addDelegate(this);
	}
	
	public void cleanup() {
		g2Application.getInstance().removeDelegate(this);
	}

	@Override
	public boolean isAvailable() {
		boolean result = false;
		int[] devicesIds = InputDevice.getDeviceIds();
		for (int i = 0; i < devicesIds.length; i++) {
			// Equality with the mask requires every SOURCE_GAMEPAD bit, not just one; the loop
			// does not stop early, so it visits every device id.
			if ((InputDevice.getDevice(devicesIds[i]).getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Transform key events to cocos2d gamepad key events
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Starts true, so a back key from a non-keyboard source skips the block and is reported
		// handled, which swallows it. A back key from a keyboard is not a game key and returns
		// false. A d-pad press from any source returns true.
		boolean handled = true;

		// The back key is only processed when it comes from a keyboard source
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK
				|| event.getSource() == InputDevice.SOURCE_KEYBOARD) {
			if (isGameKey(event.getKeyCode())) {
				InputDeviceState state = getInputDeviceState(event);
				// With no device, a game key is still reported handled but is not forwarded.
				if (state != null) {
					String keyStr = KeyEvent.keyCodeToString(event.getKeyCode());
					Log.i(TAG, "dispatchKeyEvent: key name = " + keyStr
							+ ", key state = " + event.getAction()
							+ ",  repeat count =  " + event.getRepeatCount());
					// Sends the raw action (ACTION_DOWN or ACTION_UP) and key code; each
					// auto-repeat arrives as another ACTION_DOWN.
					RwGamepad.getInstance().dispatchKeyEvent(event.getAction(), event.getKeyCode());
				}
			} else {
				handled = false;
			}
		}

		return handled;
	}

	/**
	 * Ten keys count as game keys: the five d-pad keys, A, B, X, Y and START.
	 */
	private boolean isGameKey(int keyCode) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:
		case KeyEvent.KEYCODE_BUTTON_START:
			result = true;
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	/**
	 * Creates and caches state on the first event from a device; returns null without caching when
	 * the event has no device.
	 */
	private InputDeviceState getInputDeviceState(InputEvent event) {

		int deviceID = event.getDeviceId();
		InputDeviceState state = m_inputDeviceStates.get(deviceID);
		if (state == null) {
			InputDevice device = event.getDevice();
			if (device == null) {
				return null;
			}
			state = new InputDeviceState(device);
			m_inputDeviceStates.put(deviceID, state);
			Log.i(TAG, "Added new device " + device.toString());
		}
		return state;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
	
	@Override
	public void onActivityRestarted(Activity activity) {
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
	}
	
	@Override
	public void onActivityStopped(Activity activity) {
	}
	
	@Override
	public void onActivityPaused(Activity activity) {
	}
	
	@Override
	public void onActivityResumed(Activity activity) {
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public boolean onBackPressed(Activity activity) {
		// False leaves back handling to the rest of the application.
		return false;
	}
}
