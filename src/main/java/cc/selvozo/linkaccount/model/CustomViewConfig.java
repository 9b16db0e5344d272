/*
 * Holder that pairs a view with its click listener; both start null and change only through the
 * setters, which do no checks.
 */
package cc.selvozo.linkaccount.model;

import android.view.View;

/**
 * A view the app adds to the auth page, with its click listener.
 */
public class CustomViewConfig {
    private View view;
    private View.OnClickListener clickListener;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
