/*
 * Listener that keeps its router; each call to onBytes logs one fixed label and leaves the bytes
 * unread.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class TaskRewardRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    TaskRewardRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("任务领取奖励请求");
    }
}
