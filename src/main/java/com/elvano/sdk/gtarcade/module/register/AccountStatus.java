/*
 * Holds one flag telling whether an account exists; it is false until set.
 */
package com.elvano.sdk.gtarcade.module.register;

public class AccountStatus {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
