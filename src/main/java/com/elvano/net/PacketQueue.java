/*
 * FIFO of packets shared between threads that call enqueue and a consumer thread that start2
 * starts. The list is guarded by a LockHelper while locking is true, and a QueueSignal wakes the
 * consumer when a packet is added. listener must be set before start2, because the thread calls it
 * for every packet.
 */
package com.elvano.net;

import java.util.ArrayList;

public class PacketQueue {

	private ArrayList<Packet> queue = new ArrayList<Packet>();

	PacketListener listener;

	boolean running = true;

	private QueueSignal signal = new QueueSignal();

	private LockHelper lock = new LockHelper();

	private boolean locking = true;

	private int count = 0;

	private void removeAt(int index) {
		if ((this.queue != null) && (this.queue.size() > 0))
			this.queue.remove(index);
	}

	final boolean isEmpty() {
		return this.queue.size() == 0;
	}

	/**
	 * Removes and returns the head under the lock, or null when empty; isEmpty reads the size
	 * without locking.
	 */
	final Packet poll() {
		Packet local = null;

		acquireLock();
		if ((this.queue != null) && (this.queue.size() > 0)) {
			local = this.queue.get(0);
			removeAt(0);
			releaseLock();
		} else
			releaseLock();

		return local;
	}

	final void waitSignal() {
		try {
			this.signal.await();
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
	}

	private void notifySignal() {
		this.signal.signal();
	}

	final void resetSignal() {
		this.signal.reset();
	}

	private boolean isLocking() {
		return this.locking;
	}

	private void acquireLock() {
		if (isLocking())
			this.lock.lock();
	}

	private void releaseLock() {
		if (isLocking())
			this.lock.unlock();
	}

	/**
	 * The consumer sees this only at its next outer-loop check, after it finishes draining.
	 */
	public void stop() {
		this.running = false;
	}

	public void enqueue(Packet paramData) {
		acquireLock();
		if (this.queue != null) {
			notifySignal();

			this.count += 1;

			this.queue.add(paramData);
		}

		releaseLock();
	}

	public void setListener(PacketListener listener) {
		this.listener = listener;
	}

	public void start2(String name) {
		new Thread(new PacketQueueThread(this)).start();
	}
}
