/*
 * Routes a click on an advert or jump link to a matching screen or action, based on the relate
 * type carried in a BasePageJumpPOJO. onAdvertsClick drops null input and hands off to onClick,
 * whose switch maps each GLRelateTypeEnum value to a GLToActivityUtils call, a main tab change, a
 * dialog, a WeChat mini program launch or a coupon request. Several branches first check login
 * and, for a logged-out user, open UserLoginOrRegisterAct with the POJO's loginParam. The coupon
 * path calls the server and feeds the returned POJO back into onAdvertsClick, so one click can
 * lead to a second dispatch. The keyword branch also rewrites the "nearlySearch" history stored in
 * GLCommonVariables.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLRelateTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLCategoryAndSearchFragment;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.HotSearchItemPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 广告链接点击统一行为方法类
 */
public class GLAdvertsClickActionUtil {
	
	/**
	 * Log tag, used only when onClick meets a relate type that no case handles.
	 */
	private static final String TAG = "GLAdvertsClickActionUtil";
	
	/**
	 * 点击事件响应
	 * 
	 * @param context
	 * @param basePageJumpPOJO
	 */
	public static void onAdvertsClick(Context context, BasePageJumpPOJO basePageJumpPOJO) {
		// A null POJO is ignored, so callers can pass an empty advert slot without checking it
		// first.
		if (basePageJumpPOJO == null) {
			return;
		}
		
		onClick(context, basePageJumpPOJO);
	}
	
	/**
	 * Each case reads only the POJO fields its destination needs; any type without a case reaches
	 * the default branch, which logs and does nothing else.
	 */
	private static void onClick(Context context, BasePageJumpPOJO basePageJumpPOJO) {
		GLViewPageDataModel viewPageDataModel = basePageJumpPOJO.getViewPageDataModel();
		// The fallback stops setPageRefer and the destination calls from receiving null when the
		// advert carries no page data; the new model is not stored back on the POJO.
		if (viewPageDataModel == null) {
			viewPageDataModel = new GLViewPageDataModel();
		}

		// The enum constant is looked up from the POJO's relate type value, so the server-supplied
		// type decides the branch.
		GLRelateTypeEnum glRelateTypeEnum = GLRelateTypeEnum.valueOf(basePageJumpPOJO.getRelateType());
		switch (glRelateTypeEnum) {
		case GOODS_DETAIL:// 商品

			GLToActivityUtils.toHaitaoDetailAct(context, basePageJumpPOJO.getShareId(), basePageJumpPOJO.getGroupBuyId(),
					"", viewPageDataModel);
			break;
		case FIRST_CATEGORY:// 一级分类
		case SECOND_CATEGORY:// 二级分类

			// Both category levels share this case; the first and second category ids from the
			// POJO select the level. In this class the first argument of toHaitaoFiltrateAct is 1
			// for categories, 3 for brands, 4 for shops and 2 for keywords, and id slots the mode
			// does not use get 0 or -1.
			viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOT_CATEGORY.value);
			GLToActivityUtils.toHaitaoFiltrateAct(context, 1, 0, 0, basePageJumpPOJO.getFirstCategory(), basePageJumpPOJO.getSecondCategory(),
					"", basePageJumpPOJO.getCategoryName(), -1, viewPageDataModel);
			break;
		case BRAND:// 品牌

			viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_BRAND.value);
			GLToActivityUtils.toHaitaoFiltrateAct(context, 3, basePageJumpPOJO.getBrandId(), 0, 0, 0, "", basePageJumpPOJO.getBrandName(), -1, viewPageDataModel);
			break;
		case SHOP:// 店铺

			viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOP.value);
			GLToActivityUtils.toHaitaoFiltrateAct(context, 4, 0, 0, 0, 0, "", basePageJumpPOJO.getShopName(), basePageJumpPOJO.getShopId(), viewPageDataModel);
			break;
		case KEYWORD:    // 关键词

			viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SEARCH.value);
			String searchKeyWorld = basePageJumpPOJO.getSearchKeyWorld();
			
			HotSearchItemPOJO hotSearchItemPOJO = new HotSearchItemPOJO();
			hotSearchItemPOJO.setText(searchKeyWorld);
			// 更新搜索历史列表
			List<HotSearchItemPOJO> nearlySearch = (List<HotSearchItemPOJO>) 
					GLCommonVariables.getIns().readObject("nearlySearch");
			// The keyword moves to the end of the history. An entry with the same text is removed
			// and the new one is appended, so a click on b turns [a, b, c] into [a, c, b]. The
			// break after remove ends the for-each before its iterator can throw
			// ConcurrentModificationException, and it also means only the first match is removed.
			if (nearlySearch != null) {
				for (HotSearchItemPOJO entity : nearlySearch) {
					if (entity.getText().equals(hotSearchItemPOJO.getText())) {
						nearlySearch.remove(entity);
						break;
					}
				}
			} else {
				// No history has been stored yet, so the list starts empty and holds just this
				// keyword.
				nearlySearch = new ArrayList<>();
			}
			nearlySearch.add(hotSearchItemPOJO);
			// The list is written back under the same key, so the next read of "nearlySearch"
			// includes this keyword.
			GLCommonVariables.getIns().saveObject("nearlySearch", nearlySearch);
			
			// The keyword is passed as both the search term and the displayed title.
			GLToActivityUtils.toHaitaoFiltrateAct(context, 2, 0, 0, 0, 0, searchKeyWorld, searchKeyWorld, 0, viewPageDataModel);
			break;

		case AUTHOR_REC:// 系列推荐

			GLToActivityUtils.toSeriesRecommendAct(context, basePageJumpPOJO.getAuthorRecId(), viewPageDataModel);
			break;

		case LOGIN:     // 登录页面

			GLToActivityUtils.toUserLoginOrRegisterAct(context);
			break;
		case WORTHY_DETAIL:	// 值 评测
			GLToActivityUtils.toZuiInInformationDetailActivity(context, basePageJumpPOJO.getChoiceId(), viewPageDataModel);
			break;
		case SHOPPING_CART: // 购物车
			// Login-gated pattern repeated by later cases: a logged-in user goes to the
			// destination, and anyone else gets the login screen carrying loginParam from the
			// POJO.
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toShopCartActivity(context, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case COUPON_CODE: // 优惠码
			if (GLToActivityUtils.isLogin(context)) {
				// The title text and the true flag are fixed values here; only the page model
				// comes from the click.
				GLToActivityUtils.toInvitationCode(context, "邀请码", true, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case WEB:       // h5页面

			// The themed web view is used only when both a background colour and a title image are
			// present; otherwise the plain variant opens the same URL and title. Both calls take
			// the POJO's own view page model, not the local fallback.
			if (!TextUtils.isEmpty(basePageJumpPOJO.getBackgroundColor())
					&& basePageJumpPOJO.getTitleImg() != null) {
				GLToActivityUtils.toWebViewAct(context, basePageJumpPOJO.getH5Url(), basePageJumpPOJO.getH5Title(), "", 
						false, true, true, basePageJumpPOJO.getViewPageDataModel(), basePageJumpPOJO.getBackgroundColor(), basePageJumpPOJO.getTitleImg());
			} else {
				GLToActivityUtils.toWebViewAct(context, basePageJumpPOJO.getH5Url(), basePageJumpPOJO.getH5Title(), true, basePageJumpPOJO.getViewPageDataModel());				
			}
			break;
		case ADDRESS:
			// This isLogin variant takes a code, and this case adds nothing when it returns false,
			// unlike the branches that build the login intent themselves.
			if (GLToActivityUtils.isLogin(context, 1010)) {
				GLToActivityUtils.toAddressSettingActivity(context, viewPageDataModel);
			}
			break;
		case INCOME:
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toIncomeActivity(context, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		// Hot post and comment detail types are matched but take no action.
		case BEST_POSTS_DETAIL: // 热门帖子

			break;
		case LOVE_POST_DETAIL: // 我的爱搭

			GLToActivityUtils.toJunTuanDetailAct(context, basePageJumpPOJO.getUserId(), basePageJumpPOJO.getPostsId(),
					false, 0, 0, viewPageDataModel);
			break;
		case SOCIAL_USER_CENTER: // 社团个人中心

			GLToActivityUtils.toUserHomePageAct(context, basePageJumpPOJO.getUserId(), viewPageDataModel);
			break;
		case WORTHY_COMMENT_DETAIL: // 评论详情页

			break;
		case HOME_TAB: // 首页tab切换

			// HOME_TAB switches by the POJO's tab id, while HOME_PAGE below sets the page index
			// directly.
			GLMainJumpUtil.toHomeTab(basePageJumpPOJO.getTabId());
			break;
		case SNYC_ACTIVITY: // 轮询的活动

			GLToActivityUtils.toActiveDetailAct(context, basePageJumpPOJO.getActId(), viewPageDataModel);
			break;
		case SPECIAL_ACTIVITY: // 专属活动

			GLToActivityUtils.toActiveDetailAct(context, basePageJumpPOJO.getActivitySpecialId(), viewPageDataModel);
			break;
		case WX_MINIPROGRAM: // 微信小程序
			
			// Uses the WeChat Open SDK to build a launch request from the POJO's original id, path
			// and mini program type, and hands it to the WeChat app.
			IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = basePageJumpPOJO.getOriginId(); // 填小程序原始id
			req.path = basePageJumpPOJO.getWxAppletUrl(); // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
			req.miniprogramType = basePageJumpPOJO.getMiniProgramType();// 可选打开 开发版，体验版和正式版
			api.sendReq(req);
			break;
		case MASK_KEY:       // maskKey关键词

			viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SEARCH.value);
			GLToActivityUtils.toHaitaoFiltrateByMaskKey(context, basePageJumpPOJO.getMaskKey(), viewPageDataModel);
			break;
		case ORDER_DETAIL:  // 订单详情页面
			
		  // A logged-in user sees express tracking when the POJO asks for it and order detail
		  // otherwise. Both are keyed by order number, and tracking also needs the sub order id.
		  if (GLToActivityUtils.isLogin(context)) {
			if (basePageJumpPOJO.isJumpExpressDetail()) {
				GLToActivityUtils.toExpressDetailAct(context, basePageJumpPOJO.getOrderNum(), basePageJumpPOJO.getSubOrderId(), viewPageDataModel);
			} else {
				GLToActivityUtils.toOrderDetailAct(context, basePageJumpPOJO.getOrderNum(), viewPageDataModel);
			}
		  } else {
			  Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
			  intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
			  context.startActivity(intent);
		  }
			break;
		case NATIONAL_PAVILION: // 国家馆
			
			// The layout, title, URL, proportion and image type all come from the POJO;
			// toNationalPavilion ignores the click when moreUrl is empty.
			toNationalPavilion(context, basePageJumpPOJO, basePageJumpPOJO.getLayoutType(), basePageJumpPOJO.getTitle(), basePageJumpPOJO.getMoreUrl(),
					basePageJumpPOJO.getProportion(), basePageJumpPOJO.getAuthorImageType());
			break;
		case SYSTEM_BROWSER: // 跳转系统浏览器
			
			GLToActivityUtils.toSystemBrowser(context, basePageJumpPOJO.getLinkUrl());
			break;
		case JUNTUAN_TOPIC_DETAIL: // 社团话题详情
			
			GLToActivityUtils.toJunTuanTopicDetail(context, basePageJumpPOJO.getTopicId(), viewPageDataModel);
			break;
		case RECOMMEND_LIST: // 推荐动态列表
			
			// RECOMMEND_LIST and ACTIVE_LIST open the same list screen with the POJO's data ids
			// and differ only in mode 1 or 2.
			GLToActivityUtils.toMoreActiveAct(context, 1, basePageJumpPOJO.getDataIds(), viewPageDataModel);
			break;
		case ACTIVE_LIST: // 优惠活动列表
			
			GLToActivityUtils.toMoreActiveAct(context, 2, basePageJumpPOJO.getDataIds(), viewPageDataModel);
			break;
		case ORDER_LIST: // 订单中心
			
			GLToActivityUtils.toOrderListActivity(context, basePageJumpPOJO.getOrderStatus(), viewPageDataModel);
			break;
		case USER_FAVORITES: // 用户收藏夹
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toCollectpage(context, true, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case SHOW_DIALOG: // 展示弹窗
			
			// The dialog shows the server-supplied title and text and navigates nowhere.
			GLDialogManager.onCustomTitleAndMsgDialog(context, basePageJumpPOJO.getAlertTitle(), basePageJumpPOJO.getAlertText());
			break;
		case MY_GROUP_BUY: // 我的团购列表
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toMyGroupBuyActivity(context, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case GROUP_BUY_LIST: // 团购列表
			
			GLToActivityUtils.toGroupBuyListActivity(context, viewPageDataModel);
			break;
		case VIP_PACKAGE: // VIP服务
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toVIPServiceActivity(context, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case VIP_CENTER: // VIP中心
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toVIPActivity(context, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case COUPON: // 优惠券
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toMyCouponActivity(context, viewPageDataModel);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case CONTACT_SERVICE: // 客服
			
			// The check is the same kind as in ADDRESS; customer service opens only after login,
			// with null as its second argument.
			if (GLToActivityUtils.isLogin(context, 1011)) {
				KeFuControlManager.getInstance().showKeFu(context, null, viewPageDataModel);
			}
			break;
		case HOME_PAGE: // 首页栏目切换
			
			GLMainJumpUtil.setHomePageIndex(basePageJumpPOJO.getIndex());
			break;
		case ALL_BRAND: // 品牌馆
			
			GLToActivityUtils.toAllBrandActivity(context);
			break;
		case ALL_SHOP: // 店铺馆
			
			GLToActivityUtils.toAllShopActivity(context);
			break;
		case BRAN_DETAIL:		//品牌详情
			// Returning to the main activity first makes the fragment lookup and tab switch act on
			// the activity in front. A negative index means the category and search fragment is
			// not among the main tabs, and nothing further happens. Page 1 is selected only on an
			// attached fragment.
			GLViewManager.getIns().popToMainActivity();
			//在分类页面，切换到品牌Tab
			int fragmentIndex = GLMainActivity.getIns().getFragmentIndex(GLCategoryAndSearchFragment.class);
			if (fragmentIndex >= 0) {
				GLMainJumpUtil.setHomePageIndex(fragmentIndex);
				// 设置选中的是品牌过滤商品的Fragment
				GLCategoryAndSearchFragment fragment = (GLCategoryAndSearchFragment) GLMainActivity.getIns().getFragment(fragmentIndex);
				if (fragment != null && fragment.isAdded()) {
					fragment.setSelectedPage(1);
				}
			}
			break;
		case SHOP_DETAIL:		// 店铺详情
			// Does the same as BRAN_DETAIL and selects the same page 1 of the category and search
			// fragment.
			GLViewManager.getIns().popToMainActivity();
			//在分类页面，切换到品牌Tab
			int fragmengtId = GLMainActivity.getIns().getFragmentIndex(GLCategoryAndSearchFragment.class);
			if (fragmengtId >= 0) {
				GLMainJumpUtil.setHomePageIndex(fragmengtId);
				// 设置选中的是品牌过滤商品的Fragment
				GLCategoryAndSearchFragment fragment = (GLCategoryAndSearchFragment) GLMainActivity.getIns().getFragment(fragmengtId);
				if (fragment != null && fragment.isAdded()) {
					fragment.setSelectedPage(1);
				}
			}
			break;
		case CUT_PRICE:		//跳转到砍价界面
			if (GLToActivityUtils.isLogin(context)) {
				GLToActivityUtils.toZuiInActivity(context);
			} else {
				Intent intent = new Intent(context, UserLoginOrRegisterAct.class);
				intent.putExtra("loginParam", basePageJumpPOJO.getLoginParam());
				context.startActivity(intent);
			}
			break;
		case GET_COUPON:	// 一键领取
			if (GLToActivityUtils.isLogin(context)) {
				// -1 stands for no coupon id, so quickCoupon leaves out the "id" parameter.
				quickCoupon(context, -1);
			}
			break;
		case GET_COUPON_NEW:	// 一键领取
			if (GLToActivityUtils.isLogin(context)) {
				quickCoupon(context, basePageJumpPOJO.getCouponCenterId());
			}
			break;
		default:
			// Any type without a case is logged and otherwise dropped.
			GLLog.trace(TAG, "未知类型");
		}
	}
	
	/**
	 * Opens the list behind a pavilion block and needs a non-empty moreUrl. A layoutType of 4
	 * picks the overseas list screen and any other value picks the general one; both take the same
	 * title, proportion, URL and author image type.
	 */
	private static void toNationalPavilion(Context context, BasePageJumpPOJO pojo, int layoutType, String title, String moreUrl,
			double proportion, int authorImageType) {
		if (TextUtils.isEmpty(moreUrl)) {
			return;
		}
		if (layoutType == 4) {
			GLToActivityUtils.toMoreOverseaActiveAct(context, title, proportion, moreUrl, authorImageType, pojo.getViewPageDataModel());
		} else {
			GLToActivityUtils.toMoreActiveAct(context, title, proportion, moreUrl, authorImageType, pojo.getViewPageDataModel());
		}
	}
	
	/**
	 * 获取id领取优惠券
	 *
	 * @param context 上下文
	 * @param couponCenterId 优惠券id
	 */
	private static void quickCoupon(final Context context, long couponCenterId) {
		// Posts to "coupon/quick_coupon.html" on the io scheduler and handles the reply on the
		// main thread. The subscriber captures this local CompositeSubscription so it can release
		// it.
		final CompositeSubscription compositeSubscription = new CompositeSubscription();
		Map<String,Object> paramsMap = new LinkedHashMap<>();
		// With id 25 the map is {"id": 25}; with -1 an empty map goes to getRequestParams.
		if (couponCenterId != -1) {
			paramsMap.put("id", couponCenterId);
		}
		compositeSubscription.add(RetrofitHelper.getHttpsApi()
				.quickCoupin("coupon/quick_coupon.html", RetrofitHelper.getRequestParams(context, paramsMap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<BasePageJumpPOJO>(context) {

					@Override
					public void success(GsonResult<BasePageJumpPOJO> result) {
						super.success(result);
						// A returned model is routed back through onAdvertsClick, so the server
						// decides the follow-up jump, and the subscription is released afterwards.
						// A result without a model shows its message as a toast.
						if (result != null && result.getModel() != null) {
							onAdvertsClick(context, result.getModel());
							compositeSubscription.unsubscribe();
						} else if (result != null) {
							ToastUtil.showToast(result.getMessage());
						}
					}

					// These overrides only delegate to MySubscriber, so failure, connection and
					// timeout handling is entirely the parent's.
					@Override
					public void failure(GsonResult<BasePageJumpPOJO> result) {
						super.failure(result);
					}

					@Override
					public void connectFailed() {
						super.connectFailed();
					}

					@Override
					public void requestTimeout() {
						super.requestTimeout();
					}

				}));
	}
	
}
