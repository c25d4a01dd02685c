/*
 * A BaseResponse carrying key/value config entries, which SdkConfig.parse indexes by key; the list
 * may be null.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.util.List;

public class ConfigResponse extends BaseResponse {
    private List<InitConfig> configs;

    public List<InitConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<InitConfig> configs) {
        this.configs = configs;
    }
}
