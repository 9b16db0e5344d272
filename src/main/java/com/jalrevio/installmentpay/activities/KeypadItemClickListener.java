/*
 * Maps keypad positions to code input on the verify screen. The tapped position is recorded first,
 * even for the blank key. Digits fill the boxes left to right, and delete empties them right to
 * left.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keypad: a digit fills the next empty box (the sixth submits the code), position 11 clears the
 * last filled box, position 9 is blank.
 */
class KeypadItemClickListener implements AdapterView.OnItemClickListener {
    private final LLVerifyCodeActivity activity;

    KeypadItemClickListener(LLVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pressedKey = position;
        if (position == 9) return;
        if (position == 11) {
            // With every box empty, nothing is cleared.
            for (int i = activity.codeBoxes.length - 1; i >= 0; i--) {
                if (activity.codeBoxes[i].getText().length() > 0) {
                    activity.codeBoxes[i].setText("");
                    break;
                }
            }
            return;
        }
        String digit = activity.keypadItems.get(position).get("name");
        // When every box is full there is no empty box, so a further digit is ignored. Filling
        // index 5 of six boxes submits the code.
        for (int i = 0; i < activity.codeBoxes.length; i++) {
            if (activity.codeBoxes[i].getText().length() == 0) {
                activity.codeBoxes[i].setText(digit);
                if (i == activity.codeBoxes.length - 1) activity.onConfirm();
                break;
            }
        }
    }
}
