/*
 * Drives an on-video control overlay for a PLDroid player through the IMediaController interface:
 * play/pause button, a per-mille seek bar with time labels, live-status badges, and a landscape
 * chat list. The XML constructor toggles its own top and bottom containers to show or hide, while
 * the code-only constructor hosts the inflated layout in a PopupWindow. mHandler refreshes
 * progress about once per playback second while the overlay shows and hides it 5000 ms after each
 * show. Chat messages enter through videoViewFragmentListener and go to the adapter created in
 * initMessages. Views must be bound (onFinishInflate or setAnchorView) before
 * setOptionClickListener, initMessages, setStatus or changerOrientation run, since those
 * dereference the bound views.
 */
package com.mk.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hp.marykay.model.live.LiveBean;
import com.mk.live.MessageAdapter;
import com.mk.live.R;
import com.mk.live.VideoViewFragmentListener;
import com.mk.live.utils.DensityUtil;
import com.mk.live.utils.IconUtils;
import com.mk.live.utils.SystemUtil;
import com.mk.live.view.ChatRoomFragment;
import com.pili.pldroid.player.IMediaController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mk.mkimlibrary.entity.MKIMNewMessage;

public class MediaController extends RelativeLayout implements IMediaController {
    private static final String TAG = "PLMediaController";

    /**
     * Layout that makeControllerView inflates when the controller is built in code rather than
     * from XML.
     */
    private static final int MEDIA_CONTROLLER_ID = R.layout.pl_media_controller;

    /**
     * Message codes handled by mHandler: FADE_OUT hides the overlay, SHOW_PROGRESS refreshes the
     * bar and reschedules itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * Debounce for instant seeking: each drag step cancels the pending seek, so only a position
     * held for 200 ms reaches the player.
     */
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;

    private static final int PAUSE_BUTTON_ID = R.id.pause;
    private static final int MEDIACONTROLLER_PROGRESS_ID = R.id.mediacontroller_progress;
    private static final int END_TIME_ID = R.id.time;
    private static final int CURRENT_TIME_ID = R.id.time_current;
    /**
     * Static, so it is shared by every instance; setAnchorView(null) sets it to 0 for all of them.
     * Only zero versus non-zero matters, because the fade delay in show(int) is a fixed 5000 ms.
     */
    private static int sDefaultTimeout = 10000;
    private MessageAdapter adapter;
    private ChatRoomFragment chatRoomFragment;
    /**
     * Whether the landscape chat list and its refresh layout are visible; the chat button flips it
     * and initChatRoomVisility applies it.
     */
    private boolean chatRoomOpen = true;

    Drawable liveFlag = null;
    Drawable backFlag = null;
    Drawable readyFlag = null;

    private AudioManager mAM;
    private Context mContext;
    private PopupWindow mWindow;
    private boolean mShowing;
    private boolean mDragging;
    private long mDuration;
    /**
     * True: seek (debounced) while dragging and mute the music stream during the drag. False: seek
     * once on release.
     */
    private boolean mInstantSeeking = true;
    /**
     * Set only by the attribute constructor; it selects in-place container toggling over the
     * PopupWindow in show and hide.
     */
    private boolean mFromXml = false;
    /**
     * Read only in initControllerView, so setLive must run before the views are bound for seeking
     * to be disabled.
     */
    private boolean mDisableProgress = false;
    private View mAnchor;
    public View mRoot;
    public ImageView mPauseButton;
    private ImageView img_chat;
    private ImageView img_animation;
    private ProgressBar mProgress;
    private TextView mEndTime, mCurrentTime;
    private TextView pl_count_state_live;
    private TextView pl_count_state_live_portrait;
    private TextView pl_person;
    private TextView pl_person_portrait;
    private TextView pl_controller_title;
    private View pl_past_seekbar_content;
    private View pl_count_state_past;
    public View video_container_top;
    public View video_container_bottom;
    private View pl_past_download_btn;
    private View pl_changewifi_btn;
    private View pl_changewifi;
    private View pl_controller_chat_room;
    private TextView pl_controller_chat_room_tv;
    private View pl_controller_portrait_live_info;
    private View pl_controller_animation_lanspace;
    private RecyclerView mLandscapeListView;
    private ImageView pl_controller_fullscreen;
    private IMediaController.MediaPlayerControl mPlayer;
    private int mAnimStyle;
    /**
     * Backing list handed to the adapter in initMessages and again whenever the chat list is
     * reopened.
     */
    private List<MKIMNewMessage> messages = new ArrayList<>();
    /**
     * Platform status bar height in pixels, left at 0 when the dimension is not found.
     */
    int statusBarHeight = 0;
    boolean isLive = false;
    Drawable liveIcon = null;
    Drawable readyIcon = null;
    /**
     * Selects the close icon when true and the open icon when false; changerOrientation clears it
     * when the chat tab is not shown.
     */
    public boolean animationOpen = true;
    public ImageView pl_controller_collect;
    public View pl_controller_share;
    private View pl_controller_close;
    /**
     * Last value passed to setPause.
     */
    public boolean isPause;
    LinearLayoutManager linearLayoutManager;
    private boolean mUseFastForward;
    /**
     * Attached to both the download and chat-room buttons, but it acts only on the chat-room id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pl_controller_chat_room) {
                if (!chatRoomOpen) {
                    chatRoomOpen = true;
                    img_chat.setImageResource(R.drawable.pl_chat_close_list);
                    mLandscapeListView.setVisibility(VISIBLE);
                    swipeRefresh.setVisibility(VISIBLE);
                    // The list was hidden while closed, so the messages are set again and the
                    // adapter is told to redraw them.
                    adapter.setMessages(messages);
                    adapter.notifyDataSetChanged();
                } else {
                    chatRoomOpen = false;
                    img_chat.setImageResource(R.drawable.pl_chat_open_list);
                    mLandscapeListView.setVisibility(GONE);
                    swipeRefresh.setVisibility(GONE);
                }
            }
        }
    };
    /**         代表直播间的ID        **/
    private String eventId = "";
    /**
     * Opaque value kept for callers through getTrackingData and setTrackingData; nothing here
     * reads it.
     */
    private Object trackingData;
    /**
     * Copied from the LiveBean's chat-tab flag in setLuaParams; in landscape it decides whether
     * the chat button is shown.
     */
    private boolean showChat = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    // Each tick reschedules to the next whole second of playback: at position
                    // 12,340 ms the delay is 1000 - 340 = 660 ms. setProgress returns 0 with no
                    // player or while dragging, which gives a plain 1000 ms. The loop stops once
                    // the overlay is hidden or a drag starts.
                    pos = setProgress();
                    if (!mDragging && mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
            }
        }
    };
    /**
     * When false, taps on the overlay can only hide it, never show it (see setTopBarVisisble).
     */
    public boolean isConnect = true;
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stops periodic refreshes so the thumb is not moved under the finger, and re-arms the
            // overlay so it stays up during the drag.
            mDragging = true;
            show(sDefaultTimeout);
            mHandler.removeMessages(SHOW_PROGRESS);
            if (mInstantSeeking) {
                // Mutes music during instant seeking so the rapid seeks are silent;
                // onStopTrackingTouch unmutes whatever the mode.
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Ignores changes made from code, such as those from setProgress, so only user drags
            // seek.
            if (!fromuser) {
                return;
            }

            // Progress runs 0..1000: with mDuration 600,000 ms, progress 250 gives 150,000 ms,
            // shown as "0:02:30". mDuration stays 0 until setProgress has run once.
            final long newposition = (mDuration * progress) / 1000;
            String time = generateTime(newposition);
            if (mInstantSeeking) {
                // Replaces any pending seek, so only the last drag position within 200 ms is
                // applied.
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                mLastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.seekTo(newposition);
                    }
                };
                mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
            }
            if (mCurrentTime != null)
                mCurrentTime.setText(time);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!mInstantSeeking) {
                // Without instant seeking, this is the only seek: one jump to the released
                // position.
                mPlayer.seekTo((mDuration * bar.getProgress()) / 1000);
            }
            show(sDefaultTimeout);
            mHandler.removeMessages(SHOW_PROGRESS);
            // The stream is unmuted here before the refresh loop restarts, so a drag never leaves
            // it muted.
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            // mDragging is cleared first, otherwise setProgress would return early and the
            // restarted loop would stop at once.
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };
    // Rewinds by 5 seconds
    private View.OnClickListener mRewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Seeks relative to the player's reported position; setProgress right after shows
            // whatever position the player then reports.
            long pos = mPlayer.getCurrentPosition() - 5000;
            mPlayer.seekTo(pos);
            setProgress();
            show(sDefaultTimeout);
        }
    };
    // Fast-forwards by 15 seconds
    private View.OnClickListener mFfwdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern as the rewind listener, with a 15,000 ms step forward.
            long pos = mPlayer.getCurrentPosition() + 15000;
            mPlayer.seekTo(pos);
            setProgress();
            show(sDefaultTimeout);
        }
    };
    /**
     * Set by changerOrientation; in XML mode it decides whether show and hide also toggle the top
     * container.
     */
    private boolean fullscreen = false;
    /**
     * Pending debounced seek, kept so the next drag step can cancel it.
     */
    private Runnable mLastSeekBarRunnable;
    /**
     * Entry point for chat traffic. New messages are queued onto mScrollHandler, while history
     * pages are applied on the caller's thread.
     */
    public VideoViewFragmentListener videoViewFragmentListener = new VideoViewFragmentListener() {
        @Override
        public void appendMsg(List<MKIMNewMessage> mkimNewMessages) {
            Message msg = Message.obtain();
            msg.what = 0;
            Bundle b = new Bundle();
            // The cast needs the caller to pass an ArrayList; any other List type throws
            // ClassCastException here.
            b.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) mkimNewMessages);
            msg.setData(b);
            mScrollHandler.sendMessage(msg);
        }

        @Override
        public void refreshList(List<MKIMNewMessage> mkimNewMessages) {
            // Older history goes at the top and the view jumps to item 0, unless the user is
            // touching the list.
            adapter.insertTop(mkimNewMessages);
            if (linearLayoutManager != null && !isTouch) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    };
    /**
     * Appends incoming messages and scrolls the list to the last one.
     */
    Handler mScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Appends, then sends message 1, so the scroll runs as a separate message
                    // after appendList has returned.
                    List<MKIMNewMessage> mkimNewMessages = msg.getData().getParcelableArrayList("list");
                    adapter.appendList(mkimNewMessages);
                    mScrollHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    if (linearLayoutManager != null && !isTouch) {
                        // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so the
                        // last item is brought into view with no fixed offset. It is skipped while
                        // the user is touching the list.
                        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
                    }
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run; here it does nothing.
            return false;
        }
    });
    /**
     * LiveBean taken from the "params" entry of the map given to setLuaParams.
     */
    private LiveBean apiParams;
    Map luaParams;


    //触摸了聊天区域,就代表在查看中,所以不自动滚动
    private boolean isTouch;
    /**
     * Live status code from setStatus or setLuaParams. setStatus styles 0, 1, 3 and every other
     * value; show hides the bottom bar for 0, and changerOrientation shows the past badge for 2.
     */
    private double statusDouble;
    /**
     * XML path: the view is its own root and no PopupWindow is made; the views are bound later in
     * onFinishInflate.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUseFastForward = false;
        mRoot = this;
        mFromXml = true;
        // getIdentifier returns 0 when the dimension is missing, so statusBarHeight stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // initController sets mUseFastForward back to true, overriding the false assigned just
        // above.
        initController(context);
    }

    /**
     * Chains to the code-only constructor so the PopupWindow exists; these flags are set
     * afterwards, so they override initController's defaults.
     */
    public MediaController(Context context, boolean useFastForward, boolean disableProgress) {
        this(context);
        mUseFastForward = useFastForward;
        mDisableProgress = disableProgress;
    }

    public MediaController(Context context, boolean useFastForward) {
        this(context);
        mUseFastForward = useFastForward;
    }

    /**
     * Code-only path: mFromXml is still false here, so the popup is always created. Nothing is
     * inflated until setAnchorView.
     */
    public MediaController(Context context) {
        super(context);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (!mFromXml && initController(context)) {
            initFloatingWindow();
        }
    }

    /**
     * Keeps the application context and the AudioManager used to mute during seeks; it always
     * returns true.
     */
    private boolean initController(Context context) {
        mUseFastForward = true;
        mContext = context.getApplicationContext();
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    @Override
    public void onFinishInflate() {
        // In XML mode mRoot is this, so the child views can be bound once inflation has finished.
        if (mRoot != null)
            initControllerView(mRoot);

        super.onFinishInflate();
    }

    /**
     * Non-focusable popup with no background; its animation falls back to the platform default
     * until setAnimationStyle is called.
     */
    private void initFloatingWindow() {
        mWindow = new PopupWindow(mContext);
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(true);
        mAnimStyle = android.R.style.Animation;
    }

    private void disableUnsupportedButtons() {
        try {
            // Disables pause when the player reports it cannot pause; a linkage error from the
            // call is swallowed and the button is left as it was.
            if (mPauseButton != null && mPlayer != null && !mPlayer.canPause())
                mPauseButton.setEnabled(false);
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    /**
     * One listener serves close, share, collect, fullscreen, animation, wifi-switch and pause, so
     * the caller must dispatch by view id. Needs initControllerView first, because fullscreen,
     * animation and pause are bound there; the pause listener it sets replaces any earlier one.
     */
    public void setOptionClickListener(OnClickListener l) {
        pl_controller_close = findViewById(R.id.pl_controller_close);
        pl_controller_share = findViewById(R.id.pl_controller_share);
        pl_controller_collect = findViewById(R.id.pl_controller_collect);
        pl_controller_close.setOnClickListener(l);
        pl_controller_share.setOnClickListener(l);
        pl_controller_collect.setOnClickListener(l);
        pl_controller_fullscreen.setOnClickListener(l);
        pl_controller_animation_lanspace.setOnClickListener(l);
        pl_changewifi = findViewById(R.id.pl_changewifi);
        pl_changewifi_btn = pl_changewifi.findViewById(R.id.pl_changewifi_btn);
        pl_changewifi_btn.setOnClickListener(l);
        mPauseButton.setOnClickListener(l);
    }

    private void initControllerView(View v) {
        // The pause view is dereferenced just below despite this check, so the layout must contain
        // it.
        mPauseButton = v.findViewById(PAUSE_BUTTON_ID);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
        }
        Configuration cf = getResources().getConfiguration();
        mPauseButton.setImageResource(IconUtils.getMediaPlayIcon(cf.orientation));
        mProgress = v.findViewById(MEDIACONTROLLER_PROGRESS_ID);
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
                seeker.setThumbOffset(1);
            }
            // A per-mille scale, so primary and secondary progress share 0..1000 whatever the
            // duration.
            mProgress.setMax(1000);
            mProgress.setEnabled(!mDisableProgress);
        }

        video_container_top = findViewById(R.id.video_container_top);
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) video_container_top.getLayoutParams();
        // The top container is forced to 45 dp on every bind, overriding the layout's own height.
        llp.height = DensityUtil.dp2px(getContext(), 45);
        video_container_top.setLayoutParams(llp);
        video_container_bottom = findViewById(R.id.video_container_bottom);
        mEndTime = v.findViewById(END_TIME_ID);
        mCurrentTime = v.findViewById(CURRENT_TIME_ID);
        pl_person = v.findViewById(R.id.pl_person);
        pl_controller_title = v.findViewById(R.id.pl_controller_title);
        pl_past_seekbar_content = findViewById(R.id.pl_past_seekbar_content);
        pl_count_state_past = findViewById(R.id.pl_count_state_past);
        pl_count_state_live = findViewById(R.id.pl_count_state_live);
        pl_past_download_btn = findViewById(R.id.pl_past_download_btn);
        pl_controller_chat_room = findViewById(R.id.pl_controller_chat_room);
        pl_controller_animation_lanspace = findViewById(R.id.pl_controller_animation);
        pl_controller_portrait_live_info = findViewById(R.id.pl_controller_portrait_live_info);
        pl_count_state_live_portrait = findViewById(R.id.pl_count_state_live_portrait);
        pl_person_portrait = findViewById(R.id.pl_person_portrait);
        pl_controller_chat_room_tv = findViewById(R.id.pl_controller_chat_room_tv);
        mLandscapeListView = findViewById(R.id.landscape_message_list);
        pl_controller_fullscreen = findViewById(R.id.pl_controller_fullscreen);
        pl_past_download_btn.setOnClickListener(clickListener);
        pl_controller_chat_room.setOnClickListener(clickListener);
        img_chat = findViewById(R.id.img_chat);
        img_animation = findViewById(R.id.img_animation);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // ACTION_DOWN sets isTouch, which suspends auto-scrolling; ACTION_UP toggles the overlay
        // and resumes it. Returning false lets the list still handle the gesture and scroll.
        mLandscapeListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    isTouch = true;
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setTopBarVisisble();
                    isTouch = false;
                }
                return false;
            }
        });

        // Must follow the swipeRefresh lookup above.
        initRefreshListener();
    }

    private void initRefreshListener() {
        swipeRefresh.setColorSchemeResources(R.color.swipe_1, R.color.swipe_2);
        // Pull-to-refresh asks the chat fragment for older history and passes it the landscape
        // layout. With no fragment set, nothing is loaded.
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
     * Applies chatRoomOpen to the chat icon, list and refresh layout; called from the landscape
     * branch of changerOrientation.
     */
    private void initChatRoomVisility() {
        if (chatRoomOpen) {
            img_chat.setImageResource(R.drawable.pl_chat_close_list);
            mLandscapeListView.setVisibility(VISIBLE);
            swipeRefresh.setVisibility(VISIBLE);
        } else {
            img_chat.setImageResource(R.drawable.pl_chat_open_list);
            mLandscapeListView.setVisibility(GONE);
            swipeRefresh.setVisibility(GONE);
        }
    }

    /**
     * Milliseconds to h:mm:ss, with hours not wrapped: 3,725,000 ms is 3725 s, giving "1:02:05".
     * Locale.US keeps the digits ASCII.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Returns the current position in ms, or 0 when there is no player or a drag is in progress.
     * Example: position 90,000 with duration 360,000 sets progress 250; a 40% buffer sets
     * secondary 400. With duration 0 the primary bar is untouched but the labels still update, the
     * end showing "0:00:00". It also refreshes mDuration for the seek listener.
     */
    private long setProgress() {
        if (mPlayer == null || mDragging)
            return 0;
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            mProgress.setSecondaryProgress(percent * 10);
        }
        mDuration = duration;
        if (mEndTime != null)
            mEndTime.setText(generateTime(mDuration));
        if (mCurrentTime != null)
            mCurrentTime.setText(generateTime(position));
        return position;
    }

    /**
     * Toggles the overlay while connected; while disconnected it can only hide it.
     */
    private void setTopBarVisisble() {
        if (isConnect) {
            if (isShowing()) {
                hide();
            } else {
                show();
            }
        } else {
            if (isShowing()) {
                hide();
            }
        }
    }

    public View getTopBar() {
        return video_container_top;
    }

    /**
     * Only refreshes the animation button icon.
     */
    public void initFlowerAnimationAndButton() {
        setButtonByType();
    }

    /**
     * Call after the views are bound and before any message arrives, because the adapter used by
     * the listeners is created here. With stackFromEnd, items fill from the bottom.
     */
    public void initMessages(ViewGroup layout, ChatRoomFragment chatRoomFragment) {
        this.chatRoomFragment = chatRoomFragment;
        adapter = new MessageAdapter(mContext);
        adapter.setMessages(messages);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setStackFromEnd(true);
        mLandscapeListView.setLayoutManager(linearLayoutManager);
        mLandscapeListView.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23+ only. A callback whose new and old vertical scroll are equal queues the
            // auto-scroll for 10 s later; any other callback cancels it.
            mLandscapeListView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    //禁止滚动的时候才滚动
                    if (i1 == i3) {
                        handler.postDelayed(scroll, 10000);
                    } else {
                        handler.removeCallbacks(scroll);
                    }
                }
            });
        }
        initFlowerAnimationViewByStatus(layout);
    }

    private void initFlowerAnimationViewByStatus(ViewGroup layout) {
    }

    /**
     * Close icon when animationOpen is true, open icon otherwise, picked for the current
     * orientation; setButtonByType makes the same choice.
     */
    public void changeAnimationPortrait() {
        Configuration cf = getResources().getConfiguration();
        if (!animationOpen) {
            img_animation.setImageResource(IconUtils.getAnimationOpen(cf.orientation));
        } else {
            img_animation.setImageResource(IconUtils.getAnimationClose(cf.orientation));
        }
    }

    /**
     * Shows the overlay and re-arms its fade.
     */
    public void controllshare() {
        show();
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        // Refreshes the pause icon at once from the new player's state.
        mPlayer = player;
        updatePausePlay();
    }

    public void setPath(String path) {
    }

    @Override
    public void setAnchorView(View view) {
        // A null anchor sets the shared timeout to 0 for every instance.
        mAnchor = view;
        if (mAnchor == null) {
            sDefaultTimeout = 0;
        }
        // Code mode: clears the children, inflates the layout into this view and uses it as
        // full-width popup content.
        if (!mFromXml) {
            removeAllViews();
            mRoot = makeControllerView();
            mWindow.setContentView(mRoot);
            mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // In XML mode this binds the views a second time, after onFinishInflate.
        initControllerView(mRoot);
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimStyle = animationStyle;
    }

    /**
     * The portrait info panel is shown while paused and hidden while playing; the icon is updated
     * after the toggle.
     */
    public void doPauseResume() {
        if (mPlayer.isPlaying()) {
            pl_controller_portrait_live_info.setVisibility(VISIBLE);

            mPlayer.pause();
        } else {
            pl_controller_portrait_live_info.setVisibility(GONE);
            mPlayer.start();
        }
        updatePausePlay();
    }

    @Override
    public void show() {
        // When already showing with a non-zero timeout, this pushes the fade back to 5000 ms from
        // now.
        if (mShowing && sDefaultTimeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT),
                    5000);
        }
        show(sDefaultTimeout);
    }

    /**
     * For live streams, hides the seek area (INVISIBLE keeps its space), the past badge and the
     * download button. It re-arms the 5000 ms fade whether or not the stream is live.
     */
    public void showLiveState() {
        if (isLive) {
            pl_past_seekbar_content.setVisibility(View.INVISIBLE);
            pl_count_state_past.setVisibility(View.GONE);
            pl_past_download_btn.setVisibility(View.GONE);
            pl_count_state_live.setVisibility(View.VISIBLE);
        }
        mHandler.removeMessages(FADE_OUT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
    }

    public void showPastState() {
        pl_past_seekbar_content.setVisibility(View.INVISIBLE);
        pl_count_state_past.setVisibility(View.VISIBLE);
        pl_past_download_btn.setVisibility(View.GONE);
        pl_count_state_live.setVisibility(View.GONE);
    }

    /**
     * Stores the code for show and changerOrientation, then styles both badge labels. Status 1
     * hides the pause button, and no branch here shows it again. setBounds is needed because
     * setCompoundDrawables draws with the drawable's bounds; the minimum size is used.
     * Context.getDrawable(int) needs API 21.
     */
    public void setStatus(double status) {
        this.statusDouble = status;
        if (status == 0) {
            pl_count_state_past.setVisibility(View.GONE);
            pl_count_state_live.setVisibility(View.VISIBLE);

            pl_count_state_live_portrait.setText(R.string.live_player_look_pre);
            pl_count_state_live.setText(R.string.live_player_look_pre);

            pl_count_state_live_portrait.setBackgroundResource(R.drawable.pl_button_ready_bg);
            pl_count_state_live.setBackgroundResource(R.drawable.pl_button_blue_bg);

            video_container_bottom.setVisibility(View.GONE);

            readyFlag = getContext().getDrawable(R.mipmap.live_read_flag);
            readyFlag.setBounds(0, 0, readyFlag.getMinimumWidth(), readyFlag.getMinimumHeight());
            pl_count_state_live_portrait.setCompoundDrawables(readyFlag, null, null, null);
            readyIcon = getContext().getDrawable(R.mipmap.live_read_icon);
            readyIcon.setBounds(0, 0, readyIcon.getMinimumWidth(), readyIcon.getMinimumHeight());
            pl_person_portrait.setCompoundDrawables(readyIcon, null, null, null);
        } else if (status == 1) {
            pl_count_state_past.setVisibility(View.GONE);
            pl_count_state_live.setVisibility(View.VISIBLE);
            mPauseButton.setVisibility(View.GONE);
            pl_count_state_live_portrait.setText(R.string.live_player_live);
            pl_count_state_live.setText(R.string.live_player_live);
            pl_count_state_live_portrait.setBackgroundResource(R.drawable.pl_button_streaming_bg);
            pl_count_state_live.setBackgroundResource(R.drawable.pl_button_yellow_bg);
            liveFlag = getContext().getDrawable(R.mipmap.live_streaming_flag);
            liveFlag.setBounds(0, 0, liveFlag.getMinimumWidth(), liveFlag.getMinimumHeight());
            pl_count_state_live_portrait.setCompoundDrawables(liveFlag, null, null, null);
            readyIcon = getContext().getDrawable(R.mipmap.view_count_icon);
            readyIcon.setBounds(0, 0, readyIcon.getMinimumWidth(), readyIcon.getMinimumHeight());
            pl_person_portrait.setCompoundDrawables(readyIcon, null, null, null);
        } else if (status == 3) {
            pl_count_state_past.setVisibility(View.GONE);
            pl_count_state_live.setVisibility(View.VISIBLE);
            pl_count_state_live_portrait.setText(R.string.live_player_live_pause);
            pl_count_state_live.setText(R.string.live_player_live_pause);
            pl_count_state_live_portrait.setBackgroundResource(R.drawable.pl_button_streaming_bg);
            pl_count_state_live.setBackgroundResource(R.drawable.pl_button_yellow_bg);
            liveFlag = getContext().getDrawable(R.mipmap.live_streaming_flag);
            liveFlag.setBounds(0, 0, liveFlag.getMinimumWidth(), liveFlag.getMinimumHeight());
            pl_count_state_live_portrait.setCompoundDrawables(liveFlag, null, null, null);
            readyIcon = getContext().getDrawable(R.mipmap.view_count_icon);
            readyIcon.setBounds(0, 0, readyIcon.getMinimumWidth(), readyIcon.getMinimumHeight());
            pl_person_portrait.setCompoundDrawables(readyIcon, null, null, null);
        } else {
            pl_count_state_past.setVisibility(View.GONE);
            pl_count_state_live.setVisibility(View.VISIBLE);
            pl_count_state_live_portrait.setText(R.string.live_player_live_offline);
            pl_count_state_live.setText(R.string.live_player_live_offline);
            pl_count_state_live_portrait.setBackgroundResource(R.drawable.pl_button_back_bg);
            pl_count_state_live.setBackgroundResource(R.drawable.pl_button_yellow_bg);
            liveFlag = getContext().getDrawable(R.mipmap.live_streaming_flag);
            liveFlag.setBounds(0, 0, liveFlag.getMinimumWidth(), liveFlag.getMinimumHeight());
            pl_count_state_live_portrait.setCompoundDrawables(liveFlag, null, null, null);
            readyIcon = getContext().getDrawable(R.mipmap.view_count_icon);
            readyIcon.setBounds(0, 0, readyIcon.getMinimumWidth(), readyIcon.getMinimumHeight());
            pl_person_portrait.setCompoundDrawables(readyIcon, null, null, null);
        }
    }

    @Override
    public void show(int timeout) {
        if (!mShowing) {
            // In landscape, the first show clears FLAG_FULLSCREEN so the status bar appears with
            // the controls; hide adds it back. The context must be an Activity.
            int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                ((Activity) getContext()).getWindow()
                        .clearFlags(flags);
            }
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            disableUnsupportedButtons();

            if (mFromXml) {
                // The bottom bar stays hidden for status 0; the top bar is shown only in
                // fullscreen.
                if (statusDouble == 0) {
                    video_container_bottom.setVisibility(View.GONE);
                } else {
                    video_container_bottom.setVisibility(View.VISIBLE);
                }
                if (fullscreen) {
                    video_container_top.setVisibility(View.VISIBLE);
                }
            } else {
                int[] location = new int[2];
                if (mAnchor != null) {
                    mAnchor.getLocationOnScreen(location);
                    Rect anchorRect = new Rect(location[0],
                            location[1], location[0] + mAnchor.getWidth(),
                            location[1] + mAnchor.getHeight());

                    mWindow.setAnimationStyle(mAnimStyle);
                    mWindow.showAtLocation(mAnchor, Gravity.BOTTOM,
                            anchorRect.left, 0);
                } else {
                    // With no anchor the location stays {0, 0}, so the popup sits at x 0 over the
                    // root view.
                    Rect anchorRect = new Rect(location[0],
                            location[1], location[0] + mRoot.getWidth(),
                            location[1] + mRoot.getHeight());

                    mWindow.setAnimationStyle(mAnimStyle);
                    mWindow.showAtLocation(mRoot, Gravity.BOTTOM,
                            anchorRect.left, 0);
                }
            }

            mShowing = true;
            if (mShownListener != null)
                mShownListener.onShown();
        }
        // Runs on every call, including when already showing: refresh the icon, start a progress
        // tick now, then schedule a fade unless the timeout is 0. A zero timeout leaves the
        // overlay up until hide is called.
        updatePausePlay();

        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT),
                    5000);
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {
        try {
            // The views are hidden or the popup dismissed even when not showing; any exception is
            // only printed.
            if (mFromXml) {
                video_container_bottom.setVisibility(View.GONE);
                if (fullscreen) {
                    video_container_top.setVisibility(View.GONE);
                }
            } else {
                mWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State changes and the hidden listener run only on a real transition from shown to
        // hidden.
        if (mShowing) {
            int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                ((Activity) getContext()).getWindow()
                        .addFlags(flags);
            }
            try {
                mHandler.removeMessages(SHOW_PROGRESS);
            } catch (IllegalArgumentException ex) {
            }
            mShowing = false;
            if (mHiddenListener != null)
                mHiddenListener.onHidden();
        }
    }

    private void updatePausePlay() {
        // Nothing happens until the views are bound; with no player the play icon is shown.
        if (mRoot == null || mPauseButton == null)
            return;
        Configuration cf = getResources().getConfiguration();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPauseButton.setImageResource(IconUtils.getMediaPauseIcon(cf.orientation));
        } else {
            mPauseButton.setImageResource(IconUtils.getMediaPlayIcon(cf.orientation));
        }
    }

    /**
     * Both calls pick the same icon from animationOpen.
     */
    public void resetIcon() {
        setButtonByType();
        changeAnimationPortrait();
    }

    public void setButtonByType() {
        if (animationOpen) {
            Configuration cf = getResources().getConfiguration();
            img_animation.setImageResource(IconUtils.getAnimationClose(cf.orientation));
        } else {
            Configuration cf = getResources().getConfiguration();
            img_animation.setImageResource(IconUtils.getAnimationOpen(cf.orientation));
        }
    }

    /**
     * True selects the landscape layout. showLiveState re-arms the fade, status 2 switches to the
     * past badge, and the animation button is hidden in both branches. animationOpen is cleared
     * whenever the chat tab is off.
     */
    public void changerOrientation(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreen) {
            showLiveState();
            if (statusDouble == 2) {
                pl_count_state_past.setVisibility(View.VISIBLE);
                pl_count_state_live.setVisibility(View.GONE);
            }

            if (showChat) {
                pl_controller_animation_lanspace.setVisibility(View.GONE);
                pl_controller_chat_room.setVisibility(View.VISIBLE);
            } else {
                pl_controller_animation_lanspace.setVisibility(View.GONE);
                pl_controller_chat_room.setVisibility(View.GONE);
                animationOpen = false;
            }

            // The bottom bar is 40 dp with no padding in landscape, versus 34 dp plus 10 dp
            // padding in portrait.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) video_container_bottom.getLayoutParams();
            llp.height = DensityUtil.dp2px(mContext, 40);
            video_container_bottom.setLayoutParams(llp);
            video_container_bottom.setPadding(0, 0, 0, 0);

            pl_person.setVisibility(View.VISIBLE);
            pl_controller_portrait_live_info.setVisibility(View.GONE);

            video_container_top.setVisibility(VISIBLE);
            pl_controller_fullscreen.setVisibility(View.GONE);

            setTopContainerBackground(R.drawable.pl_controller_top_bg);

            if (adapter != null)
                adapter.setDirection(false);
            // The window flags are chosen by API level: the system-bar background flag from 21,
            // translucent status from 19, layout-in-screen below that. The portrait branch adds
            // back what this branch clears.
            Window window = ((Activity) getContext()).getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {

                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            SystemUtil.StatusBarLightMode((Activity) getContext());
            // Restores the chat list from chatRoomOpen; the portrait branch hides the list without
            // changing that flag.
            initChatRoomVisility();
        } else {
            if (adapter != null)
                adapter.setDirection(true);
            Window window = ((Activity) getContext()).getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);


            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {

                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            SystemUtil.StatusBarDarkMode((Activity) getContext());
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) video_container_bottom.getLayoutParams();
            llp.height = DensityUtil.dp2px(mContext, 34);
            video_container_bottom.setLayoutParams(llp);
            video_container_bottom.setPadding(0, DensityUtil.dp2px(mContext, 10), 0, DensityUtil.dp2px(mContext, 10));

            mLandscapeListView.setVisibility(GONE);
            swipeRefresh.setVisibility(GONE);

            pl_count_state_live.setVisibility(View.GONE);

            pl_count_state_past.setVisibility(View.GONE);
            pl_person.setVisibility(View.GONE);

            pl_controller_chat_room.setVisibility(View.GONE);

            pl_controller_fullscreen.setVisibility(VISIBLE);


            // The portrait info panel is visible only while not playing, matching doPauseResume.
            if (mPlayer != null && mPlayer.isPlaying())
                pl_controller_portrait_live_info.setVisibility(GONE);
            else
                pl_controller_portrait_live_info.setVisibility(VISIBLE);

            video_container_top.setVisibility(GONE);
            setTopContainerBackground(R.drawable.pl_controller_top_bg_red);

            if (showChat) {
                pl_controller_animation_lanspace.setVisibility(View.GONE);
            } else {
                pl_controller_animation_lanspace.setVisibility(View.GONE);
                animationOpen = false;
            }
        }
    }

    public void setTitle(String title) {
        pl_controller_title.setText(title);
    }

    /**
     * Pausing happens only when playing and pausable, while resuming calls start whenever a player
     * exists. The following show() calls updatePausePlay, which sets the icon again from
     * mPlayer.isPlaying().
     */
    public void setPause(boolean isPause) {
        this.isPause = isPause;
        Configuration cf = getResources().getConfiguration();
        if (isPause) {
            if (mPlayer != null && mPlayer.isPlaying() && mPlayer.canPause()) {
                mPlayer.pause();
                mPauseButton.setImageResource(IconUtils.getMediaPauseIcon(cf.orientation));
                show();
            }
        } else {
            if (mPlayer != null) {
                mPlayer.start();
                mPauseButton.setImageResource(IconUtils.getMediaPlayIcon(cf.orientation));
                show();
            }
        }
    }

    /**
     * pl_changewifi is looked up in setOptionClickListener, so that must run first.
     */
    public void setShowWifiChange(boolean isShow) {
        if (isShow) {
            pl_changewifi.setVisibility(View.VISIBLE);
        } else {
            pl_changewifi.setVisibility(View.GONE);
        }
    }

    /**
     * Read on each drag, so it takes effect from the next touch on the seek bar.
     */
    public void setInstantSeeking(boolean seekWhenDragging) {
        mInstantSeeking = seekWhenDragging;
    }

    /**
     * Also disables seeking, but only if called before the views are bound; showLiveState reads
     * isLive.
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
        mDisableProgress = isLive;
    }

    /**
     * The "params" entry must be a LiveBean, otherwise the cast throws. The status is stored
     * directly rather than through setStatus, so the badges are not restyled here.
     */
    public void setLuaParams(Map params) {
        this.luaParams = params;
        if (params != null) {
            apiParams = (LiveBean) luaParams.get("params");
            if (apiParams != null) {
                try {
                    statusDouble = apiParams.getLive_status();
                    eventId = String.valueOf(apiParams.getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (apiParams != null) {
                showChat = apiParams.isShow_chat_tab();
            }
        }
    }

    public void setTopContainerBackground(int res) {
        if (video_container_top != null) {
            video_container_top.setBackgroundResource(res);
        }
    }

    /**
     * After enabling, disableUnsupportedButtons disables pause again for a player that cannot
     * pause.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    /**
     * Sets the same text on the landscape and portrait count labels.
     */
    public void setPerson(String person) {
        pl_person.setText(person);
        pl_person_portrait.setText(person);
    }

    /**
     * Inflates with this as the attached parent, so the view returned is this controller.
     */
    protected View makeControllerView() {
        return ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(MEDIA_CONTROLLER_ID, this);
    }

    public void onDestroy() {
    }

    /**
     * Fired only on a shown-to-hidden transition in hide.
     */
    private OnHiddenListener mHiddenListener;

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    public interface OnHiddenListener {
        public void onHidden();
    }

    /**
     * Fired only on a hidden-to-shown transition in show(int).
     */
    private OnShownListener mShownListener;

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public interface OnShownListener {
        public void onShown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finished tap toggles the overlay. Every event also hides the soft keyboard, and
        // returning true claims the whole gesture.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            setTopBarVisisble();
        }
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Carries the delayed auto-scroll queued by the list's scroll listener.
     */
    private Handler handler = new Handler();

    private Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // Runs 10 s after scrolling stops; it is skipped while the user is touching the list.
            if (linearLayoutManager != null && !isTouch) {
                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        }
    };


    /**
     * Bound in initControllerView; its visibility follows the chat list.
     */
    private SwipeRefreshLayout swipeRefresh;
    private String path;

    public Object getTrackingData() {
        return trackingData;
    }

    public void setTrackingData(Object trackingData) {
        this.trackingData = trackingData;
    }
}
