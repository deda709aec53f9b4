/*
 * Returns "versionName.versionCode" from the package info of the Cocos2dx context; for example,
 * name "1.2" and code 7 give "1.2.7". It returns an empty string when the package cannot be found.
 */
package com.dradavex.redweed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RwAppVersion {

	public static String appVersion() {

		String app_ver = "";
		try {
			String packageName = Cocos2dxActivity.getContext().getPackageName();
			PackageInfo packageInfo = Cocos2dxActivity.getContext().getPackageManager()
					.getPackageInfo(packageName, 0);
			int versionCode = packageInfo.versionCode;
			String versionName = packageInfo.versionName;
			app_ver = versionName + "." + versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return app_ver;
	}
}
