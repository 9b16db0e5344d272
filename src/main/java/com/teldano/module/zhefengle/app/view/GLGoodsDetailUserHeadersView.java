/*
 * Builds a horizontal row of up to nine user avatars, each a 30dp ImageView filled through the
 * shared image loader with a default avatar drawable. The gap between avatars is computed from the
 * display width so that nine avatars span the width minus 44dp, and the last avatar gets no right
 * margin. Tapping an avatar passes that user's token to the supplied listener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.pojo.GroupBuyUserListPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GLGoodsDetailUserHeadersView extends LinearLayout {

    private final LayoutInflater mInflater;

    public interface OnHeaderClickListener{
        void onClickHeader(String url);
    }

    public GLGoodsDetailUserHeadersView(Context context) {
        this(context, null);
    }

    public GLGoodsDetailUserHeadersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLGoodsDetailUserHeadersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 设置头像，最多显示 9 个
     * @param mPojoList 用户集合
     * @param listener
     */
    public void setHeaders(List<GroupBuyUserListPOJO> mPojoList, final OnHeaderClickListener listener) {
        // Clearing first keeps repeated calls from adding to the avatars already shown.
        removeAllViews();

        // A null or empty list hides the view; a non-empty list shows it again.
        if(GLListUtil.isEmpty(mPojoList)){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        int size = mPojoList.size();
        List<GroupBuyUserListPOJO> pojoList = null;
        // subList is a view backed by the caller's list and is only read during this call. Shorter
        // lists are copied into a new ArrayList.
        if (size > 9) {
            pojoList = mPojoList.subList(0, 9);
        } else {
            pojoList = new ArrayList<>();
            pojoList.addAll(mPojoList);
        }

        for (int i = 0, size1 = pojoList.size(); i < size1; i++) {
            final GroupBuyUserListPOJO pojoItem = pojoList.get(i);

            // The eight gaps share what is left of the width after 44dp and nine 30dp avatars. For
            // example, on a 1080px display at density 3: 1080 − 132 − 810 = 138, and 138 / 8 =
            // 17.25, which truncates to 17px per gap. The value is the same on every loop pass.
            int margin = (int) (((SystemUtil.getDisplayAreaWidth() - DensityUtils.dp2px(getContext(), 44) -
                    DensityUtils.dp2px(getContext(), 30) * 9) * 1.0f / 8));

            ImageView imageView = new ImageView(getContext());
            MarginLayoutParams params = new MarginLayoutParams(DensityUtils.dp2px(getContext(),30), DensityUtils.dp2px(getContext(),30));
            // With fewer than nine avatars, the row stays left-packed and shorter than the width,
            // because the gap size assumes nine.
            if(i == size1 -1){
                params.rightMargin = 0;
            }else {
                params.rightMargin = margin;
            }

            imageView.setLayoutParams(params);
            // RGB_565 decodes the avatars without an alpha channel, at two bytes per pixel.
            DisplayImageOptions options = ImageUtil.getImageOptions(R.drawable.ease_default_avatar,R.drawable.ease_default_avatar,R.drawable.ease_default_avatar,
                     Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());
            GLImageLoaderUtil.displayImage(pojoItem.getAvatar(), imageView, options);
            // The listener is called with getuToken(), the user's token, captured per item by the
            // final local.
            imageView.setOnClickListener(v -> listener.onClickHeader(pojoItem.getuToken()));
            addView(imageView);
        }
    }

}
