/*
 * Shows a sku's price history as a line chart with a title, a selected-spec row and a tip line,
 * and stays hidden until setHistoryPriceChart receives a non-empty price list. The constructor
 * inflates the layout and configures the chart once. setHistoryPriceChart then fills the texts,
 * builds the "name:value" spec text through setSelectedItemSku, and turns the price list into
 * chart entries through setChartData and setLineChartData. Tapping a point shows its tip via
 * onValueSelected, which maps the entry's x index back into the stored list, and tapping the spec
 * row hands the current sku to OnHistoryPriceCallback.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.HistoryPricePOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.SkuHistoryPricePOJO;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页历史价格的View
 *
 */
public class GLDetailHistoryPriceView extends LinearLayout implements OnChartGestureListener,
        OnChartValueSelectedListener, GLViewClickUtil.NoFastClickListener {

    private final static String TAG = "GLDetailHistoryPriceView";
    /**
     * Red used for the data line, circles, border and axis lines; it is read once at construction.
     */
    private final int mLineColor;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private TextView tvChartTitle = null;
    private LinearLayout llSelectedSku = null;
    private TextView tvChartSelectedSize = null;
    private TextView tvChartValue = null;
    private LineChart lcHistoryPrice = null;
    /**
     * Price list from the last setHistoryPriceChart call that had data; entry x indices point into
     * it, so it must stay aligned with the plotted entries.
     */
    private List<HistoryPricePOJO> mHistoryPricePOJOs = null;
    private ItemSkuPOJO mItemSkuPOJO = null;
    /**
     * Last non-null sku passed in. A later null hides the spec row but keeps this value, which
     * getSelectedItemSku and the row click still return.
     */
    private ItemSkuPOJO.ItemSku mSelectedItemSkus = null;
    private OnHistoryPriceCallback mHistoryPriceCallback = null;

    public GLDetailHistoryPriceView(Context context) {
        this(context, null);
    }

    public GLDetailHistoryPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden. initView must run before any setter, because the setters write to the child
     * views it looks up.
     */
    public GLDetailHistoryPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mLineColor = GLResourcesUtil.getColor(R.color.zfl_red);
        initView();
        setVisibility(GONE);
    }

    public void setHistoryPriceCallback(OnHistoryPriceCallback historyPriceCallback) {
        this.mHistoryPriceCallback = historyPriceCallback;
    }

    public ItemSkuPOJO.ItemSku getSelectedItemSku() {
        return mSelectedItemSkus;
    }

    /**
     * Builds the spec text from the dimension names in mItemSkuPOJO and the values in itemSkus,
     * skipping a dimension whose name is empty or 无需设置. Names 颜色 and 尺码 with values 红 and M give
     * "颜色:红 尺码:M", and if only the second dimension counts, the text starts with a space. It needs
     * mItemSkuPOJO set first, as setHistoryPriceChart does.
     */
    private void setSelectedItemSku(ItemSkuPOJO.ItemSku itemSkus) {
        if (null == itemSkus) {
            llSelectedSku.setVisibility(GONE);
            return;
        }
        mSelectedItemSkus = itemSkus;

        StringBuilder sb = new StringBuilder();
        String aName = mItemSkuPOJO.getaName();
        String aVal = itemSkus.getaVal();
        String bName = mItemSkuPOJO.getbName();
        String bVal = itemSkus.getbVal();
        if (!TextUtils.isEmpty(aName) && !"无需设置".equalsIgnoreCase(aName)) {
            sb.append(aName).append(":").append(aVal);
        }
        if (!TextUtils.isEmpty(bName) && !"无需设置".equalsIgnoreCase(bName)) {
            sb.append(" ").append(bName).append(":").append(bVal);
        }
        setSelectedSize(sb.toString());
    }

    /**
     * Empty text hides the whole spec row instead of showing a blank label.
     */
    private void setSelectedSize(String txt) {
        if (TextUtils.isEmpty(txt)) {
            llSelectedSku.setVisibility(GONE);
        } else {
            llSelectedSku.setVisibility(VISIBLE);
            tvChartSelectedSize.setText(txt);
        }
    }

    /**
     * mItemSkuPOJO is stored before the emptiness check, so it updates even when the view stays
     * hidden for a null or empty price list. The title and default tip each hide their own view
     * when empty, and the default tip stays in tvChartValue until a point is tapped.
     */
    public void setHistoryPriceChart(SkuHistoryPricePOJO historyPricePOJO, ItemSkuPOJO itemSkuPOJO, ItemSkuPOJO.ItemSku itemSkus) {
        mItemSkuPOJO = itemSkuPOJO;
        setVisibility(GONE);
        if (null == historyPricePOJO || GLListUtil.isEmpty(historyPricePOJO.getHistoryPrice())) {
            return;
        }
        setVisibility(VISIBLE);
        String title = historyPricePOJO.getTitle();
        if (TextUtils.isEmpty(title)) {
            tvChartTitle.setVisibility(GONE);
        } else {
            tvChartTitle.setVisibility(VISIBLE);
            tvChartTitle.setText(title);
        }
        setSelectedItemSku(itemSkus);
        String defaultTip = historyPricePOJO.getDefaultTip();
        if (TextUtils.isEmpty(defaultTip)) {
            tvChartValue.setVisibility(GONE);
        } else {
            tvChartValue.setVisibility(VISIBLE);
            tvChartValue.setText(defaultTip);
        }
        mHistoryPricePOJOs = historyPricePOJO.getHistoryPrice();
        setChartData(mHistoryPricePOJOs);
    }

    private void initView() {
        // Child views are looked up and the chart is configured before the root is added to this
        // layout; the no-fast-click listener goes on the spec row.
        View rootView = mInflater.inflate(R.layout.item_history_price_chart_layout, this, false);

        tvChartTitle = (TextView) GLResourcesUtil.findView(rootView, R.id.tvChartTitle);
        llSelectedSku = (LinearLayout) GLResourcesUtil.findView(rootView, R.id.llSelectedSku);
        tvChartSelectedSize = (TextView) GLResourcesUtil.findView(rootView, R.id.tvChartSelectedSize);
        tvChartValue = (TextView) GLResourcesUtil.findView(rootView, R.id.tvChartValue);
        lcHistoryPrice = (LineChart) GLResourcesUtil.findView(rootView, R.id.lcHistoryPrice);
        GLViewClickUtil.setNoFastClickListener(llSelectedSku, this);
        lcHistoryPrice.setDescriptionColor(GLResourcesUtil.getColor(R.color.zfl_black));
        initLineChart();
        addView(rootView);
    }

    /**
     * Registers this view for chart gestures and value selection, and allows dragging but not
     * scaling. It draws dashed grid lines on the bottom x axis and the left y axis, blanks the
     * description texts, hides the right axis and shows the marker view for highlighted points.
     */
    private void initLineChart() {
        lcHistoryPrice.setOnChartGestureListener(this);
        lcHistoryPrice.setOnChartValueSelectedListener(this);
        lcHistoryPrice.setDescription("");
        lcHistoryPrice.setNoDataTextDescription("");
        lcHistoryPrice.setDrawGridBackground(false);
        lcHistoryPrice.setTouchEnabled(true);
        lcHistoryPrice.setDragEnabled(true);
        lcHistoryPrice.setScaleEnabled(false);
        lcHistoryPrice.setPinchZoom(true);
        lcHistoryPrice.setDrawBorders(false);
        lcHistoryPrice.setBorderColor(mLineColor);
        lcHistoryPrice.setBorderWidth(1f);
        GLChartMarkerView mv = new GLChartMarkerView(mContext, R.layout.item_custom_marker_view, lcHistoryPrice);
        lcHistoryPrice.setMarkerView(mv);
        int black = GLResourcesUtil.getColor(R.color.zfl_black);
        XAxis xAxis = lcHistoryPrice.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(mLineColor);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAxisLineColor(mLineColor);
        xAxis.setTextColor(black);
        YAxis leftAxis = lcHistoryPrice.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setAxisLineColor(mLineColor);
        leftAxis.setTextColor(black);

        lcHistoryPrice.getAxisRight().setEnabled(false);
    }

    /**
     * Every record adds an x label, formatted as MM/dd from its seconds times 1000 in
     * milliseconds, but only prices above zero add an entry, keyed by the record's list index.
     * Prices 10, 0 and 12 give three labels and entries at x 0 and 2, so onValueSelected still
     * maps x 2 to the third record.
     */
    private void setChartData(List<HistoryPricePOJO> historyPricePOJOs) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        int size = historyPricePOJOs.size();
        for (int i = 0; i < size; i++) {
            HistoryPricePOJO pojo = historyPricePOJOs.get(i);
            xVals.add(DateUtil.format("MM/dd", pojo.getTime() * 1000L));
            double price = pojo.getPrice();
            if (!(price <= 0)) {
                float value = GLNumberUtils.doubleToFloat(price);
                yVals.add(new Entry(value, i));
            }
        }
        setLineChartData(xVals, yVals);
    }

    /**
     * Clears the values of any previous data, then plots one unlabeled dataset with 3f-radius red
     * circles, no value texts and a dashed highlight line, and hides the legend. setDataSetMode
     * runs after setData because it reads the datasets back from the chart. The x animation lasts
     * 1000 ms.
     */
    private void setLineChartData(ArrayList<String> xVals, ArrayList<Entry> yVals) {
        LineData data = lcHistoryPrice.getData();
        if (data != null) {
            data.clearValues();
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "");

        //设置高亮X轴刻度的线条,对应X轴刻度值
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(mLineColor);
        set1.setCircleColor(mLineColor);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(true);
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.6f);
        // 数据点旁边是否显示值
        set1.setDrawValues(false);
        set1.setHighlightEnabled(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        LineData d = new LineData(xVals, dataSets);

        lcHistoryPrice.setData(d);
        lcHistoryPrice.getLegend().setEnabled(false);
        setDataSetMode();
        lcHistoryPrice.animateX(1000, Easing.EasingOption.EaseInOutQuart);
    }

    /**
     * 设置折点的类型模式（折线类型），这里是设置所有数据集的模式
     */
    private void setDataSetMode() {
        // Returns quietly when the chart has no data or no dataset list. Each dataset is cast to
        // LineDataSet to set STEPPED mode, so each price stays level until the next point.
        LineData data = lcHistoryPrice.getData();
        if (data == null) return;
        List<ILineDataSet> dataSetMode = data.getDataSets();
        if (dataSetMode == null) return;
        for (ILineDataSet dataSet : dataSetMode) {
            ILineDataSet set = dataSet;
            // 设置折线的类型，就是说在折点是是用圆滑的线段来连接还是用直线连接。
            ((LineDataSet) set).setMode(LineDataSet.Mode.STEPPED);
        }
    }

    /**
     * Bounds-checked lookup that returns null for a missing list or an index outside it, such as
     * index 3 in a three-item list.
     */
    private HistoryPricePOJO getItem(int index) {
        if (null == mHistoryPricePOJOs || index < 0 || index >= mHistoryPricePOJOs.size()) {
            return null;
        }
        return mHistoryPricePOJOs.get(index);
    }

    @Override
    public void onValueSelected(Entry entry, int dataSetIndex, Highlight h) {
        // Shows the tapped point's tip in tvChartValue. When the record is missing or has no tip,
        // the previous text (the default tip or an earlier point's tip) stays.
        int xIndex = entry.getXIndex();
        HistoryPricePOJO historyPricePOJO = getItem(xIndex);
        if (null == historyPricePOJO || TextUtils.isEmpty(historyPricePOJO.getTip())) {
            return;
        }
        tvChartValue.setText(historyPricePOJO.getTip());
    }

    @Override
    public void onNoFastClick(View v) {
        // Passes the currently selected sku, which is null until a non-null sku has been set.
        switch (v.getId()) {
            case R.id.llSelectedSku:
                if (null != mHistoryPriceCallback) {
                    mHistoryPriceCallback.onSelectedSize(mSelectedItemSkus);
                }
                break;
        }
    }

    /**
     * Clearing the highlight leaves the tip text as it was.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Gesture callbacks required by OnChartGestureListener; none of them change this view's state.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * Notified when the spec row is tapped, with the sku last set through setHistoryPriceChart.
     */
    public interface OnHistoryPriceCallback {
        void onSelectedSize(ItemSkuPOJO.ItemSku itemSkus);
    }
}
