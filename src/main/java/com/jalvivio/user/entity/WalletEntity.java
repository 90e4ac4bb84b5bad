/*
 * Holds the user's wallet as read from the wallet calls: deposit state and amounts, balances,
 * coupon total, the deposit card, credit points and helmet charges. The class has only getters.
 * Every value except depositCard is a String, amounts included. Callers therefore parse the
 * amounts before doing arithmetic, and compare the "0"/"1" flags the class comment names as text,
 * not as booleans.
 */
package com.jalvivio.user.entity;

/**
 * The user's wallet, returned by walletInfo and the deposit/refund calls; flags are "0"/"1".
 */
public class WalletEntity {

    /**
     * Kept as text like every other scalar here; compare it as a String rather than as a number.
     */
    private String depositState;
    private String deposit;
    private String needDeposit;
    private String needDepositValue;
    private String availableDeposit;
    /**
     * The amount fields from here down are text as received, so they must be parsed before any
     * sums.
     */
    private String presentAmount;
    private String availableRecharge;
    private String couponTotal;
    private String hasDepositCard;
    private String depositCardNum;
    private String depositCardType;
    /**
     * The only nested object of the wallet; it groups the card's rule name, price and remark,
     * beside the flat card flag, number and type fields above.
     */
    private DepositCard depositCard;
    /**
     * Text, not a number, like the amounts.
     */
    private String creditPoint;
    private String hasBicycleCard;
    private String hasHelmetAmount;
    private String helmetAmount;
    private String needHelmetAmount;
    private String needHelmetAmountValue;

    public String getDepositState() {
        return depositState;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getNeedDeposit() {
        return needDeposit;
    }

    public String getNeedDepositValue() {
        return needDepositValue;
    }

    public String getAvailableDeposit() {
        return availableDeposit;
    }

    public String getPresentAmount() {
        return presentAmount;
    }

    public String getAvailableRecharge() {
        return availableRecharge;
    }

    public String getCouponTotal() {
        return couponTotal;
    }

    public String getHasDepositCard() {
        return hasDepositCard;
    }

    public String getDepositCardNum() {
        return depositCardNum;
    }

    public String getDepositCardType() {
        return depositCardType;
    }

    public DepositCard getDepositCard() {
        return depositCard;
    }

    public String getCreditPoint() {
        return creditPoint;
    }

    public String getHasBicycleCard() {
        return hasBicycleCard;
    }

    public String getHasHelmetAmount() {
        return hasHelmetAmount;
    }

    public String getHelmetAmount() {
        return helmetAmount;
    }

    public String getNeedHelmetAmount() {
        return needHelmetAmount;
    }

    public String getNeedHelmetAmountValue() {
        return needHelmetAmountValue;
    }

    /**
     * The deposit card the user holds.
     */
    public static class DepositCard {

        private String ruleName;
        /**
         * Text like the wallet's amounts; parse it before comparing or adding.
         */
        private String price;
        private String remark;

        public String getRuleName() {
            return ruleName;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }
    }
}
