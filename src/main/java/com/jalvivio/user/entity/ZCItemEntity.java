package com.jalvivio.user.entity;

/**
 * One rental option (flexible, hourly, daily, monthly) on the rent-unlock screen, built locally.
 */
public class ZCItemEntity {

    private String name;
    private boolean visible;
    private boolean selected;
    private String present;
    private String original;

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
