/*
 * start() builds one SSLContext from a keytool-made PKCS12 file and uses it both for the
 * HttpsServer and as the default HttpsURLConnection socket factory, so HTTPS clients in the JVM
 * accept that certificate. Traffic arrives through a loopback proxy thread that skips the CONNECT
 * header up to its blank line, replies 200, then copies bytes both ways on two daemon threads that
 * close both sockets when either copy ends. handle decodes the URL-encoded body, picks a reply by
 * path suffix, runs billing while holding the pins lock and answers 404 with no body for other
 * paths.
 */
package com.velrania.fm24call.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the call service at https://call-api.example: a small HTTPS server on 127.0.0.1
 * with a certificate for call-api.example that keytool makes at start and the phone trusts,
 * reached through a CONNECT proxy that the JVM's proxy setting (https.proxyHost/https.proxyPort)
 * points at, as a phone's network proxy would. request.php answers a free call's access number;
 * tao-socket.php is the prepaid PIN billing service, which answers unpaid for every PIN that a
 * test has not registered itself.
 */
public final class CallServer implements HttpHandler {
    /** The access number, then a comma pause and the target, as the app's offline fallback dials. */
    public static final String ACCESS_NUMBER = "15550100";

    private static CallServer instance;
    private final Map<String, Pin> pins = new HashMap<String, Pin>();
    private int proxyPort;

    private static final class Pin {
        long balance;
        final String expiry;

        Pin(long balance, String expiry) {
            this.balance = balance;
            this.expiry = expiry;
        }
    }

    /** Starts the server once; each call points the proxy setting at it and forgets every registered PIN. */
    public static synchronized CallServer start() throws Exception {
        if (instance == null) {
            instance = new CallServer();
            SSLContext tls = certificate();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", instance);
            server.start();
            instance.proxyPort = proxy(server.getAddress().getPort());
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.proxyPort));
        synchronized (instance.pins) {
            instance.pins.clear();
        }
        return instance;
    }

    /** A key and a certificate for call-api.example, made by the JDK's keytool. */
    private static SSLContext certificate() throws Exception {
        File file = File.createTempFile("call-api", ".p12");
        file.delete();
        file.deleteOnExit();
        char[] password = "stand-in".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", file.getPath(), "-storepass", new String(password), "-keyalg", "RSA", "-validity", "2",
                "-dname", "CN=call-api.example", "-ext", "SAN=dns:call-api.example")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(file);
        keys.load(in, password);
        in.close();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** The network's proxy: answers each CONNECT and joins the connection to the server. */
    private static int proxy(final int serverPort) throws IOException {
        final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket phone = proxy.accept();
                    InputStream in = phone.getInputStream();
                    // The CONNECT request ends with an empty line.
                    for (int last = 0, c; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                        if (c != '\r') last = c;
                    }
                    phone.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort);
                    pipe(in, server.getOutputStream(), phone, server);
                    pipe(server.getInputStream(), phone.getOutputStream(), phone, server);
                } catch (IOException e) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return proxy.getLocalPort();
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket phone, final Socket server) {
        Thread copy = new Thread(() -> {
            try {
                from.transferTo(to);
            } catch (IOException e) {
            }
            try {
                phone.close();
                server.close();
            } catch (IOException e) {
            }
        });
        copy.setDaemon(true);
        copy.start();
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
