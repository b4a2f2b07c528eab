/*
 * Runs the overlay controls of a video player. It shows and hides a top and a bottom bar, with a
 * delayed FADE_OUT message on mHandler that hides them again. changerOrientation switches the
 * layout between portrait and landscape, and a landscape chat list is fed by
 * videoViewFragmentListener through mScrollHandler. It also manages a first-run guide kept in a
 * preference and a download-state icon. Views are bound in onFinishInflate when the view is
 * inflated from XML. setVideo_container_bottom and setVideo_container_top must run before show,
 * hide or changerOrientation, and initMessages must run before chat messages arrive. onDestroy
 * drops any pending handler work.
 */
package com.mk.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hp.marykay.model.live.LiveBean;
import com.hp.marykay.service.LivePlayerTrackService;
import com.hp.marykay.utils.SPUtil;
import com.mk.live.MessageAdapter;
import com.mk.live.R;
import com.mk.live.VideoViewFragmentListener;
import com.hp.marykay.utils.DensityUtil;
import com.mk.live.utils.IconUtils;
import com.mk.live.view.ChatRoomFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mk.mkimlibrary.entity.MKIMNewMessage;

public class VideoPlayerController extends FrameLayout {
    /**
     * Preference key for the first-run guide. Any non-empty stored value hides the guide at bind
     * time, and dismissing the guide stores "loaded" under this key.
     */
    private static final String ISFIRST = "isfirstplay";
    private static final int MEDIA_CONTROLLER_ID = R.layout.pl_media_controller;
    private static final int PAUSE_BUTTON_ID = R.id.pause;
    private static final int SHOW_PROGRESS = 2;
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;
    private static final String TAG = "VideoPlayerController";
    private static final int FADE_OUT = 1;
    /**
     * Passed to show(int), where only whether it is zero matters. The fade delay itself is fixed
     * at 5000 ms in every place that schedules FADE_OUT.
     */
    private static int sDefaultTimeout = 10000;
    private Context mContext;
    private ImageView pl_controller_fullscreen;
    private View video_container_bottom;
    private View video_container_first;
    private View video_container_top;
    private View first_btn_know;
    private View mRoot;
    public ImageView pl_controller_collect;
    public View pl_controller_share;
    private View pl_controller_close;
    private View pl_count_state_live;
    private View pl_changewifi;
    private ImageView btn_sendFlower_horizontal;
    private View pl_controller_animation_lanspace;
    private View pl_controller_chat_room;
    private TextView pl_controller_chat_room_tv;
    private ImageView img_chat;
    /**
     * True from ACTION_DOWN to ACTION_UP on the landscape list. While it is set, every automatic
     * scroll to the newest or oldest message is skipped, so the list does not jump under the
     * user's finger.
     */
    private boolean isTouch;
    private TextView pl_count_state_past;
    private TextView pl_controller_title;
    private TextView pl_person;
    private TextView pl_person_portrait;
    private long currentPos;
    private ImageView imgSpeed;
    private View pl_changewifi_btn;
    Map luaParams;
    /**
     * Tracks whether the bars are visible. show(int) and hide() act on the window flags only when
     * this changes, so repeated calls do not toggle the flags again.
     */
    private boolean mShowing;
    /**
     * Set by changerOrientation. The top bar is shown or hidden together with the bottom bar only
     * while this is true.
     */
    private boolean fullscreen;
    private MessageAdapter adapter;
    /**
     * Shared with the adapter in initMessages, and bound to it again when the chat room is
     * reopened.
     */
    private List<MKIMNewMessage> messages = new ArrayList<>();
    private ImageView pl_past_download_icon;
    /**
     * Last status passed to setDownloadStatus, kept so resetIcon can pick the icon again for the
     * current orientation.
     */
    private String currentDownStatus;
    private RecyclerView mLandscapeListView;
    private boolean animationOpen = true;
    private boolean chatRoomOpen = true;
    private LiveBean apiParams;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Only this constructor sets mRoot, so only XML inflation binds the child views in
     * onFinishInflate. mContext is the application context and is used for dp conversion and the
     * adapter, while activity-bound work uses getContext().
     */
    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = this;
        mContext = context.getApplicationContext();
    }

    /**
     * Leaves mRoot null, so onFinishInflate skips initControllerView and the views bound there
     * stay null.
     */
    public VideoPlayerController(Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }

    /**
     * Sets the chat toggle label to close or open the chat room and sets list and refresh-layout
     * visibility from chatRoomOpen. changerOrientation calls it when entering fullscreen so a chat
     * room closed earlier stays hidden.
     */
    private void initChatListVisiliblity() {
        if (chatRoomOpen) {
            pl_controller_chat_room_tv.setText("关闭聊天室");
            mLandscapeListView.setVisibility(VISIBLE);
            swipeRefresh.setVisibility(VISIBLE);

        } else {
            pl_controller_chat_room_tv.setText("打开聊天室");
            mLandscapeListView.setVisibility(GONE);
            swipeRefresh.setVisibility(GONE);

        }
    }

    /**
     * Some lookups use v and others use this, which gives the same result because mRoot is this
     * view. The guide is hidden when the first-run preference already holds a value.
     */
    private void initControllerView(View v) {
        System.out.println("v 11111 " + v);
        video_container_first = findViewById(R.id.video_container_first);
        pl_person = (TextView) v.findViewById(R.id.pl_person);
        pl_controller_title = (TextView) v.findViewById(R.id.pl_controller_title);
        pl_count_state_past = (TextView) findViewById(R.id.pl_count_state_past);
        pl_count_state_past.setBackgroundResource(R.drawable.pl_post_bg);
        pl_count_state_live = findViewById(R.id.pl_count_state_live);
        first_btn_know = findViewById(R.id.first_btn_know);
        first_btn_know.setOnClickListener(clickListener);
        pl_past_download_icon = (ImageView) findViewById(R.id.pl_past_download_icon);
        if (!TextUtils.isEmpty(SPUtil.getInstance().getString(ISFIRST))) {
            video_container_first.setVisibility(GONE);
        }
        pl_person_portrait = (TextView) findViewById(R.id.pl_person_portrait);
        mLandscapeListView = (RecyclerView) findViewById(R.id.landscape_message_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Returning false lets the RecyclerView still handle the event and scroll. A tap, meaning
        // a down followed by an up, toggles the bars through setTopBarVisible and then clears
        // isTouch.
        mLandscapeListView.setOnTouchListener((v1, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isTouch = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setTopBarVisible();
                isTouch = false;
            }
            return false;
        });
        initRefreshListener();

    }

    /**
     * Pull-to-refresh hands the layout to chatRoomFragment and asks it to load older history.
     * Before initMessages supplies the fragment, a pull does nothing.
     */
    private void initRefreshListener() {
        swipeRefresh.setColorSchemeResources(R.color.swipe_1, R.color.swipe_2);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (chatRoomFragment != null) {
                    chatRoomFragment.setRefreshLanspace(swipeRefresh);
                    chatRoomFragment.loadHistoryAsc();
                }
            }
        });
    }

    /**
     * Toggles the bars from mShowing. A shown controller is hidden at once, and a hidden one is
     * shown with the default fade-out.
     */
    private void setTopBarVisible() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Landscape makes the bottom bar 40 dp tall with no padding and shows the top bar, speed icon
     * and person name. The chat toggle appears only if showChat was set by setLuaParams. Portrait
     * makes the bottom bar 30 dp with 7 dp vertical padding and hides the list, state badges and
     * top bar. Both branches dereference the views from setVideo_container_bottom and
     * setVideo_container_top.
     */
    public void changerOrientation(boolean isfull) {
        fullscreen = isfull;
        if (isfull) {
            // Also shows the past-state badge and reschedules FADE_OUT 5000 ms later.
            showPastState();
            if (showChat) {
                pl_controller_chat_room.setVisibility(VISIBLE);
            } else {
                pl_controller_chat_room.setVisibility(GONE);

            }
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) video_container_bottom.getLayoutParams();
            layoutParams1.height = DensityUtil.dp2px(mContext, 40.0F);
            video_container_bottom.setLayoutParams(layoutParams1);
            video_container_bottom.setPadding(0, 0, 0, 0);
            pl_controller_animation_lanspace.setVisibility(GONE);
            btn_sendFlower_horizontal.setVisibility(GONE);
            pl_person.setVisibility(VISIBLE);
            video_container_top.setVisibility(View.VISIBLE);
            pl_controller_fullscreen.setVisibility(GONE);
            imgSpeed.setVisibility(VISIBLE);
            setTopContainerBackground(R.drawable.pl_controller_top_bg);
            // Tells the adapter which layout direction to use: false in landscape and true in
            // portrait.
            if (adapter != null)
                adapter.setDirection(false);
            initChatListVisiliblity();
        } else {
            if (adapter != null)
                adapter.setDirection(true);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) video_container_bottom.getLayoutParams();
            layoutParams1.height = DensityUtil.dp2px(mContext, 30.0F);
            video_container_bottom.setLayoutParams(layoutParams1);
            video_container_bottom.setPadding(0, DensityUtil.dp2px(mContext, 7.0F), 0, DensityUtil.dp2px(mContext, 7.0F));
            mLandscapeListView.setVisibility(GONE);
            swipeRefresh.setVisibility(GONE);
            pl_count_state_live.setVisibility(GONE);
            pl_count_state_past.setVisibility(GONE);
            pl_person.setVisibility(GONE);
            pl_controller_animation_lanspace.setVisibility(GONE);
            pl_controller_chat_room.setVisibility(GONE);
            btn_sendFlower_horizontal.setVisibility(GONE);
            pl_controller_fullscreen.setVisibility(VISIBLE);
            imgSpeed.setVisibility(GONE);
            video_container_top.setVisibility(GONE);
        }
    }

    public void controllshare() {
        show();
    }

    /**
     * 弹出提示窗口
     */
    public void createDialog() {

        // 使用自定义的窗口提示
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pl_perefering_dialog, null);
        // The dialog is built with getContext() instead of mContext, which is the application
        // context, because a dialog window needs an activity. The confirm button just cancels it.
        Button btn_confirm = (Button) inflate.findViewById(R.id.pl_confirm);
        TextView dialog_title = ((TextView) inflate.findViewById(R.id.dialog_title));
        dialog_title.setText(R.string.live_player_tips_back_prepareing);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.alert_dialog);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.show();
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Hide the controller from the screen.
     */
    public void hide() {
        // The bottom bar is always hidden. The top bar is hidden only in fullscreen, because
        // portrait mode has already set it to GONE.
        try {
            video_container_bottom.setVisibility(GONE);

            if (fullscreen) {
                video_container_top.setVisibility(GONE);
            }
        } catch (IllegalArgumentException ex) {

        }

        if (mShowing) {
            // In landscape, FLAG_FULLSCREEN is added back so the status bar hides along with the
            // controls. The cast assumes the view's context is an Activity.
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            mShowing = false;
        }
    }

    /**
     * Removes the pending fade and progress messages, the delayed scroll runnable and every
     * mScrollHandler message (a null token matches all of them). This keeps them from running
     * against the view after teardown.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.removeMessages(FADE_OUT);
        }
        handler.removeCallbacks(scroll);
        mScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFinishInflate() {
        // Binds the child views before the superclass callback, and only for the XML constructor.
        if (mRoot != null)
            initControllerView(mRoot);
        super.onFinishInflate();
    }


    /**
     * Reapplies the stored status so an orientation change picks the matching icon variant.
     */
    public void resetIcon() {
        setDownloadStatus(currentDownStatus);
    }

    /**
     * Maps the status to an icon, with the orientation passed to IconUtils. For example,
     * "suspended" in landscape gives getDownloadPauseIcon(ORIENTATION_LANDSCAPE). Null or any
     * unknown string falls through to the default download icon.
     */
    public void setDownloadStatus(String status) {
        currentDownStatus = status;
        Configuration config = getResources().getConfiguration();
        if ("running".equals(status)) {
            this.pl_past_download_icon.setImageResource(IconUtils.getDownloadLoading(config.orientation));
        } else if ("suspended".equals(status)) {
            this.pl_past_download_icon.setImageResource(IconUtils.getDownloadPauseIcon(config.orientation));
        } else if ("completed".equals(status)) {
            this.pl_past_download_icon.setImageResource(IconUtils.getDownloadFinish(config.orientation));
        } else {
            this.pl_past_download_icon.setImageResource(IconUtils.getDownload(config.orientation));
        }
    }

    public void downLoadVideo() {
    }

    /**
     * Expects the map's "params" entry to be a LiveBean, and any other type throws
     * ClassCastException here. eventId becomes the bean's id as a string, and showChat copies the
     * chat-tab flag. A null map or a missing bean leaves both unchanged.
     */
    public void setLuaParams(Map params) {
        luaParams = params;
        if (params != null) {
            apiParams = (LiveBean) params.get("params");
            if (apiParams != null) {
                try {
                    eventId = apiParams.getId() + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (apiParams != null)
                showChat = apiParams.isShow_chat_tab();
        }
    }

    /**
     * Binds the close, share, collect and Wi-Fi-switch views here instead of in
     * initControllerView. setShowWifiChange therefore needs this method called first.
     */
    public void setOptionClickListener(OnClickListener optionClickListener) {
        pl_controller_close = findViewById(R.id.pl_controller_close);
        pl_controller_share = findViewById(R.id.pl_controller_share);
        pl_controller_collect = (ImageView) findViewById(R.id.pl_controller_collect);
        pl_controller_close.setOnClickListener(optionClickListener);
        pl_controller_share.setOnClickListener(optionClickListener);
        pl_controller_collect.setOnClickListener(optionClickListener);
        pl_changewifi = findViewById(R.id.pl_changewifi);
        pl_changewifi_btn = pl_changewifi.findViewById(R.id.pl_changewifi_btn);
        pl_changewifi_btn.setOnClickListener(optionClickListener);
    }

    public void setPerson(String person) {
        pl_person.setText(person);
        pl_person_portrait.setText(person);
    }

    public void setShowWifiChange(boolean visiable) {
        if (visiable) {
            pl_changewifi.setVisibility(VISIBLE);
        } else {
            pl_changewifi.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        pl_controller_title.setText(title);
    }

    public void setTopContainerBackground(int resId) {
        if (video_container_top != null)
            video_container_top.setBackgroundResource(resId);
    }

    /**
     * The bottom bar is supplied from outside, and its children are looked up inside it. The
     * flower, animation and chat-room buttons are routed to clickListener, which tells them apart
     * by view id.
     */
    public void setVideo_container_bottom(View view) {
        video_container_bottom = view;
        btn_sendFlower_horizontal = (ImageView) video_container_bottom.findViewById(R.id.pl_controller_send_flower);
        pl_controller_chat_room = video_container_bottom.findViewById(R.id.pl_controller_chat_room);
        pl_controller_animation_lanspace = video_container_bottom.findViewById(R.id.pl_controller_animation);
        pl_controller_fullscreen = (ImageView) video_container_bottom.findViewById(R.id.pl_controller_fullscreen);
        pl_controller_chat_room_tv = (TextView) video_container_bottom.findViewById(R.id.pl_controller_chat_room_tv);
        img_chat = (ImageView) video_container_bottom.findViewById(R.id.img_chat);
        imgSpeed = (ImageView) video_container_bottom.findViewById(R.id.img_speed);
        btn_sendFlower_horizontal.setOnClickListener(clickListener);
        pl_controller_animation_lanspace.setOnClickListener(clickListener);
        pl_controller_chat_room.setOnClickListener(clickListener);
    }

    /**
     * Forces the top bar to 45 dp with no top margin. The cast requires the bar's parent to be a
     * RelativeLayout.
     */
    public void setVideo_container_top(View view) {
        video_container_top = view;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_container_top.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(getContext(), 45.0F);
        layoutParams.topMargin = 0;
        video_container_top.setLayoutParams(layoutParams);
    }

    /**
     * Show the controller on screen. It will go away automatically after 5 seconds of inactivity.
     */
    public void show() {
        if (mShowing && sDefaultTimeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
        }
        show(sDefaultTimeout);
    }

    /**
     * Swaps the badges to the live state and restarts the 5000 ms fade. It does not make the bars
     * visible by itself.
     */
    public void showLiveState() {
        pl_count_state_past.setVisibility(GONE);
        pl_count_state_live.setVisibility(VISIBLE);
        mHandler.removeMessages(FADE_OUT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
    }

    /**
     * Same as the live case, but shows the past badge with the offline text.
     */
    public void showOffLineState() {
        pl_count_state_past.setVisibility(VISIBLE);
        pl_count_state_past.setText(R.string.live_player_live_offline);
        pl_count_state_live.setVisibility(GONE);
        mHandler.removeMessages(FADE_OUT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
    }

    public void showPastState() {
        pl_count_state_past.setVisibility(VISIBLE);
        pl_count_state_live.setVisibility(GONE);
        mHandler.removeMessages(FADE_OUT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
    }

    /**
     * Same effect as showPastState.
     */
    public void showPastStatePathEmpty() {
        pl_count_state_past.setVisibility(VISIBLE);
        pl_count_state_live.setVisibility(GONE);
        mHandler.removeMessages(FADE_OUT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. FADE_OUT
     * hides the bars, and SHOW_PROGRESS is received but does nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    break;
            }
        }
    };
    /**
     * Callbacks from the chat side, which require initMessages to have created the adapter.
     */
    public VideoViewFragmentListener videoViewFragmentListener = new VideoViewFragmentListener() {
        @Override
        public void appendMsg(List<MKIMNewMessage> supportLib2Message) {
            // Sends appended messages through mScrollHandler in a Bundle rather than touching the
            // adapter directly. The cast needs the caller to pass an ArrayList.
            Message message = Message.obtain();
            message.what = 0;
            Bundle mBundle = new Bundle();
            mBundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) supportLib2Message);
            message.setData(mBundle);
            mScrollHandler.sendMessage(message);
        }

        @Override
        public void refreshList(List<MKIMNewMessage> supportLib2Message) {
            adapter.insertTop(supportLib2Message);
            if (linearLayoutManager != null && !isTouch) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }

        }
    };
    /**
     * Message 0 appends the bundled list and then queues message 1. Message 1 scrolls to the last
     * item, for example position 24 when the adapter holds 25 items, unless isTouch is set.
     * Returning false only lets Handler's default handling run.
     */
    Handler mScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:  //获取到消息列表
                    Bundle mBundle = msg.getData();
                    ArrayList<MKIMNewMessage> list = mBundle.getParcelableArrayList("list");
                    adapter.appendList(list);
                    mScrollHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    if (linearLayoutManager != null && !isTouch) {
                        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                    }

                    break;
                case 2:
                    break;
            }
            return false;
        }
    });
    /**
     * The scroll runnable repeats message 1's jump to the last item. It is posted by the scroll
     * listener in initMessages and removed in onDestroy.
     */
    private Handler handler = new Handler();
    private Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (linearLayoutManager != null && !isTouch) {
                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        }
    };
    LinearLayoutManager linearLayoutManager;

    /**
     * Keeps the fragment for pull-to-refresh. stackFromEnd fills the list from the bottom, as a
     * chat does. The scroll listener exists only on API 23 and up, where
     * View.setOnScrollChangeListener was added. A callback with no vertical change posts the jump
     * to the end after 10000 ms, and any vertical movement cancels it.
     */
    public void initMessages(ChatRoomFragment chatRoomFragment) {
        this.chatRoomFragment = chatRoomFragment;
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setStackFromEnd(true);

        mLandscapeListView.setLayoutManager(linearLayoutManager);
        adapter = new MessageAdapter(mContext);
        adapter.setMessages(messages);
        mLandscapeListView.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLandscapeListView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY == oldScrollY) {
                        handler.postDelayed(scroll, 10000);
                    } else {
                        handler.removeCallbacks(scroll);
                    }
                }
            });
        }
    }

    /**
     * Empty until setLuaParams sets it. It is sent with tracking events.
     */
    private String eventId = "";
    /**
     * False by default, so the fullscreen chat toggle stays hidden unless the LiveBean enables it.
     */
    private boolean showChat = false;
    private ChatRoomFragment chatRoomFragment;

    /**
     * Return whether the controller is currently visible.
     */
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Show the controller on screen. Unless <code>timeout</code> is 0, it will go away automatically after 5 seconds of inactivity.
     *
     * @param timeout Use 0 to show the controller until hide() is called.
     */
    public void show(int timeout) {
        // The visibility changes run only on a hidden-to-visible transition. In landscape,
        // FLAG_FULLSCREEN is cleared so the status bar appears with the controls.
        if (!mShowing) {
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            disableUnsupportedButtons();
            video_container_bottom.setVisibility(VISIBLE);
            if (fullscreen) {

                video_container_top.setVisibility(VISIBLE);
            }
            mShowing = true;
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // Any non-zero timeout schedules the fade 5000 ms later, whatever its value. Zero
        // schedules nothing new but does not cancel a fade that is already pending.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
        }
    }

    /**
     * Dispatches by view id. Dismissing the guide stores the preference and shows the bars. The
     * animation toggle flips its flag and sends "close_effect" tracking only when turning the
     * effect off. The chat toggle updates label, icon and visibility, and on reopen rebinds
     * messages and refreshes the whole adapter, which needs initMessages to have run.
     */
    public OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.first_btn_know) {
                video_container_first.setVisibility(GONE);
                SPUtil.getInstance().put(ISFIRST, "loaded");
                show();

            } else if (id == R.id.pl_controller_animation) {
                if (!animationOpen) {
                    animationOpen = true;
                } else {
                    animationOpen = false;
                    LivePlayerTrackService.trackData(eventId, "close_effect", "DetailPage");
                }
            } else if (id == R.id.pl_controller_chat_room) {
                if (!chatRoomOpen) {
                    chatRoomOpen = true;
                    pl_controller_chat_room_tv.setText("关闭聊天室");
                    img_chat.setImageResource(R.drawable.pl_chat_close_list);
                    mLandscapeListView.setVisibility(VISIBLE);
                    swipeRefresh.setVisibility(VISIBLE);
                    // 推送最新的消息
                    adapter.setMessages(messages);
                    adapter.notifyDataSetChanged();

                } else {
                    chatRoomOpen = false;
                    pl_controller_chat_room_tv.setText("打开聊天室");
                    img_chat.setImageResource(R.drawable.pl_chat_open_list);
                    mLandscapeListView.setVisibility(GONE);
                    swipeRefresh.setVisibility(GONE);
                }
            }
        }
    };

    private void disableUnsupportedButtons() {
    }
}
