/*
 * Carries the edited e-card to be saved. It has the same nickname, avatar, signature, phone,
 * address, QR code, background and level-switch fields as the base info of ECardResponse, plus a
 * tag list, each behind a getter and setter. It has no first or last name, so those are never sent
 * through it.
 */
package com.hp.marykay.model.dashboard;

import java.util.List;

/**
 * The e-card as the editor saves it.
 */
public class ECardSaveRequest {
    /**
     * Unset String fields stay null, and Gson with its default settings leaves null fields out of
     * the JSON.
     */
    private String nickName;
    private String headImageUrl;
    private String signature;
    private String phone;
    private String workAddress;
    private String province;
    private String city;
    private String county;
    private String wxQRCodeUrl;
    private String backGroundTemplateId;
    /**
     * Primitive, so it is always written, false when never set.
     */
    private boolean levelSwitcher;
    /**
     * Null unless setTags is called; the setter keeps the list it is given without copying it.
     */
    private List<String> tags;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getWxQRCodeUrl() {
        return wxQRCodeUrl;
    }

    public void setWxQRCodeUrl(String wxQRCodeUrl) {
        this.wxQRCodeUrl = wxQRCodeUrl;
    }

    public String getBackGroundTemplateId() {
        return backGroundTemplateId;
    }

    public void setBackGroundTemplateId(String backGroundTemplateId) {
        this.backGroundTemplateId = backGroundTemplateId;
    }

    /**
     * Uses the is prefix for a boolean, matching isLevelSwitcher in ECardResponse.
     */
    public boolean isLevelSwitcher() {
        return levelSwitcher;
    }

    public void setLevelSwitcher(boolean levelSwitcher) {
        this.levelSwitcher = levelSwitcher;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
