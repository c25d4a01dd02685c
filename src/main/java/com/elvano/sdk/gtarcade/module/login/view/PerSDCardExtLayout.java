/*
 * A permission notice whose message is the gta_per_sdcard_ext string, shown through PerLayout.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;

public class PerSDCardExtLayout extends PerLayout {
    public PerSDCardExtLayout(Context context) {
        super(context, "gta_per_sdcard_ext");
    }
}
