package app.ui;

/**
 * 탭이 바뀔 때 이전 탭 화면이 자판 등을 정리하도록 TabGroupActivity가 부르는 훅
 */
public interface KeyboardDismissable {
	void onDataLoaded();
}
