// Stand-in for the app's server: the in-memory data, seeded from stubs/server/seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** All tables are lists of plain records (maps) whose keys are the app's JSON field names. */
final class Db {
    static Map<String, Object> seed;                       // static lists: categories, filters, banners, ...
    static final Map<String, List<Map<String, Object>>> T = new LinkedHashMap<>();
    static final Map<String, String> tokens = new LinkedHashMap<>();   // access_token -> memberId
    static final Map<String, String> refresh = new LinkedHashMap<>();  // refresh_token -> "memberId:access_token"
    static final Map<String, String[]> codes = new LinkedHashMap<>();  // account -> {code, millis}
    static final List<String> captchas = new ArrayList<>();            // captcha texts still unused
    static final SecureRandom RND = new SecureRandom();
    private static int nextId = 1000;

    static void load(String path, String base) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).replace("{base}", base);
        @SuppressWarnings("unchecked")
        Map<String, Object> all = (Map<String, Object>) plain(new JsonParser().parse(text));
        T.clear(); tokens.clear(); refresh.clear(); codes.clear(); captchas.clear();
        nextId = 1000;
        seed = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if (e.getKey().startsWith("t_")) T.put(e.getKey().substring(2), recs(e.getValue()));
            else seed.put(e.getKey(), e.getValue());
        }
        // relative seed times: "@-1d 10:00" style offsets become real dates
        for (List<Map<String, Object>> table : T.values())
            for (Map<String, Object> r : table)
                for (Map.Entry<String, Object> e : r.entrySet())
                    if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("@"))
                        e.setValue(rel((String) e.getValue()));
    }

    // ---- tables ----

    static List<Map<String, Object>> t(String name) {
        List<Map<String, Object>> l = T.get(name);
        if (l == null) { l = new ArrayList<>(); T.put(name, l); }
        return l;
    }

    static Map<String, Object> byId(String table, String key, Object id) {
        String want = str(id);
        for (Map<String, Object> r : t(table)) if (want.equals(str(r.get(key)))) return r;
        return null;
    }

    static Map<String, Object> need(String table, String key, Object id, String what) {
        Map<String, Object> r = byId(table, key, id);
        if (r == null) throw new Fail(10001, what + "不存在");
        return r;
    }

    static List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : t(table)) if (p.test(r)) out.add(r);
        return out;
    }

    static Map<String, Object> insert(String table, Map<String, Object> r) { t(table).add(r); return r; }

    static synchronized int id() { return ++nextId; }

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> seedList(String name) {
        Object v = seed.get(name);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> seedObj(String name) {
        Object v = seed.get(name);
        return v == null ? new LinkedHashMap<>() : (Map<String, Object>) v;
    }

    // ---- members and money ----

    static Map<String, Object> member(Object id) { return byId("members", "memberId", id); }

    static double canMoney(Map<String, Object> m) { return round(d(m, "accountMoney") - d(m, "frozenMoney")); }

    static void addMoney(Map<String, Object> m, double amount) { m.put("accountMoney", round(d(m, "accountMoney") + amount)); }

    /** A wallet record: tradeType 1 withdraw, 2 recharge, 3 buy, 4 sell, 5 thaw; budgetType 1 income, 2 expense. */
    static Map<String, Object> trade(Map<String, Object> m, int tradeType, int budgetType, double money, String title,
                                     String desc, int status, String tradeNo) {
        return insert("trades", rec("tradeNo", tradeNo == null ? no("T") : tradeNo, "memberId", m.get("memberId"),
                "tradeType", tradeType, "budgetType", budgetType, "tradeMoney", round(money), "title", title,
                "tradeDesc", desc, "tradeStatus", status, "tradeTime", now(), "payMethod", "余额",
                "serviceFee", 0.0, "transferFee", 0.0, "actualMoney", round(money), "totalMoney", round(money),
                "bankName", "", "thirdTradeNo", ""));
    }

    static String tradeStatusStr(int s) {
        switch (s) { case 1: return "待付款"; case 2: return "处理中"; case 3: return "交易成功"; default: return "交易关闭"; }
    }

    // ---- codes ----

    static String newCode(String account) {
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(account, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[stub-server] code for " + account + ": " + code);
        return code;
    }

    /** Checks and uses up a code sent to the account (valid 10 minutes). */
    static void useCode(String account, String code) {
        checkCode(account, code);
        codes.remove(account);
    }

    static void checkCode(String account, String code) {
        String[] c = account == null ? null : codes.get(account);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000L)
            throw new Fail(10001, "验证码错误或已过期");
    }

    static void useCaptcha(String text) {
        if (text == null) throw new Fail(10001, "请输入图形验证码");
        for (String c : captchas) if (c.equalsIgnoreCase(text.trim())) { captchas.remove(c); return; }
        throw new Fail(10001, "图形验证码错误");
    }

    // ---- values ----

    static String str(Object v) { return v == null ? "" : v instanceof Number ? num((Number) v) : String.valueOf(v); }

    static String s(Map<String, Object> m, String k) { return str(m.get(k)); }

    static int i(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Number) return ((Number) v).intValue();
        try { return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v)); } catch (NumberFormatException e) { return 0; }
    }

    static double d(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try { return v == null ? 0 : Double.parseDouble(String.valueOf(v)); } catch (NumberFormatException e) { return 0; }
    }

    static String num(Number n) {
        double v = n.doubleValue();
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    static String now() { return fmt(new Date()); }

    static String fmt(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    static long millis(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return 0; }
    }

    /** "@-1d" or "@+7d" (days from now) or "@+2h". */
    static String rel(String v) {
        String n = v.substring(1);
        long unit = n.endsWith("h") ? 3_600_000L : 86_400_000L;
        long k = Long.parseLong(n.substring(0, n.length() - 1).replace("+", ""));
        return fmt(new Date(System.currentTimeMillis() + k * unit));
    }

    static String no(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
    }

    static String mask(String name) {
        if (name == null || name.isEmpty()) return "";
        return name.length() <= 1 ? name + "*" : name.charAt(0) + "**" + (name.length() > 2 ? name.substring(name.length() - 1) : "");
    }

    static String join(Collection<?> parts) {
        StringBuilder b = new StringBuilder();
        for (Object p : parts) { if (b.length() > 0) b.append(','); b.append(str(p)); }
        return b.toString();
    }

    static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    // ---- JSON to plain values ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> recs(Object v) { return (List<Map<String, Object>>) v; }

    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) {
            double v = e.getAsDouble();
            return v == Math.rint(v) && Math.abs(v) < Integer.MAX_VALUE ? (Object) (int) v : (Object) v;
        }
        return e.getAsString();
    }
}
