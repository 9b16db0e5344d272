/*
 * Turns marked-up text into styled, clickable spans on a TextView and remembers where each link
 * sits. Custom links written as <_ZFLLINK href="...">text</_ZFLLINK> and topic links are first
 * found by checkedCustomLinks or checkedTopicLinks. These edit a SpannableStringBuilder and store
 * each replacement in the static mapLinks, keyed by the MD5 of the text. Later calls with the same
 * text replay those stored positions through findingLinksByMap instead of matching again. Link
 * spans are GLTextClickableSpan instances, and the public setters install a movement method so
 * taps reach them; a separate path prefixes a TextView with label images loaded asynchronously.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLTextClickableCallback;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLLinkTouchMovementMethod;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.MD5Util;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.texts.GLTextClickableSpan;
import com.teldano.module.zhefengle.app.util.texts.GLVerticalCenterImageSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中的自定义超链接
 */
public class GLCustomLinksLogic {
    private static final String TAG = "GLCustomLinksLogic";

    /**
     * Process-wide cache from the MD5 of a source text to the links found in it. It stays null
     * until the first text is checked, is shared by custom and topic links, and entries leave it
     * only through releaseFindLinks.
     */
    private static LinkedHashMap<String, LinksModel> mapLinks;

    /**
     * Only static methods are used; no instances are created.
     */
    private GLCustomLinksLogic() {
    }

    /**
     * Puts one image per label in front of the view's current text. One space is prepended per
     * label, and once label i's image loads it becomes an image span over space i, so the images
     * appear in list order. Does nothing for a null view or an empty label list.
     */
    public static void setTextViewLabel(final Context context, final TextView textView, List<LabelPOJO> labels) {
        if (textView == null || GLListUtil.isEmpty(labels)) {
            return;
        }
        final String text = textView.getText().toString();
        String temp = "";
        int length = labels.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                temp += " ";
            }
        }

        textView.setText(temp + text);
        // All image callbacks share this one builder, so each finished load adds its span to those
        // already set and then sets the whole text again.
        final SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());

        final DisplayImageOptions options = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg);

        for (int i = 0; i < length; i++) {
            final int index = i;
            final LabelPOJO label = labels.get(index);
            final int tw = label.getImgWidth();
            final int th = label.getImgHeight();

            // The label size is a third of the image's declared size, taken as dp: a 90x45 image
            // gives 30x15 dp, then converted to pixels; the int cast drops any fraction.
            final int labelW = SystemUtil.dp2px((int) (tw * 1.00f / 3));
            final int labelH = SystemUtil.dp2px((int) (th * 1.00f / 3));

            GLImageLoaderUtil.loadImage(
                    label.getLabelImageUrl(),
                    options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                // If scaling returns null, the unscaled bitmap is used.
                                Bitmap iconBitmap = ImageUtil.zoomToFixShape(loadedImage, labelW, labelH);
                                if (iconBitmap == null) {
                                    iconBitmap = loadedImage;
                                }

                                GLVerticalCenterImageSpan span = new GLVerticalCenterImageSpan(context, iconBitmap);
                                // Covers only the prepended space at position index, which is why
                                // one space was added per label.
                                builder.setSpan(span, index, index + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                                textView.setText(builder);
                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                // On a null bitmap or a failure the text goes back to the original
                                // string without the spaces, dropping image spans already shown; a
                                // later successful load sets the builder again, spaces included.
                                textView.setText(text);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            textView.setText(text);
                        }
                    }
            );
        }
    }

    /**
     * 指定TextView中的网址使用统一的事件处理
     *
     * @param context
     * @param textView
     */
    public static void replaceTextViewAutoLinkClick(final Context context, TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence cs = textView.getText();
        SpannableStringBuilder style = SpannableStringBuilder.valueOf(cs);
        // Collects every URLSpan already in the text, such as those from autoLink. Each is swapped
        // for a GLTextClickableSpan over the same range in the default color, whose click passes
        // the URL to GLZhefengleUrlLogic.catchUrl.
        URLSpan[] spans = style.getSpans(0, cs.length(), URLSpan.class);
        if (spans != null && spans.length > 0) {
            for (URLSpan urlSpan : spans) {
                int start = style.getSpanStart(urlSpan);
                int end = style.getSpanEnd(urlSpan);
                // The old span is removed first so the range carries only the new span.
                style.removeSpan(urlSpan);
                setTextViewStyle(context, "", urlSpan.getURL(), style, start, end);
            }
            // Text and movement method change only when at least one URLSpan was found; otherwise
            // the view is left as it was.
            textView.setText(style);
            // 必须
            textView.setMovementMethod(new GLLinkTouchMovementMethod(textView));
        }

    }

    /**
     * 通过本地缓存map设置指定textview中的点击内容的样式<br/>
     * 缓存map没有时，请先使用checkedCustomLinks方法
     *
     * @param context
     * @param color 颜色
     * @param hashKey
     * @param style
     */
    private static void findingLinksByMap(final Context context, String color, String hashKey, SpannableStringBuilder style) {
        // Callers check first that the entry exists. Each stored start and end was taken on the
        // text as already edited by the entries before it, so replaying them in list order on a
        // fresh copy of the same text gives the same result.
        LinksModel linksModel = mapLinks.get(hashKey);
        // isCheck stays false when the text had no custom links, so nothing is replayed.
        if (linksModel.isCheck) {
            List<LinksIndexModel> indexModels = linksModel.linksIndexModels;
            for (LinksIndexModel indexModel : indexModels) {
                // 开始
                int start = indexModel.startIndex;
                // 结束
                int end = indexModel.endIndex;
                // 文本链接
                if (indexModel.isLinks) {
                    String originalText = indexModel.strLinks;
                    // 自定义链接
                    if (indexModel.isCustomLinks) {
                        String content = indexModel.showCustomMsg;
                        // Topic entries keep the topic id in mCustomUrl plus a page name; custom
                        // entries keep the href string there.
                        if (indexModel.mType == LinksIndexModel.TOPIC_LINKS) {
                            String pageName = indexModel.mPageName;
                            setTopicLinksStyle(context, originalText, indexModel.mCustomUrl, content, pageName, style, start, end);
                        } else {
                            String customUrl = (String) indexModel.mCustomUrl;
                            setCustomLinksStyle(context, color, originalText, customUrl, content, style, start, end);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置自定义链接
     *
     * @param context
     * @param textView
     * @param text     原始内容
     */
    public static void setTextViewCustomLinks(Context context, TextView textView, CharSequence text) {
        // Passes an empty color, so links use the default zfl_red.
        setTextViewCustomLinks(context, textView, "", text);
    }

    /**
     * 设置自定义链接
     *
     * @param context
     * @param textView
     * @param text      原始内容
     */
    public static void setTextViewCustomLinks(Context context, TextView textView, String text) {
        setTextViewCustomLinks(context, textView, "", text);
    }

    /**
     * Throws NullPointerException for a null context or view. The raw text is set first and then
     * replaced by the spanned result, and empty text ends up as an empty string. A non-empty color
     * must survive StringUtils.getColorText and Color.parseColor, or IllegalArgumentException is
     * thrown when the first link is styled.
     */
    public static void setTextViewCustomLinks(Context context, TextView textView, String color, CharSequence text) {
        Objects.requireNonNull(context, "context is not null~");
        Objects.requireNonNull(textView, "textView is not null~");
        textView.setText(text);
        textView.setText(getCustomLinks(context, color, text));

        // 必须
        textView.setMovementMethod(new GLLinkTouchMovementMethod(textView));
    }

    /**
     * 获取自定义链接信息
     *
     * @param context
     * @param color
     * @param text
     * @return
     */
    private static CharSequence getCustomLinks(Context context, String color, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // The key is the MD5 of the plain text, so the same text hits the same entry whatever
        // color is passed; the color itself is applied fresh on each call.
        String hashKey = MD5Util.md5(text.toString());
        if (mapLinks != null && mapLinks.get(hashKey) != null) {
            findingLinksByMap(context, color, hashKey, style);
        } else {
            checkedCustomLinks(context, hashKey, color, text.toString(), style);
        }
        return style;
    }

    /**
     * Finds each tag, replaces it in style with its inner text, and links that text to the href,
     * recording each replacement for the cache. Matching runs on the original text, while
     * positions are looked up in style, where earlier tags are already replaced. indexOf therefore
     * finds the tag just matched, even when an identical tag came before it. The model is cached
     * even when no tag is found, so that text is not matched again.
     */
    private static CharSequence checkedCustomLinks(Context context, String hashKey, String color, String text, SpannableStringBuilder style) {

        LinksModel linksModel = new LinksModel();
        if (linksModel.linksIndexModels == null) {
            linksModel.linksIndexModels = new ArrayList<>();
        }

        // Matches, for example, <_ZFLLINK href="u">Go</_ZFLLINK>, case-insensitively; the lazy
        // groups stop at the first closing quote and bracket and at the first closing tag.
        String regex = "<_ZFLLINK[ ]*href[ ]?=\"(.*?)\">(.*?)</_ZFLLINK>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            linksModel.isCheck = true;
            String item = matcher.group();

            // For the text Hi <_ZFLLINK href="u">Go</_ZFLLINK>! the 32-character tag starts at 3
            // and ends at 35.
            int start = style.toString().indexOf(item);
            int end = start + item.length();

            String hrefRegex = "href[ ]?=\"(.*?)\">";
            Pattern pattern2 = Pattern.compile(hrefRegex, Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = pattern2.matcher(item);
            String href = "";
            if (matcher2.find()) {
                String group = matcher2.group();
                // Drops the 6 characters of href=" before the value and the 2 characters "> after
                // it, so href="u"> gives u.
                href = group.substring(6, group.length() - 2);
                GLLog.trace(TAG, "href-->" + href);
            }

            String contentRegex = "\">(.*?)</_ZFLLINK>";
            Pattern pattern3 = Pattern.compile(contentRegex, Pattern.CASE_INSENSITIVE);
            Matcher matcher3 = pattern3.matcher(item);
            String content = "";
            if (matcher3.find()) {
                String group = matcher3.group();
                // Drops the leading "> (2 characters) and the 11 characters of </_ZFLLINK>, so
                // ">Go</_ZFLLINK> gives Go.
                content = group.substring(2, group.length() - 11);
                GLLog.trace(TAG, "content-->" + content);
            }

            LinksIndexModel indexModel = new LinksIndexModel();
            indexModel.mType = LinksIndexModel.CUSTOM_LINKS;
            indexModel.isLinks = true;
            indexModel.strLinks = item;
            indexModel.startIndex = start;
            indexModel.endIndex = end;
            indexModel.pattern = pattern;

            indexModel.mCustomUrl = href;
            indexModel.showCustomMsg = content;
            indexModel.isCustomLinks = true;

            // Edits style now so the next tag's indexOf sees the shortened text.
            setCustomLinksStyle(context, color, item, href, content, style, start, end);
            linksModel.linksIndexModels.add(indexModel);
        }
        if (mapLinks == null) {
            mapLinks = new LinkedHashMap<>(50);
        }
        // A later check of the same text replaces this entry.
        mapLinks.put(hashKey, linksModel);

        return style;
    }

    /**
     * 设置自定义链接样式
     *
     * @param context
     * @param color
     * @param originalText
     * @param url          链接onClick事件携带的对象
     * @param showText     显示文本
     * @param style
     * @param start
     * @param end
     */
    private static void setCustomLinksStyle(Context context, String color, String originalText, String url,
                                            String showText, SpannableStringBuilder style, int start, int end) {
        // The span end is shifted by how much shorter the shown text is than the tag, which makes
        // it start plus the shown length: for a 32-character tag at 3..35 showing Go, the span
        // covers 3..5.
        style.replace(start, end, showText);
        setTextViewStyle(context, color, url, style, start, end - (originalText.length() - showText.length()));
    }

    /**
     * 设置文本中内容事件监听和样式
     *
     * @param style
     * @param start
     * @param end
     * @param url
     */
    private static void setTextViewStyle(final Context context, String color, final String url, final SpannableStringBuilder style, int start, int end) {
        // 未点击字体颜色
        int clr = GLResourcesUtil.getColor(R.color.zfl_red);
        // 点击后字体颜色
        int pressclr = GLResourcesUtil.getColor(R.color.zfl_red);
        // A null or empty color keeps the zfl_red defaults. Otherwise the string goes through
        // StringUtils.getColorText and then Color.parseColor, which throws
        // IllegalArgumentException on a value it cannot read.
        if (!TextUtils.isEmpty(color)) {
            color = StringUtils.getColorText(color);
            clr = Color.parseColor(color);
            pressclr = clr; // 点击前后颜色一致
        }
        // 未点击区域背景色
        int bgClr = GLResourcesUtil.getColor(R.color.transparent);
        // 点击后区域背景色
        int pressbgClr = GLResourcesUtil.getColor(R.color.transparent);

        // The url is stored in the span and handed back as myObject on click; its toString() goes
        // to GLZhefengleUrlLogic.catchUrl.
        GLTextClickableSpan mySpan = new GLTextClickableSpan(url, clr, pressclr, bgClr, pressbgClr, new IGLTextClickableCallback() {
            @Override
            public void onHyperTextSpanClick(Object myObject, View widget) {
                String href = myObject.toString();
                GLZhefengleUrlLogic.catchUrl(context, href);
            }
        });

        // Exclusive at both ends, so text inserted right before or after the range is not covered
        // by the link.
        style.setSpan(mySpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * 将自定义链接转换成文本
     *
     * @param text
     * @return
     */
    public static CharSequence replaceCustomLinks(String text) {
        // Uses the same tag parsing as checkedCustomLinks but only swaps each tag for its inner
        // text: no spans, no cache, and the href is only logged. Null or empty input gives an
        // empty string.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        String regex = "<_ZFLLINK[ ]*href[ ]?=\"(.*?)\">(.*?)</_ZFLLINK>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String item = matcher.group();

            int start = style.toString().indexOf(item);
            int end = start + item.length();

            String hrefRegex = "href[ ]?=\"(.*?)\">";
            Pattern pattern2 = Pattern.compile(hrefRegex, Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = pattern2.matcher(item);
            if (matcher2.find()) {
                String group = matcher2.group();
                GLLog.trace(TAG, "href-->" + group.substring(6, group.length() - 2));
            }

            String contentRegex = "\">(.*?)</_ZFLLINK>";
            Pattern pattern3 = Pattern.compile(contentRegex, Pattern.CASE_INSENSITIVE);
            Matcher matcher3 = pattern3.matcher(item);
            String content = "";
            if (matcher3.find()) {
                String group = matcher3.group();
                content = group.substring(2, group.length() - 11);
                GLLog.trace(TAG, "content-->" + content);
            }
            // replace returns the same builder, so later indexOf calls see the shortened text.
            style = style.replace(start, end, content);
        }
        return style;
    }

    /**
     * 设置话题
     *
     * @param context
     * @param textView
     * @param topicId   话题ID
     * @param topicText 话题内容
     * @param text      原始内容<br/>
     * @param pageName  自定义页面统计名称
     */
    public static void setTextViewTopicLinks(Context context, TextView textView, long topicId, String topicText, String text, String pageName) {
        // Throws NullPointerException for a null context or view. A result longer than 22
        // characters is cut to its first 22, and subSequence keeps the spans that overlap that
        // range.
        Objects.requireNonNull(context, "context is not null~");
        Objects.requireNonNull(textView, "textView is not null~");
        textView.setText(text);
        CharSequence topicLinks = getTopicLinks(context, topicId, topicText, text, pageName);
        if (topicLinks.length() > 22) {
            textView.setText(topicLinks.subSequence(0, 22));
        } else {
            textView.setText(topicLinks);
        }

        // 必须
        textView.setMovementMethod(new GLLinkTouchMovementMethod(textView));
    }

    private static CharSequence getTopicLinks(Context context, long topicId, CharSequence topicText, CharSequence originalText, String pageName) {
        if (TextUtils.isEmpty(originalText)) {
            return "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(originalText);
        // The key is the MD5 of the text alone. Once a text is cached, its stored topic id, topic
        // text and page name are replayed for every later call with that text, whatever arguments
        // are passed; the same map also serves custom links.
        String hashKey = MD5Util.md5(originalText.toString());
        if (mapLinks != null && mapLinks.get(hashKey) != null) {
            findingLinksByMap(context, "", hashKey, style);
        } else {
            checkedTopicLinks(context, hashKey, topicId, topicText.toString(), pageName, style);
        }
        return style;
    }

    private static CharSequence checkedTopicLinks(Context context, String hashKey, long topicId, String topicText, String pageName, SpannableStringBuilder style) {

        LinksModel linksModel = new LinksModel();
        if (linksModel.linksIndexModels == null) {
            linksModel.linksIndexModels = new ArrayList<>();
        }
        // isCheck is set without searching, since exactly one topic entry is always recorded.
        linksModel.isCheck = true;

        // Only the first occurrence of topicText is linked, and topicText is expected to be
        // present, since indexOf gives -1 otherwise.
        int start = style.toString().indexOf(topicText);
        int end = start + topicText.length();
        // The shown text equals the topic text, so the replace in setTopicLinksStyle leaves the
        // content unchanged and the end shift is zero.
        String showMsg = topicText;

        LinksIndexModel indexModel = new LinksIndexModel();
        indexModel.mType = LinksIndexModel.TOPIC_LINKS;
        indexModel.isLinks = true;
        indexModel.strLinks = topicText;
        indexModel.startIndex = start;
        indexModel.endIndex = end;

        // The id is boxed to Long here; the click handler unboxes it with a cast back to long.
        indexModel.mCustomUrl = topicId;
        indexModel.showCustomMsg = showMsg;
        indexModel.isCustomLinks = true;
        indexModel.mPageName = pageName;

        setTopicLinksStyle(context, topicText, topicId, showMsg, pageName, style, start, end);
        linksModel.linksIndexModels.add(indexModel);

        if (mapLinks == null) {
            mapLinks = new LinkedHashMap<>(50);
        }
        mapLinks.put(hashKey, linksModel);

        return style;
    }

    private static void setTopicLinksStyle(Context context,
                                           String originalText, Object url, String showText, String pageName, SpannableStringBuilder style, int start, int end) {
        style.replace(start, end, showText);
        setTextViewTopicStyle(context, url, pageName, style, start, end - (originalText.length() - showText.length()));
    }

    /**
     * 设置文本中内容事件监听和样式
     *
     * @param url      链接携带的数据，该数据在点击时会透传回来
     * @param style
     * @param start
     * @param end
     */
    private static void setTextViewTopicStyle(final Context context, final Object url, final String pageName, final SpannableStringBuilder style, int start, int end) {
        // 未点击字体颜色
        int clr = GLResourcesUtil.getColor(R.color.zfl_red);
        // 点击后字体颜色
        int pressclr = GLResourcesUtil.getColor(R.color.zfl_red);
        // 未点击区域背景色
        int bgClr = GLResourcesUtil.getColor(R.color.zfl_light_gray);
        // 点击后区域背景色
        int pressbgClr = GLResourcesUtil.getColor(R.color.transparent);

        // Topic spans show zfl_red text on zfl_light_gray that turns transparent when pressed. A
        // click builds a GLViewPageDataModel from pageName and opens the topic detail for the id.
        GLTextClickableSpan mySpan = new GLTextClickableSpan(url, clr, pressclr, bgClr, pressbgClr, new IGLTextClickableCallback() {
            @Override
            public void onHyperTextSpanClick(Object myObject, View widget) {
                GLViewPageDataModel model = new GLViewPageDataModel(pageName);
                GLToActivityUtils.toJunTuanTopicDetail(context, (long) myObject, model);
            }
        });

        style.setSpan(mySpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * 自定义链接数据类
     */
    private static class LinksModel {
        // 是否发现链接
        public boolean isCheck = false;

        // 链接所在索引信息的集合
        List<LinksIndexModel> linksIndexModels = new ArrayList<>();

    }

    /**
     * 链接信息
     */
    private static class LinksIndexModel {
        /**
         * 自定义链接
         */
        static final int CUSTOM_LINKS = 1;
        /**
         * 话题
         */
        static final int TOPIC_LINKS = 2;
        /**
         * 类型
         */
        int mType = CUSTOM_LINKS;
        // 是否发现链接
        boolean isLinks = false;
        // 开始索引
        int startIndex = -1;
        // 结束索引
        int endIndex = -1;
        // 自定义链接的链接
        Object mCustomUrl = null;
        // 自定义链接替换后的文本
        String showCustomMsg = null;
        // 链接原始文本
        String strLinks = null;
        // 是否是自定义链接
        boolean isCustomLinks = false;
        // 适用于查找自定义链接的正则
        Pattern pattern = null;

        // 页面统计名称
        String mPageName;

    }

    /**
     * 释放链接缓存
     */
    public static void releaseFindLinks() {
        // Nulls the map so the next check recreates it, and every text will be matched again.
        // System.gc() only asks the VM to collect.
        if (mapLinks != null) {
            mapLinks.clear();
            mapLinks = null;
            System.gc();
        }
    }

}
