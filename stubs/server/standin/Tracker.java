/*
 * Stand-in for the GPS-tracking web server (http://server-a.example and http://server-b.example):
 * the func/fn_*.php endpoints and tools/gc_post.php the app calls, answered from Fleet's data.
 * Both hosts serve the same accounts; server-b sends each vehicle's settings as an array.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Fleet.Ev;
import standin.Fleet.P;
import standin.Fleet.Seg;
import standin.Fleet.Vehicle;
import standin.StandIn.Req;
import standin.StandIn.Resp;

/**
 * Routes each request first by path alone, then by path plus its cmd parameter, answering from and
 * writing into the Fleet data it was built with. A session is keyed by the request's host joined
 * with its PHPSESSID cookie: a login whose username and password match stores a fresh random
 * 26-hex-digit id under that key and returns it as a cookie, so a session only counts on the host
 * that opened it. When that key resolves to no user, only the connect and gc_post paths get a real
 * answer and every other path gets an empty body. Users whose privileges are viewer are refused
 * edits of vehicles, event rules, custom fields and zones. Empty maps are sent as [], and a
 * request that matches no case falls through to fn_saveas, which returns the Base64-decoded
 * content as a download, or else to a 404.
 */
final class Tracker {
    private final Fleet f;
    private final Reports reports;
    private final SecureRandom rnd = new SecureRandom();

    Tracker(Fleet f) { this.f = f; reports = new Reports(f); }

    Resp handle(Req r) {
        String cmd = r.p("cmd");
        String key = r.host + "|" + r.cookies.getOrDefault("PHPSESSID", "");
        Map<String, Object> u = f.user(f.sessions.getOrDefault(key, ""));
        switch (r.path) {
            case "/func/fn_connect.php":
                if (cmd.equals("login")) {
                    Map<String, Object> lu = f.userByName(r.p("username"));
                    if (lu == null || !lu.get("password").equals(r.p("password"))) return Resp.text("ERROR_USERNAME_PASSWORD_INCORRECT");
                    byte[] b = new byte[13];
                    rnd.nextBytes(b);
                    StringBuilder sid = new StringBuilder();
                    for (byte x : b) sid.append(String.format("%02x", x));
                    f.sessions.put(r.host + "|" + sid, (String) lu.get("id"));
                    Resp ok = Resp.text("LOGIN_OK");
                    ok.headers.add("Set-Cookie: PHPSESSID=" + sid + "; path=/");
                    return ok;
                }
                return Resp.text(u == null ? "false" : "true");
            case "/tools/gc_post.php":
                return Resp.text(Json.quote(f.address(Fleet.num(r.p("lat")), Fleet.num(r.p("lng")))));
        }
        if (u == null) return Resp.text("");
        boolean viewer = "viewer".equals(u.get("privileges"));
        Map<String, Object> settings = Json.obj(u.get("settings"));
        switch (r.path + " " + cmd) {
            case "/func/fn_objects.php load_object_data": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Vehicle v : f.vehiclesOf(u)) m.put(v.imei, object(v));
                return json(m);
            }
            case "/func/fn_settings.objects.php load_object_data": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Vehicle v : f.vehiclesOf(u)) m.put(v.imei, r.host.startsWith("server-b") ? f.settingsArray(v) : f.settingsNow(v));
                return json(m);
            }
            case "/func/fn_settings.objects.php edit_object":
            case "/func/settings.objects.php edit_object": {
                Vehicle v = f.owned(u, r.p("imei"));
                if (v == null || viewer) return Resp.text("ERROR_NO_PRIVILEGES");
                for (String k : new String[]{"name", "icon", "device", "sim_number", "model", "vin", "plate_number"})
                    if (r.q.containsKey(k)) v.s.put(k, r.p(k));
                P p = f.at(v, f.now());
                if (!r.p("odometer").isEmpty() && !r.p("odometer").equals("false")) v.odoBase = Fleet.num(r.p("odometer")) - (p == null ? 0 : p.odo);
                if (!r.p("engine_hours").isEmpty() && !r.p("engine_hours").equals("false")) v.ehBase = (long) (Fleet.num(r.p("engine_hours")) * 3600) - (p == null ? 0 : p.eng);
                if (r.p("fcr").startsWith("{")) v.s.put("fcr", Json.parse(r.p("fcr")));
                return Resp.text("OK");
            }
            case "/func/fn_settings.php load_user_data": {
                Map<String, Object> m = new LinkedHashMap<>(settings);
                m.put("username", u.get("username"));
                m.put("email", u.get("username"));
                m.put("privileges", u.get("privileges"));
                return json(m);
            }
            case "/func/fn_settings.php save_user_settings": {
                if (!r.p("new_password").isEmpty()) {
                    if (!r.p("old_password").equals(u.get("password"))) return Resp.text("ERROR_INCORRECT_PASSWORD");
                    u.put("password", r.p("new_password"));
                }
                for (String k : new String[]{"sms_gateway", "sms_gateway_type", "sms_gateway_url", "sms_gateway_identifier", "chat_notify", "map_sp",
                        "map_is", "map_rc", "map_rhc", "od", "language", "currency", "timezone", "dst", "dst_start", "dst_end"})
                    if (r.q.containsKey(k)) settings.put(k, r.p(k));
                for (String k : new String[]{"groups_collapsed", "ohc", "info"}) if (r.p(k).startsWith("{")) settings.put(k, Json.parse(r.p(k)));
                String[] units = r.p("units").split(",");
                if (units.length == 3) { settings.put("unit_distance", units[0]); settings.put("unit_capacity", units[1]); settings.put("unit_temperature", units[2]); }
                return Resp.text("OK");
            }
            case "/func/fn_settings.php save_user_language":
                settings.put("language", r.p("language"));
                return Resp.text("OK");
            case "/func/fn_settings.templates.php load_template_data":
                return json(u.get("templates"));
            case "/func/fn_lng.php load_language":
                return json(labels(u));
            case "/func/fn_reports.gen.php report":
                return Resp.text(reports.gen(u, r.q, labels(u)));
            case "/func/fn_history.php load_route_data":
                return history(u, r);
            case "/func/fn_events.php load_event_list": {
                List<Ev> evs = f.events(u, f.startNow - 16 * Fleet.DAY, f.now());
                if ("asc".equals(r.p("sord"))) java.util.Collections.reverse(evs);
                int rows = (int) Math.max(1, Fleet.num(r.q.getOrDefault("rows", "100"))), page = (int) Math.max(1, Fleet.num(r.q.getOrDefault("page", "1")));
                List<Object> list = new ArrayList<>();
                for (Ev e : evs.subList(Math.min(evs.size(), (page - 1) * rows), Math.min(evs.size(), page * rows))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(e.id));
                    row.put("cell", Arrays.asList(Fleet.dt(e.t), e.v.s.get("name"), e.desc, e.v.imei));
                    list.add(row);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("page", page);
                m.put("total", (evs.size() + rows - 1) / rows);
                m.put("records", evs.size());
                m.put("rows", list);
                return json(m);
            }
            case "/func/fn_events.php load_event_data":
            case "/func/fn_events.php load_last_event": {
                for (Ev e : f.events(u, f.startNow - 16 * Fleet.DAY, f.now()))
                    if (cmd.equals("load_last_event") || String.valueOf(e.id).equals(r.p("event_id"))) return json(event(e));
                return Resp.text(cmd.equals("load_last_event") ? "{}" : "false");
            }
            case "/func/fn_settings.events.php load_event_data":
                return json(u.get("rules"));
            case "/func/fn_settings.events.php save_event": {
                if (viewer) return Resp.text("ERROR_NO_PRIVILEGES");
                Map<String, Object> rules = Json.obj(u.get("rules"));
                String id = r.p("event_id").equals("false") || r.p("event_id").isEmpty() ? f.newId() : r.p("event_id");
                Map<String, Object> rule = new LinkedHashMap<>(r.q);
                rule.remove("cmd");
                rule.remove("event_id");
                rules.put(id, rule);
                return Resp.text("OK");
            }
            case "/func/fn_settings.customfields.php save_object_custom_field": {
                Vehicle v = f.owned(u, r.p("imei"));
                if (v == null || viewer) return Resp.text("ERROR_NO_PRIVILEGES");
                Map<String, Object> cf = Json.obj(v.s.get("custom_fields"));
                String id = r.p("field_id").equals("false") || r.p("field_id").isEmpty() ? f.newId() : r.p("field_id");
                Map<String, Object> fld = new LinkedHashMap<>();
                fld.put("name", r.p("name")); fld.put("value", r.p("value"));
                fld.put("data_list", r.q.getOrDefault("data_list", "false")); fld.put("popup", r.q.getOrDefault("popup", "false"));
                cf.put(id, fld);
                return Resp.text("OK");
            }
            case "/func/fn_places.php load_zone_data": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<String, Object> z : Json.obj(u.get("zones")).entrySet()) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("group_id", "0"); d.put("visible", "true"); d.put("name_visible", "true"); d.put("area", "0");
                    d.putAll(Json.obj(z.getValue()));
                    m.put(z.getKey(), Map.of("data", d));
                }
                return json(m);
            }
            case "/func/fn_places.php save_zone": {
                if (viewer) return Resp.text("ERROR_NO_PRIVILEGES");
                String id = r.p("zone_id").equals("false") || r.p("zone_id").isEmpty() ? f.newId() : r.p("zone_id");
                Map<String, Object> z = new LinkedHashMap<>();
                z.put("group_id", r.q.getOrDefault("group_id", "0")); z.put("name", r.p("zone_name")); z.put("color", r.p("zone_color"));
                z.put("visible", r.p("zone_visible")); z.put("name_visible", r.p("zone_name_visible")); z.put("area", r.p("zone_area"));
                z.put("vertices", r.p("zone_vertices"));
                Json.obj(u.get("zones")).put(id, z);
                return Resp.text("OK");
            }
            case "/func/fn_places.php delete_zone":
                if (viewer) return Resp.text("ERROR_NO_PRIVILEGES");
                Json.obj(u.get("zones")).remove(r.p("zone_id"));
                return Resp.text("OK");
            case "/func/fn_cmd.php exec_cmd_gprs": {
                if (f.owned(u, r.p("imei")) == null) return Resp.text("ERROR_NO_PRIVILEGES");
                Map<String, String> c = new LinkedHashMap<>();
                c.put("user", (String) u.get("username")); c.put("imei", r.p("imei")); c.put("name", r.p("name"));
                c.put("type", r.p("type")); c.put("cmd", r.p("cmd_")); c.put("gateway", "gprs"); c.put("dt", Fleet.dt(f.now()));
                f.commands.add(c);
                return Resp.text("OK");
            }
            case "/func/fn_billing.php load_billing_plan_purchase_list": {
                StringBuilder h = new StringBuilder("<html><head><title>Billing</title></head><body><div class=\"row\"><div class=\"row2\"><div>Plan</div><div>Name</div><div>Objects</div><div>Period</div><div>Price</div><div></div></div></div>");
                for (String[] p : f.plans)
                    h.append("<div class=\"row\"><div class=\"row2\"><div><input type=\"radio\" name=\"plan\"></div><div>").append(p[0]).append("</div><div>").append(p[1])
                            .append("</div><div>").append(p[2]).append("</div><div>").append(p[3]).append("</div><div><a href=\"").append("http://").append(r.host)
                            .append("/billing/purchase.php?plan=").append(p[0].toLowerCase(Locale.US)).append("\">Purchase</a></div></div></div>");
                return Resp.text(h.append("</body></html>").toString());
            }
        }
        if (r.path.equals("/func/fn_saveas.php")) {
            String fmt = r.q.getOrDefault("format", "html");
            Resp s = new Resp();
            s.body = Base64.getMimeDecoder().decode(r.p("content"));
            s.type = fmt.equals("pdf") ? "application/pdf" : fmt.equals("xls") ? "application/vnd.ms-excel" : "text/html; charset=UTF-8";
            s.headers.add("Content-Disposition: attachment; filename=\"" + r.q.getOrDefault("filename", "report") + "." + fmt + "\"");
            return s;
        }
        return Resp.status(404, "Not Found");
    }

    private Map<String, Object> labels(Map<String, Object> u) {
        Object l = f.lng.get(Json.obj(u.get("settings")).get("language"));
        return Json.obj(l != null ? l : f.lng.get("english"));
    }

    private static Resp json(Object o) {
        if (o instanceof Map && ((Map<?, ?>) o).isEmpty()) return Resp.text("[]");
        return Resp.text(Json.write(o));
    }

    private static String since(long ms) {
        long s = ms / 1000, d = s / 86400;
        return (d > 0 ? d + " d " : "") + Fleet.dur(s % 86400);
    }

    /** A vehicle's current record (fn_objects) at the server's now. */
    Map<String, Object> object(Vehicle v) {
        long now = f.now();
        int i = f.upto(v, now);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("v", true); m.put("f", false); m.put("s", false); m.put("evt", false); m.put("evtac", false); m.put("evtohc", false);
        m.put("a", ""); m.put("l", new ArrayList<>());
        String st, ststr, cn = "2";
        if (i < 0) {
            m.put("d", List.of(Arrays.asList("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0", "0", "0", "0", 0, new LinkedHashMap<>())));
            st = "false"; ststr = "No data"; cn = "0";
        } else {
            P p = v.pts.get(i);
            m.put("d", List.of(Arrays.asList(Fleet.dt(p.t + 2000), Fleet.dt(p.t), String.format(Locale.US, "%.6f", p.lat), String.format(Locale.US, "%.6f", p.lng),
                    String.valueOf(p.alt), String.valueOf(p.ang), p.spd, f.params(v, p))));
            int j = i;
            while (j > 0 && v.pts.get(j - 1).spd == 0) j--;
            if (now - p.t > 30 * Fleet.MIN) { st = "off"; ststr = "Offline " + since(now - p.t); cn = "0"; }
            else if (p.spd > 0) { st = "m"; ststr = "Moving " + p.spd + " kph"; }
            else if (p.acc) { st = "i"; ststr = "Idle " + since(now - v.pts.get(j).t); }
            else { st = "s"; ststr = "Stopped " + since(now - v.pts.get(j).t); }
        }
        m.put("st", st); m.put("ststr", ststr); m.put("p", String.valueOf(v.s.get("device")).toLowerCase(Locale.US)); m.put("cn", cn);
        Map<String, Object> s = f.settingsNow(v);
        m.put("o", (long) Fleet.num(s.get("odometer")));
        m.put("eh", String.valueOf(v.ehBase + (i < 0 ? 0 : v.pts.get(i).eng)));
        List<Object> sr = new ArrayList<>();
        for (Object o : Json.arr(v.def.get("services"))) {
            Map<String, Object> sv = Json.obj(o);
            double left = Fleet.num(sv.get("last")) + Fleet.num(sv.get("interval")) - Fleet.num(s.get("odometer"));
            sr.add(Map.of("name", sv.get("name"), "status", left > 0 ? Math.round(left) + " km left" : "Expired " + Math.round(-left) + " km ago"));
        }
        m.put("sr", sr);
        return m;
    }

    private Map<String, Object> event(Ev e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("event_id", String.valueOf(e.id)); m.put("type", e.type); m.put("imei", e.v.imei); m.put("name", e.v.s.get("name"));
        m.put("event_desc", e.desc); m.put("dt_server", Fleet.dt(e.t + 2000)); m.put("dt_tracker", Fleet.dt(e.t));
        m.put("lat", String.format(Locale.US, "%.6f", e.p.lat)); m.put("lng", String.format(Locale.US, "%.6f", e.p.lng));
        m.put("altitude", String.valueOf(e.p.alt)); m.put("angle", String.valueOf(e.p.ang)); m.put("speed", String.valueOf(e.p.spd));
        m.put("params", f.params(e.v, e.p));
        return m;
    }

    /** fn_history: route, stops, drives and totals of one vehicle in the range. */
    private Resp history(Map<String, Object> u, Req r) {
        Vehicle v = f.owned(u, r.p("imei"));
        if (v == null) return Resp.text("");
        int[] rg = f.range(v, Fleet.parse(r.p("dtf")), Fleet.parse(r.p("dtt")));
        List<Object> route = new ArrayList<>(), stops = new ArrayList<>(), drives = new ArrayList<>();
        double len = 0, top = 0;
        long move = 0, stop = 0, work = 0, idle = 0;
        if (rg != null) {
            List<P> p = v.pts;
            for (int i = rg[0]; i <= rg[1]; i++) {
                P x = p.get(i);
                route.add(Arrays.asList(Fleet.dt(x.t), String.format(Locale.US, "%.6f", x.lat), String.format(Locale.US, "%.6f", x.lng), String.valueOf(x.alt),
                        String.valueOf(x.ang), String.valueOf(x.spd), f.params(v, x)));
                top = Math.max(top, x.spd);
                if (i > rg[0] && p.get(i - 1).acc && p.get(i - 1).spd == 0 && x.spd == 0) idle += (x.t - p.get(i - 1).t) / 1000;
            }
            len = p.get(rg[1]).odo - p.get(rg[0]).odo;
            work = p.get(rg[1]).eng - p.get(rg[0]).eng;
            String came = Fleet.dt(p.get(rg[0]).t);
            double rate = Fleet.num(Json.obj(v.s.get("fcr")).get("summer")) / 100, cost = Fleet.num(Json.obj(v.s.get("fcr")).get("cost"));
            for (Seg g : f.segs(v, rg, (long) Fleet.num(r.q.getOrDefault("min_stop_duration", "1")) * 60)) {
                P a = p.get(g.a), b = p.get(g.b);
                long d = (b.t - a.t) / 1000;
                if (g.drive) {
                    move += d;
                    double l = b.odo - a.odo, ts = 0;
                    for (int i = g.a; i <= g.b; i++) ts = Math.max(ts, p.get(i).spd);
                    drives.add(Arrays.asList(g.a, g.a, g.b, came, Fleet.dt(a.t), Fleet.dt(b.t), Fleet.dur(d), Fleet.f2(l), (int) ts,
                            d > 0 ? Math.round(l / (d / 3600.0)) : 0, Fleet.f2(l * rate), Fleet.f2(l * rate * cost), Fleet.dur(b.eng - a.eng)));
                } else {
                    stop += d;
                    came = Fleet.dt(a.t);
                    stops.add(Arrays.asList(g.a, g.b, String.format(Locale.US, "%.6f", a.lat), String.format(Locale.US, "%.6f", a.lng), String.valueOf(a.alt),
                            String.valueOf(a.ang), came, Fleet.dt(b.t), Fleet.dur(d), "0", Fleet.dur(b.eng - a.eng)));
                }
            }
        }
        double rate = Fleet.num(Json.obj(v.s.get("fcr")).get("summer")), fuel = len * rate / 100;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("route", route); m.put("stops", stops); m.put("drives", drives); m.put("events", new ArrayList<>());
        m.put("route_length", Fleet.f2(len)); m.put("top_speed", (int) top); m.put("avg_speed", move > 0 ? Math.round(len / (move / 3600.0)) : 0);
        m.put("drives_duration", Fleet.dur(move)); m.put("drives_duration_time", move);
        m.put("stops_duration", Fleet.dur(stop)); m.put("stops_duration_time", stop);
        m.put("fuel_consumption", Fleet.f2(fuel)); m.put("fuel_consumption_per_100km", Fleet.f2(len > 0 ? rate : 0));
        m.put("fuel_consumption_mpg", Fleet.f2(len > 0 && rate > 0 ? 235.215 / rate : 0));
        m.put("fuel_cost", Fleet.f2(fuel * Fleet.num(Json.obj(v.s.get("fcr")).get("cost"))));
        m.put("engine_work", Fleet.dur(work)); m.put("engine_work_time", work);
        m.put("engine_idle", Fleet.dur(idle)); m.put("engine_idle_time", idle);
        return Resp.text(Json.write(m));
    }
}
