/*
 * Holds a bitmap that is set after creation and draws it offset downward by a top margin.
 */
package com.mivonor.moyu.uikit.business.session.view.richTxt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

public class URLDrawable extends BitmapDrawable {

    private Bitmap bitmap;

    private int topMargin = ScreenUtil.dip2px(10) ;

    public void setBitmap(Bitmap b) {
        bitmap = b;
    }

    public Bitmap getBitMap(){
        return bitmap ;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a bitmap is set; it is drawn at x 0 and topMargin pixels down,
        // which defaults to 10 dp in pixels.
        if(bitmap != null)
            canvas.drawBitmap(bitmap, 0, topMargin, getPaint());
    }

    public void setTopMargin(int m){
        topMargin = m ;
    }

    public int getTopMargin(){
        return topMargin ;
    }
}
