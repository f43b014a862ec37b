// Stand-in for the app's server: orders (create, pay, cancel, transfer, confirm, refunds, reviews), bids and participations.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.on;

final class Orders {
    private static final String[] STATUS = {"", "待付款", "待转让", "待确认", "已完成", "已取消", "退款中", "已退款"};

    static void register() {
        Wallet.onPaid.put("order", p -> {
            Map<String, Object> o = Db.byId("orders", "orderNo", p.get("orderNo"));
            Map<String, Object> ip = Db.byId("ips", "landmarkId", o.get("landmarkId"));
            if (ip != null && Db.i(ip, "tranMode") == 2 && Db.i(ip, "authNumIsNoLimit") == 1)
                ip.put("authNumStock", Math.max(0, Db.i(ip, "authNumStock") - Db.i(o, "productNum")));
            o.put("orderStatus", 2);
            o.put("payMethod", 5);
            o.put("paymentTime", Db.now());
            List<String> lines = new ArrayList<>();
            lines.add("Copyright transfer contract");
            lines.add("Order No. " + o.get("orderNo"));
            lines.add("IP No. " + (ip == null ? "" : Ips.ipNo(ip)));
            lines.add("Buyer id " + o.get("buyerId") + ", seller id " + o.get("sellerId"));
            lines.add("Amount " + Db.num(Db.d(o, "actualPayMoney")));
            o.put("contract", StubServer.saveFile("contract-" + o.get("orderNo") + ".pdf", Media.pdf(lines)));
            Msgs.notify(o.get("sellerId"), "订单已付款", "您的作品《" + name(o) + "》已被买家付款,请尽快确认转让。");
        });
        Wallet.onPaid.put("deposit", p -> Db.insert("deposits", Db.rec("landmarkId", p.get("refId"), "memberId", p.get("memberId"),
                "amount", p.get("amount"), "orderNo", p.get("orderNo"), "status", 1)));

        on("landmark/confirmOrderVip", true, r -> {
            Map<String, Object> ip = buyable(r);
            int num = num(r, ip);
            Map<String, Object> seller = Db.member(ip.get("memberId"));
            double unit = Ips.price(ip), fee = Db.i(ip, "isTransfer") == 1 ? Db.d(ip, "transferFee") : 0;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("buyerId", r.meId()); c.put("buyerName", r.me.get("memberName")); c.put("buyerFace", r.me.get("face"));
            c.put("sellerId", seller.get("memberId")); c.put("sellerName", seller.get("memberName")); c.put("sellerFace", seller.get("face"));
            c.put("productId", ip.get("landmarkId")); c.put("productName", ip.get("landmarkName")); c.put("productIpNO", Ips.ipNo(ip));
            c.put("imageAddr", Ips.bean(ip, null, false).get("coverImage")); c.put("productNum", num);
            c.put("productUnitPrice", Db.i(ip, "tranMode") == 4 ? ip.get("latestPrice") : unit); c.put("proPrice", unit);
            c.put("subtotal", Db.round(unit * num)); c.put("transferFee", Db.d(ip, "transferFee")); c.put("isTransfer", Db.i(ip, "isTransfer"));
            c.put("actualPayMoney", Db.round(unit * num + fee)); c.put("payableMoney", Db.round(unit * num + fee));
            c.put("tranMode", ip.get("tranMode")); c.put("tranModeName", Ips.MODES[Db.i(ip, "tranMode")]); c.put("orderStatus", 0);
            return Shapes.of("CreateOrder", c);
        });
        on("landmark/confirmOrder", true, r -> {
            Map<String, Object> ip = buyable(r);
            Map<String, Object> o = create(r.me, ip, num(r, ip), Ips.price(ip), r.s("leaveMsg", ""));
            return Wallet.orderInfo(Db.byId("payables", "orderNo", o.get("orderNo")));
        });
        on("auction/saveBidOffer", true, r -> {
            settle();
            Map<String, Object> ip = Ips.ip(r.needInt("copyrightLandmarkId"));
            int mode = Db.i(ip, "tranMode");
            double price = r.d("offerPrice", 0);
            if (Db.i(ip, "memberId") == r.meId()) throw new Fail(10001, "不能对自己的作品出价");
            if (Db.i(ip, "ipStatus") != 7 || mode != 1 && mode != 3) throw new Fail(10001, "该作品当前不能出价");
            if (Db.i(r.me, "isAttestation") != 1) throw new Fail(20002, "请先完成实名认证");
            if (mode == 1) {
                long now = System.currentTimeMillis();
                if (now < Db.millis(Db.s(ip, "auctionBeginTime"))) throw new Fail(10001, "竞拍尚未开始");
                if (now > Db.millis(Db.s(ip, "auctionEndTime"))) throw new Fail(10001, "竞拍已结束");
                double min = Ips.highest(ip) > 0 ? Ips.highest(ip) + Db.d(ip, "priceIncreaseRange") : Db.d(ip, "startShootPrice");
                if (price < min) throw new Fail(10001, "出价不能低于" + Db.num(min));
                if (Db.i(ip, "isCashDeposit") == 1 && Db.where("payables", p -> "deposit".equals(p.get("kind"))
                        && Db.i(p, "refId") == Db.i(ip, "landmarkId") && Db.i(p, "memberId") == r.meId()).isEmpty())
                    Wallet.payable(r.me, "deposit", ip.get("landmarkId"), Db.d(ip, "cashDeposit"), "保证金-" + Db.s(ip, "landmarkName"));
            } else {
                if (price <= 0) throw new Fail(10001, "请输入正确的出价");
                Db.t("offers").removeIf(o -> Db.i(o, "landmarkId") == Db.i(ip, "landmarkId") && Db.i(o, "memberId") == r.meId());
            }
            Db.insert("offers", Db.rec("id", Db.id(), "landmarkId", ip.get("landmarkId"), "memberId", r.meId(), "offerPrice", price,
                    "offerTime", Db.now(), "tranMode", mode));
            return Db.num(mode == 1 ? Ips.price(ip) : price);
        });
        on("buyerOffer/FindFreeOfferBuyer", true, r -> {
            Map<String, Object> ip = Ips.mine(r, r.needInt("landmarkId"));
            return Ips.offers(r.page(Ips.offersOf(ip)), ip);
        });
        on("landmark/chooseBuyer", true, r -> {
            Map<String, Object> offer = Db.need("offers", "id", r.needInt("chooseRecordId"), "出价记录");
            Map<String, Object> ip = Ips.mine(r, Db.i(offer, "landmarkId"));
            if (Db.i(ip, "tranMode") != 3 || Db.i(ip, "ipStatus") != 7) throw new Fail(10001, "该作品不能选择买家");
            create(Db.member(offer.get("memberId")), ip, 1, Db.d(offer, "offerPrice"), "");
            Msgs.notify(offer.get("memberId"), "出价已被选中", "您对《" + Db.s(ip, "landmarkName") + "》的出价已被卖家选中,请尽快付款。");
            return "";
        });

        // my orders: orderType 0 bought / 1 sold; detail orderType 1 buyer / 2 seller
        on("order/getMyOrder", true, r -> {
            expire();
            boolean sell = r.i("orderType", 0) == 1;
            int st = r.i("orderStatus", 0);
            List<Map<String, Object>> l = Db.where("orders", o -> Db.i(o, sell ? "sellerId" : "buyerId") == r.meId()
                    && (st <= 0 || Db.i(o, "orderStatus") == st) && !deleted(o, r.meId()));
            l.sort(Comparator.comparing((Map<String, Object> o) -> Db.s(o, "placeorderTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : r.page(l)) out.add(Shapes.of("OrderBean", view(o, r.me)));
            return out;
        });
        on("order/queryTradeOrderDetail", true, r -> {
            expire();
            Map<String, Object> o = order(r);
            Map<String, Object> v = view(o, r.me);
            boolean seller = Db.i(o, "sellerId") == r.meId();
            Map<String, Object> other = Db.member(o.get(seller ? "buyerId" : "sellerId"));
            v.put("memberFace", other.get("face"));
            v.put("memberName", other.get("memberName"));
            v.put("memberId", other.get("memberId"));
            v.put("memberPhone", other.get("mobile"));
            v.put("tradeMode", o.get("tranMode"));
            v.put("createTime", o.get("placeorderTime"));
            v.put("transferRole", 1);
            v.put("orderTotalMoney", o.get("actualPayMoney"));
            v.put("productTotalMoney", Db.round(Db.d(o, "productUnitPrice") * Db.i(o, "productNum")));
            v.put("actualReceiveMoney", receive(o));
            v.put("tradeProceRate", Db.seedObj("tradeSet").get("tradeProceRate"));
            v.put("payStatus", Db.i(o, "orderStatus") >= 2 && Db.i(o, "orderStatus") != 5 ? 1 : 0);
            v.put("remainingTime", remaining(o));
            return Shapes.of("OrderDesc", v);
        });
        on("order/cancelOrder", true, r -> {
            Map<String, Object> o = order(r);
            if (Db.i(o, "buyerId") != r.meId()) throw new Fail(20002, "无权操作");
            if (Db.i(o, "orderStatus") != 1) throw new Fail(10001, "只有待付款订单可以取消");
            close(o);
            return "";
        });
        on("order/delByOrderId", true, r -> {
            Map<String, Object> o = order(r);
            int st = Db.i(o, "orderStatus");
            if (st != 4 && st != 5 && st != 7) throw new Fail(10001, "进行中的订单不能删除");
            o.put("deleted" + r.meId(), 1);
            return "";
        });
        on("order/tradeRemind", true, r -> {
            Map<String, Object> o = order(r);
            boolean seller = Db.i(o, "sellerId") == r.meId();
            int st = Db.i(o, "orderStatus");
            if (seller && st == 1) Msgs.notify(o.get("buyerId"), "付款提醒", "卖家提醒您尽快支付订单" + o.get("orderNo") + "。");
            else if (seller && st == 3) Msgs.notify(o.get("buyerId"), "确认提醒", "卖家已转让《" + name(o) + "》,请尽快确认交易。");
            else if (!seller && st == 2) Msgs.notify(o.get("sellerId"), "转让提醒", "买家提醒您尽快转让《" + name(o) + "》。");
            else if (!seller && st == 6) Msgs.notify(o.get("sellerId"), "退款提醒", "买家提醒您尽快处理订单" + o.get("orderNo") + "的退款。");
            else throw new Fail(10001, "当前订单状态无需提醒");
            return "";
        });
        on("order/transferRemind", true, r -> {
            Map<String, Object> o = order(r);
            if (Db.i(o, "buyerId") != r.meId() || Db.i(o, "orderStatus") != 2) throw new Fail(10001, "当前订单状态无需提醒");
            Msgs.notify(o.get("sellerId"), "转让提醒", "买家提醒您尽快转让《" + name(o) + "》。");
            return "已提醒卖家尽快转让";
        });
        on("order/confirmTransfer", true, r -> {
            Map<String, Object> o = order(r);
            if (Db.i(o, "sellerId") != r.meId()) throw new Fail(20002, "无权操作");
            if (Db.i(o, "orderStatus") != 2) throw new Fail(10001, "订单当前不能确认转让");
            o.put("orderStatus", 3);
            o.put("transferTime", Db.now());
            Msgs.notify(o.get("buyerId"), "卖家已转让", "《" + name(o) + "》卖家已确认转让,请确认交易。");
            return "";
        });
        on("order/confirmTrade", true, r -> {
            Map<String, Object> o = order(r);
            if (Db.i(o, "buyerId") != r.meId()) throw new Fail(20002, "无权操作");
            if (Db.i(o, "orderStatus") != 3) throw new Fail(10001, "卖家尚未确认转让");
            o.put("orderStatus", 4);
            o.put("tradeFinishTime", Db.now());
            Map<String, Object> seller = Db.member(o.get("sellerId"));
            double money = receive(o);
            Db.addMoney(seller, money);
            seller.put("incomeTotal", Db.round(Db.d(seller, "incomeTotal") + money));
            Map<String, Object> t = Db.trade(seller, 4, 1, money, "出售作品", "出售《" + name(o) + "》", 3, null);
            t.put("orderNo", o.get("orderNo"));
            t.put("serviceFee", o.get("tradePoundage"));
            Map<String, Object> ip = Db.byId("ips", "landmarkId", o.get("landmarkId"));
            if (ip != null && Db.i(ip, "tranMode") != 2) ip.put("ipStatus", 5);
            Msgs.notify(seller.get("memberId"), "交易完成", "《" + name(o) + "》交易完成,货款已到账。");
            return "";
        });
        on("order/publishEvaluate", true, r -> {
            Map<String, Object> o = order(r);
            boolean seller = Db.i(o, "sellerId") == r.meId();
            if (Db.i(o, "orderStatus") != 4) throw new Fail(10001, "交易完成后才能评价");
            String flag = seller ? "sellerCommented" : "buyerCommented";
            if (Db.i(o, flag) == 1) throw new Fail(10001, "已评价过该订单");
            o.put(flag, 1);
            Db.insert("scores", Db.rec("memberScoreId", Db.id(), "orderId", o.get("orderId"), "memberId", r.meId(),
                    "toMemberId", o.get(seller ? "buyerId" : "sellerId"), "roleName", seller ? "卖家" : "买家",
                    "serviceScore", r.d("serviceScore", 5), "efScore", r.d("efScore", 5), "compositeScore", r.d("compositeScore", 5),
                    "isAnonymous", r.i("isAnonymous", 0), "conent", r.s("conent", ""), "scoreTime", Db.now()));
            return "";
        });
        on("order/queryOrderComments", true, r -> {
            Map<String, Object> o = order(r);
            List<Object> scores = new ArrayList<>();
            for (Map<String, Object> s : Db.where("scores", s -> Db.i(s, "orderId") == Db.i(o, "orderId"))) scores.add(score(s));
            Map<String, Object> t = new LinkedHashMap<>(o);
            t.put("tradeMode", o.get("tranMode"));
            t.put("tradeModeName", Ips.MODES[Db.i(o, "tranMode")]);
            t.put("productIpNO", view(o, r.me).get("productIpNO"));
            t.put("productName", name(o));
            t.put("imageAddr", view(o, r.me).get("imageAddr"));
            t.put("orderTotalMoney", o.get("actualPayMoney"));
            return Shapes.of("OrderComment", Db.rec("memberScoreList", scores, "tradeOrder", t));
        });
        on("score/findAppraise", false, r -> {
            int type = r.i("appraiseFromType", 0), id = Db.i(r.member(), "memberId");
            List<Map<String, Object>> l = Db.where("scores", s -> Db.i(s, "toMemberId") == id
                    && (type == 0 || type == 1 && "买家".equals(s.get("roleName")) || type == 2 && "卖家".equals(s.get("roleName"))));
            l.sort(Comparator.comparing((Map<String, Object> s) -> Db.s(s, "scoreTime")).reversed());
            double[] sum = new double[3];
            for (Map<String, Object> s : l) { sum[0] += Db.d(s, "compositeScore"); sum[1] += Db.d(s, "efScore"); sum[2] += Db.d(s, "serviceScore"); }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : r.page(l)) {
                Map<String, Object> o = Db.byId("orders", "orderId", s.get("orderId"));
                Map<String, Object> m = Db.member(s.get("memberId"));
                boolean anon = Db.i(s, "isAnonymous") == 1;
                list.add(Db.rec("appraiseContent", s.get("conent"), "appraiseTime", s.get("scoreTime"), "buyOrSell", s.get("roleName"),
                        "face", anon ? "" : m.get("face"), "memberId", s.get("memberId"), "memberName", anon ? "匿名用户" : m.get("memberName"),
                        "landmarkId", o == null ? 0 : o.get("landmarkId"), "landmarkName", o == null ? "" : name(o), "score", s.get("compositeScore")));
            }
            int n = Math.max(1, l.size());
            return Shapes.of("AppraiseInfo", Db.rec("appraiseList", list, "compositeScore", l.isEmpty() ? 5 : Db.round(sum[0] / n),
                    "efScore", l.isEmpty() ? 5 : Db.round(sum[1] / n), "serviceScore", l.isEmpty() ? 5 : Db.round(sum[2] / n)));
        });

        // refunds
        on("order/queryRefundData", true, r -> {
            Map<String, Object> o = order(r);
            Map<String, Object> seller = Db.member(o.get("sellerId"));
            return Shapes.of("ApplayRefundBean", Db.rec("actualPayMoney", o.get("actualPayMoney"), "actualRefundMoney", o.get("actualPayMoney"),
                    "refundMoney", o.get("actualPayMoney"), "isReturn", Db.i(o, "orderStatus") == 3 ? 1 : 0, "productPrice", o.get("productUnitPrice"),
                    "transferFee", o.get("transferFee"), "sellerName", seller.get("memberName"), "sellerFace", seller.get("face")));
        });
        on("order/applyRefund", true, r -> {
            Map<String, Object> o = order(r);
            if (Db.i(o, "buyerId") != r.meId()) throw new Fail(20002, "无权操作");
            String why = r.need("refundExplain");
            int st = Db.i(o, "orderStatus");
            List<Map<String, Object>> rs = refunds(o);
            if (st == 6) rs.get(rs.size() - 1).put("refundExplain", why);
            else if (st == 2 || st == 3) {
                o.put("prevStatus", st);
                o.put("orderStatus", 6);
                rs.add(Db.rec("refundId", Db.id(), "refundApplyTime", Db.now(), "refundExplain", why, "refundDescribe", why, "isRefuse", 0,
                        "refundMoney", o.get("actualPayMoney"), "refundStatus", 0, "refuseExplain", "", "refuseTime", "", "refundFinishTime", ""));
                Msgs.notify(o.get("sellerId"), "退款申请", "买家申请了订单" + o.get("orderNo") + "的退款,请及时处理。");
            } else throw new Fail(10001, "当前订单不能申请退款");
            return refundOrder(o);
        });
        on("order/queryRefundDetail", true, r -> {
            Map<String, Object> o = order(r);
            if (refunds(o).isEmpty()) throw new Fail(10001, "该订单没有退款记录");
            return refundOrder(o);
        });
        on("order/cancelRefund", true, r -> {
            Map<String, Object> o = refunding(r, "buyerId");
            last(o).put("refundStatus", 3);
            o.put("orderStatus", o.get("prevStatus"));
            return "";
        });
        on("order/refuseRefund", true, r -> {
            Map<String, Object> o = refunding(r, "sellerId");
            Map<String, Object> x = last(o);
            x.put("isRefuse", 1);
            x.put("refundStatus", 1);
            x.put("refuseExplain", r.need("refuseExplain"));
            x.put("refuseTime", Db.now());
            o.put("orderStatus", o.get("prevStatus"));
            Msgs.notify(o.get("buyerId"), "退款被拒绝", "卖家拒绝了订单" + o.get("orderNo") + "的退款:" + x.get("refuseExplain"));
            return refundOrder(o);
        });
        on("order/confirmRefund", true, r -> {
            Map<String, Object> o = refunding(r, "sellerId");
            Map<String, Object> x = last(o);
            x.put("refundStatus", 2);
            x.put("refundFinishTime", Db.now());
            o.put("orderStatus", 7);
            Map<String, Object> buyer = Db.member(o.get("buyerId"));
            Db.addMoney(buyer, Db.d(o, "actualPayMoney"));
            Db.trade(buyer, 3, 1, Db.d(o, "actualPayMoney"), "订单退款", "《" + name(o) + "》退款", 3, null).put("orderNo", o.get("orderNo"));
            release(o);
            Msgs.notify(o.get("buyerId"), "退款成功", "订单" + o.get("orderNo") + "退款已退回余额。");
            return "";
        });

        // participations: type 1 joined / 2 published; typeCode 1 auction / 2 promotion / 3 free price
        on("order/myActivityStatus", true, r -> joinTabs(r.i("type", 1)));
        on("order/getDealStatus", true, r -> joinTabs(1));
        on("order/myPromotionStatus", true, r -> joinTabs(2));
        on("order/myActivityList", true, r -> parts(r, r.i("type", 1), r.i("typeCode", 1), r.i("status", 0)));
        on("order/participateOrder", true, r -> parts(r, 1, r.i("type", 1), r.i("status", 0)));
    }

    // ---- orders ----

    private static Map<String, Object> buyable(Req r) {
        settle();
        Map<String, Object> ip = Ips.ip(r.needInt("landmarkId"));
        if (Db.i(r.me, "isAttestation") != 1) throw new Fail(20002, "请先完成实名认证");
        if (Db.i(ip, "memberId") == r.meId()) throw new Fail(10001, "不能购买自己的作品");
        if (Db.i(ip, "ipStatus") != 7) throw new Fail(10001, "该作品当前不可购买");
        if (Db.i(ip, "isVip") == 1 && Db.i(Accounts.userInfo(r.me, true), "isVipMember") != 1) throw new Fail(1003, "该作品仅限VIP会员购买,请先开通VIP");
        int mode = Db.i(ip, "tranMode");
        if (mode == 1 && Db.i(ip, "isCashDeposit") == 1) throw new Fail(10001, "竞拍作品请出价参与");   // without a deposit the app orders directly
        if (mode == 3) throw new Fail(10001, "自由出价作品请先出价");
        return ip;
    }

    private static int num(Req r, Map<String, Object> ip) {
        int n = r.i("productNum", 1);
        if (n < 1) throw new Fail(10001, "购买数量至少为1");
        if (Db.i(ip, "authNumIsNoLimit") == 1 && n > Db.i(ip, "authNumStock")) throw new Fail(10001, "授权数量不足");
        return n;
    }

    /** A new unpaid order with its payable. */
    static Map<String, Object> create(Map<String, Object> buyer, Map<String, Object> ip, int num, double unit, String msg) {
        double fee = Db.i(ip, "isTransfer") == 1 ? Db.d(ip, "transferFee") : 0, sub = Db.round(unit * num);
        String no = Db.no("O");
        Map<String, Object> o = Db.insert("orders", Db.rec("orderId", Db.id(), "orderNo", no, "buyerId", buyer.get("memberId"),
                "sellerId", ip.get("memberId"), "landmarkId", ip.get("landmarkId"), "tranMode", ip.get("tranMode"), "productNum", num,
                "productUnitPrice", unit, "transferFee", Db.d(ip, "transferFee"), "isTransfer", Db.i(ip, "isTransfer"),
                "actualPayMoney", Db.round(sub + fee), "orderStatus", 1, "leaveMsg", msg, "placeorderTime", Db.now(),
                "tradePoundage", Db.round(sub * Db.d(Db.seedObj("tradeSet"), "tradeProceRate") / 100)));
        if (Db.i(ip, "tranMode") != 2) ip.put("ipStatus", 6);
        Wallet.payable(buyer, "order", o.get("orderId"), Db.d(o, "actualPayMoney"), Db.s(ip, "landmarkName"), no);
        return o;
    }

    private static Map<String, Object> order(Req r) {
        Map<String, Object> o = Db.need("orders", "orderId", r.needInt("orderId"), "订单");
        if (Db.i(o, "buyerId") != r.meId() && Db.i(o, "sellerId") != r.meId()) throw new Fail(20002, "无权查看该订单");
        return o;
    }

    private static Map<String, Object> refunding(Req r, String role) {
        Map<String, Object> o = order(r);
        if (Db.i(o, role) != r.meId()) throw new Fail(20002, "无权操作");
        if (Db.i(o, "orderStatus") != 6) throw new Fail(10001, "订单不在退款中");
        return o;
    }

    private static boolean deleted(Map<String, Object> o, int who) { return Db.i(o, "deleted" + who) == 1; }

    static String name(Map<String, Object> o) {
        Map<String, Object> ip = Db.byId("ips", "landmarkId", o.get("landmarkId"));
        return ip == null ? Db.s(o, "productName") : Db.s(ip, "landmarkName");
    }

    /** What the seller gets: price less the service fee and, when the seller bears it, the transfer fee. */
    private static double receive(Map<String, Object> o) {
        double sub = Db.d(o, "productUnitPrice") * Db.i(o, "productNum");
        return Db.round(sub - Db.d(o, "tradePoundage") - (Db.i(o, "isTransfer") == 1 ? 0 : Db.d(o, "transferFee")));
    }

    private static Map<String, Object> view(Map<String, Object> o, Map<String, Object> me) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        Map<String, Object> ip = Db.byId("ips", "landmarkId", o.get("landmarkId"));
        Map<String, Object> buyer = Db.member(o.get("buyerId")), seller = Db.member(o.get("sellerId"));
        boolean isSeller = Db.i(o, "sellerId") == Db.i(me, "memberId");
        int st = Db.i(o, "orderStatus");
        v.put("productId", o.get("landmarkId"));
        v.put("productName", name(o));
        v.put("productIpNO", ip == null ? "" : Ips.ipNo(ip));
        v.put("imageAddr", ip == null ? "" : Ips.bean(ip, null, false).get("coverImage"));
        v.put("orderStatusName", STATUS[st]);
        v.put("orderCreateTime", o.get("placeorderTime"));
        v.put("buyerName", buyer.get("memberName")); v.put("buyerFace", buyer.get("face"));
        v.put("sellerName", seller.get("memberName")); v.put("sellerFace", seller.get("face"));
        v.put("isComment", Db.i(o, isSeller ? "sellerCommented" : "buyerCommented"));
        v.put("canMoney", Db.canMoney(me));
        v.put("tranModeName", Ips.MODES[Db.i(o, "tranMode")]);
        return v;
    }

    /** What the detail counts down: 30 minutes to pay, 7 days to confirm after the transfer, 7 days before a refund is made. */
    private static long remaining(Map<String, Object> o) {
        int st = Db.i(o, "orderStatus");
        String from = st == 1 ? Db.s(o, "placeorderTime") : st == 3 ? Db.s(o, "transferTime") : st == 6 ? Db.s(last(o), "refundApplyTime") : "";
        if (from.isEmpty()) return 0;
        return Math.max(0, Db.millis(from) + (st == 1 ? 30 * 60_000L : 7 * 86_400_000L) - System.currentTimeMillis());
    }

    private static void close(Map<String, Object> o) {
        o.put("orderStatus", 5);
        Wallet.closePayable(Db.s(o, "orderNo"));
        release(o);
    }

    /** Puts a non-licence IP back on sale, or returns the licences. */
    private static void release(Map<String, Object> o) {
        Map<String, Object> ip = Db.byId("ips", "landmarkId", o.get("landmarkId"));
        if (ip == null) return;
        if (Db.i(ip, "tranMode") == 2) {
            if (Db.i(ip, "authNumIsNoLimit") == 1 && Db.s(o, "paymentTime").length() > 0) ip.put("authNumStock", Db.i(ip, "authNumStock") + Db.i(o, "productNum"));
        } else if (Db.i(ip, "tranMode") == 1 || Db.i(ip, "tranMode") == 3) {
            ip.put("ipStatus", 8);                      // an auction or a chosen offer is not reopened
        } else ip.put("ipStatus", 7);
    }

    /** Unpaid orders older than 30 minutes are closed. */
    static void expire() {
        for (Map<String, Object> o : Db.where("orders", o -> Db.i(o, "orderStatus") == 1
                && System.currentTimeMillis() - Db.millis(Db.s(o, "placeorderTime")) > 30 * 60_000L)) close(o);
        settle();
    }

    /** Ended auctions: the top bidder gets an order; deposits go back. */
    static void settle() {
        for (Map<String, Object> ip : Db.where("ips", ip -> Db.i(ip, "tranMode") == 1 && Db.i(ip, "ipStatus") == 7
                && Db.i(ip, "settled") == 0 && Db.millis(Db.s(ip, "auctionEndTime")) < System.currentTimeMillis())) {
            ip.put("settled", 1);
            List<Map<String, Object>> bids = Ips.offersOf(ip);
            if (bids.isEmpty()) ip.put("ipStatus", 8);
            else {
                Map<String, Object> top = bids.get(0);
                create(Db.member(top.get("memberId")), ip, 1, Db.d(top, "offerPrice"), "");
                Msgs.notify(top.get("memberId"), "竞拍成功", "恭喜您拍中《" + Db.s(ip, "landmarkName") + "》,请在30分钟内付款。");
            }
            for (Map<String, Object> d : Db.where("deposits", d -> Db.i(d, "landmarkId") == Db.i(ip, "landmarkId") && Db.i(d, "status") == 1)) {
                d.put("status", 2);
                Map<String, Object> m = Db.member(d.get("memberId"));
                Db.addMoney(m, Db.d(d, "amount"));
                Db.trade(m, 5, 1, Db.d(d, "amount"), "保证金退回", "《" + Db.s(ip, "landmarkName") + "》保证金退回", 3, null);
            }
        }
    }

    // ---- refunds and reviews ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> refunds(Map<String, Object> o) {
        if (!(o.get("refunds") instanceof List)) o.put("refunds", new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) o.get("refunds");
    }

    private static Map<String, Object> last(Map<String, Object> o) { List<Map<String, Object>> l = refunds(o); return l.get(l.size() - 1); }

    private static Map<String, Object> refundOrder(Map<String, Object> o) {
        Map<String, Object> x = new LinkedHashMap<>(last(o));
        x.put("orderId", o.get("orderId"));
        x.put("orderNo", o.get("orderNo"));
        x.put("productId", o.get("landmarkId"));
        String auto = Db.fmt(new java.util.Date(Db.millis(Db.s(x, "refundApplyTime")) + 7 * 86_400_000L));
        return Shapes.of("RefundOrder", Db.rec("refundAutoDate", auto, "refundDetail", x, "refundDetailMapList", new ArrayList<>(refunds(o))));
    }

    private static Map<String, Object> score(Map<String, Object> s) {
        Map<String, Object> m = Db.member(s.get("memberId")), to = Db.member(s.get("toMemberId"));
        boolean anon = Db.i(s, "isAnonymous") == 1;
        Map<String, Object> x = new LinkedHashMap<>(s);
        x.put("memberFace", anon ? "" : m.get("face"));
        x.put("memberName", anon ? "匿名用户" : m.get("memberName"));
        x.put("toMemberFace", to.get("face"));
        x.put("toMemberName", to.get("memberName"));
        return Shapes.of("MemberScore", x);
    }

    // ---- participations ----

    private static final int[][] JOIN_CODES = {{0, 1, 2, 3}, {0, 5, 7, 6}, {0, 9, 10, 11}};
    private static final String[][] JOIN_NAMES = {{"全部", "竞拍中", "已拍中", "未拍中"}, {"全部", "待付款", "已购买", "已关闭"}, {"全部", "出价中", "已选中", "未选中"}};
    private static final int[][] PUB_CODES = {{0, 1, 12}, {0, 1, 14}, {0, 9, 13}};
    private static final String[][] PUB_NAMES = {{"全部", "进行中", "已结束"}, {"全部", "在售", "已售出"}, {"全部", "待选择", "已成交"}};

    private static List<Object> joinTabs(int typeCode) {
        int k = Math.max(1, Math.min(3, typeCode)) - 1;
        List<Object> out = new ArrayList<>();
        out.add(Shapes.of("JoinCategory", Db.rec("fatherNode", "我参与的", "fatherCode", 1, "childNodes", sorts(JOIN_CODES[k], JOIN_NAMES[k]))));
        out.add(Shapes.of("JoinCategory", Db.rec("fatherNode", "我发布的", "fatherCode", 2, "childNodes", sorts(PUB_CODES[k], PUB_NAMES[k]))));
        return out;
    }

    private static List<Object> sorts(int[] codes, String[] names) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) out.add(Db.rec("code", codes[i], "name", names[i]));
        return out;
    }

    private static List<Object> parts(Req r, int type, int typeCode, int status) {
        expire();
        int mode = typeCode == 1 ? 1 : typeCode == 2 ? 4 : 3, me = r.meId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> ip : Db.where("ips", ip -> Db.i(ip, "tranMode") == mode)) {
            int id = Db.i(ip, "landmarkId");
            Map<String, Object> p = Db.rec("activityType", type, "tranMode", mode, "copyrightLandmarkId", id, "landmarkName", ip.get("landmarkName"),
                    "ipNO", Ips.ipNo(ip), "coverImage", Ips.bean(ip, null, false).get("coverImage"), "participantsCount", Ips.participants(ip),
                    "price", mode == 4 ? ip.get("latestPrice") : Ips.price(ip), "proPrice", Ips.price(ip), "startShootPrice", ip.get("startShootPrice"),
                    "cashDeposit", ip.get("cashDeposit"), "tranModeStr", Ips.MODES[mode], "canMoney", Db.canMoney(r.me),
                    "priceName", mode == 1 ? "当前价" : mode == 4 ? "原价" : "最高出价", "currentOfferPrice", Ips.highest(ip),
                    "participationDateStr", Db.s(ip, "publishTime"));
            List<Map<String, Object>> myOrders = Db.where("orders", o -> Db.i(o, "landmarkId") == id && Db.i(o, "buyerId") == me);
            List<Map<String, Object>> anyOrder = Db.where("orders", o -> Db.i(o, "landmarkId") == id && Db.i(o, "orderStatus") != 5);
            Map<String, Object> order = myOrders.isEmpty() ? null : myOrders.get(myOrders.size() - 1);
            int st;
            if (type == 1) {
                if (mode == 4) {
                    if (order == null) continue;
                    int os = Db.i(order, "orderStatus");
                    st = os == 1 ? 5 : os == 5 || os == 7 ? 6 : 7;
                    p.put("modePrice", ip.get("proPrice"));
                    p.put("payStatus", os == 1 ? 0 : os == 5 || os == 7 ? 2 : 1);
                } else {
                    List<Map<String, Object>> mine = Db.where("offers", o -> Db.i(o, "landmarkId") == id && Db.i(o, "memberId") == me);
                    if (mine.isEmpty()) continue;
                    double myTop = 0;
                    for (Map<String, Object> o : mine) myTop = Math.max(myTop, Db.d(o, "offerPrice"));
                    p.put("participationDateStr", mine.get(0).get("offerTime"));
                    p.put("offerTime", mine.get(mine.size() - 1).get("offerTime"));
                    if (mode == 1) {
                        long now = System.currentTimeMillis();
                        Map<String, Object> dep = null;
                        for (Map<String, Object> x : Db.where("payables", x -> "deposit".equals(x.get("kind")) && Db.i(x, "refId") == id && Db.i(x, "memberId") == me)) dep = x;
                        p.put("modePrice", ip.get("cashDeposit"));
                        p.put("thirdOrderNo", dep == null ? "" : dep.get("orderNo"));
                        p.put("payStatus", dep == null || Db.i(dep, "status") == 1 ? 1 : 0);
                        p.put("currentOfferPrice", myTop);
                        st = now < Db.millis(Db.s(ip, "auctionBeginTime")) ? 4 : Db.i(ip, "settled") == 0 ? 1 : order != null ? 2 : 3;
                    } else {
                        p.put("modePrice", myTop);
                        p.put("payStatus", 1);
                        st = order != null ? 10 : anyOrder.isEmpty() ? 9 : 11;
                    }
                }
            } else {
                if (Db.i(ip, "memberId") != me) continue;
                Map<String, Object> sold = anyOrder.isEmpty() ? null : anyOrder.get(anyOrder.size() - 1);
                order = sold;
                st = mode == 1 ? (Db.i(ip, "settled") == 1 ? 12 : 1) : mode == 4 ? (sold != null && Db.i(sold, "orderStatus") >= 2 ? 14 : 1)
                        : (sold != null ? 13 : 9);
                p.put("payStatus", sold != null && Db.i(sold, "orderStatus") >= 2 ? 1 : 0);
            }
            p.put("participationStatus", st);
            p.put("participationStatusStr", partName(type, typeCode, st));
            p.put("payStatusStr", Db.i(p, "payStatus") == 0 ? "未支付" : Db.i(p, "payStatus") == 1 ? "已支付" : "已关闭");
            if (order != null) {
                p.put("orderId", order.get("orderId"));
                if (Db.s(p, "thirdOrderNo").isEmpty() || st == 2) p.put("thirdOrderNo", order.get("orderNo"));
                if (st == 2 && Db.i(order, "orderStatus") == 1) { p.put("payStatus", 0); p.put("modePrice", order.get("actualPayMoney")); }
            }
            if (status == 0 || status == st) rows.add(p);
        }
        return Shapes.list("PartBean", r.page(rows));
    }

    private static String partName(int type, int typeCode, int st) {
        int k = Math.max(1, Math.min(3, typeCode)) - 1;
        int[] codes = type == 1 ? JOIN_CODES[k] : PUB_CODES[k];
        String[] names = type == 1 ? JOIN_NAMES[k] : PUB_NAMES[k];
        for (int i = 1; i < codes.length; i++) if (codes[i] == st) return names[i];
        return st == 4 ? "未开始" : "";
    }
}
