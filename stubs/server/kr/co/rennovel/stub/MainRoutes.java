package kr.co.rennovel.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.rennovel.stub.StandInServer.Reply;
import kr.co.rennovel.stub.StandInServer.Request;

/**
 * Stand-in for the school server's main-menu part: the university logo, the server clock (config timeCheck_url),
 * the menu rows' access checks, the notices page, the course DB's version and file (the login answer's sqlite_info / sqlite_url) and the logout.
 * State: "main:clockOffsetMs" (Long) = how far the server clock is ahead of this machine's;
 * the login sessions LoginRoutes keeps ("session:<key>").
 */
final class MainRoutes {

    static final String TIME = "/m/d/l/time";
    static final String DB_INFO = "/m/d/l/dbInfo";
    static final String DB_FILE = "/m/d/l/sqlite.db";
    static final String LOGOUT = "/m/d/l/logout";
    static final String NOTICE = "/m/p/c/notice";
    /** The menu rows' access checks: search, basket, registration, spare seats (MainActivity.onConfirmed). */
    static final String[] CHECKS = {"/m/d/c/check", "/m/d/s/check", "/m/d/b/check", "/m/d/c/spareCheck"};

    private MainRoutes() {
    }

    static void register(StandInServer server) {
        server.route(TIME, MainRoutes::time);
        server.route(DB_INFO, r -> answer(200, dbVersion()));
        server.route(DB_FILE, MainRoutes::dbFile);
        server.route(LOGOUT, MainRoutes::logout);
        server.route(NOTICE, MainRoutes::notices);
        for (String check : CHECKS) {
            server.route(check, MainRoutes::check);
        }
        JSONArray univs = server.data.optJSONArray("universities");
        for (int i = 0; univs != null && i < univs.length(); i++) {
            JSONObject univ = univs.optJSONObject(i);
            if (!univ.optString("logo").isEmpty()) {
                server.route("/" + univ.optString("logo"), r -> logo(univ));
            }
        }
    }

    /** The university's logo (the main menu's header): a PNG in the university's colour. */
    private static Reply logo(JSONObject univ) throws Exception {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(univ.optString("univColor", "#000000")));
        g.fillRect(0, 0, 120, 40);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    /** The server's time, Seoul, as ServerTimeCallback parses it. */
    private static Reply time(Request r) throws Exception {
        Object offset = r.server.state.get("main:clockOffsetMs");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREAN);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return answer(200, format.format(new Date(System.currentTimeMillis() + (offset == null ? 0 : (Long) offset))));
    }

    /** The DB's version: it changes when the catalogue the DB is built from changes. */
    static String dbVersion() {
        StringBuilder all = new StringBuilder();
        for (String tab : new String[] {"0", "1", "2", "3"}) {
            all.append(Courses.get().categories(tab));
        }
        return "db-" + Integer.toHexString(all.toString().hashCode());
    }

    private static Reply dbFile(Request r) throws Exception {
        if (LoginRoutes.user(r) == null) {
            return new Reply(403, "text/plain", new byte[0]);
        }
        File file = File.createTempFile("standin", ".db");
        try {
            Courses.get().writeDb(file);
            return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } finally {
            file.delete();
        }
    }

    /** 999 when the session is unknown; else 201 with the menu's notice (standin-data.json "menuNotices") or 200. */
    private static Reply check(Request r) throws Exception {
        if (LoginRoutes.user(r) == null) {
            return answer(999, expired(r));
        }
        JSONObject menus = r.server.data.optJSONObject("menuNotices");
        String notice = menus == null ? "" : menus.optString(r.path, "");
        return notice.isEmpty() ? answer(200, "") : answer(201, notice);
    }

    private static Reply logout(Request r) throws Exception {
        if (LoginRoutes.user(r) == null) {
            return answer(999, expired(r));
        }
        r.server.state.remove("session:" + r.param("key"));
        return answer(200, "");
    }

    /** The notices page (menu row 0): the notices of standin-data.json; an unknown session is told through swit. */
    private static Reply notices(Request r) throws Exception {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (LoginRoutes.user(r) == null) {
            html.append("<script>swit.onSwitCall('999', '").append(expired(r)).append("');</script>");
        } else {
            JSONArray notices = r.server.data.getJSONArray("notices");
            html.append("<ul>");
            for (int i = 0; i < notices.length(); i++) {
                JSONObject n = notices.getJSONObject(i);
                html.append("<li><b>").append(n.getString("title")).append("</b> (").append(n.getString("date"))
                        .append(")<p>").append(n.getString("body")).append("</p></li>");
            }
            html.append("</ul>");
        }
        return Reply.text("text/html; charset=UTF-8", html.append("</body></html>").toString());
    }

    private static String expired(Request r) {
        JSONObject messages = r.server.data.optJSONObject("loginMessages");
        return messages == null ? "" : messages.optString("expired", "");
    }

    static Reply answer(int code, String message) throws Exception {
        return Reply.json(new JSONObject().put("code", String.valueOf(code)).put("message", message));
    }
}
