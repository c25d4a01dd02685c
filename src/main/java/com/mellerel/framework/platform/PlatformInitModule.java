package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;

/**
 * Loads the login and pay plug-ins: from the application (attachBaseContext) or from the activity.
 */
public class PlatformInitModule {
	private static Activity activity;

	public static void setActivity(Activity act) {
		activity = act;
	}

	public static void init(Context context, boolean inApplication) {
		if (inApplication) {
			MelleRelPlatformManager.getInstance().attachBaseContext(context);
		} else {
			MelleRelPlatformManager.getInstance().init(activity);
		}
	}
}
