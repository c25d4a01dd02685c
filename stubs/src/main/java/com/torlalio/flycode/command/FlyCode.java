// Stand-in for the FlyCode library (outside code): init only records and logs its arguments.
package com.torlalio.flycode.command;

import android.content.Context;
import android.util.Log;

public class FlyCode {
    private static final FlyCode INSTANCE = new FlyCode();
    private String configId;
    private boolean foreign;

    /** Named with a lower-case L, as the callers spell it. */
    public static FlyCode getlnstance() {
        return INSTANCE;
    }

    public void init(Context context, String configId, boolean foreign) {
        this.configId = configId;
        this.foreign = foreign;
        Log.i("FlyCode", "init configId=" + configId + " foreign=" + foreign);
    }

    /** The config id of the last init, or null before any. */
    public String getConfigId() {
        return configId;
    }

    public boolean isForeign() {
        return foreign;
    }
}
