/*
 * Static text helpers for the app: null and blank checks, wrapping HTML fragments into full pages,
 * normalizing colors and URLs, rewriting fixed hosts and schemes to values from
 * GLStaticResourceUtil, formatting byte counts, flattening a JSON attribute map, and applying size
 * and color spans to TextView text. The only shared state is the FILE_DRAWABLE constant, which
 * getSdCardUrl and isLocalUrl both use to tell local file URIs from other paths. Several methods
 * build on each other: getHtmlData delegates to its two-argument form, getHttpUrl relies on
 * isHttpImgUrl, getUrlFileName builds on getUrlFile, and getUrlHost and copyToClipBoard use
 * isBlank.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.dc.spannablehelper.ChangeItem;
import com.dc.spannablehelper.SpannableBuilder;
import com.dc.spannablehelper.SpannableHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringUtils {

    /**
     * Scheme prefix that marks a string as a local file URI; both users match it anywhere in the
     * string, not only at the start.
     */
    public static final String FILE_DRAWABLE = "file://";
    /**
     * Check if a string is blank
     *
     * @param string
     * @return
     */
    public static boolean isBlank(final String string) {
        // Null, empty and all-whitespace strings count as blank; the loop returns false at the
        // first non-whitespace character, so "  a " is not blank.
        if(string == null) {
            return true;
        }
        final int length = string.length();
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(string.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isStrictlyBlank(String str) {
        // Unlike isBlank, the text "0" also counts as blank, while a whitespace-only string such
        // as " " does not.
        return (str == null || "".equals(str) || "0".equals(str));
    }

    /**
     * get html file data string
     *
     * @param strData
     * @return
     */
    public static String getHtmlData(String strData) {
        return getHtmlData(null, strData);
    }

    /**
     * get html file data string
     * @param cssurl
     * @param strData
     * @return
     */
    public static String getHtmlData(String cssurl, String strData) {
        StringBuilder sb = new StringBuilder();
        // The page gets a fixed mobile viewport and CSS that caps images and block elements at
        // 100% width, so wide content from strData scales down instead of overflowing sideways.
        sb.append("<!DOCTYPE html>");
        sb.append("<html ng-app=\"app\" ng-controller=\"mainController\">");
        sb.append("<head>");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />");
        sb.append("<style  type=\"text/css\"> ");
        sb.append("body {margin:0px; padding:0px; line-height: 1.5em;} ");
        sb.append("img{max-width: 100%; width:auto; height:auto;} ");
        sb.append("div,p,span,a {max-width: 100%;}");
        sb.append("</style>");
        // The optional stylesheet is linked after the inline style, so its rules override the
        // defaults above wherever specificity is equal.
        if (!TextUtils.isEmpty(cssurl)) {
            sb.append(" <link rel=\"stylesheet\" type=\"text/css\" href=\"");
            sb.append(cssurl);
            sb.append("\" /> ");
        }
        sb.append("</head>");
        sb.append("<body>");
        // strData is inserted as raw HTML, without escaping.
        sb.append(strData);
        // The script sits after the body content, so every img already exists when it runs; each
        // click passes the image's src to window.Android.show, which only works when the hosting
        // web view exposes an object under the name Android.
        sb.append(" <script>\n" +
                "     var el = document.getElementsByTagName(\"img\");\n" +
                "     console.log(el)\n" +
                "        for(var i = 0; i<el.length;i++){\n" +
                "            (function(){\n" +
                "                el[i].onclick = function(e){\n" +
                "                  //imgSrcPass(e.target.currentSrc)\n" +
                "                  // window.zhefengle.getImgSrc();\n" +
                "                  var src = this.src;\n" +
                "                 window.Android.show(src)\n" +
                "\n" +
                "                }\n" +
                "            })(i)\n" +
                "        }\n" +
                "\n" +
                "        function imgSrcPass (src){\n" +
                "            var imgSrc = src;\n" +
                "            console.log(imgSrc)\n" +
                "        }\n</script>");
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * get html file data string
     * @param head
     * @param body
     * @param cssList
     * @param jsList
     * @return
     */
    public static String getHtmlResData(String head, String body, List<String> cssList, List<String> jsList) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>");
        sb.append("<html ng-app=\"app\" ng-controller=\"mainController\">");
        sb.append("<head>");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />");
        // head and body are inserted raw; null or empty values are skipped instead of appending
        // the text "null".
        if (!TextUtils.isEmpty(head)) {
            sb.append(head);
        }
        sb.append("</head>");
        sb.append("<body>");
        if (!TextUtils.isEmpty(body)) {
            sb.append(body);
        }
        // Stylesheet links and script tags go at the end of the body, after the content, in list
        // order, so the scripts run once the content has been parsed.
        if (!GLListUtil.isEmpty(cssList)) {
            for (String css : cssList) {
                sb.append(" <link rel=\"stylesheet\" type=\"text/css\" href=\"");
                sb.append(css);
                sb.append("\" /> ");
            }
        }
        if (!GLListUtil.isEmpty(jsList)) {
            for (String js : jsList) {
                sb.append("<script type=\"text/javascript\" src= \"");
                sb.append(js);
                sb.append("\" > </script>");
            }
        }
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * if color string does not contain '#', it will append '#'
     *
     * @param color
     * @return
     */
    public static String getColorText(String color) {
        if (TextUtils.isEmpty(color)) {
            return "";
        }
        // A '#' anywhere in the string leaves it unchanged, e.g. "ff0000" becomes "#ff0000" but
        // "a#b" stays as it is.
        return (color.indexOf("#") == -1 ? "#" + color : color);
    }

    /**
     * parse a network color string to Color int value
     *
     * @param color
     * @return
     */
    public static int parseColor(String color) {
        // Empty input and any string Color.parseColor rejects both fall back to white: "ff0000"
        // becomes "#ff0000" and parses to red, while "xyz" returns Color.WHITE.
        if (TextUtils.isEmpty(color)) {
            return Color.WHITE;
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /**
     * is a http url
     *
     * @param imgUrl
     * @return
     */
    public static boolean isHttpImgUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        int fistColonIdx = imgUrl.indexOf(":");
        if (fistColonIdx != -1) {
            String httpStr = imgUrl.substring(0, fistColonIdx);
            if ("HTTP".equals(httpStr.toUpperCase()) || "HTTPS".equals(httpStr.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * get absolve http url
     *
     * @param url
     * @return
     */
    public static String getHttpUrl(String url) {
        if (!isHttpImgUrl(url)) {
            url = "http://" + url;
        }
        return url;
    }

    public static String getUrlHost(String url) {
        if (isBlank(url)) {
            return null;
        }

        // java.net.URL requires a protocol, so an input such as "example.com/a" throws and is
        // returned unchanged rather than reduced to a host.
        try {
            URL urlObj = new URL(url);
            return urlObj.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return url;
        }
    }

    public static void copyToClipBoard(Context context, String content) {
        if(isBlank(content)) {
            return;
        }
        // GLCustomLinksLogic resolves custom link markup before copying, so the clipboard receives
        // that result as plain text rather than the raw content.
        CharSequence sequence = GLCustomLinksLogic.replaceCustomLinks(content);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", sequence);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * get a url corresponding to the page
     * @param originUrl
     * @param pageNum
     * @return
     */
    public static String getAPIUrl(String originUrl, int pageNum) {
        if (!TextUtils.isEmpty(originUrl)) {
            // Only a page parameter preceded by '&' is found, and its value runs up to the next
            // '&' or the end. Example: "list?x=1&page=3&y=2" with pageNum 5 extracts "3" and
            // replaces "&page=3", giving "list?x=1&page=5&y=2". Without "&page=" the search text
            // stays "&page=", which is absent, so the URL comes back unchanged.
            int idxPage = originUrl.indexOf("&page=");
            String pageNumStr = "&page=";
            if (idxPage != -1) {
                String pageNumStr2 = originUrl.substring(idxPage + 6, originUrl.length());
                int idxNextPageNum = pageNumStr2.indexOf("&");
                if (idxNextPageNum != -1) {
                    pageNumStr2 = pageNumStr2.substring(0, idxNextPageNum);
                }
                pageNumStr += pageNumStr2;
            }
            // String.replace swaps every occurrence of the matched text, not only the first.
            originUrl = originUrl.replace(pageNumStr, "&page=" + pageNum);
        }
        return originUrl;
    }

    /**
     * 将 &amp;lt; &amp;gt; &amp;amp; 还原为 &lt; &gt; &amp;
     * @param nodes
     */
    public static String replaceChart(String nodes) {
        if (TextUtils.isEmpty(nodes)) {
            return nodes;
        }
        // The "&amp;" replacement runs last so that "&amp;lt;" decodes only one level, to "&lt;",
        // instead of to "<". replaceAll treats the patterns as regexes, but these contain no
        // special characters.
        return (nodes.replaceAll("&lt;", "<")).replaceAll("&gt;", ">").replaceAll("&amp;", "&");
    }

    public static String addChineseColon(String nodes) {
        if(TextUtils.isEmpty(nodes)) {
            return nodes;
        }
        // Once every ASCII colon is turned into a full-width one, a single search covers both
        // kinds, so a colon is appended only when the text held none: "Size" becomes "Size：", and
        // "Size: M" becomes "Size： M".
        nodes = nodes.replace(":", "：");
        int lastIndex = nodes.lastIndexOf("：");
        if(lastIndex == -1) {
            return nodes + "：";
        }
        return nodes;
    }

    /**
     * get filename from url
     *
     * @param url
     * @return
     */
    public static String getUrlFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int idx = url.lastIndexOf(File.separator);
        String filename = null;
        if (idx != -1) {
            filename = url.substring(idx + 1, url.length());
        }
        return filename;
    }

    /**
     * get the file name from url
     * e.g. http://img.example/123.jpg  ->  123
     *
     * @param url
     * @return
     */
    public static String getUrlFileName(String url){
        String filename = getUrlFile(url);

        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        // Only the last extension is stripped, e.g. "a.b.jpg" gives "a.b"; a name without a dot
        // gives null rather than the name itself.
        int idx = filename.lastIndexOf(".");
        String fileName = null;
        if(idx != -1){
            fileName =  filename.substring(0,idx);
        }
        return fileName;
    }

    /**
     * get sdcard url.
     *
     * @param filePath
     * @return
     */
    public static String getSdCardUrl(String filePath) {
        if (filePath.indexOf(FILE_DRAWABLE) == -1) {
            return Uri.fromFile(new File(filePath)).toString();
        }
        return filePath;
    }

    public static boolean isLocalUrl(String imgUrl) {
        return imgUrl.indexOf(StringUtils.FILE_DRAWABLE) != -1;
    }

    /**
     * get file length string.
     *
     * @param length
     * @return
     */
    public static String getFileLength(long length) {
        // length is in bytes, and the pattern keeps at most two decimals and drops trailing zeros.
        // For example, 1536 gives "1.5KB", and 1048576 gives "1M" because 1024 KB fails the KB
        // test. Values above 1024 MB switch to "G".
        DecimalFormat format = new DecimalFormat("#####.##");
        float dkb = (1.0f * length) / 1024;
        if (dkb < 1024) {// < 1024kb
            return format.format(dkb) + "KB";
        }
        float dMb = (1.0f * dkb) / 1024;
        if (dMb <= 1024) {
            return format.format(dMb) + "M";
        }
        float dG = (1.0f * dMb) / 1024;
        return format.format(dG) + "G";
    }

    public static String replaceHost(String url){
        // Every occurrence of the fixed host is replaced by the host from GLStaticResourceUtil's
        // app path; the result is logged whether or not anything changed.
        if(url.contains("m.shop.example")){
            url = url.replace("m.shop.example",
                    GLStaticResourceUtil.getIns().getAppPath().getHost());
        }
        GLLog.trace("replaceString","replaceHost----"+url);
        return url;
    }
    public static String replaceH5Url(String url){
        // Both the http and https forms of the fixed hash-route prefix are checked, and the
        // configured H5 URL replaces the whole prefix, including "#/".
        if(url.contains("http://m.shop.example/#/")){
            url = url.replace("http://m.shop.example/#/",
                    GLStaticResourceUtil.getIns().getAppPath().getH5Url());
        }
        if(url.contains("https://m.shop.example/#/")){
            url = url.replace("https://m.shop.example/#/",
                    GLStaticResourceUtil.getIns().getAppPath().getH5Url());
        }
        GLLog.trace("replaceString","replaceH5Url----"+url);

        return url;
    }

    public static String replaceUri(String url){
        // Every occurrence of "zhefengle:" is replaced by the configured URI, not only a leading
        // scheme.
        if(url.contains("zhefengle:")){
            url = url.replace("zhefengle:",GLStaticResourceUtil.getIns().getAppPath().getUri());
        }
        GLLog.trace("replaceString","replaceH5Uri----"+url);

        return url;
    }

    /**
     * 设置百分比样式
     * @param string
     * @return
     */
    public static SpannableString setPercent(String string, int int_size, int tail_size)
    {
        // Null or empty input yields an empty SpannableString with no spans.
        if(TextUtils.isEmpty(string)){
            string = "";
            return new SpannableString(string);
        }
        SpannableString spannableString = new SpannableString(string);
        // AbsoluteSizeSpan(int) takes pixels. When there is a dot, the text before the last dot
        // gets int_size, and the dot with what follows gets tail_size, so "12.34" shows "12" at
        // int_size and ".34" at tail_size.
        if(string.contains(".")){
            spannableString.setSpan(new AbsoluteSizeSpan(int_size), 0, string.lastIndexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(tail_size), string.lastIndexOf("."), string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            spannableString.setSpan(new AbsoluteSizeSpan(int_size), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static StringBuilder resolveSkuMap(String skuMapStr){
        StringBuilder sb = new StringBuilder();
        if(TextUtils.isEmpty(skuMapStr)){
            return sb;
        }
        try{
            Gson gson = new Gson();
            // The JSON must be an object with string values. JSON null leaves map null, and the
            // resulting NullPointerException, like a parse error, ends in the catch with an empty
            // builder.
            Map<String,String> map = gson.fromJson(skuMapStr,new TypeToken<Map<String,String>>(){}.getType());
            Set<Map.Entry<String,String>> set = map.entrySet();
            String firstKey = null;
            String secondKey = null;
            String firstValues = null;
            String secondValues = null;
            // 只取前两组键值
            for (Map.Entry<String,String> entry:set){
                // Entries arrive in the map's iteration order, which for Gson's default map type
                // follows the JSON order; any entries after the second are ignored.
                if(firstKey == null){
                    firstKey = entry.getKey();
                    firstValues = entry.getValue();
                }else if(secondKey == null){
                    secondKey = entry.getKey();
                    secondValues = entry.getValue();
                }
            }

           // Example: {"Color":"Red","Size":"M"} gives "Color:Red / Size:M", and a single entry
           // gives "Color:Red" with no separator.
           if(!TextUtils.isEmpty(firstKey)){
               sb.append(firstKey);
               sb.append(":");
               sb.append(firstValues);
           }
            if(!TextUtils.isEmpty(secondKey)){
                sb.append(" / ");
                sb.append(secondKey);
                sb.append(":");
                sb.append(secondValues);
            }

            return sb;
        }catch (Exception e){
            return sb;
        }
    }

    public static void setPriceText(TextView textView, String sPriceText, int size){
          // The font is set first, then the full text is handed to the span builder, and each
          // change item below names a piece of that text.
          textView.setTypeface(FontUtil.getCZRegularTTF(textView.getContext()));
          SpannableBuilder builder = SpannableHelper.INSTANCE.with(textView, sPriceText);
            // A range such as "¥12.50-¥30" splits on '-' into "¥12.50" and "¥30". After '¥' is
            // dropped, the integer parts "12" and "30" each get a SIZE change item with the given
            // size.
            String[] array = sPriceText.split("-");
            for (int i = 0; i < array.length; i++) {
                String price = array[i].replace("¥", "");
                if(price.contains(".")){
                    price = price.substring(0,price.indexOf("."));
                    builder.addChangeItem(new ChangeItem(price, ChangeItem.Type.SIZE,size, false, false));
                }else{
                    builder.addChangeItem(new ChangeItem(price, ChangeItem.Type.SIZE, size, false, false));
                }
            }
            builder.build();
    }

    public static void addForeColorSpan(TextView textView, String text, int start, int end,int color, boolean isBold){
        // The color, and bold when requested, cover start inclusive to end exclusive, and both
        // must lie within text. The styled text is appended after the view's current text rather
        // than replacing it.
        SpannableString span = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        span.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(isBold)
            span.setSpan(new StyleSpan(Typeface.BOLD),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(span);
    }

}
