/*
 * Sends configured events to the AppsFlyer SDK. adInit stores the activity, passes the device
 * identifiers to AppsFlyer, parses the config into jsonData and starts tracking with the dev key
 * from "extr". adEvent uses jsonData and the stored activity to map an eventId to a configured
 * event name and value, then sends them to trackEvent. The lifecycle hooks do nothing, so adInit
 * must run before adEvent for events to reach the SDK.
 */
package com.elvano.adsdkover.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.elvano.adsdkover.util.AdLog;
import com.elvano.adsdkover.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsflyerImplAd extends MelleRelAdTemplate {
    private static AppsflyerImplAd appsflyerImplAd;
    private static String TAG = AppsflyerImplAd.class.getSimpleName();
    private Activity act;
    private JSONObject jsonData;

    private AppsflyerImplAd() {
    }

    public static AppsflyerImplAd getInstance() {
        if (appsflyerImplAd == null) {
            appsflyerImplAd = new AppsflyerImplAd();
        }
        return appsflyerImplAd;
    }

    /**
     * 打点
     *
     * eventId 用来在配置中查找对应的事件（event_name）
     *
     * eventValue 为传入的打点数据
     */
    @Override
    public void adEvent(String eventId, Map<String, String> eventValue) {
        // When the lookup returns null for this eventId, nothing is sent and nothing is logged.
        JSONObject jsonEventData = JsonUtil.getEventData(eventId, jsonData);
        if (null != jsonEventData) {
            Map<String, Object> eventValueMap = new HashMap<String, Object>();

            String eventName = jsonEventData.optString("event_name");
            String eventValueParam = JsonUtil.getEventValue(jsonEventData, eventValue);

            // An empty value leaves the map empty, and the event is still tracked by name alone.
            if (!TextUtils.isEmpty(eventValueParam)) {
                eventValueMap.put("event_value", eventValueParam);
            }
            // An empty "event_name" means nothing is sent, but the debug line below is still
            // written.
            if (!TextUtils.isEmpty(eventName)) {
                AppsFlyerLib.getInstance().trackEvent(act, eventName, eventValueMap);
            }
            AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue;" + eventValueParam);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void adInit(Activity act, String params) {
        // The activity is stored even when params is empty, while jsonData keeps whatever value it
        // had before.
        this.act = act;
        if (!TextUtils.isEmpty(params)) {
            try {
                // This inner catch swallows any failure to read the device ID, so the Android ID
                // and tracking start still run.
                try {
                    TelephonyManager tm = (TelephonyManager) act.getSystemService(Activity.TELEPHONY_SERVICE);
                    String imis = tm.getDeviceId();
                    AppsFlyerLib.getInstance().setImeiData(imis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String android_id = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
                AppsFlyerLib.getInstance().setAndroidIdData(android_id);

                // A parse failure here jumps to the outer catch after the identifiers are already
                // set, so startTracking is skipped.
                jsonData = new JSONObject(params);
                JSONObject jsonExtr = jsonData.optJSONObject("extr");
                // devkey 配置在 "extr" 中
                String appsflyerDevKey = jsonExtr != null ? jsonExtr.optString("devkey") : "";
                AppsFlyerLib.getInstance().startTracking(act.getApplication(), appsflyerDevKey);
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
}
