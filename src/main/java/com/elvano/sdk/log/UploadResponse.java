/*
 * An upload reply holding a status code. isSuccess is true only for status 1, so an unset status
 * of 0 counts as failure.
 */
package com.elvano.sdk.log;

public class UploadResponse {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
