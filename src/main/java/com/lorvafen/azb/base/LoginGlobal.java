/*
 * Keeps one process-wide set of option lists, a GlobalConfig, in memory and in a SharedPreferences
 * file through SPUtils, and hands each list out as a new ArrayList of Config items.
 * setGlobalConfig stores the object and writes it as Gson JSON under a single key. getGlobalConfig
 * lazily restores it from that JSON, or creates an empty GlobalConfig when nothing is stored, and
 * caches the result. Every list getter reads through getGlobalConfig, so it works before any set
 * call and after a process restart. A few int and String getters skip the stored config and read
 * the current user from AppUserConfig.
 */
package com.lorvafen.azb.base;

import android.text.TextUtils;

import com.lorvafen.azb.http.beans.AreaConfig;
import com.lorvafen.azb.http.beans.Config;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LoginGlobal {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static LoginGlobal loginGlobal;
    /**
     * SharedPreferences file that holds the JSON. setGlobalConfig and getGlobalConfig must use the
     * same file name and key, SP_CONFIG_NAME, or a restart would fall back to an empty config.
     */
    private final static String SP_NAME = "global_config";
    /**
     * In-memory cache. It is null until setGlobalConfig runs or getGlobalConfig first loads it,
     * and it is only ever read through getGlobalConfig.
     */
    private GlobalConfig globalConfig;
    private final static String SP_CONFIG_NAME = "global_config_key";

    /**
     * This and the next four getters take their values from AppUserConfig's current user info, not
     * from GlobalConfig, so they follow whichever user is loaded there.
     */
    public int getAheadDays() {
        return AppUserConfig.getInstance().getUserInfo().getAheadDays();
    }
    public String getCid() {
        return AppUserConfig.getInstance().getUserInfo().getCid();
    }

    public int getLimited_monthly() {
        return AppUserConfig.getInstance().getUserInfo().getLimited_monthly();
    }
    public int getPeriods_10_day() {
        return AppUserConfig.getInstance().getUserInfo().getPeriods_10_day();
    }
    public int getSame_rent_periods() {
        return AppUserConfig.getInstance().getUserInfo().getSame_rent_periods();
    }

    private LoginGlobal() {
    }

    /**
     * Builds the single instance lazily on the first call and returns the same object after that.
     */
    public static LoginGlobal getInstance() {
        if (loginGlobal == null) {
            loginGlobal = new LoginGlobal();
        }
        return loginGlobal;
    }


    /**
     * Replaces the cache and, when the config is non-null, overwrites the stored JSON. Passing
     * null clears only the cache and leaves the old JSON stored, so the next getter call reloads
     * the previous config from storage.
     */
    public void setGlobalConfig(GlobalConfig config) {
        this.globalConfig = config;
        if (this.globalConfig != null) {
            Gson gson = new Gson();
            String data = gson.toJson(this.globalConfig);
            SPUtils.getInstance(SP_NAME).put(SP_CONFIG_NAME, data);
        }
    }

    /**
     * Loads once and then returns the cached object. When the stored text is missing or empty, a
     * fresh GlobalConfig is cached instead, and that object stays in use until setGlobalConfig
     * replaces it.
     */
    private GlobalConfig getGlobalConfig() {
        if (globalConfig == null) {
            String data = SPUtils.getInstance(SP_NAME).getString(SP_CONFIG_NAME);
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                globalConfig = gson.fromJson(data, GlobalConfig.class);
            } else {
                globalConfig = new GlobalConfig();
            }
        }
        return globalConfig;
    }

    public ArrayList<Config> getOrderStatus() {
        ArrayList<Config> divisionList = new ArrayList<>();
        // The null check runs on every loop pass, so a null list ends the loop at once and gives
        // an empty result rather than an exception. The repeated getGlobalConfig calls read the
        // cache after the first load.
        for (int i = 0; getGlobalConfig().orderStatus != null && i < getGlobalConfig().orderStatus.size(); i++) {
            // Each entry becomes a new Config holding only its name and number, so callers can
            // change or reorder the returned list without touching the cached config.
            Config config = new Config(getGlobalConfig().orderStatus.get(i).fieldName, getGlobalConfig().orderStatus.get(i).fieldNo);
            divisionList.add(config);
        }
        return divisionList;
    }

    public ArrayList<Config> getAccountType() {
        ArrayList<Config> accountTypeList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().account_type != null && i < getGlobalConfig().account_type.size(); i++) {
            Config config = new Config(getGlobalConfig().account_type.get(i).fieldName, getGlobalConfig().account_type.get(i).fieldNo);
            accountTypeList.add(config);
        }
        return accountTypeList;
    }

    /**
     * With isSort true, a "全部" item with an empty fieldNo goes in first, ahead of the configured
     * entries. For example, two bill_type entries give three items with "全部" at index 0. With
     * isSort false, only the two configured entries are returned.
     */
    public ArrayList<Config> getBillType(boolean isSort) {
        ArrayList<Config> typeList = new ArrayList<>();
        if (isSort) {
            Config allOption = new Config("全部", "");
            typeList.add(allOption);
        }
        for (int i = 0; getGlobalConfig().bill_type != null && i < getGlobalConfig().bill_type.size(); i++) {
            Config config = new Config(getGlobalConfig().bill_type.get(i).fieldName, getGlobalConfig().bill_type.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }

    public ArrayList<Config> getHouseType() {
        ArrayList<Config> houseTypeList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().houseType != null && i < getGlobalConfig().houseType.size(); i++) {
            Config config = new Config(getGlobalConfig().houseType.get(i).fieldName, getGlobalConfig().houseType.get(i).fieldNo);
            houseTypeList.add(config);
        }
        return houseTypeList;
    }

    /**
     * Follows the same rule as getBillType: an optional leading "全部" item with an empty number,
     * then every trans_type entry in stored order.
     */
    public ArrayList<Config> getTransType(boolean isSort) {
        ArrayList<Config> typeList = new ArrayList<>();
        if (isSort) {
            Config allOption = new Config("全部", "");
            typeList.add(allOption);
        }
        for (int i = 0; getGlobalConfig().trans_type != null && i < getGlobalConfig().trans_type.size(); i++) {
            Config config = new Config(getGlobalConfig().trans_type.get(i).fieldName, getGlobalConfig().trans_type.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }


    public ArrayList<Config> getFacilities() {
        ArrayList<Config> facilitiesList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().facilities != null && i < getGlobalConfig().facilities.size(); i++) {
            Config config = new Config(getGlobalConfig().facilities.get(i).fieldName, getGlobalConfig().facilities.get(i).fieldNo);
            facilitiesList.add(config);
        }
        return facilitiesList;
    }


    public ArrayList<Config> getReserveState() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().reserveState != null && i < getGlobalConfig().reserveState.size(); i++) {
            Config config = new Config(getGlobalConfig().reserveState.get(i).fieldName, getGlobalConfig().reserveState.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }


    public ArrayList<Config> getPhoneState() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().phoneState != null && i < getGlobalConfig().phoneState.size(); i++) {
            Config config = new Config(getGlobalConfig().phoneState.get(i).fieldName, getGlobalConfig().phoneState.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    public ArrayList<Config> getPlanLookTime() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().planLookTime != null && i < getGlobalConfig().planLookTime.size(); i++) {
            Config config = new Config(getGlobalConfig().planLookTime.get(i).fieldName, getGlobalConfig().planLookTime.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    public ArrayList<Config> getLookState() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().lookState != null && i < getGlobalConfig().lookState.size(); i++) {
            Config config = new Config(getGlobalConfig().lookState.get(i).fieldName, getGlobalConfig().lookState.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    public ArrayList<Config> getAppointmentState() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().appointmentState != null && i < getGlobalConfig().appointmentState.size(); i++) {
            Config config = new Config(getGlobalConfig().appointmentState.get(i).fieldName, getGlobalConfig().appointmentState.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    public ArrayList<Config> getConfigPay() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().configPay != null && i < getGlobalConfig().configPay.size(); i++) {
            Config config = new Config(getGlobalConfig().configPay.get(i).fieldName, getGlobalConfig().configPay.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    public ArrayList<Config> getOrientation() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().r_orientation_id != null && i < getGlobalConfig().r_orientation_id.size(); i++) {
            Config config = new Config(getGlobalConfig().r_orientation_id.get(i).fieldName, getGlobalConfig().r_orientation_id.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    public ArrayList<Config> getHouseCategory() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().house_category != null && i < getGlobalConfig().house_category.size(); i++) {
            Config config = new Config(getGlobalConfig().house_category.get(i).fieldName, getGlobalConfig().house_category.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    /**
     * Unlike getBillType, no item is added here. A configured entry named "全部", or one numbered
     * "0", is kept only when isSort is true. For example, entries ("全部","0") and ("A","1") give
     * just ("A","1") when isSort is false and both, in order, when isSort is true.
     */
    public ArrayList<Config> getRentStatus(boolean isSort) {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().r_rental_status != null && i < getGlobalConfig().r_rental_status.size(); i++) {
            Config config = new Config(getGlobalConfig().r_rental_status.get(i).fieldName, getGlobalConfig().r_rental_status.get(i).fieldNo);
            // The entry matches if either its name or its number matches, so an entry numbered "0"
            // is dropped for isSort false even when it has some other name.
            if ("全部".equals(config.fieldName) || "0".equals(config.fieldNo)) {
                if (isSort) {
                    list.add(config);
                }
            } else {
                list.add(config);
            }
        }
        return list;
    }

    /**
     * Applies the same filter as getRentStatus to r_sign_status. This is a different list from the
     * sign_status read by getSignStatus() with no argument.
     */
    public ArrayList<Config> getSignStatus(boolean isSort) {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().r_sign_status != null && i < getGlobalConfig().r_sign_status.size(); i++) {
            Config config = new Config(getGlobalConfig().r_sign_status.get(i).fieldName, getGlobalConfig().r_sign_status.get(i).fieldNo);
            if ("全部".equals(config.fieldName) || "0".equals(config.fieldNo)) {
                if (isSort) {
                    list.add(config);
                }
            } else {
                list.add(config);
            }
        }
        return list;
    }

    public ArrayList<Config> getPayType() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().payType != null && i < getGlobalConfig().payType.size(); i++) {
            Config config = new Config(getGlobalConfig().payType.get(i).fieldName, getGlobalConfig().payType.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }


    public ArrayList<Config> getLeaseType() {
        ArrayList<Config> typeList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().lease_type != null && i < getGlobalConfig().lease_type.size(); i++) {
            Config config = new Config(getGlobalConfig().lease_type.get(i).fieldName, getGlobalConfig().lease_type.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }

    public ArrayList<Config> getLeftHandle() {
        ArrayList<Config> leftMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().left_handle != null && i < getGlobalConfig().left_handle.size(); i++) {
            Config config = new Config(getGlobalConfig().left_handle.get(i).fieldName, getGlobalConfig().left_handle.get(i).fieldNo);
            leftMap.add(config);
        }
        return leftMap;
    }

    /**
     * Also carries over each entry's detail value by plain assignment, so for an object type the
     * returned item and the cached config refer to the same detail.
     */
    public ArrayList<Config> getAccountTree() {
        ArrayList<Config> leftMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().account_tree != null && i < getGlobalConfig().account_tree.size(); i++) {
            Config config = new Config(getGlobalConfig().account_tree.get(i).fieldName, getGlobalConfig().account_tree.get(i).fieldNo);
            config.detail = getGlobalConfig().account_tree.get(i).detail;
            leftMap.add(config);
        }
        return leftMap;
    }

    public ArrayList<Config> getContractStatus() {
        ArrayList<Config> leftMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().ct_status != null && i < getGlobalConfig().ct_status.size(); i++) {
            Config config = new Config(getGlobalConfig().ct_status.get(i).fieldName, getGlobalConfig().ct_status.get(i).fieldNo);
            leftMap.add(config);
        }
        return leftMap;
    }

    public ArrayList<Config> getContractSignStatus() {
        ArrayList<Config> leftMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().sign_status != null && i < getGlobalConfig().sign_status.size(); i++) {
            Config config = new Config(getGlobalConfig().sign_status.get(i).fieldName, getGlobalConfig().sign_status.get(i).fieldNo);
            leftMap.add(config);
        }
        return leftMap;
    }

    /**
     * Copies price and selected as well as name and number, so the stored defaults for amount and
     * preselection reach the caller.
     */
    public ArrayList<Config> getDeposit() {
        ArrayList<Config> leftMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().deposit != null && i < getGlobalConfig().deposit.size(); i++) {
            Config config = new Config(getGlobalConfig().deposit.get(i).fieldName, getGlobalConfig().deposit.get(i).fieldNo);
            config.price = getGlobalConfig().deposit.get(i).price;
            config.selected = getGlobalConfig().deposit.get(i).selected;
            leftMap.add(config);
        }
        return leftMap;
    }


    /**
     * Copies the same fields as getDeposit, including price and selected, but reads the other_fee
     * list.
     */
    public ArrayList<Config> getOtherFee() {
        ArrayList<Config> leftMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().other_fee != null && i < getGlobalConfig().other_fee.size(); i++) {
            Config config = new Config(getGlobalConfig().other_fee.get(i).fieldName, getGlobalConfig().other_fee.get(i).fieldNo);
            config.price = getGlobalConfig().other_fee.get(i).price;
            config.selected = getGlobalConfig().other_fee.get(i).selected;
            leftMap.add(config);
        }
        return leftMap;
    }

    /**
     * Copies the selected flag but not price.
     */
    public ArrayList<Config> getPayMethod() {
        ArrayList<Config> payMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().pay_method != null && i < getGlobalConfig().pay_method.size(); i++) {
            Config config = new Config(getGlobalConfig().pay_method.get(i).fieldName, getGlobalConfig().pay_method.get(i).fieldNo);
            config.selected = getGlobalConfig().pay_method.get(i).selected;
            payMap.add(config);
        }
        return payMap;
    }




    public ArrayList<Config> getOtherPayMethod() {
        ArrayList<Config> payMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().other_pay_method != null && i < getGlobalConfig().other_pay_method.size(); i++) {
            Config config = new Config(getGlobalConfig().other_pay_method.get(i).fieldName, getGlobalConfig().other_pay_method.get(i).fieldNo);
            payMap.add(config);
        }
        return payMap;
    }

    /**
     * Copies selected and day along with name and number.
     */
    public ArrayList<Config> getPayTimeType() {
        ArrayList<Config> leftMap = new ArrayList<>();
        for (int i = 0; getGlobalConfig().pay_time_type != null && i < getGlobalConfig().pay_time_type.size(); i++) {
            Config config = new Config(getGlobalConfig().pay_time_type.get(i).fieldName, getGlobalConfig().pay_time_type.get(i).fieldNo);
            config.selected = getGlobalConfig().pay_time_type.get(i).selected;
            config.day = getGlobalConfig().pay_time_type.get(i).day;
            leftMap.add(config);
        }
        return leftMap;
    }

    public ArrayList<Config> getTemplate() {
        ArrayList<Config> typeList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().template != null && i < getGlobalConfig().template.size(); i++) {
            Config config = new Config(getGlobalConfig().template.get(i).fieldName, getGlobalConfig().template.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }

    public ArrayList<Config> getSignType(boolean isSort) {
        ArrayList<Config> typeList = new ArrayList<>();
        if (isSort) {
            Config allOption = new Config("全部", "");
            typeList.add(allOption);
        }
        for (int i = 0; getGlobalConfig().sign_type != null && i < getGlobalConfig().sign_type.size(); i++) {
            Config config = new Config(getGlobalConfig().sign_type.get(i).fieldName, getGlobalConfig().sign_type.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }

    /**
     * Reads sign_status, the same source as getContractSignStatus, with no "全部" handling. The
     * overload that takes isSort reads r_sign_status instead.
     */
    public ArrayList<Config> getSignStatus() {
        ArrayList<Config> typeList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().sign_status != null && i < getGlobalConfig().sign_status.size(); i++) {
            Config config = new Config(getGlobalConfig().sign_status.get(i).fieldName, getGlobalConfig().sign_status.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }


    /**
     * Uses the same ct_status source as getContractStatus, plus an optional leading "全部" item with
     * an empty number when isSort is true.
     */
    public ArrayList<Config> getCTStatus(boolean isSort) {
        ArrayList<Config> typeList = new ArrayList<>();
        if (isSort) {
            Config allOption = new Config("全部", "");
            typeList.add(allOption);
        }
        for (int i = 0; getGlobalConfig().ct_status != null && i < getGlobalConfig().ct_status.size(); i++) {
            Config config = new Config(getGlobalConfig().ct_status.get(i).fieldName, getGlobalConfig().ct_status.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }


    public ArrayList<Config> getIdcardType() {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; getGlobalConfig().idcard_type != null && i < getGlobalConfig().idcard_type.size(); i++) {
            Config config = new Config(getGlobalConfig().idcard_type.get(i).fieldName, getGlobalConfig().idcard_type.get(i).fieldNo);
            list.add(config);
        }
        return list;
    }

    public ArrayList<Config> getCheckoutReason() {
        ArrayList<Config> typeList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().checkout_reason != null && i < getGlobalConfig().checkout_reason.size(); i++) {
            Config config = new Config(getGlobalConfig().checkout_reason.get(i).fieldName, getGlobalConfig().checkout_reason.get(i).fieldNo);
            typeList.add(config);
        }
        return typeList;
    }

    /**
     * Each item is an AreaConfig stored in a Config-typed list, so callers must cast an item back
     * to AreaConfig to read plate.
     */
    public ArrayList<Config> getAreaConfig() {
        ArrayList<Config> areaList = new ArrayList<>();
        for (int i = 0; getGlobalConfig().area != null && i < getGlobalConfig().area.size(); i++) {
            AreaConfig config = new AreaConfig(getGlobalConfig().area.get(i).fieldName, getGlobalConfig().area.get(i).fieldNo);
            // plate is assigned by reference from the cached entry, not rebuilt.
            config.plate = getGlobalConfig().area.get(i).plate;
            areaList.add(config);
        }
        return areaList;

    }


    /**
     * Returns whatever the loaded config holds. This is unset when nothing was stored and the
     * default GlobalConfig is in use.
     */
    public String getQuestionsUrl() {
        return getGlobalConfig().questions_url;
    }


}
