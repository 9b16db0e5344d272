/*
 * Attaches a long-click listener to an anchor view; the listener builds a fresh horizontal menu of
 * text items and shows it in a PopupWindow above the anchor. Each item tap dismisses the popup and
 * reports the item's index along with the context view and a fixed context position of 0. The last
 * window built is kept in mPopupWindow so an item's click can close it.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Small dark popup menu with items side by side, shown above a view when it is long-pressed
 * (e.g. reverse / edit / delete for an image tag).
 */
public class GLPopUpList {

    public interface OnPopupListClickListener {
        /**
         * @param contextView     the view the popup was set up for
         * @param contextPosition its position (0 for a single view)
         * @param position        index of the tapped item
         */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    /**
     * Replaced on every show; an item click dismisses whichever window was built last.
     */
    private PopupWindow mPopupWindow;

    /**
     * Long-pressing anchorView shows the items above it.
     */
    public void init(final Context context, final View anchorView, final List<String> popupItemList,
                     final View contextView, final OnPopupListClickListener listener) {
        // Returning true consumes the long press.
        anchorView.setOnLongClickListener(v -> {
            show(context, anchorView, popupItemList, contextView, listener);
            return true;
        });
    }

    private void show(Context context, View anchorView, List<String> items, final View contextView,
                      final OnPopupListClickListener listener) {
        // A null or empty list shows nothing, though the long press is still consumed.
        if (items == null || items.isEmpty()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(4 * density);
        container.setBackground(background);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding((int) (14 * density), (int) (8 * density), (int) (14 * density), (int) (8 * density));
            item.setOnClickListener(v -> {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (listener != null) {
                    // The context position passed is always 0 here.
                    listener.onPopupListClick(contextView, 0, position);
                }
            });
            container.addView(item);
        }
        mPopupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // Measured by hand because the popup has not been laid out yet and its size is needed for
        // the offsets.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centred above the anchor.
        int xOff = (anchorView.getWidth() - container.getMeasuredWidth()) / 2;
        // showAsDropDown puts the popup below the anchor, so moving up by the anchor's height plus
        // the popup's height places it just above; e.g. anchor 100 x 40, popup 160 x 36 give xOff
        // -30, yOff -76.
        int yOff = -anchorView.getHeight() - container.getMeasuredHeight();
        mPopupWindow.showAsDropDown(anchorView, xOff, yOff);
    }
}
