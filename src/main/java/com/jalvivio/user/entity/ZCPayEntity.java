package com.jalvivio.user.entity;

/**
 * Result of paying a car-move or urgent battery-swap fee: the reservation and the payment order.
 */
public class ZCPayEntity {

    private PayEntity paymentDTO;
    private String reserveShiftId;
    private String reserveBatteryId;
    private double needPay;

    public PayEntity getPaymentDTO() {
        return paymentDTO;
    }

    public String getReserveShiftId() {
        return reserveShiftId;
    }

    public String getReserveBatteryId() {
        return reserveBatteryId;
    }

    public double getNeedPay() {
        return needPay;
    }
}
