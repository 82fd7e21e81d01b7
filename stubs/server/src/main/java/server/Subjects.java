// Replacement backend for the app (the real one cannot be had): new-gaokao subject selection.
// Subject requirements of majors, reportable majors and schools per combination, combinations per
// chosen majors, saved selection tables, and the colleges' requirement lists.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.*;

final class Subjects {
    private final Backend b;
    private final List<JsonObject> subjects = objs(seed("subjects"));
    private final List<JsonObject> histories = new ArrayList<>();

    Subjects(Backend b) {
        this.b = b;
        b.on("subject/list", r -> ok("list", page(subjects, r)));
        b.on("sssubject/listOneAndTwo", this::categories);
        b.on("sssubject/listThree", this::majorsOfClass);
        b.on("sssubject/getSchoolAndSpeInfo", this::schoolsOfMajor);
        b.on("sssubject/getSpeSubjectList", this::combinations);
        b.on("sssubject/getSpeAndSchoolList", this::schoolCounts);
        b.on("sssubject/createHistory", this::save);
        b.on("sssubject/listOne", r -> byChosen(r, 0));
        b.on("sssubject/listTwo", r -> byChosen(r, r.i("pId")));
        b.on("volunteer/edList", this::historyList);
        b.on("subjectRange/list", r -> b.content.schoolPage(filter(b.content.schools,
                s -> s(s, "name").contains(r.s("school_name", "").trim()) && b.content.matches(s, r)), r));
        b.on("subjectRange/info", this::requirements);
    }

    /** 选科 features are for 选科 VIPs (2) and SVIPs (3). */
    private JsonObject vip(Req r, String field, String... lists) {
        JsonObject u = b.user(r, field);
        if (n(u, "vip") != 2 && n(u, "vip") != 3) throw new Fail(300, "开通选科VIP后才能使用", lists);
        return u;
    }

    /** Does the chosen set meet a requirement ("" none, "1+2" both, "4|5" either)? */
    static boolean meets(String req, Set<Integer> chosen) {
        if (req.isEmpty()) return true;
        boolean any = req.contains("|");
        for (int id : parseIds(req.replaceAll("[+|]", ","))) {
            if (any && chosen.contains(id)) return true;
            if (!any && !chosen.contains(id)) return false;
        }
        return !any;
    }

    private String requirementText(String req) {
        if (req.isEmpty()) return "不限";
        List<String> names = new ArrayList<>();
        for (int id : parseIds(req.replaceAll("[+|]", ","))) names.add(s(subject(id), "name"));
        return String.join(req.contains("|") ? "或" : "和", names);
    }

    private JsonObject subject(int id) {
        return subjects.stream().filter(x -> n(x, "id") == id).findFirst().orElseThrow(() -> new Fail(400, "未知的科目：" + id));
    }

    private Set<Integer> chosen(String csv, String... lists) {
        Set<Integer> set = new LinkedHashSet<>(parseIds(csv));
        for (int id : set) subject(id);
        if (set.size() != 3) throw new Fail(400, "请选择3种科目", lists);
        return set;
    }

    private List<JsonObject> leavesOf(int pid) {
        return filter(b.content.leaves(), x -> n(x, "pid") == pid);
    }

    private List<JsonObject> majors(String csv) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : parseIds(csv)) {
            JsonObject x = b.content.major(id);
            if (!Content.leaf(x)) throw new Fail(400, "请选择具体专业");
            l.add(x);
        }
        if (l.isEmpty()) throw new Fail(400, "请至少选择一个专业", "list");
        return l;
    }

    private Object categories(Req r) {
        vip(r, "userInfoId", "list");
        Set<Integer> set = chosen(r.s("subjects"), "list");
        List<Object> list = new ArrayList<>();
        for (JsonObject top : filter(b.content.majors, x -> n(x, "pid") == 0)) {
            List<Object> classes = new ArrayList<>();
            for (JsonObject c : filter(b.content.majors, x -> n(x, "pid") == n(top, "id")))
                if (leavesOf(n(c, "id")).stream().anyMatch(x -> meets(s(x, "req"), set))) classes.add(m("id", n(c, "id"), "name", s(c, "name")));
            if (!classes.isEmpty()) list.add(m("p_id", n(top, "id"), "p_name", s(top, "name"), "spe", classes));
        }
        return ok("list", list);
    }

    private Object majorsOfClass(Req r) {
        vip(r, "userInfoId", "list");
        Set<Integer> set = chosen(r.s("subjects"), "list");
        List<Object> list = new ArrayList<>();
        for (JsonObject x : leavesOf(r.i("specialty_pid")))
            if (meets(s(x, "req"), set)) list.add(m("code", s(x, "code"), "year", s(x, "year"), "specialty_id", String.valueOf(n(x, "id")),
                    "degree", s(x, "degree"), "specialty_name", s(x, "name")));
        return ok("list", list);
    }

    private Object schoolsOfMajor(Req r) {
        vip(r, "userInfoId", "list");
        JsonObject x = majors(r.s("specialty_id")).get(0);
        String given = r.s("subjects", "");
        if (!given.isBlank() && !meets(s(x, "req"), chosen(given, "list"))) return ok("list", new ArrayList<>());
        List<Object> list = new ArrayList<>();
        for (Object[] o : b.content.offers(n(x, "id"))) {
            JsonObject s = (JsonObject) o[0];
            list.add(m("school_name", s(s, "name"), "logo", b.content.logo(s, r), "province_name", s(b.content.provinceOf(s), "name"),
                    "schoolsource_name", b.content.cityName(s), "level_name", s(s, "level_name"),
                    "speList", List.of(m("specialty_name", s(x, "name"), "subject_require", requirementText(s(x, "req")),
                            "specialty_pname", s(b.content.major(n(x, "pid")), "name")))));
        }
        return ok("list", list);
    }

    /** All 3-subject combinations a student of that province may choose (技术 only in 浙江). */
    private List<Set<Integer>> allCombinations(JsonObject u) {
        int max = "浙江".equals(s(u, "provinceName")) ? 7 : 6;
        List<Set<Integer>> l = new ArrayList<>();
        for (int a = 1; a <= max; a++)
            for (int c = a + 1; c <= max; c++)
                for (int d = c + 1; d <= max; d++) l.add(new LinkedHashSet<>(List.of(a, c, d)));
        return l;
    }

    private Object combinations(Req r) {
        JsonObject u = vip(r, "userInfoId", "list");
        String csv = r.s("speciatys");
        if (r.opt("h_id") != null) {
            int hid = r.i("h_id");
            csv = s(histories.stream().filter(h -> n(h, "id") == hid && n(h, "userinfo_id") == n(u, "id")).findFirst()
                    .orElseThrow(() -> new Fail(404, "选科表不存在", "list")), "specialty_list");
        }
        List<JsonObject> wanted = majors(csv);
        List<Set<Integer>> combos = allCombinations(u);
        Map<Set<Integer>, int[]> score = new LinkedHashMap<>();
        int best = 0;
        for (Set<Integer> c : combos) {
            int met = (int) wanted.stream().filter(x -> meets(s(x, "req"), c)).count();
            int open = (int) b.content.leaves().stream().filter(x -> meets(s(x, "req"), c)).count();
            score.put(c, new int[]{met, open});
            best = Math.max(best, met);
        }
        int top = best;
        List<Object> list = new ArrayList<>();
        combos.stream().filter(c -> score.get(c)[0] == top && top > 0)
                .sorted(Comparator.comparingInt((Set<Integer> c) -> score.get(c)[1]).reversed())
                .forEach(c -> list.add(c.stream().map(String::valueOf).toList()));
        return ok("message", top == wanted.size() ? "成功" : "没有能满足全部专业的组合，已列出满足最多专业的组合", "list", list);
    }

    private Object schoolCounts(Req r) {
        vip(r, "userInfoId", "list");
        Set<Integer> set = chosen(r.s("subjects"), "list");
        Set<Integer> all = new LinkedHashSet<>();
        List<Object> list = new ArrayList<>();
        for (JsonObject x : majors(r.s("speciatys"))) {
            int count = 0;
            if (meets(s(x, "req"), set))
                for (Object[] o : b.content.offers(n(x, "id"))) {
                    all.add(n((JsonObject) o[0], "id"));
                    count++;
                }
            list.add(m("specialty_id", String.valueOf(n(x, "id")), "specialty_name", s(x, "name"), "school", count));
        }
        return ok("schoolTotal", all.size(), "list", list);
    }

    private Object save(Req r) {
        JsonObject u = vip(r, "userInfoId");
        Set<Integer> set = chosen(r.s("subjects"));
        List<JsonObject> wanted = majors(r.s("speciatys"));
        JsonObject h = new JsonObject();
        h.addProperty("id", b.nextId());
        h.addProperty("userinfo_id", n(u, "id"));
        h.addProperty("addtime", now());
        StringBuilder spe = new StringBuilder(), sub = new StringBuilder();
        for (JsonObject x : wanted) spe.append(n(x, "id")).append(',');
        for (int id : set) sub.append(id).append(',');
        h.addProperty("specialty_list", spe.toString());
        h.addProperty("subject_list", sub.toString());
        histories.add(0, h);
        b.mine.award(u, r.opt("task_id"));
        return ok("message", "已生成选科表");
    }

    private Object historyList(Req r) {
        JsonObject u = b.user(r, "userinfo_id");
        List<Object> list = new ArrayList<>();
        for (JsonObject h : page(filter(histories, h -> n(h, "userinfo_id") == n(u, "id")), r)) list.add(copy(h, "userinfo_id"));
        return ok("list", list);
    }

    /** ReportExamBean: for each non-empty subset of the three subjects, the categories (or classes of pId) whose majors name exactly that subset. */
    private Object byChosen(Req r, int pid) {
        vip(r, "userId");
        int[] ids = {r.i("subject1"), r.i("subject2"), r.i("subject3")};
        Set<Integer> set = new LinkedHashSet<>(List.of(ids[0], ids[1], ids[2]));
        String[] keys = {"subject1", "subject2", "subject1+2", "subject3", "subject1+3", "subject2+3", "subject1+2+3"};
        Map<String, Object> out = ok();
        for (int mask = 1; mask < 8; mask++) {
            Set<Integer> part = new LinkedHashSet<>();
            for (int i = 0; i < 3; i++) if ((mask & (1 << i)) != 0) part.add(ids[i]);
            Map<Integer, Object> found = new LinkedHashMap<>();
            for (JsonObject x : b.content.leaves()) {
                Set<Integer> named = new LinkedHashSet<>(parseIds(s(x, "req").replaceAll("[+|]", ",")));
                named.retainAll(set);
                JsonObject c = b.content.major(n(x, "pid"));
                JsonObject group = pid == 0 ? b.content.major(n(c, "pid")) : c;
                if (meets(s(x, "req"), set) && named.equals(part) && (pid == 0 || n(c, "pid") == pid))
                    found.put(n(group, "id"), m("id", n(group, "id"), "name", s(group, "name")));
            }
            out.put(keys[mask - 1], new ArrayList<>(found.values()));
        }
        return out;
    }

    private Object requirements(Req r) {
        vip(r, "user_id", "list");
        JsonObject s = b.content.schoolById(r.i("school_id"));
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (var e : s.getAsJsonArray("majors")) {
            JsonObject x = b.content.major(e.getAsJsonArray().get(0).getAsInt());
            String key = s(b.content.major(n(x, "pid")), "name") + "\u0000" + requirementText(s(x, "req"));
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(s(x, "name"));
        }
        List<Object> list = new ArrayList<>();
        groups.forEach((k, names) -> list.add(m("remark", k.split("\u0000")[0], "subject_range", k.split("\u0000")[1],
                "spe_name", String.join("、", names))));
        return ok("list", list);
    }
}
