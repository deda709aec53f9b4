package tv.ouya.console.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Ouya console's facade. There is no console here: init and shutdown are only
 * logged.
 */
public class OuyaFacade {

	private static final String TAG = "OuyaFacade";
	private static OuyaFacade s_instance = null;

	public static synchronized OuyaFacade getInstance() {
		if (s_instance == null) {
			s_instance = new OuyaFacade();
		}
		return s_instance;
	}

	public void init(Context context, String developerId) {
		Log.i(TAG, "init " + context.getPackageName() + " for developer " + developerId);
	}

	public void shutdown() {
		Log.i(TAG, "shutdown");
	}
}
