/*
 * Stand-in for the GPS-tracking web server's report generator (fn_reports.gen.php) and its
 * save-as step (fn_saveas.php): builds the report of the requested type, data items, vehicles and
 * range from the generated tracks, as HTML (also used for xls) or as a small hand-written PDF.
 * fn_reports.gen answers Base64 of the file; fn_saveas decodes it and serves the file.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Fleet.P;
import standin.Fleet.Seg;
import standin.Fleet.Vehicle;

final class Reports {
    /** One block of the report: a title, its info rows, and a key/value or column table. */
    static final class Block {
        String title; List<String[]> info = new ArrayList<>(), rows = new ArrayList<>(); String[] head, units; boolean kv, nothing;
    }

    private final Fleet f;
    private Map<String, Object> lb, u;
    private Map<String, String> q;
    private List<String> items;
    private long from, to;

    Reports(Fleet f) { this.f = f; }

    private String label(String key) {
        Object l = lb.get(key.toUpperCase(Locale.US));
        if (l != null) return (String) l;
        String s = key.replace('_', ' ');
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    synchronized String gen(Map<String, Object> user, Map<String, String> req, Map<String, Object> labels) {
        u = user; q = req; lb = labels;
        items = new ArrayList<>();
        for (String s : q.getOrDefault("data_items", "").split(",")) if (!s.trim().isEmpty()) items.add(s.trim());
        from = Fleet.parse(q.get("dtf"));
        to = Fleet.parse(q.get("dtt"));
        String type = q.getOrDefault("type", "general");
        List<Block> blocks = new ArrayList<>();
        List<Vehicle> vs = new ArrayList<>();
        for (String i : q.getOrDefault("imei", "").split(",")) if (f.owned(u, i.trim()) != null) vs.add(f.owned(u, i.trim()));
        String title = label(typeKey(type));
        if (type.equals("general_merged")) blocks.add(merged(vs, title));
        else for (Vehicle v : vs) blocks.add(block(type, v, title));
        byte[] out = "pdf".equals(q.get("format")) ? pdf(blocks) : html(blocks, title).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(out);
    }

    private static String typeKey(String type) {
        String[][] m = {{"general", "GENERAL_INFO"}, {"general_merged", "GENERAL_INFO_MERGED"}, {"object_info", "OBJECT_INFO"},
                {"drives_stops", "DRIVES_AND_STOPS"}, {"travel_sheet", "TRAVEL_SHEET"}, {"overspeed", "OVERSPEEDS"}, {"underspeed", "UNDERSPEEDS"},
                {"zone_in_out", "ZONE_IN_OUT"}, {"events", "EVENTS"}, {"service", "SERVICE"}, {"rag", "DRIVER_BEHAVIOR_RAG"},
                {"logic_sensor_info", "LOGIC_SENSORS"}, {"acc_graph", "IGNITION_ACC"}, {"fuellevel_graph", "FUEL_LEVEL_GRAPH"},
                {"fuelfillings", "FUEL_FILLINGS"}, {"fuelthefts", "FUEL_THEFTS"}, {"temperature_graph", "TEMPERATURE_GRAPH"},
                {"sensor_graph", "SENSOR_GRAPH"}, {"speed_graph", "SPEED_GRAPH"}, {"altitude_graph", "ALTITUDE_GRAPH"}, {"routes", "ROUTES"}};
        for (String[] e : m) if (e[0].equals(type)) return e[1];
        return type;
    }

    private Block start(Vehicle v, String title) {
        Block b = new Block();
        b.title = title;
        b.info.add(new String[]{label("object"), (String) v.s.get("name")});
        b.info.add(new String[]{label("period"), q.get("dtf") + " - " + q.get("dtt")});
        return b;
    }

    private void cols(Block b, List<String> names) {
        List<String> c = new ArrayList<>(names);
        c.remove("total");
        b.head = new String[c.size()];
        b.units = new String[c.size()];
        for (int i = 0; i < c.size(); i++) { b.head[i] = label(c.get(i)); b.units[i] = unit(c.get(i)); }
    }

    private String unit(String item) {
        if (item.equals("route_length") || item.equals("odometer")) return "km";
        if (item.endsWith("speed")) return "kph";
        if (item.startsWith("fuel_cons") || item.equals("avg_fuel_consumption") || item.equals("before") || item.equals("after") || item.equals("filled") || item.equals("stolen")) return "liters";
        if (item.equals("fuel_cost")) return currency();
        return "";
    }

    private String currency() { return (String) Json.obj(u.get("settings")).get("currency"); }

    private Block block(String type, Vehicle v, String title) {
        Block b = start(v, title);
        int[] r = f.range(v, from, to);
        long minStop = (long) Fleet.num(q.getOrDefault("stop_duration", "1")) * 60;
        if (type.equals("object_info") || type.equals("service")) r = r == null ? new int[]{-1, -1} : r;
        if (r == null) { b.nothing = true; return b; }
        List<P> p = v.pts;
        switch (type) {
            case "general":
                b.kv = true;
                for (String it : items) if (!it.equals("total")) b.rows.add(new String[]{label(it), val(it, v, r[0], r[1], f.segs(v, r, minStop))});
                break;
            case "object_info":
                b.kv = true;
                Map<String, Object> s = f.settingsNow(v);
                for (String it : items) {
                    String k = it.equals("transport_model") ? "model" : it.equals("gps_device") ? "device" : it.equals("sim_card_number") ? "sim_number" : it;
                    String val = it.equals("imei") ? v.imei : it.equals("driver") ? f.driver(v) : it.equals("odometer") ? s.get(k) + " km"
                            : it.equals("engine_hours") ? s.get(k) + " h" : s.containsKey(k) ? String.valueOf(s.get(k)) : "n/a";
                    b.rows.add(new String[]{label(it), val});
                }
                break;
            case "drives_stops":
            case "travel_sheet":
                boolean sheet = type.equals("travel_sheet");
                List<String> driveCols = new ArrayList<>(), head = new ArrayList<>(), tail = new ArrayList<>();
                for (String it : items) {
                    if (Arrays.asList("route_length", "top_speed", "avg_speed", "fuel_consumption", "fuel_cost").contains(it)) driveCols.add(it);
                    else if (it.startsWith("engine_")) tail.add(it);
                    else if (!it.equals("move_duration") && !it.equals("stop_duration") && !it.equals("total")) head.add(it);
                }
                List<String> all = new ArrayList<>(head);
                all.addAll(driveCols);
                all.addAll(tail);
                cols(b, all);
                double len = 0, fuel = 0;
                for (Seg g : f.segs(v, r, minStop)) {
                    if (sheet && !g.drive) continue;
                    List<String> row = new ArrayList<>();
                    for (String it : head) row.add(val(it, v, g));
                    if (g.drive || driveCols.isEmpty()) for (String it : driveCols) row.add(val(it, v, g));
                    else row.add("<colspan=" + driveCols.size() + ">" + pos(p.get(g.a)));
                    for (String it : tail) row.add(val(it, v, g));
                    b.rows.add(row.toArray(new String[0]));
                    len += p.get(g.b).odo - p.get(g.a).odo;
                }
                if (sheet && items.contains("total")) b.rows.add(total(all, len, v));
                break;
            case "overspeed":
            case "underspeed":
                double lim = Fleet.num(q.get("speed_limit"));
                if (lim <= 0) lim = type.equals("overspeed") ? ruleLimit(v) : 20;
                cols(b, items);
                for (int i = r[0]; i <= r[1]; i++) {
                    boolean over = type.equals("overspeed");
                    if (!(over ? p.get(i).spd > lim : p.get(i).spd > 0 && p.get(i).spd < lim)) continue;
                    int j = i;
                    while (j + 1 <= r[1] && (over ? p.get(j + 1).spd > lim : p.get(j + 1).spd > 0 && p.get(j + 1).spd < lim)) j++;
                    int top = i;
                    for (int k = i; k <= j; k++) if (over == (p.get(k).spd > p.get(top).spd)) top = k;
                    List<String> row = new ArrayList<>();
                    for (String it : items) row.add(it.endsWith("_position") ? pos(p.get(top)) : it.equals("top_speed") ? max(v, i - 1, j) + " kph"
                            : it.equals("avg_speed") ? avg(v, i, j) + " kph" : val(it, v, Math.max(r[0], i - 1), j, null));
                    b.rows.add(row.toArray(new String[0]));
                    i = j;
                }
                break;
            case "zone_in_out":
                cols(b, items);
                String ids = q.getOrDefault("zone_ids", "");
                for (Map.Entry<String, Object> z : Json.obj(u.get("zones")).entrySet()) {
                    if (!ids.isEmpty() && !Arrays.asList(ids.split(",")).contains(z.getKey())) continue;
                    String vx = (String) Json.obj(z.getValue()).get("vertices");
                    for (int i = r[0]; i <= r[1]; i++) {
                        if (!Fleet.inside(vx, p.get(i).lat, p.get(i).lng)) continue;
                        int j = i;
                        while (j + 1 <= r[1] && Fleet.inside(vx, p.get(j + 1).lat, p.get(j + 1).lng)) j++;
                        List<String> row = new ArrayList<>();
                        for (String it : items) row.add(it.equals("zone_in") ? Fleet.dt(p.get(i).t) : it.equals("zone_out") ? (j < r[1] ? Fleet.dt(p.get(j + 1).t) : "")
                                : it.equals("duration") ? Fleet.dur((p.get(j).t - p.get(i).t) / 1000) : it.equals("zone_name") ? (String) Json.obj(z.getValue()).get("name") : pos(p.get(i)));
                        b.rows.add(row.toArray(new String[0]));
                        i = j;
                    }
                }
                break;
            case "events":
                cols(b, items);
                for (Fleet.Ev e : f.events(u, from, to)) {
                    if (e.v != v) continue;
                    List<String> row = new ArrayList<>();
                    for (String it : items) if (!it.equals("total")) row.add(it.equals("time") ? Fleet.dt(e.t) : it.equals("event") ? e.desc : pos(e.p));
                    b.rows.add(row.toArray(new String[0]));
                }
                if (items.contains("total") && !b.rows.isEmpty()) b.rows.add(new String[]{label("total"), String.valueOf(b.rows.size()), ""});
                break;
            case "service":
                cols(b, items);
                double odo = Fleet.num(f.settingsNow(v).get("odometer"));
                for (Object o : Json.arr(v.def.get("services"))) {
                    Map<String, Object> sv = Json.obj(o);
                    double last = Fleet.num(sv.get("last")), left = last + Fleet.num(sv.get("interval")) - odo;
                    List<String> row = new ArrayList<>();
                    for (String it : items) row.add(it.equals("service") ? (String) sv.get("name") : it.equals("last_service") ? Math.round(last) + " km"
                            : left > 0 ? Math.round(left) + " km left" : "Expired " + Math.round(-left) + " km ago");
                    b.rows.add(row.toArray(new String[0]));
                }
                break;
            case "rag":
                cols(b, items);
                int[] c = new int[4];
                for (int i = r[0] + 1; i <= r[1]; i++) {
                    int d = p.get(i).spd - p.get(i - 1).spd;
                    if (p.get(i).spd > ruleLimit(v) && p.get(i - 1).spd <= ruleLimit(v)) c[0]++;
                    if (d >= 20) c[1]++;
                    if (d <= -20) c[2]++;
                    int turn = Math.abs(p.get(i).ang - p.get(i - 1).ang) % 360;
                    if (p.get(i).spd > 30 && Math.min(turn, 360 - turn) > 60) c[3]++;
                }
                double km = Math.max(1, p.get(r[1]).odo - p.get(r[0]).odo);
                List<String> row = new ArrayList<>();
                for (String it : items) row.add(Fleet.f2(c[Math.max(0, Arrays.asList("overspeed_score", "harsh_acceleration_score", "harsh_braking_score", "harsh_cornering_score").indexOf(it))] * 100 / km));
                b.rows.add(row.toArray(new String[0]));
                break;
            case "logic_sensor_info":
                cols(b, items);
                for (Object o : Json.obj(v.s.get("sensors")).values()) {
                    Map<String, Object> sn = Json.obj(o);
                    if (!"logic".equals(sn.get("result_type"))) continue;
                    String param = (String) sn.get("param");
                    for (int i = r[0]; i <= r[1]; i++) {
                        if (!"1".equals(f.params(v, p.get(i)).get(param))) continue;
                        int j = i;
                        while (j + 1 <= r[1] && "1".equals(f.params(v, p.get(j + 1)).get(param))) j++;
                        int e = Math.min(j + 1, r[1]);
                        List<String> rw = new ArrayList<>();
                        for (String it : items) rw.add(it.equals("sensor") ? (String) sn.get("name") : it.equals("activation_time") ? Fleet.dt(p.get(i).t)
                                : it.equals("deactivation_time") ? Fleet.dt(p.get(e).t) : it.equals("duration") ? Fleet.dur((p.get(e).t - p.get(i).t) / 1000)
                                : it.equals("activation_position") ? pos(p.get(i)) : pos(p.get(e)));
                        b.rows.add(rw.toArray(new String[0]));
                        i = j;
                    }
                }
                break;
            case "fuelfillings":
            case "fuelthefts":
                cols(b, items);
                boolean fill = type.equals("fuelfillings");
                double sum = 0;
                if (v.sensors.contains("fuel")) for (int i = r[0] + 1; i <= r[1]; i++) {
                    double d = p.get(i).fuel - p.get(i - 1).fuel;
                    if (fill ? d < 3 : d > -3 || p.get(i).spd > 0) continue;
                    sum += Math.abs(d);
                    List<String> rw = new ArrayList<>();
                    for (String it : items) if (!it.equals("total")) rw.add(it.equals("time") ? Fleet.dt(p.get(i).t) : it.equals("position") ? pos(p.get(i))
                            : it.equals("before") ? Fleet.f2(p.get(i - 1).fuel) + " liters" : it.equals("after") ? Fleet.f2(p.get(i).fuel) + " liters"
                            : it.equals("sensor") ? "FUEL" : it.equals("driver") ? f.driver(v) : Fleet.f2(Math.abs(d)) + " liters");
                    b.rows.add(rw.toArray(new String[0]));
                }
                if (items.contains("total") && !b.rows.isEmpty()) {
                    String[] t = new String[b.head.length];
                    Arrays.fill(t, "");
                    t[0] = label("total");
                    t[Math.max(0, items.indexOf(fill ? "filled" : "stolen"))] = Fleet.f2(sum) + " liters";
                    b.rows.add(t);
                }
                break;
            default:
                graph(type, v, r, b);
        }
        if (!b.kv && b.rows.isEmpty()) b.nothing = true;
        return b;
    }

    /** Graph reports: the sampled series as a time/value table. */
    private void graph(String type, Vehicle v, int[] r, Block b) {
        String what = type.equals("acc_graph") ? "acc" : type.equals("fuellevel_graph") ? "fuel" : type.equals("temperature_graph") ? "temp"
                : type.equals("sensor_graph") ? (v.sensors.contains("temp") ? "temp" : v.sensors.contains("fuel") ? "fuel" : "acc")
                : type.equals("altitude_graph") ? "altitude" : type.equals("routes") ? "position" : "speed";
        if ((what.equals("fuel") || what.equals("temp")) && !v.sensors.contains(what)) return;
        String unit = what.equals("fuel") ? "liters" : what.equals("temp") ? "C" : what.equals("altitude") ? "m" : what.equals("speed") ? "kph" : "";
        b.head = type.equals("routes") ? new String[]{label("time"), label("position"), label("speed")} : new String[]{label("time"), label(what.equals("temp") ? "temperature" : what.equals("acc") ? "value" : what)};
        b.units = type.equals("routes") ? new String[]{"", "", "kph"} : new String[]{"", unit};
        int step = Math.max(1, (r[1] - r[0] + 1) / 300);
        for (int i = r[0]; i <= r[1]; i += step) {
            P p = v.pts.get(i);
            String val = what.equals("acc") ? (p.acc ? "1" : "0") : what.equals("fuel") ? Fleet.f2(p.fuel) : what.equals("temp") ? String.valueOf(p.temp / 10.0)
                    : what.equals("altitude") ? String.valueOf(p.alt) : String.valueOf(p.spd);
            b.rows.add(type.equals("routes") ? new String[]{Fleet.dt(p.t), pos(p), String.valueOf(p.spd)} : new String[]{Fleet.dt(p.t), val});
        }
    }

    private Block merged(List<Vehicle> vs, String title) {
        Block b = new Block();
        b.title = title;
        b.info.add(new String[]{label("period"), q.get("dtf") + " - " + q.get("dtt")});
        List<String> c = new ArrayList<>();
        c.add("object");
        c.addAll(items);
        cols(b, c);
        long minStop = (long) Fleet.num(q.getOrDefault("stop_duration", "1")) * 60;
        double len = 0;
        for (Vehicle v : vs) {
            int[] r = f.range(v, from, to);
            if (r == null) continue;
            List<String> row = new ArrayList<>();
            row.add((String) v.s.get("name"));
            for (String it : items) if (!it.equals("total")) row.add(val(it, v, r[0], r[1], f.segs(v, r, minStop)));
            b.rows.add(row.toArray(new String[0]));
            len += v.pts.get(r[1]).odo - v.pts.get(r[0]).odo;
        }
        if (b.rows.isEmpty()) b.nothing = true;
        else if (items.contains("total")) b.rows.add(total(c, len, null));
        return b;
    }

    private String[] total(List<String> c, double len, Vehicle v) {
        String[] t = new String[c.size() - (c.contains("total") ? 1 : 0)];
        Arrays.fill(t, "");
        t[0] = label("total");
        int i = c.indexOf("route_length");
        if (i > 0) t[i] = Fleet.f2(len) + " km";
        return t;
    }

    private double ruleLimit(Vehicle v) {
        for (Object o : Json.obj(u.get("rules")).values()) {
            Map<String, Object> rl = Json.obj(o);
            if ("overspeed".equals(rl.get("type")) && Arrays.asList(((String) rl.get("imei")).split(",")).contains(v.imei)) return Fleet.num(rl.get("checked_value"));
        }
        return 60;
    }

    private int max(Vehicle v, int a, int b) {
        int m = 0;
        for (int i = Math.max(0, a); i <= b; i++) m = Math.max(m, v.pts.get(i).spd);
        return m;
    }

    private long avg(Vehicle v, int a, int b) {
        long s = 0;
        for (int i = a; i <= b; i++) s += v.pts.get(i).spd;
        return Math.round(s / (double) (b - a + 1));
    }

    private String pos(P p) {
        if ("true".equals(q.get("show_addresses"))) return f.address(p.lat, p.lng);
        return String.format(Locale.US, "%.6f, %.6f", p.lat, p.lng);
    }

    private String val(String it, Vehicle v, Seg g) {
        List<Seg> one = new ArrayList<>();
        one.add(g);
        if (it.equals("status")) return g.drive ? label("moving") : label("stopped");
        return val(it, v, g.a, g.b, one);
    }

    /** One data item over points a..b; segs gives the drives and stops inside (may be null). */
    private String val(String it, Vehicle v, int a, int b, List<Seg> segs) {
        List<P> p = v.pts;
        P pa = p.get(a), pb = p.get(b);
        long move = 0, stop = 0, idle = 0;
        int stops = 0;
        if (segs != null) for (Seg g : segs) {
            long d = (p.get(g.b).t - p.get(g.a).t) / 1000;
            if (g.drive) move += d; else { stop += d; stops++; }
        }
        for (int i = a + 1; i <= b; i++) if (p.get(i - 1).acc && p.get(i - 1).spd == 0 && p.get(i).spd == 0) idle += (p.get(i).t - p.get(i - 1).t) / 1000;
        double len = pb.odo - pa.odo;
        Map<String, Object> fcr = Json.obj(v.s.get("fcr"));
        double fuel = len * Fleet.num(fcr.get("summer")) / 100;
        switch (it) {
            case "route_start": case "start": case "time_a": return Fleet.dt(pa.t);
            case "route_end": case "end": case "time_b": return Fleet.dt(pb.t);
            case "position_a": return pos(pa);
            case "position_b": return pos(pb);
            case "duration": return Fleet.dur((pb.t - pa.t) / 1000);
            case "route_length": return Fleet.f2(len) + " km";
            case "move_duration": return Fleet.dur(move);
            case "stop_duration": return Fleet.dur(stop);
            case "stop_count": return String.valueOf(stops);
            case "top_speed": return max(v, a + 1, b) + " kph";
            case "avg_speed": return (move > 0 ? Math.round(len / (move / 3600.0)) : 0) + " kph";
            case "overspeed_count":
                int n = 0;
                for (int i = a + 1; i <= b; i++) if (p.get(i).spd > ruleLimit(v) && p.get(i - 1).spd <= ruleLimit(v)) n++;
                return String.valueOf(n);
            case "fuel_consumption": return Fleet.f2(fuel) + " liters";
            case "avg_fuel_consumption": return Fleet.f2(len > 0 ? Fleet.num(fcr.get("summer")) : 0) + " liters";
            case "fuel_cost": return Fleet.f2(fuel * Fleet.num(fcr.get("cost"))) + " " + currency();
            case "engine_work": return Fleet.dur(pb.eng - pa.eng);
            case "engine_idle": return Fleet.dur(idle);
            case "odometer": return Math.round(f.odometer(v, pb)) + " km";
            case "engine_hours": return (v.ehBase + pb.eng) / 3600 + " h";
            case "driver": return f.driver(v);
            default: return "n/a";
        }
    }

    // ---- rendering ----

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private String html(List<Block> blocks, String title) {
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title><style>table{border-collapse:collapse;font-size:11px}td,th{border:1px solid #ccc;padding:2px 4px}</style></head><body>");
        for (Block b : blocks) {
            h.append("<h3>").append(esc(b.title)).append("</h3><hr/><table class=\"info\">");
            for (String[] i : b.info) h.append("<tr><td><strong>").append(esc(i[0])).append(":</strong></td><td>").append(esc(i[1])).append("</td></tr>");
            h.append("</table><br/><hr/><table class=\"report\">");
            if (b.nothing) h.append("<tr><td>").append(esc(label("nothing_has_been_found_on_your_request"))).append("</td></tr>");
            else if (b.kv) for (String[] r : b.rows) h.append("<tr><td><strong>").append(esc(r[0])).append(":</strong></td><td>").append(esc(r[1])).append("</td></tr>");
            else {
                h.append("<tr>");
                for (String c : b.head) h.append("<th>").append(esc(c)).append("</th>");
                h.append("</tr><tr>");
                for (String c : b.units) h.append("<th>").append(esc(c)).append("</th>");
                h.append("</tr>");
                for (String[] r : b.rows) {
                    h.append("<tr>");
                    for (String c : r) {
                        // The 9 skips the nine characters of "<colspan=", so "<colspan=3>x" gives
                        // a cell with colspan 3 and text x.
                        if (c.startsWith("<colspan=")) h.append("<td colspan=\"").append(c, 9, c.indexOf('>')).append("\">").append(esc(c.substring(c.indexOf('>') + 1)));
                        else h.append("<td>").append(esc(c));
                        h.append("</td>");
                    }
                    h.append("</tr>");
                }
            }
            h.append("</table><br/>");
        }
        return h.append("</body></html>").toString();
    }

    /** A plain PDF (Helvetica, landscape A4, 60 lines a page) of the same blocks. */
    private byte[] pdf(List<Block> blocks) {
        List<String> lines = new ArrayList<>();
        for (Block b : blocks) {
            lines.add(b.title);
            for (String[] i : b.info) lines.add(i[0] + ": " + i[1]);
            if (b.nothing) lines.add(label("nothing_has_been_found_on_your_request"));
            else if (b.kv) for (String[] r : b.rows) lines.add(r[0] + ": " + r[1]);
            else {
                lines.add(String.join(" | ", b.head));
                for (String[] r : b.rows) lines.add(String.join(" | ", r).replaceAll("<colspan=\\d+>", ""));
            }
            lines.add("");
        }
        // Pages hold 60 lines each, rounded up with at least one: 61 lines give (61 + 59) / 60 = 2
        // pages, and no lines still give 1.
        int pages = Math.max(1, (lines.size() + 59) / 60);
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Page i becomes object 4 + 2i and its content stream 5 + 2i, which matches the order objs
        // is filled below (catalog 1, pages 2, font 3); two pages list kids 4 and 6.
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            StringBuilder c = new StringBuilder("BT /F1 8 Tf 30 570 Td 9 TL\n");
            for (String l : lines.subList(i * 60, Math.min(lines.size(), i * 60 + 60)))
                c.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            c.append("ET");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream");
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            // Offsets come from character counts, and they equal the byte offsets the PDF xref
            // table needs only because every character here is single-byte when encoded as
            // ISO-8859-1 at the end.
            offs.add(s.length());
            s.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = s.length();
        s.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offs) s.append(String.format("%010d 00000 n \n", off));
        s.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] bytes = s.toString().getBytes(StandardCharsets.ISO_8859_1);
        o.write(bytes, 0, bytes.length);
        return o.toByteArray();
    }
}
