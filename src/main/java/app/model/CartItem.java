package app.model;

import java.io.Serializable;

/**
 * 강의 한 줄 (목록 응답의 lecture[] 한 항목)
 */
public final class CartItem implements Serializable {
  public String contents;
  public String skipSubject;
  public String lectBan;
  public String lectCd;
  public String lectCdDisp;
  public String lectName;
  public String fgColor;
  public String bgColor;
  public String fgColorDark;
  public String bgColorDark;
  public String message;
  public String upperName;
  public String credit;
  public String unitCnt;
  public String credit2;
  public String unitCnt2;
  // 버튼 상태 "E"(사용) / "D"(사용 안 함) / 그 밖(숨김)
  public String firstButtonState;
  public String secondButtonState;
  public String msgFirst;
  public String msgSecond;
  public String paramFirst;
  public String paramSecond;
  public String lectPlanYn;
  // 버튼 그림 이름 (null 이면 기본 그림)
  public String firstButtonIcon;
  public String secondButtonIcon;
}
