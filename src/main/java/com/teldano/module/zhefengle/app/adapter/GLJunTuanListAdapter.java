/*
 * Builds the mixed rows of a multi-column list, where each entry of mData is a
 * GLJunTuanListDataItem tagged with a row type. The setters add items in a fixed order:
 * setShareProduct adds a titled image, then setJuntuanData adds a topic poster, then
 * setJuntuanProduct adds one type-0 cell per product. setHomePageInfo keeps a single header at
 * index 0, and appendNoMore and setHomePageEmptyView add closing rows. getItemViewType returns
 * each item's tag, onCreateViewHolder picks the layout and holder for that tag, and
 * onBindViewHolder casts the holder and passes it the item's fields. Only setHomePageInfo calls
 * notifyDataSetChanged, so after the other setters the caller refreshes the list.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLHomePageItemHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLJunTuanListViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLPosterAutoViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSpaceViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLJunTuanListDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.HomePageInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicPOJO;
import com.teldano.module.zhefengle.app.pojo.LoveShowPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:商品列表 多列
 */
public class GLJunTuanListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLJunTuanListDataItem> {

    /**
     * Read only when a personal-header holder is created, so setSelf must run before that row is
     * first shown to take effect.
     */
    private boolean mIsSelf;
    /**
     * Set once in the constructor and mapped to a poster style by getPosterType.
     */
    private final int mListType;
    private final String mPageName;
    /**
     * Passed to every poster holder this adapter creates.
     */
    private final GLPosterAutoView.OnPosterItemClickListener mPosterListener;


    public GLJunTuanListAdapter(Context context, int listType, String pageName, IGLOnListItemClickListener mListItemClickListener, GLPosterAutoView.OnPosterItemClickListener listener) {
        super(context, mListItemClickListener);
        mListType = listType;
        mPageName = pageName;
        this.mPosterListener = listener;
    }

    public void setSelf(boolean self) {
        mIsSelf = self;
    }

    /**
     * 添加已显示全部的结束控件
     */
    public void appendNoMore() {
        // Appended after whatever is already in mData, with no refresh; mData must already exist,
        // because unlike the other setters this one does not create it.
        GLJunTuanListDataItem item = new GLJunTuanListDataItem(JUN_TUAN_ITEM_TYPES.TYPE_NO_MORE);
        mData.add(item);
    }

    public void setHomePageInfo(HomePageInfoPOJO homePageInfo) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // The header is kept only at index 0: if the first item is absent or of another type, a
        // new header item is made, otherwise the existing one is updated in place.
        GLJunTuanListDataItem item = getItem(0);
        if (item == null || JUN_TUAN_ITEM_TYPES.TYPE_PERSON_HOME_HEADER != item.getType()) {
            item = new GLJunTuanListDataItem(JUN_TUAN_ITEM_TYPES.TYPE_PERSON_HOME_HEADER);
            item.mHomePageInfo = homePageInfo;
        } else {
            item.mHomePageInfo = homePageInfo;
            // Removing the header before the add below keeps exactly one: [header, poster,
            // product] becomes [poster, product] and then [header, poster, product] again, while
            // for [poster, product] the new header is simply inserted in front.
            mData.remove(0);
        }
        mData.add(0, item);
        this.notifyDataSetChanged();
    }

    public void setHomePageEmptyView(boolean self) {
        if (mData == null) {
            this.mData = new ArrayList<>();
        }
        // The empty-list row is appended at the end and records whether the page is the user's
        // own, which EmptyViewHolder uses to choose its text and click handling.
        GLJunTuanListDataItem item = new GLJunTuanListDataItem(JUN_TUAN_ITEM_TYPES.TYPE_HOME_EMPTY_VIEW);
        item.isSelf = self;
        mData.add(item);
    }

    /**
     * 设置当前页面的POJO数据
     *
     * @param loveShowPOJO 当前页面的POJO数据
     */
    public void setJuntuanData(LoveShowPOJO loveShowPOJO) {
        // loveShowPOJO itself must not be null, as it is read without a check.
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        // A poster row is added only when there is at least one topic, and it comes before the
        // product rows added below.
        if (!GLListUtil.isEmpty(loveShowPOJO.getTopicList())) {
            GLJunTuanListDataItem item = new GLJunTuanListDataItem(JUN_TUAN_ITEM_TYPES.TYPE_POSTER);
            item.mJumpPOJOs = getBaseJumpList(loveShowPOJO.getTopicList());
            item.mProportion = loveShowPOJO.getTopicProportion();
            mData.add(item);
        }
        setJuntuanProduct(loveShowPOJO.getRsList());
    }


    public void setShareProduct(LoveShowPOJO shareProduct) {
        // The titled image row is added first, so it sits above the poster and products that
        // setJuntuanData appends.
        if (!TextUtils.isEmpty(shareProduct.getTitleImg())) {
            GLJunTuanListDataItem item = new GLJunTuanListDataItem(JUN_TUAN_ITEM_TYPES.TYPE_SHARES_IMG);
            item.mTitleImg = shareProduct.getTitleImg();
            item.mTitleImgProportion = shareProduct.getTitleImgProportion();
            mData.add(item);
        }
        setJuntuanData(shareProduct);
    }


    /**
     * 添加数据
     *
     * @param downRecommendProducts 数据
     */
    public void setJuntuanProduct(List<ShowProductPOJO> downRecommendProducts) {
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        // Null or empty input adds nothing, though mData is still created above.
        if (GLListUtil.isEmpty(downRecommendProducts)) {
            return;
        }
        for (int i = 0, size = downRecommendProducts.size(); i < size; i++) {
            ShowProductPOJO product = downRecommendProducts.get(i);
            product.getImgUrl();
            // 普通商品条目
            GLJunTuanListDataItem item = new GLJunTuanListDataItem(0);
            item.mShowProductPOJO = product;
            mData.add(item);
        }
    }


    /**
     * Copies each topic's index image and id onto its transition info and returns the transition
     * infos in topic order, so each poster jump target carries its own image and id. Every topic
     * must have non-null transition info.
     */
    private List<BasePageJumpPOJO> getBaseJumpList(List<JunTuanTopicPOJO> dataList) {
        List<BasePageJumpPOJO> list = new ArrayList<>();
        for (JunTuanTopicPOJO pojo : dataList) {
            pojo.getTransitionInfo().setImageUrl(pojo.getIndexImg());
            pojo.getTransitionInfo().setActId(pojo.getId());
            list.add(pojo.getTransitionInfo());
        }
        return list;
    }
    /**
     * Maps the constructor's list type to the style number handed to GLPosterAutoViewHolder, using
     * row-type constants as keys: TYPE_PERSON_HOME_HEADER gives 5, TYPE_HOME_EMPTY_VIEW gives 6,
     * TYPE_SHARES_IMG gives -1, and any other value, such as 0, gives 4.
     */
    private int getPosterType() {
        int posterType;
        switch (mListType) {
            case JUN_TUAN_ITEM_TYPES.TYPE_PERSON_HOME_HEADER:
                posterType = 5;
                break;
            case JUN_TUAN_ITEM_TYPES.TYPE_HOME_EMPTY_VIEW:
                posterType = 6;
                break;
            case JUN_TUAN_ITEM_TYPES.TYPE_SHARES_IMG:
                posterType = -1;
                break;
            default:
                posterType = 4;
        }
        return posterType;
    }

    @Override
    public int getItemViewType(int position) {
        // Row types come from the items themselves, so a position with no item falls back to the
        // base class's type.
        GLJunTuanListDataItem item = getItem(position);
        if (item != null) {
            return item.getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Creates the product cell used for type-0 rows, giving it the page name and the list
        // click listener.
        View v = mInflater.inflate(R.layout.item_juntuan_list_layout, parent, false);
        return new GLJunTuanListViewHolder(mContext, mPageName, v, mListItemClickListener);
    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case JUN_TUAN_ITEM_TYPES.TYPE_NO_MORE: {
                v = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
                // Footer and titled image rows stretch across every column from creation; the
                // other full-span rows are stretched in onBindViewHolder.
                setFullSpan(v);
                return new UltimateRecyclerviewViewHolder(v);
            }
            case JUN_TUAN_ITEM_TYPES.TYPE_SHARES_IMG: {
                v = mInflater.inflate(R.layout.item_share_goods_product_img, parent, false);
                setFullSpan(v);
                return new ShareImgViewHolder(v);
            }
            case JUN_TUAN_ITEM_TYPES.TYPE_HOME_EMPTY_VIEW: {
                View itemView = mInflater.inflate(R.layout.item_empty_view, parent, false);
                return new EmptyViewHolder(itemView, mListItemClickListener);
            }
            case JUN_TUAN_ITEM_TYPES.TYPE_PERSON_HOME_HEADER: {
                View itemView = mInflater.inflate(R.layout.personal_homepage_list_head, parent, false);
                // mIsSelf is captured here once, so later setSelf calls do not reach a header
                // holder that already exists.
                return new GLHomePageItemHolder(mContext, itemView, mListItemClickListener, mIsSelf);
            }
            case JUN_TUAN_ITEM_TYPES.TYPE_TOP_SPACE: {
                View itemView = mInflater.inflate(R.layout.item_view_space, parent, false);
                return new GLSpaceViewHolder(itemView);
            }
            case JUN_TUAN_ITEM_TYPES.TYPE_POSTER: {
                v = mInflater.inflate(R.layout.item_poster_auto_layout, parent, false);
                // Every poster holder gets the same style, fixed by the list type.
                int posterType = getPosterType();
                return new GLPosterAutoViewHolder(mContext, v, posterType, mPosterListener);
            }
            default: {
                // Type 0 and any other unlisted type fall through to the base class.
                return super.onCreateViewHolder(parent, viewType);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(final UltimateRecyclerviewViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        GLJunTuanListDataItem item = getItem(position);
        switch (viewType) {
            // Product cells span one column: full span is cleared explicitly, and the cast
            // requires the list to use a StaggeredGridLayoutManager.
            case 0:
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
                ((GLJunTuanListViewHolder) holder).setValue(position, item.mShowProductPOJO);
                break;
            // Type 1 also calls onBindHeaderViewHolder, which does nothing in this adapter.
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            // Types 2 and 3 only stretch across all columns and bind no data.
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            case JUN_TUAN_ITEM_TYPES.TYPE_SHARES_IMG:
                setFullSpan(holder.itemView);
                ((ShareImgViewHolder) holder).setValue(position, item.mTitleImg, item.mTitleImgProportion);
                break;
            case JUN_TUAN_ITEM_TYPES.TYPE_PERSON_HOME_HEADER:
                setFullSpan(holder.itemView);
                ((GLHomePageItemHolder) holder).setValues(position, item.mHomePageInfo);
                break;
            case JUN_TUAN_ITEM_TYPES.TYPE_HOME_EMPTY_VIEW:
                setFullSpan(holder.itemView);
                ((EmptyViewHolder) holder).setValue(position, item);
                break;
            case JUN_TUAN_ITEM_TYPES.TYPE_TOP_SPACE:
                setFullSpan(holder.itemView);
                break;
            case JUN_TUAN_ITEM_TYPES.TYPE_POSTER:
                setFullSpan(holder.itemView);
                ((GLPosterAutoViewHolder) holder).setValue(position, item.mProportion, item.mJumpPOJOs);
                break;
            // TYPE_NO_MORE and other types bind nothing; the footer was already set to full span
            // when it was created.
            default:
                break;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // With header id 0 for every position and no header holder, this adapter provides no
        // section headers.
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @SuppressWarnings("unused")
    private class JUN_TUAN_ITEM_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLJunTuanListDataItem>.VIEW_TYPES {

        static final int TYPE_TOP_SPACE = 1000;

        static final int TYPE_POSTER = 1001;

        static final int TYPE_PERSON_HOME_HEADER = 1002;

        static final int TYPE_HOME_EMPTY_VIEW = 1003;

        /**
         * 有标题的图片
         */
        static final int TYPE_SHARES_IMG = 1004;


        static final int TYPE_NO_MORE = 5;

        private JUN_TUAN_ITEM_TYPES() {
            super();
        }

    }

    private class ShareImgViewHolder extends UltimateRecyclerviewViewHolder {

        private final ImageView mImageView;

        ShareImgViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.header_img);
        }

        /**
         * Sizes the image from the screen width and the width-to-height proportion, loads it with
         * Glide, and makes a tap open the album for logged-in users.
         */
        public void setValue(final int position, String imgUrl, double proportion) {
            if (proportion > 0) {
                ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
                // Height is the usable width divided by the proportion: if the display width minus
                // 18dp comes to 1026 pixels and the proportion is 2.0, the height is 513. A
                // proportion of zero or less skips resizing.
                int hight = (int) ((SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(18f)) / proportion);
                // Layout params are reapplied only when the height actually changes.
                if (layoutParams.height != hight) {
                    layoutParams.height = hight;
                    mImageView.setLayoutParams(layoutParams);
                }
            }
            Glide.with(mContext).load(imgUrl).into(mImageView);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a login nothing opens and no event is recorded, but the click is
                    // still passed to SensorsDataAutoTrackHelper.
                    if (GLToActivityUtils.isLogin(mContext)) {
                        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
                        GLToActivityUtils.toAlbumAct(mContext, 1000, dataModel);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "发布");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    /**
     * Describe:空列表提示item控件
     */
    private class EmptyViewHolder extends UltimateRecyclerviewViewHolder {

        private final ImageView ivEmptyImg;
        private final TextView tvEmptyText;

        EmptyViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            ivEmptyImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivEmptyImg);
            tvEmptyText = (TextView) GLResourcesUtil.findView(itemView, R.id.tvEmptyText);
        }

        public void setValue(int position, GLJunTuanListDataItem item) {
            // The position is stored on the holder, which is also passed below as the image's
            // click handler.
            this.mPosition = position;

            // Height and the 120dp top margin are reset on every bind.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = SystemUtil.dp2px(120);
            itemView.setLayoutParams(layoutParams);

            ivEmptyImg.setImageResource(R.drawable.zhu_ye_xiang_ji);

            // On the user's own page the image reacts to taps through the holder's guarded click
            // listener. Otherwise the listener is cleared, so a recycled holder that was last
            // bound for the own page does not stay clickable.
            if (item.isSelf) {
                tvEmptyText.setText(GLResourcesUtil.getString(R.string.self_juntuan_is_empty));
                GLViewClickUtil.setNoFastClickListener(ivEmptyImg, this);
            } else {
                tvEmptyText.setText(GLResourcesUtil.getString(R.string.other_juntuan_is_empty));
                ivEmptyImg.setOnClickListener(null);
            }
        }
    }


}
