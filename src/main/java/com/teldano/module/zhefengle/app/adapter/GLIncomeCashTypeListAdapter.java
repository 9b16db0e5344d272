/*
 * Lists income records in an UltimateViewAdapter, where each UserIncomeListPOJO becomes one row
 * with a user avatar and nickname, an order fee line, and an income status with a signed amount.
 * onBindViewHolder maps the adapter position to a data index by skipping an optional header. For
 * normal rows it passes the record to the row holder's setValue, while view types 2 and 3 only get
 * a full span. Header support is inert: every position returns header id 0, header binding does
 * nothing and no header holder is created.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.pojo.UserIncomeListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.List;

public class GLIncomeCashTypeListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, UserIncomeListPOJO> {
    /**
     * Shared by all rows: the default avatar drawable is passed for all three drawable slots,
     * decoded as RGB_565 and drawn through GLCircleBitmapDisplayer.
     */
    private final DisplayImageOptions mOptions = ImageUtil.getImageOptions(R.drawable.ease_default_avatar
            , R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());
    /**
     * Format string read once in the constructor; setValue fills it with the formatted order fee
     * through String.format.
     */
    private final String UNIT_PRICE;


    public GLIncomeCashTypeListAdapter(Context context, List<UserIncomeListPOJO> list) {
        super(context, list);
        UNIT_PRICE = GLResourcesUtil.getString(R.string.unit_price);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_cash_type_list_layout, parent, false);

        return new GLCashTypeListViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int dataPosition = position;
        // With a header, the first adapter position belongs to it, so position 3 maps to data
        // index 2; without one, the two indexes are the same.
        if (hasHeaderView()) {
            dataPosition = position - 1;
        }

        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            // 普通数据项
            case 0:
                // The cast holds because onCreateViewHolder always builds a
                // GLCashTypeListViewHolder.
                GLCashTypeListViewHolder viewHolder = (GLCashTypeListViewHolder) holder;
                viewHolder.setValue(dataPosition, getItem(dataPosition));

                break;
            case 2:
            case 3:
                // These view types carry no record, so the only step applied to their item view is
                // setFullSpan.
                setFullSpan(holder.itemView);
                break;
            default:
                break;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Row holder that looks up its seven views once in the constructor and fills them for each
     * record in setValue.
     */
    private class GLCashTypeListViewHolder extends UltimateRecyclerviewViewHolder {
        private final ImageView ivUserAvatar;
        private final TextView tvUserName;
        private final TextView tvOrderPriceTitle;
        private final TextView tvOrderPriceAmount;
        private final TextView tvIncomeTitle;
        private final TextView tvIncomeStatus;
        private final TextView tvIncomeAmount;

        GLCashTypeListViewHolder(View itemView) {
            super(itemView);
            ivUserAvatar = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivUserAvatar);
            tvUserName = (TextView) GLResourcesUtil.findView(itemView, R.id.tvUserName);

            tvOrderPriceTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.tvOrderPriceTitle);
            tvOrderPriceAmount = (TextView) GLResourcesUtil.findView(itemView, R.id.tvOrderPriceAmount);

            tvIncomeTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.tvIncomeTitle);
            tvIncomeStatus = (TextView) GLResourcesUtil.findView(itemView, R.id.tvIncomeStatus);
            tvIncomeAmount = (TextView) GLResourcesUtil.findView(itemView, R.id.tvIncomeAmount);
        }

        public void setValue(int position, UserIncomeListPOJO pojo) {
            // Stores the data index, not the adapter position, in the base holder's mPosition.
            this.mPosition = position;

            GLImageLoaderUtil.displayImage(pojo.getUserAvatar(), ivUserAvatar, mOptions);
            tvUserName.setText(pojo.getUserNick());

            String orderPriceTitle = StringUtils.addChineseColon(pojo.getOrderFeeName());
            tvOrderPriceTitle.setText(orderPriceTitle);

            // The fee goes through get2PointDouble and then getDoubleValue before it is inserted
            // into UNIT_PRICE.
            String orderPrice = GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getOrderFee()));
            String orderPriceAmount = String.format(UNIT_PRICE, orderPrice);
            tvOrderPriceAmount.setText(orderPriceAmount);


            String incomeStatusTitle = StringUtils.addChineseColon(pojo.getIncomeStatusDescName());
            tvIncomeTitle.setText(incomeStatusTitle);

            String incomeStatus = pojo.getIncomeStatusDesc();
            tvIncomeStatus.setText(incomeStatus);

            // A plus sign is prepended whatever the amount is, so the value is always shown as a
            // gain.
            String incomeAmount = "+" + GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getAmount()));
            tvIncomeAmount.setText(incomeAmount);

        }

    }


}
