// Part of the stand-in for the operator's server (see StandInServer): SMS codes, users and sessions.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

final class Accounts {
    /** A user as the server keeps it; its fields are the ones the app reads. */
    static final class User {
        final String userId;
        String mobile;
        /** "0" not verified, "1" verified, "2" ID card photos under review; the name and number verified or filed. */
        String verifyState = "0";
        String realName;
        String identity;
        final String inviteCode;
        /** The wallet: recharged balance (the gift part included), deposit, helmet deposit, credit points. */
        double balance;
        double present;
        double deposit;
        double helmetDeposit;
        int creditPoint = 100;
        /** The outcome of the last face check the app reported ("passed" as it sent it). */
        String faceAuth;
        /** The user's messages, each with its "isRead" flag. */
        final List<Map<String, Object>> messages = new ArrayList<>();
        /** The wallet's records: every payment and refund the server handled for this user. */
        final List<Map<String, Object>> records = new ArrayList<>();
        /** The deposit card bought, and the cycling cards bought (each a card rule of PayCalls with its time). */
        Map<String, Object> depositCard;
        final List<Map<String, Object>> bicycleCards = new ArrayList<>();
        /** The coupons granted (ListCalls), each with its validity, and the credit-point log. */
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> creditLog = new ArrayList<>();

        User(int number, String mobile) {
            this.userId = String.valueOf(number);
            this.mobile = mobile;
            this.inviteCode = "YX" + (100000 + number);
        }

        Map<String, Object> data() {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", userId);
            data.put("mobile", mobile);
            data.put("verifyState", verifyState);
            data.put("newMessage", messages.stream().anyMatch(m -> !(Boolean) m.get("isRead")) ? "1" : "0");
            data.put("inviteCode", inviteCode);
            return data;
        }
    }

    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    private final Random random = new Random();
    /** Days the server's calendar runs ahead of the machine's clock (StandInServer.passDays). */
    long daysPassed;

    long now() {
        return System.currentTimeMillis() + daysPassed * 86_400_000L;
    }

    void register(StandInServer server) {
        server.register("sendMsg", this::sendMsg);
        server.register("userLogin", this::userLogin);
        server.register("userInfo", r -> withUser(r, user -> Reply.ok(user.data())));
        server.register("messageList", r -> withUser(r, user -> messageList(user, r)));
        server.register("checkMobile", r -> withUser(r, user -> checkMobile(user, r)));
        server.register("setChangeMobile", r -> withUser(r, user -> setChangeMobile(user, r)));
    }

    /** Whether code is the last one sent to mobile; a matching code is used up. */
    private boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    /** The first step of a phone change: the code sent to the user's current number. */
    private Reply checkMobile(User user, Request request) {
        if (!user.mobile.equals(request.str("mobile")) || !useCode(user.mobile, request.str("code"))) {
            return Reply.fail(1, "验证码错误");
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /** The second step: the new number with its code; a verified user also names the verified person. */
    private Reply setChangeMobile(User user, Request request) {
        String mobile = request.str("mobile");
        if (!isMobile(mobile)) return Reply.fail(1, "手机号格式错误");
        if (usersByMobile.containsKey(mobile)) return Reply.fail(1, "该手机号已注册");
        if ("1".equals(user.verifyState) && !(request.str("realName").equals(user.realName) && request.str("identity").equals(user.identity))) {
            return Reply.fail(1, "姓名或身份证号与实名信息不符");
        }
        if (!useCode(mobile, request.str("code"))) return Reply.fail(1, "验证码错误");
        usersByMobile.remove(user.mobile);
        user.mobile = mobile;
        usersByMobile.put(mobile, user);
        return Reply.ok(new LinkedHashMap<>());
    }

    /** A new, unread message to a user. */
    static void message(User user, String title, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("title", title);
        message.put("content", content);
        message.put("time", System.currentTimeMillis());
        message.put("isRead", false);
        user.messages.add(0, message);
    }

    /** A page of the user's messages, newest first; the messages read are marked read. */
    private Reply messageList(User user, Request request) {
        Reply reply = Reply.page(user.messages, request);
        List<Map<String, Object>> read = new ArrayList<>();
        for (Object message : (List<?>) ((Map<?, ?>) reply.result).get("items")) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) message);
            ((Map<String, Object>) message).put("isRead", true);
            read.add(copy);
        }
        ((Map<String, Object>) reply.result).put("items", read);
        return reply;
    }

    /** The user of the request's session; a call without one is refused with HTTP 401. */
    Reply withUser(Request request, Function<User, Reply> call) {
        User user = sessions.get(request.session);
        if (user != null) {
            return call.apply(user);
        }
        Reply reply = Reply.fail(401, "请先登录");
        reply.status = 401;
        return reply;
    }

    private static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    private Reply sendMsg(Request request) {
        String mobile = request.str("mobile");
        if (!isMobile(mobile)) {
            return Reply.fail(1, "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("alert", "验证码已发送至" + mobile);
        return Reply.ok(sms);
    }

    private Reply userLogin(Request request) {
        String mobile = request.str("mobile");
        if (!useCode(mobile, request.str("code"))) {
            return Reply.fail(1, "验证码错误");
        }
        User user = usersByMobile.computeIfAbsent(mobile, m -> {
            User created = new User(usersByMobile.size() + 1, m);
            message(created, "欢迎使用易行", "扫码即可开锁骑行，还车请停入停车点。");
            ListCalls.welcome(created, now());
            return created;
        });
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("sessionId", sessionId);
        login.put("regionId", "1");
        login.put("secretKey", UUID.randomUUID().toString().replace("-", ""));
        login.put("data", user.data());
        Reply reply = Reply.ok(login);
        reply.cookie = "sessionId=" + sessionId;
        return reply;
    }
}
