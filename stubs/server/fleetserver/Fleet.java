package fleetserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fleet replacement's data (read from the data file) and every answer computed from it. Track
 * keypoints are [minutes before server start (negative: after it), lat, lng, speed, ignition 0/1,
 * ac 0/1]; they are expanded to one point a minute, the keypoint's values holding until the next
 * one while the position moves in a straight line. A vehicle with repeatDays gets that many copies
 * of its track one day apart before it (and one after it when the track reaches past the start),
 * so a 24 h track that ends where it began gives a history of that many days; every seventh copy
 * is a rest day, the vehicle standing where its track begins.
 */
class Fleet {
    static final int OVERSPEED = 80, UNREACHABLE_MINUTES = 60, STOPPAGE_MINUTES = 5, IDLE_ALERT_MINUTES = 10;
    static final long MINUTE = 60000L;

    List<Place> places = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();

    static class Place {
        String name, city, state;
        double lat, lng;
    }

    static class Account {
        String username, password, name, email, company, phone, role;
        List<Vehicle> vehicles = new ArrayList<>();
    }

    static class Vehicle {
        String id, number, alias, vehicleType, deviceType, imei, sim, driverName, driverPhone;
        int subscriptionDays, repeatDays;
        boolean lockable, lock;
        int battery = 4, gsm = 4, satellites = 9;
        boolean batteryConnected = true;
        double[][] track;
        List<Map<String, Object>> services = new ArrayList<>();
        transient List<Point> points = new ArrayList<>();
    }

    static class Point {
        long t;
        double lat, lng;
        int speed;
        boolean ign, ac;

        String state() {
            return speed > OVERSPEED ? "Overspeed" : speed > 0 ? "Running" : ign ? "Idle" : "Stopped";
        }
    }

    /** Expands every track against the start time (ms, whole minute). */
    void expand(long start) {
        for (Account a : accounts)
            for (Vehicle v : a.vehicles) {
                v.points = new ArrayList<>();
                if (v.track == null || v.track.length == 0) continue;
                boolean forward = v.track[v.track.length - 1][0] <= 0 && v.repeatDays > 0;
                for (int day = v.repeatDays; day >= (forward ? -1 : 0); day--) {
                    long shift = day * 1440L;
                    for (int i = 0; i < v.track.length; i++) {
                        double[] k = v.track[i];
                        double[] next = i + 1 < v.track.length ? v.track[i + 1] : null;
                        long steps = next == null ? 1 : (long) (k[0] - next[0]);
                        for (long m = 0; m < steps; m++) {
                            Point p = new Point();
                            double f = next == null ? 0 : (double) m / steps;
                            p.t = start - (long) ((k[0] + shift - m) * MINUTE);
                            p.lat = next == null ? k[1] : k[1] + (next[1] - k[1]) * f;
                            p.lng = next == null ? k[2] : k[2] + (next[2] - k[2]) * f;
                            p.speed = (int) k[3];
                            p.ign = k[4] != 0;
                            p.ac = k.length > 5 && k[5] != 0;
                            if (day > 0 && day % 7 == 6) {
                                p.lat = v.track[0][1];
                                p.lng = v.track[0][2];
                                p.speed = 0;
                                p.ign = p.ac = false;
                            }
                            if (v.points.isEmpty() || p.t > v.points.get(v.points.size() - 1).t) v.points.add(p);
                        }
                    }
                }
            }
    }

    // region helpers

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }

    static String dateTime(long t) {
        return fmt("dd/MM/yyyy HH:mm", t);
    }

    static long parse(String s) {
        for (String p : new String[]{"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(s.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new FleetServer.Fail(400, "Invalid date: " + s);
    }

    /** "dd/MM/yyyy HH:mm - dd/MM/yyyy HH:mm" (or "...-..."; a date alone covers its whole day). */
    static long[] range(String range) {
        if (range == null || !range.contains("-")) throw new FleetServer.Fail(400, "Invalid date range.");
        String[] parts = range.split("-");
        long from = parse(parts[0]), to = parse(parts[1]);
        if (!parts[1].trim().contains(" ")) to += 1440 * MINUTE - 1;
        else if (parts[1].trim().length() <= 16) to += MINUTE - 1;
        return new long[]{from, to};
    }

    static long midnight(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String duration(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double km(Point a, Point b) {
        return km(a.lat, a.lng, b.lat, b.lng);
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places)
            if (best == null || km(lat, lng, p.lat, p.lng) < km(lat, lng, best.lat, best.lng)) best = p;
        return best;
    }

    /** The place's name within 1 km, else null. */
    String poi(double lat, double lng) {
        Place p = nearest(lat, lng);
        return p != null && km(lat, lng, p.lat, p.lng) < 1 ? p.name : null;
    }

    Map<String, Object> geocode(double lat, double lng) {
        Place p = nearest(lat, lng);
        double d = km(lat, lng, p.lat, p.lng);
        String locality = d < 1 ? p.name : String.format(Locale.US, "%.1f km from %s", d, p.name);
        return map("locality", locality, "city", p.city, "state", p.state);
    }

    String address(double lat, double lng) {
        Map<String, Object> g = geocode(lat, lng);
        return g.get("locality") + ", " + g.get("city") + ", " + g.get("state");
    }

    static List<Point> between(Vehicle v, long from, long to) {
        List<Point> list = new ArrayList<>();
        for (Point p : v.points) if (p.t >= from && p.t <= to) list.add(p);
        return list;
    }

    static double distance(List<Point> pts) {
        double d = 0;
        for (int i = 1; i < pts.size(); i++) d += km(pts.get(i - 1), pts.get(i));
        return d;
    }

    // endregion

    // region answers

    Map<String, Object> vehicleData(Account a, Vehicle v, long now) {
        List<Point> pts = between(v, 0, now);
        Map<String, Object> m = map("vehicleId", v.id, "vehicleNo", v.number, "alias", v.alias, "iemi", v.imei,
                "simNo", v.sim, "deviceType", v.deviceType, "vehicleType", v.vehicleType, "driverName", v.driverName,
                "driverPhoneNo", v.driverPhone, "company", a.company, "lockEnable", v.lockable, "lock", v.lock,
                "since", "", "speed", 0, "direction", 0, "todayKm", 0, "odometer", 0);
        if (pts.isEmpty()) {
            m.put("state", "New");
            return m;
        }
        Point last = pts.get(pts.size() - 1);
        boolean unreachable = now - last.t > UNREACHABLE_MINUTES * MINUTE;
        String state = unreachable ? "Unreachable" : last.state();
        long since = last.t;
        for (int i = pts.size() - 1; !unreachable && i >= 0 && pts.get(i).state().equals(state); i--) since = pts.get(i).t;
        int direction = 0;
        Point previous = last;
        for (int i = pts.size() - 1; i > 0; i--)
            if (km(pts.get(i - 1), pts.get(i)) > 0) {
                Point p = previous = pts.get(i - 1);
                Point q = pts.get(i);
                double y = Math.sin(Math.toRadians(q.lng - p.lng)) * Math.cos(Math.toRadians(q.lat));
                double x = Math.cos(Math.toRadians(p.lat)) * Math.sin(Math.toRadians(q.lat))
                        - Math.sin(Math.toRadians(p.lat)) * Math.cos(Math.toRadians(q.lat)) * Math.cos(Math.toRadians(q.lng - p.lng));
                direction = (int) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
                break;
            }
        long running = 0;
        List<Point> today = between(v, midnight(now), now);
        for (int i = 1; i < today.size(); i++) if (today.get(i - 1).speed > 0) running += MINUTE;
        m.putAll(map("state", state, "since", dateTime(since), "lastUpdated", dateTime(last.t), "lat", last.lat,
                "lng", last.lng, "speed", last.speed, "direction", direction, "ignition", last.ign, "ac", last.ac,
                "todayKm", (int) distance(today), "todayDu", duration(running), "odometer", (long) distance(pts),
                "poi", poi(last.lat, last.lng), "address", address(last.lat, last.lng),
                "terminalPacketMeta", map("satelites", v.satellites, "battery", v.battery, "gsmSignals", v.gsm,
                        "batteryConnected", v.batteryConnected, "pLoc", new double[]{previous.lng, previous.lat})));
        return m;
    }

    /** Subscriptions ending within a week or ended, computed against today. */
    List<Map<String, Object>> subscriptions(Account a, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Vehicle v : a.vehicles)
            if (v.subscriptionDays <= 7)
                list.add(map("vehicleNo", v.number, "endDate", fmt("dd/MM/yyyy", midnight(now) + v.subscriptionDays * 1440 * MINUTE),
                        "ended", v.subscriptionDays < 0));
        return list;
    }

    /** Moving points, and one point per stop of STOPPAGE_MINUTES or more, carrying its stoppage. */
    List<Map<String, Object>> route(Vehicle v, long from, long to) {
        List<Point> pts = between(v, from, to);
        List<Map<String, Object>> out = new ArrayList<>();
        int number = 0;
        Point lastDeparture = pts.isEmpty() ? null : pts.get(0);
        double sinceStop = 0;
        int speedSum = 0, speedCount = 0;
        for (int i = 0; i < pts.size(); i++) {
            Point p = pts.get(i);
            if (i > 0) sinceStop += km(pts.get(i - 1), p);
            int j = i;
            while (j + 1 < pts.size() && pts.get(j + 1).speed == 0 && p.speed == 0) j++;
            Map<String, Object> c = map("latitude", p.lat, "longitude", p.lng, "speed", p.speed,
                    "added", fmt("dd/MM/yyyy HH:mm:ss", p.t), "address", address(p.lat, p.lng));
            if (p.speed == 0 && pts.get(j).t - p.t >= STOPPAGE_MINUTES * MINUTE) {
                Point end = pts.get(j);
                c.put("stoppageModel", map("number", ++number, "poi", poi(p.lat, p.lng),
                        "arrivalTime", dateTime(p.t), "departureTime", dateTime(end.t),
                        "stoppageHaltTime", duration(end.t - p.t),
                        "averageSpeed", speedCount == 0 ? 0 : speedSum / speedCount,
                        "distanceFromPrevious", String.format(Locale.US, "%.2f", sinceStop),
                        "durationFromPrevious", duration(p.t - lastDeparture.t)));
                out.add(c);
                lastDeparture = end;
                sinceStop = 0;
                speedSum = speedCount = 0;
                i = j;
                continue;
            }
            if (p.speed > 0) {
                speedSum += p.speed;
                speedCount++;
            }
            out.add(c);
        }
        return out;
    }

    /** Intervals of one state, filtered by the report types and the least idle time (minutes). */
    List<Map<String, Object>> statusReport(Vehicle v, long from, long to, String types, String idleRange) {
        List<Point> pts = between(v, from, to);
        List<Map<String, Object>> rows = new ArrayList<>();
        String digits = idleRange == null ? "" : idleRange.replaceAll("\\D", "");
        int minIdle = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        String wanted = types == null ? "" : types.toLowerCase(Locale.US);
        for (int i = 0; i < pts.size(); ) {
            int j = i;
            String state = pts.get(i).state();
            int max = 0;
            while (j + 1 < pts.size() && pts.get(j + 1).state().equals(state)) max = Math.max(max, pts.get(++j).speed);
            Point s = pts.get(i), e = pts.get(Math.min(j + 1, pts.size() - 1));
            long length = e.t - s.t;
            boolean typeOk = wanted.isEmpty() || wanted.contains("all") || wanted.contains(state.toLowerCase(Locale.US));
            if (typeOk && length > 0 && !(state.equals("Idle") && length < minIdle * MINUTE))
                rows.add(map("vehicleNo", v.number, "imei", v.imei, "vehicleStatus", state,
                        "startDateTime", dateTime(s.t), "endDateTime", dateTime(e.t), "time", duration(length),
                        "distance", round2(distance(pts.subList(i, Math.min(j + 2, pts.size())))),
                        "maxSpeed", Math.max(max, s.speed), "startAddress", address(s.lat, s.lng),
                        "endAddress", address(e.lat, e.lng), "sPoi", poi(s.lat, s.lng), "ePoi", poi(e.lat, e.lng)));
            i = j + 1;
        }
        return rows;
    }

    Map<String, List<Map<String, Object>>> kmPerDay(Account a, long from, long to, long now) {
        Map<String, List<Map<String, Object>>> report = new LinkedHashMap<>();
        for (Vehicle v : a.vehicles) {
            List<Map<String, Object>> days = new ArrayList<>();
            for (long day = midnight(from); day <= Math.min(to, now); day = midnight(day + 1500 * MINUTE))
                days.add(map("date", fmt("dd/MM/yyyy", day), "km",
                        round2(distance(between(v, Math.max(day, from), Math.min(Math.min(to, now), day + 1440 * MINUTE - 1))))));
            report.put(v.number, days);
        }
        return report;
    }

    /** Events from the tracks, newest first: ignition on/off, overspeed, AC change, idle. */
    List<Map<String, Object>> notifications(Account a, String vehicleId, long from, long now) {
        List<Object[]> events = new ArrayList<>();
        for (Vehicle v : a.vehicles) {
            if (vehicleId != null && !vehicleId.isEmpty() && !vehicleId.equals(v.id)) continue;
            List<Point> pts = between(v, from, now);
            int idle = 0;
            for (int i = 1; i < pts.size(); i++) {
                Point p = pts.get(i - 1), q = pts.get(i);
                idle = q.state().equals("Idle") ? idle + 1 : 0;
                int type = !p.ign && q.ign ? 2 : p.ign && !q.ign ? 3 : p.speed <= OVERSPEED && q.speed > OVERSPEED ? 1
                        : p.ac != q.ac ? 4 : idle == IDLE_ALERT_MINUTES ? 5 : 0;
                if (type != 0) events.add(new Object[]{q.t, map("type", type, "vehicleNo", v.number,
                        "notiTime", dateTime(q.t), "address", address(q.lat, q.lng), "lat", q.lat, "lng", q.lng)});
            }
        }
        events.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] e : events.subList(0, Math.min(100, events.size()))) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) e[1];
            list.add(m);
        }
        return list;
    }

    // endregion
}
