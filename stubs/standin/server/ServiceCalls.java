// Part of the stand-in for the operator's server (see StandInServer): customer service — appeals of ride
// orders and of rental plans (kept with the state the operator's desk gives them), the fault types and
// fault reports, and applications for new parking sites.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ServiceCalls {
    /** Appeal states as the app reads them: waiting for the desk, passed, refused. */
    static final int PENDING = 0, PASSED = 1, REFUSED = 2;
    /** An order or plan can be appealed until three months after it ended. */
    private static final long APPEAL_DAYS = 90;
    private static final List<String> APPEAL_TYPES = Arrays.asList("1", "2", "3", "999");

    static final class Appeal {
        final String appealId;
        final Accounts.User user;
        final Rides.Order order;
        final String comboSn;
        final String appealType;
        final String appealContent;
        final String appealImage;
        final long appealTime = System.currentTimeMillis();
        int appealState = PENDING;
        long auditTime;
        String auditContent = "";

        Appeal(String appealId, Accounts.User user, Rides.Order order, String comboSn, Request request) {
            this.appealId = appealId;
            this.user = user;
            this.order = order;
            this.comboSn = comboSn;
            this.appealType = request.str("appealType");
            this.appealContent = request.str("appealContent");
            this.appealImage = request.str("appealImage");
        }
    }

    private final Rides rides;
    private final Accounts accounts;
    final Map<String, Appeal> appeals = new LinkedHashMap<>();
    /** The fault types by part of the bike, as [attrValue, attrName] pairs. */
    private final Map<String, List<String[]>> faultTypes = new LinkedHashMap<>();
    final List<Map<String, Object>> faults = new ArrayList<>();
    final List<Map<String, Object>> parkApplications = new ArrayList<>();

    ServiceCalls(Rides rides, Accounts accounts) {
        this.rides = rides;
        this.accounts = accounts;
        faultTypes.put("HANDLE", List.of(new String[]{"101", "车把松动"}, new String[]{"102", "刹车失灵"}, new String[]{"103", "车铃损坏"}));
        faultTypes.put("OTHER", List.of(new String[]{"901", "二维码损坏"}, new String[]{"902", "无法开锁"}, new String[]{"999", "其他"}));
        faultTypes.put("HELMET", List.of(new String[]{"601", "头盔丢失"}, new String[]{"602", "头盔锁故障"}));
        faultTypes.put("CUSHION", List.of(new String[]{"401", "车座松动"}, new String[]{"402", "车座破损"}));
        faultTypes.put("FRONTWHEEL", List.of(new String[]{"201", "前轮漏气"}, new String[]{"202", "前轮变形"}));
        faultTypes.put("CARBODY", List.of(new String[]{"501", "车灯不亮"}, new String[]{"502", "脚撑损坏"}));
        faultTypes.put("AFTERWHEEL", List.of(new String[]{"301", "后轮漏气"}, new String[]{"302", "后轮变形"}));
    }

    void register(StandInServer server) {
        server.register("tripAppeal", r -> accounts.withUser(r, user -> appeal(user, r, "")));
        server.register("zucheAppeal", r -> accounts.withUser(r, user -> appeal(user, r, r.str("comboSn"))));
        server.register("zuCheComboAppealList", r -> accounts.withUser(r, user -> comboList(user, r)));
        server.register("checkComboEndTime", r -> accounts.withUser(r, user -> checkComboEndTime(user, r)));
        server.register("tripAppealDetail", r -> accounts.withUser(r, user -> appealDetail(user, r)));
        server.register("queryAppFaultDicAll", r -> Reply.ok(faultDictionary()));
        server.register("serviceAddFault", r -> accounts.withUser(r, user -> addFault(user, r)));
        server.register("addPark", r -> accounts.withUser(r, user -> addPark(user, r)));
    }

    private static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    /** The user's order of that number, or null. */
    private Rides.Order orderOf(Accounts.User user, String orderSn) {
        Rides.Order order = rides.orders.get(orderSn);
        return order != null && order.user == user ? order : null;
    }

    private static Rides.Combo comboOf(Rides.Order order, String comboSn) {
        for (Rides.Combo combo : order.combos) {
            if (combo.comboSn.equals(comboSn)) return combo;
        }
        return null;
    }

    Appeal appealOf(Rides.Order order, String comboSn) {
        for (Appeal appeal : appeals.values()) {
            if (appeal.order == order && appeal.comboSn.equals(comboSn)) return appeal;
        }
        return null;
    }

    static boolean pastAppealTime(long endTime) {
        return endTime != 0 && System.currentTimeMillis() - endTime > APPEAL_DAYS * 24 * 3600_000L;
    }

    /** A picture as the app sends it: a JPEG or PNG in Base64, with or without a data-URI prefix. */
    static boolean isPicture(String image) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
            return bytes.length > 4 && ((bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8
                    || (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G');
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** An appeal of an ended ride order (comboSn "") or of one plan of a rental order. */
    private Reply appeal(Accounts.User user, Request request, String comboSn) {
        Rides.Order order = orderOf(user, request.str("orderSn"));
        if (order == null) return Reply.fail(1, "订单不存在");
        long endTime = order.endTime;
        if (comboSn.isEmpty()) {
            if (order.orderState == Rides.RIDING || order.orderState == Rides.RESERVED) return Reply.fail(1, "订单未结束，暂不能申诉");
        } else {
            Rides.Combo combo = comboOf(order, comboSn);
            if (combo == null) return Reply.fail(1, "套餐不存在");
            endTime = combo.endTime;
        }
        if (pastAppealTime(endTime)) return Reply.fail(1, "已过订单申诉时限，申诉有效期订单完成后三个月");
        Appeal earlier = appealOf(order, comboSn);
        if (earlier != null && earlier.appealState == PENDING) return Reply.fail(1, "订单已提交申诉，将在3-5个工作日完成审核，请耐心等待。");
        if (earlier != null && earlier.appealState == PASSED) return Reply.fail(1, "您的订单已审核通过，请前往'个人中心-消息'查看");
        String types = request.str("appealType");
        if (types.isEmpty() || !APPEAL_TYPES.containsAll(Arrays.asList(types.split(",")))) return Reply.fail(1, "申诉类型不能为空!");
        if (request.str("appealContent").isEmpty()) return Reply.fail(1, "描述不能为空!");
        if (!isPicture(request.str("appealImage"))) return Reply.fail(1, "图片不能为空!");
        Appeal appeal = new Appeal(String.valueOf(appeals.size() + 1), user, order, comboSn, request);
        appeals.put(appeal.appealId, appeal);
        return Reply.ok(null);
    }

    /** A rental plan as the app lists it (ZCAppealEntity), with its appeal if there is one. */
    private Map<String, Object> comboEntity(Rides.Order order, Rides.Combo combo) {
        Appeal appeal = appealOf(order, combo.comboSn);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("comboSn", combo.comboSn);
        entity.put("comboName", combo.comboName);
        entity.put("startTimeStr", time(combo.startTime));
        entity.put("endTimeStr", time(combo.endTime));
        entity.put("appealId", appeal == null ? "" : appeal.appealId);
        entity.put("appealState", appeal == null ? -1 : appeal.appealState);
        return entity;
    }

    /** One page ("page" from 1, "pageSize" rows) of a rental order's plans. */
    private Reply comboList(Accounts.User user, Request request) {
        Rides.Order order = orderOf(user, request.str("orderSn"));
        if (order == null) return Reply.fail(1, "订单不存在");
        int page = request.body.get("page").getAsInt(), size = request.body.get("pageSize").getAsInt();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(order.combos.size(), page * size); i++) {
            rows.add(comboEntity(order, order.combos.get(i)));
        }
        return Reply.ok(rows, rows.isEmpty() ? "没有更多套餐了" : "success");
    }

    /** Whether a plan can still be appealed: up to three months after it ended. */
    private Reply checkComboEndTime(Accounts.User user, Request request) {
        Rides.Order order = orderOf(user, request.str("orderSn"));
        Rides.Combo combo = order == null ? null : comboOf(order, request.str("comboSn"));
        if (combo == null) return Reply.fail(1, "套餐不存在");
        if (pastAppealTime(combo.endTime)) return Reply.fail(1, "已过订单申诉时限，申诉有效期订单完成后三个月");
        return Reply.ok(List.of(comboEntity(order, combo)));
    }

    private Reply appealDetail(Accounts.User user, Request request) {
        Appeal appeal = appeals.get(request.str("appealId"));
        if (appeal == null || appeal.user != user) return Reply.fail(1, "申诉不存在");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("appealTimeStr", time(appeal.appealTime));
        detail.put("appealAuditTimeStr", time(appeal.auditTime));
        detail.put("appealAuditContent", appeal.auditContent);
        detail.put("orderSn", appeal.order.orderSn);
        detail.put("appealState", appeal.appealState);
        return Reply.ok(detail);
    }

    /** The operator's desk decides an appeal; the user gets a message. False when there is no such appeal. */
    boolean audit(String appealId, boolean passed, String content) {
        Appeal appeal = appeals.get(appealId);
        if (appeal == null) return false;
        appeal.appealState = passed ? PASSED : REFUSED;
        appeal.auditTime = System.currentTimeMillis();
        appeal.auditContent = content;
        Accounts.message(appeal.user, passed ? "申诉已通过" : "申诉未通过", "订单" + appeal.order.orderSn + "：" + content);
        return true;
    }

    /** The fault types as FaultEntity: one list of {attrValue, attrName} per part of the bike. */
    private Map<String, Object> faultDictionary() {
        Map<String, Object> dictionary = new LinkedHashMap<>();
        faultTypes.forEach((part, types) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String[] type : types) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("attrValue", type[0]);
                item.put("attrName", type[1]);
                items.add(item);
            }
            dictionary.put(part, items);
        });
        return dictionary;
    }

    private boolean isFaultType(String value) {
        for (List<String[]> types : faultTypes.values()) {
            for (String[] type : types) {
                if (type[0].equals(value)) return true;
            }
        }
        return false;
    }

    /** A fault report: at least one known fault type, a known bike and a picture. */
    private Reply addFault(Accounts.User user, Request request) {
        String types = request.str("faultType");
        if (types.isEmpty() || !Arrays.stream(types.split(",")).allMatch(this::isFaultType)) return Reply.fail(1, "请选择至少一个故障类型");
        if (!rides.bikes.containsKey(request.str("bicycleSn"))) return Reply.fail(1, "车辆不存在，或车辆设备不存在");
        if (!isPicture(request.str("faultImage"))) return Reply.fail(1, "图片不能为空!");
        Map<String, Object> fault = new LinkedHashMap<>();
        fault.put("userId", user.userId);
        fault.put("bicycleSn", request.str("bicycleSn"));
        fault.put("faultType", types);
        fault.put("faultContent", request.str("faultContent"));
        fault.put("orderSn", request.str("orderSn"));
        fault.put("faultSource", request.str("faultSource"));
        fault.put("time", System.currentTimeMillis());
        faults.add(fault);
        return Reply.ok(null);
    }

    /** An application for a parking site where the user stands, with the reason for it. */
    private Reply addPark(Accounts.User user, Request request) {
        double lat = request.body.get("lat").getAsDouble(), lng = request.body.get("lng").getAsDouble();
        if (lat == 0 && lng == 0) return Reply.fail(1, "未获取到位置，请稍后再试");
        if (request.str("reason").isEmpty()) return Reply.fail(1, "请填写申请理由");
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("userId", user.userId);
        application.put("lat", lat);
        application.put("lng", lng);
        application.put("phone", request.str("phone"));
        application.put("reason", request.str("reason"));
        application.put("regionId", request.str("regionId"));
        application.put("url", request.str("url"));
        parkApplications.add(application);
        return Reply.ok(null);
    }
}
