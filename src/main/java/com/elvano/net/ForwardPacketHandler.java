/*
 * Send-queue consumer: each packet the queue thread drains is passed to NetWorker.sendPacket.
 */
package com.elvano.net;

class ForwardPacketHandler implements PacketListener {
	final NetWorker netWorker;

	ForwardPacketHandler(NetWorker paramNetWorker) {
		this.netWorker = paramNetWorker;
	}

	@Override
	public void onPacket(Packet packet) {
		this.netWorker.sendPacket(packet);
	}
}
