/*
 * Wheel adapter over an array that gives no context to its parent and sets the row text size to
 * 16.
 */
package com.jalrevio.installmentpay.datepicker.adapters;

import com.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Wheel rows from an array, drawn at 16sp.
 */
public class WheelArrayAdapter<T> extends ArrayWheelAdapter<T> {

    public WheelArrayAdapter(T[] items) {
        super(null, items);
        setTextSize(16);
    }
}
