/*
 * Builds the goods comment list from one flat list of DataItem rows, each tagged by mType. There
 * is one goods-statistics header (4), comment rows (0) and an optional no-more footer (6), and the
 * create and bind switches also handle title rows (5). setData clears the list and rebuilds it as
 * header, chosen comments, then newest comments, and records each newest comment's row index in
 * newestHashMap. append adds later pages of newest comments, and appendNoMore adds the footer. One
 * default-sort tag object is created lazily, appended to the header's tag list, and switched
 * between score and time sorting by changeDefaultSubSortPOJO.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsCommentGoodsViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsCommentViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentListPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentStatisticPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评论列表
 * 
 */
public class GLGoodsCommentAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder,GLGoodsCommentAdapter.DataItem> {
	/**
	 * Maps a newest comment's id to its row index in mData; it is filled only in setData.
	 */
	public HashMap<Long, Integer> newestHashMap = new HashMap<>();// 最新评论HashMap

	public GLGoodsCommentAdapter(Context context, IGLOnListItemClickListener listener) {
		super(context, listener);
	}


	/**
	 * Returns just the comment rows (type 0), in list order, skipping header, title and footer
	 * rows; they are the same objects held in mData.
	 */
	public List<DataItem> getCommentList(){
		List<DataItem> list = new ArrayList<>();
		for (DataItem d:mData){
			if (d.mType== 0){// 评论
				list.add(d);
			}
		}
		return list;
	}

	/**
	 * 设置到底了 item
	 */
	public void appendNoMore() {
		// The footer item carries only its type. onBindViewHolder has no case for type 6, so
		// nothing is bound to it, and the list changes here without any notify call.
		DataItem item = new DataItem(COMMENT_TYPES.TYPE_NO_MORE);
		mData.add(item);
	}

	/**
	 * 初始设置数据
	 * @param goodsCommentListPOJO
	 */
	public void setData(GoodsCommentListPOJO goodsCommentListPOJO) {
		// Creates the backing list if there is none, then clears it so every call rebuilds the
		// rows from scratch.
		if (mData == null) {
			mData = new ArrayList<DataItem>();
		}
		mData.clear();

		DataItem goods = new DataItem(COMMENT_TYPES.TYPE_GOODS);
		// The response's statistics object becomes the header's data. The shared default-sort tag
		// is appended to its tag list, which must therefore be non-null.
		goods.mGoodsInfo = goodsCommentListPOJO.getCommentStatistics();
		goods.mGoodsInfo.getTags().add(getDefaultSortPOJO());
		mData.add(goods);

		List<GoodsCommentPOJO> chosenComments = goodsCommentListPOJO.getChosenComments();
		if (!GLListUtil.isEmpty(chosenComments)) {
			for(GoodsCommentPOJO pojo:chosenComments){
				// Chosen comments follow the header directly, as type-0 rows.
				DataItem item = new DataItem(0);
				item.mCommentInfo = pojo;
				mData.add(item);
			}
		}

		List<GoodsCommentPOJO> newestComments = goodsCommentListPOJO.getNewestComments();
		if (!GLListUtil.isEmpty(newestComments)) {
			for(GoodsCommentPOJO pojo:newestComments){
				DataItem item = new DataItem(0);
				item.mCommentInfo = pojo;
				mData.add(item);
				// Stores the index of the row just added. With one header and two chosen comments,
				// the first newest comment is recorded under its id as 3.
				newestHashMap.put(pojo.getCommentId(), mData.size() - 1);
			}
		}
	}

	/**
	 * 加载更多最新的评论
	 * @param goodsCommentListPOJO
	 */
	public void append(GoodsCommentListPOJO goodsCommentListPOJO) {
		// Adds the next page after whatever rows are already present, with no notify call and no
		// newestHashMap entries.
		List<GoodsCommentPOJO> newestComments = goodsCommentListPOJO.getNewestComments();
		if (!GLListUtil.isEmpty(newestComments)) {
			for(GoodsCommentPOJO pojo:newestComments){
				DataItem item = new DataItem(0);
				item.mCommentInfo = pojo;
				mData.add(item);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		DataItem item = getItem(position);
		// A null item falls back to the base class's view type.
		if (item != null){
			return item.mType;
		}
		return super.getItemViewType(position);
	}

	public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View header = mInflater.inflate(R.layout.item_goods_comment, parent, false);
        return new GLGoodsCommentViewHolder(header, mContext,
				this.mListItemClickListener);
    }


	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder,
								 int position, List<Object> payloads) {
		// An empty payload list means a full bind. Any payload on a comment row only refreshes its
		// like state through setLikeChange, and payload binds of other row types do nothing.
		if (payloads.isEmpty()){
			onBindViewHolder(holder,position);
		}else {
			DataItem item = getItem(position);
			if (getItemViewType(position) == 0) {
				((GLGoodsCommentViewHolder) holder).setLikeChange(position, item.mCommentInfo);
			}
		}
	}

	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		// Title, goods header and no-more rows get their own layouts. Every other type, comment
		// rows included, is created by the base class's two-argument onCreateViewHolder.
		switch (viewType){
			case COMMENT_TYPES.TYPE_TITLE:
				View title = mInflater.inflate(R.layout.item_comment_title_layout, parent, false);
				return new CommentTitleViewHolder(title);
			case COMMENT_TYPES.TYPE_GOODS:
				View goods = mInflater.inflate(R.layout.item_comment_goods_layout, parent, false);
				return new GLGoodsCommentGoodsViewHolder(mContext,goods,this.mListItemClickListener);
			case COMMENT_TYPES.TYPE_NO_MORE:
				View no = mInflater.inflate(R.layout.item_goods_comment_no_more, parent, false);
				return new UltimateRecyclerviewViewHolder(no);
			default:
				return super.onCreateViewHolder(parent,viewType);
		}

	}

    public int getAdapterItemCount() {
        // Counts every row, the header and footer included.
        return mData.size();
    }

	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
		DataItem item = getItem(position);
		int type = getItemViewType(position);
		switch (type){
			case COMMENT_TYPES.TYPE_GOODS:
				((GLGoodsCommentGoodsViewHolder) holder).setValue(position, item.mGoodsInfo);
				break;
			case 0:// 评论
				((GLGoodsCommentViewHolder) holder).setValue(position, item.mCommentInfo);
				break;
			case COMMENT_TYPES.TYPE_TITLE:
				((CommentTitleViewHolder)holder).setValue(position,item.mTitle);
				break;
			// Types 2 and 3 come from VIEW_TYPES and are only made full span.
			case 2:
			case 3:
				setFullSpan(holder.itemView);
				break;
			// Type 1 is made full span and handed to onBindHeaderViewHolder, which is empty here.
			// The no-more type 6 has no case and stays as inflated.
			case 1:// 头部
				setFullSpan(holder.itemView);
				onBindHeaderViewHolder(holder,position);
				break;

		}
    }

    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public long generateHeaderId(int position) {
        return 0;
    }


    /**
     * Holder for title rows, which only sets the title text.
     */
    private class CommentTitleViewHolder extends UltimateRecyclerviewViewHolder {
		private TextView mTitleText;

		public CommentTitleViewHolder(View itemView) {
			super(itemView);
            mTitleText = (TextView)GLResourcesUtil.findView(itemView, R.id.comment_title);
		}

		public void setValue(int position,String title) {
			this.mPosition = position;
            mTitleText.setText(title);
		}

	}


	/**
	 * One row of the list. mType decides which of mCommentInfo, mGoodsInfo or mTitle is filled and
	 * read, and the others stay null.
	 */
	public class DataItem {

		public int mType;
		public GoodsCommentPOJO mCommentInfo;
		GoodsCommentStatisticPOJO mGoodsInfo;
		String mTitle;

		public DataItem(int type){

			mType = type;
		}

	}

	public class TAG_TYPES{
		/**
		 * Tag value marking the default-sort tag. Its sub value is SCORE_SORT (0) or TIME_SORT
		 * (1), the same 0 and 1 that changeDefaultSubSortPOJO switches between.
		 */
		public static final int TAGS_DEFAULT_SORT = 1000;//默认排序

		class SUB_TAG_TYPES{
			public static final int SCORE_SORT = 0;//按评分排序
			public static final int TIME_SORT = 1;//按时间排序
		}

	}

	/**
	 * Shared default-sort tag, built on the first getDefaultSortPOJO call and reused afterwards,
	 * so every setData appends the same instance.
	 */
	GoodsCommentStatisticPOJO.CommentTagPOJO commentTagPOJO = null;

	public GoodsCommentStatisticPOJO.CommentTagPOJO getDefaultSortPOJO(){
		if (commentTagPOJO == null){
			commentTagPOJO = new GoodsCommentStatisticPOJO.CommentTagPOJO();
			commentTagPOJO.setSelected(false);
			commentTagPOJO.setTagName("默认排序");
			commentTagPOJO.setTagValue(TAG_TYPES.TAGS_DEFAULT_SORT);
			commentTagPOJO.setTagSubValue(TAG_TYPES.SUB_TAG_TYPES.SCORE_SORT);
		}
		return commentTagPOJO;
	}


	private GoodsCommentStatisticPOJO.CommentTagPOJO setDefaultSubSortPOJOTagNameAndValue(String name,int value){
		commentTagPOJO.setTagName(name);
		commentTagPOJO.setTagSubValue(value);
		return commentTagPOJO;
	}

	/**
	 * Switches the shared tag from score sort (0) to time sort (1) or back, renaming it and
	 * showing a toast. getDefaultSortPOJO must have run first, because commentTagPOJO is
	 * dereferenced without a null check.
	 */
	public void changeDefaultSubSortPOJO(){
		if (commentTagPOJO.getTagSubValue() == 0){
			setDefaultSubSortPOJOTagNameAndValue("时间排序",1);
			ToastUtil.showToast("已切换至按时间排序");
		}else{
			setDefaultSubSortPOJOTagNameAndValue("默认排序",0);
			ToastUtil.showToast("已切换至默认排序");
		}

	}

	/**
	 * View types for title (5), goods header (4) and no-more (6) rows, next to the types inherited
	 * from VIEW_TYPES.
	 */
	private class COMMENT_TYPES extends VIEW_TYPES {
		static final int TYPE_TITLE = 5;
		static final int TYPE_GOODS = 4;
		static final int TYPE_NO_MORE = 6;
	}
}
