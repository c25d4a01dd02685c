/*
 * A plain AtomicBoolean subclass that adds no members of its own.
 */
package com.elvano.sdk.gtarcade.common.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class AutomicBoolean extends AtomicBoolean {
}
