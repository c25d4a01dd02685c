/*
 * Logs a fixed message for a new-skin purchase; the payload and the router are not used.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class BuyNewSkinHandler implements ByteArrayListener {
    final MessageRouter game;

    BuyNewSkinHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) { Logger.log("购买一个新皮肤请求"); }
}
