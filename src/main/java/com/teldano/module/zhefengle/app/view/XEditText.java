/*
 * Keeps a clear icon in the right compound-drawable slot of an edit field. The focus listener and
 * the text watcher both call setClearIconVisible, so the icon shows only while the field is
 * focused and not empty. The icon is the right drawable set in XML, or a platform close icon when
 * none was set, sized to the text size. onTouchEvent checks where a finger lifts and empties the
 * field when it lands on the icon. mHasFocus is the state shared between the two listeners.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear mark at its right end: shown while it has focus and text, tapping it
 * empties the field.
 */
public class XEditText extends AppCompatEditText {
    /**
     * Held apart from the compound drawables so it can be put back after being removed; it is null
     * only if neither XML nor the platform gave a drawable.
     */
    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable; it must be read before setClearIconVisible(false) removes
        // it from the slot.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // setCompoundDrawables (not the intrinsic-bounds variant) draws with the bounds set
            // here, so the icon is a square of the text size, e.g. 42 px text gives a 42x42 icon.
            int size = (int) getTextSize();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        setOnFocusChangeListener((v, hasFocus) -> {
            mHasFocus = hasFocus;
            setClearIconVisible(hasFocus && length() > 0);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without focus, e.g. setText from code, the icon stays as the focus listener left
                // it.
                if (mHasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setClearIconVisible(boolean visible) {
        // Left, top and bottom drawables are passed back unchanged; only the right slot is
        // swapped.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden icon leaves the right slot null, so taps in that area do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon sits between the total right padding (padding plus drawable and its gap)
            // and the plain right padding. With width 600, total padding 80 and padding 20, an x
            // between 520 and 580 counts as a tap on the icon.
            boolean touchedClear = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchedClear) {
                setText("");
            }
        }
        // The event is still passed on so the usual cursor and focus handling runs; clearing fires
        // the watcher, which hides the icon.
        return super.onTouchEvent(event);
    }
}
