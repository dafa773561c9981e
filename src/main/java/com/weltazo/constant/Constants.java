/*
 * Settings of the backend client that the app may change.
 */
package com.weltazo.constant;

public class Constants {
    /** How syncData encodes its data: 0 as it is, 1 CryptoUtils.encrypt, 2 CryptoUtils.encryptAlt. */
    public static int encodingMode = 1;
}
