/*
 * Wraps a single ReentrantLock; each lock() must be paired with an unlock() on the same thread.
 */
package com.elvano.net;

import java.util.concurrent.locks.ReentrantLock;

public class LockHelper {
    private final ReentrantLock lock = new ReentrantLock();

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
