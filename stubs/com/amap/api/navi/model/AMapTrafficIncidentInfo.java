// Stand-in for the AMap navigation SDK's traffic incident on the route: its title.
package com.amap.api.navi.model;

public class AMapTrafficIncidentInfo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
