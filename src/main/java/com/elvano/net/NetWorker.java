/*
 * Connects a client to a server through a NetClient and two PacketQueue instances, each drained on
 * its own thread. encodeAndSend turns protobuf builders into Packets on the send queue, and that
 * queue's ForwardPacketHandler passes them to sendPacket and the connector. connectToServer
 * installs a ReceiveQueueHandler as the connector's listener, which puts incoming packets on the
 * receive queue for LogPacketHandler. The send queue must exist before encodeAndSend runs, because
 * enqueue is called on it without a null check.
 */
package com.elvano.net;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.game.GameApp;

public class NetWorker {
	private static NetWorker instance = null;

	private NetClient connector;

	PacketQueue receiveQueue;

	private PacketQueue sendQueue;

	public static NetWorker getInstance() {
		if (instance == null)
			instance = new NetWorker();
		return instance;
	}

	/**
	 * When the connector is down, this starts a reconnect, but it queues the message either way
	 * without waiting for the reconnect.
	 */
	public void sendMessage(GeneratedMessage.Builder builder) {
		checkReConnect();
		encodeAndSend(builder);
	}

	public void setConnector(NetClient connector) {
		this.connector = connector;
	}

	/**
	 * Writes the packet's whole buffer (header plus body) for getLength() bytes. A missing
	 * connector or a null packet is only logged.
	 */
	public void sendPacket(Packet packet) {
		if ((this.connector != null) && (packet != null))
			this.connector.send(packet.getData(), packet.getLength());
		else
			Logger.error(" net work sendMsg error ");
	}

	public void setReceiveQueue(PacketQueue receiveQueue) {
		this.receiveQueue = receiveQueue;
	}

	/**
	 * Reuses any connector already set and installs a fresh ReceiveQueueHandler on every call.
	 */
	public boolean connectToServer(String currentHost, int gamePort) {
		if (this.connector == null) {
			this.connector = new NetClient();
		}

		this.connector.setListener(new ReceiveQueueHandler(this));
		if (!this.connector.connect(currentHost, gamePort)) {
			Logger.error("StartNetWorker均衡服务器 连接失败,"
					+ currentHost + ":" + gamePort);
			return false;
		}

		return true;
	}

	/**
	 * Total length is the body length plus GameConfig2.heartbeatIntervalSec, cast to short. A sum
	 * above 32767 wraps negative, and setLength then throws NegativeArraySizeException. setLength
	 * must run first because it allocates the buffer.
	 */
	public void encodeAndSend(GeneratedMessage.Builder builder) {
		String msgName = GameProgress.getMessageName(builder.getClass().getName());

		short id = MessageRouter.getInstance().lookupId(msgName);
		Message dmsg = builder.build();
		byte[] by = dmsg.toByteArray();

		short len = (short) (by.length + GameConfig2.heartbeatIntervalSec);
		Packet msg = new Packet();
		msg.setLength(len);
		msg.setMessageId(id);
		msg.setBody(by);

		this.sendQueue.enqueue(msg);
	}

	public void setSendQueue(PacketQueue sendQueue) {
		this.sendQueue = sendQueue;
	}

	/**
	 * Queues start before connecting, so packets that arrive as soon as the link opens find a
	 * running receive queue. On failure the queue threads keep running.
	 */
	public boolean start() {
		Logger.error("StartNetWorker\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

		startSendQueue();
		startReceiveQueue();

		if (!connectToServer(GameConfig2.currentHost, GameConfig2.gamePort)) {
			Logger.error("NetWorker\u5747\u8861\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			GameApp.instance.getTaskScreen().setLoadingText("Connect to balance failed");

			return false;
		}

		Logger.info("NetWorker\u5747\u8861\u670d\u52a1\u5668\u8fde\u63a5\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

		return true;
	}

	public boolean startReceiveQueue() {
		if (this.receiveQueue == null) {
			this.receiveQueue = new PacketQueue();
		}
		this.receiveQueue.setListener(new LogPacketHandler(this));
		this.receiveQueue.start2("**接收队列**");
		return true;
	}

	public boolean startSendQueue() {
		if (this.sendQueue == null) {
			this.sendQueue = new PacketQueue();
		}
		this.sendQueue.setListener(new ForwardPacketHandler(this));
		this.sendQueue.start2("**发送队列**");
		return true;
	}

	/**
	 * Acts only when a connector exists and reports itself disconnected.
	 */
	public void checkReConnect() {
		if (this.connector == null) {
			Logger.debug("NetWorker checkReConnect connector为null,");
			return;
		}

		if (this.connector.isConnected()) {
			Logger.debug("NetWorker checkReConnect 没有处于断线状态,");
			return;
		}

		Logger.debug("\u73a9\u5bb6\u4e3b\u52a8\u4e0e\u670d\u52a1\u5668\u4ea4\u4e92 \u8fdb\u884c\u8f6c\u83ca\u82b1  \u6dfb\u52a0\u65ad\u7ebf\u91cd\u8fde\u5b9a\u65f6\u5668\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
		// disconnected: show the waiting indicator and let the connector reconnect
		GameApp.instance.getDataManager().getConnectionData().setReconnectTimer(0);
		this.connector.reconnect();
	}

	public NetClient getConnector() {
		return this.connector;
	}

	public PacketQueue getReceiveQueue() {
		return this.receiveQueue;
	}

	public PacketQueue getSendQueue() {
		return this.sendQueue;
	}
}
