/*
 * Serializable grid cell: a text value, a colour, and the column and row used to place it.
 */
package app.model;

import java.io.Serializable;

/**
 * 셀 모델
 */
public final class CellItem implements Serializable {
  public String value;
  public String color;
  public int col;
  public int row;
}
