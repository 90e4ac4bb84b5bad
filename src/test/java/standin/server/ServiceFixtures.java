package standin.server;

/**
 * Orders for the service tests, made on the stand-in server as the unlock and rental screens make them:
 * an ended ride, and a rental order with its plans.
 */
public final class ServiceFixtures {
    private static final long DAY = 24 * 3600_000L;

    private ServiceFixtures() {
    }

    /** An ended ride of a logged-in phone's user on a free bike near the position; its order number. */
    public static String endedRide(StandInServer server, String mobile, double lat, double lng) {
        synchronized (server) {
            Rides.Bike bike = freeBike(server, lat, lng);
            Rides.Order order = server.rides.start(server.accounts.usersByMobile.get(mobile), bike, 0);
            server.rides.lock(bike.bicycleSn);
            return order.orderSn;
        }
    }

    /** An ended rental order with that many daily plans, one after another; its order number. */
    public static String rental(StandInServer server, String mobile, double lat, double lng, int plans) {
        synchronized (server) {
            Rides.Bike bike = freeBike(server, lat, lng);
            Rides.Order order = server.rides.start(server.accounts.usersByMobile.get(mobile), bike, 1);
            for (int i = 0; i < plans; i++) {
                long start = order.startTime - (plans - i) * DAY;
                order.combos.add(new Rides.Combo(order.orderSn + "-C" + (i + 1), "日租套餐", start, start + DAY));
            }
            server.rides.lock(bike.bicycleSn);
            return order.orderSn;
        }
    }

    /** A bike near the position that nobody rides. */
    public static String freeBikeSn(StandInServer server, double lat, double lng) {
        synchronized (server) {
            return freeBike(server, lat, lng).bicycleSn;
        }
    }

    private static Rides.Bike freeBike(StandInServer server, double lat, double lng) {
        for (Rides.Bike bike : server.rides.around(lat, lng)) {
            if (bike.order == null) return bike;
        }
        throw new IllegalStateException("no free bike");
    }
}
