/*
 * Shows a live room's chat in a vertical RecyclerView and sends the viewer's comments through the
 * messaging layer reached via b_2.r(). The host calls getInstance with a params map and,
 * optionally, setBaseView, setVideoStatus and the listener setters; createView then inflates the
 * layout once and runs init. init reads the room from the LiveBean, connects, and wires the input,
 * keyboard and refresh listeners. Incoming messages pass through mHandler to the adapter, and
 * history pages are fetched with last_cursor, which success() seeds and loadHistoryAsc() advances.
 * The isTouch flag, set by the list's touch listener, stops every automatic scroll while the
 * user's finger is on the list.
 */
package com.mk.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.config.EnvironmentConfig;
import com.hp.marykay.model.live.BrokerTokenResponse;
import com.hp.marykay.model.live.LiveBean;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.service.LivePlayerTrackService;
import com.hp.marykay.AppConfig;
import com.mk.live.ChatRoomMessageCountListener;
import com.mk.live.InputUtils;
import com.mk.live.MessageAdapter;
import com.mk.live.R;
import com.mk.live.Utils;
import com.mk.live.VideoViewFragmentListener;
import com.mk.live.utils.EditWithMaxNumber;
import com.mk.live.utils.PopwindowCtrl;
import com.mk.live.utils.SoftKeyBoardListener;
import com.mk.live.utils.SystemUtil;
import com.hp.marykay.utils.ToastUtils;
import com.mk.widget.refresh.MaterialRefreshLayout;
import com.mk.widget.refresh.MaterialRefreshListener;

import d.a.b_2;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mk.mkimlibrary.entity.MKIMNewMessage;

import org.jetbrains.annotations.Nullable;

/**
 * It extends no Android class; the host drives it through createView, destroyView, destroy,
 * onStart, onStop and setUserVisibleHint, and it hands itself to b_2.r() in connectIM.
 */
public class ChatRoomFragment implements b_2.k, b_2.h, BaseViewWidget
{
    private LinearLayout ll_send_flower;

    private View mMessageListLay;

    private RecyclerView mListView;

    /**
     * Given to the adapter in initMessages; the local lists named messages in sendMessage and in
     * the history callbacks shadow this field.
     */
    private List<MKIMNewMessage> messages = new ArrayList<>();

    private EditText edt_input;

    private String env;

    private MessageAdapter adapter;

    private Context mContext;

    /**
     * 列表刷新的控件
     */
    private MaterialRefreshLayout swipeRefresh;

    /**
     * 加载更多的刷新空间
     */
    private MaterialRefreshLayout swipeRefreshLayout_emptyView;

    /**
     * 加载历史消息的游标
     */
    private long last_cursor;

    ProfileBean profile;

    private Button btn_complete;

    private EditWithMaxNumber edt_input_up;

    private SwipeRefreshLayout swipeRefreshLadspace;

    Bundle arguments;

    /**
     * Map from getInstance: the "params" key holds the LiveBean read in getParamsInContent and the
     * "trackingData" key is copied into trackingData.
     */
    private Map params;

    private VideoViewFragmentListener videoViewFragmentListener;

    private String eventId = "";

    private boolean isVisibleToUser = false;

    /**
     * Starts at -1 and is reset to -1 in initBaseView, and connectIM pre-increments it, so the
     * first connect sends 0 and each later connectIM (reConnect, timeout in fail) sends 1, 2 and
     * so on.
     */
    private int reConnectTimes = -1;

    /**
     * Checked only in initRootViewByContainerType, where 1 and 2 select the layout behaviour; the
     * default is 1.
     */
    private byte videoContainerType = 1;

    /**
     * Decimal id of the LiveBean as a string; registration parses it back to an int, so it stays
     * empty if params holds no LiveBean.
     */
    private String roomId = "";

    /**
     * Set by setVideoStatus and read only in initRootViewByContainerType, where 0.0 and 1.0 both
     * hide the flower button.
     */
    private double statusDouble;

    private LinearLayout ll_send_bottom;

    private Button msg_button;

    public Object trackingData;

    /**
     * Decided in getParamsInContent; when true, init calls registration as its last step.
     */
    boolean isNeedRegistration = false;

    private ChatRoomMessageCountListener mMessageCountListener;

    private View view;

    private ViewGroup rootView;

    private boolean isAnimationOpen = true;

    LinearLayoutManager linearLayoutManager;

    /**
     * True between ACTION_DOWN and ACTION_UP on the list; every auto-scroll in this class checks
     * it first.
     */
    boolean isTouch = false;

    boolean scrolling = false;

    /**
     * Fetches the token before the offline check, returns silently when offline or when the token
     * is null, and never retries by itself; retries come from reConnect and from a
     * SocketTimeoutException in fail.
     */
    private void connectIM() {
        profile = BaseApplication.getInstance().getProfile();
        String accessToken = AppConfig.INSTANCE.getTokenManager().syncGetAccessToken(false);
        if (!Utils.isNetworkAvailable(view.getContext())) {
            return;
        }
        if (accessToken != null) {
            b_2.r().y(this);
            b_2.r().x(this);
            String user_name = "";
            if (profile != null) {
                // Last name and first name are joined with no separator, e.g. "Li" and "Lei" give
                // "LiLei"; with no profile the name stays empty.
                user_name = profile.getLast_name() + profile.getFirst_name();
            }
            b_2.r().o(accessToken, SystemUtil.getDeviceId(mContext), roomId, ++reConnectTimes, user_name);
        }
    }

    /**
     * params must not be null, because params.get is called here before init's null check is ever
     * reached.
     */
    public static ChatRoomFragment getInstance(Map params, byte videoContainerType, ViewGroup rootView) {

        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        fragment.params = params;
        fragment.rootView = rootView;
        fragment.videoContainerType = videoContainerType;
        // The bundle stays empty; setArguments below only stores it in the arguments field.
        fragment.setArguments(bundle);
        fragment.trackingData = params.get("trackingData");
        return fragment;

    }

    /**
     * Cases: enable_registration false keeps false; true with no "registration" map or no
     * "is_registration" key keeps true; true with "is_registration" parsed false keeps true and
     * returns; true with it parsed true sets false.
     */
    private void getParamsInContent() {
        if (params != null) {
            LiveBean liveBean = (LiveBean) params.get("params");
            if (null != liveBean) {
                // roomId and eventId get the same string from getId, used for messaging and
                // tracking respectively.
                roomId = liveBean.getId() + "";
                eventId = liveBean.getId() + "";
                isNeedRegistration = liveBean.isEnable_registration();
                if (liveBean.getExtra() != null) {
                    Map extra = liveBean.getExtra();
                    if (extra != null) {
                        Map registrationObj = (Map) extra.get("registration");
                        if (registrationObj != null) {
                            if (registrationObj.containsKey("is_registration")) {
                                if (isNeedRegistration) {
                                    // Boolean.valueOf on the string form is true only for "true"
                                    // in any letter case, so a value such as "1" counts as not
                                    // registered.
                                    if (!Boolean.valueOf(registrationObj.get("is_registration").toString())) {
                                        isNeedRegistration = true;
                                        return;
                                    }
                                    isNeedRegistration = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: roomId must be set before initBaseView connects, initBtnCickView must run
     * after initBaseView so the send listener sees btn_complete, and the container setup needs the
     * views given to setBaseView.
     */
    private void init() {
        if (params == null)
        {
            return;
        }

        getParamsInContent();

        initBaseView();

        initDanMakuk();

        initSoftView();

        initBtnCickView();

        initRootViewByContainerType();

        if (isNeedRegistration) {
            registration();
        }

    }

    /**
     * view must already be inflated; the counter reset makes each fresh init connect with attempt
     * number 0.
     */
    private void initBaseView() {
        mListView = view.findViewById(R.id.message_list);
        mMessageListLay = view.findViewById(R.id.message_list_lay);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout_emptyView = view.findViewById(R.id.swipeRefreshLayout_emptyView);
        reConnectTimes = -1;
        initMessages();

        initSendFlowerView();

        initInputCommentEdtView();

        initRefreshListener();
    }

    /**
     * Does nothing unless setBaseView supplied edt_input_up; otherwise it takes the button and
     * field from it and repeats initInputCommentEdtView, whose earlier call in initBaseView found
     * btn_complete still null.
     */
    private void initBtnCickView() {
        if (edt_input_up != null) {

            btn_complete = edt_input_up.getCompelteTextView();

            edt_input = edt_input_up.getInputEdit();

            initInputCommentEdtView();
        }
    }

    /**
     * Reloads the profile that sendMessage reads for the sender name.
     */
    private void initDanMakuk() {
        profile = BaseApplication.getInstance().getProfile();

    }

    /**
     * Swaps the bottom bar for the input bar and opens the keyboard; keyBoardHide in initSoftView
     * swaps them back, and the Activity cast requires createView's inflater context to be an
     * Activity.
     */
    private void initInputClickView() {
        if (msg_button != null) {
            msg_button.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v) {
                    ll_send_bottom.setVisibility(View.GONE);

                    edt_input_up.setVisibility(View.VISIBLE);
                    /**
                     * 拉起软键盘
                     */
                    edt_input.requestFocus();

                    PopwindowCtrl.showKeyBord((Activity)mContext, edt_input);
                }
            });
        }
    }

    /**
     * The field is cleared only in sendMessage's success path, so rejected or failed text stays in
     * place for another try.
     */
    private void initInputCommentEdtView() {
        if (btn_complete != null) {
            btn_complete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    String msg = edt_input.getText().toString();
                    if (InputUtils.isMessageInputLegal(mContext, msg)) {
                        sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * b_2.r().s receives the context and a URL ending in "/ws?token=" and is called before
     * connectIM.
     */
    private void initMessages() {
        env = EnvironmentConfig.Config.getCurrentEnvCode();
        b_2.r().s(mContext, AppConfig.INSTANCE.getBaseEndpoint().getLive_connect() + "/ws?token=");
        connectIM();

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);

        adapter = new MessageAdapter(mContext);
        adapter.setMessages(messages);

        mListView.setAdapter(adapter);

        mListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isTouch = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isTouch = false;
                }
                // Returning false leaves the event to the RecyclerView, so tracking the finger
                // does not block scrolling.
                return false;
            }
        });
    }

    /**
     * 用于初始化刷新列表控件的监听器
     */
    private void initRefreshListener() {
        // Both the list layout and the empty-state layout load older history when pulled.
        swipeRefresh.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(@Nullable MaterialRefreshLayout materialRefreshLayout) {
                System.out.println("chatRommFragment===loadHistoryAsc===onRefresh");
                loadHistoryAsc();
            }
        });

        swipeRefreshLayout_emptyView.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(@Nullable MaterialRefreshLayout materialRefreshLayout) {
                System.out.println("chatRommFragment===loadHistoryAsc");
                loadHistoryAsc();
            }
        });
    }

    private void initSendFlowerView() {
        if (ll_send_flower != null) {
            ll_send_flower.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    byte containerType = videoContainerType;
                }
            });
        }
    }

    /**
     * Both callbacks act only when getInstance received a non-null rootView.
     */
    private void initSoftView() {
        SoftKeyBoardListener.setListener((Activity)mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener()
        {
            @Override
            public void keyBoardShow(int height) {
                if (null != rootView) {
                    if (edt_input_up != null) {
                        // The cast requires the input bar's parent to give MarginLayoutParams; a
                        // bottom margin equal to the keyboard height keeps the bar just above the
                        // keyboard.
                        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)edt_input_up.getLayoutParams();
                        params2.bottomMargin = height;
                        edt_input_up.setLayoutParams(params2);
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (null != rootView) {
                    try {
                        View view = edt_input_up;
                        if (ll_send_bottom != null && edt_input_up != null) {
                            ll_send_bottom.setVisibility(View.VISIBLE);
                            edt_input_up.setVisibility(View.GONE);
                        }

                        if (view != null) {
                            try
                            {
                                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                {
                                    startAnimation();
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                            params2.bottomMargin = 0;
                            view.setLayoutParams(params2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Returns once destroy has cleared mContext; roomId "12345" becomes 12345, while an empty or
     * non-numeric id throws, and the Throwable is only printed.
     */
    private void registration() {
        if (null == mContext) {
            return;
        }
        try {
            b_2.r().u(Integer.parseInt(roomId));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void sendMessage(final String msg) {
        // Empty text is dropped before any tracking or network call.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final String user_name = null != profile ? (profile.getLast_name() + profile.getFirst_name()) : "";

        // The comment is tracked before the send, so failed sends are counted as well.
        LivePlayerTrackService.trackData(eventId, "send_comment", "DetailPage");
        b_2.r().w(user_name, 1, "", SystemUtil.getDeviceId(mContext), roomId, msg, new b_2.n()
        {
            @Override
            public void success(final String messageId) {
                // The UI update goes through BaseApplication.post instead of running inside the
                // success callback.
                BaseApplication.getInstance().post(new Runnable()
                {
                    @Override
                    public void run() {

                        PopwindowCtrl.hideKeyBord((Activity)mContext);

                        MKIMNewMessage message = new MKIMNewMessage();

                        // The id comes from the success callback, while the timestamp is local
                        // time and the sender id comes from AppConfig.getContactId2.
                        message.setId(messageId);

                        MKIMNewMessage.BodyBean body = new MKIMNewMessage.BodyBean();
                        body.setMessage(msg);
                        body.setUser_name(user_name);
                        message.setBody(body);

                        message.setTimestamp(System.currentTimeMillis());
                        message.setSender_id(AppConfig.INSTANCE.getContactId2());

                        adapter.append(message);

                        List<MKIMNewMessage> messages = new ArrayList<>();

                        messages.add(message);

                        if (null != linearLayoutManager && !isTouch) {
                            // Integer.MIN_VALUE is LinearLayoutManager's INVALID_OFFSET, so this
                            // behaves like scrollToPosition on the new last item.
                            linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                        }

                        edt_input.setText("");

                        if (swipeRefreshLayout_emptyView.getVisibility() == View.VISIBLE) {
                            swipeRefreshLayout_emptyView.setVisibility(View.GONE);
                        }

                        if (null != videoViewFragmentListener) {
                            videoViewFragmentListener.appendMsg(messages);
                        }

                        if (mMessageCountListener != null) {
                            // Each sent message adds exactly 1 to the listener's count.
                            mMessageCountListener.totalCount(1);
                        }
                    }
                });
            }

            @Override
            public void fail(BrokerTokenResponse t) {
                if (t != null) {
                    int code = t.getCode();
                    // Codes 403 and 1001 both show the blacklist toast; any non-null failure hides
                    // the keyboard, and a null response does nothing.
                    if (code == 403 || code == 1001) {
                        ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.message_user_blacklist));
                    }

                    PopwindowCtrl.hideKeyBord((Activity)mContext);
                }
            }

        });
    }

    /**
     * Only the first call inflates and runs init; later calls reuse the same view and update only
     * mContext, so the listeners and the connection from init are not set up again.
     */
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {

        mContext = inflater.getContext();
        if (view == null) {
            view = inflater.inflate(R.layout.fra_live_chat_room, null);
            offset = 0;
            init();
        }
        return view;

    }

    /**
     * The cast requires mMessageListLay's parent to be a LinearLayout.
     */
    private void setBottomMarginZero() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mMessageListLay.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mMessageListLay.setLayoutParams(layoutParams);
    }

    /**
     * Only detaches the callback given through x; the inflated view is kept so a later createView
     * reuses it.
     */
    @Override
    public void destroyView() {

        setConnectCallBackNUll();

    }

    /**
     * Clearing mContext makes registration return early from then on, and b_2.r().t() runs after
     * the keyboard listener is removed.
     */
    @Override
    public void destroy() {
        SoftKeyBoardListener.setListener(null, null);
        mContext = null;
        b_2.r().t();
    }

    public boolean getAnimationisOpen() {
        return isAnimationOpen;
    }

    /**
     * Container 1 shows the bottom bar; status 0.0 turns animation off and hides the flower
     * button, 1.0 only hides it, and other values leave it as is. Container 2 only turns animation
     * off, and both branches need setBaseView's views.
     */
    public void initRootViewByContainerType() {
        if (videoContainerType == 1) {

            ll_send_bottom.setVisibility(View.VISIBLE);

            if (statusDouble == 0.0) {
                isAnimationOpen = false;
                ll_send_flower.setVisibility(View.GONE);
            } else if (statusDouble == 1.0) {
                ll_send_flower.setVisibility(View.GONE);
            }
        } else if (videoContainerType == 2) {
            isAnimationOpen = false;
        }
    }

    public void loadHistoryAsc() {
        AppConfig.INSTANCE.getTokenManager().syncGetAccessToken(false);

        // With at most one item there is no cursor to page from, so it stops every spinner and
        // shows "no more" only when the list is not empty.
        if (adapter.getCurrentSize() <= 1) {
            if (adapter.getItemCount() != 0) {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.message_no_more));
            }
            swipeRefresh.finishRefreshing();
            swipeRefreshLayout_emptyView.finishRefreshing();
            if (null != swipeRefreshLadspace) {
                swipeRefreshLadspace.setRefreshing(false);
            }
            return;
        }
        // Requests 10 messages older than last_cursor, the value that success() or an earlier page
        // stored.
        b_2.r().q(roomId, last_cursor, 10, new b_2.i()
        {
            @Override
            public void result(final List<MKIMNewMessage> messages, final long cursor) {
                BaseApplication.getInstance().post(new Runnable()
                {
                    @Override
                    public void run() {
                        // The cursor is saved even when the page is empty.
                        last_cursor = cursor;
                        if (null != messages && messages.size() > 0) {
                            List<MKIMNewMessage> messages1 = new ArrayList<>();
                            // The page is reversed before insertion, e.g. [m3, m2, m1] becomes
                            // [m1, m2, m3], and it goes above the current items.
                            for (int i = messages.size() - 1; i >= 0; i--) {
                                messages1.add(messages.get(i));
                            }

                            adapter.insertTop(messages1);
                            swipeRefresh.finishRefreshing();
                            if (null != linearLayoutManager && !isTouch) {
                                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                            }

                            if (null != videoViewFragmentListener) {
                                videoViewFragmentListener.refreshList(messages1);
                            }
                        } else {
                            if (null != adapter && adapter.getItemCount() != 0) {
                                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.message_no_more));
                            }
                        }

                        // All three refresh controls are stopped on every path, so no spinner is
                        // left running.
                        swipeRefresh.finishRefreshing();
                        swipeRefreshLayout_emptyView.finishRefreshing();
                        if (null != swipeRefreshLadspace) {
                            swipeRefreshLadspace.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops any queued what == 0 message on messageCount; onStart and onStop do the same.
     */
    public void cancelHandler() {
        if (null != messageCount) {
            messageCount.removeMessages(0);
        }
    }

    @Override
    public void message(final List<MKIMNewMessage> tmp) {
        if (tmp != null) {
            // Passes the batch through mHandler rather than touching the adapter here; the cast
            // requires the list to really be an ArrayList.
            Message message = Message.obtain();
            message.what = 0;
            Bundle data = new Bundle();
            data.putParcelableArrayList("list", (ArrayList)tmp);
            message.setData(data);
            mHandler.sendMessage(message);

            // The listeners hear about the batch at once, before mHandler appends it to the
            // adapter.
            if (null != videoViewFragmentListener) {
                videoViewFragmentListener.appendMsg(tmp);
            }
            if (mMessageCountListener != null) {
                mMessageCountListener.totalCount(tmp.size());
            }
        }

    }

    public void onStart() {
        if (null != messageCount) {
            messageCount.removeMessages(0);
        }
    }

    public void onStop() {
        if (null != messageCount) {
            messageCount.removeMessages(0);
        }
    }

    Handler messageCount = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }
            return false;
        }
    });

    /**
     * Goes through connectIM, so the attempt number grows by one on each reconnect.
     */
    @Override
    public void reConnect() {
        connectIM();
    }

    @Override
    public void success() {
        // Asks for the newest 10 messages with cursor 0; the returned cursor becomes the starting
        // point for loadHistoryAsc.
        b_2.r().q(roomId, 0, 10, new b_2.i()
        {
            @Override
            public void result(final List<MKIMNewMessage> messages, final long cursor) {
                BaseApplication.getInstance().post(new Runnable()
                {
                    @Override
                    public void run() {
                        last_cursor = cursor;
                        if (null != messages && messages.size() > 0) {
                            List<MKIMNewMessage> messages2 = new ArrayList<>();
                            for (int i = messages.size() - 1; i >= 0; i--) {
                                messages2.add(messages.get(i));
                            }
                            adapter.insertTop(messages2);
                            swipeRefresh.finishRefreshing();
                            if (null != linearLayoutManager && !isTouch) {
                                // Unlike loadHistoryAsc, this jumps to the newest message at the
                                // bottom after filling the list.
                                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                            }
                            // The empty view is hidden only when the first page has messages.
                            if (swipeRefreshLayout_emptyView.getVisibility() == View.VISIBLE) {
                                swipeRefreshLayout_emptyView.setVisibility(View.GONE);
                            }

                            if (null != videoViewFragmentListener) {
                                videoViewFragmentListener.refreshList(messages2);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Only a SocketTimeoutException reconnects; any other error, or null, is ignored.
     */
    @Override
    public void fail(Throwable th) {
        if (null != th) {
            if (th instanceof SocketTimeoutException) {
                connectIM();
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        arguments = args;
    }

    /**
     * Stores the flag and calls startAnimation each time visibility changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        startAnimation();
    }

    public void startAnimation() {

    }

    public void setAnimationOpen(boolean isOpen) {
        isAnimationOpen = isOpen;
    }

    /**
     * Receives every sent message, each incoming batch and each loaded history page.
     */
    public void setVideoFragmentListener(VideoViewFragmentListener listener) {
        videoViewFragmentListener = listener;
    }

    private int offset = 0;

    /**
     * 设置底部消息发送以及送花按钮
     * 
     * @param msg_button
     * @param ll_send_bottom
     * @param ll_send_flower
     */
    public void setBaseView(Button msg_button, LinearLayout ll_send_bottom, LinearLayout ll_send_flower,
        EditWithMaxNumber edt_input_up) {
        // Must be called before createView for initBtnCickView and initRootViewByContainerType to
        // use these views; the click listener set here reads edt_input, which init assigns.
        this.msg_button = msg_button;
        this.ll_send_bottom = ll_send_bottom;
        this.ll_send_flower = ll_send_flower;
        this.edt_input_up = edt_input_up;
        initInputClickView();
    }

    /**
     * @param double1 设置视频状态
     */
    public void setVideoStatus(double double1) {
        // Read only during init, so it must be called before createView to affect the flower
        // button.
        statusDouble = double1;
    }

    /**
     * Writes roomId and eventId into the caller's bundle.
     */
    public void onSaveInstanceState(Bundle args) {
        args.putString("roomId", roomId);
        args.putString("eventId", eventId);
    }

    int index = 0;

    /**
     * Created with the constructing thread's Looper, so the class must be built on a thread that
     * has one. what 0 appends a batch and then queues what 1, so the scroll to the end runs in a
     * later pass, after the adapter has the new items.
     */
    Handler mHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (swipeRefreshLayout_emptyView.getVisibility() == View.VISIBLE) {
                        swipeRefreshLayout_emptyView.setVisibility(View.GONE);
                    }
                    Bundle data = msg.getData();
                    ArrayList<MKIMNewMessage> list = data.getParcelableArrayList("list");
                    adapter.appendList(list);
                    mHandler.sendEmptyMessage(1);
                    break;

                case 1:
                    if (null != linearLayoutManager && !isTouch) {
                        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                    }
                    break;
            }
            return false;
        }
    });

    private Runnable scroll = new Runnable()
    {
        @Override
        public void run() {
            scrolling = false;
            if (null != linearLayoutManager && !isTouch) {
                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        }
    };

    /**
     * Passes null to x so this object stops getting its callbacks; any exception is only printed.
     */
    public void setConnectCallBackNUll() {

        try {
            b_2.r().x(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional third refresh control; every refresh path checks it for null before stopping it.
     */
    public void setRefreshLanspace(SwipeRefreshLayout refreshLanspace) {
        this.swipeRefreshLadspace = refreshLanspace;
    }

    /**
     * The count passed is the number of messages added: 1 per sent message, or the batch size for
     * incoming messages.
     */
    public void setMessageCountListener(ChatRoomMessageCountListener listener) {
        mMessageCountListener = listener;
    }
}
