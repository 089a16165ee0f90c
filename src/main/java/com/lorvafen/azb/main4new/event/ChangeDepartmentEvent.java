/*
 * Event carrying one department id, fixed at construction and read through getDepId.
 */
package com.lorvafen.azb.main4new.event;

/**
 * 修改部门
 */

public class ChangeDepartmentEvent {
    private String depId;

    public ChangeDepartmentEvent(String depId) {
        this.depId = depId;
    }

    public String getDepId() {
        return depId;
    }
}
