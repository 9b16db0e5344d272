/*
 * Builds a vertical list of info rows, one inflated item_detail_shopinfo_layout per non-null
 * DetailInfoPOJO, each showing that item's title and description. setDetailInfo rebuilds all rows
 * on every call. Row taps go to whichever IClickDetailInfoListener is set when the tap happens, so
 * the listener can be attached before or after the data.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.DetailInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

/**
 * 商品详情信息项列表View，每条信息占一项
 */
public class GLDetailInfoView extends LinearLayout {
	/**
	 * Null until setDetailInfoListener is called; while it is null, row taps do nothing.
	 */
	private IClickDetailInfoListener mDetailInfoListener = null;
	private final LayoutInflater mInflater;

	public GLDetailInfoView(Context context) {
		this(context, null);
	}

	public GLDetailInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mInflater = LayoutInflater.from(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setDetailInfo(List<DetailInfoPOJO> detailInfos) {
		// Old rows are cleared first, so a second call replaces the list instead of appending to
		// it.
		removeAllViews();
		if (GLListUtil.isEmpty(detailInfos)) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);

		int size = detailInfos.size();
		int i = 0;
		for (final DetailInfoPOJO detailInfo : detailInfos) {
			// A null element gets no row and does not advance i.
			if (detailInfo == null) {
				continue;
			}

            View itemView = mInflater.inflate(R.layout.item_detail_shopinfo_layout, this, false);
			TextView tvTitle = GLResourcesUtil.findView(itemView, R.id.tvShopInfoTitle);
			LinearLayout llItem = GLResourcesUtil.findView(itemView, R.id.llShopInfoItem);
			TextView tvContent = GLResourcesUtil.findView(itemView, R.id.tvShopInfoContent);
            ImageView tvArrow = GLResourcesUtil.findView(itemView, R.id.tvArrow);
			View viewLine = GLResourcesUtil.findView(itemView, R.id.viewLine);

			tvTitle.setText(detailInfo.getTitle());
			tvContent.setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
            tvContent.setText(detailInfo.getDesc());
			// The arrow is shown only when the item's getDetailDesc() list is non-empty.
			if (GLListUtil.isEmpty(detailInfo.getDetailDesc())) {
				tvArrow.setVisibility(View.GONE);
			} else {
				tvArrow.setVisibility(View.VISIBLE);
			}

			// The divider is hidden on the row at the last list position, so no line trails below
			// the list.
			if (i == size - 1) {
				viewLine.setVisibility(View.GONE);
			} else {
				viewLine.setVisibility(View.VISIBLE);
			}

			//添加点击事件
			GLViewClickUtil.setNoFastClickListener(llItem, new GLViewClickUtil.NoFastClickListener() {
				@Override
				public void onNoFastClick(View v) {
					// The field is read at tap time, not captured when the row is built, so a
					// listener set after setDetailInfo still receives taps.
					if(mDetailInfoListener != null) {
						mDetailInfoListener.onClickDetailInfo(detailInfo);
					}
				}
			});

			addView(itemView);
			i++;
		}
	}

	/**
	 * 设置信息项点击监听
	 * @param detailInfoListener
	 */
	public void setDetailInfoListener(IClickDetailInfoListener detailInfoListener) {
		mDetailInfoListener = detailInfoListener;
	}

	public interface IClickDetailInfoListener {
		void onClickDetailInfo(DetailInfoPOJO detailInfo);
	}
}
