package kr.co.rennovel.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.rennovel.stub.StandInServer.Reply;
import kr.co.rennovel.stub.StandInServer.Request;

/**
 * Stand-in for the school server's course-registration ("beldenix") part: apply (/m/d/b/add, also the
 * remove button of the basket list), my registrations (/m/d/b/list), cancel (/m/d/b/del), the basket shown for
 * applying (/m/d/s/list&beldenixGbn=S, through BasketRoutes) and the registration web pages (/m/p/b/..).
 * Answers: 200 done; 118 + a ticket (the anti-macro check, every n-th apply as standin-data.json "registration"
 * ticketEvery says; the apply carrying that ticket passes); 300 "msg@sections" (no section given for a lecture with
 * several: the follow-up page /m/p/b/reBeldenix lets the user choose); 301 "msg@&overlap=Y" (time overlap: confirm);
 * 404 unknown lecture or not registered; 410 section full; 411 already registered; 999 unknown session.
 * State: "beldenix:&lt;id&gt;" = synchronized List of "lectCd-bunban"; "beldenix:ticket:&lt;id&gt;" = the ticket asked for;
 * "beldenix:applies:&lt;id&gt;" = AtomicInteger; "basket:&lt;id&gt;" (BasketRoutes) = "lectCd" or "lectCd-bunban" entries.
 * Seats are the catalogue's (Courses): an apply takes one, a cancel gives it back.
 */
public final class BeldenixRoutes {

    private BeldenixRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/m/d/b/add", BeldenixRoutes::apply);
        server.route("/m/d/b/list", r -> withUser(r, id -> Reply.json(Courses.listReply(registrationRows(r, id)))));
        server.route("/m/d/b/del", BeldenixRoutes::cancel);
        server.route("/m/p/s/beldenixList", r -> withUser(r, id -> page("장바구니", basketRows(r, id))));
        server.route("/m/p/b/beldenixList", r -> withUser(r, id -> page("신청 내역", registrationRows(r, id))));
        server.route("/m/p/b/fastInput", r -> withUser(r, id -> page("빠른 신청", new JSONArray())));
        server.route("/m/p/b/detail", r -> withUser(r, id -> page("강좌 목록", Courses.get().rowsOf(last(r.param("lectCd"))))));
        server.route("/m/p/b/reBeldenix", r -> withUser(r, id -> page("분반 선택", Courses.get().rowsOf(r.param("lectCd")))));
        server.route("/m/p/b/modifyBeldenix", r -> withUser(r, id -> page("신청 변경", Courses.get().rowsOf(r.param("lectCd")))));
    }

    /** The user's basket as Tab 1 lists it: apply (disabled once registered) and remove-from-basket buttons. */
    public static Reply basketForApply(Request r) throws Exception {
        return withUser(r, id -> Reply.json(Courses.listReply(basketRows(r, id))));
    }

    interface UserRoute {
        Reply handle(String id) throws Exception;
    }

    private static Reply withUser(Request r, UserRoute route) throws Exception {
        JSONObject user = LoginRoutes.user(r);
        return user == null ? MainRoutes.answer(999, r.server.data.getJSONObject("loginMessages").getString("expired"))
                : route.handle(user.getString("id"));
    }

    @SuppressWarnings("unchecked")
    static List<String> list(Request r, String name, String id) {
        return (List<String>) r.server.state.computeIfAbsent(name + ":" + id,
                k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    private static JSONObject settings(Request r) throws Exception {
        return r.server.data.getJSONObject("registration");
    }

    private static String message(Request r, String key) throws Exception {
        return settings(r).getJSONObject("messages").getString(key);
    }

    private static Reply apply(Request r) throws Exception {
        return withUser(r, id -> {
            String code = r.param("lectCd");
            if ("Y".equals(r.param("basketDel"))) {
                list(r, "basket", id).removeIf(e -> e.equals(code) || e.equals(code + "-" + r.param("bunban")));
                return MainRoutes.answer(200, message(r, "basketRemoved"));
            }
            Object asked = r.server.state.get("beldenix:ticket:" + id);
            if (asked != null && asked.equals(r.param("ticket"))) {
                r.server.state.remove("beldenix:ticket:" + id);
            } else {
                int every = settings(r).optInt("ticketEvery");
                AtomicInteger applies = (AtomicInteger) r.server.state.computeIfAbsent("beldenix:applies:" + id, k -> new AtomicInteger());
                if (every > 0 && applies.incrementAndGet() % every == 0) {
                    String ticket = UUID.randomUUID().toString().substring(0, 8);
                    r.server.state.put("beldenix:ticket:" + id, ticket);
                    return MainRoutes.answer(118, ticket);
                }
            }
            JSONObject lecture = Courses.get().lecture(code);
            if (lecture == null) {
                return MainRoutes.answer(404, message(r, "noLecture"));
            }
            JSONArray sections = lecture.getJSONArray("sections");
            String ban = r.param("bunban");
            if ((ban == null || ban.isEmpty()) && sections.length() > 1) {
                return MainRoutes.answer(300, message(r, "choose") + "@sections");
            }
            ban = ban == null || ban.isEmpty() ? sections.getJSONObject(0).getString("ban") : ban;
            JSONObject section = Courses.get().section(code, ban);
            if (section == null) {
                return MainRoutes.answer(404, message(r, "noLecture"));
            }
            List<String> mine = list(r, "beldenix", id);
            synchronized (Courses.get()) {
                if (registered(mine, code) != null) {
                    return MainRoutes.answer(411, message(r, "duplicate"));
                }
                if (section.getInt("seats") <= 0) {
                    return MainRoutes.answer(410, message(r, "full"));
                }
                if (!"Y".equals(r.param("overlap")) && overlaps(lecture, mine)) {
                    return MainRoutes.answer(301, message(r, "overlap") + "@&overlap=Y");
                }
                section.put("seats", section.getInt("seats") - 1);
                mine.add(code + "-" + ban);
            }
            return MainRoutes.answer(200, message(r, "ok"));
        });
    }

    private static Reply cancel(Request r) throws Exception {
        return withUser(r, id -> {
            List<String> mine = list(r, "beldenix", id);
            synchronized (Courses.get()) {
                String entry = registered(mine, r.param("lectCd"));
                if (entry == null) {
                    return MainRoutes.answer(404, message(r, "notRegistered"));
                }
                mine.remove(entry);
                JSONObject section = Courses.get().section(r.param("lectCd"), entry.substring(entry.lastIndexOf('-') + 1));
                section.put("seats", section.getInt("seats") + 1);
            }
            return MainRoutes.answer(200, message(r, "cancelled"));
        });
    }

    /** The user's entry ("lectCd-bunban") for a lecture, or null. */
    private static String registered(List<String> mine, String code) {
        synchronized (mine) {
            for (String e : mine) {
                if (e.startsWith(code + "-")) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Whether the lecture meets in a period ("월1,2 수1") of a registered lecture. */
    private static boolean overlaps(JSONObject lecture, List<String> mine) {
        Set<String> periods = periods(lecture);
        for (String e : new ArrayList<>(mine)) {
            JSONObject other = Courses.get().lecture(e.substring(0, e.lastIndexOf('-')));
            if (other != null && !Collections.disjoint(periods, periods(other))) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> periods(JSONObject lecture) {
        Set<String> out = new HashSet<>();
        for (String day : lecture.optString("time").split(" ")) {
            for (String p : day.isEmpty() ? new String[0] : day.substring(1).split(",")) {
                out.add(day.charAt(0) + p);
            }
        }
        return out;
    }

    private static JSONArray registrationRows(Request r, String id) throws Exception {
        JSONArray rows = new JSONArray();
        for (String e : new ArrayList<>(list(r, "beldenix", id))) {
            String code = e.substring(0, e.lastIndexOf('-'));
            rows.put(Courses.get().row(Courses.get().lecture(code), Courses.get().section(code, e.substring(code.length() + 1)))
                    .put("btn_type1", "btn_del").put("msg_first", message(r, "confirmCancel")));
        }
        return rows;
    }

    private static JSONArray basketRows(Request r, String id) throws Exception {
        JSONArray rows = new JSONArray();
        List<String> mine = list(r, "beldenix", id);
        for (String e : new ArrayList<>(list(r, "basket", id))) {
            int dash = e.lastIndexOf('-');
            JSONObject lecture = Courses.get().lecture(dash < 0 ? e : e.substring(0, dash));
            if (lecture == null) {
                continue;
            }
            JSONArray sections = lecture.getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                if (dash < 0 || section.getString("ban").equals(e.substring(dash + 1))) {
                    rows.put(Courses.get().row(lecture, section)
                            .put("btn_first", registered(mine, lecture.getString("code")) == null ? "E" : "D")
                            .put("btn_second", "E").put("btn_type2", "btn_del").put("param_second", "&basketDel=Y")
                            .put("msg_second", message(r, "confirmBasketRemove")));
                }
            }
        }
        return rows;
    }

    private static String last(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('@') + 1);
    }

    private static Reply page(String title, JSONArray rows) throws Exception {
        StringBuilder html = new StringBuilder("<html><body><h3>").append(title).append("</h3><table>");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            html.append("<tr><td>").append(row.optString("lectCd_disp")).append("</td><td>").append(row.optString("lectName"))
                    .append("</td><td>").append(row.optString("contents")).append("</td></tr>");
        }
        return Reply.text("text/html; charset=UTF-8", html.append("</table></body></html>").toString());
    }
}
