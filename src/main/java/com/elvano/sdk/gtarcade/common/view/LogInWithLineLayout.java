/*
 * A row with one centred label: the localized "gta_login_with" text between two dash runs.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.Tools;

/** The "log in with" separator line above the sign-in choices. */
public class LogInWithLineLayout extends LinearLayout {
    public LogInWithLineLayout(Context context) {
        super(context);
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setText("—— " + Tools.getString(context, "gta_login_with") + " ——");
        // The label spans the full width, so its centre gravity puts the text in the middle of the
        // row.
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
