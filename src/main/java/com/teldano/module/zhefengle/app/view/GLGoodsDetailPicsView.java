/*
 * Shows a comment's images as one row of up to four equal square thumbnails sized from the display
 * width, with a "+N" count over the fourth when there are more. setDetailCommentData rebuilds the
 * row on each call. onNoFastClick maps a tap on an image or its count overlay to the listener's
 * single OnClick, without reporting which image was tapped.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.CommentImagesPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GLGoodsDetailPicsView extends LinearLayout implements GLViewClickUtil.NoFastClickListener  {
    private final LayoutInflater mInflater;
    /**
     * Row capacity; it also sets the index of the overlay cell (lineNums - 1) and the point where
     * the row stops.
     */
    final int lineNums = 4;
    private OnCommentItemClickListener mClickListener = null;
    private List<List<CommentImagesPOJO>> mCommentItemImages  = new ArrayList<>();
    private boolean isReviewImage = false;

    public GLGoodsDetailPicsView(Context context) {
        this(context, null);
    }

    public GLGoodsDetailPicsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLGoodsDetailPicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnCommentItemClickListener listener){
        mClickListener = listener;
    }

    /**
     * Shows at most lineNums (4) square thumbnails in one row. The last shown one gets a "+N"
     * overlay for any extra images. An empty list hides the view and a non-empty one makes
     * it visible again.
     */
    public void setDetailCommentData(List<CommentImagesPOJO> data){
        removeAllViews();
        if (GLListUtil.isEmpty(data)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        GLLog.trace("size__", data.size()+"___");

        // Available width is the display width minus 44dp and 15dp. For example, a 1080px display
        // at 3x density gives 1080 - 132 - 45 = 903px, so each square is 225px.
        double screenWidth = SystemUtil.getDisplayAreaWidth()- DensityUtils.dp2px(getContext(), 44)- DensityUtils.dp2px(getContext(),15);
        int width = (int) (1.0*screenWidth/lineNums);

        for (int i =0,size = data.size();i<size;i++){
            CommentImagesPOJO pojo = data.get(i);
            String url = pojo.getThumbUrl();
            View v = mInflater.inflate(R.layout.item_detail_comment_image, this, false);
            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            MarginLayoutParams layoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            // Only the first three cells get a 5dp gap after them; the fourth, last cell has none.
            if (i < 3)
                layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 5);
            imageView.setLayoutParams(layoutParams);
            // Thumbnails are drawn with a 4dp corner radius.
            GLImageLoaderUtil.displayRoundImage(url, imageView, DensityUtils.dp2px(getContext(), 4));
            // The count text is sized to the same square as the image, so it covers that image.
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            params.width = width;
            params.height = width;
            tv.setLayoutParams(params);
            // With 7 images, leftNumber is 3 and the fourth cell (i == 3) shows "+3"; with exactly
            // 4 images, leftNumber is 0 and no overlay appears.
            int leftNumber = size - lineNums;
            if (i == lineNums - 1 && leftNumber > 0) {
                tv.setVisibility(VISIBLE);
                tv.setText("+" + leftNumber);
            }
            //最多显示lineNums个
            if(i>lineNums-1){
                return;
            }
            addView(v);
        }

    }


    @Override
    public void onNoFastClick(View v) {
        Object object = v.getTag();
        // Image and overlay taps both call the same OnClick, and the tag is not used.
        switch (v.getId()){
            case R.id.image:
                if(mClickListener==null){
                    return;
                }
                mClickListener.OnClick();

                break;
            case R.id.tv:
                if(mClickListener==null){
                    return;
                }
                mClickListener.OnClick();
                break;
            default:
                break;
        }
    }

    public interface OnCommentItemClickListener{
        void OnClick();
    }
}
