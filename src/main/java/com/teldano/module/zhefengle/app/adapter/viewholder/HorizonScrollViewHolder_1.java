/*
 * Binds one module of a home page shown as a horizontal scroller, filling in only its first
 * product: image, label overlay, price, struck-through original price and title. Fixed sizes and
 * the price format string are prepared once in initOp. setValue stores the module, the closet data
 * and the item list, scrolls back to the start, fills the first product, and attaches two click
 * listeners. Tapping the product opens its detail page with an activity id and type looked up by
 * share id in static maps kept by GLNewHomeFragment. Tapping the "more" area opens the activity
 * detail page described by the closet data. Both taps report the view to the Sensors Data
 * auto-tracking helper.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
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

public class HorizonScrollViewHolder_1 extends UltimateRecyclerviewViewHolder {

    private final ImageView ivGoodsImg_1;
    private final RelativeLayout rlLableList_1;

    private final TextView tvPrice_1;
    private final TextView tvOriginPrice_1;
    private final TextView tvGoodsTitle_1;

    private final LinearLayout ll_hr_home_1;
    private final LinearLayout ll_more, ll_all;

    private final HorizontalScrollView scroll;

    private DisplayImageOptions mOptions565;

    private Context mContext;
    private List<SharePOJO> itemPOJOs;
    private ModulePOJO mModulePOJO;
    private GLLableViewLogic mLableViewLogic;
    private int mWidth;
    private int mHeight;
    private String mUnitPrice;
    private boolean hasMoreUrl;
    private LayoutClosetPOJO mClosetPOJO;
    private final GLViewPageDataModel viewPageDataModel;
    private int mViewWidth;
    private int mMargin;

    public HorizonScrollViewHolder_1(View itemView, Context context, IGLOnListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
        mContext = context;
        viewPageDataModel = new GLViewPageDataModel("\u9996\u9875");

        ll_all = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_all);
        scroll = (HorizontalScrollView) GLResourcesUtil.findView(itemView, R.id.scroll);
        ll_hr_home_1 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_1);
        ivGoodsImg_1 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_1);
        rlLableList_1 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_1);
        tvGoodsTitle_1 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_1);
        tvPrice_1 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_1);
        tvOriginPrice_1 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_1);
        ll_more = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_more);

        initOp();
    }

    /**
     * 初始化数据。
     */
    private void initOp() {
        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

        // 100 dp by 167 dp is the area given to the label logic when it places labels over the
        // first product.
        mWidth = SystemUtil.dp2px(100);
        mHeight = SystemUtil.dp2px(167);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);

        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * The listeners are created again on every bind, so they capture the module, closet and list
     * of the current row rather than an earlier one. The closet parameter has the same name as the
     * field, hence the this qualifier.
     */
    public void setValue(int position, boolean hasMore, ModulePOJO mainColumnPOJO, LayoutClosetPOJO mClosetPOJO, List<SharePOJO> itemPOJOs) {
        hasMoreUrl = hasMore;
        mModulePOJO = mainColumnPOJO;
        this.mClosetPOJO = mClosetPOJO;
        this.itemPOJOs = itemPOJOs;

        // A recycled holder may keep the scroll offset of the row it showed before, so the
        // scroller animates back to its left edge.
        scroll.smoothScrollTo(0, 0);
        // A null list skips both the product binding and the listener setup. A non-null list must
        // hold at least one item, because only index 0 is read.
        if (itemPOJOs != null) {
            set_1(itemPOJOs);

            ll_hr_home_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity id and type are stored as strings keyed by share id and parsed
                    // to long and int here. The first item's share id must therefore already be a
                    // key in both maps with a numeric value.
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLViewPageDataModel viewPageDataModel = getViewPageDataModel(mainColumnPOJO);

                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(0).getShareId(), viewPageDataModel
                            , Long.parseLong(hashMapActid.get(itemPOJOs.get(0).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(0).getShareId())));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Everything the activity detail page needs is taken from the closet data: its
                    // id, proportion, request URL and data type.
                    double proportion = mClosetPOJO.getProportion();
                    long vfId = mClosetPOJO.getId();

                    GLToActivityUtils.toActiveDetailAct(mContext, vfId, proportion, mClosetPOJO.getRequestUrl()
                            , getViewPageDataModel(mainColumnPOJO), mClosetPOJO.getDataType());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * 设置商品数据
     */
    private void set_1(List<SharePOJO> itemPOJOs) {

        // Glide's request is started only from the main thread. On any other thread the image view
        // keeps whatever it showed before.
        if (Util.isOnMainThread()) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(itemPOJOs.get(0).getImgUrl())
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                    .into(ivGoodsImg_1);
        }

        SharePOJO itemPOJO1 = itemPOJOs.get(0);

        mLableViewLogic.setLableList(rlLableList_1, mWidth, mHeight, itemPOJO1.getLabelPOJOList());
        // The price is rounded to two decimals and then placed into the unit price format.
        String unit1 = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO1.getPrice())));
        Spannable sp1 = new SpannableString(unit1);
        // The first character is drawn at 9 dp and the rest at 14 dp. For a 6-character text,
        // index 0 is small and indices 1 to 5 are large. The text must have at least one
        // character.
        sp1.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new AbsoluteSizeSpan(14, true), 1, unit1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_1.setText(sp1);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_1);
        tvOriginPrice_1.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO1.getOriPrice()))));
        tvGoodsTitle_1.setText(itemPOJO1.getItemTitle());
    }

    /**
     * Builds a new page model for each tap, holding the module's name and the home page refer
     * value, so both listeners pass a model matching the module they were bound with.
     */
    private GLViewPageDataModel getViewPageDataModel(ModulePOJO mainColumnPOJO) {
        String columnName = mainColumnPOJO.getModuleName();
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("\u9996\u9875");
        viewPageDataModel.setModuleName(columnName);
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        return viewPageDataModel;
    }

}
