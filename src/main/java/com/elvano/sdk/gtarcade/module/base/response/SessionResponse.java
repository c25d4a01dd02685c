/*
 * A BaseResponse that adds one Session, which stays null until setSession stores it.
 */
package com.elvano.sdk.gtarcade.module.base.response;

public class SessionResponse extends BaseResponse {
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
