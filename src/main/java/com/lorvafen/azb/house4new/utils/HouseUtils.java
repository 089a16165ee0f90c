/*
 * Fills WheelSelectView pickers with option lists. Rent status, orientation, house category and
 * sign status come from the shared LoginGlobal singleton. Pay type and layout template lists are
 * built here as Config label/value pairs and placed in the wheel's first, second and third
 * columns. Each call hands the wheel a freshly built list, and the methods keep no state between
 * calls.
 */
package com.lorvafen.azb.house4new.utils;

import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.WheelSelectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HouseUtils {
    /**
     * canAll is passed unchanged to LoginGlobal.getRentStatus, which decides the list contents;
     * the result goes into the first column only.
     */
    public static void setRentStatus(WheelSelectView status_wheel, boolean canAll) {
        LoginGlobal lg = LoginGlobal.getInstance();
        status_wheel.setFirstItems(lg.getRentStatus(canAll));

    }

    public static void setOrientation(WheelSelectView orien_wheel) {
        LoginGlobal lg = LoginGlobal.getInstance();
        orien_wheel.setFirstItems(lg.getOrientation());
    }

    public static void setHouseCategory(WheelSelectView category_wheel) {
        LoginGlobal lg = LoginGlobal.getInstance();
        category_wheel.setFirstItems(lg.getHouseCategory());
    }

    /**
     * Overload that always passes canAll as true to the two-argument version.
     */
    public static void setSignStatus(WheelSelectView sign_wheel) {
        setSignStatus(sign_wheel, true);
    }

    public static void setSignStatus(WheelSelectView sign_wheel, boolean canAll) {
        LoginGlobal lg = LoginGlobal.getInstance();
        sign_wheel.setFirstItems(lg.getSignStatus(canAll));
    }

    /**
     * Builds two twelve-entry columns whose values run from "1" to "12" in row order, so picking
     * the fourth row of the first column and the first row of the second yields "4" and "1".
     */
    public static void setPayType(WheelSelectView pay_type_wheel) {
        ArrayList<Config> depositList = new ArrayList<>();
        ArrayList<Config> payList = new ArrayList<>();
        depositList.add(new Config("押一", "1"));
        depositList.add(new Config("押二", "2"));
        depositList.add(new Config("押三", "3"));
        depositList.add(new Config("押四", "4"));
        depositList.add(new Config("押五", "5"));
        depositList.add(new Config("押六", "6"));
        depositList.add(new Config("押七", "7"));
        depositList.add(new Config("押八", "8"));
        depositList.add(new Config("押九", "9"));
        depositList.add(new Config("押十", "10"));
        depositList.add(new Config("押十一", "11"));
        depositList.add(new Config("押十二", "12"));
        payList.add(new Config("付一", "1"));
        payList.add(new Config("付二", "2"));
        payList.add(new Config("付三", "3"));
        payList.add(new Config("付四", "4"));
        payList.add(new Config("付五", "5"));
        payList.add(new Config("付六", "6"));
        payList.add(new Config("付七", "7"));
        payList.add(new Config("付八", "8"));
        payList.add(new Config("付九", "9"));
        payList.add(new Config("付十", "10"));
        payList.add(new Config("付十一", "11"));
        payList.add(new Config("付十二", "12"));
        // The deposit list fills the first column and the pay list the second, so swapping these
        // two calls swaps which column shows which list.
        pay_type_wheel.setFirstItems(depositList);
        pay_type_wheel.setSecondItems(payList);
    }

    /**
     * Holds the twenty-six letters A to Z in order. Arrays.asList gives a fixed-size list, so add
     * or remove on it throws UnsupportedOperationException, while set still works.
     */
    public static List<String> roomNames = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

    /**
     * Fills three columns: rooms 1 to 20, halls 0 to 10 and bathrooms 0 to 10. Each value is the
     * number in its label as a string; for example "3室" carries "3". Zero is a valid pick for
     * halls and bathrooms but not for rooms.
     */
    public static void setLayoutTemplateData(WheelSelectView layout_templates) {
        ArrayList<Config> roomList = new ArrayList<>();
        ArrayList<Config> hallList = new ArrayList<>();
        ArrayList<Config> bathroomList = new ArrayList<>();
        roomList.add(new Config("1室", "1"));
        roomList.add(new Config("2室", "2"));
        roomList.add(new Config("3室", "3"));
        roomList.add(new Config("4室", "4"));
        roomList.add(new Config("5室", "5"));
        roomList.add(new Config("6室", "6"));
        roomList.add(new Config("7室", "7"));
        roomList.add(new Config("8室", "8"));
        roomList.add(new Config("9室", "9"));
        roomList.add(new Config("10室", "10"));
        roomList.add(new Config("11室", "11"));
        roomList.add(new Config("12室", "12"));
        roomList.add(new Config("13室", "13"));
        roomList.add(new Config("14室", "14"));
        roomList.add(new Config("15室", "15"));
        roomList.add(new Config("16室", "16"));
        roomList.add(new Config("17室", "17"));
        roomList.add(new Config("18室", "18"));
        roomList.add(new Config("19室", "19"));
        roomList.add(new Config("20室", "20"));
        hallList.add(new Config("0厅", "0"));
        hallList.add(new Config("1厅", "1"));
        hallList.add(new Config("2厅", "2"));
        hallList.add(new Config("3厅", "3"));
        hallList.add(new Config("4厅", "4"));
        hallList.add(new Config("5厅", "5"));
        hallList.add(new Config("6厅", "6"));
        hallList.add(new Config("7厅", "7"));
        hallList.add(new Config("8厅", "8"));
        hallList.add(new Config("9厅", "9"));
        hallList.add(new Config("10厅", "10"));
        bathroomList.add(new Config("0卫", "0"));
        bathroomList.add(new Config("1卫", "1"));
        bathroomList.add(new Config("2卫", "2"));
        bathroomList.add(new Config("3卫", "3"));
        bathroomList.add(new Config("4卫", "4"));
        bathroomList.add(new Config("5卫", "5"));
        bathroomList.add(new Config("6卫", "6"));
        bathroomList.add(new Config("7卫", "7"));
        bathroomList.add(new Config("8卫", "8"));
        bathroomList.add(new Config("9卫", "9"));
        bathroomList.add(new Config("10卫", "10"));
        layout_templates.setFirstItems(roomList);
        layout_templates.setSecondItems(hallList);
        layout_templates.setThirdItems(bathroomList);
    }
}
