/*
 * Binds an author header row: an avatar and title shown only when a display title exists, and a
 * description whose links are handled by GLCustomLinksLogic. The avatar's display options are
 * built once in the constructor, using the default avatar id for each image slot, RGB_565 decoding
 * and GLCircleBitmapDisplayer. setValue stores the author, position and view type. A tap on the
 * author area reports the view type and the stored author to the home click listener, with no
 * module.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.pojo.AuthorPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

/**
 * headerItem的viewHolder
 */

public class GLAuthorHeaderViewHolder extends UltimateRecyclerviewViewHolder {
    private final Context mContext;
    private final IGLHomeItemClickListener mClickListener; // 点击的监听器
    private final LinearLayout llAuthorHeaderParent;
    private final LinearLayout llAuthor;
    private AuthorPOJO mAuthorPOJO = null;
    private final ImageView ivAuthorAdvert;
    private final TextView tvAuthorName;
    private final TextView tvAuthorContent;
    private int mViewType;
    /**
     * Built once per holder, so every bind reuses the same options instead of creating new ones.
     */
    private final DisplayImageOptions mHeaderOptions;
    public GLAuthorHeaderViewHolder(View view, Context context, IGLHomeItemClickListener listener) {
        super(view);
        this.mContext = context;
        this.mClickListener = listener;

        int defaultHeaderId = LoginHelper.getDefaultAvatar();
        mHeaderOptions = ImageUtil.getImageOptions(defaultHeaderId, defaultHeaderId,
                defaultHeaderId, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());
        llAuthorHeaderParent = GLResourcesUtil.findView(view, R.id.llAuthorHeaderParent);
        llAuthor = GLResourcesUtil.findView(view, R.id.llAuthor);
        ivAuthorAdvert = GLResourcesUtil.findView(view, R.id.ivAuthorAdvert);
        tvAuthorName = GLResourcesUtil.findView(view, R.id.tvAuthorName);
        tvAuthorContent = GLResourcesUtil.findView(view, R.id.tvAuthorContent);
    }

    /**
     * Must be called before any click, since onNoFastClick reports the author and view type saved
     * here.
     */
    public void setValue(int position, int viewType, AuthorPOJO authorPOJO) {
        mAuthorPOJO = authorPOJO;
        mPosition = position;
        mViewType = viewType;
        // The parent is made visible on every bind, whatever state a reused holder was left in.
        llAuthorHeaderParent.setVisibility(View.VISIBLE);
        // The tap listener is attached only when the author has skip information; if there is
        // none, this bind does not touch the listener.
        if (authorPOJO.getSkipInfomation() != null)
            GLViewClickUtil.setNoFastClickListener(llAuthor, this);
        String authorTitle = authorPOJO.getDisplayTitle();
        // An empty or null title hides both the avatar and the name, changing each only if it is
        // not already GONE; a non-empty title shows both and loads the avatar URL.
        if (!TextUtils.isEmpty(authorTitle)) {
            ivAuthorAdvert.setVisibility(View.VISIBLE);
            tvAuthorName.setVisibility(View.VISIBLE);
            GLImageLoaderUtil.displayImage(authorPOJO.getDisplayImageUrl(),
                    ivAuthorAdvert, mHeaderOptions);
            tvAuthorName.setText(authorTitle);
        } else {
            if (ivAuthorAdvert.getVisibility() != View.GONE) {
                ivAuthorAdvert.setVisibility(View.GONE);
            }
            if (tvAuthorName.getVisibility() != View.GONE) {
                tvAuthorName.setVisibility(View.GONE);
            }
        }

        GLCustomLinksLogic.setTextViewCustomLinks(mContext, tvAuthorContent,
                authorPOJO.getDesc());
    }

    /**
     * Reached through the no-fast-click listener on llAuthor; other view ids do nothing. The
     * listener receives null as the module argument and the author from the most recent setValue.
     */
    @Override
    public void onNoFastClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.llAuthor:
            if (mClickListener != null)
                mClickListener.onClick(mViewType, null, mAuthorPOJO);
            break;
         default:break;
        }
    }
}
