/*
 * Binds RecyclerView rows from item_address_not_send_sub. Each row shows a remote image loaded
 * through Glide with the shared request options plus 2dp rounded corners, and a divider under
 * every row except the last. The holder caches the image and divider views, so binding only sets
 * content and visibility.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GlideUtils;

import java.util.List;

class AddressSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> list;
    private Context mContext;


    public AddressSubAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row keeps the layout params
        // from its XML while RecyclerView attaches it later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_not_send_sub, parent, false);
        return new AddressSubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressSubViewHolder viewHolder = (AddressSubViewHolder) holder;


        // The 2dp corner radius is converted to pixels for this context's display before the
        // rounded-corner transform is built.
        Glide.with(mContext)
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1572447754095&di=606e730904b6c1f58905c398c6b3c623&imgtype=0&src=http%3A%2F%2Fpic40.nipic.com%2F20140411%2F6608733_223246471000_2.jpg")
                .apply(GlideUtils.getRequestOptions().transform(new RoundedCorners(DensityUtils.dp2px(mContext, 2.0F))))
                .into(viewHolder.iv);

        // The divider is set in both branches because holders are recycled. Only the row at
        // getItemCount() - 1 hides it, so the last row ends without a line.
        if (position == getItemCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class AddressSubViewHolder extends RecyclerView.ViewHolder {

        public AddressSubViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.leftIv);
            divider = itemView.findViewById(R.id.divider);
        }

        public ImageView iv;
        public View divider;
    }
}
