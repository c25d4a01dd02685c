/*
 * Sends configured events to AdWords as conversion reports. adInit stores the activity and the
 * parsed JSON config, and takes the conversion id from the config's "extr" object. adEvent looks
 * up the event's entry through JsonUtil and reports a conversion only when a conversion id and a
 * non-empty label are both present. adInit must run before adEvent, because adEvent reads the
 * stored activity. The lifecycle and broadcast hooks do nothing.
 */
package com.elvano.adsdkover.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.elvano.adsdkover.util.AdLog;
import com.elvano.adsdkover.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleImplAd extends MelleRelAdTemplate
{
	private static String TAG = GoogleImplAd.class.getSimpleName();
	/**
	 * Created on the first getInstance call and then reused, so every caller shares one activity,
	 * config and conversion id.
	 */
	private static GoogleImplAd googleImplAd = null;
	private Activity act;
	private JSONObject jsonData;
	/**
	 * Null until adInit parses a config that has "extr"; optString gives "" when "extr" has no
	 * conversionid key.
	 */
	private String conversionid;

	private GoogleImplAd()
	{

	}

	public static GoogleImplAd getInstance()
	{
		if (googleImplAd == null)
		{
			googleImplAd = new GoogleImplAd();
		}
		return googleImplAd;
	}

	@Override
	public void adInit(Activity act, String jsonString)
	{
		this.act = act;
		// A null or empty string keeps whatever state an earlier call left, which is null on a
		// first call.
		if (!TextUtils.isEmpty(jsonString))
		{
			try
			{
				jsonData = new JSONObject(jsonString);
				// When parsing fails or there is no "extr", conversionid stays null, so adEvent only
				// logs and reports nothing.
				JSONObject extr = jsonData.optJSONObject("extr");
				conversionid = extr != null ? extr.optString("conversionid") : null;
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void adEvent(String eventId, Map<String, String> valueMap)
	{
		// jsonData is still null here if adInit never parsed a config.
		JSONObject eventData = JsonUtil.getEventData(eventId, jsonData);
		if (eventData != null)
		{
			if (TextUtils.isEmpty(conversionid))
			{
				AdLog.e(TAG, "conversionid is null");
			}else{
				String label = eventData.optString("label");
				// optBoolean gives false when the key is missing, so a report is non-repeatable by
				// default.
				boolean isrepeatable = eventData.optBoolean("isrepeatable");
				if (!TextUtils.isEmpty(label))
				{
					String eventValue = JsonUtil.getEventValue(eventData, valueMap);
					// Adding "" turns a null eventValue into the text "null".
					AdWordsConversionReporter.reportWithConversionId(act.getApplicationContext(), conversionid, label, eventValue+ "", isrepeatable);
					AdLog.d(TAG, "eventId:" + eventId + "; label:" + label + "; isrepeatable:" + isrepeatable+"; eventValue:"+eventValue);
				}
			}
		}
	}

	@Override
	public void onStartAd()
	{

	}

	@Override
	public void onResumeAd()
	{

	}

	@Override
	public void onPauseAd()
	{

	}

	@Override
	public void onStopAd()
	{

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{

	}

}
