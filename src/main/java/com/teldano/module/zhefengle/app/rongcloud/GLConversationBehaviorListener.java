/*
 * Handles taps inside the RongCloud conversation screen. Avatar taps open the sender's home page,
 * and taps on image messages open a large-image viewer. Http links are either routed to native
 * pages or opened in the in-app web view. Each callback returns true when it has consumed the
 * event and false to leave it to the SDK. For link routing, the text after the last '#' of a
 * recognised site URL is matched by prefix against a fixed set of paths, whose '&'-separated parts
 * carry the ids each page needs.
 */
package com.teldano.module.zhefengle.app.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.logic.GLZhefengleUrlLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLRegexUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

/**
 * 会话界面点击行为监听
 */
public class GLConversationBehaviorListener implements RongIM.ConversationBehaviorListener {


    /**
     * Consumes the tap only when the user id is present and parses to a non-zero number; otherwise
     * it returns false.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(userInfo.getUserId())) {
            return false;
        }
        long userId = GLNumberUtils.stringToLong(userInfo.getUserId());
        // A parsed id of 0 counts as no usable user, so the event is left unconsumed.
        if (userId == 0L) {
            return false;
        }
        // The navigation is labelled with the chat page string as its source.
        GLToActivityUtils.toUserHomePageAct(context, userId, true, new GLViewPageDataModel("聊天页"));
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Long presses on avatars are never consumed.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message != null) {
            // The instanceof test also rejects null content, so only image messages reach the
            // viewer.
            if (message.getContent() instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                if (imageMessage != null) {
                    Uri remoteUri = imageMessage.getRemoteUri();
                    // An image with no remote URI falls through to return false.
                    if (remoteUri != null) {
                        // 查看大图
                        GLToActivityUtils.toReviewImage(context, remoteUri.toString());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        // Non-http links are not handled here and return false.
        if (GLRegexUtil.isHttpUrl(link)) {
            // The flag starts false, so a non-site URL, an empty fragment or any failure all end
            // in the web view opened by the finally block.
            boolean isHandled = false;
            try {
                if (GLZhefengleUrlLogic.isZhefengleUrl(link)) {
                    //内部链接、web端页面
                    String uri = link.substring(link.lastIndexOf("#") + 1);
                    if (!TextUtils.isEmpty(uri)) {
                        // The flag is set before the branches. Each recognised route keeps it
                        // true, and the final else resets it.
                        isHandled = true;
                        if (uri.startsWith("/activity/activityitems")) {
                            //特卖详情页/activity/activityitems&100144
                            long id = Long.parseLong(uri.split("&")[1]);
                            GLToActivityUtils.toActiveDetailAct(context, id, null);
                        } else if (uri.startsWith("/detail")) {
                            //商品详情/detail&1234567
                            long id = Long.parseLong(uri.split("&")[1]);
                            GLToActivityUtils.toHaitaoDetailAct(context, id, null);
                        } else if (uri.startsWith("/cateList/shopList")) {
                            //Shop/cateList/shopList&1234567
                            long shopId = Long.parseLong(uri.split("&")[1]);
                            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                            viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOP.value);
                            // Mode 4 passes the shop id in the slot that the other branches fill
                            // with -1.
                            GLToActivityUtils.toHaitaoFiltrateAct(context, 4, 0, 0, 0, 0, "", "", shopId, viewPageDataModel);
                        } else if (uri.startsWith("/cateList/brandList")) {
                            //商品分类品牌列表/cateList/brandList&234567[&abc@@def]
                            String[] arr = uri.split("&");
                            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                            viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_BRAND.value);
                            // Example: "/cateList/brandList&234567&abc@@def" has arr[2]
                            // "abc@@def", which becomes the key "abc$def". A third part without
                            // "@@" falls back to brand id 234567 in mode 3.
                            if (arr.length >= 3 && arr[2].contains("@@")) {
                                String title = arr[2].replace("@@", "$");
                                GLToActivityUtils.toHaitaoFiltrateByMaskKey(context, title, viewPageDataModel);
                            } else {
                                GLToActivityUtils.toHaitaoFiltrateAct(context, 3, Long.parseLong(arr[1]), 0, 0, 0, "", "", -1, viewPageDataModel);
                            }
                        } else if (uri.startsWith("/cateList/firstCate")) {
                            //商品一级分类列表/cateList/firstCate&50&美妆
                            String[] arr = uri.split("&");
                            // This path needs three parts: "/cateList/firstCate&50&美妆" gives id 50
                            // and name 美妆.
                            int firstCateId = Integer.parseInt(arr[1]);
                            String firstCateName = arr[2];
                            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                            viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOT_CATEGORY.value);
                            GLToActivityUtils.toHaitaoFiltrateAct(context, 1, 0, 0, firstCateId, 0, "", firstCateName, -1, viewPageDataModel);
                        } else if (uri.startsWith("/cateList/secondCate")) {
                            //商品二级分类列表/cateList/secondCate&50&75
                            String[] arr = uri.split("&");
                            int firstCateId = Integer.parseInt(arr[1]);
                            int secondCateId = Integer.parseInt(arr[2]);

                            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                            viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOT_CATEGORY.value);
                            GLToActivityUtils.toHaitaoFiltrateAct(context, 1, 0, 0, firstCateId, secondCateId, "", "", -1, viewPageDataModel);
                        } else if (uri.startsWith("/activity/editorRecom")) {
                            //系列推荐列表/activity/editorRecom&10000
                            long id = Long.parseLong(uri.split("&")[1]);
                            GLToActivityUtils.toSeriesRecommendAct(context, id, null);
                        } else if (uri.startsWith("/circle/detail")) {
                            //圈子详情/circle/detail&\(circleId)&\(activeId)
                            String[] arr = uri.split("&");
                            long circleId = Long.parseLong(arr[1]);
                            // Both the circle id and the active id must be present and numeric.
                            long activeId = Long.parseLong(arr[2]);
                            GLToActivityUtils.toJunTuanDetailAct(context, circleId, activeId, null);
                        } else if (uri.startsWith("/worth/sharedetail") || uri.startsWith("/worth/detail")) {
                            //折享详情/worth/sharedetail&1000 /worth/detail&1000
                            long shareId = Long.parseLong(uri.split("&")[1]);
                            GLToActivityUtils.toZuiInInformationDetailActivity(context, shareId, null);
                        } else {
                            // 未识别的路径按网页打开
                            isHandled = false;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing or navigation turns the link over to the web view.
                isHandled = false;
            } finally {
                // This runs on every path, so the web view opens whenever no native route was
                // taken.
                if (!isHandled) {
                    //应用内网页打开链接
                    GLToActivityUtils.toWebViewAct(context, link, "", false, null);
                }
            }
            // Every http link is consumed, whether it was routed natively or opened as a web page.
            return true;
        }
        return false;
    }
}
