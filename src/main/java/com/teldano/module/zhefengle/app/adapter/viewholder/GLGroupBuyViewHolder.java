/*
 * Binds one group-buy card inside a home or topic module and chooses which spacer view shows below
 * it and how tall that spacer is. setValue first picks between the module's bottom padding and the
 * group-buy's own padding, based on where the card sits in its parent list. It then hands the
 * card's data and the home click listener to GLHomeGroupBuyView.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.GroupBuyPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLHomeGroupBuyView;

public class GLGroupBuyViewHolder extends UltimateRecyclerviewViewHolder {
    private Context mContext;
    private final IGLHomeItemClickListener mClickListener;
    private final GLHomeGroupBuyView flGroupBuyView;
    private final View viewBottomSpace;
    private final View viewSpace;

    public GLGroupBuyViewHolder(Context mContext, View itemView, IGLHomeItemClickListener mClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.mClickListener = mClickListener;
        flGroupBuyView = (GLHomeGroupBuyView) GLResourcesUtil.findView(itemView, R.id.flGroupBuyView);
        viewBottomSpace = GLResourcesUtil.findView(itemView, R.id.viewBottomSpace);
        viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);
    }

    /**
     * 赋值
     */
    public void setValue(int position, int viewType, ModulePOJO modulePOJO, GroupBuyPOJO groupBuyPOJO
            , boolean isHomeData, int childPosition, int childSize) {
        mPosition = position;
        //1.1 处理Data是首页数据还是某一拼团专题数据
        int space;
        space = modulePOJO.getBottomPadding();
        // Module padding applies only to the last card of topic data (isHomeData false), and only
        // when it is positive; it then goes on viewSpace. Example: childSize 3, childPosition 2
        // and a module padding of 10 take this branch.
        if (!isHomeData && childPosition == (childSize - 1) && space > 0) {
            //1.1 某一拼团专题数据：底部父div间距
            if (space > 0) {
                space = GLNumberUtils.getBottomPadding(space);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
            // setLayoutParams triggers a new layout pass, so it is called only when the height
            // actually changes.
            if (layoutParams.height != space) {
                layoutParams.height = space;
                viewSpace.setLayoutParams(layoutParams);
            }
            viewSpace.setVisibility(View.VISIBLE);
            // The two spacers never show together; viewBottomSpace is hidden whenever viewSpace
            // shows.
            if (viewBottomSpace.getVisibility() != View.GONE) {
                viewBottomSpace.setVisibility(View.GONE);
            }
        } else {
            // Every other card uses the group-buy's own bottom padding, in home and topic data
            // alike.
            space = groupBuyPOJO.getBottomPadding();
            // Only a card that is not last and has positive padding gets viewBottomSpace. With
            // childSize 3, positions 0 and 1 qualify and position 2 does not.
            if (childPosition != (childSize - 1) && space > 0) {
                //1.2 某一拼团专题数据、首页数据：底部拼单间距
                space = GLNumberUtils.getBottomPadding(space);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBottomSpace.getLayoutParams();
                if (layoutParams.height != space) {
                    layoutParams.height = space;
                    viewBottomSpace.setLayoutParams(layoutParams);
                }
                viewBottomSpace.setVisibility(View.VISIBLE);
            } else {
                //1.3 某一拼团专题数据、首页数据：拼单是最后一个，或没有底部间距
                if (viewBottomSpace.getVisibility() != View.GONE) {
                    viewBottomSpace.setVisibility(View.GONE);
                }
            }
            if (viewSpace.getVisibility() != View.GONE) {
                viewSpace.setVisibility(View.GONE);
            }
        }
        //2.设置拼团内子项数据
        flGroupBuyView.setGroupBuyData(mContext, mPosition, modulePOJO, viewType, groupBuyPOJO, mClickListener);
    }
    
}
