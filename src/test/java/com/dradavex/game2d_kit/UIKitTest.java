/*
 * Drives the alert view and activity indicator helpers through the same static calls native code
 * makes, on a started Google Play game activity under Robolectric. Work posted by the helpers runs
 * only when idle() drains the main looper, so each test idles before it checks dialogs or recorded
 * native calls. Button clicks reach native code through NativeCalls. startGame clears that list,
 * so only the calls made by each test are counted.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dradavex.redweed.NativeCalls;
import com.dradavex.redweed.RwGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UIKitTest {

	@Before
	public void startGame() {
		// The activity must exist first: the indicator handler builds its dialog on
		// Cocos2dxActivity.getContext(), which the activity's onCreate sets.
		Robolectric.buildActivity(RwGameActivity.class).setup();
		// Clears whatever starting the activity recorded, so the assertions see only calls made by
		// the test itself.
		NativeCalls.calls.clear();
	}

	private static void idle() {
		// Runs every task queued on the main looper. Until this runs, posted work stays queued, as
		// the first test shows by finding the list empty right after a click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates and shows an alert as native code does, and returns the object native code keeps. */
	private static Object showAlert(long link, int style) {
		// The arguments are link, title, message, the positive, negative and neutral button
		// labels, then the style.
		Object alert = g2AlertViewHelper.createAlertView(link, "Title", "Message", "OK", "Cancel", "Later", style);
		g2AlertViewHelper.showAlertView(alert);
		idle();
		return alert;
	}

	@Test
	public void alertViewShowsTextsReturnsInputHidesAndReportsClick() {
		// Style 2 shows an input field, and the empty third label leaves the neutral button
		// hidden, as the assertions below check.
		Object alert = g2AlertViewHelper.createAlertView(7, "Name?", "Enter your name", "OK", "Cancel", "", 2);
		g2AlertViewHelper.showAlertView(alert);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Name?", shadowOf(dialog).getTitle().toString());
		assertEquals("Enter your name", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

		((EditText) dialog.findViewById(g2AlertDialogBuilder.PROMPT_DIALOG_INPUT_ID)).setText("Ann");
		assertEquals("Ann", g2AlertViewHelper.getAlertViewText(alert));

		g2AlertViewHelper.hideAlertView(alert);
		idle();
		// Hiding keeps the same dialog showing but takes its window decor off screen. Showing it
		// again makes that same dialog visible instead of building a new one.
		assertEquals(View.GONE, dialog.getWindow().getDecorView().getVisibility());
		g2AlertViewHelper.showAlertView(alert);
		idle();
		assertEquals(View.VISIBLE, dialog.getWindow().getDecorView().getVisibility());

		// The negative button is index 1. The click reaches native code only through posted work,
		// so the list stays empty until idle.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(NativeCalls.calls.isEmpty());
		idle();
		assertEquals(Arrays.asList("button 7 1"), NativeCalls.calls);
		g2AlertViewHelper.removeAlertView(alert);
	}

	@Test
	public void buttonsMapToIndexesAndStylesChooseInputField() {
		// Style 0 has no input field, so getAlertViewText gives null.
		Object alert = showAlert(1, 0);
		assertNull(g2AlertViewHelper.getAlertViewText(alert));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Style 1 makes the field a password input, checked through the variation bits of its
		// input type.
		showAlert(2, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int secure = ((EditText) dialog.findViewById(g2AlertDialogBuilder.PROMPT_DIALOG_INPUT_ID)).getInputType();
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, secure & InputType.TYPE_MASK_VARIATION);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		// Style 5 shows no input field at all.
		showAlert(3, 5);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(dialog.findViewById(g2AlertDialogBuilder.PROMPT_DIALOG_INPUT_ID));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// One idle delivers all three clicks in click order, each tagged with its alert's link:
		// positive 0, neutral 2, negative 1.
		idle();
		assertEquals(Arrays.asList("button 1 0", "button 2 2", "button 3 1"), NativeCalls.calls);
	}

	@Test
	public void activityIndicatorIsCreatedGivenTextShownHiddenAndRemoved() {
		// None of these calls touches the dialog until idle. After it, the holder has a dialog
		// carrying the text and shown.
		Object holder = g2Cocos2dxExtrasHelper.createActivityIndicator();
		g2Cocos2dxExtrasHelper.setActivityIndicatorText(holder, "Loading");
		g2Cocos2dxExtrasHelper.setActivityIndicatorVisibility(holder, true);
		idle();
		ProgressDialog dialog = ((g2ActivityIndicatorHolder) holder).dialog;
		assertTrue(dialog.isShowing());
		assertEquals("Loading", shadowOf(dialog).getMessage().toString());

		g2Cocos2dxExtrasHelper.setActivityIndicatorVisibility(holder, false);
		idle();
		// Hiding keeps the dialog but takes its decor off screen; removing it then dismisses it.
		assertEquals(View.GONE, dialog.getWindow().getDecorView().getVisibility());
		g2Cocos2dxExtrasHelper.removeActivityIndicator(holder);
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void validationNeedsTheWholeTextToMatch() {
		// The whole text must match: the trailing "!" makes the second case false, although its
		// prefix "ab12" matches.
		assertTrue(g2Cocos2dxExtrasHelper.validateWithRegularExpression("ab12", "[a-z]+\\d+"));
		assertFalse(g2Cocos2dxExtrasHelper.validateWithRegularExpression("ab12!", "[a-z]+\\d+"));
	}
}
