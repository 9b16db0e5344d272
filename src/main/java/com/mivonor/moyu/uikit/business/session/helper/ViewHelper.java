/*
 * Static helper that applies a visibility constant to a given view.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import android.view.View;

public class ViewHelper {

    public static void setVisible(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
