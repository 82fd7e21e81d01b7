// Replacement backend for the app (the real one cannot be had): accounts. SMS codes, login by code,
// carrier token, WeChat and QQ, registration, profile updates, tokens; also areas, years and version.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Backend.*;

final class Accounts {
    private static final long CODE_LIFE = 5 * 60_000L, VERIFIED_LIFE = 30 * 60_000L, TOKEN_LIFE = 30L * 24 * 3600_000L;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** Fields kept by the server only, never sent in userinfo. */
    private static final String[] PRIVATE = {"wx", "qq", "tokenAt", "freqDay", "scoreChange", "codeAt"};

    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    final List<JsonObject> provinces = objs(seed("areas"));
    final JsonObject types = seed("types").getAsJsonObject();
    /** phone -> {code, issued ms} of the last SMS code. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** phones whose ownership was just proven (code, carrier) but have no account yet -> until ms. */
    private final Map<String, Long> verified = new HashMap<>();

    Accounts(Backend b) {
        this.b = b;
        for (JsonObject u : objs(seed("users"))) b.users.put(n(u, "id"), u);
        b.on("message/getMessage", this::sendCode);
        b.on("user/login", this::login);
        b.on("user/regis", this::register);
        b.on("user/longLogin", this::longLogin);
        b.on("user/info", r -> reply(byToken(r.s("token")), "成功"));
        b.on("user/update", this::update);
        b.on("user/isNew", this::isNew);
        b.on("user/pLogin", this::carrierLogin);
        b.on("user/wxLogin", r -> socialLogin("wx", r.s("openid")));
        b.on("user/qqLogin", r -> socialLogin("qq", r.s("openid")));
        b.on("user/wxBind", r -> bind("wx", r));
        b.on("user/qqBind", r -> bind("qq", r));
        b.on("sns/oauth2/access_token", this::wxToken);
        b.on("areainfo/listall", this::areas);
        b.on("areainfo/list", this::areaChildren);
        b.on("systemType/year", r -> ok("list", types.get("enrollmentYears")));
        b.on("edition/info", r -> ok("info", types.get("edition")));
    }

    String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    // ---- users ----

    JsonObject byMobile(String mobile) {
        for (JsonObject u : b.users.values()) if (mobile != null && mobile.equals(s(u, "mobile"))) return u;
        return null;
    }

    private JsonObject byToken(String token) {
        for (JsonObject u : b.users.values())
            if (token != null && !token.isEmpty() && token.equals(s(u, "token"))) {
                if (now() - u.get("tokenAt").getAsLong() > TOKEN_LIFE) break;
                return u;
            }
        throw new Fail(102, "登录已过期，请重新登录");
    }

    /** The daily allowance of simulated reports starts anew each day. */
    void refresh(JsonObject u) {
        String today = LocalDate.now().toString();
        if (!today.equals(s(u, "freqDay"))) {
            u.addProperty("freqDay", today);
            u.addProperty("frequency", types.get("dailyFrequency").getAsInt());
        }
    }

    /** userinfo as the app reads it: the stored profile plus the figures computed now. */
    JsonObject info(JsonObject u) {
        refresh(u);
        JsonObject o = copy(u, PRIVATE);
        int growth = n(u, "growth");
        o.addProperty("rank", growth < 100 ? "青铜会员" : growth < 300 ? "白银会员" : growth < 1000 ? "黄金会员" : "钻石会员");
        o.addProperty("couponCount", b.mine.usableCoupons(s(u, "mobile")).size());
        return o;
    }

    private Map<String, Object> reply(JsonObject u, String message) {
        return ok("message", message, "userinfo", info(u));
    }

    /** The user's token stays while it is valid (a bind followed by a login keeps the one the app stored); a fresh one after it expired. */
    private Map<String, Object> signIn(JsonObject u) {
        if (s(u, "token") == null || s(u, "token").isEmpty() || now() - u.get("tokenAt").getAsLong() > TOKEN_LIFE) {
            byte[] t = new byte[16];
            random.nextBytes(t);
            u.addProperty("token", HexFormat.of().formatHex(t));
        }
        u.addProperty("tokenAt", now());
        return reply(u, "登录成功");
    }

    // ---- SMS codes ----

    private static String phone(String mobile) {
        if (mobile == null || !PHONE.matcher(mobile.trim()).matches()) throw new Fail(400, "手机号格式不正确");
        return mobile.trim();
    }

    private Object sendCode(Req r) {
        String mobile = phone(r.s("mobile"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new String[]{code, String.valueOf(now())});
        System.out.println("[sms] " + mobile + " 验证码 " + code);
        return ok("message", "验证码已发送");
    }

    /** Checks (and uses up) the code sent to mobile: 101 wrong, 102 stale. */
    private void checkCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim())) throw new Fail(101, "验证码错误");
        if (now() - Long.parseLong(c[1]) > CODE_LIFE) {
            codes.remove(mobile);
            throw new Fail(102, "验证码已过期，请重新获取");
        }
        codes.remove(mobile);
    }

    /** The phone is proven but has no account: remember it so that user/regis may create one. */
    private Map<String, Object> unregistered(String mobile, int code) {
        verified.put(mobile, now() + VERIFIED_LIFE);
        JsonObject info = new JsonObject();
        info.addProperty("mobile", mobile);
        info.addProperty("token", "");
        return m("code", code, "message", "该手机号未注册，请完善信息", "userinfo", info);
    }

    // ---- login, registration ----

    private Object login(Req r) {
        String mobile = phone(r.s("mobile"));
        checkCode(mobile, r.s("Verification"));
        JsonObject u = byMobile(mobile);
        return u == null ? unregistered(mobile, 100) : signIn(u);
    }

    private Object register(Req r) {
        String mobile = phone(r.s("mobile"));
        if (byMobile(mobile) != null) throw new Fail(104, "该手机号已注册，请直接登录");
        Long until = verified.get(mobile);
        if (until == null || until < now()) throw new Fail(103, "手机号未验证，请先获取验证码");
        JsonObject prov = province(r.s("provinceId"), r.s("provinceName"));
        if (prov == null) throw new Fail(400, "请选择地区");
        JsonObject city = child(prov.getAsJsonArray("cities"), r.s("sourceId"));
        if (city == null) throw new Fail(400, "请选择地区");
        JsonArray district = null;
        for (var a : city.getAsJsonArray("areas")) if (a.getAsJsonArray().get(1).getAsString().equals(r.s("regionId"))) district = a.getAsJsonArray();
        if (district == null) throw new Fail(400, "请选择地区");
        String year = r.s("enrollmentYear");
        if (year != null && !year.isEmpty() && !knownYear(year)) throw new Fail(400, "入学年份有误");
        for (String k : new String[]{"wx", "qq"})
            if (r.s(k) != null && !r.s(k).isEmpty() && bySocial(k, r.s(k)) != null) throw new Fail(105, "该账号已绑定其他手机号");
        JsonObject u = new JsonObject();
        int id = b.nextId();
        u.addProperty("id", id);
        u.addProperty("mobile", mobile);
        u.addProperty("name", "用户" + mobile.substring(7));
        u.addProperty("provinceId", s(prov, "loc"));
        u.addProperty("provinceName", s(prov, "name"));
        u.addProperty("sourceId", s(city, "loc"));
        u.addProperty("sourceName", s(city, "name"));
        u.addProperty("regionId", district.get(1).getAsString());
        u.addProperty("regionName", district.get(0).getAsString());
        if (year != null && !year.isEmpty()) u.addProperty("enrollment_year", year);
        u.addProperty("subject", "");
        u.addProperty("vip", 0);
        u.addProperty("score", "");
        for (String k : new String[]{"integral", "growth", "balance"}) u.addProperty(k, 0);
        u.addProperty("acceptance_rate_number", types.get("acceptanceViews").getAsInt());
        u.addProperty("uPicture", "/upload/avatar/default.png");
        for (String k : new String[]{"wx", "qq"}) if (r.s(k) != null && !r.s(k).isEmpty()) u.addProperty(k, r.s(k));
        b.users.put(id, u);
        verified.remove(mobile);
        b.mine.registered(u);
        return signIn(u);
    }

    private Object longLogin(Req r) {
        JsonObject u = byMobile(r.s("mobile"));
        if (u == null) throw new Fail(100, "该手机号未注册");
        JsonObject t = byToken(r.s("token"));
        if (t != u) throw new Fail(102, "登录已过期，请重新登录");
        return reply(u, "登录成功");
    }

    /** China Mobile one-tap: the carrier's token names the phone (the carrier cannot be had; its stand-in puts the number in the token). */
    private Object carrierLogin(Req r) {
        Matcher mt = PHONE.matcher(r.s("token", ""));
        if (!mt.find()) throw new Fail(400, "一键登录失败，请使用验证码登录");
        String mobile = mt.group();
        JsonObject u = byMobile(mobile);
        return u == null ? unregistered(mobile, 150) : signIn(u);
    }

    private JsonObject bySocial(String kind, String id) {
        for (JsonObject u : b.users.values()) if (id != null && id.equals(s(u, kind))) return u;
        return null;
    }

    private Object socialLogin(String kind, String openid) {
        if (openid == null || openid.isEmpty()) throw new Fail(400, "授权失败");
        JsonObject u = bySocial(kind, openid);
        if (u == null) throw new Fail(150, "需要绑定手机号");
        return signIn(u);
    }

    private Object bind(String kind, Req r) {
        String openid = r.s(kind);
        if (openid == null || openid.isEmpty()) throw new Fail(400, "授权失败");
        String mobile = phone(r.s("mobile"));
        checkCode(mobile, r.s("Verification"));
        JsonObject owner = bySocial(kind, openid);
        JsonObject u = byMobile(mobile);
        if (owner != null && owner != u) throw new Fail(105, "该账号已绑定其他手机号");
        if (u == null) return unregistered(mobile, 100);
        u.addProperty(kind, openid);
        return signIn(u);
    }

    /** WeChat's OAuth token exchange, answered here: the same code always stands for the same WeChat user. */
    private Object wxToken(Req r) {
        String code = r.s("code", ""), appid = r.s("appid", "");
        // Any non-empty code, appid and secret pass here without further checks; WeChat's own
        // service rejects a code it did not issue or one already used, and a secret that does not
        // match the app id.
        if (code.isEmpty() || appid.isEmpty() || r.s("secret", "").isEmpty() || !"authorization_code".equals(r.s("grant_type")))
            return m("errcode", 40029, "errmsg", "invalid code");
        return m("access_token", hash("at" + appid + code), "expires_in", 7200, "refresh_token", hash("rt" + appid + code),
                "openid", "o" + hash(appid + code).substring(0, 27), "scope", "snsapi_userinfo", "unionid", "u" + hash(code).substring(0, 27));
    }

    static String hash(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- profile ----

    private boolean knownYear(String year) {
        return has(types.getAsJsonArray("enrollmentYears"), year);
    }

    private Object update(Req r) {
        JsonObject u = b.user(r, "id");
        String year = r.s("enrollmentYear"), subject = r.s("subject"), name = r.s("name"), score = r.s("score");
        if (year != null) {
            if (s(u, "enrollment_year") != null && !s(u, "enrollment_year").isEmpty() && !year.equals(s(u, "enrollment_year")))
                throw new Fail(104, "入学年份仅限填写一次");
            if (!knownYear(year)) throw new Fail(400, "入学年份有误");
            u.addProperty("enrollment_year", year);
        } else if (subject != null) {
            if (!subject.equals("文科") && !subject.equals("理科")) throw new Fail(400, "科别只能是文科或理科");
            if (!s(u, "subject").isEmpty() && !subject.equals(s(u, "subject"))) throw new Fail(104, "科别仅限填写一次");
            u.addProperty("subject", subject);
        } else if (name != null) {
            if (name.isBlank()) throw new Fail(400, "昵称不能为空");
            if (name.trim().length() > 16) throw new Fail(400, "昵称不能超过16个字");
            u.addProperty("name", name.trim());
        } else if (score != null) {
            int value;
            try {
                value = Integer.parseInt(score.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "请填写正确的高考成绩");
            }
            if (value < 0 || value > 750) throw new Fail(400, "请填写正确的高考成绩");
            String old = s(u, "score");
            if (!old.isEmpty() && !old.equals(String.valueOf(value))) {
                if (n(u, "scoreChange") <= 0) throw new Fail(106, "高考成绩已填写，更换分数需购买更换分数服务");
                u.addProperty("scoreChange", n(u, "scoreChange") - 1);
            }
            u.addProperty("score", String.valueOf(value));
        } else throw new Fail(400, "没有要修改的内容");
        return ok("message", "修改成功");
    }

    /** Is the new (3+3, no 文/理) gaokao in force for that province and year of entry? */
    int isNecc(String provinceName, String year) {
        JsonObject p = province(null, provinceName);
        if (p == null) throw new Fail(400, "未知的省份");
        int y;
        try {
            y = Integer.parseInt(year.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "请先设置入学年份");
        }
        return y >= n(p, "newFrom") ? 1 : 0;
    }

    private Object isNew(Req r) {
        b.user(r, "user_id");
        return ok("isNecc", isNecc(r.s("province"), r.s("year")));
    }

    // ---- areas ----

    /** A province by location id (or, without one, by name; "河南省" matches "河南"). */
    JsonObject province(String loc, String name) {
        for (JsonObject p : provinces) {
            if (loc != null && !loc.isEmpty()) {
                if (loc.equals(s(p, "loc"))) return p;
            } else if (name != null && !name.isEmpty() && (name.equals(s(p, "name")) || name.startsWith(s(p, "name")))) return p;
        }
        return null;
    }

    private static JsonObject child(JsonArray cities, String loc) {
        for (JsonObject c : objs(cities)) if (s(c, "loc").equals(loc)) return c;
        return null;
    }

    /** {id, name_chs, parent_id, location_id} for one area; ids are numbered in seed order. */
    private static Map<String, Object> area(int id, String name, String parent, String loc) {
        return m("id", id, "name_chs", name, "parent_id", parent, "location_id", loc);
    }

    private Object areas(Req r) {
        List<Object> list = new ArrayList<>();
        int id = 0;
        for (JsonObject p : provinces) {
            List<Object> cities = new ArrayList<>();
            Map<String, Object> sheng = area(++id, s(p, "name"), "0", s(p, "loc"));
            for (JsonObject c : objs(p.get("cities"))) {
                Map<String, Object> info = area(++id, s(c, "name"), s(p, "loc"), s(c, "loc"));
                List<Object> districts = new ArrayList<>();
                for (var a : c.getAsJsonArray("areas"))
                    districts.add(area(++id, a.getAsJsonArray().get(0).getAsString(), s(c, "loc"), a.getAsJsonArray().get(1).getAsString()));
                cities.add(m("cityinfo", info, "area", districts));
            }
            list.add(m("sheng", sheng, "city", cities));
        }
        return ok("arealist", list);
    }

    private Object areaChildren(Req r) {
        String parent = r.s("parentId", "0");
        List<Object> list = new ArrayList<>();
        int id = 0;
        for (JsonObject p : provinces) {
            id++;
            if (parent.equals("0")) list.add(area(id, s(p, "name"), "0", s(p, "loc")));
            for (JsonObject c : objs(p.get("cities"))) {
                id++;
                if (parent.equals(s(p, "loc"))) list.add(area(id, s(c, "name"), s(p, "loc"), s(c, "loc")));
                for (var a : c.getAsJsonArray("areas")) {
                    id++;
                    if (parent.equals(s(c, "loc")))
                        list.add(area(id, a.getAsJsonArray().get(0).getAsString(), s(c, "loc"), a.getAsJsonArray().get(1).getAsString()));
                }
            }
        }
        return ok("list", list);
    }
}
