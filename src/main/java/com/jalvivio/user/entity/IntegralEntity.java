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

        private String remark;
        private String point;
        private String createTime;

        public String getRemark() {
            return remark;
        }

        public String getPoint() {
            return point;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
