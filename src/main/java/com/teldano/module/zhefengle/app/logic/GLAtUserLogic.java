/*
 * Turns @mentions in text into red clickable spans that open the mentioned user's home page.
 * setAtUserLinksStyle scans the text for '@name' followed by whitespace, resolves each name to a
 * user id from the supplied list, and attaches spans through setNormalLinksStyle. The match
 * positions and ids from each scan are cached in a static map keyed by the MD5 of the text. A
 * later call with the same text replays the stored spans without scanning it again or reading the
 * list. releaseFindLinks empties this shared cache.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLTextClickableCallback;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AtUsersPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.MD5Util;
import com.teldano.module.zhefengle.app.util.texts.GLTextClickableSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GLAtUserLogic {

    /**
     * A static cache shared by all callers and keyed by the MD5 of the text. It is created on the
     * first store and dropped by releaseFindLinks.
     */
    private static LinkedHashMap<String, LinksModel> mapLinks = null;

    private GLAtUserLogic() {

    }

    /**
     * Returns the id of the first entry whose name equals userName exactly. Returns -1 when the
     * name is empty or not in the list, and the click handler treats -1 as having no target.
     */
    private static long findUserIdByUserName(String userName, List<AtUsersPOJO> atUserList) {
        if (TextUtils.isEmpty(userName)) {
            return -1L;
        }
        long i = -1L;
        for (AtUsersPOJO at : atUserList) {
            if (at.getUserName().equals(userName)) {
                i = at.getUserId();
                break;
            }
        }
        return i;
    }

    //设置链接样式
    public static SpannableStringBuilder setAtUserLinksStyle(final Context context,
                                                             CharSequence contents,
                                                             List<AtUsersPOJO> atUserList,
                                                             final String strPageRefer) {
        // Null or empty text gives null. A missing or empty mention list gives an unstyled copy of
        // the text.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(contents);
        if (GLListUtil.isEmpty(atUserList)) {
            return sp;
        }
        if (TextUtils.isEmpty(contents)) {
            return sp;
        }
        String key = MD5Util.md5(contents.toString());//根据正文内容进行md5加密来查询是否有缓存
        // A cache hit replays the stored positions and ids, so passing a different atUserList for
        // the same text does not change which ids are linked.
        if (mapLinks != null && mapLinks.get(key) != null) {
            findingLinksByMap(context, key, sp, strPageRefer);
        } else {
            findingLinks(context, contents, key, sp, atUserList, strPageRefer);
        }
        return sp;
    }

    //查询链接
    private static void findingLinks(Context context, CharSequence contents, String key,
                                     SpannableStringBuilder sp, List<AtUsersPOJO> atUserList, String strPageRefer) {
        LinksModel linkModel = new LinksModel();
        if (linkModel.linksIndexModels == null) {
            linkModel.linksIndexModels = new ArrayList<>();
        }
        String strContents = contents.toString();
        // A mention is '@' followed by non-whitespace characters and then whitespace. So '@amy hi'
        // matches with group 'amy', but '@amy' at the very end of the text does not match.
        Pattern pattern = Pattern.compile("@(\\S*)\\s");
        Matcher matcher = pattern.matcher(strContents);
        int startIndex = 0;
        int endIndex = 0;
        String userName = "";
        Object objLinks = null;
        boolean canPut = false;//当前正文是否有at的链接，有就true
        while (matcher.find()) {
            userName = matcher.group(1);
            startIndex = matcher.start();
            // The span runs from the '@' to the end of the name and leaves out the trailing
            // whitespace: in '@amy hi' it covers indexes 0 to 4.
            endIndex = matcher.end(1);
            // A name that is not in the list still gets a span, holding -1 boxed as a Long, so the
            // text is styled but a click does nothing.
            objLinks = findUserIdByUserName(userName, atUserList);
            LinksIndexModel indexModel = new LinksIndexModel();
            indexModel.isLinks = true;
            linkModel.isCheck = true;
            indexModel.strLinks = objLinks;
            indexModel.startIndex = startIndex;
            indexModel.endIndex = endIndex;
            indexModel.isCustomLinks = false;
            linkModel.linksIndexModels.add(indexModel);
            setNormalLinksStyle(context, objLinks, sp, startIndex, endIndex, strPageRefer);
            canPut = true;
        }
        // Only texts with at least one match are cached, so texts without mentions are scanned
        // again on every call.
        if (canPut) {
            if (mapLinks == null) {
                mapLinks = new LinkedHashMap<>();
            }
            mapLinks.put(key, linkModel);
        }
    }

    //根据map来设置链接样式
    private static void findingLinksByMap(Context context, String key, SpannableStringBuilder sp, String strPageRefer) {
        LinksModel linksModel = mapLinks.get(key);
        // isCheck is set only when a match was found, and only such models are stored, so every
        // cached entry passes this check.
        if (linksModel.isCheck) {
            //遍历缓存的链接设置样式
            int startIndex = 0;
            int endIndex = 0;
            for (LinksIndexModel linkIndex : linksModel.linksIndexModels) {
                startIndex = linkIndex.startIndex;
                endIndex = linkIndex.endIndex;
                if (linkIndex.isLinks) {
                    setNormalLinksStyle(context, linkIndex.strLinks, sp, startIndex, endIndex, strPageRefer);
                }
            }
        }
    }

    private static void setNormalLinksStyle(final Context context,
                                            final Object object,
                                            SpannableStringBuilder sp, int start, int end, final String strPageRefer) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge.
        sp.setSpan(new GLTextClickableSpan(object, GLResourcesUtil.getColor(R.color.standard_red), new IGLTextClickableCallback() {
            @Override
            public void onHyperTextSpanClick(Object obj, View view) {
                // The payload is the Long stored when the span was built, and -1 means the name
                // was not resolved.
                long userId = (Long) obj;
                if (userId != -1) {
                    GLViewPageDataModel m = new GLViewPageDataModel(strPageRefer);
                    GLToActivityUtils.toUserHomePageAct(context, userId, m);
                }
            }
        }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //链接索引实体列表
    protected static class LinksIndexModel {
        public boolean isLinks = false;
        public int startIndex = -1;
        public int endIndex = -1;
        /**
         * strLinks holds the boxed user id that is passed to the click span.
         */
        public Object strLinks = null;
        public boolean isCustomLinks = false;
    }

    //链接的实体列表
    protected static class LinksModel {
        public boolean isCheck = false;
        public List<LinksIndexModel> linksIndexModels = new ArrayList<>();
    }

    public static void releaseFindLinks() {
        if (mapLinks != null) {
            mapLinks.clear();
            mapLinks = null;
            System.gc();
        }
    }
}
