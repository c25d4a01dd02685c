/*
 * A RoundCorner with the fill color 0xffe0e0e0.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;

public class GrayRoundCorner extends RoundCorner {
    public GrayRoundCorner(Context context) {
        super(context, 0xffe0e0e0);
    }
}
