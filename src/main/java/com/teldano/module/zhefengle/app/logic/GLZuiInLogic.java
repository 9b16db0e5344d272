/*
 * Wraps the "bestin" network calls: loading the recommendation type list, following or unfollowing
 * a topic, and adding or removing a zan on an information item. It also holds a shrink-then-grow
 * animation for the follow icon. Each request builds its parameters in a LinkedHashMap, runs on
 * the IO scheduler, and is observed on the main thread. Its Subscription is handed to the host
 * activity through addSubscription. Results reach callers only through the three callback fields
 * set by the setters before a request; if a field is unset, its results are dropped. Follow and
 * zan calls return early when GLToActivityUtils.isLogin is false, and they bracket the request
 * with a progress dialog.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.content.Intent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.pojo.ZuiInRecommendTypeListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 最in逻辑处理类
 */
public class GLZuiInLogic {

	/**
	 * 上下文
	 */
	private final Context mContext;
	/**
	 * 分类逻辑拿到数据后回调
	 */
	private ZuiInRecommendTypeListCallback mRecommendTypeListCallback = null;
	/**
	 * Receives follow results; while null, a successful follow is only broadcast.
	 */
	private ZuiInFollowLogicCallback mFollowLogicCallback = null;
	/**
	 * Receives zan results, including false from every failure path; while null, zan results are
	 * ignored.
	 */
	private ZuiInZanLogicCallback mZanLogicCallback = null;

	/**
	 * The context is the source for request parameters, hosts the progress dialog, and sends the
	 * broadcast. When it is a GLParentActivity or GLParentDiaActivity, it also owns the
	 * subscriptions.
	 */
	public GLZuiInLogic(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void setRecommendTypeListCallback(ZuiInRecommendTypeListCallback mRecommendTypeListCallback) {
		this.mRecommendTypeListCallback = mRecommendTypeListCallback;
	}

	public void setFollowLogicCallback(ZuiInFollowLogicCallback mFollowLogicCallback) {
		this.mFollowLogicCallback = mFollowLogicCallback;
	}

	public void setZanLogicCallback(ZuiInZanLogicCallback mZanLogicCallback) {
		this.mZanLogicCallback = mZanLogicCallback;
	}

	/**
	 * @brief 最in 收藏动画
	 * @param isAddFollow
	 *            isAddFollow true是收藏 false是取消收藏
	 */

	public void setFollowAnim(final boolean isAddFollow,final ImageView ivFollow) {
		// A null view means no animation and no icon change.
		if(null == ivFollow){
			return;
		}
		// The icon first shrinks to half size over 150 ms. Only when that ends is the drawable
		// swapped and the grow-back animation started, so the swap happens while the icon is
		// smallest.
		AnimationSet inAnimation = getScaleInAnimation();
		inAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// true shows icon_followed_grey; false shows icon_follow_red.
				ivFollow.setImageResource(isAddFollow?R.drawable.icon_followed_grey:R.drawable.icon_follow_red);
				AnimationSet outAnimation = getScaleOutAnimation();
				ivFollow.startAnimation(outAnimation);
			}
		});
		ivFollow.startAnimation(inAnimation);
	}

	/**
	 * 拿推荐分类数据
	 */
	public void fetchZuiinRecommendTypeList() {
		Map<String, Object> params = new LinkedHashMap<>();
		// apiv is the only parameter added here; RetrofitHelper.getRequestParams builds the sent
		// parameters from it and the context.
		params.put("apiv", 1);
		addSubscription(RetrofitHelper.getHttpsApi().fetchZuiinRecommendTypeList("bestin/recommend_type_list.html",
				RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<List<ZuiInRecommendTypeListPOJO>>(mContext) {
					@Override
					public void success(GsonResult<List<ZuiInRecommendTypeListPOJO>> result) {
						// On success the model list is passed on unchanged. A failure only runs
						// the base handling and never reaches this callback.
						if (null != mRecommendTypeListCallback) {
							mRecommendTypeListCallback.onRecommendTypeList(result.getModel());
						}
					}

					@Override
					public void failure(GsonResult<List<ZuiInRecommendTypeListPOJO>> result) {
						super.failure(result);
					}
				}));
	}

	public void addSubscription(Subscription subscription) {
		// If the context is neither parent activity type, the subscription is not stored anywhere.
		if (mContext instanceof GLParentActivity) {
			((GLParentActivity) mContext).addSubscription(subscription);
		} else if (mContext instanceof GLParentDiaActivity) {
			((GLParentDiaActivity) mContext).addSubscription(subscription);
		}
	}

	/**
	 * 最In关注
     */
	public void zuiinAddTopicFollow(long topicId) {
		// When not logged in, the method returns with no progress dialog and no callback.
		if(!GLToActivityUtils.isLogin(mContext)){
			return;
		}
		GLProgressDialogUtil.showProgress(mContext);
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("topicId",topicId);
		addSubscription(RetrofitHelper.getHttpsApi().zuiinAddTopicFollow("bestin/add_topic_follow.html",
				RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<Boolean>(mContext) {
					@Override
					public void success(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						// true marks a follow, and the server's Boolean model becomes isSuccess.
						// Failures skip onFollow entirely, so the follow callback never hears of
						// them.
						onFollow(true,result.getModel());

					}

					@Override
					public void failure(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						super.failure(result);
					}
				}));
	}
	/**
	 * 取消最In关注
	 */
	public void zuiinCancelTopicFollow(long topicId) {
		if(!GLToActivityUtils.isLogin(mContext)){
			return;
		}
		GLProgressDialogUtil.showProgress(mContext);
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("topicId",topicId);
		addSubscription(RetrofitHelper.getHttpsApi().zuiinCancelTopicFollow("bestin/cancel_topic_follow.html",
				RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<Boolean>(mContext) {
					@Override
					public void success(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						// Same as the add path, with false marking an unfollow.
						onFollow(false,result.getModel());

					}

					@Override
					public void failure(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						super.failure(result);
					}
				}));
	}

	/**
	 * 最in点赞
	 */
	public void zuiinAddInformationZan(long informationId) {
		if(!GLToActivityUtils.isLogin(mContext)){
			return;
		}
		GLProgressDialogUtil.showProgress(mContext);
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("informationId",informationId);
		addSubscription(RetrofitHelper.getHttpsApi().zuiinAddInformationZan("bestin/add_information_zan.html",
				RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<Boolean>(mContext) {
					@Override
					public void success(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						// true marks a zan, and isSuccess is the server's Boolean model.
						onZan(true,result.getModel());

					}

					@Override
					public void failure(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						// Unlike the follow calls, every failure path here (server failure,
						// expired token, timeout and connection failure) reports onZan(true,
						// false) before the base handling runs.
						onZan(true,false);
						super.failure(result);
					}
					@Override
					public void tokenExpired() {
						onZan(true,false);
						super.tokenExpired();
					}

					@Override
					public void requestTimeout() {
						onZan(true,false);
						super.requestTimeout();
					}

					@Override
					public void connectFailed() {
						onZan(true,false);
						super.connectFailed();
					}
				}));
	}

	/**
	 * 取消最In点赞
	 */
	public void zuiinCancelInformationZan(long informationId) {
		if(!GLToActivityUtils.isLogin(mContext)){
			return;
		}
		GLProgressDialogUtil.showProgress(mContext);
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("informationId",informationId);
		addSubscription(RetrofitHelper.getHttpsApi().zuiinCancelInformationZan("bestin/cancel_information_zan.html",
				RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<Boolean>(mContext) {
					@Override
					public void success(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						onZan(false,result.getModel());

					}

					@Override
					public void failure(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						// Failure paths report onZan(false, false), mirroring the add-zan handler
						// on all four paths.
						onZan(false,false);
						super.failure(result);
					}
					@Override
					public void tokenExpired() {
						onZan(false,false);
						super.tokenExpired();
					}

					@Override
					public void requestTimeout() {
						onZan(false,false);
						super.requestTimeout();
					}

					@Override
					public void connectFailed() {
						onZan(false,false);
						super.connectFailed();
					}
				}));
	}

	/**
	 * The callback runs first. The broadcast with action
	 * "module.zhefengle.cn.on_zuiinFollow_action" goes out for both follow and unfollow, but only
	 * when isSuccess is true.
	 */
	private void onFollow(boolean isFollow, boolean isSuccess) {
		if(null != mFollowLogicCallback){
			mFollowLogicCallback.onFollow(isFollow,isSuccess);
		}
		if(isSuccess){
			Intent intent = new Intent();
			intent.setAction("module.zhefengle.cn.on_zuiinFollow_action");
			mContext.sendBroadcast(intent);
		}
	}
	/**
	 * Zan results go only to the callback; there is no broadcast.
	 */
	private void onZan(boolean isZan, boolean isSuccess) {
		if(null != mZanLogicCallback){
			mZanLogicCallback.onZan(isZan,isSuccess);
		}
	}

	/**
	 * 放大动画
     */
	private AnimationSet getScaleOutAnimation() {
		// Grows from half to full size around the view's centre, using a pivot of 0.5, 0.5
		// relative to the view itself.
		ScaleAnimation scaleAni = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAni.setInterpolator(new AccelerateInterpolator());
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scaleAni);
		// The 150 ms duration set on the AnimationSet is applied to its child scale animation.
		set.setDuration(150);
			return set;
	}

	/**
	 * 缩小动画
     */
	private AnimationSet getScaleInAnimation() {
		// Mirror of the grow animation: shrinks from full size to half around the centre.
		ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAni.setInterpolator(new AccelerateInterpolator());
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scaleAni);
		set.setDuration(150);

			return set;
	}

	/**
	 * Receives the model list from a successful type-list request.
	 */
	public interface ZuiInRecommendTypeListCallback {
		void onRecommendTypeList(List<ZuiInRecommendTypeListPOJO> zuiInRecommendTypeList);
	}
	/**
	 * isFollow tells a follow (true) from an unfollow (false); isSuccess carries the server's
	 * answer.
	 */
	public interface ZuiInFollowLogicCallback {
		void onFollow(boolean isFollow, boolean isSuccess);
	}
	/**
	 * isZan tells adding (true) from cancelling (false); isSuccess is false on every failure path.
	 */
	public interface ZuiInZanLogicCallback {
		void onZan(boolean isZan, boolean isSuccess);
	}
}
