/*
 * Response bean returning a four-element id and a card number together with a list of LLComponent
 * entries.
 */
package com.jalrevio.installmentpay.beans;

import java.util.ArrayList;

public class LLFourElementInfo extends LLBaseInfo {

    private String fourElementId;
    private String cardNumber;
    /**
     * components stays null until setComponents is called, and the getter hands back the stored
     * list itself, so changes a caller makes show up here.
     */
    private ArrayList<LLComponent> components;

    public LLFourElementInfo() {
    }

    public String getFourElementId() {
        return fourElementId;
    }

    public void setFourElementId(String fourElementId) {
        this.fourElementId = fourElementId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public ArrayList<LLComponent> getComponents() {
        return components;
    }

    public void setComponents(ArrayList<LLComponent> components) {
        this.components = components;
    }
}
