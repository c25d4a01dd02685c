/*
 * Logs a fixed message for a monster skin selection; the payload and the router are not used.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class MonsterSkinSelectHandler implements ByteArrayListener {
    final MessageRouter game;

    MonsterSkinSelectHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) { Logger.log("怪物更换皮肤选择"); }
}
