/*
 * Binds one product record to an already inflated item view and opens that product's detail screen
 * when the card is tapped. Both constructors look up the child views once, build image-loader
 * options and register the holder as a no-fast-click listener. setValue then stores the record and
 * fills the image, title, price, shop, sold-out and label views, and delegates the label row to
 * setHistorySearchValue and the activity price strip to setActivityAmbiance. onNoFastClick reads
 * the record stored by setValue and the type given at construction to choose which detail-screen
 * call, and which static fields of other activities, to pass along.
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
 * Holds the views of one list cell and rebinds them for each record, so every bind step sets or
 * clears its views explicitly instead of relying on their last state.
 */
class GLGoodsColum1Holder implements GLViewClickUtil.NoFastClickListener {
    private final Context mContext;
    private final GLLableViewLogic mLableViewLogic;
    private final int mCellWidth;
    private final int mHeight;
    private final String mDiscount;
    private final DisplayImageOptions mOptions;
    private final RelativeLayout rlLableList;
    private final ImageView ivGoodsImg;
    private final TextView tvSoldOut;
    private final TextView tvGoodsTitle;
    private final TextView tvGoodsPrice;
    private final ImageView ivCoupon;
    private final LinearLayout llDiscount;
    private final TextView tvDiscount;
    private final TextView tvOriPrice;
    private final ImageView ivShopIcon;
    private final TextView tvGoodsShop;
    private GLShopCartLabelView flShareLimitLable;
    /**
     * The record from the latest setValue call, which may be null; onNoFastClick reads it to build
     * the detail-screen call and ignores taps while it is null.
     */
    private USAListPOJO mUsaListPOJO = null;
    private final GLViewPageDataModel mViewPageDataModel;
    /**
     * Selects the click route in onNoFastClick ("category", "sea" or "detailGoods"); it stays null
     * with the three-argument constructor, which sends taps to the default route.
     */
    private String type;
    /**
     * 商家标签<br>
     * 流式布局
     */
    private AUFlowLayout mFlowLayout;
    /**
     * Decodes shop label images as RGB_565 with a 2 px rounded corner, and uses the shop_icon
     * drawable while loading, on failure and for an empty URL.
     */
    private final DisplayImageOptions mOptionsIcon565;

    private ConstraintLayout rlActivityContainer;
    private final ImageView tvLeftKey;
    private final TextView tvLeftValue;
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

    /**
     * Builds a holder whose taps register only on the outer rlGoodsParent view, with no type, so
     * clicks always take the default route in onNoFastClick.
     */
    GLGoodsColum1Holder(View view, Context context, GLViewPageDataModel pageDataModel) {
        mContext = context;
        // Half the display area width; mHeight copies it, so the cell size is square.
        mCellWidth = SystemUtil.getDisplayAreaWidth() / 2;
        mHeight = mCellWidth;
        mDiscount = GLResourcesUtil.getString(R.string.discount);
        this.mViewPageDataModel = pageDataModel;
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, new FadeInBitmapDisplayer(300));

        mOptionsIcon565 = ImageUtil.getImageOptions(R.drawable.shop_icon, R.drawable.shop_icon, R.drawable.shop_icon, Bitmap.Config.RGB_565, new RoundedBitmapDisplayer(2));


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
        mFlowLayout = (AUFlowLayout) GLResourcesUtil.findView(view, R.id.tickets);

        rlActivityContainer = (ConstraintLayout) GLResourcesUtil.findView(view,
                R.id.item_rl_activity);
        tvLeftKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_left_key);
        tvLeftValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_left_value);
        tvFirstKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_first_key);
        tvFirstValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_first_value);
        tvFirstDivider = (TextView) GLResourcesUtil.findView(view,
                R.id.item_first_divider);
        llSedLl = (ConstraintLayout) GLResourcesUtil.findView(view,
                R.id.item_sed_ll);
        tvSedKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_sed_key);
        tvSedValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_sed_value);
        tvSedDivider = (TextView) GLResourcesUtil.findView(view,
                R.id.item_sed_divider);
        llThdLl = (ConstraintLayout) GLResourcesUtil.findView(view,
                R.id.item_thd_ll);
        tvThdKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_third_key);
        tvThdValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_thd_value);
        ivAct = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_iv_act);
        mLableViewLogic = new GLLableViewLogic(context);

        // Routes taps through GLViewClickUtil so that rapid repeat taps are filtered before
        // onNoFastClick runs.
        GLViewClickUtil.setNoFastClickListener(rlGoodsParent, this);
    }

    /**
     * Same view lookup as the three-argument constructor, plus a type that picks the click route;
     * this one also registers the inner container and the goods image as click targets.
     */
    GLGoodsColum1Holder(View view, Context context, GLViewPageDataModel pageDataModel,String type) {
        this.type = type;
        mContext = context;
        mCellWidth = SystemUtil.getDisplayAreaWidth() / 2;
        mHeight = mCellWidth;
        mDiscount = GLResourcesUtil.getString(R.string.discount);
        this.mViewPageDataModel = pageDataModel;
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, new FadeInBitmapDisplayer(300));

        mOptionsIcon565 = ImageUtil.getImageOptions(R.drawable.shop_icon, R.drawable.shop_icon, R.drawable.shop_icon, Bitmap.Config.RGB_565, new RoundedBitmapDisplayer(2));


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
        mFlowLayout = (AUFlowLayout) GLResourcesUtil.findView(view, R.id.tickets);

        rlActivityContainer = (ConstraintLayout) GLResourcesUtil.findView(view,
                R.id.item_rl_activity);
        tvLeftKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_left_key);
        tvLeftValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_left_value);
        tvFirstKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_first_key);
        tvFirstValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_first_value);
        tvFirstDivider = (TextView) GLResourcesUtil.findView(view,
                R.id.item_first_divider);
        llSedLl = (ConstraintLayout) GLResourcesUtil.findView(view,
                R.id.item_sed_ll);
        tvSedKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_sed_key);
        tvSedValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_sed_value);
        tvSedDivider = (TextView) GLResourcesUtil.findView(view,
                R.id.item_sed_divider);
        llThdLl = (ConstraintLayout) GLResourcesUtil.findView(view,
                R.id.item_thd_ll);
        tvThdKey = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_third_key);
        tvThdValue = (TextView) GLResourcesUtil.findView(view,
                R.id.item_thd_value);
        ivAct = (ImageView) GLResourcesUtil.findView(view,
                R.id.item_iv_act);
        mLableViewLogic = new GLLableViewLogic(context);

        // All three registered views lead to the same handler, and onNoFastClick accepts exactly
        // these three ids.
        GLViewClickUtil.setNoFastClickListener(rlGoodsParent, this);
        GLViewClickUtil.setNoFastClickListener(rlGoodsContainer, this);
        GLViewClickUtil.setNoFastClickListener(ivGoodsImg, this);
    }

    /**
     * Fills every part of the card from the record; a null record is stored (disabling clicks) and
     * returns at once, leaving the views showing the previous item.
     */
    public void setValue(final USAListPOJO usaListPOJO) {
        mUsaListPOJO = usaListPOJO;
        if (usaListPOJO == null) {
            return;
        }
        String itemImgUrl = usaListPOJO.getItemImgUrl();
        // Loads the goods image as a bitmap with no placeholder and caches both source and
        // transformed data on disk.
        Glide.with(mContext)
                .asBitmap()
                .load(itemImgUrl)
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivGoodsImg);
        setHistorySearchValue(usaListPOJO);

        // Without leading title labels, the label view is hidden and the plain title is shown
        // immediately.
        if (GLListUtil.isEmpty(usaListPOJO.getLabelListOfTitleAhead())) {
            flShareLimitLable.setVisibility(View.GONE);
            tvGoodsTitle.setText(usaListPOJO.getItemTitle());
        } else {
            flShareLimitLable.setVisibility(View.VISIBLE);
            flShareLimitLable.setActiveShareLimitLable(usaListPOJO.getLabelListOfTitleAhead());

            // 标题前用空格占位，让出标签所占的宽度
            flShareLimitLable.post(new Runnable() {
                @Override
                public void run() {

                    int count = flShareLimitLable.getChildCount();
                    StringBuilder builder = new StringBuilder();
                    if (count > 0) {
                        float spacePixelSize = tvGoodsTitle.getPaint().measureText(" ");
                        View childAt = flShareLimitLable.getChildAt(count - 1);
                        // Enough spaces to pass the right edge of the last label: with that edge
                        // at 200 px and a space measuring 6 px, 200 / 6 truncates to 33, plus 1
                        // gives 34 spaces (204 px).
                        int spaceCount = (int) (childAt.getRight() / spacePixelSize) + 1;
                        for (int index = 0; index < spaceCount; index++) {
                            builder.append(" ");
                        }
                    }
                    builder.append(usaListPOJO.getItemTitle());
                    tvGoodsTitle.setText(builder.toString());
                }
            });

        }
        String discountPrice;
        GoodsDetailCouponPricePOJO itemCouponInfo = usaListPOJO.getItemCouponInfo();
        // A coupon price takes precedence over the current price, and the coupon icon is shown
        // only in that case.
        if (itemCouponInfo != null) {
            discountPrice = itemCouponInfo.getCouponAfterPrice();
            ivCoupon.setVisibility(View.VISIBLE);
        } else {
            discountPrice = usaListPOJO.getItemCurPrice();
            ivCoupon.setVisibility(View.GONE);
        }
        String itemOriPrice = usaListPOJO.getItemOriPrice();
        discountPrice = "¥" + discountPrice;
        // The yuan-prefixed price is handed to PriceUtil with two sizes, 13 dp and 18 dp,
        // converted to pixels for the current density.
        tvGoodsPrice.setText(PriceUtil.setPrice(discountPrice, DensityUtils.dp2px(mContext, 13), DensityUtils.dp2px(mContext, 18)));
        String countryImgUrl = usaListPOJO.getCountryImgUrl();
        // The shop icon view shows the country image, loaded with Glide's default options.
        Glide.with(mContext).load(countryImgUrl).into(ivShopIcon);
        tvGoodsShop.setText(usaListPOJO.getShopName());

        // The discount row and the original price are shown for every record, and the original
        // price is always drawn struck through.
        llDiscount.setVisibility(View.VISIBLE);
        tvOriPrice.setVisibility(View.VISIBLE);
        itemOriPrice = "¥" + itemOriPrice;
        tvOriPrice.setText(itemOriPrice);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriPrice);
        // Anti-aliasing is turned on for the struck-through price paint.
        tvOriPrice.getPaint().setAntiAlias(true);
        // Visibility changes only when it differs; a non-sold-out card uses INVISIBLE, so the
        // marker keeps its layout space.
        if (usaListPOJO.isSoldOut()) {
            if (tvSoldOut.getVisibility() != View.VISIBLE) {
                tvSoldOut.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvSoldOut.getVisibility() != View.INVISIBLE) {
                tvSoldOut.setVisibility(View.INVISIBLE);
            }
        }

        setActivityAmbiance(usaListPOJO.getActivityAmbianceInfo());
    }



    /**
     * Hides the whole ambiance strip for a null record; otherwise loads the ambiance image and
     * fills the left slot from entry 0 and further slots from later entries.
     */
    private void setActivityAmbiance(ActivityAmbiancePOJO activityAmbiance) {
        if (activityAmbiance == null) {
            rlActivityContainer.setVisibility(View.GONE);
        } else {
            rlActivityContainer.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(activityAmbiance.getImg())
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivAct);
            ArrayList<ActivityAmbiancePOJO.KeyValuePOJO> priceList = activityAmbiance.getPriceList();
            // The ambiance image is already loaded at this point. The price slots are cleared
            // first, so an empty price list leaves them empty.
            clearPriceSlots();
            if (ListUtil.isEmpty(priceList)) {
                return;
            }
            int size = priceList.size();
            ActivityAmbiancePOJO.KeyValuePOJO keyValuePOJO = priceList.get(0);
            // The left slot uses the bold typeface, while slots filled through setPrice use the
            // regular one.
            GlideUtils.LoadImage(mContext, keyValuePOJO.getV3().getUrl(), tvLeftKey);
            tvLeftValue.setText(keyValuePOJO.getV2());
            tvLeftValue.setTypeface(FontUtil.getCZBoldTTF(mContext));
            // Only lists of exactly three or four entries fill the first, second and third slots.
            // Entry 0 always goes to the left slot, and other sizes leave the slots empty.
            if (size == 3) {
                setPrice(tvFirstKey, tvFirstValue, priceList.get(1));
                setPrice(tvSedKey, tvSedValue, priceList.get(2));
                llThdLl.setVisibility(View.GONE);
                tvSedDivider.setVisibility(View.GONE);
            } else if (size == 4) {
                llThdLl.setVisibility(View.VISIBLE);
                tvSedDivider.setVisibility(View.VISIBLE);
                setPrice(tvFirstKey, tvFirstValue, priceList.get(1));
                setPrice(tvSedKey, tvSedValue, priceList.get(2));
                setPrice(tvThdKey, tvThdValue, priceList.get(3));
            }
        }
    }

    /**
     * Clearing the Glide targets cancels any pending icon load on a reused view, so a previous
     * item's icon cannot arrive after the new bind.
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
     * Loads the key icon from the entry's v3 URL and shows v2 as the value text.
     */
    private void setPrice(ImageView iv, TextView tvValue, ActivityAmbiancePOJO.KeyValuePOJO keyValuePOJO) {
        GlideUtils.LoadImage(mContext, keyValuePOJO.getV3().getUrl(), iv);
        tvValue.setText(keyValuePOJO.getV2());
        tvValue.setTypeface(FontUtil.getCZRegularTTF(mContext));
    }

    /**
     * Taps on other view ids, or taps arriving before a record is bound, do nothing.
     */
    @Override
    public void onNoFastClick(View v) {
        int id = v.getId();
        if (mUsaListPOJO != null && (id == R.id.ivGoodsImg || id == R.id.rlGoodsContainer || id == R.id.rlGoodsParent)) {
            // The literal is compared first, so a null type is safe here and falls through to the
            // final else branch.
            if("category".equals(type)) {
                String keyword = HaitaoFiltrateNewAct.fromKeyword;
                String activityKeyword = HaitaoFiltrateNewAct.maskKey;
                String mask = null;
                // Keyword and mask are mutually exclusive: a non-null search keyword sends a null
                // mask, and only when the keyword is null is the mask key passed.
                if(keyword != null) {
                    mask = null;//有关键字时不传maskKey
                }else {
                    mask = activityKeyword;
                }
                GLToActivityUtils.toHaitaoDetailAct(mContext,mUsaListPOJO.getShareId(),
                        mViewPageDataModel,mask,keyword);
            }else if("sea".equals(type)) {
                // The activity id and date type are forwarded only when both static values are
                // set; the date type string is parsed to an int for the call.
                if (GLActiveDetailNewActivity.dateType != null && GLActiveDetailNewActivity.fromActId != null) {
                    GLToActivityUtils.toHaitaoDetailAct(mContext, mUsaListPOJO.getShareId(), mViewPageDataModel,
                            GLActiveDetailNewActivity.fromActId, Integer.parseInt(GLActiveDetailNewActivity.dateType));
                } else {
                    GLToActivityUtils.toHaitaoDetailAct(mContext,mUsaListPOJO.getShareId(),mViewPageDataModel);
                }
            }else if("detailGoods".equals(type)){ //从商品详情页面进入时
                String keyword = GLGoodsDetailActivity.fromKeyword;
                String activityKeyword = GLGoodsDetailActivity.maskKey;
                String mask = null;
                if(keyword != null) {
                    mask = null;//有关键字时不传maskKey
                }else {
                    mask = activityKeyword;
                }
                // Passes the same keyword/mask pair as the category route, plus the source record,
                // user, activity, URL, author and article values held in static fields of the
                // goods detail screen.
                GLToActivityUtils.toHaitaoDetailAct(mContext,mUsaListPOJO.getShareId(),
                        mViewPageDataModel,mask,keyword, GLGoodsDetailActivity.spRecordId, GLGoodsDetailActivity.spUserId,
                        GLGoodsDetailActivity.fromActId, GLGoodsDetailActivity.dateType,
                        GLGoodsDetailActivity.fromUrl, GLGoodsDetailActivity.fromUrlTitle,
                        GLGoodsDetailActivity.fromAuthorId, GLGoodsDetailActivity.fromArticleId);
            }else{
                GLToActivityUtils.toHaitaoDetailAct(mContext,mUsaListPOJO.getShareId(),mViewPageDataModel);
            }
        }

    }

    /**
     * Rebuilds the shop label row: image labels first, then the sales text last. When the label
     * list is empty, the row is cleared.
     */
    public void setHistorySearchValue(USAListPOJO usaListPOJO) {
        // Shop labels come from the record's label list, each rendered as an image view in the
        // flow layout.
        List<LabelPOJO> label = usaListPOJO.getLabelListOfShopUpper();
        if (GLListUtil.isEmpty(label)) {
            // removeAllViews also drops the sales text, so an item without labels shows no sales
            // amount.
            mFlowLayout.removeAllViews();
            return;
        } else {

            // Every label image is 13 dp tall, and its width is that height multiplied by the
            // label's proportion.
            int height = DensityUtils.dp2px(mContext, 13);
            // Children are removed and added "in layout" so that no layout pass is requested per
            // view; a single requestLayout and invalidate follow once the row is rebuilt.
            mFlowLayout.removeAllViewsInLayout();
            for (int i = 0; i < label.size(); i++) {
                LabelPOJO labelPOJO = label.get(i);
                ImageView imageView = new ImageView(mContext);
                // Example: if 13 dp converts to 39 px and the proportion is 2.5, the width becomes
                // (int) 97.5 = 97 px.
                int width = (int) (height * 1.0F * labelPOJO.getProportion());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                // FIT_XY stretches the image to the computed width, matching the label's
                // proportion rather than its own aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String imageURL = labelPOJO.getLabelImageUrl();
                GLImageLoaderUtil.displayImage(imageURL, imageView, mOptionsIcon565);
                // Inserting at index i keeps the labels in list order ahead of the sales text
                // added next.
                mFlowLayout.addViewInLayout(imageView, i, new ViewGroup.LayoutParams(width, height));
            }
            String saleAmount = usaListPOJO.getSalesVolumeText();
            addSaleAmount(saleAmount);
            mFlowLayout.requestLayout();
            mFlowLayout.invalidate();
        }


    }

    /**
     * 销量加到最后
     *
     * @param text 销量文案
     */
    private void addSaleAmount(String text) {
        // The sales text is skipped only when the static resource and its show_sales_volume entry
        // both exist and report that list sales should not be shown; if either is missing, it is
        // added.
        StaticResourcePOJO staticResource = GLStaticResourceUtil.getIns().getStaticResource();
        if (staticResource != null && staticResource.getShow_sales_volume() != null) {
            if (!staticResource.getShow_sales_volume().isShowListSaleAmount()) {
                return;
            }
        }
        //加销量
        TextView textView = new TextView(mContext);
        textView.setTypeface(FontUtil.getCZLightTTF(mContext));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // The text is 15 dp tall, 2 dp taller than the 13 dp label images, and wraps its width to
        // the text.
        int height = DensityUtils.dp2px(mContext, 15);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        // Added at the current child count so it always lands after all label images.
        mFlowLayout.addViewInLayout(textView, mFlowLayout.getChildCount(), layoutParams);
    }
}
