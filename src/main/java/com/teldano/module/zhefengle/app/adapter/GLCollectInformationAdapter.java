/*
 * Shows a user's collected information articles as a recycler list and lets a tap open each
 * article's detail page. setValue wraps every entry of a CollectInformationPOJO as a type-0
 * DataItem and appends it to mData, and appendNoMore adds a type-5 footer item. getItemViewType
 * reads the type back from each DataItem, so creation and binding branch on it. Type-0 rows size
 * the picture from the screen width and the entry's proportion, fill in the texts, and pass the
 * shared viewPageDataModel to the detail page on click.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CollectInformationPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏-资讯适配器
 */
public class GLCollectInformationAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLCollectInformationAdapter.DataItem> {
	private Context mContext;
	/**
	 * 页面名称，用于传递给下个页面
	 */
	private String mPageName;
	/**
	 * Built once from the page name in the constructor and handed to every detail-page navigation
	 * from both click listeners, so all rows report the same source page.
	 */
	private final GLViewPageDataModel viewPageDataModel;


	public GLCollectInformationAdapter(Context context, String pageName) {
		super(context);
		this.mContext = context;
		this.mPageName = pageName;
		viewPageDataModel=new GLViewPageDataModel( mPageName);
	}


	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
		return new UltimateRecyclerviewViewHolder(view);
	}


	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View v = mInflater.inflate(R.layout.item_collect_info_list, parent, false);
		// The holder also receives the base adapter's mListItemClickListener, besides the per-view
		// listeners set during binding.
		return new RecommendItemViewHolder(v, mListItemClickListener);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}


	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			// The no-more footer is given the full span and is never bound, because
			// onBindViewHolder only handles type 0.
			case JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE:
				View v = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
				setFullSpan(v);
				return new UltimateRecyclerviewViewHolder(v);
			default:
				return super.onCreateViewHolder(parent, viewType);
		}
	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, final int position) {
		int type = getItemViewType(position);
		DataItem item = getItem(position);
		switch (type) {
			// Only type 0 rows get data; the cast assumes a type-0 position was created as a
			// RecommendItemViewHolder.
			case 0:
				setFullSpan(viewHolder.itemView);
				((RecommendItemViewHolder)viewHolder).setValue(item.collectGoods);
				break;
		}
	}

	@Override
	public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {

	}

	@Override
	public int getAdapterItemCount() {
		return getDataSize();
	}

	@Override
	public long generateHeaderId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		DataItem item = getItem(position);
		// Positions without a DataItem fall back to the base adapter's view type.
		if (item != null) {
			return item.mType;
		}
		return super.getItemViewType(position);
	}

	/**
	 * 添加已经没有更多了的View
	 */
	public void appendNoMore() {
		DataItem dataItem = new DataItem(JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE);
		// Appends after whatever is already in mData, so it should follow the last setValue call
		// for the footer to end the list; each call adds another footer.
		mData.add(dataItem);
	}

	private int size;

	/**
	 * 设置收藏资讯数据
	 */
	public void setValue(CollectInformationPOJO model) {
		// model itself must not be null, since its list is read before any check.
		List<ZuiInInformationListPOJO> dataList = model.getDataList();
		if (mData == null) {
			mData = new ArrayList<>();
		}
		// Entries are appended, not replaced, so repeated calls accumulate pages; a null or empty
		// list adds nothing.
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				DataItem dataItem = new DataItem(0);
				dataItem.collectGoods = dataList.get(i);
				mData.add(dataItem);
			}
		}
	}


	private class RecommendItemViewHolder extends UltimateRecyclerviewViewHolder{

		private final RelativeLayout rlInformation;
		private final ImageView ivInformationImg;
		private final TextView tvBrowseNum;
		private final TextView tvInformationPublishTime;
		private final TextView tvInformationTitle;

		private final int mWidth;

		private final String mStrBrowseNum;

		public RecommendItemViewHolder(View itemView, IGLOnListItemClickListener iglOnListItemClickListener) {
			super(itemView, iglOnListItemClickListener);
			// Row width is the display width minus 40dp, computed once per holder and reused for
			// every bind.
			mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(40);
			mStrBrowseNum = GLResourcesUtil.getString(R.string.browse_num);

			rlInformation = (RelativeLayout) GLResourcesUtil.findView(itemView,
					R.id.rlInformation);
			ivInformationImg = (ImageView) GLResourcesUtil.findView(itemView,
					R.id.ivInformationImg);

			tvBrowseNum = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvBrowseNum);

			tvInformationPublishTime = (TextView) GLResourcesUtil.findView(
					itemView, R.id.tvInformationPublishTime);
			tvInformationTitle = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvInformationTitle);
		}

		public void setValue(final ZuiInInformationListPOJO informationListPOJO) {
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rlInformation
					.getLayoutParams();
			rlInformation.setLayoutParams(linearLayoutParams);

			// 资讯图的显示
			int height = mWidth;
			double informationImgProportion = informationListPOJO
					.getInformationImgProportion();

			// A zero or negative proportion is treated as 1, which makes the picture square
			// instead of dividing by zero.
			if (informationImgProportion <= 0) {
				informationImgProportion = 1;
			}

			// Height is width divided by proportion: with mWidth 1000, a proportion of 2 gives 500
			// and 0.5 gives 2000.
			height = (int) (mWidth * 1.0f / informationImgProportion);

			RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) ivInformationImg
					.getLayoutParams();
			rlParams.width = mWidth;
			rlParams.height = height;
			ivInformationImg.setLayoutParams(rlParams);
			ImageUtil.setScaleImage(mWidth, height, ivInformationImg);

			GLImageLoaderUtil.displayRoundImage(
					informationListPOJO.getInformationImg(), ivInformationImg);


			// The browse count is formatted into the browse_num string only when the entry asks
			// for it; otherwise the view is removed from layout.
			if (informationListPOJO.isShowBrowseNum()) {
				tvBrowseNum.setVisibility(View.VISIBLE);
				tvBrowseNum.setText(String.format(mStrBrowseNum,
						informationListPOJO.getBrowseNum()));
			} else {
				tvBrowseNum.setVisibility(View.GONE);
			}

			tvInformationPublishTime.setText(informationListPOJO
					.getInformationPublishTime());
			tvInformationTitle.setText(informationListPOJO.getInformationTitle());

			// Listeners are reset on every bind so a recycled row always opens the entry it
			// currently shows; the container and the picture open the same detail page.
			rlInformation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GLToActivityUtils.toZuiInInformationDetailActivity(mContext,
							informationListPOJO.getInformationId(),viewPageDataModel);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			ivInformationImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					GLToActivityUtils.toZuiInInformationDetailActivity(mContext,
							informationListPOJO.getInformationId(),viewPageDataModel);
					SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
				}
			});
		}
	}



	class DataItem {
		/**
		 * Either 0 for an article row or TYPE_NO_MORE for the footer; collectGoods is set only for
		 * type 0.
		 */
		public int mType;
		ZuiInInformationListPOJO collectGoods;

		DataItem(int type) {
			mType = type;
		}

	}

	private class JUN_TUAN_TOPIC_LIST_TYPE extends VIEW_TYPES {
		static final int TYPE_NO_MORE = 5;
	}


}
