package com.jalvivio.user.entity;

/**
 * Result of startFaceAuth: whether face verification is needed with the token of its check, and the
 * amounts owed.
 */
public class FaceOneEntity {

    private int needVerify;
    private String bizToken;
    private String regionDeposit;
    private String needDepositValue;
    private String helmetAmountValue;

    public int getNeedVerify() {
        return needVerify;
    }

    public String getBizToken() {
        return bizToken;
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
