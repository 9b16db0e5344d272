/*
 * Shows a row of square product thumbnails that open a detail screen when tapped. Item views are
 * plain ImageViews built in code, with no layout resource. onBindViewHolder loads each URL with
 * Glide and attaches a click handler that navigates using the product's user id, the product id
 * and the page data model given at construction. setData appends to an internal list and clear
 * empties it. Neither one notifies the adapter, so callers must trigger a notify call before
 * RecyclerView redraws.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ShareProductPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalShareAdapter extends RecyclerView.Adapter<HorizontalShareAdapter.ViewHolder> {
    /**
     * The adapter owns this list. setData adds entries into it with addAll rather than keeping the
     * caller's list.
     */
    private List<ShareProductPOJO> mShareProductPOJOS = new ArrayList<>();

    private Context mContext;
    private GLViewPageDataModel mGLViewPageDataModel;

    public HorizontalShareAdapter(Context context, GLViewPageDataModel glViewPageDataModel) {
        mContext = context;
        mGLViewPageDataModel = glViewPageDataModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Each cell is 90dp square. The gray background shows until Glide finishes loading.
        int size = SystemUtil.dp2px(90);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xffcccccc);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position must be within the internal list's size, which getItemCount reports.
        final ShareProductPOJO productPOJO = mShareProductPOJOS.get(position);

        Glide.with(mContext).load(productPOJO.getUrl()).into(holder.mImageView);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this position's productPOJO, so a recycled holder gets a
                // fresh listener on every bind.
                GLToActivityUtils.toJunTuanDetailAct(mContext, productPOJO.getUserId(), productPOJO.getId(), false, mGLViewPageDataModel);
                // The click is reported to Sensors analytics after navigation has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShareProductPOJOS.size();
    }

    public void clear() {
        mShareProductPOJOS.clear();
    }

    public void setData(List<ShareProductPOJO> data) {
        // A null or empty list is ignored. Otherwise the items go after any existing ones, so two
        // setData calls without clear in between keep both batches.
        if (!GLListUtil.isEmpty(data)) {
            mShareProductPOJOS.addAll(data);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item view is the ImageView built in onCreateViewHolder, which is why this cast
            // holds.
            mImageView = (ImageView) itemView;
        }
    }
}
