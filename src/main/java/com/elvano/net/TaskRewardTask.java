/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processTaskRewardAws when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class TaskRewardTask implements Runnable {
    final TaskRewardHandler handler;
    final byte[] data;

    TaskRewardTask(TaskRewardHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processTaskRewardAws(data, data.length);
    }
}
