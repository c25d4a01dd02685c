/*
 * Collects helpers shared by the SDK's screens and requests: localized strings via LanguageReader,
 * request signing, device and app facts, keyboard hiding, and input checks that toast an error.
 * completeRequest adds the common body parameters and then the sign. getSign covers only the body
 * parameters present when it runs, so a request's own parameters must be added before
 * completeRequest, and none after it.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public final class Tools {

    public static String getString(Context context, String key) {
        return LanguageReader.getInstance().getString(context, key);
    }

    /** MD5 of the body parameters sorted by name ("a=1&b=2"), followed by the key. */
    public static String getSign(RequestParams params, String key) {
        // Sorting a copy leaves the request's own parameter order as added.
        List<String[]> pairs = new ArrayList<String[]>(params.getBodyParams());
        Collections.sort(pairs, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                // Names compare by String.compareTo, by UTF-16 code unit, so "B" sorts before "a".
                // Equal names keep their added order because Collections.sort is stable.
                return a[0].compareTo(b[0]);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) sb.append('&');
            // Example: parameters b=2 and a=1 with key k give the MD5 input "a=1&b=2k". A null
            // value becomes "a=", and the key follows the last value with no separator.
            sb.append(p[0]).append('=').append(p[1] == null ? "" : p[1]);
        }
        return CryptUtils.getMD5(sb.append(key == null ? "" : key).toString());
    }

    /** Adds app_id, sdk_version, timestamp and a sign made with the game's app key. */
    public static void completeRequest(RequestParams params) {
        GameConfig config = SdkManager.getInstance().getConfig();
        // Without a loaded GameConfig the request is still signed, with an empty key.
        completeRequest(params, config == null ? "" : config.getAppKey());
    }

    public static void completeRequest(RequestParams params, String key) {
        GameConfig config = SdkManager.getInstance().getConfig();
        params.addBodyParameter("app_id", config == null ? "" : config.getAppId());
        params.addBodyParameter("sdk_version", SdkManager.getVersion());
        // Whole seconds since the epoch, taken from the device clock.
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Added last, so the sign covers app_id, sdk_version, timestamp and the caller's
        // parameters, but not the sign itself.
        params.addBodyParameter("sign", getSign(params, key));
    }

    public static String getAndroidVerion() {
        return com.elvano.sdk.log.Tools.getAndroidVerion();
    }

    public static String getChannelId(Context context) {
        return com.elvano.sdk.log.Tools.getChannelId(context);
    }

    public static String getDeviceId(Context context) {
        return com.elvano.sdk.log.Tools.getDeviceId(context);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The logged-in account's uuid, or "". */
    public static String getUuid(Context context) {
        Account account = SdkConfig.getInstance().getAccount();
        // Gives "" both when no one is logged in and when the account has a null uuid.
        return account == null || account.getUuid() == null ? "" : account.getUuid();
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle b = ai.metaData;
            // Metadata values may be numbers or booleans, so String.valueOf renders them as text.
            // A missing bundle, a missing name or an unknown package all give "".
            Object v = b == null ? null : b.get(name);
            return v == null ? "" : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token to hide from, so the call is skipped.
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** An e-mail address: something@host.domain. */
    public static boolean isAccountLegitimate(InputLayout layout) {
        String s = layout.getText();
        if (!s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_email_invalid"));
            return false;
        }
        return true;
    }

    /** A new password: 6 to 20 characters, no spaces. */
    public static boolean isPswLegitimate(InputLayout layout) {
        String s = layout.getText();
        // Length counts the trimmed text, so outer spaces are dropped rather than rejected, while
        // inner spaces fail. Lengths 6 and 20 pass; 5 and 21 fail.
        if (s.length() < 6 || s.length() > 20 || s.contains(" ")) {
            ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_password_invalid"));
            return false;
        }
        return true;
    }

    /** A password typed to log in: not empty. */
    public static boolean isPswLegitimateEx(InputLayout layout) {
        // Only emptiness is checked, so a stored password outside the new-password rules can still
        // be sent.
        if (TextUtils.isEmpty(layout.getText())) {
            ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_password_invalid"));
            return false;
        }
        return true;
    }
}
