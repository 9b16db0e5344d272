/*
 * Declares two accessors, an integer code and a name, for implementing types.
 */
package com.tellevik.upbc.cashier.pay.model;

public interface PayOption {
    int getCode();

    String getName();
}
