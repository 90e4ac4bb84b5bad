package com.jalvivio.user.entity;

import java.util.Map;

/**
 * A payment order to hand to WeChat Pay or Alipay, returned by the recharge and pay calls.
 */
public class PayEntity {

    private String pdrSn;
    private String pdrPaymentCode;
    private Map<String, String> wxpayPayData;
    private AlipayData alipayData;

    public String getPdrSn() {
        return pdrSn;
    }

    public String getPdrPaymentCode() {
        return pdrPaymentCode;
    }

    public Map<String, String> getWxpayPayData() {
        return wxpayPayData;
    }

    public AlipayData getAlipayData() {
        return alipayData;
    }

    /**
     * The Alipay part of the order: the signed order string.
     */
    public static class AlipayData {

        private String applySignData;

        public String getApplySignData() {
            return applySignData;
        }
    }
}
