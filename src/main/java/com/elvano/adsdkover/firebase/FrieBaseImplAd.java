/*
 * Logs configured events to Firebase Analytics. adInit stores the activity, parses the config into
 * jsonData and obtains the FirebaseAnalytics instance. adEvent relies on both fields: it looks up
 * the eventId's config, skips entries with an empty "event_name", and logs the rest with an
 * "event_value" bundle entry. Unlike the Facebook adapter, the value is attached even when it is
 * empty.
 */
package com.elvano.adsdkover.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.elvano.adsdkover.util.AdLog;
import com.elvano.adsdkover.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FrieBaseImplAd extends MelleRelAdTemplate {
    private static FrieBaseImplAd frieBaseImplAd;
    private static String TAG = FrieBaseImplAd.class.getSimpleName();
    private Activity act;
    private JSONObject jsonData;
    /**
     * Set only by adInit after params parse successfully; adEvent calls it directly.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private FrieBaseImplAd() {
    }

    public static FrieBaseImplAd getInstance() {
        if (frieBaseImplAd == null) {
            frieBaseImplAd = new FrieBaseImplAd();
        }
        return frieBaseImplAd;
    }

    @Override
    public void adEvent(String eventId, Map<String, String> eventValue) {
        JSONObject jsonEventData = JsonUtil.getEventData(eventId, jsonData);
        if (null != jsonEventData) {
            String eventName = jsonEventData.optString("event_name");
            // The event value is computed only after a non-empty event name is confirmed.
            if (!TextUtils.isEmpty(eventName)){
                String eventValueParam = JsonUtil.getEventValue(jsonEventData, eventValue);

                Bundle bundle = new Bundle();
                // The value is put even when empty, so every logged event carries an "event_value"
                // key.
                bundle.putString("event_value", eventValueParam);
                mFirebaseAnalytics.logEvent(eventName, bundle);

                AdLog.d(TAG, "eventId:" + eventId + " ; eventName :" + eventName + "; eventValue:" + eventValueParam);
            }
        }
    }

    @Override
    public void adInit(Activity act, String params) {
        this.act = act;
        if (!TextUtils.isEmpty(params)) {
            try {
                jsonData = new JSONObject(params);
                // The instance is obtained only when params parse, so a JSONException leaves this
                // field unset.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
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

    }

    @Override
    public void onPauseAd() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
