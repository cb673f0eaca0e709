package app.basket;

import kr.co.rennovel.common.activity.basket.BasketActivityReBeldenixWeb;

/** 장바구니 재신청 웹 화면: 200 = 완료(알림 후 닫기) 의 자바스크립트 인터페이스 "swit". */
public final class BasketJsBridge extends SwitJsBridge {

    public final BasketActivityReBeldenixWeb owner;

    public BasketJsBridge(BasketActivityReBeldenixWeb activity) {
        super(activity, 200, -1);
        this.owner = activity;
    }
}
