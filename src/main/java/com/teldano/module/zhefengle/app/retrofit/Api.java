/*
 * Declares the client's HTTP endpoints as a Retrofit service interface whose methods return RxJava
 * 1 Observables. Every method but three posts a form-encoded field map to a relative path that the
 * caller passes in. So the URL is chosen per call, and the method chosen only fixes the payload
 * type the reply is converted into inside a GsonResult envelope. The other three are two GET
 * tracking calls that take a full URL and expect a NoBodyEntity, and one JSON POST to a fixed
 * absolute URL with caller-supplied headers. The interface holds no state, and a request goes out
 * only when its Observable is subscribed.
 */
package com.teldano.module.zhefengle.app.retrofit;

import com.teldano.module.zhefengle.app.pojo.ActFavocodePOJO;
import com.teldano.module.zhefengle.app.pojo.ActiveSharePOJO;
import com.teldano.module.zhefengle.app.pojo.AddDataBasePOJO;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.pojo.AnswerAndQuestionPOJO;
import com.teldano.module.zhefengle.app.pojo.AreaAddressPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecLuxuryListPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthroRecommendPOJO;
import com.teldano.module.zhefengle.app.pojo.AutoAddressPOJO;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.BootInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CartAddPOJO;
import com.teldano.module.zhefengle.app.pojo.CartEditBuyNumPOJO;
import com.teldano.module.zhefengle.app.pojo.CartListPOJO;
import com.teldano.module.zhefengle.app.pojo.CategoryConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.CertificationPOJO;
import com.teldano.module.zhefengle.app.pojo.CodePOJO;
import com.teldano.module.zhefengle.app.pojo.CollectFellPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectGoodsPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectInformationPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectRecommendPOJO;
import com.teldano.module.zhefengle.app.pojo.CommentDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.CommentListPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponNewPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponPOJO;
import com.teldano.module.zhefengle.app.pojo.CurrencyPOJO;
import com.teldano.module.zhefengle.app.pojo.EaseMobPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsBrandCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentListPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailMorePOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailVipPriceInfo;
import com.teldano.module.zhefengle.app.pojo.GroupBaseDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupChatNoticePOJO;
import com.teldano.module.zhefengle.app.pojo.GroupUserListPOJO;
import com.teldano.module.zhefengle.app.pojo.HomeButtonPOJO;
import com.teldano.module.zhefengle.app.pojo.HomePageInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.HomePopPOJO;
import com.teldano.module.zhefengle.app.pojo.HotSearchPOJO;
import com.teldano.module.zhefengle.app.pojo.ImageTextSharePOJO;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecComplexPOJO;
import com.teldano.module.zhefengle.app.pojo.IndexTabPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSearchExtPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemTransPOJO;
import com.teldano.module.zhefengle.app.pojo.JoinGroupsPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicListPOJO;
import com.teldano.module.zhefengle.app.pojo.KeywordRelationInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.LoveShowPOJO;
import com.teldano.module.zhefengle.app.pojo.MOYUActivityPOJO;
import com.teldano.module.zhefengle.app.pojo.MOYULoginPOJO;
import com.teldano.module.zhefengle.app.pojo.MeiQuanMessagePOJO;
import com.teldano.module.zhefengle.app.pojo.MeiquanGroupPOJO;
import com.teldano.module.zhefengle.app.pojo.MessageCenterPOJO;
import com.teldano.module.zhefengle.app.pojo.MessageCommonPOJO;
import com.teldano.module.zhefengle.app.pojo.MessagePOJO;
import com.teldano.module.zhefengle.app.pojo.MessageSwitchPoJo;
import com.teldano.module.zhefengle.app.pojo.MessageUnReadPOJO;
import com.teldano.module.zhefengle.app.pojo.MoYuOrderListPOJO;
import com.teldano.module.zhefengle.app.pojo.MqPickItemPOJO;
import com.teldano.module.zhefengle.app.pojo.MyGroupBuyListResultPOJO;
import com.teldano.module.zhefengle.app.pojo.MyPayApptionToPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.NoBodyEntity;
import com.teldano.module.zhefengle.app.pojo.OrderExpressDetaiPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderOfShopPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderPayStatusPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderResultPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSearchPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSuccessInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.QuickPayPOJO;
import com.teldano.module.zhefengle.app.pojo.ReceiptPOJO;
import com.teldano.module.zhefengle.app.pojo.ReleasePOJO;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchNewFriendPOJO;
import com.teldano.module.zhefengle.app.pojo.SeeCommentDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.SellerRequestPOJO;
import com.teldano.module.zhefengle.app.pojo.SellerResponsePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePayPOJO;
import com.teldano.module.zhefengle.app.pojo.ShareResultPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCarRecommandPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowDetailReplyPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductHintPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.pojo.SizeChartPOJO;
import com.teldano.module.zhefengle.app.pojo.SkuHistoryPricePOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.TipsPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.pojo.UrgePOJO;
import com.teldano.module.zhefengle.app.pojo.UrlToHtmlPOJO;
import com.teldano.module.zhefengle.app.pojo.UserBasePOJO;
import com.teldano.module.zhefengle.app.pojo.UserCenterNewPOJO;
import com.teldano.module.zhefengle.app.pojo.UserIncomeListPOJO;
import com.teldano.module.zhefengle.app.pojo.UserIncomePOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.UserPOJO;
import com.teldano.module.zhefengle.app.pojo.VIPInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.VIPOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.ViewHistoryPOJO;
import com.teldano.module.zhefengle.app.pojo.VipServicePOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInCutPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInRecommendTypeListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInSearchResultPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicDetailPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit turns this interface into a proxy, so each method is only a request template. Calling a
 * method builds an Observable, subscribing sends the request, and a second subscription sends it
 * again. Relative paths resolve against the base URL of the Retrofit instance that built the
 * proxy. Most methods share one signature and differ only in return type, so a new endpoint needs
 * a method whose type argument matches its JSON payload, with the real path passed in by the
 * caller.
 */
public interface Api {

    //商品列表筛选条件
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<NewFiltrateConditionPOJO>> haitaoListCondition(@Path("path") String path, @FieldMap Map<String, Object> params);


    //点赞
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> doZanComment(@Path("path") String path, @FieldMap Map<String, Object> params);

    //插入评论
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> addNewItemComment(@Path("path") String path, @FieldMap Map<String, Object> params);


    /**
     * 首页底部导航菜单
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<HomeButtonPOJO>> fetchFloatingButton(@Path("path") String path, @FieldMap Map<String, Object> params);


    /**
     * 提现功能接口
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> fetchWithdrawCash(@Path("path") String path, @FieldMap Map<String, Object> params);


    /**
     * 获取上传文件token接口
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> fetchUploadFileToken(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 搜索接口
     *
     * @param path
     * @param params
     * @return
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ZuiInSearchResultPOJO>> fetchSearchResult(@Path("path") String path, @FieldMap Map<String, Object> params);

    //请求出售中的商品
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<USAListPOJO>>> fetchSellingGoods(@Path("path") String path, @FieldMap Map<String, Object> params);


    //消息详情列表请求
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<MessageCommonPOJO>>> fetchMessageDetailList(@Path("path") String path, @FieldMap Map<String, Object> params);

    //校验消息是否已读请求
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MessageUnReadPOJO>> fetchMessageReadStatus(@Path("path") String path, @FieldMap Map<String, Object> params);


    //发送领取优惠券的信息
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> autoGetCoupon(@Path("path") String path, @FieldMap Map<String, Object> params);

    //查看物流
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<OrderExpressDetaiPOJO>> fetchOrderExpressDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    //获取优惠券列表
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CouponPOJO>> fetchCouponList(@Path("path") String path, @FieldMap Map<String, Object> params);


    //获取优惠券列表
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CouponNewPOJO>> fetchCouponNewList(@Path("path") String path, @FieldMap Map<String, Object> params);


    //获取评论详情
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<SeeCommentDetailPOJO>> getCommentDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    //快捷下单
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<QuickPayPOJO>> orderCreateForQuick(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The path value must not be null, or Retrofit rejects the request. A null params map, or a
     * null key or value inside it, also fails while the request is built, and that error reaches
     * the subscriber through onError. The payload is a JSON array converted into a List of
     * CommentListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<CommentListPOJO>>> fetchZuiInCommentList(@Path("path") String path, @FieldMap Map<String, Object> params);


    //搜索列表
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<SearchItemPOJO>>> searchList(@Path("path") String path, @FieldMap Map<String, Object> params);

    //批量更新商品的调用接口
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<Long, CartEditBuyNumPOJO>>> editCartAct(@Path("path") String path, @FieldMap Map<String, Object> params);


    /**
     * Form-post shape with a UserInfoPOJO payload, the same type that fetchUserInfo,
     * passwordLogin, login, register, wxLogin and qqLogin return. Any of those replies converts
     * into one type.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserInfoPOJO>> verification(@Path("path") String path, @FieldMap Map<String, Object> params);


    //搜索秀列表
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<ShowProductPOJO>>> showSearchList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 热门搜索词
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<HotSearchPOJO>> fetchHotSearch(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 获取个人中心基本信息（昵称，头像等）
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserInfoPOJO>> fetchUserInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 获取个人中心基本信息（昵称，头像等）
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserCenterNewPOJO>> fetchUserInfoNew(@Path("path") String path, @FieldMap Map<String, Object> params);

    //获取会话token
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> fetchRongYunToken(@Path("path") String path, @FieldMap Map<String, Object> params);

    //获取群聊公告
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<GroupChatNoticePOJO>>> getGroupChatNotice(@Path("path") String path, @FieldMap Map<String, Object> params);


    //请求群组基本信息
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GroupBaseDetailPOJO>> groupBaseDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    //获取群组用户列表
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GroupUserListPOJO>> groupUserList(@Path("path") String path, @FieldMap Map<String, Object> params);

    //修改消息提醒开关
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GroupBaseDetailPOJO>> groupUserMsgNotify(@Path("path") String path, @FieldMap Map<String, Object> params);


    //团购列表
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MyGroupBuyListResultPOJO>> fetchGroupBuyListNew(@Path("path") String path, @FieldMap Map<String, Object> params);

    //我的团购列表
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GroupBuyListPOJO>> fetchMyGroupBuyList(@Path("path") String path, @FieldMap Map<String, Object> params);

    //我参与的团购
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<JoinGroupsPOJO>> fetchJoinGroupsList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 推荐好货（可用于换一波时的调接口）
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AuthroRecommendPOJO>> haitaoRecommendChange(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 首页推荐的集合接口
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<IndexAuthorRecComplexPOJO>>> fetchIndexAutoRecommendList(@Path("path") String path, @FieldMap Map<String, Object> params);


    //曝光统计
    @Headers({"Connection: close"})
    @GET
    Observable<NoBodyEntity> adsExposureEvent(@Url String url);

    //点击统计
    @Headers({"Connection: close"})
    @GET
    Observable<NoBodyEntity> adsClickEvent(@Url String url);

    /**
     * 取消收藏
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<String, Object>>> deleteCollectGoods(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 官方推荐详情
     */

    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AuthorRecPOJO>> detailHaitaoRecommend(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 官方推荐列表
     */

    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<USAListPOJO>>> haitaoRecommend(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 我的订单列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<OrderPOJO>>> getOrdersList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 确认收货
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ReceiptPOJO>> confirmReceipt(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 提示信息
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<TipsPOJO>> fetchTips(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 订单原因列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<String>>> getOrderReasonList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 清除消息接口
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> clearMessage(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 爆品抢购
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ZuiInCutPOJO>> fetchZuiInCut(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 收藏推荐列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CollectRecommendPOJO>> getCollectRecommendList(@Path("path") String path, @FieldMap Map<String, Object> params);


    /**
     * 浏览历史
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ViewHistoryPOJO>> getViewHistory(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 获取开关消息列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<MessageSwitchPoJo>>> fetchMessageSwitchList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 修改开关消息
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MessageSwitchPoJo>> updateMessageSwitch(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 评论列表接口
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GoodsBrandCommentPOJO>> fetchGroupCommentList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 店铺或品牌联想列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<SearchItemPOJO>>> meiquanShopOrBrandSuggestList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 热门更多
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<USAListPOJO>>> getHotMore(@Path("path") String path, @FieldMap Map<String, Object> params);

    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AutoAddressPOJO>> autoAddress(@Path("path") String path, @FieldMap Map<String, Object> body);

    /**
     * 订单搜索
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<OrderSearchPOJO>>> fetchOrderSearch(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 评论列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GoodsCommentListPOJO>> fetchCommentList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 购物车列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CartListPOJO>> fetchShoppingCartList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 币种
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<CurrencyPOJO>>> currencySuggestList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 首页弹窗
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<HomePopPOJO>>> getHomePopData(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 修改购买数量
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<Long, CartEditBuyNumPOJO>>> editCartBuyNum(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 加购物车
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CartAddPOJO>> addToShoppingCart(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 个人中心推荐商品
     */

    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<IndexAuthorRecComplexPOJO>>> fetchUserCenterRecommendGoods(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 订单状态数量
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<String, Integer>>> getOrdersCount(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 购物车商品数量
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Integer>> fetchCartNum(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 分类筛选条件
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CategoryConditionPOJO>> fetchCategoryExt(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 更新购物车选中状态
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> updateSelected(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 移除浏览历史
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> deleteViewHistory(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 更改宝贝分享
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<Long, CartEditBuyNumPOJO>>> editCartShares(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 删除分享内容
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> delCartShares(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 发表评论
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CommentListPOJO>> insertChoiceComment(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 评论详情
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CommentDetailPOJO>> fetchCommentDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 清空失效商品-购物车
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<String, Object>>> clearInvoidGoods(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 收藏商品列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CollectGoodsPOJO>> getCollectGoodsList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 收藏列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CollectFellPOJO>> getCollectFellList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 收藏资讯列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CollectInformationPOJO>> getCollectInformationList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 静态资源
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<StaticResourcePOJO>> staticResources(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 新增地址
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AddressListPOJO>> insertAddress(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 修改地址
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AddressListPOJO>> editAddress(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 清除收藏
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> clearCollectGoods(@Path("path") String path, @FieldMap Map<String, Object> params);

    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<AnswerAndQuestionPOJO>>> fetchAnswerAndQuestion(@Path("path") String path, @FieldMap Map<String, Object> params);

    @POST("https://bid.adxing.com/v1/req_ad")
    Observable<SellerResponsePOJO> fetchAdsData(@HeaderMap Map<String, Object> header, @Body SellerRequestPOJO body);


    /**
     * 收藏商品
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<String, Object>>> collectGoods(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 密码登录
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserInfoPOJO>> passwordLogin(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 验证码登录-获取验证码
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CodePOJO>> verifyMobile(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 验证码登录-登录
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserInfoPOJO>> login(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 秀详情基本信息
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ShowProductPOJO>> meiquanDetailBase(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 发布秀接口
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ShowProductHintPOJO>> meiquanShowProduct(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 注册
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserInfoPOJO>> register(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 搜索新朋友
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<SearchNewFriendPOJO>> meiquanSearchNewFriend(@Path("path") String path, @FieldMap Map<String, Object> params);

    /*环信账号信息*/
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<EaseMobPOJO>> fetchEaseMobInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 消息中心列表
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<MessageCenterPOJO>>> fetchMessageCenterList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 检测用户是否在黑名单
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AddDataBasePOJO>> checkBlack(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 融云个人信息接口
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AddDataBasePOJO>> rongUserInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * 关注状态
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> meiquanSocialBoolean(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is an untyped Map of String to Object, as in collectGoods and meiquanSocial. The
     * Java types of its values depend on the converter, so callers must check a value's type
     * before casting it.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<String, Object>>> geTuiDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload converts into a single SkuHistoryPricePOJO object, not a list.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<SkuHistoryPricePOJO>> fetchItemHistoryPrice(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is one ZuiInHotPOJO object rather than a List, so a JSON array in the reply's
     * data would not convert into this type.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ZuiInHotPOJO>> fetchZuiInHotList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is one ZuiInListPOJO object, even though fetchZuiInMyFollow and
     * fetchZuiinInformationList return Lists of entries.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ZuiInListPOJO>> fetchZuiInList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is declared as a plain String. Several account calls here share this type:
     * findPassword, editPassword, bindThirdAccount and cancelBindThirdAccount.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> bindWxAccount(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Returns the same UserInfoPOJO payload as passwordLogin, login, register and qqLogin.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserInfoPOJO>> wxLogin(@Path("path") String path, @FieldMap Map<String, Object> params);

    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> findPassword(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of AuthorRecLuxuryListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<AuthorRecLuxuryListPOJO>>> luxuryRecommend(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is taken as a String.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> meiquanDelMessage(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of MqPickItemPOJO; an empty JSON array converts into an empty list.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<MqPickItemPOJO>>> releaseAiShaiPickItem(@Path("path") String path, @FieldMap Map<String, Object> params);


    /**
     * Shares the UserInfoPOJO payload type with the other login and register methods.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserInfoPOJO>> qqLogin(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a SharePayPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<SharePayPOJO>> linkPayResult(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload type is ActiveSharePOJO, which differs from the ImageTextSharePOJO that
     * goodsDetailImageTextShare returns, even though both calls have the same request shape.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ActiveSharePOJO>> activeImageTextShare(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Declared with the raw GsonResult type, so the converter gets no payload type argument and
     * callers see the payload unchecked. autoGetCoupon, by contrast, declares String.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> getCoupon(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a single ShowProductListPOJO object, whereas showSearchList and
     * meiquanExperienceList return a List of ShowProductPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ShowProductListPOJO>> showProductList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a ReleasePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ReleasePOJO>> checkUpdate(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a ShowProductPOJO, the same type that meiquanDetailBase returns.
     * meiquanShowProduct uses the same request shape but returns ShowProductHintPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ShowProductPOJO>> insertShowProduct(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a LoveShowPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<LoveShowPOJO>> showList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a CommentListPOJO, the same type that insertChoiceComment returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CommentListPOJO>> meiquanInsertComment(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is an untyped Map. meiquanSocialBoolean posts the same shape but reads its
     * payload as a Boolean, so the method a caller picks must match what its path returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Map<String, Object>>> meiquanSocial(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a MeiQuanMessagePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MeiQuanMessagePOJO>> meiquanMessageCount(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a MessagePOJO, a different type from the MeiQuanMessagePOJO that
     * meiquanMessageCount returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MessagePOJO>> meiquanMessage(@Path("path") String path, @FieldMap Map<String, Object> params);

    //首页标签
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<IndexTabPOJO>> fetchIndexTab(@Path("path") String path, @FieldMap Map<String, Object> params);

    //首页信息
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<HomePageInfoPOJO>> homePageInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    //生成订单
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<OrderResultPOJO>> orderWXPay(@Path("path") String path, @FieldMap Map<String, Object> params);

    //生成订单
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> orderAliPay(@Path("path") String path, @FieldMap Map<String, Object> params);

    //生成订单
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> orderUnionPay(@Path("path") String path, @FieldMap Map<String, Object> params);

    //分享订单
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> orderShareIncome(@Path("path") String path, @FieldMap Map<String, Object> params);

    //查询订单支付状态
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<OrderPayStatusPOJO>> queryOrderPayStatus(@Path("path") String path, @FieldMap Map<String, Object> params);

    //发起提醒
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UrgePOJO>> urgeSend(@Path("path") String path, @FieldMap Map<String, Object> params);

    //获取物流信息
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> fetchUrgeExpress(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a BasePageJumpPOJO, the same type that quickCoupin returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<BasePageJumpPOJO>> linkToMessage(@Path("path") String path, @FieldMap Map<String, Object> params);

    //单独取消订单
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> cancelOrder(@Path("path") String path, @FieldMap Map<String, Object> params);

    //单独删除订单
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> deleteOrder(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a ShowDetailReplyPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ShowDetailReplyPOJO>> meiquanDetailReply(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of ShowProductPOJO, the same element type that showSearchList returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<ShowProductPOJO>>> meiquanExperienceList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a UserPOJO, which is not the UserBasePOJO that floowed returns or the
     * UserInfoPOJO of the login calls.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserPOJO>> meiquanUserData(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a ShareResultPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ShareResultPOJO>> link(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a boxed Boolean, so a missing value stays null. Unboxing it straight into a
     * boolean would throw a NullPointerException.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> onShareResultCallback(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a VIPInfoPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<VIPInfoPOJO>> fetchVipInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a single UserIncomePOJO object; fetchUserIncomeList returns the list form.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserIncomePOJO>> fetchUserIncome(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of UserIncomeListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<UserIncomeListPOJO>>> fetchUserIncomeList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a String, whereas orderCreateForQuick returns a QuickPayPOJO for the same
     * request shape.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> orderCreateForOther(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into an ItemSkuPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ItemSkuPOJO>> itemDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a SizeChartPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<SizeChartPOJO>> itemDetailSizeChart(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into an ItemTransPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ItemTransPOJO>> itemTrans(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into an ItemSearchExtPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ItemSearchExtPOJO>> itemSearchExt(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Uses the raw GsonResult type, so the converter is given no payload type.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> verifyCoupon(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a BootInfoPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<BootInfoPOJO>> requestBootInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is an AuthorRecPOJO, as in detailHaitaoRecommend and
     * fetchActivityOfficialDetail. All three replies convert into one type.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AuthorRecPOJO>> requestActiveDetailByUrl(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of USAListPOJO, the element type also used by haitaoRecommend,
     * fetchSellingGoods and getHotMore.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<USAListPOJO>>> requestLoadMoreActiveDetailByUrl(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is an OrderSettlementPOJO, the same type that cartSettlementDirect returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<OrderSettlementPOJO>> cartSettlement(@Path("path") String path, @FieldMap Map<String, Object> params);


    //设置默认地址
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> setDefaultAddress(@Path("path") String path, @FieldMap Map<String, Object> params);

    //删除地址
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> deleteAddress(@Path("path") String path, @FieldMap Map<String, Object> params);

    //获取省市接口
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AreaAddressPOJO>> getAreaAddress(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is one JunTuanTopicListPOJO object, while meiquanHotTopicList returns a List of
     * JunTuanTopicInfoPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<JunTuanTopicListPOJO>> meiquanTopicList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of JunTuanTopicInfoPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<JunTuanTopicInfoPOJO>>> meiquanHotTopicList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a JunTuanTopicDetailPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<JunTuanTopicDetailPOJO>> meiquanTopicDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a MeiquanGroupPOJO, which is not the GroupBaseDetailPOJO that groupBaseDetail
     * returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MeiquanGroupPOJO>> meiquanGroupBaseInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Boxed Boolean payload, so check it for null before unboxing.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> deleteChoiceComment(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Boxed Boolean payload, like deleteViewHistory.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> clearViewHistory(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of OrderPOJO, like getOrdersList. fetchOrderSearch instead returns a
     * List of OrderSearchPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<OrderPOJO>>> getOrdersSearchList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a UrlToHtmlPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UrlToHtmlPOJO>> transformUrlToHtml(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Uses the raw GsonResult type, like delRealName and updateRealName, so no payload type is
     * declared.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> addRealName(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of CertificationPOJO; getRealName returns a single one.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<CertificationPOJO>>> getRealNameList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a single CertificationPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CertificationPOJO>> getRealName(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a ShopCarRecommandPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ShopCarRecommandPOJO>> fetchShopCarRecommendGoods(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Uses the raw GsonResult type, so the payload is unchecked.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> delRealName(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Uses the raw GsonResult type, so the payload is unchecked.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> updateRealName(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a VipServicePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<VipServicePOJO>> fetchVipPackage(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a VIPOrderPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<VIPOrderPOJO>> createVipOrder(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a MOYULoginPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MOYULoginPOJO>> loginMOYU(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into an OrderSuccessInfoPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<OrderSuccessInfoPOJO>> fetchOrderSuccessComment(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of AddressListPOJO, while insertAddress and editAddress each return a
     * single AddressListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<AddressListPOJO>>> fetchAddressList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into an OrderOfShopPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<OrderOfShopPOJO>> fetchOrderDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a MoYuOrderListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MoYuOrderListPOJO>> getOrderListForCustomerService(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a MOYUActivityPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MOYUActivityPOJO>> serviceActivityService(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a UserBasePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<UserBasePOJO>> floowed(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Returns the same OrderSettlementPOJO as cartSettlement; the two differ only in the path and
     * fields the caller passes.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<OrderSettlementPOJO>> cartSettlementDirect(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is taken as a String.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> toLianLian(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is taken as a String.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> editPassword(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is taken as a String, the same as bindThirdAccount.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> cancelBindThirdAccount(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is taken as a String.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<String>> bindThirdAccount(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Uses the raw GsonResult type, so the converter is given no payload type.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult> phoneCheck(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Same request shape as verifyMobile, but the payload is read as a boxed Boolean instead of a
     * CodePOJO. The caller must pick the method that matches what its path returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> verifyMobileBoolean(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into an ActFavocodePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ActFavocodePOJO>> actFavoCode(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Returns an AuthorRecPOJO, like detailHaitaoRecommend and requestActiveDetailByUrl.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<AuthorRecPOJO>> fetchActivityOfficialDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a GoodsDetailPOJO; fetchItemMoreDetail returns the separate
     * GoodsDetailMorePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GoodsDetailPOJO>> fetchGoodsDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a GroupBuyListPOJO, as in fetchMyGroupBuyList, whereas fetchGroupBuyListNew
     * returns a MyGroupBuyListResultPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GroupBuyListPOJO>> fetchGroupBuyList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a GoodsDetailMorePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GoodsDetailMorePOJO>> fetchItemMoreDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of ZuiInInformationListPOJO, the same as fetchZuiinInformationList.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<ZuiInInformationListPOJO>>> fetchZuiInMyFollow(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is one ZuiInInformationDetailPOJO object.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ZuiInInformationDetailPOJO>> fetchZuiinInformationDetail(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of ZuiInInformationListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<ZuiInInformationListPOJO>>> fetchZuiinInformationList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of ZuiInRecommendTypeListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<ZuiInRecommendTypeListPOJO>>> fetchZuiinRecommendTypeList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a GoodsDetailVipPriceInfo.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<GoodsDetailVipPriceInfo>> getVipPriceInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into an ImageTextSharePOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ImageTextSharePOJO>> goodsDetailImageTextShare(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a KeywordRelationInfoPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<KeywordRelationInfoPOJO>> itemKeyRelationInfo(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a MyPayApptionToPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<MyPayApptionToPOJO>> meiquanBehavior(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of JunTuanTagPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<JunTuanTagPOJO>>> meiquanHotTagList(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a List of AuthorRecActivityListPOJO.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<List<AuthorRecActivityListPOJO>>> overseaActiveRecommend(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The payload is a BasePageJumpPOJO, the same type that linkToMessage returns.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<BasePageJumpPOJO>> quickCoupin(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Returns the same CartAddPOJO as addToShoppingCart.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<CartAddPOJO>> syncLocalCart(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Boxed Boolean payload, as in the three zuiin methods below; check it for null before
     * unboxing.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> zuiinAddInformationZan(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Boxed Boolean payload.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> zuiinAddTopicFollow(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Boxed Boolean payload, like zuiinAddInformationZan.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> zuiinCancelInformationZan(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * Boxed Boolean payload, like zuiinAddTopicFollow.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<Boolean>> zuiinCancelTopicFollow(@Path("path") String path, @FieldMap Map<String, Object> params);

    /**
     * The reply converts into a ZuiInTopicDetailPOJO. Unsubscribing before the reply arrives
     * cancels the underlying call.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<GsonResult<ZuiInTopicDetailPOJO>> zuiinGetTopic(@Path("path") String path, @FieldMap Map<String, Object> params);

}
