/*
 * Reacts to the button chosen in a Tab4 cart dialog. When which is 1, it finds the Tab4 activity
 * behind the adapter and starts the NetFunnel request for the held item.
 */
package app.beldenix;

import app.basket.ActionClickListener;
import app.basket.CartItemAdapter;
import app.dialog.DialogCallback;
import app.model.CartItem;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;

/**
 * 수강신청 Tab4 화면의 다이얼로그 결과 콜백 핸들러.
 *
 * <p>사용자가 확인 버튼을 눌렀을 때(which==1) {@code startNetFunnel()} 를 호출한다.
 * {@code bunbanYn} 이 "Y" 이면 항목의 분반 값을 함께 넘긴다.</p>
 */
public class Tab4DialogListener implements DialogCallback {

    public final int kind;
    public final ActionClickListener owner;
    public final CartItem item;

    public Tab4DialogListener(ActionClickListener owner, CartItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onDialogResult(int which) {
        // Both cases run the same steps, so kind does not change the outcome. Any which other than
        // 1 does nothing.
        switch (kind) {
            case 0:
                if (1 == which) {
                    // owner.target must be a CartItemAdapter whose primaryListener is the Tab4
                    // activity, or the casts throw.
                    BeldenixActivityTab4 self = (BeldenixActivityTab4) ((CartItemAdapter) owner.target).primaryListener;
                    // The match ignores case, so "y" also sends item.lectBan; otherwise null is
                    // passed in its place.
                    boolean isBunbanYn = self.bunbanYn.equalsIgnoreCase("Y");
                    self.startNetFunnel(item, isBunbanYn ? item.lectBan : null);
                }
                break;
            default:
                if (which == 1) {
                    BeldenixActivityTab4 self = (BeldenixActivityTab4) ((CartItemAdapter) owner.target).primaryListener;
                    boolean isBunbanYn = self.bunbanYn.equalsIgnoreCase("Y");
                    self.startNetFunnel(item, isBunbanYn ? item.lectBan : null);
                }
                break;
        }
    }
}
