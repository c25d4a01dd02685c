/*
 * Records a one-time install event on the first broadcast it receives and marks the app as
 * installed. Every later broadcast only asks the collector to upload what it has stored.
 */
package com.elvano.sdk.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context cxt, Intent intent) {
        try {
            if (Tools.isInstalled(cxt)) {
                // On later broadcasts init is not called here, so this flush does nothing unless
                // the collector was already initialised elsewhere.
                LogCollector.flush();
            } else {
                LogCollector.init(cxt);
                LogInfo info = LogInfo.externalNormal("install");
                info.setDescription("install");
                LogCollector.save(info);
                // The flag is set only after the save, so a failure in init or save leaves it
                // unset and the next broadcast tries again.
                Tools.setInstalled(cxt);
            }
        } catch (Exception e) {
        }
    }

}
