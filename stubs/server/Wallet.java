// Stand-in for the app's server: wallet, payments, bank cards, statistics, invitation earnings and VIP orders.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import static server.StubServer.on;

final class Wallet {
    /** What happens when a payable of a kind is paid ("order", "cert", "copyright", "combo", "assess", "vip"). */
    static final Map<String, Consumer<Map<String, Object>>> onPaid = new LinkedHashMap<>();
    /** Chart labels by trade type, as the asset analysis reads them: income first the sales (成交额), expense first the orders (下单额). */
    private static final String[][] LABELS = {{"成交额", "充值"}, {"下单额", "提现"}};
    private static final int[][] LABEL_TYPES = {{4, 2}, {3, 1}};

    static void register() {
        onPaid.put("vip", p -> {
            Map<String, Object> m = Db.member(p.get("memberId"));
            long from = Math.max(System.currentTimeMillis(), Db.i(m, "isVipMember") == 1 ? Db.millis(Db.s(m, "vipExpireTime")) : 0);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(from);
            c.add(Calendar.MONTH, Db.i(p, "months"));
            m.put("isVipMember", 1);
            m.put("vipExpireTime", Db.fmt(c.getTime()));
        });

        on("wallet/view", true, r -> Shapes.of("WalletMoney", Db.rec("accountMoney", r.me.get("accountMoney"),
                "canMoney", Db.canMoney(r.me), "incomeTotal", r.me.get("incomeTotal"))));
        on("wallet/orderPayment", true, r -> {
            Map<String, Object> p = Db.need("payables", "orderNo", r.need("orderNo"), "订单");
            if (Db.i(p, "memberId") != r.meId()) throw new Fail(20002, "无权操作");
            if (Db.i(p, "status") != 0) throw new Fail(10001, "订单已支付或已关闭");
            if (System.currentTimeMillis() - Db.millis(Db.s(p, "createTime")) > 30 * 60_000L) throw new Fail(10001, "订单支付超时");
            int method = r.needInt("payMethod");
            if (method == 5) {
                checkTradePassword(r.me, r.s("tradePassword"));
                double amount = Db.d(p, "amount");
                if (Db.canMoney(r.me) < amount) throw new Fail(10001, "余额不足");
                Db.addMoney(r.me, -amount);
                p.put("status", 1);
                p.put("payTime", Db.now());
                p.put("payMethod", 5);
                Map<String, Object> t = Db.trade(r.me, 3, 2, amount, "支付订单", Db.s(p, "title"), 3, null);
                t.put("orderNo", p.get("orderNo"));
                onPaid.get(Db.s(p, "kind")).accept(p);
                return Shapes.of("ReChargeOrder", null);
            }
            if (Db.d(p, "amount") <= 0) throw new Fail(10001, "该订单无需第三方支付");
            return thirdParty(method, Db.s(p, "orderNo"), Db.d(p, "amount"), Db.s(p, "title"));
        });
        on("wallet/recharge", true, r -> {
            double amount = r.d("amount", 0);
            if (amount <= 0) throw new Fail(10001, "请输入正确的充值金额");
            int method = r.needInt("payMethod");
            Map<String, Object> t = Db.trade(r.me, 2, 1, amount, "余额充值", method == 1 ? "微信充值" : "支付宝充值", 1, null);
            t.put("payMethod", method == 1 ? "微信" : "支付宝");
            return thirdParty(method, Db.s(t, "tradeNo"), amount, "余额充值");
        });
        on("wallet/recordDetails", true, r -> {
            String no = r.need("orderNo");
            Map<String, Object> t = null;
            for (Map<String, Object> x : Db.where("trades", x -> Db.i(x, "memberId") == r.meId()))
                if (no.equals(Db.s(x, "tradeNo")) || no.equals(Db.s(x, "orderNo"))) t = x;
            if (t == null) throw new Fail(10001, "交易记录不存在");
            Map<String, Object> out = new LinkedHashMap<>(t);
            out.put("tradeStatus", Db.tradeStatusStr(Db.i(t, "tradeStatus")));
            out.put("isShowTransferFee", Db.d(t, "transferFee") > 0 ? 1 : 0);
            return Shapes.of("TradeHisDesc", out);
        });
        on("wallet/tradeRecord", true, r -> {
            String month = month(r.s("screenTime", ""));
            Integer type = r.io("tradeType"), status = r.io("status");
            List<Map<String, Object>> l = Db.where("trades", t -> Db.i(t, "memberId") == r.meId() && Db.s(t, "tradeTime").startsWith(month)
                    && (type == null || type <= 0 || Db.i(t, "tradeType") == type) && (status == null || appStatus(t) == status));
            l.sort(Comparator.comparing((Map<String, Object> t) -> Db.s(t, "tradeTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : r.page(l)) {
                Map<String, Object> x = new LinkedHashMap<>(t);
                x.put("tradeStatusStr", Db.tradeStatusStr(Db.i(t, "tradeStatus")));
                x.put("tradeStatus", appStatus(t));
                out.add(Shapes.of("DealTradeHis", x));
            }
            return out;
        });
        on("wallet/financeStatistics", true, r -> {
            String month = month(r.s("screenTime", ""));
            int budget = r.i("budgetType", 1) == 1 ? 0 : 1;
            double[] sums = new double[2];
            int n = 0;
            double total = 0;
            for (Map<String, Object> t : Db.where("trades", t -> Db.i(t, "memberId") == r.meId() && Db.i(t, "tradeStatus") == 3
                    && Db.i(t, "budgetType") == budget + 1 && Db.s(t, "tradeTime").startsWith(month))) {
                for (int i = 0; i < 2; i++) if (Db.i(t, "tradeType") == LABEL_TYPES[budget][i]) sums[i] += Db.d(t, "tradeMoney");
                total += Db.d(t, "tradeMoney");
                n++;
            }
            List<Object> chart = new ArrayList<>();
            for (int i = 0; i < 2; i++) if (sums[i] > 0) chart.add(Db.rec("label", LABELS[budget][i], "total", Db.round(sums[i])));
            return Shapes.of("FinanceMoney", Db.rec("chatData", chart, "tradeMoney", Db.round(total), "tradeNum", n));
        });
        on("wallet/profitStatistics", true, r -> {
            // countType 0: the last 30 days; 1: the last 3 months; 2: the last 12 months; 3: every year since the first record
            int type = r.i("countType", 0);
            List<String> dates = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            if (type == 0) {
                for (int i = 29; i >= 0; i--) dates.add(Db.fmt(new java.util.Date(System.currentTimeMillis() - i * 86_400_000L)).substring(0, 10));
            } else if (type == 1 || type == 2) {
                c.add(Calendar.MONTH, type == 1 ? -2 : -11);
                for (int i = 0; i < (type == 1 ? 3 : 12); i++, c.add(Calendar.MONTH, 1)) dates.add(Db.fmt(c.getTime()).substring(0, 7));
            } else {
                int from = c.get(Calendar.YEAR);
                for (Map<String, Object> t : Db.where("trades", t -> Db.i(t, "memberId") == r.meId()))
                    from = Math.min(from, Integer.parseInt(Db.s(t, "tradeTime").substring(0, 4)));
                for (int y = from; y <= c.get(Calendar.YEAR); y++) dates.add(String.valueOf(y));
            }
            return profit(r, dates);
        });
        on("wallet/profitStatisticsByMonth", true, r -> {
            String month = month(r.need("screenTime"));
            Calendar c = Calendar.getInstance();
            try { c.setTime(new java.text.SimpleDateFormat("yyyy-MM").parse(month)); } catch (java.text.ParseException e) { throw new Fail(10001, "月份格式错误"); }
            List<String> dates = new ArrayList<>();
            for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) dates.add(String.format("%s-%02d", month, d));
            return profit(r, dates);
        });
        on("wallet/findPaymentFee", true, r -> {
            Map<String, Object> set = Db.seedObj("tradeSet");
            return Shapes.of("WithRate", Db.rec("cashProceRate", set.get("cashProceRate"), "maxCashMoney", set.get("maxCashMoney"),
                    "minCashMoney", set.get("minCashMoney"), "canMoney", Db.canMoney(r.me)));
        });
        on("wallet/cash", true, r -> {
            Map<String, Object> card = card(r, r.need("bankAccount"));
            double amount = r.d("cashMoney", 0);
            checkTradePassword(r.me, r.s("tradePassword"));
            Map<String, Object> set = Db.seedObj("tradeSet");
            if (amount < Db.d(set, "minCashMoney")) throw new Fail(10001, "提现金额不能低于" + Db.num(Db.d(set, "minCashMoney")) + "元");
            if (amount > Db.d(set, "maxCashMoney")) throw new Fail(10001, "提现金额不能高于" + Db.num(Db.d(set, "maxCashMoney")) + "元");
            if (amount > Db.canMoney(r.me)) throw new Fail(10001, "可提现余额不足");
            double fee = Db.round(amount * Db.d(set, "cashProceRate") / 100);
            Db.addMoney(r.me, -amount);
            Map<String, Object> t = Db.trade(r.me, 1, 2, amount, "余额提现", "提现到" + Db.s(card, "bank") + "(" + last4(card) + ")", 2, null);
            t.put("serviceFee", fee);
            t.put("actualMoney", Db.round(amount - fee));
            t.put("bankName", card.get("bank"));
            t.put("payMethod", "银行卡");
            return "";
        });

        // bank cards
        on("memberBank/bankCardList", false, r -> Shapes.list("BankBean", r.page(Db.seedList("banks"), 20)));
        on("memberBank/memberBankCardList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Db.where("memberBanks", c -> Db.i(c, "memberId") == r.meId())) out.add(bank(c));
            return out;
        });
        on("memberBank/addMemberBankCard", true, r -> {
            Map<String, Object> c = Db.insert("memberBanks", Db.rec("memberBankId", Db.id(), "memberId", r.meId()));
            try { fillCard(r, c); } catch (Fail f) { Db.t("memberBanks").remove(c); throw f; }
            return "";
        });
        on("memberBank/updateMemberBankCard", true, r -> { fillCard(r, card(r, r.need("memberBankId"))); return ""; });
        on("memberBank/untieMemberBankCard", true, r -> {
            Map<String, Object> c = card(r, r.need("memberBankId"));
            checkTradePassword(r.me, r.s("traderPassword"));
            Db.t("memberBanks").remove(c);
            return "";
        });

        // invitation earnings
        on("distribution/queryUserAmount", true, r -> Shapes.of("WithMoney", Db.rec("minMoney", 10, "usableAmount", r.me.get("inviteMoney"),
                "wxAccount", r.me.get("wxAccount"), "zfbAccount", r.me.get("zfbAccount"),
                "isSelectBank", Db.where("memberBanks", c -> Db.i(c, "memberId") == r.meId()).isEmpty() ? 0 : 1)));
        on("distribution/saveUserAmount", true, r -> {
            int type = r.needInt("type");
            if (type == 1) r.me.put("wxAccount", r.need("wxAccount"));
            else if (type == 2) { r.me.put("zfbAccount", r.need("zfbAccount")); r.me.put("zfbRealName", r.need("zfbRealName")); }
            else throw new Fail(10001, "账户类型错误");
            return "";
        });
        on("distribution/applyWithdraw", true, r -> {
            checkTradePassword(r.me, r.s("traderPassword"));
            double amount = r.d("withdrawMoney", 0);
            int mode = r.needInt("withdrawMode");
            if (amount < 10) throw new Fail(10001, "提现金额不能低于10元");
            if (amount > Db.d(r.me, "inviteMoney")) throw new Fail(10001, "可提现金额不足");
            String to;
            if (mode == 1) to = "微信 " + need(r.me, "wxAccount", "请先绑定微信账号");
            else if (mode == 2) to = "支付宝 " + need(r.me, "zfbAccount", "请先绑定支付宝账号");
            else if (mode == 3) { Map<String, Object> c = card(r, r.need("memberBankId")); to = Db.s(c, "bank") + "(" + last4(c) + ")"; }
            else throw new Fail(10001, "提现方式错误");
            r.me.put("inviteMoney", Db.round(Db.d(r.me, "inviteMoney") - amount));
            Db.insert("inviteWithdraws", Db.rec("memberId", r.meId(), "amount", amount, "to", to, "time", Db.now(), "status", "处理中"));
            return "";
        });

        // VIP
        on("vip/purchase", true, r -> {
            Map<String, Object> meal = null;
            for (Map<String, Object> x : Db.seedList("vipMeals")) if (Db.i(x, "id") == r.needInt("vipSetMealId")) meal = x;
            if (meal == null) throw new Fail(10001, "会员套餐不存在");
            Map<String, Object> p = payable(r.me, "vip", meal.get("id"), Db.d(meal, "price"), Db.s(meal, "name"));
            p.put("months", meal.get("months"));
            return orderInfo(p);
        });
    }

    // ---- payables ----

    /** Something the member owes, paid through wallet/orderPayment. */
    static Map<String, Object> payable(Map<String, Object> m, String kind, Object refId, double amount, String title) {
        return payable(m, kind, refId, amount, title, Db.no("P"));
    }

    static Map<String, Object> payable(Map<String, Object> m, String kind, Object refId, double amount, String title, String orderNo) {
        return Db.insert("payables", Db.rec("orderNo", orderNo, "memberId", m.get("memberId"), "kind", kind, "refId", refId,
                "amount", Db.round(amount), "title", title, "status", 0, "createTime", Db.now()));
    }

    static Map<String, Object> orderInfo(Map<String, Object> p) {
        return Shapes.of("OrderInfo", Db.rec("canMoney", Db.canMoney(Db.member(p.get("memberId"))), "landMarkName", p.get("title"),
                "orderNo", p.get("orderNo"), "orderCreateTime", p.get("createTime"), "payMoney", p.get("amount")));
    }

    static void closePayable(String orderNo) {
        Map<String, Object> p = Db.byId("payables", "orderNo", orderNo);
        if (p != null && Db.i(p, "status") == 0) p.put("status", 2);
    }

    /** Pay-SDK inputs for WeChat (1) or Alipay (2); the order stays unpaid. */
    private static Map<String, Object> thirdParty(int method, String orderNo, double amount, String title) {
        if (method == 1) {
            // WeChat Pay checks the sign against a signature computed over these fields with the
            // merchant's key, so a random sign with a fixed app id and partner id gives inputs the
            // WeChat SDK will not complete a payment with.
            Map<String, Object> wx = Db.rec("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""),
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            return Shapes.of("ReChargeOrder", Db.rec("alipay", "", "weixin", wx));
        }
        if (method == 2 || method == 3) {
            // Alipay verifies the order string's RSA signature and expects fields such as
            // timestamp, version and sign_type that are absent here, so the Alipay SDK will not
            // complete a payment from this string with its fixed app_id and random sign.
            String alipay = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + java.net.URLEncoder.encode("{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + Db.num(amount) + "\",\"subject\":\"" + title + "\"}")
                    + "&sign=" + UUID.randomUUID().toString().replace("-", "");
            return Shapes.of("ReChargeOrder", Db.rec("alipay", alipay));
        }
        throw new Fail(10001, "支付方式错误");
    }

    /** A month as the app's pickers give it ("2024-3") in the records' form ("2024-03"); other text is kept. */
    private static String month(String v) {
        String[] p = v.split("-");
        return p.length == 2 && p[1].matches("\\d") ? p[0] + "-0" + p[1] : v;
    }

    /** A record's status as the history filter numbers them: 0 待付款, 1 交易成功, 2 交易关闭, 3 待处理. */
    private static int appStatus(Map<String, Object> t) {
        switch (Db.i(t, "tradeStatus")) { case 1: return 0; case 2: return 3; case 3: return 1; default: return 2; }
    }

    static void checkTradePassword(Map<String, Object> m, String pass) {
        if (Db.s(m, "tradePassword").isEmpty()) throw new Fail(10001, "请先设置支付密码");
        if (!Db.s(m, "tradePassword").equals(pass)) throw new Fail(10001, "支付密码错误");
    }

    private static Map<String, Object> profit(Req r, List<String> dates) {
        List<Object> chart = new ArrayList<>();
        double total = 0;
        for (String date : dates) {
            double v = 0;
            for (Map<String, Object> t : Db.where("trades", t -> Db.i(t, "memberId") == r.meId() && Db.i(t, "tradeType") == 4
                    && Db.i(t, "tradeStatus") == 3 && Db.s(t, "tradeTime").startsWith(date))) v += Db.d(t, "tradeMoney");
            chart.add(Db.rec("tradeDate", date, "profit", Db.round(v)));
            total += v;
        }
        return Shapes.of("IncomeMoney", Db.rec("chatData", chart, "total", Db.round(total)));
    }

    // ---- bank cards ----

    private static Map<String, Object> card(Req r, String idOrAccount) {
        String v = idOrAccount.replace(" ", "");
        for (Map<String, Object> c : Db.where("memberBanks", c -> Db.i(c, "memberId") == r.meId()))
            if (v.equals(Db.s(c, "memberBankId")) || v.equals(Db.s(c, "bankAccount"))) return c;
        throw new Fail(10001, "银行卡不存在");
    }

    private static void fillCard(Req r, Map<String, Object> c) {
        String account = r.need("bankAccount").replace(" ", "");
        if (!account.matches("\\d{12,19}")) throw new Fail(10001, "银行卡号格式不正确");
        for (Map<String, Object> x : Db.where("memberBanks", x -> Db.i(x, "memberId") == r.meId()))
            if (x != c && account.equals(Db.s(x, "bankAccount"))) throw new Fail(10001, "该银行卡已绑定");
        c.put("bank", r.need("bank"));
        c.put("subBank", r.need("subBank"));
        c.put("memberName", r.need("memberName"));
        c.put("bankAccount", account);
    }

    static String last4(Map<String, Object> c) { String a = Db.s(c, "bankAccount"); return a.substring(Math.max(0, a.length() - 4)); }

    private static Map<String, Object> bank(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        String a = Db.s(c, "bankAccount");
        out.put("lastFour", last4(c));
        out.put("topFour", a.substring(0, Math.min(4, a.length())));
        for (Map<String, Object> b : Db.seedList("banks"))
            if (Db.s(b, "bankName").equals(Db.s(c, "bank"))) { out.put("bankLogo", b.get("bankLogo")); out.put("bankCode", b.get("bankCode")); }
        return Shapes.of("Bank", out);
    }

    private static String need(Map<String, Object> m, String k, String msg) {
        if (Db.s(m, k).isEmpty()) throw new Fail(10001, msg);
        return Db.s(m, k);
    }
}
