/*
 * Serializable holder of several count strings plus a list of Lease entries; the counts stay
 * strings rather than numbers.
 */
package com.lorvafen.azb.lease.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaseWrapper implements Serializable {
    public String due_num; // 待处理数目
    public String sign_num; // 待签署数目
    public String paper_num; // 待归还证件数目
    public String total_num; // 总数
    public String count; // 列表数目


    public ArrayList<Lease> list;
}
