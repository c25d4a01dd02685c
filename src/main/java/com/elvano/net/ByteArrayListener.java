/*
 * Callback type that hands a raw byte array to its implementer through onBytes.
 */
package com.elvano.net;

public abstract interface ByteArrayListener {
	public abstract void onBytes(byte[] paramArrayOfByte);
}
