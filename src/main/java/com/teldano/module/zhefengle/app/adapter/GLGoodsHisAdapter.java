/*
 * Lists previously seen goods as selectable rows, each with a title, a ¥ price, an image and a
 * check mark. setValue wraps each MqPickItemPOJO in a type-0 DataItem appended to mData, and only
 * type-0 items are bound. Selection lives separately in checkedIdList as shareIds. The add and
 * remove methods change that list and refresh every row, while binding reads it through
 * findChecked to pick the check icon. Row taps only pass their position to the OnClick set by
 * setOnClick; the adapter never toggles selection on its own.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.MqPickItemPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史商品
 */
public class GLGoodsHisAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLGoodsHisAdapter.DataItem> {

    private int size;

    private List<Long> checkedIdList = new ArrayList<>();

    private Context mContext;

    private String mPageName;

    private final DisplayImageOptions mOptions;

    public GLGoodsHisAdapter(Context context, String mPageName) {
        super(context);
        this.mContext = context;
        this.mPageName = mPageName;
        mOptions = ImageUtil.getImageOptions();
    }

    /**
     * 设置展示的数据
     */
    public void setValue(List<MqPickItemPOJO> datas) {
        // Null or empty input is ignored. Otherwise items are appended after the existing ones,
        // without clearing and without notifying the adapter, so the caller triggers the refresh.
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                DataItem item = new DataItem(0);
                MqPickItemPOJO goods = datas.get(i);
                item.collectGoods = goods;
                mData.add(item);
            }
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewtype) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int type = getItemViewType(position);
        DataItem item = getItem(position);
        // Only type 0 rows are bound; setFullSpan stretches each one across the full span of the
        // layout.
        if (type == 0) {
            setFullSpan(holder.itemView);
            ((GoodsHisViewHolder) holder).setValue(item.collectGoods, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each DataItem carries its own type, which setValue always sets to 0. A null item falls
        // back to the library's default type.
        DataItem data = getItem(position);
        if (data != null) {
            return data.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.choose_display_goods_item, parent, false);
        return new GoodsHisViewHolder(view, mListItemClickListener);
    }

    private class GoodsHisViewHolder extends UltimateRecyclerviewViewHolder {

        private final ImageView mainImg;

        private final TextView itemTitle;

        private final TextView itemPrice;

        private final ImageView itemCheck;

        private final LinearLayout ll_item;

        public GoodsHisViewHolder(View itemView, IGLOnListItemClickListener clickListener) {
            super(itemView, clickListener);
            mainImg = (ImageView) itemView.findViewById(R.id.main_img);
            itemTitle = (TextView) itemView.findViewById(R.id.item_title);
            itemPrice = (TextView) itemView.findViewById(R.id.item_price);
            itemCheck = (ImageView) itemView.findViewById(R.id.item_check);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }

        public void setValue(final MqPickItemPOJO pojo, final int position) {
            itemTitle.setText(pojo.getItemTitle());
            itemPrice.setText("¥" + pojo.getPrice());
            GLImageLoaderUtil.displayImage(pojo.getItemImg(), mainImg, mOptions);

            //是否被选中
            int result = findChecked(pojo);
            if (result != -1) {
                itemCheck.setImageResource(R.drawable.xuan_ze_red);
            } else {
                itemCheck.setImageResource(R.drawable.xuan_ze_kong);
            }
            // A tap only forwards the position to the OnClick listener, if one is set, and tracks
            // the click. The listener decides whether to call addCheckedItem or removeCheckedItem.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.click(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Wraps one goods item with a view type; mType drives both getItemViewType and the type check
     * in onBindViewHolder.
     */
    public class DataItem {

        public MqPickItemPOJO collectGoods;

        public int mType;

        DataItem(int type) {
            this.mType = type;
        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }


    public interface OnClick {
        public void click(int position);
    }

    /**
     * Receives row taps. It stays null until setOnClick is called, and until then taps are only
     * tracked.
     */
    private OnClick click;


    /**
     * 查询数据是否被勾选
     *
     * @return 未被选中返回-1，选中返回所在索引
     */
    public int findChecked(MqPickItemPOJO pojo) {
        if (pojo == null) {
            return -1;
        }

        for (int i = 0; i < checkedIdList.size(); i++) {
            if (checkedIdList.get(i) == pojo.getShareId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 添加勾中的元素
     */
    public void addCheckedItem(long shareId) {
        // Keeps duplicates out: the id is added and every row refreshed only when findChecked
        // reports -1.
        int index = findChecked(shareId);
        if (index == -1) {
            checkedIdList.add(shareId);
            notifyDataSetChanged();
        }
    }


    /**
     * 查找元数据是否被勾选
     */
    public int findChecked(long shareId) {
        for (int i = 0; i < checkedIdList.size(); i++) {
            if (checkedIdList.get(i) == shareId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 添加勾中的元素
     */
    public void addCheckedItem(MqPickItemPOJO pojo) {
        if (pojo == null) {
            return;
        }

        int index = findChecked(pojo);
        if (index == -1) {
            checkedIdList.add(pojo.getShareId());
            notifyDataSetChanged();
        }
    }

    /**
     * 移除取消的元素
     */
    public void removeCheckedItem(long shareId) {
        // The index from findChecked goes to remove(int), so the entry at that position is
        // dropped. The list refreshes only when a match was found.
        int index = findChecked(shareId);
        if (index != -1) {
            checkedIdList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除取消的元素
     */
    public void removeCheckedItem(MqPickItemPOJO pojo) {
        // Ignores a null item; otherwise it does the same lookup and removal as the id version,
        // keyed by the item's shareId.
        if (pojo == null)
            return;
        int index = findChecked(pojo);
        if (index != -1) {
            checkedIdList.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setOnClick(OnClick click) {
        this.click = click;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }
}
