package com.jalvivio.user.entity;

/**
 * A recharge tier (amount, bonus and price id) from cashlist or a trip detail's recharge list.
 */
public class BalanceListEntity {

    private String rechargeAmount;
    private String presentAmount;
    private String prcId;

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getPresentAmount() {
        return presentAmount;
    }

    public void setPresentAmount(String presentAmount) {
        this.presentAmount = presentAmount;
    }

    public String getPrcId() {
        return prcId;
    }
}
