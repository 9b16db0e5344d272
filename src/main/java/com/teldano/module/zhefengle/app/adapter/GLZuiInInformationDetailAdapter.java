/*
 * Lays out an information detail screen as a vertical list of full-span rows built from one
 * ZuiInInformationDetailPOJO. The rows are a top spacer, the HTML body in a web view, a list of
 * other information, and a recommended section made of a title row plus a list row.
 * setInformationDetailData decides which rows exist and stores the data each one needs in a
 * GLInformationDetailDataItem. getItemViewType reads the stored type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the holder back and passes it the row's data.
 * Topic list holders share one RecycledViewPool, created the first time one is needed.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSpaceViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInInformationDetailTitleViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInRecommendInformationListViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInTopicListViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLInformationDetailDataItem;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSchemaUriUtils;
import com.teldano.module.zhefengle.app.view.GLNoScrollWebView;
import com.teldano.module.zhefengle.app.view.GLWebView;

import java.util.List;

/**
 * <详细内容适配器>
 */
public class GLZuiInInformationDetailAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLInformationDetailDataItem> {
    /**
     * Created lazily and handed to every topic list holder this adapter creates, so their nested
     * lists draw recycled child views from one shared pool.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    public GLZuiInInformationDetailAdapter(Context context, IGLOnListItemClickListener listener) {
        super(context, listener);
    }

    /**
     * Appends rows without clearing the existing ones. The parameter must be non-null, since it is
     * read straight away. For a detail with HTML text, no other list and two recommended items,
     * the rows are: spacer, content, recommend title, recommend list.
     */
    public void setInformationDetailData(ZuiInInformationDetailPOJO mTopicListPOJO) {
        //顶部的填充视图
        GLInformationDetailDataItem informationDetailDataItem1 = new GLInformationDetailDataItem(DETAIL_VIEW_TYPES.TYPE_TOP_SPACE);
        // The spacer is added unconditionally, so every call adds at least one row.
        this.mData.add(informationDetailDataItem1);


        // An empty or null HTML string skips the content row entirely, and the CSS URL is then not
        // used.
        String text = mTopicListPOJO.getInformationHtmlText();
        //详细正文信息htmlText显示
        if (!TextUtils.isEmpty(text)) {
            GLInformationDetailDataItem informationDetailDataItem2 = new GLInformationDetailDataItem(DETAIL_VIEW_TYPES.TYPE_DETAIL_CONTENT);
            informationDetailDataItem2.mInformationHtmlText = text;
            informationDetailDataItem2.mInformationCssUrl = mTopicListPOJO.getInformationCssUrl();
            this.mData.add(informationDetailDataItem2);
        }

        //其他资讯列表
        List<ZuiInInformationListPOJO> informationListPOJOS = mTopicListPOJO.getOtherInformationList();
        if (!GLListUtil.isEmpty(informationListPOJOS)) {
            GLInformationDetailDataItem informationDetailDataItem3 = new GLInformationDetailDataItem(DETAIL_VIEW_TYPES.TYPE_TOPIC_LIST);
            // The whole detail POJO is stored as well, because the topic list holder takes it
            // together with the list.
            informationDetailDataItem3.mTopicListPOJO = mTopicListPOJO;
            informationDetailDataItem3.mInformationListPOJOs = informationListPOJOS;
            this.mData.add(informationDetailDataItem3);
        }

        //推荐资讯
        List<ZuiInInformationListPOJO> informationListPOJOS2 = mTopicListPOJO.getRecommendInformationList();
        // The title row is added only when there are recommendations, so the heading never appears
        // over an empty section.
        if (!GLListUtil.isEmpty(informationListPOJOS2)) {
            //推荐标题
            GLInformationDetailDataItem informationDetailDataItem4 = new GLInformationDetailDataItem(DETAIL_VIEW_TYPES.TYPE_RECOMMEND_TITLE);
            informationDetailDataItem4.mItemTitle = GLResourcesUtil.getString(R.string.recomment_information);
            this.mData.add(informationDetailDataItem4);

            // Type 0 is the recommended list, whose holder comes from the one-argument
            // onCreateViewHolder.
            GLInformationDetailDataItem informationDetailDataItem5 = new GLInformationDetailDataItem(0);
            informationDetailDataItem5.mInformationListPOJOs = informationListPOJOS2;
            this.mData.add(informationDetailDataItem5);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GLInformationDetailDataItem item = getItem(position);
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
        // Produces the GLZuiInRecommendInformationListViewHolder that the type-0 branch of
        // onBindViewHolder casts to.
        View v = mInflater.inflate(R.layout.item_zuiin_recomment_information_list, parent, false);
        GLZuiInRecommendInformationListViewHolder dataViewHolder = new GLZuiInRecommendInformationListViewHolder(mContext, v, mListItemClickListener);
        return dataViewHolder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case DETAIL_VIEW_TYPES.TYPE_TOP_SPACE:
                view = mInflater.inflate(R.layout.item_view_space, parent, false);
                return new GLSpaceViewHolder(view);
            case DETAIL_VIEW_TYPES.TYPE_DETAIL_CONTENT:
                view = mInflater.inflate(R.layout.item_zuiin_information_detail_content, parent, false);
                return new InformationDetailViewHolder(view);
            case DETAIL_VIEW_TYPES.TYPE_TOPIC_LIST:
                view = mInflater.inflate(R.layout.item_zuiin_topic_list, parent, false);
                //设置子RecyclerView的复用池
                if (mRecycledViewPool == null) {
                    // Created only when the first topic list holder is built, and then kept for
                    // the adapter's lifetime.
                    mRecycledViewPool = new RecyclerView.RecycledViewPool();
                }
                // The shared pool is passed in so the holder can use it for its inner list.
                return new GLZuiInTopicListViewHolder(mContext, 101, view, mListItemClickListener, mRecycledViewPool);
            case DETAIL_VIEW_TYPES.TYPE_RECOMMEND_TITLE:
                view = mInflater.inflate(R.layout.item_zuiin_information_detail_title, parent, false);
                return new GLZuiInInformationDetailTitleViewHolder(view);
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
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GLInformationDetailDataItem dataItem = getItem(position);
        // Every branch below requests a full-span row before binding anything else.
        final int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPES.TYPE_HEADER:
                setFullSpan(holder.itemView);// 需要设置满行，如有headerView，请inflate该View，在此设置满行，例如setFullSpan(mHeaderView)
                this.onBindHeaderViewHolder(holder, position);
                break;
            case VIEW_TYPES.TYPE_FOOTER:
            case VIEW_TYPES.TYPE_CUSTOM:
                setFullSpan(holder.itemView);
                break;
            case DETAIL_VIEW_TYPES.TYPE_TOP_SPACE:
                setFullSpan(holder.itemView);
                // The spacer holds no data, so spanning it is all that binding needs to do.
                break;
            case 0:
                setFullSpan(holder.itemView);
                GLZuiInRecommendInformationListViewHolder shareListViewHolder = (GLZuiInRecommendInformationListViewHolder) holder;
                // For type 0, mInformationListPOJOs holds the recommended list, not the
                // other-information list.
                shareListViewHolder.setValue(position, dataItem.mInformationListPOJOs);
                break;
            case DETAIL_VIEW_TYPES.TYPE_DETAIL_CONTENT:
                setFullSpan(holder.itemView);
                //详细数据
                InformationDetailViewHolder viewHolder = (InformationDetailViewHolder) holder;
                viewHolder.setValue(position, dataItem.mInformationHtmlText, dataItem.mInformationCssUrl);
                break;
            case DETAIL_VIEW_TYPES.TYPE_TOPIC_LIST:
                setFullSpan(holder.itemView);
                //其他资讯列表
                GLZuiInTopicListViewHolder topicListViewHolder = (GLZuiInTopicListViewHolder) holder;
                // mTopicListPOJO and mInformationListPOJOs are both set together only for
                // TYPE_TOPIC_LIST items in setInformationDetailData.
                topicListViewHolder.setValue(position, dataItem.mTopicListPOJO, dataItem.mInformationListPOJOs, false);
                break;
            case DETAIL_VIEW_TYPES.TYPE_RECOMMEND_TITLE:
                setFullSpan(holder.itemView);
                GLZuiInInformationDetailTitleViewHolder detailTitleViewHolder = (GLZuiInInformationDetailTitleViewHolder) holder;
                // The title text was resolved from resources when the row was created, not at bind
                // time.
                detailTitleViewHolder.setValue(position, dataItem.mItemTitle);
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
     * Extends the base VIEW_TYPES so header, footer and custom cases share the same switch
     * statements; 0 stays reserved for the recommended list.
     */
    private final class DETAIL_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_TOP_SPACE = 1000;//顶部自定义列表项
        static final int TYPE_DETAIL_CONTENT = 1001;//详细内容
        static final int TYPE_TOPIC_LIST = 1002;//话题列表
        static final int TYPE_RECOMMEND_TITLE = 1003;//推荐标题
    }

    /**
     * Holds the web view for the HTML body. Its settings are applied once in the constructor, so a
     * recycled holder keeps them between binds.
     */
    private class InformationDetailViewHolder extends UltimateRecyclerviewViewHolder {
        private final GLNoScrollWebView wvWeb;

        InformationDetailViewHolder(View v) {
            super(v);
            wvWeb = (GLNoScrollWebView) GLResourcesUtil.findView(v, R.id.wvWeb);
            // Long clicks are allowed on the body.
            wvWeb.setDisableLongClick(false);
            // WebSettings text zoom is a percentage, so the body renders at 85 percent of normal
            // size.
            wvWeb.getSettings().setTextZoom(85);
            wvWeb.setOverrideUrlCallback(new GLWebView.IWebViewOverrideUrlCallback() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link the body tries to load goes to GLSchemaUriUtils, and the boolean
                    // it returns is passed back to the web view's override callback.
                    return GLSchemaUriUtils.shouldOverrideUrlLoading(mContext, view, false, url);
                }
            });
        }

        /**
         * onBindViewHolder passes the HTML text as content and the CSS URL as replaceText, and
         * setBodyData receives them CSS first, then HTML.
         */
        public void setValue(
                final int pos,
                String content, String replaceText) {
            // Records the bound position in the base holder's mPosition field.
            mPosition = pos;
            wvWeb.setBodyData(replaceText, content);
        }

    }

}
