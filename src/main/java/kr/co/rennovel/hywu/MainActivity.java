package kr.co.rennovel.hywu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.security.StartupCallback;
import app.security.ThemeSettings;

import kr.co.rennovel.common.SwitActivity;

/**
 * 런처 액티비티 (대학별 앱의 시작 화면)
 * 서버리스트 수신 후 handler 로 보안 점검을 거쳐 로그인 화면으로 이동한다.
 */
public final class MainActivity extends SwitActivity {

	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.context = this;
		// 서버리스트 주소는 설정(swit.hostList, 쉼표 구분)에서 읽는다
		String hosts = System.getProperty("swit.hostList");
		if (hosts != null) {
			// 세 자리(재시도 3회)를 채운다: 주소가 모자라면 앞의 것을 되풀이
			String[] list = hosts.split(",");
			String[] names = new String[Math.max(3, list.length)];
			for (int i = 0; i < names.length; i++) {
				names[i] = list[i % list.length];
			}
			ThemeSettings.hostNames = names;
		}
		this.handler = new Handler(new StartupCallback(0, this));
		super.onCreate(savedInstanceState);
	}
}
