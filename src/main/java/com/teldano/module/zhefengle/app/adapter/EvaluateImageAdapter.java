/*
 * Shows a grid of images attached to an evaluation, where each ShareImagePOJO is either an add
 * tile drawn from a drawable resource or a chosen image loaded with Glide from a local path or a
 * URL. Taps on the image and on its clear icon both go to the single OnItemClickListener. The
 * listener tells the two apart by the view it receives and gets the holder's current adapter
 * position.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ShareImagePOJO;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.RadiuImageView;

import java.util.List;

/**
 * 图片适配器
 */

public class EvaluateImageAdapter extends RecyclerView.Adapter<EvaluateImageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ShareImagePOJO> mImagePOJOS;


    public EvaluateImageAdapter(Context context, List<ShareImagePOJO> imagePOJOS) {
        mContext = context;
        mImagePOJOS = imagePOJOS;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_evaluate_img_add, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShareImagePOJO imagePOJO = mImagePOJOS.get(position);
        int type = imagePOJO.getImageType();
        // 0: add button, 1: picked image
        if (type == 0) {
            // The add tile has no clear icon; its drawable resource id is boxed to an Integer so
            // Glide loads it as a resource rather than as a path.
            holder.mIvClear.setVisibility(View.GONE);
            Glide.with(mContext).load(Integer.valueOf(imagePOJO.getDrawableRes())).into(holder.mImageView);
        } else if (type == 1) {
            // Chosen images are cropped to fill the tile; a non-empty local path takes precedence
            // over the remote URL.
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = imagePOJO.getImagePath();
            if (!TextUtils.isEmpty(path)) {
                Glide.with(mContext).load(path).into(holder.mImageView);

            } else {
                Glide.with(mContext).load(imagePOJO.getImageUrl()).into(holder.mImageView);

            }
            holder.mIvClear.setVisibility(View.VISIBLE);
        }

        // Both listeners are set on every bind and read getAdapterPosition at tap time, so the
        // position reflects inserts and removals since binding; taps do nothing until
        // setOnItemClickListener is called.
        GLViewClickUtil.setNoFastClickListener(holder.mImageView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(v, holder.getAdapterPosition());
                }
            }
        });
        GLViewClickUtil.setNoFastClickListener(holder.mIvClear, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(v, holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return mImagePOJOS == null ? 0 : mImagePOJOS.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private RadiuImageView mImageView;
        private ImageView mIvClear;

        /**
         * The layout must provide item_multi_share_img as a RadiuImageView and iv_clear_img as an
         * ImageView for these casts to hold.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (RadiuImageView) itemView.findViewById(R.id.item_multi_share_img);
            mIvClear = (ImageView) itemView.findViewById(R.id.iv_clear_img);
        }
    }


}
