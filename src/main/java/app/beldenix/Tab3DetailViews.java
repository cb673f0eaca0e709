package app.beldenix;

import android.widget.Button;
import android.widget.TextView;

/**
 * 제목 텍스트와 버튼 두 개를 보관하는 뷰 홀더.
 */
public class Tab3DetailViews {
    /**
     * Public fields are null until a caller assigns the views.
     */
    public TextView titleView;
    public Button confirmButton;
    public Button cancelButton;
}
