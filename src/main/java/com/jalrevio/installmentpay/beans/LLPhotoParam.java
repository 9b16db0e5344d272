/*
 * Request bean carrying a front image and a facial image as Base64 text, alongside the inherited
 * trader number, order number and token.
 */
package com.jalrevio.installmentpay.beans;

public class LLPhotoParam extends LLBaseParam {

    private String frontImageBase64;
    private String facialImageBase64;

    public LLPhotoParam() {
    }

    public String getFrontImageBase64() {
        return frontImageBase64;
    }

    public void setFrontImageBase64(String frontImageBase64) {
        this.frontImageBase64 = frontImageBase64;
    }

    public String getFacialImageBase64() {
        return facialImageBase64;
    }

    public void setFacialImageBase64(String facialImageBase64) {
        this.facialImageBase64 = facialImageBase64;
    }
}
