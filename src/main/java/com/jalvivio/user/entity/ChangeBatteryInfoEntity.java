/*
 * Holds the region's battery-swap reservation rules and the user's standing against them, as sent
 * by the server. RegionRentConfig carries the fee, three ordinary and three urgent reservation
 * windows, the daily reservation counts, the free-cancel time, the monthly free-cancel counts and
 * the pay deadline. The outer class adds how many free swaps are left this month and the slots of
 * the first window. Nothing is computed here; each getter returns its field as received.
 */
package com.jalvivio.user.entity;

import java.util.List;

/**
 * Battery-swap reservation info of the region, returned by getReserveTime.
 */
public class ChangeBatteryInfoEntity {

    private RegionRentConfig regionRentConfig;
    private int surplusMonthFreeBatteryNum;
    /**
     * Only the first window has a slot list here. The second and third windows have bounds in
     * RegionRentConfig but no slots.
     */
    private List<FirstReserveTimeListDTO> firstReserveTimeList;

    public RegionRentConfig getRegionRentConfig() {
        return regionRentConfig;
    }

    public int getSurplusMonthFreeBatteryNum() {
        return surplusMonthFreeBatteryNum;
    }

    public List<FirstReserveTimeListDTO> getFirstReserveTimeList() {
        return firstReserveTimeList;
    }

    /**
     * The region's swap rules; reserve times are seconds since midnight.
     */
    public static class RegionRentConfig {

        /**
         * The fees are strings, so parse them before doing any arithmetic.
         */
        private String changeBatteryFee;
        /**
         * A start of 30600 is 30600 / 3600 = 8.5 hours, which is 08:30. An end of 43200 is 12:00.
         */
        private int firstReserveStartTime;
        private int firstReserveEndTime;
        private int secondReserveStartTime;
        private int secondReserveEndTime;
        private int thirdReserveStartTime;
        private int thirdReserveEndTime;
        private int monthFreeBatteryNum;
        private int dayReserveNum;
        private int freeCancelSecond;
        private int monthFreeCancelNum;
        private String cancelFee;
        private int payFinishBatteryTime;
        /**
         * The Urgent fields repeat the window, daily count and cancel rules for urgent swaps.
         * changeBatteryFee, monthFreeBatteryNum, cancelFee and payFinishBatteryTime have no urgent
         * counterpart.
         */
        private int firstReserveStartTimeUrgent;
        private int firstReserveEndTimeUrgent;
        private int secondReserveStartTimeUrgent;
        private int secondReserveEndTimeUrgent;
        private int thirdReserveStartTimeUrgent;
        private int thirdReserveEndTimeUrgent;
        private int dayReserveNumUrgent;
        private int freeCancelSecondUrgent;
        private int monthFreeCancelNumUrgent;

        public String getChangeBatteryFee() {
            return changeBatteryFee;
        }

        public int getFirstReserveStartTime() {
            return firstReserveStartTime;
        }

        public int getFirstReserveEndTime() {
            return firstReserveEndTime;
        }

        public int getSecondReserveStartTime() {
            return secondReserveStartTime;
        }

        public int getSecondReserveEndTime() {
            return secondReserveEndTime;
        }

        public int getThirdReserveStartTime() {
            return thirdReserveStartTime;
        }

        public int getThirdReserveEndTime() {
            return thirdReserveEndTime;
        }

        public int getMonthFreeBatteryNum() {
            return monthFreeBatteryNum;
        }

        public int getDayReserveNum() {
            return dayReserveNum;
        }

        public int getFreeCancelSecond() {
            return freeCancelSecond;
        }

        public int getMonthFreeCancelNum() {
            return monthFreeCancelNum;
        }

        public String getCancelFee() {
            return cancelFee;
        }

        public int getPayFinishBatteryTime() {
            return payFinishBatteryTime;
        }

        public int getFirstReserveStartTimeUrgent() {
            return firstReserveStartTimeUrgent;
        }

        public int getFirstReserveEndTimeUrgent() {
            return firstReserveEndTimeUrgent;
        }

        public int getSecondReserveStartTimeUrgent() {
            return secondReserveStartTimeUrgent;
        }

        public int getSecondReserveEndTimeUrgent() {
            return secondReserveEndTimeUrgent;
        }

        public int getThirdReserveStartTimeUrgent() {
            return thirdReserveStartTimeUrgent;
        }

        public int getThirdReserveEndTimeUrgent() {
            return thirdReserveEndTimeUrgent;
        }

        public int getDayReserveNumUrgent() {
            return dayReserveNumUrgent;
        }

        public int getFreeCancelSecondUrgent() {
            return freeCancelSecondUrgent;
        }

        public int getMonthFreeCancelNumUrgent() {
            return monthFreeCancelNumUrgent;
        }
    }

    /**
     * One slot of the first reservation window.
     */
    public static class FirstReserveTimeListDTO {

        /**
         * Kept as text, unlike the int seconds in RegionRentConfig, so the two forms can't be
         * compared without parsing.
         */
        private String startTime;

        public String getStartTime() {
            return startTime;
        }
    }
}
