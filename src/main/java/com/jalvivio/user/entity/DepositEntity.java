package com.jalvivio.user.entity;

import java.util.List;

/**
 * Deposit cards for sale, returned by goodList.
 */
public class DepositEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One deposit card: its price and rule id.
     */
    public static class ItemsBean {

        private String cashAmount;
        private String id;

        public String getCashAmount() {
            return cashAmount;
        }

        public String getId() {
            return id;
        }
    }
}
