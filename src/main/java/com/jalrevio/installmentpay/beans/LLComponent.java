/*
 * Serializable bean for one element of the four-element check: the element's name, the value
 * checked and its result status. All three are strings as received, with no meaning assigned in
 * this class.
 */
package com.jalrevio.installmentpay.beans;

import java.io.Serializable;

/**
 * One element of the four-element check (name, ID, card, phone) and its result.
 */
public class LLComponent implements Serializable {

    private String name;
    private String value;
    private String status;

    public LLComponent() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
