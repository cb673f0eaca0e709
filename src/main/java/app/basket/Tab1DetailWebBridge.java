package app.basket;

import kr.co.rennovel.common.activity.basket.BasketActivityTab1DetailWeb;

/** 장바구니 강좌 상세 웹 화면 의 자바스크립트 인터페이스 "swit". */
public final class Tab1DetailWebBridge extends SwitJsBridge {

    public final BasketActivityTab1DetailWeb owner;

    public Tab1DetailWebBridge(BasketActivityTab1DetailWeb activity) {
        super(activity, -1, -1);
        this.owner = activity;
    }
}
