/*
 * Keeps one process-wide copy of the logged-in user's token, profile and permissions. Each value
 * is cached in memory and backed by the "user_info" preference file. Getters fill the cache lazily
 * from that file. saveUserInfo writes the whole profile as JSON and also copies single fields into
 * PrefUtils storage for code that reads them there.
 */
package com.lorvafen.azb.base;

import android.text.TextUtils;

import com.lorvafen.azb.net.bean.UserInfo;
import com.lorvafen.azb.net.bean.UserPermission;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.cynovo.house.utils.PrefUtils;

/**
 * 程序用户配置
 * token用户凭证
 */

public class AppUserConfig {

    /**
     * Created lazily by getInstance; the lock object guards the first creation.
     */
    private static AppUserConfig mConfig;
    private static final Object obj = new Object();
    private String mToken;
    private UserInfo mUserInfo;
    private UserPermission mUserPermission;
    private Gson mGson=new Gson();
    //sp文件名
    private String SP_NAME="user_info";

    public static AppUserConfig getInstance(){

        if(mConfig==null){
            synchronized (obj){
                // Checked again inside the lock so two threads racing past the outer check create
                // only one instance.
                if(mConfig==null){
                    mConfig=new AppUserConfig();
                }
            }
        }
        return mConfig;
    }

    /**
     * 获取登录token
     * 一次性内存中取，取不到再从sp文件取
     */
    public String getToken(){

        // An empty cached token counts as missing, so each call rereads the file until a non-empty
        // token has been saved.
        if(TextUtils.isEmpty(mToken)){
            SPUtils spUtils=SPUtils.getInstance(SP_NAME);
            mToken=spUtils.getString("token");
        }
        return mToken;
    }

    /**
     * 保存token到sp文件
     */
    public void saveToken(String token){

        // A null or empty token is ignored, and the previous token stays in memory and on disk.
        if(!TextUtils.isEmpty(token)){
            SPUtils spUtils=SPUtils.getInstance(SP_NAME);
            spUtils.put("token",token);
            mToken=token;
        }

    }

    /**
     * 保存用户信息，并获取权限
     */
    public void saveUserInfo(UserInfo userInfo){

        // A null argument changes nothing.
        if(userInfo!=null){
            SPUtils spUtils=SPUtils.getInstance(SP_NAME);
            spUtils.put("user_info",mGson.toJson(userInfo));
            //一次性保存
            mUserInfo=userInfo;
            //保存权限
            mUserPermission=userInfo.getPermission();
            //保存token
            saveToken(userInfo.getToken());

            // These copies are written even when a value is empty. The token copy therefore can
            // differ from the one saveToken keeps, because saveToken skips empty tokens.
            PrefUtils.putInt("usergroup",userInfo.getUsergroup(), Utils.getApp());
            PrefUtils.putString("cid",userInfo.getCid(), Utils.getApp());
            PrefUtils.putString("uid",userInfo.getUid(), Utils.getApp());
            PrefUtils.putString("token",userInfo.getToken(), Utils.getApp());
            PrefUtils.putString("sid",userInfo.getSid(),Utils.getApp());
            PrefUtils.putString("company",userInfo.getCompany(),Utils.getApp());
            PrefUtils.putString("truename",userInfo.getTruename(),Utils.getApp());
            PrefUtils.putString("mobile",userInfo.getMobile(),Utils.getApp());
            PrefUtils.putString("store",userInfo.getStore(),Utils.getApp());
        }
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo(){
        // Parses the stored JSON once and caches it. It returns null when nothing has been saved
        // yet.
        if(mUserInfo==null){
            SPUtils spUtils=SPUtils.getInstance(SP_NAME);
            String userInfoStr=spUtils.getString("user_info");
            if(!TextUtils.isEmpty(userInfoStr)){
                mUserInfo=mGson.fromJson(userInfoStr,UserInfo.class);
            }
        }
        return mUserInfo;
    }

    /**
     * 获取权限model
     */
    public UserPermission getUserPermission(){
        if(mUserPermission==null){
            // Expects user info to have been saved already, because getUserInfo returns null
            // otherwise.
            mUserPermission=getUserInfo().getPermission();

        }
        return mUserPermission;
    }

    public int getUsergroup(){
        // Has the same precondition as getUserPermission: a saved user info must exist.
        return getUserInfo().getUsergroup();
    }
}
