package com.mk.live.sns;

import java.util.Map;

/**
 * What the poster share page needs: the player's share map and the poster image.
 */
public class ModelShareBillBoardInfo {
    private Map shareInfo;
    private String billboardImageUrl;

    public Map getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(Map shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getBillboardImageUrl() {
        return billboardImageUrl;
    }

    public void setBillboardImageUrl(String billboardImageUrl) {
        this.billboardImageUrl = billboardImageUrl;
    }
}
