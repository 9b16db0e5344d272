/*
 * Serializable holder for two strings, document_1 and document_2, with plain getters and setters
 * and no other logic.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShowProductHintPOJO implements Serializable {
    /**
     * Both fields start null, and neither getter substitutes a default.
     */
    private String document_1;

    private String document_2;

    public String getDocument_1() {
        return document_1;
    }

    public void setDocument_1(String document_1) {
        this.document_1 = document_1;
    }

    public String getDocument_2() {
        return document_2;
    }

    public void setDocument_2(String document_2) {
        this.document_2 = document_2;
    }

}
