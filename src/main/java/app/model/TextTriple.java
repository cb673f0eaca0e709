package app.model;

/**
 * 메인 메뉴 한 줄의 문구 세 개 (first: 제목 스타일@문구, second: 부제 스타일@문구, third: 아이콘 이미지 키)
 */
public final class TextTriple {
	public String first;
	public String second;
	public String third;
}
