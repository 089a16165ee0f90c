package com.lorvafen.azb.lease.beans;

import java.io.Serializable;

public class LeaseContract implements Serializable {
    public String ct_id;// String    租约ID
    public String t_id;// String    合同ID
    /**
     * Status is text, compared with checks like "5".equals(ct_status).
     */
    public String ct_status;// String    当前状态：1-待审核，2-待签署，3-待生效，4-执行中，5-已退租，6-已失效，7-已拒绝
}
