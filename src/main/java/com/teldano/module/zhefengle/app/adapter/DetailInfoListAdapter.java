/*
 * Shows a list of images by URL, one ZFLImageView per row, and remembers each row's measured
 * height so a reused row can be sized before its image arrives. Each bind records the view's
 * position in boundPositions. It then hands a DetailInfoTransformation the share id, URL,
 * position, measureHandler and the view. measureHandler accepts messages that carry the view in
 * obj and the position and height in the data bundle. It stores the height in heightArray and
 * resizes the view only if the view is still bound to that position.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.transformation.DetailInfoTransformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DetailInfoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> items;
    private long shareId;
    private LayoutInflater layoutInflater;

    /**
     * Measured height in pixels for each list position; get(position, -1) returns -1 for a
     * position not yet measured.
     */
    private SparseIntArray heightArray = new SparseIntArray();
    /**
     * Position each image view is currently bound to.
     */
    private final Map<ZFLImageView, Integer> boundPositions = new WeakHashMap<ZFLImageView, Integer>();
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the adapter.
     */
    private Handler measureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZFLImageView v = (ZFLImageView) msg.obj;

            Bundle data = msg.getData();
            int position = data.getInt("position",-1);
            int height = data.getInt("height",-1);
            // Messages missing either value are dropped, because -1 is the default returned for an
            // absent key.
            if(position == -1 || height == -1)return;
            heightArray.put(position, height);
            Integer bound = boundPositions.get(v);
            // The height is cached before this check so it is reused when the position is bound
            // again. Example: a view bound to 3 is recycled to 7 before the message for 3 arrives;
            // 3's height is stored, but the view, now showing 7, keeps its size.
            if (bound == null || bound != position) return;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = height;
            v.setLayoutParams(lp);
        }
    };

    public DetailInfoListAdapter(Context mContext, List<String> items, long shareId) {
        this.mContext = mContext;
        this.items = items;
        this.shareId = shareId;
    }

    public void appendItems(List<String> appendItems) {
        if (appendItems == null || items == null) return;

        items.addAll(appendItems);
        notifyDataSetChanged();
    }

    public void reSetItems(List<String> items) {
        // Unlike appendItems, replacing the list clears heightArray, since cached heights belong
        // to the old positions.
        if (items == null) return;

        this.items = items;
        heightArray.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            if (layoutInflater == null) {
                this.layoutInflater = LayoutInflater.from(mContext);
            }
            convertView = layoutInflater.inflate(R.layout.haitao_detail_info_item, null);

            holder = new ViewHolder();
            holder.infoImg = (ZFLImageView) convertView.findViewById(R.id.info_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams lp = holder.infoImg.getLayoutParams();
        // The fallback params fill the width and wrap the height.
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        holder.infoImg.setLayoutParams(lp);

        bindView(holder, items.get(position), position);
        return convertView;
    }

    static class ViewHolder {
        ZFLImageView infoImg;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param url    图片的URL
     */
    private void bindView(final ViewHolder holder, String url, final int position) {
        // Recorded before the image load starts so any height message for this position finds the
        // view bound to it; the weak keys let dropped views be collected.
        boundPositions.put(holder.infoImg, position);
        DetailInfoTransformation tran = new DetailInfoTransformation(mContext, shareId, url, position, measureHandler, holder.infoImg);
        holder.infoImg.setTransformation(tran);
        holder.infoImg.setImageUrl(url);
        // Only a cached height overrides the params; otherwise the params keep whatever height
        // they already held.
        if (heightArray.get(position, -1) != -1) {
            int height = heightArray.get(position);
            ViewGroup.LayoutParams lp = holder.infoImg.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = height;
            holder.infoImg.setLayoutParams(lp);
        }
    }
}
