/*
 * Empty interface that CashierPresenter implements; it declares no methods.
 */
package com.tellevik.upbc.cashier.pay;

public interface PayFlow {
}
