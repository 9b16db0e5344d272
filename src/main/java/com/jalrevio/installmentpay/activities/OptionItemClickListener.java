/*
 * Handles item taps in a list picker on the personal-info page. The tapped position indexes into
 * the option list given at construction, and that text goes into the target row. The activity's
 * shared popup is then dismissed.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The picked option goes into its row, and the picker closes.
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {
    private final LLPersonInfoActivity activity;
    private final TextView target;
    private final ArrayList<String> options;

    OptionItemClickListener(LLPersonInfoActivity activity, TextView target, ArrayList<String> options) {
        this.activity = activity;
        this.target = target;
        this.options = options;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index of options, so the picker has to show this same list in
        // the same order.
        target.setText(options.get(position));
        // The popup is held by the activity and may be null, in which case only the text changes.
        if (activity.popupWindow != null) activity.popupWindow.dismiss();
    }
}
