/*
 * Configures a title bar view by looking up its children by resource id: the background, the left
 * back button, the centre title and the right button. Every method repeats the lookup in the given
 * header on each call and quietly skips any child that is missing, so the same helpers work on
 * layouts that lack one of these views. The left button is found through getLeftView, which
 * accepts either of two ids. A null header, or a resource argument of 0, means that item is left
 * unchanged.
 */
package com.teldano.module.zhefengle.app.d;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldano.module.zhefengle.app.R;

/**
 * 旧版页面的标题栏：左侧返回按钮（button_left / actionbar_left_imgview）、标题（header_title）、右侧按钮（button_right）
 * 传入 0 的资源表示不修改该项
 */
public class TitleBarUtils {
    private TitleBarUtils() {
    }

    /**
     * @param backgroundRes   标题栏背景（drawable 或 color）
     * @param titleColorRes   标题文字颜色
     * @param leftIconRes     左侧按钮图标
     * @param titleRes        标题文字
     * @param leftVisibility  左侧按钮可见性（View.VISIBLE / GONE ...）
     */
    public static void setupTitleBar(View header, int backgroundRes, int titleColorRes, int leftIconRes, int titleRes,
                                     int leftVisibility) {
        if (header == null) {
            return;
        }
        if (backgroundRes != 0) {
            header.setBackgroundResource(backgroundRes);
        }
        View left = getLeftView(header);
        if (left != null) {
            // Visibility is applied even when leftIconRes is 0, so setColors always makes the left
            // button VISIBLE.
            left.setVisibility(leftVisibility);
            // An ImageView gets the icon as its image; any other view, such as a text button, gets
            // it as its background instead.
            if (leftIconRes != 0 && left instanceof ImageView) {
                ((ImageView) left).setImageResource(leftIconRes);
            } else if (leftIconRes != 0) {
                left.setBackgroundResource(leftIconRes);
            }
        }
        TextView title = header.findViewById(R.id.header_title);
        if (title != null) {
            if (titleRes != 0) {
                title.setText(titleRes);
            }
            if (titleColorRes != 0) {
                // titleColorRes is a color resource id resolved against the header's context, not
                // an ARGB value.
                title.setTextColor(ContextCompat.getColor(header.getContext(), titleColorRes));
            }
        }
    }

    /**
     * 左侧（返回）与右侧按钮的点击事件
     */
    public static void setupTitleBar(View header, View.OnClickListener listener) {
        if (header == null) {
            return;
        }
        // One listener serves both buttons, so it has to tell them apart, for example by view id.
        View left = getLeftView(header);
        if (left != null) {
            left.setOnClickListener(listener);
        }
        View right = header.findViewById(R.id.button_right);
        if (right != null) {
            right.setOnClickListener(listener);
        }
    }

    public static void setTitle(View header, String titleText) {
        TextView title = header == null ? null : (TextView) header.findViewById(R.id.header_title);
        if (title != null) {
            title.setText(titleText);
        }
    }

    /**
     * @param textSizeSp  标题字号（sp），0 不修改
     * @param colorRes    标题颜色，0 不修改
     */
    public static void setTitle(View header, String titleText, float textSizeSp, int colorRes) {
        setTitle(header, titleText);
        // The first setTitle call already checks for null; this second lookup is needed only to
        // apply the size and color.
        TextView title = header == null ? null : (TextView) header.findViewById(R.id.header_title);
        if (title != null) {
            // A size of 0 or less leaves the size unchanged; for example, 16 sets the title to
            // 16sp.
            if (textSizeSp > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
            if (colorRes != 0) {
                title.setTextColor(ContextCompat.getColor(header.getContext(), colorRes));
            }
        }
    }

    /**
     * 标题与右侧按钮文字；右侧文字为空时隐藏右侧按钮
     */
    public static void setTitle(View header, String titleText, String rightText) {
        setTitle(header, titleText);
        View right = header == null ? null : header.findViewById(R.id.button_right);
        if (right != null) {
            // An empty or null rightText hides the button, and the text is still written below, so
            // the old text is cleared as well.
            right.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
            if (right instanceof TextView) {
                ((TextView) right).setText(rightText);
            }
        }
    }

    /**
     * 背景与标题颜色
     */
    public static void setColors(View header, int backgroundRes, int titleColorRes) {
        // Icon and title are passed as 0 so they stay untouched, but the VISIBLE argument will
        // show a left button that was hidden.
        setupTitleBar(header, backgroundRes, titleColorRes, 0, 0, View.VISIBLE);
    }

    private static View getLeftView(View header) {
        View left = header.findViewById(R.id.button_left);
        // button_left takes priority; actionbar_left_imgview is used only when the header has no
        // button_left.
        return left != null ? left : header.findViewById(R.id.actionbar_left_imgview);
    }
}
