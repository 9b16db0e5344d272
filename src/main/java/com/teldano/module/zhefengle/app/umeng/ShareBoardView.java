/*
 * A bottom-sheet share dialog that shows a grid of share targets, hands the tapped target to a
 * ShareActionCallback and logs it as an event. Callers may set the title, description, callback,
 * event id and the two optional grid entries before the view exists; the values are stored in
 * fields and applied in onCreateView. Once the view exists, the setters update the list and the
 * adapter directly. The shareItems list is the single source for both what the grid shows and
 * which action a tap position maps to, so its order defines the grid.
 */
package com.teldano.module.zhefengle.app.umeng;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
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
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.ShareGridAdapter;
import com.teldano.module.zhefengle.app.callback.ShareActionCallback;
import com.teldano.module.zhefengle.app.pojo.ShareGridPOJO;
import com.teldano.module.zhefengle.app.util.WebNavigator;
import com.teldano.module.zhefengle.app.util.ClickUtils;
import com.teldano.module.zhefengle.app.util.EventLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareBoardView extends DialogFragment implements ClickUtils.OnNoFastClickListener {

    /**
     * Each label is both the caption shown in the grid and the key the click handler compares
     * against, so changing one string changes both.
     */
    public static final String LABEL_WEIXIN_FRIEND = "微信好友";
    public static final String LABEL_WEIXIN_CIRCLE = "微信朋友圈";
    public static final String LABEL_QQ_FRIEND = "QQ好友";
    public static final String LABEL_QZONE = "QQ空间";
    public static final String LABEL_WEIXIN_FAVORITE = "微信收藏";
    public static final String LABEL_COPY_LINK = "复制链接";
    public static final String LABEL_IMAGE_TEXT = "图文分享";
    public static final String LABEL_MULTI_IMAGE_CIRCLE = "多图分享朋友圈";

    private GridView mGridView;
    private ShareGridAdapter shareAdapter;
    private String mTitle;
    private String mDesc;
    private View mContentView;
    private TextView mTitleTextView;
    private TextView descTextView;
    private ShareActionCallback shareCallback;
    /**
     * Owned by this dialog and handed to the adapter by reference, so inserts and removals here
     * change the grid once notifyDataSetChanged runs.
     */
    private List<ShareGridPOJO> shareItems;
    private ImageView helpIcon;
    private boolean imageTextEnabled;
    private boolean multiImageEnabled;
    private String eventId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        mContentView = inflater.inflate(R.layout.layout_share_board, container, false);
        mTitleTextView = (TextView) mContentView.findViewById(R.id.share_board_title);
        descTextView = (TextView) mContentView.findViewById(R.id.share_board_desc);
        mGridView = (GridView) mContentView.findViewById(R.id.share_board_grid);
        helpIcon = (ImageView) mContentView.findViewById(R.id.share_board_question);
        ClickUtils.setOnNoFastClickListener(helpIcon, this);

        // Dismissing the dialog starts the slide-down animation on the content view, and that
        // animation calls dismiss() again when it ends.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startExitAnimation(mContentView);
            }
        });
        // The order matters: initData must build shareItems before initView wraps it in an
        // adapter, and the setters below only change the grid once shareAdapter is non-null, so
        // they re-apply values stored by earlier calls. Image-text is applied before multi-image;
        // with both enabled, image-text first lands at index 2, then multi-image is inserted at 2
        // and pushes it to 3.
        initData();
        initView();
        setTitleText(mTitle);
        setShareContent(mDesc);
        setImageTextEnabled(imageTextEnabled);
        setMultiImageEnabled(multiImageEnabled);
        startEnterAnimation(mContentView);
        return mContentView;
    }

    /**
     * Six fixed targets in display order; the optional entries are inserted at index 2 or 3 later.
     */
    private void initData() {
        shareItems = new ArrayList<>();
        shareItems.add(new ShareGridPOJO(LABEL_WEIXIN_FRIEND, R.drawable.wei_xin));
        shareItems.add(new ShareGridPOJO(LABEL_WEIXIN_CIRCLE, R.drawable.wei_xin_peng_you_quan));
        shareItems.add(new ShareGridPOJO(LABEL_QQ_FRIEND, R.drawable.qq_hao_you));
        shareItems.add(new ShareGridPOJO(LABEL_QZONE, R.drawable.qq_kong_jian));
        shareItems.add(new ShareGridPOJO(LABEL_WEIXIN_FAVORITE, R.drawable.wei_xin_shou_cang));
        shareItems.add(new ShareGridPOJO(LABEL_COPY_LINK, R.drawable.fu_zhi_lian_jie));
    }

    private void initView() {
        shareAdapter = new ShareGridAdapter(getContext(), shareItems);
        mGridView.setAdapter(shareAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is dismissed before the callback runs.
                dismiss();
                // Position i indexes the same list the adapter displays, so the label always
                // matches the tapped cell. shareCallback is used without a null check, so
                // setShareCallback must be called before the user can tap.
                String label = shareItems.get(i).getName();
                if (label.equals(LABEL_IMAGE_TEXT)) {
                    shareCallback.onImageTextShare(view);
                    logShareEvent(LABEL_IMAGE_TEXT);
                } else if (label.equals(LABEL_WEIXIN_FRIEND)) {
                    shareCallback.onShare(SHARE_MEDIA.WEIXIN);
                    logShareEvent(LABEL_WEIXIN_FRIEND);
                } else if(label.equals(LABEL_WEIXIN_CIRCLE)) {
                    shareCallback.onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    logShareEvent(LABEL_WEIXIN_CIRCLE);
                } else if(label.equals(LABEL_QQ_FRIEND)) {
                    shareCallback.onShare(SHARE_MEDIA.QQ);
                    logShareEvent(LABEL_QQ_FRIEND);
                } else if(label.equals(LABEL_QZONE)) {
                    shareCallback.onShare(SHARE_MEDIA.QZONE);
                    logShareEvent(LABEL_QZONE);
                } else if(label.equals(LABEL_COPY_LINK)) {
                    shareCallback.onCopyLink();
                    logShareEvent(LABEL_COPY_LINK);
                } else if (label.equals(LABEL_MULTI_IMAGE_CIRCLE)) {
                    shareCallback.onMultiImageShare(view);
                    logShareEvent(LABEL_MULTI_IMAGE_CIRCLE);
                } else if(label.equals(LABEL_WEIXIN_FAVORITE)) {
                    shareCallback.onShare(SHARE_MEDIA.WEIXIN_FAVORITE);
                    logShareEvent(LABEL_WEIXIN_FAVORITE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the bottom gravity, full width and transparent background are
        // re-applied each time the dialog returns to the foreground. Both window and activity can
        // be null, so the styling is skipped in that case.
        Window window = getDialog().getWindow();
        if (window != null && getActivity() != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);

            int col = ContextCompat.getColor(getActivity(), android.R.color.transparent);
            ColorDrawable dw = new ColorDrawable(col);
            window.setBackgroundDrawable(dw);
        }
    }

    /**
     * Returns false both before the dialog is created and after it is gone.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return (dialog != null && dialog.isShowing());
    }

    public void setShareCallback(ShareActionCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * A null or empty description is stored but leaves the current text unchanged.
     */
    public void setShareContent(String desc) {
        this.mDesc = desc;
        if (null != descTextView && !TextUtils.isEmpty(mDesc)) {
            descTextView.setText(mDesc);
        }
    }

    /**
     * An empty or null title falls back to a fixed default caption instead of blanking the view.
     */
    public void setTitleText(String title) {
        mTitle = title;

        if (null != mTitleTextView) {
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTextView.setText(mTitle);
            } else {
                mTitleTextView.setText("分享赚钱");
            }
        }
    }

    public void setImageTextEnabled(boolean enabled) {
        this.imageTextEnabled = enabled;
        if (null != shareAdapter) {
            ShareGridPOJO pojo = new ShareGridPOJO(LABEL_IMAGE_TEXT,  R.drawable.ic_share_imgtxt);
            // contains and remove match a freshly built item against the list, so they rely on
            // ShareGridPOJO equality rather than identity.
            if (enabled && !shareItems.contains(pojo)) {
                // goes after the multi-image entry when that one is shown
                int pos = 2;
                // Example: the base list has the second share label at index 1 and the QQ friend
                // label at index 2, so image-text goes to 2. If the multi-image entry was already
                // inserted at 2, image-text goes to 3 and stays just after it.
                if (shareItems.get(2).getName().equals(LABEL_MULTI_IMAGE_CIRCLE)) {
                    pos = 3;
                }
                shareItems.add(pos, pojo);
                shareAdapter.notifyDataSetChanged();
            } else if(!enabled && shareItems.contains(pojo)) {
                shareItems.remove(pojo);
                shareAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setMultiImageEnabled(boolean enabled) {
        multiImageEnabled = enabled;
        if (null != shareAdapter) {
            ShareGridPOJO pojo = new ShareGridPOJO(LABEL_MULTI_IMAGE_CIRCLE, R.drawable.ic_share_multi);
            if (enabled && !shareItems.contains(pojo)) {
                // Always inserted at index 2, just after the first two entries, pushing any
                // image-text entry one slot right.
                shareItems.add(2, pojo);
                shareAdapter.notifyDataSetChanged();
            } else if (!enabled && shareItems.contains(pojo)) {
                shareItems.remove(pojo);
                shareAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.share_board_question:
                WebNavigator.open(getContext(), "http://m.shop.example/#/user/incomeRole", "规则说明", false, false, null);
                logShareEvent("规则说明");
                break;
            default:
                break;
        }
    }

    private void startEnterAnimation(View view) {
        // RELATIVE_TO_SELF with 1.0 means one full view height, so the sheet slides up from just
        // below its final place to its final place in 200 ms. Fill-after keeps it at the end
        // position.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);
    }

    private void startExitAnimation(View view) {
        // Mirror of the enter animation: it moves the view from its place down by its own height,
        // then dismisses the dialog when it ends.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1.0f);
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
        view.startAnimation(animation);
    }

    private void logShareEvent(String label) {
        // Logging happens only when setEventId was given a non-empty id; the category is always
        // "Share" and the label names the chosen target.
        if (!TextUtils.isEmpty(eventId)) {
            EventLogUtils.logEvent(getContext(), eventId, "Share", label);
        }
    }
}
