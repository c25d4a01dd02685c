/*
 * Callback that a PacketQueue's thread invokes for each packet it drains.
 */
package com.elvano.net;

public  interface PacketListener {
	public abstract void onPacket(Packet paramData);
}
