// Replacement backend for the app (the real one cannot be had): aptitude tests. Questions one by one,
// analyses computed from the answers (Holland, MBTI, abilities, career anchors, subjects), history.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.*;

final class Tests {
    static final String[] KINDS = {"hld", "dyzn", "mbti", "testSubject", "zym"};

    private final Backend b;
    private final JsonObject tests = seed("tests").getAsJsonObject();
    /** Stored results by kind (rows as testList/list shows them). */
    private final Map<String, List<JsonObject>> records = new HashMap<>();

    Tests(Backend b) {
        this.b = b;
        for (String kind : KINDS) {
            records.put(kind, new ArrayList<>());
            b.on(kind + "/selectBySort", r -> question(kind, r.i("sort_num")));
            b.on(kind + "/analysis", r -> analysis(kind, r));
        }
        b.on("hld/specialty", r -> majors(r, x -> hldFit(s(x, "hld"), code(ids(r, 3))) >= 3));
        b.on("dyzn/specialty", r -> majors(r, x -> r.opt("type_id1") == null || has(x.getAsJsonArray("dyzn"), r.s("type_id1"))));
        b.on("mbti/specialty", r -> majors(r, x -> mbtiFit(s(x, "mbti"), r.s("typeCode", ""))));
        b.on("testList/list", this::history);
        b.on("testList/havingTest", this::done);
        b.on("testList/analysis", this::recommend);
    }

    private List<JsonObject> types(String kind) {
        return objs(tests.getAsJsonObject(kind).get("types"));
    }

    private JsonObject type(String kind, int id) {
        for (JsonObject t : types(kind)) if (n(t, "id") == id) return t;
        throw new Fail(400, "未知的测评类型：" + id, "data", "list");
    }

    private Object question(String kind, int sort) {
        JsonArray qs = tests.getAsJsonObject(kind).getAsJsonArray("questions");
        if (sort < 1 || sort > qs.size()) throw new Fail(400, "没有这道题", "data");
        JsonArray q = qs.get(sort - 1).getAsJsonArray();
        if (kind.equals("mbti"))
            return ok("count", qs.size(), "data", List.of(m("test_content", q.get(0).getAsString(), "an_a", q.get(1).getAsString(),
                    "an_b", q.get(2).getAsString(), "a_score", q.get(3).getAsString(), "b_score", q.get(4).getAsString(), "sort_num", sort)));
        JsonObject t = type(kind, q.get(0).getAsInt());
        String code = kind.equals("hld") ? s(t, "code") : kind.equals("testSubject") ? s(t, "name") : String.valueOf(n(t, "id"));
        return ok("count", qs.size(), "data", List.of(m("test_content", q.get(1).getAsString(), "type_id", n(t, "id"),
                "type_name", s(t, "name"), "type_code", code, "sort_num", sort)));
    }

    /** The answers of one result: (key, score) for key1..key9, highest score first. */
    private static List<Object[]> answers(Req r, String key) {
        List<Object[]> l = new ArrayList<>();
        for (int i = 1; i <= 9; i++)
            if (r.s(key + i) != null && !r.s(key + i).isEmpty()) l.add(new Object[]{r.s(key + i), r.i("score" + i, 0)});
        l.sort(Comparator.comparingInt((Object[] a) -> (Integer) a[1]).reversed());
        return l;
    }

    private static List<Integer> ids(Req r, int max) {
        List<Integer> l = new ArrayList<>();
        for (int i = 1; i <= max; i++) if (r.opt("type_id" + i) != null) l.add(r.i("type_id" + i));
        return l;
    }

    private String code(List<Integer> hldIds) {
        StringBuilder c = new StringBuilder();
        for (int id : hldIds) c.append(s(type("hld", id), "code"));
        return c.toString();
    }

    /** How well a major's Holland code fits the user's top code ("RIA"): the earlier a shared letter, the better. */
    static int hldFit(String majorCode, String userCode) {
        int fit = 0;
        for (char ch : majorCode.toCharArray()) {
            int p = userCode.indexOf(ch);
            if (p >= 0 && p < 3) fit += 3 - p;
        }
        return fit;
    }

    /** A major fits an MBTI type when every key letter of the major is in the type. */
    static boolean mbtiFit(String majorLetters, String type) {
        if (type.length() < 4) return false;
        for (char ch : majorLetters.toCharArray()) if (type.indexOf(ch) < 0) return false;
        return true;
    }

    private Object analysis(String kind, Req r) {
        JsonObject u = b.user(r, "user_id");
        JsonObject rec;
        if (r.opt("r_id") != null) {
            int rid = r.i("r_id");
            rec = records.get(kind).stream().filter(x -> n(x, "r_id") == rid && n(x, "userinfo_id") == n(u, "id")).findFirst()
                    .orElseThrow(() -> new Fail(404, "测评记录不存在", "data", "list"));
        } else {
            rec = record(kind, r);
            rec.addProperty("r_id", b.nextId());
            rec.addProperty("userinfo_id", n(u, "id"));
            rec.addProperty("addtime", now());
            records.get(kind).add(rec);
            b.mine.award(u, r.opt("task_id"));
        }
        return interpret(kind, rec);
    }

    /** The stored row of a new result, computed from the answers sent (ranked by score). */
    private JsonObject record(String kind, Req r) {
        JsonObject rec = new JsonObject();
        List<Object[]> ans = answers(r, kind.equals("mbti") || kind.equals("testSubject") ? "type_code" : "type_id");
        if (ans.isEmpty()) throw new Fail(400, "没有作答结果", "data", "list");
        String type = r.s("combination", "");
        if (kind.equals("mbti")) {
            if (!type.matches("[EI][SN][TF][JP]")) throw new Fail(400, "性格类型有误", "data", "list");
            // The type's four letters come first (the history title reads type_code1..4), then the others.
            ans.sort(Comparator.comparingInt((Object[] a) -> type.contains((String) a[0]) ? type.indexOf((String) a[0]) : 4));
        }
        for (int i = 0; i < ans.size(); i++) {
            String key = (String) ans.get(i)[0];
            rec.addProperty("score" + (i + 1), (Integer) ans.get(i)[1]);
            if (kind.equals("mbti") || kind.equals("testSubject")) {
                rec.addProperty("type_code" + (i + 1), key);
            } else {
                JsonObject t = type(kind, Integer.parseInt(key));
                rec.addProperty("type_id" + (i + 1), n(t, "id"));
                rec.addProperty("type_name" + (i + 1), s(t, "name"));
                rec.addProperty("type_code" + (i + 1), kind.equals("hld") ? s(t, "code") : String.valueOf(n(t, "id")));
            }
        }
        if (kind.equals("mbti")) {
            StringBuilder names = new StringBuilder();
            for (char pick : type.toCharArray())
                names.append(names.length() == 0 ? "" : "-").append(s(tests.getAsJsonObject("mbti").getAsJsonObject("letters").getAsJsonObject(String.valueOf(pick)), "name"));
            rec.addProperty("combination", type);
            rec.addProperty("type_name", names.toString());
        }
        if (kind.equals("testSubject")) rec.addProperty("isdelete", 0);
        return rec;
    }

    private static List<String> column(JsonObject rec, String key, int max) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i <= max && rec.has(key + i); i++) l.add(s(rec, key + i));
        return l;
    }

    /** ANALYSIS {data:[{content1, content2}], list:[major classes]} of a stored result. */
    private Map<String, Object> interpret(String kind, JsonObject rec) {
        StringBuilder c1 = new StringBuilder(), c2 = new StringBuilder();
        List<JsonObject> fitting = new ArrayList<>();
        switch (kind) {
            case "hld" -> {
                String code = String.join("", column(rec, "type_code", 3));
                c1.append("你的兴趣类型为").append(code).append("型。");
                c2.append("适合的职业：");
                for (String id : column(rec, "type_id", 3)) {
                    JsonObject t = type(kind, Integer.parseInt(id));
                    c1.append(s(t, "name")).append("（").append(s(t, "code")).append("）：").append(s(t, "desc"));
                    c2.append(s(t, "jobs")).append("；");
                }
                fitting = filter(b.content.leaves(), x -> hldFit(s(x, "hld"), code) >= 3);
                fitting.sort(Comparator.comparingInt((JsonObject x) -> hldFit(s(x, "hld"), code)).reversed());
            }
            case "mbti" -> {
                String type = s(rec, "combination");
                JsonObject letters = tests.getAsJsonObject("mbti").getAsJsonObject("letters");
                c1.append("你的性格类型为").append(type).append("（").append(s(rec, "type_name")).append("）。");
                c2.append("适合的职业方向：");
                for (char ch : type.toCharArray()) {
                    JsonObject l = letters.getAsJsonObject(String.valueOf(ch));
                    c1.append(s(l, "name")).append("：").append(s(l, "desc")).append("；");
                    c2.append(s(l, "jobs")).append("；");
                }
                fitting = filter(b.content.leaves(), x -> mbtiFit(s(x, "mbti"), type));
            }
            case "dyzn", "zym" -> {
                List<String> top = column(rec, "type_id", 3);
                c1.append(kind.equals("dyzn") ? "你的优势智能：" : "你的职业锚：");
                for (int i = 0; i < top.size(); i++) {
                    JsonObject t = type(kind, Integer.parseInt(top.get(i)));
                    if (kind.equals("zym") && i > 0) {
                        c2.append(i == 1 ? "其次是" : "、").append(s(t, "name"));
                        continue;
                    }
                    c1.append(s(t, "name")).append("，").append(s(t, "desc"));
                    if (kind.equals("dyzn")) c2.append(i == 0 ? "适合的职业：" : "；").append(s(t, "jobs"));
                }
                if (kind.equals("dyzn"))
                    fitting = filter(b.content.leaves(), x -> top.stream().limit(1).anyMatch(id -> has(x.getAsJsonArray("dyzn"), id)));
            }
            default -> {
                List<String> subjects = column(rec, "type_code", 9);
                List<String> elective = filter(subjects, "物理 化学 生物 历史 政治 地理"::contains);
                c1.append("你的优势学科：").append(String.join("、", subjects.subList(0, Math.min(3, subjects.size()))));
                c2.append("建议选考：").append(String.join("、", elective.subList(0, Math.min(3, elective.size()))));
            }
        }
        Set<Integer> classes = new LinkedHashSet<>();
        for (JsonObject x : fitting) classes.add(n(x, "pid"));
        List<Object> list = new ArrayList<>();
        for (int id : classes) if (list.size() < 6) list.add(m("id", id, "name", s(b.content.major(id), "name")));
        return ok("data", List.of(m("content1", c1.toString(), "content2", c2.toString())), "list", list);
    }

    private static <T> List<T> filter(List<T> l, java.util.function.Predicate<T> keep) {
        return l.stream().filter(keep).collect(java.util.stream.Collectors.toList());
    }

    /** Majors under category/class pid that fit the test result, as a MajorBean page. */
    private Object majors(Req r, java.util.function.Predicate<JsonObject> fits) {
        int pid = r.i("pid");
        List<JsonObject> found = filter(b.content.leaves(), x -> (n(x, "pid") == pid || n(b.content.major(n(x, "pid")), "pid") == pid) && fits.test(x));
        return ok("list", b.content.majorRecs(page(found, r)));
    }

    private List<JsonObject> mine(String kind, JsonObject u) {
        List<JsonObject> l = filter(records.get(kind), x -> n(x, "userinfo_id") == n(u, "id"));
        l.sort(Comparator.comparingLong((JsonObject x) -> x.get("addtime").getAsLong()).reversed());
        return l;
    }

    private Object history(Req r) {
        JsonObject u = b.user(r, "userId");
        Map<String, Object> out = ok();
        for (String kind : KINDS) out.put(kind, mine(kind, u));
        return out;
    }

    private Object done(Req r) {
        JsonObject u = b.user(r, "userId");
        return ok("hld", mine("hld", u).isEmpty() ? 0 : 1, "dyzn", mine("dyzn", u).isEmpty() ? 0 : 1, "mbti", mine("mbti", u).isEmpty() ? 0 : 1);
    }

    /** Majors recommended by the latest Holland, MBTI and ability results: best fit all three, good two, fit one. */
    private Object recommend(Req r) {
        JsonObject u = b.user(r, "userinfoId");
        List<JsonObject> hld = mine("hld", u), mbti = mine("mbti", u), dyzn = mine("dyzn", u);
        String code = hld.isEmpty() ? "" : String.join("", column(hld.get(0), "type_code", 3));
        String type = mbti.isEmpty() ? "" : s(mbti.get(0), "combination");
        List<String> abilities = dyzn.isEmpty() ? List.of() : column(dyzn.get(0), "type_id", 2);
        List<Object> best = new ArrayList<>(), good = new ArrayList<>(), fit = new ArrayList<>();
        for (JsonObject x : b.content.leaves()) {
            int hits = (hldFit(s(x, "hld"), code) >= 3 ? 1 : 0) + (mbtiFit(s(x, "mbti"), type) ? 1 : 0)
                    + (abilities.stream().anyMatch(id -> has(x.getAsJsonArray("dyzn"), id)) ? 1 : 0);
            Map<String, Object> item = m("id", n(x, "id"), "name", s(x, "name"));
            (hits == 3 ? best : hits == 2 ? good : hits == 1 ? fit : new ArrayList<>()).add(item);
        }
        return ok("message", hld.isEmpty() || mbti.isEmpty() || dyzn.isEmpty() ? "请先完成兴趣、性格、能力三项测评" : "成功",
                "bestSpecialty", best, "goodSpecialty", good, "fitSpecialty", fit);
    }

    /** The user's latest Holland / MBTI / ability results as text (for the score analysis report). */
    String summary(String kind, JsonObject u) {
        List<JsonObject> l = mine(kind, u);
        if (l.isEmpty()) return "";
        Map<String, Object> a = interpret(kind, l.get(0));
        @SuppressWarnings("unchecked") Map<String, Object> d = ((List<Map<String, Object>>) a.get("data")).get(0);
        return d.get("content1").toString();
    }
}
