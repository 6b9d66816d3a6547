/*
 * Stand-in for the FX (Funshion) TV pay SDK's order callback, which no registry serves.
 */
package com.funshion.sdk.api.callback;

public interface IFunPayOrderCallback {
    void onPayOrderSuccess(PayQrCode result);

    void onPayOrderFailed(int code, String message);
}
