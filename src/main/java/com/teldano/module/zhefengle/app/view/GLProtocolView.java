/*
 * Shows the user-agreement consent line: a checkbox beside text whose tagged links are turned into
 * tappable links by GLCustomLinksLogic. The checkbox starts from the stored
 * login_protocol_selected setting, and callers then read or change it through checked and
 * setCheck.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

public class GLProtocolView extends FrameLayout {
    private String title = "";
    private CheckBox checkBox;
    private GLFontTextView tv;

    public GLProtocolView(Context context) {
        this(context, null);
    }

    public GLProtocolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProtocolView);
        // Null when the layout does not set this attribute.
        title = a.getString(R.styleable.ProtocolView_protocol_title);
        // Returns the TypedArray to the shared pool; it must not be used after this.
        a.recycle();
        init(context);
    }


    private void init(Context context) {
        // Any failure here is only logged; checked and setCheck need this block to have got at
        // least as far as the checkbox lookup.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.layout_protocal, this, false);
            checkBox = view.findViewById(R.id.vipCheck);
            tv = view.findViewById(R.id.protocol);
            String content = "为了更好地保障您的合法权益，请您阅读并同意以下协议<_ZFLLINK href=\"zhefengle://m.shop.example?bridge=native&h5Url=aHR0cDovL20uemhlZmVuZ2xlLmNuLyMvc3RhdGVtZW50L3JlZ2lzdHByb3RvY29sP3RpdGxlPWhpZGU=\">《海淘免税店用户协议》</_ZFLLINK>和<_ZFLLINK href=\"zhefengle://m.shop.example?bridge=native&h5Url=aHR0cDovL20uemhlZmVuZ2xlLmNuLyMvc3RhdGVtZW50L3ByaXZhY3lQb2xpY3k=\">《隐私政策》</_ZFLLINK>";
            // StringUtils rewrites the host in the link URLs before GLCustomLinksLogic parses the
            // tags.
            String result = StringUtils.replaceHost(content);
            GLCustomLinksLogic.setTextViewCustomLinks(context, tv, result);
            addView(view);
            // Runs after addView, so the initial state comes from the stored setting rather than
            // from the layout.
            checkBox.setChecked(GLStaticResourceUtil.getIns().getStaticResource().isLogin_protocol_selected());
        } catch (Exception e) {
            GLLog.trace("GLProtocolView_error", e.toString());
        }
    }

    public boolean checked() {
        return checkBox.isChecked();
    }

    public void setCheck(boolean b) {
        checkBox.setChecked(b);
    }
}
