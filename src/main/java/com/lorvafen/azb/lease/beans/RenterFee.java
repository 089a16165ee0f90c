package com.lorvafen.azb.lease.beans;

import java.io.Serializable;

//费用类型（100租金  101定金	102保洁费 200押金  300押金其他费用 400物管费 401电费 402水费
// 403气费 404网费 405有线  406暖气  407车位费  408租户服务费 409其他杂费  410 维修 411逾期 412缴费宝 413诚意金）
public class RenterFee implements Serializable {

    public String id;// 类型ID
    public String name;// 类型名
    public String checked;// 是否被选中 0 是 1否
    /**
     * Separate from checked, where the string 0 means selected; keep both in step when changing
     * either.
     */
    public boolean selected;
}
