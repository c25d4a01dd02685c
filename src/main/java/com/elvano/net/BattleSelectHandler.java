/*
 * Logs a fixed message when battle-selection bytes arrive; the payload and the router are not
 * used.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class BattleSelectHandler implements ByteArrayListener {
    final MessageRouter game;

    BattleSelectHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) { Logger.log("出战怪物选择请求"); }
}
