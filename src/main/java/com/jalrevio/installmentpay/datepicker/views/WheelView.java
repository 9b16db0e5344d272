/*
 * Local wheel over the shared widget. It accepts only WheelArrayAdapter and turns the widget's
 * change events into calls on the local listener interface, passing this subclass as the wheel.
 */
package com.jalrevio.installmentpay.datepicker.views;

import android.content.Context;

import com.jalrevio.installmentpay.datepicker.adapters.WheelArrayAdapter;
import com.jalrevio.installmentpay.datepicker.listeners.OnWheelChangedListener;

/**
 * Province/city/district wheel on top of the shared wheel widget.
 */
public class WheelView extends com.wheel.widget.WheelView {
    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
    }

    /**
     * Narrows setViewAdapter to WheelArrayAdapter.
     */
    public void setAdapter(WheelArrayAdapter<?> adapter) {
        setViewAdapter(adapter);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        // Each call wraps the listener in a new object, so adding the same listener twice makes it
        // run twice per change.
        super.addChangingListener(new com.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(com.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                listener.onWheelChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
