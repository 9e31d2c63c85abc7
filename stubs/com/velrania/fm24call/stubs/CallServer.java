package com.velrania.fm24call.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the call service at call-api.example: a small HTTP server on 127.0.0.1, reached
 * through the JVM's proxy setting (http.proxyHost/http.proxyPort) as a phone's network proxy would.
 * request.php answers a free call's access number; tao-socket.php is the prepaid PIN billing
 * service, which answers unpaid for every PIN that a test has not registered itself.
 */
public final class CallServer implements HttpHandler {
    /** The access number, then a comma pause and the target, as the app's offline fallback dials. */
    public static final String ACCESS_NUMBER = "15550100";

    private static CallServer instance;
    private final Map<String, Pin> pins = new HashMap<String, Pin>();

    private static final class Pin {
        long balance;
        final String expiry;

        Pin(long balance, String expiry) {
            this.balance = balance;
            this.expiry = expiry;
        }
    }

    /** Starts the server once, points the proxy setting at it, and forgets every registered PIN. */
    public static synchronized CallServer start() throws IOException {
        if (instance == null) {
            instance = new CallServer();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", instance);
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        synchronized (instance.pins) {
            instance.pins.clear();
        }
        return instance;
    }

    /** A test's own call: a prepaid PIN with a balance and an expiry date. */
    public void registerPin(String pin, long balance, String expiry) {
        synchronized (pins) {
            pins.put(pin, new Pin(balance, expiry));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject reply;
        try {
            if (exchange.getRequestURI().getPath().endsWith("/request.php")) {
                reply = freeCall(form);
            } else if (exchange.getRequestURI().getPath().endsWith("/tao-socket.php")) {
                synchronized (pins) {
                    reply = billing(form);
                }
            } else {
                reply = null;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    private static JSONObject freeCall(Map<String, String> form) throws JSONException {
        JSONObject reply = new JSONObject();
        String target = form.get("TargetNo");
        if (given(target) && given(form.get("FromNo"))) {
            reply.put("AccessNo", ACCESS_NUMBER + "," + target).put("Message", "");
        } else {
            reply.put("AccessNo", "").put("Message", "발신 번호와 수신 번호가 필요합니다.");
        }
        return reply;
    }

    private JSONObject billing(Map<String, String> form) throws JSONException {
        String type = form.get("Type");
        JSONObject reply = new JSONObject().put("Type", Integer.parseInt(type));
        Pin pin = pins.get(form.get("CurrentPIN"));
        if (pin == null) {
            return reply.put("ResponseCode", 9100).put("Message", "결제되지 않은 PIN번호입니다.");
        }
        if (type.equals("2")) {
            Pin added = pins.remove(form.get("NewPIN"));
            if (added == null) {
                return reply.put("ResponseCode", 9100).put("Message", "결제되지 않은 PIN번호입니다.");
            }
            pin.balance += added.balance;
        } else if (type.equals("4")) {
            if (pin.balance <= 0) {
                return reply.put("ResponseCode", 9200).put("Message", "잔액이 부족합니다.");
            }
            return reply.put("ResponseCode", 0).put("Message", "").put("ConnectNumber", ACCESS_NUMBER + "," + form.get("TargetNumber"));
        }
        return reply.put("ResponseCode", 0).put("Message", "").put("Balance", String.valueOf(pin.balance)).put("ExpirationDate", pin.expiry);
    }
}
