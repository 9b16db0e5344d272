/*
 * Builds a horizontally scrolling grid of image cells with its own scroll indicator. setValue
 * repeats the item list four times plus its first element, splits the result into rows, and fills
 * each row with fixed-size cells. Each cell loads an image, draws its labels, and opens the item's
 * transition on click. The scroll listener set up in initSc moves the indicator from itemWidth and
 * allColumns. Both values are written by setValue, so the indicator only tracks correctly after
 * setValue has run.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLHomeDataItem;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GLScrollViewMul extends LinearLayout {

    /**
     * Kept from the constructor for inflating cells, image loading and advert click handling.
     */
    private Context mContext;
    private LinearLayout container;
    private HorizontalScrollView sc;
    private int columnCount;
    private int rowNum;
    // 滚动条
    protected View mIndicatorLayout;
    private View mIndicatorView;

    private GLLableViewLogic mGLLableViewLogic;

    public GLScrollViewMul(Context context) {
        this(context, null);
    }

    public GLScrollViewMul(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLScrollViewMul(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mGLLableViewLogic=new GLLableViewLogic(mContext);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.gl_scroll_mul, this, true);
        container = (LinearLayout) view.findViewById(R.id.container);
        sc = (HorizontalScrollView) view.findViewById(R.id.sc);
        mIndicatorView = view.findViewById(R.id.main_line);
        mIndicatorLayout= view.findViewById(R.id.parent_layout);
        initSc();
    }

    /**
     * Shared between setValue, which computes them, and the scroll listener, which reads them on
     * every scroll.
     */
    int allColumns;
    int itemWidth;
    int itemHeight;

    public void setValue(int rowNum, int columnCount, GLHomeDataItem itme) {
        // Old rows are removed before the empty check, so empty data leaves the grid blank rather
        // than stale.
        container.removeAllViews();
        if (GLListUtil.isEmpty(itme.mBaseGridPOJOs)) {
            return;
        }
        // rowNum and columnCount are both used as divisors below, so both must be positive.
        this.rowNum = rowNum;
        this.columnCount = columnCount;

        List<LayoutBaseGridPOJO> pojos = itme.mBaseGridPOJOs;
        // The copy grows to 4n+1 entries. For example, 3 items become 13 cells, and the first item
        // appears five times.
        final List<LayoutBaseGridPOJO> pojos2 = new ArrayList<>();
        pojos2.addAll(pojos);
        pojos2.addAll(pojos);
        pojos2.addAll(pojos);
        pojos2.addAll(pojos);
        pojos2.add(pojos.get(0));
        final List<LayoutBaseGridPOJO> imgList=pojos2;

        // Cells per row, rounded up: 13 cells in 2 rows gives 7 columns, 13 in 3 rows gives 5.
        allColumns = (imgList.size() + rowNum - 1) / rowNum;
        // Cell width is the display width split evenly. For example, 1080 px with columnCount 4
        // gives 270 px.
        itemWidth = SystemUtil.getDisplayAreaWidth() / columnCount;
        double proportion=itme.mModulePOJO.getProportion();
        // A missing or non-positive proportion falls back to 1, which gives square cells.
        if(proportion<=0){
            proportion=1;
        }
        // Height is width divided by the proportion. For example, 270 / 1.5 gives 180 px, and the
        // int cast truncates any fraction.
        itemHeight = (int) (itemWidth / proportion);
        List<List<LayoutBaseGridPOJO>> imgListList = GLListUtil.fixedGrouping(imgList, allColumns);
        // Each group returned by fixedGrouping becomes one horizontal row in the container; empty
        // groups are skipped.
        for (int i = 0; i < imgListList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            List<LayoutBaseGridPOJO> pojoss = imgListList.get(i);
            if (pojoss.size() == 0) {
                continue;
            }
            for (int j = 0; j < pojoss.size(); j++) {
                // Inflated with no parent, so the explicit LayoutParams two steps below are what
                // give each cell its itemWidth by itemHeight size.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_trip_img_grid,
                        null);
                ImageView imageView = (ImageView) view.findViewById(R.id.item_trip_grid_img);
                final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id
                        .item_trip_grid_label);
                view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                final LayoutBaseGridPOJO pojo = imgListList.get(i).get(j);
                GLImageLoaderUtil.displayImage(imgListList.get(i).get(j).getImageUrl(), imageView);
                mGLLableViewLogic.setLableList(rl, itemWidth, itemHeight, pojo.getLabelPOJOList());
                // The click goes through the no-fast-click wrapper and hands the captured pojo's
                // transition info to GLAdvertsClickActionUtil.
                GLViewClickUtil.setNoFastClickListener(imageView, new
                        GLViewClickUtil.NoFastClickListener() {
                            @Override
                            public void onNoFastClick(View v) {
                                GLAdvertsClickActionUtil.onAdvertsClick(mContext, pojo.getTransitionInfo());
                            }
                        });
                linearLayout.addView(view);

            }
            container.addView(linearLayout);
        }
    }

    private void initSc() {
        sc.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Negative scroll positions from overscroll are clamped to 0, so the indicator never
            // moves left of its start.
            scrollX = scrollX > 0 ? scrollX : 0;
            android.util.Log.i("////", "scrollX:  " + scrollX);
            android.util.Log.i("pro", " " + itemWidth + "   " + allColumns);

            // 滚动范围
            int range = itemWidth * allColumns;
            android.util.Log.i("pro", "range:  " + range);
            // 显示内容宽度
            int extent = sc.getRight();
            android.util.Log.i("pro", "extent:  " + extent);

            // Progress is scrollX over the scrollable distance, capped at 1. For example, with
            // range 1890 and extent 1080, scrollX 405 gives 405 / 810 = 0.5.
            float pro = scrollX * 1.0f / (range - extent);
            pro = pro > 1.0f ? 1.0f : pro;
            android.util.Log.i("pro", "pro:  " + pro);

            // The indicator can travel its track width minus its own width. For example, a 100 px
            // track and a 40 px bar give 60 × 0.5 = 30 px at half progress.
            int distance = mIndicatorLayout.getWidth() - mIndicatorView.getWidth();
            float offsetPosition = distance * pro;
            android.util.Log.i("translationX", distance + " * " + pro + " = " + offsetPosition);
            mIndicatorView.setTranslationX(offsetPosition);
        });
    }
}
