/*
 * Stand-in for the Xiaomi game SDK's platform entry, a sign-in and billing service that no registry
 * serves. It signs in at once with a session and a uid made for each sign-in, answers every
 * payment unpaid (PAY_UNPAID), and answers exit with the exit-confirmed code. Callbacks come on the
 * caller's thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    public static final int PAY_UNPAID = -1;
    public static final int EXIT_CONFIRMED = 10001;
    private static MiCommplatform instance = new MiCommplatform();

    public interface LoginListener {
        void finishLoginProcess(int code, MiAccountInfo accountInfo);
    }

    public interface PayListener {
        void finishPayProcess(int code);
    }

    public interface ExitListener {
        void onExit(int code);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, LoginListener listener) {
        listener.finishLoginProcess(0, new MiAccountInfo(UUID.randomUUID().toString(),
                String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE)));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, PayListener listener) {
        listener.finishPayProcess(PAY_UNPAID);
    }

    public void miAppExit(Activity activity, ExitListener listener) {
        listener.onExit(EXIT_CONFIRMED);
    }
}
