/*
 * Addresses the consent screen opens.
 */
package com.valvatec.dialog;

public class Const {
    /** The user agreement, beside the privacy policy that UserFragment opens. */
    public static final String user = "http://www.game-studio.example/Index/user_en.html";
}
