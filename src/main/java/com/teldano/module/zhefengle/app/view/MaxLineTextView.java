/*
 * A text view that, while drawing, tells a listener whether its text needs more lines than a set
 * limit or fits on a single line. setTextStr stores a plain copy of the text together with the
 * listener. Until refreshStatus moves the status to 2, each onDraw lays that copy out at the
 * view's width and calls onOutLine, or onOneLine for a LineListener. Calling refreshStatus stops
 * these checks.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.teldano.module.zhefengle.app.R;

public class MaxLineTextView extends AppCompatTextView {

    private static final int DEFAULT_MAX_LINE = 2;
    /**
     * 最多行数
     */
    private int maxLineCount;

    /**
     * 当前View的状态，0为显示中，2为已初始化
     */
    private int mViewStatus;

    private String mTxtStr;

    private OutLineListener lineListener;

    public void setTextStr(String txtStr,OutLineListener listener) {
        mTxtStr = txtStr;
        setText(mTxtStr);
        lineListener = listener;

    }

    /**
     * Only the plain string is kept for measuring, so spans do not affect the line count.
     */
    public void setTextStr(SpannableStringBuilder txtStr,OutLineListener listener) {
        mTxtStr = txtStr.toString();
        setText(txtStr);
        lineListener = listener;
    }

    public MaxLineTextView(Context context) {
        this(context, null);
    }

    public MaxLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxLineTextView);
        // Defaults to 2 lines when mltv_maxLineCount is not set.
        maxLineCount = typedArray.getLayoutDimension(R.styleable.MaxLineTextView_mltv_maxLineCount, DEFAULT_MAX_LINE);
        typedArray.recycle();
    }


    /**
     * 刷新View的状态，变成已初始化
     */
    public void refreshStatus() {
        requestLayout();
        mViewStatus = 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text must come from setTextStr. When mTxtStr is null or empty, super.onDraw is skipped
        // and nothing is drawn, even after a plain setText.
        if(mTxtStr == null || mTxtStr.isEmpty()){
            return ;
        }
        final int width = getWidth();
        if (mViewStatus == 0) {
            // Measures with the view's paint across getWidth(). Because this runs on every draw
            // until refreshStatus, listeners may be called more than once. Example: with a limit
            // of 2, three lines call onOutLine, one line calls onOneLine and two lines call
            // neither.
            StaticLayout staticLayout=new StaticLayout(mTxtStr,getPaint(),width, Layout.Alignment.ALIGN_NORMAL,1F,0F,false);
            if(staticLayout.getLineCount()>maxLineCount){
                if(lineListener != null){
                    lineListener.onOutLine();
                }
            } else if(staticLayout.getLineCount() == 1){
                if(lineListener != null && lineListener instanceof LineListener){
                    ((LineListener) lineListener).onOneLine();
                }
            }
        }
        super.onDraw(canvas);
    }

    public interface OutLineListener{
        void onOutLine();
    }

    public interface LineListener extends OutLineListener{
        void onOneLine();
    }
}
