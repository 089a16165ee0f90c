/*
 * Serializable holder for an exchange screen: the goods catalogue, the ways to earn beans, and a
 * BeanData summary of total, gained and paid counts. ExchangeInfo, EarnInfo and BeanData are inner
 * classes with public fields only, and the three top-level fields refer to them.
 */
package com.lorvafen.azb.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 房源旗舰店兑换信息
 */

public class HouseBean implements Serializable {

    public class ExchangeInfo implements Serializable {
        public int item_id;
        public String title;
        public int pay_bean;
        public int level;
    }

    public class EarnInfo implements Serializable {
        public String title;
        public String text;
        public int num;
        public int id;
    }

    public class BeanData implements Serializable {
        public int total;
        public int get;
        public int pay;
    }

    public ArrayList<ExchangeInfo> goods; // 兑换目录
    public ArrayList<EarnInfo> earn; // 获取金豆目录
    public BeanData bean; // 金豆
}
