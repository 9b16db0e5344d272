/*
 * Shows shop promotions as RecyclerView rows, each with content text and, when the promotion has a
 * tag image, a label image loaded with Glide. The label is sized through GLSmallLableUtil from
 * 18dp in pixels and the tag's proportion. Taps on a row are filtered by GLViewClickUtil's
 * no-fast-click listener and reported to the listener with the row's position. The list is held by
 * reference and exposed through getList.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ShopSalesPromotionPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLSmallLableUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ShopSalesPromotionPOJO> list;

    private Context mContext;

    /**
     * Optional; when it is null, taps are ignored.
     */
    private PromotionsClickListener listener;

    public List<ShopSalesPromotionPOJO> getList() {
        return list;
    }

    public interface PromotionsClickListener{
        void onItemClick(int position);
    }


    public PromotionsAdapter(Context context, List<ShopSalesPromotionPOJO> list, PromotionsClickListener listener) {
        mContext = context;
        this.list = list;
        this.listener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.item_goods_detail_dialog_promotions, parent, false);
        return new PromotionsItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates PromotionsItemHolder, so this cast always holds.
        PromotionsItemHolder promotionsItemHolder = (PromotionsItemHolder)holder;

        // Rows without a tag image skip both the label sizing and the image load.
        if (list.get(position).getTagImg() != null) {
            // The label's layout is set from 18dp in pixels and the tag's proportion before the
            // image loads into it.
            GLSmallLableUtil.setLableLp(
                    promotionsItemHolder.lable,DensityUtils.dp2px(mContext, 18),
                    list.get(position).getTagImg().getProportion());
            Glide.with(mContext)
                    .load(list.get(position).getTagImg().getImgUrl())
                    .into(promotionsItemHolder.lable);
        }
        promotionsItemHolder.content.setText(list.get(position).getContent());

        // The listener is replaced on each bind and captures the position bound at that time.
        GLViewClickUtil.setNoFastClickListener(promotionsItemHolder.itemView, new GLViewClickUtil.NoFastClickListener(){

            @Override
            public void onNoFastClick(View v) {
                // A null listener makes taps do nothing instead of throwing.
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PromotionsItemHolder extends RecyclerView.ViewHolder{

        public TextView content;
        public ImageView lable;


        public PromotionsItemHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            lable = itemView.findViewById(R.id.lable);
        }
    }
}
