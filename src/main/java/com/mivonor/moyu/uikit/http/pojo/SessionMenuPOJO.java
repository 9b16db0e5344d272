/*
 * Chat menu entry with a label and a JumpBean action. The action's jumpType selects the behaviour
 * and jumpData is a free string. createMenuMsg sends only the name as text.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

/**
 * 会话菜单
 */
public class SessionMenuPOJO implements Serializable {
    private String name;
    private JumpBean jump;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    /**
     * 菜单动作
     */
    public static class JumpBean implements Serializable {
        private int jumpType;//1 发送菜单消息 2 邀请评价 3 结束会话
        /**
         * The format of jumpData is not checked here; it is a plain string whose meaning varies
         * with jumpType.
         */
        private String jumpData;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpData() {
            return jumpData;
        }

        public void setJumpData(String jumpData) {
            this.jumpData = jumpData;
        }
    }
}
