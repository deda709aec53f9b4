/*
 * Holds one shared record of which game activity is current and passes each activity lifecycle and
 * input event on to the registered delegates, in the order they were registered. The activity's
 * callbacks are expected to call the matching method here. onActivityCreated and onActivityResumed
 * set the current activity, and onActivityDestroyed clears it. Back and key events stop at the
 * first delegate that returns true.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that knows the current game activity and forwards its events to every registered
 * g2ApplicationDelegate. Delegates may add or remove themselves while an event is forwarded.
 */
public class g2Application
{
	/**
	 * Created lazily by getInstance, which is synchronized so two threads asking at once receive
	 * the same object.
	 */
	private static g2Application s_instance = null;

	/**
	 * Copy-on-write list: each loop walks a snapshot, so a delegate that adds or removes itself
	 * during a callback causes no exception, and the change applies from the next event. Adding
	 * the same delegate twice keeps both entries, and each remove drops one.
	 */
	private final List<g2ApplicationDelegate> m_delegates = new CopyOnWriteArrayList<g2ApplicationDelegate>();
	/**
	 * Null before the first create or resume and after the current activity is destroyed;
	 * getCurrentActivity then returns null.
	 */
	private Activity m_currentActivity = null;

	public static synchronized g2Application getInstance()
	{
		if (s_instance == null)
			s_instance = new g2Application();
		return s_instance;
	}

	public Activity getCurrentActivity()
	{
		return m_currentActivity;
	}

	public void addDelegate(g2ApplicationDelegate delegate)
	{
		m_delegates.add(delegate);
	}

	public void removeDelegate(g2ApplicationDelegate delegate)
	{
		m_delegates.remove(delegate);
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		m_currentActivity = activity;
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityCreated(activity, savedInstanceState);
	}

	public void onActivityDestroyed(Activity activity)
	{
		// Compares by identity, so a destroy that arrives late for an older activity leaves a
		// newer current activity in place.
		if (m_currentActivity == activity)
			m_currentActivity = null;
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityDestroyed(activity);
	}

	public void onActivityRestarted(Activity activity)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityRestarted(activity);
	}

	public void onActivityStarted(Activity activity)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityStarted(activity);
	}

	public void onActivityStopped(Activity activity)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityStopped(activity);
	}

	public void onActivityPaused(Activity activity)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityPaused(activity);
	}

	public void onActivityResumed(Activity activity)
	{
		// Resuming sets the current activity again, so a returning activity becomes current even
		// if another was created after it.
		m_currentActivity = activity;
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityResumed(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			delegate.onActivitySaveInstanceState(activity, outState);
	}

	/**
	 * Returns true as soon as one delegate claims the event; the rest are not asked.
	 */
	public boolean onBackPressed(Activity activity)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			if (delegate.onBackPressed(activity))
				return true;
		return false;
	}

	/**
	 * Returns true as soon as one delegate consumes the event; the rest are not asked.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		for (g2ApplicationDelegate delegate : m_delegates)
			if (delegate.dispatchKeyEvent(event))
				return true;
		return false;
	}
}
