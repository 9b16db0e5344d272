/*
 * Builds one flat list of DataItem rows for a staggered-grid RecyclerView that shows a series or
 * author page: an optional activity strip, an author poster, an author header, spacers, goods
 * cards and a trailing footer. Callers fill the list through setActivityList, setAuthorRecPOJO or
 * append, and may then call appendEmptyData and appendFooter. Each row's mType becomes its view
 * type, which onCreateViewHolder maps to a holder and onBindViewHolder fills. The poster and
 * activity rows share single views that the adapter holds and moves into whichever holder is being
 * bound. Goods rows are type 0 (two columns) or 211 (one full-width column); the type is taken
 * from currentDoubleColum when a row is appended and can be flipped in place by
 * changeDataGoodsType.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLAuthorHeaderViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCustomViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemColum1ViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLHorSpaceViewHolder;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchActivityResultPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLAuthorPosterView;
import com.teldano.module.zhefengle.app.view.GLFiltrateActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系列商品／作者profile
 */
public class GLSeriesRecommendAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLSeriesRecommendAdapter.DataItem> {

    // 列表底部更多
    public static final int TYPE_AUTHOR_FOOTER       = 1;
    // 搜索过滤列表底部更多
    public static final int TYPE_MORE_GOODS_FOOTER   = 2;
    public static final int TYPE_MORE_FOOT_DETAIL    = 5;

    /**
     * Receives footer clicks from FooterViewHolder; it is null when the adapter is built through
     * the two-argument constructor, and then footer clicks do nothing.
     */
    private final IFooterClickListener mMoreClickListener;
    private final GLViewPageDataModel  mViewPageDataModel;
    /**
     * Chooses which footer appendFooter and removeFooter manage and which button FooterViewHolder
     * wires; the -1 passed by the two-argument constructor matches neither footer type.
     */
    private final int                  mFooterType;
    /**
     * Shared activity view, built lazily during bind; setting it to null makes the next bind build
     * a new view from the newest activity list.
     */
    private GLFiltrateActivityView     mFiltrateActivityView;
    /**
     * One poster view for the whole adapter, created in the constructor, filled by
     * setAuthorRecPOJO and moved into the holder of the poster row on each bind.
     */
    private GLAuthorPosterView          mAuthorPosterView = null;
    /**
     * Set by appendEmptyData; it lowers the index passed to double-column goods holders by one so
     * the empty-search header row is skipped. Nothing in this class clears it.
     */
    private boolean                    hasEmptyHeader;

    public String maskKey = null;
    public String fromKeyword = null;

    /**
     * The poster view is created here, so it exists before any setter or bind runs.
     */
    public GLSeriesRecommendAdapter(Context context, int footerType, GLViewPageDataModel viewPageDataModel, final IFooterClickListener moreClickListener) {
        super(context);
        mMoreClickListener = moreClickListener;
        this.mFooterType = footerType;
        mViewPageDataModel = viewPageDataModel;
        initAuthorPosterView();
    }
    /**
     * Leaves the footer listener null, so footer clicks are ignored.
     */
    private GLSeriesRecommendAdapter(Context context,int footerType, GLViewPageDataModel viewPageDataModel) {
        this(context, footerType, viewPageDataModel, null);
    }

    /**
     * Entry point without a footer: the footer type is -1 and there is no listener, so
     * appendFooter adds nothing and no footer button is wired.
     */
    public GLSeriesRecommendAdapter(Context context, GLViewPageDataModel viewPageDataModel){
        this(context, -1, viewPageDataModel);
    }


    /**
     * Forwards to the shared page data model, which is also handed to every goods holder this
     * adapter creates.
     */
    public void setReferId(long referId){
        this.mViewPageDataModel.setReferId(referId);
    }

    /**
     * Call when the adapter is discarded so the shared poster view can free what it holds.
     */
    public void release(){
        if(this.mAuthorPosterView != null){
            this.mAuthorPosterView.release();
        }
    }

    /**
     * Creates the poster view once; later calls keep the existing instance.
     */
    private void initAuthorPosterView(){
        if(this.mAuthorPosterView == null){
            this.mAuthorPosterView = new GLAuthorPosterView(this.mContext);
        }
    }

    /**
     * Row types added by this adapter; they start at 10, which keeps them apart from goods types 0
     * and 211, header type 1 and the base footer types 2 and 3 handled in onBindViewHolder.
     */
    private class SERIES_AUTHOR_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_AUTHOR_POSTER         = 10;
        static final int TYPE_AUTHOR_HEADER         = 11;
        static final int TYPE_AUTHOR_FILTER_FOOTER  = 12;
        static final int TYPE_AUTHOR_RECOMMEND_FOOTER  = 13;
        static final int TYPE_HOR_SPACE             = 15;
        static final int TYPE_ACTIVITY              = 16;
        static final int TYPE_HEADER_EMPTY       = 17;
    }

    /**
     * Adds one activity row that holds the whole list; a list GLListUtil reports as empty adds
     * nothing. Clearing the cached view makes the next bind build a view for this list instead of
     * reusing the old one.
     */
    public void setActivityList(List<SearchActivityResultPOJO> pojos){
        if(mData == null){
            mData = new ArrayList<>();
        }
        if(!GLListUtil.isEmpty(pojos)){
            DataItem dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_ACTIVITY);
            dataItem.mActivitys = pojos;
            mData.add(dataItem);
            this.mFiltrateActivityView = null;
        }
    }

    /**
     * 加载作者个人页
     * @param pojo
     */
    public void setAuthorRecPOJO(AuthorRecPOJO pojo){
        // Creates the list if needed so this can be the first setter called; a null pojo adds no
        // rows.
        if(mData == null){
            mData = new ArrayList<>();
        }
        if(pojo != null){
            // Prefers the new image URL and falls back to the old one; a poster row is added only
            // if one of them is non-empty. The row carries no data, because the poster content
            // lives in the shared view.
            String authorPosterImageUrl = pojo.getImageNew();
            if(TextUtils.isEmpty(authorPosterImageUrl)){
                authorPosterImageUrl = pojo.getImage();
            }
            if(!TextUtils.isEmpty(authorPosterImageUrl)){
                DataItem dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER);
                mData.add(dataItem);
                if(this.mAuthorPosterView != null){
                    this.mAuthorPosterView.setData(pojo);
                }
            }

            String desc = pojo.getDesc();
            boolean notEmptyDesc = !TextUtils.isEmpty(desc);
            if(notEmptyDesc){
                String userAvatar = pojo.getUserAvatar();
                String authorName = pojo.getAuthorName();

                // The header row wraps the author's avatar, name and description in an AuthorPOJO
                // with id 0, an empty time and no skip info, so the header holder can render it
                // like a listed author.
                DataItem dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER);
                AuthorPOJO aPojo = new AuthorPOJO();
                aPojo.setAuthorRecId(0L);
                aPojo.setUserAvatar(userAvatar);
                aPojo.setAuthorName(authorName);
                aPojo.setDesc(desc);
                aPojo.setTime("");
                aPojo.setDisplayImageUrl(userAvatar);
                aPojo.setDisplayTitle(authorName);
                aPojo.setSkipInfomation(null);

                dataItem.mAuthors = aPojo;
                mData.add(dataItem);
            }

            // A spacer goes before the first goods row only when no header row was added; for
            // example, a pojo with a poster, no description and three shares yields a poster row,
            // a spacer and three goods rows.
            append(pojo.getShares(), false,!notEmptyDesc, R.color.standard_white);
        }
    }
    /*
    * 设置原始数据
    * */
    public void setOrigeData(AuthorRecPOJO pojo){
        // Adds only the shares, with no spacer; pojo must be non-null, and unlike setAuthorRecPOJO
        // this path does not create mData first.
        append(pojo.getShares(), false,false, R.color.standard_white);
    }

    /**
     * Appends one goods row per item, typed by currentDoubleColum at call time; passing
     * showUserInfoAndJiangjin as true suppresses the leading spacer even when isShowSpace is true.
     */
    public void append(List<USAListPOJO> dataList, boolean showUserInfoAndJiangjin, boolean isShowSpace, int spaceColor){
        if(!GLListUtil.isEmpty(dataList)){
            int size = dataList.size();
            for (int index = 0; index < size; index++) {

                USAListPOJO itemProduct = dataList.get(index);
                // Checked only at index 0, so each call adds at most one spacer, and only ahead of
                // its batch.
                if(!showUserInfoAndJiangjin && index == 0 && isShowSpace){
                    DataItem spaceItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE);
                    spaceItem.mSpaceColor = spaceColor;
                    mData.add(spaceItem);
                }
                DataItem dataItem;
                // 0: 双列商品, 211: 单列商品
                if(currentDoubleColum){
                    dataItem = new DataItem(0);
                }else{
                    dataItem = new DataItem(211);
                }
                dataItem.mGoods = itemProduct;

                mData.add(dataItem);
            }
        }
    }

    /**
     * Adds the header row shown when a search finds nothing, carrying the search text and the
     * spacer color; mData must already exist.
     */
    public void appendEmptyData(String pojo, int spaceColor){

        hasEmptyHeader = true;
        DataItem spaceItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_HEADER_EMPTY);
        spaceItem .mSpaceColor = spaceColor;
        spaceItem.searchContent = pojo;
        mData.add(spaceItem);
    }

    public void appendFooter(){
        // The last row decides: a footer of the configured type is added only if it is not already
        // last, so repeated calls leave a single footer.
        int len = getDataSize();
        if(mData != null){
            DataItem dataItem = getItem(len - 1);
            if(mFooterType == TYPE_AUTHOR_FOOTER){
                if(dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER){
                    dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER);
                    mData.add(dataItem);
                }
            }else if(mFooterType == TYPE_MORE_GOODS_FOOTER){
                if(dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER){
                    dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER);
                    mData.add(dataItem);
                }
            }
        }
    }

    public void removeFooter(){
        // Removes the last row only when it is the footer that matches mFooterType, so calling
        // this with no footer present changes nothing.
        int len = getDataSize();
        if(mData != null){
            DataItem dataItem = getItem(len - 1);
            if(mFooterType == TYPE_AUTHOR_FOOTER){
                if(dataItem != null && dataItem.mType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER){
                    mData.remove(len - 1);
                }
            }else if(mFooterType == TYPE_MORE_GOODS_FOOTER){
                if(dataItem != null && dataItem.mType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER){
                    mData.remove(len - 1);
                }
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        DataItem dataItem = getItem(position);
        if(dataItem != null){
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Poster and activity rows get an empty full-width RelativeLayout; the shared view is
        // added into it at bind time.
        if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_ACTIVITY
                || viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout customView = new RelativeLayout(this.mContext);
            customView.setLayoutParams(layoutParams);
            return new GLCustomViewHolder(customView);
        }else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_HEADER_EMPTY) { // 空数据搜索时的过滤头
            final View view = mInflater.inflate(R.layout.layout_filter_no_data_header, parent, false);
            HeaderEmptyViewHolder vh = new HeaderEmptyViewHolder(view);
            return vh;
        }else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER) {
            // 作者评论
            final View view = mInflater.inflate(R.layout.item_author_header_layout, parent, false);
            GLAuthorHeaderViewHolder vh = new GLAuthorHeaderViewHolder(view, mContext, null);
            return vh;
        }else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
            // 搜索过滤Footer
            final View view = mInflater.inflate(R.layout.item_haitao_filter_footer, parent, false);
            FooterViewHolder vh = new FooterViewHolder(view);
            return vh;
        }

        else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
            // 作者Footer
            final View view = mInflater.inflate(R.layout.item_watch_more, parent, false);
            FooterViewHolder vh = new FooterViewHolder(view);
            return vh;
        }else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE) {
            // 横向间隔
            final View view = mInflater.inflate(R.layout.item_view_space, parent, false);
            GLHorSpaceViewHolder vh = new GLHorSpaceViewHolder(view);
            return vh;
        }else if (viewType == 211) {
            // 单列商品
            final View view = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout_colum1, parent, false);
            return new GLGoodsItemColum1ViewHolder(view, this.mContext, this.mViewPageDataModel, "category");
        }
        // Type 0 double-column goods, and any other type not listed above, are left to the base
        // class; bind casts type 0 holders to GLGoodsItemViewHolder, the class the one-argument
        // onCreateViewHolder builds.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(final View view, final int _viewType) {
        // 2、3 为基类的底部 view type
        if (_viewType == 2 || _viewType == 3) {
            // Footers the base class inflates reuse FooterViewHolder, so their button clicks also
            // reach mMoreClickListener when mFooterType wires a button.
            return new FooterViewHolder(view);
        }
        return new UltimateRecyclerviewViewHolder(view);
    }



    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Builds the holder for double-column goods rows, using the waterfall layout and the
        // shared page data model.
        final View view = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
        return new GLGoodsItemViewHolder(view, this.mContext, this.mViewPageDataModel,  "category");
    }

    @Override
    public int getAdapterItemCount() {
        // The count is the number of rows in mData; no extra header or footer rows are added here.
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int _position) {
        // mData does not include the header view, so when a header view is present the position is
        // shifted by one to find the DataItem, while the view type is still looked up by the raw
        // position.
        final int lineIndex;
        if (hasHeaderView()) {
            lineIndex = (_position - 1);
        }else{
            lineIndex = _position;
        }

        DataItem dataItem = getItem(lineIndex);
        int viewType = getItemViewType(_position);

        switch (viewType) {

            // 头部
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, _position);
                break;

            // 双列商品
            case 0:{
                GLGoodsItemViewHolder goodsHolder = (GLGoodsItemViewHolder) holder;
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
                // The index skips the empty-search header when one was added: with that header at
                // position 0, the first goods card at position 1 gets index 0.
                goodsHolder.setValue(dataItem.mGoods, hasEmptyHeader ? _position - 1 : _position);
            }
                break;

            // 单列商品
            case 211:{
                setFullSpan(holder.itemView);
                GLGoodsItemColum1ViewHolder goodsHolder = (GLGoodsItemColum1ViewHolder) holder;
                goodsHolder.setValue(dataItem.mGoods);
            }
            break;

            case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER:
                setFullSpan(holder.itemView);
                GLCustomViewHolder customViewHolder = (GLCustomViewHolder) holder;
                // The shared poster view is moved into this holder, so only the most recently
                // bound poster row shows it.
                customViewHolder.mCustomView.removeAllViews();
                // A poster view still attached to another container is detached from it first.
                if(this.mAuthorPosterView != null){
                    if(this.mAuthorPosterView.getParent() != null){
                        ((ViewGroup) this.mAuthorPosterView.getParent()).removeView(this.mAuthorPosterView);
                    }
                    customViewHolder.mCustomView.addView(this.mAuthorPosterView);
                }
                break;

            case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER:
                setFullSpan(holder.itemView);
                GLAuthorHeaderViewHolder authorHeaderViewHolder = (GLAuthorHeaderViewHolder) holder;
                // The header holder receives the row index and type along with the author data.
                authorHeaderViewHolder.setValue(lineIndex, dataItem.mType, dataItem.mAuthors);
                break;

            case SERIES_AUTHOR_VIEW_TYPES.TYPE_ACTIVITY:
                setFullSpan(holder.itemView);
                GLCustomViewHolder customViewHolder1 = (GLCustomViewHolder) holder;
                customViewHolder1.mCustomView.removeAllViews();
                // The activity view is built and filled on the first bind after setActivityList,
                // which drops the view of an earlier list.
                if(this.mFiltrateActivityView == null){
                    this.mFiltrateActivityView = new GLFiltrateActivityView(this.mContext);
                    this.mFiltrateActivityView.setActivityList(dataItem.mActivitys);
                }
                // Android lets a view have only one parent, so the shared view is removed from its
                // previous container before it is added here.
                if(this.mFiltrateActivityView.getParent() != null){
                    ((ViewGroup) this.mFiltrateActivityView.getParent()).removeView(this.mFiltrateActivityView);
                }
                customViewHolder1.mCustomView.addView(this.mFiltrateActivityView);
                break;

            // 基类的底部 view type
            case 2:
            case 3:
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER:
                setFullSpan(holder.itemView);
                // All footers use FooterViewHolder, whose setValue does nothing; click wiring
                // happens in its constructor.
                FooterViewHolder footerViewHolder1 = (FooterViewHolder) holder;
                footerViewHolder1.setValue();
                break;

            case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER:
                setFullSpan(holder.itemView);
                FooterViewHolder footerViewHolder2 = (FooterViewHolder) holder;
                footerViewHolder2.setValue();
                break;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE:
                setFullSpan(holder.itemView);
                GLHorSpaceViewHolder horSpaceViewHolder = (GLHorSpaceViewHolder) holder;
                // The spacer's color comes from its DataItem, as set by append or appendEmptyData.
                horSpaceViewHolder.setValue(_position, dataItem.mSpaceColor);
                break;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_HEADER_EMPTY:
                setFullSpan(holder.itemView);
                HeaderEmptyViewHolder headerEmptyViewHolder = (HeaderEmptyViewHolder) holder;
                // searchContent must be non-null, because setValue calls length() on it.
                headerEmptyViewHolder.setValue(dataItem.searchContent);
                break;
            default:
                break;
        }
    }

    @Override
    public long generateHeaderId(int _position) {
        // Every row reports header id 0.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int _position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created here.
        return null;
    }

    /**
     * One row of the list, with only the fields for its type set: mGoods for 0 and 211, mAuthors
     * for the author header, mActivitys for the activity row, mSpaceColor for spacers and the
     * empty header, and searchContent for the empty header.
     */
    public static class DataItem {
        /**
         * Public and mutable so changeDataGoodsType can switch goods rows between 0 and 211 in
         * place.
         */
        public int mType;
        AuthorPOJO mAuthors;
        USAListPOJO mGoods;
        List<SearchActivityResultPOJO> mActivitys;
        int mSpaceColor;
        String searchContent;

        DataItem(final int _type) {
            mType = _type;
        }
        public int getmType() {
            return mType;
        }
        public void setmType(int mType) {
            this.mType = mType;
        }

    }

    /**
     * Implemented by the screen to handle a tap on the footer's button; it receives the tapped
     * view.
     */
    public interface IFooterClickListener{
        void onFooterClick(View view);
    }

    private class HeaderEmptyViewHolder extends UltimateRecyclerviewViewHolder{
        private TextView searchContent;
        private LinearLayout ll_select;

        public HeaderEmptyViewHolder(View itemView){
            super(itemView);
            searchContent = (TextView) itemView.findViewById(R.id.searchContent);
            ll_select = (LinearLayout) itemView.findViewById(R.id.ll_select);
        }

        /**
         * Hides the selection area when LoginHelper.getPersonalise returns false, and cuts text
         * longer than 9 characters to its first 9 plus "...": a 12-character query shows 9
         * characters followed by "...".
         */
        public void setValue(String skuId) {
            if (!LoginHelper.getPersonalise(mContext)) {
                ll_select.setVisibility(View.GONE);
            }
            if (skuId.length() > 9) {
                skuId = skuId.substring(0, 9) + "...";
            }
            searchContent.setText(skuId);
        }
    }

    /**
     * 系列尾部更多
     */
    private class FooterViewHolder extends UltimateRecyclerviewViewHolder implements GLViewClickUtil.NoFastClickListener {
        private TextView tvWatchMore = null;
        private TextView tvKefu = null;

        /**
         * Wires only the button that matches mFooterType: tvKefu for the filter footer and
         * tvWatchMore for the author footer; any other type registers no click. If the layout
         * lacks that id, the field stays null and is not wired.
         */
        FooterViewHolder(final View itemView) {
            super(itemView);
            switch (mFooterType) {
                case TYPE_MORE_GOODS_FOOTER:
                    this.tvKefu = (TextView) GLResourcesUtil.findView(itemView, R.id.tvKefu);
                    if (this.tvKefu != null) {
                        GLViewClickUtil.setNoFastClickListener(this.tvKefu, this);
                    }
                    break;

                case TYPE_AUTHOR_FOOTER:
                    this.tvWatchMore = (TextView) GLResourcesUtil.findView(itemView, R.id.tvWatchMore);
                    if (this.tvWatchMore != null) {
                        GLViewClickUtil.setNoFastClickListener(this.tvWatchMore, this);
                    }
                    break;

                default:
                    break;
            }
        }

        public void setValue() {
        }

        @Override
        public void onNoFastClick(View view) {
            if(mMoreClickListener != null){
                mMoreClickListener.onFooterClick(view);
            }
        }
    }

    /**
     * Flips goods rows between 0 and 211 in place, leaving other rows and currentDoubleColum
     * untouched, so rows appended later follow setCurrentDoubleColum instead; no change
     * notification is sent here, and mData must be non-null.
     */
    public void changeDataGoodsType(boolean isChange2SingleColum) {

        int len = this.mData.size();
        if(isChange2SingleColum){
            for (int i=0; i<len; i++){
                DataItem dataItem = this.mData.get(i);
                if(dataItem.mType == 0){
                    dataItem.mType = 211;
                }
            }
        }else{
            for (int i=0; i<len; i++){
                DataItem dataItem = this.mData.get(i);
                if(dataItem.mType == 211){
                    dataItem.mType = 0;
                }
            }
        }

    }

    /**
     * Read only by append; it starts as true, so goods default to two columns.
     */
    private boolean currentDoubleColum = true;

    public void setCurrentDoubleColum(boolean currentDoubleColum) {
        this.currentDoubleColum = currentDoubleColum;
    }
}
