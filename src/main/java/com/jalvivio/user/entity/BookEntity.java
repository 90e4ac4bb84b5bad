/*
 * Holds an order or booking result from the server. It has the deposit and helmet amounts owed,
 * the order's number, type, state and times, and the bike with its lock, position, battery and
 * mileage. regionDeposit is the only field with a setter, so a caller can replace it; all other
 * fields are read-only.
 */
package com.jalvivio.user.entity;

/**
 * An order/booking result (rideBook, submitBind, rideBicycleinfo, identity checks).
 */
public class BookEntity {

    private String regionDeposit;
    private String needDepositValue;
    private String helmetAmountValue;
    private String orderSn;
    /**
     * orderType is an int, but orderState is a String, so compare the state as text.
     */
    private int orderType;
    private String orderState;
    /**
     * Read through getyEndTime, with a lower-case y after get.
     */
    private long yEndTime;
    private long nowTime;
    private String lockSn;
    /**
     * lng and lat are doubles, while distance and mileage come as strings.
     */
    private double lng;
    private String distance;
    private String bicycleSn;
    /**
     * Stays 0 if it is never set.
     */
    private int battery;
    private double lat;
    private String mileage;
    private long startTime;
    /**
     * The amounts are strings; parse them before doing any arithmetic.
     */
    private String orderAmount;
    private String comboSn;
    private String closeAmount;
    private String moveAmount;

    public String getRegionDeposit() {
        return regionDeposit;
    }

    public void setRegionDeposit(String regionDeposit) {
        this.regionDeposit = regionDeposit;
    }

    public String getNeedDepositValue() {
        return needDepositValue;
    }

    public String getHelmetAmountValue() {
        return helmetAmountValue;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderState() {
        return orderState;
    }

    public long getyEndTime() {
        return yEndTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public String getLockSn() {
        return lockSn;
    }

    public double getLng() {
        return lng;
    }

    public String getDistance() {
        return distance;
    }

    public String getBicycleSn() {
        return bicycleSn;
    }

    public int getBattery() {
        return battery;
    }

    public double getLat() {
        return lat;
    }

    public String getMileage() {
        return mileage;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getComboSn() {
        return comboSn;
    }

    public String getCloseAmount() {
        return closeAmount;
    }

    public String getMoveAmount() {
        return moveAmount;
    }
}
