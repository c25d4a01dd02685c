/*
 * A BaseResponse carrying the registered User, which stays null until setUser stores one.
 */
package com.elvano.sdk.gtarcade.module.register;

import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.User;

public class RegisterResponse extends BaseResponse {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
