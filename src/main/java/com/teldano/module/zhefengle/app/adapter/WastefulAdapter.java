/*
 * Fills a list widget with one full-width image row per IndexAuthorRecSimplePOJO, each row sized
 * from a fixed width-to-height ratio, and opens GLSeriesRecommendNewActivity with the item's
 * author recommendation id when a row is tapped. getView inflates a row or reuses one through
 * ViewHolder, then hands it to bindView, which sets the image, the click target and the size. The
 * item list is shared with the caller by reference through the constructor, reSetItems and
 * appendItems, and each change that takes effect calls notifyDataSetChanged. The page counter and
 * the loading flags are only stored here, for the caller to read and set between requests.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecSimplePOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

/***
 * <b>功能:</b><br>
 * 瀑布流列表适配器<br>
 */
public class WastefulAdapter extends BaseAdapter {

	/**
	 * Same list object the caller passed in, and it may be null; a null list shows no rows and
	 * makes appendItems do nothing.
	 */
	private List<IndexAuthorRecSimplePOJO> items;
	/**
	 * Starts at 1, and only addPage and reSetPage change it.
	 */
	private int page = 1;// 当前页
	private boolean loading;// 是否正在加载
	private boolean noMore;// 是否没有下一页
	private boolean listHasLoadingView;// 列表视图是否已经有加载更多了
	private Context mContext;
	private View listFooterView;// 列表底部
	/**
	 * Width divided by height, applied to every row; it is set only in the constructor.
	 */
	private double radio;// 宽高比
	private OverseaListWaterfallAdapter overseaListWaterfallAdapter;
	private LayoutInflater inflater ;
	
	/**
	 * Adds into the held list itself, so the caller's own list grows too; a null argument or a
	 * null held list leaves everything unchanged and requests no redraw.
	 */
	public void appendItems(List<IndexAuthorRecSimplePOJO> items) {
		if (items != null && this.items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}
	
	public void reSetPage() {
		this.page = 1;
	}
	
	/**
	 * The argument replaces the held list by reference, the no-more flag is reset and a redraw is
	 * requested, so the shown rows become the ones passed in.
	 */
	public void reSetItems(List<IndexAuthorRecSimplePOJO> items) {
		if(items != null) {
			this.items = items;
			noMore = false;
			notifyDataSetChanged();
		}
	}

	public int getPage() {
		return page;
	}

	public void addPage() {
		this.page++;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isNoMore() {
		return noMore;
	}

	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	public boolean isListHasLoadingView() {
		return listHasLoadingView;
	}

	public void setListHasLoadingView(boolean listHasLoadingView) {
		this.listHasLoadingView = listHasLoadingView;
	}

	public WastefulAdapter(Context context, List<IndexAuthorRecSimplePOJO> indexAuthorRecPOJOList, double radio) {
		super();
		this.mContext = context;
		this.items = indexAuthorRecPOJOList;
		this.radio = radio;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		// A null list or a negative or out-of-range position gives null instead of throwing.
		return (items != null && i >= 0 && i < items.size()) ? items.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder vh;
		// A null view means there is no row to recycle, so a new row is inflated and its
		// ViewHolder is stored as the tag; otherwise the tag from the earlier inflation is reused.
		if (view == null) {
			if(inflater == null){
				inflater = LayoutInflater.from(mContext);
			}
			view = inflater.inflate(R.layout.home_comment_item, null);
			vh = new ViewHolder();
			vh.ivComment = (ZFLImageView) view.findViewById(R.id.iv_comment);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// Unlike getItem, this read has no guard and relies on the position being below
		// getCount().
		final IndexAuthorRecSimplePOJO indexAuthorRecComplexPOJO = (IndexAuthorRecSimplePOJO) items.get(i);
		bindView(vh,indexAuthorRecComplexPOJO);
		return view;
	}
	
	public void bindView(ViewHolder vh,final IndexAuthorRecSimplePOJO indexAuthorRecComplexPOJO) {
		vh.ivComment.setImageUrl(indexAuthorRecComplexPOJO.getImgUrl());
		// A new listener is set on each bind, so a recycled row opens the item it shows now, not
		// the one it showed before.
		vh.ivComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("param-value", indexAuthorRecComplexPOJO.getAuthorRecId());
				intent.setClass(mContext, GLSeriesRecommendNewActivity.class);
				mContext.startActivity(intent);
			}
		});
		ViewGroup.LayoutParams params = vh.ivComment.getLayoutParams();
		// The width is the value from SystemUtil.getDisplayAreaWidth() minus the value from SystemUtil.dp2px(20.0F), and the height
		// keeps the width-to-height ratio, e.g. a width of 700 with a ratio of 1.75 gives a height
		// of 400.
		params.width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20.0F);
		// The int width is divided as a double because radio is a double, and the result is then
		// truncated; with a positive width, a radio of 0 makes the quotient infinite, and the cast
		// gives Integer.MAX_VALUE.
		params.height = (int) ((params.width / radio));
		vh.ivComment.setLayoutParams(params);
	}
	

	
	class ViewHolder {
		private ZFLImageView ivComment;
	}
}
