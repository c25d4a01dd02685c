/*
 * One key/value config entry. SdkConfig stores it under its key, such as "protocol",
 * "forgot_password" or "support".
 */
package com.elvano.sdk.gtarcade.module.base.response;

public class InitConfig {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
