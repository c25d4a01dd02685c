/*
 * A callback that exposes an availability check and an action to execute.
 */
package com.elvano.core.tools;

public interface TaskCallback {
    boolean isAvailable();

    void execute();
}
