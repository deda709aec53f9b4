/*
 * Handler that runs the alert-dialog messages posted by g2AlertViewHelper, dispatching on
 * msg.what. Create builds the dialog from the definition and stores it in the connector that
 * serves as its listener; show and hide then fetch that stored dialog. A show or hide therefore
 * needs a create for the same connector to be handled first.
 */
package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g2UIKitHandler extends Handler{
	public static final int HANDLER_CREATE_ALERT_VIEW = 1;
	public static final int HANDLER_SHOW_ALERT_VIEW = 2;
	public static final int HANDLER_HIDE_ALERT_VIEW = 3;
	@Override
	public void handleMessage(Message msg) {

		// Codes other than the three constants are ignored.
		switch (msg.what) {
		case HANDLER_CREATE_ALERT_VIEW:
			createAlertView(msg);
			break;
		case HANDLER_SHOW_ALERT_VIEW:
			showAlertView(msg);
			break;
		case HANDLER_HIDE_ALERT_VIEW:
			hideAlertView(msg);
			break;
		default:
		}
	}
	private void createAlertView(Message msg){
		g2AlertDialogDefinition definition = (g2AlertDialogDefinition) msg.obj;
		g2AlertViewConnector alertViewConnector =(g2AlertViewConnector) definition.listener;
		// The engine activity's context is used, so the dialog belongs to that activity's window.
		g2AlertDialogBuilder alertDialogBuilder = new g2AlertDialogBuilder(Cocos2dxActivity.getContext(), definition);
		AlertDialog dialog = alertDialogBuilder.create();
		alertViewConnector.onAlertViewCreated(dialog);
	}
	private void showAlertView(Message msg){
		g2AlertViewConnector linker = (g2AlertViewConnector) msg.obj;
		AlertDialog dialog = linker.getDialog();
		dialog.show();
	}
	private void hideAlertView(Message msg){
		g2AlertViewConnector linker = (g2AlertViewConnector) msg.obj;
		AlertDialog dialog = linker.getDialog();
		// Hide only makes the dialog invisible and keeps it, so a later show message can display
		// the same dialog again.
		dialog.hide();
	}
	
}
