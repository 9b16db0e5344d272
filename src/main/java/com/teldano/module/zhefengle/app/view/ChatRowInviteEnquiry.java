/*
 * Lays out a fixed-width white card with the message text and a button, and routes the button's
 * click to onBubbleClick. That method reads the ids from the message attribute before opening an
 * InviteEnquiryDialog. The dialog's result goes to the OnFinishListener together with those ids;
 * with no listener set it is dropped.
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

import org.json.JSONObject;

/**
 * Chat row of the service's invitation to rate the conversation: the invitation text and a
 * "立即评价" button. The button opens the rating dialog; the chosen stars and comment are
 * reported with the invitation's inviteId and serviceSessionId (from the message's "weichat"
 * ctrlArgs).
 */
public class ChatRowInviteEnquiry extends EaseChatRow {

    public interface OnFinishListener {
        /**
         * summary and detail are the star value and text that the dialog hands back; the two ids
         * are empty strings when the message lacked them.
         */
        void onFinish(int summary, String detail, String inviteId, String serviceSessionId);
    }

    private TextView mContentView;
    private TextView mButton;
    private OnFinishListener mOnFinishListener;

    public ChatRowInviteEnquiry(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onInflateView() {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(VERTICAL);
        card.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        card.setBackground(background);

        mContentView = new TextView(getContext());
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentView.setTextColor(Color.parseColor("#333333"));
        card.addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mButton = new TextView(getContext());
        mButton.setText("立即评价");
        mButton.setTextColor(Color.parseColor("#FF3A3A"));
        mButton.setGravity(Gravity.CENTER);
        mButton.setPadding(0, dp(8), 0, 0);
        card.addView(mButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The card keeps a fixed 260 dp width whatever the length of the text.
        LayoutParams params = new LayoutParams(dp(260), LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(12), dp(6), dp(12), dp(6));
        addView(card, params);
    }

    @Override
    protected void onFindViewById() {
        // Relies on mButton already existing from onInflateView; the click takes the same path as
        // a bubble tap.
        mButton.setOnClickListener(v -> onBubbleClick());
    }

    @Override
    protected void onUpdateView() {
        onSetUpView();
    }

    @Override
    protected void onSetUpView() {
        // A non-text body leaves the previous text in place.
        if (message.getBody() instanceof EMTextMessageBody) {
            mContentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        }
    }

    @Override
    protected void onBubbleClick() {
        String inviteId = "";
        String serviceSessionId = "";
        try {
            // A missing attribute falls back to an empty object, so optJSONObject gives null and
            // both ids stay empty. For example {"ctrlArgs":{"inviteId":"5"}} yields inviteId 5 and
            // an empty serviceSessionId, since optString returns an empty string for a missing
            // key.
            JSONObject ctrlArgs = new JSONObject(message.getStringAttribute("weichat", "{}")).optJSONObject("ctrlArgs");
            if (ctrlArgs != null) {
                inviteId = ctrlArgs.optString("inviteId");
                serviceSessionId = ctrlArgs.optString("serviceSessionId");
            }
        } catch (Exception e) {
            // A broken attribute still lets the user rate; the ids stay empty.
        }
        // Lambdas may capture only effectively final locals, and the two ids are reassigned above.
        final String finalInviteId = inviteId;
        final String finalServiceSessionId = serviceSessionId;
        // A new dialog is made on every click, so each tap sends its own rating.
        InviteEnquiryDialog dialog = new InviteEnquiryDialog(getContext());
        dialog.setOnSelectCompleteListener((star, content) -> {
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish(star, content, finalInviteId, finalServiceSessionId);
            }
        });
        dialog.show();
    }
}
