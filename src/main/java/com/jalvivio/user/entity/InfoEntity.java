package com.jalvivio.user.entity;

import java.util.List;

/**
 * A page of the user's messages, returned by messageList.
 */
public class InfoEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One message of the page.
     */
    public static class ItemsBean {
    }
}
