package com.elvano.sdk.log;

/** Event types; the value is a bit tested against the upload mask (default 183). */
public enum LogType {
    INTERNAL_NORMAL("internal_normal", 1),
    EXTERNAL_NORMAL("external_normal", 2),
    INTERNAL_ERROR("internal_error", 4),
    CRASH("crash", 16),
    CMD("cmd", 32),
    EXTERNAL_ERROR("external_error", 128);

    private final String name;
    private final int value;

    LogType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
