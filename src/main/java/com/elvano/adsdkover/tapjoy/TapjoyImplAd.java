/*
 * Sends configured events to Tapjoy. adInit parses the JSON config and connects to Tapjoy with the
 * appid and appkey from its "extr" object. adEvent finds the event's entry through JsonUtil and
 * sends a TJEvent named by that entry's "event_name", with this object as the callback. Every
 * callback only logs, and the lifecycle and broadcast hooks are empty. adInit must run before
 * adEvent, because a TJEvent is built from the stored activity.
 */
package com.elvano.adsdkover.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyConnect;
import com.elvano.adsdkover.util.AdLog;
import com.elvano.adsdkover.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TapjoyImplAd extends MelleRelAdTemplate implements TJEventCallback
{
	private static String TAG = TapjoyImplAd.class.getSimpleName();
	/**
	 * Created lazily by getInstance and shared, so a later adInit replaces the activity and config
	 * for every caller.
	 */
	private static TapjoyImplAd tapjoyImplAd = null;
	private Activity act;
	/**
	 * Stays null until a non-empty config string parses.
	 */
	private JSONObject jsonData;

	private TapjoyImplAd()
	{

	}

	public static TapjoyImplAd getInstance()
	{
		if (tapjoyImplAd == null)
		{
			tapjoyImplAd = new TapjoyImplAd();
		}
		return tapjoyImplAd;
	}

	@Override
	public void adInit(Activity act, String jsonString)
	{
		this.act = act;
		if (!TextUtils.isEmpty(jsonString))
		{
			try
			{
				jsonData = new JSONObject(jsonString);
				// A missing "extr", appid or appkey gives "", so the connect call still runs with
				// empty values.
				JSONObject extrData = jsonData.optJSONObject("extr");
				String appId = extrData != null ? extrData.optString("appid") : "";
				String appKey = extrData != null ? extrData.optString("appkey") : "";
				// Gets the application context, so the connection is not tied to the activity
				// passed in.
				TapjoyConnect.requestTapjoyConnect(this.act.getApplicationContext(), appId, appKey);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void adEvent(String eventId, Map<String, String> valueMap)
	{

		// A null jsonData reaches JsonUtil as is when no config was parsed.
		JSONObject eventData = JsonUtil.getEventData(eventId, jsonData);
		if (eventData != null)
		{

			String eventName = eventData.optString("event_name");
			// The value is computed even when the name is empty, but then no event is sent.
			String eventValue = JsonUtil.getEventValue(eventData, valueMap);
			if (!TextUtils.isEmpty(eventName))
			{
				// Passing this routes the send and content results to the callbacks below.
				TJEvent event = new TJEvent(act, eventName, eventValue, this);
				event.enableAutoPresent(true);
				event.send();
				AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue;" + eventValue);
			}
		}
	}

	/**
	 * The callbacks only log and change no state, so they have no effect on later events.
	 */
	@Override
	public void contentDidDisappear(TJEvent event)
	{
		AdLog.d(TAG, "contentDidDisappear");
	}

	@Override
	public void contentDidShow(TJEvent event)
	{
		AdLog.d(TAG, "contentDidShow");
	}

	@Override
	public void contentIsReady(TJEvent event, int status)
	{
		AdLog.d(TAG, "contentIsReady");
	}

	@Override
	public void didRequestAction(TJEvent event, TJEventRequest request)
	{
		AdLog.d(TAG, "didRequestAction");
	}

	@Override
	public void sendEventCompleted(TJEvent event, boolean contentAvailable)
	{
		AdLog.d(TAG, "sendEventCompleted");
	}

	@Override
	public void sendEventFail(TJEvent event, TJError error)
	{
		AdLog.d(TAG, "sendEventFail");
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
