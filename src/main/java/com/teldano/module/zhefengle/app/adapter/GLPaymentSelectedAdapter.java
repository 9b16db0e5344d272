/*
 * Shows a single-choice list of payment methods and keeps the selected row, its checkbox and each
 * model's check flag in step. Rows are bound by PaymentViewHolder.setValue, which draws the icon,
 * name, discount or recommend badge and description from a GLOrderPaymentModel and records the
 * row's CheckBox in a position-keyed map shared by all holders. A tap on an enabled row or on its
 * checkbox goes to setCheckBoxChecked. That method walks the map, unchecks every other position,
 * writes the new state into the models and then rebinds the whole list so the screen redraws from
 * the models.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.logic.GLPaymentLogic;
import com.teldano.module.zhefengle.app.model.GLOrderPaymentModel;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GLPaymentSelectedAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLOrderPaymentModel> {


    /**
     * Maps adapter position to the CheckBox last bound for that position; it is filled in setValue
     * and walked in setCheckBoxChecked. A LinkedHashMap keeps the walk in insertion order.
     */
    private Map<Integer, CheckBox> mCheckBoxState;
    private final DisplayImageOptions mOptions;
    public GLPaymentSelectedAdapter(Context context, List<GLOrderPaymentModel> data) {
        super(context, data);
        mCheckBoxState = new LinkedHashMap<>();
        mOptions = ImageUtil.getImageOptions();
    }



    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Every non-header row uses the same payment layout, so the view type is not consulted here.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_payment_list_layout, parent, false);
        PaymentViewHolder vh = new PaymentViewHolder(view);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return this.getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Model index excludes the header row: with a header present, adapter position 3 reads
        // item 2.
        int pos = this.hasHeaderView() ? position - 1 : position;
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            // Only type 0 rows get payment data; types 2 and 3 are just stretched to full span and
            // get no data.
            case 0: // normal item
                PaymentViewHolder paymentView = (PaymentViewHolder) holder;
                paymentView.setValue(pos, getItem(pos));
                break;
            case 2: // full-span rows
            case 3:
                this.setFullSpan(holder.itemView);
                break;
            default:
                break;
        }
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int i) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    /**
     * One holder per payment row, and also the click and check listener for that row, so both
     * kinds of input end in setCheckBoxChecked on the same shared map.
     */
    private class PaymentViewHolder extends UltimateRecyclerviewViewHolder implements CompoundButton.OnCheckedChangeListener {
        private ImageView ivPayIcon = null;
        private TextView tvAccountType = null;
        private TextView tvBalance = null;
        private TextView tvPayReduce = null;
        private TextView tvPayTypeDesc = null;
        private CheckBox cbChecked = null;
        private ImageView recommend = null;
        private final LinearLayout llPayItem;
        private LinearLayout parent;

        public PaymentViewHolder(View view) {
            super(view);
            this.llPayItem = GLResourcesUtil.findView(view, R.id.llPayItem);
            this.ivPayIcon = GLResourcesUtil.findView(view, R.id.ivPayIcon);
            this.tvAccountType = GLResourcesUtil.findView(view, R.id.tvAccountType);
            this.tvBalance = GLResourcesUtil.findView(view, R.id.tvBalance);
            this.tvPayReduce = GLResourcesUtil.findView(view, R.id.tvPayReduce);
            this.tvPayTypeDesc = GLResourcesUtil.findView(view, R.id.tvPayTypeDesc);
            this.cbChecked = GLResourcesUtil.findView(view, R.id.cbChecked);
            this.recommend = GLResourcesUtil.findView(view,R.id.recommend);
            parent = GLResourcesUtil.findView(view, R.id.parent);
        }

        /**
         * Rebinds every view on each call because holders are recycled, and leftover state from
         * another payment method must be overwritten.
         */
        public void setValue(int position,GLOrderPaymentModel item) {
            this.mPosition = position;
            tvBalance.setVisibility(View.GONE);
            tvPayTypeDesc.setVisibility(View.GONE);

            llPayItem.setTag(position);
            // Disabled methods lose their click listener and are greyed out via setEnabled; their
            // checkbox is disabled further down as well.
            if(!item.isEnabled()){
                llPayItem.setOnClickListener(null);
            }else {
                GLViewClickUtil.setNoFastClickListener(llPayItem,this);
            }
            llPayItem.setEnabled(item.isEnabled());
            String payIconUrl = item.getPayIconUrl();
            // A remote icon URL takes priority; with an empty URL the model's local drawable
            // resource is used.
            if(TextUtils.isEmpty(payIconUrl)){
                ivPayIcon.setImageResource(item.getPayIcon());
            }else {
                GLImageLoaderUtil.displayImage(payIconUrl, ivPayIcon, mOptions);
            }
            tvAccountType.setText(item.getPayName());
            tvBalance.setVisibility(View.VISIBLE);
            // The discount label wins over the recommend image; only when no discount is shown and
            // an image URL exists is the recommend badge loaded.
            if(item.isShowPayReduce()) {
                tvPayReduce.setVisibility(View.VISIBLE);
            }else if(!TextUtils.isEmpty(item.getImgUrl())){
                tvPayReduce.setVisibility(View.GONE);
                recommend.setVisibility(View.VISIBLE);
                GLImageLoaderUtil.displayImage(item.getImgUrl(),recommend,mOptions);
            }else {
                tvPayReduce.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);
            }
            // The selector drawable is sized to 22dp square and placed as the checkbox's left
            // drawable, so the check mark has the same size on every row.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.selector_new_red_gouxuan_button);
            drawable.setBounds(0, 0, DensityUtils.dp2px(mContext,22), DensityUtils.dp2px(mContext,22));
            cbChecked.setCompoundDrawables(drawable,null,null,null);
            boolean ischeck = item.isCheck();
            // A checked row gets the grey10 background and every other row gets white, so after a
            // rebind only the selected row is tinted.
            if(ischeck){
                parent.setBackgroundColor(ContextCompat.getColor(mContext,R.color.grey10));
            }else {
                parent.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            }
            // The listener is removed before setChecked so that restoring the model state during
            // bind does not fire onCheckedChanged, which would start another selection pass and
            // another rebind.
            cbChecked.setOnCheckedChangeListener(null);
            cbChecked.setChecked(ischeck);
            cbChecked.setEnabled(item.isEnabled());
            cbChecked.setTag(mPosition);
            // Registers this checkbox under its position so that a later selection can reach and
            // uncheck it.
            mCheckBoxState.put(this.mPosition, cbChecked);
            cbChecked.setOnCheckedChangeListener(this);
            if (!TextUtils.isEmpty(item.getPayDesc())) {
                tvPayTypeDesc.setVisibility(View.VISIBLE);
                tvPayTypeDesc.setText(item.getPayDesc());
            } else {
                tvPayTypeDesc.setVisibility(View.GONE);
            }
        }

        /**
         * 把当前支付方式默认设置给下次订单使用。
         */
        private void setPayWay() {
            int count = getAdapterItemCount();
            int paymentId = -1;
            GLOrderPaymentModel paymentModel;
            for (int i = 0; i < count; ++i) {
                paymentModel = getItem(i);
                if (paymentModel.isCheck()) {
                    paymentId = paymentModel.getPayType();
                    break;
                }
            }

            if (paymentId == -1) {
                return;
            }

            GLPaymentTypeEnum paymentTypeEnum = GLPaymentTypeEnum.valueOf(paymentId);
            if (paymentTypeEnum.value != 5) {
                GLPaymentLogic.setDefaultPayment(paymentTypeEnum.value);
            }
        }

        /**
         * Handles a debounced tap on the whole row; other view ids go to the base handler.
         */
        @Override
        public void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.llPayItem:
                    int pos = (Integer) llPayItem.getTag();
                    CheckBox checkBox = mCheckBoxState.get(pos);
                    // Selecting only, never toggling off: a tap on the row that is already checked
                    // does nothing, while a tap on row 0 when row 2 is checked selects row 0 and
                    // clears row 2.
                    if (!checkBox.isChecked()) {
                        setCheckBoxChecked(pos, !checkBox.isChecked());
                    }
                    break;
                default:
                    super.onNoFastClick(v);
                    break;
            }
        }

        /**
         * Position comes from the tag set in setValue. If the user unchecks the selected box,
         * isChecked is false, the model keeps isCheck true, and the rebind at the end of
         * setCheckBoxChecked checks the box again.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int pos = (Integer) compoundButton.getTag();
            setCheckBoxChecked(pos, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }

        /**
         * 单选
         * @param currentPos 当前选择的checkBox的位置
         * @param isChecked true: 选中;false:未选中
         */
        private void setCheckBoxChecked(int currentPos, boolean isChecked) {
            CheckBox checkBox;
            // Every registered position is visited. The chosen one is set only when isChecked is
            // true, and all others are cleared in both the view and the model.
            for (Map.Entry<Integer, CheckBox> entry : mCheckBoxState.entrySet()) {
                int pos = entry.getKey();
                checkBox = entry.getValue();
                // Detached while changing state so these programmatic setChecked calls do not
                // re-enter onCheckedChanged; it is reattached after each entry.
                checkBox.setOnCheckedChangeListener(null);
                if (pos == currentPos) {
                    if (isChecked) {
                        checkBox.setChecked(true);
                        getItem(pos).setIsCheck(true);
                    }
                } else {
                    checkBox.setChecked(false);
                    getItem(pos).setIsCheck(false);
                }
                checkBox.setOnCheckedChangeListener(this);
            }
            // A full rebind makes setValue redraw backgrounds and checkboxes from the updated
            // isCheck flags.
            notifyDataSetChanged();
        }
    }
}
