package com.dradavex.game2d_kit;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL view, shown by g2Activity.
 */
public class g2GLSurfaceView extends Cocos2dxGLSurfaceView
{
	public g2GLSurfaceView(Context context)
	{
		super(context);
	}
}
