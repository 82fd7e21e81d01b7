// Replacement backend for the app (the real one cannot be had): the Mine tab. VIP products, orders
// (payments stay unpaid: no payment provider answers here), coupons, invitations, cash-out, points
// from tasks and exchanges, image captcha and card activation, feedback.
package server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.*;

final class Mine {
    /** 5x7 dot patterns of the digits 0-9 for the captcha image. */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110", "01110100010000100010001000100011111",
            "11110000010000101110000010000111110", "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000", "01110100011000101110100011000101110",
            "01110100011000101111000010001001100"};

    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject shop = seed("commodities").getAsJsonObject();
    private final List<JsonObject> tasks = objs(seed("tasks")), exchanges = objs(seed("exchanges"));
    private final List<JsonObject> orders = new ArrayList<>(), coupons = new ArrayList<>(), invites = new ArrayList<>(),
            points = new ArrayList<>(), cash = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<Integer, String> captchas = new HashMap<>();

    Mine(Backend b) {
        this.b = b;
        b.on("vipcommodity/list", r -> ok("list", page(objs(shop.get("vip")), r)));
        b.on("commodity/updateScore", r -> ok("commodity", shop.get("updateScore")));
        b.on("order/wxpay/pay", this::wxPay);
        b.on("order/zfbpay/pay", this::alipay);
        b.on("order/list", this::orderList);
        b.on("order/info", r -> ok("data", copy(order(r.i("id")), "userinfo_id")));
        b.on("order/delete", this::deleteOrder);
        b.on("coupon/couponList", this::couponList);
        b.on("activity/getUrl", r -> ok("url", "/share/invite?uid=" + n(b.user(r, "user_id"), "id")));
        b.on("share/invite", this::invitePage);
        b.on("share/claim", this::claim);
        b.on("coupon/mobileList", this::inviteList);
        b.on("cash/addCash", this::addCash);
        b.on("exchange/list", this::exchangeList);
        b.on("exchange/exchangeIntegral", this::exchange);
        b.on("integralRecord/list", this::pointList);
        b.on("task/list", this::taskList);
        b.on("vip/captcha.jpg", this::captcha);
        b.on("vip/activation", this::activate);
        b.on("feedback/add", this::addFeedback);
        for (JsonObject c : objs(shop.get("coupons"))) addCoupon(s(c, "mobile"), s(c, "name"), c.get("price").getAsDouble(), n(c, "days"));
    }

    // ---- orders ----

    /** A new unpaid order for a VIP product (type 1), an expert (2) or a score change (3). */
    private JsonObject newOrder(Req r) {
        JsonObject u = b.user(r, "user_id");
        int type = r.i("type"), id = r.i("id");
        String name, picture;
        double price;
        if (type == 1) {
            JsonObject c = objs(shop.get("vip")).stream().filter(x -> n(x, "id") == id).findFirst().orElseThrow(() -> new Fail(404, "商品不存在"));
            if (n(u, "vip") == 3 || n(u, "vip") == n(c, "type")) throw new Fail(400, "你已经购买了" + s(c, "name"));
            name = s(c, "name");
            price = c.get("price").getAsDouble();
            picture = "/upload/order/vip" + n(c, "type") + ".png";
        } else if (type == 2) {
            JsonObject e = b.content.expertById(id);
            if (paid(u, 2, id)) throw new Fail(400, "你已经购买了该专家的服务");
            name = "专家咨询-" + s(e, "name");
            price = e.get("price").getAsDouble();
            picture = s(e, "logo");
        } else if (type == 3) {
            JsonObject c = shop.getAsJsonObject("updateScore");
            if (n(c, "id") != id) throw new Fail(404, "商品不存在");
            if (n(u, "vip") != 1 && n(u, "vip") != 3) throw new Fail(300, "开通志愿VIP后才能更换分数");
            if (s(u, "score").isEmpty()) throw new Fail(400, "还没有填写高考成绩，无需更换");
            name = s(c, "name");
            price = c.get("price").getAsDouble();
            picture = "/upload/order/score.png";
        } else throw new Fail(400, "未知的订单类型");
        String couponId = r.s("coupon_id", "");
        if (!couponId.isEmpty()) {
            JsonObject c = usableCoupons(s(u, "mobile")).stream().filter(x -> String.valueOf(n(x, "id")).equals(couponId)).findFirst()
                    .orElseThrow(() -> new Fail(400, "优惠券不可用"));
            price = Math.max(0.01, price - c.get("price").getAsDouble());
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId());
        o.addProperty("order_num", String.format("%tY%<tm%<td%<tH%<tM%<tS%d", new java.util.Date(), n(o, "id")));
        o.addProperty("userinfo_id", n(u, "id"));
        o.addProperty("type", type);
        o.addProperty("item_id", id);
        o.addProperty("body", name);
        o.addProperty("remark", picture);
        o.addProperty("total_amount", String.format("%.2f", price));
        o.addProperty("coupon_id", couponId);
        o.addProperty("status", 0);
        o.addProperty("statusval", "待支付");
        o.addProperty("scene", type == 2 ? 1 : 2);
        o.addProperty("updatetime", now());
        orders.add(0, o);
        return o;
    }

    private static String sign(String text) {
        return Accounts.hash(text).toUpperCase();
    }

    /** The prepay parameters for WeChat Pay; the payment itself never completes here, so the order stays unpaid. */
    private Object wxPay(Req r) {
        JsonObject o = newOrder(r);
        String nonce = Accounts.hash(s(o, "order_num") + random.nextLong()).substring(0, 32);
        String ts = String.valueOf(now() / 1000), prepay = "wx" + s(o, "order_num");
        // WeChat Pay computes the app-call sign over all of appid, noncestr, package, partnerid,
        // prepayid and timestamp, sorted, with the merchant API key appended as key=..., and
        // returns a partnerid issued to the merchant. Here the partnerid is fixed, appid is left
        // out of the signed text, and no key is appended before the upper-cased Accounts.hash, so
        // the result is not a sign that WeChat would verify.
        return ok("partnerid", "1900000000", "prepay_id", prepay, "package", "Sign=WXPay", "packageX", "Sign=WXPay", "noncestr", nonce,
                "timestamp", ts, "sign", sign("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + ts));
    }

    /** The signed order string for Alipay, sent as a JSON string literal (the app strips the quotes). */
    private Object alipay(Req r) {
        JsonObject o = newOrder(r);
        // Alipay's app order string carries sign_type and version fields and a timestamp written
        // as yyyy-MM-dd HH:mm:ss, and its sign is an RSA signature over the sorted parameters made
        // with the merchant private key. This stub uses a fixed app_id, sends neither sign_type
        // nor version, gives the timestamp in epoch seconds, and signs with an upper-cased
        // Accounts.hash of the string exactly as built.
        String order = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + GSON.toJson(m("out_trade_no", s(o, "order_num"), "total_amount", s(o, "total_amount"), "subject", s(o, "body")))
                + "&timestamp=" + now() / 1000;
        return Raw.json(GSON.toJson(order + "&sign=" + sign(order)));
    }

    private Object orderList(Req r) {
        JsonObject u = b.user(r, "user_id");
        List<Object> list = new ArrayList<>();
        for (JsonObject o : page(filter(orders, o -> n(o, "userinfo_id") == n(u, "id")), r)) list.add(copy(o, "userinfo_id"));
        return ok("list", list);
    }

    private JsonObject order(int id) {
        return orders.stream().filter(o -> n(o, "id") == id).findFirst().orElseThrow(() -> new Fail(404, "订单不存在"));
    }

    private Object deleteOrder(Req r) {
        JsonObject o = order(r.i("id"));
        if (n(o, "status") != 0) throw new Fail(400, "已支付的订单不能删除");
        orders.remove(o);
        return ok("message", "删除成功");
    }

    /** Has the user a paid order of that type for that item? (Nothing pays here, so never.) */
    boolean paid(JsonObject u, int type, int id) {
        return orders.stream().anyMatch(o -> n(o, "userinfo_id") == n(u, "id") && n(o, "type") == type && n(o, "item_id") == id && n(o, "status") == 1);
    }

    // ---- coupons and invitations ----

    private JsonObject addCoupon(String mobile, String name, double price, int days) {
        JsonObject c = new JsonObject();
        c.addProperty("id", b.nextId());
        c.addProperty("mobile", mobile);
        c.addProperty("name", name);
        c.addProperty("price", price);
        c.addProperty("createtime", now());
        c.addProperty("endtime", now() + days * 24L * 3600_000L);
        c.addProperty("used", 0);
        coupons.add(0, c);
        return c;
    }

    List<JsonObject> usableCoupons(String mobile) {
        return filter(coupons, c -> s(c, "mobile").equals(mobile) && n(c, "used") == 0 && c.get("endtime").getAsLong() > now());
    }

    private Object couponList(Req r) {
        String mobile = r.s("mobile", "");
        List<Object> list = new ArrayList<>();
        for (JsonObject c : filter(coupons, c -> s(c, "mobile").equals(mobile))) {
            JsonObject o = copy(c, "mobile", "used");
            o.addProperty("type", n(c, "used") == 0 && c.get("endtime").getAsLong() > now() ? 1 : 2);
            list.add(o);
        }
        return ok("list", list);
    }

    private Raw html(String body) {
        return new Raw("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请有礼</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The landing page behind a shared invitation link. */
    private Object invitePage(Req r) {
        JsonObject inviter = b.user(r, "uid");
        return html("<h3>" + s(inviter, "name") + " 邀请你注册</h3><p>好友注册成功后即可获得" + n(shop.getAsJsonObject("inviteCoupon"), "price")
                + "元优惠券</p><form method=\"post\" action=\"claim\"><input type=\"hidden\" name=\"uid\" value=\"" + n(inviter, "id")
                + "\"><input name=\"mobile\" placeholder=\"手机号\"><button type=\"submit\">领取</button></form>");
    }

    private Object claim(Req r) {
        JsonObject inviter = b.user(r, "uid");
        String mobile = r.s("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) return html("<p>手机号格式不正确</p>");
        if (b.accounts.byMobile(mobile) != null) return html("<p>该手机号已注册，不能再领取</p>");
        if (invites.stream().anyMatch(i -> s(i, "userMoblie").equals(mobile))) return html("<p>该手机号已领取过</p>");
        JsonObject i = new JsonObject();
        i.addProperty("id", b.nextId());
        i.addProperty("userMoblie", mobile);
        i.addProperty("recommenderId", n(inviter, "id"));
        i.addProperty("isuse", 0);
        invites.add(0, i);
        return html("<p>领取成功，用该手机号注册后优惠券即到账</p>");
    }

    /** A new account: an invitation to that phone is accepted, the invitee gets the coupon and the inviter the reward. */
    void registered(JsonObject u) {
        for (JsonObject i : invites)
            if (s(i, "userMoblie").equals(s(u, "mobile")) && n(i, "isuse") == 0) {
                i.addProperty("isuse", 1);
                JsonObject c = shop.getAsJsonObject("inviteCoupon");
                addCoupon(s(u, "mobile"), s(c, "name"), c.get("price").getAsDouble(), n(c, "days"));
                JsonObject inviter = b.users.get(n(i, "recommenderId"));
                if (inviter != null) inviter.addProperty("balance", n(inviter, "balance") + n(shop, "inviteReward"));
            }
    }

    private Object inviteList(Req r) {
        JsonObject u = b.user(r, "user_id");
        return ok("list", filter(invites, i -> n(i, "recommenderId") == n(u, "id")));
    }

    private Object addCash(Req r) {
        JsonObject u = b.user(r, "user_id");
        int balance = n(u, "balance"), min = n(shop, "minCash");
        if (balance < min) throw new Fail(400, "余额不足" + min + "，无法提现");
        String alipay = r.s("alipay", "").trim();
        if (alipay.isEmpty()) throw new Fail(400, "请输入支付宝账号");
        int price;
        try {
            price = (int) Math.floor(Double.parseDouble(r.s("price", "")));
        } catch (RuntimeException e) {
            throw new Fail(400, "提现金额有误");
        }
        if (price < min || price > balance) throw new Fail(400, "提现金额有误");
        u.addProperty("balance", balance - price);
        JsonObject c = new JsonObject();
        c.addProperty("id", b.nextId());
        c.addProperty("userinfo_id", n(u, "id"));
        c.addProperty("mobile", r.s("mobile", s(u, "mobile")));
        c.addProperty("alipay", alipay);
        c.addProperty("price", price);
        c.addProperty("addtime", now());
        cash.add(c);
        return ok("message", "提现金额将在1~3个工作日内到账");
    }

    // ---- points: tasks and exchanges ----

    private void addPoints(JsonObject u, int amount, String task, String exchange, Integer taskId) {
        u.addProperty("integral", n(u, "integral") + amount);
        if (amount > 0) u.addProperty("growth", n(u, "growth") + amount);
        JsonObject p = new JsonObject();
        p.addProperty("userinfo_id", n(u, "id"));
        p.addProperty("task_name", task);
        p.addProperty("exchange_name", exchange);
        p.addProperty("integral", amount);
        p.addProperty("addtime", now());
        if (taskId != null) p.addProperty("task_id", taskId);
        points.add(0, p);
    }

    /** Completing a task (a call carrying its task_id) earns its points once a day. */
    void award(JsonObject u, Integer taskId) {
        if (taskId == null) return;
        JsonObject t = tasks.stream().filter(x -> n(x, "id") == taskId).findFirst().orElse(null);
        if (t == null) return;
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        boolean done = points.stream().anyMatch(p -> n(p, "userinfo_id") == n(u, "id") && p.has("task_id") && n(p, "task_id") == taskId
                && p.get("addtime").getAsLong() >= dayStart);
        if (!done) addPoints(u, n(t, "integral"), s(t, "taskName"), "", taskId);
    }

    private Object taskList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject t : filter(tasks, t -> r.opt("hot") == null || n(t, "hot") == r.i("hot"))) list.add(copy(t, "hot"));
        return ok("list", list);
    }

    private Object exchangeList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject x : filter(exchanges, x -> r.opt("hot") == null || n(x, "hot") == r.i("hot"))) {
            JsonObject o = copy(x, "hot");
            o.addProperty("exchange_name", s(x, "exchangeName"));
            o.addProperty("exchange_describe", s(x, "exchangeDescribe"));
            list.add(o);
        }
        return ok("list", list);
    }

    private Object exchange(Req r) {
        JsonObject u = b.user(r, "user_id");
        int id = r.i("exchange_id");
        JsonObject x = exchanges.stream().filter(e -> n(e, "id") == id).findFirst().orElseThrow(() -> new Fail(404, "兑换项目不存在"));
        if ((x.has("frequency") || x.has("acceptance")) && b.accounts.isNecc(s(u, "provinceName"), s(u, "enrollment_year")) == 1)
            throw new Fail(402, "暂不支持新高考地区用户");
        if (n(u, "integral") < n(x, "integral")) throw new Fail(400, "积分不足");
        if (x.has("frequency")) {
            b.accounts.refresh(u);
            u.addProperty("frequency", n(u, "frequency") + n(x, "frequency"));
        }
        if (x.has("acceptance")) u.addProperty("acceptance_rate_number", n(u, "acceptance_rate_number") + n(x, "acceptance"));
        if (x.has("coupon")) addCoupon(s(u, "mobile"), s(x, "exchangeName"), x.get("coupon").getAsDouble(), 30);
        addPoints(u, -n(x, "integral"), "", s(x, "exchangeName"), null);
        return ok("message", "兑换成功");
    }

    private Object pointList(Req r) {
        JsonObject u = b.user(r, "user_id");
        List<Object> list = new ArrayList<>();
        for (JsonObject p : filter(points, p -> n(p, "userinfo_id") == n(u, "id"))) list.add(copy(p, "userinfo_id", "task_id"));
        return ok("list", list);
    }

    // ---- captcha, activation cards, feedback ----

    private Object captcha(Req r) throws IOException {
        JsonObject u = b.user(r, "id");
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(n(u, "id"), text);
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 44; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, random.nextInt(12) == 0 ? 0xB0B0B0 : 0xF4F4F4);
        for (int i = 0; i < 4; i++) {
            String dots = DIGITS[text.charAt(i) - '0'];
            int ox = 10 + i * 27, oy = 7 + random.nextInt(6), color = 0x203080 + random.nextInt(0x60) * 0x10000;
            for (int d = 0; d < 35; d++)
                if (dots.charAt(d) == '1')
                    for (int dy = 0; dy < 4; dy++) for (int dx = 0; dx < 4; dx++) img.setRGB(ox + d % 5 * 4 + dx, oy + d / 5 * 4 + dy, color);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return new Raw("image/jpeg", out.toByteArray());
    }

    /** The text of the user's current captcha image. */
    String captchaText(int userId) {
        return captchas.get(userId);
    }

    private Object activate(Req r) {
        JsonObject u = b.user(r, "id");
        String expected = captchas.remove(n(u, "id"));
        if (expected == null || !expected.equalsIgnoreCase(r.s("verification", "").trim())) throw new Fail(102, "验证码错误");
        // No activation card has been issued by this server, so every card number is unknown.
        throw new Fail(100, "卡号不存在");
    }

    private Object addFeedback(Req r) {
        JsonObject u = b.user(r, "userId");
        if (r.s("userTel", "").isBlank()) throw new Fail(400, "请输入联系方式");
        if (r.s("content", "").isBlank()) throw new Fail(400, "请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("userinfo_id", n(u, "id"));
        f.addProperty("userName", r.s("userName", s(u, "name")));
        f.addProperty("userTel", r.s("userTel"));
        f.addProperty("content", r.s("content").trim());
        f.addProperty("ptime", r.s("ptime", String.valueOf(now())));
        feedback.add(f);
        return ok("message", "反馈成功");
    }
}
