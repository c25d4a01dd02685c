package com.elvano.sdk.gtarcade.constant;

public final class Errors {
    /** The reply was missing or said no. */
    public static final int DATA = -2;
}
