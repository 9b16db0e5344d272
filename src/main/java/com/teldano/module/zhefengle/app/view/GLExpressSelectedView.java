/*
 * Renders a vertical list of shipping-option groups. Each group block has a title, an info icon
 * that opens the group's jump target, and a row per option showing its name, fee, tax,
 * struck-through original prices and a notice with coloured HTML labels. setSupportExpress clears
 * and rebuilds all rows, keeping them in mHolders by country and carrying over each country's
 * previous choice by matching item type. A tap on a row checks it, unchecks its siblings, records
 * it in mCheckedHolders under its country and calls OnExpressChangedListener. getCheckedExpress
 * and getCheckedExpressAllowEmpty turn mCheckedHolders into a JSON map of country to item type,
 * and setFetchDataSuccess marks the checked rows once the caller has priced them.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.ColorAndTextLabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ExpressSelectorGroupPOJO;
import com.teldano.module.zhefengle.app.pojo.ExpressSelectoryItemPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流选择控件
 *
 */
public class GLExpressSelectedView extends LinearLayout {

    private static final int ITEM_NORMAL = 100;     // 正常状态
    private static final int ITEM_READ_ONLY = 101;  // 只读状态，用户无法选择
    private static final int ITEM_CHECKED = 102;   // 选中状态

    /**
     * Used for the "请选择物流" toast and for opening a group's jump target from its info icon.
     */
    private final Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Rows per country, in the same order as the group's items, so a row's mPosition is its index
     * in this list; cleared and refilled by setSupportExpress.
     */
    private LinkedHashMap<String, List<ExpressViewHolder>> mHolders = null;
    /**
     * Current choice per country. setChecked(true) adds or replaces the entry and
     * setChecked(false) never removes it, so it holds the last row checked for each country since
     * the last rebuild.
     */
    private LinkedHashMap<String, ExpressViewHolder> mCheckedHolders = null;
    /**
     * The choices from before the last setSupportExpress call, read only by setExpressItem to
     * restore each country's choice; null during the first rebuild.
     */
    private LinkedHashMap<String, ExpressViewHolder> mPreviousCheckedHolders = null;

    private int mExpressItemCount = 0;
    /**
     * True when the last setSupportExpress received a list that GLListUtil.isEmpty reports as
     * empty; the view is then hidden and getCheckedExpress passes without any choice.
     */
    private boolean isNullExpressList = false;

    private OnExpressChangedListener mExpressChangedListener = null;

    public GLExpressSelectedView(Context context) {
        this(context, null);
    }

    public GLExpressSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLExpressSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        // Vertical, so each group block added by setExpressView stacks below the previous one.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The listener is read at the moment of each check, so if it is set after setSupportExpress,
     * the checks made while restoring rows during that rebuild are not reported.
     */
    public void setExpressChangedListener(OnExpressChangedListener listener) {
        this.mExpressChangedListener = listener;
    }

    /**
     * 设置已选中物流的数据请求结果
     *
     * @param isSuccess 是否请求成功
     */
    public void setFetchDataSuccess(boolean isSuccess) {
        // Applies to the last checked row of every country. Because setChecked resets this flag to
        // false, call it after the change the listener reported has been priced. A true flag makes
        // a repeat tap on that row do nothing, while false lets the tap check it again and notify
        // again.
        if (mCheckedHolders != null) {
            Collection<ExpressViewHolder> viewHolders = mCheckedHolders.values();
            for (ExpressViewHolder viewHolder : viewHolders) {
                viewHolder.setFetchDataSuccess(isSuccess);
            }
        }
    }

    public boolean isNullExpressList() {
        return isNullExpressList;
    }

    /**
     * 获取当前选中物流
     */
    public String getCheckedExpress() {
        // Passes when the list is empty (the view is hidden) or when at least one country has a
        // choice and every selectable group's country has a choice. Otherwise it shows a toast
        // and returns null. For an empty list, the result is null.
        if (isNullExpressList || (mCheckedHolders != null && !mCheckedHolders.isEmpty()
                && hasCheckedEverySelectableGroup())) {
            return getCheckedExpressAllowEmpty();
        } else {
            // Example: with one read-only group and one selectable group, a choice only in the
            // read-only group's country still lands here, because the selectable group's country
            // has no entry.
            GLCommonManager.makeText(mContext, "请选择物流");
            return null;
        }
    }

    /**
     * Every holder in a list shares one group, so the first holder's group stands for the whole
     * list. Lists with no rows and read-only groups are skipped, and any other group whose country
     * has no entry fails the check. mHolders is non-null here because mCheckedHolders can only
     * gain entries from rows built by setSupportExpress.
     */
    private boolean hasCheckedEverySelectableGroup() {
        for (Map.Entry<String, List<ExpressViewHolder>> entry : mHolders.entrySet()) {
            List<ExpressViewHolder> viewHolders = entry.getValue();
            if (!viewHolders.isEmpty() && !viewHolders.get(0).mSelectorGroupPOJO.isReadonly()
                    && !mCheckedHolders.containsKey(entry.getKey())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when nothing is checked, including before any setSupportExpress and after an
     * empty list, since the rebuild then returns with a fresh empty map.
     */
    public String getCheckedExpressAllowEmpty() {
        if (!GLListUtil.isEmpty(mCheckedHolders)) {
            // Keys are countries, so each country contributes one value; e.g. choices of type 1 in
            // one country and type 3 in another serialize to a JSON object with those two entries,
            // in HashMap order.
            Map<String, Object> map = new HashMap<>();
            String key;
            ExpressSelectoryItemPOJO item;
            for (Map.Entry<String, ExpressViewHolder> entry : mCheckedHolders.entrySet()) {
                key = entry.getKey();
                item = entry.getValue().mItemPOJO;
                map.put(key, item.getType());
            }
            return GLJsonToObject.getModeltoJson(map);
        }
        return null;
    }

    /**
     * 设置支持的物流类型
     *
     * @param list 物流分组列表
     */
    public void setSupportExpress(List<ExpressSelectorGroupPOJO> list) {
        // Rebuilds every row from scratch. The previous choices are moved to
        // mPreviousCheckedHolders, so the choice per country can be carried over by setExpressItem.
        removeAllViews();
        mPreviousCheckedHolders = mCheckedHolders;
        mCheckedHolders = new LinkedHashMap<>();
        mExpressItemCount = 0;
        // mHolders is created once and reused across rebuilds.
        if (mHolders == null) {
            mHolders = new LinkedHashMap<>();
        }
        mHolders.clear();

        // The assignment records the empty state before the early return, so isNullExpressList and
        // getCheckedExpress see it; mCheckedHolders is left empty in that case.
        if (isNullExpressList = GLListUtil.isEmpty(list)) {
            // 如果物流列表为空，隐藏显示
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        int size = list.size();
        // Groups are added in list order; a later group with the same country as an earlier one
        // replaces its entry in mHolders.
        for (int index = 0; index < size; index++) {
            ExpressSelectorGroupPOJO groupPOJO = list.get(index);
            if (!groupPOJO.isReadonly()) {
                mExpressItemCount++;
            }
            setExpressView(groupPOJO);
        }
    }

    /**
     * 设置物流组件
     *
     * @param groupPOJO 物流分组
     */
    private void setExpressView(final ExpressSelectorGroupPOJO groupPOJO) {
        // Inflated against this view for its layout params but not attached; addView below
        // attaches it after any earlier group block.
        View view = mInflater.inflate(R.layout.item_express_selected_layout, this, false);
        TextView tvExpressTypeTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvExpressTypeTitle);
        ImageView ivInformation = (ImageView) GLResourcesUtil.findView(view, R.id.ivInformation);
        LinearLayout llExpressType = (LinearLayout) GLResourcesUtil.findView(view, R.id.llExpressType);
        // Cleared so only the rows setExpressItem adds appear in the container.
        llExpressType.removeAllViews();

        tvExpressTypeTitle.setText(groupPOJO.getName());
        addView(view);

        // Captured per group so each info icon opens its own group's target, through
        // GLViewClickUtil's no-fast-click wrapper.
        final BasePageJumpPOJO jumpPOJO = groupPOJO.getTransitionInfo();
        GLViewClickUtil.setNoFastClickListener(ivInformation, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, jumpPOJO);
            }
        });

        setExpressItem(llExpressType, groupPOJO);
    }

    /**
     * 设置物流条目
     *
     * @param linearLayout 条目容器
     * @param groupPOJO 物流分组
     */
    private void setExpressItem(LinearLayout linearLayout, ExpressSelectorGroupPOJO groupPOJO) {
        // The group must have a non-null item list, since its size is read directly; an empty list
        // registers the country with no rows, which hasCheckedEverySelectableGroup skips.
        List<ExpressSelectoryItemPOJO> list = groupPOJO.getItems();
        String country = groupPOJO.getCountry();

        List<ExpressViewHolder> viewHolders = new ArrayList<>();
        boolean isFetchDataSuccess;

        // The country's choice from before the rebuild; null on the first build or when the
        // country had none, and then each item keeps the checked flag it arrived with.
        ExpressViewHolder checkedViewHolder = mPreviousCheckedHolders != null ? mPreviousCheckedHolders.get(country) : null;
        int size = list.size();

        for (int index = 0; index < size; index++) {
            ExpressSelectoryItemPOJO itemPOJO = list.get(index);
            // Only the restored item can start with a true fetch flag; every other row starts
            // unpriced.
            isFetchDataSuccess = false;
            if (checkedViewHolder != null) {
                // Items are matched by type, not position, so the choice survives reordering; e.g.
                // a previous choice of type 2 checks whichever new item has type 2 and clears the
                // checked flag on all others.
                if (itemPOJO.getType() == checkedViewHolder.mItemPOJO.getType()) {
                    itemPOJO.setChecked(true);
                    isFetchDataSuccess = checkedViewHolder.isFetchDataSuccess();
                } else {
                    itemPOJO.setChecked(false);
                }
            }
            View view = mInflater.inflate(R.layout.item_express_selected_item_layout, linearLayout, false);
            // index becomes mPosition, which onNoFastClick uses to find this row in the country's
            // list.
            ExpressViewHolder viewHolder = new ExpressViewHolder(view, index, groupPOJO, itemPOJO);
            // For a checked, selectable item this records the row in the new mCheckedHolders and
            // calls the listener with false.
            viewHolder.setValue();
            // setValue can call setChecked, which resets the fetch flag, so the carried-over flag
            // must be applied after it.
            viewHolder.setFetchDataSuccess(isFetchDataSuccess);

            viewHolders.add(viewHolder);
            linearLayout.addView(view);
        }
        mHolders.put(country, viewHolders);
    }

    /**
     * 物流选择Item项ViewHolder
     */
    private class ExpressViewHolder implements GLViewClickUtil.NoFastClickListener {

        /**
         * Index of this row in its group's items and in the country's mHolders list.
         */
        private final int mPosition;
        private final ExpressSelectorGroupPOJO mSelectorGroupPOJO;
        private final ExpressSelectoryItemPOJO mItemPOJO;

        /**
         * Selection flag read by onNoFastClick; only setChecked changes it, so read-only rows keep
         * false.
         */
        private boolean mChecked;
        private int mItemStatus;

        /**
         * True once setFetchDataSuccess(true) reaches this row; every setChecked on a selectable
         * row resets it to false.
         */
        private boolean mFetchDataSuccess = false;

        // 顶部选项
        private final LinearLayout llExpressSelectedItem;
        private final ImageView ivChecked;
        private final TextView tvExpressType;
        private final TextView tvInternationalTransport;

        // 顶部选项-价格信息
        private final TextView tvExpFavouredInfo;
        private final TextView tvExpPoint;
        private final TextView tvExpAmountOri;
        private final TextView tvExpAmount;

        // 进口税金
        private final TextView tvTaxation;
        private final TextView tvTaxFavouredInfo;
        private final TextView tvTaxPoint;
        private final TextView tvTaxAmountOri;
        private final TextView tvTaxAmount;

        private final View viewCenterLine;
        private final TextView tvNotice;

        ExpressViewHolder(View view, int position, ExpressSelectorGroupPOJO selectorGroupPOJO,
                          ExpressSelectoryItemPOJO itemPOJO) {

            this.mPosition = position;
            this.mSelectorGroupPOJO = selectorGroupPOJO;
            this.mItemPOJO = itemPOJO;

            llExpressSelectedItem = (LinearLayout) GLResourcesUtil.findView(view, R.id.llExpressSelectedItem);
            ivChecked = (ImageView) GLResourcesUtil.findView(view, R.id.ivChecked);
            tvExpressType = (TextView) GLResourcesUtil.findView(view, R.id.tvExpressType);
            tvInternationalTransport = (TextView) GLResourcesUtil.findView(view, R.id.tvInternationalTransport);
            tvExpFavouredInfo = (TextView) GLResourcesUtil.findView(view, R.id.tvExpFavouredInfo);
            tvExpPoint = (TextView) GLResourcesUtil.findView(view, R.id.tvExpPoint);
            tvExpAmountOri = (TextView) GLResourcesUtil.findView(view, R.id.tvExpAmountOri);
            tvExpAmount = (TextView) GLResourcesUtil.findView(view, R.id.tvExpAmount);

            tvTaxation = (TextView) GLResourcesUtil.findView(view, R.id.tvTaxation);
            tvTaxFavouredInfo = (TextView) GLResourcesUtil.findView(view, R.id.tvTaxFavouredInfo);
            tvTaxPoint = (TextView) GLResourcesUtil.findView(view, R.id.tvTaxPoint);
            tvTaxAmountOri = (TextView) GLResourcesUtil.findView(view, R.id.tvTaxAmountOri);
            tvTaxAmount = (TextView) GLResourcesUtil.findView(view, R.id.tvTaxAmount);

            viewCenterLine = GLResourcesUtil.findView(view, R.id.viewCenterLine);
            tvNotice = (TextView) GLResourcesUtil.findView(view, R.id.tvNotice);

            // Both the check icon and the whole row route taps to onNoFastClick, which accepts
            // only these two ids.
            GLViewClickUtil.setNoFastClickListener(ivChecked, this);
            GLViewClickUtil.setNoFastClickListener(llExpressSelectedItem, this);
        }

        public boolean isChecked() {
            return mChecked;
        }

        boolean isFetchDataSuccess() {
            return mFetchDataSuccess;
        }

        void setFetchDataSuccess(boolean isFetchDataSuccess) {
            this.mFetchDataSuccess = isFetchDataSuccess;
        }

        /**
         * 设置ViewHolder的值
         */
        public void setValue() {
            tvExpressType.setText(mItemPOJO.getName());

            boolean isInfoLabelState = false;
            // The outcome depends only on the item's flag: a read-only item gets the read-only
            // style whatever the group says, and any other item becomes selectable. Example: a
            // read-only group with a selectable item takes the second branch.
            if (mSelectorGroupPOJO.isReadonly() && mItemPOJO.isReadonly()) {
                // 组和条目都不能点击
                isInfoLabelState = true;
                setExpressItemStatus(ITEM_READ_ONLY);
            } else if (mSelectorGroupPOJO.isReadonly() || !mItemPOJO.isReadonly()) {
                // 条目可选择
                setChecked(mItemPOJO.isChecked(), false);
            } else {
                // 整组可用、条目不可选择
                isInfoLabelState = true;
                setExpressItemStatus(ITEM_READ_ONLY);
            }

            setFavouredInfoAndPrice();
            // isInfoLabelState is true exactly for read-only rows, so their labels are drawn in
            // grey.
            setInfoAndLabel(isInfoLabelState);
        }

        /**
         * 渲染物流费用（优惠信息和价格）
         */
        private void setFavouredInfoAndPrice() {
            // unit_price is used as a format with one argument for every amount shown in this row.
            String priceFormat = GLResourcesUtil.getString(R.string.unit_price);
            String expFavouredInfo = mItemPOJO.getExpFavouredInfo();
            double expAmountOri;
            double expAmount;
            if (TextUtils.isEmpty(expFavouredInfo)) {
                tvExpFavouredInfo.setVisibility(GONE);
            } else {
                tvExpFavouredInfo.setVisibility(VISIBLE);
                tvExpFavouredInfo.setText(expFavouredInfo);
            }

            // Fee and original fee are compared after GLNumberUtils.get2PointDouble; e.g. original
            // 20.00 and fee 15.00 show a struck-through 20.00 beside 15.00, while equal values
            // hide the original line.
            expAmountOri = GLNumberUtils.get2PointDouble(mItemPOJO.getExpAmountOri());
            expAmount = GLNumberUtils.get2PointDouble(mItemPOJO.getExpAmount());
            if (expAmountOri == expAmount) {
                tvExpAmountOri.setVisibility(GONE);
            } else {
                tvExpAmountOri.setVisibility(VISIBLE);
                tvExpAmountOri.setText(String.format(priceFormat, GLNumberUtils.getDoubleValue(expAmountOri)));
                GLTextViewUtil.setTextPaintStrikeThru(tvExpAmountOri);
            }
            tvExpAmount.setText(String.format(priceFormat, GLNumberUtils.getDoubleValue(expAmount)));

            // The tax block follows the same rules as the fee block.
            String taxFavouredInfo = mItemPOJO.getTaxFavouredInfo();
            double taxAmountOri;
            double taxAmount;
            if (TextUtils.isEmpty(taxFavouredInfo)) {
                tvTaxFavouredInfo.setVisibility(GONE);
            } else {
                tvTaxFavouredInfo.setVisibility(VISIBLE);
                tvTaxFavouredInfo.setText(taxFavouredInfo);
            }

            taxAmountOri = GLNumberUtils.get2PointDouble(mItemPOJO.getTaxAmountOri());
            taxAmount = GLNumberUtils.get2PointDouble(mItemPOJO.getTaxAmount());
            if (taxAmountOri == taxAmount) {
                tvTaxAmountOri.setVisibility(GONE);
            } else {
                tvTaxAmountOri.setVisibility(VISIBLE);
                tvTaxAmountOri.setText(String.format(priceFormat, GLNumberUtils.getDoubleValue(taxAmountOri)));
                GLTextViewUtil.setTextPaintStrikeThru(tvTaxAmountOri);
            }
            tvTaxAmount.setText(String.format(priceFormat, GLNumberUtils.getDoubleValue(taxAmount)));
        }

        /**
         * 渲染普通文字和文字标签
         *
         * @param isInfoLabelState true:使用灰色标记颜色；false：使用对应颜色的颜色
         */
        private void setInfoAndLabel(boolean isInfoLabelState) {
            String info = mItemPOJO.getInfo();
            List<ColorAndTextLabelPOJO> labels = mItemPOJO.getLabels();
            // Without usable labels the info is set as plain text; with them, info and the label
            // markup are joined and parsed together by Html.fromHtml, so any markup inside info is
            // rendered too.
            if (GLListUtil.isEmpty(labels)) {
                tvNotice.setText(info);
            } else {
                String labelText = getLabelText(isInfoLabelState, labels);
                // Empty when every label has empty text, which falls back to plain info.
                if (TextUtils.isEmpty(labelText)) {
                    tvNotice.setText(info);
                } else {
                    String text = info + labelText;
                    tvNotice.setText(Html.fromHtml(text));
                }
            }
        }

        /**
         * 获取标签
         *
         * @param isInfoLabelState true:使用灰色标记颜色；false：使用对应颜色的颜色
         * @param labels 标签列表
         * @return 拼接后的标签HTML文本
         */
        private String getLabelText(boolean isInfoLabelState, List<ColorAndTextLabelPOJO> labels) {
            StringBuilder labelText = new StringBuilder();
            int size = labels.size();
            for (int index = 0; index < size; index++) {
                ColorAndTextLabelPOJO labelPOJO = labels.get(index);
                String text = labelPOJO.getText();
                // Labels with empty text add nothing to the result.
                if (!TextUtils.isEmpty(text)) {
                    String infoLabelTextFormat = GLResourcesUtil.getString(R.string.info_label_text);
                    String foreground = labelPOJO.getForeground();
                    if (TextUtils.isEmpty(foreground)) {
                        // Default colour for a label that has no foreground of its own.
                        foreground = "#e61128";
                    }
                    // Each label is formatted with info_label_text from a colour string built by
                    // StringUtils.getColorText and the label text; read-only rows use the grey
                    // colour instead of the label's own.
                    labelText.append(String.format(infoLabelTextFormat, StringUtils.getColorText(isInfoLabelState ? "#898989" : foreground), text));
                }
            }
            return labelText.toString();
        }

        /**
         * 设置选中状态
         * @param checked 是否选中
         * @param isAllowNotify 传递给Listener的标记，点击触发时为true
         */
        public void setChecked(boolean checked, boolean isAllowNotify) {
            // Created here as well as in setSupportExpress so the put below never sees null.
            if (mCheckedHolders == null) {
                mCheckedHolders = new LinkedHashMap<>();
            }

            // A row whose item is read-only never changes state and never reaches the listener.
            if (mItemPOJO.isReadonly()) {
                // 条目不可选
                return;
            }

            int itemState;
            if (mSelectorGroupPOJO.isReadonly() && !mItemPOJO.isReadonly()) {
                // 组只读、条目可选
                mChecked = checked;
                // Any state change clears the fetched flag, so a newly checked row waits for
                // setFetchDataSuccess again.
                mFetchDataSuccess = false;
                String country = mSelectorGroupPOJO.getCountry();
                if (checked) {
                    itemState = ITEM_CHECKED;
                    // Replaces the country's previous choice. Unchecking does not remove the
                    // entry, so in onNoFastClick the order of the check and the unchecks does not
                    // matter.
                    mCheckedHolders.put(country, this);
                    if (mExpressChangedListener != null) {
                        // Called only on check; isAllowNotify is true for taps and false when
                        // setValue restores a choice during a rebuild.
                        mExpressChangedListener.onExpressChanged(isAllowNotify);
                    }
                } else {
                    itemState = ITEM_NORMAL;
                }
                setExpressItemStatus(itemState);
            } else {
                mChecked = checked;
                mFetchDataSuccess = false;
                String country = mSelectorGroupPOJO.getCountry();
                if (checked) {
                    itemState = ITEM_CHECKED;
                    mCheckedHolders.put(country, this);
                    if (mExpressChangedListener != null) {
                        mExpressChangedListener.onExpressChanged(isAllowNotify);
                    }
                } else {
                    itemState = ITEM_NORMAL;
                }
                setExpressItemStatus(itemState);
            }
        }

        /**
         * mItemStatus records the last style applied; any value other than the two named constants
         * falls back to the normal style.
         */
        void setExpressItemStatus(int itemStatus) {
            this.mItemStatus = itemStatus;
            switch (itemStatus) {
                case ITEM_READ_ONLY:
                    setReadOnlyStatus();
                    break;
                case ITEM_CHECKED:
                    setCheckedStatus();
                    break;
                default:
                    setNormalStatus();
                    break;
            }
        }

        /**
         * 设置正常状态
         */
        private void setNormalStatus() {
            // Re-enables both views and draws the unchecked look: main texts black, captions and
            // notice light grey.
            llExpressSelectedItem.setEnabled(true);
            ivChecked.setEnabled(true);
            llExpressSelectedItem.setBackgroundResource(R.drawable.shape_round_express_normal);
            ivChecked.setImageResource(R.drawable.icon_unchecked);
            int greyColor = GLResourcesUtil.getColor(R.color.zfl_light_gray);
            int blackColor = GLResourcesUtil.getColor(R.color.zfl_black);

            tvExpressType.setTextColor(blackColor);
            tvExpFavouredInfo.setTextColor(blackColor);
            tvExpAmountOri.setTextColor(blackColor);
            tvExpAmount.setTextColor(blackColor);
            tvTaxFavouredInfo.setTextColor(blackColor);
            tvTaxAmountOri.setTextColor(blackColor);
            tvTaxAmount.setTextColor(blackColor);

            tvInternationalTransport.setTextColor(greyColor);
            tvExpPoint.setTextColor(greyColor);
            tvTaxation.setTextColor(greyColor);
            tvTaxPoint.setTextColor(greyColor);

            tvNotice.setTextColor(greyColor);
            viewCenterLine.setBackgroundColor(GLResourcesUtil.getColor(R.color.zfl_dividing_line));
        }

        /**
         * 设置不可点击模式
         */
        private void setReadOnlyStatus() {
            // Disabled views ignore taps, and every text, including the notice, turns grey6.
            llExpressSelectedItem.setEnabled(false);
            ivChecked.setEnabled(false);
            llExpressSelectedItem.setBackgroundResource(R.drawable.shape_round_express_readonly);
            ivChecked.setImageResource(R.drawable.icon_disable);
            int color = GLResourcesUtil.getColor(R.color.grey6);
            tvExpressType.setTextColor(color);
            tvInternationalTransport.setTextColor(color);
            tvExpFavouredInfo.setTextColor(color);
            tvExpPoint.setTextColor(color);
            tvExpAmountOri.setTextColor(color);
            tvExpAmount.setTextColor(color);
            tvTaxation.setTextColor(color);
            tvTaxFavouredInfo.setTextColor(color);
            tvTaxPoint.setTextColor(color);
            tvTaxAmountOri.setTextColor(color);
            tvTaxAmount.setTextColor(color);

            tvNotice.setTextColor(color);
            viewCenterLine.setBackgroundColor(GLResourcesUtil.getColor(R.color.grey18));
        }

        /**
         * 设置选中项状态样式
         */
        private void setCheckedStatus() {
            // Same colours as the normal style except the item name, which turns red, plus the
            // checked icon and background.
            llExpressSelectedItem.setEnabled(true);
            ivChecked.setEnabled(true);
            llExpressSelectedItem.setBackgroundResource(R.drawable.shape_round_express_checked);
            ivChecked.setImageResource(R.drawable.icon_checked);

            int redColor = GLResourcesUtil.getColor(R.color.zfl_red);
            int greyColor = GLResourcesUtil.getColor(R.color.zfl_light_gray);
            int blackColor = GLResourcesUtil.getColor(R.color.zfl_black);

            tvExpressType.setTextColor(redColor);
            tvInternationalTransport.setTextColor(greyColor);
            tvExpFavouredInfo.setTextColor(blackColor);
            tvExpPoint.setTextColor(greyColor);
            tvExpAmountOri.setTextColor(blackColor);
            tvExpAmount.setTextColor(blackColor);
            tvTaxation.setTextColor(greyColor);
            tvTaxFavouredInfo.setTextColor(blackColor);
            tvTaxPoint.setTextColor(greyColor);
            tvTaxAmountOri.setTextColor(blackColor);
            tvTaxAmount.setTextColor(blackColor);

            tvNotice.setTextColor(greyColor);
            viewCenterLine.setBackgroundColor(GLResourcesUtil.getColor(R.color.zfl_dividing_line));
        }

        @Override
        public void onNoFastClick(View v) {
            int id = v.getId();
            if (id != R.id.ivChecked && id != R.id.llExpressSelectedItem) {
                // 非行点击事件
                return;
            }
            // mHolders is null only before the first setSupportExpress.
            if (mHolders == null) {
                return;
            }
            List<ExpressSelectoryItemPOJO> items = mSelectorGroupPOJO.getItems();
            // A group with one item cannot be changed by tapping; its row keeps the state set from
            // data.
            if (items.size() == 1) {
                // 当前物流类型只有一个组合
                return;
            }

            String country = mSelectorGroupPOJO.getCountry();
            // The row's own country list gives its siblings; mPosition matches the index because
            // setExpressItem adds rows in item order.
            List<ExpressViewHolder> viewHolders = mHolders.get(country);
            ExpressViewHolder viewHolder;
            if (GLListUtil.isEmpty(viewHolders)) {
                return;
            }

            int size = viewHolders.size();
            for (int index = 0; index < size; index++) {
                viewHolder = viewHolders.get(index);
                // Example with three rows and a tap on row 1: row 1 is checked and the listener
                // called unless it was already checked and priced; rows 0 and 2 are unchecked
                // without a call, and read-only rows stay as they are.
                if (mPosition == index) {
                    // 未选中或尚未成功请求到金额时，重新选中当前物流组合
                    if (!viewHolder.isChecked() || !viewHolder.isFetchDataSuccess()) {
                        viewHolder.setChecked(true, true);
                    }
                } else {
                    // 反选其他物流组合
                    viewHolder.setChecked(false, true);
                }
            }
        }
    }

    /**
     * 物流项被选中事件监听
     */
    public interface OnExpressChangedListener {

        /**
         * isAllowNotify is true when a tap made the change and false when a rebuild restored it;
         * only checks are reported, never unchecks.
         */
        void onExpressChanged(boolean isAllowNotify);
    }
}
