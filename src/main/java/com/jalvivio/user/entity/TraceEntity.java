package com.jalvivio.user.entity;

/**
 * The route of an order, returned by orderLocation.
 */
public class TraceEntity {
}
