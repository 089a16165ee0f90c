/*
 * Holds a user's profile: identity and token, organisation fields, role and account type, a
 * UserPermission object and a few lease limits. Values are read through getters, and only mobile
 * and icon have setters. Flag strings become booleans by comparing them with "1", and the service
 * phone falls back to a fixed string when empty.
 */
package com.lorvafen.azb.net.bean;

import android.text.TextUtils;

/**
 * 功能:用户信息存放
 */
public class UserInfo {

    private String uid;
    private String token;
    private String account_name;
    private String city;
    /**
     * 用户角色
     * 15->套餐版租客
     * 16->普通版租客
     * 17->试用租客
     */
    private int usergroup;
    private String truename;
    private String mobile;
    private String service_mobile; // 管家热线

    private String city_id;

    private String business; // 商圈

    private String store; // 门店

    private String cid; // 组

    private String company; // 公司

    private String sid;

    private int kid; //CW上级id  Home_UserId

    private String is_merchant; // 是否商家  "1"是

    private String rolename; // 角色名称 CK_Name

    private String role_scope; // 角色权限范围 CK_Scope

    private String account_type; //账户类型 （0租客 9 当家人 13出品人  14厅长）

    private String icon; // 头像
    private UserPermission permission; //权限

    private String limit_min_price; // 是否 限制房源最低价格（ 业务员 ） 0否 1是

    /**
     * 配置 金融
     *
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * "1".equals(...) returns false for null, so a missing value reads as no limit, as does any
     * value other than "1".
     */
    public boolean isLimitMinPrice() { // 是否 限制 最低 价格
        return "1".equals(limit_min_price);
    }

    public String getAccountType() {
        return account_type;
    }

    public String getAccountName() {
        return account_name;
    }

    /**
     * Same rule: only the exact string "1" marks a merchant, and null gives false.
     */
    public boolean isMerchant() {
        return "1".equals(is_merchant);
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the stored UserPermission, or null if the field was never filled.
     */
    public UserPermission getPermission() {
        return permission;
    }

    public int getUsergroup() {
        return usergroup;
    }

    public String getUid() {
        return uid;
    }

    public String getTruename() {
        return truename;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCid() {
        return cid;
    }

    public String getCompany() {
        return company;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Int fields such as these read 0 when never filled.
     */
    private int periods_10_day;
    private int aheadDays; // 提前签约上限天数
    private int limited_monthly;//   是否限制租月 1是

    public String getStore() {
        return store;
    }

    public int getPeriods_10_day() {
        return periods_10_day;
    }

    public int getAheadDays() {
        return aheadDays;
    }

    public int getLimited_monthly() {
        return limited_monthly;
    }


    public String getBusiness() {
        return business;
    }

    private int same_rent_periods; //闭月同签时 几月以内算长租

    public int getSame_rent_periods() {
        return same_rent_periods;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getToken() {
        return token;
    }

    public int getKid() {
        return kid;
    }

    /**
     * 角色权限
     * CW 的 0租客 9 当家人 13出品人
     * 业务员
     *
     * @return
     */
    public String getRolename() {
        return rolename;
    }

    public String getCityId() {
        return city_id;
    }


    public String getRole_scope() {
        return role_scope;
    }

    /**
     * Returns the fixed fallback string when service_mobile is null or empty, so the result is
     * never null or empty.
     */
    public String getPhone_400() {
        if (TextUtils.isEmpty(service_mobile)) {
            return "400-000-0000\u8f6c0000";
        }
        return service_mobile;
    }
}
