// Stand-in: the UI kit's media folders, made under the app's files folder on sign-in.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {
    public static void initPath() {
        if (TUIKit.getAppContext() == null) {
            return;
        }
        File root = new File(TUIKit.getAppContext().getFilesDir(), "tuikit");
        for (String name : new String[]{"image", "sound", "video", "file"}) {
            File dir = new File(root, name);
            if (!dir.exists() && !dir.mkdirs()) {
                TUIKitLog.e("FileUtil", "cannot create " + dir);
            }
        }
    }
}
