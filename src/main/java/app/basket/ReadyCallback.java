package app.basket;

import kr.co.rennovel.common.view.SearchCallback;
import app.callback2.NetFunnelListener;
import app.dialog.AlertDialogBuilder;
import app.model.CartItem;
import app.security.AppConfig;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1;
import kr.co.rennovel.common.activity.basket.BasketActivityTab3;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;
import kr.co.rennovel.common.activity.core.CoreActivityTab1;

/**
 * 검색 탭의 검색 콜백(kind 0 장바구니 탭1, kind 4 강좌조회 탭1)과
 * 대기열 통과 후 삭제 요청(kind 2 장바구니 탭3, kind 8 수강신청 탭4).
 */
public final class ReadyCallback implements SearchCallback, NetFunnelListener {

    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ReadyCallback(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSearch(int which, String keyword) {
        switch (kind) {
            case 0: {
                BasketActivityTab1 tab = (BasketActivityTab1) target;
                new LoadDataTask(tab, which, keyword).execute();
                break;
            }
            case 4:
                new LoadDataTask((CoreActivityTab1) target, which, keyword).execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPass() {
        switch (kind) {
            case 2: {
                BasketActivityTab3 tab = (BasketActivityTab3) target;
                CartItem cart = (CartItem) first;
                BasketActivityTab3.deleteLecture(tab, cart,
                        "Y".equalsIgnoreCase(tab.bunbanYn) ? cart.lectBan : null, (String) second);
                break;
            }
            case 8:
                BeldenixActivityTab4.deleteLecture((BeldenixActivityTab4) target, (CartItem) first,
                        (String) second, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {
        onPass();
    }

    @Override
    public void onBlocked() {
        android.app.Activity activity = (android.app.Activity) target;
        AlertDialogBuilder.create(activity, AppConfig.actionHandler.getText("alert_title_netfunnel_block")).show();
    }
}
