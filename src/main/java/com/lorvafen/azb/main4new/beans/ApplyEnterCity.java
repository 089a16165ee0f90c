/*
 * Serializable holder for a single list of Config entries, cityList.
 */
package com.lorvafen.azb.main4new.beans;

import com.lorvafen.azb.http.beans.Config;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyEnterCity implements Serializable {
    public ArrayList<Config> cityList; //城市
}
