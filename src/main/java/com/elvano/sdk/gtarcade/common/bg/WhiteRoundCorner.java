/*
 * A RoundCorner with the fill color 0xffffffff.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;

public class WhiteRoundCorner extends RoundCorner {
    public WhiteRoundCorner(Context context) {
        super(context, 0xffffffff);
    }
}
