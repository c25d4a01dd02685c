// Stand-in for a Fabric Answers sign-up event.
package com.crashlytics.android.answers;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes kept in a map that Answers only prints.
 */
public class SignUpEvent {
    final Map<String, Object> attributes = new HashMap<String, Object>();

    public SignUpEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }
}
