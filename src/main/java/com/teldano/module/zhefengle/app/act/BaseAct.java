package com.teldano.module.zhefengle.app.act;

import android.graphics.Typeface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldano.module.zhefengle.app.b.GsonHolder;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.l.Logger;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;

/**
 * 旧版页面基类（onCreate/onClick 写法）
 */
public class BaseAct extends AppCompatActivity implements LoadingHandler, GsonHolder {

    protected final Logger logger = Logger.get(getClass());

    private Toast mToast;

    private Typeface mTypeface;

    private boolean isLoadingCancelable = true;

    /**
     * 当前登录用户的 token
     */
    public String getToken() {
        return LoginHelper.getToken(this);
    }

    /**
     * 页面共用的 Toast，调用方 setText 后 show
     */
    public Toast getToast() {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        return mToast;
    }

    /**
     * 数字字体
     */
    public Typeface getTypeface() {
        if (mTypeface == null) {
            try {
                mTypeface = FontUtil.getCZRegularTTF(this);
            } catch (RuntimeException e) {
                mTypeface = Typeface.DEFAULT;
            }
        }
        return mTypeface;
    }

    /**
     * 显示/隐藏加载框
     */
    @Override
    public void checkLoading(boolean isShow) {
        if (isShow) {
            if (!isFinishing()) {
                GLProgressDialogUtil.showProgress(this, isLoadingCancelable, "");
            }
        } else {
            GLProgressDialogUtil.dismissProgress(this);
        }
    }

    @Override
    public void setLoadingCancelable(boolean isCancelable) {
        isLoadingCancelable = isCancelable;
    }
}
