/*
 * Logs a fixed message for a room-matching request; the incoming bytes are not forwarded anywhere.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class MatchRoomRequestHandler implements ByteArrayListener {
    final MessageRouter game;

    MatchRoomRequestHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("玩家匹配房间请求");
    }
}
