/*
 * A RelativeLayout that hosts a video player, live or replay, above a tabbed panel with an
 * introduction, an optional chat room, resources and vote. The constructor inflates the layout and
 * passes the LiveBean to showStatus, which builds a params map and hands it to setParams.
 * setParams forces portrait and calls init, which wires the player, the covers, the tabs and the
 * orientation detector. After that, orientation changes, instant-message status and stats events,
 * clicks and network broadcasts all update the shared fields. The owner must call onPause,
 * onResume and onDestroy.
 */
package com.mk.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.PageLifecycle;
import com.hp.marykay.model.live.LiveBean;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.service.LivePlayerTrackService;
import com.hp.marykay.ui.fragment.BaseNativeFragment;
import com.hp.marykay.ui.dialog.PopupDialog;
import com.hp.marykay.utils.AppUtils;
import com.hp.marykay.utils.DensityUtil;
import com.hp.marykay.utils.GlideUtil;
import com.hp.marykay.utils.SPUtil;
import com.hp.marykay.utils.StringUtils;
import com.kk.taurus.playerbase.a.c_2;
import com.kk.taurus.playerbase.c.e;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.j;
import com.kk.taurus.playerbase.receiver.l;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.mk.live.databinding.PlMediaControllerBinding;
import com.mk.live.databinding.PlMediaControllerTopBinding;
import com.mk.live.play.cover.CompleteCover;
import com.mk.live.play.cover.ControllerCover;
import com.mk.live.play.cover.ErrorCover;
import com.mk.live.play.cover.LoadingCover;
import com.mk.live.ui.VideoDownloadFragment;
import com.mk.live.utils.EditWithMaxNumber;
import com.mk.live.utils.PopwindowCtrl;
import com.mk.live.utils.SystemUtil;
import com.mk.live.view.BaseViewWidget;
import com.mk.live.view.ChatRoomFragment;
import com.mk.live.view.LiveIntroduceFragment;
import com.mk.live.viewmodel.LoadingViewModel;
import com.mk.live.widget.OrientationDetector;
import com.mk.live.widget.SpecialViewPager;
import com.mk.live.widget.VideoPlayerController;

import d.a.b_2;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mk.mkimlibrary.entity.MKIMNewMessage;

/**
 * 视频直播/回放播放容器视图
 */
public class VideoViewContainer extends RelativeLayout
        implements OrientationDetector.OrientationChangeListener, b_2.o, b_2.n, PageLifecycle {

    /**
     * Created in initTab only when the chat tab is shown, so it stays null otherwise; onDestroy
     * releases it and sets it back to null.
     */
    private ChatRoomFragment chatRoomFragment;
    private Context context;
    private VideoPlayerController mMediaController;
    private BaseVideoView mVideoView;
    private TextView pl_controller_title;
    private View pl_controller_close,pl_controller_portrait_live_info;
    private View topBar,view_btm;
    private LiveIntroduceFragment liveIntroduceFragment;
    private RelativeLayout rootView;
    private View pl_waiting;
    private ImageView pl_controller_show_image,pl_controller_start,pl_p_controller_share,pl_p_controller_collect;
    private TextView tv_status, tv_status_tip,pl_count_state_live_portrait,pl_collect_tips;
    /**
     * Set once the user accepts the mobile-data download dialog, so later download taps on mobile
     * data skip that dialog.
     */
    boolean allowDownload;
    /**
     * Last status from a session event, parsed as a double; the value 4 switches the page to its
     * offline state.
     */
    double statusDouble;


    /**
     * Tab widgets in pager order: the introduction is always at 0, then chat, resources and vote,
     * each only if shown. indicators holds the matching tab header at the same index.
     */
    List<BaseViewWidget> mTabs = new ArrayList<>();
    List<LinearLayout> indicators = new ArrayList<>();
    ViewPagerAdapter mAdapter;
    String showImgeUrl;
    private SpecialViewPager viewpager;
    private OrientationDetector orientationDetector;
    private LinearLayout bottom_container;
    private View pl_collect_tips_content;

    LoadingViewModel loadView;
    BaseNativeFragment nativeFragment;
    /**
     * Playback mode chosen in init: 0 for a replay, 1 for a live stream, and 2 when there is no
     * URL. It defaults to 1 until init runs.
     */
    int isLiveStreaming = 1;
    /**
     * Tracks the layout last applied by initLayoutParams, so onConfigurationChanged acts only on a
     * real switch between portrait and landscape.
     */
    private boolean portrait;
    private FragmentTab fragmentTab;
    NetWorkStateReceiver netWorkStateReceiver;
    private VideoDownloadFragment fragmentResTab;
    private Map params;
    private Toast mToast = null;
    private String eventId = "";
    private LiveBean apiParams;
    public Handler handler;
    private LinearLayout ll_send_bottom;
    public LinearLayout ll_send_flower;
    private EditWithMaxNumber edt_input_up;
    public Button msg_edt;
    private String mVideoPath = null;
    /**
     * mIsActivityPaused makes a pending reconnect close the page instead of reloading. isDestroy
     * makes the player-release block in onDestroy run only once.
     */
    private boolean mIsActivityPaused = false, isDestroy = false;
    private LiveBean detailData;
    /**
     * uiValue is the decor view's system UI flags, saved in viewInit before anything changes them,
     * and restored when returning to portrait. currentCount is the chat message count that is
     * shown.
     */
    private int uiValue = 0,currentCount;
    TextView chatTabTitle;
    /**
     * The activity's requested orientation, saved in setParams before portrait is forced, so
     * onDestroy can restore it.
     */
    private int SCREEN_ORIENTATION;

    /**
     * The full setup runs from here: viewInit ends in showStatus, and showStatus calls setParams
     * and then init. The fragment and the bean must therefore be set before viewInit is called.
     */
    public VideoViewContainer(Context context, BaseNativeFragment nativeFragment, LiveBean liveBean) {
        super(context);
        this.context = context;
        this.nativeFragment = nativeFragment;
        this.detailData = liveBean;
        viewInit(liveBean.getTitle());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void changeIndicator(int index) {
        // Selects the header at index and clears all the others, then shows the chat input bar
        // only when the page at that index is the chat room, and finally moves the pager. Called
        // both from header taps and from pager swipes.
        if (indicators == null) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            LinearLayout indicatorItem = indicators.get(i);
            TextView textView = (TextView) indicatorItem.getChildAt(0);
            View line = indicatorItem.getChildAt(1);
            if (i == index) {
                textView.setSelected(true);
                line.setBackgroundResource(R.drawable.tab_bottom_line);
            } else {
                textView.setSelected(false);
                line.setBackground(null);
            }
        }

        if(mAdapter.getItem(index) instanceof  ChatRoomFragment){
            view_btm.setVisibility(VISIBLE);
        }else {
            view_btm.setVisibility(GONE);
        }
        viewpager.setCurrentItem(index);
    }

    /**
     * 获取屏幕真实高度（含虚拟按键）
     *
     * @return
     */
    private int getHasVirtualKey() {
        // Returns the full display height in pixels, including any navigation bar. If reflection
        // fails the exception is printed and 0 is returned.
        int dpi = 0;
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            // getRealMetrics is public from API 17, so older devices reach it through reflection.
            if (Build.VERSION.SDK_INT >= 17) {
                //新版本的方法
                display.getRealMetrics(dm);
            } else {
                // 通过反射调用调用getRealMetrics
                c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            }
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    private void hideSystemUI() {
        setNavigationBarHidden(true);
    }

    private void hideSystemUiVisibility(boolean isHideOthers) {
        Window window = ((Activity) getContext()).getWindow();
            // true restores the flags saved in viewInit; false enters sticky immersive fullscreen
            // with the navigation bar hidden.
            if (isHideOthers) {
                window.getDecorView().setSystemUiVisibility(uiValue);
            } else {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            }

    }




    /**
     * Must run before initLayoutParams and initTab: both use view_btm, and the chat fragment
     * receives these input views.
     */
    private void initBtmInputView() {
        ll_send_bottom = findViewById(R.id.ll_send_bottom);
        ll_send_flower = findViewById(R.id.ll_send_flower);
        msg_edt = findViewById(R.id.msg_edt);
        view_btm = findViewById(R.id.view_btm);
        edt_input_up = findViewById(R.id.edt_input_up);
        // The flower-sending row starts hidden; the chat fragment gets a reference to it through
        // setBaseView.
        ll_send_flower.setVisibility(View.GONE);
    }


    /**
     * 设置横竖屏切换
     *
     * @param portrait 是否竖屏
     */
    private void initLayoutParams(boolean portrait) {
        if (mVideoView == null)
            return;
        this.portrait = portrait;

           // The orientation is tracked only when mVideoView.A() returns true.
           if(mVideoView.A()){
               if (portrait) {
                   LivePlayerTrackService.trackData(eventId, "play_portrait", "DetailPage");
               } else {
                   LivePlayerTrackService.trackData(eventId, "play_fullscreen", "DetailPage");
               }
           }
        int height = 0;
        // The status bar height comes from the system dimension resource and stays 0 if the
        // resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }

        Activity aty = (Activity) context;
        if (portrait) {  //竖屏的布局


            // In portrait the top bar sits just below the status bar, and the video is placed
            // under the top bar.
            FrameLayout.LayoutParams topLp = (FrameLayout.LayoutParams) topBar.getLayoutParams();
            topLp.topMargin = height;
            topBar.setLayoutParams(topLp);
            topBar.setVisibility(VISIBLE);

            FrameLayout.LayoutParams lp//视频播放view
                    = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            // The video height is 0.565 of the screen width, for example (int)(1080 * 0.565) = 610
            // px on a 1080 px wide screen.
            lp.height = (int) (SystemUtil.getScreenWidth(getContext()) * 0.565);

            // With a 72 px status bar and a fixed 132 px top bar, the video starts at 204 px.
            lp.topMargin = height + topLp.height;

            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // The controller and the video share one LayoutParams object, so the controls always
            // cover the video exactly.
            mMediaController.setLayoutParams(lp);
            mVideoView.setLayoutParams(lp);

            mMediaController.changerOrientation(false);
            mMediaController.setPadding(0, 0, 0, 0);

            MarginLayoutParams mlp = (MarginLayoutParams) bottom_container.getLayoutParams();
            mlp.width = LayoutParams.MATCH_PARENT;
            mlp.height = LayoutParams.MATCH_PARENT;
            // The tab panel starts 1 px below the video's bottom edge; in the example above that
            // is 204 + 610 + 1 = 815 px.
            mlp.topMargin = lp.topMargin + lp.height+1;
            bottom_container.setLayoutParams(mlp);
            bottom_container.setVisibility(VISIBLE);

            FrameLayout.LayoutParams flpShowImage = (FrameLayout.LayoutParams) pl_controller_show_image.getLayoutParams();
            flpShowImage.width = LayoutParams.MATCH_PARENT;
            flpShowImage.height = LayoutParams.MATCH_PARENT;

            pl_controller_show_image.setLayoutParams(flpShowImage);

            // During the first call from init, initTab has not run yet, so the chat fragment is
            // still null and view_btm keeps its current visibility.
            if(chatRoomFragment != null){
                if(mTabs.get(viewpager.getCurrentItem()) == chatRoomFragment){
                    view_btm.setVisibility(VISIBLE);
                }else {
                    view_btm.setVisibility(GONE);
                }
            }
        } else {  //全屏的布局
            // In landscape the video fills the whole container, and the top bar, the tab panel and
            // the chat input are all hidden.
            bottom_container.setVisibility(GONE);
            topBar.setVisibility(GONE);

            // Keeps the soft keyboard from showing over the fullscreen video.
            aty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            lp.topMargin = 0;

            lp.height = LayoutParams.MATCH_PARENT;


            mVideoView.setLayoutParams(lp);

            mMediaController.setLayoutParams(lp);

            FrameLayout.LayoutParams flpShowImage = (FrameLayout.LayoutParams) pl_controller_show_image.getLayoutParams();
            flpShowImage.width = LayoutParams.MATCH_PARENT;
            flpShowImage.height = LayoutParams.MATCH_PARENT;

            pl_controller_show_image.setLayoutParams(flpShowImage);

            mMediaController.changerOrientation(true);
            view_btm.setVisibility(GONE);
        }
        // Lets PopwindowCtrl restyle a popup that is currently open for the new orientation.
        PopwindowCtrl.changeStyleByisShowing(context,rootView,params,portrait);
    }


    private void initTab() {
        LinearLayout tabLiveInfo = findViewById(R.id.tab_live_info);
        LinearLayout tabChatRoom = findViewById(R.id.tab_chat_room);
        LinearLayout tabVote = findViewById(R.id.tab_vote);
        LinearLayout tab_res = findViewById(R.id.tab_res);
        View tab_res_lin = findViewById(R.id.tab_res_lin);
        LinearLayout tabContainerLin = findViewById(R.id.tab_navigation);
        chatTabTitle = findViewById(R.id.chat_tab_title);

        // The introduction tab is always added first, so it always has index 0.
        liveIntroduceFragment = LiveIntroduceFragment.getInstance(params);
        mTabs.add(liveIntroduceFragment);
        tabLiveInfo.setOnClickListener(tabClickListener);
        indicators.add(tabLiveInfo);

        Boolean isSHowChat = false;
        Boolean isShowVote = false;
        boolean isShowRes = false;
        // Without apiParams no optional tab is created; they are hidden below, but the visibility
        // of the tab strip itself is not changed.
        if (apiParams != null) {

            isSHowChat = (Boolean) apiParams.isShow_chat_tab();
            isShowRes = (Boolean) apiParams.isShowResTab();
            if (isSHowChat) {
                {
                    chatRoomFragment = ChatRoomFragment.getInstance(params, (byte) 2,rootView);
                    // The chat room receives the controller's listener and the input views, which
                    // is why initBtmInputView must run first.
                    chatRoomFragment.setVideoFragmentListener(mMediaController.videoViewFragmentListener);
                    chatRoomFragment.setMessageCountListener(new ChatRoomMessageCountListener() {
                        @Override
                        public void totalCount(int count) {
                            // Each reported count is added to the running total. statsEvents, in
                            // contrast, replaces the total with the server's absolute count.
                            currentCount = currentCount + count;
                            resetMessageCount(currentCount);
                        }
                    });

                    if (null != chatRoomFragment) {
                        chatRoomFragment.setBaseView(msg_edt, ll_send_bottom, ll_send_flower, edt_input_up);
                    }
                }
                try {
                    // Removes ".0" so a count that prints as "12.0" parses as 12. If parsing
                    // fails, the error is printed and the title is left unchanged.
                    int i = Integer.parseInt(String.valueOf(apiParams.getMessage_count()).replace(".0", ""));
                    resetMessageCount(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chat tab is added right after the introduction, so it is index 1 whenever it
                // is shown; tabClickListener relies on this.
                indicators.add(tabChatRoom);
                tabChatRoom.setOnClickListener(tabClickListener);
                mTabs.add(chatRoomFragment);
            }
            if (isShowRes) {
                fragmentResTab = VideoDownloadFragment.Companion.newInstance(apiParams.getDocs());
                mTabs.add(fragmentResTab);
                indicators.add(tab_res);
                tab_res.setOnClickListener(tabClickListener);
            }
            isShowVote = (Boolean) apiParams.isShow_vote_tab();
            if (isShowVote) {
                // The vote page is in the pager, so swiping can reach it, but tapping its header
                // calls vote() and does not change the selection.
                fragmentTab = new FragmentTab();
                mTabs.add(fragmentTab);
                indicators.add(tabVote);
                tabVote.setOnClickListener(tabClickListener);
            }
            // The tab strip is hidden when only the introduction would be shown.
            if (!isSHowChat && !isShowVote && !isShowRes) {
                tabContainerLin.setVisibility(GONE);
            } else {
                tabContainerLin.setVisibility(VISIBLE);
            }
        }

        tabChatRoom.setVisibility(isSHowChat ? VISIBLE : GONE);
        tabVote.setVisibility(isShowVote ? VISIBLE : GONE);

        tab_res.setVisibility(isShowRes ? VISIBLE : GONE);
        tab_res_lin.setVisibility(isShowRes ? VISIBLE : GONE);

        // The adapter reads mTabs live, so it must be created after every tab has been added.
        mAdapter = new ViewPagerAdapter();
        viewpager.setAdapter(mAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                changeIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Starts on the introduction tab. This also sets view_btm, which stays hidden unless page
        // 0 is the chat room.
        changeIndicator(0);
    }

    private void initVideoView() {

        // Both listeners are empty; all player actions are handled by the event handler set below.
        mVideoView.setOnPlayerEventListener(new e() {
            @Override
            public void onPlayerEvent(int eventCode,  Bundle bundle) {
            }
        });

        mVideoView.setOnReceiverEventListener(new j() {
            @Override
            public void onReceiverEvent(int eventCode,  Bundle bundle) {
            }
        });

        // Four covers are layered on the player under fixed keys. The controller cover is bound to
        // the top and bottom controller layouts that were inflated in viewInit.
        l receiverGroup = new l();
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        ControllerCover controllerCover = new ControllerCover(isLiveStreaming, context);
        controllerCover.setControllerBinding((PlMediaControllerBinding)
                DataBindingUtil.bind(findViewById(R.id.pl_media_controller_bottom)));
        controllerCover.setTopBinding((PlMediaControllerTopBinding)
                DataBindingUtil.bind(findViewById(R.id.pl_media_controller_top)));
        receiverGroup.addReceiver("controller_cover", controllerCover);
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        mVideoView.setReceiverGroup(receiverGroup);
        mVideoView.setEventHandler(new c_2() {
            @Override
            public void onAssistHandle(BaseVideoView bv, int eventCode, Bundle bundle) {
                // The base handler runs first; the codes below then add speed changes, sharing,
                // closing and tracking.
                super.onAssistHandle(bv, eventCode, bundle);
                switch (eventCode) {
                    // Each of these six codes sets one playback speed, from 0.75x to 2.0x.
                    case -112:
                        mVideoView.setSpeed(1.5f);
                        break;
                    case -113:
                        mVideoView.setSpeed(1.0f);
                        break;
                    case -114:
                        mVideoView.setSpeed(0.75f);
                        break;
                    case -115:
                        mVideoView.setSpeed(1.25f);
                        break;
                    case -116:
                        mVideoView.setSpeed(1.75f);
                        break;
                    case -117:
                        mVideoView.setSpeed(2.0f);

                        break;
                    case -111:
                        mVideoView.K();
                        break;
                    // The controller's share button: the same share sheet as the top bar's.
                    case -119:
                        PopwindowCtrl.showSharePopupWindow(context, rootView, params, portrait, false);
                        LivePlayerTrackService.trackData(eventId, "click_share", "Player");
                        break;
                    // The controller's back button: the page's close, which leaves landscape first.
                    case -100:
                        if (nativeFragment != null) {
                            nativeFragment.closeFragment();
                        }
                        break;
                    case -66003:
                        LivePlayerTrackService.trackData(eventId, "click_play", "DetailPage");
                        // The orientation is read from the current configuration, not from the
                        // portrait field.
                        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                            LivePlayerTrackService.trackData(eventId, "play_portrait", "DetailPage");
                        }else {
                            LivePlayerTrackService.trackData(eventId, "play_fullscreen", "DetailPage");
                        }

                        break;
                    case -66001:
                        LivePlayerTrackService.trackData(eventId, "play_pause",  "DetailPage");
                        break;
                    // For a replay this code rotates to landscape, which triggers
                    // onConfigurationChanged. For a live stream or an empty URL it counts a play
                    // attempt and opens the controller's dialog.
                    case -104:
                        if (isLiveStreaming == 0) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            LivePlayerTrackService.trackPlayCount(null);
                            mMediaController.createDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Gives the controller the cover's top and bottom layouts, so it can show and hide them.
        mMediaController.setVideo_container_top(controllerCover.getTopLay());
        mMediaController.setVideo_container_bottom(controllerCover.getBottomLay());
    }

    /**
     * 视频观看中消息数量
     *
     * @param count 消息数量
     */
    private void resetMessageCount(final int count) {
        // The count is stored at once, even when the title view does not exist yet, so later
        // increments start from it.
        currentCount = count;
        if (chatTabTitle == null)
            return;
        // Posted to the title view's queue, so the text is set on the UI thread whichever thread
        // calls this method.
        chatTabTitle.post(new Runnable() {
            @Override
            public void run() {
                // Counts above 990000 show "99W+". Above 100000 they show in units of 10000 with
                // one decimal, for example 123456 gives "12.3W". Counts from 1 to 100000 show as
                // is, and 0 or less shows the bare title.
                if (count > 990000) {
                    chatTabTitle.setText(context.getString(R.string.live_chat_chatroom_title_txt) + "(99W+)");
                } else if (count > 100000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    String valueString = df.format((float) count / 10000);
                    chatTabTitle.setText(context.getString(R.string.live_chat_chatroom_title_txt) + "(" + valueString + "W)");
                } else {
                    if (count > 0) {
                        chatTabTitle.setText(context.getString(R.string.live_chat_chatroom_title_txt) + "(" + count + ")");
                    } else {
                        chatTabTitle.setText(R.string.live_chat_chatroom_title_txt);
                    }
                }
            }
        });

    }

    /**
     * 重连
     */
    private void sendReconnectMessage() {
        // Only hides the waiting panel; nothing is re-posted to mHandler, so another attempt needs
        // another tap on reconnect.
        showReconnect();
    }

    private static final int MESSAGE_ID_RECONNECTING = 1;
    //处理重连消息
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ID_RECONNECTING:
                    // When the activity is paused, a reconnect closes the page instead of
                    // reloading.
                    if (mIsActivityPaused) {
                        if (null != nativeFragment) {
                            nativeFragment.closeFragment();
                        }
                        return;
                    }
                    // Without a network, a toast is shown and the waiting panel is hidden, and no
                    // reload is tried.
                    if (!Utils.isNetworkAvailable(getContext())) {
                        showToastTips(context.getString(R.string.live_paly_network_error_tips));
                        sendReconnectMessage();
                        return;
                    }
                    showLoading();
                    if (StringUtils.isNotBlank(mVideoPath)) {
                        // Sets the current source again; mVideoPath may already point to a local
                        // file that init found.
                        mVideoView.setDataSource(new DataSource(mVideoPath));
                    }

                    // Clears the paused flag and turns the orientation detector back on.
                    onResume();

                    mMediaController.show();
                    break;

            }
        }
    };

    public void beginDownload() {
        // A replay downloads at once and is tracked; a live stream or an empty URL opens the
        // controller's dialog instead.
        if (isLiveStreaming == 0) { //已结束回放
            mMediaController.downLoadVideo();
            LivePlayerTrackService.trackData(eventId, "DownLoad", "DetailPage");
        } else if (isLiveStreaming == 1 || isLiveStreaming == 2) {
            mMediaController.createDialog();
        }

    }

    /**
     * @param msg msg 内容
     */
    private void showToastTips(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                // Cancels the previous toast, so quick calls replace the message instead of
                // queuing behind it.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * 网络监听广播
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Flags a Wi-Fi loss on the controller only when Wi-Fi is down, mobile data is up, and
            // the user has started a replay with the center button, since only that path sets
            // clickPlay.
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            //如果不是WiFi并且是移动数据连接
            if (wifiInfo != null && mobileInfo != null
                    && !wifiInfo.isConnected() && mobileInfo.isConnected() && clickPlay) {
                mMediaController.setShowWifiChange(true);
            }
        }
    }

    /**
     * Called from setParams and needs params already set, because mVideoPath and the replay checks
     * read from it.
     */
    public void init() {
        rootView = this;
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pl_controller_show_image = findViewById(R.id.pl_controller_show_image);
        pl_controller_start = findViewById(R.id.pl_controller_start);
        pl_controller_portrait_live_info = findViewById(R.id.pl_controller_portrait_live_info);
        pl_count_state_live_portrait = findViewById(R.id.pl_count_state_live_portrait);
        pl_p_controller_share = findViewById(R.id.pl_p_controller_share);
        pl_p_controller_collect = findViewById(R.id.pl_p_controller_collect);
        pl_p_controller_collect.setOnClickListener(clickListener);
        pl_collect_tips = findViewById(R.id.pl_collect_tips);
        pl_collect_tips_content = findViewById(R.id.pl_collect_tips_content);

        bottom_container = findViewById(R.id.bottom_container);
        viewpager = findViewById(R.id.viewpager);
        mMediaController = findViewById(R.id.video_controller);


        com.kk.taurus.playerbase.b.b_2.h(true);
        com.kk.taurus.playerbase.b.c_2.a(context);
        mVideoView = findViewById(R.id.VideoView);
        // String.valueOf turns a missing "url" into the text "null"; showStatus always puts this
        // key in the map.
        mVideoPath = String.valueOf(params.get("url"));
        pl_waiting = findViewById(R.id.pl_waiting);
        tv_status = findViewById(R.id.tv_status);
        tv_status_tip = findViewById(R.id.tv_status_tip);
        handler = new Handler((Handler.Callback) message -> {
            LivePlayerTrackService.trackData(eventId, "Share", "Player", "Wechat");
            return false;
        });
        mMediaController.setLuaParams(params);
        // No URL means mode 2. "live" set to false means a replay (mode 0). Everything else,
        // including a missing key, means live (mode 1).
        if (!StringUtils.isNotBlank(mVideoPath)) {
            mMediaController.showPastStatePathEmpty();
            isLiveStreaming = 2;
        } else if (null != params && params.containsKey("live")) {
            if (!Boolean.valueOf(params.get("live").toString())) {
                mMediaController.showPastState();
                isLiveStreaming = 0;
                // Concatenating with "" passes a missing downloadStatus as the text "null".
                mMediaController.setDownloadStatus(params.get("downloadStatus") + "");
                String fileName;
                // The file name is the last path segment, for example "a/b/clip.mp4" gives
                // "clip.mp4"; a path without "/" uses its MD5 plus ".mp4".
                if (mVideoPath.contains("/")) {
                    fileName = mVideoPath.substring(mVideoPath.lastIndexOf("/") + 1, mVideoPath.length());
                } else {
                    fileName = AppUtils.md5(mVideoPath) + ".mp4";
                }
                File videoFile = new File(getContext().getExternalFilesDir("") + "/video/", fileName);
                // If this replay was already downloaded to the app's external "video" folder, the
                // local file is played instead of the URL.
                if (videoFile.exists()) {
                    mVideoPath = videoFile.getAbsolutePath();
                }
            } else {
                isLiveStreaming = 1;
                mMediaController.showLiveState();
            }
        } else {
            isLiveStreaming = 1;
            mMediaController.showLiveState();
        }
        initVideoView();
        showLoading();
        setClickable(true);

            // The source is set only for paths longer than 5 characters. The saved position is
            // read under "duration" plus the event id and multiplied by 1000, so a stored 90
            // becomes 90000; any error leaves it at 0.
            if (StringUtils.isNotBlank(mVideoPath) && mVideoPath.length() > 5) {
                mVideoView.setDataSource(new DataSource(mVideoPath));
                try {
                    currentPos = SPUtil.getInstance().getLong("duration" + eventId, 0) * 1000;
                } catch (Exception e) {
                }
            }
        mMediaController.setOptionClickListener(clickListener);
        pl_controller_close.setOnClickListener(clickListener);
        pl_p_controller_share.setOnClickListener(clickListener);
        pl_controller_start.setOnClickListener(clickListener);
        // This order matters: the input views come before the layout pass and the tabs, and
        // initMessages runs last so it gets the chat fragment created in initTab, or null.
        initBtmInputView();
        initInfos();
        initOrientationDetector();
        initLayoutParams(true);
        initTab();
        mMediaController.initMessages(chatRoomFragment);


    }

    /**
     * Resume position for the replay, filled in init from preferences.
     */
    public long currentPos = 0;

    public void initInfos() {
        // Everything here depends on params. The cover image takes the same 0.565 width ratio as
        // the portrait video, so it covers the player before playback starts.
        if (null != params) {
            mMediaController.setPerson(String.valueOf(params.get("info")));
            mMediaController.setTitle(String.valueOf(params.get("title")));
            pl_controller_title.setText(String.valueOf(params.get("title")));
            showImgeUrl = String.valueOf(apiParams.getImage());
            FrameLayout.LayoutParams flpShowImage = (FrameLayout.LayoutParams) pl_controller_show_image.getLayoutParams();
            flpShowImage.width = LayoutParams.MATCH_PARENT;
            flpShowImage.height = (int) (SystemUtil.getScreenWidth(getContext()) * 0.565);

            pl_controller_show_image.setLayoutParams(flpShowImage);
            GlideUtil.loadNetwork(context, pl_controller_show_image, showImgeUrl, R.mipmap.live_default_icon);

            ImageView imageView = findViewById(R.id.pl_p_controller_share_pos);
            if(apiParams != null){
                // Sharing turns on both top-bar share icons with 10 dp and 5 dp side padding.
                // Otherwise both become invisible with no padding and no image, and the
                // controller's share button is removed.
                if (apiParams.isEnable_shared()) {
                    mMediaController.pl_controller_share.setVisibility(View.VISIBLE);
                    pl_p_controller_share.setVisibility(View.VISIBLE);
                    pl_p_controller_share.setImageResource(R.mipmap.pl_p_share);
                    pl_p_controller_share.setPadding(DensityUtil.dp2px(getContext(),10),0,DensityUtil.dp2px(getContext(),5),0);

                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.pl_p_share);
                    imageView.setPadding(DensityUtil.dp2px(getContext(),10),0,DensityUtil.dp2px(getContext(),5),0);
                } else {
                    pl_p_controller_share.setVisibility(INVISIBLE);
                    pl_p_controller_share.setPadding(0,0,0,0);
                    pl_p_controller_share.setImageResource(0);
                    mMediaController.pl_controller_share.setVisibility(View.GONE);

                    imageView.setVisibility(INVISIBLE);
                    imageView.setPadding(0,0,0,0);
                    imageView.setImageResource(0);
                }
            }
        }
    }


    public void initNetWorkListener() {
        // Registers at most once; onDestroy unregisters the receiver and clears the field, so it
        // can be registered again.
        if (null == netWorkStateReceiver) {
            netWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(netWorkStateReceiver, intentFilter);
        }
    }

    public void initOrientationDetector() {
        // A new detector is created on each call; onPause, onResume and onDestroy disable or
        // enable whichever one is current.
        orientationDetector = new OrientationDetector(getContext());
        orientationDetector.setOrientationChangeListener(this);
        orientationDetector.enable();
    }


    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tab_live_info) {
                changeIndicator(0);

            } else if (i == R.id.tab_chat_room) {
                changeIndicator(1);

            } else if (i == R.id.tab_vote) {
                vote();

            } else if (i == R.id.tab_res) {//素材
                // This listener is only attached when the resources tab was added, so indexOf
                // finds it.
                changeIndicator(mTabs.indexOf(fragmentResTab));

            }
        }
    };


    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {

            // Runs after the fade started in clickListener, so the collect tip is removed from
            // layout once it is invisible.
            pl_collect_tips_content.setVisibility(View.GONE);

        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mOrientation = newConfig.orientation;
        // Acts only when the new orientation differs from the applied layout. Portrait restores
        // the saved UI flags before the layout; landscape lays out first and then enters immersive
        // mode.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT && !portrait) {
            hideSystemUiVisibility(true);
            initLayoutParams(true);
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && portrait) {
            initLayoutParams(false);
            hideSystemUiVisibility(false);
        }
    }

    public boolean onDestroy() {
        // Always returns false. The receiver and the chat room are released on every call, but the
        // player block is guarded by isDestroy and runs only once.
        if (null != netWorkStateReceiver && null != context) {
            context.unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
        handler = null;

        if (chatRoomFragment != null) {
            // The chat room is shut down before the fragment is dropped.
            b_2.r().n();
            chatRoomFragment.cancelHandler();
            chatRoomFragment.setConnectCallBackNUll();
            chatRoomFragment.destroy();
            removeAllFragment();
            chatRoomFragment = null;

        }

        if(!isDestroy){
            //释放播放器资源 还原布局
            if (mVideoView != null) {
                isDestroy = true;
                // Clears the fullscreen and keep-screen-on flags, removes this view from the decor
                // view, restores the orientation saved in setParams, and drops the UI visibility
                // listener.
                Window window = ((Activity) mVideoView.getContext()).getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ((ViewGroup) window.getDecorView()).removeView(this);
                ((Activity) mVideoView.getContext()).setRequestedOrientation(SCREEN_ORIENTATION);
                window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
                mMediaController.onDestroy();
                if (mVideoView != null) {
                    mVideoView.L();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mVideoView.releasePointerCapture();
                    }
                }
            }
        }
        rootView = null;
        if(orientationDetector != null){
            orientationDetector.disable();
        }
        // Hides any open keyboard as the page goes away.
        PopwindowCtrl.hideKeyBord((Activity)context);
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation, OrientationDetector.Direction direction) {
        //如果是回看视频，手机方向传感器旋转 切换横竖屏显示
        if (isLiveStreaming == 0) {   //回看视频
            if (direction == OrientationDetector.Direction.PORTRAIT || direction == OrientationDetector.Direction.REVERSE_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mMediaController.resetIcon();
            } else if (direction == OrientationDetector.Direction.LANDSCAPE || direction == OrientationDetector.Direction.REVERSE_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mMediaController.resetIcon();
            }
        }

    }

    public void onPause() {
        // The flag makes a pending reconnect close the page, and turning off the detector stops
        // sensor rotation while paused.
        mIsActivityPaused = true;

        if(orientationDetector != null){
            orientationDetector.disable();


        }


    }


    public void onResume() {
        mIsActivityPaused = false;

        if(orientationDetector != null){
            orientationDetector.enable();

        }
    }


    @Override
    public void sessionEvents(MKIMNewMessage messageBean) {

        // Parsing throws if the status is not numeric.
        statusDouble = Double.parseDouble(messageBean.getBody().getStatus());

        // Status 4 puts every part of the page into the offline state: the controller, the
        // portrait label, the cover, the info bar and the waiting panel.
        if (statusDouble == 4) {
            mMediaController.showOffLineState();
            pl_count_state_live_portrait.setText(R.string.live_player_live_offline);
            pl_controller_show_image.setVisibility(GONE);
            pl_controller_portrait_live_info.setVisibility(GONE);
            showOffline();
            mVideoView.L();

        }


    }


    public void setInfo(String info) {

        mMediaController.setPerson(info);
    }

    public void setNavigationBarHidden(boolean isHidden) {

        // true adds the hide-navigation flags; false removes them only when they are set.
        if (isHidden) {

            //隐藏底部导航栏
            hideNav();

        } else {
            //显示底部导航栏
            if (getContext() instanceof Activity) {

                Window window = ((Activity) getContext()).getWindow();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    int uiOptions = window.getDecorView().getSystemUiVisibility();
                    int newUiOptions = uiOptions;

                    // XOR flips the hide-navigation bit. If the bit was set, the result differs
                    // from uiOptions with the bit set, so the cleared flags are applied. If the
                    // bit was clear, the two are equal and nothing changes.
                    newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    if (newUiOptions != (uiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                        window.getDecorView().setSystemUiVisibility(newUiOptions);
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    int uiOptions = window.getDecorView().getSystemUiVisibility();
                    int newUiOptions = uiOptions;

                    newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    // On KitKat and later, immersive is also added. The comparison again applies a
                    // change only when hide-navigation was set before.
                    newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                    if (newUiOptions != (uiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE)) {
                        window.getDecorView().setSystemUiVisibility(newUiOptions);
                    }

                }
            }
        }
    }

    public void setParams(Map m) {
        params = m;

        // apiParams and eventId are kept from the previous call when the map has no "params"
        // entry.
        if (null != params && params.containsKey("params")) {
            apiParams = (LiveBean) params.get("params");
        }
        if (null != apiParams) {
            try {
                eventId = String.valueOf(apiParams.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initNetWorkListener();
        // The requested orientation is saved before portrait is forced, so onDestroy can put it
        // back.
        SCREEN_ORIENTATION =((Activity) context).getRequestedOrientation();
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // init runs before this view registers with b_2.r() through B and A.
        init();
        b_2.r().B(this);
        b_2.n dd = this;
        b_2.r().A(dd);
    }

    public void setStartViewGone() {
        pl_controller_start.setVisibility(GONE);
        pl_controller_show_image.setVisibility(GONE);
    }

    public void showLoading() {
        // Hides the waiting panel, the same as showReconnect.
        pl_waiting.setVisibility(GONE);
    }

    public void showOff() {
        // Covers the whole container with the offline layout; its back button closes the page.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View offLiveView = LayoutInflater.from(getContext()).inflate(R.layout.live_offlive_layout, null);
        addView(offLiveView, lp);
        offLiveView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeFragment.closeFragment();
            }
        });
    }

    public void showOffline() {
        pl_waiting.setVisibility(View.VISIBLE);
        tv_status.setText(R.string.live_player_tips_offline);
        tv_status_tip.setText(R.string.live_player_tips_editor_offline);
    }

    public void showReconnect() {
        pl_waiting.setVisibility(View.GONE);
    }

    public void showStatus(LiveBean data) {
        String live_url = "";
        Map map = new HashMap<>();
        map.put("title", data.getTitle());
        String share_title = "";
        boolean live = false;

        // The bean with id 82 never shows the chat tab.
        if(data.getId() == 82){
            data.setShow_chat_tab(false);
        }



        // Status 1 or 3 plays the RTMP URL as live. Status 2 plays the replay URL. Status 0, or
        // any other status, leaves the URL empty, so init picks mode 2.
        if (1 == data.getLive_status() || 3 == data.getLive_status()) {

            live_url = data.getPlay_url_rtmp();
            share_title = "[\u76f4\u64ad]" + data.getTitle();
            live = true;
        } else if (2 == data.getLive_status()) {

            live_url = data.getReplay_url();
            share_title = "[\u76f4\u64ad\u56de\u770b]" + data.getTitle();
        } else if (0 == data.getLive_status()) {

            share_title = "[\u76f4\u64ad\u9884\u544a]" + data.getTitle();
        }
        map.put("url", live_url);
        map.put("live", live);

        map.put("share_title", share_title);

        map.put("description", "\u53d1\u73b0\u4e00\u4e2a\u597d\u73a9\u7684\u76f4\u64ad\uff0c\u4e00\u8d77\u6765\u770b\u5427!");
        map.put("share_url", data.getShare_url());
        map.put("info", data.getView_count() + "\u4eba\u89c2\u770b");
        // The resources tab follows the training-document flag.
        data.setShowResTab(data.isShow_training_doc_tab());
        data.isShow_training_doc_tab();

        map.put("params", data);
        // setParams runs the full init, so the loading view is removed only after the page has
        // been built.
        setParams(map);


        loadView.removeLoadView();
    }

    public void showWaiting() {
        pl_waiting.setVisibility(View.VISIBLE);
    }

    private boolean clickPlay = false;

    /**
     * 点击中间播放按钮开始播放
     */
    public void startPlaybyCenterBtn() {
        LivePlayerTrackService.trackData(eventId, "click_play",  "DetailPage");
        // Only a replay plays from here. Setting clickPlay also lets the network receiver react to
        // a switch to mobile data.
        if (isLiveStreaming == 0) {
            if (!clickPlay)
                clickPlay = true;
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            mVideoView.J();

            mMediaController.show();

            // Hides the cover image, the start button and the portrait info bar once playback
            // begins.
            setStartViewGone();
            pl_controller_portrait_live_info.setVisibility(GONE);
            if (portrait) {
                LivePlayerTrackService.trackData(eventId, "play_portrait",  "DetailPage");
            } else {
                LivePlayerTrackService.trackData(eventId, "play_fullscreen", "DetailPage");
            }
        } else if (isLiveStreaming == 1 || isLiveStreaming == 2) {
            mMediaController.createDialog();
        }
    }

    private int msgCount = 0;
    @Override
    public void statsEvents(MKIMNewMessage messageBean) {
        // The viewer count goes to the controller, and the chat title takes the server's absolute
        // message count.
        mMediaController.setPerson(messageBean.getBody().getView_count() + "\u4eba\u89c2\u770b");
        msgCount = messageBean.getBody().getMessage_count();
        resetMessageCount(msgCount);
    }

    public void viewInit(String title) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_video_view, null);
        addView(contentView, lp);
       // Saved before this view changes any system UI flags, so portrait can restore the original
       // state.
       uiValue = ((Activity) getContext()).getWindow().getDecorView().getSystemUiVisibility();
        loadView = new LoadingViewModel(contentView);
        loadView.createLoadView();

        pl_controller_close = findViewById(R.id.pl_p_controller_close);


        pl_controller_title = findViewById(R.id.pl_p_controller_title);
        pl_controller_title.setText(title);

        pl_controller_close.setOnClickListener(clickListener);
        topBar = findViewById(R.id.p_video_container_top);

        // Same status bar offset as in initLayoutParams, applied here so the top bar is placed
        // correctly before the first layout pass.
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }


        FrameLayout.LayoutParams topLp = (FrameLayout.LayoutParams) topBar.getLayoutParams();
        topLp.topMargin = height;
        topBar.setLayoutParams(topLp);

        // Must be last: showStatus leads to setParams and init, which need the views and the click
        // listener set up above.
        showStatus(detailData);
    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves buttons in this view and in the controller, and each branch
            // checks the id.
            int i = v.getId();
            if (i == R.id.pl_changewifi_btn) {
                mMediaController.setShowWifiChange(false);
            } else if (i == R.id.pl_controller_close || i == R.id.pl_p_controller_close) {
                if (nativeFragment != null) {

                    nativeFragment.closeFragment();
                }
            } else if (i == R.id.pl_p_controller_share || i == R.id.pl_controller_share) {


                PopwindowCtrl.showSharePopupWindow(context,rootView,params,portrait,false);

                LivePlayerTrackService.trackData(eventId, "click_share",  "Player");

                mMediaController.controllshare();

            } else if (i == R.id.pl_controller_collect || i == R.id.pl_p_controller_collect) {
                // Adding "" makes a missing tag read as "null", so only "no" switches to liked.
                // Both collect buttons get the same tag and icon, so they stay in step.
                if ("no".equals(v.getTag()+"")) {
                    pl_p_controller_collect.setTag("like");
                    pl_p_controller_collect.setImageResource(R.drawable.pl_p_collect_h);
                    mMediaController.pl_controller_collect.setTag("like");
                    mMediaController.pl_controller_collect.setImageResource(R.drawable.pl_collect_h);
                    Drawable drawable = getResources().getDrawable(R.drawable.collect_top);
                    drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(),32),DensityUtil.dp2px(getContext(),32));
                    pl_collect_tips.setCompoundDrawables(null,drawable,null,null);
                    pl_collect_tips.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(),5));
                    pl_collect_tips.clearAnimation();
                    pl_collect_tips.setText(R.string.live_collect_tips);
                    // The tip is shown at full alpha at once, then fades out over 200 ms after 500
                    // ms, and animatorListener hides it at the end.
                    pl_collect_tips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(pl_collect_tips_content, "alpha", 1f, 0f);
                            alphaAnim.setDuration(200l);
                            alphaAnim.addListener(animatorListener);
                            alphaAnim.start();
                        }
                    }, 500);
                    pl_collect_tips_content.setAlpha(1.0f);
                    pl_collect_tips_content.setVisibility(VISIBLE);
                } else {
                    pl_p_controller_collect.setTag("no");
                    mMediaController.pl_controller_collect.setTag("no");
                    pl_p_controller_collect.setImageResource(R.drawable.pl_p_collect_n);
                    mMediaController.pl_controller_collect.setImageResource(R.drawable.pl_collect_n);

                    pl_collect_tips.clearAnimation();
                    pl_collect_tips.setText(R.string.live_collect_cancle_tips);
                    pl_collect_tips.setCompoundDrawables(null,null,null,null);
                    pl_collect_tips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(pl_collect_tips_content, "alpha", 1f, 0f);
                            alphaAnim.setDuration(200l);
                            alphaAnim.addListener(animatorListener);
                            alphaAnim.start();
                        }
                    }, 500);

                    pl_collect_tips_content.setAlpha(1.0f);
                    pl_collect_tips_content.setVisibility(VISIBLE);

                }

            } else if (i == R.id.pl_reconnect) {
                // When getConnectedType returns 0, the user must confirm before reconnecting;
                // otherwise the reconnect is queued at once.
                if(SystemUtil.getConnectedType(context) == 0){
                    new PopupDialog.Builder(context).setCancelable(true).setTitle(R.string.live_player_gprs_title)
                            .setMessage(R.string.live_player_gprs_message)
                            .setNegativeButton(R.string.live_player_gprs_cancle, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.live_player_gprs_play, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Removing pending messages first keeps at most one reconnect queued.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING));

                        }
                    }).create().show();
                }else {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING));
                }
            } else if (i == R.id.pl_controller_start) {

                if(SystemUtil.getConnectedType(context) == 0){
                    Dialog dialog = new PopupDialog.Builder(context).setCancelable(true).setTitle(R.string.live_player_gprs_title)
                            .setMessage(R.string.live_player_gprs_message)
                            .setNegativeButton(R.string.live_player_gprs_cancle, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.live_player_gprs_play, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();

                            startPlaybyCenterBtn();

                        }
                    }).create();
                    // The confirm button is looked up after create() and recolored before show().
                    TextView confirm_btn = dialog.findViewById(R.id.confirmButton);
                    confirm_btn.setTextColor(Color.parseColor("#ff779a"));
                    dialog.show();
                }else {
                    startPlaybyCenterBtn();
                }
            }else if (i == R.id.pl_past_download_btn) {

                // Asks for confirmation on the connection type 0 only until the user has agreed
                // once, through allowDownload.
                if(SystemUtil.getConnectedType(context) == 0 && !allowDownload){
                    Dialog dialog = new PopupDialog.Builder(context).setCancelable(true).setTitle(R.string.live_player_gprs_title)
                            .setMessage(R.string.live_player_gprs_message_download)
                            .setNegativeButton(R.string.live_player_gprs_cancle_download, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.live_player_gprs_download, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            allowDownload = true;
                            beginDownload();

                        }
                    }).create();
                    TextView confirm_btn = dialog.findViewById(R.id.confirmButton);
                    confirm_btn.setTextColor(Color.parseColor("#ff779a"));
                    dialog.show();
                }else {
                    beginDownload();
                }

            } else {
                // Any other id toggles the controller's visibility.
                if (mMediaController.isShowing()) {
                    mMediaController.hide();
                } else {
                    mMediaController.show();
                }
            }
        }

    };


    public void removeAllFragment() {

    }

    public void hideNav() {
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            // Adds the flags to the current ones. On API 14 to 18 only hide-navigation is added;
            // from KitKat on, immersive is added as well.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= 14) {
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }





    /**
     * Views are created fresh from each tab widget when the pager needs them, and removed when
     * they fall out of range. The view itself is the page key, so isViewFromObject compares by
     * identity.
     */
    class ViewPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        public BaseViewWidget getItem(int position) {
            return mTabs.get(position);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseViewWidget w = mTabs.get(position);
            View view = w.createView(LayoutInflater.from(container.getContext()), container);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void vote() {
        ProfileBean profileBean = BaseApplication.getInstance().getProfile();

        // Does nothing without a vote URL.
        if (null == apiParams || null == apiParams.getVote_url())
            return;

        LivePlayerTrackService.trackData(eventId, "click_vote", "DetailPage");
        // Joins the profile's contact id and career level code into the query value, for example
        // "c_7_l_3_s_eshowcaseapp".
        String x_field_1 = "c_" + profileBean.getContact_id() + "_l_" + profileBean.getCareer_level_code() + "_s_eshowcaseapp";
        String voteUrl = String.valueOf(apiParams.getVote_url());
        // Adds the field with "&" when the URL already has a query string and with "?" otherwise,
        // so "x/vote?a=1" becomes "x/vote?a=1&x_field_1=...".
        if (voteUrl.indexOf('?') != -1) {
            voteUrl = voteUrl + "&x_field_1=" + x_field_1;
        } else {
            voteUrl = voteUrl + "?x_field_1=" + x_field_1;
        }
        BaseApplication.getInstance().openUrl(voteUrl);
    }
}
