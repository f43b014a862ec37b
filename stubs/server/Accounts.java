// Stand-in for the app's server: accounts, codes, tokens, profile, real-name and fans endpoints.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.StubServer.on;

final class Accounts {
    static void register() {
        on("verifyCode/getVerifyCodeImage", false, r -> Media.captcha());

        on("sms/sendSmsCode2", false, r -> {
            String phone = phone(r.need("phone"));
            Db.useCaptcha(r.s("imageCode"));
            int type = r.i("type", 1);
            if (type == 1 && byAccount(phone) != null) throw new Fail(10001, "该手机号已注册");
            Db.newCode(phone);
            return "";
        });
        on("sms/sendSmsCode", false, r -> {
            String phone = phone(r.need("phone"));
            Map<String, Object> owner = byAccount(phone);
            if (owner != null && owner != r.me) throw new Fail(10001, "该手机号已被其他账号绑定");
            Db.newCode(phone);
            return "";
        });
        on("notification-anon/sendEmailCode", false, r -> {
            String email = email(r.need("email"));
            int type = r.i("type", 1);
            Map<String, Object> owner = byAccount(email);
            if (type == 1 && owner != null) throw new Fail(10001, "该邮箱已注册");
            if (type == 2 && owner != null && owner != r.me) throw new Fail(10001, "该邮箱已被其他账号绑定");
            Db.newCode(email);
            return "";
        });
        on("member/sendCode2", false, r -> {       // forgotten password: 1 phone, 2 e-mail
            String account = r.need("account");
            Db.useCaptcha(r.s("imageCode"));
            if (byAccount(account) == null) throw new Fail(20001, "该账号不存在");
            Db.newCode(account);
            return "";
        });
        on("member/sendLoginCode", true, r -> {     // to the member's own phone (1) or e-mail (2)
            String account = Db.s(r.me, r.i("type", 1) == 2 ? "email" : "mobile");
            if (account.isEmpty()) account = Db.s(r.me, r.i("type", 1) == 2 ? "mobile" : "email");
            if (account.isEmpty()) throw new Fail(10001, "请先绑定手机号或邮箱");
            Db.newCode(account);
            return "";
        });
        on("member/verifyCode", true, r -> {
            String account = Db.s(r.me, r.i("type", 1) == 2 ? "email" : "mobile");
            Db.useCode(account.isEmpty() ? Db.s(r.me, "mobile") : account, r.need("code"));
            return "";
        });

        on("member-anon/register", false, r -> {
            int type = r.i("registerType", 1), mode = r.i("registerMode", 1);
            String account = mode == 2 ? email(r.need("account")) : phone(r.need("account"));
            String password = r.need("password");
            if (password.length() < 6) throw new Fail(10001, "密码至少6位");
            if (byAccount(account) != null) throw new Fail(10001, "该账号已注册");
            Db.useCode(account, r.need("code"));
            Map<String, Object> m = newMember(type);
            m.put(mode == 2 ? "email" : "mobile", account);
            m.put("password", password);
            m.put("memberName", (type == 2 ? "企业" : "用户") + account.substring(Math.max(0, account.length() - 4)));
            return "";
        });
        on("member/login", false, r -> {
            Map<String, Object> m = byAccount(r.need("account"));
            if (m == null) throw new Fail(1002, "该账号未注册,请先注册");
            if (Db.s(m, "password").isEmpty() || !Db.s(m, "password").equals(r.s("password")))
                throw new Fail(10001, "账号或密码错误");
            return login(m, 0, "");
        });
        on("member/login-sms", false, r -> {
            String account = r.need("account");
            Db.useCode(account, r.need("code"));
            Map<String, Object> m = byAccount(account);
            if (m == null) throw new Fail(1002, "该账号未注册,请先注册");
            return login(m, 0, "");
        });
        on("member/refresh_token", false, r -> {
            String pair = Db.refresh.remove(r.need("refresh_token"));          // "memberId:access_token"
            if (pair == null) throw new Fail(10004, "登录已过期,请重新登录");
            Db.tokens.remove(pair.substring(pair.indexOf(':') + 1));
            return login(Db.member(pair.substring(0, pair.indexOf(':'))), 0, "");
        });
        on("member/afterSuccessfulLogin", false, r -> {
            Map<String, Object> m = Db.member(Db.tokens.get(r.need("access_token")));
            if (m == null) throw new Fail(10004, "登录已过期,请重新登录");
            m.put("pushId", r.s("rid", ""));
            return "";
        });
        on("member/logout", false, r -> {
            String token = r.s("access_token", r.token == null ? "" : r.token);
            Db.tokens.remove(token);
            Db.refresh.values().removeIf(v -> v.endsWith(":" + token));
            return "";
        });
        on("member/updateLoginPwd", false, r -> {
            String account = r.need("account");
            Map<String, Object> m = byAccount(account);
            if (m == null) throw new Fail(20001, "该账号不存在");
            String password = r.need("password");
            if (password.length() < 6) throw new Fail(10001, "密码至少6位");
            Db.useCode(account, r.need("code"));
            m.put("password", password);
            return "";
        });
        on("member/updateLoginPassword", true, r -> {
            if (!Db.s(r.me, "password").equals(r.s("oldPassword"))) throw new Fail(10001, "原密码错误");
            String np = r.need("newPassword");
            if (!np.equals(r.s("repeatPassword"))) throw new Fail(10001, "两次输入的密码不一致");
            if (np.length() < 6) throw new Fail(10001, "密码至少6位");
            r.me.put("password", np);
            return "";
        });
        on("member/addTradePassword", true, r -> {
            String pass = r.need("tradePassword");
            if (!pass.matches("\\d{6}")) throw new Fail(10001, "支付密码为6位数字");
            String account = Db.s(r.me, "mobile").isEmpty() ? Db.s(r.me, "email") : Db.s(r.me, "mobile");
            Db.useCode(account, r.need("code"));
            r.me.put("tradePassword", pass);
            return "";
        });
        on("member/addMemberMobile", true, r -> {
            String mobile = phone(r.need("mobile"));
            Map<String, Object> owner = byAccount(mobile);
            if (owner != null && owner != r.me) throw new Fail(10001, "该手机号已被其他账号绑定");
            Db.useCode(mobile, r.need("code"));
            r.me.put("mobile", mobile);
            return "";
        });
        on("member/addMemberEmail", true, r -> {
            String email = email(r.need("email"));
            if (r.s("oldEmail") != null && !r.s("oldEmail").equals(Db.s(r.me, "email"))) throw new Fail(10001, "原邮箱不正确");
            Map<String, Object> owner = byAccount(email);
            if (owner != null && owner != r.me) throw new Fail(10001, "该邮箱已被其他账号绑定");
            Db.useCode(email, r.need("code"));
            r.me.put("email", email);
            return "";
        });
        on("member/accountStatus", true, r -> Shapes.of("AccountStatus", Db.rec(
                "emailStatus", flag(r.me, "email"), "mobileStatus", flag(r.me, "mobile"), "passwordStatus", flag(r.me, "password"),
                "qqStatus", flag(r.me, "qqOpenid"), "traderPasswordStatus", flag(r.me, "tradePassword"),
                "wbStatus", flag(r.me, "wbOpenid"), "wxStatus", flag(r.me, "wxOpenid"))));
        on("member/untieThirdParty", true, r -> {
            String key = platformKey(r.i("type", -1));
            if (Db.s(r.me, key).isEmpty()) throw new Fail(10001, "未绑定该平台账号");
            if (Db.s(r.me, "mobile").isEmpty() && Db.s(r.me, "email").isEmpty()) throw new Fail(10001, "请先绑定手机号,否则解绑后无法登录");
            r.me.remove(key);
            return "";
        });
        on("member/saveRedisToken", true, r -> {
            if (!r.need("access_token").equals(r.token)) throw new Fail(10004, "登录已过期,请重新登录");
            Db.insert("webLogins", Db.rec("soleSign", r.need("soleSign"), "memberId", r.meId(), "time", Db.now()));
            return "";
        });
        // third-party login; when logged in it binds the platform account instead
        on("thirdPartyLoginApp/wx/callBack", false, r -> third(r, 2, "wx-" + r.need("code"), "微信用户"));
        on("thirdPartyLoginApp/qq/callBack", false, r -> { r.need("acc_token"); return third(r, 0, "qq-" + r.need("openid"), "QQ用户"); });
        on("thirdPartyLoginApp/wb/callBack", false, r -> { r.need("acc_token"); return third(r, 1, "wb-" + r.need("uid"), "微博用户"); });

        on("member-anon/bindThirdAccount", false, r -> {
            String account = r.need("account"), openid = r.need("openid");
            int type = r.needInt("type");
            Db.checkCode(account, r.need("code"));
            Map<String, Object> m = byAccount(account);
            if (m == null) return Shapes.of("Login", Db.rec("type", type, "openid", openid, "isAccount", 1));
            Db.useCode(account, r.s("code"));
            bind(m, type, openid);
            return login(m, type, openid);
        });
        on("member-anon/bindThirdRegister", false, r -> {
            int mode = r.i("registerMode", 1), type = r.needInt("type");
            String account = mode == 2 ? email(r.need("account")) : phone(r.need("account")), openid = r.need("openid");
            if (byAccount(account) != null) throw new Fail(10001, "该账号已注册");
            Db.useCode(account, r.need("code"));
            Map<String, Object> m = newMember(r.i("registerType", 1));
            m.put(mode == 2 ? "email" : "mobile", account);
            m.put("memberName", r.s("nickname", "").isEmpty() ? "用户" + account.substring(Math.max(0, account.length() - 4)) : r.s("nickname"));
            m.put("face", r.s("headimgurl", ""));
            bind(m, type, openid);
            return login(m, type, openid);
        });

        // profile
        on("member/othersPerspectiveMemberInfo", false, r -> {
            Map<String, Object> m = r.member();
            return userInfo(m, m == r.me);
        });
        on("member/updatePersonalMember", true, r -> {
            copy(r, r.me, "face", "memberName", "introduce", "qqName", "wxName", "memberLabel");
            place(r, r.me);
            if (r.io("memberProfession") != null) r.me.put("memberProfession", r.io("memberProfession"));
            return "";
        });
        on("member/updateBusinessMember", true, r -> {
            if (Db.i(r.me, "registerType") != 2) throw new Fail(20002, "仅企业账号可修改企业资料");
            copy(r, r.me, "face", "memberName", "companyName", "introduce", "companyPhone", "contactsName", "contactsTel", "memberLabel");
            place(r, r.me);
            if (r.io("memberProfession") != null) r.me.put("memberProfession", r.io("memberProfession"));
            return "";
        });
        on("member/getAuthDetails", true, r -> {
            Map<String, Object> a = auth(r.me);
            if (a.isEmpty()) return com.google.gson.JsonNull.INSTANCE;        // no earlier application: data null
            Map<String, Object> out = new LinkedHashMap<>(a);
            out.put("memberId", r.meId());
            out.put("memberProfessionName", professionName(a.get("memberProfession")));
            out.put("contactsName", r.me.get("contactsName"));
            out.put("contactsTel", r.me.get("contactsTel"));
            out.put("introduce", r.me.get("introduce"));
            out.put("realAuthType", r.me.get("registerType"));
            return Shapes.of("AuthBean", out);
        });
        on("member/addPersonalAuthApply", true, r -> {
            if (Db.i(r.me, "registerType") != 1) throw new Fail(20002, "企业账号请进行企业认证");
            Map<String, Object> a = authApply(r);
            a.put("address", r.s("address", ""));
            a.put("memberProfession", r.io("memberProfession"));
            return "";
        });
        on("member/addBusinessAuthApply", true, r -> {
            if (Db.i(r.me, "registerType") != 2) throw new Fail(20002, "个人账号请进行个人认证");
            Map<String, Object> a = authApply(r);
            a.put("companyImg", r.need("companyImg"));
            a.put("companyName", r.need("companyName"));
            a.put("creditcode", r.need("creditcode"));
            r.me.put("companyName", r.s("companyName"));
            return "";
        });
        on("member/automaticReview", true, r -> {
            r.need("imgURL");
            if (Db.i(r.me, "isAttestation") != 2) throw new Fail(10001, "请先提交实名认证资料");
            r.me.put("isAttestation", 1);
            auth(r.me).put("realTime", Db.now());
            return "";
        });
        on("certificate/checkCertAuthVerify", true, r -> {
            if (Db.i(r.me, "registerType") == 2 && Db.i(r.me, "bankVerified") != 1) throw new Fail(20002, "请先通过银联认证");
            if (Db.i(r.me, "isAttestation") != 1) throw new Fail(20002, "请先完成实名认证");
            return "";
        });
        on("certificate/enterpriseVerify", true, r -> {
            if (Db.i(r.me, "registerType") != 2) throw new Fail(20002, "仅企业账号需要银联认证");
            String account = r.need("accountNo").replace(" ", "");
            for (String k : new String[]{"companyName", "creditcode", "realname", "idNo", "cardPlace"}) r.need(k);
            double amount = (1 + Db.RND.nextInt(99)) / 100.0;
            r.me.put("bankVerify", Db.rec("accountNo", account, "amount", amount, "bank", r.s("cardPlace")));
            Db.newCode(account);
            Db.codes.put(account + "#amount", new String[]{String.valueOf(amount), String.valueOf(System.currentTimeMillis())});
            System.out.println("[stub-server] bank transfer to " + account + ": " + amount);
            return "已向尾号" + account.substring(Math.max(0, account.length() - 4)) + "的账户打款,请填写到账金额和验证码";
        });
        on("certificate/enterpriseVerifyByAmount", true, r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> v = (Map<String, Object>) r.me.get("bankVerify");
            if (v == null) throw new Fail(10001, "请先获取验证码");
            if (Math.abs(Db.d(v, "amount") - r.d("amount", -1)) > 0.001) throw new Fail(10001, "打款金额不正确");
            Db.useCode(Db.s(v, "accountNo"), r.need("verifyCode"));
            r.me.put("bankVerified", 1);
            return "";
        });
        on("api-f/vod/createUploadVideoToken", true, r -> {
            String videoId = UUID.randomUUID().toString().replace("-", "");
            return Shapes.of("UploadFile", Db.rec("requestId", UUID.randomUUID().toString(), "videoId", videoId,
                    "uploadAddress", java.util.Base64.getEncoder().encodeToString(("{\"FileName\":\"" + r.need("fileName").replace("\"", "")
                            + "\",\"Endpoint\":\"" + StubServer.base + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                    "uploadAuth", java.util.Base64.getEncoder().encodeToString(("{\"title\":\"" + r.need("title").replace("\"", "")
                            + "\",\"token\":\"" + UUID.randomUUID() + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        });
        on("profession/list", false, r -> nodes(Db.seedObj("professions").get(String.valueOf(r.i("type", 1)))));
        on("evaluation/queryPurpose", false, r -> nodes(Db.seed.get("purposes")));

        // fans
        on("member/findFanNumByMemberId", false, r -> {
            Map<String, Object> m = r.member();
            int id = Db.i(m, "memberId");
            int likes = 0;
            for (Map<String, Object> ip : Db.where("ips", x -> Db.i(x, "memberId") == id)) likes += Db.where("likes", l -> Db.i(l, "landmarkId") == Db.i(ip, "landmarkId")).size();
            return Shapes.of("FanNumBean", Db.rec("fansTotal", fans(id).size(), "followTotal", follows(id).size(),
                    "isFollow", r.me != null && following(r.meId(), id) ? 1 : 0, "likeTotal", likes));
        });
        on("fans/findFansListByMemberId", false, r -> fanList(r, fans(Db.i(r.member(), "memberId"))));
        on("fans/findFollowListByMemberId", false, r -> fanList(r, follows(Db.i(r.member(), "memberId"))));
        on("fansFollow/follow", true, r -> {
            Map<String, Object> m = Db.need("members", "memberId", r.needInt("userID"), "用户");
            if (m == r.me) throw new Fail(10001, "不能关注自己");
            if (!following(r.meId(), Db.i(m, "memberId"))) Db.insert("follows", Db.rec("fromId", r.meId(), "toId", m.get("memberId"), "time", Db.now()));
            return "";
        });
        on("fansFollow/unfollow", true, r -> {
            int to = r.needInt("userID");
            Db.t("follows").removeIf(f -> Db.i(f, "fromId") == r.meId() && Db.i(f, "toId") == to);
            return "";
        });
    }

    // ---- helpers ----

    static Map<String, Object> byAccount(String account) {
        if (account == null || account.trim().isEmpty()) return null;
        for (Map<String, Object> m : Db.t("members"))
            if (account.trim().equals(Db.s(m, "mobile")) || account.trim().equalsIgnoreCase(Db.s(m, "email"))) return m;
        return null;
    }

    private static String phone(String v) {
        if (!v.matches("1\\d{10}")) throw new Fail(10001, "手机号格式不正确");
        return v;
    }

    private static String email(String v) {
        if (!v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(10001, "邮箱格式不正确");
        return v;
    }

    private static int flag(Map<String, Object> m, String k) { return Db.s(m, k).isEmpty() ? 0 : 1; }

    private static String platformKey(int type) {
        switch (type) { case 0: return "qqOpenid"; case 1: return "wbOpenid"; case 2: return "wxOpenid"; default: throw new Fail(10001, "平台类型错误"); }
    }

    static Map<String, Object> newMember(int registerType) {
        return Db.insert("members", Db.rec("memberId", Db.id(), "registerType", registerType, "mobile", "", "email", "",
                "password", "", "tradePassword", "", "memberName", "", "face", "", "isAttestation", -1, "realNameStatus", "",
                "isVipMember", 0, "assessMemberStatus", 0, "isPublic", 1, "accountMoney", 0.0, "frozenMoney", 0.0, "incomeTotal", 0.0,
                "createTime", Db.now()));
    }

    /** Issues a new token pair for the member. */
    static Map<String, Object> login(Map<String, Object> m, int type, String openid) {
        String access = UUID.randomUUID().toString().replace("-", ""), ref = UUID.randomUUID().toString().replace("-", "");
        Db.tokens.put(access, Db.s(m, "memberId"));
        Db.refresh.put(ref, Db.s(m, "memberId") + ":" + access);
        return Shapes.of("Login", Db.rec("access_token", access, "expires_in", 7 * 24 * 3600, "refresh_token", ref, "scope", "app",
                "token_type", "bearer", "type", type, "openid", openid, "nickname", m.get("memberName"), "headimgurl", m.get("face"),
                "isAccount", 0, "sex", 0));
    }

    /** A platform account: known → login; unknown while logged in → bound; unknown otherwise → blank token (go bind). */
    private static Object third(Req r, int type, String openid, String nickname) {
        String key = platformKey(type);
        for (Map<String, Object> m : Db.t("members")) {
            if (!openid.equals(Db.s(m, key))) continue;
            if (r.me != null && r.me != m) throw new Fail(10001, "该第三方账号已绑定其他账号");
            return login(m, type, openid);
        }
        if (r.me != null) {
            if (!Db.s(r.me, key).isEmpty()) throw new Fail(10001, "已绑定其他账号,请先解绑");
            r.me.put(key, openid);
            Map<String, Object> l = Shapes.of("Login", Db.rec("access_token", r.token, "type", type, "openid", openid,
                    "nickname", nickname, "token_type", "bearer"));
            Db.refresh.entrySet().stream().filter(e -> e.getValue().endsWith(":" + r.token)).findFirst()
                    .ifPresent(e -> l.put("refresh_token", e.getKey()));
            return l;
        }
        return Shapes.of("Login", Db.rec("type", type, "openid", openid, "nickname", nickname, "isAccount", 0));
    }

    private static void bind(Map<String, Object> m, int type, String openid) {
        String key = platformKey(type);
        for (Map<String, Object> x : Db.t("members")) if (openid.equals(Db.s(x, key)) && x != m) throw new Fail(10001, "该第三方账号已绑定其他账号");
        if (!Db.s(m, key).isEmpty() && !openid.equals(Db.s(m, key))) throw new Fail(10001, "该账号已绑定其他第三方账号");
        m.put(key, openid);
    }

    static Map<String, Object> userInfo(Map<String, Object> m, boolean self) {
        Map<String, Object> u = new LinkedHashMap<>(m);
        int id = Db.i(m, "memberId");
        List<Map<String, Object>> scores = Db.where("scores", s -> Db.i(s, "toMemberId") == id);
        u.put("holisticScore", avg(scores, "compositeScore"));
        u.put("efScore", avg(scores, "efScore"));
        u.put("serviceScore", avg(scores, "serviceScore"));
        u.put("registerTypeStr", Db.i(m, "registerType") == 2 ? "企业" : "个人");
        u.put("professionStr", professionName(m.get("memberProfession")));
        u.put("traderPasswordStatus", flag(m, "tradePassword"));
        u.put("address", auth(m).get("address"));
        u.put("accountMoney", self ? m.get("accountMoney") : 0);
        if (Db.i(m, "isVipMember") == 1 && Db.millis(Db.s(m, "vipExpireTime")) < System.currentTimeMillis()) m.put("isVipMember", 0);
        u.put("isVipMember", m.get("isVipMember"));
        if (!self) {
            String mobile = Db.s(m, "mobile");
            u.put("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "");
            u.put("email", "");
        }
        return Shapes.of("UserInfo", u);
    }

    private static double avg(List<Map<String, Object>> l, String k) {
        if (l.isEmpty()) return 5.0;
        double t = 0;
        for (Map<String, Object> x : l) t += Db.d(x, k);
        return Db.round(t / l.size());
    }

    static String professionName(Object id) {
        for (Object list : Db.seedObj("professions").values())
            for (Object n : (List<?>) list) if (Db.str(((Map<?, ?>) n).get("id")).equals(Db.str(id))) return Db.str(((Map<?, ?>) n).get("name"));
        return "";
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> auth(Map<String, Object> m) {
        Object a = m.get("auth");
        if (!(a instanceof Map)) { a = new LinkedHashMap<String, Object>(); m.put("auth", a); }
        return (Map<String, Object>) a;
    }

    private static Map<String, Object> authApply(Req r) {
        if (Db.i(r.me, "isAttestation") == 1) throw new Fail(10001, "已通过实名认证");
        String idNo = r.need("idNo");
        if (!idNo.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail(10001, "身份证号格式不正确");
        Map<String, Object> a = auth(r.me);
        a.put("frontImg", r.need("frontImg"));
        a.put("backImg", r.need("backImg"));
        a.put("realname", r.need("realname"));
        a.put("idNo", idNo);
        a.put("mobile", r.need("mobile"));
        a.put("memberAuthId", Db.id());
        a.put("authreason", "");
        r.me.put("isAttestation", 2);
        return a;
    }

    /** The profile screen sends its place as "province/city/region" in "city". */
    private static void place(Req r, Map<String, Object> to) {
        String v = r.s("city");
        if (v == null || v.trim().isEmpty()) return;
        String[] p = v.split("/");
        to.put("province", p.length > 1 ? p[0] : "");
        to.put("city", p.length > 1 ? p[1] : p[0]);
        to.put("region", p.length > 2 ? p[2] : "");
    }

    private static void copy(Req r, Map<String, Object> to, String... keys) {
        for (String k : keys) if (r.s(k) != null) to.put(k, r.s(k));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> nodes(Object list) {
        List<Object> out = new ArrayList<>();
        if (list != null) for (Map<String, Object> n : (List<Map<String, Object>>) list)
            out.add(Shapes.of("Nodes", Db.rec("id", n.get("id"), "type", "", "code", Db.str(n.get("id")), "pCode", "0",
                    "name", n.get("name"), "summary", n.get("summary"))));
        return out;
    }

    // ---- fans ----


    private static boolean following(int from, int to) {
        return !Db.where("follows", f -> Db.i(f, "fromId") == from && Db.i(f, "toId") == to).isEmpty();
    }

    private static List<Map<String, Object>> fans(int id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : Db.where("follows", f -> Db.i(f, "toId") == id)) out.add(Db.member(f.get("fromId")));
        return out;
    }

    private static List<Map<String, Object>> follows(int id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : Db.where("follows", f -> Db.i(f, "fromId") == id)) out.add(Db.member(f.get("toId")));
        return out;
    }

    private static List<Object> fanList(Req r, List<Map<String, Object>> people) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : r.page(people, 20)) {
            int id = Db.i(m, "memberId");
            boolean iFollow = r.me != null && following(r.meId(), id);
            out.add(Shapes.of("Fan", Db.rec("face", m.get("face"), "memberId", id, "memberName", m.get("memberName"),
                    "fansTotal", fans(id).size(), "followTotal", follows(id).size(),
                    "ipTotal", Db.where("ips", x -> Db.i(x, "memberId") == id && Db.i(x, "ipStatus") == 7).size(),
                    "isOpt", iFollow ? 1 : 0, "mutualFollow", iFollow && following(id, r.meId()) ? 1 : 0,
                    "registerType", m.get("registerType"), "registerTypeStr", Db.i(m, "registerType") == 2 ? "企业" : "个人")));
        }
        return out;
    }
}
