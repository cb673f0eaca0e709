package app.model;

import java.util.ArrayList;

/**
 * 시간표 결과 모델
 * 
 */
public final class Timetable extends BaseItem {

  // 행수
  public int rows;

  // 열수
  public int cols;

  // 셀 데이타
  public String cellData;

  // 셀 데이타
  public final ArrayList cells = new ArrayList();
}
