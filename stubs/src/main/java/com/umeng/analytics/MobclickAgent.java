// Stand-in for the Umeng analytics SDK (MobclickAgent): events are written to the log.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		System.out.println("umeng event: " + eventId);
	}
}
