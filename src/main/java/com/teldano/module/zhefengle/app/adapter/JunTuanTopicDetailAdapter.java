/*
 * Builds a topic detail screen as one mixed list of DataItem rows. The list holds a header, an
 * optional joined-users row, and then either product tiles or a single empty row. setTopicInfo
 * must run first: it resets the list and adds the header that appendShowProduct relies on.
 * appendShowProduct can then add products, dropping a trailing empty row first. getItemViewType
 * reads each row's mType, onCreateViewHolder maps types 5 to 7 to their holders, and
 * onBindViewHolder casts the holder by that same type and fills it from the row's fields.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ChatUserInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.TopicShowProductPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLGroupChatUserHeaderView;

import java.util.ArrayList;
import java.util.List;

public class JunTuanTopicDetailAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, JunTuanTopicDetailAdapter.DataItem> {

    public JunTuanTopicDetailAdapter(Context context, IGLOnListItemClickListener listItemClickListener) {
        super(context, listItemClickListener);
    }

    public void setTopicInfo(JunTuanTopicDetailPOJO mJunTuanTopicDetailPOJO) {
        // Reuses the base adapter's list when one exists, otherwise creates it. Either way the
        // list is empty before the header is added.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // The header row always comes first, at index 0.
        DataItem dataItem = new DataItem(JUN_TUAN_TOPIC_TYPES.TYPE_HEADER);
        // Only the fields the header needs are copied from the detail into a new
        // JunTuanTopicInfoPOJO.
        JunTuanTopicInfoPOJO topicInfoPOJO = new JunTuanTopicInfoPOJO();
        topicInfoPOJO.setTopicId(mJunTuanTopicDetailPOJO.getTopicId());
        topicInfoPOJO.setTopicDesc(mJunTuanTopicDetailPOJO.getTopicDesc());
        topicInfoPOJO.setTopicImgUrl(mJunTuanTopicDetailPOJO.getTopicImgUrl());
        topicInfoPOJO.setParticipants(mJunTuanTopicDetailPOJO.getParticipants());
        topicInfoPOJO.setTopicName(mJunTuanTopicDetailPOJO.getTopicName());
        dataItem.mTopicInfo = topicInfoPOJO;
        // The proportion later divides the display width to give the header image's height.
        dataItem.mProportion = mJunTuanTopicDetailPOJO.getProportion();
        mData.add(dataItem);

        // The joined row is added only for a positive participant count. A count of 0 or less
        // leaves it out.
        if (mJunTuanTopicDetailPOJO.getParticipants() > 0) {
            setJoinUserList(mJunTuanTopicDetailPOJO.getUserList(), mJunTuanTopicDetailPOJO.getParticipants());
        }
        // Example: 3 participants and 2 products give header, joined, product, product. 0
        // participants and no products give header, empty.
        if (GLListUtil.isEmpty(mJunTuanTopicDetailPOJO.getShowProductList())) {
            DataItem emptyItem = new DataItem(JUN_TUAN_TOPIC_TYPES.TYPE_EMPTY);
            mData.add(emptyItem);
            // With no products, the footer is disabled and the empty row ends the list.
            disableFooterView();
        } else {
            appendShowProduct(mJunTuanTopicDetailPOJO.getShowProductList());
        }
    }

    /**
     * Appends a joined row holding the user list and the count. It does not check for an existing
     * joined row, so a second call adds a second row.
     */
    public void setJoinUserList(List<ChatUserInfoPOJO> list, int participants) {
        DataItem dataItem = new DataItem(JUN_TUAN_TOPIC_TYPES.TYPE_JOINED);
        dataItem.userCount = participants;
        dataItem.mUserList = list;
        mData.add(dataItem);
    }

    public void appendShowProduct(List<TopicShowProductPOJO> topicShowProductPOJOS) {
        // Reads the last row, so at least one row must already exist, normally the header from
        // setTopicInfo; on an empty list, get(-1) throws. A trailing empty row is removed so that
        // products replace it.
        if (JUN_TUAN_TOPIC_TYPES.TYPE_EMPTY == mData.get(getDataSize() - 1).mType) {
            mData.remove(getDataSize() - 1);
        }
        // Each product becomes a type 0 row, the base adapter's normal item type.
        for (TopicShowProductPOJO topicShowProductPOJO : topicShowProductPOJOS) {
            // normal item type
            DataItem dataItem = new DataItem(0);
            dataItem.mShowProductPOJO = topicShowProductPOJO;
            mData.add(dataItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        DataItem dataItem = getItem(position);
        // Positions where getItem gives null fall back to the base class's view type.
        if (dataItem != null) {
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * 默认情况下的ViewType
     *
     * @param parent OnCreateViewHolder的parent
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Normal rows get an ImageViewHolder that carries the list click listener.
        final View view = mInflater.inflate(R.layout.juntuan_topic_detail_item, parent, false);
        return new ImageViewHolder(view, mListItemClickListener);
    }

    /**
     * 自定义ViewType
     *
     * @param parent   OnCreateViewHolder的parent
     * @param viewType getItemViewType方法返回来的值
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The three custom types map to their own layouts and holders. Every other type, including
        // 0 and the base header and footer types, is handed to the base class.
        switch (viewType) {
            case JUN_TUAN_TOPIC_TYPES.TYPE_HEADER:
                view = mInflater.inflate(R.layout.juntuan_topic_detail_header, parent, false);
                return new HeaderViewHolder(view);
            case JUN_TUAN_TOPIC_TYPES.TYPE_JOINED:
                view = mInflater.inflate(R.layout.juntuan_topic_detail_user, parent, false);
                return new JoinedViewHolder(view);
            case JUN_TUAN_TOPIC_TYPES.TYPE_EMPTY:
                view = mInflater.inflate(R.layout.juntuan_topic_empty_view, parent, false);
                return new EmptyViewHolder(view, mListItemClickListener);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return this.getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // dataItem is only read in the cases whose types come from rows in mData.
        DataItem dataItem = getItem(position);
        switch (getItemViewType(position)) {
            // normal item
            case 0:
                ((ImageViewHolder) holder).setValues(position, dataItem.mShowProductPOJO);
                break;
            // adapter header
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            // The custom values 5 to 7 sit above the base cases 0 to 3, so no two cases overlap.
            case JUN_TUAN_TOPIC_TYPES.TYPE_HEADER:
                setFullSpan(holder.itemView);
                ((HeaderViewHolder) holder).setValues(dataItem.mTopicInfo, dataItem.mProportion);
                break;
            case JUN_TUAN_TOPIC_TYPES.TYPE_JOINED:
                setFullSpan(holder.itemView);
                ((JoinedViewHolder) holder).setValues(dataItem.mUserList, dataItem.userCount);
                break;
            // The empty row needs no data. It is only stretched to full width.
            case JUN_TUAN_TOPIC_TYPES.TYPE_EMPTY:
                setFullSpan(holder.itemView);
                break;
            // footer and bottom
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            default:
                break;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Every header id is 0 and onCreateHeaderViewHolder returns null, so no sticky header is
        // supplied.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Each row fills only the fields for its type. Header rows use mTopicInfo and mProportion,
     * joined rows use mUserList and userCount, product rows use mShowProductPOJO, and empty rows
     * use none of them.
     */
    public class DataItem {
        public JunTuanTopicInfoPOJO mTopicInfo;
        public TopicShowProductPOJO mShowProductPOJO;
        public double mProportion;
        public List<ChatUserInfoPOJO> mUserList;
        public int userCount;
        public int mType;

        public DataItem(int type) {
            mType = type;
        }
    }


    /**
     * Extends the base VIEW_TYPES, so the base constants stay reachable next to the three added
     * ones.
     */
    private class JUN_TUAN_TOPIC_TYPES extends VIEW_TYPES {
        static final int TYPE_HEADER = 5;
        static final int TYPE_JOINED = 6;
        static final int TYPE_EMPTY = 7;
    }

    private class ImageViewHolder extends UltimateRecyclerviewViewHolder {
        private ImageView mImage;

        ImageViewHolder(View view, IGLOnListItemClickListener listItemClickListener) {
            super(view, listItemClickListener);
            mImage = (ImageView) GLResourcesUtil.findView(view, R.id.topic_image);
            // Tiles are square at a third of the display width. For example, a 1080px display
            // gives 360 by 360, and any remainder of the division is dropped.
            int width = SystemUtil.getDisplayAreaWidth() / 3;
            int height = width;
            // These casts require the item root to have RecyclerView layout params, which it gets
            // by being inflated with the parent. They also require the image to sit in a
            // FrameLayout.
            RecyclerView.LayoutParams recyclerParams = (RecyclerView.LayoutParams)view.getLayoutParams();
            recyclerParams.width = width;
            recyclerParams.height = height;
            view.setLayoutParams(recyclerParams);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mImage.setLayoutParams(layoutParams);
            ImageUtil.setScaleImage(width, height, mImage);
            // Taps on the image reach this holder through the no-fast-click wrapper.
            GLViewClickUtil.setNoFastClickListener(mImage, this);
        }

        public void setValues(int mPosition, TopicShowProductPOJO showProductPOJO) {
            // Only a non-empty image list updates the position, the image and the tag. The first
            // image in the list is the one shown.
            if (!GLListUtil.isEmpty(showProductPOJO.getImgUrl())) {
                this.mPosition = mPosition;
                ImageLoader.getInstance().displayImage(((ImagePOJO) showProductPOJO.getImgUrl().get(0)).getUrl(), mImage, ImageUtil.getImageOptions(Bitmap.Config.RGB_565));
                // The product is stored as the image's tag, so code that handles the view can read
                // it back.
                mImage.setTag(showProductPOJO);
            }
        }
    }

    private class HeaderViewHolder extends UltimateRecyclerviewViewHolder {
        private ImageView mImage;
        private TextView mContent;

        public HeaderViewHolder(View parent) {
            super(parent);

            mImage = (ImageView) GLResourcesUtil.findView(parent, R.id.juntuan_image);
            mContent = (TextView) GLResourcesUtil.findView(parent, R.id.juntuan_content);
        }

        public void setValues(JunTuanTopicInfoPOJO topicInfoPOJO, double ratio) {
            mContent.setText(topicInfoPOJO.getTopicDesc());
            int width = SystemUtil.getDisplayAreaWidth();
            // The height is the width divided by the proportion: 1080 wide with a ratio of 1.5
            // gives 720. A ratio of 0 gives Infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            int height = (int) (width / ratio);
            ImageUtil.setScaleImage(width, height, mImage);

            // The size is applied before the image load starts.
            ImageLoader.getInstance().displayImage(topicInfoPOJO.getTopicImgUrl(), mImage, ImageUtil.getImageOptions());
        }
    }

    private class JoinedViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView mJoinedNum;
        private GLGroupChatUserHeaderView mUserHeaders;

        public JoinedViewHolder(View view) {
            super(view);

            mJoinedNum = (TextView) GLResourcesUtil.findView(view, R.id.topic_joined_num);

            mUserHeaders = (GLGroupChatUserHeaderView) GLResourcesUtil.findView(view, R.id.topic_joined_people);
        }

        public void setValues(List<ChatUserInfoPOJO> userList, int userCount) {
            String format = GLResourcesUtil.getString(R.string.joined_num);
            String str = String.format(format, userCount);

            // The joined_num string is formatted with the count and then rendered as HTML.
            mJoinedNum.setText(Html.fromHtml(str));

            mUserHeaders.setShowTotalPeople(false);
            // getWidth is the count text's current laid-out width, which is 0 before the view has
            // been laid out. 20dp is added to it.
            mUserHeaders.setTopicJoinUsers(userCount, userList, mJoinedNum.getWidth() + SystemUtil.dp2px(20));
            mUserHeaders.setOnClickHeaderCallback(new GLGroupChatUserHeaderView.IOnClickHeaderCallback() {
                @Override
                public void onClickHeader(long userID) {
                    // Each avatar tap opens that user's home page, passing a page model built from
                    // a fixed page name.
                    GLViewPageDataModel pageData = new GLViewPageDataModel("话题详情页");
                    GLToActivityUtils.toUserHomePageAct(mContext, userID, pageData);
                }
            });
        }
    }

    private class EmptyViewHolder extends UltimateRecyclerviewViewHolder {
        private Button mJoinBtn;

        public EmptyViewHolder(View parent, IGLOnListItemClickListener listItemClickListener) {
            super(parent, listItemClickListener);
            mJoinBtn = (Button) GLResourcesUtil.findView(parent, R.id.topic_join);
            // The join button's clicks go to this holder, which carries the list click listener.
            GLViewClickUtil.setNoFastClickListener(mJoinBtn, this);
        }
    }
}
