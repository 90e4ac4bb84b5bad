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

        private String title;
        private String content;
        private long time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }
}
