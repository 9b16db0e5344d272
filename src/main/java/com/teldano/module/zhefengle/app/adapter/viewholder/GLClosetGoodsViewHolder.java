/*
 * Hosts a horizontal list of closet goods inside one row of a vertical list and routes taps on its
 * children to a home-level listener. The constructor builds a horizontal LinearLayoutManager and a
 * GLClosetGoodsScrollAdapter, which reports child taps back to this holder through onClickItem.
 * setValue sizes the bottom spacer and margin from the row's place in its group, then reloads the
 * adapter's data. onClickItem looks up the tapped adapter item and calls the
 * IGLHomeItemClickListener: with code 402 for the more view, or with the item's own view type for
 * a goods card.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLClosetGoodsScrollAdapter;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLClosetScrollDataItem;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 衣橱视图包含类
 *
 */
public class GLClosetGoodsViewHolder extends UltimateRecyclerviewViewHolder
        implements IGLOnListItemClickListener {

    private final UltimateRecyclerView urvList;

    /**
     * Created once and reused across binds; setValue clears and refills it each time.
     */
    private final GLClosetGoodsScrollAdapter mAdapter;

    private final View viewSpace;

    /**
     * May be null; each callback checks it before use.
     */
    private final IGLHomeItemClickListener mClickListener;

    public GLClosetGoodsViewHolder(Context context, View view, IGLHomeItemClickListener glHomeItemClickListener) {
        super(view);
        this.mClickListener = glHomeItemClickListener;
        urvList = (UltimateRecyclerView) GLResourcesUtil.findView(view, R.id.urvList);
        viewSpace = GLResourcesUtil.findView(view, R.id.viewSpace);

        // Size is not declared fixed, so changes in the adapter's content may change the list's
        // own size.
        urvList.setHasFixedSize(false);
        urvList.setSaveEnabled(true);

        // 设置urvList
        urvList.setClipToPadding(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvList.setLayoutManager(layoutManager);

        // Starts with null data. This holder is passed as the item click listener, so child taps
        // arrive in onClickItem.
        mAdapter = new GLClosetGoodsScrollAdapter(context, null, this);
        urvList.setAdapter(mAdapter);
    }

    // type, modulePOJO, closetPOJO, goodsProductList

    public void setValue(final int position, int index, int size, boolean isFirst, int type,
                         ModulePOJO modulePOJO, LayoutClosetPOJO closetPOJO, List<SharePOJO> goodsProductList) {
        this.mPosition = position;

        // 设置 viewSpace 的高度..
        int bottomPadding = modulePOJO.getBottomPadding();
        // The spacer shows only for the last row of a group that is not first and has a positive
        // bottomPadding. Example: size 3, index 2, isFirst false and bottomPadding 8 show it at
        // GLNumberUtils.getBottomPadding(8) pixels, while index 1 or bottomPadding 0 hide it.
        if (isFirst || index != size - 1 || bottomPadding <= 0) {
            // 默认隐藏哦
            viewSpace.setVisibility(View.GONE);
        } else {
            int viewSpaceHeight = GLNumberUtils.getBottomPadding(bottomPadding);

            LinearLayout.LayoutParams layoutParamsViewSpace = (LinearLayout.LayoutParams) viewSpace
                    .getLayoutParams();
            layoutParamsViewSpace.height = viewSpaceHeight;
            viewSpace.setLayoutParams(layoutParamsViewSpace);

            viewSpace.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) urvList.getLayoutParams();

        // The last row of a group (index == size - 1) gets a 10dp bottom margin and other rows
        // 20dp. With size 1, index 0 counts as last.
        if (index == size - 1) {
            layoutParams.bottomMargin = SystemUtil.dp2px(10);
        } else {
            layoutParams.bottomMargin = SystemUtil.dp2px(20);
        }

        urvList.setLayoutParams(layoutParams);

        // The adapter is cleared and set again before loading, so RecyclerView drops the child
        // views built for the previous data. notifyDataSetChanged then binds every item from the
        // new lists.
        mAdapter.clear();

        urvList.setAdapter(mAdapter);

        mAdapter.setClosetGoods(type, modulePOJO, closetPOJO, goodsProductList);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position, View v) {
        // 点击事件 v 当前的点击的 View

        GLClosetScrollDataItem dataItem = mAdapter.getItem(position);

        // getItem can return null for the position, and then neither branch calls back. Taps on
        // views with any other id are ignored.
        int id = v.getId();
        if (id == R.id.llClosetMore) {
            // 更多....
            if (dataItem != null) {
                ModulePOJO modulePOJO = dataItem.mModulePOJO;
                LayoutClosetPOJO closetPOJO = dataItem.mClosetPOJO;

                // 402 is passed as the item type for the more view, with the module and closet
                // data as extras.
                if (mClickListener != null) {
                    // itemViewType, Object... extras
                    mClickListener.onClick(402, modulePOJO, closetPOJO);
                }
            }
        } else if (id == R.id.llScrollGoodsView) {

            if (dataItem != null) {
                // For a goods card, the callback type is the item's own view type, and the
                // SharePOJO is sent instead of the closet data.
                int viewType = dataItem.mViewType; // 点击商品使用
                ModulePOJO modulePOJO = dataItem.mModulePOJO;
                SharePOJO itemPOJO = dataItem.mItemPOJO;

                if (mClickListener != null) {
                    mClickListener.onClick(viewType, modulePOJO, itemPOJO);
                }
            }
        }
    }
}
