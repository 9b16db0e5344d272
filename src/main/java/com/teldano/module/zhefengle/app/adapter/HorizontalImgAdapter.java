/*
 * Shows a horizontal strip of activity images that ends in one fixed end cell. setData turns each
 * SearchActivityResultPOJO into a TYPE_IMG item, appends a single TYPE_NO_MORE item and refreshes
 * the list, and getItemViewType reads the types back from that list. Image cells are plain
 * ImageViews built in code and loaded with Glide; tapping one opens the activity detail screen for
 * that item's id. Both cell widths are fractions of the display width less 30 dp, and the
 * fractions 0.783 and 0.217 add up to one.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.SearchActivityResultPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public static final int TYPE_IMG = 1;
    public static final int TYPE_NO_MORE = 2;
    
    private Context mContext;
    private List<DataItem> mDataItems = new ArrayList<>();
    private LayoutInflater mInflater;
    
    public HorizontalImgAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getItemViewType(int position) {
        return mDataItems.get(position).mType;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        if (viewType == TYPE_NO_MORE) {
            View moreView1 = mInflater.inflate(R.layout.item_horizontal_img_no_more, parent, false);
            ViewGroup.LayoutParams params = moreView1.getLayoutParams();
            // Example: if the display width less dp2px(30) is 1000 px, the end cell is 217 px and
            // an image cell is 783 px, so one image plus the end cell fill that span. The int cast
            // truncates, so 0.217 * 990 = 214.83 becomes 214.
            params.width = (int) (0.217 * (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(30)));
            moreView1.setLayoutParams(params);
            return new NoMoreViewHolder(moreView1);
        } else if (viewType == TYPE_IMG) {
            // The height matches the parent, so the strip's height sets the image height, and
            // CENTER_CROP fills the cell by trimming the overflow.
            ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (0.783 * (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(30))), ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ImageViewHolder(imageView);
        }
        return null;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        
        final DataItem dataItem = mDataItems.get(position);
        
        // Only image cells are bound; the end cell keeps its inflated content. The listener is set
        // again on each bind, so a recycled view opens the item it now shows, which the anonymous
        // class captures through the final dataItem.
        if (type == TYPE_IMG) {
            ImageViewHolder imgHolder = (ImageViewHolder) holder;
            Glide.with(mContext).load(dataItem.mActivityResultPOJO.getActImg()).into(imgHolder.mImageView);
            
            imgHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap passes a fresh page data model, and the click is reported to the
                    // analytics helper after toActiveDetailAct returns.
                    GLViewPageDataModel pageDataModel = new GLViewPageDataModel();
                    GLToActivityUtils.toActiveDetailAct(mContext, dataItem.mActivityResultPOJO.getActId(), pageDataModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
    
    @Override
    public int getItemCount() {
        return mDataItems.size();
    }
    
    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items shift.
        return position;
    }
    
    public void setData(List<SearchActivityResultPOJO> activityResultPOJOS) {
        // A null or empty list returns early, with no end cell and no refresh. Otherwise new items
        // are appended to any already held, each call adds its own end cell, and
        // notifyDataSetChanged redraws the whole strip.
        if (GLListUtil.isEmpty(activityResultPOJOS)) {
            return;
        }
        
        int size = activityResultPOJOS.size();
        
        for (int i = 0; i < size; ++i) {
            DataItem item = new DataItem(TYPE_IMG);
            item.mActivityResultPOJO = activityResultPOJOS.get(i);
            mDataItems.add(item);
        }

        DataItem item = new DataItem(TYPE_NO_MORE);
        mDataItems.add(item);
        notifyDataSetChanged();
    }
    
    /**
     * mActivityResultPOJO stays null for the end cell.
     */
    class DataItem {
        public int mType;
        public SearchActivityResultPOJO mActivityResultPOJO;
        
        public DataItem(int type) {
            this.mType = type;
        }
    }
    
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        
        ImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;
        }
    }

    static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
