package app.model;

/**
 * 기본 모델
 */
public class BaseItem {

  // 결과코드
  public int code;

  // 결과메시지
  public String text;

  // 텍스트를 가져옵니다
  public final String getText() {
    // This rewrites the field itself, so later reads of text see the converted value.
    if (text != null) { // 텍스트가 있으면
      // \r is dropped first, so a literal \r\n becomes one newline.
      text = text.replace("\\r", ""); // 이스케이프된 \r 은 제거하고 \n 은 줄바꿈으로 바꿉니다
      text = text.replace("\\n", "\n");
    }
    return text;
  }
}
