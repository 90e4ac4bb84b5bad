// Part of the stand-in for the operator's server (see StandInServer): the wallet's records (every payment
// and refund the server handled for the user, newest first, a page at a time) and the helmet deposit's
// refund, which gives back all of it and is written as a record.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountCalls {
    void register(StandInServer server) {
        server.register("walletRecordList", r -> server.accounts.withUser(r, user -> records(r, user)));
        server.register("refundHelmetAmount", r -> server.accounts.withUser(r, this::refundHelmetAmount));
    }

    private static Reply records(Request request, Accounts.User user) {
        List<Map<String, Object>> newestFirst = new ArrayList<>(user.records);
        Collections.reverse(newestFirst);
        return Reply.page(newestFirst, request);
    }

    private Reply refundHelmetAmount(Accounts.User user) {
        if (user.helmetDeposit <= 0) return Reply.fail(1, "您未缴纳头盔诚信金");
        double amount = user.helmetDeposit;
        user.helmetDeposit = 0;
        PayCalls.record(user, "3", amount, "头盔诚信金退款");
        return Reply.ok(new LinkedHashMap<>());
    }
}
