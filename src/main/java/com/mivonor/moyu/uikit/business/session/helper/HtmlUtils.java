/*
 * Rewrites HTML message markup so line breaks survive rendering: addSpanTagBR puts a <br> after
 * each pre-wrap span run that ends in a newline, and replaceHtmlTags applies an ordered regex
 * table, filled once at class load, that turns div and p blocks into <br>-led spans and adds a
 * break before images.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: html 工具类
 */
public class HtmlUtils {


    // 正则: 带有style="white-space:pre-wrap;"的span标签，末尾带有'\n'
    public static Pattern SPAN_TAG_BR = Pattern.compile("<span[^\\>]*style=[^\\>]*white-space:[\\s]*pre-wrap;[^\\>]*>[^\n]*\n");
    // 正则 -> 替换策略
    public static Map<Pattern, String> PATTERN_MAP = new LinkedHashMap<>();
    // 为 span 标签添加换行符
    public static String BR = "<br>";

    static {
        // 初始化替换策略
        init();
    }

    /**
     * Insertion order is the order in which replaceHtmlTags applies the rules, so the collapse
     * rule has to stay after the div and p rules whose output it cleans up.
     */
    private static void init() {
        PATTERN_MAP.put(Pattern.compile("<div[^\\>]*>"), "<span><br>");
        PATTERN_MAP.put(Pattern.compile("<div>"), "<span><br>");
        PATTERN_MAP.put(Pattern.compile("</div>"), "</span>");
        PATTERN_MAP.put(Pattern.compile("<p[^\\>]*>"), "<span><br>");
        PATTERN_MAP.put(Pattern.compile("</p>"), "</span>");
        // Folds two adjacent openers into one, so "<div><p>hi</p></div>" becomes
        // "<span><br><span><br>hi</span></span>" and then "<span><br>hi</span></span>".
        PATTERN_MAP.put(Pattern.compile("<span><br><span><br>"), "<span><br>");
        PATTERN_MAP.put(Pattern.compile("<img"), "<br><img");
    }


    /**
     * 在每个末尾会带\n的&lt;span style="font-family:xxx white-space: pre-wrap;"&gt;标签末尾添加"&lt;br&gt;"
     */
    public static String addSpanTagBR(String input) {
        StringBuffer sb = new StringBuffer();
        Matcher matcher = SPAN_TAG_BR.matcher(input);
        while (matcher.find()) {
            // quoteReplacement keeps any $ or \ in the matched text literal, and the <br> lands
            // after the newline that ends the match.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group() + BR));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 把 div div 类型的换行替换成 <span><br></span> 把<img >标签前添加换行
     */
    public static String replaceHtmlTags(String input) {
        for (Map.Entry<Pattern, String> entry : PATTERN_MAP.entrySet()) {
            Pattern key = entry.getKey();
            String value = entry.getValue();
            Matcher matcher = key.matcher(input);
            input = matcher.replaceAll(value);
        }
        return input;

    }

}
