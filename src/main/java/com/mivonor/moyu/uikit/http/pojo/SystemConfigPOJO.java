/*
 * Groups the system configuration returned by the server: a goods stay time in milliseconds plus
 * three nested beans for robot settings, system prompts and customer-service settings. Each nested
 * class is Serializable too, because the outer object's non-transient fields hold them and
 * serialization would otherwise fail. Where their comments say so, flags use 0 for off and 1 for
 * on.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

/**
 * 获取系统配置信息返回的INFO实体类
 */

public class SystemConfigPOJO implements Serializable{

    /**
     * 商品停留时长(毫秒)
     */
    private long goodsStayTimeMs;

    /**
     * 机器人配置
     */

    private RobotConfigBean robotConfig;

    /**
     * 系统提示语配置
     */

    private SystemPromptBean systemPrompt;

    /**
     * unreplyAutoEndEnabled : 是否开启访客长时间未回复自动结束会话
     * visiterUnreplyTimeout : 访客最大未回复时长(分钟)
     * remindCount : 提醒次数限制(次数)
     * timeoutRemind : 超时文案
     * lastRemindSend : 距离上次发送消息n分钟后提醒(单位:分钟)
     */

    private CustomerConfigBean customerConfig;

    /**
     * May return null when no robot configuration was set, so callers should check before reading
     * its fields.
     */
    public RobotConfigBean getRobotConfig() {
        return robotConfig;
    }

    public void setRobotConfig(RobotConfigBean robotConfig) {
        this.robotConfig = robotConfig;
    }

    public SystemPromptBean getSystemPrompt() {
        return systemPrompt;
    }

    public void setSystemPrompt(SystemPromptBean systemPrompt) {
        this.systemPrompt = systemPrompt;
    }

    public CustomerConfigBean getCustomerConfig() {
        return customerConfig;
    }

    public void setCustomerConfig(CustomerConfigBean customerConfig) {
        this.customerConfig = customerConfig;
    }

    /**
     * Milliseconds, while the timeouts in the nested beans are minutes; convert before comparing,
     * e.g. 5 minutes is 5 * 60000 = 300000 ms.
     */
    public long getGoodsStayTimeMs() {
        return goodsStayTimeMs;
    }

    public void setGoodsStayTimeMs(long goodsStayTimeMs) {
        this.goodsStayTimeMs = goodsStayTimeMs;
    }

    /**
     * Robot settings; robotEnabled is an int while both timeouts are Integer, so only the timeouts
     * can be null.
     */
    public static class RobotConfigBean implements Serializable{

        /**
         * A primitive int, so an unset value reads as 0, which its comment defines as off.
         */
        private int robotEnabled;//是否开启机器人:0-关闭，1-开启
        /**
         * Integer rather than int, so it can be null when unset; unboxing a null value into an int
         * throws NullPointerException.
         */
        private Integer robotSessionTimeout;//机器人会话超时:时间单位(分钟)
        /**
         * Same unit and meaning as lastRemindSend in CustomerConfigBean: minutes since the last
         * sent message.
         */
        private Integer lastRemindTimeout;//距离上次发送消息n分钟后提醒(单位:分钟)

        public Integer getRobotSessionTimeout() {
            return robotSessionTimeout;
        }

        public void setRobotSessionTimeout(Integer robotSessionTimeout) {
            this.robotSessionTimeout = robotSessionTimeout;
        }

        public Integer getLastRemindTimeout() {
            return lastRemindTimeout;
        }

        public void setLastRemindTimeout(Integer lastRemindTimeout) {
            this.lastRemindTimeout = lastRemindTimeout;
        }

        public int getRobotEnabled() {
            return robotEnabled;
        }

        public void setRobotEnabled(int robotEnabled) {
            this.robotEnabled = robotEnabled;
        }
    }

    /**
     * Holds on/off flags paired with the text they govern: session conclusion, company greeting
     * and welcome message, plus showReadFlag.
     */
    public static class SystemPromptBean implements Serializable{

        /**
         * The Integer flags here may be null when unset, unlike showReadFlag, which is an int and
         * defaults to 0.
         */
        private Integer sessionConclusionEnabled;
        private String sessionConclusion;
        private Integer companyGreetingEnabled;
        private String companyGreeting;
        private int showReadFlag;
        private Integer companyWelcomeMsgEnabled;//欢迎语:0-关闭,1-开启
        private String companyWelcomeMsg;//欢迎语内容

        public Integer getCompanyWelcomeMsgEnabled() {
            return companyWelcomeMsgEnabled;
        }

        public void setCompanyWelcomeMsgEnabled(Integer companyWelcomeMsgEnabled) {
            this.companyWelcomeMsgEnabled = companyWelcomeMsgEnabled;
        }

        public String getCompanyWelcomeMsg() {
            return companyWelcomeMsg;
        }

        public void setCompanyWelcomeMsg(String companyWelcomeMsg) {
            this.companyWelcomeMsg = companyWelcomeMsg;
        }

        public Integer getCompanyGreetingEnabled() {
            return companyGreetingEnabled;
        }

        public void setCompanyGreetingEnabled(Integer companyGreetingEnabled) {
            this.companyGreetingEnabled = companyGreetingEnabled;
        }

        public String getCompanyGreeting() {
            return companyGreeting;
        }

        public void setCompanyGreeting(String companyGreeting) {
            this.companyGreeting = companyGreeting;
        }

        public Integer getSessionConclusionEnabled() {
            return sessionConclusionEnabled;
        }

        public void setSessionConclusionEnabled(Integer sessionConclusionEnabled) {
            this.sessionConclusionEnabled = sessionConclusionEnabled;
        }

        public String getSessionConclusion() {
            return sessionConclusion;
        }

        public void setSessionConclusion(String sessionConclusion) {
            this.sessionConclusion = sessionConclusion;
        }

        public int getShowReadFlag() {
            return showReadFlag;
        }

        public void setShowReadFlag(int showReadFlag) {
            this.showReadFlag = showReadFlag;
        }
    }

    /**
     * 客服配置信息
     */
    public static class CustomerConfigBean implements Serializable{

        /**
         * The Integer fields in this class can each be null when unset, so check before unboxing;
         * the String timeoutRemind can be null as well.
         */
        private Integer unreplyAutoEndEnabled;
        private Integer visiterUnreplyTimeout;
        private Integer remindCount;
        private String timeoutRemind;//超时文案
        /**
         * Minutes, like visiterUnreplyTimeout; e.g. 3 minutes is 180000 ms when compared with
         * millisecond clocks.
         */
        private Integer lastRemindSend;//距离上次发送消息n分钟后提醒(单位:分钟)

        public Integer getUnreplyAutoEndEnabled() {
            return unreplyAutoEndEnabled;
        }

        public void setUnreplyAutoEndEnabled(Integer unreplyAutoEndEnabled) {
            this.unreplyAutoEndEnabled = unreplyAutoEndEnabled;
        }

        public Integer getVisiterUnreplyTimeout() {
            return visiterUnreplyTimeout;
        }

        public void setVisiterUnreplyTimeout(Integer visiterUnreplyTimeout) {
            this.visiterUnreplyTimeout = visiterUnreplyTimeout;
        }

        public Integer getRemindCount() {
            return remindCount;
        }

        public void setRemindCount(Integer remindCount) {
            this.remindCount = remindCount;
        }

        public String getTimeoutRemind() {
            return timeoutRemind;
        }

        public void setTimeoutRemind(String timeoutRemind) {
            this.timeoutRemind = timeoutRemind;
        }

        public Integer getLastRemindSend() {
            return lastRemindSend;
        }

        public void setLastRemindSend(Integer lastRemindSend) {
            this.lastRemindSend = lastRemindSend;
        }
    }

}
