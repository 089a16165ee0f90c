/*
 * Serializable holder for a list of Department entries, each with a name, its own id, a parent id,
 * a level and a phone, all as strings.
 */
package com.lorvafen.azb.main4new.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeDepartment implements Serializable {
    public ArrayList<Department> department;
    public static class Department implements Serializable{
        public String depname;
        public String id; //部门id
        public String pid; //上级公司id
        public String level; //company公司 organ部门 dp门店
        public String phone;//联系电话
    }
}
