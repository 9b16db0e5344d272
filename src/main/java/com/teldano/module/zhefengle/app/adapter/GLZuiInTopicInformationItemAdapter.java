/*
 * Feeds a horizontal row of information cards, optionally followed by one fixed-size more cell,
 * into the UltimateRecyclerView base adapter. setInformationItem wraps each
 * ZuiInInformationListPOJO in an InfoDataItem of type 0 that records its index and the list
 * length, then appends a TYPE_MORE item when asked. getItemViewType reads each item's type back.
 * onCreateViewHolder builds MoreViewHolder for TYPE_MORE and leaves other types to the base class,
 * and onBindViewHolder casts each holder by type so it can set margins and content. The show-more
 * flag is shared with InformationViewHolder, which uses it to size the last card's right margin.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLZuiInTopicInformationItemAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLZuiInTopicInformationItemAdapter.InfoDataItem> {
    
    /**
     * Decides whether a trailing more cell is added, and is read again at bind time to choose the
     * last card's right margin, so it must be set before items are bound.
     */
    private boolean mShowMore = true;
    
    public GLZuiInTopicInformationItemAdapter(Context context, IGLOnListItemClickListener listItemClickListener) {
        super(context, listItemClickListener);
    }
    
    /**
     * Items are appended to the base adapter's mData on top of whatever it already holds, and the
     * caller has to trigger the refresh. The flag is stored before the empty check, so a null or
     * empty list still updates it but adds no more cell. Example: three POJOs with bShowMore true
     * give items with mDataPosition 0, 1 and 2, each with mDataSize 3, followed by one TYPE_MORE
     * item.
     */
    public void setInformationItem(List<ZuiInInformationListPOJO> informationListPOJOS, boolean bShowMore) {
        this.mShowMore = bShowMore;
        
        if (GLListUtil.isEmpty(informationListPOJOS)) {
            return;
        }
        
        int n = informationListPOJOS.size();
        
        for (int i = 0; i < n; ++i) {
            InfoDataItem item = new InfoDataItem(0);
            item.mDataPosition = i;
            item.mDataSize = n;
            item.mInInformationList = informationListPOJOS.get(i);
            mData.add(item);
        }
        
        if (this.mShowMore) {
            InfoDataItem item = new InfoDataItem(INFO_VIEW_TYPES.TYPE_MORE);
            mData.add(item);
        }
    }
    
    /**
     * The view type comes from each item's own mType, so the type sequence follows mData; when
     * getItem returns null, the base class decides the type.
     */
    @Override
    public int getItemViewType(int position) {
        InfoDataItem itemData = getItem(position);
        return itemData != null ? itemData.mType : super.getItemViewType(position);
    }
    
    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }
    
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching gives the view RecyclerView layout
        // params, which InformationViewHolder.setValue casts to.
        View itemView = mInflater.inflate(R.layout.item_topic_item_information, parent, false);
        return new InformationViewHolder(itemView, mListItemClickListener);
    }
    
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_MORE is the only type built here; every other type goes to the base adapter.
        switch (viewType) {
            case INFO_VIEW_TYPES.TYPE_MORE:
                View moreView = mInflater.inflate(R.layout.item_fight_alone_more_view_zui_list, parent, false);
                return new MoreViewHolder(moreView, mListItemClickListener);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }
    
    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        
        InfoDataItem itemData = getItem(position);
        
        // Every branch calls setFullSpan on the item view. Types 0 and TYPE_MORE then hand the
        // item to their holder, and each cast holds only because onCreateViewHolder created that
        // holder class for that type.
        switch (getItemViewType(position)) {
            case 2:
            case 3:
                // 设置占满
                setFullSpan(holder.itemView);
                break;
            // onBindHeaderViewHolder is empty in this adapter, so type 1 gets nothing beyond the
            // span setting.
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 0:
                setFullSpan(holder.itemView);
                InformationViewHolder holderImpl = (InformationViewHolder) holder;
                holderImpl.setValue(position, itemData);
                break;
            case INFO_VIEW_TYPES.TYPE_MORE:
                setFullSpan(holder.itemView);
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                moreViewHolder.setValue(position);
                break;
        }
        
    }

    /**
     * Adds TYPE_MORE to the base view types; its value of 1000 keeps it apart from the values 0 to
     * 3 switched on in onBindViewHolder.
     */
    private final class INFO_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_MORE = 1000;
    }

    /**
     * The holder itself is the click listener for the row, the image and the title, so a tap on
     * any of them reaches the same handler.
     */
    private class InformationViewHolder extends UltimateRecyclerviewViewHolder {
        private final LinearLayout llInformationItem;
        private final ImageView ivInformationImg;
        private final TextView tvInformationTitle;
        
        
        InformationViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            llInformationItem = GLResourcesUtil.findView(itemView, R.id.llInformationItem);
            ivInformationImg = GLResourcesUtil.findView(itemView, R.id.ivInformationImg);
            tvInformationTitle = GLResourcesUtil.findView(itemView, R.id.tvInformationTitle);
            
            GLViewClickUtil.setNoFastClickListener(llInformationItem, this);
            GLViewClickUtil.setNoFastClickListener(ivInformationImg, this);
            GLViewClickUtil.setNoFastClickListener(tvInformationTitle, this);
        }
        
        /**
         * Margins are rewritten in every branch, explicit zeros included, because holders are
         * recycled and a reused view would otherwise keep the margins of the card it showed
         * before.
         */
        public void setValue(int position, InfoDataItem itemData) {
            this.mPosition = position;
            
            int dataPosition = itemData.mDataPosition;
            int dataSize = itemData.mDataSize;
            ZuiInInformationListPOJO inInformationPOJO = itemData.mInInformationList;
            
            RecyclerView.LayoutParams contentLayoutParams = (RecyclerView.LayoutParams)
                    itemView.getLayoutParams();
            
            if (dataPosition == 0) {
                contentLayoutParams.leftMargin = SystemUtil.dp2px(10);
                contentLayoutParams.rightMargin = 0;
            } else {
                contentLayoutParams.leftMargin = SystemUtil.dp2px(10);
                // Compares the adapter position with mDataSize minus one, and the pre-decrement
                // changes only the local copy. Example: with mDataSize 3 and mShowMore false, the
                // card at position 2 gets 10 dp on both sides and position 1 gets 10 dp only on
                // the left. The first card always takes the branch above, so a lone card gets no
                // right margin.
                if (!mShowMore && position == --dataSize) {
                    contentLayoutParams.rightMargin = SystemUtil.dp2px(10);
                } else {
                    contentLayoutParams.rightMargin = 0;
                }
            }
            
            itemView.setLayoutParams(contentLayoutParams);
            
            GLImageLoaderUtil.displayRoundImage(inInformationPOJO.getInformationImg(), ivInformationImg);
            tvInformationTitle.setText(inInformationPOJO.getInformationTitle());
        }
    }

    /**
     * Holds a fixed 80 by 98 dp cell; the sizes are converted once, when the holder is created.
     */
    private class MoreViewHolder extends UltimateRecyclerviewViewHolder {
        private final int mWidth = SystemUtil.dp2px(80);
        private final int mHeight = SystemUtil.dp2px(98);
        MoreViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            GLViewClickUtil.setNoFastClickListener(GLResourcesUtil.<LinearLayout>findView(itemView, R.id.llClosetMore), this);
        }
        
        /**
         * Size and margins are applied on every bind, with 10 dp on the left and 20 dp on the
         * right to leave extra space at the end of the row.
         */
        public void setValue(int position) {
            this.mPosition = position;
            
            float outLine = SystemUtil.dp2px(1);
            float line = SystemUtil.dp2px(0.5f);
            RecyclerView.LayoutParams contentLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            contentLayoutParams.width = mWidth;
            contentLayoutParams.height = mHeight;
            contentLayoutParams.leftMargin = SystemUtil.dp2px(10);
            contentLayoutParams.rightMargin = SystemUtil.dp2px(20);
            itemView.setLayoutParams(contentLayoutParams);
        }
    }

    /**
     * Information cards fill every field here, while the TYPE_MORE item sets only mType and leaves
     * the index, size and POJO at their defaults.
     */
    class InfoDataItem {
        public final int mType;
        int mDataPosition;
        int mDataSize;
        ZuiInInformationListPOJO mInInformationList;

        InfoDataItem(int type) {
            this.mType = type;
        }
    }
}
