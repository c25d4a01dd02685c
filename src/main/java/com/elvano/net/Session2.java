/*
 * Owns one blocking TCP socket on behalf of a NetClient. connect opens the socket and records
 * progress in state using GameConfig2 host-index constants. On success it notifies the connector
 * through onTransportReady. startReading runs a SessionReader thread that pulls framed messages
 * through readBytes, asynWrite writes outgoing bytes, and close2 closes the socket and resets
 * state and running. setConnector must be called before a connect can succeed.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Session2 {
	private Socket socket;
	NetClient connector;
	private int state;

	public boolean running;

	private boolean flag;

	public Session2() {
		this.state = GameConfig2.hostIndexFourth;
		this.flag = false;
	}

	// reads exactly len bytes; returns null on end of stream or error
	final byte[] readBytes(int len) {
		byte[] bytes = null;
		if (len <= 0) {
			Logger.error("Session->asynRead() recvLen\u5c0f\u4e8e0\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
		} else {
			if (!isOpen()) {
				Logger.error("Session->asynRead() isSuccess failed!");
			} else {
				byte[] buffer = new byte[len];
				int receiveLen = 0;
				InputStream is;
				try {
					do {
						is = this.socket.getInputStream();
						int tmp = is.read(buffer, receiveLen, len - receiveLen);
						if (tmp == -1) {
							Logger.error("读取为什么会失败！-1");
							return null;
						} else {
							receiveLen += tmp;
						}
					} while (receiveLen != len);
					bytes = buffer;
				} catch (IOException e) {
					e.printStackTrace();
					Logger.error("Session->asynRead() Exception！");
				}
			}
		}

		return bytes;
	}

	private boolean isSocketConnected() {
		return this.socket.isConnected();
	}

	private boolean isSocketClosed() {
		return this.socket.isClosed();
	}

	public void setState(int paramInt) {
		this.state = paramInt;
	}

	public void setConnector(NetClient paramNetClient) {
		if (paramNetClient != null)
			this.connector = paramNetClient;
	}

	/**
	 * len is only checked for being positive, and the whole array is written. Nothing is written
	 * or reported when the socket is not open.
	 */
	public void asynWrite(byte[] paramArrayOfByte, int len) {
		if ((paramArrayOfByte == null) || (len <= 0)) {
			Logger.error("发送数据异常 为 null or len <= 0 ");
			return;
		}

		if (isOpen()) {
			try {
				OutputStream os = this.socket.getOutputStream();
				os.write(paramArrayOfByte);
			} catch (IOException e) {
				Logger.error("session Write() 发送数据异常 为 IOException ");
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when a socket exists, is connected and is not closed.
	 */
	public boolean isOpen() {
		return this.socket != null ? (!isSocketConnected())
				|| (isSocketClosed()) ? false : true : false;
	}

	/**
	 * If connector was never set, the success path throws NullPointerException, which the catch
	 * treats as a failure: state becomes hostIndexFirst and false is returned.
	 */
	public boolean connect(String host, int port) {
		try {
			setState(GameConfig2.hostIndexSecond);

			if (isOpen()) {
				Logger.error("###Session->Connect() socket not closed!");
			}

			this.socket = new Socket(host, port);
			this.socket.setReceiveBufferSize(GameConfig2.maxPacketSize);
			this.socket.setSendBufferSize(GameConfig2.receiveBufferSize);

			if (isOpen()) {
				setState(GameConfig2.hostIndexThird);

				Logger.info("#####Session->Connect() connect server Success!");
				this.connector.onTransportReady(this);

				return true;
			}

			setState(GameConfig2.hostIndexFirst);
			Logger.error("######Session->Connect() connect server failed!");
		} catch (Exception e) {
			Logger.info("Session->Connect() connect server Exception...");
			e.printStackTrace();
			setState(GameConfig2.hostIndexFirst);
		}

		return false;
	}

	public void reset() {
		this.state = GameConfig2.hostIndexFourth;
		this.running = false;
	}

	public void close2() {
		try {
			if ((this.socket != null) && (isOpen())) {
				// closing the socket also closes its streams
				this.socket.close();

				this.socket = null;
			}

			reset();
		} catch (IOException e) {
			Logger.error("Session->Close() socket close Exception...");
			e.printStackTrace();
		}
	}

	public void startReading() {
		new Thread(new SessionReader(this)).start();
	}

	public void stop() {
		this.running = false;
	}

	public int getState() {
		return this.state;
	}
}
