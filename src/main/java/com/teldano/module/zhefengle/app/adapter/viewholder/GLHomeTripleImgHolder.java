/*
 * Lays out one home-page module as a grid of image cells with a fixed number of columns. setValue
 * reads insets, spacing, column count and aspect ratio from the item's ModulePOJO and applies them
 * to the GridView. It then installs a fresh adapter whose cells show an image and overlay labels.
 * A filtered click on a cell opens its transition target and sends a click event keyed by the
 * cell's static name. A bottom spacer is shown with the configured height and color when the
 * module asks for bottom padding, and hidden otherwise. The inflater and label logic are created
 * once per holder and shared by all cells.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLHomeDataItem;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLHomeTripleImgHolder extends UltimateRecyclerviewViewHolder {
	private GridView mGridView;
	private Context mContext;
	private LayoutInflater mInflater;

	private GLHomeDataItem mDataItem;
	private GLLableViewLogic mGLLableViewLogic;
    private final View viewSpace;

    public GLHomeTripleImgHolder(View itemView, Context context, IGLOnListItemClickListener itemClickListener) {
		super(itemView, itemClickListener);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
		mGridView = (GridView) GLResourcesUtil.findView(itemView, R.id.item_home_triple_grid);
		mGLLableViewLogic = new GLLableViewLogic(mContext);
		
		viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);
	}

	public void setValue(GLHomeDataItem dataItem) {
		mDataItem = dataItem;

		final List<LayoutBaseGridPOJO> gridPOJOs = mDataItem.mBaseGridPOJOs;
		// An empty or missing list returns before any view is touched, so a reused holder still
		// shows the grid and spacer of its previous item.
		if (GLListUtil.isEmpty(gridPOJOs)) {
			return;
		}
		ModulePOJO mModulePOJO = mDataItem.mModulePOJO;		

		int column = mModulePOJO.getColumnNumber();
		// Each configured inset is halved before conversion to pixels, e.g. a top inset of 20 is
		// passed on as 10.
		int topSpace = SystemUtil.dp2px(mModulePOJO.getTopInsetsPadding() / 2);
		int leftSpace = SystemUtil.dp2px(mModulePOJO.getLeftInsetsPadding() / 2);
		int bottomSapce = SystemUtil.dp2px(mModulePOJO.getBottomInsetsPadding() / 2);
		int rightSapce = SystemUtil.dp2px(mModulePOJO.getRightInsetsPadding() / 2);
		int lineSpace = SystemUtil.dp2px(mModulePOJO.getLinePadding() / 2);
		int columnSpace = SystemUtil.dp2px(mModulePOJO.getColumnPadding() / 2);
		mGridView.setPadding(leftSpace, topSpace, rightSapce, bottomSapce);
		mGridView.setNumColumns(column);
		mGridView.setVerticalSpacing(lineSpace);
		mGridView.setHorizontalSpacing(columnSpace);
		// Cell width is the display width minus both side insets and the gaps between columns,
		// split evenly: 1080 px wide, 20 px insets each side, 3 columns and 10 px spacing give
		// (1080 - 20 - 20 - 2*10) / 3 = 340 px.
		final float itemWidth = ((SystemUtil.getDisplayAreaWidth() - leftSpace - rightSapce - (column - 1) * columnSpace) * 1.0f / column );
		double proportion = mModulePOJO.getProportion();
		// A zero or negative ratio falls back to 1, which gives square cells and keeps the
		// division below from using zero.
		if (proportion <= 0) {
			proportion = 1;
        }
		// Height is width divided by the width-to-height ratio, truncated to whole pixels: 340 px
		// at a proportion of 2 gives 170 px.
		final float itemHeight = (int)(itemWidth / proportion);
		
		// A new adapter on each bind makes the GridView rebuild its cells from this item's list
		// and sizes.
		mGridView.setAdapter(new BaseAdapter() {
			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return gridPOJOs.get(position);
			}

			@Override
			public int getCount() {
				return gridPOJOs.size();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final LayoutBaseGridPOJO baseGridPOJO = gridPOJOs.get(position);
				// Cell size is applied only when a cell is inflated; recycled cells keep it. The
				// click listener is set on every call, so a recycled cell opens the item it shows.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.item_trip_img_grid, parent, false);
					convertView.setLayoutParams(new AbsListView.LayoutParams((int) itemWidth, (int) itemHeight));
				}
				GLViewClickUtil.setNoFastClickListener(convertView, new GLViewClickUtil.NoFastClickListener() {
					@Override
					public void onNoFastClick(View v) {
						GLAdvertsClickActionUtil.onAdvertsClick(mContext, baseGridPOJO.getTransitionInfo());

						// 发送点击事件
						String posId = baseGridPOJO.getStaticName();
						GLSensorsdataUtil.sendClickEvent(mContext, posId);
					}
				});
				
				ImageView imgITem = (ImageView) GLResourcesUtil.findView(convertView, R.id.item_trip_grid_img);
				GLImageLoaderUtil.displayImage(gridPOJOs.get(position).getImageUrl(), imgITem);
				
				RelativeLayout labelLayout = (RelativeLayout) GLResourcesUtil.findView(convertView, R.id.item_trip_grid_label);
				// Labels are laid out against the computed cell size, cast to int, so their
				// placement follows the module's ratio.
				mGLLableViewLogic.setLableList(labelLayout, (int)itemWidth, (int)itemHeight, baseGridPOJO.getLabelPOJOList());
				
				return convertView;
			}
		});

        int bottomPadding = mModulePOJO.getBottomPadding();
        // Any positive bottom padding shows the spacer; zero or a negative value hides it.
        if (bottomPadding > 0) {
            viewSpace.setVisibility(View.VISIBLE);
            int dp = GLNumberUtils.getBottomPadding(bottomPadding);
            // If the color string cannot be parsed, the exception is swallowed and the spacer
            // keeps its previous background.
            try {
                viewSpace.setBackgroundColor(Color.parseColor(mModulePOJO.getBottomPaddingColor()));
            } catch (Exception e) {

            }
            // The cast requires the spacer's parent to be a LinearLayout; the height is reassigned
            // only when it differs, so an unchanged row triggers no new layout request.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
            if (params.height != dp) {
                params.height = dp;
                viewSpace.setLayoutParams(params);
            }
        } else {
            // Visibility is set only when it actually changes.
            if (viewSpace.getVisibility() != View.GONE) {
                viewSpace.setVisibility(View.GONE);
            }
        }
	}
}
