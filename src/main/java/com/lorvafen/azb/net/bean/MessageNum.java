/*
 * Tracks an unread message total and one Info per message type. Every type field starts at the
 * shared static type_empty, whose count is 0. addPushMessage swaps the field for the pushed type
 * to the shared type_has_message, whose count is 1, so getType_N().hasMsg() then returns true.
 * Pushes never touch the total num. The object also carries an ad display flag and a web address.
 */
package com.lorvafen.azb.net.bean;

import com.lorvafen.azb.kn.event.MessageEvent;

import java.io.Serializable;

public class MessageNum implements Serializable {

    private int num = 0;

    //是否显示网页广告
    public int showType;

    private String act_url;

    /**
     * 网页的地址
     */
    public String getAct_url() {
        return act_url;
    }

    /**
     * Both static Info instances are shared by all MessageNum objects; the type fields hold
     * references to them, not their own copies.
     */
    private static Info type_empty = new Info();

    private static Info type_has_message = new Info(1);


    private Info type_1 = type_empty; // 1 来电提醒消息
    private Info type_2 = type_empty; // 2 成交提醒消息
    private Info type_3 = type_empty; //带佣金的消息
    private Info type_4 = type_empty; // 4 推荐新人可得佣金
    private Info type_5 = type_empty; // 5 推荐升级可得佣金
    private Info type_6 = type_empty; //  分享引导消息
    private Info type_7 = type_empty; //  房源动态可得佣金
    private Info type_8 = type_empty; //  系统通知
    private Info type_9 = type_empty; //  租约到期提醒
    private Info type_10 = type_empty; //  租客出账提醒
    private Info type_11= type_empty; //  审核结果提醒
    private Info type_13= type_empty; //  活动提醒

    public int getNum() {
        return num;
    }

    /**
     * True only for a positive total; zero and negative values give false.
     */
    public boolean hasMsg() {
        return num > 0;
    }


    public Info getType_1() {
        return type_1;
    }

    public Info getType_2() {
        return type_2;
    }

    public Info getType_3() {
        return type_3;
    }

    public Info getType_4() {
        return type_4;
    }

    public Info getType_5() {
        return type_5;
    }

    public Info getType_6() {
        return type_6;
    }

    public Info getType_7() {
        return type_7;
    }

    public Info getType_8() {
        return type_8;
    }

    public Info getType_9() {
        return type_9;
    }

    public Info getType_10() {
        return type_10;
    }

    public Info getType_11() {
        return type_11;
    }

    public Info getType_13() {
        return type_13;
    }

    /**
     * Count holder with no setter, so its count is fixed at construction: 0 by default, or the
     * given value.
     */
    public static class Info implements Serializable {

        public Info() {
        }

        public Info(int num) {
            this.num = num;
        }

        private int num = 0;

        public int getNum() {
            return num;
        }

        public boolean hasMsg() {
            return num > 0;
        }
    }


    /**
     * Only types 1 to 8 are handled; any other value, including 9, 10, 11 and 13, leaves every
     * field unchanged. Repeated pushes of one type keep the count at 1 rather than adding up, and
     * getNum of the outer object does not change.
     */
    public void addPushMessage(MessageEvent event) {
        switch (event.getMessageType()) {
            case 1:
                type_1 = type_has_message;
                break;
            case 2:
                type_2 = type_has_message;
                break;
            case 3:
                type_3 = type_has_message;
                break;
            case 4:
                type_4 = type_has_message;
                break;
            case 5:
                type_5 = type_has_message;
                break;
            case 8:
                type_8 = type_has_message;
                break;
            case 6:
                type_6 = type_has_message;
                break;
            case 7:
                type_7 = type_has_message;
                break;
        }


    }
}
