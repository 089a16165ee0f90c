package com.lorvafen.azb.lease.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One lease entry; LeaseInfo.lease holds these, and checkout is opened with the first of them.
 */
public class LeaseDetail implements Serializable {
    /**
     * The comment says Int, but the field is a String, so the value is kept as text.
     */
    public String ctype;    // Int 起租类型
    public String roomid;    // String 房间ID
    public String roomname;    // String 房间名
    public String xiaoqu_name;    // String 小区名
    public String building;    // String 楼栋号
    public String unit;    // String 单元号码
    public String number;    // String 房间号码
    public String houseid;    // String 房源ID
    public String housedetail;    // String 用于显示的房源详情
    public String ct_id;    // String 租约ID
    public String t_id;    // String 合同模板ID
    public String ct_status;    // String 当前状态：1-待审核，2-待签署，3-待生效，4-执行中，5-已退租，6-已失效，7-已拒绝
    public String ct_status_ch;    // String 当前状态
    public String sign_status;    // String 签署状态:1.线上，2.拍照
    public String sign_type;    // String 签署状态
    public String rentername;    // String 租客姓名
    public String idcard_type;    // String 租客证件类型
    public String renteridcard;    // String 证件ID
    public String renterphone;    // String 租客电话
    public String periodstart;    // String 租期开始时间
    public String periodend;    // String 租期结束时间
    public String rental;    // String 租住金额
    public String is_paid; // 该租约是否产生过应收账款
    public String last_xu; // 上一条需付账单剩余天数（xu > 30， 才可共租）

    public String note;    // String 备注

    public String checkout_date;    // String 退租处理时间
    public String checkout_reason;    // String 退租原因
    public String real_rent;    // String 应执行时间
    public String real_period;    // String 实际执行时间
    public String real_refund;    // String 退押金
    public String final_unpaid;    // String 应该缴
    public String final_return;    // String 应退回
    public String qrcode;
    public String real_other_money;    // String 实收其它费用

    public String contractimgs;    // String 合同影印件
    public String certs_img;    // String 凭证图片
    public String sign_time;    // String 签署时间
    public String sign_template;    // String 签署模版名称
    public String sign_pdf;    // String 签署PDF下载
    public List<LeaseBillFee> other_fee;
    public List<LeaseBillFee> deposit_other;
    public String sign_other_condition;    // String 合同中的其他条件

    /**
     * 0/1 flags are strings, so test them with "1".equals(...), not by parsing.
     */
    public String is_edit;    // String 是否为编辑状态：0-否，1-是（针对于待审核和拒绝的合同）
    public String deposit;    // String 押金金额
    public String deposit_edit;    // String 押金是否可编辑：0-否，1-是
    public String pay_day;    // String 签署周期
    public String pay_type;    // Int 缴费类型
    public String pay_method;    // String  付款方式

    /**
     * Furniture split into room and public lists; see FurnitureWrapper.
     */
    public FurnitureWrapper sign_furniture;
    /**
     * Charge types chosen at signing, each carrying its own selected flag.
     */
    public ArrayList<RenterFee> sign_charges;
    public String share_url;
    public String sign_user;
    /**
     * The only int field here; the rest are strings even where the comment says Int.
     */
    public int lease_no;
}
