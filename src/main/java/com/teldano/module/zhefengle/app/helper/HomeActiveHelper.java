/*
 * Fetches the home pop-up list and passes at most one new pop-up to a listener. init stores the
 * application context and fetches, and onAppFront refetches; before init nothing is requested. The
 * context and listener are static, so a response that arrives while no listener is set is dropped.
 * The image of the last pop-up shown is stored under HOME_POP, so the same pop-up is shown only
 * once.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.pojo.HomePopPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页活动弹窗帮助类
 * 主页创建时（init）和登录后回到前台时（onAppFront）请求首页弹窗，有新的弹窗时交给监听者打开活动弹窗页
 */
public class HomeActiveHelper {

    private static final String HOME_POP_PATH = "index/home_pop.html";

    private static Context mContext;
    private static OnShowActiveListener mOnShowActiveListener;

    public interface OnShowActiveListener {
        void onShowActive(HomePopPOJO activePOJO);
    }

    private HomeActiveHelper() {
    }

    public static void init(Context context) {
        // Only the application context is kept, so the static field holds no activity.
        mContext = context.getApplicationContext();
        fetchHomePop();
    }

    public static void setOnShowActiveListener(OnShowActiveListener listener) {
        mOnShowActiveListener = listener;
    }

    /**
     * 回到前台（如登录成功后），弹窗可能随用户变化，重新请求
     */
    public static void onAppFront() {
        fetchHomePop();
    }

    private static void fetchHomePop() {
        // Before init there is no context, so an early onAppFront does nothing.
        if (mContext == null) {
            return;
        }
        RetrofitHelper.getHttpsApi()
                .getHomePopData(HOME_POP_PATH, RetrofitHelper.getRequestParams(mContext, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<HomePopPOJO>>(mContext, false, false) {
                    @Override
                    public void success(GsonResult<List<HomePopPOJO>> result) {
                        List<HomePopPOJO> pops = result.getModel();
                        // An empty list or a missing listener ends here without touching the
                        // stored image.
                        if (GLListUtil.isEmpty(pops) || mOnShowActiveListener == null) {
                            return;
                        }
                        // 只弹第一个有图片的活动，同一个活动（图片）只弹一次
                        for (HomePopPOJO pop : pops) {
                            if (pop != null && !TextUtils.isEmpty(pop.getImage())) {
                                // Example: if the stored image is a.png and the first pop with an
                                // image has a.png, nothing is shown; if it has b.png, b.png is
                                // saved and then shown.
                                String lastPop = (String) GLCommonVariables.getIns().readObject(GLCommonVariables.Keys.HOME_POP, "");
                                if (!pop.getImage().equals(lastPop)) {
                                    // Saved before the listener runs, so the pop counts as shown
                                    // even if the listener throws.
                                    GLCommonVariables.getIns().saveObject(GLCommonVariables.Keys.HOME_POP, pop.getImage());
                                    mOnShowActiveListener.onShowActive(pop);
                                }
                                // Returns after the first pop with an image in either case, so
                                // later pops are never considered.
                                return;
                            }
                        }
                    }

                    @Override
                    public void failure(GsonResult<List<HomePopPOJO>> result) {
                        // 弹窗请求失败不提示
                    }
                });
    }
}
