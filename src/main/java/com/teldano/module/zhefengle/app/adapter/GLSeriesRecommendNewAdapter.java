/*
 * Builds one flat list of typed rows for a staggered-grid list: an author poster, an author
 * header, a coloured spacer, a coupon activity row, goods shown either side by side (type 0) or
 * full width (type 211), and one of two footers. Callers fill the list through setActivityList,
 * setAuthorRecPOJO or append, then optionally call appendFooter. Each row's mType drives
 * getItemViewType, the holder chosen in onCreateViewHolder and the binding in onBindViewHolder.
 * The poster and activity rows each reuse one long-lived view that is moved into whichever holder
 * is being bound. The footer kind is fixed at construction, and the author data stored by
 * appendFooter decides which recommend-footer layout is inflated.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.RelatedAuthorRecommendPOJO;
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
 * 
 * Function:  系列推荐新版UI的adapter
 *
 */
public class GLSeriesRecommendNewAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLSeriesRecommendNewAdapter.DataItem> {

	/**
	 * Footer kind passed to the constructor, not a row type: with it appendFooter adds a
	 * TYPE_AUTHOR_FILTER_FOOTER row and FooterViewHolder wires tvKefu.
	 */
	public static final int TYPE_MORE_GOODS_FOOTER = 2;

	/**
	 * Single poster view, created in the constructor and shared by every poster row; release()
	 * frees it.
	 */
	private GLAuthorPosterView mAuthorPosterView = null;
	/**
	 * Coupon view built lazily on the first bind of a TYPE_ACTIVITY row and reused afterwards.
	 */
	private GLFiltrateActivityView mFiltrateActivityView;
	/**
	 * Handed to each goods holder; setReferId writes through to it.
	 */
	private final GLViewPageDataModel mViewPageDataModel;

	public String maskKey = null;
	public String fromKeyword = null;
	/**
	 * Picks the row type of goods added by append: true gives type 0 and false gives 211.
	 * changeDataGoodsType does not update it.
	 */
	private boolean currentDoubleColum = true;
	//当前的footerView类型
	private final int mFooterType;

	/**
	 * Last author data given to appendFooter(AuthorRecPOJO); onCreateViewHolder reads its
	 * related-recommend list to choose the recommend-footer layout.
	 */
	private AuthorRecPOJO authorRecPOJO;
	/**
	 * May be null, in which case footer clicks do nothing.
	 */
	private final IFooterClickListener mMoreClickListener;


	/**
	 * 点击footerView的接口
	 */
	public interface IFooterClickListener{
		void onFooterClick(View view);
	}

	/**
	 * Uses footer kind -1, which matches neither footer constant. As a result, appendFooter and
	 * removeFooter change nothing and FooterViewHolder wires no click target.
	 */
	public GLSeriesRecommendNewAdapter(Context context, GLViewPageDataModel viewModel) {
        this(context, -1, viewModel);
	}

	/**
	 * 显示底部更多按钮
	 * @param footerType
	 */
	private GLSeriesRecommendNewAdapter(Context context, int footerType, GLViewPageDataModel viewPageDataModel) {
        this(context, footerType, viewPageDataModel, null);
	}

	/**
	 * 显示底部更多按钮
	 * @param footerType
	 */
	public GLSeriesRecommendNewAdapter(Context context, int footerType, GLViewPageDataModel viewPageDataModel, IFooterClickListener clickListener) {
        // initAuthorPosterView runs last because it builds its view from mContext.
        super(context);
		mMoreClickListener = clickListener;
        mFooterType = footerType;
		mViewPageDataModel = viewPageDataModel;
        initAuthorPosterView();
	}

	public void setReferId(long referId) {
		mViewPageDataModel.setReferId(referId);
	}

	public void release() {
        if (mAuthorPosterView != null) {
            mAuthorPosterView.release();
        }
	}

    /**
     * Creates the poster view at most once per adapter, so every poster row shows the same
     * instance.
     */
    private void initAuthorPosterView() {
        if (mAuthorPosterView == null) {
            mAuthorPosterView = new GLAuthorPosterView(mContext);
        }
    }

	//卡券
	public void setActivityList(List<SearchActivityResultPOJO> result) {
		// Creates the backing list on first use so this can be the first filler called; an empty
		// result adds no row.
		if (mData == null) {
			mData = new ArrayList<>();
		}

		if (!GLListUtil.isEmpty(result)) {
			DataItem dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_ACTIVITY);
			dataItem.mActivitys = result;
			mData.add(dataItem);
		}
	}
	
	/**
	 * Adds, in order, a poster row if the author has an image, a header row if it has a
	 * description, then its shares as goods. The spacer before the first goods is added only when
	 * no header row was added: with an empty description and 3 shares the new rows are spacer,
	 * goods, goods, goods.
	 */
	public void setAuthorRecPOJO(AuthorRecPOJO authorRecPOJO){
		if(mData == null){
			mData = new ArrayList<>();
		}
		boolean flag = true;
		if(authorRecPOJO != null){
			String imageNew =  authorRecPOJO.getImageNew();
			// The newer image field wins; the older one is used only when the newer is empty.
			String authorImage = TextUtils.isEmpty(imageNew) ? authorRecPOJO.getImage() : imageNew;
			if(!TextUtils.isEmpty(authorImage)){
				DataItem dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER);
				mData.add(dataItem);
				// Only one poster view exists, so a second call replaces the data shown by every
				// poster row.
				if (mAuthorPosterView != null) {
					mAuthorPosterView.setData(authorRecPOJO);
				}
			}
			String recommendContent = authorRecPOJO.getDesc();
			if(!TextUtils.isEmpty(recommendContent)){
				flag = false;
				String avatar = authorRecPOJO.getUserAvatar();
				String authorName = authorRecPOJO.getAuthorName();
				DataItem authorDataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER);
				AuthorPOJO authors = new AuthorPOJO();
				// The header holder takes an AuthorPOJO, so the author fields are copied into one
				// with a zero id, an empty time and no skip target.
				authors.setAuthorRecId(0L);
				authors.setUserAvatar(avatar);
				authors.setAuthorName(authorName);
				authors.setDesc(recommendContent);
				authors.setTime("");
				authors.setDisplayImageUrl(avatar);
				authors.setDisplayTitle(authorName);
				authors.setSkipInfomation(null);
				authorDataItem.mAuthors = authors;

				mData.add(authorDataItem);
			}
			// withSpace is false here, so whether a spacer is added depends only on flag.
			append(authorRecPOJO.getShares(),false, flag, R.color.standard_white);
		}
	}
	
	/**
	 * Appends the shares with no spacer. Unlike setAuthorRecPOJO, it needs a non-null argument and
	 * a list that has already been created.
	 */
	public void setOrigeData(AuthorRecPOJO authorRecPOJO) {
		append(authorRecPOJO.getShares(),false, false, R.color.standard_white);
	}

	/**
	 * Appends one goods row per entry, typed by currentDoubleColum. When withSpace is false and
	 * onlyOneSpace is true, it also puts a single spacer with the given colour resource before the
	 * first entry. mData must already exist.
	 */
	public void append(List<USAListPOJO> result, boolean withSpace, boolean onlyOneSpace, int color) {
        if(!GLListUtil.isEmpty(result)){
            for (int i = 0, size = result.size(); i < size; i++) {
                USAListPOJO usaListPOJO = result.get(i);
                if (!withSpace) {
                    if (i == 0 && onlyOneSpace) {
                        DataItem dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE);
                        dataItem.mSpaceColor = color;
                        mData.add(dataItem);
                    }
                }
                // new DataItem(0).mType is just 0, so this picks 0 for side-by-side goods or 211
                // for full-width goods.
                int mType = currentDoubleColum ? new DataItem(0).mType : new DataItem(211).mType;
                DataItem dataItem = new DataItem(mType);
                dataItem.mGoods = usaListPOJO;
                mData.add(dataItem);
            }
        }
	}

	/**
	 * Row types added on top of the base adapter's; goods use the literal values 0 and 211 rather
	 * than constants here.
	 */
	public class SERIES_AUTHOR_VIEW_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, DataItem>.VIEW_TYPES {
		static final int TYPE_AUTHOR_POSTER = 10;
		static final int TYPE_AUTHOR_HEADER = 11;
		public static final int TYPE_AUTHOR_FILTER_FOOTER = 12;

		static final int TYPE_AUTHOR_RECOMMEND_FOOTER = 13;
        static final int TYPE_HOR_SPACE = 15;
		static final int TYPE_ACTIVITY = 16;

	}

    /**作者推荐底部*/
    public final static int TYPE_AUTHOR_FOOTER = 1;

    /**
     * 根据类型，给添加一个显示在列表底部的“查看更多按钮”
     */
    public void appendFooter(AuthorRecPOJO recPOJO) {
        // The last row is checked so that repeated calls add the footer only once. recPOJO is
        // stored before the row is added because onCreateViewHolder reads it when the footer
        // holder is made, and it must be non-null for the recommend footer.
        int size = getDataSize();
        authorRecPOJO = recPOJO;
        if (mData != null) {
            DataItem dataItem = getItem(size - 1);
            if(mFooterType == TYPE_AUTHOR_FOOTER){
                if (dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
                    DataItem item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER);
                    item.relaterecommend = recPOJO.getRelatedAuthorRecommend();
                    mData.add(item);
                }
            }else if(mFooterType == TYPE_MORE_GOODS_FOOTER){
                if (dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
                    DataItem item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER);
                    mData.add(item);
                }
            }

        }
    }

    /**
     * 根据类型，给添加一个显示在列表底部的“查看更多按钮”
     */
    public void appendFooter() {
        // Same as appendFooter(AuthorRecPOJO) but leaves the stored author data as it was. If none
        // was ever stored, a recommend footer gets the blank layout.
        int size = getDataSize();
        if (mData != null) {
            DataItem dataItem = getItem(size - 1);
            if(mFooterType == TYPE_AUTHOR_FOOTER){
                if (dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
                    DataItem item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER);
                    mData.add(item);
                }
            }else if(mFooterType == TYPE_MORE_GOODS_FOOTER){
                if (dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
                    DataItem item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER);
                    mData.add(item);
                }
            }

        }
    }

    public void removeFooter() {
        // Removes the last row only if it is this adapter's kind of footer, undoing appendFooter;
        // any other last row is left in place.
        int size = getDataSize();
        if (mData != null) {
            DataItem dataItem = getItem(size - 1);
            if(mFooterType == TYPE_AUTHOR_FOOTER){
                if (dataItem != null && dataItem.mType == GLSeriesRecommendNewAdapter.SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
                    mData.remove(size - 1);
                }
            }else if(mFooterType == TYPE_MORE_GOODS_FOOTER){
                if (dataItem != null && dataItem.mType == GLSeriesRecommendNewAdapter.SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
                    mData.remove(size - 1);
                }
            }

        }
    }

	@Override
	public int getItemViewType(int position) {
		// Each row's own mType is its view type, so a type changed by changeDataGoodsType picks a
		// different holder at the next rebind.
		DataItem dataItem = getItem(position);
		if (dataItem != null) {
			return dataItem.mType;
		}

		return super.getItemViewType(position);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		UltimateRecyclerviewViewHolder viewHolder = null;
		// Poster and activity rows get an empty full-width container; the shared view is put into
		// it at bind time.
		if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER) {//作者推荐海报
			RelativeLayout customView = new RelativeLayout(mContext);
			StaggeredGridLayoutManager.LayoutParams params0 = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			customView.setLayoutParams(params0);
			viewHolder = new GLCustomViewHolder(customView);
        }else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER) {//作者标题
			View header = mInflater.inflate(R.layout.item_author_header_layout,parent, false);
			viewHolder = new GLAuthorHeaderViewHolder(header, mContext, null);
		}else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
            View view = mInflater.inflate(R.layout.item_haitao_filter_footer, parent, false);
            viewHolder = new FooterViewHolder(view, mContext);
        } else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
            // The layout is chosen once, when the holder is made. No stored author data or no
            // related list gives the blank layout, a non-empty list gives the related layout, and
            // an empty list falls back to the base holder.
            if(authorRecPOJO == null || authorRecPOJO.getRelatedAuthorRecommend()==null){
              View view =  mInflater.inflate(R.layout.item_recom_blank,parent,false);
                viewHolder  = new RecommendFootBlank(view, mListItemClickListener);
            }else if(authorRecPOJO.getRelatedAuthorRecommend().size() > 0) {
                View view = mInflater.inflate(R.layout.item_relate_recommend, parent, false);
                viewHolder = new FooterViewHolder(view, mContext);
            }else {
                viewHolder = super.onCreateViewHolder(parent, viewType);
            }
		} else if(viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE) {
            View view = mInflater.inflate(R.layout.item_view_space, parent, false);
            viewHolder = new GLHorSpaceViewHolder(view);
        }else if(viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_ACTIVITY) {
            RelativeLayout customView = new RelativeLayout(mContext);
            StaggeredGridLayoutManager.LayoutParams params4 = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customView.setLayoutParams(params4);
            viewHolder = new GLCustomViewHolder(customView);
        }else if(viewType == 211){
            View header = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout_colum1, parent, false);
            viewHolder = new GLGoodsItemColum1ViewHolder(header, mContext, mViewPageDataModel, "category");
        }else {
			viewHolder = super.onCreateViewHolder(parent, viewType);
		}

		return viewHolder;
	}

	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view, int pos) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		UltimateRecyclerviewViewHolder viewHolder = null;
		// Builds the side-by-side goods holder, which shares mViewPageDataModel with the
		// full-width one.
		View view = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
		viewHolder = new GLGoodsItemViewHolder(view, mContext, mViewPageDataModel);

		return viewHolder;
	}

	@Override
	public long generateHeaderId(int i) {
		// A constant id and no header holder: this adapter builds no header rows of its own.
		return 0;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
		return null;
	}

	@Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {}

	@Override
	public int getAdapterItemCount() {
		// The count is the size of the row list alone; footers and spacers are rows within that
		// list.
		return getDataSize();
	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
		// With a header view, adapter positions run one ahead of the data, so position 5 reads
		// item 4.
		int dataPos = hasHeaderView() ? position - 1 : position;
		DataItem dataItem = getItem(dataPos);	
        int viewType = getItemViewType(position);
        switch(viewType) {
            // Goods rows keep a single grid column so that they sit side by side. The cast assumes
            // the item view carries StaggeredGridLayoutManager params.
            case 0://双列商品
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(false);
                ((GLGoodsItemViewHolder) viewHolder).setValue(dataItem.mGoods,position);
                break;
            case 1://头部
                setFullSpan(viewHolder.itemView);
                onBindHeaderViewHolder(viewHolder, position);
                break;
            case 2:
            case 3:
                setFullSpan(viewHolder.itemView);
                break;
            // The container is emptied first, because a recycled container may still hold an
            // earlier child.
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER://作者推荐海报
                setFullSpan(viewHolder.itemView);
                final GLCustomViewHolder posterViewHolder = (GLCustomViewHolder) viewHolder;
                posterViewHolder.mCustomView.removeAllViews();
                if (mAuthorPosterView != null) {
                    // A view can have only one parent, and addView throws if it already has one,
                    // so the same instance is first detached from the container that still holds it.
                    if (mAuthorPosterView.getParent() != null) {
                        ((ViewGroup) mAuthorPosterView.getParent()).removeView(mAuthorPosterView);
                    }
                    posterViewHolder.mCustomView.addView(mAuthorPosterView);
                }
            break;
			// The header holder is given the data position rather than the adapter position.
			case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER://作者标题
				setFullSpan(viewHolder.itemView);
				((GLAuthorHeaderViewHolder) viewHolder).setValue(dataPos, dataItem.mType, dataItem.mAuthors);
			break;
			case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER:
                setFullSpan(viewHolder.itemView);
            break;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER:
                setFullSpan(viewHolder.itemView);
                // The holder's own class decides the cast here, since authorRecPOJO may have
                // changed between create and bind.
                if(viewHolder instanceof RecommendFootBlank) {
                    RecommendFootBlank recommendFootBlank = (RecommendFootBlank) viewHolder;
                }else if(viewHolder instanceof FooterViewHolder){
                    FooterViewHolder footView = (FooterViewHolder) viewHolder;
                }
            break;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE:
                setFullSpan(viewHolder.itemView);
                GLHorSpaceViewHolder spaceViewHolder = (GLHorSpaceViewHolder)viewHolder;
                spaceViewHolder.setValue(position, dataItem.mSpaceColor);
                break;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_ACTIVITY://卡券
                setFullSpan(viewHolder.itemView);
                final GLCustomViewHolder activityViewHolder = (GLCustomViewHolder) viewHolder;
                activityViewHolder.mCustomView.removeAllViews();
                // The activity list is applied only when the view is created; later binds
                // re-attach the same view as it stands.
                if (mFiltrateActivityView == null) {
                    mFiltrateActivityView = new GLFiltrateActivityView(mContext);
                    mFiltrateActivityView.setActivityList(dataItem.mActivitys);
                }
                if (mFiltrateActivityView.getParent() != null) {
                    ((ViewGroup) mFiltrateActivityView.getParent()).removeView(mFiltrateActivityView);
                }
                activityViewHolder.mCustomView.addView(mFiltrateActivityView);
            break;
            case 211://商品单列显示
                // Full span lets single-column goods use the whole row width.
                setFullSpan(viewHolder.itemView);
                final GLGoodsItemColum1ViewHolder colum1ViewHolder = (GLGoodsItemColum1ViewHolder) viewHolder;
                colum1ViewHolder.setValue(dataItem.mGoods);
                break;
            default:
            break;
        }
	}

    /**
     * Blank recommend footer; it looks up img_default and passes the adapter's item click listener
     * to the base holder.
     */
    private class RecommendFootBlank extends UltimateRecyclerviewViewHolder {

        private final ImageView img_default;

        public RecommendFootBlank(View itemView, IGLOnListItemClickListener clicklistener) {
            super(itemView, clicklistener);
            img_default = (ImageView) GLResourcesUtil.findView(itemView,R.id.img_default);

        }
    }

	/**
	 * Footer holder whose clickable text depends on the footer kind: tvWatchMore for
	 * TYPE_AUTHOR_FOOTER and tvKefu for TYPE_MORE_GOODS_FOOTER. Clicks go through GLViewClickUtil
	 * and then to the constructor's listener. If the inflated layout lacks the view, nothing is
	 * wired.
	 */
	private class FooterViewHolder extends UltimateRecyclerviewViewHolder implements
			GLViewClickUtil.NoFastClickListener {

		private TextView tvWatchMore = null;
        private TextView tvKefu = null;
		FooterViewHolder(View itemView, Context context) {
			super(itemView);
            switch (mFooterType) {
                case TYPE_AUTHOR_FOOTER:
                    tvWatchMore = (TextView) GLResourcesUtil.findView(itemView, R.id.tvWatchMore);
                    if (tvWatchMore != null) {
                        GLViewClickUtil.setNoFastClickListener(tvWatchMore, this);
                    }
                    break;

                case TYPE_MORE_GOODS_FOOTER:
                    tvKefu = (TextView) GLResourcesUtil.findView(itemView, R.id.tvKefu);
                    if (tvKefu != null) {
                        GLViewClickUtil.setNoFastClickListener(tvKefu,this);
                    }
                    break;


                default:
                    break;
            }
		}
		
		public void setValue() {
		}

		@Override
		public void onNoFastClick(View v) {
			if (mMoreClickListener != null) {
				mMoreClickListener.onFooterClick(v);
			}
		}
	}
	
	/**
	 * One row: mType selects the view type, and only the field for that type is set. That is
	 * mGoods for 0 and 211, mAuthors for headers, mSpaceColor for spacers, mActivitys for coupons
	 * and relaterecommend for the recommend footer.
	 */
	class DataItem{
		public int mType;
		USAListPOJO mGoods;
		AuthorPOJO mAuthors;
		int mSpaceColor;
		List<SearchActivityResultPOJO> mActivitys;
		List<RelatedAuthorRecommendPOJO> relaterecommend;

		DataItem(int type) {
			mType = type;
		}
	}

    /**
     * 改变商品的类型
     */
    public void changeDataGoodsType(boolean isDoubleColum){
        // Retypes goods rows in place: with true every 0 becomes 211, and with false every 211
        // becomes 0; other rows keep their type. The list is not refreshed here and mData must be
        // non-null. currentDoubleColum is left to setCurrentDoubleColum.
        int size = mData.size();
        if(isDoubleColum){
            for(int i = 0 ; i < size ; i++){
                DataItem item = mData.get(i);
                if(item.mType ==0 ){
                    item.mType = 211;
                }
            }
        }else{
            for(int i = 0 ; i < size ; i++){
                DataItem item = mData.get(i);
                if(item.mType == 211){
                    item.mType = 0;
                }
            }
        }
    }

    public void setCurrentDoubleColum(boolean isDouble){
        // Affects only goods appended after this call.
        currentDoubleColum = isDouble;
    }
}
