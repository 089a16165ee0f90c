/*
 * Represents one message and derives its display state from it. The fields are private and are
 * read through getters, two of which substitute defaults for empty values. initLocalType records a
 * local message type, picks a tag icon resource into mTagRes and, for some types, marks the
 * message read. It reads ico_color, so it must run after the fields are filled.
 */
package com.lorvafen.azb.net.bean;

import android.text.TextUtils;

import com.lorvafen.azb.R;

/**
 * 消息类
 */

public class MessageInfo {
    /**
     * 消息id
     */
    private String id;

    /**
     * 消息的标题
     */
    private String title;
    /**
     * 消息的文本内容
     */
    private String msg;

    /**
     * 消息的时间日期
     * "2015-01-02 12:23"
     */
    private String dateline;

    /**
     * readed 0->未读 1->已读
     */
    private int readed;


    private String jump_status; // 0->无跳转 1->跳转

    private String msg_type; //消息跳转分类

    /**
     * 状态成功/失败 类型
     */
    private String ico_color;

    /**
     * 赞赏的字
     */
    private String other;

    private String userid;

    /**
     * 0->房源预约,1->租客预约,2->佣金分配,3->修改订单状态,4->邀请好友, 5->租约到期
     */
    private String type_detail;

    private String oid;//activity跳转出去的数据

    /**
     * 固定赋值
     */
    public int mTagRes = -1;  //-1 表明  没有值

    /**
     * Defaults to 0 and is set only by initLocalType, as is mTagRes, which stays -1 until then;
     * after that call mTagRes is never -1, because every branch assigns it.
     */
    public int mMsgType = 0;


    public String getHb_content() {
        return other;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getTime() {
        return dateline;
    }

    public CharSequence getContent() {
        return msg;
    }


    /**
     * Only the exact value 1 counts as read; 0 and any other number count as unread.
     */
    public boolean isRead() {
        return readed == 1;
    }


    /**
     * 已读
     */
    public void setRead() {
        this.readed = 1;
    }

    /**
     * 详细操作
     *
     * @param msgType
     */
    public void initLocalType(int msgType) {
        // Example: msgType 3 with ico_color "2" picks msg_tag_no, while ico_color "5" falls to
        // msg_tag_time. Types 6, 7, 8 and 14 also call setRead, so isRead then returns true
        // whatever readed held before.
        mMsgType = msgType;
        switch (mMsgType) {
            case 1:
                mTagRes = R.mipmap.msg_tag_missedcall;
                break;
            // Case 3 needs ico_color to be non-null, since switching on a null String throws
            // NullPointerException.
            case 3:
                switch (ico_color) {
                    case "1"://绿色
                        mTagRes = R.mipmap.msg_tag_ok;
                        break;
                    case "2"://红色
                        mTagRes = R.mipmap.msg_tag_no;
                        break;
                    default: //  advice
                        mTagRes = R.mipmap.msg_tag_time;
                        break;
                }
                break;
            case 8:
                mTagRes = R.mipmap.msg_tag_system;
                setRead();
                break;
            case 6: //引导分享 定死advice
                mTagRes = R.mipmap.msg_tag_time;
                setRead();
                break;
            case 14: //系统赠送金豆
                mTagRes = R.mipmap.msg_iconbean;
                setRead();
                break;
            case 7:
                setRead();
                mTagRes = R.mipmap.msg_tag_house;
                break;
            default:  // 不动

                mTagRes = R.mipmap.msg_tag_time;
                break;
        }

    }

    public String getId() {
        return id;
    }

    /**
     * A null or empty jump_status is reported as "1", not "0".
     */
    public String getJump_status() {
        if (TextUtils.isEmpty(jump_status)) {
            return "1";
        }
        return jump_status;
    }

    /**
     * Null or empty becomes "", so this getter never returns null.
     */
    public String getMsg_type() {
        if (TextUtils.isEmpty(msg_type)) {
            return "";
        }
        return msg_type;
    }

    public String getUserid() {
        return userid;
    }

    public String getType_detail() {
        return type_detail;
    }

    public String getOid() {
        return oid;
    }
}
