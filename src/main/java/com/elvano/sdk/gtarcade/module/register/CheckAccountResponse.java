/*
 * A BaseResponse carrying an AccountStatus. getAccountStatus returns null until one is stored, so
 * callers must check for null before reading isExist.
 */
package com.elvano.sdk.gtarcade.module.register;

import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class CheckAccountResponse extends BaseResponse {
    private AccountStatus accountStatus;

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }
}
