/*
 * Fans out ad and analytics calls to a list of per-SDK adapters, each a MelleRelAdTemplate. adInit
 * parses a JSON array of config objects; for each one it loads the class named by "jar_name"
 * through reflection, calls that class's static getInstance, initializes the adapter with that
 * object's JSON text and appends it to eachAds. adEvent and the start, stop, resume and pause
 * hooks then walk eachAds in config order. Each adapter call has its own try/catch, so one
 * adapter's exception is printed and the rest still run.
 */
package com.elvano.adsdkover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.elvano.adsdkover.appsflyer.AppsflyerImplAd;
import com.elvano.adsdkover.facebook.FacebookImplAd;
import com.elvano.adsdkover.firebase.FrieBaseImplAd;
import com.elvano.adsdkover.google.GoogleImplAd;
import com.elvano.adsdkover.tapjoy.TapjoyImplAd;
import com.elvano.adsdkover.twitter.TwitterImplAd;
import com.elvano.adsdkover.util.AdLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告封装类
 */
public class PluginImplAds extends MelleRelAdTemplate {
    private static String TAG = PluginImplAds.class.getSimpleName();
    private static PluginImplAds sPluginImplAds = null;
    /**
     * Adapters in the order their config entries appeared. Only the init helpers add to this list,
     * and adInit clears it at its start.
     */
    private ArrayList<MelleRelAdTemplate> eachAds = new ArrayList<MelleRelAdTemplate>();

    private PluginImplAds() {
    }

    /**
     * A null config is ignored. Any failure skips this entry and leaves eachAds unchanged, such as
     * a missing "jar_name", an unknown class, no public static no-arg getInstance, or a result
     * that is not a MelleRelAdTemplate.
     */
    private void adInitByJarName(Activity act, JSONObject json) {
        if (json != null) {
            try {
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance start");
                Class<?> cls = Class.forName(((String) json.get("jar_name")));
                Method method = cls.getMethod("getInstance");
                // getInstance is static, so the receiver passed to invoke is ignored. A result of
                // the wrong type throws ClassCastException, which the catch below handles.
                MelleRelAdTemplate instance = (MelleRelAdTemplate) method.invoke(cls);
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance end");
                if (instance != null) {
                    // The adapter is initialized before it is added, so an adapter whose adInit
                    // throws never gets later events or lifecycle calls.
                    instance.adInit(act, json.toString());
                    eachAds.add(instance);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void adInitBySDKId(Activity act, JSONObject json) {
        try {
            MelleRelAdTemplate instance = null;
            if (json != null) {
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance start");
                String sdk_id = (String) json.get("sdk_id");
                switch (sdk_id) {
                    case "0040002":
                        instance = GoogleImplAd.getInstance();
                        break;
                    case "0040005":
                        instance = null;
                        break;
                    case "0040007":
                        instance = AppsflyerImplAd.getInstance();
                        break;
                    case "0040008":
                        instance = FacebookImplAd.getInstance();
                        break;
                    case "004009":
                        instance = TapjoyImplAd.getInstance();
                        break;
                    case "004010":
                        instance = TwitterImplAd.getInstance();
                        break;
                    case "004011":
                        instance = FrieBaseImplAd.getInstance();
                        break;
                    default:
                        AdLog.e(TAG, "adInit: unknown sdkId:" + sdk_id );
                }
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance end");
                if (instance != null) {
                    instance.adInit(act, json.toString());
                    eachAds.add(instance);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the single shared instance lazily on the first call; later calls return the same
     * object.
     */
    public static PluginImplAds getInstance() {
        if (sPluginImplAds == null) {
            sPluginImplAds = new PluginImplAds();
        }
        return sPluginImplAds;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void adEvent(String eventId, Map<String, String> eventValue) {
        AdLog.d(TAG, "adEvent->eventId:" + eventId);
        // Every adapter receives the same eventId and map. With an empty eachAds, for example
        // before adInit, only the debug line is written.
        for (MelleRelAdTemplate ad : eachAds) {
            try {
                ad.adEvent(eventId, eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void adInit(Activity act, String json) {
        // Clearing first keeps a repeated adInit from registering adapters twice. A null or empty
        // json leaves the list empty.
        eachAds.clear();
        if ( !TextUtils.isEmpty(json) ){
            try {
                JSONArray jsonStringToArray = new JSONArray(json);
                // With an array of three objects, up to three adapters are added. If element 1 is
                // not an object, getJSONObject throws and the loop stops, keeping only the adapter
                // from element 0.
                for (int i = 0; i < jsonStringToArray.length(); i++) {
                    JSONObject jsonConfig = jsonStringToArray.getJSONObject(i);
                    adInitByJarName(act, jsonConfig);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartAd() {
        // Forwards the start hook in list order. The stop, resume and pause hooks below follow the
        // same per-adapter try/catch pattern.
        for (MelleRelAdTemplate ad : eachAds) {
            try {
                ad.onStartAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStopAd() {
        for (MelleRelAdTemplate ad : eachAds) {
            try {
                ad.onStopAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResumeAd() {
        for (MelleRelAdTemplate ad : eachAds) {
            try {
                ad.onResumeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {

    }

    @Override
    public void onPauseAd() {
        for (MelleRelAdTemplate ad : eachAds) {
            try {
                ad.onPauseAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
