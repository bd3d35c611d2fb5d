/*
 * Stand-in for the GPS-tracking web server's data side: users, sessions, vehicles and their
 * settings, tracks generated from each vehicle's route and schedule (stubs/data/vehicles.json),
 * zones, event rules, the events computed from the tracks, and what the outside services keep.
 * Everything the tracking server and the outside services answer is computed from here.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Fleet {
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    /** One track point. odo is km and eng is ignition seconds, both counted from the track's start. */
    static final class P {
        long t; double lat, lng, fuel, odo; int alt, ang, spd; boolean acc, bat = true; long eng; int temp;
    }

    static final class Vehicle {
        int idx; String imei; Map<String, Object> def, s; List<P> pts = new ArrayList<>();
        double odoBase; long ehBase; List<String> sensors = new ArrayList<>();
    }

    /** A drive or a stop: indexes a..b into the vehicle's points. */
    static final class Seg { boolean drive; int a, b; Seg(boolean d, int a, int b) { drive = d; this.a = a; this.b = b; } }

    static final class Ev { long id, t; Vehicle v; P p; String desc, type; }

    final Path dir;
    final long startNow;
    volatile long nowOffset;
    final List<Map<String, Object>> users;
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<String, Object> sensorKinds, lng;
    final List<String[]> places, states, stations, plans;
    /** host|session id -> user id. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final List<Map<String, String>> commands = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> tickets = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> mails = new CopyOnWriteArrayList<>();
    public final Map<String, Set<String>> deviceIds = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    int nextId = 100;

    Fleet(Path dir, long startNow) throws Exception {
        this.dir = dir;
        this.startNow = startNow;
        users = new ArrayList<>();
        for (Object o : Json.arr(Json.parse(read("users.json")))) users.add(Json.obj(o));
        Map<String, Object> vj = Json.obj(Json.parse(read("vehicles.json")));
        sensorKinds = Json.obj(vj.get("sensors"));
        lng = Json.obj(Json.parse(read("lng.json")));
        places = csv("places.csv");
        states = csv("states.csv");
        stations = csv("weather.csv");
        plans = csv("billing.csv");
        int idx = 0;
        for (Object o : Json.arr(vj.get("vehicles"))) {
            Vehicle v = new Vehicle();
            v.def = Json.obj(o);
            v.idx = idx++;
            v.imei = str(v.def, "imei");
            for (Object k : Json.arr(v.def.get("sensors"))) v.sensors.add((String) k);
            v.s = settingsOf(v);
            build(v);
            P p = at(v, now());
            // Here the counters come from the generated track, not from device reports. Each base
            // is the configured value minus what the track has counted by construction time.
            // settingsNow then serves the configured figure at first and adds distance and
            // ignition time as the clock runs. For example, an odometer of 12000 with 350 km
            // already on the track gives odoBase 11650.
            v.odoBase = num(v.s.get("odometer")) - (p == null ? 0 : p.odo);
            v.ehBase = (long) (num(v.s.get("engine_hours")) * 3600) - (p == null ? 0 : p.eng);
            vehicles.put(v.imei, v);
        }
    }

    /**
     * Time served is the machine clock plus nowOffset. The tracks are built ahead of real time, so
     * moving the offset forward with setNowOffset brings later generated points into range() and
     * settingsNow, which never look past now().
     */
    public long now() { return System.currentTimeMillis() + nowOffset; }

    /** Moves the server's clock by the given milliseconds (tracks already extend a day ahead). */
    public void setNowOffset(long ms) { nowOffset = ms; }

    private String read(String f) throws Exception { return new String(Files.readAllBytes(dir.resolve(f)), StandardCharsets.UTF_8); }

    private List<String[]> csv(String f) throws Exception {
        List<String[]> l = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve(f), StandardCharsets.UTF_8))
            if (!line.isEmpty()) l.add(line.split(","));
        return l.subList(1, l.size());
    }

    // ---- users and sessions ----

    public Map<String, Object> user(String id) {
        for (Map<String, Object> u : users) if (u.get("id").equals(id)) return u;
        return null;
    }

    public Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : users) if (((String) u.get("username")).equalsIgnoreCase(name)) return u;
        return null;
    }

    public String password(String username) { return (String) userByName(username).get("password"); }

    /** Ends every session of the user (a later session_check answers false). */
    public void endSessions(String username) {
        String id = (String) userByName(username).get("id");
        sessions.values().removeIf(id::equals);
    }

    List<Vehicle> vehiclesOf(Map<String, Object> u) {
        List<Vehicle> l = new ArrayList<>();
        for (Object i : Json.arr(u.get("objects"))) if (vehicles.containsKey(i)) l.add(vehicles.get(i));
        return l;
    }

    Vehicle owned(Map<String, Object> u, String imei) {
        return Json.arr(u.get("objects")).contains(imei) ? vehicles.get(imei) : null;
    }

    public List<String> imeis() { return new ArrayList<>(vehicles.keySet()); }

    /** A vehicle's settings as served now (object form). */
    public Map<String, Object> settings(String imei) { return settingsNow(vehicles.get(imei)); }

    public Map<String, Object> zones(String username) { return Json.obj(userByName(username).get("zones")); }

    public Map<String, Object> rules(String username) { return Json.obj(userByName(username).get("rules")); }

    public Map<String, Object> userSettings(String username) { return Json.obj(userByName(username).get("settings")); }

    synchronized String newId() { return String.valueOf(nextId++); }

    // ---- vehicle settings (object form; server-b gets it as an array) ----

    private Map<String, Object> settingsOf(Vehicle v) {
        Map<String, Object> s = new LinkedHashMap<>();
        for (String k : new String[]{"name", "icon", "device", "sim_number", "model", "vin", "plate_number", "odometer", "engine_hours", "object_expire_dt"})
            s.put(k, day(str(v.def, k)));
        s.put("fcr", new LinkedHashMap<>(Json.obj(v.def.get("fcr"))));
        Map<String, Object> sensors = new LinkedHashMap<>();
        int id = 1;
        for (String k : v.sensors) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", ""); m.put("type", ""); m.put("param", ""); m.put("result_type", ""); m.put("units", "");
            m.put("text_0", ""); m.put("text_1", ""); m.put("lv", "0"); m.put("hv", "0"); m.put("data_list", false);
            m.put("popup", "false"); m.put("calibration", new ArrayList<>()); m.put("dictionary", new ArrayList<>()); m.put("formula", "");
            m.putAll(Json.obj(sensorKinds.get(k)));
            sensors.put(String.valueOf(id++), m);
        }
        s.put("sensors", sensors);
        Map<String, Object> cf = new LinkedHashMap<>();
        if (v.def.get("custom_fields") instanceof List)
            for (Object o : Json.arr(v.def.get("custom_fields"))) {
                List<Object> p = Json.arr(o);
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("name", p.get(0)); f.put("value", day((String) p.get(1)));
                f.put("data_list", "false"); f.put("popup", "false");
                cf.put(String.valueOf(v.idx * 10 + cf.size() + 1), f);
            }
        s.put("custom_fields", cf);
        return s;
    }

    /** "@+N" is the date N days from the server's day at start. */
    private String day(String s) {
        if (!s.startsWith("@")) return s;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(startNow + Long.parseLong(s.substring(1).replace("+", "")) * DAY));
    }

    /** The settings record as it is served right now: odometer and engine hours follow the track. */
    Map<String, Object> settingsNow(Vehicle v) {
        Map<String, Object> s = new LinkedHashMap<>(v.s);
        P p = at(v, now());
        s.put("odometer", String.valueOf(Math.round(odometer(v, p))));
        s.put("engine_hours", String.valueOf((v.ehBase + (p == null ? 0 : p.eng)) / 3600));
        if (((Map<?, ?>) s.get("custom_fields")).isEmpty()) s.put("custom_fields", new ArrayList<>());
        return s;
    }

    List<Object> settingsArray(Vehicle v) {
        Map<String, Object> s = settingsNow(v);
        Object[] a = new Object[29];
        Object[][] pos = {{0, v.imei}, {1, "0"}, {2, "0"}, {3, "0"}, {4, s.get("name")}, {5, s.get("icon")}, {6, "arrow_yellow"},
                {7, "icon"}, {8, "#00FF44"}, {9, "7"}, {10, s.get("device")}, {11, s.get("sim_number")}, {12, s.get("model")},
                {13, s.get("vin")}, {14, s.get("plate_number")}, {15, "gps"}, {16, "acc"}, {17, s.get("odometer")},
                {18, s.get("engine_hours")}, {19, s.get("fcr")}, {20, ""}, {21, new LinkedHashMap<>()}, {22, s.get("sensors")},
                {23, ""}, {24, s.get("custom_fields")}, {25, "false"}, {26, ""}, {27, "false"}, {28, s.get("object_expire_dt")}};
        for (Object[] e : pos) a[(Integer) e[0]] = e[1];
        List<Object> l = new ArrayList<>();
        Collections.addAll(l, a);
        return l;
    }

    double odometer(Vehicle v, P p) { return v.odoBase + (p == null ? 0 : p.odo); }

    String driver(Vehicle v) {
        for (Object o : ((Map<?, ?>) v.s.get("custom_fields")).values())
            if ("Driver Name".equals(Json.obj(o).get("name"))) return (String) Json.obj(o).get("value");
        return "n/a";
    }

    // ---- tracks ----

    static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    double[] place(String name) {
        for (String[] p : places) if (p[0].equals(name)) return new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[2])};
        throw new IllegalArgumentException("no place " + name);
    }

    /**
     * A tracking server stores the positions its devices report. This stub instead builds each
     * vehicle's whole track up front from the route, leg times and state in vehicles.json. The
     * track runs from 15 days before the start day to two days after it, for every state but
     * never, which gets no points. Each scheduled leg start is shifted by (idx*31 + d*17 + k*7) %
     * 15 - 7 minutes, so vehicle 0 leaves its first leg of day 0 seven minutes early.
     */
    private void build(Vehicle v) {
        String state = str(v.def, "state");
        if (state.equals("never")) return;
        List<String> route = new ArrayList<>();
        for (Object o : Json.arr(v.def.get("route"))) route.add((String) o);
        double cruise = num(v.def.get("cruise")), tank = num(v.def.get("tank"));
        double rate = num(Json.obj(v.def.get("fcr")).get("summer")) / 100;
        long day0 = startOfDay(startNow) - 15 * DAY;
        List<long[]> legs = new ArrayList<>();
        boolean tail = !state.equals("offline");
        long keep = (state.equals("moving") ? 15 * MIN : state.equals("idle") ? 85 * MIN : 3 * HOUR) + 90 * MIN;
        for (int d = 0; d < 17; d++) {
            int k = 0;
            for (Object c : Json.arr(v.def.get("legs"))) {
                String[] hm = ((String) c).split(":");
                long st = day0 + d * DAY + (Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1]) + (v.idx * 31 + d * 17 + k++ * 7) % 15 - 7) * MIN;
                if (!tail || st < startNow - keep || st > startNow + 3 * HOUR) legs.add(new long[]{st, 0});
            }
        }
        if (state.equals("moving")) legs.add(new long[]{startNow - 15 * MIN, 1});
        if (state.equals("idle")) legs.add(new long[]{startNow - 25 * MIN, 2});
        if (state.equals("parked")) legs.add(new long[]{startNow - 2 * HOUR, 2});
        legs.sort((x, y) -> Long.compare(x[0], y[0]));
        int ri = 0;
        P last = new P();
        double[] at = place(route.get(0));
        last.t = day0; last.lat = at[0]; last.lng = at[1]; last.fuel = tank * 0.8; last.alt = alt(at[0]);
        v.pts.add(last);
        for (long[] leg : legs) {
            int di = leg[1] == 1 ? ri : (ri + 1) % route.size();
            double[] to = place(route.get(di));
            // The leg under way at start heads for the farthest place, so that it goes on for a while.
            if (leg[1] == 1) for (String[] pl : places) if (km(at, place(pl[0])) > km(at, to)) to = place(pl[0]);
            double dist = km(at, to) * 1.25;
            int n = (int) Math.max(leg[1] == 1 ? 60 : 3, Math.ceil(dist / cruise * 60));
            long dep = leg[1] == 2 ? leg[0] - n * MIN : leg[0];
            if (dep < last.t + 6 * MIN) dep = last.t + 6 * MIN;
            last = hold(v, last, dep - 3 * MIN, false);
            last.acc = true;
            last = hold(v, last, dep, true);
            double[] w = new double[n];
            double sum = 0;
            for (int i = 0; i < n; i++) {
                double ramp = Math.min(1, Math.min((i + 0.5) / 2, (n - i - 0.5) / 2));
                w[i] = ramp * (1 + 0.28 * Math.sin(2 * Math.PI * 3 * i / n + v.idx + leg[0] % 7));
                sum += w[i];
            }
            double s = 0, bend = 0.08 * (((ri + v.idx) % 2) * 2 - 1);
            for (int i = 0; i < n; i++) {
                s += w[i] / sum;
                P p = step(last, last.t + MIN);
                p.lat = at[0] + (to[0] - at[0]) * s - (to[1] - at[1]) * bend * Math.sin(Math.PI * s);
                p.lng = at[1] + (to[1] - at[1]) * s + (to[0] - at[0]) * bend * Math.sin(Math.PI * s);
                double d = km(new double[]{last.lat, last.lng}, new double[]{p.lat, p.lng});
                p.odo += d; p.fuel -= d * rate; p.spd = (int) Math.round(d * 60); p.acc = true;
                p.ang = bearing(last, p); p.alt = alt(p.lat);
                v.pts.add(p);
                last = p;
            }
            at = to;
            ri = di;
            P arr = step(last, last.t + MIN);
            arr.acc = true;
            if (arr.fuel < tank * 0.3) arr.fuel = tank;
            v.pts.add(arr);
            last = arr;
            if (leg[1] == 2 && state.equals("idle")) last = hold(v, last, startNow + 3 * HOUR, true);
            else { P off = step(last, last.t + MIN); v.pts.add(off); last = off; }
        }
        hold(v, last, day0 + 17 * DAY, false);
        if (state.equals("offline")) {
            long cut = startNow - (long) num(v.def.get("offlineDays")) * DAY;
            v.pts.removeIf(p -> p.t > cut);
            for (P p : v.pts) if (p.t > cut - 20 * MIN) p.bat = false;
        }
        boolean temp = v.sensors.contains("temp");
        for (P p : v.pts) if (temp) p.temp = (int) Math.round(40 + 20 * Math.sin(2 * Math.PI * p.t / (6 * HOUR)));
    }

    /** Heart-beat points every 10 minutes up to the time given, standing still. */
    private P hold(Vehicle v, P last, long until, boolean acc) {
        long t = last.t;
        while (t < until) {
            t = Math.min(until, t + 10 * MIN);
            P p = step(last, t);
            p.acc = acc;
            if (acc) p.fuel -= (t - last.t) / (double) HOUR * 1.2;
            v.pts.add(p);
            last = p;
        }
        return last;
    }

    private static P step(P last, long t) {
        P p = new P();
        p.t = t; p.lat = last.lat; p.lng = last.lng; p.alt = last.alt; p.ang = last.ang; p.fuel = last.fuel; p.odo = last.odo;
        p.eng = last.eng + (last.acc ? (t - last.t) / 1000 : 0);
        return p;
    }

    private static int alt(double lat) { return (int) (212 + 9 * Math.sin(lat * 300)); }

    static int bearing(P a, P b) {
        double y = Math.sin(Math.toRadians(b.lng - a.lng)) * Math.cos(Math.toRadians(b.lat));
        double x = Math.cos(Math.toRadians(a.lat)) * Math.sin(Math.toRadians(b.lat)) - Math.sin(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.cos(Math.toRadians(b.lng - a.lng));
        return (int) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    static double km(double[] a, double[] b) {
        double dl = Math.toRadians(b[0] - a[0]), dn = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dn / 2) * Math.sin(dn / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** The last point at or before t, or null. */
    P at(Vehicle v, long t) {
        int i = upto(v, t);
        return i < 0 ? null : v.pts.get(i);
    }

    /** Index of the last point at or before t, -1 if none. */
    int upto(Vehicle v, long t) {
        int lo = 0, hi = v.pts.size() - 1, r = -1;
        while (lo <= hi) {
            int m = (lo + hi) >>> 1;
            if (v.pts.get(m).t <= t) { r = m; lo = m + 1; } else hi = m - 1;
        }
        return r;
    }

    /** Index range [lo, hi] of the points in [from, to] (capped at now); null if none. */
    int[] range(Vehicle v, long from, long to) {
        int hi = upto(v, Math.min(to, now())), lo = upto(v, from - 1) + 1;
        return hi < lo ? null : new int[]{lo, hi};
    }

    Map<String, String> params(Vehicle v, P p) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("acc", p.acc ? "1" : "0");
        m.put("bats", p.bat ? "1" : "0");
        m.put("backbat", "1");
        m.put("gsmlev", p.bat ? "4" : "0");
        m.put("gpslev", "9");
        if (v.sensors.contains("fuel")) m.put("fuel", String.valueOf(Math.round(p.fuel * 10)));
        if (v.sensors.contains("temp")) m.put("temp1", String.valueOf(p.temp));
        if (v.sensors.contains("ac")) m.put("di1", p.acc && p.spd > 0 ? "1" : "0");
        return m;
    }

    /** Drives and stops in the range; stops shorter than minStop seconds are part of the drive. */
    List<Seg> segs(Vehicle v, int[] r, long minStop) {
        List<Seg> drives = new ArrayList<>();
        for (int i = r[0]; i <= r[1]; i++) {
            if (v.pts.get(i).spd == 0) continue;
            int dep = Math.max(r[0], i - 1), j = i;
            while (j + 1 <= r[1] && v.pts.get(j + 1).spd > 0) j++;
            Seg last = drives.isEmpty() ? null : drives.get(drives.size() - 1);
            if (last != null && (v.pts.get(dep).t - v.pts.get(last.b).t) / 1000 < minStop) last.b = j;
            else drives.add(new Seg(true, dep, j));
            i = j;
        }
        List<Seg> out = new ArrayList<>();
        int prev = r[0];
        for (Seg d : drives) {
            if (d.a > prev && (prev != r[0] || (v.pts.get(d.a).t - v.pts.get(prev).t) / 1000 >= minStop)) out.add(new Seg(false, prev, d.a));
            out.add(d);
            prev = d.b;
        }
        if (prev < r[1] && (v.pts.get(r[1]).t - v.pts.get(prev).t) / 1000 >= Math.min(minStop, 60)) out.add(new Seg(false, prev, r[1]));
        return out;
    }

    // ---- places, zones, events ----

    /** Address of the nearest named place, with the distance when it is not right there. */
    String address(double lat, double lng) {
        String[] best = null;
        double bd = 1e9;
        for (String[] p : places) {
            double d = km(new double[]{lat, lng}, new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[2])});
            if (d < bd) { bd = d; best = p; }
        }
        return bd < 0.3 ? best[3] : String.format(Locale.US, "%.1f km from %s", bd, best[3]);
    }

    static boolean inside(String vertices, double lat, double lng) {
        String[] v = vertices.split(",");
        boolean in = false;
        for (int i = 0, j = v.length / 2 - 1; i < v.length / 2; j = i++) {
            double yi = Double.parseDouble(v[2 * i]), xi = Double.parseDouble(v[2 * i + 1]);
            double yj = Double.parseDouble(v[2 * j]), xj = Double.parseDouble(v[2 * j + 1]);
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** The events the user's active rules raise on the tracks in [from, to], newest first. */
    List<Ev> events(Map<String, Object> u, long from, long to) {
        List<Ev> l = new ArrayList<>();
        Map<String, Object> zones = Json.obj(u.get("zones"));
        for (Map.Entry<String, Object> re : Json.obj(u.get("rules")).entrySet()) {
            Map<String, Object> rule = Json.obj(re.getValue());
            if (!"true".equals(rule.get("active"))) continue;
            String type = str(rule, "type");
            Set<String> imeis = new LinkedHashSet<>(List.of(str(rule, "imei").split(",")));
            for (Vehicle v : vehiclesOf(u)) {
                if (!imeis.contains(v.imei)) continue;
                int[] r = range(v, from, to);
                if (r == null) continue;
                long lastEv = 0;
                for (int i = Math.max(1, r[0]); i <= r[1]; i++) {
                    P a = v.pts.get(i - 1), b = v.pts.get(i);
                    String desc = null;
                    if (type.equals("overspeed")) {
                        double lim = num(rule.get("checked_value"));
                        if (b.spd > lim && a.spd <= lim && b.t - lastEv >= 15 * MIN) desc = str(rule, "name");
                    } else if (type.equals("zone_in") || type.equals("zone_out")) {
                        for (String z : str(rule, "zones").split(",")) {
                            if (!zones.containsKey(z)) continue;
                            String vx = str(Json.obj(zones.get(z)), "vertices");
                            boolean ia = inside(vx, a.lat, a.lng), ib = inside(vx, b.lat, b.lng);
                            if (ia != ib && ib == type.equals("zone_in")) desc = str(rule, "name") + " (" + str(Json.obj(zones.get(z)), "name") + ")";
                        }
                    } else if (type.equals("pwrcut") && a.bat && !b.bat) desc = str(rule, "name");
                    if (desc == null) continue;
                    Ev e = new Ev();
                    e.t = b.t; e.v = v; e.p = b; e.desc = desc; e.type = type; lastEv = b.t;
                    e.id = b.t / 1000 * 1000 + v.idx * 100 + (long) num(re.getKey()) % 100;
                    l.add(e);
                }
            }
        }
        l.sort((x, y) -> Long.compare(y.t, x.t));
        return l;
    }

    // ---- formats ----

    static String dt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t)); }

    /** Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (an unreadable time is 00:00:00). */
    static long parse(String s) {
        s = s.trim();
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.US);
                sdf.setLenient(false);
                return sdf.parse(s.length() > f.length() && f.length() == 10 ? s.substring(0, 10) : s).getTime();
            } catch (Exception ignored) {
            }
        }
        throw new IllegalArgumentException("bad date " + s);
    }

    static String dur(long sec) {
        long h = sec / 3600, m = sec % 3600 / 60, s = sec % 60;
        return (h > 0 ? h + " h " : "") + (h > 0 || m > 0 ? m + " min " : "") + s + " s";
    }

    static String f2(double d) { return String.format(Locale.US, "%.2f", d); }

    static String str(Map<String, Object> m, String k) { Object o = m.get(k); return o == null ? "" : o instanceof Double ? Json.write(o) : o.toString(); }

    static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try { return Double.parseDouble(String.valueOf(o).trim()); } catch (Exception e) { return 0; }
    }
}
