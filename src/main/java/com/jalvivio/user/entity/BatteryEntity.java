package com.jalvivio.user.entity;

import java.util.List;

/**
 * A page of battery-swap or car-move reservations from reserveBatteryList / reserveShiftList.
 */
public class BatteryEntity {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    /**
     * One reservation: its bike and where it stands (bounds: the outline of its spot as [lng, lat]
     * points), its kind (reserveType 1 ordinary swap, 2 urgent swap; 0 a car move), the time booked,
     * the fee paid and its state (0 booked, 1 cancelled); also the reservation detail's answer, with
     * the free cancellations left this month (gratisCount).
     */
    public static class Item {

        private int batteryOrShift;
        private String reserveId;
        private String bicycleSn;
        private double lat;
        private double lng;
        private List<List<Double>> bounds;
        private int reserveType;
        private String reserveTime;
        private String createTime;
        private String amount;
        private int reserveState;
        private int gratisCount;

        public void setBatteryOrShift(int batteryOrShift) {
            this.batteryOrShift = batteryOrShift;
        }

        public int getBatteryOrShift() {
            return batteryOrShift;
        }

        public String getReserveId() {
            return reserveId;
        }

        public String getBicycleSn() {
            return bicycleSn;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public List<List<Double>> getBounds() {
            return bounds;
        }

        public int getReserveType() {
            return reserveType;
        }

        public String getReserveTime() {
            return reserveTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAmount() {
            return amount;
        }

        public int getReserveState() {
            return reserveState;
        }

        public int getGratisCount() {
            return gratisCount;
        }
    }
}
