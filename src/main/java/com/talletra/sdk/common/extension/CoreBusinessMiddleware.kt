/*
 * The calls the channel middleware makes on a channel.
 */
package com.talletra.sdk.common.extension

interface CoreBusinessMiddleware {
    fun init()
    fun pay()
    fun channelExit()
    fun login()
    fun reportUserInfo(params: Any?)
    fun logout()
}
