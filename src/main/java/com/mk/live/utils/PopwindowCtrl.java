/*
 * Builds and shows the share popup for a live session, keeping it in the static popupWindow along
 * with a static type code the buttons read: 10 for the poster, 11 for the link, 0 once the window
 * is dismissed. showSharePopupWindow inflates a bottom sheet in portrait or a right-side panel in
 * landscape, then wires each button. Picking poster or link hides the first panel and records the
 * type, and the WeChat and Moments buttons pass that type and the share map to ShareUtils.shareWx.
 * changeStyleByisShowing rebuilds a visible popup for a new orientation, and hideKeyBord and
 * showKeyBord drive the input method for an Activity.
 */
package com.mk.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hp.marykay.model.live.LiveBean;
import com.mk.live.R;
import com.mk.live.sns.ModelShareBillBoardInfo;
import com.mk.live.view.ShareBillBoardActivity;

import java.io.Serializable;
import java.util.Map;

public class PopwindowCtrl implements Serializable {
    /**
     * Share mode chosen in the open popup: 10 is poster, 11 is link, and 0 is set on dismiss. It
     * is static, so every popup shares it, and the WeChat and Moments click handlers read it when
     * they fire.
     */
    public static byte type;

    /**
     * Popup built by the last showSharePopupWindow call. The dismiss listener sets it back to
     * null, which is how changeStyleByisShowing tells that nothing is open.
     */
    private static PopupWindow popupWindow;

    /**
     * 关闭键盘
     *
     * @param activity
     */
    public static void hideKeyBord(Activity activity) {
        if (null == activity) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the decor view's window token, so it closes the keyboard whichever view
            // in the window holds focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 打开键盘
     *
     * @param activity
     * @param view
     */
    public static void showKeyBord(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private static void darkenBackground(Context cxt, Float bgcolor) {
    }

    /**
     * 弹窗正在显示时关闭并按新的方向重新显示
     */
    public static void changeStyleByisShowing(Context cxt, View anchor, Map content, boolean portrait) {
        // Acts only while a popup is up. The replacement is built from scratch with hideHeader
        // false, so it opens on the first panel whatever panel the old one showed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            showSharePopupWindow(cxt, anchor, content, portrait,false);
        }
    }

    /**
     * ctx is cast to Activity for hideKeyBord and also loads the poster with Glide and starts the
     * poster activity. shareInfo is searched for a LiveBean under "params"; without one, the url
     * text and poster image stay empty. hideHeader true skips the first panel and opens on the
     * share targets in poster mode.
     */
    public static void showSharePopupWindow(final Context ctx, View parent, final Map shareInfo, final boolean portrait,final boolean hideHeader) {
        PopwindowCtrl.hideKeyBord((Activity) ctx);
        View contentView;
        // Portrait is a full-width bottom sheet with a slide-up animation; landscape is a
        // full-height panel as wide as its content, shown at the right edge below.
        if (portrait) {
            contentView = LayoutInflater.from(ctx).inflate(R.layout.pop_window_share, null);
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.pop_down_to_up);
        } else {
            contentView = LayoutInflater.from(ctx).inflate(R.layout.pl_media_controller_share, null);
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        final LinearLayout ll_share_top = contentView.findViewById(R.id.ll_share_top);
        LinearLayout ll_share_play_bill = contentView.findViewById(R.id.ll_share_play_bill);
        LinearLayout ll_share_play_url = contentView.findViewById(R.id.ll_share_play_url);
        LinearLayout ll_share_copy_url = contentView.findViewById(R.id.ll_share_copy_url);
        final LinearLayout ll_share = contentView.findViewById(R.id.ll_share);
        LiveBean bean = null;
        if (shareInfo != null && shareInfo.containsKey("params")) {
            bean = (LiveBean) shareInfo.get("params");
        }
        if (portrait) {
            TextView shareUrl = contentView.findViewById(R.id.tv_url);
            if (bean != null) {
                shareUrl.setText(bean.getShare_url());
            }
        }
        final FrameLayout fra_share = contentView.findViewById(R.id.fra_share);
        final LinearLayout ll_share_type = contentView.findViewById(R.id.ll_share_type);
        final View view_first = contentView.findViewById(R.id.view_first);
        final LinearLayout ll_share_pengyouquan = contentView.findViewById(R.id.ll_share_pengyouquan);
        final ImageView img_playbill = contentView.findViewById(R.id.img_playbill);
        final LinearLayout ll_share_wechat = contentView.findViewById(R.id.ll_share_wechat);

        if (bean != null) {
            Glide.with(ctx).load(bean.getBillboard_image_url()).into(img_playbill);
        }
        // Skipping the header jumps straight to the share targets with type 10, so the WeChat and
        // Moments buttons share the poster without a first choice.
        if(hideHeader){
            ll_share_top.setVisibility(View.GONE);
            img_playbill.setVisibility(View.GONE);
            view_first.setVisibility(View.GONE);
            fra_share.setVisibility(View.VISIBLE);
            PopwindowCtrl.type = 10;
        }
        final LiveBean finalParams = bean;
        ll_share_play_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 10;
                ll_share_top.setVisibility(View.GONE);
                // Portrait hands the poster to ShareBillBoardActivity, passing the share map and
                // poster url through DataUtils under "modelShareBillBoardInfo" rather than the
                // intent, then closes the popup. Landscape stays in the popup and reveals the
                // share target row.
                if (portrait) {
                    Intent intent = new Intent(ctx, ShareBillBoardActivity.class);
                    ModelShareBillBoardInfo info = new ModelShareBillBoardInfo();
                    info.setShareInfo(shareInfo);
                    info.setBillboardImageUrl(finalParams != null ? finalParams.getBillboard_image_url() : null);
                    DataUtils.setValue("modelShareBillBoardInfo", info);
                    ctx.startActivity(intent);
                    popupWindow.dismiss();
                } else {
                    ll_share_type.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_share_play_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 11;
                ll_share_top.setVisibility(View.GONE);
                img_playbill.setVisibility(View.GONE);
                // Link mode hides the header and poster image. Portrait then shows fra_share,
                // while landscape reveals ll_share_type and stacks its two targets in a column.
                if (portrait) {
                    view_first.setVisibility(View.GONE);
                    fra_share.setVisibility(View.VISIBLE);
                } else {
                    ll_share_type.setVisibility(View.VISIBLE);
                    setShareVertcial();
                }
            }

            // Turns ll_share into a column: both targets get wrap_content width and zero height,
            // and the Moments target sits 40 px below the WeChat one, since LayoutParams margins
            // are in pixels.
            private void setShareVertcial() {
                ll_share.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_share_wechat.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = 0;
                ll_share_wechat.setLayoutParams(params);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ll_share_pengyouquan.getLayoutParams();
                params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params1.height = 0;
                params1.topMargin = 40;
                ll_share_pengyouquan.setLayoutParams(params1);
            }
        });

        ll_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String scene = "session";
                // While type is still 0, meaning neither poster nor link was picked, the tap does
                // nothing. The scene "session" sends to a chat.
                if (type == 10) {
                    ShareUtils.shareWx(ctx, scene, (byte) 10, shareInfo);
                } else if (type == 11) {
                    ShareUtils.shareWx(ctx, scene, (byte) 11, shareInfo);
                }
            }
        });

        ll_share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "timeline" sends to Moments; as above, only types 10 and 11 start a share.
                String scene = "timeline";
                if (type == 10) {
                    ShareUtils.shareWx(ctx, scene, (byte) 10, shareInfo);
                } else if (type == 11) {
                    ShareUtils.shareWx(ctx, scene, (byte) 11, shareInfo);
                }
            }
        });
        // The listeners below close this exact window through a local copy, because onDismiss
        // nulls the static field and a later call can replace it.
        final PopupWindow finalPopupWindow = popupWindow;
        ll_share_copy_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying ignores type, so it works from the first panel, and the popup closes
                // whether or not a link was found.
                ShareUtils.copyToClipBoard(ctx, shareInfo);
                finalPopupWindow.dismiss();
            }
        });
        if (portrait) {
            TextView tv_cancle = contentView.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalPopupWindow.dismiss();
                }
            });
        } else {
            ImageView pl_controller_close_share = contentView.findViewById(R.id.pl_controller_close_share);
            pl_controller_close_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalPopupWindow.dismiss();
                }
            });
        }

        // Clearing the static state on every dismissal lets the next popup start with no window
        // and type 0. It also runs when changeStyleByisShowing dismisses before rebuilding.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                type = 0;
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.update();
        if (portrait) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
        }
    }

}
