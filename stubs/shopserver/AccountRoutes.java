// Stand-in for the shop's server: accounts: register, login (password or SMS code), the session
// cookies the app keeps (tk, account, nickname, uid, PHPSESSID), account info and settings, verify
// codes the server issues and checks (SMS codes are not sent anywhere: tests read them from the
// store), binding a mobile, resetting a password, sign-in through another site (the account the
// site's SDK hands the app is bound to a shop account by mobile), feedback, friend links and the
// avatar upload. Passwords and mobiles arrive encrypted the way the app's PasswordCipher does it.
package shopserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public final class AccountRoutes implements Routes {

    @Override
    public void register(Router r) {
        // The login and register forms, and the bind form, read a refusal from a 405 answer.
        r.add("v1/account/login", req -> refused405(req, AccountRoutes::login));
        r.add("v1/account/register", req -> refused405(req, AccountRoutes::register));
        r.add("v1/account/info", AccountRoutes::info);
        r.add("v1/account/setting", AccountRoutes::setting);
        r.add("v1/account/updateuserinfo", req -> refused405(req, AccountRoutes::updateUserInfo));
        r.add("v1/verify/mobile", AccountRoutes::sendMobileCode);
        r.add("v1/verify/image", AccountRoutes::imageCode);
        r.add("v1/account/bind", req -> refused405(req, AccountRoutes::bind));
        r.add("v1/account/rebind", req -> refused405(req, AccountRoutes::bind));
        // An account without a mobile has an empty hp: its readers then open the bind screen.
        r.add("v1/subscription/bindinfo", req -> refused405(req, q -> {
            Store.Account a = need(q);
            return Reply.v1(Json.obj("uid", a.uid, "hp", a.mobile));
        }));
        // Mobile binding before paying: send a code, then check it (with the image code).
        for (String p : new String[] {"cart/send_confirm_code.json", "global/send_confirm_code.json"}) {
            r.add(p, AccountRoutes::sendConfirmCode);
        }
        for (String p : new String[] {"cart/verify.json", "global/verify.json", "cart/try_bind.json",
                "global/try_bind.json", "cart/try_rebind.json", "global/try_rebind.json"}) {
            r.add(p, AccountRoutes::verifyConfirmCode);
        }
        for (String p : new String[] {"cart/get_verify_code.json", "global/get_verify_code.json",
                "account/get_verify_code.json"}) {
            r.add(p, req -> Reply.ok(Json.obj("verify_status", 1, "image", imageData(req))));
        }
        r.add("account/send.json", AccountRoutes::sendResetCode);
        r.add("account/reset_password_mobile.json", AccountRoutes::resetByMobile);
        r.add("account/reset_password.json", req -> {
            // The picture code the reset screen fetched (account/get_verify_code.json) comes first.
            if (!req.store.checkImageCode(req.owner(), req.p("verify_code"))) {
                throw new ShopError(Store.E_IMAGE_CODE, "图片验证码错误");
            }
            Store.Account a = req.store.findAccount(req.p("email"));
            // A registered mobile goes on to the reset by SMS code.
            if (a != null && Store.isMobile(req.p("email")) && req.p("email").equals(a.mobile)) {
                return Reply.ok(Json.obj("status", "modifyPwdByMobile"));
            }
            if (a == null || a.email.isEmpty()) {
                throw new ShopError(Store.E_LOGIN, "该邮箱尚未注册");
            }
            return Reply.ok(Json.obj("status", "1"), "重置密码邮件已发送");
        });
        r.add("account/feedback.json", req -> {
            if (req.first("comments", "content").trim().isEmpty()) {
                throw new ShopError(Store.E_QUANTITY, "反馈内容不能为空");
            }
            return Reply.ok(Json.obj(), "感谢您的反馈");
        });
        r.add("v1/account/ext_connect_info", AccountRoutes::extConnectInfo);
        // A token another app hands on: the site account ("qq:openid") of a bound account signs in.
        r.add("v1/account/ext_check_token", req -> {
            Store.Account a = extAccount(req.store, req.p("ext_token"));
            if (a == null) {
                throw new ShopError("31090", "授权无效，请重新登录");
            }
            return signedIn(req, a, Reply.v1(Json.obj("uid", a.uid)));
        });
        r.add("v1/account/extbind", AccountRoutes::extBind);
        r.add("account/ext_connect_bind.json", AccountRoutes::extConnectBind);
        r.add("account/ext_connect_v2.json", AccountRoutes::extConnectV2);
        // The help pages of the about, help and feedback screens (help_center/get_page.json).
        StartRoutes.HELP.put("mobile_app_about_us", "关于我们|美妆特卖商城，正品保证，天天低价。");
        StartRoutes.HELP.put("mobile_app_user_terms", "服务条款|使用本应用即表示您同意本商城的服务条款。");
        StartRoutes.HELP.put("mobile_app_questions", "常见问题|订单提交后可在“我的订单”中查看物流信息。");
        StartRoutes.HELP.put("mohe_help", "魔盒说明|每天打开魔盒可获得惊喜礼物。");
        r.add("account/upload_avatar.json", req ->
                Reply.json(Json.obj("code", "10000", "message", "头像上传成功")));
        r.add("poster/friend_link.json", req -> {
            List<Object> apps = new ArrayList<Object>();
            apps.add(Json.obj("icon", req.url("img/friend-alarm.png"), "title", "美丽闹钟",
                    "subtitle", "每天准时叫醒你", "link", req.url("app/alarm")));
            apps.add(Json.obj("icon", req.url("img/friend-beauty.png"), "title", "美妆课堂",
                    "subtitle", "化妆技巧天天学", "link", req.url("app/beauty")));
            return Reply.json(Json.obj("result", "1", "message", "", "error", "", "data", apps));
        });
    }

    /** The keys the app's PasswordCipher encrypts with: the login and verify forms, the bind form. */
    static final String[] APP_KEYS = {"YOUR_KEY", "KEY_HERE"};

    /**
     * A password or mobile as the app sends it: DES/CBC/PKCS5 with the key's first 8 bytes as key
     * and IV, in Base64. A value that decrypts under none of the app's keys is taken as sent.
     */
    static String secret(String raw) {
        if (raw == null || raw.isEmpty()) {
            return "";
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(raw);
        } catch (IllegalArgumentException e) {
            return raw;
        }
        if (data.length == 0 || data.length % 8 != 0) {
            return raw;
        }
        for (String k : APP_KEYS) {
            try {
                byte[] key = Arrays.copyOf(k.getBytes(StandardCharsets.UTF_8), 8);
                Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                        new IvParameterSpec(key));
                String s = new String(c.doFinal(data), StandardCharsets.UTF_8);
                if (s.chars().allMatch(ch -> ch >= 0x20 && ch != 0x7f)) {
                    return s;
                }
            } catch (GeneralSecurityException e) {
                // not this key
            }
        }
        return raw;
    }

    /** Answers a refusal of the route with status 405, the way these forms of the app read it. */
    static Reply refused405(Request req, Router.Route route) throws Exception {
        try {
            return route.handle(req);
        } catch (ShopError e) {
            Reply r = Reply.v1Fail(e.code, e.getMessage());
            r.status = 405;
            return r;
        }
    }

    /** The signed-in account, or the refusal that sends the app to its login screen. */
    static Store.Account need(Request req) {
        Store.Account a = req.user();
        if (a == null) {
            throw ShopError.notLoggedIn();
        }
        return a;
    }

    /** A mobile as sent: plain, "mobile,extra", the same encrypted by the app, or Base64-encoded. */
    static String plainMobile(String raw) {
        String s = raw == null ? "" : raw.trim();
        String head = s.split(",")[0];
        if (head.matches("\\d+")) {
            return head;
        }
        String opened = secret(s).split(",")[0];
        if (opened.matches("\\d+")) {
            return opened;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8).split(",")[0];
            if (decoded.matches("\\d+")) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            // not Base64
        }
        return s;
    }

    static String cookieValue(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Opens a session and sets the cookies by which the app knows it is signed in. */
    static Reply signedIn(Request req, Store.Account a, Reply reply) {
        String token = req.store.openSession(a);
        req.store.mergeCart(req.owner(), a.uid);
        return reply.cookie("tk", token)
                .cookie("PHPSESSID", token)
                .cookie("uid", a.uid)
                .cookie("account", cookieValue(a.username))
                .cookie("nickname", cookieValue(a.nickname));
    }

    /**
     * From the third failed password login of a client on, the form has to send the image code;
     * a refusal then tells the app to show it ("show_img_code" "enabled").
     */
    static Reply login(Request req) {
        String name = req.p("username");
        Store.Account a;
        if ("mobilecode".equals(req.p("type"))) {
            a = req.store.loginByCode(plainMobile(name), req.p("mobilecode"));
        } else {
            String owner = req.owner();
            int failures = req.store.loginFailures.getOrDefault(owner, 0);
            try {
                if (failures >= 3 && !req.store.checkImageCode(owner, req.p("imgcode"))) {
                    throw new ShopError(Store.E_IMAGE_CODE, "图片验证码错误");
                }
                if (name.isEmpty() || req.p("password").isEmpty()) {
                    throw new ShopError(Store.E_LOGIN, "请输入用户名和密码");
                }
                a = req.store.login(name, secret(req.p("password")));
            } catch (ShopError e) {
                req.store.loginFailures.put(owner, failures + 1);
                Reply r = Reply.json(Json.obj("code", e.code, "message", e.getMessage(),
                        "result", Json.obj("show_img_code", failures + 1 >= 3 ? "enabled" : "disabled")));
                r.status = 405;
                return r;
            }
            req.store.loginFailures.remove(owner);
        }
        return signedIn(req, a, Reply.v1(Json.obj(
                "uid", a.uid, "show_img_code", "disabled", "account", a.username, "nickname", a.nickname), "登录成功"));
    }

    static Reply register(Request req) {
        String imgcode = req.p("imgcode");
        if (!imgcode.isEmpty() && !req.store.checkImageCode(req.owner(), imgcode)) {
            throw new ShopError(Store.E_IMAGE_CODE, "图片验证码错误");
        }
        String contact = req.p("emailmobile");
        String login = Store.isMobile(plainMobile(contact)) ? plainMobile(contact) : contact;
        // The phone form sends no user name: the mobile is the name.
        String username = req.p("username").isEmpty() ? login : req.p("username");
        Store.Account a = req.store.register(username, login, secret(req.p("password")), req.p("mobilecode"));
        return signedIn(req, a, Reply.v1(Json.obj("uid", a.uid), "注册成功"));
    }

    static Reply info(Request req) {
        Store.Account a = need(req);
        long spent = 0;
        for (Store.Order o : req.store.orders(a)) {
            if (!"canceled".equals(o.status)) {
                spent += o.total();
            }
        }
        return Reply.v1(Json.obj(
                "uid", a.uid,
                "nickname", a.nickname,
                "avatar", req.url("img/avatar-" + a.uid + ".png"),
                "privilege_group_name", "普通会员",
                "next_group_level_name", "银卡会员",
                "upgrade_info", "再消费" + Catalog.money(Math.max(0, 100000 - spent)) + "元升级为银卡会员",
                "balance_jumei", Catalog.money(a.balance),
                "balance_global", Catalog.money(a.balanceGlobal),
                "balance_total", Catalog.money(a.balance + a.balanceGlobal),
                "tips", "",
                "order_amount", Catalog.money(spent),
                "target_amount", "1000.00",
                "rules", faq(req.catalog),
                "mobile", a.mobile,
                "promocard_count", String.valueOf(req.store.coupons(a.promoCards, "new").size()),
                "redenvelop_count", String.valueOf(req.store.coupons(a.redEnvelopes, "new").size())));
    }

    /** The FAQ page the info's "rules" carries: the catalogue's questions and answers as HTML. */
    static String faq(Catalog catalog) {
        StringBuilder html = new StringBuilder();
        for (Object o : catalog.faq) {
            Map<String, Object> m = StartRoutes.cast(o);
            html.append("<h4>").append(Catalog.str(m, "question")).append("</h4>")
                    .append("<p>").append(Catalog.str(m, "answer")).append("</p>");
        }
        return html.toString();
    }

    /** The account's settings; a parameter with a value changes that setting. */
    static Reply setting(Request req) {
        Store.Account a = need(req);
        for (String k : new String[] {"push", "sound", "sale_notice", "is_baby_user"}) {
            if (!req.p(k).isEmpty()) {
                a.settings.put(k, req.p(k));
            }
        }
        return Reply.v1(Json.obj(
                "push", a.settings.getOrDefault("push", "1"),
                "sound", a.settings.getOrDefault("sound", "1"),
                "sale_notice", a.settings.getOrDefault("sale_notice", "1"),
                "is_baby_user", a.settings.getOrDefault("is_baby_user", "0"),
                "mobile", a.mobile));
    }

    static Reply updateUserInfo(Request req) {
        Store.Account a = need(req);
        String nick = req.p("nickname");
        if (nick.length() < 2 || nick.length() > 20) {
            throw new ShopError(Store.E_USERNAME, "昵称长度应为2-20个字符");
        }
        a.nickname = nick;
        return Reply.v1(Json.obj("nickname", nick), "修改成功").cookie("nickname", cookieValue(nick));
    }

    /** Issues an SMS code for the type (register, login, bind, rebind) and the mobile. */
    static Reply sendMobileCode(Request req) {
        String mobile = plainMobile(req.p("mobile"));
        if (!Store.isMobile(mobile)) {
            throw new ShopError(Store.E_MOBILE, "请输入正确的手机号");
        }
        String type = req.p("type").isEmpty() ? "register" : req.p("type");
        if ("register".equals(type) && req.store.findAccount(mobile) != null) {
            throw new ShopError(Store.E_USER_EXISTS, "该手机号已注册");
        }
        if ("login".equals(type) && req.store.findAccount(mobile) == null) {
            throw new ShopError(Store.E_LOGIN, "该手机号尚未注册");
        }
        req.store.issueCode("rebind".equals(type) ? "bind" : type, mobile);
        return Reply.v1(Json.obj("action", "", "mobile", mobile), "校验码已发送");
    }

    /** A new image code for this client, as a PNG in Base64. */
    static Reply imageCode(Request req) {
        return Reply.v1(Json.obj("code", imageData(req)));
    }

    /** A picture of the code issued to this client: its characters, dark on grey. */
    static String imageData(Request req) {
        String code = req.store.issueImageCode(req.owner());
        BufferedImage picture = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0xE0E0E0));
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.setColor(new Color(0x212121));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 12, 26);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    static Reply bind(Request req) {
        Store.Account a = need(req);
        // The picture code, when the form sends one, is checked before the mobile code.
        if (!req.p("imgcode").isEmpty() && !req.store.checkImageCode(req.owner(), req.p("imgcode"))) {
            throw new ShopError(Store.E_IMAGE_CODE, "图片验证码错误");
        }
        req.store.bindMobile(a, plainMobile(req.p("mobile")), req.p("mobilecode"));
        return Reply.v1(Json.obj("uid", a.uid, "hp", a.mobile), "绑定成功");
    }

    /** Sends a code to the mobile to be bound (or, given none, the bound one) before paying. */
    static Reply sendConfirmCode(Request req) {
        Store.Account a = need(req);
        // The pay verification screen sends no number: the code goes to the bound mobile.
        String mobile = req.p("mobile").isEmpty() ? a.mobile : plainMobile(req.p("mobile"));
        if (!Store.isMobile(mobile)) {
            throw new ShopError(Store.E_MOBILE, "请输入正确的手机号");
        }
        req.store.issueCode("bind", mobile);
        pendingMobile(req, mobile);
        return Reply.ok(Json.obj("status", "success", "message", "校验码已发送", "left_time", "60"), "校验码已发送");
    }

    private static void pendingMobile(Request req, String mobile) {
        req.user().settings.put("pending_mobile", mobile);
    }

    /** Checks the code sent to the pending mobile and binds it. */
    static Reply verifyConfirmCode(Request req) {
        Store.Account a = need(req);
        String mobile = a.settings.getOrDefault("pending_mobile", "");
        if (mobile.isEmpty()) {
            throw new ShopError(Store.E_MOBILE, "请先获取校验码");
        }
        // The picture code, when the form sends one, is checked before the mobile code.
        if (!req.p("verify_code").isEmpty() && !req.store.checkImageCode(req.owner(), req.p("verify_code"))) {
            throw new ShopError(Store.E_IMAGE_CODE, "图片验证码错误");
        }
        req.store.bindMobile(a, mobile, req.first("confirm_code", "mobilecode"));
        a.settings.remove("pending_mobile");
        a.settings.put("pay_verified", "1");
        return Reply.ok(Json.obj("status", "success", "result", "1", "message", "绑定成功"), "绑定成功");
    }

    static Reply sendResetCode(Request req) {
        String mobile = plainMobile(req.p("mobile"));
        if (!Store.isMobile(mobile)) {
            throw new ShopError(Store.E_MOBILE, "请输入正确的手机号");
        }
        if (req.store.findAccount(mobile) == null) {
            throw new ShopError(Store.E_LOGIN, "该手机号尚未注册");
        }
        req.store.issueCode("reset", mobile);
        return Reply.ok(Json.obj("status", "1"), "校验码已发送");
    }

    static Reply resetByMobile(Request req) {
        String mobile = plainMobile(req.p("mobile"));
        Store.Account a = req.store.findAccount(mobile);
        if (a == null) {
            throw new ShopError(Store.E_LOGIN, "该手机号尚未注册");
        }
        String password = secret(req.p("password"));
        if (password.length() < 6) {
            throw new ShopError(Store.E_PASSWORD, "密码长度不能少于6位");
        }
        if (!req.store.checkCode("reset", mobile, req.first("mobileVerifyCode", "verify_code"))) {
            throw new ShopError(Store.E_CODE, "短信验证码错误");
        }
        a.password = password;
        // The reset screen counts an "error" of JSON null as success.
        return Reply.json(Json.obj("result", "1", "message", "密码已重置", "error", null, "data", Json.obj("status", "1")));
    }

    // ---------------------------------------------------------------- sign-in through other sites

    /** "qq:openid" for the account another site's SDK handed the app (ext_info carries uid, openid or, from Alipay, the granted code). */
    static String extKey(String site, String extInfo) {
        Object o;
        try {
            o = Json.parse(extInfo == null || extInfo.isEmpty() ? "{}" : extInfo);
        } catch (RuntimeException e) {
            throw new ShopError("31090", "授权信息无效");
        }
        String uid = "";
        if (o instanceof java.util.Map) {
            java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
            Object v = m.get("uid") != null ? m.get("uid") : m.get("openid") != null ? m.get("openid") : m.get("code");
            uid = v == null ? "" : String.valueOf(v);
        }
        if (site == null || site.isEmpty() || uid.isEmpty()) {
            throw new ShopError("31090", "授权信息无效");
        }
        return site + ":" + uid;
    }

    static Store.Account extAccount(Store store, String key) {
        for (Store.Account a : store.accounts.values()) {
            if (key != null && !key.isEmpty() && "1".equals(a.settings.get("ext:" + key))) {
                return a;
            }
        }
        return null;
    }

    /**
     * The shop account an account of another site is bound to: signed in at once, or, when none
     * is bound yet, "need_bind" "1" and the site's account is kept for this client to bind.
     */
    static Reply extConnectInfo(Request req) {
        String key = extKey(req.p("site_name"), req.p("ext_info"));
        String extUid = key.substring(key.indexOf(':') + 1);
        Store.Account a = extAccount(req.store, key);
        if (a == null) {
            req.store.pendingExt.put(req.owner(), key);
            return Reply.v1(Json.obj("need_bind", "1", "ext_user_id", extUid, "name", "", "avatar", ""));
        }
        return signedIn(req, a, Reply.v1(Json.obj("need_bind", "0", "ext_user_id", extUid,
                "name", a.nickname, "avatar", "", "userInfo", Json.obj("uid", a.uid))));
    }

    /**
     * Binds the account of another site to the shop account of a mobile, with the code sent to it
     * for "register"; a mobile without an account gets a new one. Signs in.
     */
    static Reply extBind(Request req) {
        String key = extKey(req.p("site_name"), req.p("ext_info"));
        String mobile = plainMobile(req.p("mobile"));
        if (!Store.isMobile(mobile)) {
            throw new ShopError(Store.E_MOBILE, "请输入正确的手机号");
        }
        if (!req.store.checkCode("register", mobile, req.p("mobilecode"))) {
            throw new ShopError(Store.E_CODE, "短信验证码错误");
        }
        Store.Account a = req.store.findAccount(mobile);
        if (a == null) {
            a = req.store.register(mobile, "", java.util.UUID.randomUUID().toString(), "");
            a.mobile = mobile;
        }
        a.settings.put("ext:" + key, "1");
        req.store.pendingExt.remove(req.owner());
        return signedIn(req, a, Reply.v1(Json.obj("uid", a.uid), "绑定成功"));
    }

    /** Binds the site account this client signed in with to the account it has just signed in to. */
    static Reply extConnectBind(Request req) {
        Store.Account a = need(req);
        String key = null;
        for (java.util.Map.Entry<String, String> e : req.store.pendingExt.entrySet()) {
            if (e.getValue().startsWith(req.p("site_name") + ":")) {
                key = e.getValue();
            }
        }
        if (key == null) {
            throw new ShopError("31090", "没有待绑定的第三方账号");
        }
        a.settings.put("ext:" + key, "1");
        req.store.pendingExt.values().remove(key);
        return Reply.ok(Json.obj("status", "1"), "绑定成功");
    }

    /**
     * A Weibo account as the Weibo screen sends it (site_name, and access_token holding the
     * encrypted "access_token=..&remind_in=..&expires_in=..&uid=.."): bound to the signed-in
     * account unless another holds it ("binded_other_user"); without a session the account it is
     * bound to is signed in, or it is kept for this client to bind ("need_bind").
     */
    static Reply extConnectV2(Request req) {
        String uid = "";
        for (String pair : secret(req.p("access_token")).split("&")) {
            if (pair.startsWith("uid=")) {
                uid = pair.substring(4);
            }
        }
        if (uid.isEmpty() || req.p("site_name").isEmpty()) {
            throw new ShopError("31090", "授权信息无效");
        }
        String key = req.p("site_name") + ":" + uid;
        Store.Account bound = extAccount(req.store, key);
        Store.Account a = req.user();
        if (a == null && bound == null) {
            req.store.pendingExt.put(req.owner(), key);
            return Reply.ok(Json.obj("status", "need_bind"));
        }
        if (a == null) {
            return signedIn(req, bound, Reply.ok(Json.obj("status", "login", "uid", bound.uid)));
        }
        if (bound != null && bound != a) {
            return Reply.ok(Json.obj("status", "binded_other_user"));
        }
        a.settings.put("ext:" + key, "1");
        return Reply.ok(Json.obj("status", "binded", "uid", a.uid));
    }
}
