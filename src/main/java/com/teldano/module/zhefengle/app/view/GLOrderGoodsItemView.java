/*
 * Builds an order's goods section from a list of shops. For each shop it inflates a card with the
 * shop name and description, one row per sub-order, and the shop's sales activities. The mode
 * passed as activityStatusType decides how the cards behave. In ACTIVE_CHECKED mode every goods
 * row and every activity's checked state is pushed into the shared GLShopSalesLogic, and tapping
 * an activity icon toggles it and notifies OnCheckedChanagedShopSalesListener. In ACTIVE_SHOW mode
 * only the chosen activities are listed, with package numbers and logistics or refund buttons that
 * depend on each sub-order's status. Row taps go to IDetailGoodsItemClickListner through
 * onNoFastClick.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.logic.GLShopCartLogic;
import com.teldano.module.zhefengle.app.logic.GLShopSalesLogic;
import com.teldano.module.zhefengle.app.pojo.DetailDescPOJO;
import com.teldano.module.zhefengle.app.pojo.DetailInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopOfOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.SomeShopSalesActivitiesPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GLOrderGoodsItemView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Stays null until setGoodsItem runs; setGoodsView and setShopSalesActive dereference it, so
     * neither may run before setShopSalesLogic.
     */
    private GLShopSalesLogic mShopSalesLogic = null;
    // 订单的优惠活动状态
    public static final int ACTIVE_CHECKED = 1;
    /**
     * Read-only mode: selection icons are hidden and only activities the user already chose are
     * listed.
     */
    public static final int ACTIVE_SHOW = 2;
    private final String mOrderCountText;
    private final String mAlreadyChoose;
    /**
     * Chosen per call to setGoodsItem and read during rendering and click handling, so a click
     * always follows the mode of the last render.
     */
    private int mActiveType = ACTIVE_CHECKED;
    /**
     * Read only while rows are built, so it must be set before setGoodsItem for goods rows to
     * receive tags and click listeners.
     */
    private boolean isAllowClickItem = false;
    private OnCheckedChanagedShopSalesListener mOnCheckedChanagedShopSalesListener = null;
    private IDetailGoodsItemClickListner mDetailGoodsItemClickListner = null;

    /**
     * Shared by every goods image; decodes with RGB_565.
     */
    private final DisplayImageOptions mOptions;

    /**
     * Has no effect on rows that are already shown; setGoodsItem must be called again.
     */
    public void setAllowClickItem(boolean allowClickItem) {
        isAllowClickItem = allowClickItem;
    }

    public GLOrderGoodsItemView(Context context) {
        this(context, null);
    }

    public GLOrderGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLOrderGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOrderCountText = GLResourcesUtil.getString(R.string.order_count);
        mAlreadyChoose = GLResourcesUtil.getString(R.string.already_choose);
        setOrientation(VERTICAL);
    }

    /**
     * 设置默认的逻辑层
     *
     * @param logic logic
     */
    private void setShopSalesLogic(GLShopSalesLogic logic) {
        if (logic == null) {
            logic = new GLShopSalesLogic(mContext);
        }
        mShopSalesLogic = logic;
    }

    public void setDetailGoodsItemClickListner(IDetailGoodsItemClickListner listner) {
        mDetailGoodsItemClickListner = listner;
    }

    /**
     * 设置订单详情界面的商品显示
     * 由于订单不用分店铺,所以在这里新创建一个view进行显示
     *
     * @param logic              logic
     * @param shopOfOrderPojos   ShopOfOrderPOJOs
     * @param activityStatusType 活动状态:1表示可以选择,2表示只显示已选的活动
     */
    public void setGoodsItem(int activityStatusType, GLShopSalesLogic logic, List<ShopOfOrderPOJO> shopOfOrderPojos) {
        // The logic must be in place before any row is built, because the goods and activity
        // builders below write into it.
        setShopSalesLogic(logic);
        this.mActiveType = activityStatusType;
        // Clears the cards from any earlier call, so calling again replaces the content rather
        // than appending to it.
        removeAllViews();

        boolean isEmpty = GLListUtil.isEmpty(shopOfOrderPojos);
        if (isEmpty) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        int shopLength = shopOfOrderPojos.size();
        for (int i = 0; i < shopLength; i++) {
            ShopOfOrderPOJO shopOfOrderPOJO = shopOfOrderPojos.get(i);
            long shopId = shopOfOrderPOJO.getShopId();

            // Inflated with attachToRoot false, so the parent's layout params apply while the card
            // is added explicitly at index i below.
            View inflate = mInflater.inflate(R.layout.item_goods_item_shop, this, false);
            TextView tvOrderShopName = GLResourcesUtil.findView(inflate, R.id.tvOrderShop);
            TextView tvDetailDesc = GLResourcesUtil.findView(inflate, R.id.tvShopDesc);
            LinearLayout llGoodsItem = GLResourcesUtil.findView(inflate, R.id.llGoodsItem);
            LinearLayout llShopSales = GLResourcesUtil.findView(inflate, R.id.llShopSalesItem);
            tvOrderShopName.setText(shopOfOrderPOJO.getShopName());
            String shopDesc = shopOfOrderPOJO.getShopDesc();
            if (TextUtils.isEmpty(shopDesc)) {
                tvDetailDesc.setVisibility(GONE);
            } else {
                tvDetailDesc.setText(shopDesc);
                tvDetailDesc.setVisibility(VISIBLE);
            }

            List<SubOrderPOJO> subOrders = shopOfOrderPOJO.getItemOrders();
            // Goods are registered with the logic before setShopSalesActive pushes this shop's
            // activity states.
            setGoodsView(llGoodsItem, shopId, subOrders, shopOfOrderPOJO.getShopModuleDetailInfo());
            List<SomeShopSalesActivitiesPOJO> someShopSalesActivitys = shopOfOrderPOJO.getSomeShopSalesActivitys();
            if (GLListUtil.isEmpty(someShopSalesActivitys)) {
                llShopSales.setVisibility(GONE);
            } else {
                llShopSales.setVisibility(VISIBLE);
                setShopSalesActive(llShopSales, shopId, someShopSalesActivitys,
                        shopOfOrderPOJO.getUserSelectedActs());
            }
            // The container was emptied above, so index i equals the current child count and the
            // cards keep the list order.
            addView(inflate, i);
        }
    }

    /**
     * subOrders must be non-null. Each sub-order gets one inflated row; all rows of a shop share
     * the same infoPOJO tips.
     */
    private void setGoodsView(LinearLayout llGoodsView, long shopId, List<SubOrderPOJO> subOrders, DetailInfoPOJO infoPOJO) {
        llGoodsView.removeAllViews();
        int subOrderLength = subOrders.size();
        for (int j = 0; j < subOrderLength; j++) {
            SubOrderPOJO subOrderPOJO = subOrders.get(j);
            // Only the selectable mode feeds goods to the sales logic; read-only rendering leaves
            // the logic untouched.
            if (mActiveType == ACTIVE_CHECKED) {
                mShopSalesLogic.putGoods(shopId, subOrderPOJO);
            }

            View inflate = mInflater.inflate(R.layout.item_order_list_goods_settlement_layout, llGoodsView, false);
            View viewLine = GLResourcesUtil.findView(inflate, R.id.viewLine);
            RelativeLayout rlGoodsItem = GLResourcesUtil.findView(inflate, R.id.rlGoodsItem);
            ImageView ivGoodsImg = GLResourcesUtil.findView(inflate, R.id.ivGoodsImg);
            MaxLineTextView tvGoodsTitle = GLResourcesUtil.findView(inflate, R.id.tvGoodsTitle);
            TextView tvGoodsPrice = GLResourcesUtil.findView(inflate, R.id.tvGoodsPrice);
            TextView tvGoodsSizeDesc = GLResourcesUtil.findView(inflate, R.id.tvGoodsSizeDesc);
            TextView tvGoodsCount = GLResourcesUtil.findView(inflate, R.id.tvGoodsCount);
            TextView tvRefundStatusBtn = GLResourcesUtil.findView(inflate, R.id.tvRefundStatusBtn);
            TextView tvViewLogistics = GLResourcesUtil.findView(inflate, R.id.tvViewLogistics);
            FrameLayout flFloat = GLResourcesUtil.findView(inflate, R.id.flFloat);
            TextView tvFloat = GLResourcesUtil.findView(inflate, R.id.tvFloatText);

            AUFlowLayout flt = GLResourcesUtil.findView(inflate, R.id.tips);

            // The SubOrderPOJO tag is what onNoFastClick hands to onSubItemClick for these three
            // ids.
            if (isAllowClickItem) {
                rlGoodsItem.setTag(subOrderPOJO);
                tvViewLogistics.setTag(subOrderPOJO);
                tvRefundStatusBtn.setTag(subOrderPOJO);

                GLViewClickUtil.setNoFastClickListener(rlGoodsItem, this);
                GLViewClickUtil.setNoFastClickListener(tvViewLogistics, this);
                GLViewClickUtil.setNoFastClickListener(tvRefundStatusBtn, this);
            }

            // Hides the divider above the first row, so dividers appear only between goods.
            if (j == 0) {
                viewLine.setVisibility(GONE);
            } else {
                viewLine.setVisibility(VISIBLE);
            }

            setTextFlow(flt, infoPOJO);
            GLImageLoaderUtil.displayImage(subOrderPOJO.getMainImage(), ivGoodsImg, mOptions);
            // When the title fits on one line, the tips flow is pushed 11dp down; a longer title
            // leaves the margin as laid out.
            tvGoodsTitle.setTextStr(subOrderPOJO.getItemTitle(), new MaxLineTextView.LineListener() {
                @Override
                public void onOneLine() {
                    ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) flt.getLayoutParams();
                    lps.topMargin = DensityUtils.dp2px(mContext, 11);
                    flt.setLayoutParams(lps);
                }

                @Override
                public void onOutLine() {

                }
            });
            // The price goes through get2PointDouble and then getDoubleValue before the yuan sign
            // is prepended.
            double currentPrice = GLNumberUtils.get2PointDouble(subOrderPOJO.getCurrentPrice());
            tvGoodsPrice.setText("¥" + GLNumberUtils.getDoubleValue(currentPrice));
            // mOrderCountText is a format string that receives the buy count.
            tvGoodsCount.setText(String.format(mOrderCountText, subOrderPOJO.getBuyNum()));
            // A missing or malformed skuMap must not break the row: any parse exception just hides
            // the size line.
            try {
                String skuMap = subOrderPOJO.getSkuMap();
                String skuString = getSku(skuMap);
                if (!TextUtils.isEmpty(skuString)) {
                    tvGoodsSizeDesc.setVisibility(VISIBLE);
                    tvGoodsSizeDesc.setText(skuString);
                } else {
                    tvGoodsSizeDesc.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvGoodsSizeDesc.setVisibility(GONE);
            }
            // Both action buttons start hidden here; the status switch below turns back on only
            // the one that applies.
            if (mActiveType == ACTIVE_SHOW) {
                tvViewLogistics.setVisibility(GONE);
                tvRefundStatusBtn.setVisibility(GONE);

                // A sub-order with a package number shows it in the floating badge; without one
                // the badge is hidden.
                String packageNo = subOrderPOJO.getPackageNo();
                if (TextUtils.isEmpty(packageNo)) {
                    flFloat.setVisibility(GONE);
                } else {
                    flFloat.setVisibility(VISIBLE);
                    tvFloat.setText(packageNo);
                }

                GLOrderStatusEnum statusEnum = GLOrderStatusEnum.valueOf(subOrderPOJO.getSubOrderStatus());
                switch (statusEnum) {
                    case ORDER_STATUS_FINISH:
                        // 已完成
                        setViewLogisticsVisibility(subOrderPOJO, tvViewLogistics);
                        break;
                    case ORDER_STATUS_WAIT_CONFIRM:
                        // 待确认收货
                        setViewLogisticsVisibility(subOrderPOJO, tvViewLogistics);
                        break;
                    case ORDER_STATUS_REFUND:
                    case ORDER_STATUS_REFUNDING:
                        // Both refund states show the same button, labelled with the status's
                        // readable name in white text.
                        tvRefundStatusBtn.setVisibility(VISIBLE);
                        tvRefundStatusBtn.setText(statusEnum.readableName());
                        tvRefundStatusBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        break;
                    default:
                        break;
                }
            }

            llGoodsView.addView(inflate);
        }
    }

    /**
     * A null infoPOJO leaves the flow layout exactly as it was. Otherwise every DetailDesc becomes
     * a tag showing its title, and tapping a tag opens a tip dialog with that entry's title and
     * description.
     */
    public void setTextFlow(AUFlowLayout flowLayout, DetailInfoPOJO infoPOJO) {
        if (infoPOJO == null) {
            return;
        }
        List<DetailDescPOJO> detailDesc = infoPOJO.getDetailDesc();
        DensityUtils.dp2px(mContext, 15);
        // The InLayout variants do not request a layout themselves, which is why requestLayout and
        // invalidate are called after the loop.
        flowLayout.removeAllViewsInLayout();
        for (int k = 0; k < detailDesc.size(); k++) {
            DetailDescPOJO detailDescPOJO = detailDesc.get(k);
            String title = detailDescPOJO.getTitle();

            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_text_settlement_goods_tips, null);
            TextView tv = inflate.findViewById(R.id.tv);
            tv.setText(title);
            flowLayout.addViewInLayout(tv, k, tv.getLayoutParams());

            GLViewClickUtil.setNoFastClickListener(tv, v ->
                    DialogUtil.showTipDialog(mContext, detailDescPOJO.getTitle(), detailDescPOJO.getDesc(), "知道了"));
        }
        flowLayout.requestLayout();
        flowLayout.invalidate();
    }

    /**
     * A sub-order id of zero or below hides the logistics button; any positive id shows it.
     */
    private void setViewLogisticsVisibility(SubOrderPOJO subOrderPOJO, TextView tvViewLogistics) {
        if (subOrderPOJO.getId() <= 0) {
            tvViewLogistics.setVisibility(GONE);
        } else {
            tvViewLogistics.setVisibility(VISIBLE);
        }
    }

    private String getSku(String sku) {
        String cai = null;
        String baby = null;
        String xianshi = null;
        String xianshi_value = null;
        if (!TextUtils.isEmpty(sku)) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Gson throws when the text is not a JSON object of strings; setGoodsView catches this
            // and hides the size line.
            Map<String, String> maps = gson.fromJson(sku, type);
            Set<Map.Entry<String, String>> entries = maps.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // Entries are taken in the order Gson's map iterates them.
                if (xianshi == null) {
                    xianshi = entry.getKey();
                    xianshi_value = entry.getValue();
                } else {
                    if (cai == null) {
                        cai = entry.getKey();
                        baby = entry.getValue();
                    }
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(xianshi)) {
            builder.append(xianshi);
            builder.append(":");
            builder.append(xianshi_value);
            builder.append("\u3000");
        }
        if (!TextUtils.isEmpty(cai)) {
            builder.append(cai);
            builder.append(":");
            builder.append(baby);
            builder.append("\u3000");
        }
        return builder.toString();
    }

    /**
     * @param shopSalesActivity 已选活动:key与value都等于活动id时视为已选中
     */
    private void setShopSalesActive(LinearLayout viewGroup, long shopId, List<SomeShopSalesActivitiesPOJO> shopSalesActivitys,
                                    Map<String, String> shopSalesActivity) {
        viewGroup.removeAllViews();
        int activePojoLength = shopSalesActivitys.size();
        if (shopSalesActivity == null) {
            shopSalesActivity = new LinkedHashMap<String, String>();
        }

        // In ACTIVE_CHECKED every activity gets a row. In ACTIVE_SHOW, unchecked activities are
        // skipped by the continue below and produce no row.
        for (int l = 0; l < activePojoLength; l++) {
            SomeShopSalesActivitiesPOJO shopSalesActivitysPOJO = shopSalesActivitys.get(l);

            View inflate2 = mInflater.inflate(R.layout.item_shopcart_sales_active, viewGroup, false);
            ImageView ivSelect = GLResourcesUtil.findView(inflate2, R.id.ivSelectedActive);
            TextView tv_salesPromotions = GLResourcesUtil.findView(inflate2, R.id.tvSalesPromotions);
            ImageView ivArrow = GLResourcesUtil.findView(inflate2, R.id.ivArrow);
            ivArrow.setVisibility(GONE);

            long actId = shopSalesActivitysPOJO.getActId();
            boolean isChecked = false;
            Set<Map.Entry<String, String>> entries = shopSalesActivity.entrySet();
            // An activity counts as chosen only when some entry's key and value both parse to its
            // actId. For actId 42, {"42":"42"} matches, but {"42":"7"} or {"7":"42"} does not.
            for (Map.Entry<String, String> entry : entries) {
                long key = GLNumberUtils.stringToLong(entry.getKey());
                long value = GLNumberUtils.stringToLong(entry.getValue());
                if (key == actId && value == actId) {
                    isChecked = true;
                    break;
                }
            }
            String actName = shopSalesActivitysPOJO.getActName();
            // The checked state is stored on the POJO and pushed into the logic, so the first
            // toggle in setCheckedShopSales starts from what the server reported.
            if (mActiveType == ACTIVE_CHECKED) {
                ivSelect.setVisibility(VISIBLE);
                shopSalesActivitysPOJO.setCheckShopSales(isChecked);
                GLShopCartLogic.setIsCheckedIcon(isChecked, ivSelect);
                tv_salesPromotions.setText(actName);
                mShopSalesLogic.setCheckedShopSales(shopId, isChecked, shopSalesActivitysPOJO);
            } else if (mActiveType == ACTIVE_SHOW) {
                // The selection icon is hidden in this mode, so the text gets a 10dp left margin
                // and the already-chosen prefix in its place.
                if (isChecked) {
                    ivSelect.setVisibility(GONE);
                    tv_salesPromotions.setText(mAlreadyChoose + actName);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_salesPromotions.getLayoutParams();
                    lp.leftMargin = SystemUtil.dp2px(10);
                    tv_salesPromotions.setLayoutParams(lp);
                } else {
                    continue;
                }
            }

            // The tag pairs shop id and activity so onNoFastClick can toggle the right activity
            // for the right shop.
            ViewTagModel viewTagModel = new ViewTagModel();
            viewTagModel.setShopId(shopId);
            viewTagModel.setShopSalesActive(shopSalesActivitysPOJO);
            ivSelect.setTag(viewTagModel);
            tv_salesPromotions.setTag(viewTagModel);

            // Only the icon is clickable; the text carries the same tag but gets no listener here.
            GLViewClickUtil.setNoFastClickListener(ivSelect, this);
            viewGroup.addView(inflate2);
        }
    }

    /**
     * Flips the activity's checked flag and pushes the new state into the logic. It then redraws
     * the icon and reports the new state to the checked-change listener, if one is set.
     */
    private void setCheckedShopSales(long shopId, SomeShopSalesActivitiesPOJO shopSalesActivitySubOrderPOJO, ImageView ivChecked) {
        if (!shopSalesActivitySubOrderPOJO.isCheckShopSales()) {
            shopSalesActivitySubOrderPOJO.setCheckShopSales(true);
            mShopSalesLogic.setCheckedShopSales(shopId, true, shopSalesActivitySubOrderPOJO);
        } else {
            shopSalesActivitySubOrderPOJO.setCheckShopSales(false);
            mShopSalesLogic.setCheckedShopSales(shopId, false, shopSalesActivitySubOrderPOJO);
        }

        boolean isChecked = shopSalesActivitySubOrderPOJO.isCheckShopSales();
        GLShopCartLogic.setIsCheckedIcon(isChecked, ivChecked);
        if (mOnCheckedChanagedShopSalesListener != null) {
            mOnCheckedChanagedShopSalesListener.onCheckedChanaged(isChecked);
        }
    }


    /**
     * Dispatches by view id. Activity icons toggle their selection only in ACTIVE_CHECKED. Goods
     * rows and their two buttons pass their SubOrderPOJO tag to onSubItemClick. Any other id casts
     * its tag to ShopOfOrderPOJO and goes to onShopItemClick.
     */
    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectedActive:
                // Icons without a tag are ignored before the cast to ViewTagModel.
                if (v.getTag() == null) {
                    break;
                }
                if (mActiveType == ACTIVE_CHECKED) {
                    ViewTagModel tag = (ViewTagModel) v.getTag();
                    if (tag != null) {
                        long shopId = tag.getShopId();
                        SomeShopSalesActivitiesPOJO subOrderPOJO = tag.getShopSalesActive();
                        ImageView imageView = (ImageView) v;
                        setCheckedShopSales(shopId, subOrderPOJO, imageView);
                    }
                }
                break;
            case R.id.rlGoodsItem:
            case R.id.tvViewLogistics:
            case R.id.tvRefundStatusBtn:
                SubOrderPOJO subOrderPOJO = (SubOrderPOJO) v.getTag();
                if (mDetailGoodsItemClickListner != null) {
                    mDetailGoodsItemClickListner.onSubItemClick(v, subOrderPOJO);
                }
                break;
            default:
                ShopOfOrderPOJO shopModuleDetailInfo = (ShopOfOrderPOJO) v.getTag();
                if (mDetailGoodsItemClickListner != null) {
                    mDetailGoodsItemClickListner.onShopItemClick(v, shopModuleDetailInfo);
                }
                break;
        }
    }

    /**
     * Called after each icon toggle with the activity's new checked state.
     */
    public interface OnCheckedChanagedShopSalesListener {
        void onCheckedChanaged(boolean checked);
    }

    public void setOnCheckedChanagedShopSalesListener(OnCheckedChanagedShopSalesListener listener) {
        this.mOnCheckedChanagedShopSalesListener = listener;
    }

    /**
     * Click tag for activity rows, holding the owning shop id and the activity POJO that the icon
     * toggles.
     */
    private class ViewTagModel implements Serializable {
        private long shopId;
        private SomeShopSalesActivitiesPOJO mShopSalesActivitysPOJO;

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public SomeShopSalesActivitiesPOJO getShopSalesActive() {
            return mShopSalesActivitysPOJO;
        }

        public void setShopSalesActive(SomeShopSalesActivitiesPOJO shopSalesActivitysPOJO) {
            this.mShopSalesActivitysPOJO = shopSalesActivitysPOJO;
        }

    }

    /**
     * Receives taps on goods rows and their buttons; these are wired only when isAllowClickItem
     * was true during rendering.
     */
    public interface IDetailGoodsItemClickListner {
        /**
         * 点击整个店铺的商品区域回调
         *
         * @param v        点击的view
         * @param shopPOJO 点击的店铺数据
         */
        void onShopItemClick(View v, ShopOfOrderPOJO shopPOJO);

        /**
         * 点击商品回调
         *
         * @param v            点击的view
         * @param subOrderPOJO 点击的子订单
         */
        void onSubItemClick(View v, SubOrderPOJO subOrderPOJO);
    }
}
