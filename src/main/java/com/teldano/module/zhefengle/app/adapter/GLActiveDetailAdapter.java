/*
 * Turns an AuthorRecPOJO and its shared goods into a flat list of DataItem rows for a
 * staggered-grid RecyclerView. Each row's mType picks both the holder built in onCreateViewHolder
 * and the branch taken in onBindViewHolder. Callers fill rows with setAuthorRecPOJO or
 * setOrigeData, can add goods with append, and can add or drop a trailing footer with appendFooter
 * and removeFooter. Goods rows are type 0 for the double-column layout or 211 for the
 * single-column one: currentDoubleColum sets the type of new rows, and changeDataGoodsType
 * switches existing ones. One GLAuthorPosterView is shared and gets moved into whichever poster
 * holder is bound.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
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
import com.teldano.module.zhefengle.app.pojo.GroupBuyUserPojo;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLAuthorPosterView;

import java.util.ArrayList;
import java.util.List;

public class GLActiveDetailAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLActiveDetailAdapter.DataItem> implements IGLOnListItemClickListener {
	public static final int TYPE_AUTHOR_FOOTER = 1;
	public static final int TYPE_MORE_GOODS_FOOTER = 2;
	/**
	 * Selects the footer that appendFooter, removeFooter and FooterViewHolder handle. The
	 * two-argument constructor passes -1, which matches neither constant, so no footer is ever
	 * added.
	 */
	private final int mFooterType;

	private final GLViewPageDataModel mViewPageDataModel;

	/**
	 * Each group-buy holder made in onCreateViewHolder replaces the previous one here.
	 */
	private BlankHolder mGroupBuyViewHolder;
	/**
	 * Created once in the constructor so setAuthorRecPOJO can give it data before any poster row
	 * is bound. release() releases it.
	 */
	private GLAuthorPosterView mAuthorPosterView = null;

	/**
	 * Only append reads this, so a change affects rows added later, not rows already in mData.
	 */
	private boolean currentDoubleColum = true;// 当前是否双列显示，默认为双列

	private final IFooterClickListener mMoreClickListener;

	/**
	 * Builds an adapter with no footer type and no footer click listener.
	 */
	public GLActiveDetailAdapter(Context context, GLViewPageDataModel glViewPageDataModel) {
		this(context, -1, glViewPageDataModel);
	}

	private GLActiveDetailAdapter(Context context, int footerType, GLViewPageDataModel glViewPageDataModel) {
		this(context, footerType, glViewPageDataModel, null);
	}

	public GLActiveDetailAdapter(Context context, int footerType, GLViewPageDataModel glViewPageDataModel, IFooterClickListener moreClickListener) {
		super(context);
		mMoreClickListener = moreClickListener;
		mFooterType = footerType;
		mViewPageDataModel = glViewPageDataModel;
		initAuthorPosterView();
	}

	public void release() {
		if (mAuthorPosterView != null) {
			mAuthorPosterView.release();
		}
	}

	private void initAuthorPosterView() {
		if (mAuthorPosterView == null) {
			mAuthorPosterView = new GLAuthorPosterView(mContext);
		}
	}

	/**
	 * Appends, in order, a poster row, an author header row, a group-buy row and then the goods
	 * rows, each only when its data is present. Rows go after any already in mData. A null
	 * argument adds nothing but still makes sure mData exists. noPriorItem turns false only for a
	 * header or group-buy row, not for the poster. For example, an image with no desc and two
	 * shares gives: poster, white spacer, goods, goods.
	 */
	public void setAuthorRecPOJO(AuthorRecPOJO authorRecPOJO) {
		if (mData == null) {
			mData = new ArrayList<>();
		}
		DataItem item;
		boolean noPriorItem = true;
		if (authorRecPOJO != null) {
			long authorId = authorRecPOJO.getId();
			// Stores the author id on the page model that the goods holders and onClickItem also
			// receive.
			mViewPageDataModel.setReferId(authorId);
			String image = authorRecPOJO.getImageNew();
			// Prefers getImageNew and falls back to getImage. The poster row is added only if one
			// of them is non-empty.
			if (TextUtils.isEmpty(image)) {
				image = authorRecPOJO.getImage();
			}
			String desc = authorRecPOJO.getDesc();
			if (!TextUtils.isEmpty(image)) {
				item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER);
				mData.add(item);
				if (mAuthorPosterView != null) {
					mAuthorPosterView.setData(authorRecPOJO);
				}
			}
			if (!TextUtils.isEmpty(desc)) {
				String userAvatar = authorRecPOJO.getUserAvatar();
				String authorName = authorRecPOJO.getAuthorName();
				item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER);
				// The header gets a fresh AuthorPOJO built from the record's avatar, name and
				// desc, with rec id 0, an empty time and no skip info. The avatar and name also
				// serve as its display image and title.
				AuthorPOJO authorpojo = new AuthorPOJO();
				authorpojo.setAuthorRecId(0L);
				authorpojo.setUserAvatar(userAvatar);
				authorpojo.setAuthorName(authorName);
				authorpojo.setDesc(desc);
				authorpojo.setTime("");
				authorpojo.setDisplayImageUrl(userAvatar);
				authorpojo.setDisplayTitle(authorName);
				authorpojo.setSkipInfomation(null);
				item.mAuthors = authorpojo;
				mData.add(item);
				noPriorItem = false;
			}

			// 我来参与显示 只有当 人数大于0 且 用户列表不为空 才显示
			if (authorRecPOJO.getJoinPeople() > 0 && !GLListUtil.isEmpty(authorRecPOJO.getGroupBuyUserList())) {
				// 分割线
				item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_GROUP_BUY);
				item.joinPeople = authorRecPOJO.getJoinPeople();
				item.groupBuyId = authorRecPOJO.getGroupBuyId();
				item.mGroupBuyUserList = authorRecPOJO.getGroupBuyUserList();
				mData.add(item);
				noPriorItem = false;
			}

			List<USAListPOJO> usaList = authorRecPOJO.getShares();
			append(usaList, false, noPriorItem);
		}
	}

	/**
	 * Runs the same group-buy and goods steps as setAuthorRecPOJO, without the poster, the header
	 * or the refer id. It neither creates mData nor checks its argument, so both must be non-null.
	 */
	public void setOrigeData(AuthorRecPOJO authorRecPOJO) {
		boolean noPriorItem = true;

		// 我来参与显示 只有当 人数大于0 且 用户列表不为空 才显示
		if (authorRecPOJO.getJoinPeople() > 0 && !GLListUtil.isEmpty(authorRecPOJO.getGroupBuyUserList())) {
			// 分割线
			DataItem item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_GROUP_BUY);
			item.joinPeople = authorRecPOJO.getJoinPeople();
			item.groupBuyId = authorRecPOJO.getGroupBuyId();
			item.mGroupBuyUserList = authorRecPOJO.getGroupBuyUserList();
			mData.add(item);
			noPriorItem = false;
		}
		List<USAListPOJO> usaList = authorRecPOJO.getShares();
		append(usaList, false, noPriorItem);
	}

	/**
	 * Adds one goods row per entry, typed 0 or 211 according to currentDoubleColum. With
	 * removeNull false and noPriorItem true, a white TYPE_HOR_SPACE row goes in just before the
	 * first goods; with removeNull true it never does. For example, three goods with false, true
	 * give four rows: the spacer plus three goods. A null or empty list adds nothing, not even the
	 * spacer.
	 */
	public void append(List<USAListPOJO> USAListPOJO, boolean removeNull, boolean noPriorItem) {
		if (!GLListUtil.isEmpty(USAListPOJO)) {
			DataItem item;
			int size = USAListPOJO.size();
			for (int i = 0; i < size; i++) {
				USAListPOJO pojo = USAListPOJO.get(i);
				if (!removeNull && i == 0) {
					if (noPriorItem) {
						item = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE);
						item.mSpaceColor = R.color.standard_white;
						mData.add(item);
					}
				}
				item = new DataItem(currentDoubleColum ? 0 : 211);// 双列
				item.mGoods = pojo;
				mData.add(item);
			}
		}
	}

	/**
	 * Adds the footer that matches mFooterType as the last row, unless the last row already is
	 * that footer, so repeated calls leave a single footer. If getItem returns null for the last
	 * slot, the footer is added.
	 */
	public void appendFooter() {
		int size = getDataSize();
		if (mData != null) {
			DataItem dataItem = getItem(size - 1);
			if (mFooterType == TYPE_AUTHOR_FOOTER) {
				if (dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
					dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER);
					mData.add(dataItem);
				}
			} else if (mFooterType == TYPE_MORE_GOODS_FOOTER) {
				if (dataItem == null || dataItem.mType != SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
					dataItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER);
					mData.add(dataItem);
				}
			}
		}
	}

    /**
     * Removes the last row only when it is the footer matching mFooterType. A footer in any other
     * position, or of the other footer type, stays.
     */
    public void removeFooter() {
        int size = getDataSize();
        if (mData != null) {
            DataItem dataItem = getItem(size-1);
            if (mFooterType == TYPE_AUTHOR_FOOTER) {
                if (dataItem != null && dataItem.mType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
                    mData.remove(size-1);
                }
            } else if (mFooterType == TYPE_MORE_GOODS_FOOTER) {
                if (dataItem != null && dataItem.mType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
                    mData.remove(size-1);
                }
            }
        }
    }

	/**
	 * These values share DataItem.mType with 0 and 211 for goods, so onCreateViewHolder and
	 * onBindViewHolder each branch on them.
	 */
	private class SERIES_AUTHOR_VIEW_TYPES extends UltimateViewAdapter.VIEW_TYPES {
		static final int TYPE_AUTHOR_POSTER = 10;// 顶部的图片
		static final int TYPE_AUTHOR_HEADER = 11;// 文章简介等
		static final int TYPE_AUTHOR_FILTER_FOOTER = 12;
		static final int TYPE_AUTHOR_RECOMMEND_FOOTER = 13;
		static final int TYPE_GROUP_BUY = 15; // 团购
		static final int TYPE_HOR_SPACE = 16;// 卡片间空白间隔
	}

	/**
	 * The row's own mType decides the view type. The base class decides when getItem returns null.
	 */
	@Override public int getItemViewType(int position) {
		DataItem item = getItem(position);
		if (item != null) {
			return item.mType;
		} else {
			return super.getItemViewType(position);
		}
	}

	/**
	 * Types not listed here, including 0, are passed to the base class.
	 */
	@Override public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_GROUP_BUY) {
			final View groupBuyLayout = mInflater.inflate(R.layout.item_view_line, parent, false);
			mGroupBuyViewHolder = new BlankHolder(groupBuyLayout);
			return mGroupBuyViewHolder;
		}else if(viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE){
			final View spaceLayout = mInflater.inflate(R.layout.item_view_space, parent, false);
			return new GLHorSpaceViewHolder(spaceLayout);
		}else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER) {
			final View view = mInflater.inflate(R.layout.item_author_header_layout, parent, false);
			return new GLAuthorHeaderViewHolder(view, mContext, null);
		} else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER) {
			final View filterFooter = mInflater.inflate(R.layout.item_haitao_filter_footer, parent, false);
			return new FooterViewHolder(filterFooter);
		} else if (viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER) {
			final View recommendFooter = mInflater.inflate(R.layout.item_watch_more, parent, false);
			return new FooterViewHolder(recommendFooter);
		} else if (viewType == GLActiveDetailAdapter.SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER) {
			// The poster row gets an empty full-width RelativeLayout instead of a layout file. The
			// shared poster view is placed into it at bind time.
			RecyclerView.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			RelativeLayout customView = new RelativeLayout(mContext);
			customView.setLayoutParams(params);
			return new GLCustomViewHolder(customView);
		}else if(viewType == 211){
			final View customView = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout_colum1, parent, false);
			return new GLGoodsItemColum1ViewHolder(customView, mContext,mViewPageDataModel,"category");
		} else {
			return super.onCreateViewHolder(parent, viewType);
		}
	}

	@Override public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
		// Types 2 and 3 get a FooterViewHolder, because the case 2/3 branch of onBindViewHolder
		// casts to that class.
		if (viewType == 2 || viewType == 3) {
			return new FooterViewHolder(view);
		} else {
			return new UltimateRecyclerviewViewHolder(view);
		}
	}

	@Override public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
		return new GLGoodsItemViewHolder(view, mContext,mViewPageDataModel,"sea");
	}

	@Override public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
	}

	@Override public int getAdapterItemCount() {
		return getDataSize();
	}

	@Override public long generateHeaderId(int position) {
		return 0;
	}

	/**
	 * index is the row's place in mData, one less than position when a header view is present. The
	 * type is read with position itself.
	 */
	@Override public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
		int index = position;
		if (hasHeaderView()) {
			index--;
		}
		DataItem item = getItem(index);
		int type = getItemViewType(position);
		// Every branch except case 0 makes its row span all columns of the staggered grid, so only
		// double-column goods sit side by side.
		switch (type) {
		case 211:
			setFullSpan(holder.itemView);
			((GLGoodsItemColum1ViewHolder) holder).setValue(item.mGoods);
			break;
		case 1:
			setFullSpan(holder.itemView);
            onBindHeaderViewHolder(holder, position);
			break;
		case 2:
		case 3:
			setFullSpan(holder.itemView);
			((FooterViewHolder) holder).setValue();
			break;
		case 0:
			GLGoodsItemViewHolder goodsItemViewHolder = (GLGoodsItemViewHolder) holder;
			StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
			// Set to false on every bind so these rows always take a single column.
			params.setFullSpan(false);
			goodsItemViewHolder.setValue(item.mGoods, position);
			break;
		case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_POSTER:
			setFullSpan(holder.itemView);
			GLCustomViewHolder customViewHolder = (GLCustomViewHolder) holder;
			// A View can have only one parent, so the holder is cleared first. If the shared
			// poster view is still attached somewhere else, it is detached from that parent
			// before being added here.
			customViewHolder.mCustomView.removeAllViews();
			if (mAuthorPosterView != null) {
				if (mAuthorPosterView.getParent() != null) {
					((ViewGroup) mAuthorPosterView.getParent()).removeView(mAuthorPosterView);
				}
				customViewHolder.mCustomView.addView(mAuthorPosterView);
			}
			break;
		case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_HEADER:
			setFullSpan(holder.itemView);
			GLAuthorHeaderViewHolder authorHeaderViewHolder = (GLAuthorHeaderViewHolder) holder;
			// Passes index, the row type and the AuthorPOJO built in setAuthorRecPOJO.
			authorHeaderViewHolder.setValue(index, item.mType, item.mAuthors);
			break;
		case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_FILTER_FOOTER:
		case SERIES_AUTHOR_VIEW_TYPES.TYPE_AUTHOR_RECOMMEND_FOOTER:
			setFullSpan(holder.itemView);
			FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
			footerViewHolder.setValue();
			break;
		// Group-buy and spacer rows only get full span here; none of their fields are bound.
		case SERIES_AUTHOR_VIEW_TYPES.TYPE_GROUP_BUY:
			setFullSpan(holder.itemView);
			break;
		case SERIES_AUTHOR_VIEW_TYPES.TYPE_HOR_SPACE:
			setFullSpan(holder.itemView);
			break;
		}
	}

	public interface IFooterClickListener {
		void onFooterClick(View footer);
	}

	/**
	 * Looks up only the view for the adapter's footer type, tvWatchMore for TYPE_AUTHOR_FOOTER or
	 * tvKefu for TYPE_MORE_GOODS_FOOTER, and routes its clicks to mMoreClickListener. With footer
	 * type -1 no click is wired.
	 */
	private class FooterViewHolder extends UltimateRecyclerviewViewHolder implements GLViewClickUtil.NoFastClickListener {
		private TextView tvWatchMore = null;
		private TextView tvKefu = null;// 客服联系方式

		FooterViewHolder(View itemView) {
			super(itemView);
			if (mFooterType == TYPE_AUTHOR_FOOTER) {
				tvWatchMore = GLResourcesUtil.findView(itemView, R.id.tvWatchMore);
				if (tvWatchMore != null) {
					GLViewClickUtil.setNoFastClickListener(tvWatchMore, this);
				}
			} else if (mFooterType == TYPE_MORE_GOODS_FOOTER) {
				tvKefu = GLResourcesUtil.findView(itemView, R.id.tvKefu);
				if (tvKefu != null) {
					GLViewClickUtil.setNoFastClickListener(tvKefu, this);
				}
			}
		}

		@Override public void onNoFastClick(View v) {
			if (mMoreClickListener != null) {
				mMoreClickListener.onFooterClick(v);
			}
		}

		public void setValue() {
		}
	}

	private class BlankHolder extends UltimateRecyclerviewViewHolder implements GLViewClickUtil.NoFastClickListener {
		BlankHolder(View itemView) {
			super(itemView);
		}

	}

	/**
	 * Represents one list row. mType is mutable because changeDataGoodsType rewrites it in place.
	 * The other fields are filled only for the type that uses them: mGoods for goods, mAuthors for
	 * the header, the group-buy fields for TYPE_GROUP_BUY, and mSpaceColor for the spacer.
	 */
	class DataItem {
		public int mType;
		USAListPOJO mGoods;
		AuthorPOJO mAuthors;
		long groupBuyId;
		int joinPeople;
		List<GroupBuyUserPojo> mGroupBuyUserList;
		int mSpaceColor;

		DataItem(int type) {
			mType = type;
		}
	}

	/**
	 * Reads the target from the clicked view's tag: a Long for the group-buy and share ids, a
	 * String for the user id. Any other tag type throws ClassCastException, and a null tag makes
	 * the long casts throw NullPointerException.
	 */
	@Override
	public void onClickItem(int position, View v) {
		switch (v.getId()) {
		case R.id.group_buy_layout:
			long groupId = (long) v.getTag();
			GLToActivityUtils.toJoinGroupListAct(mContext,groupId,mViewPageDataModel);
			break;
		case R.id.user_avatar:
			String userId = (String) v.getTag();
			GLToActivityUtils.toUserHomePageAct(mContext,userId,mViewPageDataModel);
			break;
		case R.id.share_item:
			long authorRecId = (long) v.getTag();
			GLToActivityUtils.toHaitaoDetailAct(mContext,authorRecId,mViewPageDataModel);
			break;
		}
	}

	/**
	 * Switches only goods rows already in mData between 0 and 211 and leaves other rows alone. It
	 * does not change currentDoubleColum, which setCurrentDoubleColum sets for rows appended
	 * later, and it leaves redrawing to the caller.
	 */
	public void changeDataGoodsType(boolean isColum1) {
		int size = mData.size();
		DataItem item ;
		if(isColum1){
			for (int i = 0; i < size; i++) {
				item = mData.get(i);
				if(item.mType == 0){
					item.mType = 211;
				}
			}
		}else{
			for (int i = 0; i < size; i++) {
				item = mData.get(i);
				if(item.mType == 211){
					item.mType = 0;
				}
			}
		}
	}

	public void setCurrentDoubleColum(boolean currentDoubleColum){
		this.currentDoubleColum = currentDoubleColum;
	}
}
