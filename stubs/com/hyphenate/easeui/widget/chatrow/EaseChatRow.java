// Stand-in for EaseUI (com.hyphenate.easeui, the UI kit of the hyphenate chat SDK), not served by Maven: base of one message row. Subclasses inflate their
// layout (onInflateView), find their views (onFindViewById), and fill them (onSetUpView); onBubbleClick handles
// a tap on the bubble.
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected final Context context;
    protected final Activity activity;
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
        // Here a tap anywhere on the row calls onBubbleClick. EaseUI calls onBubbleClick only for
        // a tap on the bubble view, which sits among its own avatar and timestamp views.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    /** Fills the row for this message (rows are reused by the list). */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
