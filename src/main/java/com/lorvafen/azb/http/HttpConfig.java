/*
 * Builds the server endpoint URLs; each method appends a fixed path name to baseUrl, and
 * RequestImp calls them whenever it starts a request. baseUrl is a public, non-final static that
 * is read at call time. Reassigning it therefore changes every URL built afterwards, while URLs
 * already built keep the old base.
 */
package com.lorvafen.azb.http;

public class HttpConfig {
    /**
     * Paths are joined by plain concatenation with no separator, so the base must keep its
     * trailing slash or the last segment and the path run together.
     */
    public static String baseUrl = "https://app.example/appapi/";

    // 登录接口
    public static String login() {
        return baseUrl + "login";
    }

    // 找回密码
    public static String findPwd() {
        return baseUrl + "findPwd";
    }

    public static String addOtherFee() {
        return baseUrl + "addOtherFee";
    }

    public static String editOtherFee() {
        return baseUrl + "editOtherFee";
    }

    public static String saveCharge() {
        return baseUrl + "saveCharge";
    }

    public static String saveFurniture() {
        return baseUrl + "saveFurniture";
    }

    // 获取验证码
    public static String getAuthCode() {
        return baseUrl + "getAuthCode";
    }

    /**
     * Path strings are used verbatim, including the lower-case getcharge and the underscore in
     * sign_result. Renaming a method leaves the request unchanged, but editing a string changes
     * the endpoint.
     */
    public static String getcharge() {
        return baseUrl + "getcharge";
    }

    public static String sign_result() {
        return baseUrl + "sign_result";
    }

    public static String deleteLease() {
        return baseUrl + "deleteLease";
    }

    public static String getFurniture() {
        return baseUrl + "getFurniture";
    }

    public static String getRenterByCt() {
        return baseUrl + "getRenterByCt";
    }

    public static String preview() {
        return baseUrl + "preview";
    }

    public static String getOtherCharges() {
        return baseUrl + "getOtherCharges";
    }

    public static String getOtherfee() {
        return baseUrl + "getOtherfee";
    }

    public static String getLeaseContract() {
        return baseUrl + "getLeaseContract";
    }

    public static String getConfig() {
        return baseUrl + "getConfig";
    }

    // 获取公寓列表
    public static String getApartmentList() {
        return baseUrl + "getApartmentList";
    }

    // 获取小区列表
    public static String getXiaoquList() {
        return baseUrl + "getXiaoquList";
    }

    //获取版本信息
    public static String getVersionInfo() {
        return baseUrl + "getVersionInfo";
    }

    public static String addLeaseContract() {
        return baseUrl + "addLeaseContract";
    }

    public static String editLeaseContract() {
        return baseUrl + "editLeaseContract";
    }

    //上传图片
    public static String uploadPic() {
        return baseUrl + "uploadPic";
    }
}
