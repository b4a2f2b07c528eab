/*
 * Hands content to other apps through the Android system share chooser: a file, plain text or an
 * email draft, each sent as an ACTION_SEND intent wrapped in a chooser. The file path types its
 * intent by passing the name after the last slash to the MIME helper. A separate helper reports
 * whether a package is known on the device. All methods are static and share no state.
 */
package com.hp.marykay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hp.marykay.BaseApplication;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;

public class ShareBySystemUtil {
    private final static String TAG = "ShareUtil";
    public static final String WECHAT = "wechat";
    public static final String FACEBOOK = "facebook";
    public static final String MESSENGER = "messenger";
    public static final String IGDIRECT = "IGdirect";
    public static final String WHATSAPP = "whatsapp";
    public static final String VIBER = "viber";
    public static final String INS = "instagram";
    public static final String LINE = "line";
    public static final String TWITTER="twitter";
    public static final String TELEGRAM="telegram";
    public static final String SMS="sms";
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without asking the package manager.
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // The flag also counts packages uninstalled with data kept; an unknown name lands in
            // the catch and gives false.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException ignore) {
            return false;
        }
    }

    /**
     * 通过utl获取到文件的mimetype,用于分享时候的类型
     *
     * @param url
     * @return
     */
    public static String guessMimeType(String url) {
        String mimetype = URLConnection.getFileNameMap().getContentTypeFor(url);
        mimetype = mimetype == null ? "image/*" : mimetype;
        return mimetype;
    }


    /**
     * 通过邮件分享
     *
     * @param M_subject
     * @param M_message
     */
    public static void sendMail(Context context, String M_subject, String M_message) {
        Intent email = new Intent(Intent.ACTION_SEND);
        String noTrim1 = "";
        email.setType("message/rfc822");

        email.putExtra(Intent.EXTRA_EMAIL, noTrim1);
        email.putExtra(Intent.EXTRA_SUBJECT, M_subject);
        email.putExtra(Intent.EXTRA_TEXT, M_message);
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(email, "Choose Email Client"));
    }

    /**
     * 通过地址分享
     *
     * @param activity
     * @param routinePathfile
     */
    public static void shareFile(Activity activity, String routinePathfile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the part after the last slash is matched, so "/sdcard/a/pic.png" gives "pic.png"; a
        // path with no slash is used whole because lastIndexOf returns -1.
        String mimeType = guessMimeType(routinePathfile.substring(routinePathfile.lastIndexOf("/") + 1)) ;

        intent.setType(MediaType.parse(mimeType).toString());

        File pic = new File(routinePathfile);
        // The authority is the app package name plus ".fileprovider" and must match a declared
        // FileProvider whose paths cover the file, or getUriForFile throws
        // IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, BaseApplication.getInstance().getPackageName()+".fileprovider",pic));
       activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void shareText(Activity activity, String text) {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
       // The title is the text cut to five characters plus "...", so "Hello world" shows
       // "Hello..."; text must be non-null.
       activity.startActivity(Intent.createChooser(textIntent, text.length()>5?text.substring(0,5)+"...":text));
    }
}
