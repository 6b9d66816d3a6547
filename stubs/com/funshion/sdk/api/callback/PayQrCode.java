/*
 * Stand-in for the FX (Funshion) TV pay SDK's order answer, which no registry serves: the URL the
 * game shows as a QR code for the player to pay with.
 */
package com.funshion.sdk.api.callback;

public class PayQrCode {
    private final String url;

    public PayQrCode(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
