/*
 * Shows a coupon list in a RecyclerView through the UltimateRecyclerView adapter base, where every
 * row is wrapped in a DataItem whose mType picks its layout. setValue turns a CouponPOJO's coupon
 * list into type-0 items, and appendNoMore can add a closing TYPE_NO_MORE row after them.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all branch on that type. The inner
 * GLCouponViewHolder fills one coupon card and styles it from the coupon's status. It also toggles
 * a detail panel, and the card background is chosen from both the status and whether that panel is
 * open.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 优惠券适配器
 */

public class GLCouponAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLCouponAdapter.DataItem> {

    /**
     * View type of the trailing no-more row; coupon rows use type 0.
     */
    private static final int TYPE_NO_MORE = 6;

    /**
     * Reports the type stored on the DataItem so each row gets the layout it was created with, and
     * falls back to the base class only when no item exists at that position.
     */
    @Override
    public int getItemViewType(int position) {
        DataItem dataItem = getItem(position);
        if (dataItem!=null) {
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Appends one type-0 DataItem per coupon to mData without clearing it, so calling this again
     * for another page adds rows below the existing ones; a null or empty coupon list adds nothing
     * but still creates mData if it was missing.
     */
    public void setValue(CouponPOJO couponPOJO) {
        List<CouponListPOJO> pojoList = couponPOJO.getCouponList();
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        if (pojoList!=null && pojoList.size() > 0) {
            for (int i = 0; i < pojoList.size(); i++) {
                DataItem dataItem = new DataItem(0);
                dataItem.couponListPOJO = pojoList.get(i);
                mData.add(dataItem);
            }
        }
    }

    /**
     * Relies on mData already existing, as setValue ensures, and puts the no-more row after
     * whatever coupons were added so far.
     */
    public void appendNoMore() {
        DataItem dataItem = new DataItem(TYPE_NO_MORE);
        mData.add(dataItem);
    }

    /**
     * Rows are added later through setValue and appendNoMore.
     */
    public GLCouponAdapter(Context context, List<CouponListPOJO> pojoList, IGLOnListItemClickListener onListItemClickListener) {
        super(context, null, onListItemClickListener);
    }


    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_coupon_layout, viewGroup, false);
        return new GLCouponViewHolder(view, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Type TYPE_NO_MORE gets the plain no-more layout in a bare holder; every other type is left
     * to the base class.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE) {
            View view = mInflater.inflate(R.layout.item_favour_no_more, parent, false);
            return new UltimateRecyclerviewViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    /**
     * When a header is present, the adapter position is one ahead of the data index, so position 3
     * reads item 2. Type 0 binds the coupon, types 2 and 3 are only stretched across the full
     * span, and the no-more row needs no binding.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int dataPosition = position;
        if (hasHeaderView()) {
            dataPosition = position - 1;
        }

        int type = getItemViewType(position);
        GLCouponViewHolder viewHolder;
        switch (type) {
            case 0:
                viewHolder = (GLCouponViewHolder)holder;
                DataItem dataItem = getItem(dataPosition);
                viewHolder.setValue(dataPosition, dataItem.couponListPOJO);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
        }
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Holds the views of one coupon card and rebinds them on each setValue call as rows are
     * recycled.
     */
    private class GLCouponViewHolder extends UltimateRecyclerviewViewHolder {

        private final RelativeLayout rlCouponBg;
        private final ConstraintLayout mClCouponBg;
        private final TextView tvCouponValue;
        private final TextView tvPriceLimitTip;
        private final TextView tvCouponName;
        private final TextView tvExpiryDate;
        private final TextView tvDetailInfo;
        private final TextView tvExpiryStatus;
        private final TextView tvToUsed;
        private final ImageView ivCouponStatusImg;
        private final LinearLayout llDetailInfo;
        private final TextView tvDateLimitTip;
        private final TextView tvGoodsLimitTip;

        /**
         * Clicks on the coupon body are registered with the holder itself through GLViewClickUtil.
         */
        GLCouponViewHolder(View view, IGLOnListItemClickListener itemClickListener) {
            super(view, itemClickListener);
            this.rlCouponBg = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlCouponBg);
            this.mClCouponBg = (ConstraintLayout) GLResourcesUtil.findView(view, R.id.rlTopCoupon);
            this.tvCouponValue = (TextView) GLResourcesUtil.findView(view, R.id.tvCouponValue);
            this.tvPriceLimitTip = (TextView) GLResourcesUtil.findView(view, R.id.tvPriceLimitTip);
            this.tvCouponName = (TextView) GLResourcesUtil.findView(view, R.id.tvCouponName);
            this.tvExpiryDate = (TextView) GLResourcesUtil.findView(view, R.id.tvExpiryDate);
            this.tvDetailInfo = (TextView) GLResourcesUtil.findView(view, R.id.tvDetailInfo);
            this.tvExpiryStatus = (TextView) GLResourcesUtil.findView(view, R.id.tvExpiryStatus);
            this.tvToUsed = (TextView) GLResourcesUtil.findView(view, R.id.tvToUsed);
            this.ivCouponStatusImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivCouponStatusImg);
            this.llDetailInfo = (LinearLayout) GLResourcesUtil.findView(view, R.id.llDetailInfo);
            this.tvDateLimitTip = (TextView) GLResourcesUtil.findView(view, R.id.tvDateLimitTip);
            this.tvGoodsLimitTip = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsLimitTip);
            GLViewClickUtil.setNoFastClickListener(mClCouponBg, this);
        }

        /**
         * Stores the data index in mPosition for click reporting, then fills every field of the
         * card. Only the first row gets a 5dp top padding, and later rows get 0, so a recycled
         * first-row view is reset.
         */
        public void setValue(int position, final CouponListPOJO pojo) {
            this.mPosition = position;
            rlCouponBg.setPadding(0, DensityUtils.dp2px(mContext, position==0?5:0), 0, 0);
            // Sets the status styling before the text.
            setCouponStyleForStatus(pojo.getStatus(), pojo);
            // The raw coupon value passes through two GLNumberUtils helpers, first get2PointDouble
            // and then getDoubleValue, before it is shown in the custom font.
            String CouponValue = GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getCouponValue()));
            tvCouponValue.setText(CouponValue);
            tvCouponValue.setTypeface(FontUtil.getCZRegularTTF(mContext));
            String priceLimitTip = pojo.getPriceLimitTip();
            // TextUtils.isEmpty is true for both null and "", so either hides the price limit tip
            // rather than leaving an empty gap.
            if (TextUtils.isEmpty(priceLimitTip)) {
                tvPriceLimitTip.setVisibility(View.GONE);
            } else {
                tvPriceLimitTip.setVisibility(View.VISIBLE);
                tvPriceLimitTip.setText(priceLimitTip);
            }

            tvCouponName.setText(pojo.getCouponNum());

            // The label is colored zfl_light_gray, followed by the range written as "start至end" in
            // zfl_dark_grey.
            tvDateLimitTip.setText(new SpanUtils(mContext)
                    .append(GLResourcesUtil.getString(R.string.expiry_date))
                    .setForegroundColor(GLResourcesUtil.getColor(R.color.zfl_light_gray))
                    .append(String.format("%s至%s", pojo.getStartTime(), pojo.getEndTime()))
                    .setForegroundColor(GLResourcesUtil.getColor(R.color.zfl_dark_grey))
                    .create());
            // GLCustomLinksLogic renders the usage-time tips into tvExpiryDate.
            GLCustomLinksLogic.setTextViewCustomLinks(mContext, tvExpiryDate, pojo.getUseTimeTips());
            // Same label/value coloring as the date line, using the share limit tip as the value.
            tvGoodsLimitTip.setText(new SpanUtils(mContext)
                    .append(GLResourcesUtil.getString(R.string.goods_limit))
                    .setForegroundColor(GLResourcesUtil.getColor(R.color.zfl_light_gray))
                    .append(pojo.getShareLimitTip())
                    .setForegroundColor(GLResourcesUtil.getColor(R.color.zfl_dark_grey))
                    .create());
            // A new handler is set on each bind and captures this row's pojo. The arrow icon is
            // picked from the panel state before the toggle: GONE means it is about to open, so
            // the opening icon is used.
            GLViewClickUtil.setNoFastClickListener(this.tvDetailInfo, view -> {
                Drawable drawable = mContext.getResources().getDrawable(llDetailInfo.getVisibility() == View.GONE ?
                        R.drawable.icon_right_arrow_gray_opening :
                        R.drawable.icon_right_arrow_gray_closed);
                // Enlarges the icon bounds by 2px in each direction over its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth()
                        + 2, drawable.getMinimumHeight() + 2);
                tvDetailInfo.setCompoundDrawables(null, null, drawable, null);
                // Flips the detail panel. The background below then reads the new visibility,
                // using the shadow variant when the panel is open, red for status 1 and grey
                // otherwise, which is the same choice setCouponStyleForStatus makes.
                llDetailInfo.setVisibility((llDetailInfo.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                if (pojo.getStatus() == 1) {
                    mClCouponBg.setBackgroundResource(llDetailInfo.getVisibility() == View.VISIBLE ? R.drawable.ic_coupon_red_shadow : R.drawable.ic_coupon_red);
                } else {
                    mClCouponBg.setBackgroundResource(llDetailInfo.getVisibility() == View.VISIBLE ? R.drawable.ic_coupon_grey_shadow : R.drawable.ic_coupon_grey);
                }
            });
        }

        /**
         * Status 1 gets the red card, an expiry warning when isWillOverdue is true, and a "to use"
         * button only when a jump target exists. Every other status gets the grey card with a
         * stamp image: 2 shows the used stamp, and any other value, such as 3, shows the overdue
         * stamp.
         */
        private void setCouponStyleForStatus(int status, CouponListPOJO pojo) {
            // Hides the stamp before the switch so a recycled view never keeps one from a previous
            // coupon.
            ivCouponStatusImg.setVisibility(View.GONE);

            switch (status) {
                case 1: //未使用
                    ivCouponStatusImg.setVisibility(View.GONE);
                    // The panel's current visibility is read so that a recycled card that is still
                    // expanded keeps the shadow background.
                    mClCouponBg.setBackgroundResource(llDetailInfo.getVisibility() == View.VISIBLE ? R.drawable.ic_coupon_red_shadow : R.drawable.ic_coupon_red);
                    tvExpiryStatus.setVisibility(pojo.isWillOverdue() ? View.VISIBLE : View.GONE);
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift between coupons with and without a jump.
                    tvToUsed.setVisibility(pojo.getJump()!=null ? View.VISIBLE : View.INVISIBLE);
                    break;
                default:
                    tvExpiryStatus.setVisibility(View.GONE);
                    tvToUsed.setVisibility(View.INVISIBLE);

                    ivCouponStatusImg.setVisibility(View.VISIBLE);
                    mClCouponBg.setBackgroundResource(llDetailInfo.getVisibility() == View.VISIBLE ? R.drawable.ic_coupon_grey_shadow : R.drawable.ic_coupon_grey);
                    if (status == 2) {
                        ivCouponStatusImg.setImageResource(R.drawable.ic_coupon_used);
                    } else {
                        ivCouponStatusImg.setImageResource(R.drawable.ic_conpon_overdue);
                    }
                    break;
            }
        }

    }

    /**
     * One adapter row: mType selects the layout, and couponListPOJO is set only for type-0 coupon
     * rows, staying null on the no-more row.
     */
    public static class DataItem {

        public int mType;
        public CouponListPOJO couponListPOJO;

        DataItem(int type) {
            this.mType = type;
        }
    }

}
