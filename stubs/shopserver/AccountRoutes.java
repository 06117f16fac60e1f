// Stand-in for the shop's server: accounts: register, login (password or SMS code), the session
// cookies the app keeps (tk, account, nickname, uid, PHPSESSID), account info and settings, verify
// codes the server issues and checks (SMS codes are not sent anywhere: tests read them from the
// store), binding a mobile, and resetting a password.
package shopserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class AccountRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("v1/account/login", AccountRoutes::login);
        r.add("v1/account/register", AccountRoutes::register);
        r.add("v1/account/info", AccountRoutes::info);
        r.add("v1/account/setting", AccountRoutes::setting);
        r.add("v1/account/updateuserinfo", AccountRoutes::updateUserInfo);
        r.add("v1/verify/mobile", AccountRoutes::sendMobileCode);
        r.add("v1/verify/image", AccountRoutes::imageCode);
        r.add("v1/account/bind", AccountRoutes::bind);
        r.add("v1/account/rebind", AccountRoutes::bind);
        r.add("v1/subscription/bindinfo", req -> {
            Store.Account a = need(req);
            return Reply.v1(Json.obj("uid", a.uid, "hp", a.mobile));
        });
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
            Store.Account a = req.store.findAccount(req.p("email"));
            if (a == null || a.email.isEmpty()) {
                throw new ShopError(Store.E_LOGIN, "该邮箱尚未注册");
            }
            return Reply.ok(Json.obj("status", "1"), "重置密码邮件已发送");
        });
        r.add("account/feedback.json", req -> {
            if (req.first("content", "feedback").isEmpty()) {
                throw new ShopError(Store.E_QUANTITY, "反馈内容不能为空");
            }
            return Reply.ok(Json.obj(), "感谢您的反馈");
        });
        // Sign-in through other sites needs their servers; the stand-in refuses.
        for (String p : new String[] {"account/ext_connect_v2.json", "account/ext_connect_bind.json"}) {
            r.add(p, req -> Reply.fail("31090", "暂不支持第三方账号登录"));
        }
        r.add("v1/account/extbind", req -> Reply.v1Fail("31090", "暂不支持第三方账号登录"));
    }

    /** The signed-in account, or the refusal that sends the app to its login screen. */
    static Store.Account need(Request req) {
        Store.Account a = req.user();
        if (a == null) {
            throw ShopError.notLoggedIn();
        }
        return a;
    }

    /** A mobile as sent: plain, "mobile,extra", or the same Base64-encoded. */
    static String plainMobile(String raw) {
        String s = raw == null ? "" : raw.trim();
        String head = s.split(",")[0];
        if (head.matches("\\d+")) {
            return head;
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

    static Reply login(Request req) {
        String name = req.p("username");
        Store.Account a;
        if ("mobilecode".equals(req.p("type"))) {
            a = req.store.loginByCode(plainMobile(name), req.p("mobilecode"));
        } else {
            if (name.isEmpty() || req.p("password").isEmpty()) {
                throw new ShopError(Store.E_LOGIN, "请输入用户名和密码");
            }
            a = req.store.login(name, req.p("password"));
        }
        return signedIn(req, a, Reply.v1(Json.obj(
                "uid", a.uid, "show_img_code", "0", "account", a.username, "nickname", a.nickname), "登录成功"));
    }

    static Reply register(Request req) {
        String imgcode = req.p("imgcode");
        if (!imgcode.isEmpty() && !req.store.checkImageCode(req.owner(), imgcode)) {
            throw new ShopError(Store.E_IMAGE_CODE, "图片验证码错误");
        }
        String contact = req.p("emailmobile");
        Store.Account a = req.store.register(req.p("username"), Store.isMobile(plainMobile(contact)) ? plainMobile(contact) : contact,
                req.p("password"), req.p("mobilecode"));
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
                "balance_jumei", "0.00",
                "balance_global", "0.00",
                "balance_total", "0.00",
                "tips", "",
                "order_amount", Catalog.money(spent),
                "target_amount", "1000.00",
                "rules", "",
                "mobile", a.mobile,
                "promocard_count", String.valueOf(req.store.coupons(a.promoCards, "new").size()),
                "redenvelop_count", String.valueOf(req.store.coupons(a.redEnvelopes, "new").size())));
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

    static String imageData(Request req) {
        req.store.issueImageCode(req.owner());
        try {
            return Base64.getEncoder().encodeToString(ImageRoutes.png(0x9E9E9E));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply bind(Request req) {
        Store.Account a = need(req);
        req.store.bindMobile(a, plainMobile(req.p("mobile")), req.p("mobilecode"));
        return Reply.v1(Json.obj("uid", a.uid, "hp", a.mobile), "绑定成功");
    }

    /** Sends a code to the mobile to be bound before paying. */
    static Reply sendConfirmCode(Request req) {
        need(req);
        String mobile = plainMobile(req.p("mobile"));
        if (!Store.isMobile(mobile)) {
            throw new ShopError(Store.E_MOBILE, "请输入正确的手机号");
        }
        req.store.issueCode("bind", mobile);
        pendingMobile(req, mobile);
        return Reply.ok(Json.obj("status", "1", "message", "校验码已发送", "left_time", "60"), "校验码已发送");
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
        req.store.bindMobile(a, mobile, req.first("confirm_code", "mobilecode"));
        a.settings.remove("pending_mobile");
        return Reply.ok(Json.obj("status", "1", "result", "1", "message", "绑定成功"), "绑定成功");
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
        if (req.p("password").length() < 6) {
            throw new ShopError(Store.E_PASSWORD, "密码长度不能少于6位");
        }
        if (!req.store.checkCode("reset", mobile, req.first("mobileVerifyCode", "verify_code"))) {
            throw new ShopError(Store.E_CODE, "短信验证码错误");
        }
        a.password = req.p("password");
        // The reset screen counts an "error" of JSON null as success.
        return Reply.json(Json.obj("result", "1", "message", "密码已重置", "error", null, "data", Json.obj("status", "1")));
    }
}
