/*
 * Base activity for a cocos2d-x game: it supplies a g2GLSurfaceView, forwards lifecycle callbacks,
 * activity results, saved state, back presses and key events to the g2Application singleton, and
 * tells native code when the game resigns or regains active state. Subclasses must supply getIcon.
 * The two focus flags work together so that native_applicationDidBecomeActive runs only when the
 * activity is resumed and its window also has focus: onResume defers the call while focus is lost,
 * and onWindowFocusChanged delivers it once focus returns.
 */
package com.dradavex.game2d_kit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class g2Activity extends Cocos2dxActivity
{
	public g2Activity()
	{
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView()
	{
		// Replaces the engine's default surface view with the kit's own subclass.
		return new g2GLSurfaceView(this);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        g2Application.getInstance().onActivityCreated(this, savedInstanceState);
    }

	@Override
	protected void onDestroy()
	{
		// The application is told before super.onDestroy() runs; onStop and onPause do the same,
		// while create, start and restart notify after super.
		g2Application.getInstance().onActivityDestroyed(this);
		super.onDestroy();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		g2Application.getInstance().onActivityRestarted(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		g2Application.getInstance().onActivityStarted(this);
	}

	@Override
	protected void onStop()
	{
		g2Application.getInstance().onActivityStopped(this);
		super.onStop();
	}

	@Override
	protected void onPause()
	{
		// Native code learns it is resigning active before the Java side pauses.
		native_applicationWillResignActive();
		g2Application.getInstance().onActivityPaused(this);
		super.onPause();
	}

	/**
	 * Set while the window lacks focus; onResume reads it to decide whether becoming active must
	 * wait.
	 */
	private boolean m_focusLost = false;
	private boolean m_resumeDelayed = false;

	// Becoming active is postponed until the window regains focus
	@Override
	protected void onResume()
	{
		g2Application.getInstance().onActivityResumed(this);
		// Example: a system dialog takes focus, then the activity pauses and resumes; m_focusLost
		// is still true, so only m_resumeDelayed is set, and the native call happens later when
		// focus returns.
		if (!m_focusLost)
			native_applicationDidBecomeActive();
		else
			m_resumeDelayed = true;
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		if (!hasWindowFocus)
		{
			m_focusLost = true;
			// Losing focus clears any pending delayed activation.
			m_resumeDelayed = false;
		}
		else
		{
			m_focusLost = false;
			if (m_resumeDelayed)
			{
				m_resumeDelayed = false;
				native_applicationDidBecomeActive();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		g2Application.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		g2Application.getInstance().onActivitySaveInstanceState(this, outState);
	}

	@Override
	public void onBackPressed()
	{
		// The default back behaviour runs only when the application returns false.
		if (g2Application.getInstance().onBackPressed(this) == false)
			super.onBackPressed();
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean result = g2Application.getInstance().dispatchKeyEvent(event);
		// An event the application consumes returns true, so the framework sees it as handled.
		if (!result)
			return super.dispatchKeyEvent(event);
		else
			return true;
	 }

	private native void native_applicationWillResignActive();
	private native void native_applicationDidBecomeActive();
	
	public abstract int getIcon();
}
