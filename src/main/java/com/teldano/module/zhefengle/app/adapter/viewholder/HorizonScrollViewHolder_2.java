/*
 * Binds a row that shows two product cards in a horizontal scroller plus a "more" tile. The
 * constructor looks up the row's views once, and initOp caches sizes, the label helper and the
 * price format string. On each bind, setValue stores the module, layout and item data, resets the
 * scroll position, fills both cards through set_1 and set_2, and replaces all click listeners.
 * Card clicks look up an activity id and type for the item's share id in static maps on
 * GLNewHomeFragment. Every navigation gets a new page model built by getViewPageDataModel from the
 * module name.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Members ending in _1 belong to the first card and those ending in _2 to the second. The two sets
 * are filled by set_1 and set_2 from list indices 0 and 1.
 */
public class HorizonScrollViewHolder_2 extends UltimateRecyclerviewViewHolder {
    private Context mContext;
    private final GLViewPageDataModel viewPageDataModel;
    private final LinearLayout ll_all;
    private final HorizontalScrollView scroll;
    private final LinearLayout ll_hr_home_1;
    private final ImageView ivGoodsImg_1;
    private final RelativeLayout rlLableList_1;
    private final TextView tvGoodsTitle_1;
    private final TextView tvPrice_1;
    private final TextView tvOriginPrice_1;
    private final LinearLayout ll_hr_home_2;
    private final ImageView ivGoodsImg_2;
    private final RelativeLayout rlLableList_2;
    private final TextView tvGoodsTitle_2;
    private final TextView tvPrice_2;
    private final TextView tvOriginPrice_2;
    private final LinearLayout ll_more;

    /**
     * These four fields hold the arguments of the latest setValue call. The click listeners
     * capture setValue's parameters directly rather than reading these fields.
     */
    private boolean hasMoreUrl;
    private LayoutClosetPOJO mClosetPOJO;
    private ModulePOJO mModulePOJO;
    private List<SharePOJO> itemPOJOs;
    //初始化图片选项
    private DisplayImageOptions mOptions565;
    //图片宽度
    private int mWidth;
    //图片高度
    private int mHeight;

    private GLLableViewLogic mLableViewLogic;

    private int mViewWidth;

    private int mMargin;
    //单位价格
    private String mUnitPrice;

    /**
     * The click listener goes to the superclass. Every view is resolved once here, so binding
     * never searches the view tree again.
     */
    public HorizonScrollViewHolder_2(View itemView, Context context, final IGLOnListItemClickListener clickListener) {
        super(itemView, clickListener);
        mContext = context;
        this.viewPageDataModel = new GLViewPageDataModel("首页");
        ll_all = GLResourcesUtil.findView(itemView, R.id.ll_all);
        scroll = GLResourcesUtil.findView(itemView, R.id.scroll);
        ll_hr_home_1 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_1);
        ivGoodsImg_1 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_1);
        rlLableList_1 = GLResourcesUtil.findView(itemView, R.id.rlLableList_1);
        tvGoodsTitle_1 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_1);
        tvPrice_1 = GLResourcesUtil.findView(itemView, R.id.tvPrice_1);
        tvOriginPrice_1 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_1);
        ll_hr_home_2 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_2);
        ivGoodsImg_2 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_2);
        rlLableList_2 = GLResourcesUtil.findView(itemView, R.id.rlLableList_2);
        tvGoodsTitle_2 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_2);
        tvPrice_2 = GLResourcesUtil.findView(itemView, R.id.tvPrice_2);
        tvOriginPrice_2 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_2);
        ll_more = GLResourcesUtil.findView(itemView, R.id.ll_more);
        // initOp must run after mContext is assigned, because it builds GLLableViewLogic with that
        // context.
        initOp();
    }

    private void initOp() {
        //初始化图片选项, 设置图片加载Android过程中使用的图片解码类型
        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);
        // mWidth and mHeight are the 100 by 167 dp bounds, converted by SystemUtil.dp2px, that
        // setLableList uses to place labels on each card image.
        mWidth = SystemUtil.dp2px(100);
        mHeight = SystemUtil.dp2px(167);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        // mUnitPrice is a format pattern passed to String.format for both the current and the
        // original price. Its first output character is treated as the currency symbol when spans
        // are applied.
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * set_1 and set_2 read indices 0 and 1, so a non-null itemPOJOs is expected to hold at least
     * two items. When itemPOJOs is null, the cards are not refilled but the listeners are still
     * replaced. The position argument is not read here.
     */
    public void setValue(int position, boolean hasMoreUrl, final ModulePOJO pojo, final LayoutClosetPOJO closetPOJO, final List<SharePOJO> itemPOJOs) {
        this.hasMoreUrl = hasMoreUrl;
        this.mModulePOJO = pojo;
        this.mClosetPOJO = closetPOJO;
        this.itemPOJOs = itemPOJOs;
        // Recycled holders can keep the previous row's horizontal offset, so each bind scrolls
        // back to the start.
        scroll.smoothScrollTo(0, 0);
        if (itemPOJOs != null) {
            set_1(itemPOJOs);
            set_2(itemPOJOs);
        }

        // Listeners are set on every bind so they capture the current pojo and itemPOJOs. Each new
        // listener replaces the one left by the previous bind.
        ll_hr_home_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both static maps are keyed by share id and hold strings. The values are parsed
                // as long and int below, so they must be numeric text.
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                if (itemPOJOs != null) {
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(0).getShareId(), getViewPageDataModel(pojo), Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(0).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(0).getShareId())));
                }
                // After navigating, the click is reported to the Sensors analytics auto-track
                // helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll_hr_home_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                if (itemPOJOs != null) {
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(1).getShareId(), getViewPageDataModel(pojo), Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(1).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(1).getShareId())));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The "more" tile opens the activity detail page using the closet layout's id, proportion,
        // request URL and data type.
        ll_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double proportion = closetPOJO.getProportion();
                long id = closetPOJO.getId();
                GLToActivityUtils.toActiveDetailAct(mContext, id, proportion, closetPOJO.getRequestUrl(), getViewPageDataModel(pojo), closetPOJO.getDataType());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Glide is only started on the main thread. Off it, the image keeps its previous content while
     * the texts below are still updated.
     */
    private void set_1(List<SharePOJO> itemPOJOs) {
        if (Util.isOnMainThread()) {
            Glide.with(mContext).asBitmap().load(itemPOJOs.get(0).getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()).into(ivGoodsImg_1);
        }

        final SharePOJO sharePOJO = itemPOJOs.get(0);
        mLableViewLogic.setLableList(rlLableList_1, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        // The price goes through get2PointDouble and then getDoubleValue before it is inserted
        // into the mUnitPrice pattern.
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        SpannableString spanStr = new SpannableString(priceStr);
        //货币符号用小字号
        spanStr.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan's true flag makes the sizes density-independent. For a 5-character
        // price string, index 0 gets 9dip and indices 1 to 5 get 14dip.
        spanStr.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_1.setText(spanStr);
        // The original price is drawn with a strike-through so it reads as the price before the
        // discount.
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_1);
        tvOriginPrice_1.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_1.setText(sharePOJO.getItemTitle());
    }

    /**
     * Mirrors set_1 for index 1 and the _2 views; a change to one method usually belongs in both.
     */
    private void set_2(List<SharePOJO> itemPOJOs) {
        if (Util.isOnMainThread()) {
            Glide.with(mContext).asBitmap().load(itemPOJOs.get(1).getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()).into(ivGoodsImg_2);
        }

        final SharePOJO sharePOJO = itemPOJOs.get(1);
        mLableViewLogic.setLableList(rlLableList_2, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        SpannableString spanStr = new SpannableString(priceStr);
        //货币符号用小字号
        spanStr.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_2.setText(spanStr);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_2);
        tvOriginPrice_2.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_2.setText(sharePOJO.getItemTitle());
    }

    /**
     * A new model is built on every click and tagged with the module name and the REFER_HOME refer
     * value. getModuleName is called on moduleEntity directly, so it must not be null.
     */
    private GLViewPageDataModel getViewPageDataModel(ModulePOJO moduleEntity) {

        String moduleName = moduleEntity.getModuleName();
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("首页");
        viewPageDataModel.setModuleName(moduleName);
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        return viewPageDataModel;

    }

}
