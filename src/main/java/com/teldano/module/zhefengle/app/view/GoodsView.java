/*
 * Shows one product tile in a two-column grid. The constructor inflates the tile layout into this
 * view and sizes the image area to half the display width and 1.5 times that height. setValue then
 * fills the image, the label overlay, title, current price, country flag, shop name, discount with
 * struck-through original price, and the sold-out badge from a USAListPOJO. When the main image
 * finishes loading, whether it succeeds or fails, an optional OnImgLoadFinishCallBack is notified,
 * so a caller can wait for the tiles' images.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GoodsView extends RelativeLayout {

    private int resId;
    private Context mContext;

    private RelativeLayout rlGoodsParent;
    private RelativeLayout rlGoodsContainer;
    private RelativeLayout rlLableList;
    private ImageView ivGoodsImg;
    private TextView tvSoldOut;
    private TextView tvGoodsTitle;
    private TextView tvGoodsPrice;
    private LinearLayout llDiscount; // 折扣外层
    private TextView tvDiscount;
    private TextView tvOriPrice;

    private ImageView ivShopIcon;
    private TextView tvGoodsShop;

    private int mCellWidth;   //每个格子的宽度
    private int mHeight;  //图片高度

    private GLLableViewLogic mLableViewLogic;

    private String mDiscount;

    public GoodsView(Context context) {
        this(context, null);
    }

    public GoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_detail_waterfall_layout, this);

        // The cell is half the display width, and the image area has a 2:3 ratio. For example, a
        // display 1080 px wide gives mCellWidth 540 and mHeight 810.
        mCellWidth = SystemUtil.getDisplayAreaWidth() / 2;
        mHeight = (int) (mCellWidth * 1f * 3 / 2);
        mDiscount = GLResourcesUtil.getString(R.string.discount);
        resId = R.drawable.shape_round_white_bg;

        rlGoodsParent = GLResourcesUtil.findView(view, R.id.rlGoodsParent);
        rlGoodsContainer = GLResourcesUtil.findView(view, R.id.rlGoodsContainer);
        rlLableList = GLResourcesUtil.findView(view, R.id.rlLableList);
        ivGoodsImg = GLResourcesUtil.findView(view, R.id.ivGoodsImg);
        tvSoldOut = GLResourcesUtil.findView(view, R.id.tvSoldOut);
        tvGoodsTitle = GLResourcesUtil.findView(view, R.id.tvGoodsTitle);
        tvGoodsPrice = GLResourcesUtil.findView(view, R.id.tvGoodsPrice);
        llDiscount = GLResourcesUtil.findView(view, R.id.llDiscount);
        tvDiscount = GLResourcesUtil.findView(view, R.id.tvDiscount);
        tvOriPrice = GLResourcesUtil.findView(view, R.id.tvOriPrice);
        ivShopIcon = GLResourcesUtil.findView(view, R.id.ivShopIcon);
        tvGoodsShop = GLResourcesUtil.findView(view, R.id.tvGoodsShop);

        //------布局设置-------//
        LayoutParams params = (LayoutParams) rlGoodsContainer.getLayoutParams();
        params.width = mCellWidth;
        params.height = mHeight;
        rlGoodsContainer.setLayoutParams(params);

        // The image is 9dp narrower than its container but keeps the full height, which leaves a
        // horizontal margin around the picture.
        int imgWidth = mCellWidth - SystemUtil.dp2px(9);
        LayoutParams imgParams = (LayoutParams) ivGoodsImg.getLayoutParams();
        imgParams.width = imgWidth;
        imgParams.height = mHeight;
        ivGoodsImg.setLayoutParams(imgParams);

        // Builds the label overlays that setValue places over the image, using the same cell width
        // and height.
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * Keeps the last item given to setValue, even when that item is null.
     */
    private USAListPOJO mUsaListPOJO;

    public void setValue(USAListPOJO usaListPOJO) {
        this.mUsaListPOJO = usaListPOJO;

        // *************** 参数合法性校验 *************** //
        if (usaListPOJO == null) {
            // A null item leaves everything from the previous setValue call on screen.
            return;
        }

        // 图片
        String imgUrl = usaListPOJO.getItemImgUrl();
        // The rounded white drawable is shown while loading and also when the load fails.
        Glide.with(mContext).load(imgUrl).apply(new RequestOptions().placeholder(resId).error(resId)).into(new DrawableImageViewTarget(ivGoodsImg) {
            @Override
            public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                // This runs for success and for failure alike, so the callback means "finished",
                // not "loaded". It reads the field at that moment, so a callback set after
                // setValue still hears about a load that is still running.
                if (mOnImgLoadFinishCallBack != null) {
                    mOnImgLoadFinishCallBack.onLoadFinish();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (mOnImgLoadFinishCallBack != null) {
                    mOnImgLoadFinishCallBack.onLoadFinish();
                }
            }
        });

        // 标签列表
        rlLableList.setVisibility(View.GONE);
        // The label container is hidden and emptied first, so labels from a previous item do not
        // stay when the tile is reused.
        rlLableList.removeAllViews();
        List<LabelPOJO> labelList = usaListPOJO.getLabelList();
        mLableViewLogic.setLableListGoods(rlLableList, mCellWidth, mHeight, labelList);

        // 商品标题
        tvGoodsTitle.setText(usaListPOJO.getItemTitle());

        // 价格: 现价、原价
        String discountPrice = usaListPOJO.getItemCurPrice();
        String originPrice = usaListPOJO.getItemOriPrice();
        tvGoodsPrice.setText("¥" + discountPrice);

        // 国旗
        String countryIcon = usaListPOJO.getCountryImgUrl();
        // The flag uses no placeholder and is clipped with a 1 px corner radius.
        Glide.with(mContext).load(countryIcon).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new RoundedCorners(1)))
                .into(ivShopIcon);
        // 店铺名称
        tvGoodsShop.setText(usaListPOJO.getShopName());
        // 折扣
        String discount = usaListPOJO.getDiscount();
        // The discount row appears only for a non-empty discount string, which is shown followed
        // by the discount resource text.
        if (!TextUtils.isEmpty(discount)) {
            tvDiscount.setText(discount + mDiscount);
            llDiscount.setVisibility(View.VISIBLE);

            // 原价
            tvOriPrice.setVisibility(View.VISIBLE);
            tvOriPrice.setText("¥" + originPrice);
            // setFlags replaces every paint flag, which also clears anti-aliasing, so
            // anti-aliasing is turned back on in the next line.
            tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriPrice.getPaint().setAntiAlias(true);
        } else {
            // 无折扣: 折扣、原价都清空
            tvDiscount.setText("");
            tvOriPrice.setText("");
            // INVISIBLE rather than GONE keeps the discount row's space, so tiles with and without
            // a discount keep the same layout height.
            llDiscount.setVisibility(View.INVISIBLE);
        }

        // 已抢光
        boolean isSoldOut = usaListPOJO.isSoldOut();
        // The badge is set on every call, so a reused tile does not keep a sold-out state from an
        // earlier item.
        tvSoldOut.setVisibility(isSoldOut ? VISIBLE : GONE);
    }

    private OnImgLoadFinishCallBack mOnImgLoadFinishCallBack;

    /**
     * Only one callback is held at a time, and passing null stops the notifications.
     */
    public void setOnImgLoadFinishCallBack(OnImgLoadFinishCallBack onImgLoadFinishCallBack) {
        this.mOnImgLoadFinishCallBack = onImgLoadFinishCallBack;
    }

    /**
     * 图片加载完成回调
     *
     */
    public interface OnImgLoadFinishCallBack {

        /**
         * 加载完成
         */
        void onLoadFinish();
    }
}
