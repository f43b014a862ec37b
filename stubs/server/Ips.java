// Stand-in for the app's server: IPs (lists, filters, detail, likes, comments, watchlist, publishing) and works.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.on;

final class Ips {
    static final String[] MODES = {"定价", "竞拍", "授权", "自由出价", "特价"};

    static void register() {
        on("index/ipRecommend", false, r -> {
            List<Map<String, Object>> l = Db.where("ips", ip -> Db.i(ip, "ipStatus") == 7 && Db.i(ip, "isRecommend") == 1);
            return beans(r, l.isEmpty() ? top(onSale(), "heatNum", 6, true) : l, true);
        });
        on("index/newOrHot", false, r -> {
            List<Map<String, Object>> l = onSale();
            l.sort(r.i("type", 1) == 2 ? Comparator.comparing((Map<String, Object> x) -> Db.i(x, "heatNum")).reversed()
                    : Comparator.comparing((Map<String, Object> x) -> Db.s(x, "publishTime")).reversed());
            return beans(r, r.page(l), true);
        });
        on("landmark/list", false, r -> {
            int type = r.i("type", 0);
            List<Map<String, Object>> l;
            if (type == 1) {
                if (r.me == null) return new ArrayList<>();
                l = new ArrayList<>();
                for (Map<String, Object> c : Db.where("collects", c -> Db.i(c, "memberId") == r.meId())) {
                    Map<String, Object> ip = Db.byId("ips", "landmarkId", c.get("landmarkId"));
                    if (ip != null) l.add(ip);
                }
            } else if (type == 2) {
                int mid = r.i("memberId", -1) == -1 && r.me != null ? r.meId() : r.i("memberId", -1);
                l = Db.where("ips", ip -> Db.i(ip, "memberId") == mid && Db.i(ip, "ipStatus") >= 5 && Db.i(ip, "ipStatus") <= 7);
            } else l = onSale();
            l = filter(r, l);
            return beans(r, r.page(l), true);
        });
        on("landmark/LandmarkOVlist", true, r -> {
            int status = r.i("ipStatus", -1), mode = r.i("tranMode", -1);
            List<Map<String, Object>> l = Db.where("ips", ip -> Db.i(ip, "memberId") == r.meId()
                    && (status == -1 || Db.i(ip, "ipStatus") == status) && (mode == -1 || Db.i(ip, "tranMode") == mode));
            l.sort(Comparator.comparing((Map<String, Object> x) -> Db.s(x, "publishTime")).reversed());
            return beans(r, r.page(l), false);
        });
        on("landmark/findLandmarkName", false, r -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> ip : top(onSale(), "heatNum", 10, true)) names.add(ip.get("landmarkName"));
            return names;
        });
        on("landmark/ipDetails", false, r -> {
            Map<String, Object> ip = ip(r.needInt("landmarkId"));
            ip.put("heatNum", Db.i(ip, "heatNum") + 1);
            return desc(ip, r.me);
        });
        on("appPage/landmarkDetaiNew", false, r -> {
            Map<String, Object> ip = ip(r.needInt("landmarkId"));
            Map<String, Object> w = work(ip);
            String detail = Db.s(ip, "landmarkDetai").isEmpty() ? "<p>" + (w == null ? "" : Db.s(w, "workDesc")) + "</p>" : Db.s(ip, "landmarkDetai");
            return "<p>" + Db.s(ip, "briefDesc") + "</p>" + detail;
        });
        on("landmark/findWorkFiles", false, r -> {
            Map<String, Object> w = Db.need("works", "id", r.needInt("workId"), "作品");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : files(w)) {
                String name = Db.s(f, "name");
                int dot = name.lastIndexOf('.');      // the app saves a download as fileName + "." + fileType
                out.add(Shapes.of("IPFile", Db.rec("fileName", dot > 0 ? name.substring(0, dot) : name, "fileUrl", f.get("url"),
                        "fileType", dot > 0 ? name.substring(dot + 1).toLowerCase() : "")));
            }
            return out;
        });
        on("landmark/findLandmarkDyn", false, r -> {
            Map<String, Object> ip = ip(r.needInt("landmarkId"));
            List<Object> out = new ArrayList<>();
            int n = 0;
            for (Map<String, Object> d : maps(ip.get("dynList")))
                out.add(Shapes.of("Dync", Db.rec("copyrightLandmarkDyn", ++n, "copyrightLandmarkId", ip.get("landmarkId"),
                        "copyrightLandmarkTitle", d.get("copyrightLandmarkTitle"), "dynUrl", d.get("dynUrl"), "createTime", ip.get("publishTime"))));
            return out;
        });
        on("landmark/ipDetailIndex", false, r -> {     // heat of the last 7 days from orders and bids
            Map<String, Object> ip = ip(r.needInt("landmarkId"));
            List<Object> out = new ArrayList<>();
            for (int day = 6; day >= 0; day--) {
                String date = Db.fmt(new java.util.Date(System.currentTimeMillis() - day * 86_400_000L)).substring(0, 10);
                double v = 0;
                for (Map<String, Object> b : Db.where("offers", o -> Db.i(o, "landmarkId") == Db.i(ip, "landmarkId") && Db.s(o, "offerTime").startsWith(date)))
                    v += Db.d(b, "offerPrice");
                out.add(Shapes.of("TradeData", Db.rec("tradeDate", date, "profit", v)));
            }
            return out;
        });
        on("landmark/findOfferLog", false, r -> {
            Map<String, Object> ip = ip(r.needInt("copyrightLandmarkId"));
            return offers(r.page(offersOf(ip)), ip);
        });
        on("landmark/changeLike", true, r -> {
            int id = Db.i(ip(r.needInt("landmarkId")), "landmarkId");
            Db.t("likes").removeIf(l -> Db.i(l, "landmarkId") == id && Db.i(l, "memberId") == r.meId());
            if (r.i("state", 1) == 1) Db.insert("likes", Db.rec("landmarkId", id, "memberId", r.meId()));
            return "";
        });
        on("memberCopyrightCollect/doCollect", true, r -> {
            int id = Db.i(ip(r.needInt("clid")), "landmarkId");
            boolean had = Db.t("collects").removeIf(c -> Db.i(c, "landmarkId") == id && Db.i(c, "memberId") == r.meId());
            if (r.i("type", had ? 1 : 0) == 1) return 0;
            Db.insert("collects", Db.rec("landmarkId", id, "memberId", r.meId(), "time", Db.now()));
            return 1;
        });
        on("landmark/operation", true, r -> {       // 1 delete, 2 put on shelf, 3 take off shelf
            Map<String, Object> ip = mine(r, r.needInt("targetid"));
            int type = r.needInt("type"), st = Db.i(ip, "ipStatus");
            if (st == 6) throw new Fail(10001, "作品已被拍下,暂不能操作");
            if (type == 1) {
                if (st == 5) throw new Fail(10001, "已售出的作品不能删除");
                Db.t("ips").remove(ip);
            } else if (type == 2) {
                if (st != 8) throw new Fail(10001, "只有已下架的作品可以上架");
                ip.put("ipStatus", 7);
            } else if (type == 3) {
                if (st != 7) throw new Fail(10001, "只有在售的作品可以下架");
                ip.put("ipStatus", 8);
            } else throw new Fail(10001, "操作类型错误");
            return "";
        });

        // comments
        on("landmark/findLandmakrComment", false, r -> {
            int id = r.needInt("landmarkId");
            List<Map<String, Object>> l = Db.where("comments", c -> Db.i(c, "landmarkId") == id && Db.i(c, "parentId") == 0);
            l.sort(Comparator.comparing((Map<String, Object> c) -> Db.s(c, "commentTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(l)) out.add(comment(c, true));
            return out;
        });
        on("landmark/findReplyByCommentId", false, r -> {
            int id = r.needInt("copyrightLandmarkCommentId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(Db.where("comments", c -> Db.i(c, "parentId") == id))) out.add(comment(c, false));
            return out;
        });
        on("landmarkComment/insertComment", true, r -> {
            Map<String, Object> ip = ip(r.needInt("cpyId"));
            Map<String, Object> c = Db.insert("comments", Db.rec("copyrightLandmarkCommentId", Db.id(), "landmarkId", ip.get("landmarkId"),
                    "parentId", 0, "memberId", r.meId(), "content", r.need("comments"), "commentTime", Db.now(), "likeNum", 0));
            return comment(c, true);
        });
        on("landmarkComment/reply", true, r -> {
            Map<String, Object> parent = Db.need("comments", "copyrightLandmarkCommentId", r.needInt("commentId"), "评论");
            Map<String, Object> c = Db.insert("comments", Db.rec("copyrightLandmarkCommentId", Db.id(), "landmarkId", parent.get("landmarkId"),
                    "parentId", parent.get("copyrightLandmarkCommentId"), "memberId", r.meId(), "content", r.need("replyContent"),
                    "commentTime", Db.now(), "likeNum", 0));
            return comment(c, false);
        });

        // works
        on("works/queryWorksList", false, r -> works(r));
        on("worksAssess/getWorksList", true, r -> works(r));
        on("works/queryWorksDetail", false, r -> {
            Map<String, Object> w = Db.need("works", "id", r.needInt("workId"), "作品");
            Map<String, Object> out = new LinkedHashMap<>(w);
            out.put("firstWorkTypeName", categoryName(w.get("firstWorkType")));
            out.put("secondWorkTypeName", categoryName(w.get("secondWorkType")));
            out.put("workTypeName", categoryName(w.get("firstWorkType")) + "/" + categoryName(w.get("secondWorkType")));
            out.put("gmtModified", w.get("gmtModified") == null ? w.get("gmtCreate") : w.get("gmtModified"));
            List<Object> imgs = new ArrayList<>(), fl = new ArrayList<>();
            int n = 0;
            for (Object u : (List<?>) w.get("imgUrls")) imgs.add(Db.rec("id", ++n, "imageAddr", u, "createTime", w.get("gmtCreate")));
            for (Map<String, Object> f : files(w)) fl.add(Db.rec("id", ++n, "imageAddr", f.get("url"), "createTime", w.get("gmtCreate")));
            out.put("imgList", imgs);
            out.put("fileList", fl);
            return Shapes.of("WorkDesc", out);
        });
        on("works/setPublic", true, r -> { r.me.put("isPublic", r.needInt("status") == 1 ? 1 : 0); return ""; });
        on("works/worksSave", true, r -> {
            if (Db.i(r.me, "isAttestation") != 1) throw new Fail(20002, "请先完成实名认证");
            int workId = r.i("workId", 0);
            List<String> imgs = Db.split(r.s("imgUrls"));
            if (imgs.isEmpty()) throw new Fail(10001, "请上传作品图片");
            Map<String, Object> w;
            if (workId > 0) {
                w = Db.need("works", "id", workId, "作品");
                if (Db.i(w, "memberId") != r.meId()) throw new Fail(20002, "无权操作");
                Map<String, Object> ip = ipOfWork(workId);
                if (ip != null && (Db.i(ip, "ipStatus") == 6 || Db.i(ip, "ipStatus") == 7)) throw new Fail(10001, "作品在售或已拍下,不能修改");
                // an edited work loses its deposit certificate and its property certificate
                Db.t("certs").removeIf(c -> Db.i(c, "workId") == workId);
                Db.t("credes").removeIf(c -> Db.i(c, "workId") == workId);
                w.put("gmtModified", Db.now());
            } else {
                w = Db.insert("works", Db.rec("id", Db.id(), "memberId", r.meId(), "gmtCreate", Db.now()));
            }
            w.put("workName", r.need("workName"));
            w.put("workCover", r.s("workCover", "").isEmpty() ? imgs.get(0) : r.s("workCover"));
            w.put("firstWorkType", r.needInt("firstWorkType"));
            w.put("secondWorkType", r.i("secondWorkType", 0));
            w.put("workDesc", r.s("workDesc", ""));
            w.put("imgUrls", new ArrayList<Object>(imgs));
            List<Object> fl = new ArrayList<>();
            for (String u : Db.split(r.s("fileUrls"))) fl.add(Db.rec("name", u.substring(u.lastIndexOf('/') + 1), "url", u));
            w.put("fileUrls", fl);
            return "";
        });
        on("works/worksPublish", true, r -> {
            Map<String, Object> w = Db.need("works", "id", r.needInt("workId"), "作品");
            if (Db.i(w, "memberId") != r.meId()) throw new Fail(20002, "无权操作");
            if (Db.i(r.me, "isAttestation") != 1) throw new Fail(20002, "请先完成实名认证");
            if (!certified(Db.i(w, "id"))) throw new Fail(10001, "请先完成作品存证或权益确权");
            Map<String, Object> ip = r.i("id", 0) > 0 ? mine(r, r.i("id", 0)) : ipOfWork(Db.i(w, "id"));
            if (ip != null && Db.i(ip, "ipStatus") == 6) throw new Fail(10001, "作品已被拍下,暂不能修改");
            if (ip != null && Db.i(ip, "ipStatus") == 5 && Db.i(ip, "tranMode") != 2) throw new Fail(10001, "作品已售出");
            if (ip == null) ip = newIp(r, w);
            setMode(r, ip);
            if (r.s("coverVideo") != null) ip.put("coverVideo", r.s("coverVideo"));
            if (r.s("dynList") != null) ip.put("dynList", Db.plain(new com.google.gson.JsonParser().parse(r.s("dynList"))));
            ip.put("briefDesc", r.s("briefDesc", Db.s(ip, "briefDesc")));
            ip.put("isShowWorkFile", r.i("isShowWorkFile", 0));
            ip.put("ipStatus", 7);
            ip.put("publishTime", Db.now());
            return "";
        });
        on("works/getIpDetailByWorkId", true, r -> {
            Map<String, Object> ip = ipOfWork(r.needInt("workId"));
            if (ip == null) throw new Fail(10001, "作品尚未发布");
            return editIp(ip);
        });
        on("landmark/ipPublish_1", true, r -> {
            Map<String, Object> ip = r.i("id", 0) > 0 ? mine(r, r.i("id", 0)) : null;
            if (ip == null) {
                Map<String, Object> w = Db.insert("works", Db.rec("id", Db.id(), "memberId", r.meId(), "gmtCreate", Db.now(),
                        "workName", r.need("landmarkName"), "firstWorkType", r.i("ofOneCategory", 0), "secondWorkType", r.i("ofTwoCategory", 0),
                        "workDesc", r.s("landmarkDetai", ""), "imgUrls", new ArrayList<Object>(Db.split(r.s("imgUrls"))), "fileUrls", new ArrayList<>()));
                w.put("workCover", Db.split(r.s("imgUrls")).isEmpty() ? "" : Db.split(r.s("imgUrls")).get(0));
                ip = newIp(r, w);
                ip.put("ipStatus", 1);
            }
            ip.put("landmarkName", r.need("landmarkName"));
            if (r.s("landmarkDetai") != null) ip.put("landmarkDetai", r.s("landmarkDetai"));
            if (r.io("ofOneCategory") != null) ip.put("ofOneCategory", r.io("ofOneCategory"));
            if (r.io("ofTwoCategory") != null) ip.put("ofTwoCategory", r.io("ofTwoCategory"));
            if (r.s("coverVideo") != null) ip.put("coverVideo", r.s("coverVideo"));
            if (r.s("dynList") != null) ip.put("dynList", Db.plain(new com.google.gson.JsonParser().parse(r.s("dynList"))));
            return ip.get("landmarkId");
        });
        on("landmark/ipPublish_2", true, r -> {
            Map<String, Object> ip = mine(r, r.needInt("id"));
            setMode(r, ip);
            return ip.get("landmarkId");
        });
        on("landmark/ipPublish_3", true, r -> {
            Map<String, Object> ip = mine(r, r.needInt("id"));
            ip.put("certType", r.i("certType", 0));
            if (r.s("landmarkCert") != null) ip.put("landmarkCert", r.s("landmarkCert"));
            ip.put("ipStatus", 7);
            ip.put("publishTime", Db.now());
            return ip.get("landmarkId");
        });
        on("pdf/generateProprietorship", true, r -> {
            Map<String, Object> ip = mine(r, r.needInt("landmarkId"));
            List<String> lines = new ArrayList<>();
            lines.add("Statement of proprietorship");
            lines.add("IP No. " + ipNo(ip));
            lines.add("Owner member id " + r.meId());
            lines.add("Date " + Db.now());
            String name = "statement-" + ip.get("landmarkId") + ".pdf";
            byte[] pdf = Media.pdf(lines);
            String url = StubServer.saveFile(name, pdf);
            return Shapes.of("Statement", Db.rec("contentType", "application/pdf", "createTime", Db.now(), "id", String.valueOf(Db.id()),
                    "img", false, "isImg", false, "name", name, "path", "files/" + name, "size", pdf.length, "source", "LOCAL", "url", url));
        });
        on("fileUpload", true, r -> {
            if (r.files.isEmpty()) throw new Fail(10001, "请选择文件");
            List<Object> out = new ArrayList<>();
            for (String[] f : r.files) {
                String type = java.net.URLConnection.guessContentTypeFromName(f[1]);
                boolean img = type != null && type.startsWith("image/");
                out.add(Shapes.of("FileBean", Db.rec("id", String.valueOf(Db.id()), "name", f[1], "path", "files/" + f[2],
                        "url", StubServer.url("files/" + f[2]), "size", Integer.parseInt(f[3]), "contentType", type == null ? "application/octet-stream" : type,
                        "createTime", Db.now(), "img", img, "isImg", img, "source", r.s("fileSource", "LOCAL"))));
            }
            return out;
        });
    }

    // ---- IP views ----

    static Map<String, Object> ip(int id) { return Db.need("ips", "landmarkId", id, "作品"); }

    static Map<String, Object> mine(Req r, int id) {
        Map<String, Object> ip = ip(id);
        if (Db.i(ip, "memberId") != r.meId()) throw new Fail(20002, "无权操作");
        return ip;
    }

    static Map<String, Object> work(Map<String, Object> ip) { return Db.byId("works", "id", ip.get("workId")); }

    static Map<String, Object> ipOfWork(int workId) { return Db.byId("ips", "workId", workId); }

    static List<Map<String, Object>> onSale() { return Db.where("ips", ip -> Db.i(ip, "ipStatus") == 7); }

    static String ipNo(Map<String, Object> ip) { return String.format("IP%06d", Db.i(ip, "landmarkId")); }

    /** The price a buyer pays now for one unit. */
    static double price(Map<String, Object> ip) {
        switch (Db.i(ip, "tranMode")) {
            case 1: return Math.max(Db.d(ip, "startShootPrice"), highest(ip));
            case 2: return Db.d(ip, "licensePrice");
            case 3: return highest(ip);
            case 4: return Db.d(ip, "proPrice");
            default: return Db.d(ip, "latestPrice");
        }
    }

    static double highest(Map<String, Object> ip) {
        double max = 0;
        for (Map<String, Object> o : offersOf(ip)) max = Math.max(max, Db.d(o, "offerPrice"));
        return max;
    }

    static List<Map<String, Object>> offersOf(Map<String, Object> ip) {
        List<Map<String, Object>> l = Db.where("offers", o -> Db.i(o, "landmarkId") == Db.i(ip, "landmarkId"));
        l.sort(Comparator.comparing((Map<String, Object> o) -> Db.d(o, "offerPrice")).reversed());
        return l;
    }

    static List<Object> offers(List<Map<String, Object>> l, Map<String, Object> ip) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : l) {
            Map<String, Object> m = Db.member(o.get("memberId"));
            String name = Db.s(m, "memberName");
            long left = Db.millis(Db.s(ip, "auctionEndTime")) - System.currentTimeMillis();
            out.add(Shapes.of("BuyerOfferOV", Db.rec("face", m.get("face"), "memberId", o.get("memberId"), "buyerOfferId", o.get("id"),
                    "memberName", name, "memberNameFirst", name.isEmpty() ? "" : name.substring(0, 1),
                    "memberNameEnd", name.length() > 1 ? name.substring(name.length() - 1) : "", "offerMoney", o.get("offerPrice"),
                    "offerPrice", o.get("offerPrice"), "remainingDay", left > 0 ? (int) (left / 86_400_000L) : 0, "offerTimeStr", o.get("offerTime"))));
        }
        return out;
    }

    private static List<Object> beans(Req r, List<Map<String, Object>> l, boolean list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ip : l) out.add(Shapes.of("IPBean", bean(ip, r.me, list)));
        return out;
    }

    static Map<String, Object> bean(Map<String, Object> ip, Map<String, Object> me, boolean list) {
        Map<String, Object> b = new LinkedHashMap<>(ip);
        int id = Db.i(ip, "landmarkId"), mode = Db.i(ip, "tranMode");
        Map<String, Object> w = work(ip);
        if (Db.s(ip, "coverImage").isEmpty() && w != null) b.put("coverImage", w.get("workCover"));
        b.put("ipNO", ipNo(ip));
        b.put("ipStatusStr", statusName(Db.i(ip, "ipStatus")));
        b.put("tranModeStr", mode >= 0 && mode < MODES.length ? MODES[mode] : "");
        b.put("queryPrice", mode == 4 ? Db.d(ip, "latestPrice") : price(ip));     // mode 4 shows the original price struck through
        b.put("maxPrice", Math.max(highest(ip), mode == 1 ? Db.d(ip, "startShootPrice") : 0));
        if (mode != 4) b.put("proPrice", price(ip));
        b.put("participantsCount", participants(ip));
        b.put("isSelect", me != null && !Db.where("collects", c -> Db.i(c, "landmarkId") == id && Db.i(c, "memberId") == Db.i(me, "memberId")).isEmpty() ? 1 : 0);
        b.put("likeTotal", Db.where("likes", x -> Db.i(x, "landmarkId") == id).size());
        b.put("commentTotal", Db.where("comments", x -> Db.i(x, "landmarkId") == id).size());
        List<Map<String, Object>> deals = Db.where("orders", o -> Db.i(o, "landmarkId") == id && Db.i(o, "orderStatus") == 4);
        double turnover = 0;
        for (Map<String, Object> o : deals) turnover += Db.d(o, "actualPayMoney");
        b.put("dealNum", deals.size());
        b.put("turnover", turnover);
        b.put("isCertificate", w != null && certified(Db.i(w, "id")) ? 1 : 0);
        b.put("ofOneCategoryStr", categoryName(ip.get("ofOneCategory")));
        b.put("ofTwoCategoryStr", categoryName(ip.get("ofTwoCategory")));
        b.put("publishTimeStr", Db.s(ip, "publishTime").length() >= 10 ? Db.s(ip, "publishTime").substring(0, 10) : "");
        b.put("offerEndTime", ip.get("auctionEndTime"));
        b.put("indexNum", Db.i(ip, "heatNum") + 10 * deals.size());
        if (Db.s(ip, "landmarkCert").isEmpty() && w != null) {
            Map<String, Object> crede = Db.byId("credes", "workId", w.get("id"));
            if (crede != null && Db.i(crede, "auditStatus") == 1) b.put("landmarkCert", crede.get("certificateUrl"));
        }
        if (list && mode == 1 && Db.millis(Db.s(ip, "auctionBeginTime")) <= System.currentTimeMillis()) b.put("auctionBeginTime", null);
        if (mode != 1) { b.put("auctionBeginTime", null); b.put("auctionEndTime", null); }
        return b;
    }

    static int participants(Map<String, Object> ip) {
        java.util.Set<String> who = new java.util.HashSet<>();
        for (Map<String, Object> o : offersOf(ip)) who.add(Db.s(o, "memberId"));
        return who.size();
    }

    private static Map<String, Object> desc(Map<String, Object> ip, Map<String, Object> me) {
        Map<String, Object> ov = bean(ip, me, false);
        Map<String, Object> owner = Db.member(ip.get("memberId"));
        int id = Db.i(ip, "landmarkId");
        ov.put("memberName", owner.get("memberName"));
        ov.put("memberFace", owner.get("face"));
        ov.put("memberIntroduce", owner.get("introduce"));
        ov.put("isLike", me != null && !Db.where("likes", x -> Db.i(x, "landmarkId") == id && Db.i(x, "memberId") == Db.i(me, "memberId")).isEmpty() ? 1 : 0);
        ov.put("bidNum", offersOf(ip).size());
        ov.put("releaseStatus", Db.i(ip, "ipStatus") == 8 ? 0 : 1);
        ov.put("riskLevelStr", Db.s(ip, "riskLevelStr").isEmpty() ? "低" : ip.get("riskLevelStr"));
        Map<String, Object> w = work(ip);
        List<Object> images = new ArrayList<>();
        if (w != null) images.addAll((List<?>) w.get("imgUrls"));
        List<Object> videos = new ArrayList<>();
        if (!Db.s(ip, "coverVideo").isEmpty()) videos.add(Db.s(ip, "coverVideo").startsWith("http") ? ip.get("coverVideo") : StubServer.url("files/" + ip.get("coverVideo")));
        List<Object> data = new ArrayList<>();
        data.add(Db.rec("name", "热度", "value", Db.str(ip.get("heatNum"))));
        data.add(Db.rec("name", "点赞", "value", Db.str(ov.get("likeTotal"))));
        data.add(Db.rec("name", "评论", "value", Db.str(ov.get("commentTotal"))));
        data.add(Db.rec("name", "成交", "value", Db.str(ov.get("dealNum"))));
        List<Map<String, Object>> bids = offersOf(ip);
        return Shapes.of("IpDescBean", Db.rec("landmarkOV", ov, "imageList", images, "videoList", videos, "dataNameList", data,
                "auctionOfferLogOVList", Db.i(ip, "tranMode") == 1 ? offers(bids.subList(0, Math.min(3, bids.size())), ip) : new ArrayList<>(),
                "buyerOfferOVList", Db.i(ip, "tranMode") == 3 ? offers(bids.subList(0, Math.min(3, bids.size())), ip) : new ArrayList<>()));
    }

    static Map<String, Object> editIp(Map<String, Object> ip) {
        Map<String, Object> w = work(ip);
        Map<String, Object> d1 = new LinkedHashMap<>(ip);
        d1.put("imageList", w == null ? new ArrayList<>() : w.get("imgUrls"));
        d1.put("landmarkDynList", ip.get("dynList"));
        d1.put("coverImage", w == null ? "" : w.get("workCover"));
        d1.put("categoryStr", categoryName(ip.get("ofOneCategory")) + "/" + categoryName(ip.get("ofTwoCategory")));
        Map<String, Object> cert = w == null ? null : Db.byId("certs", "workId", w.get("id"));
        d1.put("certDataId", cert == null ? null : Db.s(cert, "id"));
        d1.put("videoUrl", ip.get("coverVideo"));
        d1.put("videoAddr", ip.get("coverVideo"));
        Map<String, Object> d2 = new LinkedHashMap<>(ip);
        d2.put("pmtSetMealId", ip.get("proId"));
        return Shapes.of("EditIP", Db.rec("ipDetail_1", d1, "ipDetail_2", d2, "ipDetail_3", ip));
    }

    private static Map<String, Object> newIp(Req r, Map<String, Object> w) {
        return Db.insert("ips", Db.rec("landmarkId", Db.id(), "workId", w.get("id"), "memberId", r.meId(), "landmarkName", w.get("workName"),
                "ofOneCategory", w.get("firstWorkType"), "ofTwoCategory", w.get("secondWorkType"), "heatNum", 0, "isVip", 0,
                "publishTime", Db.now(), "dynList", new ArrayList<>()));
    }

    /** Applies the trade-mode fields of a publish form. */
    private static void setMode(Req r, Map<String, Object> ip) {
        int mode = r.needInt("tranMode");
        for (String k : new String[]{"latestPrice", "proId", "proPrice", "startShootPrice", "priceIncreaseRange", "cashDeposit",
                "isCashDeposit", "auctionBeginTime", "auctionEndTime", "licensePrice", "authNumIsNoLimit", "authNumStock"}) ip.remove(k);
        ip.put("isTransfer", r.i("isTransfer", 1));
        if (mode == 0 || mode == 4) {
            double p = r.d("latestPrice", -1);
            if (p <= 0) throw new Fail(10001, "请输入正确的价格");
            ip.put("latestPrice", p);
            ip.put("transferFee", Db.round(p * 0.02));
            Integer pro = r.io("proId");
            if (pro != null) {
                Map<String, Object> plan = null;
                for (Map<String, Object> x : Db.seedList("promotions")) if (Db.i(x, "copyrightLandmarkProId") == pro) plan = x;
                if (plan == null) throw new Fail(10001, "推广方案不存在");
                mode = 4;
                ip.put("proId", pro);
                ip.put("proPrice", Db.round(p * 0.8));
            } else mode = 0;
        } else if (mode == 1) {
            double start = r.d("startShootPrice", -1), step = r.d("priceIncreaseRange", -1);
            String begin = r.need("auctionBeginTime"), end = r.need("auctionEndTime");
            if (start <= 0 || step <= 0) throw new Fail(10001, "请输入正确的起拍价和加价幅度");
            if (Db.millis(end) <= Db.millis(begin) || Db.millis(end) <= System.currentTimeMillis()) throw new Fail(10001, "竞拍结束时间不正确");
            ip.put("startShootPrice", start);
            ip.put("priceIncreaseRange", step);
            ip.put("cashDeposit", r.d("cashDeposit", 0));
            ip.put("isCashDeposit", r.d("cashDeposit", 0) > 0 ? 1 : 0);
            ip.put("auctionBeginTime", begin);
            ip.put("auctionEndTime", end);
        } else if (mode == 2) {
            double p = r.d("licensePrice", -1);
            if (p <= 0) throw new Fail(10001, "请输入授权价格");
            ip.put("licensePrice", p);
            ip.put("authNumIsNoLimit", r.i("authNumIsNoLimit", 0));
            ip.put("authNumStock", r.i("authNumStock", 0));
        } else if (mode != 3) throw new Fail(10001, "交易模式错误");
        ip.put("tranMode", mode);
        Db.t("offers").removeIf(o -> Db.i(o, "landmarkId") == Db.i(ip, "landmarkId"));
    }

    // ---- filters ----

    private static List<Map<String, Object>> filter(Req r, List<Map<String, Object>> l) {
        Integer cat = r.io("ofTwoCategory"), mode = r.io("tranMode"), sort = r.io("IntegratedSort");
        Integer min = r.io("minPrice"), max = r.io("maxPrice");
        String name = r.s("landmarkName", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ip : l) {
            if (cat != null && cat > 0 && Db.i(ip, "ofTwoCategory") != cat && Db.i(ip, "ofOneCategory") != cat) continue;
            if (mode != null && mode >= 0 && Db.i(ip, "tranMode") != mode) continue;
            if (min != null && price(ip) < min) continue;
            if (max != null && max > 0 && price(ip) > max) continue;
            if (!name.isEmpty() && !Db.s(ip, "landmarkName").contains(name)) continue;
            out.add(ip);
        }
        int s = sort == null ? 1 : sort;
        if (s == 2) out.sort(Comparator.comparing(Ips::price));
        else if (s == 3) out.sort(Comparator.comparing(Ips::price).reversed());
        else if (s == 4) out.sort(Comparator.comparing((Map<String, Object> x) -> Db.i(x, "heatNum")).reversed());
        else out.sort(Comparator.comparing((Map<String, Object> x) -> Db.s(x, "publishTime")).reversed());
        return out;
    }

    private static List<Map<String, Object>> top(List<Map<String, Object>> l, String key, int n, boolean desc) {
        l.sort(Comparator.comparing((Map<String, Object> x) -> Db.d(x, key)));
        if (desc) java.util.Collections.reverse(l);
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    static String statusName(int s) {
        for (Map<String, Object> x : Db.seedList("ipStatus")) if (Db.i(x, "code") == s) return Db.s(x, "name");
        return "";
    }

    static String categoryName(Object id) {
        for (Map<String, Object> c : Db.seedList("ipCategories")) {
            if (Db.str(c.get("id")).equals(Db.str(id))) return Db.s(c, "name");
            for (Map<String, Object> x : maps(c.get("children"))) if (Db.str(x.get("id")).equals(Db.str(id))) return Db.s(x, "name");
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object v) { return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>(); }

    static List<Map<String, Object>> files(Map<String, Object> w) { return maps(w.get("fileUrls")); }

    // ---- comments ----

    private static Map<String, Object> comment(Map<String, Object> c, boolean withReplies) {
        Map<String, Object> m = Db.member(c.get("memberId"));
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.put("face", m.get("face"));
        out.put("memberName", m.get("memberName"));
        out.put("replyContent", c.get("content"));
        out.put("replyTime", c.get("commentTime"));
        out.put("convertTime", ago(Db.s(c, "commentTime")));
        List<Map<String, Object>> replies = Db.where("comments", x -> Db.i(x, "parentId") == Db.i(c, "copyrightLandmarkCommentId"));
        out.put("replyNum", replies.size());
        List<Object> rl = new ArrayList<>();
        if (withReplies) for (Map<String, Object> x : replies.subList(0, Math.min(2, replies.size()))) rl.add(comment(x, false));
        out.put("reply", rl);
        return Shapes.of("CommentBean", out);
    }

    static String ago(String time) {
        long s = (System.currentTimeMillis() - Db.millis(time)) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        if (s < 30 * 86400) return s / 86400 + "天前";
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    // ---- works ----

    static boolean certified(int workId) {
        Map<String, Object> c = Db.byId("certs", "workId", workId);
        Map<String, Object> p = Db.byId("credes", "workId", workId);
        return c != null && Db.i(c, "authStatus") == 1 || p != null && Db.i(p, "auditStatus") == 1;
    }

    private static List<Object> works(Req r) {
        Map<String, Object> owner = r.member();
        int who = Db.i(owner, "memberId");
        if (r.me != owner && Db.i(owner, "isPublic") != 1) return new ArrayList<>();
        List<Map<String, Object>> l = Db.where("works", w -> Db.i(w, "memberId") == who);
        l.sort(Comparator.comparing((Map<String, Object> w) -> Db.s(w, "gmtCreate")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> w : r.page(l)) out.add(workItem(w));
        return out;
    }

    static Map<String, Object> workItem(Map<String, Object> w) {
        int id = Db.i(w, "id");
        Map<String, Object> out = new LinkedHashMap<>(w);
        Map<String, Object> ip = ipOfWork(id), cert = Db.byId("certs", "workId", id), crede = Db.byId("credes", "workId", id);
        Map<String, Object> assess = Db.byId("assess", "workId", id), apply = Db.byId("applies", "workId", id);
        int st = ip == null ? 0 : Db.i(ip, "ipStatus");
        out.put("landmarkId", ip == null ? 0 : ip.get("landmarkId"));
        out.put("landmarkStatus", st >= 5 && st <= 7 ? 1 : 0);
        out.put("certDataId", cert == null ? 0 : cert.get("id"));
        out.put("certDataStatus", cert != null && Db.i(cert, "authStatus") == 1 ? 1 : 0);
        out.put("certId", crede == null ? 0 : crede.get("id"));
        out.put("certUrl", crede == null ? "" : crede.get("certificateUrl"));
        int cs = crede == null ? -1 : Db.i(crede, "auditStatus");
        out.put("certStatus", cs == 1 ? 1 : 0);
        out.put("certStatusStr", cs == 1 ? "审核通过" : cs == 0 ? "审核中" : cs == 2 ? "已驳回" : "未上传");
        out.put("hint", cs == 2 ? Db.s(crede, "reason") : cs == 0 ? "证书审核中,请耐心等待" : cs == 1 ? "证书已通过审核" : "上传产权证书完成权益确权");
        out.put("worksAssessId", assess == null ? 0 : assess.get("id"));
        out.put("worksAssessStatus", assess != null && Db.i(assess, "assessStatus") >= 1 && Db.i(assess, "assessStatus") <= 2 ? 1 : 0);
        out.put("applyId", apply == null ? 0 : apply.get("id"));
        out.put("propertyStatusStr", apply == null ? "" : Copyrights.applyStatusName(Db.i(apply, "applyStatus")));
        out.put("isClick", st == 6 || st == 7 ? 0 : 1);
        out.put("memberName", Db.s(Db.member(w.get("memberId")), "memberName"));
        out.put("firstWorkTypeName", categoryName(w.get("firstWorkType")));
        out.put("secondWorkTypeName", categoryName(w.get("secondWorkType")));
        out.put("workTypeName", categoryName(w.get("firstWorkType")));
        out.put("gmtModified", w.get("gmtModified") == null ? w.get("gmtCreate") : w.get("gmtModified"));
        return Shapes.of("WorkItemBean", out);
    }
}
