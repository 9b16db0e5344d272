/*
 * Fills a grid of share targets, each cell showing an icon resource and a name taken from a
 * ShareGridPOJO. The share type chosen at construction, GOOD by default, only changes the name
 * colour: INCOME makes it white.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ShareGridPOJO;
import com.teldano.module.zhefengle.app.util.GLShareUtil;

import java.util.List;

public class ShareGridAdapter extends BaseAdapter {

    private List<ShareGridPOJO> mShareGridPOJOs;
    private LayoutInflater mInflater;
    private Context mContext;

    private GLShareUtil.SHARE_TYPE mSHARE_type;

    public ShareGridAdapter(Context context, List<ShareGridPOJO> shareGridPOJOs) {
        // When no share type is given it defaults to GOOD.
        this(context, shareGridPOJOs, GLShareUtil.SHARE_TYPE.GOOD);
    }

    public ShareGridAdapter(Context context, List<ShareGridPOJO> shareGridPOJOs, GLShareUtil.SHARE_TYPE shareType) {
        mContext = context;
        mShareGridPOJOs = shareGridPOJOs;
        mSHARE_type = shareType;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because it is read here with no check.
        return mShareGridPOJOs.size();
    }

    @Override
    public Object getItem(int position) {
        return mShareGridPOJOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Recycled cells are reused, but both child views are looked up again on every call.
            convertView = mInflater.inflate(R.layout.item_share_grid, null);
        }

        ImageView imgView = (ImageView) convertView.findViewById(R.id.item_share_grid_img);
        TextView nameView = (TextView) convertView.findViewById(R.id.item_share_grid_name);
        // Only INCOME sets a colour; every other type keeps the layout's text colour.
        if (mSHARE_type == GLShareUtil.SHARE_TYPE.INCOME) {
            nameView.setTextColor(0xffffffff);
        }

        ShareGridPOJO shareGridPOJO = mShareGridPOJOs.get(position);

        imgView.setImageResource(shareGridPOJO.getImgDrawable());
        nameView.setText(shareGridPOJO.getName());

        return convertView;
    }

}
