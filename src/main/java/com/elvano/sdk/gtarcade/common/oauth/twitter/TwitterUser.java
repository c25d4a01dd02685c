/*
 * An OAuthUser whose constructor sets type 3 and whose type name is "Twitter".
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class TwitterUser extends OAuthUser {
    public TwitterUser() {
        setType(3);
    }

    @Override
    public String getOAuthTypeName() {
        return "Twitter";
    }
}
