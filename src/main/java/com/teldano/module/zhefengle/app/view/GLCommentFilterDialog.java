/*
 * Bottom dialog for filtering comments. It shows the post time and a label that switches between
 * "view all specifications" and "view only the current specification". init binds the views,
 * writes the tag's date through setDate, hands taps on that label to the caller's listener, and
 * dismisses the dialog on cancel.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.GLCommentItemSkuPOJO;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLCommentFilterDialog extends AUBottomDialog{
    private TextView time;
    private TextView look;
    GLViewClickUtil.NoFastClickListener mClick;
    private GLCommentItemSkuPOJO tag;
    private boolean hasSkuId;
    private TextView cancel;
    public GLCommentFilterDialog(Context context, GLCommentItemSkuPOJO tag, GLViewClickUtil.NoFastClickListener listener) {
        super(context);
        this.mClick = listener;
        this.tag = tag;
    }

    @Override
    public int getContentViewRes() {
        return R.layout.layout_dialog_comment_filter;
    }

    @Override
    public void init(View contentView) {
        time = findViewById(R.id.time);
        look = findViewById(R.id.look);
        cancel = findViewById(R.id.cancel);
        setDate(tag.getDate());
        GLViewClickUtil.setNoFastClickListener(look,mClick);
        GLViewClickUtil.setNoFastClickListener(cancel, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                dismiss();
            }
        });
    }

    private void showDes(){
        // When hasSkuId is true the label offers all specifications; when it is false the label
        // offers only the current one.
        if (hasSkuId) {
            this.look.setText("查看全部规格");
        } else {
            this.look.setText("仅查看当前规格");
        }
    }
    /**
     * This only flips the flag; the label text changes the next time setDate runs showDes.
     */
    public void updateHasSkuId(){
        hasSkuId = !hasSkuId;
    }

    /**
     * This writes to views bound in init, so it can run only after init.
     */
    public void setDate(String day){
        time.setText("发表时间:"+day);
        showDes();
    }
    @Override
    public void show() {
        super.show();
    }

    public boolean isHasSkuId() {
        return hasSkuId;
    }

    public GLCommentItemSkuPOJO getTag() {
        return tag;
    }

    public void setTag(GLCommentItemSkuPOJO tag) {
        this.tag = tag;
    }
}
