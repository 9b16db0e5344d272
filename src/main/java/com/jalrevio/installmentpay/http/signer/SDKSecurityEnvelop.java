/*
 * Serializable bean holding two strings, encrypt and sdkKeyVersion, each with a getter and setter;
 * it does no processing of its own.
 */
package com.jalrevio.installmentpay.http.signer;

import java.io.Serializable;

public class SDKSecurityEnvelop implements Serializable {
    private String encrypt;
    private String sdkKeyVersion;

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getSdkKeyVersion() {
        return sdkKeyVersion;
    }

    public void setSdkKeyVersion(String sdkKeyVersion) {
        this.sdkKeyVersion = sdkKeyVersion;
    }
}
