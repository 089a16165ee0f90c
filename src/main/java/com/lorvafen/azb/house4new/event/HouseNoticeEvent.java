/*
 * Carries three strings: a house type, a publish status and a rent status. All three are set only
 * by the constructor and read through getters, and the house type getter is spelled gethouseType.
 */
package com.lorvafen.azb.house4new.event;

public class HouseNoticeEvent {
    private String houseType;
    private String publishStatus;
    private String rentStatus;

    public HouseNoticeEvent(String houseType, String publishStatus, String rentStatus) {
        this.houseType = houseType;
        this.publishStatus = publishStatus;
        this.rentStatus = rentStatus;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public String gethouseType() {
        return houseType;
    }
}
