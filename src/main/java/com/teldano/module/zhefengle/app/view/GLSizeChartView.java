/*
 * Builds a size table as stacked rows of equal-width text cells, taken from SizeChartRow data. The
 * first row is styled as a header using the header colour and drawable ids. setSizeChart fills
 * these ids with defaults, draws the rows, and when at least one cell was drawn, adds an optional
 * bold notice above and an attention note below. setSizeChartRow draws only the rows, using
 * whatever header ids the setters last stored.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.SizeChartCell;
import com.teldano.module.zhefengle.app.pojo.SizeChartPOJO;
import com.teldano.module.zhefengle.app.pojo.SizeChartRow;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 尺码表
 *
 */
public class GLSizeChartView extends LinearLayout {

	private static final String TAG = "GLSizeChartView";
	// 宽度
	private final int mWidth;
	private final Context mContext;
	private final LayoutInflater mInflater;
	
	// 列表头背景色
	private int mHeaderCellBackgroundColorId;
	// 列表头文字颜色
	private int mHeaderCellTextColorId;
	// 列表头分割线颜色
	private int mHeaderCellLineBackgroundColorId;
	// 列表头行背景
	private int mHeaderDividerDrawableId;
	
	public GLSizeChartView(Context context) {
        this(context, null);
    }

    public GLSizeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public GLSizeChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Every row is given this width: the display width less 20dp.
		mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setHeaderDividerDrawableId(int headerDividerDrawableId) {
		this.mHeaderDividerDrawableId = headerDividerDrawableId;
	}

	public void setHeaderCellTextColorId(int headerCellTextColorId) {
		this.mHeaderCellTextColorId = headerCellTextColorId;
	}

	public void setHeaderCellBackgroundColorId(int headerCellBackgroundColorId) {
		this.mHeaderCellBackgroundColorId = headerCellBackgroundColorId;
	}

	public void setHeaderCellLineBackgroundColorId(int headerCellLineBackgroundColorId) {
		this.mHeaderCellLineBackgroundColorId = headerCellLineBackgroundColorId;
	}

	/**
	 * 设置尺码表
	 *
	 * @param showSizeTableTitle
	 * @param pojo
	 */
    public void setSizeChart(boolean showSizeTableTitle, SizeChartPOJO pojo) {
        // Hides and empties the view first, so a reused view shows nothing when the new data is
        // null or has no rows.
        setVisibility(GONE);
        removeAllViews();
        if (pojo == null) {
            return;
        }
		// 赋默认值
		setHeaderDividerDrawableId(R.drawable.shape_not_round_zfl_dividing_line);
		setHeaderCellTextColorId(R.color.zfl_black);
		setHeaderCellBackgroundColorId(R.color.zfl_background);
		setHeaderCellLineBackgroundColorId(R.color.zfl_dividing_line);

        List<SizeChartRow> rows = pojo.getRows();
        if (!GLListUtil.isEmpty(rows)) {
            setVisibility(VISIBLE);
			// The notice and attention note are added only when some cell was actually shown, so a
			// table whose cells are all hidden shows neither.
			boolean isDrawSuccess = drawSizeChart(rows);
			if (isDrawSuccess) {
				showSizeChartTitle(showSizeTableTitle);
				showAttentionItem(pojo.getAttention());
			}

		}
	}

	/**
	 * 设置尺码表
	 */
	public void setSizeChartRow(List<SizeChartRow> sizeChartRowList) {
		setVisibility(GONE);
		removeAllViews();
		if (!GLListUtil.isEmpty(sizeChartRowList)) {
			setVisibility(VISIBLE);
			drawSizeChart(sizeChartRowList);
		}
	}

	/**
	 * 绘制尺码表
	 * 
	 * @param rowPOJOList
	 */
	private boolean drawSizeChart(List<SizeChartRow> rowPOJOList) {
		// Weight 1 on every cell with MATCH_PARENT lets the shown cells of a row split its width
		// equally, e.g. 4 visible cells each take a quarter.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(mWidth, LayoutParams.WRAP_CONTENT, 1.0f);
		rowParams.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		cellParams.gravity = Gravity.CENTER;
		int rowCount = 0;
		boolean isDrawSuccess = false;
		for (SizeChartRow rowPOJO : rowPOJOList) {
			List<SizeChartCell> cellPOJOList = rowPOJO.getCells();
			View rowView = mInflater.inflate(R.layout.item_size_chart_row, this, false);
			LinearLayout llValues = (LinearLayout) GLResourcesUtil.findView(rowView, R.id.llValues);
			rowView.setLayoutParams(rowParams);
			// 第一个隐藏左边的分割线
			int cellCount = 0;
			for (SizeChartCell cellPOJO : cellPOJOList) {
				if (!cellPOJO.isShow()) {
					continue;
				}
				// Becomes true as soon as any row has a visible cell; a list where every cell is
				// hidden returns false.
				isDrawSuccess = true;
				View cellView = mInflater.inflate(R.layout.item_size_chart_cell, llValues, false);
				View viewLeftLine = GLResourcesUtil.findView(cellView, R.id.viewLeftLine);
				TextView tvValue = (TextView) GLResourcesUtil.findView(cellView, R.id.tvValue);
				cellView.setLayoutParams(cellParams);

				// Header styling goes to the first row in the list, counted whether or not that
				// row had visible cells.
				if (rowCount == 0) {
					rowView.setBackground(GLResourcesUtil.getDrawable(mHeaderDividerDrawableId));
					llValues.setBackgroundColor(GLResourcesUtil.getColor(mHeaderCellBackgroundColorId));
					viewLeftLine.setBackgroundColor(GLResourcesUtil.getColor(mHeaderCellLineBackgroundColorId));
					tvValue.setTextColor(GLResourcesUtil.getColor(mHeaderCellTextColorId));
				}
				if (cellCount == 0) {
					// 隐藏左边一根分割线
					viewLeftLine.setVisibility(GONE);
				} else {
					// 展示左边一根分割线
					viewLeftLine.setVisibility(VISIBLE);
				}
				tvValue.setText(cellPOJO.getValue());
				llValues.addView(cellView);
				cellCount++;

			}
			// A row is added even when all its cells were skipped, leaving an empty row view.
			addView(rowView);
			rowCount++;
		}
		return isDrawSuccess;
	}

	private void showSizeChartTitle(boolean showTitle) {
        if (!showTitle) {
            return;
        }
		int padding = SystemUtil.dp2px(10);
		TextView textView = new GLFontTextView(mContext);
		LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.gravity = Gravity.CENTER;
		textLayoutParams.bottomMargin = padding;
		textLayoutParams.topMargin = padding;
		textView.setLayoutParams(textLayoutParams);
		textView.setText(GLResourcesUtil.getString(R.string.size_table_notice));
		textView.setTextColor(GLResourcesUtil.getColor(R.color.zfl_black));
		textView.setTextSize(14);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Index 0 puts the notice above the rows that were already added.
		addView(textView, 0);
	}

	/**
	 * 提示信息
	 */
	private void showAttentionItem(String tip) {
		if (TextUtils.isEmpty(tip)) {
			return;
		}
		View view = mInflater.inflate(R.layout.item_attention_layout, this, false);
		TextView tvAttentionTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvAttentionTitle);
		TextView tvAttention = (TextView) GLResourcesUtil.findView(view, R.id.tvAttention);
		// Only the tip text is shown; the layout's own title line is hidden.
		tvAttentionTitle.setVisibility(GONE);
		tvAttention.setText(tip);
		// Appended last, so it sits below the table.
		addView(view);
	}

}
