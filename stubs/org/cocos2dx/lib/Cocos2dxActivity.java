package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not part of this project. It shows the
 * view from onCreateView and, as there is no GL thread here, runs GL-thread work on the main
 * looper.
 */
public abstract class Cocos2dxActivity extends Activity {

	private static Context s_context = null;

	/** The running game activity. */
	public static Context getContext() {
		return s_context;
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_context = this;
		setContentView(onCreateView());
	}

	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
