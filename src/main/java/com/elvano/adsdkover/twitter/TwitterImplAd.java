/*
 * Connects a generic ad and analytics template to Fabric. adInit stores the activity and the JSON
 * config, then starts Fabric with Crashlytics, and adds TwitterCore when the manifest carries a
 * Twitter key. adEvent maps two event ids onto Answers sign-up and purchase events, reading
 * optional per-event settings from the stored config through JsonUtil. adInit must run before
 * adEvent, because events read jsonData and Answers needs Fabric to be started. The lifecycle
 * callbacks do nothing.
 */
package com.elvano.adsdkover.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.elvano.adsdkover.util.AdLog;
import com.elvano.adsdkover.util.JsonUtil;

import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterImplAd extends MelleRelAdTemplate {
  private static String TAG = TwitterImplAd.class.getSimpleName();
  private Activity act;
  private JSONObject jsonData;
  /**
   * Single shared instance, created lazily by getInstance; the private constructor keeps other
   * code from making more.
   */
  private static TwitterImplAd twitterImplAd = null;

  public static TwitterImplAd getInstance() {
    if (twitterImplAd == null) {
      twitterImplAd = new TwitterImplAd();
    }
    return twitterImplAd;
  }

  private TwitterImplAd() {
  }

  /**
   * get metadata
   */
  public static String getMetaData(Context ctx, String key) {
    // Returns the manifest meta-data value for key as text, so an integer entry 5 gives "5". It
    // returns null when the key is absent, when its text is empty, or when the package cannot be
    // found.
    try {
      ApplicationInfo appInfo =
          ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
      if (appInfo != null && appInfo.metaData != null) {
        Object metaObj = appInfo.metaData.get(key);
        if (metaObj != null) {
          String value = String.valueOf(metaObj);
          if (!TextUtils.isEmpty(value)) {
            return value;
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void adEvent(String eventId, Map<String, String> eventMaps) {
    // eventId must be non-null because equals is called on it below. jsonEventData may be null,
    // which getEventValue handles.
    JSONObject jsonEventData = JsonUtil.getEventData(eventId, jsonData);
    if (eventId.equals("ad_createrole")) {
      Answers.getInstance().logSignUp(new SignUpEvent().putMethod("").putSuccess(true));
      AdLog.d(TAG, "logSignUp:" + eventId);
    } else if (eventId.equals("ad_firstpay")) {
      // The caller's map value wins over the config's event_value. Only null falls back to USD,
      // and Currency.getInstance accepts only ISO 4217 codes.
      String eventvalue = JsonUtil.getEventValue(jsonEventData, eventMaps);
      if (eventvalue == null) {
        eventvalue = "USD";
      }
      // The price is always logged as zero, so only the currency and the success flag carry
      // information.
      Answers.getInstance()
          .logPurchase(new PurchaseEvent().putItemPrice(BigDecimal.valueOf(0.0)).putCurrency(Currency.getInstance(eventvalue))
              .putItemName("").putItemType("").putItemId("").putSuccess(true));
      AdLog.d(TAG, "logPurchase:" + eventId + "," + eventvalue);
    }
  }

  @Override
  public void adInit(Activity act, String configurationParams) {
    this.act = act;
    // Empty params skip everything, including the Fabric start. Invalid JSON throws before
    // Fabric.with, so Fabric is not started and jsonData keeps its earlier value.
    if (!TextUtils.isEmpty(configurationParams)) {
      try {
        jsonData = new JSONObject(configurationParams);
        String twitterKey = getMetaData(act, "com.twitter.sdk.key");
        String twitterSecret = getMetaData(act, "com.twitter.sdk.secret");
        // Only the key decides between the two branches; the secret comes from a separate
        // meta-data entry and may be null.
        if (twitterKey != null) {
          TwitterAuthConfig authConfig = new TwitterAuthConfig(twitterKey, twitterSecret);
          Fabric.with(this.act, new TwitterCore(authConfig), new Crashlytics());
        } else {
          Fabric.with(this.act, new Crashlytics());
        }
        AdLog.d(TAG, "twitter init success");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onPauseAd() {

  }

  @Override
  public void onReceive(Context context, Intent intent) {

  }

  @Override
  public void onResumeAd() {
  }

  @Override
  public void onStartAd() {

  }

  @Override
  public void onStopAd() {

  }
}
