/*
 * Lists picked photos as thumbnails and reports taps on them through SelectOnClick, passing each
 * photo's path and stored position. Items are added by appendPic or setValue, each wrapped as a
 * type 0 PicDataItem in the library's mData list, and removed by path through removePic. The
 * thumbnail whose path equals the public path field shows the red_select marker, so callers set
 * path and then refresh the list to move the highlight.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.PicPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageSquareTransformation;

import java.util.ArrayList;

public class GLAlbumdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLAlbumdapter.PicDataItem>{
    /**
     * Path of the highlighted photo, compared with equals against each bound item's path.
     */
    public String path = "";
    private int removeIndex = -1;
    private int currentItem;
    private SelectOnClick selectOnClick;
    public GLAlbumdapter(Context context,int currentItem) {
        super(context);
        this.currentItem = currentItem;
    }

    /**
     * Adds the item without notifying the RecyclerView, so the caller has to refresh it. The
     * position is stored on the PicPOJO and is later passed to SelectOnClick.
     */
    public void appendPic(String pic, int position) {
        PicDataItem item = new PicDataItem(0);
        PicPOJO pic_pojo = new PicPOJO();
        pic_pojo.setPicPhoto(pic);
        pic_pojo.setPosition(position);
        item.photoPic = pic_pojo;
        mData.add(item);
    }
    /*
     * 当有图片被删除时，将其从Adapter中清除出去
     */
    public void removePic(String pic_to_delete) {
        // Scans the whole list without stopping, so if a path occurs twice only the last match is
        // removed; a path that is not found leaves the data unchanged.
        removeIndex = -1;
        for (int i = 0; i < mData.size(); i++) {

            if (mData.get(i).photoPic.getPicPhoto().equals(pic_to_delete)) {
                removeIndex = i;
            }
        }
        // As in appendPic, no change is notified here.
        if(removeIndex != -1) {
            mData.remove(removeIndex);
        }
    }

    /**
     * Appends rather than replaces; null or empty input is ignored.
     */
    public void setValue(ArrayList<PicPOJO> objs) {
        if(objs != null && objs.size()>0){
            for (int i = 0; i < objs.size(); i++) {
                PicDataItem item = new PicDataItem(0);
                item.photoPic = objs.get(i);
                mData.add(item);
            }
        }
    }

    private final class INFO_VIEW_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder,PicDataItem>.VIEW_TYPES {
        private INFO_VIEW_TYPES() {
            super();

        }
    }


    /**
     * Wraps a PicPOJO with a view type; every item built in this adapter uses type 0.
     */
    class  PicDataItem
    {
        public final int mType;
        PicPOJO photoPic;

        PicDataItem(int type) {
            this.mType = type;
        }
    }

    @Override
    public int getItemViewType(int position) {
        PicDataItem item = this.getItem(position);
        // Positions with no data item fall back to the library's view type.
        return item != null ? item.mType : super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_album_pic, parent, false);
        return new PicsViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }


    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        PicDataItem item = this.getItem(position);
        int itemType = getItemViewType(position);
        // Type 0 binds a photo, type 1 goes to the empty header binder, and types 2 and 3 only get
        // full span.
        switch (itemType) {
            case 0:
                setFullSpan(holder.itemView);
                ((PicsViewHolder)holder).setValue(position,item);
                break;
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
        }
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int i) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    private class PicsViewHolder extends UltimateRecyclerviewViewHolder{
        private final ImageView album_pic;
        private final View red_select;

        PicsViewHolder(View itemView) {
            super(itemView);
            album_pic = (ImageView) GLResourcesUtil.findView(itemView,R.id.album_pic);
            red_select = GLResourcesUtil.findView(itemView,R.id.red_select);
        }

        public void setValue(int mPosition,final PicDataItem item) {
            // mPosition keeps the adapter position on the holder, while a click reports the
            // PicPOJO's own stored position.
            this.mPosition = mPosition;
            final PicPOJO photoPic = item.photoPic;
            if(photoPic.getPicPhoto().equals(path)){
                red_select.setVisibility(View.VISIBLE);
            }else{
                red_select.setVisibility(View.GONE);
            }
            // Glide loading starts only on the main thread; off it, the old thumbnail stays.
            if(Util.isOnMainThread()){
                Glide.with(mContext)
                        .load(photoPic.getPicPhoto())
                        .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new ImageSquareTransformation(mContext)))
                        .into(album_pic);
            }
            album_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectOnClick!=null){
                        // Nothing is reported until setOnSelectOnClick has supplied a listener.
                        selectOnClick.slelect(photoPic.getPicPhoto(),photoPic.getPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setOnSelectOnClick(SelectOnClick onSelectOnClick){
        this.selectOnClick = onSelectOnClick;
    }
    public interface SelectOnClick{
        public void slelect(String pic_path,int position);
    }
}
