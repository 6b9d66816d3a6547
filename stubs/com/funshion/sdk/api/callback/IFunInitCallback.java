/*
 * Stand-in for the FX (Funshion) TV pay SDK's initialisation callback, which no registry serves.
 */
package com.funshion.sdk.api.callback;

public interface IFunInitCallback {
    void onInitSuccess(String message);

    void onInitFailed(int code, String message);
}
