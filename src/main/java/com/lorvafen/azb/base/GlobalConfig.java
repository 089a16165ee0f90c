/*
 * Serializable holder for configuration lists. Most fields are lists of Config entries, next to
 * area configs, a list of integer periods and one question-page URL. The fields are public and are
 * read directly, except cityList, which also has a getter. Nothing in the class fills or checks
 * them, so any field may be null.
 */
package com.lorvafen.azb.base;

import com.lorvafen.azb.http.beans.AreaConfig;
import com.lorvafen.azb.http.beans.Config;

import java.io.Serializable;
import java.util.ArrayList;

public class GlobalConfig implements Serializable {

    /**
     * Holds plain integers rather than Config entries.
     */
    public ArrayList<Integer> all_periods;
    public ArrayList<AreaConfig> area;
    public ArrayList<Config> ct_status;
    public ArrayList<Config> left_handle;

    public ArrayList<Config> other_pay_method;
    public ArrayList<Config> other_fee;
    public ArrayList<Config> deposit;
    public ArrayList<Config> trans_type;
    public ArrayList<Config> house_category;
    public ArrayList<Config> r_sign_status;
    public ArrayList<Config> bill_type;
    public ArrayList<Config> sign_status;
    public String questions_url;
    public ArrayList<Config> r_orientation_id;
    public ArrayList<Config> sign_type;

    public ArrayList<Config> pay_method;

    public ArrayList<Config> r_rental_status;
    public ArrayList<Config> lease_type;

    public ArrayList<Config> checkout_reason;
    public ArrayList<Config> template;
    public ArrayList<Config> account_type;
    public ArrayList<Config> account_tree;

    public ArrayList<Config> MSGType;
    /**
     * Groups the audit and remind lists in one nested object.
     */
    public MsgTypeDetail MSGTypeDetail;
    public ArrayList<Config> pay_time_type;
    public ArrayList<Config> idcard_type;
    public ArrayList<Config> userGroup;
    public ArrayList<Config> cityList;
    public ArrayList<Config> facilities;

    public ArrayList<Config> getCityList() {
        return cityList;
    }

    /**
     * As a non-static inner class, each instance keeps a reference to its enclosing GlobalConfig.
     * Serializing it therefore writes that outer object too, which works because GlobalConfig is
     * itself Serializable.
     */
    public class MsgTypeDetail implements Serializable {
        private ArrayList<Config> audit;
        private ArrayList<Config> remind;
    }

    public ArrayList<Config> capitalSatus;      //资金流向状态
    public ArrayList<Config> handleStatus;
    public ArrayList<Config> appointmentState;
    public ArrayList<Config> payType;           //支付方式
    public ArrayList<Config> orderStatus;       //订单状态
    public ArrayList<Config> houseType ;         //房源类型
    public ArrayList<Config> configPay ;         //付款方式
    public ArrayList<Config> phoneState ;       //拨打电话状态
    public ArrayList<Config> lookState ;        //带看状态
    public ArrayList<Config> reserveState ;     //个人预约状态
    public ArrayList<Config> planLookTime ;     //计划带看时间类型


}
