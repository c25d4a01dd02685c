/*
 * A permission notice whose message is the gta_per_account_guide string, shown through PerLayout.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;

public class PerAccountGuideLayout extends PerLayout {
    public PerAccountGuideLayout(Context context) {
        super(context, "gta_per_account_guide");
    }
}
