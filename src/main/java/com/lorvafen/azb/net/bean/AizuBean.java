/*
 * Plain serializable holder for a count, added and deducted totals, and a list of ExchangeRecord
 * entries, each carrying amounts, a title, a flag string and a time string.
 */
package com.lorvafen.azb.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AizuBean implements Serializable {

    public int count;

    /**
     * 增加的内消金豆数
     */
    public int add_num;

    /**
     * 减少的内消金豆数
     */
    public int sub_num;

    public ArrayList<ExchangeRecord> list;

    public class ExchangeRecord {
        public int com_nums;
        public String title;
        public int nums;
        public String flag_str;
        public String add_time;

    }

}
