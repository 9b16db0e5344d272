/*
 * Feeds a horizontal strip of product cards from a list of SharePOJO items, followed by one
 * trailing "more" cell. getCount reports one row more than the list holds, and getItemViewType
 * marks the index equal to the list size as type 1, so getView inflates the more layout there and
 * a product card at every other position. Each card loads its image with Glide, rebuilds its label
 * overlay through GLLableViewLogic, and fills in the title and the formatted price. initOp sets up
 * the sizes, the price pattern and the label helper once, at construction.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class HorizontalListViewHomeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private LayoutClosetPOJO closetPOJO;
	private ModulePOJO modulePOJO;
	private DisplayImageOptions mOptions565;
	/**
	 * Held as passed in. Its size decides both the item count and which position is the trailing
	 * more cell.
	 */
	private List<SharePOJO> itemPOJOs;

	private int mWidth;
	private int mViewWidth;
	private int mMargin;
	private String mUnitPrice;
	private GLLableViewLogic mLableViewLogic;

	public HorizontalListViewHomeAdapter(Context context,ModulePOJO modulePOJO,LayoutClosetPOJO closetPOJO,List<SharePOJO> itemPOJOs) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.modulePOJO = modulePOJO;
		this.closetPOJO = closetPOJO;
		this.itemPOJOs = itemPOJOs;
		initOp();
	}

	private void initOp() {
		mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
				R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);
		// These pixel sizes are computed once from dp. mWidth is later passed as both the width
		// and the height for the label layout.
		mWidth = SystemUtil.dp2px(95);
		mViewWidth = SystemUtil.dp2px(94);
		mMargin = SystemUtil.dp2px(10);
		// This string is used as a format pattern that takes a single argument, the formatted
		// price string.
		mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
		mLableViewLogic = new GLLableViewLogic(mContext);
	}
	
	
	@Override
	public int getCount() {
		// The extra row is the more cell. For example, 5 items give a count of 6: positions 0 to 4
		// are cards and position 5 is the more cell.
		return itemPOJOs.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object, so callers get an Integer, not a
		// SharePOJO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the index just past the data is type 1. With an empty list, the only position, 0,
		// is the more cell and no card is drawn.
		if (position == itemPOJOs.size()) {  //最后一条
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View conVertView;
		if (getItemViewType(position) == 0) {
			conVertView = mInflater.inflate(R.layout.item_home_horizon_scroll_view, null);
			ImageView goodsImg = (ImageView) GLResourcesUtil.findView(conVertView, R.id.ivGoodsImg);
			RelativeLayout rlLableList = (RelativeLayout) GLResourcesUtil.findView(conVertView, R.id.rlLableList);
			TextView goodsTitle = (TextView) GLResourcesUtil.findView(conVertView, R.id.tvGoodsTitle);
			TextView tvPrice = (TextView) GLResourcesUtil.findView(conVertView, R.id.tvPrice);
			
			SharePOJO sharePOJO = itemPOJOs.get(position);
			String itemImgUrl = sharePOJO.getImgUrl();
			// Glide is only started on the main thread. Off it, the image view is left without a
			// load.
			if (Util.isOnMainThread()) {
				Glide.with(mContext).load(itemImgUrl).into(goodsImg);
			}
			
			//显示标签
			rlLableList.setVisibility(View.GONE);
			// Clears labels from an earlier binding before setLableList fills the layout from this
			// item's label list.
			rlLableList.removeAllViews();
			List<LabelPOJO> list = sharePOJO.getLabelPOJOList();
			mLableViewLogic.setLableList(rlLableList, mWidth, mWidth, list);

			double unitPrice = GLNumberUtils.get2PointDouble(sharePOJO.getPrice());
			String unitPriceStr = GLNumberUtils.getDoubleValue(unitPrice);
			// The price goes through get2PointDouble and then getDoubleValue, and the resulting
			// string fills the unit price pattern.
			tvPrice.setText(String.format(mUnitPrice, unitPriceStr));
			goodsTitle.setText(sharePOJO.getItemTitle());
			
		}else if(getItemViewType(position) == 1){
			// The more cell is inflated without any data binding.
			conVertView = mInflater.inflate(R.layout.item_home_horizon_more_view, null);
		}else{
			conVertView=null;
		}
		
		return conVertView;
	}
}
