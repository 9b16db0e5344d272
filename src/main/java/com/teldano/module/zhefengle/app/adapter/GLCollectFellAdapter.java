/*
 * Adapter that shows a user's collected circle posts as cards in a staggered two-column grid, with
 * an optional full-width "no more" row at the end. Callers feed pages of posts through setValue,
 * which wraps each post in a type-0 DataItem, and may then call appendNoMore to add a closing row
 * of type TYPE_NO_MORE. Binding a type-0 row sizes its card from the screen width and the first
 * image's proportion, then wires like, author and detail clicks. A like click runs toggleZan,
 * whose network subscription is handed to the hosting activity. A card click records its position
 * in mJumpPosition before opening the detail screen.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CollectFellPOJO;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 收藏圈子
 */
public class GLCollectFellAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLCollectFellAdapter.DataItem> {
    private Context mContext;
    private int size;
    /**
     * Built once with a fixed page label and passed to every navigation call from this adapter's
     * cards.
     */
    private final GLViewPageDataModel viewPageDataModel;
    /**
     * Starts at -1, meaning no card has been opened yet, and then holds the adapter position of
     * the last card or image tapped.
     */
    private int mJumpPosition = -1;
    private String mPageName;


    public GLCollectFellAdapter(Context context, String mPageName) {
        super(context);
        this.mContext = context;
        this.mPageName = mPageName;
        this.viewPageDataModel = new GLViewPageDataModel("收藏页");
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_juntuan_list_layout, parent, false);
        return new RecommendItemViewHolder(view, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE: {
                View view = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
                setFullSpan(view);
                return new UltimateRecyclerviewViewHolder(view);
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {


    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    /**
     * Adds to mData without a null check, so setValue must run first on a fresh adapter, or mData
     * must already exist. The caller must also notify the adapter for the new row to appear.
     */
    public void appendNoMore() {
        DataItem noMoreItem = new DataItem(JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE);
        mData.add(noMoreItem);
    }

    /**
     * 圈子话题
     */
    public void setValue(CollectFellPOJO value) {
        // Appends rather than replaces, so each page of results adds to the rows already held. A
        // null or empty list adds nothing, but a null value argument fails on this first call.
        List<ShowProductPOJO> collectFellPOJOList = value.getDataList();
        if (mData == null) {
            mData = new ArrayList<DataItem>();
        }
        if (collectFellPOJOList != null && collectFellPOJOList.size() > 0) {
            for (int i = 0; i < collectFellPOJOList.size(); i++) {
                DataItem dataItem = new DataItem(0);
                dataItem.collectGoods = collectFellPOJOList.get(i);
                mData.add(dataItem);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        DataItem item = getItem(position);
        return null != item ? item.mType : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

        // Post rows reset full span to false because holders are recycled and may come from a
        // full-span row. Types 2 and 3 are spread across both columns here, while type 5 was
        // already made full span when it was created.
        int viewType = getItemViewType(position);
        DataItem item = getItem(position);
        switch (viewType) {
            case 0:
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(false);
                ((RecommendItemViewHolder) holder).setValue(item.collectGoods, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
        }
    }

    /**
     * Read by the host after returning from the detail screen, to know which card was opened.
     */
    public int getmJumpPosition() {
        return mJumpPosition;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * 点赞，取消赞功能
     */
    private void toggleZan(final ShowProductPOJO showProductPOJO, final int position) {
        // The like state is read before the request, and the URL is chosen from it: an
        // already-liked post calls the cancel endpoint, otherwise the like endpoint. The same
        // captured flag later decides the local update.
        GLProgressDialogUtil.showProgress(mContext);
        final boolean isZan = showProductPOJO.isZaned();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", 1);
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("spUserId", showProductPOJO.getUserId());
        params.put("spRecordId", showProductPOJO.getId());
        String url = isZan ? "meiquan/show_product_cancle_zan.html" : "meiquan/show_product_zan.html";
        // The request runs on the io scheduler, and its result is delivered on the main thread, so
        // the success callback can touch views directly.
        addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(url,
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        // The local post changes only after the server reports success. For
                        // example, a liked post with 7 likes becomes unliked with 6, and only that
                        // row is redrawn. The progress dialog is dismissed in this callback, which
                        // is the only place this method closes it.
                        showProductPOJO.setZaned(!isZan);
                        long number = showProductPOJO.getZanNum();
                        number = isZan ? number - 1 : number + 1;
                        showProductPOJO.setZanNum(number);
                        notifyItemChanged(position);
                        // 圈子点赞
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "赞");
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    /**
     * activity添加订阅
     */
    public void addSubscription(Subscription subscription) {
        // The subscription is registered only when the context is one of the two parent activity
        // types; otherwise it is not stored anywhere by this method.
        if (mContext instanceof GLParentActivity) {
            ((GLParentActivity) mContext).addSubscription(subscription);
        } else if (mContext instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) mContext).addSubscription(subscription);
        }
    }

    /**
     * Pairs a view type with its post. The post stays null for the no-more row.
     */
    public class DataItem {
        public int mType;
        public ShowProductPOJO collectGoods;

        DataItem(int type) {
            this.mType = type;
        }
    }

    private class RecommendItemViewHolder extends UltimateRecyclerviewViewHolder {
        private final CardView cvCardView;
        private final RelativeLayout rlImage;
        private final ImageView ivImage;
        private final TextView tvRelated;
        private final TextView tvImageCout;
        private final TextView tvContent;
        private final LinearLayout llAuthorAdvert;
        private final ImageView ivAuthorAdvert;
        private final TextView tvUserName;
        private final LinearLayout llPraise;
        private final ImageView ivPraise;
        private final TextView tvPraiseCount;
        private int mDivierWidth;
        private final int mWidth;

        private final LinearLayout mRecommendLayout;
        private final ImageView mCountryImageView;
        private final ImageView mHotImageView;
        private final TextView mRecommendTextView;

        public RecommendItemViewHolder(View view, IGLOnListItemClickListener listener) {
            super(view, listener);
            // The gap is 12dp converted to pixels, and each card is half the display width,
            // matching the two grid columns.
            this.mDivierWidth = SystemUtil.dp2px(12);
            this.mWidth = SystemUtil.getDisplayAreaWidth() / 2;
            this.cvCardView = (CardView) GLResourcesUtil.findView(view, R.id.cvCardView);
            this.rlImage = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlImage);
            this.ivImage = (ImageView) GLResourcesUtil.findView(view, R.id.ivImage);
            this.tvRelated = (TextView) GLResourcesUtil.findView(view, R.id.tvRelated);
            this.tvImageCout = (TextView) GLResourcesUtil.findView(view, R.id.tvImageCount);
            this.tvContent = (TextView) GLResourcesUtil.findView(view, R.id.tvContent);
            this.llAuthorAdvert = (LinearLayout) GLResourcesUtil.findView(view, R.id.llAuthorAdvert);
            this.ivAuthorAdvert = (ImageView) GLResourcesUtil.findView(view, R.id.ivAuthorAdvert);
            this.tvUserName = (TextView) GLResourcesUtil.findView(view, R.id.tvUserName);
            this.llPraise = (LinearLayout) GLResourcesUtil.findView(view, R.id.llPraise);
            this.ivPraise = (ImageView) GLResourcesUtil.findView(view, R.id.ivPraise);
            this.tvPraiseCount = (TextView) GLResourcesUtil.findView(view, R.id.tvPraiseCount);
            this.mRecommendLayout = (LinearLayout) GLResourcesUtil.findView(view, R.id.customer_recommend);
            this.mCountryImageView = (ImageView) GLResourcesUtil.findView(view, R.id.customer_recommend_country);
            this.mRecommendTextView = (TextView) GLResourcesUtil.findView(view, R.id.customer_recommend_text);
            this.mHotImageView = (ImageView) GLResourcesUtil.findView(view, R.id.customer_recommend_hot);

            // setValue later installs a plain click listener on this same view, which replaces
            // this one once the holder is bound.
            GLViewClickUtil.setNoFastClickListener(llAuthorAdvert, this);
        }

        /**
         * Avatars are decoded as RGB_565 and drawn as circles, with the default avatar drawable in
         * all three placeholder slots.
         */
        private final DisplayImageOptions mHeaderOptions = ImageUtil.getImageOptions(R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());

        /**
         * Kept on the holder, so it is carried from one bind to the next. A post without images
         * reuses the height computed for the holder's previous post, or gets 0 if there was none.
         */
        private int height;

        public void setValue(final ShowProductPOJO itemPOJO, final int position) {

            RecyclerView.LayoutParams viewHolderLayoutParams = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            // Forces the row to exactly half the screen width, whatever the layout file sets.
            viewHolderLayoutParams.width = mWidth;
            itemView.setLayoutParams(viewHolderLayoutParams);

            if (itemPOJO.isBuyer() == 1) {
                mRecommendLayout.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(itemPOJO.getCountryImg()).into(mCountryImageView);
                Glide.with(mContext).load(itemPOJO.getBuyerImg()).into(mHotImageView);
                // When the title is null, the text view keeps whatever it showed for the previous
                // post bound to this holder.
                if (itemPOJO.getBuyerTitle() != null) {
                    mRecommendTextView.setText(itemPOJO.getBuyerTitle());
                }
            } else {
                if (mRecommendLayout.getVisibility() != View.GONE) {
                    mRecommendLayout.setVisibility(View.GONE);
                }
            }

            List<ImagePOJO> imageUrls = itemPOJO.getImgUrl();
            if (!GLListUtil.isEmpty(imageUrls) && imageUrls.size() > 0) {
                ImagePOJO imagePOJO = imageUrls.get(0);
                // Height follows the first image's width-to-height proportion. For example, with
                // mWidth 540 and proportion 0.75, the height is 540 / 0.75 = 720.
                height = (int) ((mWidth * 1.0f) / imagePOJO.getProportion());
            }

            int width = mWidth;

            // 父布局
            RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) rlImage.getLayoutParams();
            // The image box is inset by the gap on both axes. At a 3x screen the gap is 36px, so
            // 540 by 720 becomes 504 by 684; with no height it falls back to a square of 504 by
            // 504.
            rlLayoutParams.width = mWidth - mDivierWidth;
            if (height > 0) {
                rlLayoutParams.height = height - mDivierWidth;
            } else {
                rlLayoutParams.height = width - mDivierWidth;
            }
            rlImage.setLayoutParams(rlLayoutParams);

            // 图片
            if (!GLListUtil.isEmpty(imageUrls)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.width = mWidth - mDivierWidth;
                if (height > 0) {
                    layoutParams.height = height - mDivierWidth;
                } else {
                    layoutParams.height = width - mDivierWidth;
                }
                ivImage.setLayoutParams(layoutParams);
                // The image is loaded only when binding on the main thread. All four position % 4
                // branches load the same first image URL into the same view.
                if (Util.isOnMainThread()) {
                    ImagePOJO imagePOJO = imageUrls.get(0);
                    int index = position % 4;
                    if (index == 1) {
                        Glide.with(mContext).load(imagePOJO.getUrl()).into(ivImage);
                    } else if (index == 2) {
                        Glide.with(mContext).load(imagePOJO.getUrl()).into(ivImage);
                    } else if (index == 3) {
                        Glide.with(mContext).load(imagePOJO.getUrl()).into(ivImage);
                    } else {
                        Glide.with(mContext).load(imagePOJO.getUrl()).into(ivImage);
                    }
                }
            }

            // 相关数量
            int relatedCount = itemPOJO.getShareListCount();
            // A zero share count hides the badge entirely rather than showing 0.
            if (relatedCount == 0) {
                tvRelated.setVisibility(View.GONE);
            } else {
                tvRelated.setVisibility(View.VISIBLE);
                tvRelated.setText(String.valueOf(relatedCount));
            }

            // 图片数量
            tvImageCout.setText(String.valueOf(imageUrls == null ? 0 : imageUrls.size()));

            // 正文内容
            String andTitle = itemPOJO.getTopicName();
            String content = itemPOJO.getContent();
            if (!TextUtils.isEmpty(content)) {
                // Newlines are flattened to spaces so the text runs as one line.
                content = content.replace("\n", " ");
            }
            if (TextUtils.isEmpty(andTitle)) {
                tvContent.setText(content);
            } else {
                // With a topic, the text becomes the topic name, two spaces, then the content. It
                // is handed to the link helper along with the topic name and id, and the helper
                // sets the text view itself.
                content = andTitle + "  " + content;
                GLCustomLinksLogic.setTextViewTopicLinks(mContext, tvContent, itemPOJO.getTopicId(), andTitle, content, mPageName);
            }

            // 作者头像
            GLImageLoaderUtil.displayImage(itemPOJO.getUserAvatar(), ivAuthorAdvert, mHeaderOptions);

            // 用户名称
            tvUserName.setText(itemPOJO.getUserName());

            // 点赞
            if (itemPOJO.isZaned()) {
                ivPraise.setImageResource(R.drawable.icon_zan_red);
            } else {
                ivPraise.setImageResource(R.drawable.icon_zan_default);
            }
            tvPraiseCount.setText(String.valueOf(itemPOJO.getZanNum()));
            // Listeners are set again on every bind because each one captures this bind's post and
            // position. A listener kept from an earlier bind would act on a different row.
            llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bind-time position, which toggleZan later uses to redraw only
                    // this row after success.
                    toggleZan(itemPOJO, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 达人主页入口
            llAuthorAdvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GLToActivityUtils.toUserHomePageAct(mContext, itemPOJO.getUserId(), viewPageDataModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 图片入口
            cvCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before navigation so the position is ready when the detail screen
                    // returns. Request code 2002 identifies that return to the host.
                    mJumpPosition = position;
                    GLToActivityUtils.toJunTuanDetailAct(mContext, itemPOJO.getUserId(), itemPOJO.getId(), itemPOJO.isFollowed(), viewPageDataModel, 2002);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same action as the card click, set separately because the image view takes
                    // its own clicks.
                    mJumpPosition = position;
                    GLToActivityUtils.toJunTuanDetailAct(mContext, itemPOJO.getUserId(), itemPOJO.getId(), itemPOJO.isFollowed(), viewPageDataModel, 2002);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class JUN_TUAN_TOPIC_LIST_TYPE extends UltimateViewAdapter.VIEW_TYPES {

        /**
         * Value 5, chosen in this subclass of the library's view types; onBindViewHolder does not
         * handle it, since its full span is set when it is created.
         */
        static final int TYPE_NO_MORE = 5;// 没有更多
    }

}
