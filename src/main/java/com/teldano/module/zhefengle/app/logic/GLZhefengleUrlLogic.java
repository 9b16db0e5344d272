/*
 * Routes a URL opened from a web page to the matching in-app screen. catchUrl sorts each URL one
 * of three ways. A link on the app's mobile site goes to subResultToAct. A "zhefengle:" scheme
 * link goes to GLBridgeUtils.setBridge. Anything else opens in the WebView activity.
 * subResultToAct first saves any "ref=" source, then tests path fragments in a fixed order
 * (detail, brand, first category, category list, editor recommendation, shop), cutting ids and
 * titles out of the URL by fixed offsets and by the last "&".
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLBridgeUtils;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;

/**
 * @brief 获取网址内容并设置跳转至相应的page
 */
public class GLZhefengleUrlLogic {
    /**
     * Both site prefixes pass through StringUtils.replaceHost before comparison, so the prefix
     * actually matched is whatever that call returns.
     */
    private static final String HTTPS_ZHEFENGLE_URL = "https://m.zhefengle.cn/";
    private static final String HTTP_ZHEFENGLE_URL = "http://m.zhefengle.cn/";
    private static final String APP_CUSTOM_ZFL_FLAG = "zhefengle:";
    private static final String FIND_REF_END = "/#/";
    private static final String FIND_REF = "ref=";
    private static final String FIND_DETAIL = "detail&";
    private static final String FIND_BRAND = "typeList&brand";
    private static final String FIND_FIRST_CATE = "cateList/firstCate";
    private static final String FIND_CATEGORY_LIST = "typeList&categoryList";
    private static final String FIND_EDITOR_RECOM = "activity/editorRecom";
    private static final String FIND_SHOP = "typeList&shop";

    private GLZhefengleUrlLogic() {
    }

    /**
     * 判断是原生的跳转schema还是H5
     */
    public static boolean isZhefengleUrl(String webviewUrl) {
        // Null or empty input returns false; otherwise the result is true only when the URL starts
        // with the http or the https site prefix.
        if (!TextUtils.isEmpty(webviewUrl)) {
            if (webviewUrl.startsWith(StringUtils.replaceHost(HTTP_ZHEFENGLE_URL))) {
                return true;
            } else if (webviewUrl.startsWith(StringUtils.replaceHost(HTTPS_ZHEFENGLE_URL))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isZhefengleSchemaUri(String webviewUrl) {
        if (TextUtils.isEmpty(webviewUrl)) {
            return false;
        }
        // Removes every "unsafe:" occurrence from the local copy only; catchUrl still hands the
        // original string to the bridge.
        webviewUrl = webviewUrl.replaceAll("unsafe:", "");
        return webviewUrl.startsWith(StringUtils.replaceUri(APP_CUSTOM_ZFL_FLAG));
    }

    public static void catchUrl(Context context, String webviewUrl) {
        // The site check runs before the scheme check, and only a URL that matches neither falls
        // back to the WebView.
        if (isZhefengleUrl(webviewUrl)) {
            subResultToAct(context, webviewUrl);
        } else if (isZhefengleSchemaUri(webviewUrl)) {
            GLBridgeUtils.setBridge(context, Uri.parse(webviewUrl), webviewUrl);
        } else {
            GLToActivityUtils.toWebViewAct(context, webviewUrl, "", false, false, null);
        }
    }

    public static void subResultToAct(final Context context, String webviewUrl) {
        String ref = null;
        int findRef_num = webviewUrl.indexOf(FIND_REF);//偏移量
        if (findRef_num != -1) {
            //截取来源
            int indexRefEnd = webviewUrl.indexOf(FIND_REF_END);
            // If "/#/" is absent (index -1) or lies before "ref=", substring throws, the exception
            // is swallowed, and ref stays null, which is still saved and passed on.
            try {
                ref = webviewUrl.substring(findRef_num + 4, indexRefEnd);
            } catch (Exception e) {
            }

            GLBridgeUtils.saveRef(ref, context);
        }
        int findDetail_num = webviewUrl.indexOf(FIND_DETAIL);//偏移量
        if (findDetail_num != -1) {
            //获取id
            String idStr = webviewUrl.substring(findDetail_num + 7);
            if (idStr.contains("?ref")) {
                idStr = idStr.substring(0, idStr.indexOf("?ref"));
            }
            int andIndex = idStr.indexOf("&");
            if (andIndex != -1) {
                idStr = idStr.substring(0, andIndex);
            }
            GLToActivityUtils.toHaitaoDetailAct(ref, context, GLNumberUtils.stringToLong(idStr), null);//前往详情页
        } else {
            //截取商品品牌id和名称
            int findBrand_num = webviewUrl.indexOf(FIND_BRAND);//偏移量
            if (findBrand_num != -1) {
                // Brand links are read as prefix, one separator character, id, "&", title. For
                // "typeList&brand=12&Bags", 14+1 skips "typeList&brand" and "=", giving id 12 and
                // title "Bags". A non-numeric id makes Integer.parseInt throw out of this method.
                int and_num = webviewUrl.lastIndexOf("&");
                int brandId = Integer.parseInt(webviewUrl.substring(findBrand_num + 14 + 1, and_num));
                String bandTitle = webviewUrl.substring(webviewUrl.lastIndexOf("&") + 1);
                GLViewPageDataModel dataModel = new GLViewPageDataModel();
                dataModel.setPageRefer(GLPageReferEnum.REFER_BRAND.value);
                // The value 3 together with the brand id selects the brand filter, and dataModel
                // marks the page as opened from a brand link.
                GLToActivityUtils.toHaitaoFiltrateAct(context, 3, brandId, 0, 0, 0, "", bandTitle, -1, dataModel);
            } else {
                //首页分类
                if (webviewUrl.indexOf(FIND_FIRST_CATE) != -1) {
                    // Switches the existing main activity to tab index 1 instead of starting a new
                    // screen.
                    GLMainActivity.getIns().setSelectedTab(1);
                }
                //热门类目
                else if (webviewUrl.indexOf(FIND_CATEGORY_LIST) != -1) {
                    int findHotType_num = webviewUrl.indexOf(FIND_CATEGORY_LIST);//偏移量
                    int and_num = webviewUrl.lastIndexOf("&");
                    // The offset 21+1 skips "typeList&categoryList" plus one separator. The
                    // segment before the last "&", held in typeTitle, is later parsed with
                    // stringToInt as a category id, and the segment after it becomes firstLevelId.
                    String typeTitle = webviewUrl.substring(findHotType_num + 21 + 1, and_num);
                    int firstLevelId = GLNumberUtils.stringToInt(webviewUrl.substring(webviewUrl.lastIndexOf("&") + 1));
                    GLViewPageDataModel dataModel = new GLViewPageDataModel();
                    dataModel.setPageRefer(GLPageReferEnum.REFER_HOT_CATEGORY.value);
                    GLToActivityUtils.toHaitaoFiltrateAct(context, 1, 0, 0, GLNumberUtils.stringToInt(typeTitle), firstLevelId, "", "", -1, dataModel);
                }
                //编辑推荐系列
                else if (webviewUrl.indexOf(FIND_EDITOR_RECOM) != -1) {
                    if (webviewUrl.contains("?")) {
                        // Drops the query string first, so "activity/editorRecom&45?from=a"
                        // becomes "...editorRecom&45", and the part after "editorRecom&" gives
                        // series id 45. A URL without "?" or without that "&" opens nothing.
                        webviewUrl = webviewUrl.split("\\?")[0];
                        if (webviewUrl.contains(FIND_EDITOR_RECOM + "&")) {
                            String splitArr[] = webviewUrl.split(FIND_EDITOR_RECOM + "&");
                            if (splitArr.length > 1) {
                                GLToActivityUtils.toSeriesRecommendAct(context, GLNumberUtils.stringToLong(splitArr[1]), null);
                            }
                        }

                    }
                }
                //商家
                else if (webviewUrl.indexOf(FIND_SHOP) != -1) {
                    int findShop_num = webviewUrl.indexOf(FIND_SHOP);//偏移量
                    int and_num = webviewUrl.lastIndexOf("&");
                    // Same layout as brand links: 13 is the length of "typeList&shop" and +1 skips
                    // the separator, so "typeList&shop=7&Store" gives buId 7 and title "Store".
                    int buId = Integer.parseInt(webviewUrl.substring(findShop_num + 13 + 1, and_num));
                    String shopTitle = webviewUrl.substring(webviewUrl.lastIndexOf("&") + 1);
                    GLViewPageDataModel dataModel = new GLViewPageDataModel();
                    dataModel.setPageRefer(GLPageReferEnum.REFER_SHOP.value);
                    GLToActivityUtils.toHaitaoFiltrateAct(context, 4, 0, 0, 0, 0, "", shopTitle, buId, dataModel);
                } else {
                    // Site URLs that match no known fragment still open in the WebView.
                    GLToActivityUtils.toWebViewAct(context, webviewUrl, "", false, false, null);
                }
            }
        }
    }

}
