package com.jalvivio.user.entity;

/**
 * Available reservation times, returned by getBookTimes.
 */
public class BookTimesEntity {
}
