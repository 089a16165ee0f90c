/*
 * Builds the full request URL for each server endpoint by appending a fixed endpoint name to the
 * shared baseUrl prefix. Every method reads baseUrl at the moment it is called and caches nothing,
 * so any assignment to the public, non-final baseUrl changes the result of every later call. Each
 * returned path segment is spelled exactly like its method's name; for example, getStoreList()
 * yields baseUrl followed by getStoreList. Callers receive only a String and build the request
 * themselves.
 */
package com.cynovo.house.utils;

public class UrlUtils {

    /**
     * The trailing slash is what separates the prefix from each appended endpoint name. Because
     * the field is non-final, a replacement value without that slash would run the last segment
     * straight into the endpoint name.
     */
    public static String baseUrl = "https://api.example/" + "appapi/";

    //登录
    public static String Login() {
        // The string literal, not the method name, decides the path. Some names keep a capital
        // first letter, such as Login and TodayOrderList, so a method rename alone leaves the URL
        // unchanged, while editing a literal changes what the server receives.
        return baseUrl + "Login";
    }

    //获取秘钥
    public static String getAuthCode() {
        return baseUrl + "getAuthCode";
    }

    //忘记密码
    public static String findPwd() {
        return baseUrl + "findPwd";
    }

    //报销年份接口
    public static String orderStat() {
        return baseUrl + "orderStat";
    }

    //获取最新的版本
    public static String getVersionInfo() {
        return baseUrl + "getVersionInfo";
    }

    //获取门店租客列表
    public static String getCompanyRenterList() {
        return baseUrl + "getCompanyRenterList";
    }

    //今日下单列表接口
    public static String TodayOrderList() {
        return baseUrl + "TodayOrderList";
    }

    //报销列表
    public static String getPaymentDetail() {
        return baseUrl + "getPaymentDetail";
    }

    //获取租客信息
    public static String getRenterInfo() {
        return baseUrl + "getRenterInfo";
    }

    //换绑原销售
    public static String changeSales() {
        return baseUrl + "changeSales";
    }


    //删除租客
    public static String delRenter() {
        return baseUrl + "delRenter";
    }

    //获取出租房间信息(公寓下)
    public static String getHouseForRent() {
        return baseUrl + "getHouseForRent";
    }

    //删除系统消息
    public static String delMSG() {
        return baseUrl + "delMSG";
    }

    //销售下退房记录
    public static String endRenterOrder() {
        return baseUrl + "endRenterOrder";
    }

    //销售/店长我的业绩
    public static String getOrderList() {
        return baseUrl + "getOrderList";
    }

    //销售/店长订单详情
    public static String getOrderInfo() {
        return baseUrl + "getOrderInfo";
    }

    //获取门店租客数
    public static String getCompanyRenterCount() {
        return baseUrl + "getCompanyRenterCount";
    }

    //获取销售列表
    public static String getSalesList() {
        return baseUrl + "getSalesList";
    }

    //编辑租客协议
    public static String editLeaseContract() {
        return baseUrl + "editLeaseContract";
    }

    //获取销售信息
    public static String getSalesInfo() {
        return baseUrl + "getSalesInfo";
    }

    //冻结销售
    public static String lockSales() {
        return baseUrl + "lockSales";
    }

    //解冻销售
    public static String unlockSales() {
        return baseUrl + "unlockSales";
    }

    //获取门店列表
    public static String getStoreList() {
        return baseUrl + "getStoreList";
    }

    //修改销售资料
    public static String updateSalesInfo() {
        return baseUrl + "updateSalesInfo";
    }

    //修改密码
    public static String updatePwd() {
        return baseUrl + "updatePwd";
    }

    //我的消息
    public static String getMSGList() {
        return baseUrl + "getMSGList";
    }

    //获取租客列表
    public static String getUserRenterList() {
        return baseUrl + "getUserRenterList";
    }

    //获取租客数
    public static String getUserRenterCount() {
        return baseUrl + "getUserRenterCount";
    }

    //添加租客
    public static String addRenter() {
        return baseUrl + "addRenter";
    }

    //修改租客资料
    public static String updateRenter() {
        return baseUrl + "updateRenter";
    }

    /**
     * Like the others, this concatenates on every call, so the config URL follows baseUrl at call
     * time.
     */
    public static String getConfig() {
        return baseUrl + "getConfig";
    }

    //业绩
    public static String getQTinfo() {
        return baseUrl + "getQTinfo";
    }

    //未读消息数量
    public static String getMSGNoRead() {
        return baseUrl + "getMSGNoRead";
    }

}
