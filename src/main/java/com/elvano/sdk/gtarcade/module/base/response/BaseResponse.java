/*
 * The common reply fields, a status code and a description, which each reply type extends.
 */
package com.elvano.sdk.gtarcade.module.base.response;

public class BaseResponse {
    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Status 1 means success. */
    public boolean isSuccess() {
        // Any other status, including the default 0 when the reply leaves it out, counts as
        // failure.
        return status == 1;
    }
}
