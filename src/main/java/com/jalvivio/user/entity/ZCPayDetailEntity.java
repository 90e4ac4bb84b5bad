/*
 * Holds the answer to a rental payment request: the amount still to pay, the plan serial, and the
 * coupon, balance and deduction parts, all as text. When the request is refused, the three nested
 * objects say what stands in the way. OrdersDTO is the user's unfinished order, BookCheckDTO the
 * deposit and helmet sums still owed, and MapBicycleDTO the car's place and state for the map. The
 * class has only getters.
 */
package com.jalvivio.user.entity;

/**
 * Amounts of a rental payment (getRentPayInfo, rentBook, relet), plus what blocks it if refused.
 */
public class ZCPayDetailEntity {

    /**
     * Each amount here is a String, so callers parse it before doing any arithmetic.
     */
    private String needPayAmount;
    private String comboSn;
    private String couponAmount;
    private String balancePayAmount;
    private String deductTotalAmount;
    /**
     * The three nested objects describe a refusal, so code that reads them expects some to be
     * absent and checks for null first.
     */
    private OrdersDTO ordersDTO;
    private BookCheckDTO bookCheckDTO;
    private MapBicycleDTO mapBicycleDTO;

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public String getComboSn() {
        return comboSn;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getBalancePayAmount() {
        return balancePayAmount;
    }

    public String getDeductTotalAmount() {
        return deductTotalAmount;
    }

    public OrdersDTO getOrdersDTO() {
        return ordersDTO;
    }

    public BookCheckDTO getBookCheckDTO() {
        return bookCheckDTO;
    }

    public MapBicycleDTO getMapBicycleDTO() {
        return mapBicycleDTO;
    }

    /**
     * The user's unfinished order.
     */
    public static class OrdersDTO {

        private String orderSn;
        /**
         * A primitive int, so a missing order type reads as 0.
         */
        private int orderType;

        public String getOrderSn() {
            return orderSn;
        }

        public int getOrderType() {
            return orderType;
        }
    }

    /**
     * The deposit and helmet amounts the user still owes.
     */
    public static class BookCheckDTO {

        /**
         * Owed amounts as text, like the top-level amounts.
         */
        private String needDepositValue;
        private String helmetAmountValue;

        public String getNeedDepositValue() {
            return needDepositValue;
        }

        public String getHelmetAmountValue() {
            return helmetAmountValue;
        }
    }

    /**
     * The car's position and state, for the map.
     */
    public static class MapBicycleDTO {

        private String lockSn;
        /**
         * lng and lat are primitives, so if the position is missing both read as 0.0, not null; a
         * point at 0,0 means no position was given.
         */
        private double lng;
        private String distance;
        private String bicycleSn;
        /**
         * A primitive int; a missing battery level reads as 0.
         */
        private int battery;
        private double lat;
        private String mileage;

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
    }
}
