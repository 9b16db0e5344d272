/*
 * Binds one home-page row that shows up to ten product cards side by side in a horizontal
 * scroller, followed by a "more" entry. The constructor looks up every card's views once, and
 * initOp then fixes the pixel size, price template and label helper that later binds rely on. Each
 * setValue call scrolls the row back to its start, shows as many cards as the list has elements
 * (at most ten), fills card n from element n-1 and attaches click handlers. Card clicks open a
 * detail screen using values looked up by share id in static maps on GLNewHomeFragment. The more
 * entry opens a screen described by the LayoutClosetPOJO from the latest bind.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The item view and click listener are handed to the UltimateRecyclerviewViewHolder base. A
 * RecyclerView reuses holders across rows, so what a row shows has to be set again by setValue on
 * every bind rather than once at construction.
 */
public class HorizonScrollViewHolder extends UltimateRecyclerviewViewHolder {

    /**
     * Serves as the Glide context, the context the label helper is built with in initOp, and the
     * starting context for every navigation call. It is assigned before initOp runs.
     */
    private Context mContext;

    private boolean hasMoreUrl;
    private ModulePOJO mModulePOJO;
    /**
     * Read when the more entry is clicked, not when it is bound, so the click uses whatever closet
     * data the latest setValue stored. If that value is null, the handler throws
     * NullPointerException on its first getter call.
     */
    private LayoutClosetPOJO mClosetPOJO;

    private DisplayImageOptions mOptions565;
    /**
     * Card size in pixels, 95dp converted by SystemUtil.dp2px. It is passed as both size arguments
     * to GLLableViewLogic.setLableList for every card.
     */
    private int mWidth;
    private int mViewWidth;
    private int mMargin;
    /**
     * Template from string resources into which each card's price is formatted with String.format.
     * The value given to it is a double, so its placeholder has to accept a floating-point
     * argument or String.format throws.
     */
    private String mUnitPrice;

    /**
     * Fills each card's label container. One instance serves all ten cards, and each set_n empties
     * the container before handing it over.
     */
    private GLLableViewLogic mLableViewLogic;
    /**
     * Built once per holder and passed unchanged to every navigation call this holder makes,
     * whether from a card or from the more entry.
     */
    private final GLViewPageDataModel viewPageDataModel;
    private List<SharePOJO> itemPOJOs;

    /**
     * Resolves the scroller, the five views of each of the ten cards and the more entry, then runs
     * initOp. Views are looked up only here, so binding never searches the layout again.
     */
    public HorizonScrollViewHolder(View itemView, Context context, IGLOnListItemClickListener listener) {
        super(itemView, listener);
        mContext = context;
        // The page label is a fixed string, so every screen opened from this holder receives an
        // equal page data model.
        viewPageDataModel= new GLViewPageDataModel("首页");
        ll_all = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_all);
        // Kept so setValue can reset the scroll offset on each bind.
        scroll = (HorizontalScrollView) GLResourcesUtil.findView(itemView, R.id.scroll);
        // Each card is a LinearLayout container holding an image, a label container, a title and a
        // price. Only the container gets visibility changes and the click handler.
        ll_hr_home_1 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_1);
        ivGoodsImg_1 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_1);
        rlLableList_1 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_1);
        tvGoodsTitle_1 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_1);
        tvPrice_1 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_1);

        ll_hr_home_2 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_2);
        ivGoodsImg_2 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_2);
        rlLableList_2 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_2);
        tvGoodsTitle_2 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_2);
        tvPrice_2 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_2);

        ll_hr_home_3 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_3);
        ivGoodsImg_3 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_3);
        rlLableList_3 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_3);
        tvGoodsTitle_3 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_3);
        tvPrice_3 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_3);
        ll_hr_home_4 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_4);
        ivGoodsImg_4 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_4);
        rlLableList_4 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_4);
        tvGoodsTitle_4 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_4);
        tvPrice_4 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_4);

        ll_hr_home_5 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_5);
        ivGoodsImg_5 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_5);
        rlLableList_5 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_5);
        tvGoodsTitle_5 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_5);
        tvPrice_5 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_5);
        ll_hr_home_6 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_6);
        ivGoodsImg_6 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_6);
        rlLableList_6 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_6);
        tvGoodsTitle_6 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_6);
        tvPrice_6 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_6);
        ll_hr_home_7 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_7);
        ivGoodsImg_7 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_7);
        rlLableList_7 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_7);
        tvGoodsTitle_7 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_7);
        tvPrice_7 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_7);
        ll_hr_home_8 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_8);
        ivGoodsImg_8 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_8);
        rlLableList_8 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_8);
        tvGoodsTitle_8 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_8);
        tvPrice_8 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_8);
        ll_hr_home_9 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_9);
        ivGoodsImg_9 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_9);
        rlLableList_9 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_9);
        tvGoodsTitle_9 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_9);
        tvPrice_9 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_9);
        ll_hr_home_10 = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_hr_home_10);
        ivGoodsImg_10 = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_10);
        rlLableList_10 = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList_10);
        tvGoodsTitle_10 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_10);
        tvPrice_10 = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice_10);
        // This holder never changes the more entry's visibility. Its click handler is attached
        // only when setValue receives a non-null list.
        ll_more = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_more);


        // Must run after mContext is assigned, because the label helper is built from it. It must
        // also run before any setValue, whose set_n calls read mWidth, mUnitPrice and
        // mLableViewLogic.
        initOp();

    }

    /**
     * Works out values that do not depend on the bound data, so they are computed once per holder
     * instead of on every bind.
     */
    private void initOp() {
        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

        mWidth = SystemUtil.dp2px(95);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);

        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);

        mLableViewLogic = new GLLableViewLogic(mContext);

    }

    /**
     * Binds one row by storing the inputs, resetting the scroll offset, then showing, filling and
     * wiring up the cards for the given list. The list parameter is final because the click
     * handlers below capture it, so they read this call's list rather than the itemPOJOs field.
     */
    public void setValue(int position, boolean hasMoreUrl, ModulePOJO modulePOJO, LayoutClosetPOJO closetPOJO, final List<SharePOJO> itemPOJOs) {
        this.hasMoreUrl = hasMoreUrl;
        mModulePOJO = modulePOJO;
        mClosetPOJO = closetPOJO;
        this.itemPOJOs = itemPOJOs;

        // A reused holder keeps the horizontal offset from its previous row, so the scroller is
        // moved back to its left edge on every bind. smoothScrollTo animates that move instead of
        // jumping.
        scroll.smoothScrollTo(0, 0);
        // With a null list nothing below runs, so the cards keep the visibility, content and click
        // handlers left by the previous bind.
        if(itemPOJOs!=null) {
            // The list size picks how many cards are filled: card n is filled from element n-1.
            // Before the branches run, cards within the list size are shown and the rest hidden.
            // A size of 0 fills no card, and a size above 10 fills the first ten cards.
            setCardsVisible(itemPOJOs.size());
            // Each branch calls set_1 through set_n for a list of n elements. Its own visibility
            // calls match what setCardsVisible has already applied. For size 4, setCardsVisible(4)
            // shows cards 1 to 4 and hides 5 to 10, set_1 to set_4 fill those cards from elements
            // 0 to 3, and the GONE calls for cards 5 to 7 leave them hidden.
            if (itemPOJOs.size() == 1) {
                set_1(itemPOJOs);
                ll_hr_home_2.setVisibility(View.GONE);
                ll_hr_home_3.setVisibility(View.GONE);
                ll_hr_home_4.setVisibility(View.GONE);
                ll_hr_home_5.setVisibility(View.GONE);
                ll_hr_home_6.setVisibility(View.GONE);
                ll_hr_home_7.setVisibility(View.GONE);
            } else if (itemPOJOs.size() == 2) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                ll_hr_home_3.setVisibility(View.GONE);
                ll_hr_home_4.setVisibility(View.GONE);
                ll_hr_home_5.setVisibility(View.GONE);
                ll_hr_home_6.setVisibility(View.GONE);
                ll_hr_home_7.setVisibility(View.GONE);
            } else if (itemPOJOs.size() == 3) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                ll_hr_home_4.setVisibility(View.GONE);
                ll_hr_home_5.setVisibility(View.GONE);
                ll_hr_home_6.setVisibility(View.GONE);
                ll_hr_home_7.setVisibility(View.GONE);
            } else if (itemPOJOs.size() == 4) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                set_4(itemPOJOs);
                ll_hr_home_5.setVisibility(View.GONE);
                ll_hr_home_6.setVisibility(View.GONE);
                ll_hr_home_7.setVisibility(View.GONE);
            } else if (itemPOJOs.size() == 5) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                set_4(itemPOJOs);
                set_5(itemPOJOs);
                ll_hr_home_6.setVisibility(View.GONE);
                ll_hr_home_7.setVisibility(View.GONE);
            } else if (itemPOJOs.size() == 6) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                set_4(itemPOJOs);
                set_5(itemPOJOs);
                set_6(itemPOJOs);
                ll_hr_home_7.setVisibility(View.GONE);
            } else if (itemPOJOs.size() == 7) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                set_4(itemPOJOs);
                set_5(itemPOJOs);
                set_6(itemPOJOs);
                set_7(itemPOJOs);
            } else if (itemPOJOs.size() == 8) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                set_4(itemPOJOs);
                set_5(itemPOJOs);
                set_6(itemPOJOs);
                set_7(itemPOJOs);
                set_8(itemPOJOs);
                // For size 8, setCardsVisible(8) has already made card 8 visible, and this call
                // keeps it so.
                ll_hr_home_8.setVisibility(View.VISIBLE);
            } else if (itemPOJOs.size() == 9) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                set_4(itemPOJOs);
                set_5(itemPOJOs);
                set_6(itemPOJOs);
                set_7(itemPOJOs);
                set_8(itemPOJOs);
                set_9(itemPOJOs);
                ll_hr_home_8.setVisibility(View.VISIBLE);
                ll_hr_home_9.setVisibility(View.VISIBLE);
            } else if (itemPOJOs.size() >= 10) {
                set_1(itemPOJOs);
                set_2(itemPOJOs);
                set_3(itemPOJOs);
                set_4(itemPOJOs);
                set_5(itemPOJOs);
                set_6(itemPOJOs);
                set_7(itemPOJOs);
                set_8(itemPOJOs);
                set_9(itemPOJOs);
                set_10(itemPOJOs);
                ll_hr_home_8.setVisibility(View.VISIBLE);
                ll_hr_home_9.setVisibility(View.VISIBLE);
                ll_hr_home_10.setVisibility(View.VISIBLE);
            }

            // Handlers go on all ten cards whatever the list size, including 0. A card past the
            // end of the list is GONE from setCardsVisible and so receives no clicks, which keeps
            // the index each handler reads within the list.
            ll_hr_home_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both maps are static fields read at click time, keyed by share id and
                    // holding string values. The clicked element's share id must have an entry in
                    // each map.
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    // The act id value is parsed as a long and the type value as an int. A missing
                    // entry yields null, and parseLong or parseInt on null or on a non-numeric
                    // string throws NumberFormatException inside the handler.
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(0).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(0).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(0).getShareId())));

                    // Tracking runs only after navigation returns, so a throw from the lookups or
                    // from navigation skips it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 2 reads element 1 of the list captured at this bind, using the same lookups and
            // parsing as card 1.
            ll_hr_home_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(1).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(1).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(1).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 3 reads element 2, which exists exactly when the list is long enough for
            // setCardsVisible to show this card.
            ll_hr_home_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(2).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(2).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(2).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 4 reads element 3 through the same share-id maps, so that id needs entries in
            // both maps.
            ll_hr_home_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(3).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(3).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(3).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 5 reads element 4 of the captured list.
            ll_hr_home_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(4).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(4).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(4).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 6 reads element 5 of the captured list.
            ll_hr_home_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(5).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(5).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(5).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 7 reads element 6 of the captured list.
            ll_hr_home_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(6).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(6).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(6).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 8 reads element 7, present only for lists of eight or more elements, which is
            // the same condition that makes this card visible.
            ll_hr_home_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(7).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(7).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(7).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 9 reads element 8 of the captured list.
            ll_hr_home_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(8).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(8).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(8).getShareId())));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Card 10 reads element 9, the last element this row ever uses.
            ll_hr_home_10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                    HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJOs.get(9).getShareId(),viewPageDataModel,
                            Long.parseLong(hashMapActid.get(itemPOJOs.get(9).getShareId())), Integer.parseInt(hashMapType.get(itemPOJOs.get(9).getShareId())));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Unlike the card handlers, this one reads the mClosetPOJO field when clicked. A later
            // setValue therefore changes where it leads even before the handler is attached again.
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Proportion, id, request URL and data type all come from the same closet
                    // object. They go to toActiveDetailAct together with the shared page data
                    // model.
                    double proportion = mClosetPOJO.getProportion();
                    long id = mClosetPOJO.getId();
                    GLToActivityUtils.toActiveDetailAct(mContext, id, proportion, mClosetPOJO.getRequestUrl(),viewPageDataModel, mClosetPOJO.getDataType());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }


    }

    private LinearLayout ll_all;
    private HorizontalScrollView scroll;
    /**
     * Five fields per card, numbered 1 to 10, with card n showing list element n-1.
     */
    private LinearLayout ll_hr_home_1;
    private ImageView ivGoodsImg_1;
    private RelativeLayout rlLableList_1;
    private TextView tvGoodsTitle_1;
    private TextView tvPrice_1;
    private LinearLayout ll_hr_home_2;
    private ImageView ivGoodsImg_2;
    private RelativeLayout rlLableList_2;
    private TextView tvGoodsTitle_2;
    private TextView tvPrice_2;
    private LinearLayout ll_hr_home_3;
    private ImageView ivGoodsImg_3;
    private RelativeLayout rlLableList_3;
    private TextView tvGoodsTitle_3;
    private TextView tvPrice_3;
    private LinearLayout ll_hr_home_4;
    private ImageView ivGoodsImg_4;
    private RelativeLayout rlLableList_4;
    private TextView tvGoodsTitle_4;
    private TextView tvPrice_4;
    private LinearLayout ll_hr_home_5;
    private ImageView ivGoodsImg_5;
    private RelativeLayout rlLableList_5;
    private TextView tvGoodsTitle_5;
    private TextView tvPrice_5;
    private LinearLayout ll_hr_home_6;
    private ImageView ivGoodsImg_6;
    private RelativeLayout rlLableList_6;
    private TextView tvGoodsTitle_6;
    private TextView tvPrice_6;
    private LinearLayout ll_hr_home_7;
    private ImageView ivGoodsImg_7;
    private RelativeLayout rlLableList_7;
    private TextView tvGoodsTitle_7;
    private TextView tvPrice_7;
    private LinearLayout ll_hr_home_8;
    private ImageView ivGoodsImg_8;
    private RelativeLayout rlLableList_8;
    private TextView tvGoodsTitle_8;
    private TextView tvPrice_8;
    private LinearLayout ll_hr_home_9;
    private ImageView ivGoodsImg_9;
    private RelativeLayout rlLableList_9;
    private TextView tvGoodsTitle_9;
    private TextView tvPrice_9;
    private LinearLayout ll_hr_home_10;
    private ImageView ivGoodsImg_10;
    private RelativeLayout rlLableList_10;
    private TextView tvGoodsTitle_10;
    private TextView tvPrice_10;
    /**
     * Container of the more entry, whose click target comes from mClosetPOJO.
     */
    private LinearLayout ll_more;

    /**
     * Shows the first count cards and hides the rest in one pass. A count of 3 makes indexes 0 to
     * 2 VISIBLE and 3 to 9 GONE, a count of 0 or less hides all ten, and any count from 10 up
     * shows all ten. The array order decides which container each index stands for.
     */
    private void setCardsVisible(int count) {
        LinearLayout[] cards = {ll_hr_home_1, ll_hr_home_2, ll_hr_home_3, ll_hr_home_4, ll_hr_home_5,
                ll_hr_home_6, ll_hr_home_7, ll_hr_home_8, ll_hr_home_9, ll_hr_home_10};
        for (int i = 0; i < cards.length; i++) {
            cards[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills card 1 from element 0, and set_2 through set_10 repeat these steps for card n and
     * element n-1. The list must hold that element or get throws IndexOutOfBoundsException, and
     * setValue's size branches call each method only when it does.
     */
    private void set_1(List<SharePOJO> itemPOJOs) {
        // Glide.with is called only on the main thread. Off that thread the image load is skipped,
        // and the image view keeps whatever it last showed.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(0).getImgUrl()).into(ivGoodsImg_1);
        }
        // The container is hidden and emptied before setLableList, so labels from the card's
        // previous element do not stay when the holder is reused. Whether the container becomes
        // visible again is left to GLLableViewLogic.
        rlLableList_1.setVisibility(View.GONE);
        rlLableList_1.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_1, mWidth, mWidth, itemPOJOs.get(0).getLabelPOJOList());
        // The price passes through get2PointDouble and then getDoubleValue before being placed
        // into the unit-price template.
        String s = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(0).getPrice())));
        tvPrice_1.setText(s);
        tvGoodsTitle_1.setText(itemPOJOs.get(0).getItemTitle());
    }

    /**
     * Card 2 from element 1. This is called by every branch for sizes 2 and up.
     */
    private void set_2(List<SharePOJO> itemPOJOs) {

        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(1).getImgUrl()).into(ivGoodsImg_2);
        }
        rlLableList_2.setVisibility(View.GONE);
        rlLableList_2.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_2, mWidth, mWidth, itemPOJOs.get(1).getLabelPOJOList());
        tvPrice_2.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(1).getPrice()))));
        tvGoodsTitle_2.setText(itemPOJOs.get(1).getItemTitle());
    }

    /**
     * Card 3 from element 2. This needs at least three elements.
     */
    private void set_3(List<SharePOJO> itemPOJOs) {

        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(2).getImgUrl()).into(ivGoodsImg_3);
        }

        rlLableList_3.setVisibility(View.GONE);
        rlLableList_3.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_3, mWidth, mWidth, itemPOJOs.get(2).getLabelPOJOList());
        tvPrice_3.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(2).getPrice()))));
        tvGoodsTitle_3.setText(itemPOJOs.get(2).getItemTitle());
    }

    /**
     * Card 4 from element 3. This needs at least four elements.
     */
    private void set_4(List<SharePOJO> itemPOJOs) {

        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(3).getImgUrl()).into(ivGoodsImg_4);
        }

        rlLableList_4.setVisibility(View.GONE);
        rlLableList_4.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_4, mWidth, mWidth, itemPOJOs.get(3).getLabelPOJOList());
        tvPrice_4.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(3).getPrice()))));
        tvGoodsTitle_4.setText(itemPOJOs.get(3).getItemTitle());
    }

    /**
     * Card 5 from element 4. This needs at least five elements.
     */
    private void set_5(List<SharePOJO> itemPOJOs) {

        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(4).getImgUrl()).into(ivGoodsImg_5);
        }
        rlLableList_5.setVisibility(View.GONE);
        rlLableList_5.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_5, mWidth, mWidth, itemPOJOs.get(4).getLabelPOJOList());
        tvPrice_5.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(4).getPrice()))));
        tvGoodsTitle_5.setText(itemPOJOs.get(4).getItemTitle());
    }

    /**
     * Card 6 from element 5. This needs at least six elements.
     */
    private void set_6(List<SharePOJO> itemPOJOs) {

        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(5).getImgUrl()).into(ivGoodsImg_6);
        }
        rlLableList_6.setVisibility(View.GONE);
        rlLableList_6.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_6, mWidth, mWidth, itemPOJOs.get(5).getLabelPOJOList());
        tvPrice_6.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(5).getPrice()))));
        tvGoodsTitle_6.setText(itemPOJOs.get(5).getItemTitle());
    }

    /**
     * Card 7 from element 6. The size-7 branch is the first to call it.
     */
    private void set_7(List<SharePOJO> itemPOJOs) {


        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(6).getImgUrl()).into(ivGoodsImg_7);
        }

        rlLableList_7.setVisibility(View.GONE);
        rlLableList_7.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_7, mWidth, mWidth, itemPOJOs.get(6).getLabelPOJOList());
        tvPrice_7.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(6).getPrice()))));
        tvGoodsTitle_7.setText(itemPOJOs.get(6).getItemTitle());


    }

    /**
     * Card 8 from element 7. This is reached only by the branches for sizes 8, 9 and 10 or more.
     */
    private void set_8(List<SharePOJO> itemPOJOs) {

        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(7).getImgUrl()).into(ivGoodsImg_8);
        }

        rlLableList_8.setVisibility(View.GONE);
        rlLableList_8.removeAllViews();

        mLableViewLogic.setLableList(rlLableList_8, mWidth, mWidth, itemPOJOs.get(7).getLabelPOJOList());
        tvPrice_8.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(7).getPrice()))));
        tvGoodsTitle_8.setText(itemPOJOs.get(7).getItemTitle());


    }

    /**
     * Card 9 from element 8. This is reached only by the branches for sizes 9 and 10 or more.
     */
    private void set_9(List<SharePOJO> itemPOJOs) {
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(8).getImgUrl()).into(ivGoodsImg_9);
        }

        rlLableList_9.setVisibility(View.GONE);
        rlLableList_9.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_9, mWidth, mWidth, itemPOJOs.get(8).getLabelPOJOList());
        tvPrice_9.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(8).getPrice()))));
        tvGoodsTitle_9.setText(itemPOJOs.get(8).getItemTitle());

    }

    /**
     * Card 10 from element 9. Only the branch for ten or more elements calls it, so it is the last
     * card any list fills.
     */
    private void set_10(List<SharePOJO> itemPOJOs) {

        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(itemPOJOs.get(9).getImgUrl()).into(ivGoodsImg_10);
        }
        rlLableList_10.setVisibility(View.GONE);
        rlLableList_10.removeAllViews();
        mLableViewLogic.setLableList(rlLableList_10, mWidth, mWidth, itemPOJOs.get(9).getLabelPOJOList());
        tvPrice_10.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(itemPOJOs.get(9).getPrice()))));
        tvGoodsTitle_10.setText(itemPOJOs.get(9).getItemTitle());

    }

}
