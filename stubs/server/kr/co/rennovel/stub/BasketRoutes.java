package kr.co.rennovel.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.rennovel.stub.StandInServer.Reply;
import kr.co.rennovel.stub.StandInServer.Request;

/**
 * Stand-in for the school server's basket (wish-list, "s") part: the basket list (/m/d/s/list, beldenixGbn
 * B; beldenixGbn S is the registration's view of it, BeldenixRoutes.basketForApply), add a section (/m/d/s/add, also
 * the quick add), delete or change a section (/m/d/s/del) and the basket's web pages (/m/p/s/..), whose scripts call
 * the app's bridge window.swit.onSwitCall(code, message).
 * Answers to add: 200 added; 300 "msg@&oldBunban=NN" (another section of the lecture is in the basket: the re-apply
 * page changes it); 301 "msg@&force=Y" (no free seat: confirm, resent with the extra); 404 unknown lecture or
 * section; 409 already in the basket; 999 unknown session. Delete: 200 removed; 404 not in the basket; with
 * &modify=Y (the row's second button) 300 "@&oldBunban=NN" opens the modify page.
 * State: "basket:&lt;id&gt;" = synchronized List of "lectCd-bunban" entries ("lectCd" when no section is given).
 */
public final class BasketRoutes {

    public static final String ADDED = "장바구니에 담았습니다.";
    public static final String ALREADY = "이미 장바구니에 담긴 강좌입니다.";
    public static final String UNKNOWN = "강좌 정보가 없습니다. 과목코드와 분반을 확인하세요.";
    public static final String OTHER_SECTION = "다른 분반이 담겨 있습니다. 분반을 바꾸시겠습니까?";
    public static final String NO_SEAT = "여석이 없는 분반입니다. 그래도 담으시겠습니까?";
    public static final String DELETED = "장바구니에서 삭제했습니다.";
    public static final String NOT_IN_BASKET = "장바구니에 없는 강좌입니다.";
    public static final String CHANGED = "분반을 변경했습니다.";
    public static final String CONFIRM_DELETE = "장바구니에서 삭제하시겠습니까?";

    private BasketRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/m/d/s/list", r -> "S".equals(r.param("beldenixGbn")) ? BeldenixRoutes.basketForApply(r)
                : withUser(r, id -> Reply.json(Courses.listReply(rows(r, id)))));
        server.route("/m/d/s/add", r -> withUser(r, id -> answer(add(r, id, r.param("lectCd"), r.param("bunban")))));
        server.route("/m/d/s/del", r -> withUser(r, id -> answer(delete(r, id))));
        server.route("/m/p/s/detail", r -> withUser(r, id -> detailPage(r, id)));
        server.route("/m/p/s/fastInput", r -> withUser(r, id -> page("빠른 입력", r.param("lectCd") == null ? ""
                : call(add(r, id, r.param("lectCd"), r.param("bunban"))))));
        server.route("/m/p/s/basketList", r -> withUser(r, id -> listPage(r, id)));
        server.route("/m/p/s/reBeldenix", r -> withUser(r, id -> changePage(r, id, "200")));
        server.route("/m/p/s/modifyBeldenix", r -> withUser(r, id -> changePage(r, id, "100")));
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
    static List<String> basket(Request r, String id) {
        return (List<String>) r.server.state.computeIfAbsent("basket:" + id,
                k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** The basket's rows: delete (first button, asks first) and change section (second, lectures with several). */
    private static JSONArray rows(Request r, String id) throws Exception {
        JSONArray rows = new JSONArray();
        for (String entry : new ArrayList<>(basket(r, id))) {
            String[] parts = entry.split("-", 2);
            JSONObject lecture = Courses.get().lecture(parts[0]);
            JSONObject section = parts.length > 1 ? Courses.get().section(parts[0], parts[1])
                    : lecture.getJSONArray("sections").getJSONObject(0);
            JSONObject row = Courses.get().row(lecture, section).put("btn_type1", "btn_del").put("msg_first", CONFIRM_DELETE);
            if (lecture.getJSONArray("sections").length() > 1) {
                row.put("btn_second", "E").put("btn_type2", "btn_save").put("param_second", "&modify=Y");
            }
            rows.put(row);
        }
        return rows;
    }

    /** Adds lectCd (section bunban) to the basket: {code, message}. */
    static String[] add(Request r, String id, String code, String ban) throws Exception {
        JSONObject lecture = Courses.get().lecture(code);
        if (lecture == null) {
            return new String[] {"404", UNKNOWN};
        }
        if (ban == null || ban.isEmpty()) {
            ban = lecture.getJSONArray("sections").getJSONObject(0).getString("ban");
        }
        JSONObject section = Courses.get().section(code, ban);
        if (section == null) {
            return new String[] {"404", UNKNOWN};
        }
        List<String> basket = basket(r, id);
        synchronized (basket) {
            for (String entry : basket) {
                if (entry.equals(code + "-" + ban) || entry.equals(code)) {
                    return new String[] {"409", ALREADY};
                }
                if (entry.startsWith(code + "-")) {
                    return new String[] {"300", OTHER_SECTION + "@&oldBunban=" + entry.substring(code.length() + 1)};
                }
            }
            if (section.optInt("seats") <= 0 && !"Y".equals(r.param("force"))) {
                return new String[] {"301", NO_SEAT + "@&force=Y"};
            }
            basket.add(code + "-" + ban);
        }
        return new String[] {"200", ADDED};
    }

    private static String[] delete(Request r, String id) {
        String code = r.param("lectCd");
        List<String> basket = basket(r, id);
        synchronized (basket) {
            for (String entry : basket) {
                if (entry.equals(code) || entry.startsWith(code + "-")) {
                    if ("Y".equals(r.param("modify"))) {
                        return new String[] {"300", "@&oldBunban=" + entry.substring(Math.min(entry.length(), code.length() + 1))};
                    }
                    basket.remove(entry);
                    return new String[] {"200", DELETED};
                }
            }
        }
        return new String[] {"404", NOT_IN_BASKET};
    }

    /**
     * The re-apply page (done code 200) and the modify page (done code 100): the lecture's sections, each a link that
     * puts it in place of oldBunban; with &to= the change is made and the page tells the app.
     */
    private static Reply changePage(Request r, String id, String done) throws Exception {
        String code = r.param("lectCd");
        String old = r.param("oldBunban");
        String to = r.param("to");
        if (to != null) {
            List<String> basket = basket(r, id);
            synchronized (basket) {
                basket.removeIf(e -> e.equals(code) || e.equals(code + "-" + old));
                basket.add(code + "-" + to);
            }
            return page("분반 변경", call(new String[] {done, CHANGED}));
        }
        StringBuilder body = new StringBuilder("<p>").append(code).append(" ").append(old).append(" &rarr;</p><ul>");
        for (int i = 0; i < Courses.get().lecture(code).getJSONArray("sections").length(); i++) {
            String ban = Courses.get().lecture(code).getJSONArray("sections").getJSONObject(i).getString("ban");
            body.append("<li><a href=\"javascript:location.href=location.href+'&to=").append(ban).append("'\">")
                    .append(ban).append("</a></li>");
        }
        return page("분반 변경", body.append("</ul>").toString());
    }

    /** The detail page: the lecture's sections with an add link each (&add=ban). */
    private static Reply detailPage(Request r, String id) throws Exception {
        String code = r.param("lectCd");
        if (r.param("add") != null) {
            return page("강좌 목록", call(add(r, id, code, r.param("add"))));
        }
        return page("강좌 목록", links(Courses.get().rowsOf(code), "add"));
    }

    /** The basket page: its rows with a delete link each (&del=lectCd). */
    private static Reply listPage(Request r, String id) throws Exception {
        if (r.param("del") != null) {
            r.params.put("lectCd", r.param("del"));
            return page("장바구니", call(delete(r, id)));
        }
        return page("장바구니", links(rows(r, id), "del"));
    }

    private static String links(JSONArray rows, String action) throws Exception {
        StringBuilder html = new StringBuilder("<table>");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String value = "add".equals(action) ? row.getString("lectBan") : row.getString("lectCd");
            html.append("<tr><td>").append(row.getString("lectCd_disp")).append("</td><td>").append(row.getString("lectName"))
                    .append("</td><td>").append(row.getString("contents"))
                    .append("</td><td><a href=\"javascript:location.href=location.href+'&").append(action).append('=')
                    .append(value).append("'\">").append(action).append("</a></td></tr>");
        }
        return html.append("</table>").toString();
    }

    private static String call(String[] result) {
        return "<script>window.swit.onSwitCall('" + result[0] + "', '" + result[1].replace("'", "\\'") + "');</script>";
    }

    private static Reply answer(String[] result) throws Exception {
        return MainRoutes.answer(Integer.parseInt(result[0]), result[1]);
    }

    private static Reply page(String title, String body) {
        return Reply.text("text/html; charset=UTF-8",
                "<html><body><h3>" + title + "</h3>" + body + "</body></html>");
    }
}
