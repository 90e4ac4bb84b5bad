package com.jalvivio.user.entity;

import java.util.List;

/**
 * The route of an order, returned by orderLocation.
 */
public class TraceEntity {
    /** The route's points in order, each [lng, lat]. */
    private List<List<Double>> points;

    public List<List<Double>> getPoints() {
        return points;
    }
}
