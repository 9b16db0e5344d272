/*
 * Binds one row of a home-page list: a horizontal strip of five fixed product slots followed by a
 * trailing "more" entry. The constructor looks up every child view once and precomputes sizes, the
 * price format string and the label helper. setValue runs on each bind: it stores the module data,
 * scrolls back to the start, fills slots 0 to 4 through set_1 to set_5, and installs fresh click
 * listeners. A product click resolves extra ids for the item from static maps on GLNewHomeFragment
 * and opens the detail screen, while the "more" click opens an activity screen from the closet
 * data; both build their page-tracking model through getViewPageDataModel.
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
 * Each slot N (1 to 5) owns a container, an image, a label area, a title, a current price and an
 * original price, and always shows list index N-1. A layout used with this holder must define
 * every id looked up below.
 */
public class HorizonScrollViewHolder_5 extends UltimateRecyclerviewViewHolder {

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

    private final LinearLayout ll_hr_home_3;
    private final ImageView ivGoodsImg_3;
    private final RelativeLayout rlLableList_3;
    private final TextView tvGoodsTitle_3;
    private final TextView tvPrice_3;
    private final TextView tvOriginPrice_3;

    private final LinearLayout ll_hr_home_4;
    private final ImageView ivGoodsImg_4;
    private final RelativeLayout rlLableList_4;
    private final TextView tvGoodsTitle_4;
    private final TextView tvPrice_4;
    private final TextView tvOriginPrice_4;

    private final LinearLayout ll_hr_home_5;
    private final ImageView ivGoodsImg_5;
    private final RelativeLayout rlLableList_5;
    private final TextView tvGoodsTitle_5;
    private final TextView tvPrice_5;
    private final TextView tvOriginPrice_5;

    private final LinearLayout ll_more;

    private boolean hasMoreUrl;
    /**
     * Overwritten by each setValue call; the click listeners read the method's parameters captured
     * at bind time, not these fields.
     */
    private ModulePOJO mModulePOJO;
    private LayoutClosetPOJO mClosetPOJO;
    private List<SharePOJO> itemPOJOs;
    /**
     * Built once in initOp and not read again by the shown bind code, which loads images with
     * Glide instead.
     */
    private DisplayImageOptions mOptions565;
    //高度
    private int mHeight;
    //宽度
    private int mWidth;
    private int mViewWidth;
    private int mMargin;
    private String mUnitPrice;
    private GLLableViewLogic mLableViewLogic;

    /**
     * All view lookups happen here, once per holder, so that repeated binds in a recycling list
     * only set data and never search the view tree.
     */
    public HorizonScrollViewHolder_5(View itemView, Context context, IGLOnListItemClickListener clickListener) {
        super(itemView, clickListener);

        mContext = context;
        viewPageDataModel = new GLViewPageDataModel("首页");

        //view通用布局
        ll_all = GLResourcesUtil.findView(itemView, R.id.ll_all);

        //滚动视图
        scroll = GLResourcesUtil.findView(itemView, R.id.scroll);

        //第一个商品
        ll_hr_home_1 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_1);
        ivGoodsImg_1 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_1);
        rlLableList_1 = GLResourcesUtil.findView(itemView, R.id.rlLableList_1);
        tvGoodsTitle_1 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_1);
        tvPrice_1 = GLResourcesUtil.findView(itemView, R.id.tvPrice_1);
        tvOriginPrice_1 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_1);

        //第二个商品
        ll_hr_home_2 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_2);
        ivGoodsImg_2 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_2);
        rlLableList_2 = GLResourcesUtil.findView(itemView, R.id.rlLableList_2);
        tvGoodsTitle_2 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_2);
        tvPrice_2 = GLResourcesUtil.findView(itemView, R.id.tvPrice_2);
        tvOriginPrice_2 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_2);

        //第三个商品
        ll_hr_home_3 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_3);
        ivGoodsImg_3 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_3);
        rlLableList_3 = GLResourcesUtil.findView(itemView, R.id.rlLableList_3);
        tvGoodsTitle_3 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_3);
        tvPrice_3 = GLResourcesUtil.findView(itemView, R.id.tvPrice_3);
        tvOriginPrice_3 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_3);

        //第四个商品
        ll_hr_home_4 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_4);
        ivGoodsImg_4 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_4);
        rlLableList_4 = GLResourcesUtil.findView(itemView, R.id.rlLableList_4);
        tvGoodsTitle_4 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_4);
        tvPrice_4 = GLResourcesUtil.findView(itemView, R.id.tvPrice_4);
        tvOriginPrice_4 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_4);


        //第五个商品
        ll_hr_home_5 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_5);
        ivGoodsImg_5 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_5);
        rlLableList_5 = GLResourcesUtil.findView(itemView, R.id.rlLableList_5);
        tvGoodsTitle_5 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_5);
        tvPrice_5 = GLResourcesUtil.findView(itemView, R.id.tvPrice_5);
        tvOriginPrice_5 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_5);


        //最右侧 查看更多 点击
        ll_more = GLResourcesUtil.findView(itemView, R.id.ll_more);


        // 初始化操作
        initOp();
    }

    /**
     * Runs once from the constructor; its values are reused by every later bind, so anything that
     * must change per item belongs in setValue instead.
     */
    private void initOp() {

        // Uses the same rounded white drawable for all three state arguments and decodes with
        // RGB_565, which stores 16 bits per pixel and no alpha.
        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg,
                Bitmap.Config.RGB_565);
        //标签区域的宽高
        mWidth = SystemUtil.dp2px(100);
        // The converted pixel sizes are computed once here, not on every bind.
        mHeight = SystemUtil.dp2px(167);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        // Format string used for both the current and original prices; it must accept the numeric
        // value from the GLNumberUtils helpers as its single argument.
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
        // A single label helper, bound to the holder's context, is shared by all five slots.
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * poi and isMore are accepted but only isMore is stored; the five slot fillers and the six
     * listeners are reinstalled on every call, so each one always acts on the data of the most
     * recent bind.
     */
    public void setValue(int poi, boolean isMore, ModulePOJO modulePOJO, final LayoutClosetPOJO layoutClosetPOJO,
                         final List<SharePOJO> itemPOJOs) {
        this.hasMoreUrl = isMore;
        this.mModulePOJO = modulePOJO;
        this.mClosetPOJO = layoutClosetPOJO;
        this.itemPOJOs = itemPOJOs;
        // A recycled holder keeps its old scroll offset, so each bind scrolls the strip back to
        // its left edge before the new items are shown.
        this.scroll.smoothScrollTo(0, 0);

        // A null list skips all five slot updates and hides the five slots, so nothing from the
        // recycled holder stays visible or tappable; a non-null list must hold at least five items,
        // since each set_N reads a fixed index 0 to 4 and throws on a shorter list.
        int slotVisibility = itemPOJOs != null ? View.VISIBLE : View.GONE;
        ll_hr_home_1.setVisibility(slotVisibility);
        ll_hr_home_2.setVisibility(slotVisibility);
        ll_hr_home_3.setVisibility(slotVisibility);
        ll_hr_home_4.setVisibility(slotVisibility);
        ll_hr_home_5.setVisibility(slotVisibility);
        if (itemPOJOs != null) {
            set_1(itemPOJOs);
            set_2(itemPOJOs);
            set_3(itemPOJOs);
            set_4(itemPOJOs);
            set_5(itemPOJOs);
        }

        // Each slot listener captures the itemPOJOs and modulePOJO parameters and replaces any
        // listener left from an earlier bind; slots are GONE for a null list, so a GONE slot never
        // delivers this click.
        ll_hr_home_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Long, String> typemap = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> actidmap = GLNewHomeFragment.hashMapActid;
                // The item's share id is the key into both static maps; each mapped string is
                // parsed, one to a long activity id and one to an int type. If an id has no entry
                // or its value is not numeric, the parse throws NumberFormatException, so the maps
                // must be filled before the slot can be tapped.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(0).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(actidmap.get(itemPOJOs.get(0).getShareId()))), Integer.parseInt(typemap.get(itemPOJOs.get(0).getShareId())));
                // Reports the tap to the Sensors Data auto-track helper after the navigation call
                // returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Long, String> typemap = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> actidmap = GLNewHomeFragment.hashMapActid;
                // Same flow as slot 1, but for list index 1.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(1).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(actidmap.get(itemPOJOs.get(1).getShareId()))), Integer.parseInt(typemap.get(itemPOJOs.get(1).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Long, String> typemap = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> actidmap = GLNewHomeFragment.hashMapActid;
                // Same flow as slot 1, but for list index 2.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(2).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(actidmap.get(itemPOJOs.get(2).getShareId()))), Integer.parseInt(typemap.get(itemPOJOs.get(2).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Long, String> typemap = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> actidmap = GLNewHomeFragment.hashMapActid;
                // Same flow as slot 1, but for list index 3.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(3).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(actidmap.get(itemPOJOs.get(3).getShareId()))), Integer.parseInt(typemap.get(itemPOJOs.get(3).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Long, String> typemap = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> actidmap = GLNewHomeFragment.hashMapActid;
                // Same flow as slot 1, but for list index 4, the last slot this holder shows.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(4).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(actidmap.get(itemPOJOs.get(4).getShareId()))), Integer.parseInt(typemap.get(itemPOJOs.get(4).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The "more" listener ignores the item list and reads only the captured layoutClosetPOJO,
        // so that object must be non-null whenever the strip is bound.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double proNum = layoutClosetPOJO.getProportion();
                long closetId = layoutClosetPOJO.getId();
                // Passes the closet's id, proportion, request URL and data type unchanged, along
                // with a fresh page model built from the captured module.
                GLToActivityUtils.toActiveDetailAct(mContext, closetId, proNum, layoutClosetPOJO.getRequestUrl(), getViewPageDataModel(modulePOJO), layoutClosetPOJO.getDataType()); // 跳转至活动详情界面
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills slot 1 from index 0. set_2 to set_5 repeat these exact steps for indexes 1 to 4 with
     * their own views, so a change to the display rules has to be made in all five.
     */
    private void set_1(List<SharePOJO> itemPOJOs) {
        SharePOJO itemPOJO = itemPOJOs.get(0);
        // Glide cancels any earlier request on the same ImageView, so a recycled slot does not
        // later receive the previous item's image; the placeholder shows until the bitmap loads.
        Glide.with(mContext)
                .asBitmap()
                .load(itemPOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.bg_common_small_pic))
                .into(ivGoodsImg_1);

        //标签列表视图设置
        mLableViewLogic.setLableList(rlLableList_1, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        //现价价格处理
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable span = new SpannableString(priceStr);
        // The first character is sized 9 dp (the true argument makes the unit dip), and the rest
        // of the string is sized 14 dp. For a six-character string, index 0 gets 9 dp and indexes
        // 1 to 5 get 14 dp.
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at the full length, so the larger size covers every character after the first,
        // however many digits the price has.
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_1.setText(span);

        //原价处理
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_1);
        // Original price goes through the same helpers and format as the current price but gets no
        // size spans, so it keeps the view's own text size.
        tvOriginPrice_1.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        //标题
        tvGoodsTitle_1.setText(itemPOJO.getItemTitle());
    }

    private void set_2(List<SharePOJO> itemPOJOs) {
        // Index 1; the steps match set_1.
        SharePOJO itemPOJO = itemPOJOs.get(1);
        Glide.with(mContext)
                .asBitmap()
                .load(itemPOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.bg_common_small_pic))
                .into(ivGoodsImg_2);

        //标签列表视图设置
        mLableViewLogic.setLableList(rlLableList_2, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        //现价价格处理
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable span = new SpannableString(priceStr);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_2.setText(span);

        //原价处理
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_2);
        tvOriginPrice_2.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        //标题
        tvGoodsTitle_2.setText(itemPOJO.getItemTitle());
    }

    private void set_3(List<SharePOJO> itemPOJOs) {
        // Index 2; the steps match set_1.
        SharePOJO itemPOJO = itemPOJOs.get(2);
        Glide.with(mContext)
                .asBitmap()
                .load(itemPOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.bg_common_small_pic))
                .into(ivGoodsImg_3);

        //标签列表视图设置
        mLableViewLogic.setLableList(rlLableList_3, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        //现价价格处理
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable span = new SpannableString(priceStr);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_3.setText(span);

        //原价处理
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_3);
        tvOriginPrice_3.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        //标题
        tvGoodsTitle_3.setText(itemPOJO.getItemTitle());
    }

    private void set_4(List<SharePOJO> itemPOJOs) {
        // Index 3; the steps match set_1.
        SharePOJO itemPOJO = itemPOJOs.get(3);
        Glide.with(mContext)
                .asBitmap()
                .load(itemPOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.bg_common_small_pic))
                .into(ivGoodsImg_4);

        //标签列表视图设置
        mLableViewLogic.setLableList(rlLableList_4, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        //现价价格处理
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable span = new SpannableString(priceStr);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_4.setText(span);

        //原价处理
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_4);
        tvOriginPrice_4.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        //标题
        tvGoodsTitle_4.setText(itemPOJO.getItemTitle());
    }

    private void set_5(List<SharePOJO> itemPOJOs) {
        // Index 4, the highest index read, which is why a non-null list needs at least five items.
        SharePOJO itemPOJO = itemPOJOs.get(4);
        Glide.with(mContext)
                .asBitmap()
                .load(itemPOJO.getImgUrl())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.bg_common_small_pic))
                .into(ivGoodsImg_5);

        //标签列表视图设置
        mLableViewLogic.setLableList(rlLableList_5, mWidth, mHeight, itemPOJO.getLabelPOJOList());

        //现价价格处理
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getPrice())));
        Spannable span = new SpannableString(priceStr);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each slot writes only to its own views, so the order in which setValue calls set_1 to
        // set_5 does not affect the result.
        tvPrice_5.setText(span);

        //原价处理
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_5);
        tvOriginPrice_5.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice()))));

        //标题
        tvGoodsTitle_5.setText(itemPOJO.getItemTitle());
    }

    /**
     * Called at click time, not at bind time, so each navigation receives its own new model.
     * modulePOJO must be non-null, since its module name is read first.
     */
    private GLViewPageDataModel getViewPageDataModel(ModulePOJO modulePOJO) {
        String moduleName = modulePOJO.getModuleName();
        // Uses the same page label as the field set in the constructor, then adds the module name
        // and the home refer value.
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("首页");
        viewPageDataModel.setModuleName(moduleName);
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        return viewPageDataModel;

    }
}
