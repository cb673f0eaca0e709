package app.dialog;

/**
 * AlertDialogBuilder 버튼 결과 콜백 (1 = 확인, 2 = 중립, 3 = 취소)
 */
public interface DialogCallback {
	void onDialogResult(int result);
}
