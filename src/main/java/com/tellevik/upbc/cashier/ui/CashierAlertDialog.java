/*
 * A title-less alert dialog assembled through its nested Builder. The Builder's constructor
 * inflates a fixed layout and looks up the message, divider and two button views. Setters fill in
 * text and wire the buttons, and create() applies the window settings and returns the dialog,
 * ready for show(). Each wired button dismisses the dialog, then calls the caller's listener with
 * the dialog's content view rather than the tapped button, then reports the click to analytics.
 * Setting the negative button also reveals the divider; a button that is never set keeps the
 * visibility given by its layout.
 */
package com.tellevik.upbc.cashier.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tellevik.upbc.cashier.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CashierAlertDialog extends Dialog {

    /**
     * Private, so Builder is the only way to obtain an instance.
     */
    private CashierAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * One dialog per Builder: setters act on its views directly, and create() returns this
         * same instance.
         */
        private CashierAlertDialog dialog;
        private View contentView;
        private View dividerView;
        private TextView messageView;
        private TextView positiveButton;
        private TextView negativeButton;

        public Builder(Context context) {
            dialog = new CashierAlertDialog(context);
            // Requested before any content is added: the request fails once content is attached.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent and no attachment, so its layout params come from the
            // addContentView call below.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.tellevik_layout_alert, null, false);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dividerView = contentView.findViewById(R.id.tellevik_la_divide_2);
            messageView = contentView.findViewById(R.id.tellevik_la_tv_msg);
            positiveButton = contentView.findViewById(R.id.tellevik_la_tv_ok);
            negativeButton = contentView.findViewById(R.id.tellevik_la_tv_cancel);
        }

        /**
         * Resolves the string resource through the content view's resources, then delegates to the
         * String overload.
         */
        public Builder setMessage(int msgId) {
            return setMessage(contentView.getResources().getString(msgId));
        }

        public Builder setPositiveButton(int textId, View.OnClickListener clickListener) {
            return setPositiveButton(contentView.getResources().getString(textId), clickListener);
        }

        public Builder setMessage(String message) {
            messageView.setText(message);
            return this;
        }

        public Builder setPositiveButton(String text, final View.OnClickListener clickListener) {
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Dismissed before the listener runs, so the listener sees the dialog already
                    // gone. A null listener only dismisses and tracks.
                    dialog.dismiss();
                    if (clickListener == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The listener receives the dialog's root view, not the button that was
                    // tapped.
                    clickListener.onClick(contentView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener clickListener) {
            // Uses the library's own cancel text by default.
            return setNegativeButton(R.string.tellevik_cancel, clickListener);
        }

        public Builder setNegativeButton(int textId, View.OnClickListener clickListener) {
            return setNegativeButton(contentView.getResources().getString(textId), clickListener);
        }

        public Builder setNegativeButton(String text, final View.OnClickListener clickListener) {
            // The divider is shown only when a negative button is set.
            dividerView.setVisibility(View.VISIBLE);
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order as the positive button: dismiss, then the caller's listener with
                    // the content view, then tracking.
                    dialog.dismiss();
                    if (clickListener == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    clickListener.onClick(contentView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return this;
        }

        /**
         * Call once, after all setters and before show().
         */
        public CashierAlertDialog create() {
            // The same view inflated in the constructor becomes the dialog content, so text and
            // listeners set earlier carry over.
            dialog.setContentView(contentView);
            // The back key cancels the dialog, but touches outside it do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.tellevik_DialogTheme);

                // View.setBackground exists only from API 16 (JELLY_BEAN); on older versions the
                // decor view keeps its default background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
            }

            return dialog;
        }
    }
}
