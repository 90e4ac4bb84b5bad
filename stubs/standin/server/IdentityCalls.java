// Part of the stand-in for the operator's server (see StandInServer): real-name verification. aliIdentity
// asks the verification service (standin.identity.RealNameService) about the name and ID number and
// verifies the user when it passes; identityVerify files the ID card photos for a staff review, and the
// user stays under review (verifyState "2") until the operator's staff decide.
package standin.server;

import java.util.LinkedHashMap;

import standin.identity.RealNameService;

final class IdentityCalls {
    void register(StandInServer server) {
        server.register("aliIdentity", r -> server.accounts.withUser(r, user -> aliIdentity(r, user)));
        server.register("identityVerify", r -> server.accounts.withUser(r, user -> identityVerify(r, user)));
    }

    /** Refuses a user who is verified already (1) or under review (10). */
    private static Reply settled(Accounts.User user) {
        if (user.verifyState.equals("1")) return Reply.fail(1, "您已完成实名认证");
        if (user.verifyState.equals("2")) return Reply.fail(10, "实名信息审核中，请耐心等待");
        return null;
    }

    private Reply aliIdentity(Request request, Accounts.User user) {
        Reply refused = settled(user);
        if (refused != null) return refused;
        String realName = request.str("realName"), identity = request.str("identity");
        if (!RealNameService.verify(realName, identity)) {
            return Reply.fail(1, "实名认证未通过，请核对姓名和身份证号");
        }
        user.verifyState = "1";
        user.realName = realName;
        user.identity = identity;
        return Reply.ok(new LinkedHashMap<>());
    }

    private Reply identityVerify(Request request, Accounts.User user) {
        Reply refused = settled(user);
        if (refused != null) return refused;
        if (request.str("identityCardImg").isEmpty() || request.str("identityCardBackImg").isEmpty()) {
            return Reply.fail(1, "请上传身份证正反面照片");
        }
        user.verifyState = "2";
        user.realName = request.str("realName");
        user.identity = request.str("identity");
        return Reply.ok(new LinkedHashMap<>());
    }
}
