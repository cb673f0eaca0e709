package kr.co.rennovel.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Stand-in for the school server's timetable pages (TimetableActivityWeb: /m/p/s/timetable and /m/p/b/timetable,
 * beldenixGbn B = the basket, else the registrations; PlanActivity's plan page is CoreRoutes' /m/p/c/lectPlan).
 * The timetable of the user logged in with the request's key: their entries in the server state ("basket:<id>" /
 * "beldenix:<id>", kept by the basket and registration routes) placed by the course catalogue's times (Courses:
 * each lecture's "time", e.g. "월1,2 수1" = Monday periods 1 and 2, Wednesday period 1).
 */
public final class TimetableRoutes {

    static final String DAYS = "월화수목금토일";

    private TimetableRoutes() {
    }

    public static void register(StandInServer server) {
        StandInServer.Route timetable = request -> page(timetable(request));
        server.route("/m/p/s/timetable", timetable);
        server.route("/m/p/b/timetable", timetable);
    }

    /** The user's basket (beldenixGbn B) or registrations: each entry "lectCd" or "lectCd-bunban". */
    @SuppressWarnings("unchecked")
    static List<String> entries(StandInServer server, String id, boolean basket) {
        Object list = server.state.get((basket ? "basket:" : "beldenix:") + id);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>((List<String>) list);
        }
    }

    static String timetable(StandInServer.Request request) throws Exception {
        JSONObject user = LoginRoutes.user(request);
        if (user == null) {
            return "<p>" + esc(request.server.data.getJSONObject("loginMessages").getString("expired")) + "</p>";
        }
        boolean basket = "B".equals(request.param("beldenixGbn"));
        // period -> day -> cell text
        TreeMap<Integer, String[]> grid = new TreeMap<>();
        StringBuilder list = new StringBuilder();
        for (String entry : entries(request.server, user.getString("id"), basket)) {
            String code = entry.contains("-") ? entry.substring(0, entry.indexOf('-')) : entry;
            JSONObject lecture = Courses.get().lecture(code);
            if (lecture == null) {
                continue;
            }
            String name = lecture.optString("name");
            list.append("<li>").append(esc(entry)).append(' ').append(esc(name)).append(" (")
                    .append(esc(lecture.optString("time"))).append(")</li>");
            // "월1,2 수1": a day letter, then its periods
            for (String part : lecture.optString("time").split(" ")) {
                int day = part.isEmpty() ? -1 : DAYS.indexOf(part.charAt(0));
                if (day < 0) {
                    continue;
                }
                for (String period : part.substring(1).split(",")) {
                    String[] row = grid.computeIfAbsent(Integer.parseInt(period.trim()), p -> new String[7]);
                    row[day] = row[day] == null ? name : row[day] + "/" + name;
                }
            }
        }
        StringBuilder html = new StringBuilder("<h1>")
                .append(basket ? "장바구니 시간표" : "수강신청 시간표").append("</h1><table class=\"timetable\"><tr><th></th>");
        for (int d = 0; d < 5; d++) {
            html.append("<th>").append(DAYS.charAt(d)).append("</th>");
        }
        html.append("</tr>");
        int last = grid.isEmpty() ? 0 : grid.lastKey();
        for (int p = 1; p <= Math.max(last, 9); p++) {
            String[] row = grid.getOrDefault(p, new String[7]);
            html.append("<tr><th>").append(p).append("</th>");
            for (int d = 0; d < 5; d++) {
                html.append("<td>").append(row[d] == null ? "" : esc(row[d])).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table><ul>").append(list).append("</ul>").toString();
    }

    static StandInServer.Reply page(String body) {
        return StandInServer.Reply.text("text/html; charset=UTF-8",
                "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "</head><body>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
