package com.jalvivio.user.entity;

/**
 * A parking site near the user, returned by nearsite.
 */
public class ParkEntity {
}
