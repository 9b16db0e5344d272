/*
 * Order states, each with its int code in value. The enum converts a code to a constant, and a
 * constant to Chinese text both for a label and for a tab title. valueOf and the two name methods
 * switch on the same codes, so a new state needs a case in each.
 */
package com.teldano.module.zhefengle.app.common;

public enum GLOrderStatusEnum {

    ORDER_ALL(0),//全部
    ORDER_STATUS_CREATE(1),//待付款:1
    ORDER_STATUS_WAIT_SEND(2),//待发货:2
    ORDER_STATUS_WAIT_CONFIRM(3),//待收货:3
    /**
     * Declared out of numeric order; its code 12 stands apart from 1 to 8.
     */
    ORDER_STATUS_PART_WAIT_CONFIRM(12),//部分待收货 12
    ORDER_STATUS_CLOSE(4),//已关闭:4
    ORDER_STATUS_FINISH(5),//已完成:5
    ORDER_STATUS_REFUND(6),//退款成功:6
    ORDER_STATUS_COMMENT(7),//已评价:7
    ORDER_STATUS_REFUNDING(8),//退款中:8
    /**
     * Its negative code keeps it clear of the other codes, which run from 0 to 12.
     */
    ORDER_STATUS_PAY_EXPIRE(-99);//支付已过期:-99（虚拟的）


    public final int value;

    GLOrderStatusEnum(int value) {
        this.value = value;
    }

    /**
     * Overloads the enum's built-in valueOf(String) by taking an int. Every constant round-trips
     * through its own value, and 0 or any unmatched code, such as 9, returns ORDER_ALL.
     */
    public static GLOrderStatusEnum valueOf(int value) {
        switch (value) {
            case -99:
                return ORDER_STATUS_PAY_EXPIRE;
            case 1:
                return ORDER_STATUS_CREATE;
            case 2:
                return ORDER_STATUS_WAIT_SEND;
            case 3:
                return ORDER_STATUS_WAIT_CONFIRM;
            case 12:
                return ORDER_STATUS_PART_WAIT_CONFIRM;
            case 5:
                return ORDER_STATUS_FINISH;
            case 4:
                return ORDER_STATUS_CLOSE;
            case 6:
                return ORDER_STATUS_REFUND;
            case 7:
                return ORDER_STATUS_COMMENT;
            case 8:
                return ORDER_STATUS_REFUNDING;
            default:
                return ORDER_ALL;
        }
    }

    /**
     * Codes -99 and 4 both read as closed, so this label cannot tell an expired payment from a
     * closed order.
     */
    public String readableName() {
        switch (this.value) {
            case -99:
                return "已关闭";
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "已关闭";
            case 5:
                return "已完成";
            case 6:
                return "退款成功";
            case 7:
                return "已评价";
            case 8:
                return "退款中";
            case 0:
            default:
                return "全部";
        }
    }

    /**
     * Gives the same text as readableName except for code 8, which becomes an after-sales/refund
     * tab title.
     */
    public String orderTabName() {
        switch (this.value) {
            case -99:
                return "已关闭";
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "已关闭";
            case 5:
                return "已完成";
            case 6:
                return "退款成功";
            case 7:
                return "已评价";
            case 8:
                return "售后/退款";
            case 0:
            default:
                return "全部";
        }
    }
}
