/*
 * Shows a share sheet pinned to the bottom of the screen as a dialog fragment: a grid of channel
 * tiles built from a list of ShareGridPOJO entries, plus a help icon that opens a rules web page.
 * Callers set the callback, title, description, optional tiles and event id before showing.
 * onCreateView builds the default list and adapter, then replays those stored settings, so
 * settings made before the view existed still take effect. A tile tap dismisses the sheet, maps
 * the tile name to an IShareCallback call, and reports analytics through makeBuriedPoint when an
 * event id is set.
 */
package com.teldano.module.zhefengle.app.umeng;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.act.GLWebViewActivity;
import com.teldano.module.zhefengle.app.adapter.ShareGridAdapter;
import com.teldano.module.zhefengle.app.callback.IShareCallback;
import com.teldano.module.zhefengle.app.common.GLConst;
import com.teldano.module.zhefengle.app.pojo.ShareGridPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 通用分享面板
 * <p/>
 * 默认4个分享渠道(微信好友、微信朋友圈、微信收藏、复制链接，另可选图文分享、多图分享朋友圈)
 */
public class NormalShareBoard extends DialogFragment implements GLViewClickUtil.NoFastClickListener {

    /**
     * Tile names serve both as the dispatch keys in the item click handler and as the channel
     * label sent to analytics, so changing a string changes the matched branch and the reported
     * value together; PayShareBoard matches on these same constants.
     */
    public static final String SHARE_IMG_TXT = "图文分享";
    public static final String SHARE_WX_FRIEND = "微信好友";
    public static final String SHARE_WX_MOMENTS = "微信朋友圈";
    public static final String SHARE_COPY_LINK = "复制链接";
    public static final String SHARE_QQ_FRIEND = "QQ好友";
    public static final String SHARE_QQ_ZONE = "QQ空间";
    public static final String SHARE_WX_MULTI_IMG = "多图分享朋友圈";
    public static final String SHARE_WX_COLLECTION = "微信收藏";

    private TextView mTitleTextView;
    private TextView mDescTextView;
    private GridView mGridView;
    private View mContentView;
    private ImageView mHelpImageView;

    /**
     * Ordered tile list behind the grid adapter; grid positions are indexes into this list, and
     * the optional tiles are inserted into or removed from it in place.
     */
    private List<ShareGridPOJO> mShareGridPOJOs;
    private ShareGridAdapter mGridAdapter;

    private IShareCallback mShareCallback;// 分享回调。外部调用才知道具体执行什么

    private String mTitle;
    private String mDesc;
    /**
     * Flags recorded by the setters so that onCreateView can reapply them once the adapter exists.
     */
    private boolean mIsShowImgTxt;
    private boolean mIsShowMultiImg;
    private String mShareEventId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.layout_share_board, container, false);
        mTitleTextView = (TextView) mContentView.findViewById(R.id.share_board_title);
        mDescTextView = (TextView) mContentView.findViewById(R.id.share_board_desc);
        mGridView = (GridView) mContentView.findViewById(R.id.share_board_grid);

        mHelpImageView = (ImageView) mContentView.findViewById(R.id.share_board_question);

        GLViewClickUtil.setNoFastClickListener(mHelpImageView, this);

        // Dismissal of the dialog, including by back or an outside tap, is passed on to the
        // fragment's own dismiss handling so that the fragment is removed as well.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                NormalShareBoard.this.onDismiss(dialog);
            }
        });

        // initData must run before initView because the adapter is created over mShareGridPOJOs,
        // and both must run before the setters below, which only change the list when mGridAdapter
        // is non-null.
        initData();
        initView();

        setTitleText(mTitle);
        setShareContent(mDesc);
        // Replaying the flags now adds the optional tiles: image-text first, then multi-image at
        // index 2, so with both enabled the order is friend, moments, multi-image, image-text,
        // collection, copy link.
        setShowImgTextShare(mIsShowImgTxt);
        setShowMultiImgShare(mIsShowMultiImg);

        startUpAnimation(mContentView);
        return mContentView;
    }


    /**
     * The default four tiles; the optional tiles are placed relative to this order, with index 2
     * (the collection tile) as the insertion point.
     */
    private void initData() {
        mShareGridPOJOs = new ArrayList<>();
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_WX_FRIEND, R.drawable.wei_xin));
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_WX_MOMENTS, R.drawable.wei_xin_peng_you_quan));
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_WX_COLLECTION, R.drawable.wei_xin_shou_cang));
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_COPY_LINK, R.drawable.fu_zhi_lian_jie));
    }

    private void initView() {
        mGridAdapter = new ShareGridAdapter(mContentView.getContext(), mShareGridPOJOs);
        mGridView.setAdapter(mGridAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The sheet is dismissed before dispatching, and mShareCallback must already be
                // set, since each branch calls it without a null check.
                dismiss();

                // position indexes the same list the adapter shows, so inserted optional tiles
                // shift later positions without breaking the lookup.
                String shareName = mShareGridPOJOs.get(position).getName();

                if (shareName.equals(SHARE_IMG_TXT)) {
                    mShareCallback.imgTextShare(view);
                    makeBuriedPoint(SHARE_IMG_TXT);
                } else if (shareName.equals(SHARE_WX_FRIEND)) {
                    mShareCallback.performShare(SHARE_MEDIA.WEIXIN);
                    makeBuriedPoint(SHARE_WX_FRIEND);

                } else if (shareName.equals(SHARE_WX_MOMENTS)) {
                    mShareCallback.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    makeBuriedPoint(SHARE_WX_MOMENTS);

                } else if (shareName.equals(SHARE_QQ_FRIEND)) {
                    mShareCallback.performShare(SHARE_MEDIA.QQ);
                    makeBuriedPoint(SHARE_QQ_FRIEND);

                } else if (shareName.equals(SHARE_QQ_ZONE)) {
                    mShareCallback.performShare(SHARE_MEDIA.QZONE);
                    makeBuriedPoint(SHARE_QQ_ZONE);

                } else if (shareName.equals(SHARE_COPY_LINK)) {
                    mShareCallback.copyLink();
                    makeBuriedPoint(SHARE_COPY_LINK);

                } else if (shareName.equals(SHARE_WX_MULTI_IMG)) {
                    mShareCallback.multiImgShare(view);
                    makeBuriedPoint(SHARE_WX_MULTI_IMG);

                } else if (shareName.equals(SHARE_WX_COLLECTION)) {
                    mShareCallback.performShare(SHARE_MEDIA.WEIXIN_FAVORITE);
                    makeBuriedPoint(SHARE_WX_COLLECTION);
                }
                // Records the grid click for every tapped tile, whether or not a branch matched.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists by onResume; it is pinned to the bottom at full width with a
        // transparent background so only the inflated layout is drawn.
        Window window = getDialog().getWindow();
        if (window != null && getActivity() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            @ColorInt
            int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Returns false before the dialog is created or after it is released, because getDialog() then
     * returns null.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return (dialog != null) && dialog.isShowing();
    }

    public void setShareCallback(IShareCallback shareCallback) {
        mShareCallback = shareCallback;
    }

    public void setShareContent(String desc) {
        mDesc = desc;
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    /**
     * Before the view exists, only the flag is stored. Otherwise the image-text tile goes to index
     * 3 when the multi-image tile sits at index 2, else to index 2; for example, [friend, moments,
     * multi, collection, copy] receives it at 3. The list changes only on a real change, and
     * contains/remove rely on ShareGridPOJO equality to match the fresh instance with the stored
     * one.
     */
    public void setShowImgTextShare(boolean isShow) {
        mIsShowImgTxt = isShow;
        if (mGridAdapter == null) {
            return;
        }

        ShareGridPOJO shareGridPOJO = new ShareGridPOJO(SHARE_IMG_TXT, R.drawable.ic_share_imgtxt);
        if (isShow && !mShareGridPOJOs.contains(shareGridPOJO)) {
            int index = mShareGridPOJOs.get(2).getName().equals(SHARE_WX_MULTI_IMG) ? 3 : 2;
            mShareGridPOJOs.add(index, shareGridPOJO);
            mGridAdapter.notifyDataSetChanged();
        } else if (!isShow && mShareGridPOJOs.contains(shareGridPOJO)) {
            mShareGridPOJOs.remove(shareGridPOJO);
            mGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same deferred pattern; the multi-image tile always goes to index 2, ahead of any
     * image-text tile there, so [friend, moments, image-text, collection, copy] becomes [friend,
     * moments, multi, image-text, collection, copy].
     */
    public void setShowMultiImgShare(boolean isShow) {
        mIsShowMultiImg = isShow;
        if (mGridAdapter == null) {
            return;
        }

        ShareGridPOJO shareGridPOJO = new ShareGridPOJO(SHARE_WX_MULTI_IMG, R.drawable.ic_share_multi);

        if (isShow && !mShareGridPOJOs.contains(shareGridPOJO)) {
            mShareGridPOJOs.add(2, shareGridPOJO);
            mGridAdapter.notifyDataSetChanged();
        } else if (!isShow && mShareGridPOJOs.contains(shareGridPOJO)) {
            mShareGridPOJOs.remove(shareGridPOJO);
            mGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 提供给专门上报埋点动作
     *
     * @param shareEventId 事件唯一标识
     */
    public void setShareEventId(String shareEventId) {
        mShareEventId = shareEventId;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.share_board_question: // 帮助按钮
                // The help icon opens the user/incomeRole page under GLConst.ZFL_H5_HOME in the
                // web view, titled 规则说明.
                String url = GLConst.ZFL_H5_HOME + "user/incomeRole";
                GLToActivityUtils.toWebViewAct(mContentView.getContext(), url, "规则说明", false, false, null);
                break;
            default:
        }
    }

    // 面板从底部滑入
    private void startUpAnimation(View contentView) {
        // Offsets are fractions of the view's own size: y goes from 1 (one full height below its
        // place) to 0 over 200 ms, and fillAfter keeps the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        contentView.startAnimation(translateAnimation);
    }

    // 面板向底部滑出，结束后关闭
    private void startDownAnimation(View contentView) {
        // The reverse slide runs from 0 to one full height down; dismiss is called only in
        // onAnimationEnd, so the sheet stays visible until the slide completes.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(translateAnimation);
    }

    /**
     * 调用场景：点击了渠道的分享按钮
     *
     * @param channel 分享渠道名
     */
    private void makeBuriedPoint(String channel) {
        // With no event id, nothing is reported: neither the generic event nor the Sensors event.
        if (TextUtils.isEmpty(mShareEventId)) {
            return;
        }
        GLEventAnalysisUtil.makeBuriedPoint(mContentView.getContext(), mShareEventId,
                "Share", channel);
        // The Sensors page label depends on the hosting activity's type, and the first matching
        // branch wins; a context that is none of these four activities sends only the generic
        // event.
        Context context = mContentView.getContext();
        if (context instanceof GLGoodsDetailActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "商品详情页 - 分享", channel);
        } else if (context instanceof GLActiveDetailNewActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "海外同步活动 - 分享", channel);
        } else if (context instanceof GLSeriesRecommendNewActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "H5 - 分享", channel);
        } else if (context instanceof GLWebViewActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "小编 - 分享", channel);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager.isDestroyed exists from API 17, hence the version check; a destroyed
        // manager means nothing is shown.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()) {
            return;
        }
        try {
            // Removing this fragment first lets the same instance be shown again after an earlier
            // show. Any failure in the transaction or show, such as a commit after state saving,
            // is printed and swallowed, and the sheet stays hidden.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This override and the ones after it call super first, then report the lifecycle change to
     * the Sensors fragment tracker.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
