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
    }
}
