package app.callback2;

/**
 * NetFunnel 대기 결과 콜백 인터페이스
 */
public interface NetFunnelListener
{
	/**
	 * 대기 없이 통과.
	 */
	void onPass();

	/**
	 * 서버에서 접속 차단됨.
	 */
	void onBlocked();

	/**
	 * 서버 오류 또는 재시도 한도 초과
	 */
	void onError();
}
