package app.dialog;

/**
 * 인덱스 바(IndexView)에서 섹션을 터치했을 때의 콜백
 */
public interface SectionListener {
	void onSectionSelected(int section);
}
