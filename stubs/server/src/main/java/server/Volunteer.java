// Replacement backend for the app (the real one cannot be had): application filling. Batch lines,
// admission lines derived from them, real and simulated reports, saved tables, admission
// probability and the subject-score analysis.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.*;

final class Volunteer {
    private static final String[] STREAMS = {"理科", "文科"};

    private final Backend b;
    private final JsonObject lines = seed("lines").getAsJsonObject();
    private final List<Integer> years = new ArrayList<>();
    private final int simYear;
    private final List<JsonObject> tables = new ArrayList<>();
    /** user id -> saved 录取率 conditions / entered subject scores / last simulated query {batch, source}. */
    private final Map<Integer, JsonObject> conditions = new HashMap<>(), scores = new HashMap<>(), lastSim = new HashMap<>();

    Volunteer(Backend b) {
        this.b = b;
        for (JsonElement y : b.accounts.types.getAsJsonArray("lineYears")) years.add(y.getAsInt());
        simYear = b.accounts.types.get("simYear").getAsInt();
        b.on("systemType/batch", r -> batches(b.user(r, "user_id"), latest()));
        b.on("systemType/batch2", r -> batches(b.user(r, "user_id"), simYear));
        b.on("subjectRange/batch", this::batchHistory);
        b.on("school/consultation", this::consultation);
        b.on("position/result", r -> result(r, false));
        b.on("position2016/result", r -> result(r, true));
        b.on("position/currentuserallowselectshcoolandspecialty", this::switchSchool);
        b.on("position/createvolunteer", this::commit);
        b.on("volunteer/list", this::tableList);
        b.on("volunteer/info", this::tableInfo);
        b.on("acceptanceRateHis/add", this::saveConditions);
        b.on("acceptanceRateHis/schoolList", this::acceptanceSchools);
        b.on("subjectScore/acceptanceRate", this::acceptanceDetail);
        b.on("subjectScore/add", this::addScores);
        b.on("subjectScore/haveAddScore", r -> ok("flag", scores.containsKey(n(b.user(r, "userinfoId"), "id")) ? 1 : 0));
        b.on("subjectScore/evaluationAnalysis", this::scoreAnalysis);
    }

    private int latest() {
        return years.get(years.size() - 1);
    }

    // ---- lines ----

    /** The batch line of a province, stream and year, or null when there is none. */
    private Integer batchLine(String province, String stream, String batch, int year) {
        JsonObject p = lines.getAsJsonObject(province);
        if (p == null || !p.has(stream) || !p.getAsJsonObject(stream).has(batch) || !years.contains(year)) return null;
        return p.getAsJsonObject(stream).getAsJsonArray(batch).get(years.indexOf(year)).getAsInt();
    }

    /** The stream (文/理) a major admits under the old system, from its subject requirement; "" = both. */
    static String stream(JsonObject major) {
        String req = s(major, "req");
        if (req.isEmpty() || req.contains("|")) return "";
        return req.matches(".*[123].*") ? "理科" : "文科";
    }

    /** A school's lowest admitted score: its batch line plus its margin (scaled to the room left below 750), varied by year. */
    private Integer schoolMin(JsonObject s, String province, String stream, int year) {
        Integer line = batchLine(province, stream, s(s, "batch"), year);
        if (line == null) return null;
        int jitter = (n(s, "id") * 31 + year * 7) % 9 - 4;
        return Math.min(749, line + n(s, "margin") * (750 - line) / 250 + jitter);
    }

    /** {min, avg, high, people} of one offered major [id, margin, plan] in a year, or null if it does not admit the stream. */
    private int[] majorLine(JsonObject s, JsonArray offer, String province, String stream, int year) {
        JsonObject major = b.content.major(offer.get(0).getAsInt());
        Integer min = schoolMin(s, province, stream, year);
        if (min == null || !(stream(major).isEmpty() || stream(major).equals(stream))) return null;
        int id = offer.get(0).getAsInt(), lo = Math.min(749, min + offer.get(1).getAsInt());
        int avg = Math.min(750, lo + 3 + id % 5), high = Math.min(750, avg + 5 + (id + year) % 7);
        return new int[]{lo, avg, high, Math.max(1, offer.get(2).getAsInt() + (id + year) % 3 - 1)};
    }

    /** Estimated rank (位次) of a score in a province. */
    private int rank(String province, int score) {
        double share = Math.pow(Math.max(0, 750 - score) / 750.0, 3);
        return Math.max(1, (int) Math.round(n(b.accounts.province(null, province), "examinees") * share));
    }

    private String provinceName(String name) {
        JsonObject p = b.accounts.province(null, name);
        return p == null ? null : s(p, "name");
    }

    private int batchId(String name) {
        JsonArray names = b.accounts.types.getAsJsonArray("录取批次");
        for (int i = 0; i < names.size(); i++) if (names.get(i).getAsString().equals(name)) return i + 1;
        return 0;
    }

    private Object batches(JsonObject u, int year) {
        List<Object> list = new ArrayList<>();
        for (JsonElement name : b.accounts.types.getAsJsonArray("录取批次")) {
            boolean any = false;
            for (String stream : STREAMS)
                if ((s(u, "subject").isEmpty() || s(u, "subject").equals(stream))
                        && batchLine(s(u, "provinceName"), stream, name.getAsString(), year) != null) any = true;
            if (any) list.add(m("id", batchId(name.getAsString()), "name", name.getAsString()));
        }
        return ok("list", list);
    }

    private Object batchHistory(Req r) {
        JsonObject u = b.user(r, "user_id");
        Map<String, Object> out = ok();
        for (String stream : STREAMS) {
            List<Object> rows = new ArrayList<>();
            for (JsonElement batch : b.accounts.types.getAsJsonArray("录取批次"))
                for (int year : years) {
                    Integer line = batchLine(s(u, "provinceName"), stream, batch.getAsString(), year);
                    if (line != null) rows.add(m("batch_name", batch.getAsString(), "year", year, "fraction", line));
                }
            out.put(stream.equals("文科") ? "wenke" : "science", rows);
        }
        return out;
    }

    private List<String> streams(String subject) {
        return subject == null || subject.isEmpty() ? List.of(STREAMS) : List.of(subject);
    }

    private Object consultation(Req r) {
        JsonObject s = b.content.schoolById(r.i("schoolId"));
        String province = provinceName(r.s("province"));
        List<Object> list = new ArrayList<>();
        if (province == null) return ok("list", list);
        if ("专业分数线".equals(r.s("tname"))) {
            int year = r.i("year", latest());
            if (!s(s, "batch").equals(r.s("batch", s(s, "batch")))) return ok("list", list);
            for (JsonElement e : s.getAsJsonArray("majors"))
                for (String stream : streams(r.s("subject"))) {
                    int[] l = majorLine(s, e.getAsJsonArray(), province, stream, year);
                    if (l == null) continue;
                    list.add(m("specialty_name", s(b.content.major(e.getAsJsonArray().get(0).getAsInt()), "name"),
                            "high", l[2], "avg", l[1], "minimum", l[0], "pepole", l[3]));
                    break;
                }
        } else {
            for (int i = years.size() - 1; i >= 0; i--)
                for (String stream : streams(r.s("subject"))) {
                    Integer min = schoolMin(s, province, stream, years.get(i));
                    if (min != null) list.add(m("year", years.get(i), "subject_name", stream, "batch_name", s(s, "batch"),
                            "minimum", min, "lsd", rank(province, min)));
                }
        }
        return ok("list", list);
    }

    // ---- reports ----

    /** The old-gaokao features need a 文/理 user of an old-system province; lists named are sent back empty. */
    private void oldSystem(JsonObject u, String... lists) {
        if (b.accounts.isNecc(s(u, "provinceName"), s(u, "enrollment_year")) == 1) throw new Fail(402, "此功能暂不支持新高考地区", lists);
        if (s(u, "subject").isEmpty()) throw new Fail(403, "请先选择科别", lists);
    }

    private static int number(String text, String what, String... lists) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "请填写正确的" + what, lists);
        }
    }

    /** Majors of school s the score reaches in that year (a little above included), highest line first. */
    private List<Map<String, Object>> reachable(JsonObject s, JsonObject u, int year, int score, List<String> names) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("majors")) {
            JsonObject major = b.content.major(e.getAsJsonArray().get(0).getAsInt());
            int[] l = majorLine(s, e.getAsJsonArray(), s(u, "provinceName"), s(u, "subject"), year);
            if (l == null || l[0] > score + 10 || (!names.isEmpty() && !names.contains(s(major, "name")))) continue;
            out.add(m("specialty_id", String.valueOf(n(major, "id")), "specialty_name", s(major, "name"),
                    "high", l[2], "avg", l[1], "minimum", l[0], "pepole", l[3]));
        }
        out.sort(Comparator.comparingInt((Map<String, Object> x) -> (Integer) x.get("minimum")).reversed());
        return out;
    }

    /** Lines of the same majors in the years before (hisspecialtyData). */
    private List<Object> history(JsonObject s, JsonObject u, int year, List<Map<String, Object>> majors) {
        List<Object> rows = new ArrayList<>();
        String province = s(u, "provinceName");
        JsonObject p = b.accounts.province(null, province);
        for (Map<String, Object> mj : majors)
            for (JsonElement e : s.getAsJsonArray("majors")) {
                int id = e.getAsJsonArray().get(0).getAsInt();
                if (!String.valueOf(id).equals(mj.get("specialty_id"))) continue;
                for (int y : years) {
                    int[] l = y < year ? majorLine(s, e.getAsJsonArray(), province, s(u, "subject"), y) : null;
                    if (l == null) continue;
                    rows.add(m("id", n(s, "id") * 100000 + id * 10 + years.indexOf(y), "year", y, "batch_id", batchId(s(s, "batch")),
                            "batch_name", s(s, "batch"), "schoolsource_id", s(s, "city"), "schoolsource_name", b.content.cityName(s),
                            "pepole", l[3], "high", l[2], "avg", l[1], "minimum", l[0], "lsd", rank(province, l[0]), "school_id", n(s, "id"),
                            "school_name", s(s, "name"), "source_id", s(p, "loc"), "source_name", province, "nature_id", 1,
                            "nature_name", "公办", "region_id", s(b.content.provinceOf(s), "loc"), "region_name", s(b.content.provinceOf(s), "name"),
                            "specialty_id", id, "specialty_name", mj.get("specialty_name"), "specialty_code", s(b.content.major(id), "code"),
                            "subject_id", s(u, "subject").equals("理科") ? 1 : 2, "subject_name", s(u, "subject"), "showIndex", 0));
                }
            }
        return rows;
    }

    private static List<String> names(String joined) {
        List<String> l = new ArrayList<>();
        for (String part : (joined == null ? "" : joined).split("@")) if (!part.isBlank()) l.add(part.trim());
        return l;
    }

    private Object result(Req r, boolean sim) {
        JsonObject u = b.user(r, "userInfoId");
        oldSystem(u, "data");
        String batch = r.s("reportBatch", "");
        int year = sim ? simYear : latest();
        Integer line = batchLine(s(u, "provinceName"), s(u, "subject"), batch, year);
        if (line == null) throw new Fail(400, "请选择填报批次", "data");
        int score;
        if (sim) {
            b.accounts.refresh(u);
            if (n(u, "frequency") <= 0) throw new Fail(301, "您今天没有剩余填报次数了", "data");
            score = line + number(r.s("batch_source", ""), "批次线差", "data");
        } else {
            volunteerVip(u, "data");
            score = number(r.s("source", ""), "高考成绩", "data");
        }
        int strategy = r.i("strategyType", 1);
        List<String> provinces = names(r.s("proviences")), picks = names(r.s("schoolsAndSpeces"));
        List<String> majorNames = strategy == 2 ? picks : List.of();
        List<Object[]> found = new ArrayList<>();
        for (JsonObject s : b.content.schools) {
            Integer min = schoolMin(s, s(u, "provinceName"), s(u, "subject"), year);
            String prov = s(b.content.provinceOf(s), "name");
            if (min == null || !s(s, "batch").equals(batch) || min > score + 15 || min < score - 80) continue;
            if (!provinces.isEmpty() && provinces.stream().noneMatch(p -> p.startsWith(prov))) continue;
            if (strategy == 1 && !picks.isEmpty() && picks.stream().noneMatch(t -> t.replaceAll("类$", "").equals(s(s, "type_name")))) continue;
            List<Map<String, Object>> majors = reachable(s, u, year, score, majorNames);
            if (!majors.isEmpty()) found.add(new Object[]{s, min, majors});
        }
        found.sort(Comparator.comparingInt((Object[] x) -> (Integer) x[1]).reversed());
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < Math.min(6, found.size()); i++) {
            JsonObject s = (JsonObject) found.get(i)[0];
            @SuppressWarnings("unchecked") List<Map<String, Object>> majors = (List<Map<String, Object>>) found.get(i)[2];
            List<Integer> others = new ArrayList<>();
            for (Object[] x : found) if (x[0] != s) others.add(n((JsonObject) x[0], "id"));
            data.add(m("showIndex", i + 1, "data", m("school", m("school_id", n(s, "id"), "school_name", s(s, "name"),
                    "specialtyData", majors, "hisspecialtyData", history(s, u, year, majors)), "schoolList", others)));
        }
        if (sim) {
            u.addProperty("frequency", n(u, "frequency") - 1);
            JsonObject q = new JsonObject();
            q.addProperty("batch", batch);
            q.addProperty("source", r.s("batch_source"));
            lastSim.put(n(u, "id"), q);
            b.mine.award(u, r.opt("task_id"));
        }
        return ok("message", data.isEmpty() ? "对不起，您的分数无法匹配到对应的院校和专业，请重新更换查询条件" : "成功", "data", data);
    }

    /** 知分填报 (its result, school switch and table) is for 志愿 VIPs (vip 1 or 3). */
    private static void volunteerVip(JsonObject u, String... lists) {
        if (n(u, "vip") != 1 && n(u, "vip") != 3) throw new Fail(300, "开通志愿VIP后才能使用知分填报", lists);
    }

    /** The year and absolute score a switch/commit refers to: a simulated query sends the difference to the batch line. */
    private int[] yearAndScore(JsonObject u, String batch, String source) {
        JsonObject q = lastSim.get(n(u, "id"));
        if (q != null && batch.equals(s(q, "batch")) && source.equals(s(q, "source"))) {
            Integer line = batchLine(s(u, "provinceName"), s(u, "subject"), batch, simYear);
            if (line != null) return new int[]{simYear, line + number(source, "批次线差")};
        }
        return new int[]{latest(), number(source, "高考成绩")};
    }

    private Object switchSchool(Req r) {
        JsonObject u = b.user(r, "userInfoId");
        oldSystem(u);
        volunteerVip(u);
        JsonObject s = b.content.schoolById(r.i("schoolId"));
        String batch = r.s("reportBatch", "");
        if (!s(s, "batch").equals(batch)) throw new Fail(400, "该院校不在" + batch + "招生");
        int[] ys = yearAndScore(u, batch, r.s("source", ""));
        List<Map<String, Object>> majors = reachable(s, u, ys[0], ys[1], List.of());
        return ok("data", m("school_id", n(s, "id"), "school_name", s(s, "name"), "logo", b.content.logo(s, r),
                "specialtyData", majors, "hisspecialtyData", history(s, u, ys[0], majors)));
    }

    private Object commit(Req r) {
        JsonObject u = b.user(r, "userInfoId");
        if (!"模拟填报".equals(r.s("title"))) volunteerVip(u);
        JsonArray entries;
        try {
            entries = JsonParser.parseString(r.s("schoolDataList", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(400, "志愿数据有误");
        }
        if (entries.isEmpty()) throw new Fail(400, "没有数据");
        String batch = b.content.dictName("录取批次", r.i("batch_id"));
        JsonArray saved = new JsonArray();
        for (JsonObject e : objs(entries)) {
            JsonObject s = b.content.schoolById(n(e, "school_id"));
            JsonObject entry = new JsonObject();
            entry.addProperty("school_id", n(s, "id"));
            JsonArray ids = new JsonArray();
            for (int id : parseIds(s(e, "specialty_ids"))) {
                if (b.content.offers(id).stream().noneMatch(o -> o[0] == s)) throw new Fail(400, s(s, "name") + "没有该专业");
                ids.add(id);
            }
            entry.add("specialty_ids", ids);
            saved.add(entry);
        }
        JsonObject t = new JsonObject();
        t.addProperty("v_id", b.nextId());
        t.addProperty("userinfo_id", n(u, "id"));
        String title = r.s("title", "");
        t.addProperty("score", title.equals("模拟填报") ? yearAndScore(u, batch, r.s("source", ""))[1] : number(r.s("source", ""), "高考成绩"));
        t.addProperty("batch_id", r.i("batch_id"));
        t.addProperty("batch_name", batch);
        t.addProperty("addtime", now());
        t.addProperty("p_s_name", r.s("subject_name", s(u, "subject")));
        t.addProperty("title", title);
        t.add("entries", saved);
        tables.add(0, t);
        return ok("message", "已生成志愿表");
    }

    private Object tableList(Req r) {
        JsonObject u = b.user(r, "userId");
        List<JsonObject> own = filter(tables, t -> n(t, "userinfo_id") == n(u, "id"));
        List<Object> list = new ArrayList<>();
        for (JsonObject t : page(own, r)) list.add(copy(t, "entries"));
        return ok("count", own.size(), "list", list);
    }

    private Object tableInfo(Req r) {
        int id = r.i("v_id");
        JsonObject t = tables.stream().filter(x -> n(x, "v_id") == id).findFirst().orElseThrow(() -> new Fail(404, "志愿表不存在", "list"));
        List<Object> list = new ArrayList<>();
        for (JsonObject e : objs(t.get("entries"))) {
            JsonObject s = b.content.schoolById(n(e, "school_id"));
            List<Object> spe = new ArrayList<>();
            for (JsonElement mid : e.getAsJsonArray("specialty_ids"))
                spe.add(m("specialty_id", mid.getAsInt(), "specialty_name", s(b.content.major(mid.getAsInt()), "name")));
            list.add(m("school", m("school_id", n(s, "id"), "school_name", s(s, "name")), "speList", spe));
        }
        return ok("list", list);
    }

    // ---- admission probability ----

    /** Chance in percent for a score against a school's recent lowest scores. */
    private static int chance(int score, double avgMin) {
        return (int) Math.max(1, Math.min(99, Math.round(50 + (score - avgMin) * 2.5)));
    }

    private double recentMin(JsonObject s, JsonObject u) {
        double sum = 0;
        int count = 0;
        for (int y : years.subList(Math.max(0, years.size() - 3), years.size())) {
            Integer min = schoolMin(s, s(u, "provinceName"), s(u, "subject"), y);
            if (min != null) {
                sum += min;
                count++;
            }
        }
        return count == 0 ? Double.NaN : sum / count;
    }

    private Object saveConditions(Req r) {
        JsonObject u = b.user(r, "user_id");
        oldSystem(u);
        int score = number(r.s("score", ""), "成绩");
        if (score < 0 || score > 750) throw new Fail(400, "请填写正确的成绩");
        String batch = r.s("batch", "");
        if (batchLine(s(u, "provinceName"), s(u, "subject"), batch, latest()) == null) throw new Fail(400, "请选择批次");
        JsonObject c = new JsonObject();
        c.addProperty("score", score);
        c.addProperty("batch", batch);
        c.add("provinces", ints(r.s("provinces")));
        c.add("levels", ints(r.s("levels")));
        c.add("types", ints(r.s("school_types")));
        conditions.put(n(u, "id"), c);
        return ok("message", "保存成功");
    }

    private Object acceptanceSchools(Req r) {
        JsonObject u = b.user(r, "user_id");
        oldSystem(u, "schoolList");
        JsonObject c = conditions.get(n(u, "id"));
        if (c == null) throw new Fail(205, "请先设置录取率查询条件", "schoolList");
        int score = n(c, "score");
        List<JsonObject> found = filter(b.content.schools, s -> {
            double min = recentMin(s, u);
            if (!s(s, "batch").equals(s(c, "batch")) || Double.isNaN(min) || min > score + 40 || min < score - 60) return false;
            String prov = s(b.content.provinceOf(s), "loc");
            List<String> tags = List.of(s(s, "level_name").split(" "));
            return (c.getAsJsonArray("provinces").isEmpty() || has(c.getAsJsonArray("provinces"), prov))
                    && (c.getAsJsonArray("levels").isEmpty() || c.getAsJsonArray("levels").asList().stream()
                    .anyMatch(l -> tags.contains(b.content.dictName("院校层次", l.getAsInt()))))
                    && (c.getAsJsonArray("types").isEmpty() || c.getAsJsonArray("types").asList().stream()
                    .anyMatch(t -> b.content.dictName("院校类型", t.getAsInt()).equals(s(s, "type_name"))));
        });
        if (found.isEmpty()) throw new Fail(207, "没有符合条件的院校，请更换条件", "schoolList");
        found.sort(Comparator.comparingDouble(s -> Math.abs(recentMin(s, u) - score)));
        List<Object> list = new ArrayList<>();
        for (JsonObject s : found.subList(0, Math.min(10, found.size())))
            list.add(m("id", n(s, "id"), "name", s(s, "name"), "province_name", s(b.content.provinceOf(s), "name"),
                    "schoolsource_name", b.content.cityName(s), "logo", b.content.logo(s, r), "level_name", s(s, "level_name")));
        return ok("acceptanceRateNumber", n(u, "acceptance_rate_number"), "schoolList", list);
    }

    private Object acceptanceDetail(Req r) {
        JsonObject u = b.user(r, "user_id");
        oldSystem(u, "speBatchScore", "schoolScoreList");
        JsonObject s = b.content.schoolById(r.i("school_id"));
        if (n(u, "acceptance_rate_number") <= 0) throw new Fail(206, "录取率查看次数已用完，可用积分兑换", "speBatchScore", "schoolScoreList");
        JsonObject c = conditions.get(n(u, "id"));
        Integer score = c != null ? Integer.valueOf(n(c, "score")) : s(u, "score").isEmpty() ? null : Integer.valueOf(s(u, "score"));
        if (score == null) throw new Fail(205, "请先设置录取率查询条件", "speBatchScore", "schoolScoreList");
        double min = recentMin(s, u);
        if (Double.isNaN(min)) throw new Fail(404, "该院校暂未在本省招生", "speBatchScore", "schoolScoreList");
        String province = s(u, "provinceName");
        List<Object> majors = new ArrayList<>(), lines = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("majors")) {
            int[] l = majorLine(s, e.getAsJsonArray(), province, s(u, "subject"), latest());
            if (l != null) majors.add(m("batch_name", s(s, "batch"), "year", latest(), "minimum", l[0],
                    "specialty_name", s(b.content.major(e.getAsJsonArray().get(0).getAsInt()), "name")));
        }
        for (int i = years.size() - 1; i >= 0; i--) {
            Integer y = schoolMin(s, province, s(u, "subject"), years.get(i));
            if (y != null) lines.add(m("batch_name", s(s, "batch"), "year", years.get(i), "subject_name", s(u, "subject"),
                    "lsd", rank(province, y), "minimum", y));
        }
        u.addProperty("acceptance_rate_number", n(u, "acceptance_rate_number") - 1);
        return ok("school", m("level", s(s, "level_name"), "school_name", s(s, "name"), "logo", b.content.logo(s, r),
                        "source_name", b.content.cityName(s), "province_name", s(b.content.provinceOf(s), "name")),
                "acceptanceRate", chance(score, min) + "%", "speBatchScore", majors, "schoolScoreList", lines);
    }

    // ---- subject scores and the analysis report ----

    private Object addScores(Req r) {
        JsonObject u = b.user(r, "user_id");
        JsonObject sc = new JsonObject();
        for (int i = 1; i <= 6; i++) {
            String sub = r.s("sub" + i, "").trim();
            int v = number(r.s("score" + i, ""), "成绩");
            if (sub.isEmpty() || v < 0 || v > 150) throw new Fail(400, "请输入所有成绩");
            sc.addProperty("sub" + i, sub);
            sc.addProperty("score" + i, v);
        }
        sc.addProperty("addtime", now());
        scores.put(n(u, "id"), sc);
        return ok("message", "保存成功");
    }

    private Object scoreAnalysis(Req r) {
        JsonObject u = b.user(r, "user_id");
        JsonObject sc = scores.get(n(u, "id"));
        if (sc == null) throw new Fail(500, "请先录入各科成绩");
        oldSystem(u);
        int total = 0;
        for (int i = 1; i <= 6; i++) total += n(sc, "score" + i);
        List<Object[]> found = new ArrayList<>();
        for (JsonObject s : b.content.schools) {
            Integer min = schoolMin(s, s(u, "provinceName"), s(u, "subject"), latest());
            if (min == null || min > total + 20 || min < total - 50) continue;
            List<String> spe = new ArrayList<>();
            for (Map<String, Object> mj : reachable(s, u, latest(), total, List.of()))
                if (spe.size() < 3) spe.add((String) mj.get("specialty_name"));
            if (!spe.isEmpty()) found.add(new Object[]{s, min, chance(total, recentMin(s, u)), String.join("、", spe)});
        }
        found.sort(Comparator.comparingInt((Object[] x) -> (Integer) x[2]));
        List<Object> schools = new ArrayList<>();
        for (Object[] x : found.subList(0, Math.min(6, found.size()))) {
            JsonObject s = (JsonObject) x[0];
            schools.add(m("logo", b.content.logo(s, r), "school_name", s(s, "name"), "year", latest(), "minimum", x[1],
                    "percentage", x[2] + "%", "recommended_spe", x[3]));
        }
        b.mine.award(u, r.opt("task_id"));
        return ok("analysisJson", m("hld", b.tests.summary("hld", u), "mbti", b.tests.summary("mbti", u), "dyzn", b.tests.summary("dyzn", u)),
                "addtime", m("addtime", sc.get("addtime").getAsLong()), "userScoreListJson", copy(sc, "addtime"), "allSchoolAndSpeJson", schools);
    }
}
