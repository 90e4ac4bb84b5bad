// Stand-in for the operator's server, which the app talks to over HTTP (the real one also commands the
// bikes, so it is not rebuilt). It answers every repository call on loopback: POST /<call> with a JSON
// object, answered by {code, message, result} (code 0 is success). State is kept in memory and every
// answer is computed from the requests. The user is known by the "sessionId" header.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    /** One call of the server: computes the reply to a request. */
    public interface Call {
        Reply handle(Request request);
    }

    private static StandInServer running;

    final Map<String, Call> calls = new HashMap<>();
    final Accounts accounts = new Accounts();
    final Rides rides = new Rides();
    final PayCalls payCalls = new PayCalls();
    final ServiceCalls service = new ServiceCalls(rides, accounts);
    final IllegalCalls illegalCalls = new IllegalCalls(accounts, rides);
    final PhotoCalls photoCalls = new PhotoCalls(accounts, rides);
    private final Gson gson = new Gson();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        accounts.register(this);
        new MapCalls(rides, accounts).register(this);
        new RideCalls(accounts, rides).register(this);
        payCalls.register(this);
        new ReserveCalls().register(this);
        illegalCalls.register(this);
        new IdentityCalls().register(this);
        new RentCalls().register(this);
        new ListCalls().register(this);
        service.register(this);
        new MoneyCalls().register(this);
        new AccountCalls().register(this);
        photoCalls.register(this);
        new CsCalls().register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once per process on a free loopback port; later calls return the same one. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(0);
        }
        return running;
    }

    /** The base URL the app's setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The bike is a device: locking it (as its rider would) ends its ride. False when it was not riding. */
    public synchronized boolean lockBike(String bicycleSn) {
        return rides.lock(bicycleSn) != null;
    }

    /** For tries and tests: the server's calendar moves on by days (coupons run out). */
    public synchronized void passDays(int days) {
        accounts.daysPassed += days;
    }

    /** The operator's customer-service desk decides an appeal (passed or refused, with its reason). False when there is none. */
    public synchronized boolean auditAppeal(String appealId, boolean passed, String content) {
        return service.audit(appealId, passed, content);
    }

    /** The SMS gateway is not rebuilt: the last code issued to a phone, as a user would read it. */
    public String smsCode(String mobile) {
        return accounts.smsCodes.get(mobile);
    }

    /** What the server keeps for a phone's user, as a test reads it: verifyState, the face check reported and the wallet with its records. */
    public synchronized Map<String, Object> user(String mobile) {
        Accounts.User user = accounts.usersByMobile.get(mobile);
        Map<String, Object> state = new HashMap<>();
        state.put("verifyState", user.verifyState);
        state.put("balance", user.balance);
        state.put("present", user.present);
        state.put("deposit", user.deposit);
        state.put("helmetDeposit", user.helmetDeposit);
        state.put("depositCard", user.depositCard);
        state.put("faceAuth", user.faceAuth);
        state.put("records", new ArrayList<>(user.records));
        return state;
    }

    /** The illegal-parking reports a phone's user sent, as a test reads them. */
    public synchronized List<Map<String, Object>> illegalReports(String mobile) {
        return new ArrayList<>(illegalCalls.reports.getOrDefault(accounts.usersByMobile.get(mobile), new ArrayList<>()));
    }

    void register(String name, Call call) {
        calls.put(name, call);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Call call = calls.get(exchange.getRequestURI().getPath().substring(1));
            Request request = new Request(body, sessionOf(exchange));
            synchronized (this) {
                reply = call == null ? Reply.fail(404, "no such call") : call.handle(request);
            }
        }
        if (reply.cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.cookie + "; Path=/");
        }
        byte[] bytes = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sessionOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("sessionId");
        return header == null ? "" : header;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server at " + start().baseUrl());
    }
}
