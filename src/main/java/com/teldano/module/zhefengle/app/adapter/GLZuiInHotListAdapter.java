/*
 * Builds a mixed list for a hot page: an optional full-width banner row, then one row per hot
 * information item, and an optional "no more" row appended at the end. setZuiInListData and
 * setTopicListData turn POJOs into GLZuiInListDataItem rows, choosing each row's type by measuring
 * the pixel width of its title. The type stored in each item drives onCreateViewHolder, which
 * inflates one layout per type, and onBindViewHolder, which casts the holder back and passes it
 * that item's data. mProportion and mAdsHelper both reach the banner holder, so they should be set
 * before the banner row is created and bound.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInHotBannerViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInHotTypeViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInHotViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotBannerPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotListPOJOS;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotPOJO;

import java.util.List;

public class GLZuiInHotListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLZuiInHotListAdapter.GLZuiInListDataItem> {

    /**
     * Aspect ratio given to the banner holder when it is created. It stays 1.875 until
     * setZuiInListData reads a value from the POJO.
     */
    private double mProportion = 1.875d;
    /**
     * In this class it is only reset to zero, by resetLastUpdateTimeStamp and clear; callers read
     * it through the getter.
     */
    private long mLastUpdateTimeStamp = 0;

    public long getLastUpdateTimeStamp() {
        return mLastUpdateTimeStamp;
    }


    public void resetLastUpdateTimeStamp() {
        this.mLastUpdateTimeStamp = 0;
    }


    public GLZuiInHotListAdapter(Context context, IGLOnListItemClickListener listener) {
        super(context, listener);
    }


    /**
     * Adds straight to mData without creating it, so mData must already exist. onBindViewHolder
     * has no TYPE_NO_MORE branch, so this row is only ever created, never filled.
     */
    public void appendNoMore() {
        GLZuiInListDataItem dataItem = new GLZuiInListDataItem(ZUIIN_VIEW_TYPES.TYPE_NO_MORE);
        this.mData.add(dataItem);
    }

    /**
     * Appends in a fixed order, banner first and hot items after, and never removes existing rows;
     * call clear first to replace the content. A null value adds nothing and keeps the previous
     * proportion.
     */
    public void setZuiInListData(ZuiInHotPOJO value) {

        if (value != null) {
            // Read before any row is added, so a banner holder created later gets the new ratio.
            this.mProportion = value.getHotBannerProportion();
            //广告显示
            if (value.getHotBanners() != null) {

                // All banners share one row that holds the whole list; an empty list adds no
                // banner row.
                List<ZuiInHotBannerPOJO> hotBannerPOJOS = value.getHotBanners();
                if (hotBannerPOJOS.size() > 0) {
                    GLZuiInListDataItem dataItem = new GLZuiInListDataItem(ZUIIN_VIEW_TYPES.TYPE_TOP_BANNER);
                    dataItem.hotBanner = hotBannerPOJOS;
                    this.mData.add(dataItem);
                }
            }
            //热搜关键词
            if (value.getHotInformations() != null) {
                List<ZuiInHotListPOJOS> informationListPOJOS = value.getHotInformations();
                if (informationListPOJOS.size() > 0) {
                    for (int i = 0; i < informationListPOJOS.size(); i++) {
                        String str = informationListPOJOS.get(i).getInformationTitle();
                        //实例化一个画笔
                        Paint paint = new Paint();
                        //实例化一个矩形
                        Rect rect = new Rect();
                        // Each title is measured with a fresh Paint at its default text size, so
                        // the width does not depend on the layout's font. getTextBounds needs a
                        // non-null title.
                        paint.getTextBounds(str, 0, str.length(), rect);
                        // A title measuring, say, 200 pixels goes into hotListType with HOT_TYPE
                        // and the item_zui_hot_type_2 layout. One measuring 120 goes into hotList
                        // with type 0 and item_zui_hot_type_1. A width of exactly 165 still counts
                        // as short.
                        if (rect.width() > 165) {//如果标签内容过长
                            GLZuiInListDataItem dataItem = new GLZuiInListDataItem(ZUIIN_VIEW_TYPES.HOT_TYPE);
                            dataItem.hotListType = informationListPOJOS.get(i);
                            this.mData.add(dataItem);
                        } else {
                            GLZuiInListDataItem dataItem = new GLZuiInListDataItem(0);
                            dataItem.hotList = informationListPOJOS.get(i);
                            this.mData.add(dataItem);
                        }
                    }
                }
            }
        }
    }

    //添加话题tab
    public void setTopicListData(List<ZuiInHotListPOJOS> value) {
        // Applies the same width rule as the hot information loop in setZuiInListData, but to a
        // plain list. Null or empty input adds nothing, and new rows go after whatever is already
        // present.
        if (value != null && value.size() > 0) {
            for (int i = 0; i < value.size(); i++) {
                String str = value.get(i).getInformationTitle();
                //实例化一个画笔
                Paint paint = new Paint();
                //实例化一个矩形
                Rect rect = new Rect();
                paint.getTextBounds(str, 0, str.length(), rect);
                if (rect.width() > 165) {
                    GLZuiInListDataItem dataItem = new GLZuiInListDataItem(ZUIIN_VIEW_TYPES.HOT_TYPE);
                    dataItem.hotListType = value.get(i);
                    this.mData.add(dataItem);
                } else {
                    GLZuiInListDataItem dataItem = new GLZuiInListDataItem(0);
                    dataItem.hotList = value.get(i);
                    this.mData.add(dataItem);
                }
            }

        }

    }

    @Override
    public void clear() {
        // The timestamp is cleared before the rows, so both start fresh together.
        resetLastUpdateTimeStamp();
        super.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item falls back to the base class's type.
        GLZuiInListDataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Produces the GLZuiInHotViewHolder that the type-0 branch of onBindViewHolder casts to.
        View v = mInflater.inflate(R.layout.item_zui_hot_type_1, parent, false);
        GLZuiInHotViewHolder GLZuiInHotViewHolder = new GLZuiInHotViewHolder(mContext, v, mListItemClickListener);
        return GLZuiInHotViewHolder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case ZUIIN_VIEW_TYPES.TYPE_TOP_BANNER:
                view = mInflater.inflate(R.layout.item_zui_in_banner, parent, false);
                // mProportion is read here, at creation time, so a ratio changed later does not
                // reach a banner holder that already exists.
                return new GLZuiInHotBannerViewHolder(mContext, view, mProportion);
            case ZUIIN_VIEW_TYPES.TYPE_NO_MORE:
                view = mInflater.inflate(R.layout.item_comments_no_more, parent, false);
                // The no-more row is set to full span at creation because binding does nothing for
                // this type.
                setFullSpan(view);
                return new UltimateRecyclerviewViewHolder(view);
            case ZUIIN_VIEW_TYPES.HOT_TYPE:
                view = mInflater.inflate(R.layout.item_zui_hot_type_2, parent, false);
                GLZuiInHotTypeViewHolder GLZuiInHotTypeViewHolder = new GLZuiInHotTypeViewHolder(mContext, view, mListItemClickListener);
                return GLZuiInHotTypeViewHolder;
            default:
                // Type 0 and the base class's own types are left to the base implementation.
                return super.onCreateViewHolder(parent, viewType);
        }

    }

    @Override
    public int getAdapterItemCount() {
        return this.getDataSize();
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GLZuiInListDataItem item = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            case ZUIIN_VIEW_TYPES.TYPE_HEADER:
                setFullSpan(holder.itemView); // 需要设置满行，如有headerView，请inflate该View，在此设置满行，例如setFullSpan(mHeaderView)
                onBindHeaderViewHolder(holder, position);
                break;
            case ZUIIN_VIEW_TYPES.TYPE_FOOTER:
            case ZUIIN_VIEW_TYPES.TYPE_CUSTOM:
                setFullSpan(holder.itemView);
                break;
            case ZUIIN_VIEW_TYPES.TYPE_TOP_BANNER:
                setFullSpan(holder.itemView);
                GLZuiInHotBannerViewHolder hotBannerViewHolder = (GLZuiInHotBannerViewHolder) holder;
                // setAdsHelper runs after setValue. mAdsHelper is null unless setAdsHelper was
                // called on the adapter.
                hotBannerViewHolder.setValue(position, item.hotBanner);
                hotBannerViewHolder.setAdsHelper(mAdsHelper);
                break;
            // Short-title rows; the cast needs the holder produced by the one-argument
            // onCreateViewHolder.
            case 0:
                setFullSpan(holder.itemView);
                GLZuiInHotViewHolder hotViewHolder = (GLZuiInHotViewHolder) holder;
                hotViewHolder.setValue(position, item.hotList);
                break;
            case ZUIIN_VIEW_TYPES.HOT_TYPE:
                setFullSpan(holder.itemView);
                GLZuiInHotTypeViewHolder hotTypeViewHolder = (GLZuiInHotTypeViewHolder) holder;
                hotTypeViewHolder.setValue(position, item.hotListType);
                break;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder uvh, int position) {
    }


    /**
     * Only the field that matches mType is filled: hotBanner for TYPE_TOP_BANNER, hotList for 0
     * and hotListType for HOT_TYPE.
     */
    public class GLZuiInListDataItem {
        public int mType;//类型
        public List<ZuiInHotBannerPOJO> hotBanner;
        public ZuiInHotListPOJOS hotList;
        public ZuiInHotListPOJOS hotListType;//标题过长时使用的话题列表项

        public GLZuiInListDataItem(int type) {
            mType = type;
        }
    }

    /**
     * Extends the base VIEW_TYPES so header, footer and custom constants stay available in the
     * same switch statements. The new values sit beside them, and 0 is left for short-title rows.
     */
    private final class ZUIIN_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_TOP_BANNER = 1000;
        static final int HOT_TYPE = 1001;
        static final int TYPE_NO_MORE = 5;//显示没有更多的提示自定义列表项
    }

    /**
     * Handed to the banner holder on every bind.
     */
    private AdsHelper mAdsHelper;

    public void setAdsHelper(AdsHelper helper) {
        mAdsHelper = helper;
    }

}
