/*
 * Callback that the local WheelView forwards the wheel widget's change events to, with the old and
 * new item indexes.
 */
package com.jalrevio.installmentpay.datepicker.listeners;

import com.jalrevio.installmentpay.datepicker.views.WheelView;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
