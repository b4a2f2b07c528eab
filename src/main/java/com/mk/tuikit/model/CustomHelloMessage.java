/*
 * Holds the data of a custom chat message as plain fields with getters and setters, where
 * businessID selects the kind: platform assistant text or order address confirmation. One class
 * carries the fields of both kinds side by side. The predicate methods at the end classify an
 * instance by comparing businessID, type and link_target against the string constants. Each
 * comparison is written as constant.equals(field), so a null field gives false rather than an
 * exception.
 */
package com.mk.tuikit.model;

import java.util.ArrayList;

public class CustomHelloMessage {
    /**
     * The default text_link matches neither business constant, so every predicate below returns
     * false until businessID is changed.
     */
    public String businessID = "text_link";
    /**
     * Only stored and returned; no method here reads it.
     */
    public int version = 0;

    public static final String BUSINESS_ID_PLATFORM_MESSAGE = "platform_message"; // 平台助手
    public static final String BUSINESS_ID_ORDER_ADDRESS_CONFIRM = "order_address_confirm"; // 预下单地址确认

    public static final String TYPE_PLAIN_TEXT = "plain_text"; // 纯文本
    public static final String TYPE_LINK_TEXT = "link_text"; // 含链接的文本

    public static final String LINK_TARGET_LOGISTIC = "logistic"; // 物流详情
    public static final String LINK_TARGET_ORDER_DETAIL = "order_detail"; // 订单详情

    // 平台自定义消息
    private String type; // 消息类型：plain_text 纯文本 ； link_text 含链接的文本
    private String text; // 消息内容
    private boolean enable_bc_click; // 是否启用行点击
    private String desc; // 文本描述
    private String link_desc; // 链接描述
    /**
     * Only logistic or order_detail can make isPlatformLinkText true; any other value, null
     * included, makes it false.
     */
    private String link_target; // 链接跳转目标。order_detail 订单详情; logistic 物流详情

    // 预下单地址确认
    private String order_id; // 主订单号
    private String package_order_id; // 子订单号
    /**
     * Held as text, not as a boolean; no method here converts or checks it.
     */
    private String is_haitao; // 是否海淘
    private String product_sku; // 产品sku
    private String title; // 标题
    private String address; // 地址
    private String receiver; // 收件人
    private String phone_number; // 手机号
    private String thumbnail; // 商品缩略图
    private String thumbnail_tip; // 商品缩略图上的标签
    /**
     * Prices are held as text; nothing here parses or validates them.
     */
    private String retail_price; // 零售价
    private String suggest_retail_price; // 建议零售价
    private String formula_id; // 配方id
    /**
     * setTags stores the caller's list and getTags returns that same list, so a change made
     * through either reference shows in both.
     */
    private ArrayList<String> tags; // 标签

    public String getAddress() {
        return address;
    }

    public String getBusinessID() {
        return businessID;
    }

    public String getDesc() {
        return desc;
    }

    public String getFormula_id() {
        return formula_id;
    }

    public String getIs_haitao() {
        return is_haitao;
    }

    public String getLink_desc() {
        return link_desc;
    }

    public String getLink_target() {
        return link_target;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPackage_order_id() {
        return package_order_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public String getSuggest_retail_price() {
        return suggest_retail_price;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail_tip() {
        return thumbnail_tip;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEnable_bc_click() {
        return enable_bc_click;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable_bc_click(boolean enable_bc_click) {
        this.enable_bc_click = enable_bc_click;
    }

    public void setFormula_id(String formula_id) {
        this.formula_id = formula_id;
    }

    public void setIs_haitao(String is_haitao) {
        this.is_haitao = is_haitao;
    }

    public void setLink_desc(String link_desc) {
        this.link_desc = link_desc;
    }

    public void setLink_target(String link_target) {
        this.link_target = link_target;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPackage_order_id(String package_order_id) {
        this.package_order_id = package_order_id;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public void setSuggest_retail_price(String suggest_retail_price) {
        this.suggest_retail_price = suggest_retail_price;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnail_tip(String thumbnail_tip) {
        this.thumbnail_tip = thumbnail_tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 是否为平台助手消息
     */
    public boolean isPlatformAssistantMessage() {
        // True for both business IDs, so an order address confirm message also counts as an
        // assistant message; type is not checked here.
        return BUSINESS_ID_PLATFORM_MESSAGE.equals(businessID) || BUSINESS_ID_ORDER_ADDRESS_CONFIRM.equals(businessID);
    }

    /**
     * 是否为平台助手-纯文本消息
     */
    public boolean isPlatformPlainText() {
        // Needs platform_message as well; an order address confirm message whose type is
        // plain_text still gives false.
        return BUSINESS_ID_PLATFORM_MESSAGE.equals(businessID) && TYPE_PLAIN_TEXT.equals(type);
    }

    /**
     * 是否为包含超链接的文本消息
     */
    public boolean isPlatformLinkText() {
        // For example, platform_message with link_text and order_detail gives true, while the same
        // message with link_target null gives false.
        return BUSINESS_ID_PLATFORM_MESSAGE.equals(businessID) && TYPE_LINK_TEXT.equals(type) && (LINK_TARGET_LOGISTIC.equals(link_target) || LINK_TARGET_ORDER_DETAIL.equals(link_target));
    }

    /**
     * 是否为预下单地址确认消息
     */
    public boolean isOrderAddressConfirm() {
        // Checks businessID alone; address, receiver and the other confirm fields may still be
        // null.
        return BUSINESS_ID_ORDER_ADDRESS_CONFIRM.equals(businessID);
    }
}
