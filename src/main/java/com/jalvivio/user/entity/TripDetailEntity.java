/*
 * Holds one trip's detail as sent by the server. It has the order with its times and money
 * breakdown, the appeal state, whether a comment is allowed, and the recharge tiers as
 * BalanceListEntity items. OrderInfoBean repeats isExistPassAppeal and appeal, so the same facts
 * appear at two levels. Nothing is computed here; each getter returns its field as received.
 */
package com.jalvivio.user.entity;

import java.util.List;

/**
 * Detail of one trip (order, appeal and comment state, recharge tiers), returned by tripTripDetail.
 */
public class TripDetailEntity {

    private OrderInfoBean orderInfo;
    /**
     * These flags are strings, not booleans, so callers compare them as text.
     */
    private String isExistPassAppeal;
    private String appeal;
    private String isAllowComment;
    private List<BalanceListEntity> rechargeList;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public String getIsExistPassAppeal() {
        return isExistPassAppeal;
    }

    public String getAppeal() {
        return appeal;
    }

    public String getIsAllowComment() {
        return isAllowComment;
    }

    public List<BalanceListEntity> getRechargeList() {
        return rechargeList;
    }

    /**
     * The order of a trip, also returned by getUserLastOrder; times in ms, durations in s.
     */
    public static class OrderInfoBean {

        private String bicycleSn;
        private long startTime;
        private long endTime;
        private long settlementTime;
        /**
         * Kept beside startTime and not derived from it here.
         */
        private String startTimeStr;
        private String isHelmetUnGive;
        private String needPayAmount;
        private String orderSn;
        /**
         * orderState is an int here, while BookEntity keeps orderState as a String.
         */
        private int orderState;
        private int orderType;
        private String orderAmount;
        /**
         * frugalTime and durationTime are Integer, not int, so they can be null; unboxing a null
         * into an int throws NullPointerException. A durationTime of 125 is 2 min 5 s.
         */
        private Integer frugalTime;
        private String frugalAmountStr;
        private Integer durationTime;
        /**
         * The money fields are strings, so any sum or comparison needs parsing first; no total is
         * computed here.
         */
        private String payAmount;
        private String ridingAmount;
        private String moveAmount;
        private String helmetAmount;
        private String couponAmount;
        private String balancePayAmount;
        private String bicycleCardAmount;
        private String deductAmount;
        private String totalOrderAmount;
        /**
         * These share names with the outer class's fields, but they are separate fields and are
         * not kept in step here.
         */
        private String isExistPassAppeal;
        private String appeal;

        public String getBicycleSn() {
            return bicycleSn;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getSettlementTime() {
            return settlementTime;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getIsHelmetUnGive() {
            return isHelmetUnGive;
        }

        public String getNeedPayAmount() {
            return needPayAmount;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public int getOrderState() {
            return orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public Integer getFrugalTime() {
            return frugalTime;
        }

        public String getFrugalAmountStr() {
            return frugalAmountStr;
        }

        public Integer getDurationTime() {
            return durationTime;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getRidingAmount() {
            return ridingAmount;
        }

        public String getMoveAmount() {
            return moveAmount;
        }

        public String getHelmetAmount() {
            return helmetAmount;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getBalancePayAmount() {
            return balancePayAmount;
        }

        public String getBicycleCardAmount() {
            return bicycleCardAmount;
        }

        public String getDeductAmount() {
            return deductAmount;
        }

        public String getTotalOrderAmount() {
            return totalOrderAmount;
        }

        public String getIsExistPassAppeal() {
            return isExistPassAppeal;
        }

        public String getAppeal() {
            return appeal;
        }
    }
}
