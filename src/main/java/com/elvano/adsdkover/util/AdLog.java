/*
 * Static debug and error logging that prefixes every tag with a shared label; isShowLog switches
 * it all off.
 */
package com.elvano.adsdkover.util;

import android.util.Log;

public class AdLog {
	public static final String TAG = "CommAdSDKOver: ";
	public static boolean isShowLog = true;
	
	public static void d(String mCallFrom, String mMessage) {
		// Appending "" turns a null message into the text "null".
		if (isShowLog)
			Log.d(TAG + mCallFrom, mMessage +"");
	}
	public static void e(String mCallFrom, String mMessage) {
		if (isShowLog)
			Log.e(TAG + mCallFrom, mMessage +"");
	}
}
