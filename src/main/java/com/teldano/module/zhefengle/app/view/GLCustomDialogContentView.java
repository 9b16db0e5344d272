/*
 * Renders dialog body text as a vertical stack of inflated rows, each holding one TextView.
 * setContentData first clears all rows, then adds one row for the message or one row per tip. A
 * non-empty tips list takes precedence, and the message is ignored in that case. When both are
 * empty the whole view hides itself with GONE.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * @Description: 用来展示dialog的内容
 */
public class GLCustomDialogContentView extends LinearLayout {

    /**
     * Kept from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater mInflater;

    public GLCustomDialogContentView(Context context) {
        this(context, null);
    }

    public GLCustomDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLCustomDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(context);
    }

    public void setContentData(String message) {
        setContentData(message, null);
    }

    /**
     * Rebuilds from scratch on every call, so repeated calls never pile up rows. Example: tips of
     * three strings give three rows, and the second and third get an 18dp top margin.
     */
    public void setContentData(String message, List<String> tips) {
        removeAllViews();

        boolean isEmpty = GLListUtil.isEmpty(tips);
        if (isEmpty) { //只设置了message
            if (TextUtils.isEmpty(message)) {
                this.setVisibility(GONE);
            } else {
                this.setVisibility(VISIBLE);
                View itemView = getTipsView();
                TextView tvTips = getTipsTextView(itemView);
                setTipsText(tvTips, message);
                addView(itemView);
            }
        } else {
            this.setVisibility(VISIBLE);
            int size = tips.size();
            for (int index = 0; index < size; index++) {
                String tip = tips.get(index);
                View itemView = getTipsView();
                // The first row keeps its layout margin, so the extra spacing appears only between
                // rows.
                if (index != 0) {
                    // The cast holds because inflating with this LinearLayout as root, even
                    // without attaching, gives the view LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams params = (LayoutParams) itemView.getLayoutParams();
                    params.topMargin = SystemUtil.dp2px(18);
                    itemView.setLayoutParams(params);
                }
                TextView tvTips = getTipsTextView(itemView);
                setTipsText(tvTips, tip);
                addView(itemView);
            }
        }
    }


    private View getTipsView() {
        // Passing this as root with attachToRoot false applies the layout's own size attributes
        // without adding the view yet.
        return mInflater.inflate(R.layout.item_customdialog_content_layout, this, false);
    }

    private TextView getTipsTextView(View tipsView) {
        return (TextView) GLResourcesUtil.findView(tipsView, R.id.tvTips);
    }

    private void setTipsText(TextView tvTips, String message) {
        tvTips.setText(message);
    }
}
