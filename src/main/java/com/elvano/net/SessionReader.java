/*
 * Reader thread for one Session2. Each pass reads a GameConfig2.retryCount-byte header, decodes it
 * as a short and subtracts 2 to get the body size. It then reads that many bytes and hands them as
 * a Packet to the connector's listener. Any null or short read, or a size outside 0 to
 * GameConfig2.sendBufferSize, ends the loop; the session is then closed unless it is already in
 * state hostIndexFourth.
 */
package com.elvano.net;

import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;

class SessionReader implements Runnable {
	final Session2 session;

	SessionReader(Session2 paramSession) {
		this.session = paramSession;
	}

	public void run() {
		// Set here rather than in the constructor, so a stop() issued before the thread starts is
		// overwritten.
		this.session.running = true;
		while (session.running) {
							if (session.isOpen()) {
					Packet msg = new Packet();
					byte[] msgLength = session.readBytes(GameConfig2.retryCount);
					if (msgLength == null) {
						Logger.debug("session->Handler() 读取包头为null！ ");
						break;
					} else if (msgLength.length != GameConfig2.retryCount) {
						Logger.debug("session->Handler() 读取包头长度不对！ "
								+ msgLength.length);
						break;
					} else {
						// Example: a header value of 10 gives an 8-byte body; a value of 1 gives
						// -1 and ends the loop.
						short mLen = (short) (GameProgress.toShort(msgLength) - 2);

						int dataLength = mLen;
						if (dataLength < 0 || dataLength > GameConfig2.sendBufferSize) {
							Logger.debug("session Handler dataLength too long msg dataLength="
									+ dataLength
									+ " "
									+ mLen);
							break;
						} else {
							msg.setLength(mLen);

							byte[] msgBuf = dataLength == 0 ? new byte[0] : session.readBytes(dataLength);
							if (msgBuf == null) {
								Logger.debug("session Handler 接受body数据 getbytes为空 "
										+ dataLength);

								break;
							} else
								if (msgBuf.length != dataLength) {
								Logger.debug("session Handler 接受body数据 getbytes.length != dataLength "
										+ dataLength);
								break;
							} else {
								msg.setData(msgBuf);
								
								this.session.connector.getListener()
										.onPacket(msg);
							}
						}
					}
				} else {
							Logger.error("Connector->Handler() Session socket都断开了! SocketState "
							+ session.getState());
					session.running = false;
				}
			}
		if (GameConfig2.hostIndexFourth
				!= this.session.getState())
			this.session.close2();
		}
}
