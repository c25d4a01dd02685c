/*
 * Consumer loop for a PacketQueue: waits up to about 1 ms for a signal, clears it, then drains
 * every queued packet to the listener. Packets with null or empty data are logged and dropped.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class PacketQueueThread implements Runnable{
	final PacketQueue queue;

	PacketQueueThread(PacketQueue queue) {
		this.queue = queue;
	}

	public void run() {
		while (true) {
			if (!queue.running) {
				return;
			}

				queue.waitSignal();
				queue.resetSignal();

				while (!queue.isEmpty()) {
					Packet localData = queue.poll();
					if ((localData == null) || (localData.data == null)|| (localData.data.length <= 0)) {
						Logger.error("StartQueueThread 发送的数据不对！");
					} else {
						queue.listener.onPacket(localData);
					}
				}
			}
	}
}
