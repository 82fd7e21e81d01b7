// Replacement backend for the app (the real one cannot be had): content. Banners, news, admission
// channels, schools, majors, search, favourites, dictionaries, experts, and placeholder images.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static server.Backend.*;

final class Content {
    private final Backend b;
    final List<JsonObject> schools = objs(seed("schools"));
    final List<JsonObject> majors = objs(seed("majors"));
    private final List<JsonObject> news = objs(seed("news"));
    private final List<JsonObject> banners = objs(seed("banners"));
    private final List<JsonObject> channels = objs(seed("channels"));
    private final List<JsonObject> experts = objs(seed("experts"));
    private final Map<Integer, LinkedHashSet<Integer>> favSchools = new HashMap<>(), favMajors = new HashMap<>();

    Content(Backend b) {
        this.b = b;
        for (JsonObject a : news) {
            a.addProperty("showtime", LocalDate.parse(s(a, "date")).atTime(9, 0).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
            a.addProperty("scan", 0);
        }
        b.on("banner/getByType", this::banners);
        b.on("news/list", this::newsList);
        b.on("news/info", this::newsInfo);
        b.on("news/page", this::newsPage);
        b.on("news/local", this::newsLocal);
        b.on("news/enrollbrochure", this::brochure);
        b.on("channel/list", this::channels);
        b.on("school/listAllByChannel", this::channelSchools);
        b.on("school/list", this::schoolList);
        b.on("school/listByName", this::schoolsByName);
        b.on("systemType/list", this::dictionary);
        b.on("specialty/list", this::majorList);
        b.on("specialty/similar", this::similar);
        b.on("specialty/advantageSchool", this::advantageSchools);
        b.on("specialty/info", this::majorInfo);
        b.on("specialty/like", this::search);
        b.on("specialty/collection", r -> collect(r, favMajors, "specialtyId"));
        b.on("school/collection", r -> collect(r, favSchools, "schoolId"));
        b.on("specialty/collectionInfo", r -> collected(r, favMajors, "specialtyId"));
        b.on("school/collectionInfo", r -> collected(r, favSchools, "schoolId"));
        b.on("specialty/collectionList", this::favouriteMajors);
        b.on("school/collectionList", this::favouriteSchools);
        b.on("expert/list", this::experts);
        b.on("expert/hot", this::hotExperts);
        b.on("expert/info", this::expert);
        b.on("upload/*", this::image);
    }

    // ---- banners and news ----

    private Object banners(Req r) {
        int type = r.i("type");
        List<Object> list = new ArrayList<>();
        for (JsonObject a : page(filter(banners, x -> n(x, "type") == type), r))
            list.add(m("id", n(a, "id"), "picture", s(a, "picture"),
                    "url", n(a, "newsId") == 0 ? "" : base(r).substring(7) + "news/page?id=" + n(a, "newsId")));
        return ok("list", list);
    }

    private static Map<String, Object> newsItem(JsonObject a) {
        return m("id", n(a, "id"), "title", s(a, "title"), "summary", s(a, "summary"), "scan", n(a, "scan"),
                "showtime", a.get("showtime").getAsLong(), "url", s(a, "url"), "typename", s(a, "typename"));
    }

    private static List<Object> newsPage(List<JsonObject> found, Req r) {
        found.sort(Comparator.comparingLong((JsonObject a) -> a.get("showtime").getAsLong()).reversed());
        List<Object> list = new ArrayList<>();
        for (JsonObject a : page(found, r)) list.add(newsItem(a));
        return list;
    }

    private Object newsList(Req r) {
        String type = r.s("typename");
        Integer channel = r.opt("channelId");
        return ok("list", newsPage(filter(news, a -> (type == null || type.equals(s(a, "typename")))
                && (channel == null || channel == n(a, "channelId"))), r));
    }

    private JsonObject article(int id) {
        for (JsonObject a : news) if (n(a, "id") == id) return a;
        throw new Fail(404, "文章不存在");
    }

    private Object newsInfo(Req r) {
        JsonObject a = article(r.i("id"));
        a.addProperty("scan", n(a, "scan") + 1);
        return ok("list", m("id", n(a, "id"), "title", s(a, "title"), "context", s(a, "context"),
                "showtime", a.get("showtime").getAsLong(), "scan", n(a, "scan"), "author", s(a, "author")));
    }

    /** The article as a plain page (banner links open it in a web view). */
    private Object newsPage(Req r) {
        JsonObject a = article(r.i("id"));
        a.addProperty("scan", n(a, "scan") + 1);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body><h3>"
                + s(a, "title") + "</h3><p>" + s(a, "author") + " " + s(a, "date") + "</p>" + s(a, "context") + "</body></html>";
        return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Object newsLocal(Req r) {
        String local = r.s("local", "").trim();
        if (local.isEmpty()) return ok("list", new ArrayList<>());
        return ok("list", newsPage(filter(news, a -> local.equals(s(a, "school")) || s(a, "title").contains(local)
                || s(a, "context").contains(local)), r));
    }

    private Object brochure(Req r) {
        String name = r.s("schoolName", "").trim();
        Integer channel = r.opt("channelId");
        List<JsonObject> found = filter(news, a -> "招生简章".equals(s(a, "typename")) && name.equals(s(a, "school")));
        List<JsonObject> inChannel = filter(found, a -> channel != null && n(a, "channelId") == channel);
        return ok("list", newsPage(inChannel.isEmpty() ? found : inChannel, r));
    }

    // ---- admission channels ----

    private Object channels(Req r) {
        int parent = r.i("id", 0);
        List<Object> list = new ArrayList<>();
        for (JsonObject c : page(filter(channels, c -> n(c, "pid") == parent), r)) {
            boolean hasChildren = channels.stream().anyMatch(x -> n(x, "pid") == n(c, "id"));
            list.add(m("id", n(c, "id"), "name", s(c, "name"), "icon", s(c, "icon"), "status", hasChildren ? 1 : 0));
        }
        return ok("list", list);
    }

    /** Is school s in channel c, or in one of c's sub-channels? */
    private boolean inChannel(JsonObject s, int c) {
        for (JsonElement e : s.getAsJsonArray("channels")) {
            int id = e.getAsInt();
            if (id == c || channels.stream().anyMatch(x -> n(x, "id") == id && n(x, "pid") == c)) return true;
        }
        return false;
    }

    private Object channelSchools(Req r) {
        String loc = r.s("locationId", ""), name = r.s("name", "");
        Integer channel = r.opt("channelId");
        List<Object> list = new ArrayList<>();
        for (JsonObject s : schools)
            if ((loc.isEmpty() || loc.equals(s(s, "city")) || loc.equals(provinceLoc(s)))
                    && (channel == null || inChannel(s, channel)) && s(s, "name").contains(name)) list.add(school(s, r));
        return ok("list", list, "school", new ArrayList<>(), "specialty", new ArrayList<>());
    }

    // ---- schools ----

    JsonObject schoolById(int id) {
        for (JsonObject s : schools) if (n(s, "id") == id) return s;
        throw new Fail(404, "院校不存在");
    }

    JsonObject provinceOf(JsonObject s) {
        for (JsonObject p : b.accounts.provinces)
            for (JsonObject c : objs(p.get("cities"))) if (s(c, "loc").equals(s(s, "city"))) return p;
        throw new IllegalStateException("school " + s(s, "name") + " has an unknown city");
    }

    private String provinceLoc(JsonObject s) {
        return s(provinceOf(s), "loc");
    }

    String cityName(JsonObject s) {
        for (JsonObject c : objs(provinceOf(s).get("cities"))) if (s(c, "loc").equals(s(s, "city"))) return s(c, "name");
        return "";
    }

    String logo(JsonObject s, Req r) {
        return base(r) + "upload/school/" + n(s, "id") + ".png";
    }

    private int typeId(String dictionary, String name) {
        JsonArray names = b.accounts.types.getAsJsonArray(dictionary);
        for (int i = 0; i < names.size(); i++) if (names.get(i).getAsString().equals(name)) return i + 1;
        return 0;
    }

    /** The full school record (SchoolBean.ListBean); the detail screen gets nothing else. */
    Map<String, Object> school(JsonObject s, Req r) {
        boolean junior = s(s, "batch").startsWith("专科");
        List<String> offered = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("majors")) offered.add(s(major(e.getAsJsonArray().get(0).getAsInt()), "name"));
        return m("id", n(s, "id"), "source_id", s(s, "city"), "name", s(s, "name"), "code", s(s, "code"), "nature_id", 1,
                "type_id", typeId("院校类型", s(s, "type_name")), "plan_id", null, "level_id", typeId("院校层次", s(s, "level_name").split(" ")[0]),
                "proportion", null, "subjection_id", null, "subjection_name", s(s, "subjection_name"), "province_id", provinceLoc(s),
                "summary", s(s, "summary"), "url", s(s, "url"), "phone", s(s, "phone"), "email", s(s, "email"), "address", s(s, "address"),
                "dept", null, "logo", logo(s, r), "teacher", s(s, "teacher"), "master", n(s, "master"), "doctor", n(s, "doctor"),
                "specialty", String.join("、", offered), "level_name", s(s, "level_name"), "nature_name", "公办",
                "createtime", null, "updatetime", null, "dlevel_name", junior ? "专科" : "本科", "dlevel_id", junior ? 2 : 1,
                "province_name", s(provinceOf(s), "name"), "schoolsource_name", cityName(s), "rules", null, "country", "中国",
                "type_name", s(s, "type_name"), "batch", s(s, "batch"));
    }

    /** Schools stronger first (the usual ranking order), as a SchoolBean page. */
    Map<String, Object> schoolPage(List<JsonObject> found, Req r) {
        found.sort(Comparator.comparingInt((JsonObject s) -> n(s, "margin")).reversed());
        List<Object> list = new ArrayList<>();
        for (JsonObject s : page(found, r)) list.add(school(s, r));
        return ok("count", found.size(), "list", list);
    }

    /** "985院校" -> "985", "综合类" -> "综合", "本科批次" -> "本科": the grids' labels name a category. */
    private static String label(String name) {
        return name.replaceAll("(院校|批次|类)$", "");
    }

    private Object schoolList(Req r) {
        String tname = r.s("tname", ""), name = label(r.s("name", "").trim()), province = r.s("province", "");
        JsonObject regions = b.accounts.types.getAsJsonObject("regions");
        List<JsonObject> found = filter(schools, s -> switch (tname) {
            case "院校层次" -> name.equals("全部") || s(s, "level_name").contains(name);
            case "院校类型" -> s(s, "type_name").equals(name);
            case "热门筛选" -> name.equals("本省") ? !province.isEmpty() && province.startsWith(s(provinceOf(s), "name"))
                    : regions.has(name) ? has(regions.getAsJsonArray(name), s(provinceOf(s), "name"))
                    : s(s, "batch").startsWith(name);
            default -> s(s, "name").contains(name);
        });
        return schoolPage(found, r);
    }

    /** Does school s pass the dictionary filters (ids of systemType/list) and the province location id? */
    boolean matches(JsonObject s, Req r) {
        Integer prov = r.opt("provinceId"), type = r.opt("typeId"), level = r.opt("levelId"), batch = r.opt("batchId");
        return (prov == null || provinceLoc(s).equals(String.valueOf(prov)))
                && (type == null || typeId("院校类型", s(s, "type_name")) == type)
                && (level == null || List.of(s(s, "level_name").split(" ")).contains(dictName("院校层次", level)))
                && (batch == null || s(s, "batch").equals(dictName("录取批次", batch)));
    }

    String dictName(String dictionary, int id) {
        JsonArray names = b.accounts.types.getAsJsonArray(dictionary);
        return id >= 1 && id <= names.size() ? names.get(id - 1).getAsString() : "";
    }

    private Object schoolsByName(Req r) {
        String name = r.s("name", "").trim();
        return schoolPage(filter(schools, s -> s(s, "name").contains(name) && matches(s, r)), r);
    }

    private Object dictionary(Req r) {
        String tname = r.s("tname", "");
        if (!b.accounts.types.has(tname) || !b.accounts.types.get(tname).isJsonArray()) throw new Fail(400, "未知的类型：" + tname, "list");
        List<Object> all = new ArrayList<>();
        JsonArray names = b.accounts.types.getAsJsonArray(tname);
        for (int i = 0; i < names.size(); i++) all.add(m("id", i + 1, "name", names.get(i).getAsString()));
        return ok("list", page(all, r));
    }

    // ---- majors ----

    JsonObject major(int id) {
        for (JsonObject x : majors) if (n(x, "id") == id) return x;
        throw new Fail(404, "专业不存在");
    }

    static boolean leaf(JsonObject x) {
        return x.has("code");
    }

    List<JsonObject> leaves() {
        return filter(majors, Content::leaf);
    }

    /** Schools offering major id, as {school, [id, margin, plan]} pairs. */
    List<Object[]> offers(int majorId) {
        List<Object[]> l = new ArrayList<>();
        for (JsonObject s : schools)
            for (JsonElement e : s.getAsJsonArray("majors"))
                if (e.getAsJsonArray().get(0).getAsInt() == majorId) l.add(new Object[]{s, e.getAsJsonArray()});
        return l;
    }

    /** The full major record (MajorBean.ListBean) for a leaf; a short one for a category. */
    Map<String, Object> majorRec(JsonObject x) {
        JsonObject parent = n(x, "pid") == 0 ? null : major(n(x, "pid"));
        JsonObject top = parent == null ? x : n(parent, "pid") == 0 ? parent : major(n(parent, "pid"));
        Map<String, Object> m = m("id", n(x, "id"), "name", s(x, "name"), "specialty_pid", n(x, "pid"), "live", s(top, "live"));
        if (!leaf(x)) return m;
        for (String k : new String[]{"code", "year", "degree", "introduce", "course", "interest", "ability_req", "ability", "advantage_sub",
                "training_target", "industry", "direction"}) m.put(k, s(x, k));
        for (String k : new String[]{"hot", "salary_id", "type"}) m.put(k, n(x, k));
        List<Object[]> offers = offers(n(x, "id"));
        offers.sort(Comparator.comparingInt((Object[] o) -> n((JsonObject) o[0], "margin")).reversed());
        List<String> names = new ArrayList<>();
        for (Object[] o : offers) names.add(s((JsonObject) o[0], "name"));
        m.put("school", String.join("、", names));
        m.put("advantage_school", String.join("、", names.subList(0, Math.min(3, names.size()))));
        m.put("first", s(top, "name"));
        m.put("second", parent == null ? "" : s(parent, "name"));
        return m;
    }

    List<Object> majorRecs(List<JsonObject> l) {
        List<Object> out = new ArrayList<>();
        for (JsonObject x : l) out.add(majorRec(x));
        return out;
    }

    private Object majorList(Req r) {
        int pid = r.i("pId", 0);
        String live = r.s("live", "");
        List<JsonObject> found = filter(majors, x -> n(x, "pid") == pid && (pid != 0 || live.isEmpty() || live.equals(s(x, "live"))));
        return ok("list", majorRecs(page(found, r)));
    }

    private Object similar(Req r) {
        JsonObject x = major(r.i("id"));
        List<JsonObject> found = filter(leaves(), y -> y != x && n(y, "pid") == n(x, "pid"));
        for (JsonObject y : leaves())
            if (y != x && !found.contains(y) && s(y, "hld").charAt(0) == s(x, "hld").charAt(0)) found.add(y);
        return ok("list", majorRecs(found.subList(0, Math.min(6, found.size()))));
    }

    private Object advantageSchools(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (Object[] o : offers(major(r.i("id")).get("id").getAsInt())) found.add((JsonObject) o[0]);
        return schoolPage(found, r);
    }

    private Object majorInfo(Req r) {
        JsonObject x = major(r.i("id"));
        if (!leaf(x)) throw new Fail(404, "专业不存在");
        Map<String, Object> rec = majorRec(x), camel = new java.util.LinkedHashMap<>();
        rec.forEach((k, v) -> {
            StringBuilder c = new StringBuilder();
            for (String part : k.split("_")) c.append(c.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            camel.put(c.toString(), v);
        });
        return ok("list", camel);
    }

    private Object search(Req r) {
        String name = r.s("name", "").trim();
        List<Object> found = new ArrayList<>(), majorsFound = new ArrayList<>();
        if (!name.isEmpty()) {
            for (JsonObject s : page(filter(schools, s -> s(s, "name").contains(name)), r)) found.add(school(s, r));
            majorsFound = majorRecs(page(filter(leaves(), x -> s(x, "name").contains(name)), r));
        }
        return ok("school", found, "specialty", majorsFound);
    }

    // ---- favourites ----

    private Object collect(Req r, Map<Integer, LinkedHashSet<Integer>> fav, String field) {
        JsonObject u = b.user(r, "userId");
        int id = r.i(field);
        if (field.equals("schoolId")) schoolById(id);
        else if (!leaf(major(id))) throw new Fail(404, "专业不存在");
        LinkedHashSet<Integer> set = fav.computeIfAbsent(n(u, "id"), k -> new LinkedHashSet<>());
        if (r.i("flag") == 1) set.add(id);
        else set.remove(id);
        return ok("message", r.i("flag") == 1 ? "收藏成功" : "已取消收藏");
    }

    private Object collected(Req r, Map<Integer, LinkedHashSet<Integer>> fav, String field) {
        JsonObject u = b.user(r, "userId");
        return ok("flag", fav.getOrDefault(n(u, "id"), new LinkedHashSet<>()).contains(r.i(field)) ? 1 : 0);
    }

    private List<Integer> newestFirst(Map<Integer, LinkedHashSet<Integer>> fav, Req r) {
        List<Integer> ids = new ArrayList<>(fav.getOrDefault(n(b.user(r, "id"), "id"), new LinkedHashSet<>()));
        java.util.Collections.reverse(ids);
        return ids;
    }

    private Object favouriteMajors(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : newestFirst(favMajors, r)) l.add(major(id));
        return ok("list", majorRecs(page(l, r)));
    }

    private Object favouriteSchools(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : newestFirst(favSchools, r)) l.add(schoolById(id));
        List<Object> list = new ArrayList<>();
        for (JsonObject s : page(l, r)) list.add(school(s, r));
        return ok("count", l.size(), "list", list);
    }

    // ---- experts ----

    private static Map<String, Object> expertItem(JsonObject e) {
        return m("id", n(e, "id"), "name", s(e, "name"), "expert_type", s(e, "expert_type"), "price", e.get("price").getAsDouble(),
                "introduce", s(e, "introduce"), "logo", s(e, "logo"), "service_type", s(e, "service_type"),
                "latitude", s(e, "latitude"), "longitude", s(e, "longitude"));
    }

    private Object experts(Req r) {
        String city = r.s("sourceName", "").replace("市", ""), type = r.s("expertType"), service = r.s("serviceType");
        List<JsonObject> found = filter(experts, e -> (city.isEmpty() || city.equals(s(e, "city")))
                && (type == null || type.isEmpty() || type.equals(s(e, "expert_type")))
                && (service == null || service.isEmpty() || service.equals(s(e, "service_type"))));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(e -> e.get("price").getAsDouble());
        found.sort("desc".equals(r.s("order")) ? byPrice.reversed() : byPrice);
        List<Object> list = new ArrayList<>();
        for (JsonObject e : page(found, r)) list.add(expertItem(e));
        return ok("list", list);
    }

    private Object hotExperts(Req r) {
        String prov = r.s("provinceName", ""), city = r.s("sourceName", "").replace("市", "");
        List<Object> list = new ArrayList<>();
        for (JsonObject e : page(filter(experts, e -> n(e, "hot") == 1 && (prov.isEmpty() || prov.startsWith(s(e, "province")))
                && (city.isEmpty() || city.equals(s(e, "city")))), r)) list.add(expertItem(e));
        return ok("list", list);
    }

    private Object expert(Req r) {
        JsonObject u = b.user(r, "userId");
        int id = r.i("id");
        JsonObject e = expertById(id);
        boolean bought = b.mine.paid(u, 2, id);
        Map<String, Object> item = expertItem(e);
        item.putAll(m("detail", s(e, "detail"), "serviceFlow", s(e, "serviceFlow"), "guarantee", s(e, "guarantee"),
                "serviceType", s(e, "service_type"), "expertType", s(e, "expert_type"), "mobile", bought ? s(e, "mobile") : ""));
        return ok("flag", bought ? 1 : 0, "list", item);
    }

    JsonObject expertById(int id) {
        return experts.stream().filter(x -> n(x, "id") == id).findFirst().orElseThrow(() -> new Fail(404, "专家不存在"));
    }

    // ---- placeholder images (pictures of schools, banners, news, experts, channels, avatars) ----

    private Object image(Req r) throws IOException {
        int rgb = 0x3070C0 + (r.path.hashCode() & 0x3F3F3F);
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }
}
