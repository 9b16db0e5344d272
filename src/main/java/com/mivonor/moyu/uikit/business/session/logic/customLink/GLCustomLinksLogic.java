/*
 * Turns message text into clickable links in two ways: web URLs found by a URL pattern, and tags
 * of the form <_ZFLLINK href="url">label</_ZFLLINK>, which are replaced by their label. Each
 * resulting link is a GLTextClickableSpan whose click forwards the stored URL to the MOYUChatEvent
 * service's onUrlLink, and a GLLinkTouchMovementMethod routes the TextView's touches to those
 * spans. Tag parsing records link offsets in a static map keyed by the caller's key until
 * releaseFindLinks drops it.
 */
package com.mivonor.moyu.uikit.business.session.logic.customLink;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.util.string.StringUtil;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义链接解析逻辑类
 */
public class GLCustomLinksLogic {

    private static final String TAG = "GLCustomLinksLogic";

    /**
     * Cache of parsed tag results per caller key; created lazily by checkedCustomLinks and set
     * back to null by releaseFindLinks, so any reader must handle null.
     */
    private static LinkedHashMap<String, LinksModel> mapLinks;

    private GLCustomLinksLogic() {
    }

    /**
     * set自定义链接 点击事件
     */

    public static void replaceTextViewAutoLinkClick(Context context, TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        SpannableStringBuilder stringBuilder = SpannableStringBuilder.valueOf(text);
        ArrayList<LinkSpec> links = new ArrayList<LinkSpec>();
            gatherLinks(links, stringBuilder, P.AUTOLINK_WEB_URL,
                    new String[]{"http://", "https://", "rtsp://"},
                    Linkify.sUrlMatchFilter, null);
        // Overlapping matches must be removed before spans are applied, otherwise one stretch of
        // text could carry two link spans.
        pruneOverlaps(links);
            for (LinkSpec span : links) {
                applyLink(span.url, span.start, span.end, stringBuilder);
            }
            // Reads back every URLSpan, both those just added and any the text already had, and
            // replaces each with a styled clickable span over the same range.
            URLSpan[] old = stringBuilder.getSpans(0, text.length(), URLSpan.class);
        // The TextView is only updated when at least one link exists; with none, its text and
        // touch handling stay as they were, and an empty session id below means the default link
        // color.
        if (old != null && old.length > 0) {
            for (URLSpan span : old) {
                int start = stringBuilder.getSpanStart(span);
                int end = stringBuilder.getSpanEnd(span);
                stringBuilder.removeSpan(span);
                setTextViewStyle(context, "", span.getURL(), stringBuilder, start, end);
            }
            textView.setText(stringBuilder);
            textView.setClickable(true);
            textView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
            textView.setMovementMethod(new GLLinkTouchMovementMethod(textView));
        }
    }

    /*
     * 根据缓存的链接信息设置自定义链接样式
     */
    private static void findingLinksByMap(Context context, String sessionId, String mapKey, SpannableStringBuilder stringBuilder) {
        // Precondition: mapLinks must exist and contain mapKey, because the lookup result is used
        // without a null check.
        LinksModel linksModel = mapLinks.get(mapKey);
        boolean isCheck = linksModel.isCheck;
        // Only keys whose text held at least one tag are replayed.
        if (isCheck) {
            for (LinksIndexModel linksIndexModel : linksModel.linksIndexModels) {
                int start = linksIndexModel.startIndex;
                int end = linksIndexModel.endIndex;
                boolean isLink = linksIndexModel.isLinks;
                if (isLink) {
                    String linksStr = linksIndexModel.strLinks;
                    boolean isCustomLinks = linksIndexModel.isCustomLinks;
                    if (isCustomLinks) {
                        String msg = linksIndexModel.showCustomMsg;
                        int type = linksIndexModel.mType;

                        // Non-topic entries are restyled with the offsets, raw tag, URL and label
                        // saved when checkedCustomLinks parsed the text.
                        if (type != LinksIndexModel.TOPIC_LINKS) {
                            setCustomLinksStyle(context, sessionId, linksStr, (String) linksIndexModel.mCustomUrl, msg, stringBuilder, start, end);
                        } else {
                            String pageName = linksIndexModel.mPageName;
                        }
                    }
                }
            }
        }
    }

    /**
     * setText
     */

    public static void setTextViewCustomLinks(Context context, TextView textView, String text) {
        setTextViewCustomLinks(context, textView, "", text);
    }

    /**
     * setText
     */
    public static void setTextViewCustomLinks(Context context, TextView textView, CharSequence text) {
        setTextViewCustomLinks(context, textView, "", text);
    }

    /**
     * setText
     */
    public static void setTextViewCustomLinks(Context context, TextView textView, String sessionId, CharSequence text) {
        Objects.requireNonNull(context, "context is not null~");
        Objects.requireNonNull(textView, "textView is not null~");
        textView.setText(text);
        textView.setText(getCustomLinks(context, sessionId, text));
        // Lets GLTouchableSpan spans in the new text react to press and release.
        textView.setMovementMethod(new GLLinkTouchMovementMethod(textView));
    }

    private static CharSequence getCustomLinks(Context context, String sessionId, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return new SpannableStringBuilder(text);
    }

    /**
     * 检测内容中是否包含链接
     */
    private static CharSequence checkedCustomLinks(Context context, String mapKey, String sessionId, String content, SpannableStringBuilder stringBuilder) {
        LinksModel linksModel = new LinksModel();
        if (linksModel.linksIndexModels == null) {
            linksModel.linksIndexModels = new ArrayList<>();
        }
        // Matches whole tags case-insensitively; the lazy groups keep two tags on one line from
        // merging, and since . skips line breaks a tag split across lines is not matched.
        Pattern compile = Pattern.compile("<_ZFLLINK[ ]*href[ ]?=\"(.*?)\">(.*?)</_ZFLLINK>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = compile.matcher(content);

        while (matcher.find()) {
            linksModel.isCheck = true;
            String linkStr = matcher.group();
            // The offset comes from the builder, not the matcher, because earlier iterations
            // already replaced tags with shorter labels; each replaced tag disappears, so
            // identical tags are found in turn.
            int start = stringBuilder.toString().indexOf(linkStr);
            int end = start + linkStr.length();
            //获取自定义链接
            Pattern compile1 = Pattern.compile("href[ ]?=\"(.*?)\">", Pattern.CASE_INSENSITIVE);
            Matcher matcher1 = compile1.matcher(linkStr);
            String href = "";
            if (matcher1.find()) {
                String group = matcher1.group();
                // Strips the leading href=" (6 chars) and the trailing "> (2 chars): for
                // href="abc"> of length 11, substring(6, 9) gives abc.
                href = group.substring(6, group.length() - 2);
                LogUtil.i(TAG, "href-->" + href);
            }

            String text = "";
            Pattern compile2 = Pattern.compile("\">(.*?)</_ZFLLINK>", Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = compile2.matcher(linkStr);
            if (matcher2.find()) {
                String group = matcher2.group();
                // Strips the leading "> (2 chars) and the closing </_ZFLLINK> (11 chars): for
                // ">Hi</_ZFLLINK> of length 15, substring(2, 4) gives Hi.
                text = group.substring(2, group.length() - 11);
                LogUtil.i(TAG, "content-->" + text);
            }
            //自定义链接
            LinksIndexModel indexModel = new LinksIndexModel();
            indexModel.mType = LinksIndexModel.CUSTOM_LINKS;
            indexModel.isLinks = true;
            indexModel.strLinks = linkStr;
            indexModel.startIndex = start;
            indexModel.endIndex = end;
            indexModel.pattern = compile;
            indexModel.mCustomUrl = href;
            indexModel.showCustomMsg = text;
            indexModel.isCustomLinks = true;
            setCustomLinksStyle(context, sessionId, linkStr, href, text, stringBuilder, start, end);
            linksModel.linksIndexModels.add(indexModel);
        }

        if (mapLinks == null) {
            mapLinks = new LinkedHashMap<>(50);
        }
        // A later call with the same key overwrites the earlier result.
        mapLinks.put(mapKey, linksModel);

        // Returns the same builder that was passed in, now holding labels in place of tags.
        return stringBuilder;
    }

    /*
     *设置链接text和style
     */
    private static void setCustomLinksStyle(Context context, String sessionId, String tempStr, String tag, String str, SpannableStringBuilder stringBuilder, int start, int end) {
        SpannableStringBuilder replace = stringBuilder.replace(start, end, str);
        //重新设置长度(需后移 不然选中时长度会变化)
        end = end - (tempStr.length() - str.length());
        setTextViewStyle(context, sessionId, tag, replace, start, end);
    }

    private static void setTextViewStyle(Context context, String sessionId, String tag, SpannableStringBuilder replace, int start, int end) {
        int textColor = ContextCompat.getColor(context, R.color.color_3D6BFF);
        int pressTextColor = ContextCompat.getColor(context, R.color.color_3D6BFF);
        // A session id switches both colors to the value from StringUtil.getColorText;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(sessionId)) {
            String strColor = StringUtil.getColorText(sessionId);
            textColor = Color.parseColor(strColor);
            pressTextColor = textColor;
        }

        int bgColor = ContextCompat.getColor(context, R.color.transparent);//设置默认状态下背景颜色
        int bgPressColor = ContextCompat.getColor(context, R.color.transparent);//设置按压时背景颜色

        // The tag URL becomes the span's data and returns through the callback, where toString
        // hands it to the chat event service.
        replace.setSpan(new GLTextClickableSpan(tag, textColor, pressTextColor, bgColor, bgPressColor, new IGLTextClickableCallback() {
            @Override
            public void onHyperTextSpanClick(Object data, View view) {
                String urlLink = data.toString();
                LogUtil.i("onHyperTextSpanClick", "onHyperTextSpanClick: " + urlLink);

                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onUrlLink(urlLink);
            }
        }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 获取自定义链接文本内容
     */
    public static CharSequence replaceCustomLinks(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);

        // Same tag pattern and rules as in checkedCustomLinks, and offsets are looked up in the
        // shrinking builder for the same reason.
        Pattern compile = Pattern.compile("<_ZFLLINK[ ]*href[ ]?=\"(.*?)\">(.*?)</_ZFLLINK>", Pattern.CASE_INSENSITIVE);

        Matcher matcher = compile.matcher(str);
        while (matcher.find()) {
            String linkStr = matcher.group();
            int index = stringBuilder.toString().indexOf(linkStr);
            int start = index;
            int end = start + linkStr.length();
            //获取自定义链接
            Pattern compile1 = Pattern.compile("href[ ]?=\"(.*?)\">", Pattern.CASE_INSENSITIVE);
            Matcher matcher1 = compile1.matcher(linkStr);
            // The href is only extracted for logging; the result keeps the label alone.
            if (matcher1.find()) {
                String href = matcher1.group();
                String tag = href.substring(6, href.length() - 2);
                LogUtil.i(TAG, "href-->" + tag);
            }

            String content = "";
            Pattern compile2 = Pattern.compile("\">(.*?)</_ZFLLINK>", Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = compile2.matcher(linkStr);
            if (matcher2.find()) {
                String group = matcher2.group();
                content = group.substring(2, group.length() - 11);
                LogUtil.i(TAG, "content-->" + content);
            }
            //显示的数据
            stringBuilder = stringBuilder.replace(start, end, content);
        }
        return stringBuilder;
    }

    /*
     *清除查询链接content
     */
    public static void releaseFindLinks() {
        // Nulling the map makes the next checkedCustomLinks call start a fresh cache.
        if (mapLinks != null) {
            mapLinks.clear();
            mapLinks = null;
            System.gc();
        }
    }

    /**
     * Parse result for one key: isCheck turns true once any tag is found, and the list holds one
     * entry per tag in match order.
     */
    private static class LinksModel {
        public boolean isCheck;
        List<LinksIndexModel> linksIndexModels;

        LinksModel() {
            isCheck = false;
            linksIndexModels = new ArrayList<>();
        }
    }

    /**
     * One link: its range in the builder at parse time, the raw tag, the URL, the label and a
     * type; offsets stay -1 until set.
     */
    private static class LinksIndexModel {
        static final int CUSTOM_LINKS = 1;
        static final int TOPIC_LINKS = 2;

        int mType = CUSTOM_LINKS;
        boolean isLinks = false;
        int startIndex = -1;
        int endIndex = -1;
        String mPageName;
        Object mCustomUrl = null;
        String showCustomMsg = null;
        String strLinks = null;
        boolean isCustomLinks = false;
        Pattern pattern = null;

    }

    /**
     * A URL match with its normalized URL and the [start, end) range it covers.
     */
    static class LinkSpec {
        String url;
        int start;
        int end;
    }

    /**
     * Appends one LinkSpec per match the filter accepts; a null filter accepts every match, and
     * offsets are the matcher's positions in s.
     */
    private static final void gatherLinks(ArrayList<LinkSpec> links,
                                          Spannable s, Pattern pattern, String[] schemes,
                                          Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (matchFilter != null &&
                    !matchFilter.acceptMatch(s, start, end)) {
                continue;
            }

            LinkSpec spec = new LinkSpec();
            String url = makeUrl(m.group(0), schemes, m, transformFilter);

            spec.url = url;
            spec.start = start;
            spec.end = end;

            links.add(spec);
        }
    }

    private static final String makeUrl(String url, String[] prefixes,
                                        Matcher m, Linkify.TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(m, url);
        }

        boolean hasPrefix = false;

        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;

                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }

                break;
            }
        }

        if (!hasPrefix && prefixes.length > 0) {
            url = prefixes[0] + url;
        }

        return url;
    }

    private static final void pruneOverlaps(ArrayList<LinkSpec> links) {
        // Sorts by start ascending and, for equal starts, by end descending, so the longer of two
        // links starting together comes first.
        Collections.sort(links, new Comparator<LinkSpec>() {
            public final int compare(LinkSpec a, LinkSpec b) {
                if (a.start < b.start) {
                    return -1;
                }

                if (a.start > b.start) {
                    return 1;
                }

                if (a.end < b.end) {
                    return 1;
                }

                if (a.end > b.end) {
                    return -1;
                }

                return 0;
            }
        });

        // i only advances when nothing was removed, so a surviving link is compared again with its
        // new neighbour.
        for (int i = 0; i < links.size() - 1; ) {
            LinkSpec a = links.get(i);
            LinkSpec b = links.get(i + 1);
            int remove = -1;

            // On overlap a contained b is dropped, otherwise the shorter one: a=[0,10), b=[5,12)
            // loses b; a=[0,5), b=[3,10) loses a; equal lengths keep both.
            if ((a.start <= b.start) && (a.end > b.start)) {
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if ((a.end - a.start) > (b.end - b.start)) {
                    remove = i + 1;
                } else if ((a.end - a.start) < (b.end - b.start)) {
                    remove = i;
                }

                if (remove != -1) {
                    links.remove(remove);
                    continue;
                }

            }

            i++;
        }
    }

    private static void applyLink(String url, int start, int end, Spannable text) {
        URLSpan span = new URLSpan(url);
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
