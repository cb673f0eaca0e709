package kr.co.rennovel.stub;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the school's course database: the catalogue of standin-courses.json (search categories, lectures,
 * sections with seats), its lookups, the lecture rows of the list answers LectureLoader kind 0 reads
 * ({"code","message","bunban","displayCount","lecture":[{lectCd, lectCd_disp, lectName, lectBan, ...}]}) and the
 * app's local search database (sqlite.db, table "category", read by the select_/bind_ queries of sqlite.xml).
 * One catalogue per JVM: seats changed by a route stay changed.
 */
public final class Courses {

    private static Courses instance;

    public final JSONObject data;

    private Courses(JSONObject data) {
        this.data = data;
    }

    public static synchronized Courses get() {
        if (instance == null) {
            try {
                instance = new Courses(new JSONObject(StandInServer.resource("standin-courses.json")));
            } catch (Exception e) {
                throw new IllegalStateException("standin-courses.json", e);
            }
        }
        return instance;
    }

    public List<JSONObject> lectures() {
        return list(data.optJSONArray("lectures"));
    }

    public JSONObject lecture(String code) {
        for (JSONObject lecture : lectures()) {
            if (lecture.optString("code").equals(code)) {
                return lecture;
            }
        }
        return null;
    }

    /** The section (bunban) of a lecture, or null. Its "seats" may be changed by the routes. */
    public JSONObject section(String code, String ban) {
        JSONObject lecture = lecture(code);
        if (lecture != null) {
            for (JSONObject section : list(lecture.optJSONArray("sections"))) {
                if (section.optString("ban").equals(ban)) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * The search categories of a tab (0 department, 1 subject, 2 professor, 3 liberal-arts area), each with
     * tab, level, code, code_disp, name, skip_subject, upper_name (its name shown above its content), upper (parent).
     */
    public List<JSONObject> categories(String tab) {
        List<JSONObject> out = new ArrayList<>();
        try {
            if ("1".equals(tab) || "2".equals(tab)) {
                Map<String, String> seen = new LinkedHashMap<>();
                for (JSONObject lecture : lectures()) {
                    String code = "1".equals(tab) ? lecture.optString("code") : lecture.optString("profCode");
                    String name = "1".equals(tab) ? lecture.optString("name") : lecture.optString("professor");
                    if (seen.put(code, name) == null) {
                        out.add(category(tab, 0, code, name, "", "Y", name));
                    }
                }
                return out;
            }
            for (JSONObject c : list(data.optJSONArray("categories"))) {
                if (c.optString("tab").equals(tab)) {
                    int level = 0;
                    for (JSONObject p = c; p != null && p.has("upper"); p = find(p.optString("upper"))) {
                        level++;
                    }
                    out.add(category(tab, level, c.optString("code"), c.optString("name"), c.optString("upper"),
                            c.optString("skip", "Y"), c.optString("name")));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The categories of a tab at one level (under upper when level > 0) whose name contains keyword (null = all). */
    public List<JSONObject> categories(String tab, int level, String upper, String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : categories(tab)) {
            if (c.optInt("level") == level && (level == 0 || c.optString("upper").equals(upper))
                    && (keyword == null || c.optString("name").contains(keyword))) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * The lectures listed under a category code: a department or area (or one above it), a subject code or a
     * professor code; null = every lecture.
     */
    public List<JSONObject> lecturesOf(String code) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject lecture : lectures()) {
            if (code == null || under(lecture.optString("dept"), code) || under(lecture.optString("area"), code)
                    || lecture.optString("code").equals(code) || lecture.optString("profCode").equals(code)) {
                out.add(lecture);
            }
        }
        return out;
    }

    /** One lecture row (a section) as LectureLoader kind 0 reads it; routes may add their button fields. */
    public JSONObject row(JSONObject lecture, JSONObject section) {
        try {
            String seats = section.optInt("seats") + "/" + section.optInt("capacity");
            return new JSONObject()
                    .put("lectCd", lecture.optString("code"))
                    .put("lectCd_disp", lecture.optString("code") + "-" + section.optString("ban"))
                    .put("lectName", lecture.optString("name"))
                    .put("lectBan", section.optString("ban"))
                    .put("contents", lecture.optString("professor") + " / " + lecture.optString("time") + " / "
                            + lecture.optString("credits") + "학점 / 여석 " + seats)
                    .put("credit", lecture.optString("credits"))
                    .put("unitCnt", "1")
                    .put("message", "")
                    .put("lectPlanYN", "Y")
                    .put("btn_first", "E")
                    .put("btn_second", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of every section of the lectures listed under a category code. */
    public JSONArray rowsOf(String code) {
        JSONArray rows = new JSONArray();
        for (JSONObject lecture : lecturesOf(code)) {
            for (JSONObject section : list(lecture.optJSONArray("sections"))) {
                rows.put(row(lecture, section));
            }
        }
        return rows;
    }

    /** The list answer LectureLoader kind 0 reads: code 200 with the rows. */
    public static JSONObject listReply(JSONArray rows) {
        try {
            return new JSONObject().put("code", "200").put("message", "").put("bunban", "Y")
                    .put("displayCount", rows.length()).put("description", "").put("lecture", rows);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the app's local search database (what the DB sync stores as filesDir/sqlite.db): table category with
     * the columns sqlite.xml's select_ queries read. Uses Android's SQLite, so it runs inside Robolectric.
     */
    public void writeDb(File file) {
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("create table category (tab text, level integer, code text, code_disp text, name text, "
                    + "fgcolor text, bgcolor text, fgcolor_dk text, bgcolor_dk text, skip_subject text, upper_name text, upper_code text)");
            for (String tab : new String[] {"0", "1", "2", "3"}) {
                for (JSONObject c : categories(tab)) {
                    ContentValues v = new ContentValues();
                    v.put("tab", tab);
                    v.put("level", c.optInt("level"));
                    for (String col : new String[] {"code", "code_disp", "name", "skip_subject", "upper_name"}) {
                        v.put(col, c.optString(col));
                    }
                    for (String col : new String[] {"fgcolor", "bgcolor", "fgcolor_dk", "bgcolor_dk"}) {
                        v.put(col, "");
                    }
                    v.put("upper_code", c.optString("upper"));
                    db.insert("category", null, v);
                }
            }
        } finally {
            db.close();
        }
    }

    private static boolean under(String at, String code) {
        return !at.isEmpty() && (at.equals(code) || at.startsWith(code + "-"));
    }

    private JSONObject find(String code) {
        for (JSONObject c : list(data.optJSONArray("categories"))) {
            if (c.optString("code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject category(String tab, int level, String code, String name, String upper, String skip,
            String upperName) throws JSONException {
        return new JSONObject().put("tab", tab).put("level", level).put("code", code).put("code_disp", code)
                .put("name", name).put("upper", upper).put("skip_subject", skip).put("upper_name", upperName);
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.optJSONObject(i));
        }
        return out;
    }
}
