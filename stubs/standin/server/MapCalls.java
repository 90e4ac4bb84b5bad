// Part of the stand-in for the operator's server (see StandInServer): what the map shows — free bikes
// and parking sites near a position, the operator's ads, and the user's last order with the state of its appeal.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MapCalls {
    /** Ad places (locationType): the start-up ads, the map's banner, the trip detail's banner. */
    static final int ADS_AT_START = 1, ADS_ON_MAP = 2, ADS_ON_TRIP = 4;
    /** A parking site is a square of SITE_SIZE degrees at the middle of every grid cell of CELL degrees. */
    private static final double CELL = 0.005, SITE_SIZE = 0.0004;
    private static final String PAGES = "https://static.app-docs.example/operate/";

    private final Rides rides;
    private final Accounts accounts;
    /** The operator's ads per place, as [link, image] pairs. */
    private final Map<Integer, List<String[]>> ads = new LinkedHashMap<>();

    MapCalls(Rides rides, Accounts accounts) {
        this.rides = rides;
        this.accounts = accounts;
        ads.put(ADS_AT_START, List.of(
                new String[]{PAGES + "adv/safe-riding", PAGES + "img/safe-riding.png"},
                new String[]{PAGES + "adv/parking-rules", PAGES + "img/parking-rules.png"}));
        ads.put(ADS_ON_MAP, List.of(
                new String[]{"LINK_BICYCLE_CARD", PAGES + "img/bicycle-card.png"},
                new String[]{"miniProgram", PAGES + "img/mini-program.png"},
                new String[]{PAGES + "adv/invite", PAGES + "img/invite.png"}));
        ads.put(ADS_ON_TRIP, List.<String[]>of(
                new String[]{"LINK_BICYCLE_CARD", PAGES + "img/bicycle-card.png"}));
    }

    void register(StandInServer server) {
        server.register("nearbicycle", this::nearbicycle);
        server.register("nearsite", this::nearsite);
        server.register("getAdvertisement", this::getAdvertisement);
        server.register("getUserLastOrder", r -> accounts.withUser(r, user -> {
            Rides.Order order = rides.lastOrder(user);
            if (order == null) return Reply.ok(null);
            // With the state of its appeal, as the customer-service hub reads it.
            Map<String, Object> info = orderInfo(order);
            ServiceCalls.Appeal appeal = server.service.appealOf(order, "");
            info.put("isExistPassAppeal", appeal != null && appeal.appealState == ServiceCalls.PASSED ? "1" : "0");
            info.put("appeal", ServiceCalls.pastAppealTime(order.endTime) ? "-1" : appeal != null && appeal.appealState == ServiceCalls.PENDING ? "1" : "0");
            return Reply.ok(info);
        }));
    }

    /** The free bikes near latitude/longitude, the one named by bicycleSn left out. */
    private Reply nearbicycle(Request request) {
        double lat = request.body.get("latitude").getAsDouble(), lng = request.body.get("longitude").getAsDouble();
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Rides.Bike bike : rides.around(lat, lng)) {
            if (bike.order == null && !bike.bicycleSn.equals(request.str("bicycleSn"))) {
                cars.add(car(bike, lat, lng));
            }
        }
        return Reply.ok(cars);
    }

    static Map<String, Object> car(Rides.Bike bike, double lat, double lng) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("bicycleSn", bike.bicycleSn);
        car.put("lockSn", bike.lockSn);
        car.put("lat", bike.lat);
        car.put("lng", bike.lng);
        car.put("battery", bike.battery);
        car.put("mileage", bike.mileage());
        car.put("distance", String.valueOf(Math.round(Rides.meters(lat, lng, bike.lat, bike.lng))));
        return car;
    }

    /** Whether a position lies inside a parking site. */
    static boolean inSite(double lat, double lng) {
        double half = SITE_SIZE / 2;
        return Math.abs(lat - (Math.floor(lat / CELL) + 0.5) * CELL) <= half && Math.abs(lng - (Math.floor(lng / CELL) + 0.5) * CELL) <= half;
    }

    /** The parking sites within reach of latitude/longitude, each with its outline as [lng, lat] points. */
    private Reply nearsite(Request request) {
        double lat = request.body.get("latitude").getAsDouble(), lng = request.body.get("longitude").getAsDouble();
        List<Map<String, Object>> sites = new ArrayList<>();
        long row = (long) Math.floor(lat / CELL), col = (long) Math.floor(lng / CELL);
        for (long r = row - 2; r <= row + 2; r++) {
            for (long c = col - 2; c <= col + 2; c++) {
                double siteLat = (r + 0.5) * CELL, siteLng = (c + 0.5) * CELL, half = SITE_SIZE / 2;
                if (Rides.meters(lat, lng, siteLat, siteLng) > Rides.NEARBY_METERS) continue;
                Map<String, Object> site = new LinkedHashMap<>();
                site.put("siteName", "P" + r + "-" + c);
                site.put("lat", siteLat);
                site.put("lng", siteLng);
                site.put("bounds", Arrays.asList(Arrays.asList(siteLng - half, siteLat - half), Arrays.asList(siteLng + half, siteLat - half),
                        Arrays.asList(siteLng + half, siteLat + half), Arrays.asList(siteLng - half, siteLat + half)));
                sites.add(site);
            }
        }
        return Reply.ok(sites);
    }

    private Reply getAdvertisement(Request request) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String[] ad : ads.getOrDefault(request.body.get("locationType").getAsInt(), new ArrayList<>())) {
            Map<String, Object> adv = new LinkedHashMap<>();
            adv.put("advLink", ad[0]);
            adv.put("advImage1x", ad[1]);
            result.add(adv);
        }
        return Reply.ok(result);
    }

    /** An order as the app reads it (TripDetailEntity.OrderInfoBean). */
    static Map<String, Object> orderInfo(Rides.Order order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("orderSn", order.orderSn);
        info.put("bicycleSn", order.bike.bicycleSn);
        info.put("orderState", order.orderState);
        info.put("orderType", order.orderType);
        info.put("startTime", order.startTime);
        info.put("endTime", order.endTime);
        info.put("startTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(order.startTime)));
        info.put("durationTime", order.minutes() * 60);
        String amount = String.format(Locale.ROOT, "%.2f", order.amount);
        info.put("orderAmount", amount);
        info.put("ridingAmount", amount);
        info.put("needPayAmount", order.orderState == Rides.UNPAID ? amount : "0");
        info.put("payAmount", order.orderState == Rides.PAID ? amount : "0");
        return info;
    }
}
