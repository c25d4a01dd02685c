/*
 * Checks runtime permissions and requests the missing ones in the same call. Apart from checkShow,
 * each method returns true only when everything asked for is already granted; otherwise it starts
 * ActivityCompat.requestPermissions with a request code and returns false, leaving the answer to
 * the activity's onRequestPermissionsResult. The constants are request codes, two of which the
 * fixed helpers use.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean checkPermission(Activity activity, int requestCode, String permission) {
        boolean isPermission = false;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            isPermission = true;
        }
        return isPermission;
    }

    /**
     * Requests only the ungranted entries: asking for A and B with A already granted requests just
     * B. An empty argument list returns true without any request.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String... permission) {
        List<String> noPermission = new ArrayList<>();
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                noPermission.add(permission[i]);
            }
        }
        if (noPermission.size() >= 1) {
            String[] permissions = new String[noPermission.size()];
            for (int j = 0; j < noPermission.size(); j++) {
                permissions[j] = noPermission.get(j);
            }
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Wraps the support-library rationale check so callers can decide whether to explain a
     * permission before asking again.
     */
    public static boolean checkShow(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Request codes echoed back to onRequestPermissionsResult so the activity can tell which
     * request answered.
     */
    public static final int SEND_SMS = 101;
    public static final int READ_PHONE_STATE = 102;
    public static final int WRITE_EXTERNAL_STORAGE = 103;
    public static final int ACCESS_COARSE_LOCATION = 104;

    public static boolean checkReadPhoneState(Activity activity) {
        boolean isPermission = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
        } else {
            isPermission = true;
        }
        return isPermission;
    }

    public static boolean checkWriteExternalStorage(Activity activity) {
        boolean isPermission = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
        } else {
            isPermission = true;
        }
        return isPermission;
    }

}
