/*
 * A bean for a login session reply: account uuid, session id and key, a sequence number, a token,
 * and the server's post-login Action.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.sdk.gtarcade.module.base.Action;

public class Session {
    private String uuid;
    private String sessionId;
    private String sessionKey;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int sequence;
    private String token;
    /**
     * Null unless set, so read it with a null check before calling showUpgrade or showBulletin.
     */
    private Action action;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
