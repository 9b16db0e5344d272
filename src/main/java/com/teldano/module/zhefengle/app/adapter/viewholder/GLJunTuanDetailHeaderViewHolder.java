/*
 * Binds the header row of a post detail list: the author avatar, name, post and fan counts, a
 * follow button, the text, time and like count, then a row of tagged images and a row of topic and
 * tag links. The constructor looks up every view once and sends taps on the avatar and the two
 * count blocks to this holder. setValues must run on each bind; it rewrites every view, and it
 * clears and rebuilds both dynamic containers so a recycled row keeps nothing from its last post.
 * Image taps come back to this holder, while tag marks on images, topics and tags go to the
 * listeners passed into setValues.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGTopicOrTagClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLJunTuanImageTagView;
import com.teldano.module.zhefengle.app.view.GLJuntuanTagImageView;

import java.util.List;

/**
 * View references are fixed for the holder's life; mPosition is inherited from the base holder and
 * is updated on each bind.
 */
public class GLJunTuanDetailHeaderViewHolder extends UltimateRecyclerviewViewHolder {

    private final ImageView ivReleaseUserAvatar;
    private final TextView tvUserName;
    private final TextView tvJuntuanCount;
    private final TextView tvFansCount;
    private final ImageView ivFollow;
    private final LinearLayout llImageContainer;
    private final TextView tvContent;
    private final LinearLayout llTopicTagLayout;
    private final TextView tvTime;

    private final TextView tvZanCount;
    /**
     * Avatar load options: one default drawable fills all three placeholder slots, bitmaps decode
     * as RGB_565, and GLCircleBitmapDisplayer draws the result.
     */
    private DisplayImageOptions mHeaderOptions;
    /**
     * Needed to create the image, topic and tag views that are rebuilt on every bind.
     */
    private Context mContext;

    public GLJunTuanDetailHeaderViewHolder(Context mContext,View itemView, IGLOnListItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        this.mContext = mContext;
        mHeaderOptions = ImageUtil.getImageOptions(R.drawable.nan_tou_xiang, R.drawable.nan_tou_xiang,
                R.drawable.nan_tou_xiang, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());

        ivReleaseUserAvatar = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivReleaseUserAvatar);
        tvUserName = (TextView) GLResourcesUtil.findView(itemView, R.id.tvUserName);
        tvJuntuanCount = (TextView) GLResourcesUtil.findView(itemView, R.id.tvJuntuanCount);
        tvFansCount = (TextView) GLResourcesUtil.findView(itemView, R.id.tvFansCount);
        ivFollow = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivFollow);
        llImageContainer = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llImageContainer);
        tvContent = (TextView) GLResourcesUtil.findView(itemView, R.id.tvContent);
        llTopicTagLayout = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llTopicTagLayout);
        tvTime = (TextView) GLResourcesUtil.findView(itemView, R.id.tvTime);
        tvZanCount = (TextView) GLResourcesUtil.findView(itemView, R.id.tvZanCount);

        // Taps on the avatar and on the post-count and fan-count blocks are registered through
        // GLViewClickUtil.setNoFastClickListener, with this holder as the listener.
        GLViewClickUtil.setNoFastClickListener(ivReleaseUserAvatar, this);
        GLViewClickUtil.setNoFastClickListener(GLResourcesUtil.findView(itemView, R.id.llJuntuanCount), this);
        GLViewClickUtil.setNoFastClickListener(GLResourcesUtil.findView(itemView, R.id.llFansCount), this);

    }

    public void setValues(int position, ShowProductPOJO pojo,
                          GLJunTuanImageTagView.ImageTagClickListener mTagClickListener,
                          IGTopicOrTagClickListener mListener) {
        this.mPosition = position;
        // 用户头像
        GLImageLoaderUtil.displayImage(pojo.getUserAvatar(), ivReleaseUserAvatar, mHeaderOptions);
        // 用户昵称
        tvUserName.setText(pojo.getUserName());
        // 用户军团数
        tvJuntuanCount.setText(pojo.getShowProductNum() + "");
        // Appending "" turns each count into text, because setText given a bare int would treat it
        // as a string resource id.
        tvFansCount.setText(pojo.getFansNum() + "");

        // There are three follow states. On the user's own post the button is hidden. For an
        // author already followed, the button shows a disabled followed icon when
        // isShowFollowedIcon is true and is hidden otherwise. For anyone else it shows an enabled
        // follow icon whose tap goes to this holder.
        if (pojo.isMyData()) {
            ivFollow.setVisibility(View.GONE);
        }else {
            if (pojo.isFollowed()) {
                if (pojo.isShowFollowedIcon()){
                    ivFollow.setVisibility(View.VISIBLE);
                    ivFollow.setEnabled(false);
                    ivFollow.setImageResource(R.drawable.icon_followed);
                    // Removes any follow listener a recycled row picked up in an earlier bind, so
                    // the followed icon cannot fire a follow tap.
                    ivFollow.setOnClickListener(null);
                }else {
                    ivFollow.setVisibility(View.GONE);
                }
            } else {
                ivFollow.setVisibility(View.VISIBLE);
                ivFollow.setEnabled(true);
                ivFollow.setImageResource(R.drawable.icon_follow);
                GLViewClickUtil.setNoFastClickListener(ivFollow, this);
            }
        }

        // 内容
        tvContent.setText(pojo.getContent());
        // 时间
        tvTime.setText(pojo.getCreateTime());
        // 赞数量
        long zanNum = pojo.getZanNum();
        // A negative count hides the label, while zero still shows. For example, -1 hides it, and
        // 0 shows "0次赞".
        if (zanNum < 0) {
            tvZanCount.setVisibility(View.GONE);
        } else {
            tvZanCount.setVisibility(View.VISIBLE);
            tvZanCount.setText(zanNum + "次赞");
        }

        // 设置图片
        setImages(pojo.getImgUrl(), mTagClickListener);
        // 设置话题和标签
        setTopicAndTag(pojo,mListener);
    }
    
    /**
     * Empties the container and then adds one GLJuntuanTagImageView per image, numbered 0 to n-1,
     * so each click can report which image it came from. The list must not be null, because the
     * for-each would throw; an empty list leaves the container empty.
     */
    private void setImages(List<ImagePOJO> list,GLJunTuanImageTagView.ImageTagClickListener listener) {
        llImageContainer.removeAllViews();
        int position = 0;
        for (ImagePOJO imgPOJO : list) {
            GLJuntuanTagImageView imageView = new GLJuntuanTagImageView(mContext);
            imageView.setRoundCorner(true);
            imageView.setListener(listener);
            imageView.setImageClick(this);
            imageView.setPosition(position);
            imageView.setImageItem(imgPOJO);
            llImageContainer.addView(imageView);
            position++;
        }
    }
    
    /**
     * 设置话题和标签
     */
    private void setTopicAndTag(final ShowProductPOJO pojo,final IGTopicOrTagClickListener mListener) {
        // Clearing first keeps the earlier post's topic and tags off a recycled row. The topic is
        // always added before the tags, and a topic id of 0 means there is no topic.
        llTopicTagLayout.removeAllViews();
        if (pojo.getTopicId() != 0) {
            TextView tvTopic = new TextView(mContext);
            tvTopic.setText(pojo.getTopicName());
            // The 15dp right padding separates the topic from the tags that follow it;
            // setTextSize(13) is read in sp.
            tvTopic.setPadding(0, 0, SystemUtil.dp2px(15), 0);
            tvTopic.setTextSize(13);
            tvTopic.setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
            llTopicTagLayout.addView(tvTopic);
            // The click builds a fresh JunTuanTopicPOJO from this post's topic id and name and
            // hands it to onTopicClick. mListener must not be null whenever the post has a topic.
            GLViewClickUtil.setNoFastClickListener(tvTopic, new GLViewClickUtil.NoFastClickListener() {
                
                @Override
                public void onNoFastClick(View v) {
                    JunTuanTopicPOJO topicPOJO = new JunTuanTopicPOJO();
                    topicPOJO.setId(pojo.getTopicId());
                    topicPOJO.setName(pojo.getTopicName());
                    mListener.onTopicClick(topicPOJO);
                }
            });
        }
        List<JunTuanTagPOJO> tagList = pojo.getTagList();
        // Tags are added only when GLListUtil.isEmpty reports the list as non-empty.
        if (!GLListUtil.isEmpty(tagList)) {
            for (final JunTuanTagPOJO tagItem : tagList) {
                // Inflating against llTopicTagLayout with attach set to false gives the view
                // LinearLayout params without adding it yet; the view is added after its listener
                // is set.
                View tagView = LayoutInflater.from(mContext).inflate(R.layout.item_juntuan_tag, llTopicTagLayout,
                        false);
                TextView tagName = (TextView) GLResourcesUtil.findView(tagView, R.id.tag_name);
                tagName.setText(tagItem.getTagName());
                GLViewClickUtil.setNoFastClickListener(tagView, new GLViewClickUtil.NoFastClickListener() {
                    
                    @Override
                    public void onNoFastClick(View v) {
                        // Passes the tag object itself, unchanged, to onTagClick.
                        mListener.onTagClick(tagItem);
                    }
                });
                llTopicTagLayout.addView(tagView);
            }
        }
    }
    
}
