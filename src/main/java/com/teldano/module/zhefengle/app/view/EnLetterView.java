/*
 * Draws a column of letters in equal cells and turns touches on it into letter selections.
 * dispatchTouchEvent maps the touch's y to a cell index, and on a change reports the letter, shows
 * it in the optional dialog text view and stores the index in choose; onDraw then paints that cell
 * highlighted. setSelectKey sets the same index from outside without a callback, and setLetters
 * replaces the set and clears the choice. Lifting or cancelling the touch hides the dialog but
 * keeps the highlight.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Vertical letter index (A-Z, #) beside a list. Touching or sliding over a letter selects it,
 * notifies the listener and shows the letter in the optional centre text view.
 */
public class EnLetterView extends View {

    /**
     * Same callback as the shared letter listener, named here for callers that write
     * {@code EnLetterView.OnTouchingLetterChangedListener}.
     */
    public interface OnTouchingLetterChangedListener
            extends com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener {
    }

    public static final int DEFAULT_TEXT_SIZE = 12;

    private com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Default index; each entry fills one cell, top to bottom.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, -1 for none; written by touch handling and setSelectKey,
     * read by onDraw.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView textDialog;
    /**
     * In sp; converted to px on every draw.
     */
    private int textSize = DEFAULT_TEXT_SIZE;

    public EnLetterView(Context context) {
        super(context);
    }

    public EnLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView dialog) {
        // Optional; when set it shows the touched letter while the finger is down.
        this.textDialog = dialog;
    }

    /**
     * @param textSize 字母大小(sp)
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Redraw only, since the view's measured size does not depend on the text size.
        invalidate();
    }

    /**
     * An empty set keeps a single "#", so the cell height is never divided by zero.
     */
    public void setLetters(String[] letters) {
        if (letters == null || letters.length == 0) {
            letters = new String[]{"#"};
        }
        this.letters = letters;
        // Cleared because the old index may name another letter, or lie past the end, in the new
        // set.
        choose = -1;
        invalidate();
    }

    /**
     * Highlights the letter of the list section now on top, without notifying the listener.
     */
    public void setSelectKey(String key) {
        // A key not in the set leaves the highlight as it is; repeating the current key skips the
        // redraw.
        int i = Arrays.asList(letters).indexOf(key);
        if (i >= 0 && choose != i) {
            choose = i;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = letters.length;
        int height = getHeight();
        int width = getWidth();
        if (length <= 0 || height <= 0) {
            return;
        }
        // Cell height in px, e.g. 540 / 27 = 20.
        float singleHeight = height * 1f / length;
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics());
        for (int i = 0; i < length; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(textPx);
            // Colour, size and antialiasing are set again for every letter because the paint is
            // reset at the end of each pass.
            paint.setColor(Color.parseColor("#333333"));
            if (i == choose) {
                paint.setColor(Color.parseColor("#FF3A3A"));
                paint.setFakeBoldText(true);
            }
            // Each letter is centred in its cell.
            float xPos = (width - paint.measureText(letters[i])) / 2f;
            // Baseline is the cell top plus half of (cell height + text size), which puts the
            // glyphs near the cell's middle; e.g. cell 20, text 24 px, i = 2 gives 40 + 22 = 62.
            float yPos = singleHeight * i + (singleHeight + textPx) / 2f;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clears bold and the highlight colour so they do not carry into the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = choose;
        // Maps the touch y to a cell, e.g. y = 150 on a height of 540 with 27 letters gives 7.
        final int c = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                // The highlight stays; only the dialog is hidden.
                invalidate();
                break;

            default:
                // Only a change of letter is reported, so sliding over one cell fires once.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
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
        // Always consumes the event so the view keeps receiving the MOVE events of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }
}
