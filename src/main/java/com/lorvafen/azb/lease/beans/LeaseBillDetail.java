package com.lorvafen.azb.lease.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of one bill; its payList reuses LeaseBill.LeaseBillRecord, so changing that class changes
 * both payloads.
 */
public class LeaseBillDetail implements Serializable {
    public String bid;// String 费用ID
    public String charge_name;// String 费用内容
    public String p_money;// String 对应金额
    public String p_date;// String 对应月份
    public String pay_status;// String 缴费状态
    public String pay_status_ch;// String 缴费状态
    public String pay_real_money;// String 实收金额
    public String pay_real_date;// String 收款日期
    public String pay_type;// String 支付方式
    public String pay_type_ch;// String 支付方式
    public String pay_img;// String 支付记录图片
    public String note;// String 支付备注
    public String addtime;// String 生成时间
    public String pay_user;// String 记录人ID
    public String pay_user_name;// String 记录人姓名
    public String housedetail;//String 房源名称
    public String rentername;//String 租客名称
    public String renterphone;//String 租客手机
    public String roomname;//String 所属房间
    public String pay_username;// String 缴费人
    public String share_url;// String 账单分享页地址
    public String ct_id;
    public String left_handle;// String 可操作项


    public ArrayList<LeaseBill.LeaseBillRecord> payList;// 付费
    public String period_start;
    public String period_end;
    /**
     * Kept as text like the other flags here, so checks compare strings, not numbers.
     */
    public String is_over;
    public String qrcode;
    public String bill_type;
}
