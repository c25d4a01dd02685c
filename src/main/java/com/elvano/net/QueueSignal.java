/*
 * Wraps a WaitFlag that starts unsignaled; await gives up after 1 ms if no signal arrives.
 */
package com.elvano.net;

public class QueueSignal {
	private WaitFlag flag;

	public QueueSignal() {
		this.flag = new WaitFlag(false);
	}

	public void signal() {
		this.flag.signal();
	}

	public void reset() {
		this.flag.reset();
	}

	public boolean await() throws InterruptedException {
		return this.flag.await(1L);
	}
}
