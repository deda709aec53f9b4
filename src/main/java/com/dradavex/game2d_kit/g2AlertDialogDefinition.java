/*
 * Plain holder for one dialog's texts, style and click listener, filled by its constructor and
 * read by g2AlertDialogBuilder and g2UIKitHandler.
 */
package com.dradavex.game2d_kit;

import android.content.DialogInterface;

public class g2AlertDialogDefinition
{
	public String title = "";
	
	public String message = "";
	
	/**
	 * For each of the three button texts, an empty string means the builder adds no such button.
	 */
	public String okButtonText = "";
	
	public String cancelButtonText = "";
	
	public String neutralButtonText = "";
	
	public g2AlertDialogBuilder.DialogStyle style = g2AlertDialogBuilder.DialogStyle.g2AlertViewStyleDefault;
	
	/**
	 * g2UIKitHandler casts this to g2AlertViewConnector, so any definition it handles must carry a
	 * connector here.
	 */
	public DialogInterface.OnClickListener listener = null;
	
	public g2AlertDialogDefinition(	String title,
									String message,
									String okButtonText,
									String cancelButtonText,
									String neutralButtonText,
									g2AlertDialogBuilder.DialogStyle style,
									DialogInterface.OnClickListener listener)
	{
		this.title = title;
		this.message = message;
		this.okButtonText = okButtonText;
		this.cancelButtonText = cancelButtonText;
		this.neutralButtonText = neutralButtonText;
		this.style = style;
		this.listener = listener;
	}
}
