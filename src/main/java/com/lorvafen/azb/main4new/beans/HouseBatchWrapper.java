/*
 * Groups up to three HouseBatchInner records into left, center and right slots, with house type,
 * xiaoqu, area and selected-status strings shared by the group.
 */
package com.lorvafen.azb.main4new.beans;

import java.io.Serializable;

public class HouseBatchWrapper implements Serializable{
    public HouseBatch.HouseBatchInner right;
    public HouseBatch.HouseBatchInner left;
    public HouseBatch.HouseBatchInner center;
    public String house_type;
    public String xiaoqu_id;
    public String selectedStatus;
    public String area_name;

    public String xiaoqu_name;

}
