package app.handler;

import app.model.BaseItem;
import app.model.ServerConfig;
import app.model.ServerList;
import app.security.ThemeSettings;
import app.util.AppUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 일반 요청 (GET, JSON 응답).
 * kind 0: {"code", "message"} -> BaseItem
 * kind 1: 학교(서버) 목록 -> ServerList. 최상위 "ReleaseUrl", "ReleaseVersion", "ReleaseAppUpdate", "ReleaseUrlLog",
 *         "ReleaseUnivSelectYN", "noticeTitle", "noticeUrl", "stylePath", 학교 배열 "univ" (항목 키는 SaveUnivInfo 와 같음).
 */
public final class HttpClient2 extends AppUtil {

	public final int kind;

	public HttpClient2(int kind) {
		this.kind = kind;
	}

	@Override
	public final BaseItem fetch(String url) {
		String body;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				conn.setReadTimeout(ThemeSettings.readTimeout * 1000);
				conn.setConnectTimeout(ThemeSettings.connectTimeout * 1000);
				if (conn.getResponseCode() != 200) {
					return null;
				}
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				for (String line; (line = br.readLine()) != null; ) {
					sb.append(line).append('\n');
				}
				br.close();
				body = sb.toString();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
		BaseItem item = kind == 1 ? new ServerList() : new BaseItem();
		try {
			JSONObject json = new JSONObject(body);
			item.code = getInt(json, "code");
			item.text = getString(json, "message");
			if (kind == 1) {
				ServerList list = (ServerList) item;
				list.name = getString(json, "ReleaseUrl");
				list.filter = getStringOr(json, "ReleaseVersion", "none");
				list.enabled = getStringOr(json, "ReleaseAppUpdate", "N");
				list.userId = getString(json, "ReleaseUrlLog");
				list.univSelectYn = getStringOr(json, "ReleaseUnivSelectYN", "N");
				list.noticeTitle = getString(json, "noticeTitle");
				list.noticeUrl = getString(json, "noticeUrl");
				list.stylePath = getString(json, "stylePath");
				JSONArray arr = json.optJSONArray("univ");
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject u = arr.getJSONObject(i);
					ServerConfig s = new ServerConfig();
					s.key = getString(u, "univCode");
					s.univName = getString(u, "univeNm");
					s.label2 = getString(u, "univNm_en");
					s.group = getString(u, "filler");
					s.scheme = getString(u, "serviceProtocol");
					s.host = getString(u, "serviceURL");
					s.hosts = getString(u, "hosts");
					s.ports = getString(u, "ports");
					s.hostCount = getString(u, "hostCount");
					s.port = getString(u, "servicePort");
					s.path = getString(u, "contextRoot");
					s.id = getString(u, "contextRootStatic");
					s.name = getString(u, "logo");
					s.type = getString(u, "univColor");
					s.description = getStringOr(u, "openYN", "Y");
					s.status = getString(u, "openMsg");
					s.memo = getString(u, "engYN");
					s.note = getString(u, "fastYN");
					s.timeout = getInt(u, "nfCnt");
					s.lang = getString(u, "nfURL");
					s.locale = getString(u, "nfYN");
					s.nfPage = getString(u, "nfPage");
					s.nfSid = getString(u, "nfSid");
					s.nfAid = getString(u, "nfAid");
					s.option = getString(u, "appImage");
					list.servers.add(s);
				}
				AppUtil.loadStyle(list.stylePath);
			}
		} catch (Exception e) {
			item.code = 500;
			item.text = "처리중 오류가 발생했습니다.";
		}
		return item;
	}
}
