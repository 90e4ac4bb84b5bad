package com.jalvivio.user.entity;

/**
 * A rental-combo appeal, returned by zuCheComboAppealList / checkComboEndTime: one plan of the rental
 * order and its appeal (appealId "" and appealState -1 while it has none).
 */
public class ZCAppealEntity {

    private String comboSn;
    private String comboName;
    private String startTimeStr;
    private String endTimeStr;
    private String appealId;
    private int appealState;

    public String getComboSn() {
        return comboSn;
    }

    public String getComboName() {
        return comboName;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getAppealId() {
        return appealId;
    }

    public int getAppealState() {
        return appealState;
    }
}
