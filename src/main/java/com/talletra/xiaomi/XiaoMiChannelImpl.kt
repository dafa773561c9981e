/*
 * Bridges the shared channel middleware to the Xiaomi game SDK. Each override calls MiCommplatform
 * with the current activity and maps the SDK's integer result codes onto the inherited init, user,
 * login and logout callbacks.
 */
package com.talletra.xiaomi

import android.widget.Toast
import com.talletra.sdk.common.extension.AbstractCoreBusinessMiddleware
import com.talletra.sdk.common.extension.CoreBusinessMiddleware
import com.talletra.sdk.common.utils.isString
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import org.json.JSONObject

class XiaoMiChannelImpl : AbstractCoreBusinessMiddleware(), CoreBusinessMiddleware {

    override fun init() {
        getActivity().let {
            MiCommplatform.getInstance().onUserAgreed(it)
        }
        initCallback?.succeed()
        userCallback?.initSucceed()
    }

    /**
     * backgroundParams is read as a JSON order string holding unionOrderId and an amount in fen;
     * optInt gives 0 when amount is absent.
     */
    override fun pay() {
        backgroundParams?.isString("小米渠道支付参数错误") {
            val miBuyInfo = MiBuyInfo()
            val jsonObject = JSONObject(it)
            val orderId = jsonObject.optString("unionOrderId")
            val orderAmount = jsonObject.optInt("amount")  //付款的分
            miBuyInfo.apply {
                cpOrderId = orderId
                // Integer division turns fen into yuan, so 600 becomes 6.
                amount = orderAmount / 100 //付款的元
            }

            (payParams as Map<*, *>)[XIAO_MI_USER_INFO]?.isString(XIAO_MI_USER_INFO) {
                // Role info found in payParams under XIAO_MI_USER_INFO is handed to the SDK as
                // pass-through data.
                miBuyInfo.cpUserInfo = it  //CP透传信息
            }

            try {
                // Code 0 reports success with an empty string and -12 reports cancel. Any other
                // code fails with that code, and a thrown exception fails with its message and no
                // code.
                MiCommplatform.getInstance().miUniPay(getActivity(), miBuyInfo) { code ->
                    when (code) {
                        0 ->
                            userCallback?.paySuccess("")

                        -12 -> userCallback?.payCancel()

                        else -> userCallback?.payFail(code, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                userCallback?.payFail(null, e.message)
            }
        }
    }


    override fun channelExit() {
        MiCommplatform.getInstance().miAppExit(getActivity()) {
            // Only result 10001 forwards exit; other codes are ignored.
            if (it == 10001)
                userCallback?.exit()
        }
    }

    override fun login() {
        // On 0 the session id and uid go out as a JSON string, with the channel name as first and
        // third argument. -12 cancels, -18006 only shows a toast on the UI thread, and anything
        // else fails with the code.
        MiCommplatform.getInstance().miLogin(getActivity()) { code, miAccountInfo ->
            when {
                code == 0 -> {
                    val jsonObject = JSONObject()
                    jsonObject.put("session", miAccountInfo.sessionId)
                    jsonObject.put("uid", miAccountInfo.uid)
                    loginCallback?.loginSucceed(channel_xiaomi, jsonObject.toString(), channel_xiaomi)
                }

                -12 == code -> loginCallback?.loginCancel()

                -18006 == code -> getActivity().runOnUiThread {
                    Toast.makeText(getActivity(), "正在执行,不要重复操作", Toast.LENGTH_SHORT).show()
                }

                else -> loginCallback?.loginFail(code, null)
            }
        }

    }

    override fun reportUserInfo(params: Any?) {

    }

    override fun logout() {
        // Logout succeeds at once without calling the SDK.
        logoutCallback?.exitSuccess()
    }

}
