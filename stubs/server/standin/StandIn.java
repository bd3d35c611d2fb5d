/*
 * Stand-in servers for the app's outside world, run as the app JVM's HTTP/HTTPS proxy on
 * 127.0.0.1: it stands in for the GPS-tracking web server (server-a.example, server-b.example;
 * see Tracker), the notification server (:5000/storeDeviceId, /removeDeviceId), the fuel price
 * service (service.example:5000/fuel/<lat>/<lng>), the weather service and its icons (https), the
 * complaints tickets host and the mail relay (https). Requests are routed by their Host; https
 * hosts are reached by CONNECT and served with a certificate made at start with the JDK's keytool.
 *
 * In-process: StandIn.start() picks a free port, sets http(s).proxyHost/Port and a default
 * SSLContext that trusts the certificate, and returns the running server (fleet() gives its state).
 * Alone: java -cp <classes> standin.StandIn [port] [data dir].
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ContentHandler;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs a loopback server that acts as this JVM's HTTP and HTTPS proxy and answers, from the shared
 * Fleet state, for the outside hosts the app calls. An accept loop on a daemon pool hands each
 * socket to serve, which reads one request; for a CONNECT it replies 200, wraps the same socket in
 * server-side TLS and reads the request inside the tunnel. route logs every request in
 * fleet.requests and dispatches by host: the tracking hosts go to Tracker under the fleet lock,
 * the other hosts to the handlers here. Each answer carries Connection: close, so one connection
 * serves one request. start must run before the app opens any connection, because it sets the
 * proxy properties and the default SSLContext, and tls has to run before trust because trust adds
 * the certificate that tls loads.
 */
public final class StandIn {
    static final class Req {
        String method, host, path; Map<String, String> q = new LinkedHashMap<>(), cookies = new LinkedHashMap<>(), headers = new LinkedHashMap<>(); byte[] body;
        String p(String k) { return q.getOrDefault(k, ""); }
    }

    static final class Resp {
        int status = 200; String type = "text/html; charset=UTF-8"; byte[] body = new byte[0]; List<String> headers = new ArrayList<>();
        static Resp text(String s) { Resp r = new Resp(); r.body = s.getBytes(StandardCharsets.UTF_8); return r; }
        static Resp json(String s) { Resp r = text(s); r.type = "application/json; charset=utf-8"; return r; }
        static Resp status(int st, String s) { Resp r = text(s); r.status = st; return r; }
    }

    private static SSLContext serverTls;
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
    private final Fleet fleet;
    private final Tracker tracker;

    private StandIn(int port, Path data) throws Exception {
        fleet = new Fleet(data, System.currentTimeMillis());
        tracker = new Tracker(fleet);
        tls();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    // close() lets a connection through to a waiting accept; once stopped, it is closed unserved.
                    try {
                        if (server.isClosed()) s.close(); else pool.execute(() -> serve(s));
                    } catch (RejectedExecutionException e) {
                        s.close();
                    }
                } catch (IOException ignored) {
                }
            }
        });
    }

    /** Starts on a free port with the data in stubs/data and points this JVM's HTTP(S) at it. */
    public static StandIn start() throws Exception { return start(0, dataDir()); }

    public static StandIn start(int port, Path data) throws Exception {
        StandIn s = new StandIn(port, data);
        for (String k : new String[]{"http", "https"}) {
            System.setProperty(k + ".proxyHost", "127.0.0.1");
            System.setProperty(k + ".proxyPort", String.valueOf(s.port()));
        }
        trust();
        return s;
    }

    public int port() { return server.getLocalPort(); }

    /** The server-side state: users (passwords, settings, zones, rules), vehicles, sessions, commands, device ids, tickets, mails, requests. */
    public Fleet fleet() { return fleet; }

    /** A vehicle's current record as fn_objects serves it now. */
    public Map<String, Object> object(String imei) {
        synchronized (fleet) { return tracker.object(fleet.vehicles.get(imei)); }
    }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    public static void main(String[] a) throws Exception {
        StandIn s = new StandIn(a.length > 0 ? Integer.parseInt(a[0]) : 8080, a.length > 1 ? Paths.get(a[1]) : dataDir());
        System.out.println("stand-in proxy on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    static Path dataDir() {
        String p = System.getProperty("standin.data");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.isDirectory(d.resolve("stubs/data"))) return d.resolve("stubs/data");
        throw new IllegalStateException("stubs/data not found; set -Dstandin.data");
    }

    // ---- TLS: one key pair per JVM, so clients made earlier keep trusting it ----

    private static final String PASS = "standin";
    private static Certificate cert;

    private static synchronized void tls() throws Exception {
        if (serverTls != null) return;
        // Kept in a system property so that every class loader of this JVM (Robolectric sandboxes) uses the same key.
        File ks = new File(System.getProperty("standin.keystore", "-"));
        if (!ks.exists()) {
            ks = File.createTempFile("standin", ".p12");
            ks.delete();
            ks.deleteOnExit();
            keytool(ks);
            System.setProperty("standin.keystore", ks.getPath());
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { k.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, PASS.toCharArray());
        serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        cert = k.getCertificate("standin");
    }

    private static void keytool(File ks) throws Exception {
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "standin",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin",
                "-ext", "SAN=dns:api.openweathermap.org,dns:openweathermap.org,dns:geocoder.example,dns:tickets.example",
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    private static boolean trusted;

    /** Makes this JVM's default SSLContext trust the stand-in certificate besides the usual ones. */
    private static synchronized void trust() throws Exception {
        if (trusted) return;
        KeyStore t = KeyStore.getInstance(KeyStore.getDefaultType());
        File cacerts = Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toFile();
        if (cacerts.exists()) try (InputStream in = new FileInputStream(cacerts)) { t.load(in, null); }
        else t.load(null, null);
        t.setCertificateEntry("standin", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(t);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(c);
        HttpsURLConnection.setDefaultSSLSocketFactory(c.getSocketFactory());
        // As on Android, URL.getContent() of an image (the weather icon) gives its byte stream.
        try {
            URLConnection.setContentHandlerFactory(mime -> !mime.startsWith("image/") ? null : new ContentHandler() {
                @Override
                public Object getContent(URLConnection u) throws IOException { return u.getInputStream(); }
            });
        } catch (Error ignored) {
        }
        trusted = true;
    }

    // ---- HTTP ----

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(60_000);
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            Req r = read(in, null);
            if (r == null) return;
            if (r.method.equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = r.path.split(":")[0];
                SSLSocket ssl = (SSLSocket) serverTls.getSocketFactory().createSocket(sock, host, sock.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                r = read(ssl.getInputStream(), host);
                if (r != null) write(ssl.getOutputStream(), route(r));
                ssl.close();
                return;
            }
            write(out, route(r));
        } catch (Exception e) {
            System.err.println("standin: " + e);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    /** Reads one request; an absolute-form target gives host and path, otherwise the Host header (or the tunnel's host). */
    private static Req read(InputStream in, String tunnelHost) throws IOException {
        String first = line(in);
        if (first == null || first.isEmpty()) return null;
        String[] rl = first.split(" ");
        Req r = new Req();
        r.method = rl[0];
        String target = rl[1];
        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.US), h.substring(c + 1).trim());
        }
        if (r.method.equals("CONNECT")) { r.path = target; return r; }
        String host = tunnelHost != null ? tunnelHost : r.headers.getOrDefault("host", "");
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int sl = rest.indexOf('/');
            host = sl < 0 ? rest : rest.substring(0, sl);
            target = sl < 0 ? "/" : rest.substring(sl);
        }
        r.host = host.split(":")[0].toLowerCase(Locale.US);
        int qi = target.indexOf('?');
        r.path = qi < 0 ? target : target.substring(0, qi);
        if (qi >= 0) form(target.substring(qi + 1), r.q);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(in.readNBytes(n));
            line(in);
        } else if (r.headers.containsKey("content-length")) body.write(in.readNBytes(Integer.parseInt(r.headers.get("content-length"))));
        r.body = body.toByteArray();
        String ct = r.headers.getOrDefault("content-type", "");
        if (r.body.length > 0 && (ct.isEmpty() || ct.startsWith("application/x-www-form-urlencoded")))
            form(new String(r.body, StandardCharsets.UTF_8), r.q);
        for (String c : r.headers.getOrDefault("cookie", "").split(";")) {
            int e = c.indexOf('=');
            if (e > 0) r.cookies.put(c.substring(0, e).trim(), c.substring(e + 1).trim());
        }
        return r;
    }

    private static void form(String s, Map<String, String> m) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            m.put(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static void write(OutputStream out, Resp r) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(r.status).append(r.status == 200 ? " OK" : r.status == 404 ? " Not Found" : " Error").append("\r\n");
        h.append("Content-Type: ").append(r.type).append("\r\nContent-Length: ").append(r.body.length).append("\r\nConnection: close\r\n");
        for (String x : r.headers) h.append(x).append("\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    private Resp route(Req r) {
        String cmd = r.p("cmd");
        fleet.requests.add(r.host + " " + r.method + " " + r.path + (cmd.isEmpty() ? "" : " " + cmd));
        try {
            switch (r.host) {
                case "server-a.example":
                case "server-b.example":
                    synchronized (fleet) { return tracker.handle(r); }
                case "notification.server-b.example":
                    return notification(r);
                case "service.example":
                    return fuel(r);
                case "api.openweathermap.org":
                    return weather(r);
                case "openweathermap.org":
                    return icon(r);
                case "tickets.example":
                    return tickets(r);
                case "geocoder.example":
                    if (r.path.equals("/sendMail")) {
                        Map<String, String> m = new LinkedHashMap<>(r.q);
                        m.put("dt", Fleet.dt(fleet.now()));
                        fleet.mails.add(m);
                        return Resp.json("{\"success\":\"Mail sent to " + m.getOrDefault("email_id", "") .replace("\"", "") + "\"}");
                    }
            }
            return Resp.status(502, "unknown host " + r.host);
        } catch (Exception e) {
            e.printStackTrace();
            return Resp.status(500, String.valueOf(e));
        }
    }

    // ---- outside services ----

    private Resp notification(Req r) {
        String user = r.p("user_id"), dev = r.p("device_id");
        if (user.isEmpty() || dev.isEmpty()) return Resp.status(400, "{\"status\":\"failed\",\"message\":\"user_id and device_id are required\"}");
        if (r.path.equals("/storeDeviceId")) {
            fleet.deviceIds.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(dev);
            return Resp.json("{\"status\":\"success\",\"devices\":" + fleet.deviceIds.get(user).size() + "}");
        }
        if (r.path.equals("/removeDeviceId")) {
            boolean had = fleet.deviceIds.containsKey(user) && fleet.deviceIds.get(user).remove(dev);
            return Resp.json(had ? "{\"status\":\"success\"}" : "{\"status\":\"failed\",\"message\":\"device id not found\"}");
        }
        return Resp.status(404, "Not Found");
    }

    private Resp fuel(Req r) {
        String[] p = r.path.split("/");
        if (p.length != 4 || !p[1].equals("fuel")) return Resp.status(404, "Not Found");
        double lat = Fleet.num(p[2]), lng = Fleet.num(p[3]);
        String[] best = null;
        double bd = 1e9;
        for (String[] s : fleet.states) {
            double d = Fleet.km(new double[]{lat, lng}, new double[]{Double.parseDouble(s[1]), Double.parseDouble(s[2])});
            if (d < bd) { bd = d; best = s; }
        }
        if (bd > 300) return Resp.json("{\"status\":\"failed\",\"message\":\"no prices for this location\"}");
        return Resp.json("{\"status\":\"success\",\"data\":{\"current_petrol\":{\"price\":\"" + best[3] + "\"},\"current_diesel\":{\"price\":\"" + best[4]
                + "\"},\"location_state\":\"" + best[0] + "\",\"date\":\"" + Fleet.dt(fleet.now()).substring(0, 10) + "\"}}");
    }

    private Resp weather(Req r) {
        if (!r.path.equals("/data/2.5/weather")) return Resp.status(404, "{\"cod\":\"404\",\"message\":\"Internal error\"}");
        double lat = Fleet.num(r.p("lat")), lon = Fleet.num(r.p("lon"));
        String[] best = null;
        double bd = 1e9;
        for (String[] s : fleet.stations) {
            double d = Fleet.km(new double[]{lat, lon}, new double[]{Double.parseDouble(s[1]), Double.parseDouble(s[2])});
            if (d < bd) { bd = d; best = s; }
        }
        double c = Double.parseDouble(best[3]);
        String u = r.p("units");
        String temp = String.format(Locale.US, "%.2f", u.equals("metric") ? c : u.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15);
        return Resp.json(String.format(Locale.US, "{\"coord\":{\"lon\":%.4f,\"lat\":%.4f},\"weather\":[{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s\"}],"
                        + "\"main\":{\"temp\":%s,\"humidity\":%s},\"dt\":%d,\"name\":\"%s\",\"cod\":200}",
                lon, lat, best[8], best[5], best[6], best[7], temp, best[4], fleet.now() / 1000, best[0]));
    }

    /** The weather icon: a small PNG whose colour follows the icon code. */
    private Resp icon(Req r) {
        // OpenWeatherMap serves a drawn icon for each icon code, while here any path of the form
        // /img/w/<code>.png gets a 4x4 PNG of one solid colour. The colour is taken from the
        // path's hash.
        if (!r.path.matches("/img/w/[0-9a-z]+\\.png")) return Resp.status(404, "Not Found");
        int rgb = r.path.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 4; y++) {
            raw.write(0);
            for (int x = 0; x < 4; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[256];
        int n = d.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(png, "IEND", new byte[0]);
        Resp s = new Resp();
        s.type = "image/png";
        s.body = png.toByteArray();
        return s;
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        for (long v : new long[]{data.length}) for (int i = 3; i >= 0; i--) o.write((int) (v >> (8 * i)));
        o.writeBytes(t);
        o.writeBytes(data);
        long c = crc.getValue();
        for (int i = 3; i >= 0; i--) o.write((int) (c >> (8 * i)));
    }

    private Resp tickets(Req r) {
        String base = "/api/application/APP_ID/";
        if (r.path.equals(base + "createticket") && r.method.equals("POST")) {
            if (r.p("ProductKey").isEmpty() || r.p("Problem").isEmpty()) return Resp.text("{\"Status\":\"Failed\",\"Message\":\"ProductKey and Problem are required\"}");
            String problem = r.p("Problem");
            try { problem = String.valueOf(Json.obj(Json.parse(problem)).getOrDefault("body", problem)); } catch (Exception ignored) { }
            Map<String, String> t = new LinkedHashMap<>();
            t.put("ProductKey", r.p("ProductKey"));
            t.put("Date", Fleet.dt(fleet.now()));
            t.put("Problem", problem);
            t.put("Status", "Open");
            t.put("TicketNo", "TKT" + (1000 + fleet.tickets.size() + 1));
            fleet.tickets.add(t);
            return Resp.text("{\"Status\":\"Success\",\"TicketNo\":\"" + t.get("TicketNo") + "\"}");
        }
        if (r.path.startsWith(base + "getticket/")) {
            String key = URLDecoder.decode(r.path.substring((base + "getticket/").length()), StandardCharsets.UTF_8);
            List<Object> l = new ArrayList<>();
            for (Map<String, String> t : fleet.tickets) if (t.get("ProductKey").equals(key)) l.add(t);
            return Resp.text(Json.write(l));
        }
        return Resp.status(404, "Not Found");
    }
}
