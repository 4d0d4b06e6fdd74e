/** Stand-in for the app's backend server: questions, answers and likes with their statistics, and the weather articles, banners and article pages. */
package backend;

import backend.StandInServer.Api;
import backend.StandInServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.StandInServer.done;
import static backend.StandInServer.fail;
import static backend.StandInServer.m;
import static backend.StandInServer.ok;
import static backend.StandInServer.page;

class QuestionApi {
    static void routes(Map<String, Api> r) {
        r.put("i/question/listQuestion", QuestionApi::list);
        r.put("i/question/listQuestionByUserId", QuestionApi::listByUser);
        r.put("i/question/getQuestionById", QuestionApi::detail);
        r.put("i/question/listAnswer", QuestionApi::answers);
        r.put("i/question/addAnswer", QuestionApi::addAnswer);
        r.put("i/question/addQuestion", QuestionApi::addQuestion);
        r.put("i/question/likeQuestion", QuestionApi::like);
        r.put("i/question/countBase", QuestionApi::countBase);
        r.put("i/question/countPercent", QuestionApi::countPercent);
        r.put("i/question/countBaseQuarter", QuestionApi::countQuarter);
        r.put("listWeatherInfo", QuestionApi::articles);
        r.put("listWeatherInfoType", QuestionApi::articleTypes);
        r.put("listBannerImg", QuestionApi::banners);
        r.put("weatherInfo/weatherArticle_new.jsp", QuestionApi::articlePage);
    }

    // ── questions ──

    static Store.Question question(Store db, String id) {
        for (Store.Question q : db.questions) if (q.id.equals(id)) return q;
        return null;
    }

    static List<Store.Answer> answersOf(Store db, Store.Question q) {
        List<Store.Answer> out = new ArrayList<>();
        for (Store.Answer a : db.answers) if (a.questionId.equals(q.id)) out.add(a);
        return out;
    }

    static String likers(Store db, Store.Question q) {
        List<String> names = new ArrayList<>();
        for (String id : q.likes) names.add(db.userName(id));
        return String.join(",", names);
    }

    static Map<String, Object> row(Store db, Store.Question q, String viewer) {
        Store.User u = db.user(q.userId);
        return m("ID", q.id, "USER_ID", q.userId, "NAME", db.userName(q.userId), "PICS", u == null ? "" : u.pics, "INTEGRATE", u == null ? "0" : u.integrate,
                "TITLE", q.title, "CON", q.content, "CROP_ID", q.crop, "CROPTYPE", db.cropName(q.crop), "CATEGORY", q.category,
                "CATEGORY_NAME", db.dictName(q.category), "ADDRESS", q.address, "OBSTIME", q.time, "urls", q.urls, "URL", q.urls.isEmpty() ? null : q.urls,
                "NUM", answersOf(db, q).size(), "STATUS", q.status, "goodNum", String.valueOf(q.likes.size()),
                "goodStatus", q.likes.contains(viewer), "goodNameAll", likers(db, q));
    }

    static Object rows(Req r, List<Store.Question> list) {
        List<Object> rows = new ArrayList<>();
        for (Store.Question q : list) rows.add(0, row(r.db, q, r.p("userId")));
        return ok(page(rows, r));
    }

    /** All questions, filtered by keyword, category, crop (type) and status; an expert's queryType 3 list keeps to their label crops. */
    static Object list(Req r) {
        Store.User u = r.db.user(r.p("userId"));
        boolean byLabels = r.p("queryType").equals("3") && u != null && u.userType.equals("030002") && !u.labels.isEmpty();
        String key = r.p("keyword");
        List<Store.Question> out = new ArrayList<>();
        for (Store.Question q : r.db.questions) {
            if (!key.isEmpty() && !(q.content + " " + q.title + " " + q.address).contains(key)) continue;
            if (!r.p("category").isEmpty() && !q.category.equals(r.p("category"))) continue;
            if (!r.p("type").isEmpty() && !q.crop.equals(r.p("type"))) continue;
            if (!r.p("status").isEmpty() && !q.status.equals(r.p("status"))) continue;
            if (byLabels && !u.labels.contains(q.crop)) continue;
            out.add(q);
        }
        return rows(r, out);
    }

    /** queryType 2: the questions the user answered; otherwise those the user asked. */
    static Object listByUser(Req r) {
        String user = r.p("userId");
        List<Store.Question> out = new ArrayList<>();
        for (Store.Question q : r.db.questions) {
            boolean answered = false;
            for (Store.Answer a : answersOf(r.db, q)) answered |= a.userId.equals(user);
            if (r.p("queryType").equals("2") ? answered : q.userId.equals(user)) out.add(q);
        }
        return rows(r, out);
    }

    static Object detail(Req r) {
        Store.Question q = question(r.db, r.p("questionId"));
        if (r.p("questionId").isEmpty()) for (Store.Question x : r.db.questions) if (x.userId.equals(r.p("userId"))) q = x;
        if (q == null) return fail("问题不存在");
        return ok(row(r.db, q, r.p("userId")));
    }

    /** The answers to a question, oldest first; with userId only, the answers that user gave. */
    static Object answers(Req r) {
        Store.Question q = question(r.db, r.p("questionId"));
        if (q == null && r.p("userId").isEmpty()) return fail("问题不存在");
        List<Object> rows = new ArrayList<>();
        for (Store.Answer a : r.db.answers) {
            if (q != null ? !a.questionId.equals(q.id) : !a.userId.equals(r.p("userId"))) continue;
            Store.User u = r.db.user(a.userId);
            rows.add(m("ID", a.id, "QUESTION_ID", a.questionId, "USER_ID", a.userId, "NAME", r.db.userName(a.userId),
                    "PICS", u == null ? "" : u.pics, "INTEGRATE", u == null ? "0" : u.integrate, "USER_TYPE", u == null ? "" : u.userType,
                    "CON", a.content, "OBSTIME", a.time, "urls", a.urls, "URL", a.urls.isEmpty() ? null : a.urls));
        }
        return ok(page(rows, r));
    }

    static void addPoints(Store.User u, int n) {
        u.integrate = String.valueOf((int) WeatherApi.parse(u.integrate) + n);
    }

    static Object addAnswer(Req r) throws Exception {
        Store.User u = r.db.user(r.p("userId"));
        Store.Question q = question(r.db, r.p("questionId"));
        if (u == null) return fail("请先登录");
        if (q == null) return fail("问题不存在");
        List<String> pics = r.uploads();
        if (r.p("content").isEmpty() && pics.isEmpty()) return fail("请输入回答内容");
        Store.Answer a = new Store.Answer();
        a.id = r.db.newId();
        a.questionId = q.id;
        a.userId = u.id;
        a.content = r.p("content");
        a.urls = String.join(",", pics);
        a.time = r.db.now();
        r.db.answers.add(a);
        q.status = "034002";
        addPoints(u, 2);
        if (!q.userId.equals(u.id))
            AccountApi.message(r.db, q.userId, "您的提问有了新回答", r.db.userName(u.id) + "回答了您的问题：" + q.content, "1", q.id);
        return done("回答成功");
    }

    static Object addQuestion(Req r) throws Exception {
        Store.User u = r.db.user(r.p("userId"));
        if (u == null) return fail("请先登录");
        if (r.db.crop(r.p("type")) == null) return fail("请选择作物");
        if (r.db.dictName(r.p("category")).isEmpty()) return fail("请选择问题类型");
        if (r.p("content").isEmpty()) return fail("请输入问题描述");
        Store.Question q = new Store.Question();
        q.id = r.db.newId();
        q.userId = u.id;
        q.crop = r.p("type");
        q.category = r.p("category");
        q.title = r.p("title");
        q.content = r.p("content");
        q.address = r.p("address");
        q.lng = r.p("longitude");
        q.lat = r.p("latitude");
        q.urls = String.join(",", r.uploads());
        q.time = r.db.now();
        r.db.questions.add(q);
        addPoints(u, 1);
        return done("发布成功");
    }

    static Object like(Req r) {
        Store.Question q = question(r.db, r.p("questionId"));
        if (r.db.user(r.p("userId")) == null) return fail("请先登录");
        if (q == null) return fail("问题不存在");
        if (q.likes.contains(r.p("userId"))) return fail("已经点赞");
        q.likes.add(r.p("userId"));
        return done("点赞成功");
    }

    // ── statistics ──

    static Object countBase(Req r) {
        String today = r.db.today.toString();
        int tq = 0, ta = 0;
        for (Store.Question q : r.db.questions) if (q.time.startsWith(today)) tq++;
        for (Store.Answer a : r.db.answers) if (a.time.startsWith(today)) ta++;
        List<Object> out = new ArrayList<>();
        out.add(m("TOQUESTIONNUM", tq, "TOANSWERNUM", ta, "QUESTIONNUM", r.db.questions.size(), "ANSWERNUM", r.db.answers.size()));
        return ok(out);
    }

    /** Month of dateTime: answered vs unanswered questions (type reply), or questions per category against the others (type type). */
    static Object countPercent(Req r) {
        LocalDate d = WeatherApi.date(r.p("dateTime"), false);
        if (d == null) return fail("请选择月份");
        String month = d.toString().substring(0, 7);
        List<Store.Question> in = new ArrayList<>();
        for (Store.Question q : r.db.questions) if (q.time.startsWith(month)) in.add(q);
        List<Object> out = new ArrayList<>();
        if (r.p("type").equals("reply")) {
            int replied = 0;
            for (Store.Question q : in) if (!answersOf(r.db, q).isEmpty()) replied++;
            out.add(m("REPLY", replied, "NOREPLY", in.size() - replied));
        } else {
            for (Store.Named c : r.db.dict) {
                int n = 0;
                for (Store.Question q : in) if (q.category.equals(c.id)) n++;
                out.add(m("NAME", c.name, "NUM", n, "TOTLE", in.size() - n));
            }
        }
        return ok(out);
    }

    static Object countQuarter(Req r) {
        int year = r.n("year", r.db.today.getYear()), quarter = r.n("num", 0);
        if (quarter < 1 || quarter > 4) return fail("季度不正确");
        Map<String, Object> row = m();
        for (int i = 0; i < 3; i++) {
            String month = String.format("%d-%02d", year, (quarter - 1) * 3 + i + 1);
            int q = 0, a = 0;
            for (Store.Question x : r.db.questions) if (x.time.startsWith(month)) q++;
            for (Store.Answer x : r.db.answers) if (x.time.startsWith(month)) a++;
            row.put("QUESTION_Q" + (i + 1), q);
            row.put("ANSWER_Q" + (i + 1), a);
        }
        List<Object> out = new ArrayList<>();
        out.add(row);
        return ok(out);
    }

    // ── articles ──

    static String typeName(Store db, String id) {
        for (Store.Named n : db.articleTypes) if (n.id.equals(id)) return n.name;
        return "";
    }

    static Object articles(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Store.Article a : r.db.articles) {
            if (!r.p("keyword").isEmpty() && !(a.title + a.body).contains(r.p("keyword"))) continue;
            if (!r.p("type").isEmpty() && !a.type.equals(r.p("type"))) continue;
            rows.add(0, m("ID", a.id, "TITLE", a.title, "TYPES", typeName(r.db, a.type), "ADD_TIME", a.time.substring(0, 10)));
        }
        return ok(page(rows, r));
    }

    static Object articleTypes(Req r) {
        List<Object> out = new ArrayList<>();
        out.add(m("ID", "", "NAME", "全部"));
        for (Store.Named n : r.db.articleTypes) out.add(m("ID", n.id, "NAME", n.name));
        return ok(out);
    }

    static Object banners(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Banner b : r.db.banners) out.add(m("PIC_URL", b.pic, "WEATHER_ID", b.article));
        return ok(out);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** An article (weatherId), or the forecast analysis of a station (stationId). */
    static Object articlePage(Req r) {
        if (!r.p("stationId").isEmpty()) {
            Store.Station s = r.db.stationOf(r.p("stationId"));
            if (s == null) return html("预报分析", "<p>站点不存在</p>");
            StringBuilder b = new StringBuilder("<p>" + WeatherApi.forecastText(r, s) + "</p><table>");
            for (Store.Forecast f : WeatherApi.forecast(r, s)) b.append("<tr><td>").append(f.date).append("</td><td>").append((int) f.min)
                    .append("～").append((int) f.max).append("℃</td></tr>");
            return html(s.name + "预报分析", b + "</table>");
        }
        for (Store.Article a : r.db.articles)
            if (a.id.equals(r.p("weatherId"))) return html(a.title, "<p>" + typeName(r.db, a.type) + " " + a.time + "</p>" + a.body);
        return html("文章不存在", "");
    }
}
