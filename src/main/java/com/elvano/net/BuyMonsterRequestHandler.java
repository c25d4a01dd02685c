/*
 * Logs a fixed message for a buy-monster request; the incoming bytes are not forwarded anywhere.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class BuyMonsterRequestHandler implements ByteArrayListener {
    final MessageRouter game;

    BuyMonsterRequestHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) { Logger.log("购买一个怪物请求"); }
}
