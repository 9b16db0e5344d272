/*
 * Renders a recalled-message notice in a single text view and reports itself as a middle item. The
 * text view is looked up once in inflateContentView and filled on each bind from getDisplayText.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.widget.TextView;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 消息撤回消息显示ViewHolder
 */
public class MsgViewHolderRevertText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderRevertText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_revert_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.moyu_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
            getDisplayText();
        bodyTextView.setText(getDisplayText());
    }

    /**
     * Returns the stored payload as is. This method is protected, so a subclass can override it to
     * show different text without changing the binding code.
     */
    protected String getDisplayText() {
        return message.getPayload();
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }


}
