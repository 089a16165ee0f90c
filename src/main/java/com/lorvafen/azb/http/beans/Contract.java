package com.lorvafen.azb.http.beans;

import java.io.Serializable;

/**
 * Every field is a string, codes included, so compare codes such as sign_status as text, for
 * example "10", not as numbers.
 */
public class Contract implements Serializable {

    public String ct_id;
    public String delete; //“0”:不可删除:“1”可删除
    public String aheaddays; //包含“0，1,2,3,4”其中任一个数字  到期提醒 为“0”
    public String sign_status;//0 未签1修订2 平台已签3乙方 已签 4丙方已签 10 双方已签
    public String sign_status_ch;
    public String contractimgs;
    public String signimg;

    public String housedetail; //房源名称
    public String district;
    public String houseid;
    public String roomid;
    public String managerid;
    public String rentername; //承租人姓名
    public String monthly;// 参考月租金
    public String deposit;// 押金额
    public String paytype; //支付方式
    public String renteridcard;//承租人身份证号
    public String renterphone; //承租人手机号
    public String ispaid; // 服务费是否支付
    public String managername; //管家姓名
    public String roomname;
    public String rental;
    public String periodstart;//起始时间
    public String periodend;
    /**
     * The count is kept as a string; parse it before any arithmetic.
     */
    public String otherfee_count;


}
