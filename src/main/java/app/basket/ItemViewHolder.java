package app.basket;

import android.widget.Button;
import android.widget.TextView;

/** CartItemAdapter 의 강좌 행 뷰 홀더 (버튼 두 개와 강좌 글). */
public final class ItemViewHolder {
    public Button confirmButton;
    public Button cancelButton;
    public TextView titleView;
}
