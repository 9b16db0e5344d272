/*
 * Shows one tappable row inflated from a layout, with a content text and a marker view that is
 * shown or removed according to a flag. Each setData call rebuilds the row from scratch. The tap
 * listener is stored separately and only read when a tap happens, so it can be set before or after
 * setData.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLGoodsDetailSpecialView extends LinearLayout {

    private final int DEFALUTSHOWLINES = 3;

    Context mContext;
    private View.OnClickListener mClicklistener;

    public GLGoodsDetailSpecialView(Context context) {
        this(context, null);
    }

    public GLGoodsDetailSpecialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLGoodsDetailSpecialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
    }


    /**
     * Removing the old children first keeps repeated calls from stacking rows. The row is inflated
     * unattached and then added at the end, so it is the only child. The text is set in both
     * branches; only the marker's visibility depends on isSelected.
     */
    public void setData(boolean isSelected, String text) {
        removeAllViews();
        final View item = LayoutInflater.from(mContext).inflate(R.layout.item_goods_detail_special, this, false);
        TextView tvSelected = (TextView) item.findViewById(R.id.selected);
        TextView tvContent = (TextView) item.findViewById(R.id.content);

        if (isSelected){
            tvContent.setText(text);
            tvSelected.setVisibility(View.VISIBLE);
        }else {
            tvSelected.setVisibility(View.GONE);
            tvContent.setText(text);
        }
        // The wrapped handler passes the inflated row, not this container, to the listener.
        GLViewClickUtil.setNoFastClickListener(item, (v) -> {
            if (mClicklistener != null) {
                mClicklistener.onClick(item);
            }
        });

        addView(item);
    }

    /**
     * 设置点击事件
     * @param clickListener
     */
    public void setClickListener(OnClickListener clickListener) {
        // Because the field is read on each tap, replacing or clearing it affects the existing row
        // without calling setData again.
        mClicklistener = clickListener;
    }

}
