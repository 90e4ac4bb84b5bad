/*
 * Holds the region's car-move rules as sent by the server. These are the service time slots, the
 * fee, the pay deadline, the daily reservation count, the free-cancel time, the monthly
 * free-cancel count and the cancel fee.
 */
package com.jalvivio.user.entity;

import java.util.List;

/**
 * The region's car-move rules and service hours, returned by initRegionConfig.
 */
public class MoveCarInfoEntity {

    /**
     * These slots are text, unlike the int seconds in ChangeBatteryInfoEntity, so parse them
     * before comparing them as times.
     */
    private List<TimeListBean> timeList;
    /**
     * shiftFee and cancelFeeShift are strings; parse them before doing any arithmetic.
     */
    private String shiftFee;
    private int payFinishShiftTime;
    private int dayReserveNumShift;
    private int freeCancelSecondShift;
    private int monthFreeCancelNumShift;
    private String cancelFeeShift;

    public List<TimeListBean> getTimeList() {
        return timeList;
    }

    public String getShiftFee() {
        return shiftFee;
    }

    public int getPayFinishShiftTime() {
        return payFinishShiftTime;
    }

    public int getDayReserveNumShift() {
        return dayReserveNumShift;
    }

    public int getFreeCancelSecondShift() {
        return freeCancelSecondShift;
    }

    public int getMonthFreeCancelNumShift() {
        return monthFreeCancelNumShift;
    }

    public String getCancelFeeShift() {
        return cancelFeeShift;
    }

    /**
     * One service time slot, as "HH:mm" texts.
     */
    public static class TimeListBean {

        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
