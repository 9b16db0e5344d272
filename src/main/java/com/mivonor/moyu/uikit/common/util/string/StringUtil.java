package com.mivonor.moyu.uikit.common.util.string;

/**
 * 字符串工具
 */
public class StringUtil {
    // 会话链接颜色
    private static final String[] LINK_COLORS = {"#3F8FE0", "#57AD00", "#FA3C55", "#FF8A00", "#8E5CF0"};

    /**
     * 同一会话固定取同一种链接颜色
     */
    public static String getColorText(String sessionId) {
        // The remainder of a negative hash is negative, so abs maps it to 0 through 4; sessionId
        // must not be null.
        return LINK_COLORS[Math.abs(sessionId.hashCode() % LINK_COLORS.length)];
    }
}
