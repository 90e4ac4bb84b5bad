/*
 * Describes one car for the map together with its rental terms. The outer class holds the car's
 * position, charge and mileage, a message, the start of its pricing, and its rental plans as raw
 * text in rentConfig. RentConfig is the shape that text is parsed into, and DayRentLevelDTO is one
 * priced level within it. Position, charge, mileage, distance, serial and message have setters, so
 * a caller can build a car itself. operateModel, minAmount, firstStepTime and rentConfig can only
 * be read.
 */
package com.jalvivio.user.entity;

/**
 * A car for the map, from nearbicycle / rideScann or built from a refused unlock.
 */
public class CarEntity {

    private String lockSn;
    private double lng;
    private String distance;
    private String bicycleSn;
    private int battery;
    private double lat;
    private String mileage;
    private String msg;
    private String rentConfig;
    /**
     * Has a getter only; it is never set from this class.
     */
    private int operateModel;
    /**
     * minAmount and firstStepTime are strings, so parse them before comparing or adding.
     */
    private String minAmount;
    private String firstStepTime;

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

    public String getMsg() {
        return msg;
    }

    /** The rental plans (RentConfig) as JSON text; empty for a bike ridden per trip only. */
    public String getRentConfig() {
        return rentConfig;
    }

    public int getOperateModel() {
        return operateModel;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getFirstStepTime() {
        return firstStepTime;
    }

    public void setLockSn(String lockSn) {
        this.lockSn = lockSn;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setBicycleSn(String bicycleSn) {
        this.bicycleSn = bicycleSn;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A car's rental configuration, parsed from its rentConfig JSON.
     */
    public static class RentConfig {

        /**
         * An int mode rather than a boolean; rentDeposit holds the amount as text.
         */
        private int rentDepositModel;
        private String rentDeposit;
        /**
         * Each period (hour, day, month) has its own discount and discounted price, both strings.
         * These are kept separate from the level arrays below.
         */
        private String hourDiscountPrice;
        private String hourDiscount;
        private String dayDiscountPrice;
        private String dayDiscount;
        private String monthDiscountPrice;
        private String monthDiscount;
        /**
         * One element type serves all three arrays, and timeLength takes the unit of the array it
         * sits in. So a timeLength of 2 means two hours in hoursRentLevelDTO and two months in
         * monthRentLevelDTO. The arrays stay null if never set.
         */
        private DayRentLevelDTO[] hoursRentLevelDTO;
        private DayRentLevelDTO[] dayRentLevelDTO;
        private DayRentLevelDTO[] monthRentLevelDTO;

        public int getRentDepositModel() {
            return rentDepositModel;
        }

        public String getRentDeposit() {
            return rentDeposit;
        }

        public String getHourDiscountPrice() {
            return hourDiscountPrice;
        }

        public String getHourDiscount() {
            return hourDiscount;
        }

        public String getDayDiscountPrice() {
            return dayDiscountPrice;
        }

        public String getDayDiscount() {
            return dayDiscount;
        }

        public String getMonthDiscountPrice() {
            return monthDiscountPrice;
        }

        public String getMonthDiscount() {
            return monthDiscount;
        }

        public DayRentLevelDTO[] getHoursRentLevelDTO() {
            return hoursRentLevelDTO;
        }

        public DayRentLevelDTO[] getDayRentLevelDTO() {
            return dayRentLevelDTO;
        }

        public DayRentLevelDTO[] getMonthRentLevelDTO() {
            return monthRentLevelDTO;
        }

        /**
         * One rental level: a length in hours, days or months and its price.
         */
        public static class DayRentLevelDTO {

            private int timeLength;
            private String amount;

            public int getTimeLength() {
                return timeLength;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
