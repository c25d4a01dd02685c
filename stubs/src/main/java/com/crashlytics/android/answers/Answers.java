// Stand-in for Fabric Answers (an analytics service): events are written to logcat.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logSignUp(SignUpEvent event) {
        Log.d("Answers", "signUp " + event.attributes);
    }

    public void logPurchase(PurchaseEvent event) {
        Log.d("Answers", "purchase " + event.attributes);
    }
}
