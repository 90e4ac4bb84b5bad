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
     * One reservation record of the page.
     */
    public static class Item {

        private int batteryOrShift;

        public void setBatteryOrShift(int batteryOrShift) {
            this.batteryOrShift = batteryOrShift;
        }
    }
}
