/*
 * Names a channel and gives the class name the middleware loads it by.
 */
package com.talletra.sdk.common.extension

interface EnumInterface {
    fun channelName(): String
    fun getPath(): String
}
