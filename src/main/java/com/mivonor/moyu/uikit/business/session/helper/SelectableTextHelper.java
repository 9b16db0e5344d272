/*
 * Adds long-press selection to a message TextView. A long press on non-empty text highlights the
 * whole text with a BackgroundColorSpan and shows two round handle popups at its start and end. It
 * then reports to OnPopMenusShowListener, which is also called for empty text with canSelect
 * false. The Builder supplies the colors and handle size, and the constructor installs the
 * long-press listener, so building is enough to enable it. selectionInfo holds the selected range
 * and text for the menu to read; hideSelectView removes the highlight and handles but leaves
 * selectionInfo, which resetSelectionInfo clears separately.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

/**
 * 消息文本的长按选择：长按选中全部文字(高亮并在首尾显示光标)，通过 OnPopMenusShowListener 通知弹出复制/引用等菜单。
 */
public class SelectableTextHelper {

    private final TextView textView;
    private final int selectedColor;
    private final int cursorHandleSize;
    private final int cursorHandleColor;
    private final SelectionInfo selectionInfo = new SelectionInfo();
    private BackgroundColorSpan selectionSpan;
    private PopupWindow startHandle;
    private PopupWindow endHandle;
    private OnPopMenusShowListener popMenusShowListener;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        selectedColor = builder.selectedColor;
        // Handle size is converted from dp to pixels once here and used both as the popup size and
        // as the circle diameter.
        cursorHandleSize = ScreenUtil.dip2px(builder.cursorHandleSizeInDp);
        cursorHandleColor = builder.cursorHandleColor;
        textView.setOnLongClickListener(v -> {
            boolean canSelect = textView.getText() != null && textView.getText().length() > 0;
            if (canSelect) {
                selectAll();
            }
            if (popMenusShowListener != null) {
                popMenusShowListener.onShow(canSelect, this);
            }
            // Returning true consumes the long press, so no other long-click handling runs for it.
            return true;
        });
    }

    public void setPopMenusShowListener(OnPopMenusShowListener listener) {
        this.popMenusShowListener = listener;
    }

    /**
     * 同一个文本控件的 id 相同，用来判断是否换了一个气泡
     */
    public int getTagID() {
        // Identity hash of the TextView, so it matches only for the same view object, not for
        // another view showing equal text.
        return System.identityHashCode(textView);
    }

    public SelectionInfo getSelectionInfo() {
        return selectionInfo;
    }

    private void selectAll() {
        CharSequence text = textView.getText();
        // Plain text is wrapped in a SpannableString, which is set back on the view below so the
        // highlight shows; text that is already Spannable is marked in place.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        // Removing the earlier span first keeps repeated long presses from stacking highlights.
        if (selectionSpan != null) {
            spannable.removeSpan(selectionSpan);
        }
        selectionSpan = new BackgroundColorSpan(selectedColor);
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!(text instanceof Spannable)) {
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        selectionInfo.mStart = 0;
        selectionInfo.mEnd = spannable.length();
        selectionInfo.mSelectionContent = spannable.toString();
        showHandles();
    }

    private void showHandles() {
        Layout layout = textView.getLayout();
        // Without a layout or a window token the handles cannot be placed, so the highlight stays
        // without them.
        if (layout == null || textView.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        // Window coordinates of the text area's top-left corner: the view position plus its total
        // left and top padding.
        int x0 = location[0] + textView.getTotalPaddingLeft();
        int y0 = location[1] + textView.getTotalPaddingTop();
        int endLine = layout.getLineForOffset(selectionInfo.mEnd);
        startHandle = showHandle(startHandle, x0 + (int) layout.getPrimaryHorizontal(selectionInfo.mStart) - cursorHandleSize,
                y0 + layout.getLineBottom(0));
        // The end handle starts at the x of the end offset and sits under the line that holds that
        // offset.
        endHandle = showHandle(endHandle, x0 + (int) layout.getPrimaryHorizontal(selectionInfo.mEnd),
                y0 + layout.getLineBottom(endLine));
    }

    private PopupWindow showHandle(PopupWindow handle, int x, int y) {
        if (handle == null) {
            // Popups are created once and reused on later long presses; clipping is off so a
            // handle may extend past the screen edge.
            handle = new PopupWindow(new HandleView(textView.getContext()), cursorHandleSize, cursorHandleSize);
            handle.setClippingEnabled(false);
        }
        if (handle.isShowing()) {
            // Width and height of -1 keep the current size while moving a handle that is already
            // shown.
            handle.update(x, y, -1, -1);
        } else {
            // Gravity 0 places x and y from the top-left of the window that holds textView.
            handle.showAtLocation(textView, 0, x, y);
        }
        return handle;
    }

    /**
     * 去掉选中高亮和光标
     */
    public void hideSelectView() {
        if (startHandle != null) {
            startHandle.dismiss();
        }
        if (endHandle != null) {
            endHandle.dismiss();
        }
        CharSequence text = textView.getText();
        // The span can only be removed while the current text is Spannable.
        if (selectionSpan != null && text instanceof Spannable) {
            ((Spannable) text).removeSpan(selectionSpan);
        }
        selectionSpan = null;
    }

    public void resetSelectionInfo() {
        selectionInfo.mStart = 0;
        selectionInfo.mEnd = 0;
        selectionInfo.mSelectionContent = null;
    }

    private class HandleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HandleView(Context context) {
            super(context);
            paint.setColor(cursorHandleColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Radius is half the view size, so the circle fills the square popup exactly.
            float r = cursorHandleSize / 2f;
            canvas.drawCircle(r, r, r, paint);
        }
    }

    /**
     * mStart and mEnd are character offsets into the text; after selectAll they are 0 and the text
     * length.
     */
    public static class SelectionInfo {
        public int mStart;
        public int mEnd;
        public String mSelectionContent;
    }

    public interface OnPopMenusShowListener {
        /**
         * @param canSelect 有文字可选
         */
        void onShow(boolean canSelect, SelectableTextHelper helper);
    }

    public static class Builder {
        private final TextView textView;
        /**
         * Defaults used when the matching setter is not called.
         */
        private int selectedColor = 0x4200A0FF;
        private float cursorHandleSizeInDp = 7;
        private int cursorHandleColor = 0xFF57AD00;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            this.cursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            this.cursorHandleColor = cursorHandleColor;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
