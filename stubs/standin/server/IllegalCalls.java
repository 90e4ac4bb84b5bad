// Part of the stand-in for the operator's server (see StandInServer): reports of illegally parked bikes —
// the operator's kinds of illegal parking, and each user's reports with their bike, kinds, address, words
// and photo.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IllegalCalls {
    /** The operator's kinds of illegal parking: value, name. */
    static final String[][] KINDS = {{"1", "未停在停车点"}, {"2", "占用盲道"}, {"3", "堵塞消防通道"}, {"4", "乱停乱放"}, {"99", "其他"}};

    final Map<Accounts.User, List<Map<String, Object>>> reports = new LinkedHashMap<>();
    private final Accounts accounts;
    private final Rides rides;

    IllegalCalls(Accounts accounts, Rides rides) {
        this.accounts = accounts;
        this.rides = rides;
    }

    void register(StandInServer server) {
        server.register("getIllegalPark", r -> accounts.withUser(r, user -> Reply.ok(kinds())));
        server.register("serviceAddIllegalParking", r -> accounts.withUser(r, user -> report(r, user)));
    }

    private static List<Map<String, Object>> kinds() {
        List<Map<String, Object>> kinds = new ArrayList<>();
        for (String[] kind : KINDS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("attrValue", kind[0]);
            item.put("attrName", kind[1]);
            item.put("check", false);
            kinds.add(item);
        }
        return kinds;
    }

    /** A report needs one kind or more (comma separated), the bike when one is named, and a photo. */
    private Reply report(Request request, Accounts.User user) {
        String parkType = request.str("parkType");
        if (parkType.isEmpty()) return Reply.fail(1, "违停类型不能为空");
        for (String value : parkType.split(",")) {
            if (Arrays.stream(KINDS).noneMatch(kind -> kind[0].equals(value))) return Reply.fail(1, "违停类型错误");
        }
        String bicycleSn = request.str("bicycleSn");
        if (!bicycleSn.isEmpty() && !rides.bikes.containsKey(bicycleSn)) return Reply.fail(1, "车辆不存在");
        if (request.str("fileImage").length() < 10) return Reply.fail(1, "图片不能为空!");
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("bicycleSn", bicycleSn);
        report.put("parkType", parkType);
        report.put("reportAddress", request.str("reportAddress"));
        report.put("content", request.str("content"));
        report.put("fileImage", request.str("fileImage"));
        report.put("time", System.currentTimeMillis());
        reports.computeIfAbsent(user, u -> new ArrayList<>()).add(report);
        return new Reply(0, "提交成功", null);
    }
}
