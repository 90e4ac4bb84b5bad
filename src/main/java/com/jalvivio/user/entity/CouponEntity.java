package com.jalvivio.user.entity;

import java.util.List;

/**
 * A page of the user's coupons, returned by couponGetCouponList / couponGetExpiredCouponList.
 */
public class CouponEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One coupon of the page.
     */
    public static class ItemsBean {

        private String couponName;
        private String couponAmount;
        private String expireTime;

        public String getCouponName() {
            return couponName;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
