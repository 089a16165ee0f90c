/*
 * Serializable holder grouping pie statistics, three ScoreItem sections (each with a score, a
 * title and a list of name/text entries) and a list of ScoreRight entries. The nested classes
 * carry only public fields and no logic.
 */
package com.lorvafen.azb.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AizuScore implements Serializable {

    // 四个爱组纳的统计数据
    public PieData pie;

    // 我的系统爱组纳
    public ScoreItem sys;

    // 我的促成交爱组纳
    public ScoreItem sale;

    // 我的付款爱组纳
    public ScoreItem pay;

    // 上个月已经获得的权益
    public ArrayList<ScoreRight> power;


    /**
     * Non-static inner class, so each instance is tied to an enclosing AizuScore instance.
     */
    public class PieData {

        // 爱租纳总数
        public int total;

        // 已抵扣
        public int sub;

        // 天数
        public String days;

        // 再认证评级
        public String level;
    }

    public class ScoreItem {

        // 爱租纳分数
        public int nums;

        public String title;
        // 获得列表数据
        public ArrayList<GetScoreItem> des;
    }


    public class GetScoreItem {

        public String name;
        public String text;
    }

    public class ScoreRight {

        public String title;

        public String sub;

        // 爱租纳分数
        public int nums;

        // 是否获的 1是 0否
        public int isget;

    }
}
