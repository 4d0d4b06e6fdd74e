/** Stand-in for the app's backend server (not available here): one JDK HttpServer serving the API under /guizhouApp/ and the static files under /. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntBinaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts with {@link #start(int)} (tests, port 0 = any free port) or {@link #main(String[])} (alone, with a
 * port argument), from the project root: the seed is read from stubs/data/seed.json in the working directory.
 * Each start has its own data, fresh from the seed; static files are written to a temporary directory.
 */
public class StandInServer {
    interface Api { Object call(Req r) throws Exception; }

    static final String API = "/guizhouApp/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Api> ROUTES = new HashMap<>();
    /** Last code sent to each e-mail address, by any server started in this JVM. */
    private static final Map<String, String> MAIL = new ConcurrentHashMap<>();

    static {
        AccountApi.routes(ROUTES);
        WeatherApi.routes(ROUTES);
        QuestionApi.routes(ROUTES);
    }

    final Store db;
    final Path root;
    final String base;

    private StandInServer(Store db, Path root, String base) {
        this.db = db;
        this.root = root;
        this.base = base;
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port); returns "http://127.0.0.1:PORT". */
    public static String start(int port) throws IOException {
        Store db = Store.load(Paths.get("stubs", "data", "seed.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer s = new StandInServer(db, Files.createTempDirectory("gzny-server"),
                "http://127.0.0.1:" + http.getAddress().getPort());
        s.writeFiles();
        http.createContext("/", s::handle);
        http.start();
        return s.base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Test hook: the last code e-mailed to this address (as its owner would read it in their mail), or null. */
    public static String lastCode(String email) {
        return MAIL.get(email);
    }

    void mail(String email, String code) {
        db.codes.put(email, code);
        MAIL.put(email, code);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Api api = path.startsWith(API) ? ROUTES.get(path.substring(API.length())) : null;
            if (api != null) {
                Req r = new Req(this, ex);
                Object out;
                synchronized (db) {
                    out = api.call(r);
                }
                if (out instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path f = root.resolve(path.substring(1)).normalize();
            if (f.startsWith(root) && Files.isRegularFile(f)) send(ex, 200, type(f.toString()), Files.readAllBytes(f));
            else send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    // ── answers ──

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object param) {
        return m("status", 1, "message", "成功", "param", param);
    }

    static Map<String, Object> done(String message) {
        return m("status", 1, "message", message, "param", null);
    }

    static Map<String, Object> fail(String message) {
        return m("status", 0, "message", message, "param", null);
    }

    /** {total, rows} of one page (page from 1, rows per page) of the whole list. */
    static Map<String, Object> page(List<?> all, Req r) {
        int rows = Math.max(1, r.n("rows", 10)), from = Math.max(0, (r.n("page", 1) - 1) * rows);
        return m("total", all.size(), "rows", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()))));
    }

    static String f1(double v) {
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }

    static String f2(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    // ── requests ──

    /** One request's parameters: query string, url-encoded or multipart body; repeated keys kept in order. */
    static final class Req {
        final StandInServer srv;
        final Store db;
        final Map<String, List<String>> params = new HashMap<>();
        final List<Object[]> files = new ArrayList<>();

        Req(StandInServer srv, HttpExchange ex) throws IOException {
            this.srv = srv;
            this.db = srv.db;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (ct.startsWith("multipart/") && b.find()) multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                add(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] b, byte[] sep) {
            int pos = indexOf(b, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 >= b.length || b[start] == '-') return;
                int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(b, sep, head + 4);
                if (head < 0 || next < 0) return;
                String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (file.find()) files.add(new Object[]{name.group(1), file.group(1), data});
                    else add(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        /** First value of a parameter, trimmed; "" when missing (or sent as the text null). */
        String p(String k) {
            List<String> v = params.get(k);
            String s = v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
            return s.equals("null") ? "" : s;
        }

        List<String> all(String k) {
            List<String> out = new ArrayList<>();
            for (String v : params.getOrDefault(k, new ArrayList<>())) if (v != null && !v.trim().isEmpty()) out.add(v.trim());
            return out;
        }

        int n(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Saves the uploaded files of the request under /guizhouApp/upload/ and returns their paths. */
        List<String> uploads() throws IOException {
            List<String> paths = new ArrayList<>();
            for (Object[] f : files) {
                byte[] data = (byte[]) f[2];
                if (data.length == 0) continue;
                String name = (String) f[1], ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
                String path = "/guizhouApp/upload/" + db.newId() + ext.toLowerCase();
                srv.write(path, data);
                paths.add(path);
            }
            return paths;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ── static files ──

    void write(String path, byte[] data) throws IOException {
        Path f = root.resolve(path.substring(1));
        Files.createDirectories(f.getParent());
        Files.write(f, data);
    }

    /** The files the seed names: avatars, banners, certificates, the manual and the APK of each version. */
    private void writeFiles() throws IOException {
        int hue = 0;
        for (Store.User u : db.users) if (u.pics.startsWith("/")) write(u.pics, png(64, 64, solid(0x3366cc + 0x2200 * hue++)));
        for (Store.Banner b : db.banners) write(b.pic, png(320, 120, solid(0x55aa55 + 0x110000 * hue++)));
        for (Store.Cert c : db.certs) if (c.file.endsWith(".pdf")) write(c.file, certificate(c));
        String[] pages = new String[db.manual.pages];
        for (int i = 0; i < pages.length; i++) pages[i] = "GZNY user manual, page " + (i + 1) + " of " + pages.length;
        write("/attachs/" + db.manual.file, pdf(pages));
        for (Store.Version v : db.versions) write(apkPath(v), apk(v));
    }

    static String apkPath(Store.Version v) {
        return "/apk/gzny-" + v.name + ".apk";
    }

    byte[] certificate(Store.Cert c) {
        return pdf(new String[]{"Certificate No. " + c.id + " - crop " + c.cropId + " - issued " + c.approveTime.replace(' ', 'T')});
    }

    static IntBinaryOperator solid(int rgb) {
        return (x, y) -> rgb;
    }

    /** A PNG of w x h pixels, each pixel's RGB given by color(x, y). */
    static byte[] png(int w, int h, IntBinaryOperator color) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = color.applyAsInt(x, y);
                    z.write(c >> 16); z.write(c >> 8); z.write(c);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** A PDF with one page per text (ASCII). */
    static byte[] pdf(String[] pages) {
        List<String> obj = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.length; i++) kids.append(4 + 2 * i).append(" 0 R ");
        obj.add("<< /Type /Catalog /Pages 2 0 R >>");
        obj.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
        obj.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.length; i++) {
            String text = "BT /F1 16 Tf 72 720 Td (" + pages[i].replaceAll("[()\\\\]", "") + ") Tj ET";
            obj.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            obj.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (obj.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < obj.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(obj.get(i)).append("\nendobj\n");
        }
        int at = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(obj.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small zip standing for the app package of a version. */
    static byte[] apk(Store.Version v) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write(("<manifest package=\"com.welnorex.gzny\" versionCode=\"" + v.code + "\" versionName=\"" + v.name + "\"/>\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }
}
