package app.basket;

import kr.co.rennovel.common.activity.basket.BasketActivityTab3Modify;

/** 장바구니 변경 웹 화면: 100 = 변경 완료(알림 후 결과 1 로 닫아 목록을 새로 읽게 함) 의 자바스크립트 인터페이스 "swit". */
public final class ModifyJsBridge extends SwitJsBridge {

    public final BasketActivityTab3Modify owner;

    public ModifyJsBridge(BasketActivityTab3Modify activity) {
        super(activity, 100, 1);
        this.owner = activity;
    }
}
