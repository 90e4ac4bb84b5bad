package standin.server;

/** For tests: a ride of a phone's user on a free bike near a position, from unlock until the bike is locked. */
public final class Trips {
    private Trips() {
    }

    /** The ended ride's order number. */
    public static String ride(StandInServer server, String mobile, double lat, double lng) {
        synchronized (server) {
            Accounts.User user = server.accounts.usersByMobile.get(mobile);
            for (Rides.Bike bike : server.rides.around(lat, lng)) {
                if (bike.order == null) {
                    Rides.Order order = server.rides.start(user, bike, 0);
                    server.lockBike(bike.bicycleSn);
                    return order.orderSn;
                }
            }
            throw new IllegalStateException("no free bike");
        }
    }
}
