package com.jalvivio.user.entity;

/**
 * Reservations left to the user today and how long one holds the bike, returned by getBookTimes.
 */
public class BookTimesEntity {

    private int bookTimes;
    private int bookMinutes;

    public int getBookTimes() {
        return bookTimes;
    }

    public int getBookMinutes() {
        return bookMinutes;
    }
}
