/*
 * Logs configured events through Facebook App Events. adInit stores the activity, parses the
 * config into jsonData and initializes the SDK with the application context. adEvent looks up the
 * eventId's config, logs its "event_name" with an optional "event_value" parameter and flushes at
 * once. onResumeAd and onPauseAd activate and deactivate app tracking using the activity stored by
 * adInit.
 */
package com.elvano.adsdkover.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.elvano.adsdkover.util.AdLog;
import com.elvano.adsdkover.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookImplAd extends MelleRelAdTemplate {
    private static FacebookImplAd facebookImplAd;
    private static String TAG = FacebookImplAd.class.getSimpleName();
    private Activity act;
    private JSONObject jsonData;

    private FacebookImplAd() {
    }

    public static FacebookImplAd getInstance() {
        if (facebookImplAd == null) {
            facebookImplAd = new FacebookImplAd();
        }
        return facebookImplAd;
    }

    /**
     * eventValue 为传入的打点数据
     *
     * event_name 取自该事件的配置
     *
     * event_value 可以留空，为空时只打事件名
     */
    @Override
    public void adEvent(String eventId, Map<String, String> eventValue) {
        // An eventId with no config entry (a null result) is ignored.
        JSONObject jsonEventData = JsonUtil.getEventData(eventId, jsonData);
        if (null != jsonEventData) {
            // A new logger is created for each event, bound to the activity stored by adInit.
            AppEventsLogger logger = AppEventsLogger.newLogger(act);
            String eventName = jsonEventData.optString("event_name");
            String eventValueParam = JsonUtil.getEventValue(jsonEventData, eventValue);
            // An empty event name skips logging, flushing and the debug line.
            if (!TextUtils.isEmpty(eventName)) {
                // The "event_value" parameter is attached only when the computed value is
                // non-empty; otherwise the event is logged by name alone.
                if (!TextUtils.isEmpty(eventValueParam)) {
                    Bundle parameters = new Bundle();
                    parameters.putString("event_value", eventValueParam);
                    logger.logEvent(eventName, parameters);
                } else {
                    logger.logEvent(eventName);
                }
                // flush asks the SDK to send queued events now rather than waiting for its own
                // batching.
                logger.flush();
                AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue;" + eventValueParam);
            }
        }
    }

    @Override
    public void adInit(Activity act, String params) {
        this.act = act;
        if (!TextUtils.isEmpty(params)) {
            try {
                // The config is parsed before the SDK is initialized, so malformed params skip
                // sdkInitialize entirely.
                jsonData = new JSONObject(params);
                FacebookSdk.sdkInitialize(act.getApplicationContext());
                AdLog.d(TAG, "FacebookSdk init success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartAd() {
    }

    @Override
    public void onStopAd() {

    }

    @Override
    public void onResumeAd() {
        // Activation and deactivation use the activity from adInit; both hooks depend on adInit
        // having run.
        AppEventsLogger.activateApp(act);
    }

    @Override
    public void onPauseAd() {
        AppEventsLogger.deactivateApp(act);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
