/*
 * Robolectric tests for the IM module against BackendStandIn, which is started once for the class.
 * Helpers sign in a fresh app user, log the IM SDK in as that user, and plant incoming messages by
 * inserting C2C messages into local storage. Pages opened by navigation are never shown. Instead,
 * before each test, handlers for the chat detail and friend profile pages record their parameter
 * maps in opened, and the tests read those maps. View models are hosted in a bare activity. Rows
 * are found by walking the view tree to the first RecyclerView and matching the joined texts of
 * its children.
 */
package com.mk.tuikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.ChatJsBridge;
import com.hp.marykay.Drive;
import com.hp.marykay.MKCSpec;
import com.hp.marykay.cus.jsbridge.CompletionHandler;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.model.login.ProfileRequest;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.model.user.ProfileResponse;
import com.hp.marykay.net.LoginService;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.service.TUiDataModel;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.activity.PageNotFoundActivity;
import com.mk.tuikit.model.CustomHelloMessage;
import com.mk.tuikit.viewmodle.ContactViewModel;
import com.mk.tuikit.viewmodle.ConversationViewModel;
import com.mk.tuikit.viewmodle.CustomHelloTIMUIController;
import com.mk.tuikit.viewmodle.TUiBaseViewModle;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * Counts sign-ins across the class so each gets a new mobile number; the value fills the last
     * four digits, zero-padded, so the first call ends in 0001.
     */
    private static final AtomicInteger USERS = new AtomicInteger();
    /**
     * Maps a page name to the parameter map its handler last received; each test instance gets a
     * new map.
     */
    private final Map<String, HashMap<String, Serializable>> opened = new HashMap<>();

    @BeforeClass
    public static void backend() {
        // Started once for the class; every test reuses the same backend.
        BackendStandIn.start();
    }

    @Before
    public void pages() {
        for (String page : new String[]{"tencent_chat_detail", "tencent_chat_friend_profile"}) {
            // Registered before each test because the handlers write into this instance's map;
            // returning true reports the page as handled without opening it.
            MKCPageDispatchManager.INSTANCE.register(page, (url, param, map) -> {
                opened.put(page, map);
                return true;
            });
        }
    }

    /** SMS-code login of a new app user, as the login page does it; returns the customer id. */
    static String signIn() {
        String mobile = String.format("1390000%04d", USERS.incrementAndGet());
        SignIn.as(mobile);
        // Fetches the profile of the user just signed in, synchronously.
        ProfileResponse p = LoginService.INSTANCE.getProfile(new ProfileRequest()).blockingFirst();
        ProfileBean bean = new ProfileBean();
        bean.setOauth_customer_id(p.customer_id);
        bean.setFirst_name(p.nick_name);
        // The app-wide profile gets the backend's customer id and nickname.
        BaseApplication.getInstance().setProfile(bean);
        return p.customer_id;
    }

    /** IM sign-in as the app does on the dashboard; returns the IM user. */
    static String signInIm() {
        String me = signIn();
        // Both callbacks are empty; success is detected below by polling the SDK's login user
        // instead.
        MKTUiService.Companion.getInstence().initTUiKit(new MKTUiService.TUiLoginCallBack() {
            public void success() {
            }

            public void failed() {
            }
        });
        // Returns null, and so keeps waiting, until the SDK reports this customer id as the
        // logged-in user.
        return Drive.until(() -> me.equals(V2TIMManager.getInstance().getLoginUser()) ? me : null);
    }

    /** A message from a peer reaching the signed-in user. */
    static void receive(String peer, String text) {
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        // The peer is both sender and conversation id, and there is no callback; the tests count
        // each such message as one unread.
        messages.insertC2CMessageToLocalStorage(messages.createTextMessage(text), peer, peer, null);
    }

    private static <T extends TUiBaseViewModle> View host(T model) {
        // The view model's view is added under android.R.id.content of a freshly set-up activity.
        PageNotFoundActivity activity = Robolectric.buildActivity(PageNotFoundActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(model.createView(content));
        // initView runs only after the view is attached.
        model.initView();
        return content;
    }

    private static View row(View root, String text) {
        // Waits until a laid-out row of the first RecyclerView contains text anywhere in its
        // joined texts, then returns that row; rows not currently attached are not seen.
        return Drive.until(() -> {
            RecyclerView list = findList(root);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    /**
     * Depth-first with the root first; returns the first RecyclerView met, or null when there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView in depth-first order, each followed by |. A row with texts
     * a and b gives a|b|, and a view with no TextView gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Taps a row of the open popup menu; returns the first row's name (pin or unpin). */
    private static String popupAction(int row) {
        // The most recently shown popup window in the application; its menu list has the id
        // pop_menu_list.
        ListView actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_menu_list);
        // The first action's name is read before the tap, which may change the menu.
        String first = ((PopMenuAction) actions.getAdapter().getItem(0)).getActionName();
        // An item click with no view, where row serves as both position and id.
        actions.performItemClick(null, row, row);
        return first;
    }

    /** The sign comes from the backend, the SDK logs in, and the unread total reaches the caller. */
    @Test
    public void signInReportsUnreadCount() {
        String me = signIn();
        // Count of IM sign requests made before this login.
        int signs = Collections.frequency(BackendStandIn.requests(), "POST /api/v2/im/user_sign");
        List<Integer> counts = new ArrayList<>();
        TUiDataModel model = new TUiDataModel();
        // By the time the count arrives, the SDK is logged in as the new user and one more sign
        // request has been made.
        model.getUnReadMsg(counts::add);
        Drive.until(() -> counts.size() == 1);
        // A fresh user starts with no unread messages.
        assertEquals(0, (int) counts.get(0));
        assertEquals(me, V2TIMManager.getInstance().getLoginUser());
        assertEquals(signs + 1, Collections.frequency(BackendStandIn.requests(), "POST /api/v2/im/user_sign"));

        // Three messages from two peers sum to an unread total of 3.
        receive("200001", "您好");
        receive("200002", "新品到了");
        receive("200002", "在吗");
        model.getUnReadMsg(counts::add);
        Drive.until(() -> counts.size() == 2);
        assertEquals(3, (int) counts.get(1));
    }

    /** The page's list carries contact names; a tap opens the chat; long-press pins, then deletes. */
    @Test
    public void conversationListOpensPinsAndDeletes() throws Exception {
        signInIm();
        receive("200001", "您好");
        receive("200002", "新品到了");

        WVJBWebView web = new WVJBWebView(RuntimeEnvironment.getApplication());
        // The bridge answers by calling a page method; that call shows up in the view's
        // callInfoList, whose first entry is read below.
        new ChatJsBridge(web).getSelfChatMessages("false", new CompletionHandler<Object>() {
            public void complete(Object value) {
            }

            public void complete() {
            }

            public void setProgressData(Object value) {
            }
        });
        JSONObject call = new JSONObject(Drive.until(() -> web.callInfoList.isEmpty() ? null : web.callInfoList.get(0)));
        assertEquals("getSelfChatMessagesListener", call.getString("method"));
        // data is a JSON array whose first object holds the conversation list.
        JSONArray list = new JSONArray(call.getString("data")).getJSONObject(0).getJSONArray("list");
        Map<String, String> titles = new HashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            // Each peer sent one message, so each conversation has one unread.
            assertEquals(1, item.getInt("unreadCount"));
            titles.put(item.getString("userID"), item.getString("title") + "," + item.getString("faceUrl"));
        }
        // A TreeMap sorts by user id to give a fixed string; both faceUrl values are empty.
        assertEquals("{200001=顾问小林,, 200002=顾问小周,}", new java.util.TreeMap<>(titles).toString());

        View root = host(new ConversationViewModel());
        row(root, "200001").performClick();
        // The tap went through the registered chat detail handler, whose map holds the ChatInfo.
        ChatInfo chat = (ChatInfo) opened.get("tencent_chat_detail").get("chatInfo");
        assertEquals("200001", chat.getId());
        assertEquals(1, chat.getType());

        // A long press opens the popup menu; tapping its first action pins 200002, which then
        // heads the list.
        row(root, "200002").performLongClick();
        assertEquals("置顶聊天", popupAction(0));
        Drive.until(() -> texts(findList(root).getChildAt(0)).startsWith("200002|"));

        // With 200002 pinned, the first action now reads as unpin. Tapping the second action
        // removes the conversation, leaving one row.
        row(root, "200002").performLongClick();
        assertEquals("取消置顶", popupAction(1));
        Drive.until(() -> findList(root).getChildCount() == 1);
        assertFalse(texts(root).contains("200002"));
    }

    /** The contacts are the chat peers after the three fixed rows; a tap opens that contact's page. */
    @Test
    public void contactsLoadAndOpen() {
        signInIm();
        receive("200002", "您好");
        View root = host(new ContactViewModel());
        // Waits for a fixed row, so the list has loaded before the peer row is looked up.
        row(root, "新的联系人");
        row(root, "200002").performClick();
        // The profile handler receives the tapped contact under the content key.
        assertEquals("200002", ((ContactItemBean) opened.get("tencent_chat_friend_profile").get("content")).getId());
    }

    /** An IM push link that reached the launcher opens only the chat with its sender once the signed-in dashboard resumes. */
    @Test
    public void imPushOpensOnlyTheChat() {
        signIn();
        // A WEB handler records its map; put returns null on the first call, so the handler
        // reports true.
        MKCPageDispatchManager.INSTANCE.register(MKCPageDispatchManager.WEB, (url, param, map) -> opened.put("web", map) == null);
        try {
            // A push link whose ext parameter is encoded JSON naming the sender.
            MKCSpec.INSTANCE.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mk://im/chat?ext=" + Uri.encode("{\"sender\":\"200001\"}"))));
            // handleResumeIntent gets an empty intent, so anything it opens comes from the earlier
            // handleIntent call.
            MKCSpec.INSTANCE.handleResumeIntent(new Intent());
        } finally {
            // Runs in finally so the native dispatch setup is redone whether or not the calls
            // throw.
            MKCSpec.INSTANCE.setupNativeDispatch();
        }
        // Only the chat page opened: no web page and nothing else.
        assertEquals(List.of("tencent_chat_detail"), new ArrayList<>(opened.keySet()));
        assertEquals("200001", ((ChatInfo) opened.get("tencent_chat_detail").get("chatInfo")).getId());
    }

    /** Each custom message kind draws its own card from the message's JSON. */
    @Test
    public void customMessagesRender() {
        Robolectric.buildActivity(PageNotFoundActivity.class).setup();
        String[] json = {
                "{\"type\":\"link_formula\",\"title\":\"玫瑰配方\",\"desc\":\"补水\",\"thumbnail_tip\":\"3件\",\"formula_id\":\"f1\"}",
                "{\"type\":\"link_product\",\"title\":\"保湿霜\",\"retail_price\":\"¥199\",\"suggest_retail_price\":\"¥299\",\"product_sku\":\"s1\"}",
                "{\"businessID\":\"platform_message\",\"type\":\"plain_text\",\"text\":\"订单已发货\"}",
                "{\"businessID\":\"platform_message\",\"type\":\"link_text\",\"title\":\"订单通知\",\"text\":\"已签收\",\"link_desc\":\"查看订单\",\"link_target\":\"order_detail\",\"order_id\":\"o1\"}",
                "{\"businessID\":\"order_address_confirm\",\"title\":\"确认地址\",\"receiver\":\"张三\",\"phone_number\":\"13800000000\",\"address\":\"上海市\",\"order_id\":\"o2\"}",
                "{\"type\":\"block_and_history_cleared\"}",
                "{\"type\":\"vote\"}"};
        // Expected texts for each message, separated by |; entry i belongs to json[i].
        String[] shown = {"玫瑰配方|补水|3件", "保湿霜|¥199|¥299", "订单已发货", "订单通知|已签收|查看订单",
                "确认地址|张三|13800000000|上海市", "历史消息已清空", "不支持的自定义消息"};
        for (int i = 0; i < json.length; i++) {
            // A round trip: the JSON goes into a custom IM message, and its bytes are decoded as
            // UTF-8 back into a CustomHelloMessage.
            byte[] data = MessageInfoUtil.buildCustomMessage(json[i]).getTimMessage().getCustomElem().getData();
            CustomHelloMessage message = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), CustomHelloMessage.class);
            LinearLayout bubble = new LinearLayout(RuntimeEnvironment.getApplication());
            List<String> calls = new ArrayList<>();
            // This view group records, in order, which of its methods onDraw calls, and keeps
            // every view added to it.
            CustomHelloTIMUIController.onDraw(new ICustomMessageViewGroup() {
                public void addMessageContentView(View view) {
                    calls.add("content");
                    bubble.addView(view);
                }

                public void addMessageItemView(View view) {
                    calls.add("item");
                    bubble.addView(view);
                }

                public void setPlatformCardLayout() {
                    calls.add("card");
                }
            }, message, MessageInfoUtil.buildCustomMessage(json[i]));
            for (String text : shown[i].split("\\|")) {
                // Appending | makes each expected text end a TextView's text, so 199 would not
                // match inside 1999.
                assertTrue(json[i] + " -> " + texts(bubble), texts(bubble).contains(text + "|"));
            }
            // Index 5 adds an item view only; 3 and 4 add content and then switch to the card
            // layout; all others add content only. The JSON serves as the failure message.
            assertEquals(json[i], i == 5 ? "[item]" : i == 3 || i == 4 ? "[content, card]" : "[content]", calls.toString());
            if (i == 1) {
                TextView original = bubble.findViewById(R.id.product_original_price);
                // The original price is drawn struck through.
                assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            } else if (i == 3) {
                // The link action of the link_text card can be tapped.
                assertTrue(bubble.findViewById(R.id.platform_link_action).isClickable());
            } else if (i == 4) {
                // The address card hides its action view.
                assertEquals(View.GONE, bubble.findViewById(R.id.order_address_action).getVisibility());
            }
        }
    }

    /** The page's list asked with read=true marks every conversation read: the unread total drops to 0. */
    @Test
    public void setReadClearsUnread() {
        signInIm();
        receive("200001", "您好");
        receive("200001", "在吗");
        List<Integer> counts = new ArrayList<>();
        TUiDataModel unread = new TUiDataModel();
        unread.getUnReadMsg(counts::add);
        Drive.until(() -> counts.size() == 1);
        // Two messages from one peer give a total of 2.
        assertEquals(2, (int) counts.get(0));

        // init is called with true, the read flag, and a null second argument.
        new TUiDataModel().init(true, null);
        // Waits until the shared provider exists and lists 200001 with no unread.
        Drive.until(() -> TUiDataModel.Companion.getProvider() != null && TUiDataModel.Companion.getProvider().getDataSource()
                .stream().anyMatch(c -> c.getId().equals("200001") && c.getUnRead() == 0));
        unread.getUnReadMsg(counts::add);
        Drive.until(() -> counts.size() == 2);
        // A new query on the first model now reports 0.
        assertEquals(0, (int) counts.get(1));
    }
}
