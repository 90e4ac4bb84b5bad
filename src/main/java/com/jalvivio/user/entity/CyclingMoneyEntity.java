/*
 * Holds whether the user has bought a riding card, as an int flag, along with the rides left on it
 * and the total saved, as a string.
 */
package com.jalvivio.user.entity;

/**
 * Riding-card savings for an order, returned by bicycleCardStatistic.
 */
public class CyclingMoneyEntity {

    private int isBuyBicycleCard;
    private int remainTimes;
    private String totalAmountStr;

    public int getIsBuyBicycleCard() {
        return isBuyBicycleCard;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }
}
