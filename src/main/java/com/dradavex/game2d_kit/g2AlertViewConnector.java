/*
 * Links one native alert view, known by a long handle, to its Android dialog. g2UIKitHandler hands
 * it the created dialog, it is the click listener for every button, and it reports each click to
 * native code on the GL thread, tagged with the handle.
 */
package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g2AlertViewConnector implements g2AlertViewHelper.HandlerListener, DialogInterface.OnClickListener{

	private long alertViewLink = 0;
	private AlertDialog dialog;
	private g2AlertDialogBuilder builder;
	@SuppressWarnings("unused")
	private String inputText;
	public g2AlertViewConnector(long link){
		alertViewLink = link;
	}
	public long getAlertViewLink(){
		return alertViewLink;
	}
	public g2AlertDialogBuilder getBuilder(){
		return builder;
	}
	public AlertDialog getDialog(){
		return dialog;
	}
	/**
	 * Requires that the handler has already stored the dialog; before that, dialog is null and
	 * this throws. Returns null when the style attached no input field.
	 */
	public String getText(){
		TextView editText = dialog.findViewById(g2AlertDialogBuilder.PROMPT_DIALOG_INPUT_ID);
		if(editText != null){
			return editText.getText().toString();
		}else {
			return null;
		}
	}
	@Override
	public void onAlertViewCreated(AlertDialog dialog) {
		this.dialog = dialog;
		
	}
	@Override
	public void onAlertViewOkClicked(String userInput) {
		this.inputText = userInput;
	}
	@Override
	public void onAlertBuilderCreated(g2AlertDialogBuilder builder) {
		this.builder = builder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final int  finalButtonIndex;
		// Maps Android button constants to native indexes: positive 0, negative 1, neutral 2,
		// anything else -1.
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			finalButtonIndex = 0;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			finalButtonIndex = 1;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			finalButtonIndex = 2;
			break;
		default:
			finalButtonIndex = -1;
		}
		
		// Clicks arrive on the UI thread, so the native callback is queued to run on the GL thread
		// through the engine activity.
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				g2AlertViewHelper.onButtonClicked(alertViewLink, finalButtonIndex);
			}
		});
		
	}
	
	

}
