package kr.co.rennovel.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.rennovel.lib.util.SecretAES;

/**
 * Stand-in for SWIT's university-list host and the login part of each university's server:
 * the university list (HttpClient2 kind 1 format), the login-screen style file and notice page,
 * /m/d/l/loginCheck (LectureLoader kind 1 format, checked against the users of standin-data.json),
 * the resource date (/m/d/l/resDate, HttpClient2 kind 0) and the resource zip the app downloads after login.
 * Every university points at this server's own 127.0.0.1:port; its host is SecretAES-encrypted with its code.
 * A logged-in user is kept in state under "session:" + the key the login answer gave (see {@link #user}).
 */
public final class LoginRoutes {

    public static final String LIST = "/swit/univList";
    public static final String STYLE = "/swit/style/login.json";
    public static final String NOTICE = "/swit/notice";
    public static final String RES_DATE = "/m/d/l/resDate";

    private LoginRoutes() {
    }

    static void register(StandInServer server) {
        try {
            registerRoutes(server);
        } catch (Exception e) {
            throw new IllegalStateException("standin-data.json", e);
        }
    }

    private static void registerRoutes(StandInServer server) throws Exception {
        server.route(LIST, LoginRoutes::universityList);
        server.route(STYLE, r -> StandInServer.Reply.json(r.server.data.getJSONObject("loginStyle")));
        server.route(NOTICE, LoginRoutes::notice);
        server.route("/m/d/l/loginCheck", LoginRoutes::loginCheck);
        server.route(RES_DATE, LoginRoutes::resourceDate);
        JSONArray univs = server.data.getJSONArray("universities");
        for (int i = 0; i < univs.length(); i++) {
            JSONObject u = univs.getJSONObject(i);
            if (u.has("resources")) {
                server.route("/" + u.getString("contextRootStatic") + resourcePath(u), r -> resourceZip(u));
            }
        }
    }

    /** The user logged in with the request's key, or null. */
    public static JSONObject user(StandInServer.Request request) {
        String key = request.param("key");
        return key == null ? null : (JSONObject) request.server.state.get("session:" + key);
    }

    /** The university (standin-data.json "universities") of a code, or null. */
    public static JSONObject university(StandInServer server, String code) {
        JSONArray univs = server.data.optJSONArray("universities");
        for (int i = 0; i < univs.length(); i++) {
            if (univs.optJSONObject(i).optString("univCode").equals(code)) {
                return univs.optJSONObject(i);
            }
        }
        return null;
    }

    private static String resourcePath(JSONObject univ) {
        return "/" + univ.optString("univCode") + "/resource.zip";
    }

    private static StandInServer.Reply universityList(StandInServer.Request r) throws Exception {
        StandInServer server = r.server;
        JSONObject out = new JSONObject(server.data.getJSONObject("release").toString());
        out.put("code", 200).put("message", "OK");
        out.put("noticeUrl", server.base() + NOTICE + "?kind=login");
        out.put("stylePath", server.base() + STYLE);
        String port = server.base().substring(server.base().lastIndexOf(':') + 1);
        JSONArray list = new JSONArray();
        JSONArray univs = server.data.getJSONArray("universities");
        for (int i = 0; i < univs.length(); i++) {
            JSONObject u = new JSONObject(univs.getJSONObject(i).toString());
            u.remove("resources");
            u.remove("year");
            u.remove("term");
            u.put("serviceProtocol", "http");
            u.put("serviceURL", SecretAES.encrypt(u.getString("univCode"), "127.0.0.1"));
            u.put("servicePort", port);
            list.put(u);
        }
        out.put("univ", list);
        return StandInServer.Reply.json(out);
    }

    private static StandInServer.Reply notice(StandInServer.Request r) throws Exception {
        JSONObject univ = university(r.server, r.param("univ") == null ? "" : r.param("univ"));
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append(r.server.data.getJSONObject("release").getString("noticeTitle"))
                .append(univ == null ? "" : " - " + univ.getString("univeNm")).append("</h3><ul>");
        JSONArray notices = r.server.data.getJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject n = notices.getJSONObject(i);
            html.append("<li><b>").append(n.getString("title")).append("</b> (").append(n.getString("date"))
                    .append(")<br/>").append(n.getString("body")).append("</li>");
        }
        return StandInServer.Reply.text("text/html; charset=UTF-8", html.append("</ul></body></html>").toString());
    }

    /** temp = SecretAES(univ code, millis@deviceId): the university is the one whose code decrypts it. */
    private static JSONObject universityOfTemp(StandInServer server, String temp) throws Exception {
        if (temp == null) {
            return null;
        }
        String text = temp.replace(' ', '+');
        JSONArray univs = server.data.getJSONArray("universities");
        for (int i = 0; i < univs.length(); i++) {
            try {
                if (SecretAES.decrypt(univs.getJSONObject(i).getString("univCode"), text).matches("\\d+@.*")) {
                    return univs.getJSONObject(i);
                }
            } catch (Exception wrongKey) {
                // not this university
            }
        }
        return null;
    }

    private static StandInServer.Reply loginCheck(StandInServer.Request r) throws Exception {
        StandInServer server = r.server;
        JSONObject messages = server.data.getJSONObject("loginMessages");
        JSONObject univ = universityOfTemp(server, r.param("temp"));
        if (univ == null) {
            return StandInServer.Reply.json(new JSONObject().put("code", "400").put("message", messages.getString("unknownUniversity")));
        }
        JSONObject user = null;
        JSONArray users = server.data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("univ").equals(univ.getString("univCode")) && u.getString("id").equals(r.param("id"))) {
                user = u;
            }
        }
        if (user == null || !user.getString("password").equals(r.param("pwd"))) {
            return StandInServer.Reply.json(new JSONObject().put("code", "401").put("message", messages.getString("wrongPassword")));
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        server.state.put("session:" + key, user);
        JSONObject out = new JSONObject();
        out.put("code", user.has("notice") ? "201" : "200");
        out.put("message", user.has("notice") ? user.getString("notice") : messages.getString("ok"));
        out.put("id", user.getString("id")).put("name", user.getString("name")).put("key", key);
        out.put("year", univ.getString("year")).put("term", univ.getString("term"));
        out.put("univNm", univ.getString("univeNm"));
        out.put("sqlite_info", MainRoutes.DB_INFO).put("sqlite_url", MainRoutes.DB_FILE); // the course DB (MainRoutes)
        if (univ.has("resources")) {
            out.put("app_image_info", RES_DATE);
            out.put("app_image_url", resourcePath(univ));
        }
        JSONObject extra = user.optJSONObject("login");
        for (Iterator<String> it = extra == null ? null : extra.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            out.put(name, extra.get(name));
        }
        return StandInServer.Reply.json(out);
    }

    private static StandInServer.Reply resourceDate(StandInServer.Request r) throws Exception {
        JSONObject user = user(r);
        JSONObject univ = user == null ? null : university(r.server, user.getString("univ"));
        if (univ == null || !univ.has("resources")) {
            return StandInServer.Reply.json(new JSONObject().put("code", "999")
                    .put("message", r.server.data.getJSONObject("loginMessages").getString("unknownUniversity")));
        }
        return StandInServer.Reply.json(new JSONObject().put("code", "200")
                .put("message", univ.getJSONObject("resources").getString("date")));
    }

    /** The zip of the university's table files, each written as &lt;table&gt;&lt;item name=".."&gt;..&lt;/item&gt;&lt;/table&gt;. */
    private static StandInServer.Reply resourceZip(JSONObject univ) throws Exception {
        JSONObject files = univ.getJSONObject("resources").getJSONObject("files");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Iterator<String> names = files.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject table = files.getJSONObject(name);
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<table>\n");
                for (Iterator<String> keys = table.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    xml.append("\t<item name=\"").append(key).append("\">").append(escape(table.getString(key))).append("</item>\n");
                }
                zip.putNextEntry(new ZipEntry(name));
                zip.write(xml.append("</table>\n").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return new StandInServer.Reply(200, "application/zip", bytes.toByteArray());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
