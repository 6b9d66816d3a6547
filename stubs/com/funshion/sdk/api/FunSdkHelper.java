/*
 * Stand-in for the FX (Funshion) TV pay SDK, which no registry serves. Initialisation succeeds;
 * an order answers, after a short delay on the main thread as the network SDK would, with a QR
 * code whose URL names the order (its code and money). Whether the
 * order is paid is told by the pay-status server (see PayStatusServer), never by this class.
 */
package com.funshion.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunPayOrderCallback;
import com.funshion.sdk.api.callback.PayQrCode;

public class FunSdkHelper {
    private static final FunSdkHelper instance = new FunSdkHelper();

    public static FunSdkHelper getInstance() {
        return instance;
    }

    /** The stand-in has no separate test mode. */
    public void testDebug(boolean debug) {
    }

    public void funInit(Context context, IFunInitCallback callback) {
        callback.onInitSuccess(context.getPackageName());
    }

    public void funPayOrder(PayOrderData data, IFunPayOrderCallback callback) {
        PayQrCode code = new PayQrCode("funpay:order?orderCode=" + data.orderCode + "&money=" + data.money);
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onPayOrderSuccess(code), 300);
    }

    /** The game reports the order's end; the stand-in keeps no order to close. */
    public void funOnPayOrderCompleted(boolean success) {
    }
}
