// Stand-in for the app's server: categories, filters, home page lists, news and agreement pages.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.on;

final class Discover {
    static void register() {
        on("index/banner", false, r -> Shapes.list("Banner", Db.seedList("banners")));
        on("index/menuList", false, r -> {
            List<Object> out = new ArrayList<>();
            int n = 0;
            for (Map<String, Object> m : Db.seedList("menus")) {
                Map<String, Object> x = new LinkedHashMap<>(m);
                x.put("sort", ++n);
                x.put("status", "1");
                out.add(Shapes.of("MenuBean", x));
            }
            return out;
        });
        on("index/tradeRecord", false, r -> {       // the ticker: latest paid orders
            List<Map<String, Object>> l = Db.where("orders", o -> Db.i(o, "orderStatus") >= 2 && Db.i(o, "orderStatus") <= 4);
            l.sort(Comparator.comparing((Map<String, Object> o) -> Db.s(o, "paymentTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : l.subList(0, Math.min(10, l.size()))) {
                Map<String, Object> ip = Db.byId("ips", "landmarkId", o.get("landmarkId"));
                out.add(Shapes.of("TradeHis", Db.rec("memberName", Db.mask(Db.s(Db.member(o.get("buyerId")), "memberName")),
                        "tradeDesc", "购买了《" + (ip == null ? "" : Db.s(ip, "landmarkName")) + "》", "tradeMoney", o.get("actualPayMoney"))));
            }
            return out;
        });
        on("index/trin", false, r -> {              // one index per first-level category: value of what is on sale
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Db.seedList("ipCategories")) {
                double total = 0, deals = 0;
                for (Map<String, Object> ip : Db.where("ips", ip -> Db.i(ip, "ofOneCategory") == Db.i(c, "id"))) {
                    if (Db.i(ip, "ipStatus") == 7) total += Ips.price(ip);
                    for (Map<String, Object> o : Db.where("orders", o -> Db.i(o, "landmarkId") == Db.i(ip, "landmarkId") && Db.i(o, "orderStatus") == 4))
                        deals += Db.d(o, "actualPayMoney");
                }
                int index = (int) Math.round(1000 + total / 10);
                double rate = total == 0 ? 0 : Db.round(deals * 100 / total);
                out.add(Shapes.of("Expone", Db.rec("name", c.get("name"), "index", index, "difference", Db.num(Db.round(deals / 10)),
                        "increaseRate", rate + "%", "status", deals > 0 ? 1 : 0)));
            }
            return out;
        });
        on("article/findNewsCategory", false, r -> Shapes.list("NewCategory", Db.seedList("newsCategories")));
        on("article/getArListByTerm", false, r -> {
            String code = r.need("categoryCode");
            List<Map<String, Object>> l = Db.where("articles", a -> code.equals(Db.s(a, "ofCategoryCode")));
            l.sort(Comparator.comparing((Map<String, Object> a) -> Db.s(a, "createTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.page(l))
                out.add(Shapes.of("NewItem", Db.rec("articleImg", a.get("articleImg"), "code", a.get("articleId"),
                        "time", Db.s(a, "createTime").substring(0, 10), "title", a.get("articleTitle"), "viewType", Db.s(a, "articleImg").isEmpty() ? 0 : 1)));
            return out;
        });
        on("article/getArticleById", false, r -> Shapes.of("NewDetail", Db.need("articles", "articleId", r.needInt("articleId"), "文章")));

        // filters and categories
        on("landmark/screen", false, r -> {
            List<Object> cats = new ArrayList<>();
            for (Map<String, Object> c : Db.seedList("ipCategories")) {
                List<Object> two = new ArrayList<>();
                for (Map<String, Object> x : Ips.maps(c.get("children")))
                    two.add(Db.rec("categoryId", x.get("id"), "categoryName", x.get("name"), "twoCateorgList", null));
                cats.add(Db.rec("categoryId", c.get("id"), "categoryName", c.get("name"), "twoCateorgList", two));
            }
            List<Object> prices = new ArrayList<>();
            for (Map<String, Object> p : Db.seedList("prices")) {
                Map<String, Object> x = new LinkedHashMap<>(p);
                x.put("screenPriceId", p.get("id"));
                x.put("screenOrder", p.get("id"));
                x.put("isEnable", 1);
                prices.add(x);
            }
            double max = 0;
            for (Map<String, Object> ip : Ips.onSale()) max = Math.max(max, Ips.price(ip));
            // the mode list starts with "全部": the home menu picks a mode by its index + 1
            return Shapes.of("IpMarkCatogry", Db.rec("category", cats, "price", prices, "maxPrice", Math.ceil(max),
                    "tranMode", Db.seedList("tranModes"), "integratedSort", Db.seedList("integratedSort")));
        });
        on("landmark/status", false, r -> Shapes.of("IpCategory", Db.rec("ipStatus", Db.seedList("ipStatus"), "tranMode", Db.seedList("tranModes"))));
        on("order/screen", false, r -> Shapes.list("Sort", Db.seedList("orderScreen")));
        on("category/findOneAll", false, r -> categories(0));
        on("category/findTwoCategory", false, r -> categories(r.needInt("propertyCategoryId")));
        on("ipPublish/getCategorys", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Db.seedList("ipCategories")) {
                ArrayList<Object> kids = new ArrayList<>();
                for (Map<String, Object> x : Ips.maps(c.get("children")))
                    kids.add(Shapes.of("Nodes", Db.rec("id", x.get("id"), "pid", c.get("id"), "type", "2", "code", Db.str(x.get("id")),
                            "pCode", Db.str(c.get("id")), "name", x.get("name"), "summary", "")));
                out.add(Shapes.of("Nodes", Db.rec("id", c.get("id"), "pid", 0, "type", "1", "code", Db.str(c.get("id")), "pCode", "0",
                        "name", c.get("name"), "summary", "", "nodes", kids)));
            }
            return out;
        });
        on("ipPublish/queryPromotionPlanList", true, r -> Shapes.list("Promotion", Db.seedList("promotions")));
        on("tradeSet/query", false, r -> Shapes.of("TradeRateBean", Db.seedObj("tradeSet")));
        on("appPage/findAgreementByCode", false, r -> page("agreements", r.need("code")));
        on("appPage/findAboutUs", false, r -> page("about", r.need("categoryCode")));
    }

    private static List<Object> categories(int parent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Db.seedList("propertyCategories")) {
            if (Db.i(c, "ofCategory") != parent) continue;
            Map<String, Object> x = new LinkedHashMap<>(c);
            x.put("id", c.get("propertyCategoryId"));
            x.put("propertyCategoryLevel", parent == 0 ? 1 : 2);
            x.put("propertyCategorySort", c.get("propertyCategoryId"));
            out.add(Shapes.of("Category", x));
        }
        return out;
    }

    private static String page(String group, String code) {
        Object html = Db.seedObj(group).get(code);
        if (html == null) throw new Fail(10001, "页面不存在");
        return Db.str(html);
    }
}
