/*
 * Starts the game activities under Robolectric and checks what they pass on. Lifecycle events go
 * to g2Application delegates. Activation, back handling, gamepad keys and licence checks go to
 * native code or dialogs. RwApplication and RwAppVersion give small results. Native callbacks are
 * recorded in NativeCalls.calls, which is cleared before each test, and posted work runs only when
 * idle() drains the main looper. Delegates added to the shared g2Application are removed again
 * before the test ends.
 */
package com.dradavex.redweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dradavex.game2d_kit.g2Application;
import com.dradavex.game2d_kit.g2ApplicationDelegate;
import com.dradavex.game2d_kit.g2GLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Before
	public void clearCalls() {
		// The list is static, so without clearing, entries from earlier tests would remain.
		NativeCalls.calls.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A delegate that records each call's name and claims the back key when asked to. */
	private static g2ApplicationDelegate recorder(final List<String> calls, final boolean claimBack) {
		// A dynamic proxy records the name of every method called on it, including Object methods
		// such as equals.
		return (g2ApplicationDelegate) Proxy.newProxyInstance(g2ApplicationDelegate.class.getClassLoader(),
				new Class<?>[] { g2ApplicationDelegate.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					// equals answers by identity so that removeDelegate can find this proxy in the
					// list; otherwise the boolean branch below would answer false and no entry
					// would ever match.
					if (method.getName().equals("equals"))
						return proxy == args[0];
					// Boolean methods return true only for onBackPressed when claimBack is set, so
					// dispatchKeyEvent is never claimed; void methods get null.
					return method.getReturnType() == boolean.class ? (Object) (claimBack && method.getName().equals("onBackPressed")) : null;
				});
	}

	@Test
	public void googlePlayGameStartsAndForwardsEveryLifecycleCall() {
		List<String> calls = new ArrayList<String>();
		g2ApplicationDelegate delegate = recorder(calls, false);
		g2Application.getInstance().addDelegate(delegate);
		// The delegate is added before setup so that it also receives onActivityCreated.
		ActivityController<RwGameActivity> controller = Robolectric.buildActivity(RwGameActivity.class).setup();
		RwGameActivity activity = controller.get();

		assertSame(activity, g2Application.getInstance().getCurrentActivity());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof g2GLSurfaceView);
		activity.startActivityForResult(new Intent("pick"), 7);
		// Delivers a result for the request started above, which reaches delegates as
		// onActivityResult.
		shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
		// Walks every remaining lifecycle step, including restart, so each forwarding method runs
		// at least once. The final destroy clears the current activity.
		controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume().pause().stop().destroy();
		g2Application.getInstance().removeDelegate(delegate);

		// containsAll checks only that each name appears, not their order or counts; equals calls
		// made by removeDelegate also land in the list.
		assertTrue(calls.containsAll(Arrays.asList("onActivityCreated", "onActivityStarted", "onActivityResumed",
				"onActivityResult", "onActivityPaused", "onActivitySaveInstanceState", "onActivityStopped",
				"onActivityRestarted", "onActivityDestroyed")));
		assertNull(g2Application.getInstance().getCurrentActivity());
	}

	@Test
	public void activationWaitsForRegainedWindowFocus() {
		ActivityController<RwGameActivity> controller = Robolectric.buildActivity(RwGameActivity.class).setup();
		NativeCalls.calls.clear();

		// Losing focus, then pausing and resuming, must not report activation on its own.
		controller.windowFocusChanged(false).pause().resume();
		assertEquals(Arrays.asList(), NativeCalls.calls);
		// Activation is reported once the window regains focus. The second focus gain adds
		// nothing, so the list holds a single "active".
		controller.windowFocusChanged(true).windowFocusChanged(true);
		assertEquals(Arrays.asList("active"), NativeCalls.calls);
	}

	@Test
	public void ouyaGameInitsConsoleAndNeverChecksLicence() {
		ActivityController<RwActivity_Ouya> controller = Robolectric.buildActivity(RwActivity_Ouya.class).setup();

		// For the Ouya activity checkLicense returns false, and no dialog appears even after
		// idling.
		assertFalse(RwApplication.checkLicense());
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.destroy();
		// Exactly two OuyaFacade log lines, init at create and shutdown at destroy, with shutdown
		// second.
		assertEquals(2, ShadowLog.getLogsForTag("OuyaFacade").size());
		assertTrue(ShadowLog.getLogsForTag("OuyaFacade").get(1).msg.startsWith("shutdown"));
	}

	@Test
	public void backFinishesGameUnlessDelegateClaimsIt() {
		RwGameActivity activity = Robolectric.buildActivity(RwGameActivity.class).setup().get();
		g2ApplicationDelegate claimer = recorder(new ArrayList<String>(), true);
		g2Application.getInstance().addDelegate(claimer);
		// With a delegate claiming back, the activity does not finish, even after the queued work
		// runs.
		activity.onBackPressed();
		idle();
		g2Application.getInstance().removeDelegate(claimer);
		assertFalse(activity.isFinishing());

		// When no delegate claims back, the activity does not finish at once: the finish comes
		// from posted work, so isFinishing turns true only after idle.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameKeysFromGamepadGoToNativeAndOthersToFramework() {
		Context context = RuntimeEnvironment.getApplication();
		RwGameActivity activity = Robolectric.buildActivity(RwGameActivity.class).setup().get();
		// No gamepad is reported until an input device with a gamepad source is added to the input
		// manager.
		assertFalse(RwGamepad.isAvailable());
		shadowOf(context.getSystemService(InputManager.class)).addInputDevice(
				InputDeviceBuilder.newBuilder().setId(5).setSources(InputDevice.SOURCE_GAMEPAD).build());
		assertTrue(RwGamepad.isAvailable());

		// Both keys come from device 5 with a gamepad source; BUTTON_A counts as a game key and
		// VOLUME_MUTE does not.
		KeyEvent gameKey = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 5, 0, 0, InputDevice.SOURCE_GAMEPAD);
		KeyEvent otherKey = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE, 0, 0, 5, 0, 0, InputDevice.SOURCE_GAMEPAD);
		shadowOf(gameKey).setDevice(InputDevice.getDevice(5));
		shadowOf(otherKey).setDevice(InputDevice.getDevice(5));
		NativeCalls.calls.clear();
		// The game key is consumed and recorded for native code after idle. The other key returns
		// false, leaving it to the framework, and is never recorded.
		assertTrue(activity.dispatchKeyEvent(gameKey));
		assertFalse(activity.dispatchKeyEvent(otherKey));
		idle();
		assertEquals(Arrays.asList("key " + KeyEvent.ACTION_DOWN + " " + KeyEvent.KEYCODE_BUTTON_A), NativeCalls.calls);
	}

	@Test
	public void refusedLicenceShowsStoreDialogWhoseButtonOpensStoreAndChecksAgain() {
		RwGameActivity activity = Robolectric.buildActivity(RwGameActivity.class).setup().get();
		// LicenseChecker refuses every check, so for the Google Play activity checkLicense returns
		// true and, after idle, the store dialog shows with the licence title and message.
		assertTrue(RwApplication.checkLicense());
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.license_market_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.license_market_message), shadowOf(dialog).getMessage().toString());

		// The positive button starts a view intent for the game's store page. After idle a new
		// licence dialog is showing, so the check has run again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dradavex.redweed", store.getDataString());
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void licenceIsNotCheckedWithoutNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(RwGameActivity.class).setup();
		// With no active network info, checkLicense returns false and no dialog shows.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(RwApplication.checkLicense());
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appVersionIsNameDotCode() {
		Robolectric.buildActivity(RwGameActivity.class).setup();
		// The expected string follows the version name and version code of the manifest used in
		// the tests.
		assertEquals("1.0.1", RwAppVersion.appVersion());
	}

	@Test
	public void exitFinishesCurrentActivity() {
		RwGameActivity activity = Robolectric.buildActivity(RwGameActivity.class).setup().get();
		// exit marks the running activity as finishing right away; no idle is needed.
		RwApplication.exit();
		assertTrue(activity.isFinishing());
	}
}
