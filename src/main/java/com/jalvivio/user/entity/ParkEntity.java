package com.jalvivio.user.entity;

import java.util.List;

/**
 * A parking site near the user, returned by nearsite.
 */
public class ParkEntity {

    /** The site's outline, as [lng, lat] points. */
    private List<List<Double>> bounds;

    public List<List<Double>> getBounds() {
        return bounds;
    }
}
