/*
 * Downloads lecture data as JSON and turns it into a ResultList of CartItem entries. fetch sends
 * an HTTP or HTTPS GET and, on a 200 reply, hands the body stream to parseResponse. parseResponse
 * reads the body whole and compares its key with a key stored in SharedPreferences. On a match,
 * the stored body is parsed instead of the new one. The context field and the semester info in
 * AppSession must be set before fetch runs.
 */
package app.handler;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;

import app.util.AppUtil;

import app.model.BaseItem;
import app.model.CartItem;
import app.model.ResultList;
import app.model.SemesterInfoResponse;
import app.model.ServerList;

import android.content.Context;
import android.content.SharedPreferences;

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
 * 강의 정보를 가져오는 Loader 2
 */
public final class CachedLectureLoader extends AppUtil {
	/**
	 * Must be set before fetch, because parseResponse reads preferences through it.
	 */
	public Context context;

	/**
	 * URL 주소로 강의 정보 가져오기
	 *
	 * @param url URL 주소
	 * @return 강의 정보 응답결과
	 */
	@Override
	public final BaseItem fetch(String url) {
		// Stays null unless a 200 reply is parsed, so a non-200 status or an IOException makes
		// fetch return null.
		ResultList resultList = null;
		InputStream is = null;

		try {
			URL targetUrl = new URL(url);

			// The prefix test is case-sensitive and decides the cast; only a URL starting exactly
			// with "https:" takes this branch.
			if (url.startsWith("https:")) {
				HttpsURLConnection conn = (HttpsURLConnection) targetUrl.openConnection();
				if (conn != null) {
					try {
						conn.setUseCaches(false);
						conn.setDoInput(true);
						conn.setRequestMethod("GET");
						// The settings hold seconds, so a value of 10 gives 10000 ms.
						conn.setReadTimeout(ThemeSettings.readTimeout * 1000);
						conn.setConnectTimeout(ThemeSettings.connectTimeout * 1000);

						// 응답이 성공한 경우 Input Stream 을 파싱함
						int respCode = conn.getResponseCode();
						conn.getResponseMessage();
						// getResponseCode above connects implicitly, so this branch needs no
						// connect call.
						if (respCode == HttpURLConnection.HTTP_OK) {
							is = conn.getInputStream();
							// parseResponse always builds a ResultList, so this cast holds.
							resultList = (ResultList) this.parseResponse(is);
						}
					} finally {
						if (is != null) {
							is.close();
						}
						conn.disconnect();
					}
				}
			} else {
				HttpURLConnection conn = (HttpURLConnection) targetUrl.openConnection();
				if (conn != null) {
					try {
						conn.setUseCaches(false);
						conn.setDoInput(true);
						conn.setRequestMethod("GET");
						conn.setReadTimeout(ThemeSettings.readTimeout * 1000);
						conn.setConnectTimeout(ThemeSettings.connectTimeout * 1000);

						conn.connect();

						// 응답이 성공한 경우 Input Stream 을 파싱함
						int respCode = conn.getResponseCode();
						conn.getResponseMessage();
						if (respCode == HttpURLConnection.HTTP_OK) {
							is = conn.getInputStream();
							resultList = (ResultList) this.parseResponse(is);
						}
					} finally {
						if (is != null) {
							is.close();
						}
						conn.disconnect();
					}
				}
			}
		} catch (MalformedURLException e) {
			// 주소가 잘못되었을 경우에 발생함
			BaseItem bd = new BaseItem();
			// A malformed URL is the only case that returns an error item instead of a ResultList
			// or null.
			bd.code = 500;
			bd.text = "처리중 에러가 발생했습니다.";
			return bd;
		} catch (IOException e) {
			// 커넥션 접속에 실패하였거나 데이터를 가져오는 등의 작업에 문제가 생긴 경우에 발생함
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultList;
	}

	/**
	 * JSON 형식으로 되어있는 응답결과 파싱
	 *
	 * @param is JSON 형식으로 되어있는 응답결과가 담겨있는 InputStream
	 * @return 파싱결과
	 */
	public final BaseItem parseResponse(InputStream is) {
		// 세션 정보에서 사용자가 선택한 서버정보 가져오기 
		ServerList serverList = AppSession.getInstance().getServerList();
		SemesterInfoResponse semesterInfo = AppSession.getInstance().getSemesterInfo();
		serverList.findServer(semesterInfo.univ);

		ResultList resultList = new ResultList();

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder builder = new StringBuilder();

			String line;
			while ((line = br.readLine()) != null) {
				builder.append(line);
			}

			// 꺼낸 데이터를 JSON 객체와 배열로 변환하여 파싱
			JSONObject json = new JSONObject(builder.toString());

			// org.json getString throws JSONException for a missing key, and the catch below turns
			// that into code 500.
			String code = json.getString("code");
			String mode = json.getString("mode");
			String key = json.getString("key");
			String page = json.getString("page");

			// For univ "U1", language "ko", mode "list" and page "2", this gives
			// "U1_ko_outerDbmsKey_list_2".
			String saveKeyName = semesterInfo.univ + "_" + AppConfig.language
			+ "_" + "outerDbmsKey_" + mode + "_" + page;
			String saveDataName = semesterInfo.univ + "_" + AppConfig.language
			+ "_" + "outerDbmsData_" + mode + "_" + page;

			Context ctx = this.context;
			SharedPreferences prefs = ctx.getSharedPreferences("SaveCacheLecture", Context.MODE_PRIVATE);
			String prevKey = prefs.getString(saveKeyName, "");
			// On a match, every field read below comes from the cached body, but the "200" check
			// still uses code from the fresh response.
			if (prevKey.equals(key)) {
				// 이전 요청의 키값과 이번 응답의 키값이 일치하면 저장된 JSON 데이터 사용
				String data = prefs.getString(saveDataName, "");
				json = new JSONObject(data);
			} else {
				// 새로운 데이터 저장
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(saveKeyName, key);
				editor.putString(saveDataName, builder.toString());
				// commit writes synchronously, so the new key and body are stored before parsing
				// continues.
				editor.commit();
			}

			getString(json, "bunban");
			resultList.count = getInt(json, "displayCount");
			resultList.text = getString(json, "message");
			resultList.code = getInt(json, "code");
			getString(json, "description");

			// Items are built only when that code string is exactly "200"; otherwise the list
			// stays empty while count, text and code are still set.
			if ("200".equals(code)) {
				JSONArray arr = json.getJSONArray("lecture");
				JSONObject rjn;
				CartItem cartItem;

				for (int i = 0; i < arr.length(); i++) {
					rjn = arr.getJSONObject(i);
					cartItem = new CartItem();

					cartItem.contents = getStringOr(rjn, "contents", "");
					cartItem.skipSubject = getStringOr(rjn, "skip_subject", "");
					cartItem.lectBan = getString(rjn, "lectBan");
					cartItem.lectCd = getString(rjn, "lectCd");
					cartItem.lectCdDisp = getString(rjn, "lectCd_disp");
					cartItem.lectName = getString(rjn, "lectName");
					cartItem.fgColor = getString(rjn, "fgColor");
					cartItem.bgColor = getString(rjn, "bgColor");
					cartItem.fgColorDark = getString(rjn, "fgColor_dk");
					cartItem.bgColorDark = getString(rjn, "bgColor_dk");
					cartItem.message = getString(rjn, "message");
					cartItem.upperName = getString(rjn, "upper_name");

					resultList.items.add(cartItem);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// Items added before the failing entry stay in the list.
			resultList.code = 500;
			resultList.text = "처리중 오류가 발생했습니다.";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// 스트림 닫기 실패는 무시함
				}
			}
		}

		return resultList;
	}
}
