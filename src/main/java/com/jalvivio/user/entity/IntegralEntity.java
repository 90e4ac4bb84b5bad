package com.jalvivio.user.entity;

import java.util.List;

/**
 * A page of the user's credit-point log, returned by getCreditLog.
 */
public class IntegralEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One credit-point record of the page.
     */
    public static class ItemsBean {
    }
}
