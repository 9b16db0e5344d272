/*
 * Shows one topic row: the topic name, a follow icon, an information count, and a horizontal
 * nested list of that topic's information items. The constructor's type argument decides whether
 * the row ends with a divider line or a spacer. It also sets up the nested list with a
 * caller-supplied recycled pool and registers the header views with this holder. Clicks that reach
 * onClickItem are passed to the outer listener, paired with the row position saved by setValue
 * when that listener supports sub-list clicks.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInTopicInformationItemAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class GLZuiInTopicListViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {

    /**
     * Values for the constructor's type argument. Only TYPE_SHOW_BOTTOM_LINE shows the line;
     * TYPE_SHOW_BOTTOM_SPACE and any other value show the spacer.
     */
    public final static int TYPE_SHOW_BOTTOM_LINE = 100;
    public final static int TYPE_SHOW_BOTTOM_SPACE = 101;

    /**
     * Format string filled with the topic's information count.
     */
    private final String mStrInformationNum;

    private final UltimateRecyclerView urvList;
    private final GLZuiInTopicInformationItemAdapter mAdapter;
    private final TextView tvTopicName;
    private final ImageView ivTopicFollow;
    private final TextView tvInformationNum;

    public GLZuiInTopicListViewHolder(Context context, int type, View itemView, IGLOnListItemClickListener ltListener, RecyclerView.RecycledViewPool rvPool) {
        super(itemView, ltListener);
        mStrInformationNum = GLResourcesUtil.getString(R.string.information_num);
        LinearLayout llTopicItem = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llTopicItem);
        tvTopicName = (TextView) GLResourcesUtil.findView(itemView, R.id.tvTopicName);
        ivTopicFollow = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivTopicFollow);
        tvInformationNum = (TextView) GLResourcesUtil.findView(itemView, R.id.tvInformationNum);
        urvList = (UltimateRecyclerView) GLResourcesUtil.findView(itemView, R.id.urvList);
        // Slot 0 holds the bottom line and slot 1 the bottom spacer. The branch below keeps
        // exactly one of them visible.
        View[] bottomWidgets = new View[2];
        bottomWidgets[0] = GLResourcesUtil.findView(itemView, R.id.viewBottomLine);
        bottomWidgets[1] = GLResourcesUtil.findView(itemView, R.id.viewBottomSpace);

        if (type == TYPE_SHOW_BOTTOM_LINE) {
            bottomWidgets[0].setVisibility(View.VISIBLE);
            bottomWidgets[1].setVisibility(View.GONE);
        } else {
            bottomWidgets[0].setVisibility(View.GONE);
            bottomWidgets[1].setVisibility(View.VISIBLE);
        }

        urvList.setHasFixedSize(false);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // Sharing the caller's pool lets topic rows reuse each other's inner information item
        // views.
        urvList.setRecycledPool(rvPool);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // LinearLayout.HORIZONTAL has the same value as LinearLayoutManager.HORIZONTAL, so the
        // nested list scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        urvList.setLayoutManager(linearLayoutManager);
        mAdapter = new GLZuiInTopicInformationItemAdapter(context, this);
        urvList.setAdapter(mAdapter);

        GLViewClickUtil.setNoFastClickListener(llTopicItem, this);
        GLViewClickUtil.setNoFastClickListener(tvTopicName, this);
        GLViewClickUtil.setNoFastClickListener(ivTopicFollow, this);
        GLViewClickUtil.setNoFastClickListener(tvInformationNum, this);
    }

    /**
     * Convenience form that shows the topic's own information list and always passes true for
     * showing the follow control to the adapter.
     */
    public void setValue(int position, ZuiInTopicListPOJO itemPOJO) {
        mPosition = position;
        setValue(position, itemPOJO, itemPOJO.getInformationList(), true);
    }

    /**
     * The list and the isShowFollow flag go straight to the adapter, so a caller can show a list
     * other than the topic's own, or hide the follow controls.
     */
    public void setValue(int position, ZuiInTopicListPOJO itemPOJO, List<ZuiInInformationListPOJO> informationItemPOJOs, boolean isShowFollow) {
        mPosition = position;

        tvTopicName.setText(itemPOJO.getTopicName());
        boolean isFollowed = itemPOJO.isFollowed();

        // A followed topic gets the grey followed icon; any other topic gets the red follow icon.
        ivTopicFollow.setImageResource(isFollowed ? R.drawable.icon_followed_grey : R.drawable.icon_follow_red);

        tvInformationNum.setText(String.format(mStrInformationNum, itemPOJO.getInformationNum()));
        // The adapter is emptied and set again before the new items are loaded, so no information
        // item from the previously bound topic remains.
        mAdapter.clear();
        urvList.setAdapter(mAdapter);
        mAdapter.setInformationItem(informationItemPOJOs, isShowFollow);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position, View v) {
        // A sub-list listener receives (row, item, view), for example (4, 2, v). A plain listener
        // receives only the item position.
        if (mListItemClickListener instanceof IGLOnSubListItemClickListener) {
            IGLOnSubListItemClickListener subListener = (IGLOnSubListItemClickListener) mListItemClickListener;
            subListener.onClickItem(mPosition, position, v);
        } else {
            mListItemClickListener.onClickItem(position, v);
        }
    }
}
