/*
 * A bean holding one result string from a link-status reply.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

public class LinkStatus {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
