/*
 * Renders a headline ticker module: an optional banner image, a ViewFlipper of headline pages
 * offset from the left edge, and a divider beneath, all sized from the module settings. setValue
 * lays out these views and rebuilds the flipper pages through setView only when the news list
 * differs from the one stored in the flipper's tag. It then starts flipping. Each page holds two
 * headlines. Tapping either one attaches page data to its transition info, opens it, and sends
 * analytics click events.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.TopNewsPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class TopNewsHolder extends UltimateRecyclerviewViewHolder {

	private ViewFlipper mViewFlipper;
	private ImageView mImageView;
	private View mDividerView;
	/**
	 * Context from the caller, used for inflation, Glide and click actions instead of the item
	 * view's own context.
	 */
	private Context mContext;

	public TopNewsHolder(View itemView, Context context) {
		super(itemView);
		mContext = context;
		mImageView = (ImageView) GLResourcesUtil.findView(itemView,R.id.item_top_news_img);
		mViewFlipper = (ViewFlipper) GLResourcesUtil.findView(itemView,R.id.item_top_news_flipper) ;
		mDividerView = GLResourcesUtil.findView(itemView,R.id.item_top_news_divider);
	}
	
	public void setValue(final ModulePOJO mModulePOJO,List<TopNewsPOJO> topNews) {

		if (mModulePOJO != null) {

			double recommendScale = mModulePOJO.getProportion();
			double recommendPosition = mModulePOJO.getWidthProportion();
			int bottomPadding = mModulePOJO.getBottomPadding();
			bottomPadding = SystemUtil.dp2px(SystemUtil.px2dp(bottomPadding));
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mDividerView.getLayoutParams();
			// Layout params are reassigned only when the divider height actually changes.
			if (layoutParams.height != bottomPadding) {
				layoutParams.height = bottomPadding;
				mDividerView.setLayoutParams(layoutParams);
			}
			String paddingColor = mModulePOJO.getBottomPaddingColor();
			// An unparseable color throws here and is swallowed, so the divider keeps its previous
			// background.
			try {
				Color.parseColor(paddingColor);
				mDividerView.setBackgroundColor(Color.parseColor(paddingColor));
			} catch (Exception e) {

			}


			// A proportion below 1 hides the banner. Otherwise the height is display width divided
			// by proportion: 1080px and 3.6 give 300px.
			if (recommendScale < 1) {
				mImageView.setVisibility(View.GONE);
			} else {
				ViewGroup.LayoutParams layoutParams2 = mImageView.getLayoutParams();
				int height = (int) ((1.0f * SystemUtil.getDisplayAreaWidth()) / recommendScale);
				if (layoutParams2.height != height) {
					layoutParams2.height = height;
					mImageView.setLayoutParams(layoutParams2);
				}
				Glide.with(mContext).load(mModulePOJO.getImage()).into(mImageView);
			}
			ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mViewFlipper.getLayoutParams();
			// The flipper's left margin is a fraction of display width: 1080px times 0.2 gives
			// 216px.
			int leftMargin = (int) (SystemUtil.getDisplayAreaWidth() * recommendPosition);
			if (layoutParams1.leftMargin != leftMargin) {
				layoutParams1.leftMargin = leftMargin;
				mViewFlipper.setLayoutParams(layoutParams1);
			}
			// rebuild the flipper pages only when the news list changed
			List<TopNewsPOJO> lastTopNewsData = (List<TopNewsPOJO>) mViewFlipper.getTag();
			// List.equals compares size and then elements pairwise, so an equal list on rebind
			// keeps the current pages.
			if (lastTopNewsData == null || !lastTopNewsData.equals(topNews)) {
				mViewFlipper.removeAllViews();
				setView(mModulePOJO,topNews);
				mViewFlipper.setTag(topNews);
			}
		}
		// Runs even when the module is null, resuming flipping on whatever pages the flipper
		// already holds.
		mViewFlipper.startFlipping();
	}

	/**
	 * Pages are appended with addView; the caller removes old pages before each rebuild.
	 * An empty list adds nothing.
	 */
	private void setView(final ModulePOJO mModulePOJO, final List<TopNewsPOJO> topNews) {
		// A null or empty list adds no pages, leaving the flipper empty after the caller's
		// removeAllViews.
		if (GLListUtil.isEmpty(topNews)) {
			return;
		}
		// Steps by two, building one page per pair: five items give pages for indices 0-1, 2-3 and
		// 4 alone.
		for (int i = 0; i < topNews.size(); i+=2) {

			LinearLayout view = (LinearLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.item_mar_queen,
							new LinearLayout(mContext), false);
			final TextView textView = (TextView) view.findViewById(R.id.tv1);
			final TextView textView1 = (TextView) view.findViewById(R.id.tv2);
			final ImageView imageView1 = (ImageView) view.findViewById(R.id.img_1);
			final ImageView imageView2 = (ImageView) view.findViewById(R.id.img_2);
			// Copy of the loop index so the click listeners can capture it. The first slot uses
			// it, and the second slot uses it plus one.
			final int position = i;
			view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Each tap builds fresh page data (page name, module name and home referral
					// value) and sets it on the item's transition info before the jump.
					GLViewPageDataModel model = new GLViewPageDataModel("首页");
					model.setModuleName("头条");
					model.setPageRefer(GLPageReferEnum.REFER_HOME.value);
					TopNewsPOJO topNewsPOJO = topNews.get(position);
					topNewsPOJO.getTransitionInfo().setViewPageDataModel(model);
					GLAdvertsClickActionUtil.onAdvertsClick(mContext,topNewsPOJO.getTransitionInfo());
					GLSensorsdataUtil.sendClickEvent(mContext,mModulePOJO.getModuleName());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			});
			view.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GLViewPageDataModel model = new GLViewPageDataModel("首页");
					model.setModuleName("头条");
					model.setPageRefer(GLPageReferEnum.REFER_HOME.value);
					TopNewsPOJO topNewsPOJO = topNews.get(position+1);
					topNewsPOJO.getTransitionInfo().setViewPageDataModel(model);
					GLAdvertsClickActionUtil.onAdvertsClick(mContext, topNewsPOJO.getTransitionInfo());
					GLSensorsdataUtil.sendClickEvent(mContext,mModulePOJO.getModuleName());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			textView.setText(topNews.get(i).getTitle());
			Glide.with(mContext).load(topNews.get(i).getImgUrl()).into(imageView1);
			// With an odd count the last page has no second item, so its second slot is GONE and
			// its click handler cannot fire.
			if (topNews.size() > i+1) {
				textView1.setText(topNews.get(i+1).getTitle());
				Glide.with(mContext).load(topNews.get(i+1).getImgUrl()).into(imageView2);
			} else {
				view.findViewById(R.id.rl2).setVisibility(View.GONE);
			}
			mViewFlipper.addView(view);

		}
	}
}
