/*
 * Shows a set of share images, each from a bundled drawable or a loaded image, and reports taps to
 * an optional listener. onBindViewHolder picks the image source and scale type from the entry's
 * image type. It also sets a debounced click handler that reads the listener field and the
 * holder's current position at tap time, so setOnItemClickListener may be called before or after
 * binding.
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

import java.util.List;

public class MultiImageShareAdapter extends RecyclerView.Adapter<MultiImageShareAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ShareImagePOJO> mImagePOJOS;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageShareAdapter(Context context, List<ShareImagePOJO> list) {
        this.mContext = context;
        this.mImagePOJOS = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_muli_image_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShareImagePOJO item = mImagePOJOS.get(position);
        int imageType = item.getImageType();
        // Type 0 shows a drawable resource centered inside the view, and type 1 loads through
        // Glide and crops to fill. Any other type sets no image or scale type.
        if (imageType == 0) {
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.mImageView.setImageResource(item.getDrawableRes());
        } else if (imageType == 1) {
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imageUri = item.getImagePath();
            // A non-empty local path wins over the URL; the URL is used when the path is null or
            // empty.
            if (!TextUtils.isEmpty(imageUri)) {
                Glide.with(mContext).load(imageUri).into(holder.mImageView);
            } else {
                Glide.with(mContext).load(item.getImageUrl()).into(holder.mImageView);
            }
        }
        // Each bind replaces the click handler on the recycled holder with a new one.
        GLViewClickUtil.setNoFastClickListener(holder.mImageView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the row's position at tap time rather than the
                    // bound position. It can be RecyclerView.NO_POSITION (-1) while the row's
                    // position cannot be determined.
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.item_multi_share_img);
        }
    }

    /**
     * Receives the tapped image view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
}
