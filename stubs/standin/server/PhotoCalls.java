// Part of the stand-in for the operator's server (see StandInServer): the photos a rider sends for a trip
// (addHelmetFault: the return photo with the rider's words, and the helmet photo), kept per order.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PhotoCalls implements StandInServer.Call {
    private final Accounts accounts;
    private final Rides rides;
    /** Per order number, the photos received: faultDesc and faultImage. */
    final Map<String, List<Map<String, Object>>> photos = new LinkedHashMap<>();

    PhotoCalls(Accounts accounts, Rides rides) {
        this.accounts = accounts;
        this.rides = rides;
    }

    void register(StandInServer server) {
        server.register("addHelmetFault", this);
    }

    @Override
    public Reply handle(Request request) {
        return accounts.withUser(request, user -> {
            Rides.Order order = rides.orders.get(request.str("orderSn"));
            if (order == null || order.user != user) return Reply.fail(1, "订单不存在");
            if (!ServiceCalls.isPicture(request.str("faultImage"))) return Reply.fail(1, "图片不能为空!");
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("faultDesc", request.str("faultDesc"));
            photo.put("faultImage", request.str("faultImage"));
            photos.computeIfAbsent(order.orderSn, k -> new ArrayList<>()).add(photo);
            return Reply.ok(null);
        });
    }
}
