/*
 * Fills one product cell of a two-column grid from a USAListPOJO, with the cell width taken as
 * half the display area width. The constructors look up every child view once, size the image
 * container as a square, and choose the bottom area's height from the page refer. Each bind sets
 * the product image, the title padded to sit after the title labels, the price, the struck-through
 * original price, the shop, the sold-out badge, the shop label row with sales text, and the
 * optional ambiance price strip. The bound record is kept in mUsaListPOJO, which onNoFastClick
 * reads to open the detail screen, with extra arguments chosen by the type tag.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivonor.moyu.uikit.common.ListUtil;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ActivityAmbiancePOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailCouponPricePOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.PriceUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.AUFlowLayout;
import com.teldano.module.zhefengle.app.view.GLShopCartLabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the throttled click listener on the cell views in its constructors. One
 * instance serves one cell view and is rebound through setValue each time the cell shows a new
 * record.
 */
class GLGoodsHolder implements GLViewClickUtil.NoFastClickListener {

    private final Context mContext;
    private final GLViewPageDataModel mViewPageDataModel;
    private final GLLableViewLogic mLableViewLogic;
    /**
     * Half the display area width in pixels, by integer division: a 1080 px display gives 540.
     */
    private final int mCellWidth;
    private RelativeLayout bottom;
    private final ImageView ivGoodsImg; //商品
    private final TextView tvSoldOut; //已售罄
    private final RelativeLayout rlLableList;
    private GLShopCartLabelView flShareLimitLable; //标题前面的标签
    private final TextView tvGoodsTitle; //标题
    private final TextView tvGoodsPrice; //商品价格
    private final ImageView ivCoupon;
    private final LinearLayout llDiscount;//原价
    private final TextView tvDiscount;//原价
    private final TextView tvOriPrice;//商品原价
    private final ImageView ivShopIcon;
    private final TextView tvGoodsShop;
    private final String mDiscount;
    private final RelativeLayout rlActivityContainer;
    private final ImageView tvLeftKey;
    private final TextView tvLeftValue;
    private final RelativeLayout llLeft;
    private final ImageView tvFirstKey;
    private final TextView tvFirstValue;
    private final TextView tvFirstDivider;
    private final ConstraintLayout llSedLl;
    private final ImageView tvSedKey;
    private final TextView tvSedValue;
    private final TextView tvSedDivider;
    private final ConstraintLayout llThdLl;
    private final ImageView tvThdKey;
    private final TextView tvThdValue;
    private final ImageView ivAct;
    private RelativeLayout parent;
    private LinearLayout tickets_parent;
    private LinearLayout lin_shop;
    private final DisplayImageOptions mOptions;
    /**
     * Options for the shop label images: a placeholder drawable for loading, empty and failed
     * states, RGB_565 bitmaps, and 2 px rounded corners.
     */
    private final DisplayImageOptions mOptionsIcon565;
    private AUFlowLayout mFlowLayout;
    private boolean isHome;
    /**
     * Starts as mCellWidth but is overwritten with the reduced width, so the image container ends
     * up square.
     */
    private int mHeight;
    /**
     * Last record passed to setValue, or null until the first bind or after a null bind;
     * onNoFastClick does nothing while it is null.
     */
    private USAListPOJO mUsaListPOJO = null;
    /**
     * Set only by the tagged constructor; with the three-argument constructor it stays null, so
     * clicks take the default navigation branch.
     */
    private String type;

    /**
     * Untagged variant: it leaves type null, skips resizing the left price area, and registers the
     * click listener only on rlGoodsParent.
     */
    GLGoodsHolder(View view, Context context, GLViewPageDataModel viewPageDataModel) {
        mContext = context;
        int screenWidth = SystemUtil.getDisplayAreaWidth();
        mCellWidth = screenWidth / 2;
        mHeight = mCellWidth;
        mDiscount = GLResourcesUtil.getString(R.string.discount);

        mViewPageDataModel = viewPageDataModel;

        mOptions = ImageUtil.getImageOptions(
                R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                new FadeInBitmapDisplayer(300));

        mOptionsIcon565 = ImageUtil.getImageOptions(
                R.drawable.ic_placeholder, R.drawable.ic_placeholder, R.drawable.ic_placeholder,
                Bitmap.Config.RGB_565, new RoundedBitmapDisplayer(2));

        RelativeLayout rlGoodsParent = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsParent);
        RelativeLayout rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsContainer);
        rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);
        ivGoodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg);
        tvSoldOut = (TextView) GLResourcesUtil.findView(view, R.id.tvSoldOut);
        tvGoodsTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle);
        tvGoodsPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsPrice);
        ivCoupon = (ImageView) GLResourcesUtil.findView(view, R.id.ivCoupon);
        llDiscount = (LinearLayout) GLResourcesUtil.findView(view, R.id.llDiscount);
        tvDiscount = (TextView) GLResourcesUtil.findView(view, R.id.tvDiscount);
        tvOriPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvOriPrice);
        ivShopIcon = (ImageView) GLResourcesUtil.findView(view, R.id.ivShopIcon);
        tvGoodsShop = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsShop);
        flShareLimitLable = (GLShopCartLabelView) GLResourcesUtil.findView(view, R.id.flShareLimitLable);
        bottom = (RelativeLayout) GLResourcesUtil.findView(view, R.id.bottom);
        mFlowLayout = (AUFlowLayout) GLResourcesUtil.findView(view, R.id.tickets);
        parent = (RelativeLayout) GLResourcesUtil.findView(view, R.id.parent);
        tickets_parent = (LinearLayout) GLResourcesUtil.findView(view, R.id.tickets_parent);
        lin_shop = (LinearLayout) GLResourcesUtil.findView(view, R.id.lin_shop);
        rlActivityContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.item_rl_activity);
        tvLeftKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_left_key);
        tvLeftValue = (TextView) GLResourcesUtil.findView(view, R.id.item_left_value);
        llLeft = (RelativeLayout) GLResourcesUtil.findView(view, R.id.item_left_ll);
        tvFirstKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_first_key);
        tvFirstValue = (TextView) GLResourcesUtil.findView(view, R.id.item_first_value);
        tvFirstDivider = (TextView) GLResourcesUtil.findView(view, R.id.item_first_divider);
        llSedLl = (ConstraintLayout) GLResourcesUtil.findView(view, R.id.item_sed_ll);
        tvSedKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_sed_key);
        tvSedValue = (TextView) GLResourcesUtil.findView(view, R.id.item_sed_value);
        tvSedDivider = (TextView) GLResourcesUtil.findView(view, R.id.item_sed_divider);
        llThdLl = (ConstraintLayout) GLResourcesUtil.findView(view, R.id.item_thd_ll);
        tvThdKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_third_key);
        tvThdValue = (TextView) GLResourcesUtil.findView(view, R.id.item_thd_value);
        ivAct = (ImageView) GLResourcesUtil.findView(view, R.id.item_iv_act);

        // The container width is the half-screen cell less 13.5 dp. For example, a 540 px cell
        // with 13.5 dp converting to 40 px gives a 500 x 500 container.
        int realWidth = mCellWidth - SystemUtil.dp2px(13.5f);
        mHeight = realWidth;
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) rlGoodsContainer.getLayoutParams();
        containerParams.width = realWidth;
        containerParams.height = mHeight;
        rlGoodsContainer.setLayoutParams(containerParams);

        // The image params are written only when they differ, so a view already at the right size
        // does not get a redundant setLayoutParams call and the layout request that comes with it.
        RelativeLayout.LayoutParams conParams = (RelativeLayout.LayoutParams) ivGoodsImg.getLayoutParams();
        if (conParams.width != realWidth || conParams.height != mHeight) {
            conParams.width = realWidth;
            conParams.height = mHeight;
            ivGoodsImg.setLayoutParams(conParams);
        }
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
        // On the page whose refer equals REFER_HAITAO_DETAIL, the bottom area is 76 dp and the
        // tickets and shop rows are removed from layout. Any other refer, or a null model, gives
        // 121 dp with both rows visible.
        if (mViewPageDataModel != null &&
                mViewPageDataModel.getPageRefer() == GLPageReferEnum.REFER_HAITAO_DETAIL.value) {
            bottomParams.height = DensityUtils.dp2px(mContext, 76f);
            tickets_parent.setVisibility(View.GONE);
            lin_shop.setVisibility(View.GONE);
        } else {
            bottomParams.height = DensityUtils.dp2px(mContext, 121f);
            tickets_parent.setVisibility(View.VISIBLE);
            lin_shop.setVisibility(View.VISIBLE);
        }
        bottom.setLayoutParams(bottomParams);

        mLableViewLogic = new GLLableViewLogic(mContext);

        GLViewClickUtil.setNoFastClickListener(rlGoodsParent, this);
    }

    /**
     * Tagged variant: the tag is kept in type and decides which navigation branch onNoFastClick
     * takes. It also scales the left price area and registers the listener on three views.
     */
    GLGoodsHolder(View view, Context context, GLViewPageDataModel viewPageDataModel, String tag) {
        type = tag;
        mContext = context;
        int screenWidth = SystemUtil.getDisplayAreaWidth();
        mCellWidth = screenWidth / 2;
        mHeight = mCellWidth;
        mDiscount = GLResourcesUtil.getString(R.string.discount);


        mViewPageDataModel = viewPageDataModel;

        mOptions = ImageUtil.getImageOptions(
                R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                new FadeInBitmapDisplayer(300));

        mOptionsIcon565 = ImageUtil.getImageOptions(
                R.drawable.ic_placeholder, R.drawable.ic_placeholder, R.drawable.ic_placeholder,
                Bitmap.Config.RGB_565, new RoundedBitmapDisplayer(2));

        RelativeLayout rlGoodsParent = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsParent);
        RelativeLayout rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsContainer);
        rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);
        ivGoodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg);
        tvSoldOut = (TextView) GLResourcesUtil.findView(view, R.id.tvSoldOut);
        tvGoodsTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle);
        tvGoodsPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsPrice);
        ivCoupon = (ImageView) GLResourcesUtil.findView(view, R.id.ivCoupon);
        llDiscount = (LinearLayout) GLResourcesUtil.findView(view, R.id.llDiscount);
        tvDiscount = (TextView) GLResourcesUtil.findView(view, R.id.tvDiscount);
        tvOriPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvOriPrice);
        ivShopIcon = (ImageView) GLResourcesUtil.findView(view, R.id.ivShopIcon);
        tvGoodsShop = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsShop);
        flShareLimitLable = (GLShopCartLabelView) GLResourcesUtil.findView(view, R.id.flShareLimitLable);
        bottom = (RelativeLayout) GLResourcesUtil.findView(view, R.id.bottom);
        mFlowLayout = (AUFlowLayout) GLResourcesUtil.findView(view, R.id.tickets);
        parent = (RelativeLayout) GLResourcesUtil.findView(view, R.id.parent);
        tickets_parent = (LinearLayout) GLResourcesUtil.findView(view, R.id.tickets_parent);
        lin_shop = (LinearLayout) GLResourcesUtil.findView(view, R.id.lin_shop);
        rlActivityContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.item_rl_activity);
        tvLeftKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_left_key);
        tvLeftValue = (TextView) GLResourcesUtil.findView(view, R.id.item_left_value);
        llLeft = (RelativeLayout) GLResourcesUtil.findView(view, R.id.item_left_ll);
        tvFirstKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_first_key);
        tvFirstValue = (TextView) GLResourcesUtil.findView(view, R.id.item_first_value);
        tvFirstDivider = (TextView) GLResourcesUtil.findView(view, R.id.item_first_divider);
        llSedLl = (ConstraintLayout) GLResourcesUtil.findView(view, R.id.item_sed_ll);
        tvSedKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_sed_key);
        tvSedValue = (TextView) GLResourcesUtil.findView(view, R.id.item_sed_value);
        tvSedDivider = (TextView) GLResourcesUtil.findView(view, R.id.item_sed_divider);
        llThdLl = (ConstraintLayout) GLResourcesUtil.findView(view, R.id.item_thd_ll);
        tvThdKey = (ImageView) GLResourcesUtil.findView(view, R.id.item_third_key);
        tvThdValue = (TextView) GLResourcesUtil.findView(view, R.id.item_thd_value);
        ivAct = (ImageView) GLResourcesUtil.findView(view, R.id.item_iv_act);

        int realWidth = mCellWidth - SystemUtil.dp2px(13.5f);
        mHeight = realWidth;
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) rlGoodsContainer.getLayoutParams();
        containerParams.width = realWidth;
        containerParams.height = mHeight;
        rlGoodsContainer.setLayoutParams(containerParams);

        // 左侧价格区宽度按 60/174 的比例随卡片宽度缩放
        ViewGroup.LayoutParams imgContainerParams = llLeft.getLayoutParams();
        // For a realWidth of 500 this gives 30000 / 174 ≈ 172.4, which the int cast truncates to
        // 172 px.
        imgContainerParams.width = (int) (realWidth * 60 * 1.0f / 174);
        llLeft.setLayoutParams(imgContainerParams);

        RelativeLayout.LayoutParams conParams = (RelativeLayout.LayoutParams) ivGoodsImg.getLayoutParams();
        if (conParams.width != realWidth || conParams.height != mHeight) {
            conParams.width = realWidth;
            conParams.height = mHeight;
            ivGoodsImg.setLayoutParams(conParams);
        }
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
        if (mViewPageDataModel != null &&
                mViewPageDataModel.getPageRefer() == GLPageReferEnum.REFER_HAITAO_DETAIL.value) {
            bottomParams.height = DensityUtils.dp2px(mContext, 76f);
            tickets_parent.setVisibility(View.GONE);
            lin_shop.setVisibility(View.GONE);
        } else {
            bottomParams.height = DensityUtils.dp2px(mContext, 121f);
            tickets_parent.setVisibility(View.VISIBLE);
            lin_shop.setVisibility(View.VISIBLE);
        }
        bottom.setLayoutParams(bottomParams);

        mLableViewLogic = new GLLableViewLogic(mContext);

        GLViewClickUtil.setNoFastClickListener(rlGoodsParent, this);
        // The container and the image are registered as well as the parent; onNoFastClick accepts
        // all three ids, so a tap on any of them navigates.
        GLViewClickUtil.setNoFastClickListener(rlGoodsContainer, this);
        GLViewClickUtil.setNoFastClickListener(ivGoodsImg, this);

    }

    /**
     * Positions 0 and 1 make up the first row of the two-column grid and get no top margin; every
     * later position gets 7 dp. The margin is set before delegating to the single-argument
     * setValue. The parent's params must be MarginLayoutParams or the cast fails.
     */
    public void setValue(USAListPOJO itemData, int position) {
        GLLog.trace("po__", position + "");
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        if (position == 0 || position == 1) {
            params.topMargin = 0;
        } else {
            params.topMargin = DensityUtils.dp2px(mContext, 7f);
        }
        parent.setLayoutParams(params);
        setValue(itemData);
    }

    public void setValue(USAListPOJO itemData) {
        // The record is stored before the null check, so a null bind disables clicks but leaves
        // the previous record's text and images on screen.
        mUsaListPOJO = itemData;
        if (itemData == null) {
            return;
        }

        String imgUrl = itemData.getItemImgUrl();

        // Loading into the same ImageView through Glide replaces any earlier request for that
        // view, so a recycled cell does not show a late image from a previous record.
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                .into(ivGoodsImg);
        // The shop label row is rebuilt before the title; itemData is known to be non-null here,
        // which setHistorySearchValue needs.
        setHistorySearchValue(itemData);

        //把所有的标签显示在title的前面
        if (GLListUtil.isEmpty(itemData.getLabelListOfTitleAhead())) {

            // With no leading labels, the label view is hidden and the title is shown without
            // padding.
            flShareLimitLable.setVisibility(View.GONE);
            tvGoodsTitle.setText(itemData.getItemTitle());
        } else {
            flShareLimitLable.setVisibility(View.VISIBLE);
            flShareLimitLable.setActiveShareLimitLable(itemData.getLabelListOfTitleAhead());

            // The padding is computed in a posted runnable, after the label view has laid out its
            // children, because child positions are not known earlier.
            flShareLimitLable.post(new Runnable() {
                @Override
                public void run() {

                    int childCount = flShareLimitLable.getChildCount();
                    StringBuilder manyWhiteSpaceBuilder = new StringBuilder();
                    if (childCount > 0) {
                        // The space count is the right edge of the last label divided by the width
                        // of one space in the title's paint, plus 1. For example, a right edge of
                        // 120 px with a 10 px space gives 12 + 1 = 13 spaces, so the title text
                        // starts just past the labels.
                        int manyWhiteSpaceSize = (int) (flShareLimitLable.getChildAt(childCount - 1).getRight()
                                / tvGoodsTitle.getPaint().measureText(" "))
                                + 1;
                        for (int i = 0; i < manyWhiteSpaceSize; i++) {
                            manyWhiteSpaceBuilder.append(" ");
                        }
                    }

                    // If the label view has no children, the builder stays empty and the title is
                    // shown unpadded.
                    StringBuilder stringBuilder = manyWhiteSpaceBuilder.append(itemData.getItemTitle());
                    tvGoodsTitle.setText(stringBuilder.toString());
                }
            });
        }

        String price;
        String oldPrice;
        GoodsDetailCouponPricePOJO couponInfo = itemData.getItemCouponInfo();
        // A coupon record shows the after-coupon price and the coupon icon. Otherwise the current
        // price is shown and the icon is removed.
        if (couponInfo != null) {
            price = couponInfo.getCouponAfterPrice();
            ivCoupon.setVisibility(View.VISIBLE);
        } else {
            price = itemData.getItemCurPrice();
            ivCoupon.setVisibility(View.GONE);
        }

        // The original price always comes from the record itself, whether or not a coupon applies.
        oldPrice = itemData.getItemOriPrice();
        String value = "¥" + price;
        // The ¥-prefixed price is formatted by PriceUtil with two sizes, converted from 13 dp and
        // 18 dp to pixels.
        tvGoodsPrice.setText(PriceUtil.setPrice(value, DensityUtils.dp2px(mContext, 13), DensityUtils.dp2px(mContext,
                18)));

        String countryImgUrl = itemData.getCountryImgUrl();

        // The country image is loaded with Glide's default options into the shop icon next to the
        // shop name.
        Glide.with(mContext)
                .load(countryImgUrl)
                .into(ivShopIcon);
        tvGoodsShop.setText(itemData.getShopName());

        // The original price row is made visible on every bind, so a state hidden elsewhere is
        // restored here.
        llDiscount.setVisibility(View.VISIBLE);
        tvOriPrice.setVisibility(View.VISIBLE);
        String oPrice = "¥" + oldPrice;
        tvOriPrice.setText(oPrice);

        // The strike-through is set on the paint each bind; anti-aliasing is switched on for that
        // same paint.
        GLTextViewUtil.setTextPaintStrikeThru(tvOriPrice);
        tvOriPrice.getPaint().setAntiAlias(true);

        // A sold-out record shows the badge; otherwise the badge goes INVISIBLE, which keeps its
        // space in the layout, unlike GONE. Visibility is checked first to skip redundant calls.
        if (itemData.isSoldOut()) {
            if (tvSoldOut.getVisibility() != View.VISIBLE)
                tvSoldOut.setVisibility(View.VISIBLE);
        } else {
            if (tvSoldOut.getVisibility() != View.INVISIBLE)
                tvSoldOut.setVisibility(View.INVISIBLE);

        }

        // The ambiance strip is set last, from the record's ambiance info, which may be null.
        setActivityAmbiance(itemData.getActivityAmbianceInfo());
    }

    /**
     * 设置活动氛围
     */
    private void setActivityAmbiance(ActivityAmbiancePOJO activityAmbiancePOJO) {
        // Without ambiance info the whole strip is removed from layout. Its slots are left as they
        // were, since they are hidden anyway.
        if (activityAmbiancePOJO == null) {
            rlActivityContainer.setVisibility(View.GONE);
        } else {
            rlActivityContainer.setVisibility(View.VISIBLE);

            // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
            // disk for reuse across binds.
            Glide.with(mContext)
                    .asBitmap()
                    .load(activityAmbiancePOJO.getImg())
                    .apply(
                            GlideUtils.getRequestOptionsWithNoPlaceHolder()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(ivAct);

            ArrayList<ActivityAmbiancePOJO.KeyValuePOJO> priceList = activityAmbiancePOJO.getPriceList();
            // All key and value slots are cleared first; an empty or null price list returns after
            // the ambiance image is loaded, leaving them empty.
            clearPriceSlots();
            if (ListUtil.isEmpty(priceList)) {
                return;
            }
            int size = priceList.size();
            // Element 0 always fills the left slot in a bold font. Elements 1 to 3 fill the other
            // slots only when the list has exactly 3 or 4 entries; any other size leaves those
            // slots empty.
            ActivityAmbiancePOJO.KeyValuePOJO kvForLeft = priceList.get(0);
            // Each price entry is dereferenced through getV3() without a check, so every entry
            // used needs a non-null V3.
            GlideUtils.LoadImage(mContext, kvForLeft.getV3().getUrl(), tvLeftKey);
            tvLeftValue.setText(kvForLeft.getV2());
            tvLeftValue.setTypeface(FontUtil.getCZBoldTTF(mContext));
            // For any size other than 3 or 4, the visibility of the third slot and the second
            // divider stays as the previous bind on this cell left it.
            if (size == 3) {
                setPrice(tvFirstKey, tvFirstValue, priceList.get(1));
                setPrice(tvSedKey, tvSedValue, priceList.get(2));
                llThdLl.setVisibility(View.GONE);
                tvSedDivider.setVisibility(View.GONE);
            } else if (size == 4) {
                // The third slot and its divider are shown again because an earlier size-3 bind on
                // this recycled cell may have hidden them.
                llThdLl.setVisibility(View.VISIBLE);
                tvSedDivider.setVisibility(View.VISIBLE);

                setPrice(tvFirstKey, tvFirstValue, priceList.get(1));
                setPrice(tvSedKey, tvSedValue, priceList.get(2));
                setPrice(tvThdKey, tvThdValue, priceList.get(3));
            }
        }
    }

    /**
     * Clears the four key images through Glide, which also cancels pending loads, and empties the
     * four values. This keeps icons or values from a previous record out of a cell that gets fewer
     * entries.
     */
    private void clearPriceSlots() {
        Glide.with(mContext).clear(tvLeftKey);
        Glide.with(mContext).clear(tvFirstKey);
        Glide.with(mContext).clear(tvSedKey);
        Glide.with(mContext).clear(tvThdKey);
        tvLeftValue.setText("");
        tvFirstValue.setText("");
        tvSedValue.setText("");
        tvThdValue.setText("");
    }

    /**
     * Fills one of the non-left slots: the key icon comes from the entry's V3 URL and the value
     * from V2, in the regular font, while the left slot uses the bold font.
     */
    private void setPrice(ImageView tvForKey, TextView tvForValue,
                          ActivityAmbiancePOJO.KeyValuePOJO kvp) {
        GlideUtils.LoadImage(mContext, kvp.getV3().getUrl(), tvForKey);
        tvForValue.setText(kvp.getV2());
        tvForValue.setTypeface(FontUtil.getCZRegularTTF(mContext));
    }

    @Override
    public void onNoFastClick(View v) {
        int id = v.getId();
        //点击商品的图片的跳转
        if (mUsaListPOJO != null && (id == R.id.ivGoodsImg || id == R.id.rlGoodsContainer || id == R.id.rlGoodsParent)) {
            if ("category".equals(type)) {
                // For the category tag, the keyword and mask key are read from static fields of
                // HaitaoFiltrateNewAct. A non-null keyword drops the mask key, so at most one of
                // them is forwarded.
                String fromKeyword = HaitaoFiltrateNewAct.fromKeyword;
                String maskKey = HaitaoFiltrateNewAct.maskKey;
                if (fromKeyword != null) {
                    maskKey = null;
                }
                GLToActivityUtils.toHaitaoDetailAct(mContext, mUsaListPOJO.getShareId(), mViewPageDataModel, maskKey, fromKeyword);

            } else if ("sea".equals(type)) {
                // The values are read from GLActiveDetailNewActivity. dateType is parsed as an int
                // and throws NumberFormatException if it is not numeric.
                if (GLActiveDetailNewActivity.dateType != null && GLActiveDetailNewActivity.fromActId != null) {
                    // Both the activity id and the date type must be non-null to take the longer
                    // call; otherwise only the share id and model are passed.
                    GLToActivityUtils.toHaitaoDetailAct(mContext, mUsaListPOJO.getShareId(),
                            mViewPageDataModel, GLActiveDetailNewActivity.fromActId, Integer.parseInt(GLActiveDetailNewActivity.dateType));
                } else {
                    GLToActivityUtils.toHaitaoDetailAct(mContext, mUsaListPOJO.getShareId(),
                            mViewPageDataModel);
                }
            } else if ("detailGoods".equals(type)) {
                // For the detailGoods tag, the same keyword-over-mask-key rule is applied to
                // GLGoodsDetailActivity's static fields, and its other static source fields are
                // forwarded unchanged.
                String fromKeyword = GLGoodsDetailActivity.fromKeyword;
                String maskKey = GLGoodsDetailActivity.maskKey;
                if (fromKeyword != null) {
                    maskKey = null;
                }
                GLToActivityUtils.toHaitaoDetailAct(mContext, mUsaListPOJO.getShareId(), mViewPageDataModel,
                        maskKey, fromKeyword, GLGoodsDetailActivity.spRecordId,
                        GLGoodsDetailActivity.spUserId, GLGoodsDetailActivity.fromActId,
                        GLGoodsDetailActivity.dateType, GLGoodsDetailActivity.fromUrl,
                        GLGoodsDetailActivity.fromUrlTitle, GLGoodsDetailActivity.fromAuthorId,
                        GLGoodsDetailActivity.fromArticleId);

            } else {
                // The default branch covers a null type from the untagged constructor and any
                // unrecognised tag.
                GLToActivityUtils.toHaitaoDetailAct(mContext, mUsaListPOJO.getShareId(),
                        mViewPageDataModel);
            }
        }
    }

    /**
     * Rebuilds the flow layout with one image per shop label, then appends the sales text. useData
     * is dereferenced directly, so it must be non-null.
     */
    public void setHistorySearchValue(USAListPOJO useData) {
        List<LabelPOJO> shopUpper = useData.getLabelListOfShopUpper();

        // With no shop labels the flow layout is cleared and this returns.
        if (GLListUtil.isEmpty(shopUpper)) {
            // removeAllViews requests a layout itself. On this path the sales text is not added,
            // so an empty label list shows no sales figure either.
            mFlowLayout.removeAllViews();
            return;
        }

        int size = shopUpper.size();

        int labelWidth;
        // Labels share a 13 dp height, and each width is that height times the label's proportion.
        // For example, a 39 px height with a proportion of 2.5 gives a 97 px width after
        // truncation.
        int labelHeight = DensityUtils.dp2px(mContext, 13);
        // The in-layout variants add and remove children without triggering a layout pass for each
        // change; a single pass is requested at the end.
        mFlowLayout.removeAllViewsInLayout();

        for (int i = 0; i < size; i++) {
            LabelPOJO label = shopUpper.get(i);
            ImageView item = new ImageView(mContext);

            labelWidth = (int) (1.0f * labelHeight * label.getProportion());

            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth,
                    labelHeight);

            item.setLayoutParams(labelParams);
            item.setScaleType(ImageView.ScaleType.FIT_XY);

            // Label images are loaded through the universal image loader with the RGB_565 rounded
            // options, not through Glide.
            GLImageLoaderUtil.displayImage(label.getLabelImageUrl(), item, mOptionsIcon565);

            // addViewInLayout applies the params given here to the child, so these plain width and
            // height params take the place of the LinearLayout params set above.
            mFlowLayout.addViewInLayout(item, i, new ViewGroup.LayoutParams(labelWidth,
                    labelHeight));
        }

        // The sales text goes after all the labels, at the next child index.
        addSaleAmount(useData.getSalesVolumeText());

        // The explicit layout request and redraw are needed because the in-layout calls above do
        // not trigger them.
        mFlowLayout.requestLayout();
        mFlowLayout.invalidate();
    }

    private void addSaleAmount(String amountStr) {
        // Sales text is shown by default. It is skipped only when the static resource config and
        // its sales volume section are both present and that section turns off the list sale
        // amount; a null config or section still shows it.
        StaticResourcePOJO sp = GLStaticResourceUtil.getIns().getStaticResource();

        // 判断是否展示销量
        if (sp != null && sp.getShow_sales_volume() != null) {
            if (!sp.getShow_sales_volume().isShowListSaleAmount()) {
                return;
            }
        }

        // The sales label uses an 11 sp light font, centred in a 15 dp-high box as wide as its
        // text.
        TextView saleTv = new TextView(mContext);
        saleTv.setTypeface(FontUtil.getCZLightTTF(mContext));
        saleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        saleTv.setGravity(Gravity.CENTER);
        saleTv.setText(amountStr);

        int h = DensityUtils.dp2px(mContext, 15);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        saleTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        // Appended at the current child count, which places it after every label already added.
        mFlowLayout.addViewInLayout(saleTv,mFlowLayout.getChildCount(),layoutParams);
    }
}
