/*
 * A permission notice whose message is the gta_per_account string, shown through PerLayout.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;

public class PerAccountLayout extends PerLayout {
    public PerAccountLayout(Context context) {
        super(context, "gta_per_account");
    }
}
