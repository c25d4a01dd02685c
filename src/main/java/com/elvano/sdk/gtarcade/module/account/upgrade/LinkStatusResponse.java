/*
 * A BaseResponse whose extra linkStatus field holds a LinkStatus, read through getLinkStatus.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class LinkStatusResponse extends BaseResponse {
    private LinkStatus linkStatus;

    public LinkStatus getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(LinkStatus linkStatus) {
        this.linkStatus = linkStatus;
    }
}
