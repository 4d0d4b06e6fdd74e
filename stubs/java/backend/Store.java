/** Stand-in for the app's backend server: its data, seeded from stubs/data/seed.json and kept in memory. */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The server's records. Field names follow the seed file; "day" there counts days from today. */
class Store {
    static class Region { String pcd, name, pid, type, station; }
    static class Station { String id, name, pcd; double lat, lng; double[] temp, rain, sun; }
    static class Period { String name, from, to, focus; double tmin, tmax; }
    static class Crop { String id, name, type; boolean usual; List<Period> periods = new ArrayList<>(); }
    static class Follow { String station, pcd, crop; int num; }
    static class User {
        String id, username, password, email = "", name = "", sex = "001001", birthDay = "", address = "", telnumber = "",
                speciality = "", pics = "", userType = "", userLevel = "", levelPcd = "", integrate = "0", token = "", channelId = "", third = "";
        List<String> labels = new ArrayList<>(), concerns = new ArrayList<>();
        List<Follow> follows = new ArrayList<>();
    }
    static class Field { String id, userId, cropId, size, district, lng, lat, address, station; int num; }
    static class Question {
        String id, userId, crop, category, title = "", content, address = "", lng = "", lat = "", urls = "", status = "034001", time;
        int day;
        List<String> likes = new ArrayList<>();
    }
    static class Answer { String id, questionId, userId, content, urls = "", time; int day; }
    static class Message { String id, userId, title, content, type, questionId = "", time; int day; boolean read; }
    static class Cert { String id, userId, cropId, obj, address, lng, lat, phone, pics = "", remark = "", file = "", time, approveTime = ""; int status, day; }
    static class Disaster { String id, station, type, info, time; int day; }
    static class Article { String id, type, title, body, time; int day; }
    static class Banner { String pic, article; }
    static class Named { String id, name; }
    static class Version { int code; String name, remark; }
    static class Manual { String id, file, time; int pages, day; }
    /** One day's observation at a station. */
    static class Day { LocalDate date; double avg, max, min, rain, sun, rh, soil; }
    static class Forecast { LocalDate date; double min, max; int code; }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    Region province;
    List<Region> regions;
    List<Station> stations;
    List<Crop> crops;
    List<User> users;
    List<Field> farmland;
    List<Question> questions;
    List<Answer> answers;
    List<Message> messages;
    List<Cert> certs;
    List<Disaster> disasters;
    List<Named> articleTypes, dict;
    List<Article> articles;
    List<Banner> banners;
    List<Version> versions;
    Manual manual;
    Map<String, List<double[]>> weather, forecasts;
    transient Map<String, TreeMap<LocalDate, Day>> days = new HashMap<>();
    transient Map<String, List<Forecast>> fc = new HashMap<>();
    transient LocalDate today = LocalDate.now();
    transient int nextId = 1000;
    /** Codes sent by e-mail: address -> last code. */
    transient Map<String, String> codes = new HashMap<>();

    static Store load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.init();
            return s;
        }
    }

    private void init() {
        days = new HashMap<>();
        fc = new HashMap<>();
        codes = new HashMap<>();
        today = LocalDate.now();
        nextId = 1000;
        for (Map.Entry<String, List<double[]>> e : weather.entrySet()) {
            TreeMap<LocalDate, Day> m = new TreeMap<>();
            for (double[] r : e.getValue()) {
                Day d = new Day();
                d.date = today.plusDays((long) r[0]);
                d.avg = r[1]; d.max = r[2]; d.min = r[3]; d.rain = r[4]; d.sun = r[5]; d.rh = r[6]; d.soil = r[7];
                m.put(d.date, d);
            }
            days.put(e.getKey(), m);
        }
        for (Map.Entry<String, List<double[]>> e : forecasts.entrySet()) {
            List<Forecast> l = new ArrayList<>();
            for (double[] r : e.getValue()) {
                Forecast f = new Forecast();
                f.date = today.plusDays((long) r[0]);
                f.min = r[1]; f.max = r[2]; f.code = (int) r[3];
                l.add(f);
            }
            fc.put(e.getKey(), l);
        }
        for (Question q : questions) q.time = at(q.day, q.time);
        for (Answer a : answers) {
            a.time = at(a.day, a.time);
            for (Question q : questions) if (q.id.equals(a.questionId)) q.status = "034002";
        }
        for (Message m : messages) m.time = at(m.day, m.time);
        for (Cert c : certs) { c.time = at(c.day, c.time); if (c.status != 1) c.approveTime = c.time; }
        for (Article a : articles) a.time = at(a.day, a.time);
        for (Disaster d : disasters) d.time = today.plusDays(d.day).toString();
        for (Field f : farmland) f.station = nearest(f.lat, f.lng, f.district).id;
        manual.time = today.plusDays(manual.day).toString();
    }

    private String at(int day, String hhmm) {
        return today.plusDays(day) + " " + hhmm + ":00";
    }

    String now() {
        return LocalDateTime.now().format(TIME);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByName(String name) {
        for (User u : users) if (u.username.equals(name)) return u;
        return null;
    }

    String userName(String id) {
        User u = user(id);
        return u == null ? "" : u.name.isEmpty() ? u.username : u.name;
    }

    Station station(String id) {
        for (Station s : stations) if (s.id.equals(id)) return s;
        return null;
    }

    /** The station of a region code, or of a station id; else null. */
    Station stationOf(String pcdOrId) {
        Region r = region(pcdOrId);
        if (r != null && r.station != null) return station(r.station);
        if (r != null) for (Region c : regions) if (r.pcd.equals(c.pid) && c.station != null) return station(c.station);
        return station(pcdOrId);
    }

    Region region(String pcd) {
        if (province.pcd.equals(pcd)) return province;
        for (Region r : regions) if (r.pcd.equals(pcd)) return r;
        return null;
    }

    Crop crop(String id) {
        for (Crop c : crops) if (c.id.equals(id)) return c;
        return null;
    }

    String cropName(String id) {
        Crop c = crop(id);
        return c == null ? "" : c.name;
    }

    String dictName(String id) {
        for (Named n : dict) if (n.id.equals(id)) return n.name;
        return "";
    }

    /** The station nearest to a point; with no usable point, the station of the named district. */
    Station nearest(String lat, String lng, String district) {
        try {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng), best = Double.MAX_VALUE;
            Station found = null;
            for (Station s : stations) {
                double d = (s.lat - la) * (s.lat - la) + (s.lng - ln) * (s.lng - ln);
                if (d < best) { best = d; found = s; }
            }
            return found;
        } catch (RuntimeException e) {
            for (Region r : regions) if (r.station != null && district != null && !district.isEmpty() && r.name.startsWith(district)) return station(r.station);
            return stations.get(0);
        }
    }
}
