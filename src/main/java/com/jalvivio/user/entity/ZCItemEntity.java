package com.jalvivio.user.entity;

import androidx.databinding.BaseObservable;

/**
 * One rental option (flexible, hourly, daily, monthly) on the rent-unlock screen, built locally.
 * Observable, so its row redraws when it is selected or deselected.
 */
public class ZCItemEntity extends BaseObservable {

    private String name;
    private boolean visible;
    private boolean selected;
    private String present;
    private String original;

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPresent() {
        return present;
    }

    public String getOriginal() {
        return original;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyChange();
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
