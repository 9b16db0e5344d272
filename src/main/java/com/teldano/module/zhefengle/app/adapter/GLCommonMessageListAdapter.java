/*
 * Lists messages in one of three layouts chosen by each item's image type: text only, a full-width
 * image, or a small image. Choosing the view type, creating the holder and binding it all go
 * through the same three type codes. Each holder task method fills the texts, loads the image with
 * Glide where the layout has one, sets a click handler and then restyles the row. Rows whose
 * activity is not shown (isShowAct false) get a visible mask, plus a greyed title and description
 * in the image layouts, and tapping them shows a toast instead of calling the shared item click
 * listener.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLReloadDataListener;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.MessageCommonPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLCommonMessageListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, MessageCommonPOJO> {
    private final String TAG = GLCommonMessageListAdapter.class.getSimpleName();
    private IGLReloadDataListener mReloadDataListener;
    /**
     * Width-to-height ratio for the default image size worked out in the constructor.
     */
    private final float imageProportion = 2.5F;// 图片输入布局scale

    private int mImageWidth;
    private int mImageHeight;

    public GLCommonMessageListAdapter(Context context, List<MessageCommonPOJO> data,
                                      IGLOnListItemClickListener mListItemClickListener, IGLReloadDataListener mReloadDataListener) {
        super(context, data, mListItemClickListener);
        this.mReloadDataListener = mReloadDataListener;
        // The image width is the display area width less 20 dp of side space; for example 1080 px
        // minus 60 px (20 dp at density 3) gives 1020 px.
        mImageWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20f);
        // The height follows from the ratio: 1020 / 2.5 = 408 px, truncated by the int cast.
        mImageHeight = (int) (mImageWidth / imageProportion);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int pViewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Returns null: every view type this adapter builds is created in the two-argument
        // onCreateViewHolder below.
        return null;
    }

    /**
     * These type codes start at 1000 so they never equal the values 0 to 3 that onBindViewHolder
     * also switches on; a duplicate case label would not compile.
     */
    public final int BIG_IMAGE_TEXT = 1000;
    public final int SMALL_IMAGE_TEXT = 1001;
    public final int TEXT = 1002;

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Each type code picks its layout and holder class; every holder gets the context and the
        // shared click listener.
        if (viewType == BIG_IMAGE_TEXT) {
            view = mInflater.inflate(R.layout.item_type_bigimage_text, parent, false);
            return new GLCommonMessageListBigImgViewHolder(mContext, view, mListItemClickListener);
        } else if (viewType == SMALL_IMAGE_TEXT) {
            view = mInflater.inflate(R.layout.item_type_smallimage_text, parent, false);
            return new GLCommonMessageListSmallImgViewHolder(mContext, view, mListItemClickListener);
        } else if (viewType == TEXT) {
            view = mInflater.inflate(R.layout.item_type_text, parent, false);
            return new GLCommonMessageListTextViewHolder(mContext, view, mListItemClickListener);
        }
        // Any other type, such as the base adapter's own types, is created by the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 when mData is null, so such an adapter shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        MessageCommonPOJO item = getItem(position);

        if (null != item) {
            // imgType 0 means text only and 1 a big image; every other value, negative ones
            // included, falls to the small-image layout.
            if (item.getImgType() == 0) {
                return TEXT;

            } else if (item.getImgType() == 1) {
                return BIG_IMAGE_TEXT;

            } else {
                return SMALL_IMAGE_TEXT;

            }
        }
        // A missing item falls back to the base view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {

            // Type 0 rows are left unbound here.
            case 0:

                break;
            // The casts below hold because getItemViewType and onCreateViewHolder map each code to
            // the same holder class.
            case BIG_IMAGE_TEXT:
                GLCommonMessageListBigImgViewHolder bigImgHolder = (GLCommonMessageListBigImgViewHolder) holder;
                holderBigImgTask(bigImgHolder, position);

                break;
            case SMALL_IMAGE_TEXT:
                GLCommonMessageListSmallImgViewHolder smallImgHolder = (GLCommonMessageListSmallImgViewHolder) holder;
                holderSmallImgTask(smallImgHolder, position);
                break;
            case TEXT:
                GLCommonMessageListTextViewHolder textHolder = (GLCommonMessageListTextViewHolder) holder;
                holderTextTask(textHolder, position);

                break;

            // Base type 1 is made full span and then passed to onBindHeaderViewHolder, which does
            // nothing in this adapter.
            case 1:
                setFullSpan2(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;

            case 2:
            case 3:
                // Types 2 and 3 always get new full-span staggered-grid params, whatever params
                // the view had before; any margins in the old params are dropped.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                break;
        }
    }


    private void holderBigImgTask(final GLCommonMessageListBigImgViewHolder holder, final int position) {
        // Reads mData at the adapter position as is, with no header offset.
        final MessageCommonPOJO messageCommonPOJO = mData.get(position);
        holder.des.setText(messageCommonPOJO.getContent());
        holder.title.setText(messageCommonPOJO.getTitle());
        holder.time.setText(messageCommonPOJO.getTime());
        // These locals hide the constructor's fields: the width is recomputed the same way, but
        // the height comes from the item's own ratio, so 1020 px of width with a ratio of 2 gives
        // a 510 px high image.
        int mImageWidth = SystemUtil.getDisplayAreaWidth() - DensityUtils.dp2px(mContext, 20f);
        int mImageHeight = (int) (mImageWidth / messageCommonPOJO.getImgProportion());
        ViewGroup.LayoutParams imgParams = holder.topImage.getLayoutParams();
        imgParams.height = mImageHeight;
        imgParams.width = mImageWidth;
        holder.topImage.setLayoutParams(imgParams);

        ViewGroup.LayoutParams maskinParams = holder.masking.getLayoutParams();
        imgParams.height = mImageHeight;
        imgParams.width = mImageWidth;
        // The mask receives the image's params object, so both views share one width and height
        // and the mask covers the image.
        holder.masking.setLayoutParams(imgParams);

        // Corners are rounded by 3 dp; the big image uses the no-placeholder request options,
        // while the small image uses the default ones.
        Glide.with(mContext).load(messageCommonPOJO.getImg())
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new RoundedCorners(DensityUtils.dp2px(mContext, 3)))).into(holder.topImage);


        // The handler captures this item and this position, so the expiry check and the reported
        // position reflect the data at bind time.
        GLViewClickUtil.setNoFastClickListener(holder.itemView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                // Only active items reach the item click listener; expired ones show a short toast
                // message instead.
                if (messageCommonPOJO.isShowAct()) {
                    //如果活动没过期
                    mListItemClickListener.onClickItem(position, holder.itemView);
                } else {
                    GLCommonManager.makeText(mContext, "活动已结束");
                }

            }
        });

        // Both branches set the colours and the mask, so a recycled holder never keeps the look of
        // the row it showed before.
        if (!messageCommonPOJO.isShowAct()) {
            bigImageActivityOverTime(holder);
        } else {
            bigImageActivityNormal(holder);
        }

    }

    private void holderSmallImgTask(final GLCommonMessageListSmallImgViewHolder holder, final int position) {
        // Same steps as the big-image row, but the image keeps the size set by its layout; des
        // here is the view found by R.id.content.
        final  MessageCommonPOJO messageCommonPOJO = mData.get(position);
        holder.des.setText(messageCommonPOJO.getContent());
        holder.title.setText(messageCommonPOJO.getTitle());
        holder.time.setText(messageCommonPOJO.getTime());

        // Uses the default request options, unlike the big image above.
        Glide.with(mContext).load(messageCommonPOJO.getImg())
                .apply(GlideUtils.getRequestOptions().transform(new RoundedCorners(DensityUtils.dp2px(mContext, 3)))).into(holder.topImage);
        GLViewClickUtil.setNoFastClickListener(holder.itemView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (messageCommonPOJO.isShowAct()) {
                    //如果活动没过期
                    mListItemClickListener.onClickItem(position, holder.itemView);
                } else {
                    GLCommonManager.makeText(mContext, "活动已结束");
                }

            }
        });


        // Expired items get grey title and description and a visible mask; active ones get a black
        // title, a dark grey description and a hidden mask.
        if (!messageCommonPOJO.isShowAct()) {
            smallImageActivityOverTime(holder);
        } else {
            smallImageActivityNormal(holder);
        }

    }

    private void holderTextTask(final GLCommonMessageListTextViewHolder holder, final int position) {
        // Text-only rows load no image; only the texts, the click handler and the mask are set.
        final  MessageCommonPOJO messageCommonPOJO = mData.get(position);
        holder.des.setText(messageCommonPOJO.getContent());
        holder.title.setText(messageCommonPOJO.getTitle());
        holder.time.setText(messageCommonPOJO.getTime());

        GLViewClickUtil.setNoFastClickListener(holder.itemView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (messageCommonPOJO.isShowAct()) {
                    //如果活动没过期
                    mListItemClickListener.onClickItem(position, holder.itemView);
                } else {
                    GLCommonManager.makeText(mContext, "活动已结束");
                }

            }
        });


        // For text rows only the mask changes; the title and description colours are never set
        // here.
        if (!messageCommonPOJO.isShowAct()) {
            textActivityOverTime(holder);
        } else {
            textActivityNormal(holder);
        }

    }

    /**
     * Holder for the full-width image row; masking is the overlay shown over expired activities.
     */
    private class GLCommonMessageListBigImgViewHolder extends UltimateRecyclerviewViewHolder {
        public Context mContext;
        public ImageView topImage;
        public TextView title;
        public TextView des;
        public TextView time;
        public LinearLayout masking;

        public GLCommonMessageListBigImgViewHolder(Context context, View v, IGLOnListItemClickListener listener) {
            super(v, listener);
            this.mContext = context;
            // Views are looked up once when the holder is built, so each bind only sets values.
            topImage = (ImageView) GLResourcesUtil.findView(v, R.id.image);
            title = (TextView) GLResourcesUtil.findView(v, R.id.title);
            des = (TextView) GLResourcesUtil.findView(v, R.id.des);
            time = (TextView) GLResourcesUtil.findView(v, R.id.time);
            masking = (LinearLayout) GLResourcesUtil.findView(v, R.id.masking);
        }

    }

    /**
     * 小图标
     */
    private class GLCommonMessageListSmallImgViewHolder extends UltimateRecyclerviewViewHolder {
        public Context mContext;
        public TextView title;
        public ImageView topImage;
        public TextView des;
        public TextView time;
        public LinearLayout masking;

        public GLCommonMessageListSmallImgViewHolder(Context context, View v, IGLOnListItemClickListener listener) {
            super(v, listener);
            this.mContext = context;
            title = (TextView) GLResourcesUtil.findView(v, R.id.title);
            topImage = (ImageView) GLResourcesUtil.findView(v, R.id.image);
            // In the small-image layout the description is found under R.id.content, not R.id.des.
            des = (TextView) GLResourcesUtil.findView(v, R.id.content);
            time = (TextView) GLResourcesUtil.findView(v, R.id.time);
            masking = (LinearLayout) GLResourcesUtil.findView(v, R.id.masking);
        }

    }

    /**
     * 纯文字的消息
     */
    private class GLCommonMessageListTextViewHolder extends UltimateRecyclerviewViewHolder {
        public Context mContext;
        public ImageView topImage;
        public TextView title;
        public TextView des;
        public TextView time;
        public LinearLayout masking;

        public GLCommonMessageListTextViewHolder(Context context, View v, IGLOnListItemClickListener listener) {
            super(v, listener);
            this.mContext = context;
            // Looks up the same ids as the big-image holder, including an image view and the
            // masking overlay.
            topImage = (ImageView) GLResourcesUtil.findView(v, R.id.image);
            title = (TextView) GLResourcesUtil.findView(v, R.id.title);
            des = (TextView) GLResourcesUtil.findView(v, R.id.des);
            time = (TextView) GLResourcesUtil.findView(v, R.id.time);
            masking = (LinearLayout) GLResourcesUtil.findView(v, R.id.masking);
        }

    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Returns null: this adapter builds no header holder.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {

    }

    /**
     * Acts only on a view whose params are already staggered-grid ones; a null view or null params
     * return early.
     */
    @Override
    protected void setFullSpan(View view) {
        //判断是否是瀑布流
        if (view == null || view.getLayoutParams() == null)
            return;
        ViewGroup.LayoutParams lParams = view.getLayoutParams();
        // The old params are replaced rather than edited, so only match-parent width, wrap-content
        // height and full span remain, and the item spans every column.
        if (lParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public long generateHeaderId(int i) {
        // Every position shares header id 0.
        return 0;
    }
    /**
     * description ：过期的大图活动
     */
    private void bigImageActivityOverTime(UltimateRecyclerviewViewHolder holder) {
        ((GLCommonMessageListBigImgViewHolder) holder).title
                .setTextColor(mContext.getResources().getColor(R.color.btn_disabled_text_grey));
        ((GLCommonMessageListBigImgViewHolder) holder).des
                .setTextColor(mContext.getResources().getColor(R.color.btn_disabled_text_grey));
        ((GLCommonMessageListBigImgViewHolder) holder).masking.setVisibility(View.VISIBLE);
    }

    /**
     * description ：大图活动 没过期
     */
    private void bigImageActivityNormal(UltimateRecyclerviewViewHolder holder) {
        ((GLCommonMessageListBigImgViewHolder) holder).title
                .setTextColor(mContext.getResources().getColor(R.color.standard_text_black));
        ((GLCommonMessageListBigImgViewHolder) holder).des
                .setTextColor(mContext.getResources().getColor(R.color.zfl_dark_grey));
        ((GLCommonMessageListBigImgViewHolder) holder).masking.setVisibility(View.GONE);
    }

    /**
     * description ：过期的小图活动
     */
    private void smallImageActivityOverTime(UltimateRecyclerviewViewHolder holder) {
        ((GLCommonMessageListSmallImgViewHolder) holder).title
                .setTextColor(mContext.getResources().getColor(R.color.btn_disabled_text_grey));
        ((GLCommonMessageListSmallImgViewHolder) holder).des
                .setTextColor(mContext.getResources().getColor(R.color.btn_disabled_text_grey));
        ((GLCommonMessageListSmallImgViewHolder) holder).masking.setVisibility(View.VISIBLE);
    }

    /**
     * description ：小的图片活动 没过期
     */
    private void smallImageActivityNormal(UltimateRecyclerviewViewHolder holder) {
        ((GLCommonMessageListSmallImgViewHolder) holder).title
                .setTextColor(mContext.getResources().getColor(R.color.standard_text_black));
        ((GLCommonMessageListSmallImgViewHolder) holder).des
                .setTextColor(mContext.getResources().getColor(R.color.zfl_dark_grey));
        ((GLCommonMessageListSmallImgViewHolder) holder).masking.setVisibility(View.GONE);
    }


    /**
     * description ：纯文本消息过期活动
     */
    private void textActivityOverTime(UltimateRecyclerviewViewHolder holder) {
        ((GLCommonMessageListTextViewHolder) holder).masking.setVisibility(View.VISIBLE);
    }

    /**
     * description ：纯文本消息OK活动
     */
    private void textActivityNormal(UltimateRecyclerviewViewHolder holder) {
        ((GLCommonMessageListTextViewHolder) holder).masking.setVisibility(View.GONE);

    }
}
