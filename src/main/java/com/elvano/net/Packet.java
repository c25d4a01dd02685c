/*
 * Holds one wire message as a single byte buffer: the encoded length, a short message id and the
 * body, each at an offset taken from GameConfig2. setLength must be called before setMessageId or
 * setBody, because those two silently do nothing while the buffer is null.
 */
package com.elvano.net;

import com.elvano.core.handler.GameProgress;

public class Packet {
	short length;
	byte[] data;

	Packet() {
	}

	public int getLength() {
		return this.length;
	}

	// allocates the packet buffer and writes the length header into it
	public void setLength(short length) {
		// The buffer size equals the length value, so the header fields and the body must fit
		// inside it.
		this.length = length;
		this.data = new byte[this.length];

		byte[] lengthB = GameProgress.toBytes(length);
		System.arraycopy(lengthB, 0, this.data, GameConfig2.protocolVersionNone, lengthB.length);
	}

	public void setBody(byte[] body) {
		if (this.data != null)
			System.arraycopy(body, 0, this.data, GameConfig2.maxRetries, body.length);
	}

	public short getMessageId() {
		byte[] byteId = new byte[2];
		System.arraycopy(this.data, GameConfig2.stateIdle, byteId, 0, byteId.length);
		return GameProgress.toShort(byteId);
	}

	public void setMessageId(short Id) {
		if (this.data != null) {
			byte[] messageId = GameProgress.toBytes(Id);
			System.arraycopy(messageId, 0, this.data, GameConfig2.protocolVersion, messageId.length);
		}
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getBody() {
		// Body size is the stored length minus GameConfig2.loginRetryCount, read from offset
		// GameConfig2.reconnectRetryCount.
		byte[] body = new byte[getLength() - GameConfig2.loginRetryCount];
		System.arraycopy(this.data, GameConfig2.reconnectRetryCount, body, 0, body.length);

		return body;
	}

	public byte[] getData() {
		return this.data;
	}
}
