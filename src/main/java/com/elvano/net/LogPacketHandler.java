/*
 * Receive-queue consumer: each packet drained on the receive queue's own thread is handed to
 * ServerMessageHandler.dispatchPacket.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class LogPacketHandler implements PacketListener {
	final NetWorker netWorker;

	LogPacketHandler(NetWorker paramNetWorker) {
		this.netWorker = paramNetWorker;
	}

	@Override
	public void onPacket(Packet packet) {
		ServerMessageHandler.dispatchPacket(packet);
	}
}
