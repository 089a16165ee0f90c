/*
 * Holds the string names used for SharedPreferences files and keys, so that code writing a value
 * and code reading it share one spelling. Changing a value here leaves data saved under the old
 * string out of reach.
 */
package com.lorvafen.azb.base;

public class SPConfig {

    /**
     * This file is separate from the "global_config" file that LoginGlobal uses for its stored
     * JSON.
     */
    public final static String SP_BASE = "lorvafen_sp";
    public final static String HOUSE_TAB = "house_tab";
    public final static String HOUSE_INDEX = "houseIndex";
    //账号
    public final static String LOGIN_NAME = "loginName";
    //密码
    public final static String LOGIN_PASSWORD = "loginPassword";
    //楼栋id
    public final static String DEPARTMENT_ID = "department_id";
    //物业开关信息
    public final static String MSG_SETTING_WR = "msg_setting_wr";
    //租务开关信息
    public final static String MSG_SETTING_TZ = "msg_setting_tz";

    //推送设置
    public final static String PUSH_TARGET = "push_target";

    //积分
    public final static String SCORE_VALUE = "score_value";

    //自定义固定数据
    public final static String BEAN_VALUE = "bean_value";

    public final static String MAIN_GUIDE = "main_guide";

    public final static String FIRST_OPEN = "first_open";

    public final static String SP_INSTALL_CONFIG = "sp_install_config";


}
