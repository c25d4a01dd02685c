/*
 * A permission notice whose message is the gta_per_sdcard string, shown through PerLayout.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;

public class PerSDCardLayout extends PerLayout {
    public PerSDCardLayout(Context context) {
        super(context, "gta_per_sdcard");
    }
}
