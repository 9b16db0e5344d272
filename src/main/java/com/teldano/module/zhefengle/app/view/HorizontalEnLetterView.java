/*
 * Draws letters in a grid of at most 14 columns and turns touches into letter picks. setLetters
 * must run before drawing or touching, because onDraw, setChoose and dispatchTouchEvent read the
 * array and the column count it sets. A touch maps x and y to a cell index and highlights that
 * letter in red bold. It also tells the listener and shows the letter in the optional preview
 * TextView, and lifting the finger hides the preview. setChoose moves the highlight without
 * calling the listener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.Arrays;
import java.util.List;

public class HorizontalEnLetterView extends View {

    public static final int DEFAULT_TEXT_SIZE = 14;
    public static final int DEFAULT_ROW_SIZE = 14;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private String[] letters;
    private List letterList;
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView textDialog;
    private int mRowSize;
    private int singleHeight = SystemUtil.dp2px(26.0F);
    public int textSize = DEFAULT_TEXT_SIZE;

    public HorizontalEnLetterView(Context context) {
        super(context);
    }

    public HorizontalEnLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalEnLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView dialog) {
        this.textDialog = dialog;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLetters(String[] letters) {
        // An input that GLListUtil.isEmpty reports as empty becomes a single "#", so mRowSize
        // never becomes 0 for the width divisions in onDraw and dispatchTouchEvent.
        if (GLListUtil.isEmpty(letters)) {
            letters = new String[]{"#"};
        }
        // Columns are capped at 14, so 20 letters give 14 columns and a second row of 6, while 5
        // letters spread over 5 wide columns.
        mRowSize = letters.length <= DEFAULT_ROW_SIZE ? letters.length : DEFAULT_ROW_SIZE;
        this.letters = letters;
        letterList = Arrays.asList(letters);
    }

    public void setChoose(String letter) {
        // A letter not in the list gives -1 and is ignored, and picking the index already chosen
        // skips the redraw.
        int i = letterList.indexOf(letter);
        if (i >= 0 && i < letters.length && choose != i) {
            choose = i;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = letters.length;
        if (length <= 0) {
            return;
        }

        int singleWidth = getWidth() / mRowSize;

        for (int i = 0; i < length; i++) {
            paint.setColor(GLResourcesUtil.getColor(R.color.zfl_black));
            paint.setAntiAlias(true);
            paint.setTextSize(SystemUtil.sp2px(textSize));
            if (i == choose) {
                paint.setColor(GLResourcesUtil.getColor(R.color.standard_red));
                paint.setFakeBoldText(true);
            }
            // Each letter sits at the centre of its cell. For example, with a width of 280 and 14
            // columns, cells are 20 wide, so index 15 is drawn at x = 30 in row 1.
            float xPos = i % mRowSize * singleWidth + singleWidth / 2;
            // The y value is the text baseline: row r uses singleHeight/2 + r*singleHeight, with
            // the half taken in integer arithmetic.
            float yPos = singleHeight / 2 + (i / mRowSize) * singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset drops the bold flag set for the chosen letter, and colour, anti-aliasing and
            // size are set again at the top of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final float x = event.getX();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Column from the touch x: with width 280 and 14 columns, x = 95 gives 95/280*14 = 4.75,
        // truncated to 4.
        int c = (int) (x / getWidth() * mRowSize);

        // Only two rows are resolved: any touch below the first row adds 14, so with x = 95 it
        // gives index 18.
        if (letters.length > DEFAULT_ROW_SIZE && y > singleHeight) {
            c += DEFAULT_ROW_SIZE;
        }

        switch (action) {
            // Lifting hides the preview and redraws, but choose keeps its value, so the letter
            // stays highlighted.
            case MotionEvent.ACTION_UP:
                invalidate();
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Down, move and other actions land here, and the listener and preview update only
                // when the finger enters a different valid index, so moving within one cell fires
                // once.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);
                    }

                    if (textDialog != null) {
                        textDialog.setText(letters[c]);
                        textDialog.setVisibility(View.VISIBLE);
                    }

                    choose = c;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

}
