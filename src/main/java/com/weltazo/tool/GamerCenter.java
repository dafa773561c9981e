/*
 * What the backend client keeps for one gamerKey: the token of its login.
 */
package com.weltazo.tool;

import com.weltazo.model.account.TokenModel;

public class GamerCenter {
    public volatile TokenModel tokenModel;
}
