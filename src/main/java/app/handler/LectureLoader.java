/*
 * Downloads a JSON document with an HTTP or HTTPS GET request and turns it into model objects,
 * choosing the target shape by the mode fixed at construction. fetch opens the connection and
 * applies timeouts from ThemeSettings. On status 200 it hands the body stream to parseResponse,
 * which in mode 0 builds a ResultList of CartItem entries through parseLectureList and otherwise
 * fills a SemesterInfoResponse. Non-zero modes also read AppSession's semester info on every call
 * to build the User-Agent header. Failures mostly end in a null result or a partly filled object
 * rather than a thrown exception.
 */
package app.handler;

import app.security.AppSession;
import app.security.ThemeSettings;

import app.util.AppUtil;

import app.model.BaseItem;
import app.model.CartItem;
import app.model.ResultList;
import app.model.SemesterInfoResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides AppUtil's fetch and uses AppUtil's static helpers to copy JSON fields into model
 * objects.
 */
public final class LectureLoader extends AppUtil {

    /**
     * Drives both fetch and parseResponse: 0 means lecture list, every other value means semester
     * info; being final, one loader serves one kind of request.
     */
    public final int mode;

    public LectureLoader(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the parsed item on HTTP 200, null on any other status, and null after I/O failures;
     * both branches follow the same open, configure, read, close sequence but differ in result
     * type, headers and error handling.
     */
    @Override
    public final BaseItem fetch(String url) {
        InputStream inputStream = null;
        BaseItem response = null;

        switch (this.mode) {
            case 0:
                try {
                    URL urlOpc = new URL(url);
                    // The scheme test is a case-sensitive prefix check; either cast succeeds for
                    // an HTTPS URL because HttpsURLConnection extends HttpURLConnection.
                    boolean boolHttp = url.startsWith("https:");
                    HttpURLConnection connOpc = null;

                    if (boolHttp) {
                        connOpc = (HttpsURLConnection) urlOpc.openConnection();
                    } else {
                        connOpc = (HttpURLConnection) urlOpc.openConnection();
                    }

                    if (connOpc != null) {
                        try {
                            connOpc.setUseCaches(false);
                            connOpc.setDoInput(true);
                            connOpc.setRequestMethod("GET");
                            // Settings are in seconds, so a readTimeout of 15 becomes 15000 ms;
                            // both must be set before the connection is made to take effect.
                            connOpc.setReadTimeout(ThemeSettings.readTimeout * 1000);
                            connOpc.setConnectTimeout(ThemeSettings.connectTimeout * 1000);
                            // Plain HTTP connects explicitly; HTTPS connects on the response code request.
                            if (!boolHttp) {
                                connOpc.connect();
                            }
                            // Only exactly 200 counts as success; a 204 or 304 leaves response
                            // null.
                            int responseCode = connOpc.getResponseCode();
                            String responseMessage = connOpc.getResponseMessage();

                            if (responseCode == 200) {
                                inputStream = connOpc.getInputStream();
                                // The cast holds because mode 0 makes parseResponse return a
                                // ResultList; parseResponse closes the stream itself, so the close
                                // below repeats it, which Closeable specifies has no effect.
                                response = (ResultList) parseResponse(inputStream);
                            }
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            // disconnect sits in finally so the connection is released even when
                            // parsing throws.
                            connOpc.disconnect();
                        }
                    }
                } catch (MalformedURLException malformedURLException) {
                    // Mode 0 turns a malformed URL into a BaseItem with code 500 and a fixed error
                    // text, so callers get an error object instead of null.
                    BaseItem resultItem = new BaseItem();
                    resultItem.code = 500;
                    resultItem.text = "처리중 에러가 발생했습니다.";
                    response = resultItem;
                } catch (IOException e) {
                    getClass().getName().concat(" SocketTimeout ...");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;

            default:
                try {
                    URL urlOpc = new URL(url);
                    boolean boolHttp = url.startsWith("https:");
                    HttpURLConnection connOpc = null;

                    if (boolHttp) {
                        connOpc = (HttpsURLConnection) urlOpc.openConnection();
                    } else {
                        connOpc = (HttpURLConnection) urlOpc.openConnection();
                    }

                    if (connOpc != null) {
                        try {
                            connOpc.setUseCaches(false);
                            connOpc.setDoInput(true);
                            connOpc.setRequestMethod("GET");
                            connOpc.setReadTimeout(ThemeSettings.readTimeout * 1000);
                            connOpc.setConnectTimeout(ThemeSettings.connectTimeout * 1000);
                            // Appends the session's univ to the JVM's http.agent value with a
                            // space between; if the session has no semester info the resulting
                            // RuntimeException is caught below and fetch returns null.
                            connOpc.setRequestProperty("User-Agent",
                                    System.getProperty("http.agent") + " " + AppSession.getInstance().getSemesterInfo().univ);
                            // Unlike mode 0, both schemes connect explicitly here before the
                            // status is read.
                            connOpc.connect();
                            int responseCode = connOpc.getResponseCode();
                            String responseMessage = connOpc.getResponseMessage();

                            if (responseCode == 200) {
                                inputStream = connOpc.getInputStream();
                                response = (SemesterInfoResponse) parseResponse(inputStream);
                            }
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            connOpc.disconnect();
                        }
                    }
                } catch (MalformedURLException e) {
                    // In this mode a malformed URL is only printed and fetch returns null, not an
                    // error object.
                    e.getMessage();
                    e.printStackTrace();
                } catch (IOException e4) {
                    e4.getMessage();
                } catch (RuntimeException e5) {
                    e5.getMessage();
                    e5.printStackTrace();
                } catch (Exception e3) {
                    e3.getMessage();
                    e3.printStackTrace();
                }
                break;
        }

        return response;
    }

    /**
     * Reads the whole body and maps it to the model for the current mode; in the non-zero branch
     * the stream is closed here in finally.
     */
    public final BaseItem parseResponse(InputStream inputStream) {

        switch (this.mode) {
            case 0:
                return parseLectureList(inputStream);

            default:
                SemesterInfoResponse response = new SemesterInfoResponse();
                try {
                    // Decodes as UTF-8 and joins lines with no separator; line breaks between JSON
                    // tokens carry no meaning, so the object still parses.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuilder jsonStringBuilder = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        jsonStringBuilder.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(jsonStringBuilder.toString());
                    String str = "code";
                    // code and message are read with getString, which throws JSONException when a
                    // key is absent; the catch then returns the new response with none of its
                    // fields set.
                    String e = jsonObject.getString(str);
                    String str2 = "message";
                    String f = jsonObject.getString(str2);
                    String str3 = "id";
                    // The remaining fields go through AppUtil helpers; getStringOr receives an
                    // explicit fallback, e.g. "0" for tryCnt, menu_type, main_type and
                    // main_hybrid_type, "%" for prof_type, sbjt_type and hakgwa_type, "X" for pid,
                    // and "" for the URL and info strings.
                    response.id = AppUtil.getString(jsonObject, str3);
                    str3 = "year";
                    response.year = AppUtil.getString(jsonObject, str3);
                    str3 = "term";
                    response.term = AppUtil.getString(jsonObject, str3);
                    str3 = "name";
                    response.name = AppUtil.getString(jsonObject, str3);
                    str3 = "message";
                    response.text = AppUtil.getString(jsonObject, str3);
                    str3 = "key";
                    response.key = AppUtil.getString(jsonObject, str3);
                    str3 = "code";
                    response.code = AppUtil.getInt(jsonObject, str3);
                    str3 = "info";
                    response.info = AppUtil.getString(jsonObject, str3);
                    str3 = "stdInfo";
                    response.stdInfo = AppUtil.getString(jsonObject, str3);
                    str3 = "tryCnt";
                    String str4 = "0";
                    response.tryCnt = AppUtil.getStringOr(jsonObject, str3, str4);
                    str3 = "menu_type";
                    response.menuType = AppUtil.getStringOr(jsonObject, str3, str4);
                    str3 = "prof_type";
                    String str5 = "%";
                    response.profType = AppUtil.getStringOr(jsonObject, str3, str5);
                    str3 = "sbjt_type";
                    response.sbjtType = AppUtil.getStringOr(jsonObject, str3, str5);
                    str3 = "hakgwa_type";
                    response.hakgwaType = AppUtil.getStringOr(jsonObject, str3, str5);
                    str3 = "app_image_info";
                    String str6 = "";
                    response.appImageInfo = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "app_image_url";
                    response.appImageUrl = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "stud_hakgwa";
                    response.studHakgwa = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "stud_prof";
                    response.studProf = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "basketYN";
                    String str7 = "N";
                    AppUtil.getStringOr(jsonObject, str3, str7);
                    str3 = "pid";
                    String str8 = "X";
                    response.pid = AppUtil.getStringOr(jsonObject, str3, str8);
                    str3 = "nid";
                    response.nid = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "main_type";
                    response.mainType = AppUtil.getStringOr(jsonObject, str3, str4);
                    str3 = "sqlite_info";
                    response.sqliteInfo = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "sqlite_url";
                    response.sqliteUrl = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "main_hybrid_type";
                    response.mainHybridType = AppUtil.getStringOr(jsonObject, str3, str4);
                    str3 = "config_type";
                    response.configType = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "messages_type";
                    response.messagesType = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "sqlite_type";
                    response.sqliteType = AppUtil.getStringOr(jsonObject, str3, str6);
                    str3 = "univNm";
                    response.univNm = AppUtil.getStringOr(jsonObject, str3, str6);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                } finally {
                    // Closing in finally covers the error paths too; a failed close is ignored
                    // because the data has already been read or lost.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return response;
        }
    }

    /**
     * Builds a ResultList from the body: count, text and code are copied whenever the envelope
     * parses, but lecture items are read only when the code string equals "200".
     */
    private final BaseItem parseLectureList(InputStream inputStream) {
        ResultList response = new ResultList();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder jsonStringBuilder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                jsonStringBuilder.append(line);
            }

            JSONObject jsonObject = new JSONObject(jsonStringBuilder.toString());
            // code, message and bunban act as required keys: if any is absent getString throws and
            // the catch below marks the list with code 500 and a fixed message.
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            String additionalChunk = jsonObject.getString("bunban");
            String chunk = AppUtil.getString(jsonObject, "bunban");
            response.count = AppUtil.getInt(jsonObject, "displayCount");
            response.text = AppUtil.getString(jsonObject, "message");
            response.code = AppUtil.getInt(jsonObject, "code");
            String description = AppUtil.getString(jsonObject, "description");

            // A string comparison, so code "200" parses the items while "401" returns the list
            // empty with its code and text still set.
            if ("200".equals(code)) {
                // getJSONArray throws if lecture is missing or not an array, which also ends in
                // code 500 through the JSON catch.
                JSONArray lectureArray = jsonObject.getJSONArray("lecture");

                for (int i = 0; i < lectureArray.length(); i++) {
                    JSONObject jsonObject2 = lectureArray.getJSONObject(i);

                    // Each lecture must carry lectCd, lectName and lectCd_disp; one missing key
                    // aborts the loop through JSONException, so items added before it stay in the
                    // list while the code becomes 500.
                    String lectCd = jsonObject2.getString("lectCd");
                    String lectName = jsonObject2.getString("lectName");
                    String lectCdDisp = jsonObject2.getString("lectCd_disp");

                    CartItem response2 = new CartItem();
                    // The empty string is the fallback for contents, skip_subject and btn_second.
                    String str6 = "";
                    response2.contents = AppUtil.getStringOr(jsonObject2, "contents", str6);
                    response2.skipSubject = AppUtil.getStringOr(jsonObject2, "skip_subject", str6);
                    response2.lectBan = AppUtil.getString(jsonObject2, "lectBan");
                    response2.lectCd = AppUtil.getString(jsonObject2, "lectCd");
                    response2.lectCdDisp = AppUtil.getString(jsonObject2, "lectCd_disp");
                    response2.lectName = AppUtil.getString(jsonObject2, "lectName");
                    response2.fgColor = AppUtil.getString(jsonObject2, "fgColor");
                    response2.bgColor = AppUtil.getString(jsonObject2, "bgColor");
                    response2.fgColorDark = AppUtil.getString(jsonObject2, "fgColor_dk");
                    response2.bgColorDark = AppUtil.getString(jsonObject2, "bgColor_dk");
                    response2.message = AppUtil.getString(jsonObject2, "message");
                    response2.upperName = AppUtil.getString(jsonObject2, "upper_name");
                    response2.credit = AppUtil.getString(jsonObject2, "credit");
                    response2.unitCnt = AppUtil.getString(jsonObject2, "unitCnt");
                    response2.credit2 = AppUtil.getString(jsonObject2, "credit2");
                    response2.unitCnt2 = AppUtil.getString(jsonObject2, "unitCnt2");
                    String str7 = "btn_first";
                    String str8 = "E";
                    // btn_first falls back to "E", while the message, parameter, lectPlanYN and
                    // icon fields fall back to null, so code reading a CartItem must allow for
                    // null there.
                    response2.firstButtonState = AppUtil.getStringOr(jsonObject2, str7, str8);
                    str7 = "btn_second";
                    response2.secondButtonState = AppUtil.getStringOr(jsonObject2, str7, str6);
                    str7 = "msg_first";
                    response2.msgFirst = AppUtil.getStringOr(jsonObject2, str7, null);
                    str7 = "msg_second";
                    response2.msgSecond = AppUtil.getStringOr(jsonObject2, str7, null);
                    str7 = "param_first";
                    response2.paramFirst = AppUtil.getStringOr(jsonObject2, str7, null);
                    str7 = "param_second";
                    response2.paramSecond = AppUtil.getStringOr(jsonObject2, str7, null);
                    str7 = "lectPlanYN";
                    response2.lectPlanYn = AppUtil.getStringOr(jsonObject2, str7, null);
                    str7 = "btn_type1";
                    response2.firstButtonIcon = AppUtil.getStringOr(jsonObject2, str7, null);
                    str7 = "btn_type2";
                    response2.secondButtonIcon = AppUtil.getStringOr(jsonObject2, str7, null);
                    // Items are appended in the order of the lecture array.
                    response.items.add(response2);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            // JSON errors overwrite code and text with 500 and a fixed message, while I/O errors
            // are only printed and keep whatever had been parsed.
            response.code = 500;
            response.text = "처리중 오류가 발생했습니다.";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Always a ResultList and never null, which the cast in fetch relies on.
        return response;
    }
}
