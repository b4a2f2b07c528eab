/*
 * Drives the playback controls overlay of a video player. It keeps a top and a bottom control bar
 * in step with player events, fades them in and out with alpha animations, and hides them again
 * five seconds after they are shown. The two bars come from bindings passed to
 * setControllerBinding and setTopBinding. These must be set before any attach, event or tap
 * callback runs, since those callbacks read them without null checks. Progress arrives through
 * onTimerUpdate and private event -201 and goes to updateUI; the user's drags go back out as
 * debounced seek requests.
 */
package com.mk.live.play.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.hp.marykay.service.LivePlayerTrackService;
import com.kk.taurus.playerbase.c.a;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.g.d_2;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.i;
import com.kk.taurus.playerbase.touch.b_2;
import com.mk.live.R;
import com.mk.live.databinding.PlMediaControllerBinding;
import com.mk.live.databinding.PlMediaControllerTopBinding;
import com.mk.live.databinding.VideoControllerCoverBinding;
import com.hp.marykay.ui.dialog.PopupDialog;
import com.mk.live.ui.popupwindow.OnSpeedListener;
import com.mk.live.ui.popupwindow.VideoPopupWindow;
import com.mk.live.utils.SystemUtil;

import java.util.ArrayList;

@SuppressWarnings("UnusedReturnValue")
public class ControllerCover extends BaseCover implements b_2, View.OnClickListener {

    /**
     * Buffered share of the stream as a whole percentage, turned into a fraction by the progress
     * setters; reset to 0 for each new data source.
     */
    private int mBufferPercentage;

    /**
     * Last duration passed to setTotalTime. Being static, it is shared by every instance and holds
     * whatever value the most recent update wrote.
     */
    public static long allTime;

    /**
     * Current fade animators. Each one is cancelled and stripped of its listeners before a new one
     * replaces it.
     */
    private ObjectAnimator mTopAnimator;
    private ObjectAnimator mBottomAnimator;
    public PlMediaControllerTopBinding topBinding;
    public PlMediaControllerBinding controllerBinding;

    /**
     * What-code of the auto-hide message; sendDelayHiddenMessage keeps at most one queued.
     */
    private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;
    /**
     * Bound to the main looper, so the hide callback and the seek runnable touch views on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_DELAY_HIDDEN_CONTROLLER:
                    com.kk.taurus.playerbase.d.b_2.a(getTag().toString(), "msg_delay_hidden...");
                    setControllerState(false);
                    break;
            }
        }
    };

    private void removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
    }

    /**
     * Restarts the five-second countdown. Removing first means repeated shows push the deadline
     * back instead of queuing several hides.
     */
    private void sendDelayHiddenMessage() {
        removeDelayHiddenMessage();
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 5000);
    }

    /**
     * Cleared while the completion cover is shown, so taps stop toggling the bars.
     */
    private boolean mGestureEnable = true;
    /**
     * When true, the slim seek bar on the cover is not brought back when the bottom bar hides or
     * the cover detaches.
     */
    boolean isVerticalView = false;
    /**
     * Each value is cast without a check, so a listed key published with another type throws
     * ClassCastException.
     */
    private final i.a mOnGroupValueUpdateListener = new i.a() {

        @Override
        public String[] filterKeys() {
            return new String[]{
                    "complete_show",
                    "timer_update_enable",
                    "data_source",
                    "isLandscape",
                    "controller_top_enable"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("complete_show")) {
                boolean show = (boolean) value;
                if (show)
                    setControllerState(false);   // 如果complete cover要显示了，则隐藏自己
                setGestureEnable(!show); // 当complete cover显示时，禁止手势和控制条相关的消息分发。
            } else if (key.equals("controller_top_enable")) {
                if (!(boolean) value)
                    setTopContainerState(false);
            } else if (key.equals("isLandscape")) {
                setSwitchScreenIcon((Boolean) value);
            } else if (key.equals("timer_update_enable")) {
                // 某个地方设置禁止更新进度（比如拖动时）
                mTimerUpdateProgressEnable = (boolean) value;
            } else if (key.equals("data_source")) {
                DataSource source = (DataSource) value;
            }
        }
    };

    /**
     * Created in onReceiverBind, so the speed button works only once the cover is bound.
     */
    private VideoPopupWindow mPopupWindow;


    private void createSpeedWindow() {
        // Each choice sends its own receiver event code, from -112 to -117, and appends its speed
        // label to listSpeed; onClick reopens the popup on the newest label.
        mPopupWindow = new VideoPopupWindow(mContext, new OnSpeedListener() {
            @Override
            public void onSpeedUp() {
                notifyReceiverEvent(-112, null);
                listSpeed.add("1.5");
            }

            @Override
            public void onRestoreSpeed() {
                notifyReceiverEvent(-113, null);
                listSpeed.add("1");
            }

            @Override
            public void onDeceleration() {
                notifyReceiverEvent(-114, null);
                listSpeed.add("0.75");
            }

            @Override
            public void onSpeedUpFirst() {
                notifyReceiverEvent(-115, null);
                listSpeed.add("1.25");
            }

            @Override
            public void onSpeedUpSecond() {
                notifyReceiverEvent(-116, null);
                listSpeed.add("1.75");
            }

            @Override
            public void onSpeedUpThird() {
                notifyReceiverEvent(-117, null);
                listSpeed.add("2");
            }
        });

        // On dismiss the decor view returns to immersive fullscreen with the navigation hidden.
        // The cast requires the cover to be built with an Activity context.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }


    /**
     * Only user drags repaint the times and bars at once; the seek itself is sent when the finger
     * lifts.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                updateUI(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            sendSeekEvent(seekBar.getProgress());
        }
    };

    /**
     * Debounces seeks. Timer updates are paused, and only the last release within 300 ms reaches
     * requestSeek. For example, releases at 10000 and then 12000 inside that window issue one
     * seek, to 12000. Timer updates resume on player event -99014 or -99015.
     */
    private void sendSeekEvent(int progress) {
        mTimerUpdateProgressEnable = false;
        mSeekProgress = progress;
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }

    /**
     * -1 means no drag has ended yet, so the runnable does nothing.
     */
    private int mSeekProgress = -1;
    private Runnable mSeekEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSeekProgress < 0)
                return;
            // The position goes in the bundle under int_data, in the same units as the seek bar's
            // progress.
            Bundle bundle = a.a();
            bundle.putInt("int_data", mSeekProgress);
            requestSeek(bundle);
        }
    };

    /**
     * Once a play or pause press goes through, the connection warning in onClick is no longer
     * shown.
     */
    private boolean clickPlay = false;
    private Context mContext;

    /**
     * Nonzero makes the fullscreen button log a play count and show a preparing dialog; 0 sends
     * event -104 instead.
     */
    int isLiveStreaming = 1;

    public ControllerCover(int isLiveStreaming, Context context) {
        super(context);
        this.mContext = context;
        this.isLiveStreaming = isLiveStreaming;
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // On attach the top bar is faded out.
        setTopContainerState(false);
        setScreenSwitchEnable(getGroupValue().e("screen_switch_enable", true));
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        // Detaching hides both bars at once, with no animation, and drops the pending auto-hide so
        // no hide message fires against a detached cover.
        controllerBinding.videoContainerBottom.setVisibility(View.GONE);
        topBinding.videoContainerTop.setVisibility(View.GONE);
        if (!isVerticalView)
            mBinding.coverBottomSeekBar.setVisibility(View.VISIBLE);
        removeDelayHiddenMessage();
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.video_controller_cover, null);
    }

    /**
     * Binding of the cover layout, set in onReceiverBind. It owns the slim seek bar that shows
     * while the bottom bar is hidden.
     */
    public VideoControllerCoverBinding mBinding;

    /**
     * Passed to d_2.b with each time value. It is cleared for a new data source and rebuilt in
     * onTimerUpdate.
     */
    private String mTimeFormat;
    /**
     * False while a drag's seek is pending, or after timer_update_enable is published as false.
     * onTimerUpdate ignores updates meanwhile.
     */
    private boolean mTimerUpdateProgressEnable = true;

    /**
     * Showing schedules the auto-hide, and hiding drops it, so a stale hide message cannot undo a
     * fresh show.
     */
    final void setControllerState(boolean show) {
        if (show) {
            sendDelayHiddenMessage();
        } else {
            removeDelayHiddenMessage();
        }
        setTopContainerState(show);
        setBottomContainerState(show);
    }

    private void toggleController() {
        if (isControllerShow()) {
            setControllerState(false);
        } else {
            setControllerState(true);
        }
    }

    /**
     * Only the bottom bar decides the toggle. It turns VISIBLE when a show starts and GONE when a
     * hide ends, so a tap during a hide fade still counts as shown.
     */
    private boolean isControllerShow() {
        return controllerBinding.videoContainerBottom.getVisibility() == View.VISIBLE;
    }

    private void setTopContainerState(boolean show) {
        topBinding.videoContainerTop.clearAnimation();
        cancelTopAnimation();
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms.
        mTopAnimator = ObjectAnimator.ofFloat(topBinding.videoContainerTop, "alpha", show ? 0f : 1f, show ? 1f : 0f).setDuration(300);
        mTopAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show)
                    topBinding.videoContainerTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The top bar is made visible only in landscape; in portrait a show animates alpha
                // without changing its visibility.
                boolean isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (show && isLandscape)
                    topBinding.videoContainerTop.setVisibility(View.VISIBLE);
            }
        });
        mTopAnimator.start();
    }

    /**
     * The cancelled animator's own listener still gets its end callback, so a cancelled hide sets
     * GONE before the new animation starts. Listeners are then removed so the old animator holds
     * none.
     */
    private void cancelTopAnimation() {
        if (mTopAnimator != null) {
            mTopAnimator.cancel();
            mTopAnimator.removeAllListeners();
            mTopAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Speed labels in the order they were picked; only the last one is read.
     */
    private ArrayList<String> listSpeed;
    private void setBottomContainerState(boolean show) {
        controllerBinding.videoContainerBottom.clearAnimation();
        cancelBottomAnimation();
        mBottomAnimator = ObjectAnimator.ofFloat(controllerBinding.videoContainerBottom, "alpha", show ? 0f : 1f, show ? 1f : 0f).setDuration(300);
        // Showing also hides the slim seek bar. Hiding brings it back unless isVerticalView is
        // set.
        mBottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    controllerBinding.videoContainerBottom.setVisibility(View.GONE);
                    if (!isVerticalView)
                        mBinding.coverBottomSeekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (show) {
                    controllerBinding.videoContainerBottom.setVisibility(View.VISIBLE);
                    mBinding.coverBottomSeekBar.setVisibility(View.GONE);
                }
            }
        });
        mBottomAnimator.start();
        setBottomSeekBarState(!show);
    }

    private void cancelBottomAnimation() {
        if (mBottomAnimator != null) {
            mBottomAnimator.cancel();
            mBottomAnimator.removeAllListeners();
            mBottomAnimator.removeAllUpdateListeners();
        }
    }

    private void setBottomSeekBarState(boolean show) {
    }

    private void setScreenSwitchEnable(boolean screenSwitchEnable) {
    }

    private void setSwitchScreenIcon(boolean isLandscape) {
        controllerBinding.plControllerFullscreen.setImageResource(R.drawable.pl_ic_media_fullscreen);
    }

    private void setGestureEnable(boolean enable) {
        mGestureEnable = enable;
    }

    public void initValues() {
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Binds the cover layout first, since every progress update writes to its seek bar.
        mBinding = DataBindingUtil.bind(getView());
        getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        // The speed history starts empty on each bind, so the popup is told no speed until one is
        // picked.
        listSpeed = new ArrayList<>();
        initValues();
        createSpeedWindow();
    }

    @Override
    public void onReceiverUnBind() {
        // Stops both animators, the group listener, the auto-hide and any pending seek, so none of
        // them runs against an unbound cover.
        super.onReceiverUnBind();
        cancelTopAnimation();
        cancelBottomAnimation();
        getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        removeDelayHiddenMessage();
        mHandler.removeCallbacks(mSeekEventRunnable);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // play state changed
            case -99031:
                // State 4 selects the pause button and state 3 clears it; other states leave it as
                // it is.
                int playState = bundle.getInt("int_data");
                if (playState == 4) {
                    controllerBinding.pause.setSelected(true);
                } else if (playState == 3) {
                    controllerBinding.pause.setSelected(false);
                }
                break;
            case -99015:
            case -99014:
                // Re-enables the timer updates that sendSeekEvent turned off.
                mTimerUpdateProgressEnable = true;
                break;
            // new data source: reset progress and publish the source
            case -99001:
                // Buffering and the cached time value are cleared before updateUI(0, 0), so both
                // bars and both labels restart at zero.
                mBufferPercentage = 0;
                mTimeFormat = null;
                updateUI(0, 0);
                setBottomSeekBarState(true);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                getGroupValue().i("data_source", dataSource);
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }


    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        // Carries the position in int_arg1 and the duration in int_arg2. Unlike onTimerUpdate,
        // this path ignores mTimerUpdateProgressEnable.
        if (eventCode == -201 && bundle != null) {
            updateUI(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
        }
        return null;
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Taps are ignored while the completion cover is up.
        if (!mGestureEnable)
            return;
        toggleController();
    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        if (!mGestureEnable)
            return;
    }

    @Override
    public void onEndGesture() {

    }

    /**
     * Selected resumes and unselected pauses. The state is then flipped locally, without waiting
     * for event -99031.
     */
    private void startPlaybyPlayBtn() {
        boolean isSelect = controllerBinding.pause.isSelected();
        if (isSelect) {
            requestResume(null);
        } else {
            requestPause(null);
        }
        clickPlay = true;

        controllerBinding.pause.setSelected(!isSelect);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(-100, null);
        } else if (id == R.id.pause || id == R.id.img_play) {
            // A connection type of 0 brings up a confirm dialog until the first press. Playing
            // from the dialog goes through startPlaybyPlayBtn and stops later warnings; cancelling
            // does not.
            if (SystemUtil.getConnectedType(mContext) == 0 && clickPlay == false) {
                Dialog dialog =
                        new PopupDialog.Builder(mContext).setCancelable(true).setTitle(R.string.live_player_gprs_title)
                                .setMessage(R.string.live_player_gprs_message)
                                .setNegativeButton(R.string.live_player_gprs_cancle, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(R.string.live_player_gprs_play, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startPlaybyPlayBtn();
                            }
                        }).create();

                // The confirm button is found on the created dialog and recoloured before it is
                // shown.
                TextView tv = dialog.findViewById(R.id.confirmButton);
                tv.setTextColor(Color.parseColor("#ff779a"));
                dialog.show();
            } else {
                startPlaybyPlayBtn();
            }
        } else if (id == R.id.pl_controller_fullscreen) {
            if (isLiveStreaming != 0) {
                LivePlayerTrackService.trackPlayCount(null);
                createDialog();
            } else {
                notifyReceiverEvent(-104, null);
            }
        } else if (id == R.id.img_download) {
        } else if (id == R.id.img_share) {
            // Share and speed set the bars INVISIBLE rather than GONE. isControllerShow reads that
            // as hidden, so the next tap shows the bars again.
            controllerBinding.videoContainerBottom.setVisibility(View.INVISIBLE);
            notifyReceiverEvent(-119, null);
        } else if (id == R.id.img_speed) {
            controllerBinding.videoContainerBottom.setVisibility(View.INVISIBLE);
            topBinding.videoContainerTop.setVisibility(View.INVISIBLE);
            // Reopens the popup on the last speed picked since binding, if there is one.
            if (listSpeed.size() > 0) {
                String speed = listSpeed.get(listSpeed.size() - 1);
                mPopupWindow.changeView(speed);
            }
            mPopupWindow.showUp(controllerBinding.imgSpeed);
        }
    }


    private void setSecondProgress(int progress) {
        controllerBinding.mediacontrollerProgress.setSecondaryProgress(progress);
    }

    /**
     * Builds a one-button dialog from its own layout. The button is wired after show and cancels
     * the dialog.
     */
    public void createDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pl_perefering_dialog, null);
        Button b = (Button) contentView.findViewById(R.id.pl_confirm);
        TextView tittle = (TextView) contentView.findViewById(R.id.dialog_title);
        tittle.setText(R.string.live_player_tips_back_prepareing);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.alert_dialog);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void setSeekProgress(int progress, int duration) {
        controllerBinding.mediacontrollerProgress.setMax(duration);
        controllerBinding.mediacontrollerProgress.setProgress(progress);

        // Secondary progress is the buffered share of the duration. With 40 percent buffered and a
        // duration of 90000, it becomes 36000.
        float secProgress = mBufferPercentage * 1f / 100;
        int secPro = (int) (secProgress * duration);
        setSecondProgress(secPro);
    }

    /**
     * Mirrors setSeekProgress onto the slim seek bar of the cover.
     */
    private void setBottomSeekProgress(int progress, int duration) {
        mBinding.coverBottomSeekBar.setMax(duration);
        mBinding.coverBottomSeekBar.setProgress(progress);

        float secProgress = mBufferPercentage * 1f / 100;
        mBinding.coverBottomSeekBar.setSecondaryProgress((int) (secProgress * duration));
    }


    private void setCurrTime(int position) {
        controllerBinding.timeCurrent.setText(d_2.b(mTimeFormat, position));
    }

    private void setTotalTime(int duration) {
        // Every UI update overwrites the static value, including the 0 written for a new data
        // source.
        allTime = duration;
        controllerBinding.time.setText(d_2.b(mTimeFormat, duration));
    }

    /**
     * Periodic progress input. The time value is rebuilt when it is missing or when the duration
     * differs from the slim bar's max, for example after a new source set that max to 0.
     */
    public void onTimerUpdate(int currPosition, int duration, int bufferPercent) {
        if (!mTimerUpdateProgressEnable)
            return;
        if (mTimeFormat == null || duration != mBinding.coverBottomSeekBar.getMax())
            mTimeFormat = d_2.a(duration);
        mBufferPercentage = bufferPercent;
        updateUI(currPosition, duration);
        updateUI(currPosition, duration);
    }

    /**
     * Keeps both seek bars and both time labels in step. The seek listener, event -201 and
     * onTimerUpdate all route through here.
     */
    private void updateUI(int progress, int duration) {
        setSeekProgress(progress, duration);
        setBottomSeekProgress(progress, duration);
        setCurrTime(progress);
        setTotalTime(duration);
    }

    public View getBottomLay() {
        return controllerBinding.videoContainerBottom;
    }

    public View getTopLay() {
        return topBinding.videoContainerTop;
    }

    /**
     * Must run before the cover is used. It wires the seek listener and click handling for pause,
     * fullscreen, speed and share; the back, play-image and download ids handled in onClick are
     * not wired here.
     */
    public void setControllerBinding(PlMediaControllerBinding mBindingConntroll) {
        this.controllerBinding = mBindingConntroll;
        controllerBinding.mediacontrollerProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        controllerBinding.pause.setOnClickListener(this);
        controllerBinding.plControllerFullscreen.setOnClickListener(this);
        controllerBinding.imgSpeed.setOnClickListener(this);
        controllerBinding.imgShare.setOnClickListener(this);
    }

    /**
     * Only stores the top binding; none of its views get listeners here.
     */
    public void setTopBinding(PlMediaControllerTopBinding topBinding) {
        this.topBinding = topBinding;
    }
}
