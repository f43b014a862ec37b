// Stand-in for the app's server: deposit certificates, property certificates and applications, e-copyright, combos, rights protection.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.on;

final class Copyrights {
    private static final String[] APPLY = {"全部", "待处理", "受理中", "登记完成"};
    private static final String[] EC = {"待提交", "待审核", "审核通过", "审核驳回"};

    static void register() {
        Wallet.onPaid.put("cert", p -> certify(Db.byId("certs", "id", p.get("refId"))));
        Wallet.onPaid.put("copyright", p -> review(Db.byId("copyrights", "id", p.get("refId"))));
        Wallet.onPaid.put("combo", p -> {
            Map<String, Object> combo = combo(Db.i(p, "refId"));
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, Db.i(combo, "months"));
            Db.insert("comboRecords", Db.rec("buyRecordId", Db.id(), "memberId", p.get("memberId"), "comboName", combo.get("comboName"),
                    "comboNumber", combo.get("number"), "remainingNumber", combo.get("number"), "validity", Db.fmt(c.getTime()).substring(0, 10),
                    "evidenceOfTime", 1, "isUrgent", 0, "type", 1));
            Db.insert("comboUses", Db.rec("memberId", p.get("memberId"), "createTime", Db.now(), "number", combo.get("number"),
                    "recordName", "购买" + combo.get("comboName"), "type", 1));
        });

        // deposit certificates (存证)
        on("works/certificateSave", true, r -> newCert(r, Db.need("works", "id", r.needInt("workId"), "作品")));
        on("certificate/applyCertificate", true, r -> {
            int workId = r.i("workId", 0);
            Map<String, Object> w = workId > 0 ? Db.need("works", "id", workId, "作品") : Db.insert("works", Db.rec("id", Db.id(),
                    "memberId", r.meId(), "gmtCreate", Db.now(), "workName", r.need("workName"), "workCover", r.s("workCover", ""),
                    "firstWorkType", r.i("firstWorkType", 0), "secondWorkType", r.i("secondWorkType", 0), "workDesc", r.s("workDesc", ""),
                    "imgUrls", new ArrayList<Object>(Db.split(r.s("imgUrls"))), "fileUrls", new ArrayList<>()));
            return newCert(r, w);
        });
        on("certificate/queryByLimitOne", true, r -> Shapes.of("CertPayBill", Db.seedObj("certBill")));
        on("certificate/findCertificateDetailById", true, r -> certDesc(cert(r, r.need("certDataId"))));
        on("certificate/queryCpyDetailByCert", false, r -> {
            Map<String, Object> ip = Ips.ip(r.needInt("copyrightLandmarkId"));
            return certDesc(Db.need("certs", "workId", ip.get("workId"), "存证"));
        });
        on("certificate/querypublishDetail", true, r -> {
            Map<String, Object> c = cert(r, r.need("certDataId"));
            Map<String, Object> ip = Ips.ipOfWork(Db.i(c, "workId"));
            if (ip == null) throw new Fail(10001, "作品尚未发布");
            return Ips.editIp(ip);
        });
        on("certificate/dealWithNoPayment", true, r -> {
            Map<String, Object> c = cert(r, r.need("certDataId"));
            if (certPrice() > 0) throw new Fail(10001, "存证需要支付费用");
            if (Db.i(c, "authStatus") == 1) throw new Fail(10001, "作品已存证");
            certify(c);
            return "";
        });
        on("certificate/saveTradeRecord", true, r -> {
            Map<String, Object> c = cert(r, r.need("certDataId"));
            if (Db.i(c, "authStatus") == 1) throw new Fail(10001, "作品已存证");
            Map<String, Object> w = Db.byId("works", "id", c.get("workId"));
            return Wallet.orderInfo(Wallet.payable(r.me, "cert", c.get("id"), certPrice(), "存证-" + Db.s(w, "workName")));
        });
        on("certificate/MyCertificate", true, r -> {
            int st = r.i("authStatus", -1);
            List<Map<String, Object>> l = Db.where("certs", c -> Db.i(c, "memberId") == r.meId() && (st < 0 || Db.i(c, "authStatus") == st));
            l.sort(Comparator.comparing((Map<String, Object> c) -> Db.s(c, "applyTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(l)) out.add(certBean(c));
            return out;
        });
        on("certificate/downloadFileReceipt", true, r -> {
            Map<String, Object> c = certified(r);
            return StubServer.saveFile("cert-" + c.get("id") + ".pdf", Media.pdf(certLines(c)));
        });
        on("certificate/downloadFile", true, r -> {
            Map<String, Object> c = certified(r);
            Map<String, Object> w = Db.byId("works", "id", c.get("workId"));
            byte[] info = ("work=" + Db.s(w, "workName") + "\nhash=" + Integer.toHexString((Db.s(w, "workName") + Db.s(w, "workDesc")).hashCode())
                    + "\ntime=" + Db.s(c, "authTime") + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return StubServer.saveFile("cert-" + c.get("id") + ".zip", Media.zip(new String[]{"certificate.pdf", "evidence.txt"},
                    new byte[][]{Media.pdf(certLines(c)), info}));
        });

        // property certificates (权益确权)
        on("works/getCertByWorkId", true, r -> {
            Map<String, Object> c = Db.byId("credes", "workId", mine(r, r.needInt("workId")).get("id"));
            return Shapes.of("CertData", c == null ? Db.rec("workId", r.i("workId", 0)) : credeOut(c));
        });
        on("works/certUpload", true, r -> {
            Map<String, Object> w = mine(r, r.needInt("workId"));
            String url = r.need("certificateUrl");
            Map<String, Object> c = Db.byId("credes", "workId", w.get("id"));
            if (c != null && Db.i(c, "auditStatus") == 1) throw new Fail(10001, "证书已审核通过,不能修改");
            if (c == null) c = Db.insert("credes", Db.rec("id", Db.id(), "workId", w.get("id"), "memberId", r.meId(), "gmtCreate", Db.now()));
            c.put("certificateUrl", url);
            c.put("gmtModified", Db.now());
            // the review checks that the certificate is a file uploaded here
            boolean ok = url.startsWith(StubServer.url("files/")) && new java.io.File(StubServer.filesDir, url.substring(url.lastIndexOf('/') + 1)).isFile();
            c.put("auditStatus", ok ? 1 : 2);
            c.put("reason", ok ? "" : "证书文件无法查看,请重新上传");
            return "";
        });
        on("works/queryCertList", true, r -> {
            int st = r.i("auditStatus", -1);
            List<Map<String, Object>> l = Db.where("credes", c -> Db.i(c, "memberId") == r.meId() && (st < 0 || Db.i(c, "auditStatus") == st));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(l)) out.add(Shapes.of("Crede", credeOut(c)));
            return out;
        });

        // property applications (产权申请)
        on("property/findApplyByTwoCategoryId", false, r -> {
            int one = r.needInt("applyOneCategoryId");
            Integer two = r.io("applyTwoCategoryId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> a : Db.seedList("propertyApplies"))
                if (Db.i(a, "applyOneCategoryId") == one && (two == null || two <= 0 || Db.i(a, "applyTwoCategoryId") == two)) {
                    Map<String, Object> x = new LinkedHashMap<>(a);
                    x.put("id", a.get("propertyApplyId"));
                    x.put("applyOneCategory", propCat(a.get("applyOneCategoryId")));
                    x.put("applyTwoCategory", propCat(a.get("applyTwoCategoryId")));
                    x.put("propertyApplyPriceDesc", "¥" + Db.num(Db.d(a, "propertyApplyPrice")) + "起");
                    l.add(x);
                }
            return Shapes.list("PropertyBean", r.page(l));
        });
        on("property/save", true, r -> {
            Map<String, Object> w = mine(r, r.needInt("workId"));
            Map<String, Object> apply = null;
            for (Map<String, Object> a : Db.seedList("propertyApplies")) if (Db.i(a, "propertyApplyId") == r.needInt("propertyApplyId")) apply = a;
            if (apply == null) throw new Fail(10001, "申请项目不存在");
            String mail = r.need("contactMail"), tel = r.need("contactTel");
            if (!mail.contains("@")) throw new Fail(10001, "邮箱格式不正确");
            Db.insert("applies", Db.rec("id", Db.id(), "memberPropertyApplyId", Db.id(), "workId", w.get("id"), "memberId", r.meId(),
                    "applyOneCategoryId", r.needInt("applyOneCategoryId"), "applyTwoCategoryId", r.needInt("applyTwoCategoryId"),
                    "propertyApplyId", apply.get("propertyApplyId"), "propertyApply", apply.get("propertyApplyName"),
                    "contactPersonName", r.need("contactPersonName"), "worksName", r.need("worksName"), "contactTel", tel, "contactMail", mail,
                    "applyStatus", 1, "applyDate", Db.now(), "createTime", Db.now(), "uploader", r.me.get("memberName"), "memo", ""));
            return "";
        });
        on("property/recordList", true, r -> {
            int st = r.i("applyStatus", -1);
            List<Map<String, Object>> l = Db.where("applies", a -> Db.i(a, "memberId") == r.meId() && (st <= 0 || Db.i(a, "applyStatus") == st));
            l.sort(Comparator.comparing((Map<String, Object> a) -> Db.s(a, "applyDate")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.page(l)) out.add(Shapes.of("PropertyHistory", applyOut(a)));
            return out;
        });
        on("works/getPropertyApplyByWorkId", true, r -> {
            Map<String, Object> a = null;
            for (Map<String, Object> x : Db.where("applies", x -> Db.i(x, "memberId") == r.meId() && Db.s(x, "workId").equals(r.need("workId")))) a = x;
            if (a == null) throw new Fail(10001, "申请记录不存在");
            Map<String, Object> out = applyOut(a);
            out.put("applyTypeName", a.get("propertyApply"));
            return Shapes.of("ProRecord", out);
        });

        // electronic copyright
        on("electronicCopyright/queryAllSetMeals", true, r -> Shapes.list("CopyrightCombo", Db.seedList("comboCategories")));
        on("electronicCopyright/selectByValid", true, r -> {
            Map<String, Object> s = new LinkedHashMap<>(Db.seedObj("copyrightService"));
            s.put("subtotal", s.get("realPrice"));
            return Shapes.of("CopyRightServiceInfo", s);
        });
        on("electronicCopyright/save", true, r -> {
            if (!"complete_real_name".equals(Db.s(r.me, "realNameStatus"))) throw new Fail(20002, "请先完成版权实名认证");
            Integer id = r.io("id");
            Map<String, Object> c;
            if (id != null && id > 0) {
                c = ec(r, id);
                int st = Db.i(c, "status");
                if (st == 1 || st == 2 || st == 3 && Db.i(c, "rejectStatus") != 0) throw new Fail(10001, "当前状态不能修改");
            } else c = Db.insert("copyrights", Db.rec("id", Db.id(), "memberId", r.meId(), "createTime", Db.now(), "payStatus", 0));
            for (String k : new String[]{"workFullName", "creationIntentions", "creationOriginality", "completeDateEnd", "publishDate",
                    "workFileUrl", "workType", "workTypeDesc", "completeCountry", "completeProvince", "completeCity", "publishCountry",
                    "publishProvince", "publishCity", "author", "powerUser"}) if (r.s(k) != null) c.put(k, r.s(k));
            if (Db.s(c, "workFullName").trim().isEmpty()) throw new Fail(10001, "请填写作品名称");
            if (Db.s(c, "workFileUrl").trim().isEmpty()) throw new Fail(10001, "请上传文件");
            c.put("publishStatus", r.i("publishStatus", 0));
            c.put("status", 0);
            c.put("rejectStatus", 0);
            c.put("rejectReason", "");
            if (Db.s(c, "author").isEmpty()) c.put("author", Db.s(Accounts.auth(r.me), "realname"));
            if (Db.s(c, "powerUser").isEmpty()) c.put("powerUser", Db.s(Accounts.auth(r.me), "realname"));
            return c.get("id");
        });
        on("electronicCopyright/findElectronicCopyrightByParams", true, r -> {
            int st = r.i("status", -1);
            List<Map<String, Object>> l = Db.where("copyrights", c -> Db.i(c, "memberId") == r.meId() && (st < 0 || Db.i(c, "status") == st));
            l.sort(Comparator.comparing((Map<String, Object> c) -> Db.s(c, "createTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(l)) out.add(ecOut(c));
            return out;
        });
        on("electronicCopyright/findElectronicCopyrightDetail", true, r -> ecOut(ec(r, r.needInt("copyrightDataId"))));
        on("electronicCopyright/confirmOrder", true, r -> {
            Map<String, Object> c = submittable(r);
            Map<String, Object> p = Wallet.payable(r.me, "copyright", c.get("id"), Db.d(Db.seedObj("copyrightService"), "realPrice"),
                    "电子版权登记-" + Db.s(c, "workFullName"));
            c.put("orderNo", p.get("orderNo"));
            return Wallet.orderInfo(p);
        });
        on("electronicCopyright/confirmCombo", true, r -> {
            Map<String, Object> combo = combo(r.needInt("comboId"));
            return Wallet.orderInfo(Wallet.payable(r.me, "combo", combo.get("comboId"), Db.d(combo, "comboPrice"), Db.s(combo, "comboName")));
        });
        on("electronicCopyright/queryEcCombosByMemberId", true, r -> {
            List<Map<String, Object>> l = Db.where("comboRecords", c -> Db.i(c, "memberId") == r.meId());
            int total = 0;
            for (Map<String, Object> c : l) if (valid(c)) total += Db.i(c, "remainingNumber");
            return Shapes.of("UserCombo", Db.rec("comboNumberCount", total, "comboRecords", l));
        });
        on("electronicCopyright/findRedisVipNumber", true, r -> {
            int monthly = Db.i(Db.seedObj("copyrightService"), "vipMonthly");
            boolean vip = Db.i(Accounts.userInfo(r.me, true), "isVipMember") == 1;
            int used = Db.i(r.me, vipKey());
            return Shapes.of("NumberBycombo", Db.rec("giveNumber", String.valueOf(vip ? monthly : 0), "memberNumberMap", Db.rec("buyRecordId", 0,
                    "expireTime", vip ? r.me.get("vipExpireTime") : "", "memberId", r.meId(), "residueNumber", vip ? Math.max(0, monthly - used) : 0,
                    "totalNumber", vip ? monthly : 0)));
        });
        on("electronicCopyright/useCombo", true, r -> {
            Wallet.checkTradePassword(r.me, r.s("traderPassword"));
            Map<String, Object> c = submittable(r);
            String use = r.need("useType");
            if ("1".equals(use)) {                       // the VIP's monthly quota
                if (Db.i(Accounts.userInfo(r.me, true), "isVipMember") != 1) throw new Fail(20002, "请先开通VIP");
                if (Db.i(r.me, vipKey()) >= Db.i(Db.seedObj("copyrightService"), "vipMonthly")) throw new Fail(10001, "本月VIP免费次数已用完");
                r.me.put(vipKey(), Db.i(r.me, vipKey()) + 1);
            } else {
                Map<String, Object> rec = Db.need("comboRecords", "buyRecordId", r.needInt("buyRecordId"), "套餐");
                if (Db.i(rec, "memberId") != r.meId()) throw new Fail(20002, "无权使用该套餐");
                if (!valid(rec)) throw new Fail(10001, "套餐已过期");
                if (Db.i(rec, "remainingNumber") <= 0) throw new Fail(10001, "套餐次数已用完");
                rec.put("remainingNumber", Db.i(rec, "remainingNumber") - 1);
                c.put("comboBuyRecordId", rec.get("buyRecordId"));
            }
            Db.insert("comboUses", Db.rec("memberId", r.meId(), "createTime", Db.now(), "number", 1,
                    "recordName", ("1".equals(use) ? "VIP登记-" : "套餐登记-") + c.get("workFullName"), "type", 0));
            review(c);
            return "";
        });
        on("electronicCopyright/findRecordByMemberId", true, r -> {
            List<Map<String, Object>> l = Db.where("comboUses", c -> Db.i(c, "memberId") == r.meId());
            l.sort(Comparator.comparing((Map<String, Object> c) -> Db.s(c, "createTime")).reversed());
            return Shapes.list("UseComboRecord", r.page(l));
        });
        on("electronicCopyright/refund", true, r -> {
            Map<String, Object> c = ec(r, r.needInt("copyrightDataId"));
            if (Db.i(c, "status") != 3 || Db.i(c, "rejectStatus") == 0 || Db.i(c, "refundStatus") != 0) throw new Fail(10001, "当前状态不能退款");
            Map<String, Object> p = Db.byId("payables", "orderNo", c.get("orderNo"));
            if (p != null && Db.i(p, "status") == 1) {
                Db.addMoney(r.me, Db.d(p, "amount"));
                Db.trade(r.me, 3, 1, Db.d(p, "amount"), "登记退款", "电子版权登记退款", 3, null);
            } else if (Db.i(c, "comboBuyRecordId") > 0) {
                Map<String, Object> rec = Db.byId("comboRecords", "buyRecordId", c.get("comboBuyRecordId"));
                if (rec != null) rec.put("remainingNumber", Db.i(rec, "remainingNumber") + 1);
            }
            c.put("refundStatus", 2);
            return "";
        });
        on("electronicCopyright/registerBqj", true, r -> {
            if (Db.i(r.me, "isAttestation") != 1) throw new Fail(20002, "请先完成实名认证");
            Map<String, Object> b = Db.rec("id", Db.id(), "memberId", r.meId(), "createTime", Db.now(), "registerSeqNo", Db.no("B"));
            for (String k : new String[]{"email", "country", "province", "city", "startTime", "endTime", "legalStartTime", "legalEndTime"})
                b.put(k, r.s(k, ""));
            String end = Db.s(b, "endTime").isEmpty() ? Db.s(b, "legalEndTime") : Db.s(b, "endTime");
            boolean ok = !end.isEmpty() && (end.compareTo(Db.now().substring(0, 10)) >= 0 || end.contains("长期"));
            b.put("status", ok ? "complete_real_name" : "reject_real_name");
            b.put("rejectReason", ok ? "" : "证件已过期或有效期未填写");
            r.me.put("bqj", b);
            r.me.put("realNameStatus", b.get("status"));
            if (!ok) throw new Fail(10001, Db.s(b, "rejectReason"));
            return "";
        });
        on("electronicCopyright/findrRegisterExtra", true, r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> b = (Map<String, Object>) r.me.get("bqj");
            return Shapes.of("UserRemainBean", b == null ? Db.rec("memberId", r.meId(), "status", r.me.get("realNameStatus")) : b);
        });

        // rights protection (维权): 0 to accept, 1 accepted, 2 done
        on("rightsProtect/list", true, r -> {
            int st = r.i("status", -1);
            List<Map<String, Object>> l = Db.where("rights", x -> Db.i(x, "memberId") == r.meId() && (st < 0 || Db.i(x, "status") == st));
            l.sort(Comparator.comparing((Map<String, Object> x) -> Db.s(x, "createTime")).reversed());
            return Shapes.list("ItemLawRight", r.page(l));
        });
        on("rightsProtect/save", true, r -> {
            String email = r.need("email");
            if (!email.contains("@")) throw new Fail(10001, "邮箱格式不正确");
            Map<String, Object> x = Db.insert("rights", Db.rec("id", Db.id(), "memberId", r.meId(), "taskName", r.need("taskName"),
                    "proposer", r.need("proposer"), "company", r.s("company", ""), "email", email, "phone", r.need("phone"),
                    "infringingParty", r.need("infringingParty"), "content", r.need("content"), "status", 0, "comment", "",
                    "isDelete", "0", "createTime", Db.now(), "updateTime", Db.now()));
            return x.get("id");
        });
        on("rightsProtect/findById", true, r -> {
            Map<String, Object> x = Db.need("rights", "id", r.need("id"), "维权申请");
            if (Db.i(x, "memberId") != r.meId()) throw new Fail(20002, "无权查看");
            return Shapes.of("ItemLawRight", x);
        });
    }

    static String applyStatusName(int s) { return s >= 1 && s <= 3 ? APPLY[s] : ""; }

    // ---- deposit certificates ----

    private static Object newCert(Req r, Map<String, Object> w) {
        if (Db.i(w, "memberId") != r.meId()) throw new Fail(20002, "无权操作");
        if (Db.i(r.me, "isAttestation") != 1) throw new Fail(20002, "请先完成实名认证");
        if (Db.i(r.me, "registerType") == 2 && Db.i(r.me, "bankVerified") != 1) throw new Fail(20002, "产权存证,请先通过银联认证");
        Map<String, Object> c = Db.byId("certs", "workId", w.get("id"));
        if (c == null) c = Db.insert("certs", Db.rec("id", Db.id(), "workId", w.get("id"), "memberId", r.meId(), "authStatus", 0, "applyTime", Db.now()));
        return Db.s(c, "id");
    }

    private static double certPrice() {
        Map<String, Object> b = Db.seedObj("certBill");
        return Db.i(b, "isPro") == 1 ? Db.d(b, "serviceProPrice") : Db.d(b, "servicePrice");
    }

    private static void certify(Map<String, Object> c) {
        c.put("authStatus", 1);
        c.put("authTime", Db.now());
        c.put("certificateAddr", StubServer.saveFile("cert-" + c.get("id") + ".pdf", Media.pdf(certLines(c))));
    }

    private static List<String> certLines(Map<String, Object> c) {
        List<String> l = new ArrayList<>();
        l.add("Deposit certificate No. C" + c.get("id"));
        l.add("Work id " + c.get("workId") + ", owner member id " + c.get("memberId"));
        l.add("Certified " + c.get("authTime"));
        return l;
    }

    private static Map<String, Object> cert(Req r, String id) {
        Map<String, Object> c = Db.need("certs", "id", id, "存证");
        if (Db.i(c, "memberId") != r.meId()) throw new Fail(20002, "无权查看");
        return c;
    }

    private static Map<String, Object> certified(Req r) {
        Map<String, Object> c = cert(r, r.need("certDataId"));
        if (Db.i(c, "authStatus") != 1) throw new Fail(10001, "存证尚未完成");
        return c;
    }

    private static Map<String, Object> certBean(Map<String, Object> c) {
        Map<String, Object> w = Db.byId("works", "id", c.get("workId"));
        Map<String, Object> x = new LinkedHashMap<>(w);
        x.putAll(c);
        x.put("id", Db.s(c, "id"));
        x.put("workId", c.get("workId"));
        x.put("authStatusStr", Db.i(c, "authStatus") == 1 ? "已认证" : "待提交");
        x.put("certificateUrl", c.get("certificateAddr"));
        x.put("memberName", Db.s(Db.member(c.get("memberId")), "memberName"));
        x.put("imgUrls", Db.join((List<?>) w.get("imgUrls")));
        x.put("firstWorkTypeName", Ips.categoryName(w.get("firstWorkType")));
        x.put("secondWorkTypeName", Ips.categoryName(w.get("secondWorkType")));
        x.put("workTypeName", Ips.categoryName(w.get("firstWorkType")));
        x.put("fileId", "F" + c.get("id"));
        return Shapes.of("CertificateBean", x);
    }

    private static Map<String, Object> certDesc(Map<String, Object> c) {
        Map<String, Object> w = Db.byId("works", "id", c.get("workId"));
        List<Object> imgs = new ArrayList<>();
        int n = 0;
        for (Object u : (List<?>) w.get("imgUrls")) imgs.add(Db.rec("id", ++n, "imageAddr", u, "certDataId", c.get("id"), "createTime", c.get("applyTime")));
        return Shapes.of("CertDesc", Db.rec("certificateData", certBean(c), "imgList", imgs, "receiptViewUrl", c.get("certificateAddr")));
    }

    // ---- property certificates and applications ----

    private static Map<String, Object> mine(Req r, int workId) {
        Map<String, Object> w = Db.need("works", "id", workId, "作品");
        if (Db.i(w, "memberId") != r.meId()) throw new Fail(20002, "无权操作");
        return w;
    }

    private static Map<String, Object> credeOut(Map<String, Object> c) {
        Map<String, Object> x = new LinkedHashMap<>(c);
        int st = Db.i(c, "auditStatus");
        x.put("auditStatusStr", st == 1 ? "审核通过" : st == 2 ? "已驳回" : "待审核");
        x.put("isEffective", st == 1 ? 1 : 0);
        x.put("workName", Db.s(Db.byId("works", "id", c.get("workId")), "workName"));
        return x;
    }

    private static String propCat(Object id) {
        for (Map<String, Object> c : Db.seedList("propertyCategories"))
            if (Db.str(c.get("propertyCategoryId")).equals(Db.str(id))) return Db.s(c, "propertyCategoryName");
        return "";
    }

    private static Map<String, Object> applyOut(Map<String, Object> a) {
        Map<String, Object> x = new LinkedHashMap<>(a);
        x.put("applyDateStr", Db.s(a, "applyDate").substring(0, 10));
        x.put("applyStatusStr", applyStatusName(Db.i(a, "applyStatus")));
        x.put("applyOneCategory", propCat(a.get("applyOneCategoryId")));
        x.put("applyTwoCategory", propCat(a.get("applyTwoCategoryId")));
        return x;
    }

    // ---- electronic copyright ----

    private static Map<String, Object> ec(Req r, int id) {
        Map<String, Object> c = Db.need("copyrights", "id", id, "版权登记");
        if (Db.i(c, "memberId") != r.meId()) throw new Fail(20002, "无权查看");
        return c;
    }

    private static Map<String, Object> submittable(Req r) {
        Map<String, Object> c = ec(r, r.needInt("copyrightDataId"));
        if (Db.i(c, "status") != 0) throw new Fail(10001, "该登记已提交");
        return c;
    }

    /** Submission review: a work name already registered by someone else cannot pass (refund); otherwise it passes. */
    private static void review(Map<String, Object> c) {
        c.put("payStatus", 1);
        c.put("status", 1);
        boolean taken = !Db.where("copyrights", x -> x != c && Db.i(x, "status") == 2 && Db.s(x, "workFullName").equals(Db.s(c, "workFullName"))
                && Db.i(x, "memberId") != Db.i(c, "memberId")).isEmpty();
        if (taken) {
            c.put("status", 3);
            c.put("rejectStatus", 1);
            c.put("rejectReason", "该作品已被他人登记");
            c.put("refundStatus", 0);
            return;
        }
        c.put("status", 2);
        c.put("evidenceOfTime", Db.now());
        List<String> l = new ArrayList<>();
        l.add("Electronic copyright registration No. E" + c.get("id"));
        l.add("Member id " + c.get("memberId"));
        l.add("Registered " + Db.now());
        c.put("url", StubServer.saveFile("copyright-" + c.get("id") + ".pdf", Media.pdf(l)));
    }

    private static Map<String, Object> ecOut(Map<String, Object> c) {
        Map<String, Object> x = new LinkedHashMap<>(c);
        int st = Db.i(c, "status");
        x.put("statusStr", st >= 0 && st < EC.length ? EC[st] : "");
        x.put("completeSite", site(c, "complete"));
        x.put("publishSite", site(c, "publish"));
        x.put("copyrightType", Db.i(Db.member(c.get("memberId")), "registerType"));   // 1 a person's work, else a legal person's
        return Shapes.of("CopyrightItem", x);
    }

    /** "country-province-city", as the form splits it back; "" when none was chosen. */
    private static String site(Map<String, Object> c, String prefix) {
        String v = Db.s(c, prefix + "Country") + "-" + Db.s(c, prefix + "Province") + "-" + Db.s(c, prefix + "City");
        return v.equals("--") ? "" : v;
    }

    private static Map<String, Object> combo(int id) {
        for (Map<String, Object> cat : Db.seedList("comboCategories"))
            for (Map<String, Object> c : Ips.maps(cat.get("combos"))) if (Db.i(c, "comboId") == id) return c;
        throw new Fail(10001, "套餐不存在");
    }

    private static boolean valid(Map<String, Object> rec) { return Db.s(rec, "validity").compareTo(Db.now().substring(0, 10)) >= 0; }

    private static String vipKey() { return "vipUsed" + Db.now().substring(0, 7); }
}
