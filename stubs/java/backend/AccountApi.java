/** Stand-in for the app's backend server: accounts, regions and followed stations, crops, farmland, messages, certification and app versions. */
package backend;

import backend.StandInServer.Api;
import backend.StandInServer.Req;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.StandInServer.GSON;
import static backend.StandInServer.done;
import static backend.StandInServer.fail;
import static backend.StandInServer.m;
import static backend.StandInServer.ok;
import static backend.StandInServer.page;

class AccountApi {
    static final SecureRandom RANDOM = new SecureRandom();
    /** Profile keys in the camelCase the profile-editing screens read, each with its upper-case twin. */
    static final String[] CAMEL = {"id", "ID", "name", "NAME", "sex", "SEX", "birthDay", "BIRTH_DAY", "address", "ADDRESS", "email", "EMAIL",
            "speciality", "SPECIALITY", "telnumber", "TELNUMBER", "userType", "USER_TYPE", "userLevel", "USER_LEVEL",
            "userLevelName", "USER_LEVEL_NAME", "levelPcd", "LEVEL_PCD", "integrate", "INTEGRATE", "pics", "PICS"};

    static void routes(Map<String, Api> r) {
        r.put("login", AccountApi::login);
        r.put("thirdLogin", AccountApi::thirdLogin);
        r.put("i/user/checkName", AccountApi::checkName);
        r.put("register", AccountApi::register);
        r.put("i/personal/updUserInfo", AccountApi::updateUser);
        r.put("sendSecurityCode", AccountApi::sendSecurityCode);
        r.put("forgetPwd", AccountApi::forgetPwd);
        r.put("i/personal/sendCode", AccountApi::sendCode);
        r.put("i/personal/bindEmail", AccountApi::bindEmail);
        r.put("logout", AccountApi::logout);
        r.put("i/user/listProvinces", AccountApi::cities);
        r.put("i/user/listDistricts", AccountApi::districts);
        r.put("i/user/listStation", AccountApi::stations);
        r.put("i/user/updStation", AccountApi::updStation);
        r.put("i/user/updLabel", AccountApi::updLabel);
        r.put("i/crop/listCrop", AccountApi::crops);
        r.put("i/crop/listUsualCrop", AccountApi::usualCrops);
        r.put("i/crop/listAllCrop", AccountApi::cropGroups);
        r.put("i/crop/listCropConcern", AccountApi::concerns);
        r.put("i/crop/updCropConcern", AccountApi::updConcerns);
        r.put("i/personal/addCropt", q -> saveField(q, null));
        r.put("i/personal/updCropt", AccountApi::updField);
        r.put("i/personal/delCropt", AccountApi::delField);
        r.put("i/personal/listFarmland", AccountApi::fields);
        r.put("i/personal/updLandNums", AccountApi::fieldOrder);
        r.put("i/message/listMsg", AccountApi::messages);
        r.put("i/message/hasread", AccountApi::readAll);
        r.put("i/message/hasUnread", AccountApi::unread);
        r.put("i/certification/addCertify", AccountApi::addCert);
        r.put("i/certification/listApply", q -> certs(q, false));
        r.put("i/certification/listResult", q -> certs(q, true));
        r.put("i/certification/certifyFile", AccountApi::review);
        r.put("i/system/versionCheck", AccountApi::versionCheck);
        r.put("i/system/appInfo", q -> ok(m("id", q.db.manual.id, "time", q.db.manual.time, "url", q.db.manual.file)));
        r.put("i/system/listDict/037", q -> ok(q.db.dict));
    }

    // ── accounts ──

    static Map<String, Object> profile(Store db, Store.User u) {
        Store.Region r = db.region(u.levelPcd);
        Store.Region city = r == null || r == db.province ? null : "3".equals(r.type) ? db.region(r.pid) : r;
        String level = u.userLevel.equals("051001") ? "省级" : u.userLevel.equals("051002") ? "市级" : u.userLevel.equals("051003") ? "县级" : "";
        Map<String, Object> p = m("ID", u.id, "USERNAME", u.username, "TOKEN", u.token, "NAME", u.name, "SEX", u.sex, "BIRTH_DAY", u.birthDay,
                "ADDRESS", u.address, "EMAIL", u.email, "TELNUMBER", u.telnumber, "SPECIALITY", u.speciality, "PICS", u.pics,
                "USER_TYPE", u.userType, "USER_LEVEL", u.userLevel, "USER_LEVEL_NAME", level, "LEVEL_PCD", u.levelPcd,
                "PROVINCE", u.userLevel.isEmpty() ? "" : db.province.name, "CITY", city == null ? null : city.name,
                "DISTRICT", r != null && "3".equals(r.type) ? r.name : null, "LABELS", String.join(",", u.labels), "INTEGRATE", u.integrate);
        for (int i = 0; i < CAMEL.length; i += 2) p.put(CAMEL[i], p.get(CAMEL[i + 1]));
        return p;
    }

    static Object login(Req r) {
        String name = r.p("username");
        Store.User found = null;
        for (Store.User u : r.db.users) if (!name.isEmpty() && (name.equals(u.username) || name.equals(u.telnumber) || name.equals(u.email))) found = u;
        if (found == null || found.password == null || !found.password.equals(r.p("password"))) return fail("用户名或密码错误");
        found.token = UUID.randomUUID().toString();
        found.channelId = r.p("channelId");
        return ok(profile(r.db, found));
    }

    /** QQ ("2") or WeChat ("3") sign-in: the account bound to that platform user, made on first use with no role or level. */
    static Object thirdLogin(Req r) {
        String pattern = r.p("accountPattern"), openId = r.p("username");
        if (openId.isEmpty() || !(pattern.equals("2") || pattern.equals("3"))) return fail("第三方登录失败");
        Store.User found = null;
        for (Store.User u : r.db.users) if (u.third.equals(pattern + ":" + openId)) found = u;
        if (found == null) {
            found = new Store.User();
            found.id = r.db.newId();
            found.username = (pattern.equals("2") ? "qq_" : "wx_") + openId;
            found.third = pattern + ":" + openId;
            found.name = r.p("name");
            r.db.users.add(found);
        }
        found.token = UUID.randomUUID().toString();
        return ok(profile(r.db, found));
    }

    static boolean emailTaken(Store db, String email, Store.User except) {
        for (Store.User u : db.users) if (u != except && !email.isEmpty() && email.equalsIgnoreCase(u.email)) return true;
        return false;
    }

    static Object checkName(Req r) {
        if (r.p("username").isEmpty()) return fail("请输入用户名");
        if (r.db.userByName(r.p("username")) != null) return fail("用户名已存在");
        if (emailTaken(r.db, r.p("email"), null)) return fail("邮箱已被使用");
        return done("用户名可用");
    }

    static String sex(String s) {
        return s.equals("女") || s.equals("001002") ? "001002" : "001001";
    }

    /** A county picked by its station id stands for the county's code. */
    static String levelPcd(Store db, String pcd) {
        return db.region(pcd) == null && db.station(pcd) != null ? db.station(pcd).pcd : pcd;
    }

    /** New account; with userId, the profile completion after a third-party sign-in. */
    static Object register(Req r) throws Exception {
        Store.User u = r.db.user(r.p("userId"));
        if (!r.p("userId").isEmpty() && u == null) return fail("用户不存在");
        if (!r.p("userType").matches("03000[123]")) return fail("请选择用户类型");
        if (!r.p("userLevel").matches("05100[123]")) return fail("请选择所属区域");
        if (u == null) {
            if (r.p("username").isEmpty() || r.p("password").isEmpty()) return fail("用户名和密码不能为空");
            if (r.db.userByName(r.p("username")) != null) return fail("用户名已存在");
            if (emailTaken(r.db, r.p("email"), null)) return fail("邮箱已被使用");
            u = new Store.User();
            u.id = r.db.newId();
            u.username = r.p("username");
            u.password = r.p("password");
            u.email = r.p("email");
            for (String c : r.p("crops").split("[ ,]+")) if (r.db.crop(c) != null && u.labels.size() < 3) u.labels.add(c);
            r.db.users.add(u);
        }
        u.userType = r.p("userType");
        u.userLevel = r.p("userLevel");
        u.levelPcd = levelPcd(r.db, r.p("levelPcd"));
        fill(r, u);
        u.token = UUID.randomUUID().toString();
        return ok(profile(r.db, u));
    }

    /** Profile fields present in the request, and an uploaded avatar. */
    static void fill(Req r, Store.User u) throws Exception {
        if (r.params.containsKey("name")) u.name = r.p("name");
        if (r.params.containsKey("sex") || r.params.containsKey("sexId")) u.sex = sex(r.p("sexId").isEmpty() ? r.p("sex") : r.p("sexId"));
        if (r.params.containsKey("birthDay")) u.birthDay = r.p("birthDay");
        if (r.params.containsKey("address")) u.address = r.p("address");
        if (r.params.containsKey("telnumber")) u.telnumber = r.p("telnumber");
        if (r.params.containsKey("speciality")) u.speciality = r.p("speciality");
        if (r.params.containsKey("channelId")) u.channelId = r.p("channelId");
        List<String> pics = r.uploads();
        if (!pics.isEmpty()) u.pics = pics.get(0);
    }

    static Object updateUser(Req r) throws Exception {
        Store.User u = r.db.user(r.p("userId"));
        if (u == null) return fail("用户不存在");
        if (!r.p("telnumber").isEmpty() && !r.p("telnumber").matches("1\\d{10}")) return fail("手机号格式不正确");
        fill(r, u);
        return m("status", 1, "message", "修改成功", "param", profile(r.db, u));
    }

    static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    static Object sendSecurityCode(Req r) {
        String email = r.p("email");
        if (email.isEmpty() || !emailTaken(r.db, email, null)) return fail("该邮箱未绑定账号");
        r.srv.mail(email, code());
        return done("验证码已发送到邮箱");
    }

    static Object forgetPwd(Req r) {
        String email = r.p("email");
        if (r.p("code").isEmpty() || !r.p("code").equals(r.db.codes.get(email))) return fail("验证码错误");
        if (r.p("password").isEmpty()) return fail("请输入新密码");
        for (Store.User u : r.db.users) if (email.equalsIgnoreCase(u.email)) u.password = r.p("password");
        r.db.codes.remove(email);
        return done("密码已重置");
    }

    static Object sendCode(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        String email = r.p("email");
        if (u == null) return fail("请先登录");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("邮箱格式不正确");
        if (emailTaken(r.db, email, u)) return fail("该邮箱已绑定其他账号");
        r.srv.mail(email, code());
        return done("验证码已发送到邮箱");
    }

    static Object bindEmail(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        String email = r.p("email");
        if (u == null) return fail("请先登录");
        if (r.p("code").isEmpty() || !r.p("code").equals(r.db.codes.get(email))) return fail("验证码错误");
        if (emailTaken(r.db, email, u)) return fail("该邮箱已绑定其他账号");
        u.email = email;
        r.db.codes.remove(email);
        return done("绑定成功");
    }

    static Object logout(Req r) {
        Store.User u = r.db.userByName(r.p("username"));
        if (u != null) u.token = "";
        return done("已退出登录");
    }

    // ── regions and followed stations ──

    static Map<String, Object> regionRow(Store.Region g) {
        return m("ID", g.pcd, "PCD", g.pcd, "PID", g.pid, "NAME", g.name, "TYPE", g.type);
    }

    static Object cities(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Region g : r.db.regions) if (g.pid.equals(r.db.province.pcd)) out.add(regionRow(g));
        return ok(out);
    }

    static List<Store.Follow> follows(Store db, Store.User u) {
        if (u != null) return u.follows;
        Store.Follow f = new Store.Follow();
        f.station = db.stations.get(0).id;
        f.pcd = db.stations.get(0).pcd;
        return Arrays.asList(f);
    }

    static Object districts(Req r) {
        List<Store.Follow> follows = follows(r.db, r.db.user(r.p("userId")));
        List<Object> out = new ArrayList<>();
        for (Store.Region city : r.db.regions) {
            if (!city.pid.equals(r.db.province.pcd) || !r.p("ID").isEmpty() && !r.p("ID").equals(city.pcd) && !r.p("ID").equals(r.db.province.pcd)) continue;
            List<Object> counties = new ArrayList<>();
            for (Store.Region c : r.db.regions) {
                if (!c.pid.equals(city.pcd)) continue;
                int focus = 0;
                for (Store.Follow f : follows)
                    if (c.pcd.equals(f.pcd) || f.station.equals(c.station) && r.db.station(c.station).pcd.equals(c.pcd)) focus = 1;
                counties.add(m("TYPE", c.type, "PCD", c.pcd, "PID", c.pid, "STATION_ID", c.station, "NAME", c.name, "FOCUS", focus));
            }
            out.add(m("ListProvince", regionRow(city), "listDistricts", counties));
        }
        return ok(out);
    }

    /** Every station; the user's followed places first, in their order (a guest follows the first station). */
    static Object stations(Req r) {
        List<Store.Follow> follows = new ArrayList<>(follows(r.db, r.db.user(r.p("userId"))));
        follows.sort((a, b) -> a.num - b.num);
        List<Object> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Store.Follow f : follows) {
            Store.Station s = r.db.station(f.station);
            Store.Region place = r.db.region(f.pcd);
            String name = s.pcd.equals(f.pcd) || place == null ? s.name : place.name;
            out.add(stationRow(r.db, s, name, f.pcd, f.num, 1, f.crop));
            seen.add(s.id);
        }
        for (Store.Station s : r.db.stations) if (!seen.contains(s.id)) out.add(stationRow(r.db, s, s.name, s.pcd, out.size(), 0, null));
        return ok(out);
    }

    static Map<String, Object> stationRow(Store db, Store.Station s, String name, String pcd, int num, int focus, String crop) {
        Store.Forecast today = null;
        for (Store.Forecast f : db.fc.getOrDefault(s.id, new ArrayList<>())) if (f.date.equals(db.today)) today = f;
        return m("STATIONID", s.id, "NAME", name, "PCD", pcd, "NUM", num, "FOCUS", focus,
                "MAXTEMP", today == null ? "" : String.valueOf((int) today.max), "MINTEMP", today == null ? "" : String.valueOf((int) today.min),
                "WEATHERNUM", today == null ? 0 : today.code, "CROP_ID", db.crop(crop) == null ? null : crop, "CROP_NAME", db.crop(crop) == null ? null : db.cropName(crop));
    }

    /** Replaces the followed places with the list "PCD STATIONID NUM 1 [CROP_ID]"; a later entry for a place wins. */
    static Object updStation(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        if (u == null) return fail("请先登录");
        Map<String, Store.Follow> places = new LinkedHashMap<>();
        for (String key : r.all("stationKey")) {
            String[] t = key.trim().split("\\s+");
            if (t.length < 2 || r.db.station(t[1]) == null) return fail("站点不存在：" + key);
            Store.Follow f = new Store.Follow();
            f.pcd = t[0];
            f.station = t[1];
            f.num = t.length > 2 && t[2].matches("\\d+") ? Integer.parseInt(t[2]) : places.size();
            f.crop = t.length > 4 && r.db.crop(t[4]) != null ? t[4] : "";
            for (Store.Follow old : u.follows) if (f.crop.isEmpty() && old.station.equals(f.station) && old.pcd.equals(f.pcd)) f.crop = old.crop;
            places.remove(f.pcd + " " + f.station);
            places.put(f.pcd + " " + f.station, f);
        }
        if (places.isEmpty()) return fail("请至少关注一个地点");
        if (places.size() > 7) return fail("最多只能添加7个关注地点");
        u.follows = new ArrayList<>(places.values());
        u.follows.sort((a, b) -> a.num - b.num);
        return done("保存成功");
    }

    /** Crop ids from repeated keys, each possibly a comma- or space-separated list. */
    static List<String> cropIds(Req r, String key) {
        List<String> out = new ArrayList<>();
        for (String v : r.all(key)) for (String id : v.split("[ ,]+")) if (r.db.crop(id) != null && !out.contains(id)) out.add(id);
        return out;
    }

    static Object updLabel(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        List<String> ids = cropIds(r, "crops");
        if (u == null) return fail("请先登录");
        if (ids.isEmpty() || ids.size() > 3) return fail("请选择1至3个标签");
        u.labels = ids;
        return done("标签保存成功");
    }

    // ── crops ──

    static Object crops(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        List<Object> out = new ArrayList<>();
        for (Store.Crop c : r.db.crops) {
            String selected = String.valueOf(u != null && u.labels.contains(c.id));
            out.add(m("ID", c.id, "NAME", c.name, "SELECTED", selected, "id", c.id, "name", c.name, "selected", selected));
        }
        return ok(out);
    }

    static Object usualCrops(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Crop c : r.db.crops) if (c.usual) out.add(m("ID", c.id, "NAME", c.name));
        return ok(out);
    }

    static Object cropGroups(Req r) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Store.Crop c : r.db.crops) groups.computeIfAbsent(c.type, k -> new ArrayList<>()).add(m("ID", c.id, "NAME", c.name));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) out.add(m("type", e.getKey(), "list_crop", e.getValue()));
        return ok(out);
    }

    static Object concerns(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        List<Object> out = new ArrayList<>();
        for (Store.Crop c : r.db.crops) out.add(m("ID", c.id, "NAME", c.name, "SELECTED", String.valueOf(u != null && u.concerns.contains(c.id))));
        return ok(out);
    }

    static Object updConcerns(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        List<String> ids = cropIds(r, "cropId");
        if (u == null) return fail("请先登录");
        if (ids.isEmpty() || ids.size() > 3) return fail("请选择1至3种关注作物");
        u.concerns = ids;
        return done("保存成功");
    }

    // ── farmland ──

    static Object saveField(Req r, Store.Field f) {
        Store.User u = r.db.user(r.p("userId"));
        if (u == null) return fail("请先登录");
        if (r.db.crop(r.p("croptId")) == null) return fail("请选择作物");
        if (WeatherApi.parse(r.p("farmlandSize")) <= 0) return fail("请输入正确的种植面积");
        if (f == null) {
            f = new Store.Field();
            f.id = r.db.newId();
            f.userId = u.id;
            f.num = 0;
            for (Store.Field other : r.db.farmland) if (other.userId.equals(u.id)) f.num = Math.max(f.num, other.num + 1);
            r.db.farmland.add(f);
        }
        f.cropId = r.p("croptId");
        f.size = r.p("farmlandSize");
        f.district = r.p("districtName");
        f.lng = r.p("longitude");
        f.lat = r.p("latitude");
        f.address = r.p("address");
        f.station = r.db.nearest(f.lat, f.lng, f.district).id;
        return done("保存成功");
    }

    static Store.Field field(Store db, String id) {
        for (Store.Field f : db.farmland) if (f.id.equals(id)) return f;
        return null;
    }

    static Object updField(Req r) {
        Store.Field f = field(r.db, r.p("companyCropRelId"));
        if (f == null || !f.userId.equals(r.p("userId"))) return fail("田地不存在");
        return saveField(r, f);
    }

    static Object delField(Req r) {
        Store.Field f = field(r.db, r.p("COM_CROP_ID"));
        if (f == null) return fail("田地不存在");
        r.db.farmland.remove(f);
        return done("删除成功");
    }

    static Object fields(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Field f : WeatherApi.fields(r.db, r.p("userId"))) {
            Map<String, Object> s = WeatherApi.suitRow(r.db, r.db.crop(f.cropId), f.station);
            out.add(m("COM_CROP_ID", f.id, "CROPID", f.cropId, "CROPNAME", s.get("CROP"), "CROPAREA", f.size, "CROPPERIOD", s.get("PERIOD"),
                    "SUITABLEID", s.get("SUITABLEID"), "SUITABLEVALUE", s.get("SUITABLE"), "ADDRESS", f.address, "NUM", String.valueOf(f.num)));
        }
        return ok(out);
    }

    static Object fieldOrder(Req r) {
        List<Map<String, String>> nums;
        try {
            nums = GSON.fromJson(r.p("nums"), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            return fail("排序数据格式不正确");
        }
        if (nums == null) return fail("排序数据为空");
        for (Map<String, String> n : nums) {
            Store.Field f = field(r.db, String.valueOf(n.get("id")));
            if (f != null) f.num = (int) WeatherApi.parse(n.get("num"));
        }
        return done("排序已保存");
    }

    // ── messages ──

    static void message(Store db, String userId, String title, String content, String type, String questionId) {
        Store.Message m = new Store.Message();
        m.id = db.newId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.type = type;
        m.questionId = questionId;
        m.time = db.now();
        db.messages.add(m);
    }

    static Object messages(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Store.Message x : r.db.messages)
            if (x.userId.equals(r.p("userId")))
                rows.add(0, m("ID", x.id, "TITLE", x.title, "CON", x.content, "CONTENT", x.content, "TYPE", x.type, "QUESTION_ID", x.questionId,
                        "ADD_TIME", x.time, "OBSTIME", x.time, "IS_READ", x.read ? "1" : "0"));
        return ok(page(rows, r));
    }

    static Object readAll(Req r) {
        if (r.db.user(r.p("userId")) == null) return fail("请先登录");
        for (Store.Message x : r.db.messages) if (x.userId.equals(r.p("userId"))) x.read = true;
        return done("已读");
    }

    static Object unread(Req r) {
        boolean any = false;
        for (Store.Message x : r.db.messages) any |= x.userId.equals(r.p("userId")) && !x.read;
        return ok(m("unread", any));
    }

    // ── certification ──

    static Object addCert(Req r) throws Exception {
        Store.User u = r.db.user(r.p("userId"));
        if (u == null) return fail("请先登录");
        if (r.db.crop(r.p("cropId")) == null) return fail("请选择认证作物");
        if (r.p("obj").isEmpty()) return fail("请填写认证对象");
        if (r.p("phone").isEmpty()) return fail("请填写联系电话");
        Store.Cert c = new Store.Cert();
        c.id = r.db.newId();
        c.userId = u.id;
        c.cropId = r.p("cropId");
        c.obj = r.p("obj");
        c.address = r.p("address");
        c.lng = r.p("longitude");
        c.lat = r.p("latitude");
        c.phone = r.p("phone");
        c.pics = String.join(",", r.uploads());
        c.status = 1;
        c.time = r.db.now();
        r.db.certs.add(c);
        return done("申请已提交，请等待审核");
    }

    static Object certs(Req r, boolean results) {
        int status = r.n("applyStatus", -1);
        List<Object> rows = new ArrayList<>();
        for (Store.Cert c : r.db.certs) {
            if (!c.userId.equals(r.p("userId")) || (results ? c.status != 2 || c.file.isEmpty() : status >= 0 && c.status != status)) continue;
            rows.add(0, m("id", c.id, "cropId", c.cropId, "cropName", r.db.cropName(c.cropId), "obj", c.obj, "address", c.address,
                    "longitude", c.lng, "latitude", c.lat, "phone", c.phone, "applyStatus", c.status, "applyTime", c.time, "pics", c.pics,
                    "remark", c.remark, "approveTime", c.approveTime, "ctyApprovePath", c.file));
        }
        return ok(page(rows, r));
    }

    /** Review of an application (no caller in the app): applyStatus 2 passes it with a certificate (uploaded or made), 0 refuses it. */
    static Object review(Req r) throws Exception {
        Store.Cert c = null;
        for (Store.Cert x : r.db.certs) if (x.id.equals(r.p("id"))) c = x;
        if (c == null) return fail("申请不存在");
        int status = r.n("applyStatus", 2);
        if (status != 0 && status != 2) return fail("审核结果不正确");
        c.status = status;
        c.remark = r.p("remark");
        c.approveTime = r.db.now();
        if (status == 2) {
            List<String> files = r.uploads();
            c.file = files.isEmpty() ? "/attachs/cert-" + c.id + ".pdf" : files.get(0);
            if (files.isEmpty()) r.srv.write(c.file, r.srv.certificate(c));
        }
        message(r.db, c.userId, "认证审核结果", "您的" + c.obj + "认证申请" + (status == 2 ? "已通过" : "未通过"), "2", "");
        return done("审核完成");
    }

    // ── versions ──

    static Object versionCheck(Req r) {
        Store.Version latest = r.db.versions.get(0);
        for (Store.Version v : r.db.versions) if (v.code > latest.code) latest = v;
        Map<String, Object> info = latest.code > r.n("version", 0)
                ? m("url", r.srv.base + StandInServer.apkPath(latest), "remark", latest.remark, "versionCode", latest.code, "versionName", latest.name) : null;
        return ok(m("updInfo", info));
    }
}
