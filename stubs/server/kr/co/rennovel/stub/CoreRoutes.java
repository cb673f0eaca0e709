package kr.co.rennovel.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.rennovel.stub.StandInServer.Reply;
import kr.co.rennovel.stub.StandInServer.Request;

/**
 * Stand-in for the school server's course-search ("core") part: a category's lecture list, the outer-DBMS
 * category search, the temporary-save list (tab 2) and the web pages of the core screens, all computed from the
 * catalogue (Courses) and the server state.
 * State: "temp:<user id>" = List of "lectCd@lectBan" the user saved for later (tab 2's list).
 */
final class CoreRoutes {

    /** The outer-DBMS data version: the app keeps its cached copy while the key stays the same. */
    static final String OUTER_KEY = "courses-1";

    private CoreRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/m/d/c/detail", r -> Reply.json(Courses.listReply(Courses.get().rowsOf(last(r.param("lectCd"))))));
        server.route("/m/d/c/outer", CoreRoutes::outer);
        server.route("/m/d/c/tempList", r -> Reply.json(Courses.listReply(rows(temp(r)))));
        server.route("/m/p/c/detail", r -> page("강좌 목록", Courses.get().rowsOf(last(r.param("lectCd")))));
        server.route("/m/p/c/tempList", r -> page("임시저장", rows(temp(r))));
        server.route("/m/p/c/spareList", r -> page("여석 조회", Courses.get().rowsOf(null)));
        server.route("/m/p/c/mainList", r -> page("메뉴 " + r.param("search_idx"), Courses.get().rowsOf(null)));
        server.route("/m/p/c/lectPlan", r -> plan(r.param("lectCd")));
        // tabs 3 and 4's web versions: the basket and the registrations, as those parts' pages show them
        server.route("/m/p/c/basketList", r -> r.server.routeOf("/m/p/s/basketList").handle(r));
        server.route("/m/p/c/beldenixList", r -> r.server.routeOf("/m/p/b/beldenixList").handle(r));
    }

    @SuppressWarnings("unchecked")
    static List<String> temp(Request r) {
        return (List<String>) r.server.state.computeIfAbsent("temp:" + r.param("id"), k -> new ArrayList<String>());
    }

    /** The rows of "lectCd@lectBan" entries. */
    static JSONArray rows(List<String> entries) {
        JSONArray rows = new JSONArray();
        for (String entry : entries) {
            String[] parts = entry.split("@");
            JSONObject section = Courses.get().section(parts[0], parts[1]);
            if (section != null) {
                rows.put(Courses.get().row(Courses.get().lecture(parts[0]), section));
            }
        }
        return rows;
    }

    /** mode = tab digit + level digit; selectParam = the codes from the top down, '@'-separated. */
    private static Reply outer(Request r) throws Exception {
        String mode = r.param("mode");
        String keyword = r.param("equals");
        int level = mode.charAt(1) - '0';
        JSONArray rows = new JSONArray();
        for (JSONObject c : Courses.get().categories(mode.substring(0, 1), level, last(r.param("selectParam")),
                keyword == null || keyword.isEmpty() ? null : keyword)) {
            rows.put(new JSONObject().put("lectCd", c.getString("code")).put("lectCd_disp", c.getString("code_disp"))
                    .put("lectName", c.getString("name")).put("skip_subject", c.getString("skip_subject"))
                    .put("upper_name", c.getString("upper_name")));
        }
        return Reply.json(Courses.listReply(rows).put("mode", mode).put("page", r.param("page")).put("key", OUTER_KEY));
    }

    private static String last(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('@') + 1);
    }

    private static Reply page(String title, JSONArray rows) {
        StringBuilder html = new StringBuilder("<html><body><h3>").append(title).append("</h3><table>");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            html.append("<tr><td>").append(row.optString("lectCd_disp")).append("</td><td>").append(row.optString("lectName"))
                    .append("</td><td>").append(row.optString("contents")).append("</td></tr>");
        }
        return Reply.text("text/html; charset=UTF-8", html.append("</table></body></html>").toString());
    }

    private static Reply plan(String code) {
        JSONObject lecture = Courses.get().lecture(code);
        return lecture == null ? new Reply(404, "text/plain", new byte[0])
                : Reply.text("text/html; charset=UTF-8", "<html><body><h3>" + lecture.optString("name") + "</h3><p>"
                        + lecture.optString("professor") + " / " + lecture.optString("time") + " / "
                        + lecture.optString("credits") + "학점</p></body></html>");
    }
}
