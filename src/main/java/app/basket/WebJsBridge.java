package app.basket;

import kr.co.rennovel.common.activity.basket.BasketActivityTab3Web;

/** 장바구니 목록 웹 화면(탭3) 의 자바스크립트 인터페이스 "swit". */
public final class WebJsBridge extends SwitJsBridge {

    public final BasketActivityTab3Web owner;

    public WebJsBridge(BasketActivityTab3Web activity) {
        super(activity, -1, -1);
        this.owner = activity;
    }
}
