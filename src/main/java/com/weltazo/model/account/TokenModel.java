/*
 * The login answer of the backend: the access token sent in Authorization afterwards.
 */
package com.weltazo.model.account;

public class TokenModel {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
