// Part of the stand-in for the operator's server (see StandInServer): a ride paid per trip — the checks
// before unlocking (real name, the deposits the region asks, balance, unpaid trips; the face check when the
// setting standin.faceVerify is "1", whose outcome the app reports), the unlock itself (not of a bike
// rented only), the ride while it runs (its bike, the ring), and the trip afterwards (detail, route,
// rating, the cycling card offered for paying it and what the rider's cards saved). Some bikes carry a
// helmet (see withHelmet): a trip on one owes the helmet's photo (PhotoCalls) before it is paid.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.identity.FaceAuthService;

final class RideCalls {
    /** A bike below this battery is not let out. */
    static final int MIN_BATTERY = 30;
    /** What moving a rental's bike back to a parking site costs. */
    static final double MOVE_FEE = 5;
    /** The price of a helmet bought during a ride. */
    static final double HELMET_PRICE = 20;
    /** The setting (system property) that asks the face check at unlock: "1"; none by default. */
    static final String FACE_VERIFY_PROPERTY = "standin.faceVerify";

    private final Accounts accounts;
    private final Rides rides;
    /** The customer-service desk, which keeps the appeals of the trips. */
    private ServiceCalls service;
    /** The photos sent for the trips. */
    private PhotoCalls photos;

    RideCalls(Accounts accounts, Rides rides) {
        this.accounts = accounts;
        this.rides = rides;
    }

    void register(StandInServer server) {
        service = server.service;
        server.register("startFaceAuth", r -> accounts.withUser(r, user -> startFaceAuth(user)));
        server.register("rideBook", r -> accounts.withUser(r, user -> rideBook(user, r)));
        server.register("endSmartVerify", r -> accounts.withUser(r, user -> Reply.ok(new LinkedHashMap<>())));
        server.register("endFaceAuth", r -> accounts.withUser(r, user -> {
            user.faceAuth = r.str("passed");
            return Reply.ok(new LinkedHashMap<>());
        }));
        server.register("rideBeepLock", r -> accounts.withUser(r, user -> rideBeepLock(r)));
        server.register("rideBicycleinfo", r -> accounts.withUser(r, this::rideBicycleinfo));
        server.register("tripTripDetail", r -> accounts.withUser(r, user -> tripTripDetail(user, r)));
        server.register("orderLocation", r -> accounts.withUser(r, user -> orderLocation(user, r)));
        server.register("rideComment", r -> accounts.withUser(r, user -> rideComment(user, r)));
        server.register("recommendBicycleCard", r -> accounts.withUser(r, user -> recommendBicycleCard(user, r)));
        server.register("bicycleCardStatistic", r -> accounts.withUser(r, user -> bicycleCardStatistic(user, r)));
        server.register("submitBind", r -> accounts.withUser(r, user -> submitBind(user, r)));
        photos = server.photoCalls;
    }

    /** Every fifth bike (numbers divisible by 5) carries a helmet lent with it. */
    static boolean withHelmet(Rides.Bike bike) {
        return Long.parseLong(bike.bicycleSn) % 5 == 0;
    }

    /** The user's current ride, or null. */
    Rides.Order riding(Accounts.User user) {
        Rides.Order last = rides.lastOrder(user);
        return last != null && last.orderState == Rides.RIDING ? last : null;
    }

    /** Why the user may not ride now (the app routes each code), or null. */
    Reply refusal(Accounts.User user) {
        if ("2".equals(user.verifyState)) return Reply.fail(5, "实名认证审核中，请耐心等待");
        if (!"1".equals(user.verifyState)) return Reply.fail(2, "请先完成实名认证");
        if (riding(user) != null) return Reply.fail(5003, "您有进行中的订单");
        Reply unpaid = MoneyCalls.unpaid(user);
        if (unpaid != null) return unpaid;
        if (user.balance <= 0) return Reply.fail(6001, "余额不足，请先充值");
        return null;
    }

    private Reply startFaceAuth(Accounts.User user) {
        Reply refused = refusal(user);
        if (refused != null) return refused;
        Map<String, Object> face = new LinkedHashMap<>();
        // The face check is asked only when the setting says so; its token is the verification service's.
        boolean asked = "1".equals(System.getProperty(FACE_VERIFY_PROPERTY));
        face.put("needVerify", asked ? 1 : 0);
        face.put("bizToken", asked ? FaceAuthService.token(user.realName, user.identity) : "");
        face.put("regionDeposit", PayCalls.money(PayCalls.DEPOSIT));
        return Reply.ok(face);
    }

    private Reply rideBook(Accounts.User user, Request request) {
        for (Rides.Order order : rides.orders.values()) {
            if (order.user == user && order.orderState == Rides.UNPAID) {
                return new Reply(5006, "您有未支付的订单，请先支付", book(order.bike, order));
            }
        }
        Reply refused = refusal(user);
        if (refused != null) return refused;
        Rides.Bike bike = rides.bikes.get(request.str("bicycleSn"));
        if (bike == null) return Reply.fail(1, "车辆不存在");
        if (RentCalls.operateModel(bike) == 2) return Reply.fail(1, "该车辆仅支持租车，请选择租车套餐");
        if (bike.order != null && bike.order == RentCalls.reserved(rides, user)) RentCalls.release(bike.order);
        if (bike.order != null) return new Reply(2007, "车辆正在使用中", book(bike, null));
        if (bike.battery < MIN_BATTERY) return new Reply(2008, "车辆电量不足，请换一辆车", book(bike, null));
        return Reply.ok(book(bike, rides.start(user, bike, 0)));
    }

    /** A bike, with its order when there is one, as the app reads it (BookEntity). */
    static Map<String, Object> book(Rides.Bike bike, Rides.Order order) {
        Map<String, Object> book = new LinkedHashMap<>();
        book.put("bicycleSn", bike.bicycleSn);
        book.put("lockSn", bike.lockSn);
        book.put("lat", bike.lat);
        book.put("lng", bike.lng);
        book.put("battery", bike.battery);
        book.put("mileage", bike.mileage());
        book.put("distance", "0");
        if (order != null) {
            book.put("orderSn", order.orderSn);
            book.put("orderType", order.orderType);
            book.put("orderState", String.valueOf(order.orderState));
            book.put("startTime", order.startTime);
            book.put("nowTime", System.currentTimeMillis());
            if (order.orderState == Rides.RESERVED) book.put("yEndTime", order.startTime + RentCalls.RESERVE_MILLIS);
            // A rental owes only its time past its plans.
            book.put("orderAmount", PayCalls.money(order.combos.isEmpty() ? Rides.fare(order.minutes()) : Rides.overtime(order, System.currentTimeMillis())));
            if (!order.combos.isEmpty()) {
                // A rental: its last plan, and what its time past the plans costs so far.
                book.put("comboSn", order.combos.get(order.combos.size() - 1).comboSn);
                book.put("closeAmount", PayCalls.money(Rides.overtime(order, System.currentTimeMillis())));
                // A rental returned outside a parking site owes the operator moving its bike.
                book.put("moveAmount", PayCalls.money(MapCalls.inSite(order.bike.lat, order.bike.lng) ? 0 : MOVE_FEE));
            }
        }
        return book;
    }

    /** The user's ride under way (else the bike the user reserved), with its bike and the price of a helmet bought on it. */
    private Reply rideBicycleinfo(Accounts.User user) {
        Rides.Order order = riding(user) != null ? riding(user) : RentCalls.reserved(rides, user);
        if (order == null) return Reply.fail(1, "暂无进行中的订单");
        Map<String, Object> book = book(order.bike, order);
        book.put("helmetAmountValue", PayCalls.money(HELMET_PRICE));
        return Reply.ok(book);
    }

    private Reply rideBeepLock(Request request) {
        Rides.Bike bike = rides.bikes.get(request.str("bicycleSn"));
        return bike == null ? Reply.fail(1, "车辆不存在") : new Reply(0, "车辆" + bike.bicycleSn + "正在响铃", null);
    }

    private Rides.Order order(Accounts.User user, Request request) {
        Rides.Order order = rides.orders.get(request.str("orderSn"));
        return order != null && order.user == user ? order : null;
    }

    private Reply tripTripDetail(Accounts.User user, Request request) {
        Rides.Order order = order(user, request);
        if (order == null) return Reply.fail(1, "订单不存在");
        Map<String, Object> info = MapCalls.orderInfo(order);
        info.put("settlementTime", order.endTime);
        // A helmet lent with the bike is owed until the trip's photo has arrived. The stand-in takes
        // nothing off an order (no coupons or other deductions).
        info.put("isHelmetUnGive", withHelmet(order.bike) && !photos.photos.containsKey(order.orderSn) ? "1" : "0");
        info.put("moveAmount", PayCalls.money(order.moveAmount));
        info.put("couponAmount", "0");
        info.put("deductAmount", "0");
        info.put("payAmount", PayCalls.money(order.payAmount));
        info.put("balancePayAmount", PayCalls.money(order.balancePayAmount));
        info.put("bicycleCardAmount", PayCalls.money(order.bicycleCardAmount));
        info.put("helmetAmount", PayCalls.money(order.helmetAmount));
        info.put("totalOrderAmount", PayCalls.money(order.amount + order.helmetAmount + order.moveAmount));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("orderInfo", info);
        detail.put("isAllowComment", order.orderState == Rides.PAID && order.comment == null ? "1" : "0");
        ServiceCalls.Appeal appeal = service.appealOf(order, "");
        detail.put("isExistPassAppeal", appeal != null && appeal.appealState == ServiceCalls.PASSED ? "1" : "0");
        detail.put("appeal", ServiceCalls.pastAppealTime(order.endTime) ? "-1" : appeal != null && appeal.appealState == ServiceCalls.PENDING ? "1" : "0");
        List<Map<String, Object>> recharge = new ArrayList<>();
        if (order.orderState == Rides.UNPAID) {
            // The recharge plans that cover what is owed, for paying the trip by a recharge.
            for (Map.Entry<String, double[]> plan : PayCalls.RECHARGE_PLANS.entrySet()) {
                if (plan.getValue()[0] >= order.amount) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("prcId", plan.getKey());
                    row.put("rechargeAmount", PayCalls.money(plan.getValue()[0]));
                    row.put("presentAmount", PayCalls.money(plan.getValue()[1]));
                    recharge.add(row);
                }
            }
        }
        detail.put("rechargeList", recharge);
        return Reply.ok(detail);
    }

    /** The trip's route: where its bike was taken and where it was locked, as [lng, lat] points. */
    private Reply orderLocation(Accounts.User user, Request request) {
        Rides.Order order = order(user, request);
        if (order == null) return Reply.fail(1, "订单不存在");
        Map<String, Object> trace = new LinkedHashMap<>();
        trace.put("points", Arrays.asList(Arrays.asList(order.startLng, order.startLat), Arrays.asList(order.bike.lng, order.bike.lat)));
        return Reply.ok(trace);
    }

    /** The bike of a ride under way changed for a free one that may be let out. */
    private Reply submitBind(Accounts.User user, Request request) {
        Rides.Order order = order(user, request);
        if (order == null || order.orderState != Rides.RIDING || !order.bike.bicycleSn.equals(request.str("oldBicycleSn"))) {
            return Reply.fail(1, "订单不存在");
        }
        Rides.Bike bike = rides.bikes.get(request.str("bicycleSn"));
        if (bike == null) return Reply.fail(1, "车辆不存在");
        if (bike.order != null) return Reply.fail(2007, "车辆正在使用中");
        if (bike.battery < MIN_BATTERY) return Reply.fail(2008, "车辆电量不足，请换一辆车");
        order.bike.order = null;
        order.bike = bike;
        bike.order = order;
        return new Reply(0, "换车成功", book(bike, order));
    }

    /** A rating of a paid trip, once: a satisfaction degree from 0 to 2 (the app's three faces) with tags and words. */
    private Reply rideComment(Accounts.User user, Request request) {
        Rides.Order order = order(user, request);
        if (order == null) return Reply.fail(1, "订单不存在");
        if (order.comment != null) return Reply.fail(1, "该行程已评价");
        String degree = request.str("satisfactionDegree");
        if (!degree.matches("[012]")) return Reply.fail(1, "请选择满意度");
        order.comment = String.format(Locale.ROOT, "%s|%s|%s", degree, request.str("commentTag"), request.str("comment"));
        return Reply.ok(null, "评价成功");
    }

    /** For an unpaid trip, the cheapest cycling card: buying it pays the trip (PayCalls). None otherwise. */
    private Reply recommendBicycleCard(Accounts.User user, Request request) {
        Rides.Order order = order(user, request);
        if (order == null || order.orderState != Rides.UNPAID) return Reply.ok(null);
        Map<String, Object> cheapest = null;
        for (Map<String, Object> card : PayCalls.BICYCLE_CARDS.values()) {
            if (cheapest == null || Double.parseDouble((String) card.get("price")) < Double.parseDouble((String) cheapest.get("price"))) {
                cheapest = card;
            }
        }
        return Reply.ok(MoneyCalls.offer(cheapest, "ruleId"));
    }

    /** What the rider's cycling cards saved on their trips, and the rides left on their ride cards. */
    private Reply bicycleCardStatistic(Accounts.User user, Request request) {
        int ridesLeft = 0;
        for (Map<String, Object> card : user.bicycleCards) {
            if (card.get("type").equals("1")) ridesLeft += (Integer) card.get("num");
        }
        double saved = 0;
        for (Rides.Order order : rides(user)) {
            if (order.bicycleCardAmount > 0) {
                saved += order.bicycleCardAmount;
                ridesLeft--;
            }
        }
        Map<String, Object> statistic = new LinkedHashMap<>();
        statistic.put("isBuyBicycleCard", user.bicycleCards.isEmpty() ? 0 : 1);
        statistic.put("remainTimes", Math.max(0, ridesLeft));
        statistic.put("totalAmountStr", PayCalls.money(saved));
        return Reply.ok(statistic);
    }

    private List<Rides.Order> rides(Accounts.User user) {
        List<Rides.Order> orders = new ArrayList<>();
        for (Rides.Order order : rides.orders.values()) {
            if (order.user == user) orders.add(order);
        }
        return orders;
    }
}
