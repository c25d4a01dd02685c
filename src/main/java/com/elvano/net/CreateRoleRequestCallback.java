/*
 * Only logs a warning when bytes arrive; nothing is posted, and the payload is not passed on.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class CreateRoleRequestCallback implements ByteArrayListener {

    final MessageRouter handler;

    CreateRoleRequestCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("创建角色请求");
    }
}
