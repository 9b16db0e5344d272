/*
 * Shows a "new message" chip over the message list when a message is added at the end while the
 * user is scrolled up. An adapter observer compares the adapter's last item with the one
 * remembered in lastItem. On a change it posts a check to uiHandler that shows the chip if the
 * list is not at its bottom. The scroll listener hides the chip once the list reaches the bottom,
 * and tapping the chip hides it and scrolls to adapter.getBottomDataPosition().
 */
package com.mivonor.moyu.uikit.business.session.module.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

/**
 * 新消息提示：列表不在底部时来了新消息，在列表右下角显示"有新消息"，点击滚到底部；滚到底部后自动隐藏
 */
public class IncomingMsgPrompt {

    private final RecyclerView messageListView;
    private final MsgAdapter adapter;
    private final Handler uiHandler;
    private TextView promptView;
    /**
     * Last item seen, compared by reference, so putting a different object in the last slot counts
     * as new even if it holds the same message.
     */
    private Object lastItem;

    public IncomingMsgPrompt(Activity activity, View rootView, RecyclerView messageListView, MsgAdapter adapter, Handler uiHandler) {
        this.messageListView = messageListView;
        this.adapter = adapter;
        this.uiHandler = uiHandler;
        // Read before the observer is registered, so messages already in the list at creation
        // never trigger the chip.
        this.lastItem = lastItem();
        createPromptView(activity);

        // Only full changes and insertions are observed; other notifications leave lastItem as it
        // was until the next of these two.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChanged();
            }
        });
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isAtBottom()) {
                    hide();
                }
            }
        });
    }

    private void createPromptView(Activity activity) {
        ViewGroup parent = (ViewGroup) messageListView.getParent();
        // The chip is added only to a FrameLayout or ConstraintLayout parent; otherwise promptView
        // stays null and every show or hide does nothing.
        if (!(parent instanceof FrameLayout) && !(parent instanceof ConstraintLayout)) {
            return;
        }
        promptView = new TextView(activity);
        promptView.setText("有新消息");
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        promptView.setTextColor(Color.parseColor("#3D6BFF"));
        int padding = ScreenUtil.dip2px(10);
        promptView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtil.dip2px(14));
        promptView.setBackground(bg);
        promptView.setVisibility(View.GONE);
        promptView.setOnClickListener(v -> {
            hide();
            messageListView.scrollToPosition(adapter.getBottomDataPosition());
        });
        int margin = ScreenUtil.dip2px(12);
        if (parent instanceof FrameLayout) {
            // Anchored to the bottom-end corner of the parent, drawn over the list.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            lp.setMargins(margin, margin, margin, margin);
            parent.addView(promptView, lp);
        } else {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // In a ConstraintLayout the same corner comes from constraining bottom and end to the
            // parent.
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMargins(margin, margin, margin, margin);
            parent.addView(promptView, lp);
        }
    }

    private Object lastItem() {
        return adapter.getDataSize() == 0 ? null : adapter.getData().get(adapter.getDataSize() - 1);
    }

    /**
     * 最后一条换了才算新消息；拉取历史插在前面不提示
     */
    private void onDataChanged() {
        Object last = lastItem();
        // Example: with items a, b, c, loading history in front gives x, y, a, b, c and the last
        // item is still c, so no chip; appending d makes d the last item, so the chip may show.
        boolean newMessage = last != null && last != lastItem;
        // Updated before the null check, so the reference stays current even when the chip could
        // not be created.
        lastItem = last;
        if (!newMessage || promptView == null) {
            return;
        }
        // 等列表布局完再判断是否在底部
        uiHandler.post(() -> {
            if (!isAtBottom()) {
                promptView.setVisibility(View.VISIBLE);
            }
        });
    }

    private boolean isAtBottom() {
        RecyclerView.LayoutManager layoutManager = messageListView.getLayoutManager();
        // Any layout manager other than LinearLayoutManager counts as at the bottom, so the chip
        // never shows with it; otherwise the bottom is reached when the last visible position is
        // at or past getBottomDataPosition.
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getBottomDataPosition();
    }

    private void hide() {
        if (promptView != null) {
            promptView.setVisibility(View.GONE);
        }
    }
}
