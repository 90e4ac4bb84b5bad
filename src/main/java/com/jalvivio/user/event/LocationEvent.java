package com.jalvivio.user.event;

/**
 * The user's position, handed to the screens that search near it.
 */
public class LocationEvent {

    public double latitude;
    public double longitude;
}
