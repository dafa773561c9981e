/*
 * The state the host sets on a channel before calling it: the activity, the callbacks and the
 * parameters of a payment. The callback types carry the calls a channel makes on the host.
 */
package com.talletra.sdk.common.extension

import android.app.Activity

interface InitCallback {
    fun succeed()
}

interface UserCallback {
    fun initSucceed()
    fun paySuccess(result: String)
    fun payCancel()
    fun payFail(code: Int?, message: String?)
    fun exit()
}

interface LoginCallback {
    fun loginSucceed(channel: String, data: String, channelName: String)
    fun loginCancel()
    fun loginFail(code: Int, message: String?)
}

interface LogoutCallback {
    fun exitSuccess()
}

abstract class AbstractCoreBusinessMiddleware {
    private lateinit var activity: Activity
    var initCallback: InitCallback? = null
    var userCallback: UserCallback? = null
    var loginCallback: LoginCallback? = null
    var logoutCallback: LogoutCallback? = null

    /** The order JSON from the game's backend. */
    var backgroundParams: Any? = null
    var payParams: Map<String, Any?>? = null

    fun getActivity(): Activity = activity

    fun setActivity(activity: Activity) {
        this.activity = activity
    }
}
