/*
 * Shows a popup of six playback-speed options and reports the chosen one to an OnSpeedListener. A
 * tap on an option goes to onClick, which gives that option the accent color and the other five
 * white, calls one listener method, shows a toast and dismisses. changeView applies the same
 * highlight from a speed string without calling the listener, so callers can match the popup to
 * the current rate. The showAtLocation override puts the popup in immersive fullscreen, and showUp
 * anchors the popup to the bottom-right corner.
 */
package com.mk.live.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.mk.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoPopupWindow extends PopupWindow implements View.OnClickListener {
    private int popupWidth;
    private int popupHeight;

    private TextView txtFirst;

    private TextView txtSecond;

    private TextView txtThird;

    private TextView txtFourth;

    private TextView txtFifth;

    private TextView txtSixth;
    /**
     * Receives every option tap; it is never null-checked, so the constructor must be given a
     * non-null listener.
     */
    private OnSpeedListener mListener;

    Context mContext;

    public VideoPopupWindow(Context context, OnSpeedListener listener) {
        super(context);
        mContext = context;
        hideBottomUIMenu();

        mListener = listener;
        // 设置弹出窗体的高
        this.setHeight(ScreenUtils.getScreenWidth());
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // PopupWindow needs a non-null background drawable for outside touches to dismiss it on
        // some platform versions; a fully transparent color adds nothing visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));    //设置弹出窗体的背景
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.video_popup_view, null, false);
        setContentView(view);
        //获取尺寸
        view.measure(0,0);
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so these are the layout's
        // natural size before it is attached to any window.
        popupHeight = view.getMeasuredHeight();    //获取尺寸
        popupWidth = view.getMeasuredWidth();       //获取尺寸
        txtFirst = view.findViewById(R.id.tv_speed_first);
        txtSecond = view.findViewById(R.id.tv_speed_second);
        txtThird = view.findViewById(R.id.tv_speed_third);
        txtFourth = view.findViewById(R.id.tv_speed_fourth);
        txtFifth = view.findViewById(R.id.tv_speed_fifth);
        txtSixth = view.findViewById(R.id.tv_speed_sixth);

        // All six options share this class's onClick, which tells them apart by view id.
        txtFirst.setOnClickListener(this);
        txtSecond.setOnClickListener(this);
        txtThird.setOnClickListener(this);
        txtFourth.setOnClickListener(this);
        txtFifth.setOnClickListener(this);
        txtSixth.setOnClickListener(this);

    }

    /**
     * Maps an exact speed string to an option: "0.75" to the first, "1.25" to the third, "1.5" to
     * the fourth, "1.75" to the fifth and "2" to the sixth. Matching is plain string equality, so
     * "2.0" or "1.0" falls through to the second option, and a null argument throws. Every branch
     * dismisses the popup and none calls the listener.
     */
    public void changeView(String playSpeed) {
        if (playSpeed.equals("1.5")) {
            txtFourth.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            dismiss();
        } else if (playSpeed.equals("0.75")) {
            txtFirst.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            dismiss();
        } else if (playSpeed.equals("1.25")) {
            txtThird.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            dismiss();
        } else if (playSpeed.equals("1.75")) {
            txtFifth.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            dismiss();
        } else if (playSpeed.equals("2")) {
            txtSixth.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            dismiss();
        } else {
            txtSecond.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            dismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * Option ids map to callbacks in order: first to onDeceleration, second to onRestoreSpeed,
     * third to onSpeedUpFirst, fourth to onSpeedUp, fifth to onSpeedUpSecond and sixth to
     * onSpeedUpThird. Each branch recolors, notifies the listener, shows the matching tip toast,
     * then dismisses. The instrumentation enter and exit calls bracket the whole method, so exit
     * also runs when the id matches no option.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.tv_speed_first) {
            txtFirst.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            // The highlight is set before the callback, so it stays correct even if the listener
            // re-opens or queries this popup.
            mListener.onDeceleration();
            Toast.makeText(mContext, mContext.getString(R.string.speed_75_tip), Toast.LENGTH_LONG).show();
            dismiss();
        } else if (id == R.id.tv_speed_second) {
            txtSecond.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            mListener.onRestoreSpeed();
            Toast.makeText(mContext, mContext.getString(R.string.speed_1_tip), Toast.LENGTH_LONG).show();
            dismiss();
        } else if (id == R.id.tv_speed_third) {
            txtThird.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            mListener.onSpeedUpFirst();
            Toast.makeText(mContext, mContext.getString(R.string.speed_125_tip), Toast.LENGTH_LONG).show();
            dismiss();
        } else if (id == R.id.tv_speed_fourth) {
            txtFourth.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            mListener.onSpeedUp();
            Toast.makeText(mContext, mContext.getString(R.string.speed_1_5_tip), Toast.LENGTH_LONG).show();
            dismiss();
        } else if (id == R.id.tv_speed_fifth) {
            txtFifth.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtSixth.setTextColor((mContext.getResources().getColor(R.color.white)));
            mListener.onSpeedUpSecond();
            Toast.makeText(mContext, mContext.getString(R.string.speed_175_tip), Toast.LENGTH_LONG).show();
            dismiss();
        } else if (id == R.id.tv_speed_sixth) {
            txtSixth.setTextColor(mContext.getResources().getColor(R.color.color_e24585));
            txtSecond.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFirst.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFourth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtFifth.setTextColor((mContext.getResources().getColor(R.color.white)));
            txtThird.setTextColor((mContext.getResources().getColor(R.color.white)));
            mListener.onSpeedUpThird();
            Toast.makeText(mContext, mContext.getString(R.string.speed_2_tip), Toast.LENGTH_LONG).show();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The flags are set after super.showAtLocation, once the popup window exists, and update()
     * pushes them to it. The popup is focusable, so without this its window could bring back the
     * status and navigation bars over a fullscreen player.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        update();
    }

    /**
     * Parent only supplies the window token. The popup sits in the bottom-right corner of that
     * window with no offset. The screen location read here does not change the placement.
     */
    public void showUp(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    protected void hideBottomUIMenu() {
    }
}
