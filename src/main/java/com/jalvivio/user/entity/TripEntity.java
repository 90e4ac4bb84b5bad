/*
 * Holds one page of the user's trips as the list of ItemsBean rows read into it. Each row carries
 * an order serial, a bike serial, a state code, a start-time text, a duration and an amount, and
 * is read only through getters.
 */
package com.jalvivio.user.entity;

import java.util.List;

/**
 * A page of the user's trips, returned by tripGetTripList.
 */
public class TripEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One trip of the page.
     */
    public static class ItemsBean {

        private String orderSn;
        private String bicycleSn;
        /**
         * A primitive int, so a trip that arrives without a state reads as 0.
         */
        private int orderState;
        private String startTimeStr;
        /**
         * An Integer rather than an int, so a missing duration reads back as null and must be
         * checked before unboxing.
         */
        private Integer durationTime;
        private String orderAmount;

        public String getOrderSn() {
            return orderSn;
        }

        public String getBicycleSn() {
            return bicycleSn;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public Integer getDurationTime() {
            return durationTime;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
