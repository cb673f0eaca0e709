package app.basket;

import android.content.Intent;
import android.view.View;

import app.beldenix.BeldenixFragment;
import app.callback2.NetFunnelClient;
import app.beldenix.Tab4DialogListener;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.model.CartItem;
import app.security.AppConfig;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1Detail;
import kr.co.rennovel.common.activity.basket.BasketActivityTab2;
import kr.co.rennovel.common.activity.basket.BasketActivityTab3;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Detail;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;
import kr.co.rennovel.common.view.SearchView;
import kr.co.rennovel.common.R;

/**
 * 강좌 행의 버튼(첫 번째 태그 "1", 두 번째 "2"; 강좌는 태그 키 R.string.tag_cart_item), 바로담기 버튼, 매크로 닫기 버튼,
 * 검색 구분 버튼의 클릭 리스너. 버튼에 확인 메시지(msg_first/msg_second)가 있으면 확인 후 요청한다.
 * kind: 0 장바구니 상세, 1 바로담기, 2 장바구니 목록(삭제), 3 장바구니 fragment, 6 수강신청 탭1,
 * 8 수강신청 상세, 9 수강신청 탭4(삭제), 10 수강신청 fragment, 11 매크로 닫기, 12 검색 구분 버튼.
 */
public final class ActionClickListener implements View.OnClickListener, DialogCallback {

    public final int kind;
    public final Object target;
    public CartItem item;
    public String param;
    public View view;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ActionClickListener(int kind, Object target, CartItem item, String param, View view) {
        this(kind, target);
        this.item = item;
        this.param = param;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                quickAdd((BasketActivityTab2) target);
                return;
            case 11: {
                BeldenixMacro macro = (BeldenixMacro) target;
                if (macro.dialog != null) {
                    macro.dialog.dismiss();
                }
                Intent data = new Intent();
                data.putExtra("result", "0");
                macro.setResult(1, data);
                macro.finish();
                return;
            }
            case 12: {
                SearchView searchView = (SearchView) target;
                for (int i = 0; i < searchView.searchButtons.length; i++) {
                    if (searchView.searchButtons[i] == null) continue;
                    searchView.searchButtons[i].setSelected(false);
                    if (searchView.searchButtons[i] == v) {
                        searchView.selectButton(i, (int) v.getTag());
                        searchView.selectedIndex = (int) v.getTag();
                    }
                }
                searchView.submitSearch();
                return;
            }
            default:
                break;
        }
        // 강좌 행의 버튼
        String button = String.valueOf(v.getTag(R.string.tag_button_type));
        CartItem cart = (CartItem) v.getTag(R.string.tag_cart_item);
        if (cart == null || !("1".equals(button) || "2".equals(button))) {
            return;
        }
        String message = "1".equals(button) ? cart.msgFirst : cart.msgSecond;
        String extra = "1".equals(button) ? cart.paramFirst : cart.paramSecond;
        if (kind == 9) {
            Tab4DialogListener listener = new Tab4DialogListener(this, cart, 0);
            confirmOrRun(v, message, listener);
            return;
        }
        confirmOrRun(v, message, new ActionClickListener(kind, target, cart, extra, v));
    }

    public void confirmOrRun(View v, String message, DialogCallback action) {
        if (message == null || "".equals(message)) {
            action.onDialogResult(1);
            return;
        }
        AlertDialogBuilder dialog = AlertDialogBuilder.create(v.getContext(), message);
        dialog.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
        dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
        dialog.callback = action;
        dialog.show();
    }

    // 확인 창의 결과 (1 = 확인): 버튼의 요청을 보낸다
    @Override
    public void onDialogResult(int which) {
        if (which != 1) {
            return;
        }
        CartItemAdapter adapter = (CartItemAdapter) target;
        String bunban = "Y".equalsIgnoreCase(AppConfig.settings.getText("bunbanYN")) ? item.lectBan : null;
        switch (kind) {
            case 0:
                ((BasketActivityTab1Detail) adapter.secondaryListener).startBunbanRequest(item.lectCd, bunban, param);
                break;
            case 2:
                ((BasketActivityTab3) adapter.primaryListener).startNetFunnel(item, param);
                break;
            case 3:
                ((BasketFragment) adapter.primaryListener).requestDetail(item.lectCd, bunban, param);
                break;
            case 6: {
                BeldenixActivityTab1 tab = (BeldenixActivityTab1) adapter.primaryListener;
                tab.view = view;
                BeldenixActivityTab1.submitBasket(tab, item, bunban, param);
                break;
            }
            case 8:
                ((BeldenixActivityTab3Detail) adapter.primaryListener).startBunbanRequest(item.lectCd, bunban, param);
                break;
            case 10:
                ((BeldenixFragment) adapter.primaryListener).requestDetail(item.lectCd, bunban, param);
                break;
            default:
                break;
        }
    }

    // 바로담기: 강좌코드(와 분반)를 확인하고 대기열을 거쳐 담기 요청을 보낸다
    public static void quickAdd(BasketActivityTab2 tab) {
        String code = tab.lectureCodeEdit.getText().toString().trim();
        String bunban = tab.bunbanEdit.getText().toString().trim();
        if ("".equals(code)) {
            AlertDialogBuilder.create(tab, AppConfig.actionHandler.getText("alert_msg_input")).show();
            return;
        }
        if (!"Y".equalsIgnoreCase(tab.bunbanYn) || "".equals(bunban)) {
            bunban = null;
        }
        tab.onDataLoaded();
        // 대기열(NetFunnel): 담기 설정값(인덱스 2)
        if (NetFunnelClient.initialized) {
            NetFunnelClient.serviceId = AppUtil.getToken(AppConfig.settings.getText("nfSidBasket"), 2, ",");
            NetFunnelClient.actionId = AppUtil.getToken(AppConfig.settings.getText("nfAidBasket"), 2, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(AppConfig.settings.getText("nfBidBasket"), 2, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();
            String page = AppConfig.settings.getText("nfPageBasket");
            tab.exitGuard.enabled = !(page != null && page.length() > 2 && page.charAt(2) == 'N');
        }
        tab.exitGuard.start2(new BasketTab2Callback(tab, code, bunban));
    }
}
