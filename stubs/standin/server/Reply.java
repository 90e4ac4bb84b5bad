// Part of the stand-in for the operator's server (see StandInServer): one answer.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Reply {
    final int code;
    final String message;
    final Object result;
    int status = 200;
    String cookie;

    Reply(int code, String message, Object result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    static Reply ok(Object result) {
        return new Reply(0, "success", result);
    }

    static Reply ok(Object result, String message) {
        return new Reply(0, message, result);
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /** One page ("page" from 1, "pageSize" rows, 10 by default) of a list, as {items}. */
    static Reply page(List<?> all, Request request) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", rows(all, request));
        return ok(result);
    }

    /** The rows of that page, as a plain list. */
    static List<?> rows(List<?> all, Request request) {
        int page = request.body.has("page") ? request.body.get("page").getAsInt() : 1;
        int size = request.body.has("pageSize") ? request.body.get("pageSize").getAsInt() : 10;
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("result", result);
        return body;
    }
}
