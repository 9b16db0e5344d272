/*
 * Binds one sale listing cell. It shows a square product image, activity text, labels, title,
 * brand, current and struck-through original price, discount, country icon, shop name and a
 * sold-out mark. The constructor caches the views, fixes the image and container at 125dp square,
 * and makes the parent, container and image tappable through a fast-click filter. The six-argument
 * setValue chooses which of two bottom spacers to show, then calls the two-argument setValue,
 * which stores the listing and fills the views. A tap on any of the three tappable views opens the
 * detail page for the stored listing and passes along the page data model set earlier through
 * setSensorsData.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLSellingGoodsViewHolder extends UltimateRecyclerviewViewHolder {
    private final Context mContext;
    /**
     * Width and height are both 125dp; together they size the container, the image and the label
     * area.
     */
    private final int mCellWidth;
    private final int mHeight;
    private final TextView tvDiscount;
    private final TextView tvOriPrice;
    private final TextView tvGoodsTitle;
    private final TextView tvSoldOut;
    private final TextView tvGoodsPrice;
    private final ImageView ivShopIcon;
    private final TextView tvFullCut;
    private final TextView tvGoodsShop;
    private final TextView tvBrand;
    private final LinearLayout llDiscount;
    private final RelativeLayout rlLableList;
    private final GLLableViewLogic mLableViewLogic;
    private final View viewSpace;
    private final View viewBottomSpace;
    private final ImageView ivGoodsImg;
    private final String mDiscount;
    private final String mUnitPrice;
    private final DisplayImageOptions mOptions;
    private final DisplayImageOptions mOptionsIcon565;
    /**
     * Stays null until setSensorsData is called; onNoFastClick passes it to the detail page as it
     * is.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    private USAListPOJO mUsaListPOJO = null;

    public GLSellingGoodsViewHolder(Context context, View view, IGLOnListItemClickListener listItemOnClickListener) {
        super(view, listItemOnClickListener);
        this.mContext = context;
        mCellWidth = SystemUtil.dp2px(125.0F);
        mHeight = SystemUtil.dp2px(125.0F);
        mDiscount = GLResourcesUtil.getString(R.string.discount);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
        // Product images fade in over 300 ms, with a rounded white shape in each drawable slot.
        // The shop icon options instead use shop_icon and RGB_565 decoding for a smaller bitmap.
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, new FadeInBitmapDisplayer(300));
        mOptionsIcon565 = ImageUtil.getImageOptions(R.drawable.shop_icon, R.drawable.shop_icon, R.drawable.shop_icon,
                Bitmap.Config.RGB_565);
        RelativeLayout rlGoodsParent = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsParent);
        RelativeLayout rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsContainer);
        rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);
        ivGoodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg);
        tvFullCut = (TextView) GLResourcesUtil.findView(view, R.id.tvFullCut);
        tvSoldOut = (TextView) GLResourcesUtil.findView(view, R.id.tvSoldOut);
        tvGoodsTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle);
        tvBrand = (TextView) GLResourcesUtil.findView(view, R.id.tvBrand);
        tvGoodsPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsPrice);
        llDiscount = (LinearLayout) GLResourcesUtil.findView(view, R.id.llDiscount);
        tvDiscount = (TextView) GLResourcesUtil.findView(view, R.id.tvDiscount);
        tvOriPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvOriPrice);
        ivShopIcon = (ImageView) GLResourcesUtil.findView(view, R.id.ivShopIcon);
        tvGoodsShop = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsShop);
        viewBottomSpace = GLResourcesUtil.findView(view, R.id.viewBottomSpace);
        viewSpace = GLResourcesUtil.findView(view, R.id.viewSpace);
        // One LayoutParams variable is reused for both views. Both casts require the container and
        // the image to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlGoodsContainer.getLayoutParams();
        layoutParams.width = mCellWidth;
        layoutParams.height = mHeight;
        rlGoodsContainer.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) ivGoodsImg.getLayoutParams();
        layoutParams.width = mCellWidth;
        layoutParams.height = mHeight;
        ivGoodsImg.setLayoutParams(layoutParams);

        ImageUtil.setScaleImage(mCellWidth, mHeight, ivGoodsImg);
        mLableViewLogic = new GLLableViewLogic(context);
        // Three separate views get the listener, so a tap anywhere on the cell, not just on the
        // image, reaches onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(rlGoodsParent, this);
        GLViewClickUtil.setNoFastClickListener(rlGoodsContainer, this);
        GLViewClickUtil.setNoFastClickListener(ivGoodsImg, this);
    }

    public void setSensorsData(GLViewPageDataModel pageDataModel) {
        this.mViewPageDataModel = pageDataModel;
    }

    /**
     * current and total are the item's index and the item count in its group, and only the last
     * item (current == total - 1) ever gets a spacer. With isFixedBottomSpace false and a positive
     * module padding, the last item shows viewSpace at the converted padding height. Otherwise the
     * last item shows viewBottomSpace and every other item shows neither. For total 4, current 3
     * and padding 0, the else branch runs and shows viewBottomSpace.
     */
    public void setValue(int position, ModulePOJO modulePOJO, USAListPOJO usaListPOJO, boolean isFixedBottomSpace, int current, int total) {
        int padding = modulePOJO.getBottomPadding();
        if (!isFixedBottomSpace && current == total - 1 && padding > 0) {
            padding = GLNumberUtils.getBottomPadding(padding);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewSpace.getLayoutParams();
            // setLayoutParams requests a new layout, so it is skipped when the height already
            // matches.
            if (layoutParams.height != padding) {
                layoutParams.height = padding;
                viewSpace.setLayoutParams(layoutParams);
            }
            viewSpace.setVisibility(View.VISIBLE);
            if (viewBottomSpace.getVisibility() != View.GONE) {
                viewBottomSpace.setVisibility(View.GONE);
            }
        } else {
            // 如果是最后一个，则显示底部间隔
            if (current != total - 1) {
                if (viewBottomSpace.getVisibility() != View.GONE) {
                    viewBottomSpace.setVisibility(View.GONE);
                }
            } else {
                viewBottomSpace.setVisibility(View.VISIBLE);
            }
            if (viewSpace.getVisibility() != View.GONE) {
                viewSpace.setVisibility(View.GONE);
            }
        }
        // Calling the two-argument overload directly leaves both spacers as the previous bind left
        // them.
        setValue(position, usaListPOJO);
    }

    public void setValue(int position, USAListPOJO usaListPOJO) {
        this.mPosition = position;
        this.mUsaListPOJO = usaListPOJO;
        // A null listing leaves every view showing the previous item's content. It also leaves
        // mUsaListPOJO null, so onNoFastClick ignores the tap.
        if (mUsaListPOJO == null) {
            return;
        }
        String imgUrl = mUsaListPOJO.getItemImgUrl();
        GLImageLoaderUtil.displayImage(imgUrl, ivGoodsImg, mOptions);
        String text = mUsaListPOJO.getActivityText();
        // Null or empty activity text hides the tag instead of showing an empty box.
        if (TextUtils.isEmpty(text)) {
            tvFullCut.setVisibility(View.GONE);
        } else {
            tvFullCut.setVisibility(View.VISIBLE);
            tvFullCut.setText(text);
        }

        List<LabelPOJO> labelPOJOS = usaListPOJO.getLabelList();
        mLableViewLogic.setLableList(rlLableList, mCellWidth, mHeight, labelPOJOS);
        tvGoodsTitle.setText(mUsaListPOJO.getItemTitle());
        text = mUsaListPOJO.getBrandName();
        if (TextUtils.isEmpty(text)) {
            tvBrand.setVisibility(View.GONE);
        } else {
            tvBrand.setVisibility(View.VISIBLE);
            tvBrand.setText(text);
        }
        // Both prices arrive as strings and go into the unit price pattern as they are, without
        // being parsed as numbers.
        String curPriceStr = usaListPOJO.getItemCurPrice();
        String oriPriceStr = usaListPOJO.getItemOriPrice();
        String priceStr = String.format(mUnitPrice, curPriceStr);
        tvGoodsPrice.setText(priceStr);

        imgUrl = usaListPOJO.getCountryImgUrl();
        GLImageLoaderUtil.displayImage(imgUrl, ivShopIcon, mOptionsIcon565);
        tvGoodsShop.setText(usaListPOJO.getShopName());
        String discountStr = usaListPOJO.getDiscount();
        // Without a discount, the discount row becomes INVISIBLE rather than GONE, so it still
        // takes its space in the layout. Its texts are cleared so earlier values cannot reappear.
        if (TextUtils.isEmpty(discountStr)) {
            tvDiscount.setText("");
            tvOriPrice.setText("");
            llDiscount.setVisibility(View.INVISIBLE);
        } else {
            // The listing's discount string gets the discount suffix from resources appended. The
            // original price is filled only in this branch.
            discountStr += mDiscount;
            tvDiscount.setText(discountStr);
            llDiscount.setVisibility(View.VISIBLE);
            tvOriPrice.setVisibility(View.VISIBLE);
            priceStr = String.format(mUnitPrice, oriPriceStr);
            tvOriPrice.setText(priceStr);
            // setFlags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing, so the next line turns anti-aliasing back on.
            tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriPrice.getPaint().setAntiAlias(true);
        }
        boolean isSoldOut = usaListPOJO.isSoldOut();
        // The sold-out mark is set in both branches, so a recycled cell never keeps it from an
        // earlier listing.
        if (isSoldOut) {
            tvSoldOut.setVisibility(View.VISIBLE);
        } else {
            tvSoldOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoFastClick(View view) {
        int id = view.getId();
        if (mUsaListPOJO != null && (id == R.id.ivGoodsImg || id == R.id.rlGoodsContainer || id == R.id.rlGoodsParent)) {
            GLToActivityUtils.toHaitaoDetailAct(mContext, mUsaListPOJO.getShareId(), mViewPageDataModel);
        }
    }
}
