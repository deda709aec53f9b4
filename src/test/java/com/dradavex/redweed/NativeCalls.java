/*
 * Robolectric shadows replace three native methods with recorders that each append one string to a
 * shared list. Tests can then check which callbacks reached the game library and in what order:
 * "active", "button <link> <index>" and "key <state> <code>".
 */
package com.dradavex.redweed;

import com.dradavex.game2d_kit.g2Activity;
import com.dradavex.game2d_kit.g2AlertViewHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the native callbacks that the game library would receive (shadows named in
 * robolectric.properties).
 */
public class NativeCalls {

	/**
	 * Static, so entries persist until a test clears the list. Posted work runs on the test thread
	 * when the looper idles, so entries appear in call order.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implements(g2Activity.class)
	public static class ActivityShadow extends ShadowActivity {
		@Implementation
		protected void native_applicationDidBecomeActive() {
			calls.add("active");
		}
	}

	@Implements(g2AlertViewHelper.class)
	public static class AlertViewShadow {
		@Implementation
		protected static void onButtonClicked(long link, int buttonIndex) {
			calls.add("button " + link + " " + buttonIndex);
		}
	}

	@Implements(RwGamepad.class)
	public static class GamepadShadow {
		@Implementation
		protected static void native_onGamepadKeyEvent(int keyState, int keyCode) {
			calls.add("key " + keyState + " " + keyCode);
		}
	}
}
