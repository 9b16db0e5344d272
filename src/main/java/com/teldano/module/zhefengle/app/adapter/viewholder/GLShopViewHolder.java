/*
 * Shows a module's shops as a four-column grid nested inside the outer list. The constructor wires
 * a GridLayoutManager, a GLShopLogoAdapter and a grid divider into the inner list, and gives the
 * row 10dp margins above and below. setValue sets the grid height from its number of rows and
 * reloads the adapter. Taps inside the grid come back to onClickItem, which passes them up
 * together with this row's position.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.GLDividerGridItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLShopLogoAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SimpleShoplistPOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLShopViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {
    private final UltimateRecyclerView urvList;
    private final GLShopLogoAdapter mAdapter;
    private static final int SPAN_COUNT = 4;

    public GLShopViewHolder(Context context, View view, IGLOnListItemClickListener listener, RecyclerView.RecycledViewPool viewPool) {
        super(view, listener);
        urvList = (UltimateRecyclerView) GLResourcesUtil.findView(view, R.id.urvList);
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // With a pool shared across holders, their inner grids can reuse each other's item views.
        urvList.setRecycledPool(viewPool); // 使用外部传入的复用池
        mAdapter = new GLShopLogoAdapter(context, SPAN_COUNT, null, this);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        urvList.setLayoutManager(linearLayoutManager);
        urvList.setAdapter(mAdapter);
        urvList.addItemDecoration(new GLDividerGridItemDecoration(context));

        int margin = SystemUtil.dp2px(10.0F);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        view.setLayoutParams(layoutParams);
    }

    public void setValue(int position, List<SimpleShoplistPOJO> list) {
        this.mPosition = position;
        long totalSize = list.size();
        // The height is 96dp per row, with the row count coming from getTotalPageCount for
        // SPAN_COUNT 4 and the list size. If that call returns 3 for ten shops, the grid is 288dp
        // before dp2px converts it to pixels.
        int shopHeight = (int) (GLNumberUtils.getTotalPageCount(SPAN_COUNT, totalSize) * 96);
        shopHeight = SystemUtil.dp2px(shopHeight);
        ViewGroup.LayoutParams layoutParams = urvList.getLayoutParams();
        layoutParams.height = shopHeight;
        urvList.setLayoutParams(layoutParams);

        // The adapter is emptied before appending, so a recycled row never keeps shops from the
        // module it showed before.
        mAdapter.clear();
        mAdapter.appendData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position, View view) {
        IGLOnSubListItemClickListener subListItemClickListener = null;
        // Grid taps are forwarded only when the outer listener also implements
        // IGLOnSubListItemClickListener; otherwise they are dropped. The outer row position and
        // the tapped cell's inner position are both reported.
        if (mListItemClickListener instanceof IGLOnSubListItemClickListener) {
            subListItemClickListener = (IGLOnSubListItemClickListener) mListItemClickListener;
        }
        if (subListItemClickListener != null) {
            subListItemClickListener.onClickItem(mPosition, position, view);
        }
    }
}
