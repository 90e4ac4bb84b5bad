// Part of the stand-in for the operator's server (see StandInServer): the bikes and their orders.
// Bikes are placed around every position the app asks about (the same ones on every ask); an order
// runs from unlock until its bike is locked, and is then owed by the fare rule.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Rides {
    /** Order states as the app reads them. */
    static final int RESERVED = 0, RIDING = 1, PAID = 2, UNPAID = -4;
    /** The fare: MIN_AMOUNT covers the first FIRST_STEP_MINUTES, then SECTION_AMOUNT per SECTION_MINUTES begun. */
    static final double MIN_AMOUNT = 2, SECTION_AMOUNT = 1;
    static final int FIRST_STEP_MINUTES = 30, SECTION_MINUTES = 30;
    /** The rent rule: the lowest price of an hourly, daily and monthly rental. */
    static final double HOUR_RENTAL_PRICE = 5, DAY_RENTAL_PRICE = 30, MONTH_RENTAL_PRICE = 260;
    /** Bikes placed per grid cell of CELL degrees, and how far "nearby" reaches. */
    private static final double CELL = 0.01;
    private static final int BIKES_PER_CELL = 3;
    static final double NEARBY_METERS = 1000;

    static final class Bike {
        final String bicycleSn;
        final String lockSn;
        final double lat;
        final double lng;
        final int battery;
        Order order;

        Bike(String bicycleSn, double lat, double lng, int battery) {
            this.bicycleSn = bicycleSn;
            this.lockSn = "L" + bicycleSn;
            this.lat = lat;
            this.lng = lng;
            this.battery = battery;
        }

        /** The range left, from the battery: 0.5 km per percent. */
        String mileage() {
            return String.valueOf(battery / 2.0);
        }
    }

    static final class Order {
        final String orderSn;
        final Accounts.User user;
        /** The bike ridden; a ride may change it for another (submitBind). */
        Bike bike;
        final int orderType;
        int orderState = RIDING;
        final long startTime = System.currentTimeMillis();
        /** Where the bike was taken. */
        final double startLat, startLng;
        long endTime;
        double amount;
        /** The rider's rating, once given. */
        String comment;
        /** How the order was settled (PayCalls): from the balance, paid through WeChat/Alipay, by a cycling card; helmets bought on it. */
        double balancePayAmount, payAmount, bicycleCardAmount, helmetAmount;
        /** The moving fee paid for a rental returned outside a parking site. */
        double moveAmount;

        Order(String orderSn, Accounts.User user, Bike bike, int orderType) {
            this.orderSn = orderSn;
            this.user = user;
            this.bike = bike;
            this.orderType = orderType;
            this.startLat = bike.lat;
            this.startLng = bike.lng;
        }

        /** Minutes ridden, counted until the lock or until now. */
        int minutes() {
            long end = endTime == 0 ? System.currentTimeMillis() : endTime;
            return (int) Math.max(1, (end - startTime + 59_999) / 60_000);
        }

        /** A rental order's plans: its first rent and each renewal. */
        final List<Combo> combos = new ArrayList<>();
    }

    /** One plan of a rental order (ServiceCalls lists them for their appeals). */
    static final class Combo {
        final String comboSn;
        final String comboName;
        final long startTime;
        final long endTime;

        Combo(String comboSn, String comboName, long startTime, long endTime) {
            this.comboSn = comboSn;
            this.comboName = comboName;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    final Map<String, Bike> bikes = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Boolean> placedCells = new LinkedHashMap<>();

    /** Distance in meters between two positions. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180, dLat = (lat2 - lat1) * rad, dLng = (lng2 - lng1) * rad;
        double haversine = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(haversine));
    }

    static double fare(int minutes) {
        int sections = Math.max(0, (minutes - FIRST_STEP_MINUTES + SECTION_MINUTES - 1) / SECTION_MINUTES);
        return MIN_AMOUNT + sections * SECTION_AMOUNT;
    }

    /** The bikes within NEARBY_METERS of a position, nearest first; places them on the first ask. */
    List<Bike> around(double lat, double lng) {
        long row = (long) Math.floor(lat / CELL), col = (long) Math.floor(lng / CELL);
        for (long r = row - 1; r <= row + 1; r++) {
            for (long c = col - 1; c <= col + 1; c++) {
                if (placedCells.put(r + ":" + c, true) == null) {
                    Random random = new Random(r * 1_000_003L + c);
                    for (int i = 0; i < BIKES_PER_CELL; i++) {
                        String sn = String.valueOf(80_000_000 + bikes.size() + 1);
                        bikes.put(sn, new Bike(sn, (r + random.nextDouble()) * CELL, (c + random.nextDouble()) * CELL, 20 + random.nextInt(81)));
                    }
                }
            }
        }
        List<Bike> near = new ArrayList<>();
        for (Bike bike : bikes.values()) {
            if (meters(lat, lng, bike.lat, bike.lng) <= NEARBY_METERS) near.add(bike);
        }
        near.sort(Comparator.comparingDouble(b -> meters(lat, lng, b.lat, b.lng)));
        return near;
    }

    Order start(Accounts.User user, Bike bike, int orderType) {
        Order order = new Order(String.format("R%06d", orders.size() + 1), user, bike, orderType);
        orders.put(order.orderSn, order);
        bike.order = order;
        return order;
    }

    /**
     * The device's own call: locking a bike ends its ride. The fare rule prices it (a rental: only the
     * time past its plans); the balance pays it when it suffices, else the trip stays owed.
     */
    Order lock(String bicycleSn) {
        Bike bike = bikes.get(bicycleSn);
        if (bike == null || bike.order == null || bike.order.orderState != RIDING) return null;
        Order order = bike.order;
        order.endTime = System.currentTimeMillis();
        order.amount = order.combos.isEmpty() ? fare(order.minutes()) : overtime(order, order.endTime);
        if (order.amount == 0) {
            order.orderState = PAID;
        } else if (order.user.balance >= order.amount) {
            order.balancePayAmount = PayCalls.spend(order.user, order.amount);
            PayCalls.record(order.user, "2", order.amount, "行程支付");
            order.orderState = PAID;
        } else {
            order.orderState = UNPAID;
        }
        bike.order = null;
        return order;
    }

    /** A rental under way whose plan comboSn was settled by paying its time past the plans (and moveAmount): it ends paid. */
    void close(Accounts.User user, String comboSn, double moveAmount) {
        for (Order order : orders.values()) {
            if (order.user == user && order.orderState == RIDING && order.combos.stream().anyMatch(c -> c.comboSn.equals(comboSn))) {
                order.endTime = System.currentTimeMillis();
                order.amount = overtime(order, order.endTime);
                order.moveAmount = moveAmount;
                order.orderState = PAID;
                order.bike.order = null;
            }
        }
    }

    /** A rental's plans paid for its time; what runs past the last plan is priced by the fare rule. */
    static double overtime(Order order, long at) {
        long planEnd = order.combos.get(order.combos.size() - 1).endTime;
        return at <= planEnd ? 0 : fare((int) ((at - planEnd + 59_999) / 60_000));
    }

    /** The user's last order, or null. */
    Order lastOrder(Accounts.User user) {
        Order last = null;
        for (Order order : orders.values()) {
            if (order.user == user) last = order;
        }
        return last;
    }
}
