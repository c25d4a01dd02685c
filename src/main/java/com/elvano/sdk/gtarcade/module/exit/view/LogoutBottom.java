/*
 * A BtnLayout subclass that adds nothing; its one constructor only hands the context to BtnLayout.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.view.BtnLayout;

public class LogoutBottom extends BtnLayout {
    public LogoutBottom(Context context) {
        super(context);
    }
}
