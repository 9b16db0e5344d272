/*
 * Business-type constants for common messages: 0 marks normal chat, and a closed range marks hint
 * messages.
 */
package com.mivonor.moyu.uikit.protocal.constans;

/**
 * 普通消息的业务类型(bizType)
 */
public class MOYUCommonDataType {
    // 普通聊天消息
    public static final int NORMAL = 0;
    // 系统提示类消息(分配客服、排队、会话结束等)的范围
    public static final int HINT_START = 2000;
    public static final int HINT_END = 2999;

    /**
     * 是否系统提示类消息，列表中居中显示
     */
    public static boolean isHintType(int bizType) {
        // Both ends are inclusive, so 2000 and 2999 are hints and 3000 is not.
        return bizType >= HINT_START && bizType <= HINT_END;
    }
}
