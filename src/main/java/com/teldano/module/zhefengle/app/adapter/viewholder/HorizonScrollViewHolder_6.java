/*
 * Binds one row of six product tiles inside a horizontal scroll strip, plus a trailing "more"
 * entry, for a RecyclerView-style list. The constructor looks up every tile's views and prepares
 * sizes, the price format and one shared label helper. setValue then resets the strip to its start
 * and fills tiles 1 to 6 from list indices 0 to 5. After that it installs click listeners. A tile
 * tap opens a detail screen, using an act id and a type looked up by share id in two static maps
 * on GLNewHomeFragment. The "more" tap opens an activity screen described by the closet object.
 * setValue must run after construction and needs a list of at least six items.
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
 * The list reuses one instance for many rows. Each setValue call therefore overwrites the text,
 * image and labels of all six tiles and replaces all seven click listeners, so nothing from the
 * previous row survives a successful bind.
 */
public class HorizonScrollViewHolder_6 extends UltimateRecyclerviewViewHolder {

    private final GLViewPageDataModel viewPageDataModel;
    private LinearLayout ll_all;
    private HorizontalScrollView scroll;
    private LinearLayout ll_hr_home_1;
    private ImageView ivGoodsImg_1;
    private RelativeLayout rlLableList_1;
    private TextView tvGoodsTitle_1;
    private TextView tvPrice_1;
    private TextView tvOriginPrice_1;

    private LinearLayout ll_hr_home_2;
    private ImageView ivGoodsImg_2;
    private RelativeLayout rlLableList_2;
    private TextView tvGoodsTitle_2;
    private TextView tvPrice_2;
    private TextView tvOriginPrice_2;


    private LinearLayout ll_hr_home_3;
    private ImageView ivGoodsImg_3;
    private RelativeLayout rlLableList_3;
    private TextView tvGoodsTitle_3;
    private TextView tvPrice_3;
    private TextView tvOriginPrice_3;

    private LinearLayout ll_hr_home_4;
    private ImageView ivGoodsImg_4;
    private RelativeLayout rlLableList_4;
    private TextView tvGoodsTitle_4;
    private TextView tvPrice_4;
    private TextView tvOriginPrice_4;


    private LinearLayout ll_hr_home_5;
    private ImageView ivGoodsImg_5;
    private RelativeLayout rlLableList_5;
    private TextView tvGoodsTitle_5;
    private TextView tvPrice_5;
    private TextView tvOriginPrice_5;


    private LinearLayout ll_hr_home_6;
    private ImageView ivGoodsImg_6;
    private RelativeLayout rlLableList_6;
    private TextView tvGoodsTitle_6;
    private TextView tvPrice_6;
    private TextView tvOriginPrice_6;

    private LinearLayout ll_more;

    private DisplayImageOptions mOptions565;
    private List<SharePOJO> itemPOJOs;

    private int mViewWidth;
    private int mMargin;
    private Context mContext;
    /**
     * mWidth and mHeight are pixel sizes converted from dp in initOp. Each tile's label area is
     * laid out with them through mLableViewLogic.
     */
    private int mWidth;
    private int mHeight;
    /**
     * A single label helper, built from mContext, serves all six tiles. Each set_N call passes it
     * a different RelativeLayout.
     */
    private GLLableViewLogic mLableViewLogic;
    /**
     * This is a format string read from resources. set_N fills it with one double to build both
     * the current and the original price text.
     */
    private String mUnitPrice;
    private LayoutClosetPOJO mClosetPOJO;
    private boolean hasMoreUrl;
    private ModulePOJO mModulePOJO;

    /**
     * mContext is assigned before initOp because initOp builds GLLableViewLogic from it.
     * initFindView must complete before setValue, since every bind and listener uses the views it
     * fills.
     */
    public HorizonScrollViewHolder_6(View itemView, Context context, IGLOnListItemClickListener listener) {
        super(itemView, listener);
        mContext = context;
        viewPageDataModel = new GLViewPageDataModel("首页");
        initFindView(itemView);
        initOp();
    }

    /**
     * dp2px turns the density-independent sizes into pixels for the current screen. For example,
     * 100 and 167 dp become the label-area width and height passed to setLableList.
     */
    private void initOp() {
        mOptions565 = ImageUtil.getImageOptions(Integer.valueOf(R.drawable.shape_round_white_bg), Integer.valueOf(R.drawable.shape_round_white_bg), Integer.valueOf(R.drawable.shape_round_white_bg), Bitmap.Config.RGB_565);
        mWidth = SystemUtil.dp2px(100);
        mHeight = SystemUtil.dp2px(167);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * The tile listeners capture the itemPOJOs and modulePOJO parameters of this call. The more
     * listener captures the mClosetPOJO parameter, which shadows the field of the same name. A tap
     * therefore always acts on the data of the most recent bind, because each bind replaces the
     * listeners.
     */
    public void setValue(int position, boolean hasMoreUrl, ModulePOJO modulePOJO, LayoutClosetPOJO mClosetPOJO, final List<SharePOJO> itemPOJOs) {
        this.hasMoreUrl = hasMoreUrl;
        this.mModulePOJO = modulePOJO;
        this.mClosetPOJO = mClosetPOJO;
        this.itemPOJOs = itemPOJOs;
        // A recycled holder keeps its old horizontal offset. Scrolling back to x = 0 makes each
        // newly bound row start at tile 1.
        scroll.smoothScrollTo(0, 0);
        // A null list skips all tile binding, so the views keep whatever item this recycled holder
        // showed last. The click listeners below are still installed but then do nothing on tap.
        if (itemPOJOs != null) {
            // Each set_N reads a fixed index without checking the size, so the list must hold at
            // least six items. With four items, set_1 to set_4 update their tiles and set_5 throws
            // IndexOutOfBoundsException. In that case no listener below is installed for this
            // bind.
            set_1(itemPOJOs);
            set_2(itemPOJOs);
            set_3(itemPOJOs);
            set_4(itemPOJOs);
            set_5(itemPOJOs);
            set_6(itemPOJOs);
        }
        ll_hr_home_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard checks the list captured at bind time, so a row bound with null
                // ignores taps on its tiles.
                if (itemPOJOs == null) return;
                // These maps are static on GLNewHomeFragment and keyed by share id. They are read
                // when the tap happens, not at bind time, so they reflect whatever that fragment
                // has stored by then.
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Both map values are strings parsed here. A missing key or non-numeric text makes
                // parseLong or parseInt throw NumberFormatException. For example, if share id 42
                // maps to "7" in hashMapActid and "2" in hashMapType, the detail screen gets act
                // id 7L and type 2.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(0).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(0).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(0).getShareId())));
                // The analytics helper is told about the click after navigation has been
                // requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Tile 2 uses index 1 with the same map lookups and parsing as tile 1.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(1).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(1).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(1).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Tile 3 uses index 2. The list therefore needs a third entry whose share id is
                // present in both static maps.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(2).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(2).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(2).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Tile 4 uses index 3 with the same lookup and parsing rules.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(3).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(3).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(3).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_hr_home_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Tile 5 uses index 4 with the same lookup and parsing rules.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(4).getShareId(), getViewPageDataModel(modulePOJO), Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(4).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(4).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        ll_hr_home_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPOJOs == null) return;
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Tile 6 uses index 5, the last index any tile reads, which is why six items are
                // required.
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(5).getShareId(), getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(5).getShareId()))), Integer.parseInt(hashMapType.get(itemPOJOs.get(5).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tiles, this listener has no null check. It reads the closet passed to
                // this bind and forwards its proportion, id, request URL and data type, together
                // with a fresh page model.
                double proportion = mClosetPOJO.getProportion();
                long id = mClosetPOJO.getId();
                GLToActivityUtils.toActiveDetailAct(mContext, id, proportion, mClosetPOJO.getRequestUrl(), getViewPageDataModel(modulePOJO), mClosetPOJO.getDataType());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 查找View
     */
    private void initFindView(View itemView) {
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

        ll_hr_home_3 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_3);
        ivGoodsImg_3 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_3);
        rlLableList_3 = GLResourcesUtil.findView(itemView, R.id.rlLableList_3);
        tvGoodsTitle_3 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_3);
        tvPrice_3 = GLResourcesUtil.findView(itemView, R.id.tvPrice_3);
        tvOriginPrice_3 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_3);

        ll_hr_home_4 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_4);
        ivGoodsImg_4 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_4);
        rlLableList_4 = GLResourcesUtil.findView(itemView, R.id.rlLableList_4);
        tvGoodsTitle_4 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_4);
        tvPrice_4 = GLResourcesUtil.findView(itemView, R.id.tvPrice_4);
        tvOriginPrice_4 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_4);

        ll_hr_home_5 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_5);
        ivGoodsImg_5 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_5);
        rlLableList_5 = GLResourcesUtil.findView(itemView, R.id.rlLableList_5);
        tvGoodsTitle_5 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_5);
        tvPrice_5 = GLResourcesUtil.findView(itemView, R.id.tvPrice_5);
        tvOriginPrice_5 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_5);


        ll_hr_home_6 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_6);
        ivGoodsImg_6 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_6);
        rlLableList_6 = GLResourcesUtil.findView(itemView, R.id.rlLableList_6);
        tvGoodsTitle_6 = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_6);
        tvPrice_6 = GLResourcesUtil.findView(itemView, R.id.tvPrice_6);
        tvOriginPrice_6 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_6);

        ll_more = GLResourcesUtil.findView(itemView, R.id.ll_more);

    }

    /**
     * Fills tile 1 from index 0. It loads the image, lays out the labels, sets a two-size current
     * price, sets a struck-through original price and sets the title. set_2 to set_6 repeat these
     * steps for their own index and views.
     */
    private void set_1(List<SharePOJO> goodsPOJOs) {
        SharePOJO pojo = goodsPOJOs.get(0);
        // Glide loads the image as a bitmap and shows icon_new_placeholder until it arrives.
        // Calling into on the same ImageView replaces any earlier request for that view, so a slow
        // load from a previous row does not overwrite this one.
        Glide.with(mContext).asBitmap().load(pojo.getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_1);
        // The label list is rebuilt inside rlLableList_1 using the fixed mWidth by mHeight pixel
        // area.
        mLableViewLogic.setLableList(rlLableList_1, mWidth, mHeight, pojo.getLabelPOJOList());
        // The price passes through both GLNumberUtils conversions before filling the mUnitPrice
        // format. The resulting string must not be empty, because the first span below covers
        // index 0 to 1.
        String dou = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getPrice())));
        SpannableString spannableStringPrice = new SpannableString(dou);
        // The first character is drawn at 9 dp and everything after it at 14 dp, because the true
        // flag makes the sizes dp. For a five-character result, index 0 gets 9 dp and indices 1 to
        // 4 get 14 dp.
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(9, true), 0,
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(14, true), 1,
                dou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_1.setText(spannableStringPrice);
        // The original price goes through the same conversions and format as the current price,
        // but at one size and with strike-through applied by GLTextViewUtil.
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_1);
        tvOriginPrice_1.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getOriPrice()))));
        tvGoodsTitle_1.setText(pojo.getItemTitle());
    }

    private void set_2(List<SharePOJO> goodsPOJOs) {
        // Index 1 drives tile 2, and it fails if the list has only one item.
        SharePOJO pojo = goodsPOJOs.get(1);
        Glide.with(mContext).asBitmap().load(pojo.getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_2);
        mLableViewLogic.setLableList(rlLableList_2, mWidth, mHeight, pojo.getLabelPOJOList());
        String dou = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getPrice())));
        SpannableString spannableStringPrice = new SpannableString(dou);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(9, true), 0,
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(14, true), 1,
                dou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_2.setText(spannableStringPrice);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_2);
        tvOriginPrice_2.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getOriPrice()))));
        tvGoodsTitle_2.setText(pojo.getItemTitle());
    }

    private void set_3(List<SharePOJO> goodsPOJOs) {
        // Index 2 drives tile 3. The span ranges below again depend on the formatted text being at
        // least one character long.
        SharePOJO pojo = goodsPOJOs.get(2);
        Glide.with(mContext).asBitmap().load(pojo.getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_3);
        mLableViewLogic.setLableList(rlLableList_3, mWidth, mHeight, pojo.getLabelPOJOList());
        String dou = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getPrice())));
        SpannableString spannableStringPrice = new SpannableString(dou);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(9, true), 0,
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(14, true), 1,
                dou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_3.setText(spannableStringPrice);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_3);
        tvOriginPrice_3.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getOriPrice()))));
        tvGoodsTitle_3.setText(pojo.getItemTitle());
    }

    private void set_4(List<SharePOJO> goodsPOJOs) {
        // Index 3 drives tile 4 with the same image, label and price steps.
        SharePOJO pojo = goodsPOJOs.get(3);
        Glide.with(mContext).asBitmap().load(pojo.getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_4);
        mLableViewLogic.setLableList(rlLableList_4, mWidth, mHeight, pojo.getLabelPOJOList());
        String dou = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getPrice())));
        SpannableString spannableStringPrice = new SpannableString(dou);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(9, true), 0,
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(14, true), 1,
                dou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_4.setText(spannableStringPrice);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_4);
        tvOriginPrice_4.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getOriPrice()))));
        tvGoodsTitle_4.setText(pojo.getItemTitle());
    }

    private void set_5(List<SharePOJO> goodsPOJOs) {
        // Index 4 drives tile 5 with the same image, label and price steps.
        SharePOJO pojo = goodsPOJOs.get(4);
        Glide.with(mContext).asBitmap().load(pojo.getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_5);
        mLableViewLogic.setLableList(rlLableList_5, mWidth, mHeight, pojo.getLabelPOJOList());
        String dou = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getPrice())));
        SpannableString spannableStringPrice = new SpannableString(dou);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(9, true), 0,
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(14, true), 1,
                dou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_5.setText(spannableStringPrice);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_5);
        tvOriginPrice_5.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getOriPrice()))));
        tvGoodsTitle_5.setText(pojo.getItemTitle());
    }

    private void set_6(List<SharePOJO> goodsPOJOs) {
        // Index 5 drives tile 6. This is the highest index read, so it sets the minimum list size
        // of six.
        SharePOJO pojo = goodsPOJOs.get(5);
        Glide.with(mContext).asBitmap().load(pojo.getImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().placeholder(R.drawable.icon_new_placeholder)).into(ivGoodsImg_6);
        mLableViewLogic.setLableList(rlLableList_6, mWidth, mHeight, pojo.getLabelPOJOList());
        String dou = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getPrice())));
        SpannableString spannableStringPrice = new SpannableString(dou);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(9, true), 0,
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrice.setSpan(new AbsoluteSizeSpan(14, true), 1,
                dou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_6.setText(spannableStringPrice);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_6);
        tvOriginPrice_6.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(pojo.getOriPrice()))));
        tvGoodsTitle_6.setText(pojo.getItemTitle());
    }


    /**
     * A new model is built on every tap rather than reused. It carries the same page-name literal
     * as the constructor, the module name of the ModulePOJO captured at bind, and the home
     * page-refer value. modulePOJO must be non-null, since getModuleName is called on it directly.
     */
    private GLViewPageDataModel getViewPageDataModel(ModulePOJO modulePOJO) {
        String moduleName = modulePOJO.getModuleName();
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("首页");
        viewPageDataModel.setModuleName(moduleName);
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        return viewPageDataModel;
    }
}
