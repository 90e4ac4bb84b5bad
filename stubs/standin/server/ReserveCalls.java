// Part of the stand-in for the operator's server (see StandInServer): reservations made during a ride — a
// battery swap, ordinary (free, at a chosen time inside the swap periods) or urgent (its fee paid through
// PayCalls), and a car move (its fee paid through PayCalls); their lists, details and cancellation, a
// cancellation costing a fee once the free window and the month's free cancellations are used up. The fee
// a reservation needs is told by getRentPayInfo: what the balance does not cover.
package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReserveCalls {
    /** The operator's battery-swap rules: periods in seconds of the day, counts per day or month, minutes, fees. */
    static final int[][] SWAP_PERIODS = {{8 * 3600, 12 * 3600}, {14 * 3600, 20 * 3600}, {0, 0}};
    static final int[][] URGENT_PERIODS = {{8 * 3600, 22 * 3600}, {0, 0}, {0, 0}};
    static final double URGENT_FEE = 3, CANCEL_FEE = 1;
    static final int MONTH_FREE_SWAPS = 8, DAY_SWAPS = 3, FREE_CANCEL_MINUTES = 30, MONTH_FREE_CANCELS = 4;
    static final int URGENT_DAY_SWAPS = 3, URGENT_FREE_CANCEL_MINUTES = 10, URGENT_MONTH_FREE_CANCELS = 2, URGENT_DONE_MINUTES = 60;
    /** The car-move rules: service periods, fee, minutes to do it, counts, cancel fee. */
    static final String[][] MOVE_PERIODS = {{"08:00", "12:00"}, {"14:00", "20:00"}};
    static final double MOVE_FEE = 5, MOVE_CANCEL_FEE = 1;
    static final int MOVE_DONE_MINUTES = 30, DAY_MOVES = 3, MOVE_FREE_CANCEL_MINUTES = 10, MONTH_FREE_MOVE_CANCELS = 2;
    /** A reserved bike's spot: a square of SPOT degrees around it. */
    private static final double SPOT = 0.0004;

    /** One reservation; urgent swaps and moves count once PayCalls has their fee paid. */
    static final class Reservation {
        final String id;
        /** "battery" or "shift". */
        final String kind;
        /** 1 ordinary swap, 2 urgent swap, 0 a move. */
        final int reserveType;
        final Accounts.User user;
        final Rides.Order order;
        final String reserveTime;
        final double fee;
        final long createTime = System.currentTimeMillis();
        /** 0 booked, 1 cancelled. */
        int state;
        long cancelTime;
        /** Cancelled free of charge outside the free window: one of the month's free cancellations. */
        boolean freeCancelUsed;

        Reservation(String id, String kind, int reserveType, Accounts.User user, Rides.Order order, String reserveTime, double fee) {
            this.id = id;
            this.kind = kind;
            this.reserveType = reserveType;
            this.user = user;
            this.order = order;
            this.reserveTime = reserveTime;
            this.fee = fee;
        }
    }

    final Map<String, Reservation> reservations = new LinkedHashMap<>();
    /** The ride each user last had checked for a car move (reserveCheck); the move paid next is for it. */
    private final Map<Accounts.User, Rides.Order> checked = new LinkedHashMap<>();
    private Accounts accounts;
    private Rides rides;
    private PayCalls payCalls;

    void register(StandInServer server) {
        accounts = server.accounts;
        rides = server.rides;
        payCalls = server.payCalls;
        call(server, "getReserveTime", this::getReserveTime);
        call(server, "reserveBattery", this::reserveBattery);
        call(server, "initRegionConfig", (r, user) -> ride(r, user) == null ? Reply.fail(1, "订单不存在") : Reply.ok(moveConfig()));
        call(server, "reserveCheck", this::reserveCheck);
        call(server, "getRentPayInfo", this::getRentPayInfo);
        call(server, "reserveBatteryList", (r, user) -> Reply.page(items(user, "battery"), r));
        call(server, "reserveShiftList", (r, user) -> Reply.page(items(user, "shift"), r));
        call(server, "reserveBatteryInfo", (r, user) -> info(find(user, "battery", r.str("reserveBatteryId"))));
        call(server, "reserveShiftInfo", (r, user) -> info(find(user, "shift", r.str("reserveShiftId"))));
        call(server, "reserveBatteryCancelInfo", (r, user) -> batteryCancelInfo(find(user, "battery", r.str("reserveBatteryId"))));
        call(server, "reserveShiftCancelInfo", (r, user) -> shiftCancelInfo(find(user, "shift", r.str("reserveShiftId"))));
        call(server, "reserveBatteryCancel", (r, user) -> cancelBattery(find(user, "battery", r.str("reserveBatteryId")), false));
        call(server, "reserveBatteryCancelPay", (r, user) -> cancelBattery(find(user, "battery", r.str("reserveBatteryId")), true));
        call(server, "reserveShiftCancel", (r, user) -> cancelShift(find(user, "shift", r.str("reserveShiftId"))));
        // The fee calls of PayCalls make the reservation; here it is tied to its user and ride (a fee
        // paid for no ride of the user's is taken, but reserves no bike).
        StandInServer.Call payUrgent = server.calls.get("payUrgentBatteryAmount");
        call(server, "payUrgentBatteryAmount", (r, user) -> {
            Rides.Order order = ride(r, user);
            if (order != null && booked(order, "battery") != null) return Reply.fail(1, "该车辆已预约换电");
            return paid(payUrgent.handle(r), "reserveBatteryId", "battery", 2, user, order, r.str("urgentAmount"));
        });
        StandInServer.Call payShift = server.calls.get("payShiftAmount");
        call(server, "payShiftAmount", (r, user) -> {
            Rides.Order order = checked.get(user);
            if (order != null && order.orderState != Rides.RIDING) order = null;
            if (order != null && booked(order, "shift") != null) return Reply.fail(1, "该车辆已预约挪车");
            return paid(payShift.handle(r), "reserveShiftId", "shift", 0, user, order, r.str("shiftAmount"));
        });
    }

    private interface UserCall {
        Reply handle(Request request, Accounts.User user);
    }

    private void call(StandInServer server, String name, UserCall call) {
        server.register(name, r -> accounts.withUser(r, user -> call.handle(r, user)));
    }

    /** The user's ride of the request's orderSn while it runs, or null. */
    private Rides.Order ride(Request request, Accounts.User user) {
        Rides.Order order = rides.orders.get(request.str("orderSn"));
        return order != null && order.user == user && order.orderState == Rides.RIDING ? order : null;
    }

    /** A reservation that counts: ordinary swaps at once, the others once their fee is paid. */
    private boolean counts(Reservation r) {
        if (r.fee == 0) return true;
        for (Map<String, Object> paid : payCalls.reservations) {
            if (r.id.equals(paid.get("id"))) return true;
        }
        return false;
    }

    /** The booked (not cancelled) reservation of a kind for a ride, or null. */
    private Reservation booked(Rides.Order order, String kind) {
        for (Reservation r : reservations.values()) {
            if (r.order == order && r.kind.equals(kind) && r.state == 0 && counts(r)) return r;
        }
        return null;
    }

    private static boolean sameMonth(long time) {
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.MONTH) == then.get(Calendar.MONTH);
    }

    private static boolean sameDay(long time) {
        return sameMonth(time) && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == dayOf(time);
    }

    private static int dayOf(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return then.get(Calendar.DAY_OF_MONTH);
    }

    /** The free ordinary swaps left this month: the booked ones use them up. */
    private int freeSwapsLeft(Accounts.User user) {
        int used = 0;
        for (Reservation r : reservations.values()) {
            if (r.user == user && r.reserveType == 1 && r.state == 0 && sameMonth(r.createTime)) used++;
        }
        return Math.max(0, MONTH_FREE_SWAPS - used);
    }

    private Reply getReserveTime(Request request, Accounts.User user) {
        if (ride(request, user) == null) return Reply.fail(1, "订单不存在");
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("changeBatteryFee", PayCalls.money(URGENT_FEE));
        String[] names = {"first", "second", "third"};
        for (int i = 0; i < 3; i++) {
            config.put(names[i] + "ReserveStartTime", SWAP_PERIODS[i][0]);
            config.put(names[i] + "ReserveEndTime", SWAP_PERIODS[i][1]);
            config.put(names[i] + "ReserveStartTimeUrgent", URGENT_PERIODS[i][0]);
            config.put(names[i] + "ReserveEndTimeUrgent", URGENT_PERIODS[i][1]);
        }
        config.put("monthFreeBatteryNum", MONTH_FREE_SWAPS);
        config.put("dayReserveNum", DAY_SWAPS);
        config.put("freeCancelSecond", FREE_CANCEL_MINUTES);
        config.put("monthFreeCancelNum", MONTH_FREE_CANCELS);
        config.put("cancelFee", PayCalls.money(CANCEL_FEE));
        config.put("payFinishBatteryTime", URGENT_DONE_MINUTES);
        config.put("dayReserveNumUrgent", URGENT_DAY_SWAPS);
        config.put("freeCancelSecondUrgent", URGENT_FREE_CANCEL_MINUTES);
        config.put("monthFreeCancelNumUrgent", URGENT_MONTH_FREE_CANCELS);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("regionRentConfig", config);
        info.put("surplusMonthFreeBatteryNum", freeSwapsLeft(user));
        return Reply.ok(info);
    }

    /** An ordinary swap at reserveBicycleTime ("yyyy-MM-dd HH:mm"); an urgent one is booked by paying its fee. */
    private Reply reserveBattery(Request request, Accounts.User user) {
        Rides.Order order = ride(request, user);
        if (order == null) return Reply.fail(1, "订单不存在");
        if (!request.str("reserveType").equals("1")) return Reply.fail(1, "加急换电请先支付加急费");
        Date time;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            format.setLenient(false);
            time = format.parse(request.str("reserveBicycleTime"));
        } catch (ParseException e) {
            return Reply.fail(1, "请选择正确时间");
        }
        if (time.getTime() <= System.currentTimeMillis()) return Reply.fail(1, "预约时间已过，请重新选择");
        Calendar at = Calendar.getInstance();
        at.setTime(time);
        int secondOfDay = at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60;
        boolean inPeriod = false;
        for (int[] period : SWAP_PERIODS) {
            inPeriod |= period[1] > period[0] && secondOfDay >= period[0] && secondOfDay <= period[1];
        }
        if (!inPeriod) return Reply.fail(1, "预约时间不在换电时间段内");
        if (booked(order, "battery") != null) return Reply.fail(1, "该车辆已预约换电");
        if (freeSwapsLeft(user) == 0) return Reply.fail(1, "本月免费预约次数已用完");
        int today = 0;
        for (Reservation r : reservations.values()) {
            if (r.user == user && r.reserveType == 1 && sameDay(r.createTime)) today++;
        }
        if (today >= DAY_SWAPS) return Reply.fail(1, "今日预约次数已用完");
        String id = String.valueOf(++payCalls.reservationCount);
        reservations.put(id, new Reservation(id, "battery", 1, user, order, request.str("reserveBicycleTime"), 0));
        return new Reply(0, "预约成功", id);
    }

    /** A fee call of PayCalls answered: its reservation is kept for the user and ride. */
    private Reply paid(Reply reply, String idKey, String kind, int reserveType, Accounts.User user, Rides.Order order, String fee) {
        if (reply.code == 0 && order != null) {
            String id = (String) ((Map<?, ?>) reply.result).get(idKey);
            reservations.put(id, new Reservation(id, kind, reserveType, user, order, "", Double.parseDouble(fee)));
        }
        return reply;
    }

    private static Map<String, Object> moveConfig() {
        List<Map<String, Object>> times = new ArrayList<>();
        for (String[] period : MOVE_PERIODS) {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("startTime", period[0]);
            time.put("endTime", period[1]);
            times.add(time);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("timeList", times);
        config.put("shiftFee", PayCalls.money(MOVE_FEE));
        config.put("payFinishShiftTime", MOVE_DONE_MINUTES);
        config.put("dayReserveNumShift", DAY_MOVES);
        config.put("freeCancelSecondShift", MOVE_FREE_CANCEL_MINUTES);
        config.put("monthFreeCancelNumShift", MONTH_FREE_MOVE_CANCELS);
        config.put("cancelFeeShift", PayCalls.money(MOVE_CANCEL_FEE));
        return config;
    }

    /** A car move may be booked for the user's ride when none is booked for it yet; the next move paid is for it. */
    private Reply reserveCheck(Request request, Accounts.User user) {
        Rides.Order order = ride(request, user);
        if (order == null) return Reply.fail(1, "订单不存在");
        if (!order.bike.bicycleSn.equals(request.str("bicycleSn"))) return Reply.fail(1, "车辆与订单不符");
        if (booked(order, "shift") != null) return Reply.fail(1, "该车辆已预约挪车");
        int today = 0;
        for (Reservation r : reservations.values()) {
            if (r.user == user && r.kind.equals("shift") && counts(r) && sameDay(r.createTime)) today++;
        }
        if (today >= DAY_MOVES) return Reply.fail(1, "今日预约次数已用完");
        checked.put(user, order);
        return Reply.ok(new LinkedHashMap<>());
    }

    /** What of an amount the balance covers, and what is left to pay. */
    private Reply getRentPayInfo(Request request, Accounts.User user) {
        double amount;
        try {
            amount = Double.parseDouble(request.str("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail(1, "金额错误");
        }
        double fromBalance = Math.min(user.balance, amount);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("needPayAmount", PayCalls.money(amount - fromBalance));
        info.put("balancePayAmount", PayCalls.money(fromBalance));
        info.put("couponAmount", "0");
        info.put("deductTotalAmount", PayCalls.money(fromBalance));
        return Reply.ok(info);
    }

    private List<Map<String, Object>> items(Accounts.User user, String kind) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Reservation r : reservations.values()) {
            if (r.user == user && r.kind.equals(kind) && counts(r)) items.add(0, item(r));
        }
        return items;
    }

    private Reservation find(Accounts.User user, String kind, String id) {
        Reservation r = reservations.get(id);
        return r != null && r.user == user && r.kind.equals(kind) && counts(r) ? r : null;
    }

    private Map<String, Object> item(Reservation r) {
        Rides.Bike bike = r.order.bike;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("reserveId", r.id);
        item.put("batteryOrShift", r.kind.equals("shift") ? 1 : 0);
        item.put("bicycleSn", bike.bicycleSn);
        item.put("lat", bike.lat);
        item.put("lng", bike.lng);
        double half = SPOT / 2;
        item.put("bounds", Arrays.asList(Arrays.asList(bike.lng - half, bike.lat - half), Arrays.asList(bike.lng + half, bike.lat - half),
                Arrays.asList(bike.lng + half, bike.lat + half), Arrays.asList(bike.lng - half, bike.lat + half)));
        item.put("reserveType", r.reserveType);
        item.put("reserveTime", r.reserveTime);
        item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(r.createTime)));
        item.put("amount", PayCalls.money(r.fee));
        item.put("reserveState", r.state);
        return item;
    }

    /** The free cancellations left this month for a reservation's kind. */
    private int freeCancelsLeft(Reservation of) {
        int limit = of.kind.equals("shift") ? MONTH_FREE_MOVE_CANCELS : of.reserveType == 2 ? URGENT_MONTH_FREE_CANCELS : MONTH_FREE_CANCELS;
        int used = 0;
        for (Reservation r : reservations.values()) {
            if (r.user == of.user && r.kind.equals(of.kind) && r.reserveType == of.reserveType && r.freeCancelUsed && sameMonth(r.cancelTime)) used++;
        }
        return Math.max(0, limit - used);
    }

    private static boolean inFreeWindow(Reservation r) {
        int minutes = r.kind.equals("shift") ? MOVE_FREE_CANCEL_MINUTES : r.reserveType == 2 ? URGENT_FREE_CANCEL_MINUTES : FREE_CANCEL_MINUTES;
        return System.currentTimeMillis() - r.createTime < minutes * 60_000L;
    }

    /** What cancelling costs: nothing in the free window or while free cancellations are left, else the fee. */
    private double cancelFee(Reservation r) {
        if (inFreeWindow(r) || freeCancelsLeft(r) > 0) return 0;
        return r.kind.equals("shift") ? MOVE_CANCEL_FEE : CANCEL_FEE;
    }

    private Reply info(Reservation r) {
        if (r == null) return Reply.fail(1, "预约不存在");
        Map<String, Object> item = item(r);
        item.put("gratisCount", freeCancelsLeft(r));
        return Reply.ok(item);
    }

    private Reply batteryCancelInfo(Reservation r) {
        if (r == null) return Reply.fail(1, "预约不存在");
        if (r.state != 0) return Reply.fail(1, "预约已取消");
        double fee = cancelFee(r);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("changeBatteryFee", r.fee);
        info.put("cancelFee", fee);
        info.put("userSurplusMonthFreeCancelNum", freeCancelsLeft(r));
        info.put("refundBatteryFee", Math.max(0, r.fee - fee));
        return Reply.ok(info);
    }

    private Reply shiftCancelInfo(Reservation r) {
        if (r == null) return Reply.fail(1, "预约不存在");
        if (r.state != 0) return Reply.fail(1, "预约已取消");
        double fee = cancelFee(r), deduct = Math.min(fee, r.fee);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("serviceFee", fee);
        info.put("deductFee", deduct);
        info.put("thisPayFee", fee - deduct);
        info.put("backFee", r.fee - deduct);
        return Reply.ok(info);
    }

    /** Cancels: the fee comes out of the fee paid, the rest of it from the balance; what is left of the fee paid goes back to the balance. */
    private Reply cancel(Reservation r, double fee, String title) {
        double deduct = Math.min(fee, r.fee), fromBalance = fee - deduct;
        if (r.user.balance < fromBalance) return Reply.fail(6001, "余额不足，请先充值");
        PayCalls.spend(r.user, fromBalance);
        if (fee > 0) PayCalls.record(r.user, "2", fee, "取消预约手续费");
        double back = r.fee - deduct;
        if (back > 0) {
            r.user.balance += back;
            PayCalls.record(r.user, "1", back, title);
        }
        r.freeCancelUsed = fee == 0 && !inFreeWindow(r);
        r.state = 1;
        r.cancelTime = System.currentTimeMillis();
        return new Reply(0, "取消成功", null);
    }

    /** A swap whose cancel costs a fee is cancelled only by the pay call. */
    private Reply cancelBattery(Reservation r, boolean pay) {
        if (r == null) return Reply.fail(1, "预约不存在");
        if (r.state != 0) return Reply.fail(1, "预约已取消");
        double fee = cancelFee(r);
        if (fee > 0 && !pay) return Reply.fail(1, "取消预约需支付" + PayCalls.money(fee) + "元手续费");
        return cancel(r, fee, "加急换电费退回");
    }

    private Reply cancelShift(Reservation r) {
        if (r == null) return Reply.fail(1, "预约不存在");
        if (r.state != 0) return Reply.fail(1, "预约已取消");
        return cancel(r, cancelFee(r), "挪车费退回");
    }
}
