package app.beldenix;

import app.callback.ClickDispatcher;
import app.callback2.NetFunnelClient;
import app.security.AppConfig;
import app.util.AppUtil;

/**
 * 수강신청 화면들의 NetFunnel 준비: 설정 nfSid/nfAid/nfBidBeldenix 의 step 번째 값과 nfPageBeldenix 의 사용 여부.
 * (0 장바구니 목록, 1 분반 목록, 2 신청 내역, 3 신청, 4 취소)
 */
public final class NetFunnelStep {
    public static void prepare(NetFunnelClient client, int step) {
        if (NetFunnelClient.initialized) {
            ClickDispatcher config = AppConfig.settings;
            NetFunnelClient.serviceId = AppUtil.getToken(config.getText("nfSidBeldenix"), step, ",");
            NetFunnelClient.actionId = AppUtil.getToken(config.getText("nfAidBeldenix"), step, ",");
            NetFunnelClient.userDataYn = AppUtil.getToken(config.getText("nfBidBeldenix"), step, ",");
            NetFunnelClient.userDataParam = AppUtil.getUserDataParam();
            String nfPage = config.getText("nfPageBeldenix");
            client.enabled = !(nfPage != null && nfPage.length() > step && nfPage.charAt(step) == 'N');
        }
    }
}
