package com.jalvivio.user.entity;

import java.util.List;

/**
 * A page of the wallet's records, returned by walletRecordList.
 */
public class WalletRecordEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One payment or refund: type "1" money paid in, "2" money spent, "3" money refunded.
     */
    public static class ItemsBean {

        private String type;
        private String amount;
        private long time;
        private String title;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
