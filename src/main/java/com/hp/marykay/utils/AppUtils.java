/*
 * Static helpers used across the app: clipboard copy, package and device information, a persisted
 * install UUID, user-agent and client-id strings, a status bar height scaled by a replaceable
 * adapter, MD5 hex digests, phone masking, and two small dialogs. The permission instructions
 * popup is kept in the shared popupWindowInstructions field: showPermissionInstructions creates
 * and shows it, and hideInstructionsView dismisses it later on the anchor view's message queue.
 */
package com.hp.marykay.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.config.MKCGlobal;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.widget.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import uires.DrawableIds;
import uires.LayoutIds;
import uires.StringIds;
import uires.ViewIdRes;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("deprecation")
public class AppUtils {
    public static Long appTime = 0L;
    public static HashMap<String, Long> timeIdMap = new HashMap<>();

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the fixed word "text", and the clip replaces the current primary clip.
        ClipData cd = ClipData.newPlainText("text", text);
        cm.setPrimaryClip(cd);
    }

    /**
     * Get App name.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package is logged and yields null.
        return null;
    }

    public static String getUUID() {
        MKCGlobal global = MKCGlobal.INSTANCE;
        String key = "uuid";
        // The id is created once and stored under "uuid"; an empty stored value counts as absent
        // and is replaced.
        String uuid = global.getLocalStorage().getString(key);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        global.getLocalStorage().put(key, uuid);
        return uuid;
    }

    /**
     * Return whether the app is running in the foreground.
     *
     * @param context context
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top running task is checked, comparing its base activity's package with this
        // app's; an empty list or any other exception gives false.
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
        try {
            return context.getPackageName().equalsIgnoreCase(task.get(0).baseActivity.getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Get App privacy and policy version name.
     */
    public static String getAppPrivacyVersionName(int appVersionCode) {
        // Version code 1 maps to a fixed name; any other code is returned as its decimal text,
        // e.g. 12 gives "12".
        if (appVersionCode == 1) {
            return "5.4.0";
        }
        return String.valueOf(appVersionCode);
    }

    public static String getAppUserAgent() {
        MKCSettings settings = MKCSettings.INSTANCE;
        String appVersionName = settings.getAppVersionName();
        String buildNumber = settings.getBuildNumber();
        HarmonyDetector detector = HarmonyDetector.INSTANCE;
        // The result starts with a space; on HarmonyOS Next the platform part also carries the
        // detector's tracking version ahead of the app version and build number.
        if (detector.isHarmonyOSNext()) {
            return " ExampleCo/RCAPP/OpenHarmony " + detector.getHarmonyVersionForTracking() + "/" + appVersionName
                    + "(" + buildNumber + ")";
        }
        return " ExampleCo/RCAPP/Android/" + appVersionName + "(" + buildNumber + ")";
    }


    /**
     * @return 状态栏高度
     */
    public static int getstatusBarHeight() {
        int result = 0;
        try {
            Resources resources = BaseApplication.getInstance().getResources();
            int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            // The system status_bar_height dimension in pixels is multiplied by the adapter's
            // factor and truncated, e.g. 75 at 0.9 gives 67; any exception leaves 0.
            result = resources.getDimensionPixelSize(resourceId);
            if (statusBarHeightAdapter != null) {
                result = (int) (result * statusBarHeightAdapter.getAdapterValue());
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Public and mutable, so other code can swap the adapter; null makes getstatusBarHeight use
     * the raw height.
     */
    public static StatusBarHeightAdapter statusBarHeightAdapter = new StatusBarHeightAdapter();

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the installed build carries the debuggable flag; any exception yields
            // false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getOSName() {
        return "Android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getClientAppId() {
        // Picks one of two fixed ids from the app config's debug switch.
        if (AppConfig.INSTANCE.isDebug()) {
            return "<DEBUG_CLIENT_APP_ID>";
        } else {
            return "<RELEASE_CLIENT_APP_ID>";
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }


    public static String md5(String string) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each digest byte becomes two lowercase hex digits: the 0xff mask turns -1 into 255
        // ("ff"), and the leading '0' pads values below 16, so 10 gives "0a"; MD5's 16 bytes give
        // 32 characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);

        for (byte b : hash) {
            int i = (b & 0xff);
            if (i < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(i));
        }

        return hex.toString();
    }

    public static void clearSessionValues() {
        SPUtil.clearSession();
    }

    public static PopupWindow popupWindowInstructions;

    public static void hideInstructionsView(View anchorView) {
        // The dismissal is posted to the view's queue, so it runs after the current UI work. It
        // dismisses the popup shown at call time and clears the shared reference if it still holds it.
        final PopupWindow popup = popupWindowInstructions;
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (popup != null) {
                    popup.dismiss();
                    // A popup shown between posting and running stays in place, because the field
                    // then holds the newer one.
                    if (popupWindowInstructions == popup) {
                        popupWindowInstructions = null;
                    }
                }
            }
        });
    }

    public static void showPermissionInstructions(String permissionType, View anchorView, Context context, Resources resource, View parentView) {
        // Only the microphone type dismisses the previous popup first; that dismissal is posted,
        // so it runs after the new popup below is assigned and leaves the new one referenced.
        if (ChatPermissionType.MICROPHONE.toString().equals(permissionType)) {
            hideInstructionsView(anchorView);
        }
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.f, null);
        ImageView iconImageView = contentView.findViewById(ViewIdRes.p);
        TextView contentTitle = contentView.findViewById(ViewIdRes.O);
        TextView contentTV = contentView.findViewById(ViewIdRes.J);
        // Each known type picks a title, icon and body; any other value, including null, falls to
        // the last branch.
        if (ChatPermissionType.MICROPHONE.toString().equals(permissionType)) {
            contentTitle.setText(resource.getString(StringIds.n));
            iconImageView.setImageDrawable(resource.getDrawable(DrawableIds.d));
            contentTV.setText(resource.getString(StringIds.o));
        } else if (ChatPermissionType.CAMERA.toString().equals(permissionType)) {
            contentTitle.setText(resource.getString(StringIds.i));
            iconImageView.setImageDrawable(resource.getDrawable(DrawableIds.a));
            contentTV.setText(resource.getString(StringIds.j));
        } else if (ChatPermissionType.LOCATION.toString().equals(permissionType)) {
            contentTitle.setText(resource.getString(StringIds.l));
            iconImageView.setImageDrawable(resource.getDrawable(DrawableIds.b));
            contentTV.setText(resource.getString(StringIds.m));
        } else {
            contentTitle.setText(resource.getString(StringIds.p));
            iconImageView.setImageDrawable(resource.getDrawable(DrawableIds.c));
            contentTV.setText(resource.getString(StringIds.q));
        }

        // A full-size, focusable popup that outside touches do not dismiss; it replaces the shared
        // reference and is shown at the top of parentView, 50 pixels down.
        popupWindowInstructions = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindowInstructions.setFocusable(true);
        popupWindowInstructions.setOutsideTouchable(false);
        popupWindowInstructions.setContentView(contentView);
        popupWindowInstructions.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#20000000")));
        popupWindowInstructions.update();
        popupWindowInstructions.showAtLocation(parentView, Gravity.TOP, 0, 50);
    }

    /**
     * 提示弹窗
     */
    public static void showTipsDialog(@NotNull Context context, @NotNull String tips) {
        // One-button dialog showing the tips text; the button dismisses it if it is still showing.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setHintTitle(tips);
        dialog.setHintButtonSingle(StringIds.g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static String getParsePhonne(String phonne) {
        if (!TextUtils.isEmpty(phonne)) {
            // Replaces characters 3 to 6 with four asterisks, keeping the first three and
            // everything from index 7, e.g. abcdefghijk becomes abc****hijk; empty or null input
            // is returned unchanged.
            return phonne.substring(0, 3) + "****" + phonne.substring(7, phonne.length());
        } else {
            return phonne;
        }
    }


}
