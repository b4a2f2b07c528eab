/*
 * Renders custom chat messages into the chat list's message area and wires their taps. onDraw
 * picks one renderer by the message's type string or type predicates, and each renderer inflates
 * its own layout, fills it from the message and adds it to the parent. Product and recipe cards
 * store a target URL as a view tag that the shared clickListener reads on tap. Platform link and
 * address cards get their own listeners instead, which fill an order URL template and send it
 * through navigateTo. Every tap route ends in the application's onPageTracked call.
 */
package com.mk.tuikit.viewmodle;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.utils.GlideUtil;
import com.mk.tuikit.R;
import com.mk.tuikit.model.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Objects;

public class CustomHelloTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    /**
     * URL templates for order pages. This class fills only the order, token and flag placeholders,
     * and the result still passes through AppConfig.buildUrl in navigateTo.
     */
    private static final String ORDER_DETAIL_URL = "https://{{env_minus}}mall.shop.example/CustomerOrder/pages/orderManagement/orderDetail?orderId={{order_id}}&sourcePage=chat&fullscreen=true&opaque=false";
    private static final String ADDRESS_EDIT_URL = "https://{{env_minus}}mall.shop.example/CustomerOrder/pages/address/lomsAddressEdit?orderId={{order_id}}&source=rcapp&fullscreen=true&opaque=true";
    private static final String LOGISTIC_URL = "https://{{env_minus}}mall.shop.example/CustomerOrder/pages/orderManagement/logisticsStracking?orderId={{package_order_id}}&access_token={{access_token}}&original_site=rcapp&isHaiTao={{is_haitao}}&fullscreen=true&opaque=true";
    //点击事件
    public static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The target URL is stored as a tag keyed by the product_title id. A card with no tag,
            // such as a recipe without a formula id, ignores the tap.
            String clickUrl = (String) v.getTag(R.id.product_title);
            if (clickUrl != null) {
                BaseApplication.getInstance().onPageTracked(clickUrl);
            }
        }
    };

    /**
     * The tests run in order and the first match wins: the two link types by exact type string,
     * then the plain text, address confirm and link text predicates, then the block-and-cleared
     * type. A null message or any unmatched type falls through to a generic unsupported-message
     * text view.
     */
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessage customMessage, MessageInfo msg) {
        // 在这里可以对自定义消息的 UI 展示做定制，parent 是自定义消息展示区域的 ViewGroup，可以向这个 parent 里面添加 view
        // 加载recipe
        if (customMessage != null && ("link_formula".equals(customMessage.getType()))){
            recipeView(parent, customMessage, msg);
        }else if (customMessage != null && ("link_product".equals(customMessage.getType()))){
            productView(parent, customMessage,  msg);
        }else if (customMessage != null && customMessage.isPlatformPlainText()) {
            platformPlainTextView(parent, customMessage);
        }else if (customMessage != null && customMessage.isOrderAddressConfirm()) {
            orderAddressConfirmView(parent, customMessage);
        }else if (customMessage != null && customMessage.isPlatformLinkText()) {
            platformLinkTextView(parent, customMessage);
        }else if (customMessage != null && "block_and_history_cleared".equals(customMessage.getType())) {
            blockAndHistoryCleared(parent, customMessage, msg);
        }else {
            View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.custom_message_layout, null, false);
            parent.addMessageContentView(view);
            TextView textView = (TextView)view.findViewById(R.id.test_custom_message_tv);
            if (customMessage == null) {
                textView.setText("不支持的自定义消息");
            } else {
                textView.setText("不支持的自定义消息");
            }
        }
    }
    /**
     * Added as a whole message item rather than into the content area. The width is set after
     * adding because inflating with a null root leaves the view without layout params until the
     * parent assigns them; postInvalidate then requests a redraw with the new width.
     */
    public static void blockAndHistoryCleared(ICustomMessageViewGroup parent, CustomHelloMessage msg, MessageInfo messageInfo) {
        View view = LayoutInflater.from(BaseApplication.getInstance().getCurrentActivity()).inflate(R.layout.custom_block_history_cleared, null, false);
        parent.addMessageItemView(view);
        view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        view.postInvalidate();
    }
    public static void recipeView(ICustomMessageViewGroup parent, CustomHelloMessage msg, MessageInfo messageInfo) {
        View view = LayoutInflater.from(BaseApplication.getInstance().getCurrentActivity()).inflate(R.layout.custom_recipe_message_layout, null, false);
        parent.addMessageContentView(view);

        ImageView product_icon =  view.findViewById(R.id.product_icon);
        TextView product_title =  view.findViewById(R.id.product_title);
        TextView product_desc =  view.findViewById(R.id.product_desc);
        TextView product_number =  view.findViewById(R.id.product_number);

        View content = view.findViewById(R.id.content);
        ViewGroup.LayoutParams params =  content.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)params;
        // The card is 280/750 of the screen width. Multiplying before dividing keeps integer math
        // from truncating 280/750 to 0; for a 1080 px screen, 1080 * 280 = 302400, and 302400 /
        // 750 = 403 px. The cast assumes the content's parent is a LinearLayout.
        layoutParams.width = (view.getResources().getDisplayMetrics().widthPixels * 280) / 750;
        content.setLayoutParams(layoutParams);

        GlideUtil.loadNetwork(BaseApplication.getInstance().getCurrentActivity(), product_icon, msg.getThumbnail());
        product_title.setText(msg.getTitle());
        product_desc.setText(msg.getDesc());
        product_number.setText(msg.getThumbnail_tip());
        //点击事件
        view.setOnClickListener(clickListener);
        //配方的跳转链接
        String formulaStr = BaseApplication.getInstance().getProperties().getDetailsFormula();
        // In debug builds the endpoint config's template replaces the properties one, and its
        // placeholders differ, so the two branches below substitute different names.
        if (AppConfig.INSTANCE.isDebug()){
            formulaStr = AppConfig.INSTANCE.getRcAppEndpoint().getOe_formula_detail();
        }
        // Without a template or a formula id no tag is set, and clickListener then ignores taps on
        // the card. The debug template also takes the sender's user id as contactId.
        if (formulaStr != null && !TextUtils.isEmpty(msg.getFormula_id())) {
            if (AppConfig.INSTANCE.isDebug()){
                view.setTag(R.id.product_title, formulaStr.replace("{{formulaId}}", msg.getFormula_id()).replace("{{contactId}}", messageInfo.getFromUser()));
            }else{
                view.setTag(R.id.product_title,formulaStr.replace("{{formula_id}}",msg.getFormula_id()));
            }

        }
    }

    public static void productView(ICustomMessageViewGroup parent, CustomHelloMessage msg, MessageInfo messageInfo) {
        View view = LayoutInflater.from(BaseApplication.getInstance().getCurrentActivity()).inflate(R.layout.custom_product_message_layout, null, false);
        parent.addMessageContentView(view);

        ImageView product_icon =  view.findViewById(R.id.product_icon);
        TextView product_title =  view.findViewById(R.id.product_title);
        TextView product_price =  view.findViewById(R.id.product_price);
        ImageView ivProductTag =  view.findViewById(R.id.ivProductTag);
        TextView product_original_summary =  view.findViewById(R.id.product_original_price);

        View content = view.findViewById(R.id.content);
        ViewGroup.LayoutParams params =  content.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)params;
        layoutParams.width = (view.getResources().getDisplayMetrics().widthPixels * 280) / 750;
        content.setLayoutParams(layoutParams);

        GlideUtil.loadNetwork(BaseApplication.getInstance().getCurrentActivity(), product_icon, msg.getThumbnail());
        product_title.setText(msg.getTitle());
        product_price.setText(msg.getRetail_price());
        // Objects.equals also treats two null prices as equal, so the struck-through original
        // price shows only when the two prices differ.
        if (Objects.equals(msg.getSuggest_retail_price(), msg.getRetail_price())) {
            product_original_summary.setVisibility(View.GONE);
        } else {
            product_original_summary.setText(msg.getSuggest_retail_price());
            product_original_summary.setPaintFlags(product_original_summary.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //添加删除线
        }

        // Only the first tag's image is shown; a null or empty tag list hides the badge.
        if (msg.getTags() != null && msg.getTags().size() > 0) {
            ivProductTag.setVisibility(View.VISIBLE);
            GlideUtil.loadNetwork(BaseApplication.getInstance().getCurrentActivity(), ivProductTag, msg.getTags().get(0));
        } else {
            ivProductTag.setVisibility(View.GONE);
        }
        //点击事件
        view.setOnClickListener(clickListener);
        //产品详情的跳转链接
        String productStr = BaseApplication.getInstance().getProperties().getDetailsProduct();
        if (AppConfig.INSTANCE.isDebug()){
            productStr = AppConfig.INSTANCE.getRcAppEndpoint().getOe_product_detail();
        }

        // The product URL is the template with {{product_sku}} replaced; without a template or a
        // SKU no tag is set and taps on the card do nothing.
        if (productStr != null && !TextUtils.isEmpty(msg.getProduct_sku())) {
            view.setTag(R.id.product_title,  productStr.replace("{{product_sku}}", msg.getProduct_sku()));
        }


    }

    /**
     * Fills the address confirm card and shows the action text only when a link description
     * exists. It binds the action's tap to the address edit page for the order, then adds the view
     * and switches the parent to the platform card layout.
     */
    public static void orderAddressConfirmView(ICustomMessageViewGroup parent, CustomHelloMessage msg) {
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.custom_order_address_confirm_message_layout, null, false);
        TextView orderAddressTitle = (TextView) view.findViewById(R.id.order_address_title);
        TextView orderAddressReceiver = (TextView) view.findViewById(R.id.order_address_receiver);
        TextView orderAddressPhone = (TextView) view.findViewById(R.id.order_address_phone);
        TextView OrderAddressDetail = view.findViewById(R.id.order_address_detail);
        TextView OrderAddressAction = (TextView) view.findViewById(R.id.order_address_action);
        orderAddressTitle.setText(msg.getTitle());
        orderAddressReceiver.setText(msg.getReceiver());
        orderAddressPhone.setText(msg.getPhone_number());
        OrderAddressDetail.setText(msg.getAddress());
        bindLinkDescription(OrderAddressAction, msg.getLink_desc());
        bindOrderAddressClick(OrderAddressAction, msg);
        parent.addMessageContentView(view);
        parent.setPlatformCardLayout();
    }

    /**
     * Shows the message text in the plain platform text layout, with no click handling.
     */
    public static void platformPlainTextView(ICustomMessageViewGroup parent, CustomHelloMessage msg) {
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.custom_platform_plain_text_message_layout, null, false);
        TextView platformMessageText = (TextView) view.findViewById(R.id.platform_message_text);
        platformMessageText.setText(msg.getText());
        parent.addMessageContentView(view);
    }

    public static void platformLinkTextView(ICustomMessageViewGroup parent, CustomHelloMessage msg) {
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.custom_platform_link_text_message_layout, null, false);
        TextView platformLinkTitle = (TextView) view.findViewById(R.id.platform_link_title);
        TextView platformLinkText = (TextView) view.findViewById(R.id.platform_link_text);
        TextView PlatformLinkAction = (TextView) view.findViewById(R.id.platform_link_action);
        platformLinkTitle.setText(msg.getTitle());
        platformLinkText.setText(msg.getText());

        bindLinkDescription(PlatformLinkAction, msg.getLink_desc());
        PlatformLinkAction.setPaintFlags(PlatformLinkAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //添加下划线
        bindPlatformLinkClick(PlatformLinkAction, msg);
        parent.addMessageContentView(view);
        parent.setPlatformCardLayout();
    }

    /**
     * Chooses the tap behaviour from link_target. "logistic" needs both a package order id and the
     * Is_haitao value, and "order_detail" needs an order id; any other target, or a missing field,
     * leaves the action not clickable. Each value is Uri-encoded before it replaces its
     * placeholder.
     */
    private static void bindPlatformLinkClick(TextView actionView, CustomHelloMessage msg) {
        if ("logistic".equals(msg.getLink_target())) {
            if (TextUtils.isEmpty(msg.getPackage_order_id()) || TextUtils.isEmpty(msg.getIs_haitao())) {
                disableClick(actionView);
                return;
            }
            actionView.setClickable(true);
            actionView.setOnClickListener(v -> {
                // The token is fetched at tap time, not at bind time, so the link uses the token
                // current at that moment; with no token the tap does nothing.
                String accessToken = AppConfig.INSTANCE.getTokenManager().syncGetAccessToken(false);
                if (TextUtils.isEmpty(accessToken)) {
                    return;
                }
                navigateTo(LOGISTIC_URL
                        .replace("{{package_order_id}}", Uri.encode(msg.getPackage_order_id()))
                        .replace("{{access_token}}", Uri.encode(accessToken))
                        .replace("{{is_haitao}}", Uri.encode(msg.getIs_haitao())));
            });
            return;
        }
        if ("order_detail".equals(msg.getLink_target())) {
            if (TextUtils.isEmpty(msg.getOrder_id())) {
                disableClick(actionView);
                return;
            }
            actionView.setClickable(true);
            actionView.setOnClickListener(v -> navigateTo(ORDER_DETAIL_URL.replace("{{order_id}}", Uri.encode(msg.getOrder_id()))));
            return;
        }
        disableClick(actionView);
    }

    /**
     * Clears any listener bound earlier and marks the view not clickable, so an action with no
     * valid target does not react to taps.
     */
    private static void disableClick(TextView actionView) {
        actionView.setOnClickListener(null);
        actionView.setClickable(false);
    }

    /**
     * Opens the address edit page for the message's order; an empty order id leaves the action
     * disabled.
     */
    private static void bindOrderAddressClick(TextView actionView, CustomHelloMessage msg) {
        if (TextUtils.isEmpty(msg.getOrder_id())) {
            disableClick(actionView);
            return;
        }
        actionView.setClickable(true);
        actionView.setOnClickListener(v -> navigateTo(ADDRESS_EDIT_URL.replace("{{order_id}}", Uri.encode(msg.getOrder_id()))));
    }

    /**
     * A null or empty description hides the action view entirely; otherwise the view is shown with
     * that text.
     */
    private static void bindLinkDescription(TextView actionView, String link) {
        if (TextUtils.isEmpty(link)) {
            actionView.setVisibility(View.GONE);
            return;
        }
        actionView.setText(link);
        actionView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the filled template through AppConfig.buildUrl before handing it to onPageTracked,
     * the same call that the product and recipe cards reach through clickListener.
     */
    private static void navigateTo(String path) {
        BaseApplication.getInstance().onPageTracked(AppConfig.INSTANCE.buildUrl(path));
    }
}
