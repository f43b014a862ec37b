// Stand-in for the app's server: one request's parameters (query, form, multipart) and its member.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A failure reply: the envelope's code and msg. */
final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) { super(msg); this.code = code; }
}

final class Req {
    final String method, path;
    final Map<String, String> p = new LinkedHashMap<>();
    final List<String[]> files = new ArrayList<>();     // {field, original name, stored name}
    Map<String, Object> me;                             // the member of the bearer token, or null
    String token;
    int page = 1;

    Req(String method, String path) { this.method = method; this.path = path; }

    String s(String k) { return p.get(k); }

    String s(String k, String def) { String v = p.get(k); return v == null ? def : v; }

    /** A required, non-blank parameter. */
    String need(String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(10001, "缺少参数 " + k);
        return v.trim();
    }

    int i(String k, int def) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) return def;
        try { return (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw new Fail(10001, "参数格式错误 " + k); }
    }

    Integer io(String k) {
        String v = p.get(k);
        return v == null || v.trim().isEmpty() || "null".equals(v) ? null : i(k, 0);
    }

    int needInt(String k) { need(k); return i(k, 0); }

    double d(String k, double def) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) return def;
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw new Fail(10001, "金额格式错误"); }
    }

    int meId() { return Db.i(me, "memberId"); }

    /** The member asked for: memberId -1 (or none) means the caller, who then must be logged in (else HTTP 401). */
    Map<String, Object> member() {
        int id = i("memberId", -1);
        if (id == -1 && me == null) throw new Fail(401, "登录失效,请重新登录");
        return id == -1 ? me : Db.need("members", "memberId", id, "用户");
    }

    /** The page of a list asked for ("page" or "pageNum", size "limit" or "pageSize"); sets the reply's page. */
    <T> List<T> page(List<T> all) { return page(all, 15); }

    <T> List<T> page(List<T> all, int defSize) {
        int n = Math.max(1, i(p.containsKey("pageNum") ? "pageNum" : "page", 1));
        int size = Math.max(1, i(p.containsKey("pageSize") ? "pageSize" : "limit", defSize));
        page = n;
        int from = Math.min(all.size(), (n - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
