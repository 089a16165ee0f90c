package com.lorvafen.azb.lease.beans;

import java.util.ArrayList;

/**
 * Lease record used by LeaseBillFragment; unlike the other beans here it does not implement
 * Serializable.
 */
public class LeaseInfo {
    public String ctype; // String 起租类型
    public String ctype_ch; // String 起租类型文字
    public String xiaoqu_name; // String 小区名
    public String houseid; // String 房源ID
    public String housedetail; // String 用于显示的房源详情
    public String building; // String 楼栋号
    public String unit; // String 单元号码
    public String number; // String 房间号码
    public String roomid; // String 房间ID
    public String roomname; // String 房间名
    public String ct_id; // String 当前租约ID
    public String ct_no; // String 显示租约ID
    /**
     * LeaseBillFragment also handles 8 and 9: 1 and 9 show contract review, and 5 and 8 hide
     * checkout and add bill.
     */
    public String ct_status; // String 当前状态：1-待审核，2-待签署，3-待生效，4-执行中，5-已退租，6-已失效，7-已拒绝
    public String ct_status_ch;
    public String sign_type;
    public String sign_status;    // String 签署状态:1.线上，2.拍照
    public String sign_status_ch;    // String 签署状态
    public String rentername; // String 租客姓名
    public String idcard_type; // String 租客证件类型
    public String identify; // String 证件类型
    public String identify_ch; // String 证件类型
    public String renteridcard; // String 证件ID
    public String renterphone; // String 租客电话
    public String checkout_date;    // String 退租处理时间
    public String checkout_reason;    // String 退租原因
    public String real_rent;    // String 应执行时间
    public String real_period;    // String 实际执行时间
    public String real_refund;    // String 退押金
    public String final_unpaid;    // String 应该缴
    public String final_return;    // String 应退回
    public String qrcode;
    public String real_other_money;    // String 实收其它费用

    public String xu_zu; // String 是否可以续租，如果为1表示可以续租，0为否
    public String share_url;    // String 分享链接
    public String certs_img; // String 合同凭证
    public ArrayList<LeaseDetail> lease;
}
