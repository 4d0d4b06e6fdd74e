/** Stand-in for the app's backend server: weather, forecasts, crop suitability, the map and the agro-climate statistics, all computed from the stored records. */
package backend;

import backend.StandInServer.Api;
import backend.StandInServer.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StandInServer.f1;
import static backend.StandInServer.f2;
import static backend.StandInServer.fail;
import static backend.StandInServer.m;
import static backend.StandInServer.ok;

class WeatherApi {
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    /** Low-temperature indices: key as listSpace names it, as nyqxcx names it, and its name. */
    static final String[][] COLD = {{"V_LSCD", "vLscd", "倒春寒"}, {"V_AWD", "vAwd", "秋风"}, {"V_FrostL", "vFrostl", "霜冻"},
            {"V_FreezeD", "vFreezed", "凝冻"}, {"V_RSD", "vRsd", "阴雨寡照"}, {"V_ACRD", "vAcrd", "秋绵雨"}};

    static void routes(Map<String, Api> r) {
        r.put("i/forecast/list7DayForecastByStationId", WeatherApi::sevenDays);
        r.put("i/forecast/list7DayWeather", WeatherApi::sevenDayText);
        r.put("i/forecast/listDisaster", WeatherApi::disasterWarning);
        r.put("i/forecast/listCold", WeatherApi::coldWarning);
        r.put("i/home/nqkb", WeatherApi::live);
        r.put("i/home/nyqxcx", WeatherApi::search);
        r.put("i/crop/getCropSuitables", WeatherApi::cropSuitables);
        r.put("i/crop/getFarmlandCropByUserId", WeatherApi::farmlandCrops);
        r.put("i/crop/getCropMonitorDetail", WeatherApi::cropDetail);
        r.put("i/crop/listCropMonitor", WeatherApi::cropHistory);
        r.put("i/distribute/weatherLive", q -> mapValues(q, "drybultemp"));
        r.put("i/distribute/airHumidity", q -> mapValues(q, "relhumidity"));
        r.put("i/distribute/fiveDaySunlighTimes", q -> mapValues(q, "totalsunlighnum"));
        r.put("i/distribute/fiveDayAvgTemp", q -> mapValues(q, "dealAvgTem"));
        r.put("i/distribute/cropMonitor", WeatherApi::cropMap);
        r.put("i/distribute/disasterMonitor", WeatherApi::disasterMap);
        r.put("i/distribute/disasterMonitorDetailInfo", WeatherApi::disasterDetail);
        r.put("i/space/listSpace", WeatherApi::space);
        r.put("geoponics/query", WeatherApi::climate);
        r.put("accumulated/query", WeatherApi::chart);
        r.put("accumulated/querySum", WeatherApi::tempSum);
        r.put("accumulated/queryTime", WeatherApi::tempTime);
    }

    // ── records and derived values ──

    static TreeMap<LocalDate, Store.Day> days(Store db, String station) {
        return db.days.getOrDefault(station, new TreeMap<>());
    }

    static Store.Day latest(Store db, String station) {
        Map.Entry<LocalDate, Store.Day> e = days(db, station).floorEntry(db.today);
        return e == null ? null : e.getValue();
    }

    /** The station named by stationCode or stationId (a station id or a region code); null if none. */
    static Store.Station station(Req r) {
        String code = r.p("stationCode").isEmpty() ? r.p("stationId") : r.p("stationCode");
        return r.db.stationOf(code);
    }

    /** Dates as the app sends them: yyyy-MM-dd, yyyy-M-d, yyyy-MM (first day); null if none. */
    static LocalDate date(String s, boolean end) {
        Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?").matcher(s);
        if (!m.find()) return null;
        LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), 1);
        return m.group(3) != null ? d.withDayOfMonth(Integer.parseInt(m.group(3))) : end ? d.withDayOfMonth(d.lengthOfMonth()) : d;
    }

    /** Records of a station in [from, to]. */
    static List<Store.Day> range(Store db, String station, LocalDate from, LocalDate to) {
        return from == null || to == null || to.isBefore(from) ? new ArrayList<>() : new ArrayList<>(days(db, station).subMap(from, true, to, true).values());
    }

    /** The climatological normal day: mean temperature interpolated between the monthly normals, rain and sunshine per day. */
    static Store.Day normal(Store.Station s, LocalDate d) {
        int m = d.getMonthValue() - 1, len = d.lengthOfMonth();
        double t = (d.getDayOfMonth() - 0.5) / len - 0.5;
        int other = t < 0 ? (m + 11) % 12 : (m + 1) % 12;
        Store.Day n = new Store.Day();
        n.date = d;
        n.avg = s.temp[m] + (s.temp[other] - s.temp[m]) * Math.abs(t);
        n.max = n.avg + 4;
        n.min = n.avg - 4;
        n.rain = s.rain[m] / len;
        n.sun = s.sun[m] / len;
        return n;
    }

    /** Whether a day counts for one of the six low-temperature indices (COLD order). */
    static boolean cold(int index, Store.Day d) {
        int month = d.date.getMonthValue();
        switch (index) {
            case 0: return (month == 3 || month == 4) && d.avg < 10;
            case 1: return (month == 8 || month == 9) && d.avg < 20;
            case 2: return d.min <= 2;
            case 3: return d.min <= 0 && d.rain > 0;
            case 4: return d.rain > 0 && d.sun < 1;
            default: return month >= 9 && month <= 11 && d.rain >= 0.1;
        }
    }

    /** Drought index of a day: relative precipitation anomaly of the 30 days up to it ((P - P normal) / P normal). */
    static double drought(Store db, Store.Station s, LocalDate d) {
        double p = 0, n = 0;
        for (Store.Day day : range(db, s.id, d.minusDays(29), d)) {
            p += day.rain;
            n += normal(s, day.date).rain;
        }
        return n == 0 ? 0 : (p - n) / n;
    }

    static String droughtLevel(double idad) {
        return idad > -0.4 ? "无旱" : idad > -0.6 ? "轻旱" : idad > -0.8 ? "中旱" : idad > -0.95 ? "重旱" : "特旱";
    }

    /** Suitability of a crop on a day (temperature in the current growth period's range, sunshine). */
    static final class Suit {
        Store.Period period;
        double value;
        String grade, id;
    }

    static Store.Period period(Store.Crop c, LocalDate d) {
        String md = d.format(MD);
        for (Store.Period p : c.periods) if (md.compareTo(p.from) >= 0 && md.compareTo(p.to) <= 0) return p;
        return c.periods.get(c.periods.size() - 1);
    }

    static Suit suit(Store.Crop c, Store.Day d) {
        Suit s = new Suit();
        s.period = period(c, d.date);
        double off = d.avg < s.period.tmin ? s.period.tmin - d.avg : d.avg > s.period.tmax ? d.avg - s.period.tmax : 0;
        s.value = Math.round((0.8 * Math.max(0, 1 - off / 8) + 0.2 * Math.min(1, d.sun / 4)) * 100) / 100.0;
        s.grade = s.value >= 0.8 ? "适宜" : s.value >= 0.5 ? "较适宜" : "不适宜";
        s.id = s.value >= 0.8 ? "1" : s.value >= 0.5 ? "2" : "3";
        return s;
    }

    /** Today's suitability: from the latest record of the station (null when it has none). */
    static Suit suitNow(Store db, Store.Crop c, String station) {
        Store.Day d = latest(db, station);
        return c == null || d == null ? null : suit(c, d);
    }

    /** A crop's suitability row at a station today (keys as the home cards and field lists read them). */
    static Map<String, Object> suitRow(Store db, Store.Crop c, String station) {
        Suit s = suitNow(db, c, station);
        return m("CROPID", c.id, "CROP", c.name, "SUITABLE", s == null ? "暂无数据" : s.grade, "SUITABLEID", s == null ? "" : s.id,
                "SUITABLEVALUE", s == null ? "" : f2(s.value), "PERIOD", s == null ? period(c, db.today).name : s.period.name,
                "FOCUS", s == null ? period(c, db.today).focus : s.period.focus, "PROJECTNAME", "温光适宜度");
    }

    // ── forecasts and the home page ──

    static Object sevenDays(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        List<Object> out = new ArrayList<>();
        for (Store.Forecast f : r.db.fc.getOrDefault(s.id, new ArrayList<>())) {
            long ahead = f.date.toEpochDay() - r.db.today.toEpochDay();
            out.add(m("WEEK", ahead == 0 ? "今天" : ahead == 1 ? "明天" : WEEK[f.date.getDayOfWeek().getValue() - 1],
                    "DATETIME", f.date.format(DateTimeFormatter.ofPattern("MM/dd")), "MINTEMP", String.valueOf((int) f.min),
                    "MAXTEMP", String.valueOf((int) f.max), "WEATHERCODE", String.valueOf(f.code)));
        }
        return ok(out);
    }

    static List<Store.Forecast> forecast(Req r, Store.Station s) {
        List<Store.Forecast> l = new ArrayList<>();
        for (Store.Forecast f : r.db.fc.getOrDefault(s.id, new ArrayList<>())) if (!f.date.isBefore(r.db.today)) l.add(f);
        return l;
    }

    static String forecastText(Req r, Store.Station s) {
        List<Store.Forecast> l = forecast(r, s);
        if (l.isEmpty()) return "";
        double lo = 99, hi = -99;
        int rainy = 0;
        for (Store.Forecast f : l) {
            lo = Math.min(lo, f.min);
            hi = Math.max(hi, f.max);
            if (f.code >= 3 && f.code <= 19) rainy++;
        }
        return "未来" + l.size() + "天" + s.name + "气温" + (int) lo + "～" + (int) hi + "℃，" + (rainy == 0 ? "无明显降水。" : "有" + rainy + "天降水。");
    }

    static Object sevenDayText(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        List<Object> out = new ArrayList<>();
        String text = forecastText(r, s);
        if (!text.isEmpty()) out.add(m("CON", text));
        return ok(out);
    }

    static Object disasterWarning(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        List<Object> out = new ArrayList<>();
        for (Store.Disaster d : r.db.disasters)
            if (d.station.equals(s.id) && !LocalDate.parse(d.time).isBefore(r.db.today.minusDays(7))) out.add(m("CON", d.info));
        Store.Day last = latest(r.db, s.id);
        if (last != null && !droughtLevel(drought(r.db, s, last.date)).equals("无旱"))
            out.add(m("CON", s.name + "当前气象干旱等级为" + droughtLevel(drought(r.db, s, last.date)) + "，请注意抗旱保苗。"));
        return ok(out);
    }

    static Object coldWarning(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        List<Store.Forecast> l = forecast(r, s);
        List<Object> out = new ArrayList<>();
        for (int i = 1; i < l.size(); i++) {
            double drop = l.get(Math.max(0, i - 2)).min - l.get(i).min;
            if (drop >= 8 || l.get(i).min <= 2) {
                out.add(m("CON", "预计" + l.get(i).date.getMonthValue() + "月" + l.get(i).date.getDayOfMonth() + "日" + s.name + "有强降温，最低气温降至"
                        + (int) l.get(i).min + "℃" + (drop >= 8 ? "，48小时降温" + (int) drop + "℃" : "") + "，请做好防寒防冻。"));
                break;
            }
        }
        return ok(out);
    }

    static Object live(Req r) {
        Store.Station s = station(r);
        Store.Day d = s == null ? null : latest(r.db, s.id);
        if (d == null) return fail("暂无该站点的实况数据");
        List<Object> low = new ArrayList<>();
        List<Store.Day> recent = range(r.db, s.id, d.date.minusDays(9), d.date);
        for (int i = 0; i < COLD.length; i++) {
            int n = 0;
            for (Store.Day day : recent) if (cold(i, day)) n++;
            low.add(m("text", COLD[i][2], "value", n == 0 ? "无" : n + "天"));
        }
        return ok(m("temp", f1(d.avg), "rh", (int) d.rh + "%", "soilRh", (int) d.soil + "%", "dry", droughtLevel(drought(r.db, s, d.date)), "lowTemp", low));
    }

    /** 农业气象查询: one entry per recorded day of the range, by type 1..6. */
    static Object search(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        LocalDate from = date(r.p("startDate"), false), to = date(r.p("endDate"), true);
        if (from == null) from = r.db.today.minusDays(11);
        if (to == null) to = r.db.today.minusDays(1);
        int type = r.n("type", 1);
        Store.Crop crop = r.db.crop(r.p("cropId"));
        Store.User u = r.db.user(r.p("userId"));
        if (type == 6 && crop == null && u != null)
            for (Store.Follow f : u.follows) if (f.station.equals(s.id) && r.db.crop(f.crop) != null) crop = r.db.crop(f.crop);
        if (type == 6 && crop == null) return fail("请先为该地点选择作物");
        List<Object> out = new ArrayList<>();
        int[] count = new int[COLD.length], his = new int[COLD.length];
        int rn = 0;
        for (Store.Day d : range(r.db, s.id, from, to)) {
            Store.Day n = normal(s, d.date);
            String day = d.date.format(MD);
            if (type == 1) out.add(m("date", day, "avgTemp", f1(d.avg), "maxTemp", f1(d.max), "minTemp", f1(d.min)));
            else if (type == 2) out.add(m("date", day, "rainFall", f1(d.rain)));
            else if (type == 3) out.add(m("date", day, "sunTimes", f1(d.sun)));
            else if (type == 4) {
                double idad = drought(r.db, s, d.date);
                out.add(m("date", day, "dryLevel", droughtLevel(idad), "vIdad", f2(idad), "vIdadHis", "0.00"));
            } else if (type == 5) {
                Map<String, Object> row = m("date", day);
                for (int i = 0; i < COLD.length; i++) {
                    if (cold(i, d)) count[i]++;
                    if (cold(i, n)) his[i]++;
                    row.put(COLD[i][1], String.valueOf(count[i]));
                    row.put(COLD[i][1] + "His", String.valueOf(his[i]));
                }
                out.add(row);
            } else {
                Suit now = suit(crop, d), normal = suit(crop, n);
                out.add(m("recDate", day, "rn", String.valueOf(++rn), "suitableValue", f2(now.value), "suitableValueHis", f2(normal.value),
                        "cropName", crop.name, "cropPeriod", now.period.name));
            }
        }
        return ok(out);
    }

    // ── crops ──

    /** The crops a user watches: concerns, else labels, else the common crops. */
    static List<Store.Crop> watched(Store db, Store.User u) {
        List<Store.Crop> out = new ArrayList<>();
        for (String id : u == null ? new ArrayList<String>() : u.concerns.isEmpty() ? u.labels : u.concerns)
            if (db.crop(id) != null) out.add(db.crop(id));
        if (out.isEmpty()) for (Store.Crop c : db.crops) if (c.usual) out.add(c);
        return out;
    }

    static Object cropSuitables(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        List<Object> out = new ArrayList<>();
        for (Store.Crop c : watched(r.db, r.db.user(r.p("userId")))) out.add(suitRow(r.db, c, s.id));
        return ok(out);
    }

    static List<Store.Field> fields(Store db, String userId) {
        List<Store.Field> out = new ArrayList<>();
        for (Store.Field f : db.farmland) if (f.userId.equals(userId)) out.add(f);
        out.sort((a, b) -> a.num - b.num);
        return out;
    }

    static Object farmlandCrops(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Field f : fields(r.db, r.p("userId"))) {
            Map<String, Object> row = suitRow(r.db, r.db.crop(f.cropId), f.station);
            row.putAll(m("COM_CROP_ID", f.id, "AREA", f.size, "ADDR", f.address, "NUM", String.valueOf(f.num)));
            out.add(row);
        }
        return ok(out);
    }

    static Object cropDetail(Req r) {
        List<Object> out = new ArrayList<>();
        Store.Field field = null;
        for (Store.Field f : r.db.farmland) if (f.id.equals(r.p("companyCropId"))) field = f;
        Store.Station s = field != null ? r.db.station(field.station) : station(r);
        Store.Crop c = r.db.crop(field != null ? field.cropId : r.p("cropId"));
        if (s != null && c != null && (field != null || !r.p("type").equals("1"))) {
            Map<String, Object> row = suitRow(r.db, c, s.id);
            out.add(m("CROP_ID", c.id, "CROP", c.name, "DISTRICTNAME", field != null ? field.district : s.name,
                    "LONGITUDE", field != null ? field.lng : String.valueOf(s.lng), "LATITUDE", field != null ? field.lat : String.valueOf(s.lat),
                    "AREA", field != null ? field.size : "", "SUITABLE", row.get("SUITABLE"), "PERIOD", row.get("PERIOD"),
                    "PROJECTNAME", row.get("PROJECTNAME"), "FOCUS", row.get("FOCUS")));
        }
        return ok(out);
    }

    static Object cropHistory(Req r) {
        Store.Crop c = r.db.crop(r.p("cropId"));
        Store.Station s = station(r);
        List<Object> out = new ArrayList<>();
        if (c == null || s == null || r.n("year", 0) == 0 || r.n("month", 0) == 0) return ok(out);
        LocalDate from = LocalDate.of(r.n("year", 0), r.n("month", 1), 1);
        for (Store.Day d : range(r.db, s.id, from, from.withDayOfMonth(from.lengthOfMonth())))
            out.add(m("date", d.date.toString(), "suitableValue", f2(suit(c, d).value)));
        return ok(out);
    }

    // ── the map ──

    /** The stations of a region code (province, city or county), or of a station's city; all for "". */
    static List<Store.Station> area(Store db, String code) {
        List<Store.Station> out = new ArrayList<>();
        Store.Region reg = db.region(code);
        Store.Station own = db.station(code);
        String prefix = code.isEmpty() || reg == db.province ? "" : reg != null ? ("3".equals(reg.type) ? reg.pcd : reg.pcd.substring(0, 4))
                : own != null ? own.pcd.substring(0, 4) : null;
        if (prefix == null) return out;
        for (Store.Station s : db.stations) if (s.pcd.startsWith(prefix)) out.add(s);
        if (out.isEmpty() && db.stationOf(code) != null) out.add(db.stationOf(code));
        return out;
    }

    static Object mapValues(Req r, String key) {
        List<Object> out = new ArrayList<>();
        for (Store.Station s : area(r.db, r.p("stationCode"))) {
            Store.Day d = latest(r.db, s.id);
            if (d == null) continue;
            List<Store.Day> five = range(r.db, s.id, d.date.minusDays(4), d.date);
            double sun = 0, avg = 0;
            for (Store.Day x : five) { sun += x.sun; avg += x.avg / five.size(); }
            String v = key.equals("drybultemp") ? f1(d.avg) : key.equals("relhumidity") ? String.valueOf((int) d.rh) : key.equals("totalsunlighnum") ? f1(sun) : f1(avg);
            out.add(m("stationName", s.name, key, v, "latitude", s.lat, "longitude", s.lng));
        }
        return ok(out);
    }

    static Object cropMap(Req r) {
        Store.Crop c = r.db.crop(r.p("cropId"));
        if (c == null) return fail("请选择作物");
        List<Object> out = new ArrayList<>();
        for (Store.Station s : area(r.db, r.p("stationCode"))) {
            double area = 0;
            List<String> users = new ArrayList<>();
            for (Store.Field f : r.db.farmland)
                if (f.cropId.equals(c.id) && f.station.equals(s.id)) {
                    area += parse(f.size);
                    if (!users.contains(f.userId)) users.add(f.userId);
                }
            if (users.isEmpty()) continue;
            Suit now = suitNow(r.db, c, s.id);
            out.add(m("stationName", s.name, "name", c.name + (now == null ? "" : " " + now.grade), "totalLandArea", f1(area),
                    "countUser", String.valueOf(users.size()), "latitude", s.lat, "longitude", s.lng));
        }
        return ok(m("dataList", out));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Object disasterMap(Req r) {
        String type = r.p("disasterBigType");
        List<Store.Station> area = area(r.db, r.p("stationCode"));
        List<Object> out = new ArrayList<>();
        for (Store.Disaster d : r.db.disasters) {
            Store.Station s = r.db.station(d.station);
            if (!d.type.equals(type) || !area.contains(s)) continue;
            LocalDate day = LocalDate.parse(d.time);
            Map<String, Object> row = m("id", d.id, "stationName", s.name, "latitude", String.valueOf(s.lat), "longitude", String.valueOf(s.lng),
                    "vdate", d.time, "disasterBigType", d.type);
            if (type.equals("dry")) row.putAll(m("gk1", "干旱等级", "gv1", droughtLevel(drought(r.db, s, day))));
            else {
                List<Store.Day> month = range(r.db, s.id, day.minusDays(29), day);
                for (int i = 0; i < COLD.length; i++) {
                    int n = 0;
                    for (Store.Day x : month) if (cold(i, x)) n++;
                    row.put("dk" + (i + 1), COLD[i][2]);
                    row.put("dv" + (i + 1), n + "天");
                }
            }
            out.add(row);
        }
        return ok(m("year", String.valueOf(r.db.today.getYear()), "month", String.valueOf(r.db.today.getMonthValue()), "datas", out));
    }

    static Object disasterDetail(Req r) {
        Store.Disaster d = null;
        for (Store.Disaster x : r.db.disasters) if (x.id.equals(r.p("id")) && x.type.equals(r.p("disasterBigType"))) d = x;
        if (d == null) return fail("灾害记录不存在");
        Store.Station s = r.db.station(d.station);
        LocalDate day = LocalDate.parse(d.time);
        String[] keys = {"rainfallList", "sunlightList", "avgtempList", "maxtempList", "nintempList"};
        Map<String, Object> lists = new LinkedHashMap<>();
        for (String k : keys) lists.put(k, new ArrayList<>());
        double rain = 0;
        for (Store.Day x : range(r.db, s.id, day.minusDays(9), day)) {
            double[] v = {x.rain, x.sun, x.avg, x.max, x.min};
            for (int i = 0; i < keys.length; i++) ((List<Object>) lists.get(keys[i])).add(m("val", f1(v[i])));
            rain += x.rain;
        }
        return ok(m("disasterInfo", d.info + "（" + s.name + "，" + d.time + "前10天累计降水" + f1(rain) + "毫米，干旱等级"
                + droughtLevel(drought(r.db, s, day)) + "）", "dayWeatherList", lists));
    }

    /** Statistics of one element over a date range for each station of a region. */
    static Object space(Req r) {
        LocalDate from = date(r.p("startTime"), false), to = date(r.p("endTime"), true);
        if (from == null || to == null || to.isBefore(from)) return fail("请选择正确的起止时间");
        String element = r.p("meteorological");
        List<Store.Station> stations = area(r.db, r.p("levelPcd"));
        if (!r.p("stationId").isEmpty()) {
            stations = new ArrayList<>();
            if (r.db.stationOf(r.p("stationId")) != null) stations.add(r.db.stationOf(r.p("stationId")));
        }
        Store.Crop crop = r.db.crop(r.p("cropId"));
        if (crop == null) crop = watched(r.db, r.db.user(r.p("userId"))).get(0);
        List<Object> out = new ArrayList<>();
        for (Store.Station s : stations) {
            List<Store.Day> list = range(r.db, s.id, from, to);
            if (list.isEmpty()) continue;
            Map<String, Object> row = m("STATION_ID", s.id, "STATION_NAME", s.name, "LATITUDE", s.lat, "LONGITUDE", s.lng);
            if (element.equals("COOL")) {
                for (int i = 0; i < COLD.length; i++) {
                    double[] v = new double[list.size()];
                    for (int j = 0; j < v.length; j++) v[j] = cold(i, list.get(j)) ? 1 : 0;
                    double[] st = stats(v);
                    row.putAll(m("SUM_" + COLD[i][0], f2(st[0]), "MAX_" + COLD[i][0], f2(st[1]), "MIN_" + COLD[i][0], f2(st[2]), "AVG_" + COLD[i][0], f2(st[3])));
                }
            } else {
                double[] v = new double[list.size()], h = new double[list.size()];
                for (int j = 0; j < v.length; j++) {
                    Store.Day d = list.get(j), n = normal(s, d.date);
                    v[j] = value(r.db, s, element, d, crop);
                    h[j] = element.equals("V_IDAD") ? 0 : value(r.db, s, element, n, crop);
                }
                double[] st = stats(v), hs = stats(h);
                row.putAll(m("SUM", f2(st[0]), "SUM_ALL", f2(st[0]), "MAX", f2(st[1]), "MIN", f2(st[2]), "AVG", f2(st[3]),
                        "SUM_HIS", f2(hs[0]), "MAX_HIS", f2(hs[1]), "MIN_HIS", f2(hs[2]), "AVG_HIS", f2(hs[3]),
                        "SUM_LEVELING", f2(st[0] - hs[0]), "MAX_LEVELING", f2(st[1] - hs[1]), "MIN_LEVELING", f2(st[2] - hs[2]), "AVG_LEVELING", f2(st[3] - hs[3])));
            }
            out.add(row);
        }
        return ok(out);
    }

    static double value(Store db, Store.Station s, String element, Store.Day d, Store.Crop crop) {
        switch (element) {
            case "V12052": return d.max;
            case "V12053": return d.min;
            case "V13201": return d.rain;
            case "V14032": return d.sun;
            case "SUITABLE": return suit(crop, d).value;
            case "V_IDAD": return drought(db, s, d.date);
            default: return d.avg;
        }
    }

    /** {sum, max, min, average}. */
    static double[] stats(double[] v) {
        double sum = 0, max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        for (double x : v) { sum += x; max = Math.max(max, x); min = Math.min(min, x); }
        return new double[]{sum, max, min, sum / v.length};
    }

    // ── agro-climate statistics ──

    static Object climate(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        Map<String, Object> temp = m("stationCode", s.id, "stationName", s.name, "id", 1), rain = new LinkedHashMap<>(temp), sun = new LinkedHashMap<>(temp);
        double max = -99, min = 99, t = 0, p = 0, h = 0;
        for (int i = 0; i < 12; i++) {
            temp.put(MONTHS[i] + "Temp", f1(s.temp[i]));
            rain.put(MONTHS[i] + "Rain", f1(s.rain[i]));
            sun.put(MONTHS[i] + "Sun", f1(s.sun[i]));
            max = Math.max(max, s.temp[i]);
            min = Math.min(min, s.temp[i]);
            t += s.temp[i] / 12;
            p += s.rain[i];
            h += s.sun[i];
        }
        temp.put("avgTemp", f1(t));
        rain.putAll(m("allRain", f1(p), "avgRain", f1(p / 12)));
        sun.putAll(m("allSun", f1(h), "avgSun", f1(h / 12)));
        return ok(m("maxTemp", f1(max), "minTemp", f1(min), "temp", temp, "rain", rain, "sun", sun));
    }

    /** Accumulated temperature of a dekad (1..36) from the normal days: days with mean >= down count, capped at up. */
    static double dekad(Store.Station s, int k, double down, double up) {
        LocalDate first = LocalDate.of(2019, (k - 1) / 3 + 1, (k - 1) % 3 * 10 + 1);
        LocalDate last = (k - 1) % 3 == 2 ? first.withDayOfMonth(first.lengthOfMonth()) : first.plusDays(9);
        double sum = 0;
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            double t = normal(s, d).avg;
            if (t >= down) sum += Math.min(t, up);
        }
        return sum;
    }

    static Object chart(Req r) throws Exception {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        double[] acc = new double[36];
        for (int k = 1; k <= 36; k++) acc[k - 1] = (k > 1 ? acc[k - 2] : 0) + dekad(s, k, 10, 99);
        double top = Math.max(1, acc[35]);
        String path = "/files/chart/" + s.id + ".png";
        r.srv.write(path, StandInServer.png(360, 200, (x, y) -> 200 - y <= acc[Math.min(35, x / 10)] / top * 190 && x % 10 < 8 ? 0xd9534f : 0xffffff));
        List<Object> list = new ArrayList<>();
        list.add(m("picUrl", r.srv.base + path));
        return ok(m("list", list));
    }

    static Object tempSum(Req r) {
        Store.Station s = station(r);
        int start = r.n("start", 0), end = r.n("end", 0);
        if (s == null) return fail("站点不存在");
        if (start < 1 || end > 36 || start > end) return fail("起止旬次不正确");
        double sum = 0;
        for (int k = start; k <= end; k++) sum += dekad(s, k, parse(r.p("tempDown")), r.p("tempUp").isEmpty() ? 99 : parse(r.p("tempUp")));
        return ok(m("tempSum", f1(sum)));
    }

    static Object tempTime(Req r) {
        Store.Station s = station(r);
        if (s == null) return fail("站点不存在");
        double goal = parse(r.p("tempSum")), sum = 0, down = parse(r.p("tempDown")), up = r.p("tempUp").isEmpty() ? 99 : parse(r.p("tempUp"));
        boolean forward = !r.p("start").isEmpty();
        int k = forward ? r.n("start", 1) : r.n("end", 36);
        for (; k >= 1 && k <= 36; k += forward ? 1 : -1) {
            sum += dekad(s, k, down, up);
            if (sum >= goal) return ok(m("time", k));
        }
        return ok(m("time", 0));
    }
}
