/*
 * Shows a horizontal row of tappable package chips, one per ExpressPOJO, and keeps one of them
 * highlighted. setExpressPackages rebuilds the row, highlights the first chip and reports its item
 * to the listener right away. Each chip gets a holder that handles its clicks. The holders share
 * mCurrentPosition with the view, so a click on another chip moves the highlight, and a click on
 * the current chip does nothing.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ExpressPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流轨迹商品包裹视图
 *
 */
public class GLExpressPackageView extends LinearLayout {
    private IPackageClickListener mPackageClickListener = null;
    /**
     * Holders in row order, so a holder's position matches its index here; this list is cleared
     * and refilled on every rebuild.
     */
    private List<ExpressPackageHolder> mExpressPackageHolders = null;
    /**
     * A 10 dp gap converted to pixels once; every chip gets it on the left, and only the last chip
     * also gets it on the right.
     */
    private final int mMargin;
    private final LayoutInflater mInflater;
    /**
     * Index of the highlighted chip, checked by each holder to ignore clicks on the chip that is
     * already selected.
     */
    private int mCurrentPosition = 0;

    public GLExpressPackageView(Context context) {
        this(context, null);
    }

    public GLExpressPackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLExpressPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mInflater = LayoutInflater.from(context);
        mMargin = SystemUtil.dp2px(10);
    }

    public void setPackageClickListener(IPackageClickListener listener) {
        mPackageClickListener = listener;
    }

    /**
     * The listener must be set before the loop, because highlighting the first chip calls it; an
     * empty list leaves the row blank and never calls it.
     */
    public void setExpressPackages(List<ExpressPOJO> expressPOJOList, IPackageClickListener listener) {
        removeAllViews();
        mCurrentPosition = 0;
        setPackageClickListener(listener);
        if (null == mExpressPackageHolders) {
            mExpressPackageHolders = new ArrayList<>();
        }
        mExpressPackageHolders.clear();
        int count = expressPOJOList.size();

        int index = 0;
        for (ExpressPOJO expressPOJO : expressPOJOList) {
            final View itemView = getViewItem();
            TextView tvPackage = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPackage);
            // The cast holds because inflating with this view as parent, without attaching, gives
            // LinearLayout parameters.
            LayoutParams lp = (LayoutParams) itemView.getLayoutParams();
            lp.leftMargin = mMargin;
            // With three items, only index 2 gets the right margin, so the row ends with the same
            // gap it starts with.
            if (index == count - 1) {
                lp.rightMargin = mMargin;
            }
            itemView.setLayoutParams(lp);
            tvPackage.setText(expressPOJO.getTitle());

            if (index == 0) {
                mCurrentPosition = index;
                setCheckedView(itemView, expressPOJO);
            } else {
                setUnCheckedView(itemView);
            }

            ExpressPackageHolder holder = new ExpressPackageHolder(itemView, index, expressPOJO);
            mExpressPackageHolders.add(holder);

            addView(itemView);
            index++;
        }
    }


    private View getViewItem() {
        return mInflater.inflate(R.layout.item_express_package_layout, this, false);
    }

    /**
     * Highlighting and reporting are tied together, so every chip that becomes selected is
     * reported once.
     */
    private void setCheckedView(View itemView, ExpressPOJO pojo) {
        itemView.setBackgroundResource(R.drawable.shape_round_color_green1);
        if (mPackageClickListener != null) {
            mPackageClickListener.onClickItem(pojo);
        }
    }

    private void setUnCheckedView(View itemView) {
        itemView.setBackgroundResource(R.drawable.shape_round_color_grey16);
    }

    private class ExpressPackageHolder implements GLViewClickUtil.NoFastClickListener {
        private final View mView;
        private final ExpressPOJO mExpressPOJO;
        private final int mPosition;

        ExpressPackageHolder(View view, int index, ExpressPOJO expressPOJO) {
            mView = view;
            mExpressPOJO = expressPOJO;
            mPosition = index;
            GLViewClickUtil.setNoFastClickListener(view, this);
        }

        public int getPosition() {
            return mPosition;
        }

        public View getView() {
            return mView;
        }


        ExpressPOJO getExpressPOJO() {
            return mExpressPOJO;
        }

        @Override
        public void onNoFastClick(View view) {
            // Returning early keeps the listener from being called again for the chip already
            // shown as selected.
            if (mCurrentPosition == mPosition) {
                return;
            }
            // Every chip is repainted, so the one highlighted before turns grey while only the
            // clicked one is reported.
            for (ExpressPackageHolder holder : mExpressPackageHolders) {
                int position = holder.getPosition();
                View itemView = holder.getView();
                if (position == mPosition) {
                    mCurrentPosition = mPosition;
                    setCheckedView(itemView, holder.getExpressPOJO());
                } else {
                    setUnCheckedView(itemView);
                }
            }
        }
    }

    /**
     * Called with the item whose chip becomes highlighted, both when the row is filled and on
     * later clicks.
     */
    public interface IPackageClickListener {
        void onClickItem(ExpressPOJO expressPOJO);
    }


}
