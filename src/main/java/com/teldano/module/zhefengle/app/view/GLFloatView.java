/*
 * Floating vertical column holding a back-to-top button and a customer service button, inflated
 * once from item_float_view in the constructor. Both buttons go through the no-fast-click listener
 * to onNoFastClick, which reports BUTTON_BACK_TOP or BUTTON_KE_FU to the optional
 * IFloatViewClickListener. setBackTopVisibility fades the back-to-top button in or out over 500 ms
 * and binds or unbinds its click listener to match. setShowBackTopButton can switch that button
 * off so later fades are ignored. The goods pojo and page refer set beforehand are passed on when
 * the customer service screen opens.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLFloatView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {
    /**
     * 返回顶部
     */
    public static final int BUTTON_BACK_TOP = 1;
    /**
     * 客服
     */
    public static final int BUTTON_KE_FU = 2;

    /**
     * 监听
     */
    private IFloatViewClickListener mFloatViewClickListener = null;

    /**
     * 返回顶部按钮
     */
    private ImageView ivBackTop = null;
    /**
     * 客服按钮
     */
    private ImageView ivKefu = null;

    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * 商品Pojo
     */
    private GoodsPojo mGoodsPojo = null;
    /**
     * 页面Refer
     */
    private String strPageRefer = null;
    /**
     * 是否是回到顶部按钮
     */
    private boolean isBackTopButton = true;

    public GLFloatView(Context context) {
        this(context, null);
    }

    public GLFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.setOrientation(LinearLayout.VERTICAL);
        // initView needs mInflater, so it runs only after the fields above are assigned.
        initView();
    }

    /**
     * 设置监听
     *
     * @param mFloatViewClickListener
     */
    public void setFloatViewClickListener(IFloatViewClickListener mFloatViewClickListener) {
        this.mFloatViewClickListener = mFloatViewClickListener;
    }

    /**
     * 设置商品Pojo
     *
     * @param mGoodsPojo
     */
    public void setGoodsPojo(GoodsPojo mGoodsPojo) {
        this.mGoodsPojo = mGoodsPojo;
    }

    /**
     * 设置页面Refer
     *
     * @param strPageRefer
     */
    public void setStrPageRefer(String strPageRefer) {
        this.strPageRefer = strPageRefer;
    }

    /**
     * 初始化
     */
    private void initView() {
        View convertView = mInflater.inflate(R.layout.item_float_view, this, false);
        ivBackTop = GLResourcesUtil.findView(convertView, R.id.ivBackTop);
        ivKefu = GLResourcesUtil.findView(convertView, R.id.ivKefu);

        // 初始设置点击
        GLViewClickUtil.setNoFastClickListener(ivBackTop, this);
        GLViewClickUtil.setNoFastClickListener(ivKefu, this);

        // The layout was inflated with attachToRoot false and is added here as this view's single
        // child.
        this.addView(convertView);
    }

    /**
     * 设置是否显示回到顶部
     *
     * @param isShow
     */
    public void setShowBackTopButton(boolean isShow) {
        // Stored so that later setBackTopVisibility calls do nothing while the button is switched
        // off.
        isBackTopButton = isShow;
        if (ivBackTop != null) {
            ivBackTop.setVisibility(isShow ? VISIBLE : GONE);
        }

    }

    /**
     * 设置回到顶部显示隐藏
     *
     * @param visibility
     */
    public void setBackTopVisibility(int visibility) {
        if (ivBackTop == null || !isBackTopButton) {
            return;
        }

        if (visibility == View.VISIBLE) {
            // Acts only on a change of state, so repeated VISIBLE calls do not restart the fade;
            // the click listener is bound again first because hiding clears it with
            // setOnClickListener(null).
            if (ivBackTop.getVisibility() != View.VISIBLE) {
                // 先设置点击再显示动画
                GLViewClickUtil.setNoFastClickListener(ivBackTop, this);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                // fillAfter keeps the final alpha applied after the 500 ms animation ends.
                alphaAnimation.setFillAfter(true);

                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivBackTop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Made visible before the animation starts so the fade-in is drawn from alpha 0.
                ivBackTop.setVisibility(View.VISIBLE);
                ivBackTop.startAnimation(alphaAnimation);
            }
        }else{
            // Acts only while the button is visible, so repeated hide calls do nothing.
            if (ivBackTop.getVisibility() == View.VISIBLE) {
                // 先设置取消点击再隐藏动画
                ivBackTop.setOnClickListener(null);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);

                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivBackTop.setVisibility(View.GONE);
                        ivBackTop.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Visibility becomes GONE at once, so the next call already sees the hidden state;
                // clearAnimation in onAnimationEnd then drops the retained zero alpha.
                ivBackTop.setVisibility(View.GONE);
                ivBackTop.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * 设置联系客服显示隐藏
     *
     * @param visibility
     */
    public void setShowKefuButton(int visibility) {
        if (visibility == View.GONE) {
            visibility = GONE;
        }
        ivKefu.setVisibility(visibility);
    }

    /**
     * 显示隐藏kefu按钮
     * @param isShow
     */
    public void setShowKefuButton(boolean isShow) {
        if (ivKefu != null) {
            ivKefu.setVisibility(isShow ? VISIBLE: GONE);
        }
    }

    @Override
    public void onNoFastClick(View view) {
        int vId = view.getId();
        switch (vId) {
            // 回到顶部
            case R.id.ivBackTop: {
                if (mFloatViewClickListener != null) {
                    mFloatViewClickListener.onFloatViewClick(BUTTON_BACK_TOP);
                }
                // After reporting the click, the button hides itself with the fade-out.
                setBackTopVisibility(View.GONE);
                break;
            }
            // 联系客服
            case R.id.ivKefu: {
                // Without a logged-in user nothing happens and the listener is not notified; when
                // logged in, the service screen opens before the listener receives BUTTON_KE_FU.
                if (GLToActivityUtils.isLogin(mContext)) {
                    contactUs();
                    if (mFloatViewClickListener != null) {
                        mFloatViewClickListener.onFloatViewClick(BUTTON_KE_FU);
                    }
                }
                break;
            }
        }
    }

    /**
     * 联系客服
     */
    private void contactUs() {
        // The page refer and goods pojo stay null if their setters were never called, and are
        // passed on as they are.
        GLViewPageDataModel pageDataModel = new GLViewPageDataModel(strPageRefer);
        KeFuControlManager.getInstance().showKeFu(mContext, mGoodsPojo, pageDataModel);
    }

    /**
     * 监听接口
     */
    public interface IFloatViewClickListener {

        /**
         * 浮动菜单点击
         *
         * @param buttonType 按钮类型
         */
        public void onFloatViewClick(int buttonType);
    }
}
