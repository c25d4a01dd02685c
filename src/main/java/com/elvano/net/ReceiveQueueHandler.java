/*
 * Connector listener that puts each incoming packet on the NetWorker's receive queue, looked up at
 * call time.
 */
package com.elvano.net;

class ReceiveQueueHandler implements Listener {
	final NetWorker netWorker;

	ReceiveQueueHandler(NetWorker paramNetWorker) {
		this.netWorker = paramNetWorker;
	}

	@Override
	public void onPacket(Packet packet) {
		this.netWorker.receiveQueue.enqueue(packet);
	}
}
