/*
 * Holds the region's billing rules as sent by the server. It has the per-ride pricing (minimum
 * amount, first step time, amount per section and its unit) and, nested, the starting prices for
 * hourly, daily and monthly rental.
 */
package com.jalvivio.user.entity;

/**
 * Billing rules of the region, returned by getChargeDescription.
 */
public class BillingRulesEntity {

    /**
     * An int flag rather than a boolean, so callers compare it with a number.
     */
    private int isEnableRent;
    /**
     * Amounts and times are kept as strings as received, so no rounding or parsing happens here.
     */
    private String minAmount;
    private String firstStepTime;
    private String sectionAmount;
    private String sectionUnit;
    private RentChargeDescriptionDTO rentChargeDescriptionDTO;

    public int getIsEnableRent() {
        return isEnableRent;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getFirstStepTime() {
        return firstStepTime;
    }

    public String getSectionAmount() {
        return sectionAmount;
    }

    public String getSectionUnit() {
        return sectionUnit;
    }

    public RentChargeDescriptionDTO getRentChargeDescriptionDTO() {
        return rentChargeDescriptionDTO;
    }

    /**
     * Starting prices of hourly, daily and monthly rental.
     */
    public static class RentChargeDescriptionDTO {

        private String hourRentalPrice;
        private String dayRentalPrice;
        private String monthRentalPrice;

        public String getHourRentalPrice() {
            return hourRentalPrice;
        }

        public String getDayRentalPrice() {
            return dayRentalPrice;
        }

        public String getMonthRentalPrice() {
            return monthRentalPrice;
        }
    }
}
