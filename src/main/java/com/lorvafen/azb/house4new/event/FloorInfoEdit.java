/*
 * Carries a single floor number, set at construction and never changed.
 */
package com.lorvafen.azb.house4new.event;

public class FloorInfoEdit {
    private int floor_num;

    public FloorInfoEdit(int floor_num) {
        this.floor_num = floor_num;
    }

    public int getFloor_num() {
        return floor_num;
    }
}
