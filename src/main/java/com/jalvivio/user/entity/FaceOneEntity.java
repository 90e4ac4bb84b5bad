package com.jalvivio.user.entity;

/**
 * Result of startFaceAuth: whether face verification is needed, and the amounts owed.
 */
public class FaceOneEntity {

    private int needVerify;
    private String regionDeposit;
    private String needDepositValue;
    private String helmetAmountValue;

    public int getNeedVerify() {
        return needVerify;
    }

    public String getRegionDeposit() {
        return regionDeposit;
    }

    public String getNeedDepositValue() {
        return needDepositValue;
    }

    public String getHelmetAmountValue() {
        return helmetAmountValue;
    }
}
