// Stand-in for SwiftPass's RequestMsg (not served): a pay request as the callers set it.
package com.switfpass.pay.bean;

public class RequestMsg {

    String tokenId, tradeType, appId;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
