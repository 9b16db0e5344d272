/*
 * Binds a list of purchase-limit entries into rows that show an image, a name, the selected count
 * and the allowed count. The list given to the constructor is held directly and read by position
 * in onBindViewHolder and getItemCount. Each row is inflated from item_limit_buy_goods, and its
 * views are looked up once in LimitBuyGoodsViewHolder.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.QuickPayPOJO;
import com.teldano.module.zhefengle.app.util.GlideUtils;

import java.util.List;

/**
 * Description:限量购买的商品列表
 */
public class LimitBuyGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference rather than copied. It must not be null, because getItemCount calls size
     * on it directly.
     */
    private List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> list;
    public LimitBuyGoodsAdapter(Context context, List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> list) {
        this.mContext = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_limit_buy_goods, parent, false);
        return new LimitBuyGoodsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LimitBuyGoodsViewHolder limitBuyGoodsViewHolder = (LimitBuyGoodsViewHolder) holder;
        // The row's entry is read by position. The image request below starts from the shared
        // GlideUtils options and adds a 2-pixel corner radius.
        QuickPayPOJO.ItemPurchaseUpperLimitResultList itemPurchaseUpperLimitResultList = this.list.get(position);
        // 设置圆角
        Glide.with(mContext).load(itemPurchaseUpperLimitResultList.getItemImg()).apply(GlideUtils.getRequestOptions().transform(new RoundedCorners(2))).into(limitBuyGoodsViewHolder.leftIv);
        limitBuyGoodsViewHolder.title.setText(itemPurchaseUpperLimitResultList.getItemName());
        // 数量
        String skuStr = String.format("已选:%1d(所有规格)", itemPurchaseUpperLimitResultList.getBuyNum());
        // %1d only sets a minimum width of one, so a buy count of 3 reads 已选:3(所有规格) with no
        // padding.
        limitBuyGoodsViewHolder.sku.setText(skuStr);
        // Same pattern for the limit: a purchase limit of 5 gives 仅可选购:5.
        String countStr = String.format("仅可选购:%1d", itemPurchaseUpperLimitResultList.getPurchaseNum());
        limitBuyGoodsViewHolder.count.setText(countStr);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does no further searches.
     */
    class LimitBuyGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView sku;
        public TextView count;
        public ImageView leftIv;
        public LimitBuyGoodsViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.sku = view.findViewById(R.id.sku);
            this.count = view.findViewById(R.id.count);
            this.leftIv = view.findViewById(R.id.leftIv);
        }
    }


}
