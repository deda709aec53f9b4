package com.dradavex.game2d_kit;

/**
 * Built on the UI thread when the game activity starts, so that the alert view helper, and with
 * it g2UIKitHandler, binds to the UI looper.
 */
public class g2UIKit
{
	public g2UIKit()
	{
		g2AlertViewHelper.getInstance();
	}
}
