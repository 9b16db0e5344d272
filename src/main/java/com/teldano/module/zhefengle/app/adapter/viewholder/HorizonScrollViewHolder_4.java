/*
 * Fills a row of four product cards inside a horizontal scroller and wires taps on them to detail
 * screens. The constructor looks up every card view, then initOp sets the sizes, the price pattern
 * and the label helper. Each bind goes through setValue. It scrolls back to the start and fills
 * slots one to four from list indexes 0 to 3 through set_1 to set_4. It then attaches listeners
 * that read an activity id and a type for the tapped item from two static maps in
 * GLNewHomeFragment and open a detail screen. The more button opens a detail screen described by
 * closetPOJO. getViewPageDataModel builds the page data passed along with each of those taps.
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

/**
 * Recycler holder with exactly four fixed card slots, each a container, an image, a label overlay
 * and three text views, plus a more button. A bind never adds or hides slots to match a shorter
 * list.
 */
public class HorizonScrollViewHolder_4 extends UltimateRecyclerviewViewHolder {
    private Context mContext;

    private final LinearLayout ll_all;
    private final HorizontalScrollView scroll;

    private final LinearLayout ll_hr_home_1;
    private final ImageView ivGoodsImg_1;
    private final RelativeLayout rlLableList_1;
    private final TextView tvGoodsTitle_1, tvPrice_1, tvOriginPrice_1;

    private final LinearLayout ll_hr_home_2;
    private final ImageView ivGoodsImg_2;
    private final RelativeLayout rlLableList_2;
    private final TextView tvGoodsTitle_2, tvPrice_2, tvOriginPrice_2;

    private final LinearLayout ll_hr_home_3;
    private final ImageView ivGoodsImg_3;
    private final RelativeLayout rlLableList_3;
    private final TextView tvGoodsTitle_3, tvPrice_3, tvOriginPrice_3;

    private final LinearLayout ll_hr_home_4;
    private final ImageView ivGoodsImg_4;
    private final RelativeLayout rlLableList_4;
    private final TextView tvGoodsTitle_4, tvPrice_4, tvOriginPrice_4;

    private final LinearLayout ll_more;


    private boolean hasMoreUrl;
    private LayoutClosetPOJO mClosetPOJO;
    private List<SharePOJO> itemPOJOs;
    private ModulePOJO mModulePOJO;
    /**
     * Built once per holder with only the fixed page name and nothing else set on it. Only the
     * fourth card's tap passes this object; the other taps and the more button build a fresh one
     * through getViewPageDataModel.
     */
    private final GLViewPageDataModel viewPageDataModel;

    private DisplayImageOptions mOptions565;
    /**
     * Pixel sizes from 100dp and 167dp, converted by SystemUtil.dp2px, handed to setLableList as
     * the area for the label overlay on each card.
     */
    private int mWidth, mHeight;
    /**
     * Price pattern read from resources; both the sale price and the original price are formatted
     * with it, each from one double.
     */
    private String mUnitPrice;
    /**
     * One label helper shared by all four slots and reused on every bind.
     */
    private GLLableViewLogic mLableViewLogic;
    private int mViewWidth;
    private int mMargin;

    public HorizonScrollViewHolder_4(View view, Context context, IGLOnListItemClickListener onListItemClickListener) {
        super(view, onListItemClickListener);
        // The context must be stored before initOp runs, because initOp passes it to
        // GLLableViewLogic. Glide and the tap navigation also use it later.
        mContext = context;
        viewPageDataModel = new GLViewPageDataModel("\u9996\u9875");
        ll_all = (LinearLayout) GLResourcesUtil.findView(view, R.id.ll_all);
        scroll = (HorizontalScrollView) GLResourcesUtil.findView(view, R.id.scroll);

        ll_hr_home_1 = (LinearLayout) GLResourcesUtil.findView(view, R.id.ll_hr_home_1);
        ivGoodsImg_1 = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg_1);
        rlLableList_1 = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList_1);
        tvGoodsTitle_1 = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle_1);
        tvPrice_1 = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice_1);
        tvOriginPrice_1 = (TextView) GLResourcesUtil.findView(view, R.id.tvOriginPrice_1);

        ll_hr_home_2 = (LinearLayout) GLResourcesUtil.findView(view, R.id.ll_hr_home_2);
        ivGoodsImg_2 = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg_2);
        rlLableList_2 = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList_2);
        tvGoodsTitle_2 = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle_2);
        tvPrice_2 = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice_2);
        tvOriginPrice_2 = (TextView) GLResourcesUtil.findView(view, R.id.tvOriginPrice_2);

        ll_hr_home_3 = (LinearLayout) GLResourcesUtil.findView(view, R.id.ll_hr_home_3);
        ivGoodsImg_3 = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg_3);
        rlLableList_3 = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList_3);
        tvGoodsTitle_3 = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle_3);
        tvPrice_3 = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice_3);
        tvOriginPrice_3 = (TextView) GLResourcesUtil.findView(view, R.id.tvOriginPrice_3);

        ll_hr_home_4 = (LinearLayout) GLResourcesUtil.findView(view, R.id.ll_hr_home_4);
        ivGoodsImg_4 = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg_4);
        rlLableList_4 = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList_4);
        tvGoodsTitle_4 = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle_4);
        tvPrice_4 = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice_4);
        tvOriginPrice_4 = (TextView) GLResourcesUtil.findView(view, R.id.tvOriginPrice_4);

        ll_more = (LinearLayout) GLResourcesUtil.findView(view, R.id.ll_more);

        // Runs after all view lookups, so every final view field is set before any size or helper
        // exists.
        initOp();
    }

    /**
     * Sets per-holder values once, in the constructor, instead of on each bind.
     */
    private void initOp() {
        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);
        mWidth = SystemUtil.dp2px(100);
        mHeight = SystemUtil.dp2px(167);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        // The price pattern is read once here and reused by every set_N call.
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * Binds one row. itemPOJOs must be null or hold at least four items, because all four set_N
     * calls run whenever it is non-null and each reads a fixed index. A tap on cards one to three
     * or on the more button needs a non-null modulePOJO, because getViewPageDataModel reads its
     * module name. The more button also needs a non-null closetPOJO. hasMoreUrl is only stored
     * here.
     */
    public void setValue(int position, boolean hasMoreUrl, final ModulePOJO modulePOJO, final LayoutClosetPOJO closetPOJO, final List<SharePOJO> itemPOJOs) {
        this.hasMoreUrl = hasMoreUrl;

        this.mModulePOJO = modulePOJO;
        this.mClosetPOJO = closetPOJO;
        this.itemPOJOs = itemPOJOs;

        // Holders are recycled, so without this reset a reused row would keep the scroll offset of
        // whatever it showed before.
        scroll.smoothScrollTo(0, 0);

        // With a null list nothing is refilled, and the four cards keep the images and text from
        // the holder's previous bind.
        if (itemPOJOs != null) {
            set_1(itemPOJOs);
            set_2(itemPOJOs);
            set_3(itemPOJOs);
            set_4(itemPOJOs);

        }

        // Listeners are attached even when the list is null, and a click then does nothing. They
        // capture the method's final parameters, not the fields, so a click uses the data from
        // the bind that made the listener. A click needs item 0 in the list and its share id as a
        // key in both GLNewHomeFragment maps, each holding a numeric string. A missing key or a
        // non-numeric value throws at click time.
        ll_hr_home_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the tap on a null list before any index or map lookup.
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // The share id of item 0 is boxed to a Long to look up both maps. The activity id
                // string is parsed to a long, and the type string is parsed to an int. Tracking
                // runs only after navigation returns, so a parse failure here also skips the
                // tracking call.
                GLToActivityUtils.toHaitaoDetailAct(mContext,
                        itemPOJOs.get(0).getShareId(),
                        getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(Long.valueOf(itemPOJOs.get(0).getShareId())))),
                        Integer.parseInt(hashMapType.get(Long.valueOf(itemPOJOs.get(0).getShareId()))));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ll_hr_home_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the first card, for item 1.
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                GLToActivityUtils.toHaitaoDetailAct(mContext,
                        itemPOJOs.get(1).getShareId(),
                        getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(Long.valueOf(itemPOJOs.get(1).getShareId())))),
                        Integer.parseInt(hashMapType.get(Long.valueOf(itemPOJOs.get(1).getShareId()))));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_hr_home_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the first card, for item 2.
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                GLToActivityUtils.toHaitaoDetailAct(mContext,
                        itemPOJOs.get(2).getShareId(),
                        getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(Long.valueOf(itemPOJOs.get(2).getShareId())))),
                        Integer.parseInt(hashMapType.get(Long.valueOf(itemPOJOs.get(2).getShareId()))));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ll_hr_home_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Same lookups for item 3. The page data here is the holder's field, which carries
                // only the page name, not the module name or page refer that getViewPageDataModel
                // would set.
                GLToActivityUtils.toHaitaoDetailAct(mContext,
                        itemPOJOs.get(3).getShareId(),
                        viewPageDataModel, Long.valueOf(Long.parseLong(hashMapActid.get(Long.valueOf(itemPOJOs.get(3).getShareId())))),
                        Integer.parseInt(hashMapType.get(Long.valueOf(itemPOJOs.get(3).getShareId()))));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // closetPOJO is read without a null check, so it must be non-null by the time the
                // button is tapped. Its id, proportion, request URL and data type are passed
                // straight to the detail screen.
                double proportion = closetPOJO.getProportion();
                long r_id = closetPOJO.getId();
                GLToActivityUtils.toActiveDetailAct(mContext, r_id, proportion, closetPOJO.getRequestUrl(), getViewPageDataModel(modulePOJO), closetPOJO.getDataType());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * Fills slot one from index 0 in a fixed order: image, labels, sale price, original price,
     * then title. An empty list or null item throws here, before any view changes.
     */
    private void set_1(List<SharePOJO> itemPOJOs) {
        final SharePOJO shareThemePOJO = itemPOJOs.get(0);
        // The placeholder shows until the bitmap arrives. Because Glide is loading into the same
        // ImageView, a new load on rebind replaces the earlier request for that view.
        Glide.with(mContext)
                .asBitmap()
                .load(shareThemePOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder))
                .into(ivGoodsImg_1);
        // Draws this item's labels into the overlay, sized to the card image area from initOp.
        mLableViewLogic.setLableList(rlLableList_1, mWidth, mHeight, shareThemePOJO.getLabelPOJOList());
        // The same chain formats both prices, so both show in the same pattern.
        String price = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getPrice())));
        // Small first character (currency sign), larger amount
        SpannableString spanString = new SpannableString(price);
        // Sizes are in dp because the second argument is true. For a formatted string of length 6,
        // index 0 is drawn at 9dp and indices 1 to 5 at 14dp. An empty formatted string would make
        // this 0 to 1 range throw.
        spanString.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(14, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_1.setText(spanString);
        // The original price gets a strike-through on every bind, before its text is set.
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_1);
        tvOriginPrice_1.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getOriPrice()))));
        // The title comes last, so a failure in the price steps leaves the previous title in
        // place.
        tvGoodsTitle_1.setText(shareThemePOJO.getItemTitle());
    }

    /**
     * Fills slot two from index 1, in the same order as set_1. A list shorter than two throws
     * here.
     */
    private void set_2(List<SharePOJO> itemPOJOs) {
        final SharePOJO shareThemePOJO = itemPOJOs.get(1);
        Glide.with(mContext)
                .asBitmap()
                .load(shareThemePOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder))
                .into(ivGoodsImg_2);
        mLableViewLogic.setLableList(rlLableList_2, mWidth, mHeight, shareThemePOJO.getLabelPOJOList());
        String price = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getPrice())));
        // Small first character (currency sign), larger amount
        SpannableString spanString = new SpannableString(price);
        // Same 9dp and 14dp split as in set_1.
        spanString.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(14, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_2.setText(spanString);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_2);
        tvOriginPrice_2.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getOriPrice()))));
        tvGoodsTitle_2.setText(shareThemePOJO.getItemTitle());
    }

    /**
     * Fills slot three from index 2, in the same order as set_1. A list shorter than three throws
     * here.
     */
    private void set_3(List<SharePOJO> itemPOJOs) {
        final SharePOJO shareThemePOJO = itemPOJOs.get(2);
        Glide.with(mContext)
                .asBitmap()
                .load(shareThemePOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder))
                .into(ivGoodsImg_3);
        mLableViewLogic.setLableList(rlLableList_3, mWidth, mHeight, shareThemePOJO.getLabelPOJOList());
        String price = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getPrice())));
        // Small first character (currency sign), larger amount
        SpannableString spanString = new SpannableString(price);
        // Same 9dp and 14dp split as in set_1.
        spanString.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(14, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_3.setText(spanString);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_3);
        tvOriginPrice_3.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getOriPrice()))));
        tvGoodsTitle_3.setText(shareThemePOJO.getItemTitle());
    }

    /**
     * Fills slot four from index 3, in the same order as set_1. A list shorter than four throws
     * here, after slots one to three are already filled.
     */
    private void set_4(List<SharePOJO> itemPOJOs) {
        final SharePOJO shareThemePOJO = itemPOJOs.get(3);
        Glide.with(mContext)
                .asBitmap()
                .load(shareThemePOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder))
                .into(ivGoodsImg_4);
        mLableViewLogic.setLableList(rlLableList_4, mWidth, mHeight, shareThemePOJO.getLabelPOJOList());
        String price = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getPrice())));
        // Small first character (currency sign), larger amount
        SpannableString spanString = new SpannableString(price);
        // Same 9dp and 14dp split as in set_1.
        spanString.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(14, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_4.setText(spanString);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_4);
        tvOriginPrice_4.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(shareThemePOJO.getOriPrice()))));
        tvGoodsTitle_4.setText(shareThemePOJO.getItemTitle());
    }

    /**
     * Makes a new object on every call instead of reusing the field. Each tap gets the fixed page
     * name, the module name from modulePOJO and the home page refer. A null modulePOJO throws on
     * the first line.
     */
    private GLViewPageDataModel getViewPageDataModel(ModulePOJO modulePOJO) {
        String moduleName = modulePOJO.getModuleName();
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("\u9996\u9875");
        viewPageDataModel.setModuleName(moduleName);
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        return viewPageDataModel;
    }
}
