/*
 * Callback contract for receiving a whole Packet object rather than raw bytes.
 */
package com.elvano.net;

public interface Listener {
    void onPacket(Packet packet);
}
