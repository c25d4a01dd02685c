/*
 * An OAuthUser preset to type 2 whose type name is Facebook.
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class FacebookUser extends OAuthUser {
    public FacebookUser() {
        setType(2);
    }

    @Override
    public String getOAuthTypeName() {
        return "Facebook";
    }
}
