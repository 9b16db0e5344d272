/*
 * Shows a horizontal strip of goods inside one home module row and forwards taps on its cells to
 * the page. The constructor builds a horizontal LinearLayoutManager and one
 * GLClosetGoodsScrollAdapter that keeps this holder as its item click listener. setValue sets the
 * spacing around the strip, then empties and refills that adapter with the module's goods.
 * onClickItem reads the tapped entry back from the adapter and hands its module and goods data to
 * the IGLHomeItemClickListener.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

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

public class GLRecommendGoodsViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {
    private final IGLHomeItemClickListener mClickListener;
    private final View viewSpace;
    private final UltimateRecyclerView urvList;
    private final GLClosetGoodsScrollAdapter mAdapter;

    public GLRecommendGoodsViewHolder(Context context, View view, IGLHomeItemClickListener clickListener) {
        super(view);
        mClickListener = clickListener;
        urvList = (UltimateRecyclerView) GLResourcesUtil.findView(view, R.id.urvList);
        viewSpace = GLResourcesUtil.findView(view, R.id.viewSpace);
        // Fixed size is off, so the list may resize when its adapter content changes. Clipping to
        // padding is off so any list padding scrolls with the items instead of cutting them off.
        urvList.setHasFixedSize(false);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        urvList.setLayoutManager(linearLayoutManager);
        mAdapter = new GLClosetGoodsScrollAdapter(context, null, this);
        urvList.setAdapter(mAdapter);
    }

    public void setValue(int position, int type, int totalSize, boolean isGuess, int viewType, ModulePOJO modulePOJO, LayoutClosetPOJO mClosetPOJO, List<SharePOJO> list) {
        this.mPosition = position;
        int padding = modulePOJO.getBottomPadding();
        // The extra bottom space shows only for a non-guess module that is the last one (type
        // equals totalSize - 1) and has a positive bottom padding. For totalSize 3, type 2 and
        // padding 20, the space takes the height getBottomPadding(20) returns; type 1 or padding 0
        // hides it.
        if (isGuess || type != totalSize - 1 || padding <= 0) {
            viewSpace.setVisibility(View.GONE);
        } else {
            padding = GLNumberUtils.getBottomPadding(padding);
            LinearLayout.LayoutParams spaceLayoutParams = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
            spaceLayoutParams.height = padding;
            viewSpace.setLayoutParams(spaceLayoutParams);
            viewSpace.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) urvList.getLayoutParams();
        // The last module keeps a 10dp gap under the strip, and every other module keeps 20dp.
        if (type == totalSize - 1) {
            layoutParams.bottomMargin = SystemUtil.dp2px(10.0F);
        } else {
            layoutParams.bottomMargin = SystemUtil.dp2px(20.0F);
        }
        urvList.setLayoutParams(layoutParams);

        // The same adapter is cleared, reattached and refilled, so a recycled holder never shows
        // goods from the module it was bound to before.
        mAdapter.clear();
        urvList.setAdapter(mAdapter);
        mAdapter.setClosetGoods(viewType, modulePOJO, mClosetPOJO, list);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClickItem(int position, View view) {
        // The adapter may return null for the position; in that case both branches do nothing.
        GLClosetScrollDataItem  itemModel = mAdapter.getItem(position);
        int id = view.getId();
        // 点击了更多商品
        if (id == R.id.llClosetMore) {
            if (itemModel != null) {
                ModulePOJO modulePOJO = itemModel.mModulePOJO;
                LayoutClosetPOJO mPOJO = itemModel.mClosetPOJO;
                if(mClickListener != null){
                    // Taps on the more cell report the fixed code 2002 together with the module
                    // and its closet data, not a goods item.
                    mClickListener.onClick(2002, modulePOJO, mPOJO);
                }
            }
        } else if (id == R.id.llScrollGoodsView) {
            if (itemModel != null) {
                int mViewType = itemModel.mViewType;
                ModulePOJO modulePOJO = itemModel.mModulePOJO;
                SharePOJO mPOJO = itemModel.mItemPOJO;
                if(mClickListener != null){
                    // Taps on a goods cell report the entry's own view type together with the
                    // module and that goods item.
                    mClickListener.onClick(mViewType, modulePOJO, mPOJO);
                }
            }
        }
    }
}
