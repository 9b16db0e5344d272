/*
 * Turns a home tab's module list into the flat rows of a staggered list and binds each row to a
 * holder for its type. setTabInfo walks the tab's modules, parses each module's JSON list by its
 * type code and appends GLHomeDataItem rows to mData. Each row's mType then drives
 * getItemViewType, onCreateViewHolder and onBindViewHolder. Closet, recommend and image-timer
 * modules also register a ClosetModel (image size plus countdown helper) in mClosetModelArray
 * under a key every one of their rows carries, so holders can size images and wire timers at bind
 * time. clear() and release() empty that map, and release() also stops the timers; recommend rows
 * are bound by two calls in a fixed order.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLActiveShareLimitViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLAuthorHeaderViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLClickMoreUrlViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLClosetGoodsScrollViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLClosetGoodsViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsScrollViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGridViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGroupBuyViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLHomeMoreViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLHomeTripleImgHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLHorLineViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLHorSpaceViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLImageScrollViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLMixGridViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLModuleTitleViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLModuleTitleViewHolderNew;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLMutableMixGridDoubleViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLMutableMixGridViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLRecommendGoodsViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSellingGoodsViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSingleImageViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSpaceViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.HorizonScrollViewHolder_1;
import com.teldano.module.zhefengle.app.adapter.viewholder.HorizonScrollViewHolder_2;
import com.teldano.module.zhefengle.app.adapter.viewholder.HorizonScrollViewHolder_3;
import com.teldano.module.zhefengle.app.adapter.viewholder.HorizonScrollViewHolder_4;
import com.teldano.module.zhefengle.app.adapter.viewholder.HorizonScrollViewHolder_5;
import com.teldano.module.zhefengle.app.adapter.viewholder.HorizonScrollViewHolder_6;
import com.teldano.module.zhefengle.app.adapter.viewholder.HorizonScrollViewHolder_7;
import com.teldano.module.zhefengle.app.adapter.viewholder.TopNewsHolder;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLReloadDataListener;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.logic.GLHomeClickUtil;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLClosetScrollDataItem;
import com.teldano.module.zhefengle.app.model.GLHomeDataItem;
import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorAutoRecommendPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.GLLocalTimerTaskPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyPOJO;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecComplexPOJO;
import com.teldano.module.zhefengle.app.pojo.IndexTabInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutActiveShareTimeLimitPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutGoodsScrollPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutImageTimerPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutMixGridPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutSingleImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.pojo.TopNewsPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLOverseaActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.MD5Util;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;
import com.teldano.module.zhefengle.app.view.RoundedCenterBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows live in the base adapter's mData as GLHomeDataItem objects, and a row's mType doubles as
 * its view type. Adding a new kind of row therefore needs a matching branch both in
 * onCreateViewHolder, which picks the holder class, and in onBindViewHolder, which casts to that
 * class.
 */
public class GLNewHomeAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLHomeDataItem> {

    /**
     * Supplies the home click listener handed to most module holders in onCreateViewHolder; built
     * once from the constructor's context.
     */
    private final GLHomeClickUtil mHomeClickUtil;

    /**
     * Handed only to the limited-time share holder (type 204) when it is created.
     */
    private final IGLReloadDataListener mReloadDataListener;
    /**
     * Handed only to the image-scroll holder (type 106) when it is created.
     */
    private final IPoserWidthAndHeightCallback mPoserWidthAndHeightCallback;

    /**
     * Keyed by the mData index of the last row present before a closet, recommend or image-timer
     * module was appended, or -1 when mData was still empty. Every row of that module stores the
     * same key in mClosetModulePosition, so its holder can fetch the module's image size and timer
     * helper at bind time.
     */
    private final SparseArray<ClosetModel> mClosetModelArray;
    /**
     * Display width minus 20dp, fixed in the constructor; image-timer modules divide it by their
     * proportion to get the image height.
     */
    private final int mImageTimerWidth;

    /**
     * Same width as mImageTimerWidth, used for closet and recommend modules.
     */
    private final int mClosetWidth;

    /**
     * Ad position of the most recent image-scroll module into which the banner was inserted.
     */
    private int mBannerPosition;

    /**
     * Extra banner spliced into each image-scroll module parsed after it is set, so setBannerPOJO
     * has to run before setTabInfo for the banner to appear.
     */
    private LayoutBaseGridPOJO mBannerPOJO;

    /**
     * Analytics values for the type-0 waterfall cards: the name comes from the tab's
     * auto-recommend block and the position is module count plus one, both set during setTabInfo
     * and read when such a holder is created.
     */
    private String mAuthorModuleName = null;
    private int mAuthorModulePosition = -1;

    /**
     * Given to the image-scroll holder on every bind, so a later setAdsHelper reaches existing
     * holders at their next bind.
     */
    private AdsHelper mAdsHelper;

    /**
     * Row count right after the most recent group-buy section was appended, which is the index the
     * following row receives; stays 0 when no group-buy module had entries.
     */
    private int mActivePosition = 0;

    /**
     * Value handed to the image-scroll holder on its next bind; the bind then sets it to 1, so an
     * outside write affects only one image-scroll bind.
     */
    public int refreshPostion;

    /**
     * Read by callers that need the index just past the group-buy section.
     */
    public int getActivePosition() {
        return mActivePosition;
    }

    /**
     * Must be set before setTabInfo; image-scroll modules parsed earlier are not updated.
     */
    public void setBannerPOJO(LayoutBaseGridPOJO bannerPOJO) {
        mBannerPOJO = bannerPOJO;
    }

    /**
     * Takes effect at the next bind of each image-scroll row.
     */
    public void setAdsHelper(AdsHelper adsHelper) {
        mAdsHelper = adsHelper;
    }

    /**
     * The base constructor receives the context; the widths are derived once here from the display
     * area and stay fixed for the adapter's lifetime because both fields are final.
     */
    public GLNewHomeAdapter(Context context, IGLReloadDataListener reloadDataListener, IPoserWidthAndHeightCallback poserWidthAndHeightCallback) {
        super(context);
        mReloadDataListener = reloadDataListener;
        mPoserWidthAndHeightCallback = poserWidthAndHeightCallback;
        mClosetModelArray = new SparseArray<>();
        // Read once; both module widths below subtract the same 20dp margin from it.
        int displayAreaWidth = SystemUtil.getDisplayAreaWidth();
        mHomeClickUtil = new GLHomeClickUtil(context);
        // Example: with 20dp equal to 60px, a 1080px display area gives 1020px.
        mImageTimerWidth = displayAreaWidth - SystemUtil.dp2px(20.0F);
        mClosetWidth = displayAreaWidth - SystemUtil.dp2px(20.0F);
    }

    /**
     * Adds the rows of one tab after whatever mData already holds; nothing here removes earlier
     * rows except the optional trailing 109 row, so a caller wanting a fresh list clears first. A
     * null tab leaves mData allocated but adds nothing and keeps the author fields.
     */
    public void setTabInfo(IndexTabInfoPOJO mTab, boolean isRefresh) {
        // Allocated before the null check so later appends can rely on a list being present.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (mTab == null) {
            return;
        }
        // Holds the module count once modules exist and doubles as the loop bound; stays -1 for a
        // null or empty module list, which later makes the author module position 0.
        int moduleIndex = -1;
        List<ModulePOJO> modulesList = mTab.getModules();
        // With no modules, the loop and the trailing-row removal are both skipped, but the author
        // position and the optional auto-recommend append still run.
        if (!GLListUtil.isEmpty(modulesList)) {
            moduleIndex = modulesList.size();
            for (int j = 0; j < moduleIndex; j++) {
                ModulePOJO itemModulePOJO = modulesList.get(j);
                // Index within the tab, read back later for analytics, for example by the
                // selling-goods holder.
                itemModulePOJO.setModulePosition(j);
                int moduleCode = itemModulePOJO.getType();
                // A closet module whose moduleType is 2 is routed to the recommend layout (code
                // 16); any other moduleType keeps code 6 and the closet layout.
                if (moduleCode == 6) {
                    moduleCode = itemModulePOJO.getModuleType() == 2 ? 16 : moduleCode;
                }
                // Raw JSON for the module's content; each setter parses it into its own POJO list
                // type.
                String itemModuleContext = itemModulePOJO.getListJson();
                // Type 10 (limited-time share) never gets a title row; every other code, including
                // codes the switch does not handle, gets one when setModleTitleData's three
                // conditions hold.
                if (moduleCode != 10) {
                    setModleTitleData(itemModulePOJO);
                }
                // Each setter appends zero or more rows for its module in order, so modules appear
                // in the list in the order the tab gives them.
                switch (moduleCode) {
                    case 2:
                        setGoodsScrollData(itemModulePOJO, itemModuleContext);
                        break;
                    case 3:
                        setSingleImageData(itemModulePOJO, itemModuleContext);
                        break;
                    case 4:
                        setImageTimerData(itemModulePOJO, itemModuleContext);
                        break;
                    case 5:
                        setGridData(itemModulePOJO, itemModuleContext);
                        break;
                    case 6:
                        setClosetData(itemModulePOJO, itemModuleContext);
                        break;
                    case 7:
                        setImageScrollData(itemModulePOJO, itemModuleContext);
                        break;
                    case 8:
                        setMixGridData(itemModulePOJO, itemModuleContext);
                        break;
                    case 9:
                        setMutableMixGridData(itemModulePOJO, itemModuleContext);
                        break;
                    case 10:
                        setActivityShareTimeLimitData(itemModulePOJO, itemModuleContext);
                        break;
                    case 11:
                        setGroupBuy(itemModulePOJO, itemModuleContext);//拼团
                        break;
                    case 12:
                        setSellingGoods(itemModulePOJO, itemModuleContext);//热卖
                        break;
                    case 16:
                        setRecommendGoods(itemModulePOJO, itemModuleContext);//衣橱推荐
                        break;
                    case 17:
                        setopNews(itemModulePOJO, itemModuleContext);//新闻
                        break;
                    case 18:
                        setTripleImgData(itemModulePOJO, itemModuleContext);
                        break;
                }

            }
            // On a non-refresh load, a trailing even-count mutable mix grid row (type 109) is
            // dropped; the catch covers an empty mData, where index -1 throws.
            if (!isRefresh) {
                try {
                    int size = mData.size();
                    // Only the very last row is checked, so a 109 row followed by any other row
                    // stays.
                    if (mData.get(size - 1).mType == 109) {
                        mData.remove(size - 1);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Example: 7 modules give 8; a null or empty module list gives -1 + 1 = 0.
        mAuthorModulePosition = moduleIndex + 1;
        // Only a refresh appends the auto-recommended waterfall cards, and they come after all
        // module rows.
        if (isRefresh) {
            setAutoRecommentData(mTab.getAutoRecommend());
        }
    }

    /**
     * A null string, a parse that yields null or an empty list adds nothing; otherwise the whole
     * news list goes into one 10011 row.
     */
    private void setopNews(ModulePOJO itemModulePOJO, String itemModuleContext) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (itemModuleContext != null) {
            List<TopNewsPOJO> list = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<TopNewsPOJO>>() {
            });
            // One row holds every news entry, so the holder receives the full list and the module.
            if (list != null && list.size() > 0) {
                GLHomeDataItem mHomeDataItem = new GLHomeDataItem(10011);
                mHomeDataItem.mModulePOJO = itemModulePOJO;
                mHomeDataItem.topNews = list;
                mData.add(mHomeDataItem);
            }
        }
    }

    /**
     * Flattens the shares of every recommend entry into separate type-0 waterfall cards in their
     * given order; entries whose share list is null or empty contribute nothing. Example: entries
     * with 2, 0 and 3 shares add 5 rows. A null list only makes sure mData exists.
     */
    public void appendAutoRecommendList(List<IndexAuthorRecComplexPOJO> pojoList, boolean isFirstPage) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (pojoList != null) {
            int size = pojoList.size();
            for (int i = 0; i < size; i++) {
                IndexAuthorRecComplexPOJO pojo = pojoList.get(i);
                List<USAListPOJO> usaListPOJOS = pojo.getShares();
                // Each card keeps only its share POJO; the entry's other fields are not carried
                // into the row.
                if (!GLListUtil.isEmpty(usaListPOJOS)) {
                    int usaSize = usaListPOJOS.size();
                    for (int k = 0; k < usaSize; k++) {
                        USAListPOJO usaListPOJO = usaListPOJOS.get(k);
                        GLHomeDataItem homeDataItem = new GLHomeDataItem(0);
                        homeDataItem.mUSAListPOJO = usaListPOJO;
                        mData.add(homeDataItem);
                    }
                }
            }
        }
    }

    private AuthorPOJO getAuthorData(IndexAuthorRecComplexPOJO pojo) {
        String desc = pojo.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            AuthorPOJO mAuthorPOJO = new AuthorPOJO();
            mAuthorPOJO.setAuthorRecId(pojo.getAuthorRecId());
            mAuthorPOJO.setTime(pojo.getTime());
            mAuthorPOJO.setAuthorName(pojo.getAuthorName());
            mAuthorPOJO.setUserAvatar(pojo.getUserAvatar());
            mAuthorPOJO.setDesc(desc);
            mAuthorPOJO.setDisplayImageUrl(pojo.getDisplayImageUrl());
            mAuthorPOJO.setDisplayTitle(pojo.getDisplayTitle());
            mAuthorPOJO.setSkipInfomation(pojo.getSkipInfomation());
            mAuthorPOJO.setAuthorModuleName(mAuthorModuleName);
            mAuthorPOJO.setModulePosition(mAuthorModulePosition);
            return mAuthorPOJO;
        } else {
            return null;
        }
    }

    private void setHorSpaceData(boolean isFirst, int moduleCode) {
        if (isFirst) {
            GLHomeDataItem homeDataItem = new GLHomeDataItem(1002);
            homeDataItem.mSpaceColor = R.color.standard_white;
            mData.add(homeDataItem);
        } else {
            if (moduleCode != 0) {
                GLHomeDataItem homeDataItem = new GLHomeDataItem(1002);
                homeDataItem.mSpaceColor = R.color.standard_white;
                mData.add(homeDataItem);
            }
        }
    }

    /**
     * A title row (type 4) needs all three: a non-empty image URL, a title image proportion other
     * than 0, and isShowTopBanner() true; failing any one adds nothing for the title.
     */
    private void setModleTitleData(ModulePOJO itemModulePOJO) {//模块准备,暂无数据就不显示
        double titleImageProportion = itemModulePOJO.getTitleImageProportion();
        String imageUrl = itemModulePOJO.getImage();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        } else if (titleImageProportion == 0) {
            return;
        }
        // The two early returns above mean the banner flag is consulted only once the image and
        // proportion are usable.
        if (itemModulePOJO.isShowTopBanner()) {
            GLHomeDataItem homeDataItem = new GLHomeDataItem(4);
            homeDataItem.mModulePOJO = itemModulePOJO;
            mData.add(homeDataItem);
        }
    }

    /**
     * Always adds exactly one 101 row, even when the JSON yields null or an empty list; the holder
     * receives whatever was parsed.
     */
    private void setGoodsScrollData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutGoodsScrollPOJO> mGoodsScrollPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutGoodsScrollPOJO>>() {
        });
        GLHomeDataItem homeDataItem = new GLHomeDataItem(101);
        homeDataItem.mModulePOJO = itemModulePOJO;
        homeDataItem.mGoodsScrollPOJOs = mGoodsScrollPOJOs;
        mData.add(homeDataItem);
    }

    /**
     * One 102 row per image, each carrying its index and the list size so the holder can recognise
     * the module's last image; a null or empty parse adds nothing.
     */
    private void setSingleImageData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutSingleImagePOJO> mSingleImagePOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutSingleImagePOJO>>() {
        });
        if (!GLListUtil.isEmpty(mSingleImagePOJOs)) {
            int contentSize = mSingleImagePOJOs.size();
            for (int j = 0; j < contentSize; j++) {
                LayoutSingleImagePOJO singleImagePOJO = mSingleImagePOJOs.get(j);
                GLHomeDataItem homeDataItem = new GLHomeDataItem(102);
                homeDataItem.mModulePOJO = itemModulePOJO;
                homeDataItem.mSingleImagePOJO = singleImagePOJO;
                // Example: three images give rows with positions 0, 1 and 2 and size 3.
                homeDataItem.mModuleContentPos = j;
                homeDataItem.mModuleContentSize = contentSize;
                mData.add(homeDataItem);
            }
        }
    }

    /**
     * One 104 row holding the whole parsed list, added even when the parse yields nothing.
     */
    private void setGridData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutBaseGridPOJO> mBaseGridPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutBaseGridPOJO>>() {
        });
        GLHomeDataItem homeDataItem = new GLHomeDataItem(104);
        homeDataItem.mModulePOJO = itemModulePOJO;
        homeDataItem.mBaseGridPOJOs = mBaseGridPOJOs;
        mData.add(homeDataItem);
    }

    /**
     * One 209 row holding the whole parsed list, added unconditionally; its holder later receives
     * the complete data item.
     */
    private void setTripleImgData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutBaseGridPOJO> mBaseGridPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext,
                new TypeToken<List<LayoutBaseGridPOJO>>() {
                });
        GLHomeDataItem homeDataItem = new GLHomeDataItem(209);
        homeDataItem.mModulePOJO = itemModulePOJO;
        homeDataItem.mBaseGridPOJOs = mBaseGridPOJOs;
        mData.add(homeDataItem);
    }

    private void setScrollImgData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutBaseGridPOJO> mBaseGridPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext,
                new TypeToken<List<LayoutBaseGridPOJO>>() {
                });
        GLHomeDataItem homeDataItem = new GLHomeDataItem(209);
        homeDataItem.mModulePOJO = itemModulePOJO;
        homeDataItem.mBaseGridPOJOs = mBaseGridPOJOs;
        mData.add(homeDataItem);
    }

    /**
     * Registers one ClosetModel for the module, appends one 103 row per entry and optionally a 203
     * more row, and gives every entry a countdown task in the module's timer helper.
     */
    private void setImageTimerData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutImageTimerPOJO> mImageTimerPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutImageTimerPOJO>>() {
        });

        double i = 1F * mImageTimerWidth;
        double proportion = itemModulePOJO.getProportion();
        // Height is the fixed width divided by the module proportion and truncated. Example: width
        // 1020 and proportion 2.5 give 408.
        int imgHeight = (int) (i / proportion);
        final GLOverseaActiveTimeTaskUtil<LayoutImageTimerPOJO> mTimeTaskUtil = new GLOverseaActiveTimeTaskUtil<>(mImageTimerWidth, imgHeight);
        // Taken before any row of this module is added, so the key is the index of the row just
        // before them, often this module's own title row.
        int imgPosition = GLListUtil.getSize(mData) - 1;
        ClosetModel<LayoutImageTimerPOJO> imageTimerModel = new ClosetModel<>(mImageTimerWidth, imgHeight, mTimeTaskUtil);
        // The model is registered even when the module turns out to have no entries.
        mClosetModelArray.put(imgPosition, imageTimerModel);
        // The more row needs both a non-empty more URL and the show flag; the same boolean is
        // copied into each entry row so holders know whether a more row follows.
        boolean hasMoreUrl = !TextUtils.isEmpty(itemModulePOJO.getMoreUrl()) && itemModulePOJO.isShowMoreMenu();
        if (!GLListUtil.isEmpty(mImageTimerPOJOs)) {
            int size = mImageTimerPOJOs.size();
            for (int j = 0; j < size; j++) {
                LayoutImageTimerPOJO imageTimerPOJO = mImageTimerPOJOs.get(j);
                GLHomeDataItem homeDataItem = new GLHomeDataItem(103);
                homeDataItem.mModulePOJO = itemModulePOJO;
                homeDataItem.mImageTimerPOJO = imageTimerPOJO;
                homeDataItem.mModuleContentPos = j;
                homeDataItem.mModuleContentSize = size;
                homeDataItem.hasMoreUrl = hasMoreUrl;
                // Lets the holder look up this module's size and timer helper in
                // mClosetModelArray.
                homeDataItem.mClosetModulePosition = imgPosition;
                mData.add(homeDataItem);

                String imgUrl = imageTimerPOJO.getImgUrl();
                String startTime = imageTimerPOJO.getStartTime();
                String endTime = imageTimerPOJO.getEndTime();
                // Task tag is the MD5 of start time, end time and image URL joined by underscores;
                // two entries with the same three values produce the same tag.
                String tag = MD5Util.md5(startTime + "_" + endTime + "_" + imgUrl);

                // Tasks are registered at parse time, before any holder binds; holders later
                // attach their views through the entry's timer view model.
                mTimeTaskUtil.setTimerTask(tag, imageTimerPOJO, startTime, endTime);
            }
        }
        // Appended after all entries so the more row closes the module.
        if (hasMoreUrl) {
            GLHomeDataItem homeDataItem = new GLHomeDataItem(203);
            homeDataItem.mModulePOJO = itemModulePOJO;
            mData.add(homeDataItem);
        }
    }

    /**
     * Works like setImageTimerData for closet entries, but entries without an image URL are
     * skipped and each kept entry may be followed by one goods-strip row whose view type depends
     * on its share count.
     */
    private void setClosetData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutClosetPOJO> mClosetPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutClosetPOJO>>() {
        });
        double i = 1F * mClosetWidth;
        double proportion = itemModulePOJO.getProportion();
        int imgHeight = (int) (i / proportion);

        final GLOverseaActiveTimeTaskUtil<LayoutClosetPOJO> mTimeTaskUtil = new GLOverseaActiveTimeTaskUtil<>(mClosetWidth, imgHeight);
        // Same keying rule as for image-timer modules: the index of the row before this module, or
        // -1 on an empty list.
        int imgPosition = GLListUtil.getSize(mData) - 1;
        ClosetModel<LayoutClosetPOJO> mClosetPOJOClosetModel = new ClosetModel<>(mClosetWidth, imgHeight, mTimeTaskUtil);
        mClosetModelArray.put(imgPosition, mClosetPOJOClosetModel);

        boolean hasMoreUrl = !TextUtils.isEmpty(itemModulePOJO.getMoreUrl()) && itemModulePOJO.isShowMoreMenu();
        if (!GLListUtil.isEmpty(mClosetPOJOs)) {
            int size = mClosetPOJOs.size();
            for (int j = 0; j < size; j++) {
                LayoutClosetPOJO closetPOJO = mClosetPOJOs.get(j);
                // Skipped entries still count in mModuleContentPos and mModuleContentSize, which
                // use the index and size of the parsed list. Example: 4 entries where the last has
                // no image leave no row with position 3.
                if (!TextUtils.isEmpty(closetPOJO.getImgUrl())) {
                    List<SharePOJO> shareModels = closetPOJO.getShares();
                    // Stored on the image row so its holder can show the bottom space only when no
                    // strip follows.
                    boolean hasClosetShares = !GLListUtil.isEmpty(shareModels);
                    GLHomeDataItem homeDataItem = new GLHomeDataItem(105);
                    homeDataItem.mModulePOJO = itemModulePOJO;
                    homeDataItem.mClosetPOJO = closetPOJO;
                    homeDataItem.hasClosetShares = hasClosetShares;
                    homeDataItem.mModuleContentPos = j;
                    homeDataItem.mModuleContentSize = size;
                    homeDataItem.hasMoreUrl = hasMoreUrl;
                    homeDataItem.mClosetModulePosition = imgPosition;
                    mData.add(homeDataItem);

                    String imgUrl = closetPOJO.getImgUrl();
                    String startTime = closetPOJO.getStartTime();
                    String endTime = closetPOJO.getEndTime();
                    String tag = MD5Util.md5(startTime + "_" + endTime + "_" + imgUrl);

                    // Only entries that produce a row get a countdown task.
                    mTimeTaskUtil.setTimerTask(tag, closetPOJO, startTime, endTime);

                    // Share count selects the strip layout: 1 gives 201, 2 through 6 give 20002
                    // through 20006, and 7 or more give 20007; the strip row directly follows its
                    // image row and repeats its position data.
                    if (hasClosetShares) {
                        int shareSize = shareModels.size();
                        if (shareSize == 1) {
                            GLHomeDataItem shareHomeDataItem = new GLHomeDataItem(201);
                            shareHomeDataItem.mModulePOJO = itemModulePOJO;
                            shareHomeDataItem.mClosetPOJO = closetPOJO;
                            shareHomeDataItem.mLayoutItemPOJOs = shareModels;
                            shareHomeDataItem.mModuleContentPos = j;
                            shareHomeDataItem.mModuleContentSize = size;
                            shareHomeDataItem.hasMoreUrl = hasMoreUrl;
                            shareHomeDataItem.mClosetModulePosition = imgPosition;
                            mData.add(shareHomeDataItem);
                        } else if (shareSize == 2) {
                            GLHomeDataItem shareTwoHomeDataItem = new GLHomeDataItem(20002);
                            shareTwoHomeDataItem.mModulePOJO = itemModulePOJO;
                            shareTwoHomeDataItem.mClosetPOJO = closetPOJO;
                            shareTwoHomeDataItem.mLayoutItemPOJOs = shareModels;
                            shareTwoHomeDataItem.mModuleContentPos = j;
                            shareTwoHomeDataItem.mModuleContentSize = size;
                            shareTwoHomeDataItem.hasMoreUrl = hasMoreUrl;
                            shareTwoHomeDataItem.mClosetModulePosition = imgPosition;
                            mData.add(shareTwoHomeDataItem);
                        } else if (shareSize == 3) {
                            GLHomeDataItem shareThreeHomeDataItem = new GLHomeDataItem(20003);
                            shareThreeHomeDataItem.mModulePOJO = itemModulePOJO;
                            shareThreeHomeDataItem.mClosetPOJO = closetPOJO;
                            shareThreeHomeDataItem.mLayoutItemPOJOs = shareModels;
                            shareThreeHomeDataItem.mModuleContentPos = j;
                            shareThreeHomeDataItem.mModuleContentSize = size;
                            shareThreeHomeDataItem.hasMoreUrl = hasMoreUrl;
                            shareThreeHomeDataItem.mClosetModulePosition = imgPosition;
                            mData.add(shareThreeHomeDataItem);
                        } else if (shareSize == 4) {
                            GLHomeDataItem shareFourHomeDataItem = new GLHomeDataItem(20004);
                            shareFourHomeDataItem.mModulePOJO = itemModulePOJO;
                            shareFourHomeDataItem.mClosetPOJO = closetPOJO;
                            shareFourHomeDataItem.mLayoutItemPOJOs = shareModels;
                            shareFourHomeDataItem.mModuleContentPos = j;
                            shareFourHomeDataItem.mModuleContentSize = size;
                            shareFourHomeDataItem.hasMoreUrl = hasMoreUrl;
                            shareFourHomeDataItem.mClosetModulePosition = imgPosition;
                            mData.add(shareFourHomeDataItem);
                        } else if (shareSize == 5) {
                            GLHomeDataItem shareFiveHomeDataItem = new GLHomeDataItem(20005);
                            shareFiveHomeDataItem.mModulePOJO = itemModulePOJO;
                            shareFiveHomeDataItem.mClosetPOJO = closetPOJO;
                            shareFiveHomeDataItem.mLayoutItemPOJOs = shareModels;
                            shareFiveHomeDataItem.mModuleContentPos = j;
                            shareFiveHomeDataItem.mModuleContentSize = size;
                            shareFiveHomeDataItem.hasMoreUrl = hasMoreUrl;
                            shareFiveHomeDataItem.mClosetModulePosition = imgPosition;
                            mData.add(shareFiveHomeDataItem);
                        } else if (shareSize == 6) {
                            GLHomeDataItem shareSixHomeDataItem = new GLHomeDataItem(20006);
                            shareSixHomeDataItem.mModulePOJO = itemModulePOJO;
                            shareSixHomeDataItem.mClosetPOJO = closetPOJO;
                            shareSixHomeDataItem.mLayoutItemPOJOs = shareModels;
                            shareSixHomeDataItem.mModuleContentPos = j;
                            shareSixHomeDataItem.mModuleContentSize = size;
                            shareSixHomeDataItem.hasMoreUrl = hasMoreUrl;
                            shareSixHomeDataItem.mClosetModulePosition = imgPosition;
                            mData.add(shareSixHomeDataItem);
                        } else if (shareSize >= 7) {
                            GLHomeDataItem shareScrollHomeDataItem = new GLHomeDataItem(20007);
                            shareScrollHomeDataItem.mModulePOJO = itemModulePOJO;
                            shareScrollHomeDataItem.mClosetPOJO = closetPOJO;
                            shareScrollHomeDataItem.mLayoutItemPOJOs = shareModels;
                            shareScrollHomeDataItem.mModuleContentPos = j;
                            shareScrollHomeDataItem.mModuleContentSize = size;
                            shareScrollHomeDataItem.hasMoreUrl = hasMoreUrl;
                            shareScrollHomeDataItem.mClosetModulePosition = imgPosition;
                            mData.add(shareScrollHomeDataItem);
                        }
                    }
                }
            }
        }
        // Closet modules close with a 202 more row, which binds with more style 2.
        if (hasMoreUrl) {
            GLHomeDataItem homeDataItem = new GLHomeDataItem(202);
            homeDataItem.mModulePOJO = itemModulePOJO;
            mData.add(homeDataItem);
        }
    }

    /**
     * Recommend modules (code 16) produce one 501 row per entry that has an image, plus an
     * optional 202 more row; the cover, title block and goods strip of an entry share that single
     * row.
     */
    private void setRecommendGoods(ModulePOJO itemModulePOJO, String itemModuleContext) {//衣橱推荐
        List<LayoutClosetPOJO> mClosetPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutClosetPOJO>>() {
        });
        double i = 1F * mClosetWidth;
        double proportion = itemModulePOJO.getProportion();
        int imgHeight = (int) (i / proportion);
        final GLOverseaActiveTimeTaskUtil<LayoutClosetPOJO> mTimeTaskUtil = new GLOverseaActiveTimeTaskUtil<>(mClosetWidth, imgHeight);
        // Registers a model keyed like the closet modules; the recommend holder reads its size for
        // label placement.
        int imgPosition = GLListUtil.getSize(mData) - 1;
        ClosetModel<LayoutClosetPOJO> mClosetPOJOClosetModel = new ClosetModel<>(mClosetWidth, imgHeight, mTimeTaskUtil);
        mClosetModelArray.put(imgPosition, mClosetPOJOClosetModel);

        boolean hasMoreUrl = !TextUtils.isEmpty(itemModulePOJO.getMoreUrl()) && itemModulePOJO.isShowMoreMenu();
        if (!GLListUtil.isEmpty(mClosetPOJOs)) {
            int size = mClosetPOJOs.size();
            for (int j = 0; j < size; j++) {
                LayoutClosetPOJO closetPOJO = mClosetPOJOs.get(j);
                if (!TextUtils.isEmpty(closetPOJO.getImgUrl())) {
                    List<SharePOJO> shareModels = closetPOJO.getShares();

                    boolean hasClosetShares = !GLListUtil.isEmpty(shareModels);
                    // Both branches build the same 501 row; only a row with shares carries the
                    // share list, so a row without shares binds an empty strip because
                    // setValueRecom skips the null list.
                    if (hasClosetShares) {
                        GLHomeDataItem shareHomeDataItem = new GLHomeDataItem(501);
                        shareHomeDataItem.mModulePOJO = itemModulePOJO;
                        shareHomeDataItem.mClosetPOJO = closetPOJO;
                        shareHomeDataItem.hasClosetShares = hasClosetShares;
                        shareHomeDataItem.mLayoutItemPOJOs = shareModels;
                        shareHomeDataItem.mModuleContentPos = j;
                        shareHomeDataItem.mModuleContentSize = size;
                        shareHomeDataItem.hasMoreUrl = hasMoreUrl;
                        shareHomeDataItem.mClosetModulePosition = imgPosition;
                        mData.add(shareHomeDataItem);
                    } else {
                        // No countdown task is registered for recommend entries, unlike closet
                        // entries.
                        GLHomeDataItem shareHomeDataItem = new GLHomeDataItem(501);
                        shareHomeDataItem.mModulePOJO = itemModulePOJO;
                        shareHomeDataItem.mClosetPOJO = closetPOJO;
                        shareHomeDataItem.hasClosetShares = hasClosetShares;
                        shareHomeDataItem.mModuleContentPos = j;
                        shareHomeDataItem.mModuleContentSize = size;
                        shareHomeDataItem.hasMoreUrl = hasMoreUrl;
                        shareHomeDataItem.mClosetModulePosition = imgPosition;
                        mData.add(shareHomeDataItem);
                    }
                }
            }
        }
        if (hasMoreUrl) {
            GLHomeDataItem homeDataItem = new GLHomeDataItem(202);
            homeDataItem.mModulePOJO = itemModulePOJO;
            mData.add(homeDataItem);
        }
    }

    /**
     * Adds one 106 row for the module's images, splicing in the shared banner when one has been
     * set.
     */
    private void setImageScrollData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutBaseGridPOJO> mBaseGridPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutBaseGridPOJO>>() {
        });
        if (mBaseGridPOJOs != null) {
            // Without a parsed list there is nothing to insert into, so the row then carries null.
            if (mBannerPOJO != null) {
                LayoutBaseGridPOJO bannerPOJO = mBannerPOJO;
                // contains() relies on LayoutBaseGridPOJO equality; when the banner already equals
                // an entry it is not added a second time.
                if (!mBaseGridPOJOs.contains(bannerPOJO)) {
                    mBannerPosition = itemModulePOJO.getAdPosition();//广告固定位置
                    // The ad position is clamped to the list size. Example: position 5 with 3
                    // images inserts at index 3, the end; position 1 inserts after the first
                    // image.
                    int insertPosition = mBannerPosition > mBaseGridPOJOs.size() ? mBaseGridPOJOs.size() : mBannerPosition;//没那么多素材时以素材多少来定
                    mBaseGridPOJOs.add(insertPosition, mBannerPOJO);
                }
            }
        }
        // Added even when parsing yields null, in which case the holder receives null.
        GLHomeDataItem homeDataItem = new GLHomeDataItem(106);
        homeDataItem.mModulePOJO = itemModulePOJO;
        homeDataItem.mBaseGridPOJOs = mBaseGridPOJOs;
        mData.add(homeDataItem);
    }

    private void setMixGridData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutMixGridPOJO> mMixGridPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutMixGridPOJO>>() {
        });
        GLHomeDataItem homeDataItem = new GLHomeDataItem(107);
        homeDataItem.mModulePOJO = itemModulePOJO;
        homeDataItem.mMixGridPOJOs = mMixGridPOJOs;
        mData.add(homeDataItem);
    }

    /**
     * Adds one row for the whole list when it has entries; a null or empty parse adds nothing.
     */
    private void setMutableMixGridData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutBaseGridPOJO> mBaseGridPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutBaseGridPOJO>>() {
        });
        if (!GLListUtil.isEmpty(mBaseGridPOJOs)) {
            int i = mBaseGridPOJOs.size();

            GLHomeDataItem homeDataItem;

            // An even count selects the double layout (109), an odd count the single one (108).
            // Example: 4 entries give 109, 5 give 108.
            if (i % 2 == 0) {
                homeDataItem = new GLHomeDataItem(109);
            } else {
                homeDataItem = new GLHomeDataItem(108);
            }
            homeDataItem.mModulePOJO = itemModulePOJO;
            homeDataItem.mBaseGridPOJOs = mBaseGridPOJOs;
            mData.add(homeDataItem);
        }
    }

    /**
     * Adds at most one 204 row carrying the whole parsed list; this type never gets a title row.
     */
    private void setActivityShareTimeLimitData(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<LayoutActiveShareTimeLimitPOJO> mActiveShareTimeLimitPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<LayoutActiveShareTimeLimitPOJO>>() {
        });

        if (!GLListUtil.isEmpty(mActiveShareTimeLimitPOJOs)) {
            // Only the first parsed entry decides whether the module shows at all.
            LayoutActiveShareTimeLimitPOJO layoutActiveShareTimeLimitPOJO = mActiveShareTimeLimitPOJOs.get(0);
            // When the first entry's current activity has no shares, the whole module is dropped,
            // whatever later entries hold.
            if (layoutActiveShareTimeLimitPOJO.getCurrentActivity().getActivityShareList().size() == 0) {
                return;
            }

            GLHomeDataItem homeDataItem = new GLHomeDataItem(204);
            homeDataItem.mModulePOJO = itemModulePOJO;
            homeDataItem.mActiveShareTimeLimitPOJOs = mActiveShareTimeLimitPOJOs;
            mData.add(homeDataItem);
        }
    }

    /**
     * One 205 row per group-buy entry plus an optional 206 more row; an empty or null parse adds
     * nothing and leaves mActivePosition unchanged.
     */
    private void setGroupBuy(ModulePOJO itemModulePOJO, String itemModuleContext) {
        List<GroupBuyPOJO> mGroupBuyPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<GroupBuyPOJO>>() {
        });

        if (!GLListUtil.isEmpty(mGroupBuyPOJOs)) {
            // Unlike closet and image-timer modules, the more row here depends only on the show
            // flag, not on a more URL.
            boolean hasMoreUrl = itemModulePOJO.isShowMoreMenu();
            int size = mGroupBuyPOJOs.size();
            for (int i = 0; i < size; i++) {
                GroupBuyPOJO groupBuyPOJO = mGroupBuyPOJOs.get(i);
                GLHomeDataItem homeDataItem = new GLHomeDataItem(205);
                homeDataItem.mModulePOJO = itemModulePOJO;
                homeDataItem.mGroupBuyPOJO = groupBuyPOJO;
                homeDataItem.mModuleContentPos = i;
                homeDataItem.mModuleContentSize = size;
                homeDataItem.hasMoreUrl = hasMoreUrl;
                mData.add(homeDataItem);
            }

            if (hasMoreUrl) {
                GLHomeDataItem homeDataItem = new GLHomeDataItem(206);
                homeDataItem.mModulePOJO = itemModulePOJO;
                mData.add(homeDataItem);
            }

            // Example: with 10 rows before this module, 3 entries and a more row, mActivePosition
            // becomes 14.
            mActivePosition = GLListUtil.getSize(mData);
        }
    }

    /**
     * Selling goods follow the group-buy pattern: one 207 row per entry and an optional 208 more
     * row.
     */
    private void setSellingGoods(ModulePOJO itemModulePOJO, String itemModuleContext) {//直邮美国好货
        List<USAListPOJO> mUsaListPOJOs = GLJsonToObject.getJsonToModel(itemModuleContext, new TypeToken<List<USAListPOJO>>() {
        });
        if (!GLListUtil.isEmpty(mUsaListPOJOs)) {

            // Again only the show flag decides the more row.
            boolean hasMoreUrl = itemModulePOJO.isShowMoreMenu();
            int size = mUsaListPOJOs.size();
            for (int i = 0; i < size; i++) {
                USAListPOJO usaListPOJO = mUsaListPOJOs.get(i);
                GLHomeDataItem homeDataItem = new GLHomeDataItem(207);
                homeDataItem.mModulePOJO = itemModulePOJO;
                homeDataItem.mUSAListPOJO = usaListPOJO;
                homeDataItem.mModuleContentPos = i;
                homeDataItem.mModuleContentSize = size;
                homeDataItem.hasMoreUrl = hasMoreUrl;
                mData.add(homeDataItem);
            }

            if (hasMoreUrl) {
                GLHomeDataItem homeDataItem = new GLHomeDataItem(208);
                homeDataItem.mModulePOJO = itemModulePOJO;
                mData.add(homeDataItem);
            }

        }
    }

    /**
     * A null block adds nothing and keeps the previous module name.
     */
    private void setAutoRecommentData(AuthorAutoRecommendPOJO mAuthorAutoRecommendPOJO) {
        if (mAuthorAutoRecommendPOJO != null) {
            List<IndexAuthorRecComplexPOJO> pojoList = mAuthorAutoRecommendPOJO.getAutoRecommends();
            // Stored before appending so waterfall holders created afterwards read this name in
            // onCreateViewHolder(parent).
            mAuthorModuleName = mAuthorAutoRecommendPOJO.getModuleName();
            appendAutoRecommendList(pojoList, false);
        }

    }

    /**
     * The model map is emptied along with the data because its keys are row indexes that mean
     * nothing once the rows are gone; release() additionally stops each model's timers before
     * clearing.
     */
    @Override
    public void clear() {
        this.mClosetModelArray.clear();
        super.clear();
    }

    /**
     * Position 0 maps to header type 1 when a custom header is set; otherwise the row's mType is
     * returned, and the base class decides when there is no item at that position.
     */
    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so a header view always takes position 0 regardless of the
        // data.
        if (position == 0 && customHeaderView != null) {
            return 1;
        } else {
            // The cast relies on mData holding only GLHomeDataItem rows, which every setter in
            // this adapter appends.
            GLHomeDataItem dataItem = (GLHomeDataItem) getItem(position);
            if (dataItem != null) {
                return dataItem.mType;
            }
            return super.getItemViewType(position);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Created lazily on the first onCreateViewHolder call and reused for the adapter's lifetime.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool;

    /**
     * Maps each row type to a layout and holder class. Most module holders receive the home click
     * listener, while the goods strips, selling goods, recommend blank and triple-image holders
     * receive the base adapter's list listener. Types without a branch, including the type-0
     * waterfall cards, go to the base implementation.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One pool is created lazily and shared by the hot-selling rows' horizontal lists, so their
        // item views are reused across rows.
        if (mRecycledViewPool == null) {
            mRecycledViewPool = new RecyclerView.RecycledViewPool();
        }

        // Types 1000 and 1002 share the spacer layout but use different holder classes.
        if (viewType == 1000) {
            View view = mInflater.inflate(R.layout.item_view_space, parent, false);
            return new GLSpaceViewHolder(view);
        } else if (viewType == 4) {
            View viewHolder = mInflater.inflate(R.layout.item_module_title_layout, parent, false);
            return new GLModuleTitleViewHolder(viewHolder);
        } else if (viewType == 101) {
            View viewHolder = mInflater.inflate(R.layout.item_goods_scroll_layout, parent, false);
            return new GLGoodsScrollViewHolder(mContext, viewHolder, mHomeClickUtil.getItemClickListener(), mRecycledViewPool);
        } else if (viewType == 102) {
            View viewHolder = mInflater.inflate(R.layout.item_single_image_layout, parent, false);
            return new GLSingleImageViewHolder(viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 103) {
            View viewHolder = mInflater.inflate(R.layout.item_image_timer_layout, parent, false);
            return new GLImageTimerViewHolder(viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 104) {
            View viewHolder = mInflater.inflate(R.layout.item_grid_layout, parent, false);
            return new GLGridViewHolder(mContext, viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 105) {
            View viewHolder = mInflater.inflate(R.layout.item_closet_layout, parent, false);
            return new GLClosetImageViewHolder(viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 201) {//作者商品
            View viewHolder = mInflater.inflate(R.layout.item_horizon_home_scroll_view_1, parent, false);
            return new HorizonScrollViewHolder_1(viewHolder, mContext, mListItemClickListener);
        } else if (viewType == 20002) {//作者商品
            View viewHolder = mInflater.inflate(R.layout.item_horizon_home_scroll_view_2, parent, false);
            return new HorizonScrollViewHolder_2(viewHolder, mContext, mListItemClickListener);
        } else if (viewType == 20003) {//作者商品
            View viewHolder = mInflater.inflate(R.layout.item_horizon_home_scroll_view_3, parent, false);
            return new HorizonScrollViewHolder_3(viewHolder, mContext, mListItemClickListener);
        } else if (viewType == 20004) {//作者商品
            View viewHolder = mInflater.inflate(R.layout.item_horizon_home_scroll_view_4, parent, false);
            return new HorizonScrollViewHolder_4(viewHolder, mContext, mListItemClickListener);
        } else if (viewType == 20005) {//作者商品
            View viewHolder = mInflater.inflate(R.layout.item_horizon_home_scroll_view_5, parent, false);
            return new HorizonScrollViewHolder_5(viewHolder, mContext, mListItemClickListener);
        } else if (viewType == 20006) {//作者商品
            View viewHolder = mInflater.inflate(R.layout.item_horizon_home_scroll_view_6, parent, false);
            return new HorizonScrollViewHolder_6(viewHolder, mContext, mListItemClickListener);
        } else if (viewType == 20007) {//作者商品
            View viewHolder = mInflater.inflate(R.layout.item_horizon_home_scroll_view_7, parent, false);
            return new HorizonScrollViewHolder_7(viewHolder, mContext, mListItemClickListener);
        } else if (viewType == 202 || viewType == 203
                || viewType == 206 || viewType == 208) {
            View viewHolder = mInflater.inflate(R.layout.item_more_menu_layout, parent, false);
            return new GLClickMoreUrlViewHolder(mContext, viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 106) {
            View viewHolder = mInflater.inflate(R.layout.item_image_scroll_layout, parent, false);
            return new GLImageScrollViewHolder(viewHolder, mHomeClickUtil.getItemClickListener(), mPoserWidthAndHeightCallback);
        } else if (viewType == 10011) {
            View viewHolder = mInflater.inflate(R.layout.item_home_top_news, parent, false);
            return new TopNewsHolder(viewHolder, mContext);
        } else if (viewType == 107) {
            View viewHolder = mInflater.inflate(R.layout.item_mix_grid_layout, parent, false);
            return new GLMixGridViewHolder(mContext, viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 108) {
            View viewHolder = mInflater.inflate(R.layout.item_mutable_mix_grid_layout, parent, false);
            return new GLMutableMixGridViewHolder(mContext, viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 109) {
            // Same layout as 108, bound by the double-layout holder.
            View viewHolder = mInflater.inflate(R.layout.item_mutable_mix_grid_layout, parent, false);
            return new GLMutableMixGridDoubleViewHolder(mContext, viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 5) {//小编说
            View viewHolder = mInflater.inflate(R.layout.item_module_title_layout_new, parent, false);
            return new GLModuleTitleViewHolderNew(viewHolder);
        } else if (viewType == 1002) {
            View view = mInflater.inflate(R.layout.item_view_space, parent, false);
            return new GLHorSpaceViewHolder(view);
        } else if (viewType == 6) {
            View view = mInflater.inflate(R.layout.item_author_header_layout, parent, false);
            return new GLAuthorHeaderViewHolder(view, mContext, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 204) {//限时分享
            View viewHolder = mInflater.inflate(R.layout.item_active_share_time_limit, parent, false);
            return new GLActiveShareLimitViewHolder(viewHolder, mHomeClickUtil.getItemClickListener(), mReloadDataListener);
        } else if (viewType == 205) {//拼团
            View viewHolder = mInflater.inflate(R.layout.item_group_buy_layout, parent, false);
            return new GLGroupBuyViewHolder(mContext, viewHolder, mHomeClickUtil.getItemClickListener());
        } else if (viewType == 207) {//热卖
            View viewHolder = mInflater.inflate(R.layout.item_selling_goods, parent, false);
            return new GLSellingGoodsViewHolder(mContext, viewHolder, mListItemClickListener);
        } else if (viewType == 501) {//衣橱推荐
            View viewHolder = mInflater.inflate(R.layout.item_closet_recommend_layout, parent, false);
            // Each recommend holder gets its own new view pool instead of the shared one.
            return new GLReCommendImageViewHolder(viewHolder, mHomeClickUtil.getItemClickListener(), new RecyclerView.RecycledViewPool());
        } else if (viewType == 5002) {
            View viewHolder = mInflater.inflate(R.layout.item_recom_blank, parent, false);
            return new RecommendBlank(viewHolder, mListItemClickListener);
        } else if (viewType == 209) {
            View viewHolder = mInflater.inflate(R.layout.item_trip_img, parent, false);
            return new GLHomeTripleImgHolder(viewHolder, mContext, mListItemClickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
        // Fixed page name with an empty tab name and tab position -1, since these cards belong to
        // no tab.
        GLViewPageDataModel viewPageModel = new GLViewPageDataModel("首页");
        viewPageModel.setTabName("");
        viewPageModel.setModuleName(mAuthorModuleName);
        viewPageModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        viewPageModel.setTabPosition(-1);
        // Position is module count plus one, so the cards are reported as the module after the
        // tab's last module.
        viewPageModel.setModulePosition(mAuthorModulePosition);
        return new GLGoodsItemViewHolder(view, mContext, viewPageModel);
    }

    /**
     * Holder for type 5002 rows, which bind nothing beyond spanning the row.
     */
    private class RecommendBlank extends UltimateRecyclerviewViewHolder {
        private final ImageView img_default;

        public RecommendBlank(View itemView, IGLOnListItemClickListener onListItemClickListener) {
            super(itemView, onListItemClickListener);
            img_default = GLResourcesUtil.findView(itemView, R.id.img_default);
        }

        public void setValue() {

        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With no payloads this falls back to the full bind below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payloads are applied in order, so with several String payloads the last one sets the
            // text.
            int itemViewType = getItemViewType(position);
            GLLog.trace("getItemViewType", itemViewType + "    " + position);
            if (itemViewType == 1) {
                // partial refresh of the custom header: text and alpha
                TextView headerTxt = (TextView) holder.itemView.findViewById(R.id.home_custom_header_txt);
                int size = payloads.size();
                for (int i = 0; i < size; i++) {
                    Object payload = payloads.get(i);
                    if (payload instanceof String) {
                        headerTxt.setText(payload.toString());
                    } else if (payload instanceof Float) {
                        headerTxt.setAlpha((Float) payload);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GLHomeDataItem dataItem = (GLHomeDataItem) getItem(position);
        int itemViewType = getItemViewType(position);
        GLLog.trace("ggg", "viewType" + itemViewType);
        switch (itemViewType) {
            case 0:
                setNormalHolder(holder, dataItem);
                break;
            case 1:
                setFullSpan2(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3: {
                // Types 2 and 3 get fresh full-width, wrap-content staggered params, replacing any
                // params the view had.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                holder.itemView.setLayoutParams(params);
                break;
            }
            case 4:
                setModuleTitleHolder(holder, dataItem);
                break;
            case 5:
                setXiaoBianTitleHolder(holder, dataItem);
                break;
            case 6:
                setHeaderTitleHolder(holder, position, dataItem);
                break;
            case 101:
                setGoodsScrollHolder(holder, position, dataItem);
                break;
            case 102:
                setSingleImageHolder(holder, position, dataItem);
                break;
            case 103:
                setImageTimerHolder(holder, position, dataItem);
                break;
            case 104:
                setGridHolder(holder, position, dataItem);
                break;
            case 105:
                setClosetHolder(holder, position, dataItem);
                break;
            case 106:
                // Example: with refreshPostion set to 0 from outside, the next image-scroll bind
                // receives 0 and every later one receives 1.
                setImageScrollHolder(holder, position, dataItem, refreshPostion);
                // Reset after the call so the outside value is used only once.
                refreshPostion = 1;
                break;
            case 107:
                setMixGrid(holder, position, dataItem);
                break;
            case 108:
                setMutableMixGrid(holder, position, dataItem);
                break;
            case 109:
                setMutableMixGridDoubleHolder(holder, position, dataItem);
                break;
            case 201:
                // The strip holders receive the row position, more-row flag, module, closet entry
                // and its share list.
                setFullSpan(holder.itemView);
                ((HorizonScrollViewHolder_1) holder).setValue(position, dataItem.hasMoreUrl, dataItem.mModulePOJO,
                        dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
                break;
            case 202:
            case 203:
                setMoreUrlHolder(holder, position, dataItem, itemViewType);
                break;
            case 204:
                setActiveShareTimeLimitHolder(holder, itemViewType, position, dataItem);
                break;
            case 205:
                setGroupBuyHolder(holder, itemViewType, position, dataItem);
                break;
            case 206:
                setGroupBuyMoreHolder(holder, position, dataItem, itemViewType);
                break;
            case 207:
                setSellingGoodsHolder(holder, position, dataItem);
                break;
            case 208:
                setSellingGoodsMoreHolder(holder, position, dataItem, itemViewType);
                break;
            case 209:
                setFullSpan2(holder.itemView);
                ((GLHomeTripleImgHolder) holder).setValue(dataItem);
                break;
            // Order matters: setRecommendHolder fills the cover, texts and a first viewSpace
            // state, then setRecommendChangeGoodsHolder refills the strip and sets viewSpace and
            // margins again, so its values are the ones left on screen.
            case 501:
                setRecommendHolder(holder, position, dataItem);
                setRecommendChangeGoodsHolder(holder, position, dataItem);
                break;
            case 1000:
                setFullSpan2(holder.itemView);
                break;
            case 1002:
                setFullSpan2(holder.itemView);
                ((GLHorSpaceViewHolder) holder).setValue(position, dataItem.mSpaceColor);
                break;
            case 5002:
                setFullSpan(holder.itemView);
                break;
            case 10011:
                setFullSpan(holder.itemView);
                ((TopNewsHolder) holder).setValue(dataItem.mModulePOJO, dataItem.topNews);
                break;
            case 20002:
                setFullSpan(holder.itemView);
                ((HorizonScrollViewHolder_2) holder).setValue(position, dataItem.hasMoreUrl, dataItem.mModulePOJO,
                        dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
                break;
            case 20003:
                setFullSpan(holder.itemView);
                ((HorizonScrollViewHolder_3) holder).setValue(position, dataItem.hasMoreUrl, dataItem.mModulePOJO,
                        dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
                break;
            case 20004:
                setFullSpan(holder.itemView);
                ((HorizonScrollViewHolder_4) holder).setValue(position, dataItem.hasMoreUrl, dataItem.mModulePOJO,
                        dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
                break;
            case 20005:
                setFullSpan(holder.itemView);
                ((HorizonScrollViewHolder_5) holder).setValue(position, dataItem.hasMoreUrl, dataItem.mModulePOJO,
                        dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
                break;
            case 20006:
                setFullSpan(holder.itemView);
                ((HorizonScrollViewHolder_6) holder).setValue(position, dataItem.hasMoreUrl, dataItem.mModulePOJO,
                        dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
                break;
            case 20007:
                setFullSpan(holder.itemView);
                ((HorizonScrollViewHolder_7) holder).setValue(position, dataItem.hasMoreUrl, dataItem.mModulePOJO,
                        dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
                break;
        }
    }

    /**
     * The holder setters below all make the row span the full width before handing the row's
     * fields to the holder; they cast without checks, so each fits only its own view type.
     */
    private void setModuleTitleHolder(UltimateRecyclerviewViewHolder holder, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLModuleTitleViewHolder) holder).setValue(dataItem.mModulePOJO);
    }

    private void setGoodsScrollHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLGoodsScrollViewHolder) holder).setValue(position, dataItem.mType, dataItem.mModulePOJO, dataItem.mGoodsScrollPOJOs);
    }

    private void setSingleImageHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLSingleImageViewHolder) holder).setValue(position, dataItem.mModuleContentPos, dataItem.mModuleContentSize,
                dataItem.mType, dataItem.mModulePOJO, dataItem.mSingleImagePOJO);
    }

    private void setGridHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLGridViewHolder) holder).setValue(position, dataItem.mType, dataItem.mModulePOJO, dataItem.mBaseGridPOJOs);
    }

    /**
     * Fills the image-scroll holder with the module's images, which may include the inserted
     * banner, then hands it the ads helper.
     */
    private void setImageScrollHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem, int refreshPosition) {
        setFullSpan(holder.itemView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        GLImageScrollViewHolder imageScrollViewHolder = (GLImageScrollViewHolder) holder;
        List<LayoutBaseGridPOJO> baseGridPOJOs = dataItem.mBaseGridPOJOs;
        imageScrollViewHolder.setValue(position, dataItem.mType, dataItem.mModulePOJO, dataItem.mBaseGridPOJOs, refreshPosition);
        // Given after setValue and on every bind, so a helper set later still reaches reused
        // holders.
        imageScrollViewHolder.setAdsHelper(mAdsHelper);
    }

    private void setMixGrid(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLMixGridViewHolder) holder).setValue(position, dataItem.mType, dataItem.mModulePOJO, dataItem.mMixGridPOJOs);
    }

    private void setMutableMixGrid(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLMutableMixGridViewHolder) holder).setValue(position, dataItem.mType, dataItem.mModulePOJO, dataItem.mBaseGridPOJOs);
    }

    private void setMutableMixGridDoubleHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLMutableMixGridDoubleViewHolder) holder).setValue(position, dataItem.mType, dataItem.mModulePOJO, dataItem.mBaseGridPOJOs);
    }

    private void setImageTimerHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLImageTimerViewHolder) holder).setValue(position, dataItem);
    }

    private void setClosetHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLClosetImageViewHolder) holder).setValue(position, dataItem);
    }

    private void setRecommendHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLReCommendImageViewHolder) holder).setValue(position, dataItem);
    }

    private void setClosetGoodsHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLClosetGoodsViewHolder) holder).setValue(position, dataItem.mModuleContentPos, dataItem.mModuleContentSize,
                dataItem.hasMoreUrl, dataItem.mType, dataItem.mModulePOJO, dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
    }

    private void setRecommendGoodsHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLRecommendGoodsViewHolder) holder).setValue(position, dataItem.mModuleContentPos, dataItem.mModuleContentSize,
                dataItem.hasMoreUrl, dataItem.mType, dataItem.mModulePOJO, dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
    }

    private void setRecommendChangeGoodsHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLReCommendImageViewHolder) holder).setValueRecom(position, dataItem.mModuleContentPos, dataItem.mModuleContentSize,
                dataItem.hasMoreUrl, dataItem.mType, dataItem.mModulePOJO, dataItem.mClosetPOJO, dataItem.mLayoutItemPOJOs);
    }

    /**
     * Chooses the more-row style from the view type before binding the shared more holder.
     */
    private void setMoreUrlHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem, int viewType) {
        setFullSpan(holder.itemView);
        // Style 1 for image-timer more rows (203), style 2 for closet and recommend more rows
        // (202).
        int moreStyle = viewType == 203 ? 1 : 2;
        ((GLClickMoreUrlViewHolder) holder).setValue(position, moreStyle, dataItem.mType, dataItem.mModulePOJO);
    }

    private void setActiveShareTimeLimitHolder(UltimateRecyclerviewViewHolder holder, int viewType, int position,
                                               GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLActiveShareLimitViewHolder) holder).setValue(position, viewType, dataItem.mModulePOJO, dataItem.mActiveShareTimeLimitPOJOs);
    }

    private void setGroupBuyHolder(UltimateRecyclerviewViewHolder holder, int viewType, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLGroupBuyViewHolder) holder).setValue(position, viewType, dataItem.mModulePOJO, dataItem.mGroupBuyPOJO,
                dataItem.hasMoreUrl, dataItem.mModuleContentPos, dataItem.mModuleContentSize);
    }

    /**
     * Group-buy more rows pass style -1, as do selling-goods more rows.
     */
    private void setGroupBuyMoreHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem, int viewType) {
        setFullSpan(holder.itemView);
        ((GLClickMoreUrlViewHolder) holder).setValue(position, -1, dataItem.mType, dataItem.mModulePOJO);
    }

    /**
     * Binds a selling-goods row with analytics data for its module.
     */
    private void setSellingGoodsHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        GLSellingGoodsViewHolder sellingGoodsViewHolder = (GLSellingGoodsViewHolder) holder;
        ModulePOJO modulePOJO = dataItem.mModulePOJO;
        // A fresh analytics model is built on every bind, with the fixed page name and tab
        // position -1.
        GLViewPageDataModel viewPageModel = new GLViewPageDataModel("首页");
        viewPageModel.setTabName("");
        viewPageModel.setModuleName(modulePOJO.getModuleName());
        viewPageModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        viewPageModel.setTabPosition(-1);
        // Uses the index set on the module in setTabInfo, so each row reports its module's place
        // in the tab.
        viewPageModel.setModulePosition(modulePOJO.getModulePosition());
        sellingGoodsViewHolder.setSensorsData(viewPageModel);
        sellingGoodsViewHolder.setValue(position, dataItem.mModulePOJO, dataItem.mUSAListPOJO, dataItem.hasMoreUrl,
                dataItem.mModuleContentPos, dataItem.mModuleContentSize);
    }

    private void setSellingGoodsMoreHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem, int viewType) {
        setFullSpan(holder.itemView);
        ((GLClickMoreUrlViewHolder) holder).setValue(position, -1, dataItem.mType, dataItem.mModulePOJO);
    }

    private void setXiaoBianTitleHolder(UltimateRecyclerviewViewHolder holder, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        GLModuleTitleViewHolderNew titleViewHolder = (GLModuleTitleViewHolderNew) holder;
    }

    private void setHeaderTitleHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
        ((GLAuthorHeaderViewHolder) holder).setValue(position, dataItem.mType, dataItem.mAuthorPOJO);
    }

    private void setHrLineHolder(UltimateRecyclerviewViewHolder holder, int position) {
        setFullSpan(holder.itemView);
        ((GLHorLineViewHolder) holder).setValue(position);
    }

    private void setTripleImgHolder(UltimateRecyclerviewViewHolder holder, int position, GLHomeDataItem dataItem) {
        setFullSpan(holder.itemView);
    }

    /**
     * Binds a waterfall card. The existing params are cast to staggered params, so the list must
     * be laid out by a StaggeredGridLayoutManager.
     */
    private void setNormalHolder(UltimateRecyclerviewViewHolder holder, GLHomeDataItem dataItem) {
        GLGoodsItemViewHolder goodsItemViewHolder = (GLGoodsItemViewHolder) holder;
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Only a data item of type 6 would span all columns; the type-0 rows that reach this
        // method take a single column.
        if (dataItem.mType != 6) {
            layoutParams.setFullSpan(false);
        } else {
            layoutParams.setFullSpan(true);
        }
        goodsItemViewHolder.setValue(dataItem.mUSAListPOJO);
    }

    /**
     * Stops every registered timer helper, then empties the map; the adapter's rows are left in
     * place.
     */
    public void release() {
        int size = mClosetModelArray.size();
        for (int i = 0; i < size; i++) {
            ClosetModel closetModel = mClosetModelArray.valueAt(i);
            if (closetModel != null) {
                closetModel.gc();
            }
        }
        mClosetModelArray.clear();
        // Only a request to the runtime; collection may or may not follow.
        System.gc();
    }

    /**
     * Every position reports header id 0.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }


    /**
     * Binds a recommend row (501): a cover image with labels and a title block, and a horizontal
     * goods strip built by GLRecommendGoodsScrollAdapter. setValue fills the cover part and
     * setValueRecom the strip, and onBindViewHolder calls them in that order.
     */
    private class GLReCommendImageViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {
        private final RelativeLayout rlContainer;
        private final RelativeLayout rlLableList;
        private final ImageView ivOvserseaActivePic;
        private final View viewSpace;
        private RelativeLayout.LayoutParams mFlParams;

        private final View viewBottomSpace;

        /**
         * Strip adapter created once per holder and refilled on each bind.
         */
        private final GLRecommendGoodsScrollAdapter mAdapter;

        private final TextView tv_goods_num;
        private final TextView tv_authro_name;
        private final TextView tv_title;

        /**
         * Places the entry's labels over the cover using the module size.
         */
        private final GLLableViewLogic mLableViewLogic;
        private LayoutClosetPOJO mClosetPOJO = null;
        private ModulePOJO mModulePOJO = null;

        /**
         * Horizontal goods strip; its background tint follows the scroll state.
         */
        private final UltimateRecyclerView urvList;
        /**
         * Listener attached on the latest bind, kept so the next bind can remove it.
         */
        private RecyclerViewScrollListener mScrollListener;

        private DisplayImageOptions mOptions;

        /**
         * View type of the bound row, passed back to the click listener.
         */
        private int mViewType;

        private final IGLHomeItemClickListener mClickListener;

        /**
         * Sets up the strip once; per-row content is filled later by setValueRecom.
         */
        GLReCommendImageViewHolder(View itemView, IGLHomeItemClickListener clickListener, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            mClickListener = clickListener;
            rlContainer = GLResourcesUtil.findView(itemView, R.id.rlContainer);
            rlLableList = GLResourcesUtil.findView(itemView, R.id.rlLableList);
            ivOvserseaActivePic = GLResourcesUtil.findView(itemView, R.id.ivOvserseaActivePic);
            viewBottomSpace = GLResourcesUtil.findView(itemView, R.id.viewBottomSpace);
            viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);

            tv_title = GLResourcesUtil.findView(itemView, R.id.tv_title);
            tv_goods_num = GLResourcesUtil.findView(itemView, R.id.tv_goods_num);
            tv_authro_name = GLResourcesUtil.findView(itemView, R.id.tv_authro_name);

            urvList = GLResourcesUtil.findView(itemView, R.id.urvList);
            mLableViewLogic = new GLLableViewLogic(GLNewHomeAdapter.this.mContext);
            // Fixed size, saved state and no padding clipping are configured once for the strip.
            urvList.setHasFixedSize(true);
            urvList.setSaveEnabled(true);
            urvList.setClipToPadding(false);
            // Views are recycled through the pool handed in by onCreateViewHolder, which for
            // recommend rows is a new pool per holder.
            urvList.setRecycledPool(viewPool);

            // Horizontal so the strip scrolls sideways inside the vertical home list.
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(GLNewHomeAdapter.this.mContext);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            urvList.setLayoutManager(gridLayoutManager);
            // Starts with no data; this holder also serves as the strip's item click listener.
            mAdapter = new GLRecommendGoodsScrollAdapter(GLNewHomeAdapter.this.mContext, null, this);
            urvList.setAdapter(mAdapter);
        }

        /**
         * Refills the strip for the bound row and resets scroll tracking: mDistance returns to 0
         * and the previous scroll listener is removed before a new one is attached, so rebinding
         * does not stack listeners.
         */
        public void setValueRecom(int position, int moduleContPos, int moduleContSize, boolean hasMoreUrl, int viewType, ModulePOJO modulePOJO, LayoutClosetPOJO closetPOJO, List<SharePOJO> shares) {
            mPosition = position;
            mDistance = 0;
            int bottomPadding = modulePOJO.getBottomPadding();
            // The spacer shows only under the module's last entry when there is no more row and
            // the padding is positive; its height comes from GLNumberUtils and is written only
            // when it changes.
            if (!hasMoreUrl && moduleContPos == moduleContSize - 1 && bottomPadding > 0) {
                int bottomPddingHt = GLNumberUtils.getBottomPadding(bottomPadding);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
                if (params.height != bottomPddingHt) {
                    params.height = bottomPddingHt;
                    viewSpace.setLayoutParams(params);
                }
                viewSpace.setVisibility(View.VISIBLE);
            } else {
                viewSpace.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams recyParams = (LinearLayout.LayoutParams) urvList.getLayoutParams();
            // The module's last entry gets a 10dp bottom margin, every other entry 20dp.
            if (moduleContPos == moduleContSize - 1) {
                recyParams.bottomMargin = SystemUtil.dp2px(10.0F);
            } else {
                recyParams.bottomMargin = SystemUtil.dp2px(20.0F);
            }
            urvList.setLayoutParams(recyParams);

            // The list is cleared and the adapter set again before refilling, so a reused
            // holder does not keep the previous item's goods, also for an item without shares.
            mAdapter.clear();
            urvList.setAdapter(mAdapter);
            if (shares != null) {
                mAdapter.setClosetGoods(viewType, modulePOJO, closetPOJO, shares);
            }
            mAdapter.notifyDataSetChanged();
            // Only the listener from the previous bind is removed; the first bind has none.
            if (mScrollListener != null) {
                urvList.mRecyclerView.removeOnScrollListener(mScrollListener);
            }
            RecyclerViewScrollListener listener = new RecyclerViewScrollListener(urvList);
            mScrollListener = listener;
            listener.setPauseOnScrollLoading(false);
            urvList.addOnScrollListener(listener);
            GLViewClickUtil.setNoFastClickListener(ivOvserseaActivePic, this);
            // The strip's background is translucent black (alpha 125 of 255) whenever it has been
            // scrolled right of its start or is being dragged or flung, and transparent otherwise.
            listener.setScrollListener(new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dx adds up from 0 after each bind, so scrolling back to the start brings the
                    // total down again.
                    mDistance += dx;
                    int i = Math.abs((int) (1F * mDistance / maxDistance * 255));
                    if (i >= 125) {
                    }
                    // Scrolling right of the start tints the strip; at or before the start it is
                    // cleared.
                    if (mDistance > 0) {
                        urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                    } else {
                        urvList.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:

                            // On stopping, the accumulated distance decides: a positive total
                            // keeps the tint, 0 or less clears it.
                            if (mDistance > 0) {
                                urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            } else {
                                urvList.setBackgroundColor(Color.argb(0, 0, 0, 0));
                            }
                            break;
                        // Dragging and settling always tint, whatever the distance.
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            break;
                    }
                }
            });

        }

        /**
         * Scroll listener used only for its scroll callbacks; it requests no data.
         */
        private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

            public RecyclerViewScrollListener(ViewGroup recyclerView) {
                super(recyclerView);
            }

            @Override
            public void doRequestData() {

            }
        }

        /**
         * Horizontal scroll offset of the strip in pixels since the latest bind.
         */
        int mDistance = 0;
        int maxDistance = 255;

        /**
         * Fills the cover, texts and labels for the bound row and records the row's state for
         * clicks. Labels use the module's ClosetModel size, while the cover is sized from this
         * entry's own proportion, so the two sizes differ when the entry and module proportions
         * differ.
         */
        public void setValue(int position, GLHomeDataItem dataItem) {

            boolean hasClosetShares = dataItem.hasClosetShares;
            int moduleContPos = dataItem.mModuleContentPos;
            int moduleContSize = dataItem.mModuleContentSize;
            boolean hasMoreUrl = dataItem.hasMoreUrl;
            int viewType = dataItem.mType;
            ModulePOJO modulePOJO = dataItem.mModulePOJO;
            LayoutClosetPOJO closetPOJO = dataItem.mClosetPOJO;

            tv_title.setText(closetPOJO.getTitle());
            // Total share count followed by a fixed suffix.
            tv_goods_num.setText(closetPOJO.getTotalShareNum() + "款商品");
            tv_authro_name.setText(closetPOJO.getAuthorName());

            mPosition = position;
            mClosetPOJO = closetPOJO;
            mModulePOJO = modulePOJO;
            mViewType = viewType;

            // The bottom space shows only when the entry has no shares, that is, when no strip
            // content follows.
            if (hasClosetShares) {
                viewBottomSpace.setVisibility(View.GONE);
            } else {
                viewBottomSpace.setVisibility(View.VISIBLE);
            }

            int bottomPadding = modulePOJO.getBottomPadding();
            // The pre-decrement makes this a comparison with size minus one, the module's last
            // entry; setValueRecom runs afterwards and sets viewSpace again.
            if (!hasClosetShares && !hasMoreUrl && moduleContPos == --moduleContSize && bottomPadding > 0) {
                viewSpace.setVisibility(View.VISIBLE);
            } else {
                if (viewSpace.getVisibility() != View.GONE) {
                    viewSpace.setVisibility(View.GONE);
                }
            }

            //处理图片尺寸
            int clsetPos = dataItem.mClosetModulePosition;

            // Looks up the module model by the key stored at parse time; the key must still be
            // present, and clear() and release() empty the map.
            ClosetModel<LayoutClosetPOJO> clsetModel = mClosetModelArray.get(clsetPos);
            int closetWidth = clsetModel.getClosetWidth();
            int closetHeight = clsetModel.getClosetHeight();

            List<LabelPOJO> labelPOJOList = closetPOJO.getLabelPOJOList();

            // Label layout uses the module-level size computed in setRecommendGoods.
            mLableViewLogic.setLableList(rlLableList, closetWidth, closetHeight, labelPOJOList);

            int imgWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20.0F);
            float scale = 1f * imgWidth;
            double proportion = closetPOJO.getProportion();
            // Example: a 1080px display area minus 60px gives 1020; proportion 1.5 gives a height
            // of 680.
            int imgHeight = (int) (scale / proportion);
            ViewGroup.LayoutParams ivParams = ivOvserseaActivePic.getLayoutParams();
            if (ivParams.width != imgWidth || ivParams.height != imgHeight) {
                ivParams.width = imgWidth;
                ivParams.height = imgHeight;
                ivOvserseaActivePic.setLayoutParams(ivParams);
            }
            //处理图片尺寸
            int screenWidth = SystemUtil.getDisplayAreaWidth();
            // The strip is the full display width and 10dp taller than the cover.
            int screenHeight = SystemUtil.dp2px(10.0F) + imgHeight;
            ViewGroup.LayoutParams flParams = urvList.getLayoutParams();
            if (flParams.width != screenWidth || flParams.height != screenHeight) {
                flParams.width = screenWidth;
                flParams.height = screenHeight;
                urvList.setLayoutParams(flParams);
            }
            // The container gets the same size as the strip, and both are written only when they
            // differ.
            final ViewGroup.LayoutParams containerParams = rlContainer.getLayoutParams();
            if (containerParams.width != screenWidth || containerParams.height != screenHeight) {
                containerParams.width = screenWidth;
                containerParams.height = screenHeight;
                rlContainer.setLayoutParams(containerParams);
            }
            // Scaled to the cover size before the image is loaded.
            ImageUtil.setScaleImage(imgWidth, imgHeight, ivOvserseaActivePic);
            String imgUrl = closetPOJO.getImgUrl();
            // The display options are built on each bind, using this item's aspect ratio.
            mOptions = ImageUtil.getImageOptions(new RoundedCenterBitmapDisplayer(5, 1F * imgWidth / imgHeight));
            // The options are created just above with a 5px corner value and this entry's
            // width-to-height ratio.
            GLImageLoaderUtil.displayImage(imgUrl, ivOvserseaActivePic, mOptions);

        }

        /**
         * Items of the horizontal strip inside a recommend row: a cover-head item, a goods-count
         * item, one item per share, and a more item at the end.
         */
        public class GLRecommendGoodsScrollAdapter
                extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLClosetScrollDataItem> {

            private final LayoutInflater mInflater;
            /**
             * Share count of the most recent non-empty list passed to setClosetGoods; a null or
             * empty list leaves the old value.
             */
            private int sizeGoods;

            public GLRecommendGoodsScrollAdapter(Context context, List<GLClosetScrollDataItem> list, IGLOnListItemClickListener onListItemClickListener) {
                super(context, list, onListItemClickListener);
                mInflater = LayoutInflater.from(context);
            }

            /**
             * Appends rather than replaces, so the caller clears first, as setValueRecom does.
             * shareModels must be non-null for the loop; an empty list still yields the two head
             * items and the more item. Example: 3 shares give 6 items, with the head at 0, the
             * goods count at 1, goods at 2 to 4 and more at 5.
             */
            public void setClosetGoods(int viewType, ModulePOJO modulePOJO, LayoutClosetPOJO closetPOJO, List<SharePOJO> shareModels) {
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                if (shareModels != null && shareModels.size() > 0) {
                    sizeGoods = shareModels.size();
                }

                // Both head items carry the module and the closet entry; the share loop starts
                // after them at index 2.
                GLClosetScrollDataItem fideDataItem1 = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_HEADS);//头部
                fideDataItem1.mModulePOJO = modulePOJO;
                fideDataItem1.mClosetPOJO = closetPOJO;
                mData.add(fideDataItem1);

                GLClosetScrollDataItem fideDataItem2 = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_HEAD_GOODS);//头部-商品数量
                fideDataItem2.mModulePOJO = modulePOJO;
                fideDataItem2.mClosetPOJO = closetPOJO;
                mData.add(fideDataItem2);

                // Each share item keeps the row's view type so its holder and clicks can tell
                // which module kind it came from.
                for (SharePOJO shareModel : shareModels) {
                    GLClosetScrollDataItem fightAloneDataItem = new GLClosetScrollDataItem(0);
                    fightAloneDataItem.mViewType = viewType;
                    fightAloneDataItem.mModulePOJO = modulePOJO;
                    fightAloneDataItem.mClosetPOJO = closetPOJO;
                    fightAloneDataItem.mItemPOJO = shareModel;
                    mData.add(fightAloneDataItem);
                }

                // The more item is added even when the share list is empty.
                GLClosetScrollDataItem fightAloneMoreDataItem = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_MORE);
                fightAloneMoreDataItem.mViewType = viewType;
                fightAloneMoreDataItem.mModulePOJO = modulePOJO;
                fightAloneMoreDataItem.mClosetPOJO = closetPOJO;
                mData.add(fightAloneMoreDataItem);
            }

            public void setOverseaModelGoods(int viewType, AuthorRecActivityListPOJO mOverseaModel, List<SharePOJO> shares) {
                if (mData == null) {
                    mData = new ArrayList<>();
                }

                for (SharePOJO shareModel : shares) {
                    GLClosetScrollDataItem fightAloneDataItem = new GLClosetScrollDataItem(0);
                    fightAloneDataItem.mViewType = viewType;
                    fightAloneDataItem.mOverseaModel = mOverseaModel;
                    fightAloneDataItem.mItemPOJO = shareModel;
                    mData.add(fightAloneDataItem);
                }

                GLClosetScrollDataItem fightAloneMoreDataItem = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_MORE);
                fightAloneMoreDataItem.mViewType = viewType;
                fightAloneMoreDataItem.mOverseaModel = mOverseaModel;
                mData.add(fightAloneMoreDataItem);
            }

            @Override
            public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
                return new UltimateRecyclerviewViewHolder(view);
            }

            @Override
            public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == ClosetScrollViewType.TYPE_MORE) {
                    View view = mInflater.inflate(R.layout.item_fight_alone_more_view_home, parent, false);
                    return new GLHomeMoreViewHolder(view, mListItemClickListener, mContext);
                } else if (viewType == ClosetScrollViewType.TYPE_HEADS) {
                    View view = mInflater.inflate(R.layout.item_home_recom_head, parent, false);
                    return new RecommendItemHead(view, mListItemClickListener);
                } else if (viewType == ClosetScrollViewType.TYPE_HEAD_GOODS) {
                    View view = mInflater.inflate(R.layout.item_authro_recom_head_goods, parent, false);
                    return new RecommendItemTypeGoods(view, mListItemClickListener);
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = mInflater.inflate(R.layout.item_fight_alone_scroll_view_home, parent, false);
                return new GLClosetGoodsScrollViewHolder(mContext, view, mListItemClickListener);
            }

            @Override
            public int getAdapterItemCount() {
                return getDataSize();
            }

            @Override
            public int getItemViewType(int position) {
                // The item's mType is the view type; the base class decides when there is no item
                // at that position.
                GLClosetScrollDataItem dataItem = (GLClosetScrollDataItem) getItem(position);
                if (dataItem != null) {
                    return dataItem.mType;
                }
                return super.getItemViewType(position);
            }

            @Override
            public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
                // Share items bind only their share; more, head and goods-count items read the
                // closet entry, and the goods-count item also receives sizeGoods.
                GLClosetScrollDataItem dataItem = (GLClosetScrollDataItem) getItem(position);
                int itemViewType = getItemViewType(position);

                switch (itemViewType) {
                    case 0:
                        ((GLClosetGoodsScrollViewHolder) holder).setValue(position, dataItem.mItemPOJO);
                        break;
                    case ClosetScrollViewType.TYPE_MORE:
                        ((GLHomeMoreViewHolder) holder).setValue(position, dataItem.mClosetPOJO);
                        break;
                    case ClosetScrollViewType.TYPE_HEADS:
                        setFullSpan(holder.itemView);
                        ((RecommendItemHead) holder).setValue(dataItem.mClosetPOJO);
                        break;
                    // Head items span the strip's full extent through setFullSpan.
                    case ClosetScrollViewType.TYPE_HEAD_GOODS://商品数量
                        setFullSpan(holder.itemView);
                        ((RecommendItemTypeGoods) holder).setValueGoods(dataItem.mClosetPOJO, sizeGoods);
                        break;
                    // Types 1 to 3 are handled here even though setClosetGoods never adds them.
                    case 1:
                        setFullSpan(holder.itemView);
                        onBindHeaderViewHolder(holder, position);
                        break;
                    case 2:
                    case 3:
                        setFullSpan(holder.itemView);
                        break;
                }

            }

            @Override
            public long generateHeaderId(int position) {
                return 0;
            }

            @Override
            public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

            }

            @Override
            public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return null;
            }

            /**
             * The constructor's listener only records the click for analytics; setValue replaces
             * it with one that also opens the series recommend page for the bound entry.
             */
            private class RecommendItemHead extends UltimateRecyclerviewViewHolder {

                private final ImageView img_default;

                public RecommendItemHead(View itemView, IGLOnListItemClickListener onListItemClickListener) {
                    super(itemView, onListItemClickListener);
                    img_default = GLResourcesUtil.findView(itemView, R.id.img_default);
                    img_default.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                /**
                 * A new listener is set on each bind so the click always uses the entry bound
                 * last.
                 */
                public void setValue(LayoutClosetPOJO layoutCloset) {
                    img_default.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh page model with the fixed page name is built per click, and
                            // navigation takes the entry's id and proportion.
                            GLViewPageDataModel viewPageModel = new GLViewPageDataModel("首页");
                            GLToActivityUtils.toSeriesRecommendAct(GLRecommendGoodsScrollAdapter.this.mContext, layoutCloset.getId(), layoutCloset.getProportion(), viewPageModel);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            /**
             * Shows the total share count and, on tap, scrolls the strip toward the goods.
             */
            private class RecommendItemTypeGoods extends UltimateRecyclerviewViewHolder {

                private final TextView tv_goods_num;
                private final LinearLayout ll_goods_num;

                public RecommendItemTypeGoods(View itemView, IGLOnListItemClickListener onListItemClickListener) {
                    super(itemView, onListItemClickListener);
                    tv_goods_num = GLResourcesUtil.findView(itemView, R.id.tv_goods_num);
                    ll_goods_num = GLResourcesUtil.findView(itemView, R.id.ll_goods_num);
                }

                /**
                 * The text is the entry's total share count, not the size of the share list.
                 */
                public void setValueGoods(LayoutClosetPOJO layoutCloset, int goodsSize) {
                    tv_goods_num.setText(layoutCloset.getTotalShareNum() + "");
                    tv_goods_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击滑动到对应位置
                            if (layoutCloset.getTotalShareNum() == 2) {
                                // A total of 2 smooth-scrolls to index 5 and a total of 1 to index
                                // 4; the totals come from the closet entry, not from the items in
                                // the list.
                                urvList.smoothScrollToPosition(5);
                            } else if (layoutCloset.getTotalShareNum() == 1) {
                                urvList.smoothScrollToPosition(4);
                            } else {
                                // Other totals jump so index 2, the first goods item after the two
                                // head items, sits at the left edge, and tint the strip as a drag
                                // would.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) urvList.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(2, 0);
                                urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            /**
             * View-type values kept apart from 0, used for goods items, and from 1 to 3, which
             * onBindViewHolder handles separately.
             */
            private class ClosetScrollViewType extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLClosetScrollDataItem>.VIEW_TYPES {
                static final int TYPE_MORE = 100;
                static final int TYPE_HEADS = 5001;
                static final int TYPE_HEAD_GOODS = 5002;

                private ClosetScrollViewType() {
                    super();
                }
            }
        }

        /**
         * Clicks on the cover or its frame forward the row's view type, module and closet entry to
         * the home click listener when one is set.
         */
        @Override
        public void onNoFastClick(View view) {
            int id = view.getId();
            if (id == R.id.flView || id == R.id.ivOvserseaActivePic) {
                if (mClickListener != null) {
                    mClickListener.onClick(mViewType, mModulePOJO, mClosetPOJO);
                }
            }
        }

        @Override
        public void onClickItem(int position, View view) {

        }
    }

    /**
     * Per-module record shared by every row of one closet, recommend or image-timer module: the
     * image size computed at parse time and the countdown helper that owns the module's timer
     * tasks. gc() releases that helper and is called from release().
     */
    private class ClosetModel<T extends GLLocalTimerTaskPOJO> {
        private final GLOverseaActiveTimeTaskUtil<T> mClosetTimeTaskUtil;

        private final int mClosetWidth;
        private final int mClosetHeight;

        /**
         * Width and height are fixed at construction; every row of the module sees the same
         * values.
         */
        ClosetModel(int closetWidth, int closetHeight, GLOverseaActiveTimeTaskUtil<T> timeTaskUtil) {
            mClosetWidth = closetWidth;
            mClosetHeight = closetHeight;
            mClosetTimeTaskUtil = timeTaskUtil;
        }

        int getClosetWidth() {
            return mClosetWidth;
        }

        int getClosetHeight() {
            return mClosetHeight;
        }

        GLOverseaActiveTimeTaskUtil<T> getTimeTaskUtil() {
            return mClosetTimeTaskUtil;
        }

        public void gc() {
            mClosetTimeTaskUtil.release();
        }
    }

    /**
     * Binds a closet image row (105): sizes the container to the module's size, lays out labels,
     * loads the image and attaches the countdown views to the module's timer helper.
     */
    private class GLClosetImageViewHolder extends UltimateRecyclerviewViewHolder {
        private final RelativeLayout rlContainer;
        private final RelativeLayout rlLableList;
        private final FrameLayout flView;
        private final ImageView ivOvserseaActivePic;
        private RelativeLayout.LayoutParams mFlParams;

        private final View viewBottomSpace;
        private LayoutClosetPOJO mClosetPOJO = null;
        private ModulePOJO mModulePOJO = null;

        final LinearLayout llActiveTime;
        final TextView tvActiveOnly;
        final TextView tvActiveTime;
        final TextView tvActiveHour;
        final TextView tvActiveTips;

        private final GLLableViewLogic mLableViewLogic;

        private DisplayImageOptions mOptions;

        private int mViewType;
        private View mItemView;

        private final IGLHomeItemClickListener mClickListener;

        /**
         * Looks up the views once; the listeners registered here stay for the holder's lifetime.
         */
        GLClosetImageViewHolder(View itemView, IGLHomeItemClickListener clickListener) {
            super(itemView);
            mItemView = itemView;
            mClickListener = clickListener;
            rlContainer = GLResourcesUtil.findView(itemView, R.id.rlContainer);
            rlLableList = GLResourcesUtil.findView(itemView, R.id.rlLableList);
            flView = GLResourcesUtil.findView(itemView, R.id.flView);
            ivOvserseaActivePic = GLResourcesUtil.findView(itemView, R.id.ivOvserseaActivePic);
            llActiveTime = GLResourcesUtil.findView(itemView, R.id.llActiveTime);
            tvActiveOnly = GLResourcesUtil.findView(itemView, R.id.tvActiveOnly);
            tvActiveTime = GLResourcesUtil.findView(itemView, R.id.tvActiveTime);
            tvActiveHour = GLResourcesUtil.findView(itemView, R.id.tvActiveHour);
            tvActiveTips = GLResourcesUtil.findView(itemView, R.id.tvActiveTips);
            viewBottomSpace = GLResourcesUtil.findView(itemView, R.id.viewBottomSpace);
            mLableViewLogic = new GLLableViewLogic(GLNewHomeAdapter.this.mContext);
            // Frame and image both route clicks through the no-fast-click wrapper to
            // onNoFastClick.
            GLViewClickUtil.setNoFastClickListener(flView, this);
            GLViewClickUtil.setNoFastClickListener(ivOvserseaActivePic, this);
        }

        /**
         * Records the row's state for clicks, then sizes, labels, loads and wires the timer in
         * that order.
         */
        public void setValue(int position, GLHomeDataItem dataItem) {
            boolean hasClosetShares = dataItem.hasClosetShares;
            int moduleContPos = dataItem.mModuleContentPos;
            int moduleContSize = dataItem.mModuleContentSize;
            boolean hasMoreUrl = dataItem.hasMoreUrl;
            int viewType = dataItem.mType;
            ModulePOJO modulePOJO = dataItem.mModulePOJO;
            LayoutClosetPOJO closetPOJO = dataItem.mClosetPOJO;

            mPosition = position;
            mClosetPOJO = closetPOJO;
            mModulePOJO = modulePOJO;
            mViewType = viewType;

            int bottomPadding = modulePOJO.getBottomPadding();
            if (!hasClosetShares && !hasMoreUrl && moduleContPos == --moduleContSize && bottomPadding > 0) {
                GLNumberUtils.getBottomPadding(bottomPadding);
            }

            //处理图片尺寸
            int clsetPos = dataItem.mClosetModulePosition;

            // The key comes from parse time; rows of one module all share this model.
            ClosetModel<LayoutClosetPOJO> clsetModel = mClosetModelArray.get(clsetPos);
            int closetWidth = clsetModel.getClosetWidth();
            int closetHeight = clsetModel.getClosetHeight();

            //设置图片的位置
            ViewGroup.LayoutParams frameParams = rlContainer.getLayoutParams();
            // Params are written only when the size differs, avoiding a layout request when
            // rebinding into a module of the same size.
            if (frameParams.width != closetWidth || frameParams.height != closetHeight) {
                frameParams.width = closetWidth;
                frameParams.height = closetHeight;
                rlContainer.setLayoutParams(frameParams);
            }

            // Scaled to the module size before the image loads.
            ImageUtil.setScaleImage(closetWidth, closetHeight, ivOvserseaActivePic);


            List<LabelPOJO> labelPOJOList = closetPOJO.getLabelPOJOList();
            // Labels are placed within the same module size as the container.
            mLableViewLogic.setLableList(rlLableList, closetWidth, closetHeight, labelPOJOList);

            String imgUrl = closetPOJO.getImgUrl();

            // The display options are built on the holder's first bind and reused afterwards,
            // keeping that bind's width-to-height ratio and a 4dp corner radius.
            if (mOptions == null) {
                mOptions = ImageUtil.getImageOptions(new RoundedCenterBitmapDisplayer(DensityUtils.dp2px(GLNewHomeAdapter.this.mContext, 4.0F), closetWidth * 1.0F / closetHeight));
            }

            GLImageLoaderUtil.displayImage(imgUrl, ivOvserseaActivePic, mOptions);

            // The timer is wired after the image so the countdown overlay uses the views just laid
            // out.
            setClosetTimerData(position, clsetModel, closetPOJO, imgUrl);
        }

        /**
         * Hides the countdown when both times are empty; otherwise shows it and hands this
         * holder's countdown views to the entry's timer view model and the module's timer helper.
         */
        private void setClosetTimerData(int position, ClosetModel<LayoutClosetPOJO> clsetModel, LayoutClosetPOJO closetPOJO, String imgUrl) {
            final String startTime = closetPOJO.getStartTime();
            final String endTime = closetPOJO.getEndTime();
            // A single non-empty time is enough to show the countdown.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                if (llActiveTime.getVisibility() != View.GONE) {//设置成隐藏状态
                    llActiveTime.setVisibility(View.GONE);
                }
            } else {
                if (llActiveTime.getVisibility() != View.VISIBLE) {
                    llActiveTime.setVisibility(View.VISIBLE);
                }
                //这一步很重要...
                tvActiveTime.setTag(imgUrl);
                // The image URL is set as tag on the minute view, on the entry and on its view
                // model alike, so all three carry the same key.
                closetPOJO.setTag(imgUrl);
                closetPOJO.setPosition(position);//设置位置
                GLTimerViewModel mTimerViewModel = closetPOJO.getTimerViewModel();
                // The view model is reused across binds of the same entry and created only the
                // first time.
                if (mTimerViewModel == null) {
                    mTimerViewModel = new GLTimerViewModel();
                }
                mTimerViewModel.setTag(imgUrl);
                mTimerViewModel.setLlActiveTime(llActiveTime);
                mTimerViewModel.setTvTimeHour(tvActiveHour);
                mTimerViewModel.setTvActiveOnly(tvActiveOnly);
                mTimerViewModel.setTvTimeMinute(tvActiveTime);
                mTimerViewModel.setTvTimeStatus(tvActiveTips);
                closetPOJO.setTimerViewModel(mTimerViewModel);
                // The helper is the one registered for this module in setClosetData, which already
                // holds the entry's task.
                GLOverseaActiveTimeTaskUtil<LayoutClosetPOJO> mClosetTimeTaskUtil = clsetModel.getTimeTaskUtil();

                // Position comes from the entry's ratio and is set before the content is filled.
                mClosetTimeTaskUtil.setTimerLocation(closetPOJO.getRatio(), closetPOJO);
                mClosetTimeTaskUtil.setTimerContentByList(mTimerViewModel, closetPOJO);
            }
        }

        @Override
        public void onNoFastClick(View view) {
            int id = view.getId();
            if (id == R.id.flView || id == R.id.ivOvserseaActivePic) {
                if (mClickListener != null) {
                    mClickListener.onClick(mViewType, mModulePOJO, mClosetPOJO);
                }
            }
        }
    }

    /**
     * Binds image-timer rows (103) the same way as closet rows, but with a bottom spacer and with
     * container, frame and image sizes written on every bind.
     */
    private class GLImageTimerViewHolder extends UltimateRecyclerviewViewHolder {
        private final RelativeLayout rlContainer;
        private final RelativeLayout rlLableList;
        private final FrameLayout flView;
        private final ImageView ivOvserseaActivePic;

        private final View viewSpace;

        final LinearLayout llActiveTime;
        final TextView tvActiveOnly;
        final TextView tvActiveTime;
        final TextView tvActiveHour;
        final TextView tvActiveTips;

        private final GLLableViewLogic mLableViewLogic;
        private LayoutImageTimerPOJO mImageTimerPOJO = null;
        private ModulePOJO mModulePOJO = null;

        private DisplayImageOptions mOptions;

        private int mViewType;

        private final IGLHomeItemClickListener mClickListener;

        GLImageTimerViewHolder(View itemView, IGLHomeItemClickListener clickListener) {
            super(itemView);
            mClickListener = clickListener;
            rlContainer = GLResourcesUtil.findView(itemView, R.id.rlContainer);
            rlLableList = GLResourcesUtil.findView(itemView, R.id.rlLableList);
            flView = GLResourcesUtil.findView(itemView, R.id.flView);
            ivOvserseaActivePic = GLResourcesUtil.findView(itemView, R.id.ivOvserseaActivePic);
            llActiveTime = GLResourcesUtil.findView(itemView, R.id.llActiveTime);
            tvActiveOnly = GLResourcesUtil.findView(itemView, R.id.tvActiveOnly);
            tvActiveTime = GLResourcesUtil.findView(itemView, R.id.tvActiveTime);
            tvActiveHour = GLResourcesUtil.findView(itemView, R.id.tvActiveHour);
            tvActiveTips = GLResourcesUtil.findView(itemView, R.id.tvActiveTips);
            viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);
            mLableViewLogic = new GLLableViewLogic(GLNewHomeAdapter.this.mContext);
            GLViewClickUtil.setNoFastClickListener(flView, this);
            GLViewClickUtil.setNoFastClickListener(ivOvserseaActivePic, this);
        }

        /**
         * Records the row's state for clicks, then sizes, labels, loads and wires the timer,
         * mirroring the closet holder.
         */
        public void setValue(int position, GLHomeDataItem dataItem) {
            int moduleContPos = dataItem.mModuleContentPos;
            int moduleContSize = dataItem.mModuleContentSize;
            boolean hasMoreUrl = dataItem.hasMoreUrl;
            int viewType = dataItem.mType;
            ModulePOJO modulePOJO = dataItem.mModulePOJO;
            LayoutImageTimerPOJO imageTimerPOJO = dataItem.mImageTimerPOJO;

            mPosition = position;
            mImageTimerPOJO = imageTimerPOJO;
            mModulePOJO = modulePOJO;
            mViewType = viewType;

            int bottomPadding = modulePOJO.getBottomPadding();
            // The spacer shows under the last entry only when the module has no more row and a
            // positive padding. Example: with 3 entries only position 2 qualifies.
            if (!hasMoreUrl && moduleContPos == --moduleContSize && bottomPadding > 0) {
                int bottomPddingHt = GLNumberUtils.getBottomPadding(bottomPadding);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
                params.height = bottomPddingHt;
                viewSpace.setLayoutParams(params);
                viewSpace.setVisibility(View.VISIBLE);
            } else {
                viewSpace.setVisibility(View.GONE);
            }
            //处理图片尺寸
            ClosetModel<LayoutImageTimerPOJO> clsetModel = mClosetModelArray.get(dataItem.mClosetModulePosition);
            // Module size computed in setImageTimerData from the fixed width and the module
            // proportion.
            int closetWidth = clsetModel.getClosetWidth();
            int closetHeight = clsetModel.getClosetHeight();
            //设置图片的位置
            ViewGroup.LayoutParams frameParams = rlContainer.getLayoutParams();
            // Container, frame and image params are written unconditionally, unlike the closet
            // holder's change check.
            frameParams.width = closetWidth;
            frameParams.height = closetHeight;
            rlContainer.setLayoutParams(frameParams);

            ViewGroup.LayoutParams flParams = flView.getLayoutParams();
            flParams.width = closetWidth;
            flParams.height = closetHeight;
            flView.setLayoutParams(flParams);

            // The image params are cast to FrameLayout params, so the image must sit directly in a
            // FrameLayout.
            FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) ivOvserseaActivePic.getLayoutParams();
            ivParams.width = closetWidth;
            ivParams.height = closetHeight;
            ivOvserseaActivePic.setLayoutParams(ivParams);

            ImageUtil.setScaleImage(closetWidth, closetHeight, ivOvserseaActivePic);

            // Labels are hidden and removed before setLableList rebuilds them, so a reused holder
            // starts from an empty label layer.
            rlLableList.setVisibility(View.GONE);
            rlLableList.removeAllViews();

            List<LabelPOJO> labelPOJOList = imageTimerPOJO.getLabelPOJOList();
            mLableViewLogic.setLableList(rlLableList, closetWidth, closetHeight, labelPOJOList);

            String imgUrl = imageTimerPOJO.getImgUrl();

            // Built once per holder with a corner value of 5 and the first bind's ratio.
            if (mOptions == null) {
                mOptions = ImageUtil.getImageOptions(new RoundedCenterBitmapDisplayer(5, closetWidth * 1.0F / closetHeight));
            }

            GLImageLoaderUtil.displayImage(imgUrl, ivOvserseaActivePic, mOptions);

            // Timer wiring runs last, after the image has been requested.
            setImageTimerData(position, clsetModel, imageTimerPOJO, imgUrl);
        }

        /**
         * Same countdown wiring as the closet holder, applied to image-timer entries and the
         * module's image-timer helper.
         */
        private void setImageTimerData(int position, ClosetModel<LayoutImageTimerPOJO> clsetModel, LayoutImageTimerPOJO closetPOJO, String imgUrl) {
            final String startTime = closetPOJO.getStartTime();
            final String endTime = closetPOJO.getEndTime();
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                if (llActiveTime.getVisibility() != View.GONE) {//设置成隐藏状态
                    llActiveTime.setVisibility(View.GONE);
                }
            } else {
                if (llActiveTime.getVisibility() != View.VISIBLE) {
                    llActiveTime.setVisibility(View.VISIBLE);
                }
                //这一步很重要...
                tvActiveTime.setTag(imgUrl);
                closetPOJO.setTag(imgUrl);
                closetPOJO.setPosition(position);//设置位置
                GLTimerViewModel mTimerViewModel = closetPOJO.getTimerViewModel();
                if (mTimerViewModel == null) {
                    mTimerViewModel = new GLTimerViewModel();
                }
                mTimerViewModel.setTag(imgUrl);
                mTimerViewModel.setLlActiveTime(llActiveTime);
                mTimerViewModel.setTvTimeHour(tvActiveHour);
                mTimerViewModel.setTvActiveOnly(tvActiveOnly);
                mTimerViewModel.setTvTimeMinute(tvActiveTime);
                mTimerViewModel.setTvTimeStatus(tvActiveTips);
                closetPOJO.setTimerViewModel(mTimerViewModel);
                GLOverseaActiveTimeTaskUtil<LayoutImageTimerPOJO> mClosetTimeTaskUtil = clsetModel.getTimeTaskUtil();

                mClosetTimeTaskUtil.setTimerLocation(closetPOJO.getRatio(), closetPOJO);
                mClosetTimeTaskUtil.setTimerContentByList(mTimerViewModel, closetPOJO);
            }
        }

        /**
         * Forwards the image-timer entry rather than a closet entry to the home click listener.
         */
        @Override
        public void onNoFastClick(View view) {
            int id = view.getId();
            if (id == R.id.flView || id == R.id.ivOvserseaActivePic) {
                if (mClickListener != null) {
                    mClickListener.onClick(mViewType, mModulePOJO, mImageTimerPOJO);
                }
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }


}
