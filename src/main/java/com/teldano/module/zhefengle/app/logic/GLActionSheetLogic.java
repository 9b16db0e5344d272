/*
 * Builds and shows action sheets with a cancel button, an optional title and extra buttons. Each
 * instance helper ends in the five-argument setActionSheet. That method themes the stored
 * activity, configures a builder from the activity and fragment manager, shows the sheet and
 * returns it. The convenience variants fix the title or button labels from string resources, and
 * the save-picture variant draws the first button in red. A static variant works from any Context
 * that is a FragmentActivity and takes that activity's support fragment manager.
 */
package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.ActionSheet;

public class GLActionSheetLogic {
    private final Activity mActivity;
    private final FragmentManager mFragmentManager;

    public GLActionSheetLogic(Activity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
    }

    /**
     * Passes an empty title, so the sheet has no title line, because setActionSheet skips empty
     * titles.
     */
    public void setChatMoreActionSheet(String[] others, ActionSheet.ActionSheetListener listener) {
        setBtnActionSheet("", others, listener);
    }

    /**
     * 拉黑的ActionSheet
     *
     * @param listener
     */
    public void setBlackActionSheet(ActionSheet.ActionSheetListener listener) {
        // Shows a single confirm button under the blacklist title, and the listener receives the
        // click.
        setBtnActionSheet(GLResourcesUtil.getString(R.string.add_to_black_title),
                new String[]{GLResourcesUtil.getString(R.string.confirm)},
                listener);
    }

    /**
     * 删除的ActionSheet
     *
     * @param msg
     * @param listener
     */
    public void setDeleteActionSheet(String msg, ActionSheet.ActionSheetListener listener) {
        setBtnActionSheet(msg, new String[]{GLResourcesUtil.getString(R.string.delete)}, listener);
    }

    /**
     * 保存商品图片信息
     *
     * @param others
     * @param listener
     */
    public void setSavePictureActionSheet(String[] others, ActionSheet.ActionSheetListener listener) {
        // Works like the chat sheet, but the first entry of others is drawn in red text.
        setBtnActionSheet("", others, true, listener);
    }

    /**
     * 具有取消按钮的 ActionSheet
     *
     * @param otherBtnNames 其他按钮文本值集合
     * @param listener      ActionSheet的监听
     */
    public void setBtnActionSheet(String actionTitle, String[] otherBtnNames, ActionSheet.ActionSheetListener listener) {
        // The cancel label always comes from the localized cancel string resource, and the first
        // button keeps its default colour.
        setActionSheet(otherBtnNames, GLResourcesUtil.getString(R.string.cancel), actionTitle, listener);
    }

    public void setBtnActionSheet(String actionTitle, String[] otherBtnNames,
                                  boolean firstButtonRed, ActionSheet.ActionSheetListener listener) {
        setActionSheet(otherBtnNames, GLResourcesUtil.getString(R.string.cancel), actionTitle, firstButtonRed, listener);
    }

    /**
     * 拉起 更多 按钮俩 actionSheet
     *
     * @param otherBtnNames 其他按钮集合
     * @param cancelTitle   取消按钮文本
     * @param actionTitle   actionSheet 的主文本标题
     * @param listener      actionSheet 按钮的点击监听
     */
    public ActionSheet setActionSheet(String[] otherBtnNames,
                                      String cancelTitle,
                                      String actionTitle,
                                      ActionSheet.ActionSheetListener listener) {
        // Delegates with firstButtonRed set to false.
        return setActionSheet(otherBtnNames, cancelTitle, actionTitle, false, listener);
    }

    /**
     * 拉起 更多 按钮俩 actionSheet
     *
     * @param otherBtnNames 其他按钮集合
     * @param cancelTitle   取消按钮文本
     * @param actionTitle   actionSheet 的主文本标题
     * @param listener      actionSheet 按钮的点击监听
     */
    public ActionSheet setActionSheet(String[] otherBtnNames,
                                      String cancelTitle,
                                      String actionTitle,
                                      boolean firstButtonRed,
                                      ActionSheet.ActionSheetListener listener) {
        // Switches the activity theme to the action-sheet style before the builder is created from
        // that activity.
        mActivity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.Builder builder = ActionSheet.createBuilder(mActivity, mFragmentManager)
                .setCancelButtonTitle(cancelTitle)
                .setOtherButtonTitles(otherBtnNames).setFristButtonTextColor(firstButtonRed);
        // A null or empty title leaves the builder without a title or tag. Otherwise the title
        // text also serves as the tag.
        if (!TextUtils.isEmpty(actionTitle)) {
            builder.setTitle(actionTitle).setTag(actionTitle);
        }
        // Touching outside the sheet dismisses it, and show() returns the sheet so the caller can
        // keep a reference.
        return builder.setCancelableOnTouchOutside(true).setListener(listener).show();
    }

    /**
     * The Context must be a FragmentActivity because the cast below takes its support fragment
     * manager; any other Context throws ClassCastException.
     */
    public static ActionSheet createActionSheetBuilder(Context activity
            , String actionTitle
            , String cancelTitle
            , ActionSheet.ActionSheetListener listener
            , String... otherBtnNames) {
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        // A null or empty cancel label falls back to the localized cancel string. Unlike
        // setActionSheet, this method sets the title even when it is empty.
        if (TextUtils.isEmpty(cancelTitle)) {
            cancelTitle = GLResourcesUtil.getString(R.string.cancel);
        }
        return ActionSheet.createBuilder(activity, ((FragmentActivity) activity).getSupportFragmentManager())
                .setCancelButtonTitle(cancelTitle)
                .setTitle(actionTitle)
                .setOtherButtonTitles(otherBtnNames)
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

}
