package com.dradavex.game2d_kit;

import android.app.ProgressDialog;

/**
 * Native code's handle to one activity indicator. g2Cocos2dxExtrasHandler creates its dialog on
 * the UI thread.
 */
public class g2ActivityIndicatorHolder
{
	public ProgressDialog dialog = null;
}
