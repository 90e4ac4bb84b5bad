// Part of the stand-in for the operator's server (see StandInServer): payments. Every pay call opens a
// pending payment for WeChat Pay (paymentType 1) or Alipay (2; 0, the credit authorisation, is Alipay
// too) and answers the order the app hands to that app; payResult with result "1" applies the
// payment's effect (balance, deposit, cards, a trip order, a reservation) and writes a wallet record.
// Car-move and urgent battery fees are taken from the balance first: when it covers them they apply
// at once, else the rest is paid as above. A recharge settles the user's unpaid trips the balance covers.
package standin.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayCalls {
    /** The operator's settings: the deposit, recharge plans (prcId: paid, gift), deposit cards, cycling cards. */
    static final double DEPOSIT = 99;
    static final Map<String, double[]> RECHARGE_PLANS = new LinkedHashMap<>();
    static final Map<String, Map<String, Object>> DEPOSIT_CARDS = new LinkedHashMap<>();
    static final Map<String, Map<String, Object>> BICYCLE_CARDS = new LinkedHashMap<>();
    /** The app's WeChat app id and the operator's merchant number, as WeChat Pay orders carry them. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER_ID = "1900000001";

    static {
        RECHARGE_PLANS.put("1", new double[]{10, 0});
        RECHARGE_PLANS.put("2", new double[]{30, 3});
        RECHARGE_PLANS.put("3", new double[]{50, 8});
        RECHARGE_PLANS.put("4", new double[]{100, 20});
        DEPOSIT_CARDS.put("1", card("1", "月度资格卡", 19.9, 30, "2", "30天内免押金用车"));
        DEPOSIT_CARDS.put("2", card("2", "永久资格卡", 99, -1, "2", "永久免押金用车"));
        BICYCLE_CARDS.put("1", card("1", "7天骑行卡", 9.9, 7, "2", "7天内骑行免费"));
        BICYCLE_CARDS.put("2", card("2", "30次骑行卡", 29.9, 30, "1", "可抵扣30次骑行"));
    }

    /** A card rule: price, num (rides or days; -1 for ever), type ("1" rides, "2" days). */
    private static Map<String, Object> card(String ruleId, String ruleName, double price, int num, String type, String remark) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("ruleId", ruleId);
        card.put("ruleName", ruleName);
        card.put("price", money(price));
        card.put("num", num);
        card.put("type", type);
        card.put("remark", remark);
        return card;
    }

    /** A payment handed to WeChat Pay or Alipay; its effect applies once the app reports it paid. */
    static final class Payment {
        final String pdrSn;
        final String call;
        final Request request;
        final Accounts.User user;
        final Map<String, Object> entity;
        final Runnable effect;
        /** "pending", then "paid" or "failed". */
        String state = "pending";

        Payment(String pdrSn, String call, Request request, Accounts.User user, Map<String, Object> entity, Runnable effect) {
            this.pdrSn = pdrSn;
            this.call = call;
            this.request = request;
            this.user = user;
            this.entity = entity;
            this.effect = effect;
        }
    }

    private interface PayCall {
        Reply handle(String call, Request request, Accounts.User user);
    }

    final Map<String, Payment> payments = new LinkedHashMap<>();
    /** Paid car-move ("shift") and urgent battery ("battery") reservations: id, kind, the request's places. */
    final List<Map<String, Object>> reservations = new ArrayList<>();
    int reservationCount;
    private Accounts accounts;
    private Rides rides;

    void register(StandInServer server) {
        accounts = server.accounts;
        rides = server.rides;
        pay(server, "addCash", this::addCash);
        pay(server, "walletAddDeposit", this::walletAddDeposit);
        pay(server, "depositCardAdd", this::depositCardAdd);
        pay(server, "walletAddBicycleCard", this::walletAddBicycleCard);
        pay(server, "walletOrderPay", this::walletOrderPay);
        pay(server, "payHelmetAmount", this::payHelmetAmount);
        pay(server, "payRentAmount", (call, r, user) -> rentFee(call, r, user, "租车费用"));
        pay(server, "payRentMoveAmount", (call, r, user) -> rentFee(call, r, user, "还车调度费",
                () -> rides.close(user, r.str("comboSn"), RideCalls.MOVE_FEE)));
        pay(server, "payRentCloseAmount", (call, r, user) -> rentFee(call, r, user, "租车结算费用",
                () -> rides.close(user, r.str("comboSn"), 0)));
        pay(server, "payShiftAmount", (call, r, user) -> reserve(call, r, user, "shiftAmount", "shift", "reserveShiftId", "挪车预约费"));
        pay(server, "payUrgentBatteryAmount", (call, r, user) -> reserve(call, r, user, "urgentAmount", "battery", "reserveBatteryId", "紧急换电费"));
        server.register("payResult", r -> accounts.withUser(r, user -> payResult(r, user)));
        server.register("getDepositCharge", r -> accounts.withUser(r, this::depositCharge));
    }

    /** A pay call of the logged-in user; an unknown payment type is refused. */
    private void pay(StandInServer server, String name, PayCall call) {
        server.register(name, r -> accounts.withUser(r, user -> paymentCode(r) == null
                ? Reply.fail(1, "不支持的支付方式") : call.handle(name, r, user)));
    }

    private static String paymentCode(Request request) {
        switch (request.str("paymentType")) {
            case "1":
                return "wxpay";
            case "0":
            case "2":
                return "alipay";
            default:
                return null;
        }
    }

    /** An amount argument, or -1 when it is missing, not a number or not positive. */
    private static double amount(Request request, String key) {
        try {
            double amount = Double.parseDouble(request.str(key));
            return amount > 0 ? amount : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String money(double amount) {
        return BigDecimal.valueOf(Math.round(amount * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    /** Takes up to amount from the balance (the gift part last); answers what it took. */
    static double spend(Accounts.User user, double amount) {
        double taken = Math.min(user.balance, amount);
        user.balance -= taken;
        user.present = Math.min(user.present, user.balance);
        return taken;
    }

    static void record(Accounts.User user, String type, double amount, String title) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", type);
        record.put("amount", money(amount));
        record.put("time", System.currentTimeMillis());
        record.put("title", title);
        user.records.add(record);
    }

    /** Opens a pending payment of amount through the request's payment app; answers the PayEntity. */
    private Map<String, Object> open(String call, Request request, Accounts.User user, double amount, String subject, Runnable effect) {
        String pdrSn = String.format("P%08d", payments.size() + 1);
        String code = paymentCode(request);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("pdrSn", pdrSn);
        entity.put("pdrPaymentCode", code);
        if (code.equals("wxpay")) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("appid", WX_APP_ID);
            data.put("partnerid", WX_PARTNER_ID);
            data.put("prepayid", "wx" + pdrSn);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", md5(pdrSn + System.nanoTime()).substring(0, 16));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", md5(String.join("&", data.values())));
            entity.put("wxpayPayData", data);
        } else {
            String order = "app_id=" + WX_PARTNER_ID + "&biz_content={\"out_trade_no\":\"" + pdrSn + "\",\"total_amount\":\""
                    + money(amount) + "\",\"subject\":\"" + subject + "\"}&method=alipay.trade.app.pay";
            Map<String, Object> alipay = new LinkedHashMap<>();
            alipay.put("applySignData", order + "&sign=" + md5(order));
            entity.put("alipayData", alipay);
        }
        payments.put(pdrSn, new Payment(pdrSn, call, request, user, entity, effect));
        return entity;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deposits and deposit cards need a verified user: code 2 to verify, 5 while the review runs. */
    private static Reply unverified(Accounts.User user) {
        if ("2".equals(user.verifyState)) return Reply.fail(5, "实名认证审核中，请稍后再试");
        if (!"1".equals(user.verifyState)) return Reply.fail(2, "请先完成实名认证");
        return null;
    }

    private Reply addCash(String call, Request request, Accounts.User user) {
        String prcId = request.str("prcId");
        double[] plan = RECHARGE_PLANS.get(prcId);
        if (!prcId.isEmpty() && plan == null) return Reply.fail(1, "充值方案不存在");
        double recharge = plan != null ? plan[0] : amount(request, "amount");
        double present = plan != null ? plan[1] : 0;
        if (recharge <= 0) return Reply.fail(1, "充值金额错误");
        return Reply.ok(open(call, request, user, recharge, "余额充值", () -> {
            user.balance += recharge + present;
            user.present += present;
            record(user, "1", recharge + present, present > 0 ? "余额充值(赠送" + money(present) + "元)" : "余额充值");
            for (Rides.Order order : rides.orders.values()) {
                if (order.user == user && order.orderState == Rides.UNPAID && user.balance >= order.amount) {
                    order.balancePayAmount = spend(user, order.amount);
                    order.orderState = Rides.PAID;
                    record(user, "2", order.amount, "行程支付");
                }
            }
        }));
    }

    private Reply walletAddDeposit(String call, Request request, Accounts.User user) {
        Reply refused = unverified(user);
        if (refused != null) return refused;
        double amount = amount(request, "amount");
        if (amount <= 0) return Reply.fail(1, "押金金额错误");
        return Reply.ok(open(call, request, user, amount, "押金", () -> {
            user.deposit += amount;
            record(user, "1", amount, MoneyCalls.DEPOSIT_PAID);
        }));
    }

    private Reply depositCardAdd(String call, Request request, Accounts.User user) {
        Reply refused = unverified(user);
        if (refused != null) return refused;
        Map<String, Object> card = DEPOSIT_CARDS.get(request.str("ruleId"));
        if (card == null) return Reply.fail(1, "资格卡不存在");
        double price = Double.parseDouble((String) card.get("price"));
        return Reply.ok(open(call, request, user, price, (String) card.get("ruleName"), () -> {
            user.depositCard = bought(card);
            record(user, "2", price, "购买" + card.get("ruleName"));
        }));
    }

    private static Map<String, Object> bought(Map<String, Object> card) {
        Map<String, Object> bought = new LinkedHashMap<>(card);
        bought.put("time", System.currentTimeMillis());
        return bought;
    }

    /** The user's order of the request's orderSn, or null. */
    private Rides.Order order(Request request, Accounts.User user) {
        Rides.Order order = rides.orders.get(request.str("orderSn"));
        return order != null && order.user == user ? order : null;
    }

    /** A cycling card; with the orderSn of an unpaid trip the card pays that trip. */
    private Reply walletAddBicycleCard(String call, Request request, Accounts.User user) {
        Map<String, Object> card = BICYCLE_CARDS.get(request.str("ruleId"));
        if (card == null) return Reply.fail(1, "骑行卡不存在");
        double price = Double.parseDouble((String) card.get("price"));
        Rides.Order order = order(request, user);
        return Reply.ok(open(call, request, user, price, (String) card.get("ruleName"), () -> {
            user.bicycleCards.add(bought(card));
            record(user, "2", price, "购买" + card.get("ruleName"));
            if (order != null && order.orderState == Rides.UNPAID) {
                order.bicycleCardAmount = order.amount;
                order.orderState = Rides.PAID;
            }
        }));
    }

    /** An unpaid trip: the amount sent is paid through the app, the rest of the fare from the balance. */
    private Reply walletOrderPay(String call, Request request, Accounts.User user) {
        Rides.Order order = order(request, user);
        if (order == null) return Reply.fail(1, "订单不存在");
        if (order.orderState != Rides.UNPAID) return Reply.fail(5012, "订单已支付");
        double amount = amount(request, "amount");
        if (amount <= 0) return Reply.fail(1, "支付金额错误");
        return Reply.ok(open(call, request, user, amount, "行程支付", () -> {
            order.payAmount = amount;
            order.balancePayAmount = spend(user, Math.max(0, order.amount - amount));
            order.orderState = Rides.PAID;
            record(user, "2", order.amount, "行程支付");
        }));
    }

    /** type "1": the helmet deposit; type "2": a helmet bought during the trip orderSn. */
    private Reply payHelmetAmount(String call, Request request, Accounts.User user) {
        double amount = amount(request, "amount");
        if (amount <= 0) return Reply.fail(1, "金额错误");
        if (request.str("type").equals("2")) {
            Rides.Order order = order(request, user);
            if (order == null) return Reply.fail(1, "订单不存在");
            return Reply.ok(open(call, request, user, amount, "购买头盔", () -> {
                order.helmetAmount += amount;
                record(user, "2", amount, "购买头盔");
            }));
        }
        return Reply.ok(open(call, request, user, amount, "头盔诚信金", () -> {
            user.helmetDeposit += amount;
            record(user, "1", amount, "头盔诚信金");
        }));
    }

    /** A rental fee owed on the request's comboSn, paid through the app (the payment keeps the request). */
    private Reply rentFee(String call, Request request, Accounts.User user, String title) {
        return rentFee(call, request, user, title, () -> { });
    }

    /** A rental fee whose payment also has its own effect (the rental settled and ended). */
    private Reply rentFee(String call, Request request, Accounts.User user, String title, Runnable paid) {
        double amount = amount(request, "amount");
        if (amount <= 0) return Reply.fail(1, "金额错误");
        return Reply.ok(open(call, request, user, amount, title, () -> {
            record(user, "2", amount, title);
            paid.run();
        }));
    }

    /** A reservation fee: the balance pays first; what it leaves (needPay) is paid through the app. */
    private Reply reserve(String call, Request request, Accounts.User user, String feeKey, String kind, String idKey, String title) {
        double fee = amount(request, feeKey);
        if (fee <= 0) return Reply.fail(1, "金额错误");
        String id = String.valueOf(++reservationCount);
        double needPay = fee - Math.min(user.balance, fee);
        Runnable effect = () -> {
            spend(user, fee - needPay);
            Map<String, Object> reservation = new LinkedHashMap<>();
            reservation.put("id", id);
            reservation.put("kind", kind);
            for (String key : new String[]{"bicycleId", "orderSn", "parkId", "comboSn"}) {
                reservation.put(key, request.str(key));
            }
            reservation.put("amount", money(fee));
            reservation.put("time", System.currentTimeMillis());
            reservations.add(reservation);
            record(user, "2", fee, title);
        };
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(idKey, id);
        result.put("needPay", needPay);
        if (needPay == 0) {
            effect.run();
        } else {
            result.put("paymentDTO", open(call, request, user, needPay, title, effect));
        }
        return Reply.ok(result, needPay == 0 ? "预约成功" : "请支付剩余费用");
    }

    private Reply payResult(Request request, Accounts.User user) {
        Payment payment = payments.get(request.str("rechargeSn"));
        if (payment == null || payment.user != user) return Reply.fail(1, "支付单不存在");
        if (!payment.state.equals("pending")) return Reply.fail(1, "支付单已处理");
        if (request.str("result").equals("1")) {
            payment.state = "paid";
            payment.effect.run();
        } else {
            payment.state = "failed";
        }
        return Reply.ok(payment.entity);
    }

    /** The deposit still owed, and its description. */
    private Reply depositCharge(Accounts.User user) {
        double owed = Math.max(0, DEPOSIT - user.deposit);
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("depositValue", money(owed));
        charge.put("depositDesc", owed > 0 ? "押金" + money(owed) + "元，可随时申请退还" : "押金已缴纳");
        return Reply.ok(charge);
    }
}
