/*
 * Builds an AlertDialog from a g2AlertDialogDefinition: title, message, a cancelable flag, an
 * optional text field and up to three buttons that all share the definition's listener.
 */
package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class g2AlertDialogBuilder extends AlertDialog.Builder {

	private final EditText input;
	public final static int PROMPT_DIALOG_INPUT_ID = 11223344;
	public static enum DialogStyle{g2AlertViewStyleAlert,
		g2AlertViewStyleSecureTextInput,
		g2AlertViewStylePlainTextInput,
		g2AlertViewStyleLoginAndPasswordInput,
		g2AlertViewStyleEmailInput,
		g2AlertViewStyleDefault};
		
	public g2AlertDialogBuilder(Context context, g2AlertDialogDefinition definition) {
		super(context);
		
		/* init alert dialog by definition */
		this.setTitle(definition.title);
		this.setMessage(definition.message);
		this.setCancelable(true);
		
		input = new EditText(context);
		// The fixed id lets g2AlertViewConnector.getText find this field later through
		// findViewById.
		input.setId(PROMPT_DIALOG_INPUT_ID);
		switch(definition.style){
		case g2AlertViewStyleAlert:
			break;
		case g2AlertViewStyleSecureTextInput:
			// The secure style masks the typed text; the plain, login and email styles keep the
			// EditText's default input type.
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		default:
			
		}
		// Every style except Alert and Default gets the text field, so getText returns null for
		// those two.
		if(definition.style != DialogStyle.g2AlertViewStyleAlert && definition.style != DialogStyle.g2AlertViewStyleDefault){
			this.setView(input);
		}
		
		// An empty text leaves that button out; a null text would throw on length().
		if(definition.okButtonText.length()>0){
			this.setPositiveButton(definition.okButtonText, definition.listener);
		}
		if(definition.cancelButtonText.length()>0){
			this.setNegativeButton(definition.cancelButtonText, definition.listener);
		}
		if(definition.neutralButtonText.length()>0){
			this.setNeutralButton(definition.neutralButtonText, definition.listener);
		}
	}

}
