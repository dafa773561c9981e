/*
 * Robolectric tests of a payment channel, loaded as a host would load it: by the class name its
 * channel type gives. It is then given an activity and callbacks that append to calls, so each
 * test checks which host calls happened and in what order. The MiCommplatform singleton is swapped
 * through reflection to decide whether a payment goes through, and a fresh one is put back after
 * each test. JUnit makes a new test instance per test, so calls, bought and the channel start
 * fresh each time.
 */
package com.talletra.xiaomi

import android.app.Activity
import com.talletra.sdk.common.extension.AbstractCoreBusinessMiddleware
import com.talletra.sdk.common.extension.CoreBusinessMiddleware
import com.talletra.sdk.common.extension.InitCallback
import com.talletra.sdk.common.extension.LoginCallback
import com.talletra.sdk.common.extension.LogoutCallback
import com.talletra.sdk.common.extension.UserCallback
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XiaoMiChannelTest {
    private val calls = mutableListOf<String>()
    private var bought: MiBuyInfo? = null

    /** The host's part: the channel made from its path, with its activity and callbacks. */
    private val channel = (Class.forName(XiaoMiChannelType.XIAOMI.getPath()).getDeclaredConstructor()
        .newInstance() as AbstractCoreBusinessMiddleware).apply {
        // setActivity must come before any channel call, since the activity is a lateinit field
        // that throws when it is read unset.
        setActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        initCallback = object : InitCallback {
            override fun succeed() { calls += "succeed" }
        }
        userCallback = object : UserCallback {
            override fun initSucceed() { calls += "initSucceed" }
            override fun paySuccess(result: String) { calls += "paySuccess($result)" }
            override fun payCancel() { calls += "payCancel" }
            override fun payFail(code: Int?, message: String?) { calls += "payFail($code, $message)" }
            override fun exit() { calls += "exit" }
        }
        loginCallback = object : LoginCallback {
            override fun loginSucceed(channel: String, data: String, channelName: String) {
                calls += "loginSucceed($channel, $channelName)"
                val account = JSONObject(data)
                // The account data is JSON whose session and uid must both be non-empty.
                assertTrue(account.getString("session").isNotEmpty() && account.getString("uid").isNotEmpty())
            }
            override fun loginCancel() { calls += "loginCancel" }
            override fun loginFail(code: Int, message: String?) { calls += "loginFail" }
        }
        logoutCallback = object : LogoutCallback {
            override fun exitSuccess() { calls += "exitSuccess" }
        }
    }
    private val middleware = channel as CoreBusinessMiddleware

    /**
     * The SDK keeps its instance in a private static field; making it accessible lets set(null,
     * ...) replace it.
     */
    private val platform = MiCommplatform::class.java.getDeclaredField("instance").apply { isAccessible = true }

    /** Sets the SDK stand-in to paid, recording the order it gets. */
    private fun paid() = platform.set(null, object : MiCommplatform() {
        override fun miUniPay(activity: Activity, buyInfo: MiBuyInfo, listener: PayListener) {
            bought = buyInfo
            // Keeps the order it is handed and reports code 0, which the channel takes as paid.
            listener.finishPayProcess(0)
        }
    })

    @After
    fun unpaid() = platform.set(null, MiCommplatform())

    private fun pay(order: Any) {
        channel.backgroundParams = order
        channel.payParams = mapOf(XIAO_MI_USER_INFO to "role 7")
        middleware.pay()
    }

    @Test
    fun initSucceeds() {
        middleware.init()
        assertEquals(listOf("succeed", "initSucceed"), calls)
    }

    @Test
    fun loginHandsOnTheAccount() {
        middleware.login()
        assertEquals(listOf("loginSucceed(xiaomi, xiaomi)"), calls)
    }

    @Test
    fun unpaidPayFails() {
        pay("""{"unionOrderId":"o1","amount":600}""")
        // With the default platform the payment is not completed: payFail carries PAY_UNPAID and
        // no message.
        assertEquals(listOf("payFail(${MiCommplatform.PAY_UNPAID}, null)"), calls)
    }

    @Test
    fun paidPayHandsTheOrderToTheSdk() {
        paid()
        pay("""{"unionOrderId":"o1","amount":600}""")
        assertEquals(listOf("paySuccess()"), calls)
        assertEquals("o1", bought!!.cpOrderId)
        // unionOrderId becomes cpOrderId, the amount 600 reaches the SDK as 6, and the user info
        // from payParams becomes cpUserInfo.
        assertEquals(6, bought!!.amount)
        assertEquals("role 7", bought!!.cpUserInfo)
    }

    @Test
    fun orderThatIsNoStringIsNotPaid() {
        paid()
        // A JSONObject is not a String, so isString logs and skips the block: nothing reaches the
        // SDK and no callback runs.
        pay(JSONObject())
        assertNull(bought)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun channelExitExits() {
        middleware.channelExit()
        assertEquals(listOf("exit"), calls)
    }

    @Test
    fun logoutSucceeds() {
        middleware.logout()
        assertEquals(listOf("exitSuccess"), calls)
    }
}
