/*
 * Serializable record of eight string fields plus an isComplished flag that starts false.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseRoom implements Serializable {
    public String r_name, r_acreage, r_low_rent, r_rent, r_bet, r_pay, r_deposit, r_orientation_id;
    public boolean isComplished;
}
