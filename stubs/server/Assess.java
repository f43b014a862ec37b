// Stand-in for the app's server: works value assessment (assessor profile, assessments, orders) and appraisal appointments.
package server;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.on;

final class Assess {
    private static final String[] STATUS = {"待提交", "评估中", "评估完成", "已取消"};
    private static final String[] APPOINT = {"待受理", "受理中", "受理成功"};

    static void register() {
        Wallet.onPaid.put("assess", p -> {
            Map<String, Object> a = Db.byId("assess", "id", p.get("refId"));
            a.put("assessStatus", 1);
            a.put("payPrice", p.get("amount"));
            a.put("payModeStr", "余额支付");
            a.put("finishTime", Db.fmt(new java.util.Date(System.currentTimeMillis() + Db.i(Db.seedObj("assessService"), "needDay") * 86_400_000L)));
        });

        on("worksAssess/queryWorksAssessMemberDetail", true, r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) r.me.get("assessor");
            if (p == null) return Shapes.of("AssessUserInfo", Db.rec("memberId", r.meId(), "name", Db.s(Accounts.auth(r.me), "realname")));
            Map<String, Object> x = new LinkedHashMap<>(p);
            List<Map<String, Object>> pub = new ArrayList<>(), media = new ArrayList<>();
            for (Map<String, Object> i : Ips.maps(p.get("influenceList"))) (Db.i(i, "influenceType") == 2 ? media : pub).add(i);
            x.put("publicInfluenceList", pub);
            x.put("mediaInfluenceList", media);
            return Shapes.of("AssessUserInfo", x);
        });
        on("worksAssess/saveWorksAssessMember", true, r -> {
            Map<String, Object> p = Db.rec("id", Db.id(), "memberId", r.meId(), "name", r.need("name"), "birthday", r.s("birthday", ""),
                    "education", r.s("education", ""), "school", r.s("school", ""), "workExperience", r.s("workExperience", ""),
                    "awardsRecordsList", ids(json(r.s("awardsRecordsList"))), "influenceList", ids(json(r.s("influenceList"))),
                    "createTime", Db.now(), "updateTime", Db.now());
            r.me.put("assessor", p);
            r.me.put("assessMemberStatus", 1);
            return "";
        });
        on("worksAssess/findAssessService", true, r -> {
            Map<String, Object> s = new LinkedHashMap<>(Db.seedObj("assessService"));
            s.put("subtotal", price(r.me));
            return Shapes.of("AssessService", s);
        });
        on("worksAssess/save", true, r -> {
            Map<String, Object> w = Db.need("works", "id", r.needInt("workId"), "作品");
            if (Db.i(w, "memberId") != r.meId()) throw new Fail(20002, "无权操作");
            Integer id = r.io("id");
            Map<String, Object> a;
            if (id != null && id > 0) {
                a = mine(r, id);
                if (Db.i(a, "assessStatus") != 0) throw new Fail(10001, "评估已提交,不能修改");
            } else {
                if (!Db.where("assess", x -> Db.i(x, "workId") == Db.i(w, "id") && Db.i(finish(x), "assessStatus") < 2).isEmpty())
                    throw new Fail(10001, "该作品已申请评估");
                a = Db.insert("assess", Db.rec("id", Db.id(), "memberId", r.meId(), "workId", w.get("id"), "assessStatus", 0, "createTime", Db.now()));
            }
            a.put("completeDateBegin", r.need("completeDateBegin"));
            a.put("completeDateEnd", r.need("completeDateEnd"));
            a.put("isIncome", r.i("isIncome", 0));
            a.put("incomeMoney", r.d("incomeMoney", 0));
            a.put("incomeProve", r.s("incomeProve", ""));
            a.put("costList", json(r.s("costList")));
            List<Object> acc = new ArrayList<>();
            for (Map<String, Object> x : Ips.maps(json(r.s("accessoryList"))))
                acc.add(Db.rec("accessoryName", x.get(x.containsKey("accessoryName") ? "accessoryName" : "name"), "accessoryUrl", x.get("accessoryUrl")));
            a.put("accessoryList", acc);
            a.put("exposureList", json(r.s("exposureList")));
            a.put("updateTime", Db.now());
            return a.get("id");
        });
        on("worksAssess/queryWorksAssessList", true, r -> {
            int st = r.i("assessStatus", -1);
            List<Map<String, Object>> l = Db.where("assess", a -> Db.i(a, "memberId") == r.meId() && (st < 0 || Db.i(finish(a), "assessStatus") == st));
            l.sort(Comparator.comparing((Map<String, Object> a) -> Db.s(a, "createTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.page(l)) out.add(Shapes.of("AssessInfo", view(a)));
            return out;
        });
        on("worksAssess/queryWorksAssessDetail", true, r -> Shapes.of("AssessInfoDesc", view(finish(mine(r, r.needInt("worksAssessId"))))));
        on("worksAssess/confirmOrder", true, r -> {
            Map<String, Object> a = mine(r, r.needInt("worksAssessId"));
            if (Db.i(a, "assessStatus") != 0) throw new Fail(10001, "该评估已支付或已取消");
            Map<String, Object> w = Db.byId("works", "id", a.get("workId"));
            Map<String, Object> p = Wallet.payable(r.me, "assess", a.get("id"), price(r.me), "作品评估-" + Db.s(w, "workName"));
            a.put("orderNo", p.get("orderNo"));
            return Wallet.orderInfo(p);
        });
        on("worksAssess/cancelOrder", true, r -> {
            Map<String, Object> a = mine(r, r.needInt("worksAssessId"));
            if (Db.i(a, "assessStatus") != 0) throw new Fail(10001, "只有待提交的评估可以取消");
            a.put("assessStatus", 3);
            if (a.get("orderNo") != null) Wallet.closePayable(Db.s(a, "orderNo"));
            return "";
        });
        on("worksAssess/saveAssessAdvisory", true, r -> {
            Map<String, Object> a = mine(r, r.needInt("worksAssessId"));
            Db.insert("advisories", Db.rec("id", Db.id(), "worksAssessId", a.get("id"), "memberId", r.meId(), "contacts", r.s("contacts", ""),
                    "contactsMobile", r.need("contactsMobile"), "content", r.need("content"), "createTime", Db.now()));
            return "";
        });

        // appraisal appointments: 0 to accept, 1 accepted, 2 done
        on("evaluation/save", true, r -> {
            int purpose = r.needInt("purpose");
            String purposeName = null;
            for (Map<String, Object> x : Db.seedList("purposes")) if (Db.i(x, "id") == purpose) purposeName = Db.s(x, "name");
            if (purposeName == null) throw new Fail(10001, "评估目的不存在");
            Db.insert("evaluations", Db.rec("id", Db.id(), "memberId", r.meId(), "workName", r.need("workName"), "purpose", purpose,
                    "purposeStr", purposeName, "applicant", r.need("applicant"), "phone", r.need("phone"), "province", r.need("province"),
                    "city", r.s("city", ""), "region", r.s("region", ""), "remark", r.s("remark", ""), "status", 0, "serviceRemark", "",
                    "createTime", Db.now()));
            return "";
        });
        on("evaluation/queryListByPage", true, r -> {
            int st = r.i("status", -1);
            List<Map<String, Object>> l = Db.where("evaluations", e -> Db.i(e, "memberId") == r.meId() && (st < 0 || Db.i(e, "status") == st));
            l.sort(Comparator.comparing((Map<String, Object> e) -> Db.s(e, "createTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : r.page(l)) out.add(appoint(e));
            return out;
        });
        on("evaluation/queryDetail", true, r -> {
            Map<String, Object> e = Db.need("evaluations", "id", r.needInt("id"), "评估预约");
            if (Db.i(e, "memberId") != r.meId()) throw new Fail(20002, "无权查看");
            return appoint(e);
        });
    }

    private static double price(Map<String, Object> m) {
        Map<String, Object> s = Db.seedObj("assessService");
        boolean vip = Db.i(Accounts.userInfo(m, true), "isVipMember") == 1 && Db.i(s, "isVipDiscounts") == 1;
        return Db.round(Db.d(s, "servicePrice") * (vip ? Db.d(s, "vipDiscount") : 1));
    }

    private static Map<String, Object> mine(Req r, int id) {
        Map<String, Object> a = Db.need("assess", "id", id, "评估");
        if (Db.i(a, "memberId") != r.meId()) throw new Fail(20002, "无权查看");
        return a;
    }

    /** An assessment whose service days are over gets its report. */
    private static Map<String, Object> finish(Map<String, Object> a) {
        if (Db.i(a, "assessStatus") == 1 && Db.millis(Db.s(a, "finishTime")) <= System.currentTimeMillis()) {
            Map<String, Object> w = Db.byId("works", "id", a.get("workId"));
            List<String> l = new ArrayList<>();
            l.add("Works value assessment report No. A" + a.get("id"));
            l.add("Work id " + a.get("workId") + (Db.i(a, "isIncome") == 0 ? ", income " + Db.num(Db.d(a, "incomeMoney")) : ""));
            l.add("Completed " + Db.now());
            a.put("reportUrl", StubServer.saveFile("assess-" + a.get("id") + ".pdf", Media.pdf(l)));
            a.put("assessStatus", 2);
            if (w == null) a.put("workName", "");
        }
        return a;
    }

    private static Map<String, Object> view(Map<String, Object> a) {
        Map<String, Object> x = new LinkedHashMap<>(a);
        Map<String, Object> w = Db.byId("works", "id", a.get("workId"));
        Map<String, Object> m = Db.member(a.get("memberId"));
        int st = Db.i(a, "assessStatus");
        x.put("assessStatusStr", STATUS[Math.max(0, Math.min(3, st))]);
        x.put("workName", Db.s(w, "workName"));
        x.put("workCover", Db.s(w, "workCover"));
        x.put("workTypeName", w == null ? "" : Ips.categoryName(w.get("firstWorkType")) + "/" + Ips.categoryName(w.get("secondWorkType")));
        x.put("author", Db.s(Accounts.auth(m), "realname").isEmpty() ? m.get("memberName") : Db.s(Accounts.auth(m), "realname"));
        x.put("copyrightOwner", m.get("memberName"));
        x.put("isIncomeStr", Db.i(a, "isIncome") == 0 ? "有收益" : "无收益");  // the app sends 0 for "has income"
        List<Object> imgs = new ArrayList<>();
        int n = 0;
        if (w != null) for (Object u : (List<?>) w.get("imgUrls")) imgs.add(Db.rec("id", ++n, "imageAddr", u, "worksId", w.get("id"), "createTime", w.get("gmtCreate")));
        x.put("imgList", imgs);
        return x;
    }

    private static Map<String, Object> appoint(Map<String, Object> e) {
        Map<String, Object> x = new LinkedHashMap<>(e);
        x.put("statusStr", APPOINT[Math.max(0, Math.min(2, Db.i(e, "status")))]);
        x.put("address", Db.s(e, "province") + Db.s(e, "city") + Db.s(e, "region"));
        return Shapes.of("AsseItem", x);
    }

    private static Object json(String s) {
        if (s == null || s.trim().isEmpty()) return new ArrayList<>();
        try { return Db.plain(new JsonParser().parse(s)); } catch (RuntimeException e) { throw new Fail(10001, "数据格式错误"); }
    }

    private static List<Map<String, Object>> ids(Object list) {
        List<Map<String, Object>> l = Ips.maps(list);
        for (Map<String, Object> x : l) if (Db.i(x, "id") == 0) x.put("id", Db.id());
        return l;
    }
}
