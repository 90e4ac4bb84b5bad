// Part of the stand-in for the operator's server (see StandInServer): renting a bike by the hour, day or
// month, and reserving one. A scanned bike comes with the region's fare and, when it may be rented, the
// region's rental plans (RENT_CONFIG); the bike's number decides its kind (see operateModel). A rental
// (or its renewal) is paid from the balance first; what the balance leaves is paid through the payment
// app (PayCalls' payRentAmount with the rental's comboSn), and the rental starts once that is paid.
// A reservation holds a bike for RESERVE_MINUTES, at most RESERVES_PER_DAY a day.
package standin.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

final class RentCalls {
    /** A reservation cancelled by its user, used for a ride or run out. */
    static final int CANCELLED = -1;
    static final int RESERVE_MINUTES = 15, RESERVES_PER_DAY = 3;
    static final long RESERVE_MILLIS = RESERVE_MINUTES * 60_000L;
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    /** Per comboType (1 hour, 2 day, 3 month): the plan's name, its unit, the unit's length. */
    private static final String[] KINDS = {"", "时租", "日租", "月租"}, UNITS = {"", "小时", "日", "月"};
    private static final long[] UNIT_MILLIS = {0, HOUR, DAY, 30 * DAY};
    /** The region's rental levels per comboType: length in units, price. */
    private static final List<Map<Integer, Double>> LEVELS = new ArrayList<>();
    /** The region's rental plans as the app parses them (CarEntity.RentConfig), as JSON. */
    static final String RENT_CONFIG;

    static {
        LEVELS.add(new LinkedHashMap<>());
        // The first level of each is the lowest price of the region's rent rule.
        LEVELS.add(levels(1, Rides.HOUR_RENTAL_PRICE, 2, 9, 4, 16, 8, 28));
        LEVELS.add(levels(1, Rides.DAY_RENTAL_PRICE, 3, 80, 7, 180));
        LEVELS.add(levels(1, Rides.MONTH_RENTAL_PRICE, 3, 720));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("rentDepositModel", 1);
        config.put("rentDeposit", PayCalls.money(PayCalls.DEPOSIT));
        String[] prefixes = {"", "hour", "day", "month"}, tables = {"", "hoursRentLevelDTO", "dayRentLevelDTO", "monthRentLevelDTO"};
        for (int type = 1; type <= 3; type++) {
            double unitPrice = LEVELS.get(type).values().iterator().next();
            config.put(prefixes[type] + "DiscountPrice", PayCalls.money(unitPrice));
            // The price before the discount: a fifth more.
            config.put(prefixes[type] + "Discount", PayCalls.money(Math.ceil(unitPrice * 1.2)));
            List<Map<String, Object>> table = new ArrayList<>();
            for (Map.Entry<Integer, Double> level : LEVELS.get(type).entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("timeLength", level.getKey());
                row.put("amount", PayCalls.money(level.getValue()));
                table.add(row);
            }
            config.put(tables[type], table);
        }
        RENT_CONFIG = new Gson().toJson(config);
    }

    private static Map<Integer, Double> levels(double... pairs) {
        Map<Integer, Double> levels = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) levels.put((int) pairs[i], pairs[i + 1]);
        return levels;
    }

    /** A rent or renewal waiting for its payment. */
    private static final class Pending {
        final Accounts.User user;
        final Rides.Bike bike;
        /** The rental order renewed; null for a new rental. */
        final Rides.Order order;
        final int type;
        final int num;
        final double price;

        Pending(Accounts.User user, Rides.Bike bike, Rides.Order order, int type, int num, double price) {
            this.user = user;
            this.bike = bike;
            this.order = order;
            this.type = type;
            this.num = num;
            this.price = price;
        }
    }

    private final Map<String, Pending> pending = new LinkedHashMap<>();
    private final Timer timer = new Timer("reservations", true);
    private int comboCount;
    private StandInServer server;
    private Accounts accounts;
    private Rides rides;
    private RideCalls rideCalls;

    void register(StandInServer server) {
        this.server = server;
        accounts = server.accounts;
        rides = server.rides;
        rideCalls = new RideCalls(accounts, rides);
        server.register("rideScann", r -> accounts.withUser(r, user -> rideScann(r)));
        server.register("getBookTimes", r -> accounts.withUser(r, user -> getBookTimes(user, r)));
        server.register("appointmentBook", r -> accounts.withUser(r, user -> appointmentBook(user, r)));
        server.register("appointmentCancel", r -> accounts.withUser(r, user -> appointmentCancel(user, r)));
        server.register("getRentPayInfo", r -> accounts.withUser(r, user -> getRentPayInfo(user, r)));
        server.register("rentBook", r -> accounts.withUser(r, user -> rentBook(user, r)));
        server.register("relet", r -> accounts.withUser(r, user -> relet(user, r)));
        // A paid rental fee starts its rental (or renewal) at once.
        StandInServer.Call payResult = server.calls.get("payResult");
        server.register("payResult", r -> {
            Reply reply = payResult.handle(r);
            settle();
            return reply;
        });
    }

    /** "1": ridden per trip, and rented too when the bike has the rental plans; "2": rented only. */
    static int operateModel(Rides.Bike bike) {
        return Long.parseLong(bike.bicycleSn) % 3 == 2 ? 2 : 1;
    }

    /** Every bike but each third one (numbers divisible by 3 are ridden per trip only) may be rented. */
    static boolean rentable(Rides.Bike bike) {
        return Long.parseLong(bike.bicycleSn) % 3 != 0;
    }

    /** The user's reservation holding a bike, or null. */
    static Rides.Order reserved(Rides rides, Accounts.User user) {
        for (Rides.Order order : rides.orders.values()) {
            if (order.user == user && order.orderState == Rides.RESERVED) return order;
        }
        return null;
    }

    /** Ends a reservation; its bike is free again. */
    static void release(Rides.Order reservation) {
        reservation.orderState = CANCELLED;
        reservation.endTime = System.currentTimeMillis();
        if (reservation.bike.order == reservation) reservation.bike.order = null;
    }

    /** The scanned bike, with the region's fare (the flexible option) and, if it may be rented, the plans. */
    private Reply rideScann(Request request) {
        Rides.Bike bike = rides.bikes.get(request.str("bicycleSn"));
        if (bike == null) return Reply.fail(1, "车辆不存在");
        Map<String, Object> car = MapCalls.car(bike, bike.lat, bike.lng);
        car.put("rentConfig", rentable(bike) ? RENT_CONFIG : "");
        car.put("operateModel", operateModel(bike));
        car.put("minAmount", PayCalls.money(Rides.MIN_AMOUNT));
        car.put("firstStepTime", String.valueOf(Rides.FIRST_STEP_MINUTES));
        return Reply.ok(car);
    }

    private int reservationsToday(Accounts.User user) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        int count = 0;
        for (Rides.Order order : rides.orders.values()) {
            boolean reservation = order.orderState == Rides.RESERVED || order.orderState == CANCELLED;
            if (order.user == user && reservation && order.startTime >= midnight.getTimeInMillis()) count++;
        }
        return count;
    }

    /** How many reservations the user has left today, and how long one holds the bike. */
    private Reply getBookTimes(Accounts.User user, Request request) {
        if (rides.bikes.get(request.str("bicycleSn")) == null) return Reply.fail(1, "车辆不存在");
        int left = RESERVES_PER_DAY - reservationsToday(user);
        if (left <= 0) return Reply.fail(1, "今日预约次数已用完");
        Map<String, Object> times = new LinkedHashMap<>();
        times.put("bookTimes", left);
        times.put("bookMinutes", RESERVE_MINUTES);
        return Reply.ok(times);
    }

    /** Holds a free bike for the user, under the checks of a ride; it is let go when the time runs out. */
    private Reply appointmentBook(Accounts.User user, Request request) {
        Rides.Bike bike = rides.bikes.get(request.str("bicycleSn"));
        if (bike == null) return Reply.fail(1, "车辆不存在");
        Reply refused = rideCalls.refusal(user);
        if (refused != null) return refused;
        if (reserved(rides, user) != null) return Reply.fail(1, "您已预约车辆，请先取消预约");
        if (reservationsToday(user) >= RESERVES_PER_DAY) return Reply.fail(1, "今日预约次数已用完");
        if (bike.order != null) return Reply.fail(2007, "车辆正在使用中");
        Rides.Order reservation = rides.start(user, bike, 0);
        reservation.orderState = Rides.RESERVED;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    if (reservation.orderState == Rides.RESERVED) release(reservation);
                }
            }
        }, RESERVE_MILLIS);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Reply appointmentCancel(Accounts.User user, Request request) {
        Rides.Order reservation = reserved(rides, user);
        if (reservation == null || !reservation.bike.bicycleSn.equals(request.str("bicycleSn"))) return Reply.fail(1, "暂无预约");
        release(reservation);
        return Reply.ok(new LinkedHashMap<>());
    }

    /** The rows of the pay panel for an amount: the balance pays first, the rest is to pay. */
    private Reply getRentPayInfo(Accounts.User user, Request request) {
        double amount;
        try {
            amount = Double.parseDouble(request.str("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail(1, "请选择套餐");
        }
        double balance = Math.min(user.balance, amount);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("couponAmount", "");
        info.put("balancePayAmount", balance > 0 ? PayCalls.money(balance) : "");
        info.put("deductTotalAmount", PayCalls.money(balance));
        info.put("needPayAmount", PayCalls.money(amount - balance));
        return Reply.ok(info);
    }

    /** The price of the request's plan (comboType, comboNum), or null when the region has no such level. */
    private static Double price(Request request) {
        try {
            int type = Integer.parseInt(request.str("comboType"));
            return type < 1 || type > 3 ? null : LEVELS.get(type).get(Integer.parseInt(request.str("comboNum")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        return result;
    }

    private Reply rentBook(Accounts.User user, Request request) {
        Rides.Bike bike = rides.bikes.get(request.str("bicycleSn"));
        if (bike == null) return Reply.fail(1, "车辆不存在");
        if ("2".equals(user.verifyState)) return Reply.fail(5, "实名认证审核中，请耐心等待");
        if (!"1".equals(user.verifyState)) return Reply.fail(2, "请先完成实名认证");
        for (Rides.Order order : rides.orders.values()) {
            if (order.user == user && (order.orderState == Rides.RIDING || order.orderState == Rides.UNPAID)) {
                Map<String, Object> orders = new LinkedHashMap<>();
                orders.put("orderSn", order.orderSn);
                orders.put("orderType", order.orderType);
                return new Reply(5006, "您有未完成的订单", result("ordersDTO", orders));
            }
        }
        if (!rentable(bike)) return Reply.fail(1, "该车辆不支持租车");
        if (bike.order != null && bike.order.user != user) {
            return new Reply(2007, "车辆正在使用中", result("mapBicycleDTO", MapCalls.car(bike, bike.lat, bike.lng)));
        }
        // The deposits the region asks (MoneyCalls), as for a ride.
        Reply unpaid = MoneyCalls.unpaid(user);
        if (unpaid != null) return new Reply(unpaid.code, unpaid.message, result("bookCheckDTO", unpaid.result));
        Double price = price(request);
        if (price == null) return Reply.fail(1, "套餐不存在");
        return pay(new Pending(user, bike, null, Integer.parseInt(request.str("comboType")), Integer.parseInt(request.str("comboNum")), price));
    }

    /** A further plan for the user's rental order under way, starting when its last plan ends. */
    private Reply relet(Accounts.User user, Request request) {
        Rides.Order order = rides.orders.get(request.str("orderSn"));
        if (order == null || order.user != user || order.orderType != 1) return Reply.fail(1, "订单不存在");
        if (order.orderState != Rides.RIDING) return Reply.fail(1, "订单已结束，无法续租");
        Double price = price(request);
        if (price == null) return Reply.fail(1, "套餐不存在");
        return pay(new Pending(user, order.bike, order, Integer.parseInt(request.str("comboType")), Integer.parseInt(request.str("comboNum")), price));
    }

    /** Starts the plan when the balance covers it; else it waits for the rest (needPayAmount) to be paid. */
    private Reply pay(Pending plan) {
        String comboSn = String.format("C%06d", ++comboCount);
        double need = plan.price - Math.min(plan.user.balance, plan.price);
        if (need <= 0) {
            start(comboSn, plan, 0);
        } else {
            pending.put(comboSn, plan);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("needPayAmount", PayCalls.money(need));
        detail.put("comboSn", comboSn);
        return Reply.ok(detail);
    }

    /** The balance pays what the app did not; a new rental takes its bike (a reservation of it ends). */
    private void start(String comboSn, Pending plan, double paid) {
        double fromBalance = PayCalls.spend(plan.user, plan.price - paid);
        if (fromBalance > 0) PayCalls.record(plan.user, "2", fromBalance, "租车费用");
        Rides.Order order = plan.order;
        long from;
        if (order == null) {
            if (plan.bike.order != null) release(plan.bike.order);
            order = rides.start(plan.user, plan.bike, 1);
            from = order.startTime;
        } else {
            from = order.combos.get(order.combos.size() - 1).endTime;
        }
        String name = KINDS[plan.type] + plan.num + UNITS[plan.type];
        order.combos.add(new Rides.Combo(comboSn, name, from, from + plan.num * UNIT_MILLIS[plan.type]));
        order.amount += plan.price;
    }

    /** Starts the waiting plans whose rest was paid through the app (a new rental only while its bike is free). */
    private void settle() {
        for (Iterator<Map.Entry<String, Pending>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Pending> entry = it.next();
            Pending plan = entry.getValue();
            for (PayCalls.Payment payment : server.payCalls.payments.values()) {
                boolean paid = payment.call.equals("payRentAmount") && payment.state.equals("paid")
                        && payment.request.str("comboSn").equals(entry.getKey());
                boolean free = plan.order != null || plan.bike.order == null || reserved(rides, plan.user) == plan.bike.order;
                if (paid && free) {
                    start(entry.getKey(), plan, Double.parseDouble(payment.request.str("amount")));
                    it.remove();
                    break;
                }
            }
        }
    }
}
