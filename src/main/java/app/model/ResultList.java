/*
 * List result whose items are read back as CartItem; getItem returns null for any index at or past
 * the end.
 */
package app.model;

import java.util.ArrayList;

/**
 * 리스트 결과 모델
 */
public final class ResultList extends BaseItem {

  // 개수
  public int count;

  // 리스트
  public final ArrayList items = new ArrayList();

  public final int getSize() {
    return items == null ? 0 : items.size();
  }

  public final CartItem getItem(int index) {
    return items.size() > index ? (CartItem)items.get(index) : null;
  }
}
