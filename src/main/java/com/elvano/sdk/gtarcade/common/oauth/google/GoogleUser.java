/*
 * An OAuthUser preset to type 4 whose type name is Google.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class GoogleUser extends OAuthUser {
    public GoogleUser() {
        setType(4);
    }

    @Override
    public String getOAuthTypeName() {
        return "Google";
    }
}
