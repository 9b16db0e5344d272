/*
 * A bottom-anchored share dialog that shows share-income figures (header image, share and purchase
 * counts, a ranked income list and a value title) above a grid of share targets. Setters store
 * their values in fields and update views only once those exist; onCreateView inflates the layout,
 * builds the grid list, then replays every stored value, so setters may be called before or after
 * show. A grid tap dismisses the dialog, routes the chosen target to the IShareCallback and then
 * records analytics. The dismiss listener plays a slide-down animation whose end calls dismiss().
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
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
import com.teldano.module.zhefengle.app.pojo.ShareResultPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享收益-分享弹出框
 */
public class IncomeShareBoard extends DialogFragment implements GLViewClickUtil.NoFastClickListener {

    /**
     * Each label is both the grid item name and the analytics label; onItemClick picks the action
     * by String.equals on these values, so renaming one changes matching and tracking together.
     */
    public static final String SHARE_IMG_TXT = "图文分享";
    public static final String SHARE_WX_FRIEND = "微信好友";
    public static final String SHARE_WX_MOMENTS = "微信朋友圈";
    public static final String SHARE_QQ_FRIEND = "QQ好友";
    public static final String SHARE_QQ_ZONE = "QQ空间";
    public static final String SHARE_COPY_LINK = "复制链接";
    // 多图分享
    public static final String SHARE_WX_MULTI_IMG = "多图分享朋友圈";
    public static final String SHARE_WX_COLLECTION = "微信收藏";

    // 弹出框的视图
    private View mContentView;
    // 加载渲染视图的工具类
    private LayoutInflater mInflater;
    // 弹出框中的Gridview
    private GridView mGridView;
    // Gridview中的适配器
    private ShareGridAdapter mGridAdapter;

    // Gridview中各项数据集合
    private List<ShareGridPOJO> mShareGridPOJOs;

    // 分享回调接口
    private IShareCallback mShareCallback;

    // Gridview对应的头部
    private RelativeLayout mHeaderLayout;
    // 头部背景图
    private ImageView mImageView;
    // 头部中的标题
    private TextView mShareValueTextView;
    // 关闭按钮
    private ImageView mCloseImageView;
    private TextView mShareRuleTextView;
    private LinearLayout mRankContainer;
    private TextView mShareCountTextView;
    private TextView mBuyCountTextView;
    private FrameLayout mValueBgFrameLayout;

    // 分享页数据
    // 分享数量
    private int mItemShareNum;
    // 购买数量
    private int mShareVolume;
    // 头部背景图url
    private String mImageUrl;
    // 排行的集合
    private List<ShareResultPOJO.ShareRankPOJO> mShareRankPOJOS;
    // 是否显示“图文分享”
    private boolean mIsShowImgTxt;
    // 是否显示“多图分享”
    private boolean mIsShowMultiImg = true;

    /**
     * When null or empty, makeBuriedPoint returns at once and no share analytics are sent.
     */
    private String mShareEventId;
    /**
     * Last title passed to setTitleText, kept so onCreateView can apply it once the TextView
     * exists.
     */
    private String mValue;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉了弹出框中的头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mInflater = inflater;
        // The view is not attached to container here because the fragment returns it and the
        // framework adds it.
        this.mContentView = inflater.inflate(R.layout.layout_share_board_income, container, false);

        // -------------------头部控件集合-------------------
        mHeaderLayout = mContentView.findViewById(R.id.share_income_header);
        mGridView = mContentView.findViewById(R.id.share_income_grid);
        mCloseImageView = mContentView.findViewById(R.id.share_income_close);
        mImageView = mContentView.findViewById(R.id.share_income_img);
        mRankContainer = mContentView.findViewById(R.id.share_income_list);
        mShareCountTextView = mContentView.findViewById(R.id.share_income_share_count);
        mBuyCountTextView = mContentView.findViewById(R.id.share_income_buy_count);
        mShareRuleTextView = mContentView.findViewById(R.id.share_income_rule);
        mShareValueTextView = mContentView.findViewById(R.id.share_income_value);
        mValueBgFrameLayout = mContentView.findViewById(R.id.share_income_value_frame);

        // -------------------绑定监听-------------------
        // 头部关闭按钮
        GLViewClickUtil.setNoFastClickListener(mCloseImageView, this);
        // 头部规则按钮
        GLViewClickUtil.setNoFastClickListener(mShareRuleTextView, this);
        // The slide-down animation ends by calling dismiss() from its listener.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                startDownAnimation(mContentView);
            }
        });

        // -------------------初始化头部布局-------------------
        initData();
        initView();
        setShowImgTextShare(mIsShowImgTxt);
        setShowMultiImgShare(mIsShowMultiImg);
        setImage(mImageUrl);
        // setRank appends rows to mRankContainer without clearing it, so each call with a
        // non-empty list adds another set of rows plus a footer.
        setRank(mShareRankPOJOS);
        setCount(mShareVolume, mItemShareNum);
        setTitleText(mValue);
        startUpAnimation(mContentView);
        return mContentView;
    }

    /**
     * Four fixed entries; setShowImgTextShare and setShowMultiImgShare insert at index 2 or 3, so
     * this order and a size of at least three are what they rely on.
     */
    private void initData() {
        mShareGridPOJOs = new ArrayList<>();
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_WX_FRIEND, R.drawable.wei_xin));
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_WX_MOMENTS, R.drawable.wei_xin_peng_you_quan));
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_WX_COLLECTION, R.drawable.wei_xin_shou_cang));
        mShareGridPOJOs.add(new ShareGridPOJO(SHARE_COPY_LINK, R.drawable.fu_zhi_lian_jie));
    }

    private void initView() {
        // The adapter gets the same list object, so insertions and removals on mShareGridPOJOs
        // followed by notifyDataSetChanged refresh the grid.
        mGridAdapter = new ShareGridAdapter(mContentView.getContext(), mShareGridPOJOs, GLShareUtil.SHARE_TYPE.INCOME);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dismiss();
                // Position i indexes the same list the adapter shows, so the name matches the
                // tapped cell.
                String name = mShareGridPOJOs.get(i).getName();
                if (name.equals(SHARE_IMG_TXT)) {
                    // mShareCallback must have been set through setShareCallback before any tap;
                    // every branch calls it without a null check.
                    mShareCallback.imgTextShare(view);
                    makeBuriedPoint(SHARE_IMG_TXT);
                } else if (name.equals(SHARE_WX_FRIEND)) {
                    mShareCallback.performShare(SHARE_MEDIA.WEIXIN);
                    makeBuriedPoint(SHARE_WX_FRIEND);
                } else if (name.equals(SHARE_WX_MOMENTS)) {
                    mShareCallback.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    makeBuriedPoint(SHARE_WX_MOMENTS);
                } else if (name.equals(SHARE_QQ_FRIEND)) {
                    mShareCallback.performShare(SHARE_MEDIA.QQ);
                    makeBuriedPoint(SHARE_QQ_FRIEND);
                } else if (name.equals(SHARE_QQ_ZONE)) {
                    mShareCallback.performShare(SHARE_MEDIA.QZONE);
                    makeBuriedPoint(SHARE_QQ_ZONE);
                } else if (name.equals(SHARE_COPY_LINK)) {
                    mShareCallback.copyLink();
                    makeBuriedPoint(SHARE_COPY_LINK);
                } else if (name.equals(SHARE_WX_MULTI_IMG)) {
                    mShareCallback.multiImgShare(view);
                    makeBuriedPoint(SHARE_WX_MULTI_IMG);
                } else if (name.equals(SHARE_WX_COLLECTION)) {
                    mShareCallback.performShare(SHARE_MEDIA.WEIXIN_FAVORITE);
                    makeBuriedPoint(SHARE_WX_COLLECTION);
                }

                // Reports the list click to the Sensors auto-track helper, after the share action
                // for every position.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        // Heights are fixed fractions of the display width, truncated by the int cast; for a width
        // of 1080 this gives 564 here, 1029 for the header and 291 for the image.
        ViewGroup.LayoutParams layoutParams = mValueBgFrameLayout.getLayoutParams();
        layoutParams.height = (int) (SystemUtil.getDisplayAreaWidth() / 1.913);
        mValueBgFrameLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = mHeaderLayout.getLayoutParams();
        layoutParams2.height = (int) (SystemUtil.getDisplayAreaWidth() / 1.049);
        mHeaderLayout.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = mImageView.getLayoutParams();
        layoutParams3.height = (int) (SystemUtil.getDisplayAreaWidth() * 0.27);
        mImageView.setLayoutParams(layoutParams3);
    }


    /**
     * Each resume pins the dialog window to the bottom, full width, wrapped height and a
     * transparent background; nothing is changed if the window or activity is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        // ----------------------- 设置样式 -----------------------
        Window dialogWin = getDialog().getWindow();
        if (dialogWin != null && getActivity() != null) {
            WindowManager.LayoutParams params = dialogWin.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWin.setAttributes(params);
            int transparent = ContextCompat.getColor(getActivity(), android.R.color.transparent);
            ColorDrawable dw = new ColorDrawable(transparent);
            dialogWin.setBackgroundDrawable(dw);
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * False before the dialog exists and after it is gone, as well as while it is hidden.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void setShareCallback(IShareCallback shareCallback) {
        this.mShareCallback = shareCallback;
    }

    /**
     * Stores the value first so onCreateView can reapply it; views are touched only when the
     * TextView exists and the value is non-null.
     */
    public void setTitleText(String shareValue) {
        mValue = shareValue;
        if (mShareValueTextView != null && shareValue != null) {
            // The margin centres the text between the end of the 50dp left area and the middle of
            // the screen: with width 1080, 150px for 50dp and 200px of text, spaceWidth is
            // 540-150-200=190 and leftMargin 150+95=245, so the text spans 245–445 around 345.
            // Text wider than the gap makes spaceWidth negative and pulls the margin under 50dp.
            float shareTimeWidth = mShareValueTextView.getPaint().measureText(mValue);
            int leftTextWidthSp = SystemUtil.dp2px(50);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mShareValueTextView.getLayoutParams();
            float spaceWidth = SystemUtil.getDisplayAreaWidth() / 2.0f - leftTextWidthSp - shareTimeWidth;
            lp.leftMargin = (int) (leftTextWidthSp + spaceWidth / 2.0f);
            mShareValueTextView.setLayoutParams(lp);

            mShareValueTextView.setText(mValue);
        }
    }

    /**
     * 设置显示图文分享
     */
    public void setShowImgTextShare(boolean showImgTxt) {
        // The flag is kept so onCreateView can apply it when the adapter does not exist yet.
        this.mIsShowImgTxt = showImgTxt;
        if (mGridAdapter == null) {
            return;
        }
        // contains and remove compare this new instance with list items through equals, so the
        // check depends on how ShareGridPOJO defines equality.
        ShareGridPOJO shareGridPOJO = new ShareGridPOJO(SHARE_IMG_TXT, R.drawable.ic_share_imgtxt);
        if (showImgTxt) {
            if (!mShareGridPOJOs.contains(shareGridPOJO)) {
                // 图文分享排在微信收藏之前
                // 如果开启多图分享，则图文应该排在多图后面
                mShareGridPOJOs.add(mShareGridPOJOs.get(2).getName().equals(SHARE_WX_MULTI_IMG) ? 3 : 2, shareGridPOJO);
                mGridAdapter.notifyDataSetChanged();
            }
        } else {
            if (mShareGridPOJOs.contains(shareGridPOJO)) {
                mShareGridPOJOs.remove(shareGridPOJO);
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置显示多图分享
     */
    public void setShowMultiImgShare(boolean showMultiImg) {
        this.mIsShowMultiImg = showMultiImg;
        if (mGridAdapter == null) {
            return;
        }
        ShareGridPOJO shareGridPOJO = new ShareGridPOJO(SHARE_WX_MULTI_IMG, R.drawable.ic_share_multi);
        if (showMultiImg) {
            if (!mShareGridPOJOs.contains(shareGridPOJO)) {
                // Always inserted at index 2, which pushes an image-text item already there to
                // index 3 and keeps multi-image first.
                mShareGridPOJOs.add(2, shareGridPOJO);
                mGridAdapter.notifyDataSetChanged();
            }
        } else {
            if (mShareGridPOJOs.contains(shareGridPOJO)) {
                mShareGridPOJOs.remove(shareGridPOJO);
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置页面显示的数据
     *
     * @param itemShareNum  分享数量
     * @param shareVolume   购买数量
     * @param imageUrl      背景图
     * @param rankPOJOS     排行的集合
     */
    public void setShareData(int itemShareNum, int shareVolume, String imageUrl, List<ShareResultPOJO.ShareRankPOJO> rankPOJOS) {
        // Before the view exists the set calls below do nothing to views, and onCreateView applies
        // these stored fields later.
        mItemShareNum = itemShareNum;
        mShareVolume = shareVolume;
        mImageUrl = imageUrl;
        mShareRankPOJOS = rankPOJOS;
        setImage(mImageUrl);
        setRank(mShareRankPOJOS);
        setCount(mShareVolume, mItemShareNum);
    }

    /**
     * 设置头部图片
     */
    private void setImage(String imageUrl) {
        if (mImageView != null) {
            // Skipped while the header image view does not exist; the URL is handed to Glide as
            // given.
            Glide.with(mImageView.getContext()).load(imageUrl).into(mImageView);
        }
    }

    /**
     * 设置收益排行榜
     */
    private void setRank(List<ShareResultPOJO.ShareRankPOJO> shareRankPOJOS) {
        // A missing container or a null or empty list adds nothing, not even the footer line.
        if (mRankContainer == null || GLListUtil.isEmpty(shareRankPOJOS)) {
            return;
        }
        for (int i = 0; i < shareRankPOJOS.size(); i++) {
            ShareResultPOJO.ShareRankPOJO shareRankPOJO = shareRankPOJOS.get(i);
            // The throwaway FrameLayout only lets the row's root layout attributes be read during
            // inflation; the row is not attached to it, and its params are replaced below.
            View view = mInflater.inflate(R.layout.item_share_income_rank, new FrameLayout(mContentView.getContext()), false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtil.dp2px((i % 2) == 0 ? 25 : 29));
            view.setLayoutParams(params);
            view.setBackgroundResource((i % 2) == 0 ? R.drawable.ic_share_income_item_bg : 0);
            ImageView iconImageView = view.findViewById(R.id.item_share_income_rank_avatar);
            ImageView rankImageView = view.findViewById(R.id.item_share_income_rank);
            TextView nickNameTextView = view.findViewById(R.id.item_share_income_rank_name);
            TextView valueTextView = view.findViewById(R.id.item_share_income_rank_value);

            Glide.with(iconImageView.getContext()).load(shareRankPOJO.getUserAvatar()).into(iconImageView);
            // Picks drawables named ic_share_rank1, ic_share_rank2 and so on by position; a name
            // with no drawable resolves to 0.
            rankImageView.setImageResource(getResourceIdByName(mContentView.getContext(), "ic_share_rank" + (i + 1)));
            nickNameTextView.setText(shareRankPOJO.getNickName() == null ? "" : shareRankPOJO.getNickName());
            // Income is formatted by GLNumberUtils.get2PointString, prefixed with "+" and followed
            // by " 元".
            valueTextView.setText("+" + GLNumberUtils.get2PointString(shareRankPOJO.getIncome()) + " 元");
            mRankContainer.addView(view);
        }

        // A centred footer line is appended after all rows; the loop itself shows every entry of
        // the list.
        TextView textView = new TextView(mContentView.getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dp2px(26)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(0xFF920008);
        textView.setText("---  只显示前10位  ---");
        mRankContainer.addView(textView);
    }

    /**
     * 设置分享数量和购买数量
     */
    private void setCount(int shareVolume, int shareCount) {
        if (mShareCountTextView != null) {
            mShareCountTextView.setText(shareCount + "分享");
        }
        if (mBuyCountTextView != null) {
            mBuyCountTextView.setText(shareVolume + "购买");
        }
    }

    public void setShareEventId(String shareEventId) {
        mShareEventId = shareEventId;
    }

    @Override
    public void onNoFastClick(View view) {
        // Clicks arrive through GLViewClickUtil's no-fast-click wrapper; close dismisses, and the
        // rule text opens the income rule page under GLConst.ZFL_H5_HOME in the web view.
        switch (view.getId()) {
            // 关闭按钮
            case R.id.share_income_close:
                dismiss();
                break;
            // 规则按钮
            case R.id.share_income_rule://规则
                String shareUrl = GLConst.ZFL_H5_HOME + "user/incomeRole";
                GLToActivityUtils.toWebViewAct(mContentView.getContext(), shareUrl, "规则说明", false, false, null);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the view from one full own height below its place up to its resting position over
     * 200ms; fill-after keeps the final position.
     */
    private void startUpAnimation(View dialogView) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        dialogView.startAnimation(animation);
    }

    /**
     * Moves the view down by its own height over 200ms and keeps it there; when the animation
     * ends, onAnimationEnd dismisses the fragment.
     */
    private void startDownAnimation(View dialogView) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

        dialogView.startAnimation(animation);
    }

    /**
     * Sends the share label first to the event analysis utility, then to Sensors with a page title
     * chosen by the host activity's type; other hosts get only the first event.
     */
    private void makeBuriedPoint(String label) {
        if (TextUtils.isEmpty(mShareEventId)) {
            return;
        }
        GLEventAnalysisUtil.makeBuriedPoint(mContentView.getContext(), mShareEventId, "Share", label);
        Context context = mContentView.getContext();
        if (context instanceof GLGoodsDetailActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "商品详情页 - 分享", label);
        } else if (context instanceof GLActiveDetailNewActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "海外同步活动 - 分享", label);
        } else if (context instanceof GLSeriesRecommendNewActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "H5 - 分享", label);
        } else if (context instanceof GLWebViewActivity) {
            GLSensorsdataUtil.sendShareEvent(context, "小编推荐 - 分享", label);
        }
    }

    /**
     * 通过名称取图片的id
     *
     * @param name png文件名 大小写要相同
     * @return 0或者图片id
     */
    public static int getResourceIdByName(Context context, String name) {
        // Looks the name up among this package's drawables; getIdentifier returns 0 when no
        // drawable has that exact name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The isDestroyed check runs only above Jelly Bean; a destroyed manager makes show a
        // no-op.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()) {
            return;
        }
        try {
            // Removing this fragment first lets a repeated show add it again; any exception is
            // printed and swallowed, so the dialog may simply not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the following lifecycle overrides call super first and then forward the event to
     * the Sensors fragment tracking helper.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
