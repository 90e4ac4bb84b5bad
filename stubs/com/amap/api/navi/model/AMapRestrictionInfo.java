// Stand-in for the AMap navigation SDK's restricted-road notice: its title.
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    private String restrictionTitle;

    public String getRestrictionTitle() {
        return restrictionTitle;
    }

    public void setRestrictionTitle(String restrictionTitle) {
        this.restrictionTitle = restrictionTitle;
    }
}
