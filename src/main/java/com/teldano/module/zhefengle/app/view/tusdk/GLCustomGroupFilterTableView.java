/*
 * Shifts the first filter item to the right: each time an item view is bound, the parent layout of
 * its image gets a 10dp left margin at position 0 and none elsewhere. The parent is cast to
 * TuSdkRelativeLayout and its params to RelativeLayout.LayoutParams, so any other layout structure
 * throws a ClassCastException.
 */
package com.teldano.module.zhefengle.app.view.tusdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.lasque.tusdk.core.view.TuSdkRelativeLayout;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterTableView;

/**
 * 自定义groupfilter的view,调整最左边图标的左边距
 */
public class GLCustomGroupFilterTableView extends GroupFilterTableView {

    //最左边图标做边距
    private final int mMargin = SystemUtil.dp2px(10);

    public GLCustomGroupFilterTableView(Context context) {
        this(context, null);
    }

    public GLCustomGroupFilterTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLCustomGroupFilterTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onViewBinded(GroupFilterItemViewBase itemView, int position) {
        super.onViewBinded(itemView, position);
        if(itemView != null){
            ImageView imageView = itemView.getImageView();
            // A missing image view or parent skips the adjustment instead of failing.
            TuSdkRelativeLayout layout = imageView == null ? null : (TuSdkRelativeLayout)imageView.getParent();
            if( layout != null){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();

                    if(position == 0){
                        params.leftMargin = mMargin;
                    }else {
                        params.leftMargin = 0;
                    }

                // Writing the params back is what makes the new margin take effect.
                layout.setLayoutParams(params);
            }
        }
    }
}
