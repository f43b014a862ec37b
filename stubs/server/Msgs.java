// Stand-in for the app's server: messages (comment messages, notices, system notices, private chats).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.StubServer.on;

final class Msgs {
    static void register() {
        on("msg/findComment", true, r -> {     // type 0: my comments; 1: comments on my IPs by others
            int type = r.i("type", 0);
            List<Map<String, Object>> l = Db.where("comments", c -> {
                Map<String, Object> ip = Db.byId("ips", "landmarkId", c.get("landmarkId"));
                if (type == 0) return Db.i(c, "memberId") == r.meId();
                return ip != null && Db.i(ip, "memberId") == r.meId() && Db.i(c, "memberId") != r.meId();
            });
            l.sort(Comparator.comparing((Map<String, Object> c) -> Db.s(c, "commentTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(l)) {
                Map<String, Object> m = Db.member(c.get("memberId"));
                Map<String, Object> ip = Db.byId("ips", "landmarkId", c.get("landmarkId"));
                out.add(Shapes.of("MsgComment", Db.rec("commentTime", c.get("commentTime"), "content", c.get("content"),
                        "face", m.get("face"), "memberName", m.get("memberName"), "memberId", m.get("memberId"),
                        "landmarkName", ip == null ? "" : ip.get("landmarkName"))));
            }
            return out;
        });
        on("msg/noticeMsg", true, r -> {
            List<Map<String, Object>> l = Db.where("notices", n -> Db.i(n, "memberId") == r.meId());
            l.sort(Comparator.comparing((Map<String, Object> n) -> Db.s(n, "msgSendTime")).reversed());
            List<Map<String, Object>> page = r.page(l);
            List<Object> out = Shapes.list("NoticeMsg", page);
            for (Map<String, Object> n : page) n.put("msgStatus", 1);     // read once listed
            return out;
        });
        on("msg/systemNotice", false, r -> {
            List<Map<String, Object>> l = new ArrayList<>(Db.t("systemNotices"));
            l.sort(Comparator.comparing((Map<String, Object> n) -> Db.s(n, "createTime")).reversed());
            return Shapes.list("SystemNotice", r.page(l));
        });
        on("msg/receivePrivateChatList", true, r -> {
            List<Map<String, Object>> l = Db.where("chats", c -> Db.i(c, "toId") == r.meId());
            l.sort(Comparator.comparing((Map<String, Object> c) -> Db.s(c, "createTime")).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : l) {
                Map<String, Object> from = Db.member(c.get("chatFromId"));
                out.add(Shapes.of("ChatBean", Db.rec("chatContent", c.get("chatContent"), "chatFromFace", from.get("face"),
                        "chatFromId", c.get("chatFromId"), "chatFromName", from.get("memberName"), "createTime", c.get("createTime"), "isRead", c.get("isRead"))));
                c.put("isRead", 1);
            }
            return out;
        });
        on("msg/sendPrivateChat", true, r -> {
            Map<String, Object> to = Db.need("members", "memberId", r.needInt("receiveId"), "用户");
            if (to == r.me) throw new Fail(10001, "不能给自己发私信");
            Db.insert("chats", Db.rec("id", Db.id(), "chatFromId", r.meId(), "toId", to.get("memberId"), "chatContent", r.need("comments"),
                    "createTime", Db.now(), "isRead", 0));
            return "";
        });
    }

    /** A notice message to a member (trade events, reminders). */
    static void notify(Object memberId, String title, String content) {
        Db.insert("notices", Db.rec("msgId", Db.id(), "memberId", memberId, "showContent", title, "msgContent", content,
                "msgSendTime", Db.now(), "msgStatus", 0));
    }
}
