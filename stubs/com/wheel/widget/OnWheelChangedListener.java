// Stand-in for the kankan "wheel" widget (com.wheel.widget), not served by Maven: told when a
// wheel's current item changes.
package com.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
