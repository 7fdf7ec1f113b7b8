/*
 * Stand-in for the payment SDK (com.cyvolio.common.pay), which is not rebuilt here. Nothing can be
 * paid: every call answers, on the main thread, that the payment did not happen. Members are the
 * ones the app calls.
 */
package com.cyvolio.common.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.common.pay.param.XLAlipayParam;
import com.cyvolio.common.pay.param.XLPriceParam;
import com.cyvolio.common.pay.param.XLWxPayParam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The payment entry. Prices can't be had and orders are never paid: each call tells the listeners
 * PAY_UNAVAILABLE with the caller's data.
 */
public class XLPayUtil {
    public static final int PAY_UNAVAILABLE = -1;
    private static final String UNPAID = "未支付：支付服务不可用";
    private static final XLPayUtil INSTANCE = new XLPayUtil();

    private final List<XLOnPayListener> listeners = new CopyOnWriteArrayList<XLOnPayListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static XLPayUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int appId, String appVersion, String peerId, String appKey) {
    }

    public void attachListener(XLOnPayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void detachListener(XLOnPayListener listener) {
        listeners.remove(listener);
    }

    private interface Notifier {
        void notify(XLOnPayListener listener);
    }

    private void deliver(final Notifier notifier) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (XLOnPayListener listener : listeners) {
                    notifier.notify(listener);
                }
            }
        });
    }

    public int userGetPrice(XLPriceParam param, final Object userData) {
        deliver(new Notifier() {
            @Override
            public void notify(XLOnPayListener l) {
                l.onGetPrice(PAY_UNAVAILABLE, UNPAID, userData, 0, null);
            }
        });
        return 0;
    }

    public int userWxPay(XLWxPayParam param, final Object userData) {
        deliver(new Notifier() {
            @Override
            public void notify(XLOnPayListener l) {
                l.onWxPay(PAY_UNAVAILABLE, UNPAID, userData, 0);
            }
        });
        return 0;
    }

    public int userAliPay(XLAlipayParam param, final Object userData) {
        deliver(new Notifier() {
            @Override
            public void notify(XLOnPayListener l) {
                l.onAliPay(PAY_UNAVAILABLE, UNPAID, userData, 0);
            }
        });
        return 0;
    }
}
