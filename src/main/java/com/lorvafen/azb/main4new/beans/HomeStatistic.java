/*
 * Serializable bundle of statistics: two lease counters of one type, two house counters of another
 * type, sales figures, and bean and score totals. Counts inside the nested types are strings,
 * while the two totals are ints. The nested classes are inner, not static, so each instance
 * belongs to an enclosing HomeStatistic.
 */
package com.lorvafen.azb.main4new.beans;

import java.io.Serializable;

public class HomeStatistic implements Serializable {

    public HomeLease lease_in;
    public HomeLease lease_out;
    public HomeHouse house1; //整租
    public HomeHouse house2; //合租
    public HomeSale sales; //销售数据
    public int bean_num; //金豆数
    public int score_num; //积分

    public class HomeHouse implements Serializable {
        public String vacant; //待出租
        public String reserved; //已预定
        public String incomplete; //资料不完善
        public String rented; //已出租
        public String publish; //已发布
        public String nopublish; //未发布
    }
    public class HomeLease implements Serializable {
        public String month; //本月已租
        public String week; //本周已租
        public String today; //今日已租
    }
    public class HomeSale implements Serializable {
        public String appiontment; //预约看房
        public String phone; //投诉电话
    }
}
