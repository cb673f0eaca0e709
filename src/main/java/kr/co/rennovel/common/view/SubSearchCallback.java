package kr.co.rennovel.common.view;

/**
 * 검색 이벤트를 담당하는 콜백 인터페이스
 */
public interface SubSearchCallback {

	/**
	 * 검색 구분 값과 검색어를 콜백으로 전달하는 함수
	 *
	 * @param which 검색 구분
	 * @param keyword 검색어
	 */
	void onSearch(int which, String keyword);
}
