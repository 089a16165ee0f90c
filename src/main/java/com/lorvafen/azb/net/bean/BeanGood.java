/*
 * Serializable holder of exchange time windows: a list of ExchangeRange entries plus one separate
 * ExchangeRange, each with begin and end time strings, a stock count and a goods id.
 */
package com.lorvafen.azb.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 爱豆兑换开始和结束时间
 */

public class BeanGood implements Serializable {
    public class ExchangeRange implements Serializable {
        public String begintime;
        public String endtime;
        public int stock;
        public String goods_id; //兑换中商品的 id
        public String ishave;//是否可预约
    }

    public ArrayList<ExchangeRange> list; //默认兑换
    public ExchangeRange have;//自选兑换

}
