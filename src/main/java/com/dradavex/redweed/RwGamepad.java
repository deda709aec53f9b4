/*
 * Process-wide singleton that holds the gamepad RwActivity supplies. It forwards key events to
 * native code on the GL thread and reports whether a gamepad is attached.
 */
package com.dradavex.redweed;

import com.dradavex.game2d_kit.g2Application;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RwGamepad {

	private static RwGamepad s_instance = null;

	private RwGamepadProtocol m_gamepad;

	/**
	 * Lazy creation inside a synchronized method gives one instance even when first called from
	 * several threads.
	 */
	public static synchronized RwGamepad getInstance() {
		if (s_instance == null) {
			s_instance = new RwGamepad();
		}
		return s_instance;
	}

	public void setup(RwGamepadProtocol gamepad) {
		m_gamepad = gamepad;
	}
	
	public void dispatchKeyEvent(int keyState, int keyCode) {
		// Assumes the current activity is a Cocos2dxActivity; when there is none, the event is
		// dropped.
		Cocos2dxActivity activity = (Cocos2dxActivity) g2Application.getInstance().getCurrentActivity();
		if (activity != null) {
			// The runnable copies the state and code, so the GL thread receives the values from
			// the time of dispatch.
			activity.runOnGLThread(new RwGamepadRunnable(keyState, keyCode) {
			    @Override
			    public void run() {
			        native_onGamepadKeyEvent(getKeyState(), getKeyCode());
			    }
			});
		}
	}

	public static boolean isAvailable() {
		RwGamepadProtocol gamepad = RwGamepad.getInstance().m_gamepad;
		// False when setup was given null, for example below HONEYCOMB_MR1, or was never called.
		return (gamepad != null ? gamepad.isAvailable() : false);
	}

	protected static native void native_onGamepadKeyEvent(int keyState, int keyCode);


	private abstract class RwGamepadRunnable implements Runnable {

		private int m_keyState;
		private int m_keyCode;

		public int getKeyState() {
			return m_keyState;
		}

		public int getKeyCode() {
			return m_keyCode;
		}

		RwGamepadRunnable(int keyState, int keyCode) {
			m_keyState = keyState;
			m_keyCode = keyCode;
		}
	}
}
