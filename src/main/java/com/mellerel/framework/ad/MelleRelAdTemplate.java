package com.mellerel.framework.ad;

import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * An ad network plug-in (and the plug-in that fans events out to all of them).
 */
public abstract class MelleRelAdTemplate {
	public abstract void adInit(Activity act, String json);

	public abstract void adEvent(String eventId, Map<String, String> eventValue);

	public abstract void onStartAd();

	public abstract void onStopAd();

	public abstract void onResumeAd();

	public abstract void onPauseAd();

	public abstract void onReceive(Context context, Intent intent);
}
