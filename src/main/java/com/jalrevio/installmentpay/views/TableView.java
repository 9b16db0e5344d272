/*
 * Draws a table of strings onto a Canvas: grid lines, a header background, and each cell's text
 * centered in its column. Rows are added with addHeader and addRow. The caller must then call
 * refresh, which takes the row count from the list and the column count from the first row's
 * length before asking for layout and a redraw. onMeasure sets column weights {1,2,2,2,2} and, on
 * the first pass, derives the pixel width per weight unit from the measured width. onDraw turns
 * that unit into column positions and widths before painting.
 */
package com.jalrevio.installmentpay.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrevio.installmentpay.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TableView extends View {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure pass replaces the weights with these, so values from setColumnWeights or
        // reset do not outlast the next measure.
        int weights[] = {1, 2, 2, 2, 2};
        setColumnWeights(weights);

        int totalWeight = 0;
        // Columns beyond the weights array count as weight 1; with five columns these weights
        // total 9.
        for (int i = 0; i < columnCount; ++i) {
            if (columnWeights != null && columnWeights.length > i) {
                totalWeight += columnWeights[i];
            } else {
                totalWeight += 1;
            }
        }
        if (columnUnit == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final int wrapWidth = getMeasuredWidth();
            final int wrapHeight = (int) (rowCount * (rowHeight + lineWidth) + lineWidth);
            // First pass: a measured width of 460 with five columns and line width 1 gives a unit
            // of (460 - 6) / 9 = 50.44 per weight. Two rows of height 48 give a height of 2 * 49 +
            // 1 = 99.
            columnUnit = (wrapWidth - lineWidth * (columnCount + 1)) / totalWeight;
            setMeasuredDimension(wrapWidth, wrapHeight);
        } else {
            // Later passes keep the cached unit until reset, so a width change after the first
            // measure does not resize columns.
            final int wrapWidth = (int) (columnUnit * totalWeight + lineWidth * (columnCount + 1));
            final int wrapHeight = (int) (rowCount * (rowHeight + lineWidth) + lineWidth);
            setMeasuredDimension(wrapWidth, wrapHeight);
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are rebuilt on each draw from the current weights, counts and unit.
        computeColumns();

        drawBackground(canvas);
        drawGrid(canvas);
        drawCells(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // Fills only row 0 inside the outer lines; the default colour is fully transparent.
        paint.setColor(headerBackground);
        canvas.drawRect(
                lineWidth,
                lineWidth,
                getWidth() - lineWidth,
                rowHeight + lineWidth,
                paint
        );
    }

    private void drawGrid(Canvas canvas) {
        paint.setColor(lineColor);
        // The outer lines sit on the view edges; inner line i starts at columnX[i].
        for (int i = 0; i < columnCount + 1; i++) {
            if (i == 0) {
                canvas.drawRect(0, 0, lineWidth, getHeight(), paint);
            } else if (i == columnCount) {
                canvas.drawRect(getWidth() - lineWidth, 0, getWidth(), getHeight(), paint);
            } else {
                canvas.drawRect(
                        columnX[i],
                        0,
                        columnX[i] + lineWidth,
                        getHeight(),
                        paint
                );
            }
        }
        // Horizontal line i runs from i * (rowHeight + lineWidth) down by lineWidth, so rowCount
        // rows need rowCount + 1 lines.
        for (int i = 0; i < rowCount + 1; i++) {
            canvas.drawRect(
                    0,
                    i * (rowHeight + lineWidth),
                    getWidth(),
                    i * (rowHeight + lineWidth) + lineWidth,
                    paint
            );
        }
    }

    private void drawCells(Canvas canvas) {
        String[] rowCells;
        for (int i = 0; i < rowCount; i++) {
            // Rows missing from the list are drawn empty, and cells beyond a row's length are
            // skipped.
            rowCells = rows.size() > i ? rows.get(i) : new String[0];
            // Row 0 uses textColor and textSize; after it, the paint switches to the header colour
            // and size for all later rows.
            if (i == 0) {
                paint.setColor(textColor);
                paint.setTextSize(textSize);
            }
            for (int j = 0; j < columnCount; j++) {
                if (rowCells.length > j) {
                    canvas.drawText(
                            rowCells[j],
                            columnX[j] + columnWidths[j] / 2,
                            textBaseline(i * (rowHeight + lineWidth), paint),
                            paint
                    );
                }
            }
            if (i == 0) {
                paint.setColor(headerTextColor);
                paint.setTextSize(headerTextSize);
            }
        }
    }

    private void computeColumns() {
        columnX = new float[columnCount];
        columnWidths = new float[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnX[i] = computeColumnX(i);
            columnWidths[i] = computeColumnWidth(i);
        }
    }

    private float computeColumnX(int columnNumber) {
        if (columnWeights == null) {
            return columnNumber * (columnUnit + lineWidth);
        }
        int factor = 0;
        for (int i = 0; i < columnNumber; i++) {
            if (columnWeights.length > i) {
                factor += columnWeights[i];
            } else {
                factor += 1;
            }
        }
        // With weights {1,2,2,2,2}, unit 50 and line width 1, column 2 starts at 2 * 1 + 3 * 50 =
        // 152.
        return columnNumber * lineWidth + factor * columnUnit;
    }

    private float computeColumnWidth(int column) {
        if (columnWeights == null) {
            return columnUnit;
        }
        return columnUnit * (columnWeights.length > column ? columnWeights[column] : 1);
    }

    private float textBaseline(float top, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Puts the font's visual middle on the row's middle. With top 0, rowHeight 48, fm.top -20
        // and fm.bottom 5, the baseline is (48 + 15) / 2 = 31.5.
        return (top + rowHeight + top - fm.bottom - fm.top) / 2;
    }

    public TableView reset() {
        columnWeights = null;
        // Zero makes the next measure derive the unit from the measured width again.
        columnUnit = 0;

        rows.clear();
        return this;
    }

    public TableView setColumnWeights(int... weights) {
        columnWeights = weights;
        return this;
    }

    public TableView addHeader(String... cells) {
        // A second header call pushes the earlier one down to row 1.
        rows.add(0, cells); // Always add Header to first position
        return this;
    }

    public TableView addRow(String... cells) {
        rows.add(cells);
        return this;
    }

    public void refresh() {
        updateCounts();
        // requestLayout lets onMeasure resize for the new rows; invalidate redraws.
        requestLayout();
        invalidate();
    }

    private void updateCounts() {
        rowCount = rows.size();
        // With no rows, columnCount keeps its previous value.
        if (rowCount > 0) {
            columnCount = rows.get(0).length;
        }
    }

    private Paint paint;
    private List<String[]> rows;
    private int[] columnWeights;

    private int columnCount;
    private int rowCount;
    private float lineWidth;
    private float rowHeight;
    private int textColor;
    private float textSize;
    private float headerTextSize;
    private int lineColor;
    private int headerBackground;
    private int headerTextColor;
    /**
     * Pixel width of one weight unit; 0 means it has not been derived yet.
     */
    private float columnUnit;

    private float[] columnX;
    private float[] columnWidths;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TableView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);


        rows = new ArrayList<String[]>();

        // Defaults
        columnUnit = 0;

        rowHeight = DensityUtil.dipToPx(getContext(), 24);
        lineWidth = 1;
        lineColor = Color.parseColor("#E4E4E4");

        // Sizes for Paint.setTextSize are in pixels.
        headerTextSize = 20;
        headerTextColor = Color.parseColor("#333333");
        headerBackground = Color.parseColor("#00000000");

        textSize = headerTextSize;
        textColor = headerTextColor;

        // Sample rows make the view show a two-column table until the caller replaces them; counts
        // are set here without asking for layout.
        addHeader("Header1", "Header2")
                .addRow("Column1", "Column2");
        // don't forget to call refresh method at last.
        updateCounts();
    }

}
