package kr.co.rennovel.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.dialog.SectionListener;
import app.security.AppConfig;

/**
 * 목록 옆의 초성/알파벳 인덱스 바. 터치한 칸의 번호를 SectionListener 로 알린다.
 */
public class IndexView extends View {

	public static final String[] defaultSections = { "ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ",
			"ㅎ", "a-z", "#" };

	public static final String[] englishSections = { "ㄱ-ㅎ", "a-b", "c-d", "e-f", "g-h", "i-j", "k-l", "m-n", "o-p", "q-r",
			"s-t", "u-v", "w-x", "y-z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SectionListener listener;
	private int selected = -1;

	public IndexView(Context context) {
		super(context);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnIndexTouchListener(SectionListener listener) {
		this.listener = listener;
	}

	private String[] sections() {
		return "en".equals(AppConfig.language) ? englishSections : defaultSections;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String[] s = sections();
		float cell = (float) getHeight() / s.length;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.6f));
		for (int i = 0; i < s.length; i++) {
			paint.setColor(i == selected ? Color.BLUE : Color.GRAY);
			canvas.drawText(s[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			selected = -1;
			invalidate();
			return true;
		}
		String[] s = sections();
		int index = (int) (event.getY() / getHeight() * s.length);
		index = Math.max(0, Math.min(s.length - 1, index));
		if (index != selected) {
			selected = index;
			invalidate();
			if (listener != null) {
				listener.onSectionSelected(index);
			}
		}
		return true;
	}
}
