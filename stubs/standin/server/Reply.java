// Part of the stand-in for the operator's server (see StandInServer): one answer.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {
    final int code;
    final String message;
    final Object result;
    int status = 200;
    String cookie;

    private Reply(int code, String message, Object result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    static Reply ok(Object result) {
        return new Reply(0, "success", result);
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("result", result);
        return body;
    }
}
