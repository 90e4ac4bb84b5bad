// Part of the stand-in for the operator's server (see StandInServer): the wallet as the app reads it,
// the recharge plans, deposit cards and cycling cards on offer (PayCalls' tables), the user's cycling
// cards, the deposit refund (with reasons from the dictionary; a deposit paid in more than one payment
// goes back by bank transfer: code 6008, then the bank form) and the dictionary of system parameters
// (refund reasons, the trip rating's tags).
// The region's deposit rule is the setting standin.depositMode (system property): "1" pay the deposit
// (the default), "2" buy a deposit card instead, "0" ride without one. The region's helmet deposit is
// the setting standin.helmetDeposit (yuan, default 20; "0" asks none). A ride or rental is refused by the
// same rules (unpaid). The balance refund gives back the recharged part and clears the gift part.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class MoneyCalls {
    static final String DEPOSIT_MODE_PROPERTY = "standin.depositMode";
    static final String HELMET_DEPOSIT_PROPERTY = "standin.helmetDeposit";
    /** The dictionary of system parameters: each code's items as the app shows and sends them. */
    static final Map<String, List<String>> DICTIONARY = new LinkedHashMap<>();
    /** Record titles of a deposit payment (PayCalls) and of a deposit refund. */
    static final String DEPOSIT_PAID = "押金充值", DEPOSIT_REFUND = "押金退款";
    private static final String BALANCE_REFUND = "余额退款";

    static {
        DICTIONARY.put("REFUND_DEPOSIT_REASON", List.of("不再使用", "押金太高", "附近车辆太少", "其他原因"));
        DICTIONARY.put("COMMENT_TAGS", List.of("好骑", "车况好", "停车方便", "车辆脏污", "刹车不灵", "难找车"));
    }

    private Accounts accounts;

    void register(StandInServer server) {
        accounts = server.accounts;
        server.register("walletInfo", r -> accounts.withUser(r, user -> Reply.ok(wallet(user))));
        server.register("cashlist", r -> Reply.ok(Reply.rows(cashlist(), r)));
        server.register("goodList", r -> Reply.page(offers(PayCalls.DEPOSIT_CARDS, "id"), r));
        server.register("walletBicycleCard", r -> Reply.page(offers(PayCalls.BICYCLE_CARDS, "ruleId"), r));
        server.register("walletUseBicycleCard", r -> accounts.withUser(r, user -> Reply.page(bought(user), r)));
        server.register("walletApplyRefund", r -> accounts.withUser(r, this::applyRefund));
        server.register("walletApplyDeposit", r -> accounts.withUser(r, user -> applyDeposit(r, user)));
        server.register("walletSubmitDepositApply", r -> accounts.withUser(r, user -> submitDepositApply(r, user)));
        server.register("getSystemParam", this::systemParam);
    }

    private static String depositMode() {
        return System.getProperty(DEPOSIT_MODE_PROPERTY, "1");
    }

    private static double helmetDeposit() {
        return Double.parseDouble(System.getProperty(HELMET_DEPOSIT_PROPERTY, "20"));
    }

    /**
     * What the region's rules ask before a ride and the user has not paid, with the amounts the app
     * reads: 6007 no deposit, 6004 part of it (neither in mode "0" or with a deposit card), 6009 the
     * helmet deposit; null when nothing is owed.
     */
    static Reply unpaid(Accounts.User user) {
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("regionDeposit", PayCalls.money(PayCalls.DEPOSIT));
        check.put("needDepositValue", PayCalls.money(Math.max(0, PayCalls.DEPOSIT - user.deposit)));
        check.put("helmetAmountValue", PayCalls.money(helmetDeposit()));
        if (!depositMode().equals("0") && user.deposit < PayCalls.DEPOSIT && user.depositCard == null) {
            return user.deposit <= 0 ? new Reply(6007, "请先缴纳押金", check) : new Reply(6004, "押金不足，请补缴押金", check);
        }
        return helmetDeposit() > 0 && user.helmetDeposit <= 0 ? new Reply(6009, "请先缴纳头盔诚信金", check) : null;
    }

    /** Whether a bought card still holds: for ever (-1), rides ("1") or days ("2") from its purchase. */
    private static boolean valid(Map<String, Object> card) {
        int num = (Integer) card.get("num");
        return num == -1 || !card.get("type").equals("2") || System.currentTimeMillis() < until(card);
    }

    private static long until(Map<String, Object> card) {
        return (Long) card.get("time") + TimeUnit.DAYS.toMillis((Integer) card.get("num"));
    }

    private Map<String, Object> wallet(Accounts.User user) {
        Map<String, Object> wallet = new LinkedHashMap<>();
        boolean paid = user.deposit > 0;
        wallet.put("depositState", paid ? "1" : "0");
        wallet.put("deposit", PayCalls.money(user.deposit));
        wallet.put("needDeposit", paid ? (user.deposit < PayCalls.DEPOSIT ? "1" : "0") : depositMode());
        wallet.put("needDepositValue", PayCalls.money(Math.max(0, PayCalls.DEPOSIT - user.deposit)));
        Map<String, Object> card = user.depositCard;
        boolean hasCard = card != null && valid(card);
        wallet.put("hasDepositCard", hasCard ? "1" : "0");
        if (hasCard) {
            wallet.put("depositCardNum", String.valueOf(card.get("num")));
            wallet.put("depositCardType", card.get("type"));
            Map<String, Object> depositCard = new LinkedHashMap<>();
            depositCard.put("ruleName", card.get("ruleName"));
            depositCard.put("price", card.get("price"));
            depositCard.put("remark", card.get("remark"));
            wallet.put("depositCard", depositCard);
        }
        wallet.put("availableDeposit", PayCalls.money(user.balance));
        wallet.put("presentAmount", PayCalls.money(user.present));
        wallet.put("availableRecharge", PayCalls.money(user.balance - user.present));
        wallet.put("creditPoint", String.valueOf(user.creditPoint));
        wallet.put("hasBicycleCard", user.bicycleCards.stream().anyMatch(MoneyCalls::valid) ? "1" : "0");
        wallet.put("hasHelmetAmount", user.helmetDeposit > 0 ? "1" : "0");
        wallet.put("helmetAmount", PayCalls.money(user.helmetDeposit));
        wallet.put("needHelmetAmount", helmetDeposit() > 0 && user.helmetDeposit <= 0 ? "1" : "0");
        wallet.put("needHelmetAmountValue", PayCalls.money(helmetDeposit()));
        wallet.put("couponTotal", String.valueOf(user.coupons.stream().filter(c -> (Long) c.get("endTime") >= accounts.now()).count()));
        return wallet;
    }

    /** The recharge plans, answered as a plain list of the page asked for. */
    private static List<Map<String, Object>> cashlist() {
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map.Entry<String, double[]> plan : PayCalls.RECHARGE_PLANS.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("prcId", plan.getKey());
            item.put("rechargeAmount", PayCalls.money(plan.getValue()[0]));
            item.put("presentAmount", PayCalls.money(plan.getValue()[1]));
            plans.add(item);
        }
        return plans;
    }

    /** A card rule as the lists show it; its original price is the rides it covers at the base fare. */
    static Map<String, Object> offer(Map<String, Object> card, String idKey) {
        Map<String, Object> item = new LinkedHashMap<>();
        int num = (Integer) card.get("num");
        item.put(idKey, card.get("ruleId"));
        item.put("ruleName", card.get("ruleName"));
        item.put("name", card.get("ruleName"));
        item.put("cashAmount", card.get("price"));
        if (num > 0) {
            item.put("originalAmount", PayCalls.money(num * Rides.MIN_AMOUNT));
        }
        item.put("remark", card.get("remark"));
        item.put("cardRemarks", num == -1 ? "永久有效" : card.get("type").equals("1") ? num + "次" : num + "天有效");
        return item;
    }

    private static List<Map<String, Object>> offers(Map<String, Map<String, Object>> cards, String idKey) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> card : cards.values()) {
            items.add(offer(card, idKey));
        }
        return items;
    }

    /** The user's cycling cards, newest first; a day card tells until when it holds. */
    private static List<Map<String, Object>> bought(Accounts.User user) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> card : user.bicycleCards) {
            Map<String, Object> item = offer(card, "ruleId");
            if (card.get("type").equals("2")) {
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(until(card)));
                item.put("cardRemarks", (valid(card) ? "有效期至" : "已过期 ") + date);
            }
            items.add(0, item);
        }
        return items;
    }

    /** How many payments the deposit held now was paid in (since its last refund). */
    private static int depositPayments(Accounts.User user) {
        int count = 0;
        for (Map<String, Object> record : user.records) {
            String title = (String) record.get("title");
            if (title.startsWith(DEPOSIT_REFUND)) count = 0;
            if (title.equals(DEPOSIT_PAID)) count++;
        }
        return count;
    }

    private static Reply refund(Accounts.User user, String title, Map<String, Object> details) {
        double amount = user.deposit;
        user.deposit = 0;
        PayCalls.record(user, "3", amount, title);
        user.records.get(user.records.size() - 1).putAll(details);
        return Reply.ok(new LinkedHashMap<>());
    }

    /**
     * The deposit refund. The deposit screen sends the reasons ticked (refundType) and must tick one;
     * the wallet asks without reasons. A deposit paid in one payment goes back the way it came; one
     * paid in several goes back by bank transfer: 6008 asks for the bank form.
     */
    private Reply applyDeposit(Request request, Accounts.User user) {
        if (user.deposit <= 0) return Reply.fail(1, "您未缴纳押金");
        if (request.body.has("refundType") && request.str("refundType").isEmpty()) {
            return Reply.fail(1, "请选择退押金原因");
        }
        if (depositPayments(user) > 1) {
            return Reply.fail(6008, "押金分多笔缴纳，需退至银行卡，请填写银行卡信息");
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("refundType", request.str("refundType"));
        details.put("refundDesc", request.str("refundDesc"));
        return refund(user, DEPOSIT_REFUND, details);
    }

    /** The balance refund: the recharged part goes back, the gift part is cleared. */
    private Reply applyRefund(Accounts.User user) {
        if (user.balance <= 0) return Reply.fail(1, "您的余额为0");
        double amount = user.balance - user.present;
        user.balance = 0;
        user.present = 0;
        PayCalls.record(user, "3", amount, BALANCE_REFUND);
        return Reply.ok(new LinkedHashMap<>());
    }

    /** The bank form of a deposit refund by bank transfer. */
    private Reply submitDepositApply(Request request, Accounts.User user) {
        Map<String, Object> details = new LinkedHashMap<>();
        for (String key : new String[]{"bankName", "bankCard", "username"}) {
            if (request.str(key).isEmpty()) return Reply.fail(1, "请填写完整");
            details.put(key, request.str(key));
        }
        if (user.deposit <= 0) return Reply.fail(1, "您未缴纳押金");
        return refund(user, DEPOSIT_REFUND + "(银行卡)", details);
    }

    /** The dictionary entries of dictCodeList, each item unticked. */
    private Reply systemParam(Request request) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (request.body.has("dictCodeList")) {
            request.body.getAsJsonArray("dictCodeList").forEach(code -> {
                List<Map<String, Object>> items = new ArrayList<>();
                for (String value : DICTIONARY.getOrDefault(code.getAsString(), List.of())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("itemValue", value);
                    item.put("check", false);
                    items.add(item);
                }
                result.put(code.getAsString(), items);
            });
        }
        return Reply.ok(result);
    }
}
