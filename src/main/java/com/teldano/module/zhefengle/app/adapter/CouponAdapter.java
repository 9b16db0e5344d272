/*
 * Binds a RecyclerView of coupons in two row kinds chosen by each item's getType(): type 0 rows
 * use the item_coupon_get layout and type 1 rows use the item_coupon_use layout. onBindViewHolder
 * sends each row to getCouponWork or useCouponWork. These fill the price, limit tip, coupon-number
 * text and validity period from the item's DetailAllCouponListBean, and route the receive button
 * to the CouponClickListener given to the constructor. The title strip is shown only on the first
 * row of each type, found by scanning the shared list, so each type gets one title. A bind with
 * payloads sets the claimed state of type 0 rows again.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.CouponHandlerPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponNewPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.MaxLineTextView;

import java.util.List;

/**
 * 优惠券列表
 */

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with callers through getList(); every bind, view type and title lookup reads this
     * list, so changes to it need a matching RecyclerView notify call.
     */
    private List<CouponHandlerPOJO> list;
    private Context mContext;
    private CouponClickListener listener;

    public CouponAdapter(Context mContext, List<CouponHandlerPOJO> list, CouponClickListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    public List<CouponHandlerPOJO> getList() {
        return list;
    }

    /**
     * Called from the receive button of either row type with the row's view type, its item and the
     * position the row was bound at.
     */
    public interface CouponClickListener {
        void onItemClick(int type, CouponHandlerPOJO couponHandlerPOJO, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types come straight from CouponHandlerPOJO.getType(), so only 0 and 1 get a holder
        // here.
        if (viewType == 0) {//未领券
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_get, parent, false);
            return new CouponViewGetHolder(view);
        } else if (viewType == 1) {//可用券

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_use, parent, false);
            return new CouponViewToUseHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder having built the holder class that matches this
        // same type.
        int type = getItemViewType(position);
        if (type == 0) {
            getCouponWork((CouponViewGetHolder) holder, position);
        } else if (type == 1) {
            useCouponWork((CouponViewToUseHolder) holder, position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView's base implementation forwards to the two-argument onBindViewHolder, so the
        // whole row is bound first and the claimed state below is then set again from the current
        // item.
        super.onBindViewHolder(holder, position, payloads);
        int type = getItemViewType(position);
        if (type == 0) {
            CouponViewGetHolder tempHolder = (CouponViewGetHolder) holder;
            // A claimed coupon hides the receive button and switches to the claimed background; an
            // unclaimed one restores both, because holders are reused across rows.
            if (list.get(position).isGet()) {
                tempHolder.receive.setVisibility(View.INVISIBLE);
                tempHolder.couponBg.setBackgroundResource(R.drawable.bg_pended_new);
            } else {
                tempHolder.receive.setVisibility(View.VISIBLE);
                tempHolder.couponBg.setBackgroundResource(R.drawable.bg_new_coupon_list);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type doubles as the view type, e.g. an item whose getType() is 1 is drawn
        // with the usable-coupon layout.
        return list.get(position).getType();
    }

    /**
     * 可以领取的
     *
     * @param holder
     * @param position
     */
    private void getCouponWork(final CouponViewGetHolder holder, final int position) {
        final CouponHandlerPOJO couponHandlerPOJO = list.get(position);
        final CouponNewPOJO.DetailAllCouponListBean temPOJO = couponHandlerPOJO.getDetailAllCouponListBean();
        // Shows the value with a yen prefix at 25sp, e.g. a coupon value of 10 becomes "¥10";
        // StringUtils.setPriceText applies the size.
        StringUtils.setPriceText(holder.money, "¥" + temPOJO.getCouponValue(), DensityUtil.sp2px(mContext, 25));
        holder.leftDes.setText(temPOJO.getPriceLimitTip());
        // When the coupon-number text reports onOutLine, the field is refreshed and allowed two
        // lines, and its top margin becomes 14dp and the time field's bottom margin 13dp.
        holder.rightDes.setTextStr(temPOJO.getCouponNum(), new MaxLineTextView.OutLineListener() {
            @Override
            public void onOutLine() {
                holder.rightDes.refreshStatus();
                holder.rightDes.setMaxLines(2);
                setMarginTop(holder.rightDes, DensityUtils.dp2px(mContext, 14));
                setMarginBottom(holder.rightTime, DensityUtils.dp2px(mContext, 13));
            }
        });
        // The validity period is the start time, then the hengqq string resource, then the end
        // time.
        String time = temPOJO.getStartTime() + mContext.getString(R.string.hengqq) + temPOJO.getEndTime();
        holder.rightTime.setText(time);

        // Both branches set visibility and background, so a recycled holder never keeps the
        // previous row's claimed state.
        if (couponHandlerPOJO.isGet()) {
            holder.receive.setVisibility(View.INVISIBLE);
            holder.couponBg.setBackgroundResource(R.drawable.bg_pended_new);
        } else {
            holder.receive.setVisibility(View.VISIBLE);
            holder.couponBg.setBackgroundResource(R.drawable.bg_new_coupon_list);
        }
        holder.receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when this row was bound; the type is read again
                // from the list when the tap happens.
                listener.onItemClick(getItemViewType(position), couponHandlerPOJO, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        // Only the first type 0 row shows the title strip; every later one hides it.
        if (isFirstType(position, couponHandlerPOJO.getType())) {
            holder.titleLin.setVisibility(View.VISIBLE);
        } else {
            holder.titleLin.setVisibility(View.GONE);
        }
    }

    /**
     * Casts to MarginLayoutParams, so the parent layout must support margins; setLayoutParams is
     * called again so the changed margin takes effect.
     */
    private void setMarginTop(View v, int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.topMargin = topMargin;
        v.setLayoutParams(params);
    }


    private void setMarginBottom(View v, int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.bottomMargin = bottomMargin;
        v.setLayoutParams(params);
    }

    /**
     * 我的可用
     *
     * @param holder
     * @param position
     */
    private void useCouponWork(final CouponViewToUseHolder holder, final int position) {
        final CouponHandlerPOJO couponHandlerPOJO = list.get(position);
        final CouponNewPOJO.DetailAllCouponListBean couponListPOJO = couponHandlerPOJO.getDetailAllCouponListBean();
        StringUtils.setPriceText(holder.money, "¥" + couponListPOJO.getCouponValue(), DensityUtil.sp2px(mContext, 25));
        holder.leftDes.setText(couponListPOJO.getPriceLimitTip());
        holder.rightDes.setTextStr(couponListPOJO.getCouponNum(), new MaxLineTextView.OutLineListener() {
            @Override
            public void onOutLine() {
                GLLog.trace("outline__", couponListPOJO.getCouponNum());
                holder.rightDes.refreshStatus();
                holder.rightDes.setMaxLines(2);
                setMarginTop(holder.rightDes, DensityUtils.dp2px(mContext, 14));
                setMarginBottom(holder.rightTime, DensityUtils.dp2px(mContext, 13));
            }
        });
        // Usable coupons join the start and end time with a plain hyphen rather than the string
        // resource used for claimable ones.
        String time = couponListPOJO.getStartTime() + "-" + couponListPOJO.getEndTime();
        holder.rightTime.setText(time);

        // Usable rows have no claimed-state toggle; the button only reports the click.
        holder.receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(getItemViewType(position), couponHandlerPOJO, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        if (isFirstType(position, couponHandlerPOJO.getType())) {
            // When the list holds no type 0 items, this title is at the top of the list, so its
            // top margin is set to 0.
            if (!hasGetTickets()) {
                setMarginTop(holder.titleLin, 0);
            }
            holder.titleLin.setVisibility(View.VISIBLE);
        } else {
            holder.titleLin.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否有可领取的优惠券
     *
     * @return
     */
    private boolean hasGetTickets() {
        // Returns true at the first type 0 item; an empty list gives false.
        for (int i = 0; i < list.size(); i++) {
            int temType = list.get(i).getType();
            if (temType == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是某个类型中的第一个,如果是,显示一些标题之类的东西
     *
     * @param position
     * @param pos
     * @return
     */
    private boolean isFirstType(int position, int pos) {
        // Finds the index of the first item whose type equals pos, e.g. with types [0, 0, 1, 1]
        // and pos 1 the index is 2, so only position 2 returns true. Callers pass the row's own
        // type, so a match is always found; with no match the index would stay 0.
        int realPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == pos) {
                realPos = i;
                break;
            }
        }
        return position == realPos;
    }


    /**
     * 可使用的
     */
    class CouponViewToUseHolder extends RecyclerView.ViewHolder {
        public TextView couponTitle;
        public TextView couponSubTitle;
        public TextView money;
        public TextView leftDes;
        public MaxLineTextView rightDes;
        public TextView rightTime;
        public TextView receive;
        public LinearLayout couponBg;
        public LinearLayout left;
        public LinearLayout titleLin;

        /**
         * Looks up the row's views once and gives the money, limit, number and time fields the
         * font from FontUtil.getCZRegularTTF.
         */
        public CouponViewToUseHolder(View v) {
            super(v);
            couponTitle = (TextView) v.findViewById(R.id.couponTitle);
            couponSubTitle = (TextView) v.findViewById(R.id.couponSubTitle);
            money = (TextView) v.findViewById(R.id.money);
            leftDes = (TextView) v.findViewById(R.id.leftDes);
            rightDes = (MaxLineTextView) v.findViewById(R.id.rightDes);
            rightTime = (TextView) v.findViewById(R.id.rightTime);
            receive = (TextView) v.findViewById(R.id.receive);
            couponBg = (LinearLayout) v.findViewById(R.id.couponBg);
            left = v.findViewById(R.id.left);
            titleLin = v.findViewById(R.id.titleLin);
            Typeface tf = FontUtil.getCZRegularTTF(v.getContext());
            money.setTypeface(tf);
            leftDes.setTypeface(tf);
            rightDes.setTypeface(tf);
            rightTime.setTypeface(tf);
        }
    }

    class CouponViewGetHolder extends RecyclerView.ViewHolder {
        public TextView couponTitle;
        public TextView couponSubTitle;
        public TextView money;
        public TextView leftDes;
        public MaxLineTextView rightDes;
        public TextView rightTime;
        public TextView receive;
        public LinearLayout couponBg;
        public LinearLayout left;
        public LinearLayout titleLin;

        /**
         * Does the same lookups and font setup as CouponViewToUseHolder, so the claimable layout
         * must also contain every one of these ids.
         */
        public CouponViewGetHolder(View v) {
            super(v);
            couponTitle = (TextView) v.findViewById(R.id.couponTitle);
            couponSubTitle = (TextView) v.findViewById(R.id.couponSubTitle);
            money = (TextView) v.findViewById(R.id.money);
            leftDes = (TextView) v.findViewById(R.id.leftDes);
            rightDes = (MaxLineTextView) v.findViewById(R.id.rightDes);
            rightTime = (TextView) v.findViewById(R.id.rightTime);
            receive = (TextView) v.findViewById(R.id.receive);
            couponBg = (LinearLayout) v.findViewById(R.id.couponBg);
            left = v.findViewById(R.id.left);
            titleLin = v.findViewById(R.id.titleLin);
            Typeface tf = FontUtil.getCZRegularTTF(v.getContext());
            money.setTypeface(tf);
            leftDes.setTypeface(tf);
            rightDes.setTypeface(tf);
            rightTime.setTypeface(tf);
        }

    }

}
