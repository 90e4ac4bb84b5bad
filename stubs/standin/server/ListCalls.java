// Part of the stand-in for the operator's server (see StandInServer): the user's lists — coupons (valid
// or expired by the server's calendar), the credit-point log, the trips — and the billing rule (the fare
// rule of Rides with its rent rule). A new user gets the welcome coupons and the credit points' first
// log line when the account is created.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ListCalls {
    /** The welcome coupons: name, amount, days valid. */
    private static final Object[][] WELCOME_COUPONS = {{"新用户骑行券", 2.0, 7}, {"新用户骑行券", 1.0, 30}};

    private Accounts accounts;
    private Rides rides;

    void register(StandInServer server) {
        accounts = server.accounts;
        rides = server.rides;
        server.register("getChargeDescription", r -> Reply.ok(chargeDescription()));
        server.register("getCreditLog", r -> accounts.withUser(r, user -> Reply.page(newestFirst(user.creditLog), r)));
        server.register("couponGetCouponList", r -> accounts.withUser(r, user -> Reply.page(coupons(user, true), r)));
        server.register("couponGetExpiredCouponList", r -> accounts.withUser(r, user -> Reply.page(coupons(user, false), r)));
        server.register("tripGetTripList", r -> accounts.withUser(r, user -> Reply.page(trips(user), r)));
    }

    /** What a new account gets: the welcome coupons from now, and the log line of its first credit points. */
    static void welcome(Accounts.User user, long now) {
        for (Object[] welcome : WELCOME_COUPONS) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("couponName", welcome[0]);
            coupon.put("couponAmount", PayCalls.money((Double) welcome[1]));
            coupon.put("endTime", now + (Integer) welcome[2] * 86_400_000L);
            user.coupons.add(coupon);
        }
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("remark", "新用户注册");
        log.put("point", "+" + user.creditPoint);
        log.put("createTime", format("yyyy-MM-dd HH:mm", now));
        user.creditLog.add(log);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** The user's coupons still valid (or run out) on the server's calendar, with their last day. */
    private List<Map<String, Object>> coupons(Accounts.User user, boolean valid) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = accounts.now();
        for (Map<String, Object> coupon : user.coupons) {
            long endTime = (Long) coupon.get("endTime");
            if ((endTime >= now) == valid) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("couponName", coupon.get("couponName"));
                item.put("couponAmount", coupon.get("couponAmount"));
                item.put("expireTime", format("yyyy-MM-dd", endTime));
                list.add(item);
            }
        }
        return list;
    }

    /** The user's orders, newest first. */
    private List<Map<String, Object>> trips(Accounts.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rides.Order order : rides.orders.values()) {
            if (order.user == user) list.add(0, MapCalls.orderInfo(order));
        }
        return list;
    }

    /** The fare rule (BillingRulesEntity) with the rent rule's starting prices. */
    private static Map<String, Object> chargeDescription() {
        Map<String, Object> rent = new LinkedHashMap<>();
        rent.put("hourRentalPrice", PayCalls.money(Rides.HOUR_RENTAL_PRICE));
        rent.put("dayRentalPrice", PayCalls.money(Rides.DAY_RENTAL_PRICE));
        rent.put("monthRentalPrice", PayCalls.money(Rides.MONTH_RENTAL_PRICE));
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("isEnableRent", 1);
        rule.put("minAmount", PayCalls.money(Rides.MIN_AMOUNT));
        rule.put("firstStepTime", String.valueOf(Rides.FIRST_STEP_MINUTES));
        rule.put("sectionAmount", PayCalls.money(Rides.SECTION_AMOUNT));
        rule.put("sectionUnit", String.valueOf(Rides.SECTION_MINUTES));
        rule.put("rentChargeDescriptionDTO", rent);
        return rule;
    }
}
