/*
 * Builds rows or overlays of label images from server label data. Each public method first checks
 * the list with GLListUtil.isEmpty: if it is empty, the container is set to GONE and left as it
 * is; otherwise old children are cleared, the container is made VISIBLE and one new ImageView is
 * added per entry. Each image is sized at a third of the reported dimensions, read as dp and
 * converted through SystemUtil.dp2px, then loaded through GLImageLoaderUtil with the shared
 * options. The LinearLayout variants place images in sequence, while the RelativeLayout variants
 * pin each image by a direction code and dp offsets, and two of them also resize the container.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.pojo.CategoryLablePOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLLableViewLogic {
	private final Context mContext;
	/**
	 * Decode options built once in the constructor and shared by every image this instance loads;
	 * RGB_565 stores two bytes per pixel and has no alpha channel.
	 */
	private final DisplayImageOptions mLabelOptions;

	public GLLableViewLogic(Context mContext) {
		this.mContext = mContext;
		mLabelOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
	}

	//用户爆文标签
	public void setUserLabelList(LinearLayout layout, List<LabelPOJO> lablePOJOs){
		// An empty list only hides the row; children from an earlier call are not removed and stay
		// attached while hidden.
		if(GLListUtil.isEmpty(lablePOJOs)){
			if(layout.getVisibility() != View.GONE){
				layout.setVisibility(View.GONE);
			}
			return;
		}

		// Clearing first means that calling again with a new list replaces the images instead of
		// appending to them.
		if(layout.getChildCount()>0){
			layout.removeAllViews();
		}
		if(layout.getVisibility() != View.VISIBLE){
			layout.setVisibility(View.VISIBLE);
		}

		int distance = SystemUtil.dp2px(5);
		for (LabelPOJO lablePOJO : lablePOJOs) {
			// One third of the reported size, truncated by the int cast: imgWidth 100 gives w 33,
			// and then dp2px(33) gives the pixel width.
			int w = (int) (lablePOJO.getImgWidth() * 1F / 3);
			int h = (int) (lablePOJO.getImgHeight() * 1F / 3);

			int width = SystemUtil.dp2px(w);
			int height = SystemUtil.dp2px(h);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			// A fixed 5dp gap follows every image, the last one included.
			params.rightMargin = distance;

			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(params);

			GLImageLoaderUtil.displayImage(lablePOJO.getLabelImageUrl(), imageView, mLabelOptions);
			layout.addView(imageView);
		}
	}

	/**
	 * Works like setUserLabelList, but the gap comes from distance in dp, each image is centered
	 * vertically in the row, and ImageUtil.setScaleImage gets the computed pixel size before
	 * loading starts.
	 */
	public void setLabelList(LinearLayout layout, List<LabelPOJO> categoryLablePOJOs, int distance){
		if(GLListUtil.isEmpty(categoryLablePOJOs)){
			if(layout.getVisibility() != View.GONE){
				layout.setVisibility(View.GONE);
			}
			return;
		}

		if(layout.getChildCount()>0){
			layout.removeAllViews();
		}
		if(layout.getVisibility() != View.VISIBLE){
			layout.setVisibility(View.VISIBLE);
		}
		for (LabelPOJO labelPOJO : categoryLablePOJOs) {
			int w = (int) (labelPOJO.getImgWidth() * 1F / 3);
			int h = (int) (labelPOJO.getImgHeight() * 1F / 3);

			int width = SystemUtil.dp2px(w);
			int height = SystemUtil.dp2px(h);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.rightMargin = SystemUtil.dp2px(distance);
			params.gravity = Gravity.CENTER_VERTICAL;

			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(params);

			ImageUtil.setScaleImage(width, height, imageView);
			GLImageLoaderUtil.displayImage(labelPOJO.getLabelImageUrl(), imageView, mLabelOptions);
			layout.addView(imageView);
		}
	}

	//用户发布爆文
	public void setUserTagList(LinearLayout layout, List<ShowProductPOJO.StatusPOJO> StatusPOJOs){
		// Same pattern for a user's posted status images, read from getImageUrl, with no margins,
		// so the images sit edge to edge.
		if(GLListUtil.isEmpty(StatusPOJOs)){
			if(layout.getVisibility() != View.GONE){
				layout.setVisibility(View.GONE);
			}
			return;
		}

		if(layout.getChildCount()>0){
			layout.removeAllViews();
		}
		if(layout.getVisibility() != View.VISIBLE){
			layout.setVisibility(View.VISIBLE);
		}
		for (ShowProductPOJO.StatusPOJO statusPOJO : StatusPOJOs) {
			int w = (int) (statusPOJO.getImgWidth() * 1F / 3);
			int h = (int) (statusPOJO.getImgHeight() * 1F / 3);

			int width = SystemUtil.dp2px(w);
			int height = SystemUtil.dp2px(h);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(params);

			GLImageLoaderUtil.displayImage(statusPOJO.getImageUrl(), imageView, mLabelOptions);
			layout.addView(imageView);
		}
	}
	
	/**
	 * 按方向和偏移把标签图片放进布局
	 * @param layout
	 * @param width
	 * @param height
	 * @param lablePOJOs
	 */
	public void setLableList(RelativeLayout layout, int width, int height, List<LabelPOJO> lablePOJOs){
		if(GLListUtil.isEmpty(lablePOJOs)){
			if(layout.getVisibility() != View.GONE){
				layout.setVisibility(View.GONE);
			}
			return;
		}

		// removeAllViewsInLayout drops the children without requesting a layout pass; the addView
		// and setLayoutParams calls below request one anyway.
		if(layout.getChildCount() > 0){
			layout.removeAllViewsInLayout();
		}
		if(layout.getVisibility() != View.VISIBLE){
			layout.setVisibility(View.VISIBLE);
		}

		int[] lableX     = new int[lablePOJOs.size()];
		int[] lableY     = new int[lablePOJOs.size()];

		int i = 0;
		for (LabelPOJO lablePOJO : lablePOJOs) {
			int w = (int) (lablePOJO.getImgWidth() * 1F / 3);
			int h = (int) (lablePOJO.getImgHeight() * 1F / 3);
			// Label offsets in dp become margins, and their absolute values are also recorded per
			// label.
			int lWidth = SystemUtil.dp2px(lablePOJO.getLabelX());
			int lHeight = SystemUtil.dp2px(lablePOJO.getLabelY());

			lableX[i] = Math.abs(lWidth);
			lableY[i] = Math.abs(lHeight);

			int viewWidth = SystemUtil.dp2px(w);
			int viewHeight = SystemUtil.dp2px(h);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

			int direction = lablePOJO.getDirectType();

			// Direction codes: 1 top-left, 2 top-right, 3 bottom-left and 4 bottom-right, each
			// using both offsets as margins from those edges; 5 centers horizontally at the bottom
			// and uses only the Y offset. Any other code adds no rule and sets no margins, so the
			// image sits at the parent's top-left corner.
			switch (direction) {
				case 1:// top left
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.leftMargin = lWidth;
					params.topMargin = lHeight;
				}
				break;
				case 2:// top right
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.rightMargin = lWidth;
					params.topMargin = lHeight;
				}
				break;
				case 3:// left bottom
				{
					// No left rule is needed because RelativeLayout places a child at its left
					// edge by default, so leftMargin alone sets the X offset.
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.leftMargin = lWidth;
					params.bottomMargin = lHeight;
				}
				break;
				case 4:// right bottom
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.rightMargin = lWidth;
					params.bottomMargin = lHeight;
				}
				break;
				case 5:// center bottom
				{
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.bottomMargin = lHeight;
				}
				break;
			}

			ImageView imageView = new ImageView(mContext);
			// FIT_XY stretches the bitmap to fill exactly the computed box, whatever the bitmap's
			// own aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(params);

			GLImageLoaderUtil.displayImage(lablePOJO.getLabelImageUrl(), imageView, mLabelOptions);
			layout.addView(imageView);
			i++;
		}

		// The container is then set to the caller's width and height as raw pixels. This requires
		// the layout to already have LayoutParams, for example from XML or from being added to a
		// parent.
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.width = width;
		params.height = height;
		layout.setLayoutParams(params);
	}
	
	/**
	 * 按方向和偏移把标签图片放进布局，布局宽高加上最大偏移
	 * @param layout
	 * @param width
	 * @param height
	 * @param lablePOJOs
	 */
	public void setLableListGoods(RelativeLayout layout, int width, int height, List<LabelPOJO> lablePOJOs){
		if(GLListUtil.isEmpty(lablePOJOs)){
			if(layout.getVisibility() != View.GONE){
				layout.setVisibility(View.GONE);
			}
			return;
		}

		if(layout.getChildCount()>0){
			layout.removeAllViews();
		}
		if(layout.getVisibility() != View.VISIBLE){
			layout.setVisibility(View.VISIBLE);
		}

		int[] lableX     = new int[lablePOJOs.size()];
		int[] lableY     = new int[lablePOJOs.size()];
		
		int i = 0;
		// Extra vertical offset added to the top or bottom margin for codes 1 to 4 and 6, but not
		// for 5.
		int dy = SystemUtil.dp2px(0);
		for (LabelPOJO lablePOJO : lablePOJOs) {
			int w = (int) (lablePOJO.getImgWidth() * 1F / 3);
			int h = (int) (lablePOJO.getImgHeight() * 1F / 3);
			//标签宽高比
			double n = (double) w;
			double m = (double) h;

			// Width-to-height ratio of the scaled label, used only by case 6: w 100 and h 20 give
			// 5.0.
			double temp = n * 1.0 /m;

			int lWidth = SystemUtil.dp2px(lablePOJO.getLabelX());
			int lHeight = SystemUtil.dp2px(lablePOJO.getLabelY());

			lableX[i] = Math.abs(lWidth);
			lableY[i] = Math.abs(lHeight);
			
			int viewWidth = SystemUtil.dp2px(w);
			int viewHeight = SystemUtil.dp2px(h);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

			int direction = lablePOJO.getDirectType();

			switch (direction) {
				case 1:// top left
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.leftMargin = lWidth;
					params.topMargin = lHeight + dy;
				}
				break;
				case 2:// top right
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.rightMargin = lWidth;
					params.topMargin = lHeight + dy;
				}
				break;
				case 3:// left bottom
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.leftMargin = lWidth;
					params.bottomMargin = lHeight + dy;
				}
				break;
				case 4:// right bottom
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.rightMargin = lWidth;
					params.bottomMargin = lHeight + dy;
				}
				break;
				case 5:// center bottom
				{
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.bottomMargin = lHeight;
				}
				break;
				// Replaces the params with a band along the bottom. Its width is the container
				// width minus the X offset on both sides, plus 2dp. Its height keeps the label
				// ratio against the full width. Example: width 600px, lWidth 20px and 2dp as 6px
				// give 566; temp 5.0 gives 600 / 5 = 120. No horizontal rule or left margin is
				// set, so the band starts at the left edge.
				case 6: //按布局宽度铺满底部
				{
					int paramsWidth = width - lWidth*2 + DensityUtils.dp2px(mContext, 2F);
					int paramsHeight =(int) (width / temp) ;

					GLLog.trace("kkkk",paramsWidth + "   " + paramsHeight);
					
					params = new RelativeLayout.LayoutParams(paramsWidth, paramsHeight);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.bottomMargin = lHeight + dy;
				}
				break;
			}

			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(params);

			GLImageLoaderUtil.displayImage(lablePOJO.getLabelImageUrl(), imageView, mLabelOptions);
			layout.addView(imageView);
			i++;
		}

		// GLNumberUtils.findMax over the absolute offsets is added to the caller's size, which
		// gives outward-offset labels room. If it returns 30 for X, a width of 600 becomes 630.
		int lmaxLableX = GLNumberUtils.findMax(lableX);
		int lmaxLableY = GLNumberUtils.findMax(lableY);

		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.width = width + lmaxLableX;
		params.height = height + lmaxLableY;
		layout.setLayoutParams(params);
	}

	/**
	 * 商品分类类目 标签
	 * @param layout
	 * @param categoryLablePOJOs
	 */
	public void setCategoryLableList(RelativeLayout layout, List<CategoryLablePOJO> categoryLablePOJOs){
		if(GLListUtil.isEmpty(categoryLablePOJOs)){
			if(layout.getVisibility() != View.GONE){
				layout.setVisibility(View.GONE);
			}
			return;
		}

		if(layout.getChildCount()>0){
			layout.removeAllViews();
		}
		if(layout.getVisibility() != View.VISIBLE){
			layout.setVisibility(View.VISIBLE);
		}

		// Category labels take getWidth and getHeight instead of the image size fields, again at
		// one third. They sit at left and top dp margins from the container's top-left corner, and
		// the container's own size is not changed.
		for (CategoryLablePOJO categoryLablePOJO : categoryLablePOJOs) {
			int w = (int) (categoryLablePOJO.getWidth() * 1F / 3);
			int h = (int) (categoryLablePOJO.getHeight() * 1F / 3);

			int left = SystemUtil.dp2px(categoryLablePOJO.getLeft());
			int top = SystemUtil.dp2px(categoryLablePOJO.getTop());

			int viewWidth = SystemUtil.dp2px(w);
			int viewHeight = SystemUtil.dp2px(h);

			ImageView imageView = new ImageView(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

			params.leftMargin = left;
			params.topMargin = top;
			imageView.setLayoutParams(params);

			GLImageLoaderUtil.displayImage(categoryLablePOJO.getImgUrl(), imageView, mLabelOptions);
			layout.addView(imageView);
		}
	}
}
