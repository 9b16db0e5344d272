/*
 * Builds a padded horizontal row holding one text view in onInflateView, and paints it in
 * onSetUpView from the message direction and body. onUpdateView repeats that setup, so a refresh
 * redraws the row from the message alone.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Chat row of a text message sent or received in customer service (goods, order and express
 * notes are sent as text): a bubble on the right for sent messages, on the left for received.
 */
public class ChatRowGoodsText extends EaseChatRow {
    private LinearLayout mRowLayout;
    private TextView mContentView;

    public ChatRowGoodsText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onInflateView() {
        mRowLayout = new LinearLayout(getContext());
        mRowLayout.setOrientation(HORIZONTAL);
        mRowLayout.setPadding(dp(12), dp(6), dp(12), dp(6));
        mContentView = new TextView(getContext());
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Long messages wrap at 240 dp instead of stretching across the row.
        mContentView.setMaxWidth(dp(240));
        mContentView.setPadding(dp(12), dp(8), dp(12), dp(8));
        mRowLayout.addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mRowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onUpdateView() {
        onSetUpView();
    }

    @Override
    protected void onSetUpView() {
        boolean send = message.direct() == EMMessage.Direct.SEND;
        // Gravity is set on the row, not on the text view, so the whole bubble moves to the right
        // for sent messages and to the left for received ones.
        mRowLayout.setGravity(send ? Gravity.END : Gravity.START);
        // A fresh drawable is made on every setup, since the colour depends on the direction.
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(6));
        bubble.setColor(send ? Color.parseColor("#FF3A3A") : Color.WHITE);
        mContentView.setBackground(bubble);
        mContentView.setTextColor(send ? Color.WHITE : Color.parseColor("#333333"));
        if (message.getBody() instanceof EMTextMessageBody) {
            mContentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        } else {
            // A non-text body blanks the bubble so no earlier text remains.
            mContentView.setText("");
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
