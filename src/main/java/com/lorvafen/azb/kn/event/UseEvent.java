/*
 * Event object holding an integer type, meant to match one of the three constants below, plus an
 * optional message that is set after construction.
 */
package com.lorvafen.azb.kn.event;

public class UseEvent {

    public static final int TYPE_INFO_UPDATE = 1;
    public static final int TYPE_USER_LOGOUT = 2;
    public static final int TYPE_ACCOUNT_DISABLED = 3;

    private int type;

    private String msg;

    public UseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
