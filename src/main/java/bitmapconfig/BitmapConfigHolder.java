package bitmapconfig;

import android.graphics.Bitmap;

/** 메인 화면 로고 이미지 디코딩에 쓰는 비트맵 설정 */
public final class BitmapConfigHolder {
	public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
}
