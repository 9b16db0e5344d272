/*
 * Binds one home-page module row: three product cards in a horizontal scroller plus a "more"
 * entry. The constructor looks up every child view once and then runs initOp, which prepares the
 * sizes, the price format string and the label helper that the card fillers need. Each setValue
 * call stores the bound data, scrolls back to the start, fills the cards from list indexes 0 to 2
 * through set_1, set_2 and set_3, and installs fresh click listeners. Card taps open a product
 * detail screen and the "more" tap opens an activity screen; both pass a page model built from the
 * module name by getViewPageDataModel.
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

public class HorizonScrollViewHolder_3 extends UltimateRecyclerviewViewHolder {
    private Context mContext;
    private ModulePOJO mModulePOJO;
    private final LinearLayout ll_all;

    private final HorizontalScrollView scroll;

    /**
     * Each numbered group of views (suffix _1, _2, _3) is one card: container, image, label
     * overlay, title, current price and struck-through original price, filled from list index 0, 1
     * and 2 in that order.
     */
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

    private final LinearLayout ll_hr_home_3;
    private final ImageView ivGoodsImg_3;
    private final RelativeLayout rlLableList_3;
    private final TextView tvGoodsTitle_3;
    private final TextView tvPrice_3;
    private final TextView tvOriginPrice_3;

    private final LinearLayout ll_more;
    private final GLViewPageDataModel viewPageDataModel;
    private boolean hasMoreUrl;
    private LayoutClosetPOJO mClosetPOJO;
    private List<SharePOJO> itemPOJOs;
    /**
     * The view lookups happen only here, so later binds reuse the same references. initOp runs
     * last because it reads mContext, which is assigned just above.
     */
    public HorizonScrollViewHolder_3(View view, Context mContext, IGLOnListItemClickListener iglOnListItemClickListener){
        super(view,iglOnListItemClickListener);
        this.mContext=mContext;
        viewPageDataModel = new GLViewPageDataModel("首页");
        ll_all = GLResourcesUtil.findView(view, R.id.ll_all);
        scroll = GLResourcesUtil.findView(view, R.id.scroll);
        ll_hr_home_1 = GLResourcesUtil.findView(view, R.id.ll_hr_home_1);
        ivGoodsImg_1 = GLResourcesUtil.findView(view, R.id.ivGoodsImg_1);
        rlLableList_1 = GLResourcesUtil.findView(view, R.id.rlLableList_1);
        tvGoodsTitle_1 = GLResourcesUtil.findView(view, R.id.tvGoodsTitle_1);
        tvPrice_1 = GLResourcesUtil.findView(view, R.id.tvPrice_1);
        tvOriginPrice_1 = GLResourcesUtil.findView(view, R.id.tvOriginPrice_1);
        ll_hr_home_2 = GLResourcesUtil.findView(view, R.id.ll_hr_home_2);
        ivGoodsImg_2 = GLResourcesUtil.findView(view, R.id.ivGoodsImg_2);
        rlLableList_2 = GLResourcesUtil.findView(view, R.id.rlLableList_2);
        tvGoodsTitle_2 = GLResourcesUtil.findView(view, R.id.tvGoodsTitle_2);
        tvPrice_2 = GLResourcesUtil.findView(view, R.id.tvPrice_2);
        tvOriginPrice_2 = GLResourcesUtil.findView(view, R.id.tvOriginPrice_2);
       ll_hr_home_3 = GLResourcesUtil.findView(view, R.id.ll_hr_home_3);
        ivGoodsImg_3 = GLResourcesUtil.findView(view, R.id.ivGoodsImg_3);
        rlLableList_3 = GLResourcesUtil.findView(view, R.id.rlLableList_3);
        tvGoodsTitle_3 = GLResourcesUtil.findView(view, R.id.tvGoodsTitle_3);
        tvPrice_3 = GLResourcesUtil.findView(view, R.id.tvPrice_3);
        tvOriginPrice_3 = GLResourcesUtil.findView(view, R.id.tvOriginPrice_3);
        ll_more = GLResourcesUtil.findView(view, R.id.ll_more);
        initOp();
    }

    private DisplayImageOptions mOptions565;
    private int mViewWidth;
    private int mMargin;
    private String mUnitPrice;

    /**
     * The label area size, in pixels, handed to setLableList for every card. It is computed once
     * per holder from 100 by 167 dp.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Must complete before any setValue call: set_1 to set_3 dereference mLableViewLogic and
     * format prices with mUnitPrice, both of which are only assigned here.
     */
    private void initOp() {
        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);
        mWidth = SystemUtil.dp2px(100);
        mHeight = SystemUtil.dp2px(167);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        // The format string receives one double per price, so it must hold exactly one
        // floating-point placeholder.
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    private GLLableViewLogic mLableViewLogic;

    /**
     * Runs on every bind of a recycled holder. It overwrites the previous data, and the
     * setOnClickListener calls replace the listeners left from the last binding. A non-null list
     * needs at least three items, or set_2 and set_3 throw IndexOutOfBoundsException.
     */
    public void setValue(int position, boolean hasMore, ModulePOJO mModulePOJO, LayoutClosetPOJO mClosetPOJO, final List<SharePOJO> itemPOJOs) {
        hasMoreUrl=hasMore;
        this.mModulePOJO=mModulePOJO;
        this.mClosetPOJO =mClosetPOJO;
        this.itemPOJOs=itemPOJOs;
        // A recycled holder keeps the scroll offset from its last row, so each bind returns it to
        // the left edge.
        this.scroll.smoothScrollTo(0,0);
        // 列表不为空时填充前三个商品
        if (itemPOJOs != null) {
            set_1(itemPOJOs);
            set_2(itemPOJOs);
            set_3(itemPOJOs);
        }


        // Listeners are set even when itemPOJOs is null, and a tap in that case does nothing;
        // the three cards rely on a non-null list being filled whenever they are visible.
        ll_hr_home_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                // Both maps are static fields of GLNewHomeFragment, keyed by share id, with
                // numeric strings as values. If the share id is absent, get returns null and the
                // parse below throws NumberFormatException, so the home fragment must fill these
                // maps before a card is tapped.
                HashMap<Long,String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long,String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Index 0 matches the item drawn by set_1. The activity id and the type are parsed
                // from the map strings into a long and an int before the detail screen is opened.
                GLToActivityUtils.toHaitaoDetailAct(mContext,itemPOJOs.get(0).getShareId(),getViewPageDataModel(mModulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(0).getShareId()))),Integer.parseInt(hashMapType.get(itemPOJOs.get(0).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                HashMap<Long,String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long,String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Same lookup as the first card, for the item drawn by set_2.
                GLToActivityUtils.toHaitaoDetailAct(mContext,itemPOJOs.get(1).getShareId(),getViewPageDataModel(mModulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(1).getShareId()))),Integer.parseInt(hashMapType.get(itemPOJOs.get(1).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                HashMap<Long,String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long,String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Same lookup as the first card, for the item drawn by set_3.
                GLToActivityUtils.toHaitaoDetailAct(mContext,itemPOJOs.get(2).getShareId(),getViewPageDataModel(mModulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(2).getShareId()))),Integer.parseInt(hashMapType.get(itemPOJOs.get(2).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Inside these listeners, mClosetPOJO and mModulePOJO name the setValue parameters, not
        // the fields, so each listener keeps the objects from its own bind. The "more" target
        // takes its id, proportion, request URL and data type from the closet object.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断为更多的链接
                double proportion = mClosetPOJO.getProportion();
                long id = mClosetPOJO.getId();
                GLToActivityUtils.toActiveDetailAct(mContext,id, proportion, mClosetPOJO.getRequestUrl(), getViewPageDataModel(mModulePOJO),mClosetPOJO.getDataType());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * Fills the first card from list index 0. It loads the image with a placeholder, lays out the
     * labels, then sets the two prices and the title.
     */
    private void set_1(List<SharePOJO> itemPOJOs) {
        SharePOJO itemPOJO = itemPOJOs.get(0);
        Glide.with(mContext).asBitmap().load(itemPOJO.getImgUrl()).apply(GlideUtils
				.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_1);

        mLableViewLogic.setLableList(rlLableList_1, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        // The price goes through the GLNumberUtils helpers and is then formatted with mUnitPrice.
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable showStr = new SpannableString(priceStr);
        // The first character gets 9 dip and the rest 14 dip. For example, a 6-character string
        // gets 9 dip on index 0 and 14 dip on indexes 1 to 5. A formatted string of one character
        // would leave the second span empty.
        showStr.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showStr.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_1.setText(showStr);

        // The strike-through is applied on every bind, so a recycled view always shows the
        // original price crossed out.
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_1);
        tvOriginPrice_1.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        tvGoodsTitle_1.setText(itemPOJO.getItemTitle());

    }

    /**
     * Same steps as set_1, for list index 1 and the second card's views.
     */
    private void set_2(List<SharePOJO> itemPOJOs) {
        SharePOJO itemPOJO = itemPOJOs.get(1);
        Glide.with(mContext).asBitmap().load(itemPOJO.getImgUrl()).apply(GlideUtils
				.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_2);

        mLableViewLogic.setLableList(rlLableList_2, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable showStr = new SpannableString(priceStr);
        showStr.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showStr.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_2.setText(showStr);

        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_2);
        tvOriginPrice_2.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        tvGoodsTitle_2.setText(itemPOJO.getItemTitle());

    }

    /**
     * Same steps as set_1, for list index 2 and the third card's views.
     */
    private void set_3(List<SharePOJO> itemPOJOs) {
        SharePOJO itemPOJO = itemPOJOs.get(2);
        Glide.with(mContext).asBitmap().load(itemPOJO.getImgUrl()).apply(GlideUtils
				.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_3);

        mLableViewLogic.setLableList(rlLableList_3, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable showStr = new SpannableString(priceStr);
        showStr.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showStr.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_3.setText(showStr);

        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_3);
        tvOriginPrice_3.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        tvGoodsTitle_3.setText(itemPOJO.getItemTitle());

    }

    /**
     * Builds a new model on each click and never reuses the one made in the constructor. It fixes
     * the page name and the home refer value and copies the module name, so a null module here
     * throws NullPointerException.
     */
    private GLViewPageDataModel getViewPageDataModel(ModulePOJO modulePOJO){
        String title = modulePOJO.getModuleName();
        GLViewPageDataModel model = new GLViewPageDataModel("首页");
        model.setModuleName(title);
        model.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        return model;
    }


}
