/*
 * Holds one appeal's detail as read from the server: its order, when it was filed and audited, the
 * audit text and its numeric state.
 */
package com.jalvivio.user.entity;

/**
 * Detail of one appeal, returned by tripAppealDetail.
 */
public class AppealDetailEntity {

    private String appealTimeStr;
    private String appealAuditTimeStr;
    private String appealAuditContent;
    private String orderSn;
    private int appealState;

    public String getAppealTimeStr() {
        return appealTimeStr;
    }

    public String getAppealAuditTimeStr() {
        return appealAuditTimeStr;
    }

    public String getAppealAuditContent() {
        return appealAuditContent;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getAppealState() {
        return appealState;
    }
}
