/*
 * Holds, in one process-wide instance, the config entries last parsed from the server and the
 * account set at login. parse replaces all entries and keys each one by its key. The three getters
 * read fixed keys and return null until parse has stored that key.
 */
package com.elvano.sdk.gtarcade.config;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.HashMap;
import java.util.Map;

/** The server's config entries and the logged-in account. */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private final Map<String, InitConfig> mConfigs = new HashMap<String, InitConfig>();
    private Account mAccount;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public Account getAccount() {
        return mAccount;
    }

    public void setLoginAccount(Account account) {
        mAccount = account;
    }

    public void parse(ConfigResponse response) {
        // Cleared first so entries missing from a newer reply do not linger. A later entry with a
        // duplicate key wins.
        mConfigs.clear();
        // A reply without a list leaves the map empty.
        if (response.getConfigs() != null) {
            for (InitConfig c : response.getConfigs()) {
                mConfigs.put(c.getKey(), c);
            }
        }
    }

    public InitConfig getRegisterProtocalConfig() {
        return mConfigs.get("protocol");
    }

    public InitConfig getForgetPswConfig() {
        return mConfigs.get("forgot_password");
    }

    public InitConfig getSupportConfig() {
        return mConfigs.get("support");
    }
}
