package app.basket;

import android.widget.Button;
import android.widget.TextView;

/** CartItemAdapter 의 강좌 행 뷰 홀더 (버튼 두 개와 강좌 글). */
public final class BasketTab3ViewHolder {
    public Button primaryButton;
    public Button secondaryButton;
    public TextView title;
}
