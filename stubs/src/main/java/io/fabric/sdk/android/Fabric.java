// Stand-in for Fabric: it keeps the kits it was started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static final List<Kit> KITS = new ArrayList<Kit>();

    public static void with(Context context, Kit... kits) {
        KITS.addAll(Arrays.asList(kits));
    }

    public static List<Kit> getKits() {
        return KITS;
    }
}
