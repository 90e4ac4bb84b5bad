package com.jalvivio.user.entity;

/**
 * Result of an SMS or mobile-number call; alert is the text shown to the user.
 */
public class SMSEntity {

    private String alert;

    public String getAlert() {
        return alert;
    }
}
