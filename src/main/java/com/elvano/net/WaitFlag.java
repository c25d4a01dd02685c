/*
 * Monitor-based flag: signal sets it and wakes all waiters. await waits up to the timeout only if
 * the flag is unset, then returns its current value.
 */
package com.elvano.net;

public class WaitFlag {
	private final Object lock = new Object();

	private volatile boolean signaled = false;

	public WaitFlag(boolean signaled) {
		this.signaled = signaled;
	}

	public void signal() {
		synchronized (this.lock) {
			this.signaled = true;
			this.lock.notifyAll();
		}
	}

	public boolean await(long timeoutMilis) throws InterruptedException {
		synchronized (this.lock) {
			if (!signaled) {
				this.lock.wait(timeoutMilis);
			}
			return this.signaled;
		}
	}

	public void reset() {
		this.signaled = false;
	}
}
