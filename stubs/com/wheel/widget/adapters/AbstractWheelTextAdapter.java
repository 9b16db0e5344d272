// Stand-in for the kankan "wheel" widget (com.wheel.widget), not served by Maven: the rows of a
// wheel as texts, with the text size (sp) they are drawn in.
package com.wheel.widget.adapters;

import android.content.Context;

/**
 * Unlike the library's adapter, this one builds no item views; the wheel draws getItemText itself.
 */
public abstract class AbstractWheelTextAdapter {

    public static final int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
