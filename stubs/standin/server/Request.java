// Part of the stand-in for the operator's server (see StandInServer): one request's arguments and session.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Request {
    final JsonObject body;
    final String session;

    Request(JsonObject body, String session) {
        this.body = body;
        this.session = session;
    }

    /** An argument as text, "" when absent. */
    String str(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
